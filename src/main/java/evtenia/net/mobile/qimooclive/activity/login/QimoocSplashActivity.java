/*
 * Decides at launch whether the saved account can log in automatically. onCreate loads the first
 * stored user and the encrypted values in the "data" preferences, then either sends a password
 * login, sends a union-id login, or posts message 0 to open the login screen after two seconds.
 * Both request callbacks fill the shared user field, write credentials back through savePwd, store
 * the user in the application and userDao, and post message 1 so handler opens MainActivity two
 * seconds later. A rejected login posts message 0, and a network error opens the login screen
 * directly.
 */
package evtenia.net.mobile.qimooclive.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.sdk.openapi.IWXAPI;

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
import evtenia.net.mobile.qimooclive.db.CstPerformanceDao;
import evtenia.net.mobile.qimooclive.db.DBOpenHelper;
import evtenia.net.mobile.qimooclive.model.Login;
import evtenia.net.mobile.qimooclive.model.User;
import evtenia.net.mobile.qimooclive.model.UserInfoBean;
import evtenia.net.mobile.qimooclive.model.UserTokenBean;
import evtenia.net.mobile.qimooclive.model.WXLogin;
import evtenia.net.mobile.qimooclive.utils.LogTracker;
import evtenia.net.mobile.qimooclive.utils.MD5;
import evtenia.net.mobile.qimooclive.utils.Net;
import evtenia.net.mobile.qimooclive.utils.NetListener;
import evtenia.net.mobile.qimooclive.utils.ToastUtil;
import evtenia.net.mobile.qimooclive.utils.XorAndBase64;

/**
 * 启动页
 */

public class QimoocSplashActivity extends BaseActivity implements NetListener {

    private User mUser;
    private List<User> userList;
    /**
     * Filled by whichever login callback succeeds, then handed to the application and inserted
     * through userDao; mUser is the stored record it is built from.
     */
    private User user;
    private CstPerformanceDao cstPerformanceDao;
    /**
     * Static, so it is created by the first instance and reused by later ones; every preference
     * read and write in this class goes to the private "data" file.
     */
    private static SharedPreferences sharedata = null;
    private XorAndBase64 xorAndBase64Instance = null;
    private MlsApplication ms = null;
    private IWXAPI api;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    Net oNet = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        ms = (MlsApplication) getApplication();
        if (null == sharedata) {
            sharedata = getSharedPreferences("data", Context.MODE_PRIVATE);
        }

        if (null == xorAndBase64Instance) {
            xorAndBase64Instance = XorAndBase64.getXorAndBase64Instance(getApplicationContext());
        }
        user = new User();
        userList = userDao.getUserMessage();
        cstPerformanceDao = new CstPerformanceDao(DBOpenHelper.getInstance(this), application);

