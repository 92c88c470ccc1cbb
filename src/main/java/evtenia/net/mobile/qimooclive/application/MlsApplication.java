/*
 * Holds process-wide state for the app and runs its startup. After MultiDex is installed in
 * attachBaseContext, onCreate stores the instance in app and sets up crash reporting. It then
 * fetches the activity manager, keeps the application context for getContextInstance, and opens
 * the database helper. Finally it picks a random proxy port, starts a loopback server on it, reads
 * the network state and loads the native libraries of the short-video SDK. Static fields such as
 * user and mNetWorkState are shared through the class. getCurrentUser rebuilds user from the
 * private "data" preferences whenever it is null.
 */
package evtenia.net.mobile.qimooclive.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.multidex.MultiDex;

import com.duanqu.qupai.jni.ApplicationGlue;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import evtenia.net.mobile.qimooclive.AppConst;
import evtenia.net.mobile.qimooclive.db.DBOpenHelper;
import evtenia.net.mobile.qimooclive.httpserver.HttpThread;
import evtenia.net.mobile.qimooclive.model.OrderNewPost;
import evtenia.net.mobile.qimooclive.model.User;
import evtenia.net.mobile.qimooclive.utils.ActivityManager;
import evtenia.net.mobile.qimooclive.utils.LogTracker;
import evtenia.net.mobile.qimooclive.utils.NetUtil;
import evtenia.net.mobile.qimooclive.utils.PersistentCookieStore;
import evtenia.net.mobile.qimooclive.utils.XorAndBase64;
import evtenia.net.mobile.qimooclive.utils.proxy.Utils;

/**
 * 全局变量
 */
public class MlsApplication extends Application {
    /**
     * Return values of getAPNType.
     */
    public static final int NONE = -1;
    public static final int WIFI = 1;
    public static final int NET3GOR2 = 2;
    public static int mNetWorkState;
    public static User user;
    public static boolean isOnlineState = false;
	public static int roleFlag = 0;
    private DBOpenHelper sqlOpenHelper;
    private ActivityManager activityManager = null;
    private static Context localContext = null;
    public static MlsApplication app;
    public float density;
    public List<String> shoppingList = new ArrayList<>();
    public PersistentCookieStore pcs;
    /**
     * Cart entries, edited by setShoppingList and handed out live by getShoppingList.
     */
    public List<OrderNewPost.JsonlistBean> jsonlistBeanList = new ArrayList<>();
    public int nowWidth;

    public int getNowWidth() {
        return nowWidth;
    }

    public void setNowWidth(int nowWidth) {
        this.nowWidth = nowWidth;
    }

    /**
	 * 获取退出登录单例
	 */
	public ActivityManager getActivityManager() {
		return activityManager;
	}

	/**
	 * Returns the cached static user when set. Otherwise it reads the stored login entries from
	 * "data" and decodes them into a new User. On a failed or zero-id login it pops all activities
	 * through the activity manager.
	 */
	public User getCurrentUser() {
		if (user == null) {
			try {
				XorAndBase64 mXorAndBase64 = XorAndBase64
						.getXorAndBase64Instance(getApplicationContext());
				SharedPreferences sharedata = getSharedPreferences("data", Context.MODE_PRIVATE);
				String strname = sharedata.getString("name", "");
				String userid = sharedata.getString("userid", "");
				String password = sharedata.getString("password", "");
				String siteId = sharedata.getString("sitname", "");
				String strToken = sharedata.getString("strToken", "");
				String strEncName = sharedata.getString("strEncName", "");
				String strEncPassword = sharedata.getString("strEncPassword", "");
				String strEncSite = sharedata.getString("strEncSite", "");
				user = new User();
				// All four plain entries must be non-empty. Each is decoded with base64Decrpty,
				// and the site and user ids must parse as longs, or the NumberFormatException
				// lands in the catch below.
				if (!"".equals(strname) && !"".equals(userid) && !"".equals(password) && !"".equals(siteId)) {
					user.setName(mXorAndBase64.base64Decrpty(strname));
					user.setSiteId(Long.parseLong(mXorAndBase64.base64Decrpty(siteId)));
					user.setPassword(mXorAndBase64.base64Decrpty(password));
					user.setUserId(Long.parseLong(mXorAndBase64.base64Decrpty(userid)));
					// A decoded user id of 0 counts as no login and pops every activity, while
					// user keeps the other decoded fields.
					if (user.getUserId() == 0) {
						activityManager.popAllActivity();
					}
				}
				// The three encrypted entries are stored as read, without decoding. Only the user
				// id is freshly encrypted, from whatever getUserId holds after the block above.
				if (!"".equals(strEncName) && !"".equals(strEncPassword)
						&& !"".equals(strEncSite)) {
					user.setStrEncUser(strEncName);
					user.setStrEncPwd(strEncPassword);
					user.setStrEncSite(strEncSite);
					user.setStrEncUserId(mXorAndBase64.stringEncrpty(String.valueOf(user.getUserId())));
					user.setToken(strToken);
				}
			} catch (Exception e) {
				// When the failure comes after user was created, later calls return that partly
				// filled object instead of reading the preferences again.
				activityManager.popAllActivity();
			}
		}
		return user;
	}
	public void setUser(User user) {
		MlsApplication.user = user;
	}

