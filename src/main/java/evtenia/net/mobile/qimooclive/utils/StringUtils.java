/*
 * Null-aware string checks, image URL completion, and today's start and end timestamps.
 */
package evtenia.net.mobile.qimooclive.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import evtenia.net.mobile.qimooclive.AppConst;

public class StringUtils {

	public static boolean isEmpty(String str) {
		// Only null and "" count as empty; a blank " " does not.
		return str == null || "".equals(str);
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * 空值显示为空字符串
	 */
	public static String isStrEmpty(String str) {
		return str == null ? "" : str;
	}

	/**
	 * 图片完整地址：绝对地址原样返回，相对路径拼接图片服务器地址
	 */
	public static String getImgUrl(String path) {
		if (isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		}
		// A slash is added only when missing: "a.png" and "/a.png" both become the server prefix
		// plus "/a.png".
		return AppConst.QIMOOC_SERVER_IMAGE + (path.startsWith("/") ? "" : "/") + path;
	}

	/**
	 * 今天的起止时间，格式与SQLite的datetime('now','localtime')相同
	 */
	public static String[] getToday() {
		// Uses the device's default time zone; Locale.US keeps the digits ASCII.
		String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		return new String[] { day + " 00:00:00", day + " 23:59:59" };
	}
}