        if (userList != null && userList.size() > 0) {
            // Only the first stored record is treated as the saved account.
            mUser = userList.get(0);
            String encrptyPassWord = sharedata.getString("strEncPassword", "");
            int automaticLoginFlag = sharedata.getInt(
                    "automaticLogin", 0);
            String uId = sharedata.getString(AppShareConst.WEIXIN_UNICON, "");
            // The password is read in its string-encrypted form and the union id in its base64
            // form, matching how savePwd and setWXLoginData write them.
            String realPassword = xorAndBase64Instance.stringDecrpty(encrptyPassWord);
            String realUid = xorAndBase64Instance.base64Decrpty(uId);
            //检测解密后密码的MD5是否与数据库中存储的密码相同，相同则改存加密后的密码
            if (MD5.encode(realPassword).equals(mUser.getPassword())) {
                // When the database still holds an MD5 hash that matches, the record is rewritten
                // to hold the encrypted password instead and reloaded, because sendLoginRequest
                // and both callbacks decrypt mUser.getPassword().
                userDao.updateUserPwd(Long.toString(mUser.getUserId()),
                        encrptyPassWord);
                userList = userDao.getUserMessage();
                mUser = userList.get(0);
            }
            //密码为空或自动登录标志不为0时，尝试微信登录，否则跳转登录界面
            if (mUser.getPassword().equals("") || automaticLoginFlag != 0 || encrptyPassWord.equals("")) {
                if (!realUid.isEmpty()) {
                    // initDefaultIp runs before each request is created, so AppConst.setUrlChange
                    // has already received any configured address.
                    initDefaultIp();
                    sendWXLoginRequest(realUid);
                } else {
                    handler.sendEmptyMessageDelayed(0, 2000);

                }
            } else {
                initDefaultIp();
                //调用登录接口，进行自动登录

                sendLoginRequest(mUser);
            }
        } else {
            // No saved account: wait two seconds on the splash screen, then open the login screen.
            handler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    private void initDefaultIp() {
        // A saved IP preference wins; only when it is empty are the defaults from
        // R.xml.preferences loaded (false leaves already-set values alone) and the cbp_key value
        // read instead. An empty result leaves the address unchanged.
        String IP = sharedata.getString("IP", "");
        // 初始化配置文件
        if ("".equals(IP)) {
            PreferenceManager.setDefaultValues(QimoocSplashActivity.this, R.xml.preferences, false);
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
            IP = settings.getString(getResources().getString(R.string.cbp_key), "");
        }
        if (null != IP && !IP.equals("")) {
            AppConst.setUrlChange(IP);
        }
    }

    private void sendLoginRequest(User mUser) {
        try {
            // The stored password is decrypted because the request carries it under "password"
            // next to user_name; the reply comes back to this activity's onFinish or onError.
            String secretPwd = xorAndBase64Instance.stringDecrpty(mUser.getPassword());

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("user_name", mUser
                    .getUsername()));
            params.add(new BasicNameValuePair("password", secretPwd));
            oNet = new Net(AppConst.QIMOOC_LOGIN, params,
                    true);
            oNet.setListener(QimoocSplashActivity.this);
            oNet.requestData(QimoocSplashActivity.this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish(byte[] ozData) {
        if (ozData != null) {
            try {
                String str = new String(ozData, "UTF-8");
                // The body is read as UTF-8 JSON into Login; any parse or field error lands in the
                // catch, which shows a toast and the broken-network dialog instead of navigating.
                Login login = JSON.parseObject(str, Login.class);
                UserInfoBean userInfoBean = login.getData();
                if (login.isIsSuccess()) {
                    AppConst.isLogOff = false;
                    user.setLogin(true);
                    user.setDepartment(userInfoBean.getDept_name());
                    user.setReal_name(userInfoBean.getReal_name());
                    // The display name and password come from the stored record, not the reply;
                    // the password is kept decrypted on user because savePwd encrypts it again.
                    user.setName(mUser.getName());
                    user.setUsername(userInfoBean.getUser_name());
                    user.setPassword(xorAndBase64Instance
                            .stringDecrpty(mUser.getPassword()));
                    user.setUserId(userInfoBean.getUser_id());
                    user.setSiteId(userInfoBean.getSite_id());
                    user.setCircleId(userInfoBean.getCircle_id());
                    user.setMobilePhone(userInfoBean.getMobile_phone());
                    user.setSiteName(String.valueOf(userInfoBean.getSite_name()));
                    user.setFaceURL(userInfoBean.getImg_url());
                    user.setSite_domain_name(userInfoBean.getSite_domain_name());
                    user.setIs_admin(userInfoBean.isIs_admin());
                    user.setIs_teacher(userInfoBean.isIs_teacher());
                    user.setIs_vip(userInfoBean.is_vip());
                    // savePwd must follow the setters above, since it reads name, password, user
                    // id and site id from user, and must precede setUser and insert, since it also
                    // sets the encrypted fields on user.
                    savePwd();
                    user.setLastLoginTime(String.valueOf(System
                            .currentTimeMillis()));

                    application.setUser(user);
                    userDao.insert(user);
                    handler.sendEmptyMessageDelayed(1, 2000);
                } else {
                    // A reply with isSuccess false goes to the login screen at once, without the
                    // two-second delay.
                    handler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // 提示
                ToastUtil.showMessage(R.string.service_connect_error);
                showDialog(BROKEN_NETWORK_DIALOG);
            }
        }

    }

    @Override
    public void onError() {
        // A network failure skips the handler, opening the login screen and clearing the activity
        // stack at once.
        Intent intent = new Intent();
        intent.setClass(QimoocSplashActivity.this, QimoocLoginActivity.class);
        startActivity(intent);
        finish();
        application.getActivityManager().popAllActivity();
    }

    @Override
    public void onCancel() {

    }

    /**
     * Created on the thread that builds the activity, so messages are handled there. Message 0
     * opens the login screen; 1 opens MainActivity and also pops every activity the manager
     * tracks; other values are ignored.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Intent intent = new Intent(QimoocSplashActivity.this,
                            QimoocLoginActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case 1:
                    Intent mainIntent = new Intent();
                    mainIntent.setClass(QimoocSplashActivity.this, MainActivity.class);
                    startActivity(mainIntent);
                    finish();
                    application.getActivityManager().popAllActivity();
                    break;
                default:
                    break;
            }
        }

    };

    private void sendWXLoginRequest(final String unionId) {
        try {
           LogTracker.traceD("sendWXLoginRequest");
            List<NameValuePair> m_params = new ArrayList<NameValuePair>();
            // Only the decoded union id is sent, and the listener below, not this activity,
            // receives the reply to this request.
            m_params.add(new BasicNameValuePair("unionId", unionId));
            oNet = new Net(AppConst.QIMOOC_WXLOGIN,
                    m_params, true);
            oNet.setListener(new NetListener() {
                @Override
                public void onFinish(byte[] ozData) {
                    // closeDialog runs before the reply is examined, on every completed request.
                    closeDialog();
                    if (ozData != null) {
                        try {
                            String str = new String(ozData, "UTF-8");
                            WXLogin login = JSON.parseObject(str, WXLogin.class);
                            WXLogin.DataBean data = login.getData();
                            if (login.isIsSuccess()) {
                                // Success alone is not enough: the union id must also be bound to
                                // an account, otherwise it counts as a failed login.
                                if (data.isIsBinded()) {
                                    UserTokenBean userInfoBean = data.getUserToken();
                                    AppConst.isLogOff = false;
                                    user.setLogin(true);
                                    user.setDepartment(userInfoBean.getDept_name());
                                    user.setName(mUser.getName());
                                    user.setUsername(userInfoBean.getUser_name());
                                    user.setPassword(xorAndBase64Instance
                                            .stringDecrpty(mUser.getPassword()));
                                    user.setUserId(userInfoBean.getUser_id());
                                    user.setSiteId(userInfoBean.getSite_id());
                                    // The token reply has no circle id or phone, so they are set
                                    // to 0 and empty.
                                    user.setCircleId(0);
                                    user.setMobilePhone("");
                                    user.setSiteName(String.valueOf(userInfoBean.getSite_name()));
                                    user.setFaceURL(userInfoBean.getImg_url());
                                    user.setSite_domain_name(userInfoBean.getSite_domain_name());
                                    savePwd();
                                    // After savePwd, the union id is written back so the next
                                    // launch can try this route again.
                                    setWXLoginData(unionId);
                                    user.setLastLoginTime(String.valueOf(System
                                            .currentTimeMillis()));

                                    application.setUser(user);
                                    userDao.insert(user);
                                    handler.sendEmptyMessageDelayed(1, 2000);
                                } else {
                                    // For an unbound or rejected union id, the stored value is
                                    // overwritten with an empty one before the login screen opens.
                                    clearWXData();
                                    handler.sendEmptyMessage(0);
                                }
                            } else {
                                clearWXData();
                                handler.sendEmptyMessage(0);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // 提示
                            ToastUtil.showMessage(R.string.login_error);
                            // A parse error shows the login-error toast and falls back to the
                            // login screen.
                            handler.sendEmptyMessage(0);
                        }
                    }

                }

                @Override
                public void onError() {
                    Intent intent = new Intent();
                    intent.setClass(QimoocSplashActivity.this, QimoocLoginActivity.class);
                    startActivity(intent);
                    finish();
                    application.getActivityManager().popAllActivity();
                }

                @Override
                public void onCancel() {

                }
            });
            oNet.requestData(QimoocSplashActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
            closeDialog();
        }
    }

    private void savePwd() {
        // Writes every credential form the app reads later: strEncPassword here is what onCreate
        // reads on the next launch, and userid is skipped when the id is 0. commit writes
        // synchronously, so the values are stored before the caller continues.
        SharedPreferences.Editor editor = sharedata.edit();
        if (null == xorAndBase64Instance) {
            xorAndBase64Instance = XorAndBase64.getXorAndBase64Instance(getApplicationContext());
        }
        editor.putString("firstlogin", "1");
        if (user.getUserId() != 0) {
            editor.putString(
                    "userid",
                    xorAndBase64Instance.base64Encrpty(String.valueOf(user
                            .getUserId())));
        }

        String strEncName = xorAndBase64Instance.stringEncrpty(user.getName());
        editor.putString("strEncName", strEncName);

        String nameEnc = xorAndBase64Instance.base64Encrpty(user.getName());
        editor.putString("name", nameEnc);

        String passwordEnc = xorAndBase64Instance.base64Encrpty(user
                .getPassword());
        editor.putString("password", passwordEnc);

        String strEncPassword = xorAndBase64Instance.stringEncrpty(user
                .getPassword());

        editor.putString("strEncPassword", strEncPassword);
        String rememberPwd = "1";

        editor.putString("rememberPwd", rememberPwd);


        // The site id is kept both as a long and as strings; sitid and sitname receive the same
        // base64 value.
        editor.putLong("uSiteId", user.getSiteId());
        String siteId = String.valueOf(user.getSiteId());
        String sitnameEnc = xorAndBase64Instance.base64Encrpty(siteId);
        editor.putString("sitid", sitnameEnc);
        editor.putString("sitname", sitnameEnc);

        String strEncSite = xorAndBase64Instance.stringEncrpty(siteId);
        editor.putString("strEncSite", strEncSite);

        editor.commit();

        // The string-encrypted name, password, site id and user id are copied onto user so the
        // record the caller inserts carries them.
        String strEncUserId = xorAndBase64Instance.stringEncrpty(String.valueOf(user.getUserId()));
        user.setStrEncUser(strEncName);
        user.setStrEncPwd(strEncPassword);
        user.setStrEncSite(strEncSite);
        user.setStrEncUserId(strEncUserId);
    }

    private void setWXLoginData(String unionId) {
        // The union id is stored base64-encoded, the form onCreate decodes with base64Decrpty.
        String unionEnc = xorAndBase64Instance.base64Encrpty(unionId);
        SharedPreferences.Editor editor = sharedata.edit();
        if (null == xorAndBase64Instance) {
            xorAndBase64Instance = XorAndBase64.getXorAndBase64Instance(getApplicationContext());
        }
        editor.putString(AppShareConst.WEIXIN_UNICON, unionEnc);
        editor.commit();
    }

    private void clearWXData() {
        SharedPreferences.Editor editor = sharedata.edit();
        editor.putString(AppShareConst.WEIXIN_UNICON, "");
        editor.commit();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * The splash layout is set in onCreate with setContentView, not through this value.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }
}
