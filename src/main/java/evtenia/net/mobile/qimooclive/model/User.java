/*
 * Holds a user's account and session data: identity, contact details, site and circle ids, encoded
 * credential strings, a role number and several flags. Fields are set and read through plain
 * accessors. The one derived value is getMD5Password, which hashes the stored password through
 * MD5.encode on each call. The class implements Serializable directly with its own version id,
 * instead of extending Entity.
 */
package evtenia.net.mobile.qimooclive.model;

import java.io.Serializable;

import evtenia.net.mobile.qimooclive.utils.MD5;

public class User implements Serializable {
    /**
     * An explicit id keeps serialized User data readable after compatible edits to the class;
     * getSerialVersionUID exposes it without an instance.
     */
    private static final long serialVersionUID = -415064052485452818L;
    private String token;
    private String name;
    private String department;
    private String lastLoginTime;
    private String faceURL;
    private String username;
    /**
     * Keeps the raw value given to setPassword; getMD5Password derives its digest from this field
     * on demand.
     */
    private String password;
    private String mobilePhone;
    private String email;
    private String siteName;
    private String strEncUser;
    private String strEncSite;
    private String strEncPwd;
    private String strEncUserId;
    private String real_name;
    private String site_domain_name;
    /**
     * The ids are long here, while UserInfoBean holds the matching ids as int, so copying from
     * there widens them with no loss.
     */
    private long userId;
    private long siteId;
    private long circleId;
    /**
     * Defaults to false; it is written by setLogin and read by isLogin().
     */
    private boolean isLogin;
    private boolean is_vip;
    private boolean is_admin;
    private boolean is_teacher;
    /**
     * Defaults to 0 until setRole is called; nothing here limits its range.
     */
    private int role;

    /**
     * Static, so it is read without an instance and returns the constant declared above.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getSite_domain_name() {
        return site_domain_name;
    }

    public void setSite_domain_name(String site_domain_name) {
        this.site_domain_name = site_domain_name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getStrEncUser() {
        return strEncUser;
    }

    public void setStrEncUser(String strEncUser) {
        this.strEncUser = strEncUser;
    }

    public String getStrEncSite() {
        return strEncSite;
    }

    public void setStrEncSite(String strEncSite) {
        this.strEncSite = strEncSite;
    }

    public String getStrEncPwd() {
        return strEncPwd;
    }

    public void setStrEncPwd(String strEncPwd) {
        this.strEncPwd = strEncPwd;
    }

    public String getStrEncUserId() {
        return strEncUserId;
    }

    public void setStrEncUserId(String strEncUserId) {
        this.strEncUserId = strEncUserId;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public User() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getFaceURL() {
        return faceURL;
    }

    public void setFaceURL(String faceURL) {
        this.faceURL = faceURL;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Recomputed from the current password on every call and never cached, so it reflects any
     * later setPassword call.
     */
    public String getMD5Password() {
        return MD5.encode(password);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean imageURL() {
        return isLogin;
    }

    public void setLogin(boolean islogin) {
        isLogin = islogin;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getSiteId() {
        return siteId;
    }

    public void setSiteId(long siteId) {
        this.siteId = siteId;
    }

    public long getCircleId() {
        return circleId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * The reader is named is_vip(), not isIs_vip(), so code that moves values between this class
     * and others must match each class's own naming.
     */
    public boolean is_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public boolean is_admin() {
        return is_admin;
    }

    public void setIs_admin(boolean is_admin) {
        this.is_admin = is_admin;
    }

    public boolean is_teacher() {
        return is_teacher;
    }

    public void setIs_teacher(boolean is_teacher) {
        this.is_teacher = is_teacher;
    }

}