    //设置购物车列表
    public void setShoppingList(OrderNewPost.JsonlistBean jsonlistBean) {
        // Entries whose payer type is not "S" are unique by object id: a match is removed and the
        // new entry appended. Returning right after the removal keeps the iterator from advancing
        // over the changed list. Example: [A(id 3), B(id 5)] plus C(id 3) gives [B, C]. "S"
        // entries are appended every time.
        if(!jsonlistBean.getPayer_type().equals("S")) {
            Iterator<OrderNewPost.JsonlistBean> iterator = jsonlistBeanList.iterator();
            while (iterator.hasNext()) {
                OrderNewPost.JsonlistBean shoppingbean = iterator.next();
                if (shoppingbean != null && shoppingbean.getObject_id() == jsonlistBean.getObject_id()) {
                    jsonlistBeanList.remove(shoppingbean);
                    jsonlistBeanList.add(jsonlistBean);
                    return;
                }
            }
            jsonlistBeanList.add(jsonlistBean);
        }else {
            jsonlistBeanList.add(jsonlistBean);
        }
    }

    //获取购物车
    public List<OrderNewPost.JsonlistBean> getShoppingList() {
        return jsonlistBeanList;
    }

    public float getDensity() {
        return density;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs here because classes in the secondary dex files cannot load until it has, and
        // onCreate comes later.
        MultiDex.install(this);
    }

	@Override
	public void onCreate() {
		super.onCreate();
        app = this;
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
	    // activityManager must be set before getCurrentUser runs, since that method calls
	    // popAllActivity on failure.
	    activityManager = ActivityManager.getScreenManager();
	     localContext = getApplicationContext();
		 getSqlOpenHelper();
		// The port is chosen before the server starts, since startCoursesServer binds to
		// AppConst.proxyPort.
		AppConst.proxyPort = Utils.getRandomPort();
        startCoursesServer();
        initData();

        initJNI();
    }


    /**
     * 本地课程文件服务：监听127.0.0.1的proxyPort，每个连接交给一个HttpThread
     */
    private void startCoursesServer() {
        final ServerSocket server;
        try {
            // Backlog of 50 pending connections, bound to the loopback address only, so other
            // devices cannot connect. If binding fails, the error is logged and the app runs on
            // without the server.
            server = new ServerSocket(AppConst.proxyPort, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            LogTracker.traceE("courses server: " + e.getMessage());
            return;
        }
        Thread acceptor = new Thread("CoursesServer") {
            public void run() {
                try {
                    // accept blocks until a client connects. The loop ends only when accept
                    // throws, after which no new connections are served.
                    while (true) {
                        HttpThread thread = new HttpThread(localContext, server.accept(), "HttpThread");
                        thread.setDaemon(true);
                        thread.start();
                    }
                } catch (IOException e) {
                    LogTracker.traceE("courses server: " + e.getMessage());
                }
            }
        };
        // Daemon threads do not on their own keep the process's VM alive.
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private void initJNI() {
        // 加载短视频sdk所需的native库
        System.loadLibrary("gnustl_shared");
        System.loadLibrary("qupai-media-thirdparty");
        System.loadLibrary("qupai-media-jni");
        ApplicationGlue.initialize(this);
    }
	
	public void initData() {
		// Read once at startup; nothing here refreshes it when connectivity changes.
		mNetWorkState = NetUtil.getNetworkState(this);
	}

    public PersistentCookieStore getCookieStore() {
        if (pcs == null) {
            pcs = new PersistentCookieStore(this);
        }
        return pcs;
    }

	  public void cleanAllDBData() {
	        // Needs sqlOpenHelper, which onCreate creates through getSqlOpenHelper.
	        // setTransactionSuccessful before endTransaction makes the deletes from all six tables
	        // commit together.
	        SQLiteDatabase db = sqlOpenHelper.getWritableDatabase();
	        db.beginTransaction();
	        db.execSQL("DELETE FROM course");
	        db.execSQL("DELETE FROM downloadinfo");
	        db.execSQL("DELETE FROM chapter");
	        db.execSQL("DELETE FROM CRRelevance");
	        db.execSQL("DELETE FROM  tr_user_course");
	        db.execSQL("DELETE FROM tr_user_chapter");
	        db.setTransactionSuccessful();
	        db.endTransaction();
	    }
	 
	public DBOpenHelper getSqlOpenHelper() {
		// DBOpenHelper.getInstance is asked only on the first call; the result is cached in the
		// field.
		if (sqlOpenHelper == null) {
			sqlOpenHelper = DBOpenHelper.getInstance(this);
		}
		return sqlOpenHelper;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	public int getAPNType() {
		// A connected mobile network gives NET3GOR2 and connected Wi-Fi gives WIFI. No active
		// network, one that is not yet connected, or any other type such as Ethernet leaves NONE.
		int netType = NONE;
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
			int nType = networkInfo.getType();
			if (nType == ConnectivityManager.TYPE_MOBILE) {
				netType = NET3GOR2;
			} else if (nType == ConnectivityManager.TYPE_WIFI) {
				netType = WIFI;
			}
		}
		return netType;
	}

    
    /**
     * Null until onCreate has stored the application context.
     */
    public static Context getContextInstance() {
		return localContext;
	} 
    
	/**
	 * Example: on a device with SDK_INT 21, isMethodsCompat(19) is true and isMethodsCompat(23) is
	 * false.
	 */
	public static boolean isMethodsCompat(int versionCode) {
		int currentVersion = android.os.Build.VERSION.SDK_INT;
		return currentVersion >= versionCode;
	}
}
