/*
 * Runs the app's login screen, which offers three ways in: an account and password form, a fixed
 * guest account, and WeChat authorisation resolved to a union id. onCreate measures the display
 * for the application, wires the widgets, refills the saved name and password from the "data"
 * preferences through XorAndBase64, and applies the stored proxy and server address. Each login
 * path posts parameters through Net. Success fills the shared user field, persists encoded
 * credentials, inserts the user through UserDao, opens MainActivity and pops the other activities.
 * Failure shows a toast and posts message 4, which clears the password field.
 */
package evtenia.net.mobile.qimooclive.activity.login;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import evtenia.net.mobile.qimooclive.AppConst;
import evtenia.net.mobile.qimooclive.AppShareConst;
import evtenia.net.mobile.qimooclive.R;
import evtenia.net.mobile.qimooclive.activity.login.register.WXRegisterActivity;
import evtenia.net.mobile.qimooclive.activity.main.MainActivity;
import evtenia.net.mobile.qimooclive.application.MlsApplication;
import evtenia.net.mobile.qimooclive.base.activity.BaseActivity;
import evtenia.net.mobile.qimooclive.db.UserDao;
import evtenia.net.mobile.qimooclive.model.Login;
import evtenia.net.mobile.qimooclive.model.Site;
import evtenia.net.mobile.qimooclive.model.User;
import evtenia.net.mobile.qimooclive.model.UserInfoBean;
import evtenia.net.mobile.qimooclive.model.UserTokenBean;
import evtenia.net.mobile.qimooclive.model.WXAccessToken;
import evtenia.net.mobile.qimooclive.model.WXLogin;
import evtenia.net.mobile.qimooclive.utils.LogTracker;
import evtenia.net.mobile.qimooclive.utils.Net;
import evtenia.net.mobile.qimooclive.utils.NetListener;
import evtenia.net.mobile.qimooclive.utils.Proxy;
import evtenia.net.mobile.qimooclive.utils.StringUtils;
import evtenia.net.mobile.qimooclive.utils.ToastUtil;
import evtenia.net.mobile.qimooclive.utils.XorAndBase64;

/**
 * Implementing Handler.Callback lets the handler field deliver its messages to handleMessage on
 * the thread that created the activity.
 */
public class QimoocLoginActivity extends BaseActivity implements NetListener,Handler.Callback
{
	
	final String TAG= "LoginActivity";
	EditText usernameEdit=null;
	EditText pwdEdit=null;
	EditText siteEdit=null;
	Button submitBtn=null;
	private CheckBox rememberPwdCBox=null;
	private CheckBox offlineCBox=null;
	User user=null;
	MlsApplication application;
	Net oNet=null;
	private DisplayMetrics dm;
	int nowWidth;
	int nowHeigth;
	float density;
	private Site currentSite=new Site();
	private Button setbtn=null;
	private XorAndBase64 xorAndBase64Instance=null;
	private List<Site> siteList = new ArrayList<Site>();
	/**
	 * Static, so every instance shares one "data" preferences handle; initWidget always sets it,
	 * and several other methods create it lazily if it is still null.
	 */
	private static SharedPreferences sharedata =null;
	UserDao userDao;              //用户DAO
	
	private Button visitorsSubmitBtn;		//游客登录按钮
	private Button wXsubmitBtn;		  	//微信登录按钮
	
	private TextView hotlinetView;
	private TextView sphoneView01;
	private TextView sphoneView02;
	private static final String[] permissionManifest = {
		Manifest.permission.READ_PHONE_STATE };
	private static final int PERMISSION_REQUEST_CODE = 1;
	private WXBindReceiver mWXBindReceiver;
	
	//保存实例数据字段 BEGIN
    private long uSiteId;  
	private Button regrsterPwdBtn;	
	private Button forgetPwdBtn;
	private boolean isForgetPwd;
	private String siteId;
	private String strEncforName;
	private String strnameDec;
	private String strpwd;
	//保存实例数据字段 END
	
