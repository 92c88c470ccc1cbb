/*
 * Reply wrapper for user details. data nests a userInfo object rather than holding the user fields
 * directly.
 */
package evtenia.net.mobile.qimooclive.model;

/**
 * 用户详情接口返回
 */
public class Detail extends ResultBean<Detail.DataBean> {
    public static class DataBean {
        private UserInfoBean userInfo;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }
    }
}
