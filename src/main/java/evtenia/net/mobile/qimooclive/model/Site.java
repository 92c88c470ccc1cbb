package evtenia.net.mobile.qimooclive.model;

/**
 * 站点
 */
public class Site {
}