    /**
     * 微信登录用SDK对象
     */
    private IWXAPI api;
	/**
	 * Built at field initialisation on the main thread, so handleMessage runs on the UI thread and
	 * may touch the EditTexts directly.
	 */
	private Handler handler = new Handler(this);

	

	
	/**
	 * Message 3 clears both fields and message 4 clears only the password; 4 is sent after a
	 * rejected login. Returning false lets the Handler's own handleMessage run afterwards.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what)
		{
			case 3:
				usernameEdit.setText("");
				pwdEdit.setText("");
				break;
			case 4:
				
				pwdEdit.setText("");
				
				break;
			default:

				break;
		}
		return  false;
	}
    /**
     * The XorAndBase64 instance is created before initConfiguration because initWidget decrypts
     * stored values with it. The receiver registered here is removed in onDestroy. Runtime
     * permission requests exist only from API 23, hence the version check.
     */
    @Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		if (xorAndBase64Instance == null) {
			xorAndBase64Instance = XorAndBase64.getXorAndBase64Instance(getApplicationContext());
		}
	
		user=new User();
		IntentFilter myIntentFilter = new IntentFilter(AppConst.WXBIND_RECEIVER);
		mWXBindReceiver = new WXBindReceiver();
		registerReceiver (mWXBindReceiver, myIntentFilter);
		
		initConfiguration();
		if(Build.VERSION.SDK_INT >= 23){
			permissionCheck();
		}

	}
    
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	if (mWXBindReceiver != null) {
    		unregisterReceiver(mWXBindReceiver);
    	}
    }
    

    /**
     * Runs on every return to the screen, so a log-off made elsewhere is applied even when this
     * activity was only paused.
     */
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	initLogOff();
    }
    
    /**
     * While AppConst.isLogOff is true, the stored encrypted password and the field are both
     * emptied, so initWidget cannot refill a password later. Only the successful login paths below
     * reset the flag to false.
     */
    private void initLogOff() {
    	// 注销
    	if (AppConst.isLogOff) {
    		if(sharedata == null){
    			sharedata = this.getSharedPreferences("data",
    					Context.MODE_PRIVATE);
    		}
    		Editor editor = sharedata.edit();
    		editor.putString("strEncPassword", "");
    		editor.commit();
    		pwdEdit.setText("");
    	}
    }
    
	/**
	 * The order matters. initWidget assigns sharedata, checkProxyServer reads it, and
	 * initDefaultIp then uses sharedata without a null check.
	 */
	private void initConfiguration()
    {
		//记住当前登录界面的 宽、高及密度
		application=(MlsApplication)getApplication();

    	userDao =new UserDao(this); 
    	//将当前界面的 宽、高及密度 放到application中
		dm = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(dm);
    	nowWidth = dm.widthPixels; 
    	nowHeigth= dm.heightPixels;
    	density = dm.density;
    	application.setDensity(density);
    	application.setNowWidth(nowWidth);
    	/*---------------------------------------------------------------------------------------------*/
		initWidget();
		//从SharedPreferences 读取代理服务器设置参数
		checkProxyServer();
		initDefaultIp();
    }


	/**
	 * Each preference is copied into the static Proxy fields only when non-empty, so an empty
	 * value leaves Proxy's current setting in place.
	 */
	private void checkProxyServer() {

		if (sharedata == null) {
			sharedata = this.getSharedPreferences("data", Context.MODE_PRIVATE);
		}
		
		// 读取代理服务器IP
		String proxyIp = sharedata.getString("proxyIP", "");
		if (!"".equals(proxyIp)) {
			Proxy.IP = proxyIp;
		}
		// 读取代理服务器端口号
		String proxyPort = sharedata.getString("proxyPORT", "");
		if (!"".equals(proxyPort)) {
			// A stored port that is not numeric makes parseInt throw NumberFormatException, which
			// propagates out of onCreate.
			Proxy.PORT = Integer.parseInt(proxyPort);
		}
		// 读取代理服务器用户
		String proxyName = sharedata.getString("proxyNAME", "");
		if (!"".equals(proxyName)) {
			Proxy.USER_ID = proxyName;
		}
		// 读取代理服务器密码
		String proxyPwd = sharedata.getString("proxyPWD", "");
		if (!"".equals(proxyPwd)) {
			Proxy.PASSWORD = proxyPwd;
		}
		// 读取是否使用代理服务器的设定
		boolean applyProxy = sharedata.getBoolean("proxyAPPLY", false); // 默认:不使用代理服务器访问
		// Unlike the string settings, this flag is always assigned; it defaults to false when
		// nothing is stored.
		Proxy.APPLY_PROXY = applyProxy;

	}
	
	/**
	 * Prefers the "IP" value that onActivityResult saves for result code 1. When it is empty, it
	 * falls back to the default shared preferences seeded from R.xml.preferences. Passing false to
	 * setDefaultValues seeds them only the first time. A value that is still empty leaves the
	 * AppConst URL untouched.
	 */
	private void initDefaultIp()
    {	
    	String IP=sharedata.getString("IP","");
    	if("".equals(IP)){               
        	PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
        	SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        	IP=settings.getString(getResources().getString(R.string.cbp_key), "");
    	} 	
    	if(IP!=null&&!IP.equals(""))
    	{
    		AppConst.setUrlChange(IP);
    	}
    	
    }
