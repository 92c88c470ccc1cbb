/*
 * Static helpers that each send one request to a backend endpoint and report the outcome to a
 * caller's Handler. Each method builds a list of form parameters, creates a Net for an AppConst
 * endpoint, installs a listener and then calls requestData. On success the response bytes become a
 * string, fastjson parses it into a bean, and the bean goes out as a Message whose what is one of
 * the codes below. A parse exception, an error or a cancel sends an empty NETWORK_ERROR message
 * instead. Several methods also show a WaitingDialog while the request runs.
 */
package evtenia.net.mobile.qimooclive.httpserver;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import evtenia.net.mobile.qimooclive.AppConst;
import evtenia.net.mobile.qimooclive.model.AliExistBean;
import evtenia.net.mobile.qimooclive.model.AlilivePathBean;
import evtenia.net.mobile.qimooclive.model.AliliveUserBean;
import evtenia.net.mobile.qimooclive.model.AppKeyBean;
import evtenia.net.mobile.qimooclive.model.CourseTeListBean;
import evtenia.net.mobile.qimooclive.model.Detail;
import evtenia.net.mobile.qimooclive.model.TribeMembersBean;
import evtenia.net.mobile.qimooclive.utils.Net;
import evtenia.net.mobile.qimooclive.utils.NetListener;
import evtenia.net.mobile.qimooclive.view.dialog.WaitingDialog;

public class HttpTools {
	/**
	 * Every method shares this field and replaces it on each call, so it refers only to the most
	 * recently started request.
	 */
	public static Net mNet;
	/**
	 * These values go into Message.what, and a caller's Handler tells replies apart by them, so
	 * they must stay distinct. NETWORK_ERROR is shared by every failure path, so it does not say
	 * which request failed.
	 */
	public static final int NETWORK_ERROR = 0;
	public static final int COURSE_TELIST = 1;
	public static final int ALILIVE_PATH = 2;
	public static final int ALILIVE_USER = 3;
	public static final int APP_KEY = 4;
	public static final int EXIST_ALI = 5;
	public static final int JOIN_TRIBE = 6;
	public static final int TRIBE_MEMBERS = 7;
	public static final int ADD_USER = 8;
	public static final int TRIBE_QUIT = 9;
	public static final int USER_DETAIL = 68;
	public static final int ANOTHER_PLACE_LOGIN = 401;

	/**
	 * Requests one page of course data. currentPage is sent as its decimal string, pageSize and
	 * search_name as given, and is_live is always "Y". The dialog closes on every callback, but
	 * null response bytes send no message at all, so the caller sees only the dialog disappear.
	 */
	public static void sendCourseTelistRequest(final Activity activity,
			final Handler handler, String type, int currentPage,
			String pageSize, String search_name) {
		// Each call creates its own dialog and the listener captures it, so each request dismisses
		// its own dialog even after mNet has been replaced.
		final WaitingDialog mWaitDialog = new WaitingDialog(activity);
		mWaitDialog.show();
		List<NameValuePair> m_params = new ArrayList<NameValuePair>();
		m_params.add(new BasicNameValuePair("type", type));
		m_params.add(new BasicNameValuePair("currentPage", String
				.valueOf(currentPage)));
		m_params.add(new BasicNameValuePair("pageSize", pageSize));
		m_params.add(new BasicNameValuePair("search_name", search_name));
		m_params.add(new BasicNameValuePair("is_live", "Y"));
		mNet = new Net(AppConst.COURSE_TELIST, m_params, true);
		mNet.setListener(new NetListener() {
			@Override
			public void onFinish(byte[] ozData) {
				if (ozData != null) {
					try {
						// The bytes are decoded with the platform default charset, which on
						// Android is UTF-8.
						String str = new String(ozData);
						Message msg = new Message();
						msg.what = COURSE_TELIST;
						msg.obj = JSON.parseObject(str, CourseTeListBean.class);
						handler.sendMessage(msg);
					} catch (Exception e) {
						// Catches fastjson parse failures and anything thrown while building the
						// message, so a malformed body produces the same NETWORK_ERROR as a
						// transport failure.
						handler.sendEmptyMessage(NETWORK_ERROR);
					}
				}
				mWaitDialog.dismiss();
			}

			@Override
			public void onError() {
				mWaitDialog.dismiss();
				handler.sendEmptyMessage(NETWORK_ERROR);
			}

			@Override
			public void onCancel() {
				mWaitDialog.dismiss();
				handler.sendEmptyMessage(NETWORK_ERROR);
			}
		});
		// The request is issued only after setListener, so its results have a listener to reach.
		mNet.requestData(activity);
	}

