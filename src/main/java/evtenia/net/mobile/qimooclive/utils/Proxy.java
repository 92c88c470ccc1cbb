/*
 * Holds the global proxy settings that Net reads, and opens URLConnections through an HTTP proxy
 * when one is set.
 */
package evtenia.net.mobile.qimooclive.utils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;

public class Proxy {

	public static String IP           = null;     
	public static int PORT            = 8080;
	public static String USER_ID      = null;
	public static String PASSWORD     = null;
	public static boolean APPLY_PROXY = false;     // 使用代理服务器

	/**
	 * 按代理服务器设置打开连接
	 */
	public static URLConnection open(URL url) throws IOException {
		// Needs both APPLY_PROXY and a non-null IP; USER_ID and PASSWORD are not used here.
		if (APPLY_PROXY && IP != null) {
			return url.openConnection(new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(IP, PORT)));
		}
		return url.openConnection();
	}
}
