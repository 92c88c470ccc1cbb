/*
 * Holds a user's profile under snake_case field names: account and post ids, names, contact and
 * social ids, site and department data, content server addresses, app and image settings, and role
 * and status flags. Many fields are typed Object, so they accept any value and callers must check
 * and cast before use. Every accessor passes its field straight through. Unlike User, the class is
 * not Serializable and uses int rather than long ids.
 */
package evtenia.net.mobile.qimooclive.model;

public class UserInfoBean {

    /**
     * Defaults to 0 when never set, so a 0 here cannot be told apart from a missing id.
     */
    private int user_id;
    private int post_id;
    private String user_name;
    /**
     * Typed Object, so any assigned value is kept as it is. Reading it needs an instanceof check
     * and a cast, and it is null until set.
     */
    private Object user_group_ids;
    private String real_name;
    private String mobile_phone;
    /**
     * Typed Object here, though User keeps email as a String. Turning it into text needs a check
     * or String.valueOf, which yields "null" for a null value.
     */
    private Object email;
    private String tencent_qq_id;
    private Object micro_blog_id;
    private Object weixin_id;
    private Object inner_id;
    /**
     * An int here but a long siteId in User, so values above 2147483647 cannot be held in this
     * field.
     */
    private int site_id;
    private String site_name;
    /**
     * Read through both isIs_site_expired() and is_site_expired(), which return this one field;
     * only setIs_site_expired writes it.
     */
    private boolean is_site_expired;
    private String site_domain_name;
    private int dept_id;
    private int circle_id;
    private String dept_name;
    private Object dept_full_name;
    private Object deptIdLinks;
    /**
     * The private address is typed Object while the public one is a String, so only the public
     * address can be used as text without a cast.
     */
    private Object private_content_server_url;
    private String public_content_server_url;
    /**
     * Kept as Object rather than a date type; no parsing happens here.
     */
    private Object expire_date;
    private String weixin_appid;
    private String img_url;
    private Object agent_id;
    private boolean is_admin;
    private boolean is_teacher;
    /**
     * These three flags default to false and change only through their setters. setIsBinded and
     * setIsSuccess keep the is prefix, while setRoleLoaded does not.
     */
    private boolean roleLoaded;
    private boolean isBinded;
    private boolean isSuccess;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getPost_id() {
        return post_id;
    }

    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public Object getUser_group_ids() {
        return user_group_ids;
    }

    public void setUser_group_ids(Object user_group_ids) {
        this.user_group_ids = user_group_ids;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public Object getEmail() {
        return email;
    }

    public void setEmail(Object email) {
        this.email = email;
    }

    public String getTencent_qq_id() {
        return tencent_qq_id;
    }

    public void setTencent_qq_id(String tencent_qq_id) {
        this.tencent_qq_id = tencent_qq_id;
    }

    public Object getMicro_blog_id() {
        return micro_blog_id;
    }

    public void setMicro_blog_id(Object micro_blog_id) {
        this.micro_blog_id = micro_blog_id;
    }

    public Object getWeixin_id() {
        return weixin_id;
    }

    public void setWeixin_id(Object weixin_id) {
        this.weixin_id = weixin_id;
    }

    public Object getInner_id() {
        return inner_id;
    }

    public void setInner_id(Object inner_id) {
        this.inner_id = inner_id;
    }

    public int getSite_id() {
        return site_id;
    }

    public void setSite_id(int site_id) {
        this.site_id = site_id;
    }

    public String getSite_name() {
        return site_name;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }

    public boolean isIs_site_expired() {
        return is_site_expired;
    }

    public void setIs_site_expired(boolean is_site_expired) {
        this.is_site_expired = is_site_expired;
    }

    public String getSite_domain_name() {
        return site_domain_name;
    }

    public void setSite_domain_name(String site_domain_name) {
        this.site_domain_name = site_domain_name;
    }

    public int getDept_id() {
        return dept_id;
    }

    public void setDept_id(int dept_id) {
        this.dept_id = dept_id;
    }

    public int getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(int circle_id) {
        this.circle_id = circle_id;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public Object getDept_full_name() {
        return dept_full_name;
    }

    public void setDept_full_name(Object dept_full_name) {
        this.dept_full_name = dept_full_name;
    }

    public Object getDeptIdLinks() {
        return deptIdLinks;
    }

    public void setDeptIdLinks(Object deptIdLinks) {
        this.deptIdLinks = deptIdLinks;
    }

    public Object getPrivate_content_server_url() {
        return private_content_server_url;
    }

    public void setPrivate_content_server_url(Object private_content_server_url) {
        this.private_content_server_url = private_content_server_url;
    }

    public String getPublic_content_server_url() {
        return public_content_server_url;
    }

    public void setPublic_content_server_url(String public_content_server_url) {
        this.public_content_server_url = public_content_server_url;
    }

    public Object getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(Object expire_date) {
        this.expire_date = expire_date;
    }

    public String getWeixin_appid() {
        return weixin_appid;
    }

    public void setWeixin_appid(String weixin_appid) {
        this.weixin_appid = weixin_appid;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public Object getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(Object agent_id) {
        this.agent_id = agent_id;
    }

    public boolean isIs_admin() {
        return is_admin;
    }

    public void setIs_admin(boolean is_admin) {
        this.is_admin = is_admin;
    }

    public boolean isIs_teacher() {
        return is_teacher;
    }

    public void setIs_teacher(boolean is_teacher) {
        this.is_teacher = is_teacher;
    }

    public boolean isRoleLoaded() {
        return roleLoaded;
    }

    public void setRoleLoaded(boolean roleLoaded) {
        this.roleLoaded = roleLoaded;
    }

    /**
     * The double isIs prefix comes from the field name isBinded, so callers must use this exact
     * name.
     */
    public boolean isIsBinded() {
        return isBinded;
    }

    public void setIsBinded(boolean isBinded) {
        this.isBinded = isBinded;
    }

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    /**
     * A second reader of is_site_expired that gives the same result as isIs_site_expired().
     */
    public boolean is_site_expired() {
        return is_site_expired;
    }

    /**
     * Declared after the other members; defaults to false until setIs_vip is called.
     */
    private boolean is_vip;

    /**
     * Named is_vip() like User's reader, unlike the isIs_ pattern this class uses for is_admin and
     * is_teacher.
     */
    public boolean is_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }
}
