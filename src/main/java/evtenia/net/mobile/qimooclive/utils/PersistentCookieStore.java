package evtenia.net.mobile.qimooclive.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * 保存在配置文件中的Cookie
 */
public class PersistentCookieStore implements CookieStore {
	private static final String PREF_NAME = "CookiePrefsFile";
	private final SharedPreferences prefs;
	private final Map<String, Cookie> cookies = new LinkedHashMap<String, Cookie>();

	public PersistentCookieStore(Context context) {
		prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		for (Object value : prefs.getAll().values()) {
			JSONObject json = JSON.parseObject(String.valueOf(value));
			BasicClientCookie cookie = new BasicClientCookie(json.getString("name"), json.getString("value"));
			cookie.setDomain(json.getString("domain"));
			cookie.setPath(json.getString("path"));
			Long expiry = json.getLong("expiry");
			cookie.setExpiryDate(expiry == null ? null : new Date(expiry));
			cookies.put(key(cookie), cookie);
		}
	}

	private static String key(Cookie cookie) {
		return cookie.getName() + "@" + cookie.getDomain() + cookie.getPath();
	}

	@Override
	public synchronized void addCookie(Cookie cookie) {
		String key = key(cookie);
		if (cookie.isExpired(new Date())) {
			cookies.remove(key);
			prefs.edit().remove(key).commit();
			return;
		}
		cookies.put(key, cookie);
		JSONObject json = new JSONObject();
		json.put("name", cookie.getName());
		json.put("value", cookie.getValue());
		json.put("domain", cookie.getDomain());
		json.put("path", cookie.getPath());
		json.put("expiry", cookie.getExpiryDate() == null ? null : cookie.getExpiryDate().getTime());
		prefs.edit().putString(key, json.toJSONString()).commit();
	}

	@Override
	public synchronized List<Cookie> getCookies() {
		return new ArrayList<Cookie>(cookies.values());
	}

	@Override
	public synchronized boolean clearExpired(Date date) {
		boolean removed = false;
		for (Cookie cookie : new ArrayList<Cookie>(cookies.values())) {
			if (cookie.isExpired(date)) {
				cookies.remove(key(cookie));
				prefs.edit().remove(key(cookie)).commit();
				removed = true;
			}
		}
		return removed;
	}

	@Override
	public synchronized void clear() {
		cookies.clear();
		prefs.edit().clear().commit();
	}
}
