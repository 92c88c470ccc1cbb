/*
 * Logs at debug, error or info level under one shared tag, with String.valueOf turning null into
 * "null".
 */
package evtenia.net.mobile.qimooclive.utils;

import android.util.Log;

public class LogTracker {
	private static final String TAG = "qimooclive";

	public static void traceD(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void traceE(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void traceI(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}
}
