package evtenia.net.mobile.qimooclive.model;

/**
 * 微信登录返回的用户令牌，字段与UserInfoBean相同
 */
public class UserTokenBean extends UserInfoBean {
}
