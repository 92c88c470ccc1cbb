package evtenia.net.mobile.qimooclive;

/**
 * 分享常量
 * 
 */
public class AppShareConst
{
	// 微信标识的存储键
	public static final String WEIXIN_UNICON = "weixinUnicon";

}
