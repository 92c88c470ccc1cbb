package evtenia.net.mobile.qimooclive.utils;

public class Proxy {

	public static String IP           = null;     
	public static int PORT            = 8080;
	public static String USER_ID      = null;
	public static String PASSWORD     = null;
	public static boolean APPLY_PROXY = false;     // 使用代理服务器
}
