/*
 * Reply wrapper carrying the chat app key, which LiveCameraActivity stores and passes to the join,
 * member-list and quit requests.
 */
package evtenia.net.mobile.qimooclive.model;

/**
 * 聊天室appKey接口返回
 */
public class AppKeyBean extends ResultBean<AppKeyBean.DataBean> {
    public static class DataBean {
        private String appKey;

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }
    }
}
