/*
 * Reply wrapper for WeChat login or binding. isBinded tells whether the WeChat account is linked,
 * and userToken carries the user fields.
 */
package evtenia.net.mobile.qimooclive.model;

/**
 * 微信登录、绑定接口返回
 */
public class WXLogin extends ResultBean<WXLogin.DataBean> {
    public static class DataBean {
        private boolean isBinded;
        private UserTokenBean userToken;

        public boolean isIsBinded() {
            return isBinded;
        }

        public void setIsBinded(boolean isBinded) {
            this.isBinded = isBinded;
        }

        public UserTokenBean getUserToken() {
            return userToken;
        }

        public void setUserToken(UserTokenBean userToken) {
            this.userToken = userToken;
        }
    }
}