/**
	* 初始化各组件
	*/
    private void initWidget() 
	{
		usernameEdit = this.findViewById(R.id.loginNameEdit);		
		pwdEdit = this.findViewById(R.id.loginpwdEdit);
		// The API object is created without an app id; the id is supplied by registerApp on the
		// next line.
		api = WXAPIFactory.createWXAPI(this, null); //传入null
		//将该app注册到微信
		api.registerApp("YOUR_WECHAT_APP_ID");
	
		submitBtn = this.findViewById(R.id.loginSubmitBtn);
		regrsterPwdBtn = this.findViewById(R.id.regrsterPwd);
		regrsterPwdBtn.setOnClickListener(new OnButtonClickLinister());

		wXsubmitBtn=this.findViewById(R.id.WXloginSubmitBtn);   //微信登陆
		visitorsSubmitBtn=this.findViewById(R.id.visitors_loginSubmitBtn);  //游客登录
		
		// Every button gets its own OnButtonClickLinister, and the listener tells buttons apart by
		// view id.
		submitBtn.setOnClickListener(new OnButtonClickLinister());		
		wXsubmitBtn.setOnClickListener(new OnButtonClickLinister());		
		visitorsSubmitBtn.setOnClickListener(new OnButtonClickLinister());		
		
		rememberPwdCBox = this.findViewById(R.id.rememberPwd);
		offlineCBox = this.findViewById(R.id.offlinelogin);
		forgetPwdBtn = this.findViewById(R.id.forgetPwd);
		forgetPwdBtn.setOnClickListener(new OnButtonClickLinister());
		// This assignment is unconditional, which is what makes sharedata non-null for
		// initDefaultIp and setWXLoginData.
		sharedata = this.getSharedPreferences("data",Context.MODE_PRIVATE);
		
		strpwd=sharedata.getString("password","");
		uSiteId=sharedata.getLong("uSiteId", 0);					
		String rememberPwd = sharedata.getString("rememberPwd", "");
		String strEncPassword =sharedata.getString("strEncPassword","");
		String strEncName = sharedata.getString("strEncName", "");
		String strEncSite = sharedata.getString("strEncSite", "");
		
		setbtn = this.findViewById(R.id.setBtn);
		setbtn.setOnClickListener(new OnButtonClickLinister());	
		
		hotlinetView=this.findViewById(R.id.hotline);  
		sphoneView01=this.findViewById(R.id.support_phone01);
		sphoneView02=this.findViewById(R.id.support_phone02);
	
		hotlinetView.setOnClickListener(new OnButtonClickLinister());	
		sphoneView01.setOnClickListener(new OnButtonClickLinister());	
		sphoneView02.setOnClickListener(new OnButtonClickLinister());	
		
				
		// A stored name is decrypted and shown whenever one exists. The password is refilled only
		// when rememberPwd is non-empty and an encrypted password is present. For example, after a
		// log-off rememberPwd is "1" but strEncPassword is empty, so the name appears, the
		// password stays blank and the checkbox keeps its layout state.
		if(StringUtils.isNotEmpty(strEncName))
		{
            //首先判断是否是第一次登陆或者有重装程序已覆盖第一次登陆时的用户和密码
			if (xorAndBase64Instance == null) {
				xorAndBase64Instance = XorAndBase64.getXorAndBase64Instance(getApplicationContext());
			}
			strnameDec = xorAndBase64Instance.stringDecrpty(strEncName);
			usernameEdit.setText(strnameDec);
			//如果之前没选中记住密码直接为空
			if("".equals(rememberPwd))
			{
				pwdEdit.setText("");
				rememberPwdCBox.setChecked(false);
			}
			else if(StringUtils.isNotEmpty(strEncPassword))
			{
				String strpwdDec = xorAndBase64Instance.stringDecrpty(strEncPassword);
				pwdEdit.setText(strpwdDec);
				pwdEdit.setFocusable(true);
				rememberPwdCBox.setChecked(true);
			}
		}
		/*---------------------------------------------------------------------------------------------*/
		if(StringUtils.isNotEmpty(strEncSite))
		{
			// xorAndBase64Instance is already set at this point, because onCreate creates it
			// before initConfiguration runs.
			siteId = xorAndBase64Instance.stringDecrpty(strEncSite);
		}
		// Pressing Done on the keyboard hides it and submits exactly as the login button does.
		// Returning true consumes the action; any other action returns false, so the default
		// handling runs.
		pwdEdit.setOnEditorActionListener(new OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            	boolean bRet = false;
                switch (actionId) {
					case EditorInfo.IME_ACTION_DONE:
						// 隐藏键盘
	                	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(pwdEdit.getWindowToken(), 0);
				    	QimoocLoginActivity.this.setbtnlogn();
				    	bRet = true;
				    	break;
                    default:
                        break;                
                }
                return bRet;
            }
        });

	}
    
	//添加权限动态申请框
	private void permissionCheck() {
		int permissionCheck = PackageManager.PERMISSION_GRANTED;
		for (String permission : permissionManifest) {
			if (PermissionChecker.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
				permissionCheck = PackageManager.PERMISSION_DENIED;
			}
		}
		if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, permissionManifest,PERMISSION_REQUEST_CODE);
		}
	}
    
	/**
	 * Permissions are checked again on each submit. checkForm returns 0 when the form is valid, or
	 * else a string resource id that is shown as a toast instead of sending the request.
	 */
	private void setbtnlogn()
	{
		if(Build.VERSION.SDK_INT >= 23){
			permissionCheck();
		}
		isForgetPwd=false;
		int msg=checkForm();
		if(msg!=0)
		{
			ToastUtil.showMessage(msg);
		}
		else
		{
			sendLoginRequest();
		}
	}
		
	
    
	/**
	 * Replaces the user's credentials with the fixed guest account and skips checkForm, so the
	 * text fields are neither read nor validated.
	 */
	public void setVisitorsLogn()     //游客登录，使用固定账号
	{
		
		user.setUsername("youke");
		user.setPassword("888888");
		sendLoginRequest();
	}


	/**
	 * Posts user_name and password to AppConst.QIMOOC_LOGIN. The listener is attached before
	 * requestData, so the reply reaches onFinish, onError or onCancel. If building or sending
	 * throws, the wait dialog shown just before is closed.
	 */
	private void sendLoginRequest()
	{
		try
		{
			List<NameValuePair> m_params = new ArrayList<NameValuePair>();
			m_params.add(new BasicNameValuePair("user_name", user.getUsername()));
            m_params.add(new BasicNameValuePair("password", user.getPassword()));
 
			oNet=new Net(AppConst.QIMOOC_LOGIN, m_params, true);
			showLoginWiaitDialog();
			oNet.setListener(this);
			oNet.requestData(QimoocLoginActivity.this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			closeDialog();
		}
	}
	
	
	/**
	 * The dialog is closed before anything else, so every outcome dismisses it. A null payload
	 * returns silently, without a toast.
	 */
	@Override
	public void onFinish(byte[] ozData)
	{
		closeDialog();
		try {
			if (ozData == null) {
				return;
			}
			String str = new String(ozData, "UTF-8");

			// The body is decoded as UTF-8 JSON into Login. A parse failure, or a null message on
			// a rejected login, falls through to the catch block and shows login_error.
			Login login = JSON.parseObject(str, Login.class);
			UserInfoBean data = login.getData();

			if (login.isIsSuccess())             // 登录成功
			{

				AppConst.isLogOff = false;

				user.setLogin(true);
				user.setDepartment(data.getDept_name());
				// The display name comes from what was typed, while the username comes from the
				// server's reply. The guest branch then overrides name and password, because
				// nothing typed applies to the guest login.
				user.setName(usernameEdit.getText().toString().trim());
				user.setUsername(data.getUser_name());
				user.setPassword(pwdEdit.getText().toString().trim());

				if ("youke".equals(user.getUsername())) {
					user.setName(user.getUsername());
					user.setPassword("888888");
				}
				user.setUserId(data.getUser_id());
				user.setSiteId(data.getSite_id());
				user.setCircleId(0);
				user.setMobilePhone(data.getMobile_phone());
				user.setSiteName(String.valueOf(data.getSite_name()));
				user.setFaceURL(data.getImg_url());           //头像地址
				user.setSite_domain_name(data.getSite_domain_name());
				user.setIs_admin(data.isIs_admin());
				user.setIs_teacher(data.isIs_teacher());
				user.setIs_vip(data.is_vip());
				user.setReal_name(data.getReal_name());


				// Runs before setLastLoginTime and application.setUser, because it also stores the
				// encoded credential strings on user, which the application then receives.
				saveUserMsgToSharedata();

				user.setLastLoginTime(String.valueOf(System.currentTimeMillis()));
				application.setUser(user);

				userDao.insert(user);

				Intent intent = new Intent();
				intent.setClass(QimoocLoginActivity.this, MainActivity.class);

				// MainActivity is started first, then this screen finishes and the application's
				// activity manager pops every other tracked activity.
				startActivity(intent);
				QimoocLoginActivity.this.finish();
				application.getActivityManager().popAllActivity();
			} else {
				// An empty server message falls back to the generic password-error text. Message 4
				// then clears only the password and keeps the typed name.
				if (!login.getMessage().equals("")) {
					ToastUtil.showMessage(login.getMessage());
				} else {

					ToastUtil.showMessage(R.string.login_pwd_error);
				}
				handler.sendEmptyMessage(4);
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
			ToastUtil.showMessage(R.string.login_error);
		}

		
	}

	/**
	 * Covers transport failures; the server's own rejection arrives through onFinish instead.
	 */
	@Override
	public void onError()
	{
		closeDialog();
		ToastUtil.showMessage(R.string.network_error);
	}
	@Override
	public void onCancel() 
	{		
		closeDialog();
	}
	
	/**
	 * Writes the same facts in two encodings. base64Encrpty fills name, password, sitid, sitname
	 * and userid, while stringEncrpty fills the strEnc keys that initWidget reads back with
	 * stringDecrpty. "sitid" and "sitname" receive the same encoded site id. commit writes
	 * synchronously before the method returns.
	 */
	private void saveUserMsgToSharedata()
	{
		// 将SITEID、uSERiD、USER、PWD保存至SharedPreferences
		if (sharedata == null) {
			sharedata = this.getSharedPreferences("data",
					Context.MODE_PRIVATE);
		}
		Editor editor = sharedata.edit();
		editor.putString("firstlogin","1");//记录有成功登陆过

		if (xorAndBase64Instance == null) {
			xorAndBase64Instance = XorAndBase64.getXorAndBase64Instance(getApplicationContext());
		}
		
		// Because the box is checked here, the branch below stores rememberPwd as "1" after every
		// successful login.
		rememberPwdCBox.setChecked(true);//默认都是记住密码的把

		if (rememberPwdCBox.isChecked()) {
			editor.putString("rememberPwd", "1");
		} else {
			editor.putString("rememberPwd", "");
		}
		// A user id of 0 skips the write, leaving any previously stored userid in place.
		if (user.getUserId()!= 0) {
			editor.putString("userid", xorAndBase64Instance
					.base64Encrpty(String.valueOf(user.getUserId())));
		}
		String nameEnc = xorAndBase64Instance.base64Encrpty(user.getName());
		editor.putString("name", nameEnc);

		String passwordEnc = xorAndBase64Instance.base64Encrpty(user.getPassword());
		editor.putString("password", passwordEnc);

		String siteId = String.valueOf(user.getSiteId());
		String sitnameEnc = xorAndBase64Instance.base64Encrpty(siteId);
		editor.putString("sitid", sitnameEnc);
		editor.putString("sitname", sitnameEnc);
		editor.putLong("uSiteId", user.getSiteId());
		
		String strEncName = xorAndBase64Instance.stringEncrpty(user.getName());
		editor.putString("strEncName",strEncName);
		
		String strEncPassword = xorAndBase64Instance.stringEncrpty(user.getPassword());
		editor.putString("strEncPassword", strEncPassword);
		
		String strEncSite = xorAndBase64Instance.stringEncrpty(String.valueOf(user.getSiteId()));
		editor.putString("strEncSite", strEncSite);		
		
		editor.commit();
		
		// The encoded user id is kept only on the user object and is not written to preferences.
		String strEncUserId = xorAndBase64Instance.stringEncrpty(String.valueOf(user.getUserId()));
		//保存到application
		user.setStrEncUser(strEncName);
		user.setStrEncPwd(strEncPassword);
		user.setStrEncSite(strEncSite);
		user.setStrEncUserId(strEncUserId);
		
	}
	
	/**
	 * Stores the base64-encoded WeChat union id under AppShareConst.WEIXIN_UNICON. It relies on
	 * sharedata and xorAndBase64Instance already being set, which onCreate ensures before any
	 * WeChat reply can arrive.
	 */
	private  void setWXLoginData(String unionId) {          //保存微信登陆的UnicnId

		String unionEnc = xorAndBase64Instance.base64Encrpty(unionId);
		Editor editor = sharedata.edit();

		if (xorAndBase64Instance == null) {
			xorAndBase64Instance = XorAndBase64.getXorAndBase64Instance(getApplicationContext());
		}

		editor.putString(AppShareConst.WEIXIN_UNICON, unionEnc);
		editor.commit();
	}

	/**
	 * 判断输入是否合法
	 * 
	 * @return 返回0表示校验通过，否则为提示消息的资源ID。
	 */
	private int checkForm()
	{
		int msg = 0;
		if(user==null)
		{
			user=new User();
		}	
		
		user.setUsername(usernameEdit.getText().toString().trim());
		user.setPassword(pwdEdit.getText().toString().trim());
		
		if ("".equals(user.getUsername()))
		{
			msg = R.string.please_input_account;
		} 
		else if ("".equals(user.getPassword())) 
		{		
			msg = R.string.please_input_password;
		}
		return msg;
	}


	/**
	 * Branches on resultCode only, whatever requestCode was used. Code 1 stores the returned
	 * server and image addresses, which initDefaultIp reads only on the next onCreate. Code 2
	 * unchecks offline login and, if remember-password is off, clears the field and resets the
	 * stored flag only when it was set.
	 */
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		if(1 == resultCode)
		{
			if (data != null) {
				String surl=data.getStringExtra("surl");	
				String simage=data.getStringExtra("simage");	
				Editor mEditor = this.getSharedPreferences("data",Context.MODE_PRIVATE).edit();
		        
		        if(surl!=null)
		        {
		        	mEditor.putString("IP",surl);
		        }
		        if(simage!=null)
		        {
		        	mEditor.putString("imagIP",simage);
		        }
		        mEditor.commit();
	        }
		}
		else if(2 == resultCode)
		{
			offlineCBox.setChecked(false);
			if(!rememberPwdCBox.isChecked())
			{
				pwdEdit.setText("");				
				String rememberPwd = sharedata.getString("rememberPwd", "");
				if(!"".equals(rememberPwd)){
					Editor editor = sharedata.edit();					
					editor.putString("rememberPwd", "");					
					editor.commit();
				}				
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * The back key is always consumed, returning true for both press and release. Only the first
	 * press without auto-repeat pops this activity through the application's manager. Every other
	 * key goes to the default dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean bRet = true;
		switch( event.getKeyCode() )
		{
			case KeyEvent.KEYCODE_BACK:
				if( event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0 )
			    {
					application.getActivityManager().popActivity(this);
			    }
				break;
			default:
				bRet = super.dispatchKeyEvent(event);
				break;
		}
		return bRet;
	}
	
	
	
	
	/**
	 * Saves the fields that onRestoreInstanceState reads back under the same keys.
	 */
	@Override
	//当Activity被回收之前前调用得方法
	protected void onSaveInstanceState(Bundle outState) {
		Log.d(TAG, "onSaveInstanceState方法执行");
		// 保存当前实例数据
		outState.putLong("uSiteId", uSiteId);
		outState.putInt("nowHeigth", nowHeigth);
		outState.putInt("nowWidth", nowWidth);
		outState.putFloat("density", density);
		outState.putBoolean("isForgetPwd", isForgetPwd);
		outState.putString("siteId", siteId);
		outState.putString("strEncforName", strEncforName);
		outState.putString("strnameDec", strnameDec);
		outState.putString("strpwd", strpwd);
		super.onSaveInstanceState(outState);
	}
	
	
	@Override
	protected void onRestoreInstanceState(Bundle state) {
		//还原之前状态 
		Log.d(TAG, "onRestoreInstanceState方法执行");
		// Missing string keys come back as null, and missing numeric ones as 0 or false.
		if (state != null) {
			uSiteId=state.getLong("uSiteId");
			nowHeigth = state.getInt("nowHeigth");
			nowWidth = state.getInt("nowWidth");
			density = state.getFloat("density");
			isForgetPwd = state.getBoolean("isForgetPwd");
			siteId = state.getString("siteId");
			strEncforName = state.getString("strEncforName");
			strnameDec = state.getString("strnameDec");
			strpwd = state.getString("strpwd");
		}

		super.onRestoreInstanceState(state);
	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
	}


	/**
	 * Supplies the layout for BaseActivity; the view ids looked up in initWidget must exist in it.
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.activity_login_layout;
	}

	/**
	 * 按钮的监听
	 *
	 */
	private  class OnButtonClickLinister implements OnClickListener
	{
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
				case R.id.loginSubmitBtn:
					QimoocLoginActivity.this.setbtnlogn();
					break;
				case R.id.WXloginSubmitBtn:
					// Asks WeChat for user-info authorisation. The reply does not come back here:
					// WXBindReceiver handles the AppConst.WXBIND_RECEIVER broadcast carrying a
					// WXAccessToken.
					final SendAuth.Req req = new SendAuth.Req();
					req.scope = "snsapi_userinfo";
					req.state = "wechat_sdk_demo_test";
					api.sendReq(req);
					break;
				case R.id.visitors_loginSubmitBtn:
					QimoocLoginActivity.this.setVisitorsLogn();
					break;
				default:
					break;
			}
		}
	}

	//接收微信授权结果的广播
	public class WXBindReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				LogTracker.traceD("WXBindReceiver");
				WXAccessToken wxToken = intent.getParcelableExtra("WXAccessToken");

				if (wxToken != null) {
					LogTracker.traceD("wxaccesstoken::"+ wxToken.getUnionid());
					if (wxToken != null && wxToken.getUnionid() != null) {
						sendWXLoginRequest(wxToken.getUnionid());
					}
				}
			}
		}
	}



	//生成微信请求的transaction标识
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
				+ System.currentTimeMillis();
	}

	//微信登录请求
	private void sendWXLoginRequest(final String unionId )
	{
		try
		{
			List<NameValuePair> m_params = new ArrayList<NameValuePair>();
			m_params.add(new BasicNameValuePair("unionId", unionId ));

			oNet=new Net(AppConst.QIMOOC_WXLOGIN, m_params, true);
			showLoginWiaitDialog();
			oNet.setListener(new NetListener() {
				@Override
				public void onFinish(byte[] ozData) {
					closeDialog();
					try {
						if (ozData == null) {
							return;
						}
						String str = new String(ozData, "UTF-8");

						 WXLogin login = JSON.parseObject(str, WXLogin.class);
						 final WXLogin.DataBean data = login.getData();

						if (login.isIsSuccess())             // 登录成功
						{
							// A bound account logs in from the server's token and stores an empty
							// password, except for the guest name, so a remembered password does
							// not carry over. The union id is saved in addition to the usual
							// credentials.
							if (data.isIsBinded()) {
								UserTokenBean userInfoBean = data.getUserToken();

								AppConst.isLogOff = false;

								user.setLogin(true);
								user.setDepartment(userInfoBean.getDept_name());
								user.setName(userInfoBean.getUser_name());
								user.setUsername(userInfoBean.getUser_name());
								user.setPassword("");


								if ("youke".equals(user.getUsername())) {
									user.setPassword("888888");
								}
								user.setUserId(userInfoBean.getUser_id());
								user.setSiteId(userInfoBean.getSite_id());
								user.setCircleId(0);
								user.setMobilePhone("");          //mobilePhone
								user.setSiteName(String.valueOf(userInfoBean.getSite_name()));
								user.setFaceURL(userInfoBean.getImg_url());           //头像地址
								user.setSite_domain_name(userInfoBean.getSite_domain_name());

								saveUserMsgToSharedata();
								setWXLoginData(unionId);
								user.setLastLoginTime(String.valueOf(System.currentTimeMillis()));
								application.setUser(user);

								userDao.insert(user);

								Intent bindIntent = new Intent();
								bindIntent.setClass(QimoocLoginActivity.this, MainActivity.class);

								startActivity(bindIntent);
								QimoocLoginActivity.this.finish();
								application.getActivityManager().popAllActivity();
							} else {
								//微信账号跳转到手机绑定页面
								Intent bindIntent = new Intent();
								bindIntent.putExtra("WXUniconId",unionId);
								bindIntent.setClass(QimoocLoginActivity.this, WXRegisterActivity.class);

								startActivity(bindIntent);

							}
						} else {
							// Failure handling matches the account login, except that the default
							// toast is login_error rather than the password-error text.
							if (!login.getMessage().equals("")) {
								ToastUtil.showMessage(login.getMessage());
							} else {

								ToastUtil.showMessage(R.string.login_error);
							}
							handler.sendEmptyMessage(4);
						}

					} catch (Exception e) {
						e.printStackTrace();
						ToastUtil.showMessage(R.string.login_error);
					}
				}

				@Override
				public void onError() {
					closeDialog();
					ToastUtil.showMessage(R.string.network_error);
				}

				@Override
				public void onCancel() {
					closeDialog();
				}
			});
			oNet.requestData(QimoocLoginActivity.this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			closeDialog();
		}
	}
}
