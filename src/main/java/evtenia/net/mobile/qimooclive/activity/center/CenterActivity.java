/*
 * Shows the signed-in user's profile screen: avatar, name, a masked phone number fetched from the
 * server, and a pair of checkboxes choosing a landscape or portrait screen preference. initView
 * reads the current user and the stored screen preference and wires the listeners, and initData
 * asks HttpTools for the user details, whose reply is read on the handler. Logging out goes
 * through a confirm dialog, then a logout request, then logOff. logOff wipes stored login and push
 * data and returns to the login activity.
 */
package evtenia.net.mobile.qimooclive.activity.center;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import evtenia.net.mobile.qimooclive.AppConst;
import evtenia.net.mobile.qimooclive.AppShareConst;
import evtenia.net.mobile.qimooclive.R;
import evtenia.net.mobile.qimooclive.activity.login.QimoocLoginActivity;
import evtenia.net.mobile.qimooclive.application.MlsApplication;
import evtenia.net.mobile.qimooclive.base.activity.BaseActivity;
import evtenia.net.mobile.qimooclive.httpserver.HttpTools;
import evtenia.net.mobile.qimooclive.model.Detail;
import evtenia.net.mobile.qimooclive.model.User;
import evtenia.net.mobile.qimooclive.utils.ImageLoader;
import evtenia.net.mobile.qimooclive.utils.Net;
import evtenia.net.mobile.qimooclive.utils.NetListener;
import evtenia.net.mobile.qimooclive.utils.PrefUtils;
import evtenia.net.mobile.qimooclive.utils.StorageUtil;
import evtenia.net.mobile.qimooclive.utils.StringUtils;
import evtenia.net.mobile.qimooclive.utils.ToastUtil;
import evtenia.net.mobile.qimooclive.view.CircleImageView;
import evtenia.net.mobile.qimooclive.view.dialog.CommonDialog;
import evtenia.net.mobile.qimooclive.view.dialog.WaitingDialog;

public class CenterActivity extends BaseActivity {
    @BindView(R.id.log_out)
    TextView log_out;
    @BindView(R.id.ck_porttait)
    CheckBox ckPorttait;
    @BindView(R.id.ck_landscape)
    CheckBox ckLandscape;
    @BindView(R.id.goBack)
    LinearLayout goBack;
    @BindView(R.id.info_head_img)
    CircleImageView infoHeadImg;
    @BindView(R.id.mine_name)
    TextView mineName;

    private User mUser;
    private int contentId;
    private WaitingDialog mWaitDialog;
    @BindView(R.id.mine_phone_num)
    TextView mine_phone_num;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_center;
    }

    /**
     * Created with the thread that builds the activity. Only USER_DETAIL is handled, and its obj
     * must be a Detail.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 用户详情返回
                case HttpTools.USER_DETAIL:
                    try {
                        Detail detail = (Detail) msg.obj;
                        // Any null along this chain, or an obj of another type, lands in the catch
                        // below and leaves the phone field unchanged.
                        String phoneNum = detail.getData().getUserInfo().getMobile_phone();
                        if (phoneNum != null) {
                            // Hides the middle four digits of each eleven-digit run, e.g.
                            // 12345678901 becomes 123****8901; a string with no such run is shown
                            // as it is.
                            phoneNum = phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                            mine_phone_num.setText(phoneNum);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        mUser = ((MlsApplication) mActivity.getApplication()).getCurrentUser();
        mWaitDialog = new WaitingDialog(mActivity);
        // A stored true means landscape; exactly one of the two boxes is checked when the screen
        // opens.
        if (StorageUtil.getScreenPreferences(mActivity)) {
            ckPorttait.setChecked(false);
            ckLandscape.setChecked(true);
        } else {
            ckPorttait.setChecked(true);
            ckLandscape.setChecked(false);
        }
        // mUser is used without a null check, so a current user must exist before this screen
        // opens.
        String url = StringUtils.getImgUrl(mUser.getFaceURL());
        ImageLoader.centerDisplayByUrl(mContext, url, infoHeadImg);
        mineName.setText(mUser.getReal_name());
        initListener();
    }

    private void initListener() {
        log_out.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CommonDialog dialog = new CommonDialog(mActivity, R.string.islogout,
                        R.string.confirm, R.string.cencel, false, false) {
                    @Override
                    public void ok() {
                        sendLoginOutRequest();
                    }

                    @Override
                    public void cancel() {

                    }
                };
                dialog.show();
            }
        });

        ckLandscape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before this listener runs, so setting it back to
                // checked keeps a second tap on the chosen box from leaving both boxes unchecked.
                ckLandscape.setChecked(true);
                ckPorttait.setChecked(false);
                StorageUtil.setScreenPreferences(mActivity, true);
            }
        });

        ckPorttait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ckPorttait.setChecked(true);
                ckLandscape.setChecked(false);
                StorageUtil.setScreenPreferences(mActivity, false);
            }
        });
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // handler is passed so the detail reply can reach its USER_DETAIL case.
        HttpTools.sendUserDetailRequest(mActivity,handler);
    }

    @Override
    protected void sendLoginOutRequest() {
        mWaitDialog.show();
        List<NameValuePair> pairs = new ArrayList<>();
        // pairs stays empty, so the logout request sends no form parameters.
        Net mNet = new Net(AppConst.LOGOUT, pairs, true);
        mNet.setListener(new NetListener() {
            public void onFinish(byte[] ozData) {
                mWaitDialog.dismiss();
                if (ozData != null) {
                    try {
                        String str = new String(ozData);
                        JSONObject object = new JSONObject(str);
                        // logOff runs whether or not isSuccess is true; only the toast depends on
                        // it. A missing isSuccess key or an unparsable body throws into the catch
                        // and skips logOff, and a null body skips it as well.
                        if (object.getString("isSuccess").equals("true")) {
                            ToastUtil.showMessage("成功注销");
                        }
                        logOff();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // A network error still logs out locally, so the user is signed out even when the
            // server was not reached.
            public void onError() {
                mWaitDialog.dismiss();
                logOff();
                ToastUtil.showMessage(R.string.network_error);
            }

            // Cancelling only closes the waiting dialog and keeps the user signed in.
            public void onCancel() {
                mWaitDialog.dismiss();
            }
        });
        mNet.requestData(mActivity);
    }

    @Override
    protected void logOff() {
        // Clears the stored credentials, the push token and the WeChat key kept under
        // AppShareConst.WEIXIN_UNICON, and sets automaticLogin to 1 and is_phoneTraffic to true.
        AppConst.isLogOff = true;
        clearWebCache();
        PrefUtils.putInt(mActivity, "automaticLogin", 1);
        PrefUtils.putBoolean(mActivity, "is_phoneTraffic", true);
        PrefUtils.putString(mActivity, "rememberPwd", "");
        PrefUtils.putString(mActivity, "p", "");
        PrefUtils.putString(mActivity, "strPushToken", "");
        PrefUtils.putString(mActivity, AppShareConst.WEIXIN_UNICON, "");
        AppConst.isLogOff = true;
        // Activities tracked by the application's manager are popped before the login screen is
        // started from this one.
        application.getActivityManager().popAllActivity();
        Intent intent = new Intent(mActivity, QimoocLoginActivity.class);
        startActivity(intent);
    }
}
