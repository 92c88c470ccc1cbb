/*
 * Links a WeChat unionId to an existing account with a username and password, then logs the user
 * in. initView takes the unionId from the launching intent and wires the views. A submit tap that
 * passes checkInfo sends user_name, password and unionId through Net. On a successful, bound reply
 * the listener fills the User field from the returned token, writes encoded credentials and the
 * unionId to the static "data" preferences, stores the user in the application and UserDao, and
 * opens MainActivity. Any other reply shows the server message or a fallback string.
 */
package evtenia.net.mobile.qimooclive.activity.login.register;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import evtenia.net.mobile.qimooclive.AppConst;
import evtenia.net.mobile.qimooclive.AppShareConst;
import evtenia.net.mobile.qimooclive.R;
import evtenia.net.mobile.qimooclive.activity.main.MainActivity;
import evtenia.net.mobile.qimooclive.application.MlsApplication;
import evtenia.net.mobile.qimooclive.base.activity.BaseActivity;
import evtenia.net.mobile.qimooclive.db.UserDao;
import evtenia.net.mobile.qimooclive.model.User;
import evtenia.net.mobile.qimooclive.model.UserTokenBean;
import evtenia.net.mobile.qimooclive.model.WXLogin;
import evtenia.net.mobile.qimooclive.utils.Net;
import evtenia.net.mobile.qimooclive.utils.NetListener;
import evtenia.net.mobile.qimooclive.utils.StringUtils;
import evtenia.net.mobile.qimooclive.utils.ToastUtil;
import evtenia.net.mobile.qimooclive.utils.XorAndBase64;

/**
 * 微信登陆绑定操作
 */
public class WXRegisterActivity extends BaseActivity {


    /**
     * The back view closes the screen. Submit sends the bind request only when checkInfo accepts
     * both fields, so nothing reaches the server with an empty field.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mycourse_detail_back_tv1:
                finish();
                break;

            case R.id.submit:
                if (checkInfo()) {
                    WXLoginRequest();
                }
                break;
        }

    }

    private LinearLayout mycourse_detail_back;
    private EditText username;
    private EditText password;
    private TextView login;
    private Button submit;
    private Net mNet;
    private boolean isloading;
    /**
     * Key that initView uses to read the unionId extra; if the extra is absent, getStringExtra
     * returns null and that null is what WXLoginRequest sends.
     */
    public static final String WXUNIONID = "WXUniconId";
    private String unionId;

    @Override
    public void initView() {
        unionId = getIntent().getStringExtra(WXUNIONID);

        // user and userDao are created here because the response handler in WXLoginRequest fills
        // and inserts this same User object.
        user = new User();
        userDao = new UserDao(this);
        application = (MlsApplication) getApplication();
        mycourse_detail_back = findViewById(R.id.mycourse_detail_back_tv1);
        username = findViewById(R.id.username_txt);
        password = findViewById(R.id.pass_txt);
        TransformationMethod method = PasswordTransformationMethod.getInstance();
        password.setTransformationMethod(method);
        login = findViewById(R.id.login);
        submit= findViewById(R.id.submit);

        mycourse_detail_back.setOnClickListener(this);
        login.setOnClickListener(this);
        submit.setOnClickListener(this);

    }

