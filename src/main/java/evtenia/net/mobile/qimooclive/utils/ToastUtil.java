/*
 * Shows toasts from any thread by posting the work to the main looper. One shared Toast is reused,
 * so a new message replaces the one on screen instead of queueing behind it.
 */
package evtenia.net.mobile.qimooclive.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import evtenia.net.mobile.qimooclive.application.MlsApplication;

public class ToastUtil {

	private static Handler handler = new Handler(Looper.getMainLooper());
	private static Toast toast = null;
	private static Object synObj = new Object();

	public static void showMessage(final String msg) {
		showMessage(msg, Toast.LENGTH_SHORT);
	}

	public static void showMessage(final int msg) {
		showMessage(msg, Toast.LENGTH_SHORT);
	}

	/**
	 * Uses the string resource msgB only when msgA is empty.
	 */
	public static void showMultiToast(final String msgA, final int msgB) {
		if (StringUtils.isNotEmpty(msgA)) {
			showMessage(msgA);
		} else {
			showMessage(msgB);
		}
	}

	/**
	 * Null or empty text is dropped before anything is posted.
	 */
	public static void showMessage(final CharSequence msg, final int len) {
		if (msg == null || msg.equals("")) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (synObj) {
					if (toast != null) {
						toast.setText(msg);
						toast.setDuration(len);
					} else {
						toast = Toast.makeText(MlsApplication.app, msg, len);
					}
					toast.show();
				}
			}
		});
	}

	/**
	 * Here msg is a string resource id and is not checked before posting.
	 */
	public static void showMessage(final int msg, final int len) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (synObj) {
					if (toast != null) {
						toast.setText(msg);
						toast.setDuration(len);
					} else {
						toast = Toast.makeText(MlsApplication.app, msg, len);
					}
					toast.show();
				}
			}
		});
	}
	/**
	 * Hides the shared toast if one was ever made; the instance is kept and reused by the next
	 * message.
	 */
	public static void cancel(){
		if(toast!=null){
			toast.cancel();
		}
	}
}
