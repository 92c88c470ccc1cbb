package evtenia.net.mobile.qimooclive.base;

/**
 * View Interface
 *
 */
public interface BaseViewInterface {

	/**
	 * init view
	 */
	void initView();

	/**
	 * initData
	 */
	void initData();
}