	/**
	 * Same flow and result code as the paged overload, but no currentPage or pageSize parameters
	 * are sent.
	 */
	public static void sendCourseTelistRequest(final Activity activity,
			final Handler handler, String type, String search_name) {
		final WaitingDialog mWaitDialog = new WaitingDialog(activity);
		mWaitDialog.show();
		List<NameValuePair> m_params = new ArrayList<NameValuePair>();
		m_params.add(new BasicNameValuePair("type", type));
		m_params.add(new BasicNameValuePair("search_name", search_name));
		m_params.add(new BasicNameValuePair("is_live", "Y"));
		mNet = new Net(AppConst.COURSE_TELIST, m_params, true);
		mNet.setListener(new NetListener() {
			@Override
			public void onFinish(byte[] ozData) {
				if (ozData != null) {
					try {
						String str = new String(ozData);
						Message msg = new Message();
						msg.what = COURSE_TELIST;
						msg.obj = JSON.parseObject(str, CourseTeListBean.class);
						handler.sendMessage(msg);
					} catch (Exception e) {
						handler.sendEmptyMessage(NETWORK_ERROR);
					}
				}
				mWaitDialog.dismiss();
			}

			@Override
			public void onError() {
				mWaitDialog.dismiss();
				handler.sendEmptyMessage(NETWORK_ERROR);
			}

			@Override
			public void onCancel() {
				mWaitDialog.dismiss();
				handler.sendEmptyMessage(NETWORK_ERROR);
			}
		});
		mNet.requestData(activity);
	}

	/**
	 * Looks up one content_id and replies with ALILIVE_PATH carrying an AlilivePathBean. Its
	 * dialog handling matches the course list requests.
	 */
	public static void sendAlilivePathRequest(final Activity activity,
			final Handler handler, int content_id) {
		final WaitingDialog mWaitDialog = new WaitingDialog(activity);
		mWaitDialog.show();
		List<NameValuePair> m_params = new ArrayList<NameValuePair>();
		m_params.add(new BasicNameValuePair("content_id", String
				.valueOf(content_id)));
		mNet = new Net(AppConst.ALILIVE_PATH, m_params, true);
		mNet.setListener(new NetListener() {
			@Override
			public void onFinish(byte[] ozData) {
				if (ozData != null) {
					try {
						String str = new String(ozData);
						Message msg = new Message();
						msg.what = ALILIVE_PATH;
						msg.obj = JSON.parseObject(str, AlilivePathBean.class);
						handler.sendMessage(msg);
					} catch (Exception e) {
						handler.sendEmptyMessage(NETWORK_ERROR);
					}
				}
				mWaitDialog.dismiss();
			}

			@Override
			public void onError() {
				mWaitDialog.dismiss();
				handler.sendEmptyMessage(NETWORK_ERROR);
			}

			@Override
			public void onCancel() {
				mWaitDialog.dismiss();
				handler.sendEmptyMessage(NETWORK_ERROR);
			}
		});
		mNet.requestData(activity);
	}

	/**
	 * Same shape as sendAlilivePathRequest, but it calls the ALILIVE_USER endpoint and parses an
	 * AliliveUserBean.
	 */
	public static void sendAliliveUserRequest(final Activity activity,
			final Handler handler, int content_id) {
		final WaitingDialog mWaitDialog = new WaitingDialog(activity);
		mWaitDialog.show();
		List<NameValuePair> m_params = new ArrayList<NameValuePair>();
		m_params.add(new BasicNameValuePair("content_id", String
				.valueOf(content_id)));
		mNet = new Net(AppConst.ALILIVE_USER, m_params, true);
		mNet.setListener(new NetListener() {
			@Override
			public void onFinish(byte[] ozData) {
				if (ozData != null) {
					try {
						String str = new String(ozData);
						Message msg = new Message();
						msg.what = ALILIVE_USER;
						msg.obj = JSON.parseObject(str, AliliveUserBean.class);
						handler.sendMessage(msg);
					} catch (Exception e) {
						handler.sendEmptyMessage(NETWORK_ERROR);
					}
				}
				mWaitDialog.dismiss();
			}

			@Override
			public void onError() {
				mWaitDialog.dismiss();
				handler.sendEmptyMessage(NETWORK_ERROR);
			}

			@Override
			public void onCancel() {
				mWaitDialog.dismiss();
				handler.sendEmptyMessage(NETWORK_ERROR);
			}
		});
		mNet.requestData(activity);
	}

