package evtenia.net.mobile.qimooclive.model;

/**
 * 微信登录、绑定接口返回
 */
public class WXLogin {

    private boolean isSuccess;
    private String message;
    private DataBean data;

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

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
