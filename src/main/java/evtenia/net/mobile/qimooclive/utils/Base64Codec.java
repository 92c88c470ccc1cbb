/*
 * Wraps Android Base64. Encoding uses NO_WRAP so the output has no line breaks, and decoding uses
 * the DEFAULT flags.
 */
package evtenia.net.mobile.qimooclive.utils;

import android.util.Base64;

public class Base64Codec {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String str) {
		return Base64.decode(str, Base64.DEFAULT);
	}
}
