/*
 * Reply wrapper carrying the camera push URL and the chat group id. LiveCameraActivity reads both
 * as soon as the path reply arrives.
 */
package evtenia.net.mobile.qimooclive.model;

/**
 * 直播推流地址接口返回
 */
public class AlilivePathBean extends ResultBean<AlilivePathBean.DataBean> {
    public static class DataBean {
        private String push_url;
        private String tribe_id;

        public String getPush_url() {
            return push_url;
        }

        public void setPush_url(String push_url) {
            this.push_url = push_url;
        }

        public String getTribe_id() {
            return tribe_id;
        }

        public void setTribe_id(String tribe_id) {
            this.tribe_id = tribe_id;
        }
    }
}
