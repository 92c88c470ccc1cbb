/*
 * Writes single int, boolean or string values into the private "data" preferences file.
 */
package evtenia.net.mobile.qimooclive.utils;

import android.content.Context;

/**
 * 写入"data"配置文件（启动页和登录页从中读取）
 */
public class PrefUtils {
	private static final String PREF_NAME = "data";

	public static void putInt(Context context, String key, int value) {
		// commit writes synchronously, so the value is on disk when the method returns. Each call
		// opens the file by name anew.
		context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}

	public static void putBoolean(Context context, String key, boolean value) {
		context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}

	public static void putString(Context context, String key, String value) {
		context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