    @Override
    public void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wxregister;
    }

    /**
     * Returns true only when both fields have text. The username is trimmed before the check but
     * the password is not, so a password of only spaces passes. Checks stop at the first gap, so
     * with both fields empty only the missing-username toast appears.
     */
    private boolean checkInfo() {
        boolean result = false;
        String username_str = username.getText().toString().trim();
        String pass_str = password.getText().toString();
        if (StringUtils.isEmpty(username_str)) {
            ToastUtil.showMessage("未填写用户名");
        } else if (StringUtils.isEmpty(pass_str)) {
            ToastUtil.showMessage("未填写密码");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 微信登陆绑定
     */
    private void WXLoginRequest() {
        // The username is sent trimmed and the password exactly as typed, matching how checkInfo
        // tested them.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("user_name", username.getText().toString().trim()));
        params.add(new BasicNameValuePair("password", password.getText().toString()));
        params.add(new BasicNameValuePair("unionId", unionId));
        mNet = new Net(AppConst.QIMOOC_WXLOGIN_BIND, params, true);

        mNet.setListener(new NetListener() {

            @Override
            public void onFinish(byte[] ozData) {
                // A null body ends here with the dialog closed and no message. A body that fails
                // to parse, or a success reply without data or userToken, throws and falls to the
                // catch, which shows login_error.
                isloading = false;
                closeDialog();
                try {
                    if (ozData != null) {
                        String result = new String(ozData, "UTF-8");
                        WXLogin wxLogin = JSON.parseObject(result, WXLogin.class);
                        // The data and token are read only once isSuccess holds, so a refusal
                        // without a data object still shows the server message.
                        if (wxLogin.isIsSuccess()) {
                            WXLogin.DataBean data = wxLogin.getData();
                            UserTokenBean userInfoBean = data.getUserToken();
                            // Only an account already bound to this unionId logs in; an unbound
                            // reply is reported the same way as a failure.
                            if (data.isIsBinded()) {//已经绑定；
                                AppConst.isLogOff = false;
                                //保存用户数据
                                user.setLogin(true);
                                // Every value that saveUserMsgToSharedata reads (name, password,
                                // user id, site id) is set in this block before that call.
                                user.setDepartment(userInfoBean.getDept_name());//部门
                                user.setName(userInfoBean.getUser_name());//用户名
                                user.setUsername(userInfoBean.getUser_name());
                                // The password is left blank for every account except the username
                                // youke, which gets the fixed value below; saveUserMsgToSharedata
                                // encodes whichever value is set.
                                user.setPassword("");
                                if ("youke".equals(user.getUsername())) {
                                    user.setPassword("888888");
                                }
                                user.setUserId(userInfoBean.getUser_id());//用户ID
                                user.setSiteId(userInfoBean.getSite_id()); // 租户ID
                                user.setCircleId(0l); // 圈子ID
                                user.setMobilePhone("");
                                user.setSiteName(String.valueOf(userInfoBean.getSite_name())); // 租户名
                                user.setFaceURL(userInfoBean.getImg_url());
                                user.setSite_domain_name(userInfoBean.getSite_domain_name()); // 设置站点域名
                                // Must run before setWXLoginData, because it creates the shared
                                // preferences and the XorAndBase64 instance that setWXLoginData
                                // uses.
                                saveUserMsgToSharedata();
                                setWXLoginData(unionId);
                                // The login time is set after the preferences are written, so it
                                // reaches the application's User and the database row but not the
                                // preferences.
                                user.setLastLoginTime(String.valueOf(System.currentTimeMillis()));
                                application.setUser(user);
                                userDao.insert(user);
                                Intent intent = new Intent();
                                intent.setClass(WXRegisterActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                                // Runs after MainActivity has been requested and this screen
                                // finished.
                                application.getActivityManager().popAllActivity();

                            } else {//没有绑定
                                // getMessage is compared with an empty string, so a null message
                                // throws into the catch and shows login_error instead.
                                if (!wxLogin.getMessage().equals("")) {
                                    ToastUtil.showMessage(wxLogin.getMessage());
                                } else {
                                    ToastUtil.showMessage(R.string.name_or_pwd_error);
                                }
                            }

                        } else {
                            if (!wxLogin.getMessage().equals("")) {
                                ToastUtil.showMessage(wxLogin.getMessage());
                            } else {
                                ToastUtil.showMessage(R.string.name_or_pwd_error);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showMessage(R.string.login_error);
                }
            }

            @Override
            public void onError() {
                isloading = false;
                // No response data exists on this path; only the loading flag is reset and a
                // generic access-failure toast shown.
                ToastUtil.showMessage("访问失败");
            }

            @Override
            public void onCancel() {
                isloading = false;
            }
        });
        // Sends the request once the listener is attached; the result comes back through the
        // callbacks above.
        mNet.requestData();

    }

    /**
     * Filled by initView and the response handler; saveUserMsgToSharedata reads from it and writes
     * the strEnc values back into it.
     */
    User user = null;
    /**
     * Created lazily on first use in saveUserMsgToSharedata.
     */
    private XorAndBase64 xorAndBase64Instance = null;
    UserDao userDao;

    /**
     * Writes the login flags and two encodings of name, password and site id (base64Encrpty and
     * stringEncrpty) into the data preferences, then copies the stringEncrpty values, plus one for
     * the user id, onto user.
     */
    private void saveUserMsgToSharedata() {//保存用户的信息
        if (sharedata == null) {
            sharedata = getSharedPreferences("data", MODE_PRIVATE);
        }
        SharedPreferences.Editor sharedata_editor = sharedata.edit();
        sharedata_editor.putString("firstlogin", "1");
        if (xorAndBase64Instance == null) {
            xorAndBase64Instance = XorAndBase64.getXorAndBase64Instance(getApplicationContext());
        }
        sharedata_editor.putString("rememberPwd", "1");

        // With a user id of 0 the userid key is not written, so any earlier value under that key
        // stays, because the editor only changes the keys it is given.
        if (user.getUserId() != 0) {// 保存用户ID
            sharedata_editor.putString("userid", xorAndBase64Instance.base64Encrpty(String.valueOf(user.getUserId())));
        }
        String nameEnc = xorAndBase64Instance.base64Encrpty(user.getName());// 保存用户名
        sharedata_editor.putString("name", nameEnc);
        String passwordEnc = xorAndBase64Instance.base64Encrpty(user.getPassword());
        sharedata_editor.putString("password", passwordEnc);
        // 保存站点id和站点名
        String siteId = String.valueOf(user.getSiteId());
        String sitnameEnc = xorAndBase64Instance.base64Encrpty(siteId);
        sharedata_editor.putString("sitid", sitnameEnc);
        sharedata_editor.putString("sitname", sitnameEnc);
        // The site id is also kept unencoded as a long under uSiteId.
        sharedata_editor.putLong("uSiteId", user.getSiteId());

        String strEncName = xorAndBase64Instance.stringEncrpty(user.getName());
        sharedata_editor.putString("strEncName", strEncName);
        String strEncPassword = xorAndBase64Instance.stringEncrpty(user.getPassword());
        sharedata_editor.putString("strEncPassword", strEncPassword);
        String strEncSite = xorAndBase64Instance.stringEncrpty(String.valueOf(user.getSiteId()));
        sharedata_editor.putString("strEncSite", strEncSite);

        // commit writes synchronously; its boolean result is ignored.
        sharedata_editor.commit();
        // The encoded user id is computed after the commit, so it goes onto user only and not into
        // the preferences.
        String strEncUserId = xorAndBase64Instance.stringEncrpty(String.valueOf(user.getUserId()));
        user.setStrEncUser(strEncName);
        user.setStrEncPwd(strEncPassword);
        user.setStrEncSite(strEncSite);
        user.setStrEncUserId(strEncUserId);// 用户ID加密存储
    }

    /**
     * Static, so this preferences handle outlives the activity and is shared by every instance; it
     * is obtained on the first call to saveUserMsgToSharedata.
     */
    private static SharedPreferences sharedata = null;

    /**
     * Encodes the unionId with base64Encrpty and commits it under AppShareConst.WEIXIN_UNICON in
     * the same data preferences.
     */
    private void setWXLoginData(String unionId) {//保存微信登陆数据
        String unionEnc = xorAndBase64Instance.base64Encrpty(unionId);
        SharedPreferences.Editor sharedata_editor = sharedata.edit();
        if (xorAndBase64Instance == null) {
            xorAndBase64Instance = XorAndBase64.getXorAndBase64Instance(getApplicationContext());
        }
        sharedata_editor.putString(AppShareConst.WEIXIN_UNICON, unionEnc);
        sharedata_editor.commit();

    }

    /**
     * These lifecycle overrides only delegate to BaseActivity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
