/*
 * Gives every screen a shared lifecycle, dialogs and login handling. onCreate locks portrait, sets
 * the layout when getLayoutId is non-zero and registers the activity with the application's
 * activity manager. It then binds views through ButterKnife and xUtils injection, and only after
 * that calls the subclass hooks initView and initData; onDestroy unregisters the activity. Dialogs
 * go through the platform's id-based showDialog and onCreateDialog. Logging out starts in
 * logoutApp, whose confirm button sends the logout request. Every outcome but a cancel or a null
 * body ends in logOff, which resets stored login preferences and opens the login screen.
 */
package evtenia.net.mobile.qimooclive.base.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lidroid.xutils.ViewUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import evtenia.net.mobile.qimooclive.AppConst;
import evtenia.net.mobile.qimooclive.AppShareConst;
import evtenia.net.mobile.qimooclive.R;
import evtenia.net.mobile.qimooclive.activity.livecamera.dialog.DropsDialog;
import evtenia.net.mobile.qimooclive.activity.login.QimoocLoginActivity;
import evtenia.net.mobile.qimooclive.activity.login.QimoocSplashActivity;
import evtenia.net.mobile.qimooclive.application.MlsApplication;
import evtenia.net.mobile.qimooclive.base.BaseViewInterface;
import evtenia.net.mobile.qimooclive.db.DBOpenHelper;
import evtenia.net.mobile.qimooclive.db.LearnEnrollDao;
import evtenia.net.mobile.qimooclive.db.UserDao;
import evtenia.net.mobile.qimooclive.model.User;
import evtenia.net.mobile.qimooclive.utils.Net;
import evtenia.net.mobile.qimooclive.utils.NetListener;
import evtenia.net.mobile.qimooclive.utils.PrefUtils;
import evtenia.net.mobile.qimooclive.utils.StringUtils;
import evtenia.net.mobile.qimooclive.utils.ToastUtil;
import evtenia.net.mobile.qimooclive.utils.XorAndBase64;
import evtenia.net.mobile.qimooclive.view.dialog.CommonDialog;
import evtenia.net.mobile.qimooclive.view.dialog.WaitDialog;
import evtenia.net.mobile.qimooclive.view.dialog.WaitingDialog;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, BaseViewInterface {
	
	public boolean isback = true;
	protected InputMethodManager imm;
	protected Activity mActivity;   //实例父类需要注意
	
	protected MlsApplication application = null;
	protected Context mContext = null;   //实例父类需要注意
	protected LayoutInflater mInflater;
	
	public UserDao userDao;
	
	public static final int DIALOG_BASE= 0;
	public static final int DIALOG_WAIT = 5;
	public static final int DIALOG_NETWORK_STATE = 9;
	public static final int DIALOG_CLOCK_WAIT = 10;
	public static final int DIALOG_SESSION_OVERTIME = 12;
	public static final int BROKEN_NETWORK_DIALOG = 13;
	
	private WaitDialog oWaitDialog;
	/**
	 * String resource id that onCreateDialog reads for the wait dialog; 0 until a show method sets
	 * it.
	 */
	private int m_wWaitText = 0;
	
	private SharedPreferences sharedata; 
	public static final String INTENT_ACTION_EXIT_APP = "INTENT_ACTION_EXIT_APP";
	private CommonDialog commonDialog;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//竖屏显示
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The layout is set before the bindings below, so ButterKnife and ViewUtils find views
		// only if a layout exists by then.
		if(getLayoutId() != 0)
		setContentView(getLayoutId());
		mActivity = this;
		mContext = this;
		application = (MlsApplication) getApplication();
		application.getActivityManager().pushActivity(this);
		userDao = new UserDao(this);
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		mInflater = getLayoutInflater();
		ButterKnife.bind(this);
		ViewUtils.inject(this);
		// The hooks run after binding so they can use the injected views.
		initView();
		initData();

	}

	/**
	 * Does nothing while commonDialog exists. Off the main thread it posts the dialog to the main
	 * thread, so the calling thread goes on.
	 */
	public void showSessionDialog() {
		if (commonDialog == null) {
			if (isMainThread())
				showDialog(DIALOG_SESSION_OVERTIME);
			else {
				runOnUiThread(new Runnable() {
					public void run() {
						showDialog(DIALOG_SESSION_OVERTIME);
					}
				});
			}
		}
	}

	public void showWaitDialog(int wRid) {

		// Stored before showDialog because onCreateDialog reads it when it builds the dialog.
		m_wWaitText = wRid;
		showDialog(DIALOG_WAIT);
		
	}
	
	public void showLoginWiaitDialog() {
		m_wWaitText = R.string.login_now_please_wait;
		showDialog(DIALOG_WAIT);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog oDialog = null;
		switch (id)
		{
		case DIALOG_WAIT:
			// Kept in oWaitDialog so getWaitDialog can return the latest wait dialog.
			oWaitDialog = new WaitDialog(this);
			oWaitDialog.setCancelable(false);
			oWaitDialog.setMessage(getString(m_wWaitText));	
			oDialog = oWaitDialog;
			break;
		case DIALOG_SESSION_OVERTIME:
			// This case returns null, and the dialog is shown from a new thread that prepares its
			// own Looper. Looper.loop blocks that thread until ok quits it. commonDialog is
			// assigned here and in the broken-network case and is not reset in this class, so once
			// either exists showSessionDialog stays silent.
			Thread action = new Thread() {

				@Override
				public void run() {
					Looper.prepare();
					final Looper looper = Looper.myLooper();

					commonDialog = new CommonDialog(BaseActivity.this, R.string.session_overtime, R.string.confirm,
							R.string.cencel, true, false) {
						@Override
						public void ok() {

							commonDialog.close();
							// Quits after the dismissal that close may have posted to this looper.
							new Handler(looper).post(new Runnable() {
								public void run() {
									looper.quit();
								}
							});
							application = (MlsApplication) BaseActivity.this.getApplication();
							application.getActivityManager().popAllActivity();

							// Session cookies and WebView databases are cleared before the splash
							// screen is started, so web content begins without the old session.
							clearWebCache();
							Intent intent = new Intent(application, QimoocSplashActivity.class);
							BaseActivity.this.startActivity(intent);

						}

						@Override
						public void cancel() {

						}
					};
					commonDialog.show();

					Looper.loop();
				}
			};
			action.start();
			break;
        // Exit finishes only this activity; the other button closes the dialog and tries offline
        // login. This case also returns null, since the dialog is shown directly.
        case BROKEN_NETWORK_DIALOG:
            commonDialog = new CommonDialog(this, R.string.service_connect_error, R.string.exitapp, R.string.offlinelogin,
                    false, true) {
                @Override
                public void ok() {
                    BaseActivity.this.finish();
                }

                @Override
                public void cancel() {
                    commonDialog.close();
                    offLogin();
                }
            };
            commonDialog.show();
            break;
        default:
			break;
		}

		return oDialog;
	}
	
	public void closeDialog() {
        // removeDialog, unlike dismissDialog, also drops the cached instance, so the next
        // showWaitDialog builds a fresh dialog with its new text.
        removeDialog(DIALOG_WAIT);
        removeDialog(DIALOG_NETWORK_STATE);
        removeDialog(DIALOG_CLOCK_WAIT);
    }
	
	public void checkStatusCode(int httpError) {
		// Only HTTP 401 triggers the session dialog; any other code is ignored.
		if (httpError == HttpURLConnection.HTTP_UNAUTHORIZED) {
			showSessionDialog();
		}
		
	}
	
	protected boolean isMainThread()
    {
        return (Looper.getMainLooper() == Looper.myLooper());
    }
	
	private void stopDownload() {
		LearnEnrollDao dao = new LearnEnrollDao(DBOpenHelper.getInstance(this),application);
		List<Long> idList = dao.queryDownloadingIds();
		for (Long id : idList) {

		}
	}
	
	protected void clearWebCache() {
		// createInstance must come before getInstance, which otherwise throws. After the session
		// cookies go, the WebView databases are deleted by name.
		CookieSyncManager.createInstance(this);  
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
		this.deleteDatabase("webview.db");
		this.deleteDatabase("webviewCache.db");
	}
	
	private void offLogin() {
        //本地免密登录
        User user;
        XorAndBase64 mXorAndBase64 = XorAndBase64.getXorAndBase64Instance(this);
		// Only the first stored user is used; with none, the activity just finishes.
		List<User> userList = userDao.getUserMessage();
		if (userList != null && userList.size() > 0) {
			User mUser = userList.get(0);
			user = new User();
			user.setUsername(mUser.getUsername());
			// The password is decoded with stringDecrpty; the other fields are copied as stored.
			user.setPassword(mXorAndBase64.stringDecrpty(mUser.getPassword()));
			user.setSiteId(mUser.getSiteId());
			user.setSiteName(mUser.getSiteName());
			user.setUserId(mUser.getUserId());
			user.setLastLoginTime(mUser.getLastLoginTime());
			// The user is made current before the age check, so it stays set even when the check
			// refuses.
			application.setUser(user);
		} else {
			finish();
			return;
		}
		try {
			// A value that does not parse lands in the catch and falls through to finish, as if
			// the login were recent. Example: a login 8 days ago is 691200000 ms old, above
			// 604800000 (7 × 86400000), so the toast shows and the activity stays open.
			long lastLoginTime = Long.valueOf(user.getLastLoginTime());
			// 离线登录最长一周
			if (System.currentTimeMillis() - lastLoginTime > 604800000L) {
				ToastUtil.showMessage(R.string.offline_Overtime_Week);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finish();
	}
	
	/**
	 * 填充view
	 */
	protected View inflateView(int resId) {
		// With no parent given, the root element's layout_ attributes are not applied.
		return mInflater.inflate(resId, null);
	}
	
	@Override
	protected void onResume() {
		isback = true;
	    super.onResume();
	}

	protected abstract int getLayoutId();

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with pushActivity in onCreate.
		application.getActivityManager().popActivity(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
	
	/**
	 * 获取dialog
	 */
	public WaitDialog getWaitDialog() {
		return oWaitDialog;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every back-key event is consumed, so default back handling never runs. The first press
		// (ACTION_DOWN, no repeat) hands this activity to popActivity, and repeats and key-ups are
		// swallowed.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				MlsApplication application = (MlsApplication) getApplication();
				application.getActivityManager().popActivity(this);
				return true;
			}else {
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	public interface OnSearchListenner{
		void search(String value);
		void searchBefore();
		void goBackRefresh();
	}

	/**
	 * 设置标题栏
	 */
	protected void setTopTitle(TextView view,int id){
		view.setText(getResources().getString(id));
	}

	/**
	 * 通用showToast方法
	 */
	protected void showToast(String msg) {
		// Empty messages are dropped rather than shown.
		if(StringUtils.isNotEmpty(msg)){
			ToastUtil.showMessage(msg);
		}
	}

	/**
	 * 通用showToast方法
	 */
	protected void showToast(int msg) {
			ToastUtil.showMessage(msg);
	}

	protected void showMultiToast(String msgA,int msgB) {
		// msgB, a string resource, is the fallback when msgA is empty.
		if(StringUtils.isNotEmpty(msgA)){
			ToastUtil.showMessage(msgA);
		}else {
			ToastUtil.showMessage(msgB);
		}
	}

	/**
	 * 退出请求
	 *
	 */
	protected void sendLoginOutRequest() {
		final WaitingDialog mWaitDialog = new WaitingDialog(mContext);
		mWaitDialog.show();
		List<NameValuePair> pairs = new ArrayList<>();
		// The logout request carries no parameters.
		Net mNet = new Net(AppConst.LOGOUT, pairs, true);
		mNet.setListener(new NetListener() {
			@Override
			public void onFinish(byte[] data) {
				mWaitDialog.dismiss();
				// A null body only dismisses the dialog. Otherwise logOff runs whatever isSuccess
				// holds, and also when the body does not parse or lacks that key.
				if (data != null) {
					try {
						String str = new String(data);
						JSONObject jsonObject = new JSONObject(str);
						String st = jsonObject.getString("isSuccess");
						if (st.equals("true")) {
							ToastUtil.showMessage("\ufffd\u0279\ufffd\u05e2\ufffd\ufffd");
						}
						logOff();
					} catch (Exception e) {
						e.printStackTrace();
						logOff();
					}
				}
			}

			@Override
			public void onError() {
				// A network error still logs out locally, then reports the error.
				mWaitDialog.dismiss();
					logOff();
				ToastUtil.showMessage(R.string.network_error);
			}

			@Override
			public void onCancel() {
				// Cancelling only dismisses the dialog and leaves the user logged in.
				mWaitDialog.dismiss();
			}
		});
		mNet.requestData(mActivity);
	}

	/**
	 * 退出登录
	 */
	protected  void logOff(){
		AppConst.isLogOff = true;
		clearWebCache();

		PrefUtils.putInt(mActivity,"automaticLogin",1);
		PrefUtils.putBoolean(mActivity,"is_phoneTraffic",true);
		PrefUtils.putString(mActivity,"rememberPwd","");
		PrefUtils.putString(mActivity,"p","");
		PrefUtils.putString(mActivity,"strPushToken","");
		PrefUtils.putString(mActivity,AppShareConst.WEIXIN_UNICON,"");

		AppConst.isLogOff = true;
		// The login screen is started after popAllActivity, using this activity as the launching
		// context.
		application.getActivityManager().popAllActivity();
		Intent intent = new Intent(mActivity,
				QimoocLoginActivity.class);
		startActivity(intent);
	}

	/**
	 * 退出当前登录
	 */
	protected void logoutApp() {

			DropsDialog mDropsDialog = new DropsDialog(mContext);
			mDropsDialog.show();
			// Only the yes button is wired, so the logout request is sent only on that click.
			mDropsDialog.setYesOnclickListener(new DropsDialog.onYesOnclickListener() {
				@Override
				public void onYesClick() {
					sendLoginOutRequest();
				}
			});

	}
}
