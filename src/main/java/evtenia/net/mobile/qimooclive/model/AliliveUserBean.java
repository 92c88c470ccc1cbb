/*
 * Reply wrapper with the lecturer's chat identity, kept by LiveCameraActivity as liveUser. uid
 * goes into every chat request. nick and icon_url are sent only when the user must be registered.
 * taobao_account is passed to the member-list request.
 */
package evtenia.net.mobile.qimooclive.model;

/**
 * 直播用户信息接口返回
 */
public class AliliveUserBean extends ResultBean<AliliveUserBean.DataBean> {
    public static class DataBean {
        private String uid;
        private String nick;
        private String icon_url;
        private String taobao_account;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public String getTaobao_account() {
            return taobao_account;
        }

        public void setTaobao_account(String taobao_account) {
            this.taobao_account = taobao_account;
        }
    }
}
