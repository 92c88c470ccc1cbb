package evtenia.net.mobile.qimooclive.model;

/**
 * 登录接口返回
 */
public class Login extends ResultBean<UserInfoBean> {
}