	/**
	 * Shows no WaitingDialog. If the response bytes are null, nothing reaches the handler, neither
	 * a result nor NETWORK_ERROR.
	 */
	public static void sendAppKeyRequest(final Activity activity,
			final Handler handler, int content_id, String domain_name) {
		List<NameValuePair> m_params = new ArrayList<NameValuePair>();
		m_params.add(new BasicNameValuePair("content_id", String
				.valueOf(content_id)));
		m_params.add(new BasicNameValuePair("domain_name", domain_name));
		mNet = new Net(AppConst.APP_KEY, m_params, true);
		mNet.setListener(new NetListener() {
			@Override
			public void onFinish(byte[] ozData) {
				if (ozData != null) {
					try {
						String str = new String(ozData);
						Message msg = new Message();
						msg.what = APP_KEY;
						msg.obj = JSON.parseObject(str, AppKeyBean.class);
						handler.sendMessage(msg);
					} catch (Exception e) {
						handler.sendEmptyMessage(NETWORK_ERROR);
					}
				}
			}

			@Override
			public void onError() {
				handler.sendEmptyMessage(NETWORK_ERROR);
			}

			@Override
			public void onCancel() {
				handler.sendEmptyMessage(NETWORK_ERROR);
			}
		});
		mNet.requestData(activity);
	}

	/**
	 * Sends uid and domain_name, shows no dialog, and replies with EXIST_ALI and an AliExistBean.
	 */
	public static void sendExistAliRequest(final Activity activity,
			final Handler handler, String uid, String domain_name) {
		List<NameValuePair> m_params = new ArrayList<NameValuePair>();
		m_params.add(new BasicNameValuePair("uid", uid));
		m_params.add(new BasicNameValuePair("domain_name", domain_name));
		mNet = new Net(AppConst.EXIST_ALI, m_params, true);
		mNet.setListener(new NetListener() {
			@Override
			public void onFinish(byte[] ozData) {
				if (ozData != null) {
					try {
						String str = new String(ozData);
						Message msg = new Message();
						msg.what = EXIST_ALI;
						msg.obj = JSON.parseObject(str, AliExistBean.class);
						handler.sendMessage(msg);
					} catch (Exception e) {
						handler.sendEmptyMessage(NETWORK_ERROR);
					}
				}
			}

			@Override
			public void onError() {
				handler.sendEmptyMessage(NETWORK_ERROR);
			}

			@Override
			public void onCancel() {
				handler.sendEmptyMessage(NETWORK_ERROR);
			}
		});
		mNet.requestData(activity);
	}

	/**
	 * The reply is also parsed as AliExistBean, so callers tell it apart from EXIST_ALI and
	 * ADD_USER only by the JOIN_TRIBE code in what.
	 */
	public static void sendJoinTribeRequest(final Activity activity,
			final Handler handler, String uid, String appKey, String tribe_id,
			String domain_name) {
		List<NameValuePair> m_params = new ArrayList<NameValuePair>();
		m_params.add(new BasicNameValuePair("uid", uid));
		m_params.add(new BasicNameValuePair("appKey", appKey));
		m_params.add(new BasicNameValuePair("tribe_id", tribe_id));
		m_params.add(new BasicNameValuePair("domain_name", domain_name));
		mNet = new Net(AppConst.JOIN_TRIBE, m_params, true);
		mNet.setListener(new NetListener() {
			@Override
			public void onFinish(byte[] ozData) {
				if (ozData != null) {
					try {
						String str = new String(ozData);
						Message msg = new Message();
						msg.what = JOIN_TRIBE;
						msg.obj = JSON.parseObject(str, AliExistBean.class);
						handler.sendMessage(msg);
					} catch (Exception e) {
						handler.sendEmptyMessage(NETWORK_ERROR);
					}
				}
			}

			@Override
			public void onError() {
				handler.sendEmptyMessage(NETWORK_ERROR);
			}

			@Override
			public void onCancel() {
				handler.sendEmptyMessage(NETWORK_ERROR);
			}
		});
		mNet.requestData(activity);
	}

	/**
	 * Only failures reach the handler: onFinish posts no message. NETWORK_ERROR is sent on a
	 * decode exception, an error or a cancel.
	 */
	public static void sendTribeQuitRequest(final Activity activity,
			final Handler handler, String uid, String appKey, String tribe_id,
			String domain_name) {
		List<NameValuePair> m_params = new ArrayList<NameValuePair>();
		m_params.add(new BasicNameValuePair("uid", uid));
		m_params.add(new BasicNameValuePair("appKey", appKey));
		m_params.add(new BasicNameValuePair("tribe_id", tribe_id));
		m_params.add(new BasicNameValuePair("domain_name", domain_name));
		mNet = new Net(AppConst.TRIBE_QUIT, m_params, true);
		mNet.setListener(new NetListener() {
			@Override
			public void onFinish(byte[] ozData) {
				if (ozData != null) {
					try {
						new String(ozData);
						activity.isFinishing();
					} catch (Exception e) {
						handler.sendEmptyMessage(NETWORK_ERROR);
					}
				}
			}

			@Override
			public void onError() {
				handler.sendEmptyMessage(NETWORK_ERROR);
			}

			@Override
			public void onCancel() {
				handler.sendEmptyMessage(NETWORK_ERROR);
			}
		});
		mNet.requestData(activity);
	}

