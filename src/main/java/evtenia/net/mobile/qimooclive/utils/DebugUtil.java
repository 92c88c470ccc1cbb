/*
 * Logs a message at debug level under a fixed tag, with null written as "null".
 */
package evtenia.net.mobile.qimooclive.utils;

import android.util.Log;

public class DebugUtil {
	public static void debug(String msg) {
		Log.d("DebugUtil", String.valueOf(msg));
	}
}
