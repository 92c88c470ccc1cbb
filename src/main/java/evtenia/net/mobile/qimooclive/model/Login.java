package evtenia.net.mobile.qimooclive.model;

/**
 * 登录接口返回
 */
public class Login extends ResultBean {

    private UserInfoBean data;

    public UserInfoBean getData() {
        return data;
    }

    public void setData(UserInfoBean data) {
        this.data = data;
    }
}