	/**
	 * currentPage and pageSize are sent as page_num and page_size, unlike the course list, which
	 * uses currentPage and pageSize. Page 2 with size "20" sends page_num=2 and page_size=20.
	 */
	public static void sendTribeMembersRequest(final Activity activity,
			final Handler handler, String uid, String appKey, String tribe_id,
			String taobao_account, String domain_name, int currentPage,
			String pageSize) {
		List<NameValuePair> m_params = new ArrayList<NameValuePair>();
		m_params.add(new BasicNameValuePair("uid", uid));
		m_params.add(new BasicNameValuePair("appKey", appKey));
		m_params.add(new BasicNameValuePair("tribe_id", tribe_id));
		m_params.add(new BasicNameValuePair("taobao_account", taobao_account));
		m_params.add(new BasicNameValuePair("domain_name", domain_name));
		m_params.add(new BasicNameValuePair("page_num", String
				.valueOf(currentPage)));
		m_params.add(new BasicNameValuePair("page_size", pageSize));
		mNet = new Net(AppConst.TRIBE_MEMBERS, m_params, true);
		mNet.setListener(new NetListener() {
			@Override
			public void onFinish(byte[] ozData) {
				if (ozData != null) {
					try {
						String str = new String(ozData);
						Message msg = new Message();
						msg.what = TRIBE_MEMBERS;
						msg.obj = JSON.parseObject(str, TribeMembersBean.class);
						handler.sendMessage(msg);
					} catch (Exception e) {
						handler.sendEmptyMessage(NETWORK_ERROR);
					}
				}
			}

			@Override
			public void onError() {
				handler.sendEmptyMessage(NETWORK_ERROR);
			}

			@Override
			public void onCancel() {
				handler.sendEmptyMessage(NETWORK_ERROR);
			}
		});
		mNet.requestData(activity);
	}

	/**
	 * name and icon are sent as nick and iconUrl. The reply is parsed as AliExistBean and posted
	 * with ADD_USER.
	 */
	public static void sendAddUserRequest(final Activity activity,
			final Handler handler, String userid, String password,
			String name, String icon) {
		List<NameValuePair> m_params = new ArrayList<NameValuePair>();
		m_params.add(new BasicNameValuePair("userid", userid));
		m_params.add(new BasicNameValuePair("password", password));
		m_params.add(new BasicNameValuePair("nick", name));
		m_params.add(new BasicNameValuePair("iconUrl", icon));
		mNet = new Net(AppConst.ADD_USER, m_params, true);
		mNet.setListener(new NetListener() {
			@Override
			public void onFinish(byte[] ozData) {
				if (ozData != null) {
					try {
						String str = new String(ozData);
						Message msg = new Message();
						msg.what = ADD_USER;
						msg.obj = JSON.parseObject(str, AliExistBean.class);
						handler.sendMessage(msg);
					} catch (Exception e) {
						handler.sendEmptyMessage(NETWORK_ERROR);
					}
				}
			}

			@Override
			public void onError() {
				handler.sendEmptyMessage(NETWORK_ERROR);
			}

			@Override
			public void onCancel() {
				handler.sendEmptyMessage(NETWORK_ERROR);
			}
		});
		mNet.requestData(activity);
	}

	/**
	 * Sends an empty parameter list and shows a dialog until any callback fires.
	 */
	public static void sendUserDetailRequest(final Activity activity,
			final Handler handler) {
		final WaitingDialog mWaitDialog = new WaitingDialog(activity);
		mWaitDialog.show();
		List<NameValuePair> m_params = new ArrayList<NameValuePair>();
		mNet = new Net(AppConst.USER_DETAIL, m_params, true);
		mNet.setListener(new NetListener() {
			@Override
			public void onFinish(byte[] ozData) {
				// The dialog is dismissed before parsing, and the result is posted only while the
				// activity is not finishing, so a closing screen receives no USER_DETAIL. A parse
				// failure still sends NETWORK_ERROR even then.
				mWaitDialog.dismiss();
				if (ozData != null) {
					try {
						if (!activity.isFinishing()) {
							String str = new String(ozData);
							Message msg = new Message();
							msg.what = USER_DETAIL;
							msg.obj = JSON.parseObject(str, Detail.class);
							handler.sendMessage(msg);
						}
					} catch (Exception e) {
						handler.sendEmptyMessage(NETWORK_ERROR);
					}
				}
			}

			@Override
			public void onError() {
				mWaitDialog.dismiss();
				handler.sendEmptyMessage(NETWORK_ERROR);
			}

			@Override
			public void onCancel() {
				mWaitDialog.dismiss();
				handler.sendEmptyMessage(NETWORK_ERROR);
			}
		});
		mNet.requestData(activity);
	}

}
