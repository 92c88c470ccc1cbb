/*
 * Persists cookies as JSON strings in a private preferences file, one entry per key; a new cookie
 * either replaces or deletes the entry under its key.
 */
package evtenia.net.mobile.qimooclive.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;

import org.apache.http.cookie.Cookie;

/**
 * 保存在配置文件中的Cookie
 */
public class PersistentCookieStore {
	private static final String PREF_NAME = "CookiePrefsFile";
	private final SharedPreferences prefs;

	public PersistentCookieStore(Context context) {
		prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public synchronized void addCookie(Cookie cookie) {
		// The key joins name, "@", domain and path: sid, .host and / give "sid@.host/". A cookie
		// with the same key overwrites the earlier one.
		String key = cookie.getName() + "@" + cookie.getDomain() + cookie.getPath();
		// An expired cookie deletes any stored copy instead of being saved.
		if (cookie.isExpired(new Date())) {
			prefs.edit().remove(key).commit();
			return;
		}
		JSONObject json = new JSONObject();
		json.put("name", cookie.getName());
		json.put("value", cookie.getValue());
		json.put("domain", cookie.getDomain());
		json.put("path", cookie.getPath());
		// Expiry is stored in epoch milliseconds, or null for a session cookie.
		json.put("expiry", cookie.getExpiryDate() == null ? null : cookie.getExpiryDate().getTime());
		prefs.edit().putString(key, json.toJSONString()).commit();
	}
}
