/*
 * Holds the app's shared configuration as static fields of one class: push and server bases,
 * endpoint addresses built from them, local storage paths, receiver identifiers, status and state
 * codes, paging sizes and a few mutable runtime flags. Endpoint strings are joined from a base
 * field during class initialization, which runs in textual order, so each base has to be declared
 * above the fields that read it. Within this class only setUrlChange rebuilds anything later: it
 * re-derives every field built from IP, while fields built from ADDRESS or IMAGE_ADDRESS keep the
 * values they got at load time. Callers read and write the fields directly; there are no instances
 * or accessors.
 */
package evtenia.net.mobile.qimooclive;

import android.os.Build;

/**
 * Static final fields with primitive or String literal values are constant variables, so Java
 * copies their values into every class that reads them; changing one means rebuilding those
 * readers, whereas non-final fields such as IP are read at run time and can be reassigned while
 * the app runs.
 */
public class AppConst
{

    /**
     * 手机后台推送服务器地址,
     * */
    public static String                   MSG_PUSH_SERVER_IP   = "192.168.1.25";
    /**
     * Port 5222 is the standard XMPP client port, matching the XMPP service name declared below;
     * port, host and service name are all non-final, so they can be replaced at run time as a set.
     */
    public static int                      PUSH_PORT            = 5222;
    /**
     * XMPP服务名
     * */
    public static String                   XMPP_SERVICE_NAME    = "unicomdev";
    /**
     * Declared final with value 1, so any code reading it gets 1 fixed at build time and cannot
     * raise it while running.
     */
    public static final int                THEEAD_NUMBER        = 1;
    /**
     * Three process-wide mutable flags that start as false, false and true; any class can flip
     * them and nothing in this class resets them, so a value outlives whatever code set it.
     */
    public static boolean                  flag                 = false;
    public static boolean                  isLogOff             = false;
    public static boolean                  isHttpConnect        = true;
    /**
     * 1000 * 10 evaluates to 10000; java.net socket timeouts are given in milliseconds, so passed
     * there this is ten seconds.
     */
    public final static int                SOCKET_SO_TIMEOUT    = 1000 * 10;
    public final static int                DOWNLOAD_TASK_COUNT  = 2;                         //最多可同时下载两条任务
    /**
     * 1024 * 4 * 64 evaluates to 262144, which is 256 KiB if taken as a byte count.
     */
    public static final int                encodeLength         = 1024 * 4 * 64;
    public static final int                PULL_INTERVAL        = 120;
    public static int                      PAGESIZECOUNT        = 10;
    /**
     * PAGESIZE is computed once from PAGESIZECOUNT when the class loads, giving "10"; assigning
     * PAGESIZECOUNT later does not update it, so code that changes one must set the other too.
     * OFFLINEPAGESIZE and QIMOOC_PAGESIZE are separate literals and follow neither.
     */
    public static String                   PAGESIZE             = String.valueOf(PAGESIZECOUNT);
    /**
     * isPLICC and isDemo are constant false, so branches guarded by them elsewhere take their
     * value when those classes are built and cannot be switched at run time.
     */
    public static final boolean            isPLICC              = false;
    public static String                   OFFLINEPAGESIZE      = "10";
    public static final String             signatures           = "f9190c439080f798195889380bef0770";
    public static final String             key                  = "CHANGEME";
    public static final boolean            isDemo               = false;
    /**
     * Mutable and starting at 1; no method in this class changes it, so any other value comes from
     * an assignment outside this class.
     */
    public static int                      CHANGE_VERSION       = 1;
    public static String                   QIMOOC_PAGESIZE      = "10";

    /**
     * Starts at 0 and no method here changes it; a non-zero value has to be assigned by code
     * outside this class.
     */
    public static int proxyPort = 0;

    /**
     * Aspect ratios kept as doubles: a 308 by 200 box has ratio 1.54 and a 253 by 100 box has
     * ratio 2.53, so multiplying or dividing one known side by the rate gives the other side.
     */
    public static final double             COURSE_IMAGE_RATE    = 1.54;
    public static final double             SERIES_IMAGE_RATE    = 2.53;
    /**
     * Built once during class initialization from android.os.Build, with no space between
     * "android" and the release; for release "9", brand "B", model "M" and SDK level 28 it reads
     * "android9 B M SDK28". Because it reads run-time values it is not a constant variable, unlike
     * its final neighbours.
     */
    public static final String             DEVICE_INFO          = "android" + android.os.Build.VERSION.RELEASE + " " + android.os.Build.BRAND + " " + android.os.Build.MODEL + " SDK" + Build.VERSION.SDK_INT;

    /**
     * Receiver identifiers compared as exact strings; every sender and listener using them must
     * agree character for character, and the strings are independent of this class's package name.
     */
    public static final String             OFFLINE_RECEIVER     = "evtenia.net.mobile.qimooc.OfflineCount";
    public static final String             DOWNLOADING_RECEIVER = "evtenia.net.mobile.qimooc.service.DownloadService";
    public static final String             WXBIND_RECEIVER      = "evtenia.net.mobile.qimooc.wxapi.WXEntryActivity";

    // 本地存储目录
    public static final String             COURSE_PATH          = "/QiMoocMobileLearning/courses/";
    /**
     * Storage paths begin with a slash and carry no storage root, so they are appended to one; the
     * directory paths end with a slash so a file name can follow directly, while
     * HTML_IMAGE_CACHE_PATH ends without one and needs its own separator.
     */
    public static final String             DOWNLOAD_PATH        = "/QiMoocMobileLearning/download/";
    public static final String             HTML_IMAGE_CACHE_PATH = "/QiMoocMobileLearning";
    public static final String             IMAGE_CACHE_PATH     = "/QiMoocMobileLearning/cache/";
    public static final String             LOG_PATH             = "/QiMoocMobileLearning/crashlog/";
    public static final String             VER_SAVE_PATH        = "/QiMoocMobileLearning/vertemp/";

    // 服务端资源路径
    public static final String             FACE_SERVER_PATH     = "/sns/web_editor/sysimage/emot/";
    /**
     * Server-side paths with a slash at both ends; joining a host base that has no trailing slash,
     * such as QIMOOC_SERVER_IMAGE, then this path, then a file name leaves exactly one slash at
     * each join.
     */
    public static final String             PICTURE_SERVER_PATH  = "/content/sns/topic/pic/";

    /**
     * Pattern in SimpleDateFormat letter syntax: year-month-day, 24-hour time to the second, then
     * a space and the three-digit milliseconds from SSS.
     */
    public static final String             MS_FORMART           = "yyyy-MM-dd HH:mm:ss SSS";

    public static final String             ONLINESURVEYS_URL    = "http://stats.example/ilean/Statistics.jsp";
    /**
     * Unlike ONLINESURVEYS_URL, this value carries no scheme prefix, so whatever uses it must
     * supply one.
     */
    public static final String             URL_SERVER_PULL      = "stats.example/ilean/";

    // 下载任务状态
    public static final int                DOWNLOAD_STATE_DOWNLOADING = 0;
    /**
     * Download task states; each needs a distinct value for the states to be told apart, and EXIT
     * at -1 and EXIT_APP at 1000 sit well apart from the small codes for running, paused, failed,
     * timed-out and waiting tasks.
     */
    public static final int                DOWNLOAD_STATE_PAUSE       = 1;
    public static final int                DOWNLOAD_STATE_FAILED      = 3;
    public static final int                DOWNLOAD_STATE_OVERTIME    = 4;
    public static final int                DOWNLOAD_STATE_WAITING     = 5;
    public static final int                DOWNLOAD_STATE_EXIT        = -1;
    public static final int                DOWNLOAD_STATE_EXIT_APP    = 1000;

    /**
     * 课程信息更新时间判断条件
     * */
    public static final int                TIMEOUT              = 30;
    /**
     * TIMEOUT and OVERTIME are bare numbers with no unit in this class; the unit is whatever the
     * reading code applies to them.
     */
    public static final int                OVERTIME             = 10;
    
    
    /**
     * PERSON_COUNT_INT and PERSON_COUNT hold the same number as int and as String; they are
     * separate mutable fields, so changing one leaves the other at 50 unless it is set too.
     */
    public static int    PERSON_COUNT_INT    = 50;
    public static String PERSON_COUNT        = "50";
    
    /**
     * Absolute path under a fixed mount point whose tail matches DOWNLOAD_PATH; the two are
     * separate literals, so editing one does not move the other.
     */
    public static final String xZipTargetDir     = "/mnt/sdcard/QiMoocMobileLearning/download/";

    
    /**
     * 判断是哪个activity启动的
     * */
    public static final int                ACTIVITY_BASE             = 0x00;
    /**
     * ACTIVITY_BASE is 0, giving ACTIVITY_LOGO 1 and ACTIVITY_LINMEMBERLIST 2; further codes in
     * this family continue by adding to the base.
     */
    public static final int                ACTIVITY_LOGO             = ACTIVITY_BASE + 1;
    public static final int                ACTIVITY_LINMEMBERLIST    = ACTIVITY_BASE + 2;

    /**
     * 中间键/返回键事件
     */
    public static final int                ACTION_BASE               = 0xFF;
    /**
     * ACTION_BASE is 0xFF, i.e. 255, so ACTION_LOGIN is 256, above every ACTIVITY_ code derived
     * from the zero base.
     */
    public static final int                ACTION_LOGIN              = ACTION_BASE + 1;

    /**
     * Plain codes 1 to 3 that share values with the ACTIVITY_ codes above, so a code can only be
     * read correctly once it is known which family it came from.
     */
    public final static int                MYDETAIL_ACTIVITY         = 1;
    public final static int                DOWNLOADED_ACTIVITY       = 2;
    public final static int                MP4PLAYER_ACTIVITY        = 3;

    // http返回状态
    public static final int                SUCCESS                   = 1;
    /**
     * Compared with the status a server reply carries: SUCCESS is 1 and FAIL is 0, while 401 and
     * 629 are kept as the server's own numbers for an interrupted session and a wrong password.
     */
    public static final int                REEVALUATE                = 2;
    public static final int                LOCK                      = 3;
    public static final int                OVERDUE                   = 3;
    public static final int                SESSION_INTERRUPT         = 401;
    public static final int                PASSWORD_ERROR            = 629;

    public static final int                FAIL                      = 0;
    /**
     * SERVER_UNAVAILABLE is negative, so it cannot be mistaken for any of the non-negative status
     * codes in this group.
     */
    public static final int                SERVER_UNAVAILABLE        = -1;
    public static final int                NOROOT                    = 2;

    // 服务端基地址
    public static String                   IP                        = "portal.example";
    /**
     * ADDRESS and IMAGE_ADDRESS are read only while the class loads, to build QIMOOC_SERVER and
     * QIMOOC_SERVER_IMAGE; assigning them later leaves every derived field unchanged, since
     * setUrlChange rebuilds only IP-based fields.
     */
    public static String                   ADDRESS                   = "api.example";
    public static String                   IMAGE_ADDRESS             = "static.example";
    public static String                   URL_SERVER                = "http://" + IP + "/mls/mlearn/";                // 正式地址
    public static String                   URL_IMG                   = "http://img.example";

    /**
     * 智能组网
     * 新的接口
     * */
    public static String                   QIMOOC_SERVER             = "http://" + ADDRESS + "/qm/api/v5/";
    /**
     * QIMOOC_SERVER ends with a slash and is the base for most endpoints below; QIMOOC_MY_COURSE
     * and QIMOOC_SERVER_IMAGE end without one, so anything appended to them must start with a
     * slash.
     */
    public static String                   QIMOOC_SERVER_COURSE      = "http://" + ADDRESS + "/qm/api/v5/course/";
    public static String                   QIMOOC_MY_COURSE          = "http://" + ADDRESS + "/qm";                    // ，我的课程h5页面
    public static String                   QIMOOC_SERVER_SITE        = "http://" + ADDRESS + "/qm/api/site/";
    public static String                   QIMOOC_SERVER_IMAGE       = "http://" + IMAGE_ADDRESS;

    public static String                   QIMOOC_SITE_INFO          = QIMOOC_SERVER + "site/";                        //后面要加SITE_NAME  ("demo/site_info";)
    /**
     * SITE_INFO starts with a slash because the site name appended to QIMOOC_SITE_INFO does not
     * end with one, so the join keeps a single separator.
     */
    public static String                   SITE_INFO                 = "/site_info";
    public static String                   QIMOOC_LOGIN              = QIMOOC_SERVER + "login";                        //用户登录
    public static String                   QIMOOC_WXLOGIN            = QIMOOC_SERVER + "weixin/app/login";             //微信登录
    public static String                   QIMOOC_WXLOGIN_BIND       = QIMOOC_SERVER + "weixin/app/bind";              //微信登录绑定
    public static String                   QIMOOC_WXISBIND           = QIMOOC_SERVER + "weixin/app/isbind";            //微信是否绑定
    /**
     * From here on each endpoint is QIMOOC_SERVER plus a fixed path, evaluated once at class load
     * from the ADDRESS value current at that moment.
     */
    public static String                   COURSE_COLIST             = QIMOOC_SERVER + "course/colist";                // 保利威视课程获取（和系列合并课程列表获取）
    public static String                   QIMOOC_COURSELIST         = QIMOOC_SERVER + "course/list";                  // 课程列表获取
    public static String                   SERIES_COURSELIST         = QIMOOC_SERVER + "pkg/list";                     // 系列列表获取
    public static String                   QIMOOC_COURSERKLIST       = QIMOOC_SERVER + "course/rklist";                // 获取免费专区
    public static String                   MARKET_HOME               = QIMOOC_SERVER + "layout/course/page_list";      // 获取市场首页数据
    public static String                   HOME_BANNER               = QIMOOC_SERVER + "banner/list";                  // 获取Banner数据
    public static String                   HOME_ANNOUNCEMENT         = QIMOOC_SERVER + "announcement/list";            // 获取公告数据

    public static String                   CIRCLE_BANNER             = QIMOOC_SERVER + "circle/banner/list";			// 获取圈子首页Banner
    public static String                   CIRCLE_LIST               = QIMOOC_SERVER + "circle/market/list";           // 获取圈子首页商品
    public static String                   CIRCLE_COURSE             = QIMOOC_SERVER + "circle/more/market/list";      // 获取圈子商品列表
    public static String                   CIRCLE_LOGO               = QIMOOC_SERVER + "circle/logo/list";          	// 获取logo列表
    public static String                   QIMOOC_ORDER              = QIMOOC_SERVER + "order/mylist";                 // 获取我的订单课程列表
    /**
     * QIMOOC_ANSWER, COURSE_OUTLINE_LIST and DELETE_PRAISE all equal QIMOOC_SERVER + "course/" and
     * end in a slash, so they are prefixes that still need further path segments appended before
     * use.
     */
    public static String                   QIMOOC_ANSWER             = QIMOOC_SERVER + "course/";                      // 获取验证码
    public static String                   DELETE_ORDER              = QIMOOC_SERVER + "order/";                       // 删除订单列表
    public static String                   QIMOOC_ORDERNEW           = QIMOOC_SERVER + "order/new";                    // 生成订单
    /**
     * Several fields hold identical strings, such as QIMOOC_FAVORITE, MY_FAVORITE and
     * FAVORITE_MYLIST, or QIMOOC_ORDER and ORDER_LIST; they are independent fields, so reassigning
     * one leaves the others at the old value.
     */
    public static String                   QIMOOC_FAVORITE           = QIMOOC_SERVER + "favorite/mylist";              // 我的收藏
    public static String                   PKG_ADD_FAVORITE          = QIMOOC_SERVER + "favorite/add_i";               //系列或者课程收藏
    public static String                   PKG_DELETE_FAVORITE       = QIMOOC_SERVER + "favorite/delete_i";            //取消系列或者课程收藏
    public static String                   PKG_PRAISE                = QIMOOC_SERVER + "pkg/";                         //系列点赞收藏
    public static String                   COURSE_OUTLINE_LIST       = QIMOOC_SERVER + "course/";                      //大纲列表
    /**
     * Unlike its neighbours this is a full literal rather than QIMOOC_SERVER-based, and it ends
     * with the query key, so the file id is appended directly as that key's value.
     */
    public static String                   COURSE_DATA_DOWNLOAD      = "http://staging.example/qm/resource/reference/download?fileid="; //课程资料下载
    public static String                   PKG_FAVORITE              = QIMOOC_SERVER + "favorite/mypkglist";           //我的收藏（课程、系列）
    public static String                   ADD_FAVORITE              = QIMOOC_SERVER + "favorite/add";                 //收藏
    public static String                   DELETE_FAVORITE           = QIMOOC_SERVER + "favorite/delete";              //取消收藏
    public static String                   DELETE_LOT                = QIMOOC_SERVER + "favorite/delete_lot";          // 批量删除收藏
    /**
     * The course segment is written into the string itself, whereas DELETE_PRAISE stops at
     * "course/" and leaves its segment to the caller.
     */
    public static String                   ADD_PRAISE                = QIMOOC_SERVER + "course/1/praise";              //点赞
    public static String                   DELETE_PRAISE             = QIMOOC_SERVER + "course/";                      //删除赞
    public static String                   QIMOOC_SEARCH             = QIMOOC_SERVER + "search/list";                  // 全文搜索获取商品列表
    public static String                   QIMOOC_MYLIST             = QIMOOC_SERVER + "course/mylist";                //获取我的课程列表
    /**
     * SEND_CODE and USER_SENDCODE, CHECK_CODE and USER_CHECKCODE, FORGET_PHONE and USER_BINDPHONE,
     * and RESET_PASSWORD and USER_UPDAPASSWORD form pairs with equal values; a path change has to
     * be made to both fields of a pair to keep them equal.
     */
    public static String                   SEND_CODE                 = QIMOOC_SERVER + "mobile/verify/send_code";      //发送验证码，手机号找回密码发送验证码
    public static String                   SEND_PHONE                = QIMOOC_SERVER + "user/verify/is_phone_exist";   //发送验证码，判断手机号是否存在
    public static String                   FORGET_PHONE              = QIMOOC_SERVER + "mobile/verify/phone";          //手机号找回密码/绑定
    public static String                   CHECK_CODE                = QIMOOC_SERVER + "mobile/verify/check_code";     //发送验证码，验证码是否正确
    public static String                   QIMOOC_SHOPPING           = QIMOOC_SERVER + "shopping_cart/list";           //获取购物车 列表
    public static String                   NEW_SHOPPING              = QIMOOC_SERVER + "shopping_cart/new";            //添加到购物车
    /**
     * DELETE_SHOPPING and DELETE_CART_LIST end with a slash, so they are prefixes that need an
     * item segment appended.
     */
    public static String                   DELETE_SHOPPING           = QIMOOC_SERVER + "shopping_cart/market/";        //从购物车删除购物车
    public static String                   RESET_PASSWORD            = QIMOOC_SERVER + "user/reset_password";               //网页找回密码
    public static String                   ISUSER_NAME               = QIMOOC_SERVER + "user/verify/is_user_name_exist";    //判断用户名是否存在
    public static String                   ISSITE_NAME               = QIMOOC_SERVER + "site/verify/is_site_name_exist";    //查询站点名字是否存在
    public static String                   ISDOMIN_NAME              = QIMOOC_SERVER + "site/verify/is_domain_name_exist";  //查询域名是否存在
    public static String                   USER_NEW                  = QIMOOC_SERVER + "user/new";                     		//注册
    public static String                   SITE_NEW                  = QIMOOC_SERVER + "site/new";                     		//订单新建企业
    public static String                   LICENSE_USER              = QIMOOC_SERVER + "license/user";                  	//企业生成激活码
    /**
     * COURSE_DETAIL, OUTLINE_LIST, SUSPEND, Next and SAVE begin with a slash and hold no host or
     * base, so they become full addresses only after being joined behind a base and the segments
     * that precede them.
     */
    public static String                   COURSE_DETAIL             = "/detail";                                      //课程/活动 详情
    public static String                   OUTLINE_LIST              = "/outline/list";                                //大纲列表
    public static String                   CATEGORY_HOME             = QIMOOC_SERVER + "category/hclist";              //首页类目和课程
    public static String                   CATEGORY_CIRCLE           = QIMOOC_SERVER + "circle/category/list";         //圈子获取类目和课程
    public static String                   CATEGORY_COLIST           = QIMOOC_SERVER + "category/colist";              // 类目课程列表
    public static String                   CATEGORY_LIST             = QIMOOC_SERVER + "category/list";                // 类目列表
    public static String                   SUSPEND                   = "/play/suspend";                                //获取暂停时间
    public static String                   LOGOUT                    = QIMOOC_SERVER + "logout";                       //退出登陆
    public static String                   Next                      = "/play/next";                                   //播放下一段
    public static String                   SAVE                      = "/play/save";                                   //播放记录
    public static String                   MY_FAVORITE               = QIMOOC_SERVER + "favorite/mylist";              //我的收藏

    //我的课程相关
    public static String                   PKG_PKGLIST               = QIMOOC_SERVER + "pkg/pkglist";                  //我的课程
    public static String                   USER_DETAIL               = QIMOOC_SERVER + "user/detail";                  //用户信息
    public static String                   USER_UPDATENAME           = QIMOOC_SERVER + "user/name/update";             //修改昵称
    public static String                   USER_UPDAPASSWORD         = QIMOOC_SERVER + "user/reset_password";          //修改密码
    public static String                   USER_SENDCODE             = QIMOOC_SERVER + "mobile/verify/send_code";      //手机号绑定前发送验证码
    public static String                   USER_CHECKCODE            = QIMOOC_SERVER + "mobile/verify/check_code";     //手机号绑定前验证码是否正确
    public static String                   USER_BINDPHONE            = QIMOOC_SERVER + "mobile/verify/phone";          //绑定手机号
    public static String                   USER_SEARCHPKG            = QIMOOC_SERVER + "search/pkglist";               //我的课程 搜索
    public static String                   USER_APPVERDETAIL         = QIMOOC_SERVER + "appver/detail";                //升级

    //人民网的专家访谈、专家评论
    public static String                   ARTICLE_LIST              = QIMOOC_SERVER + "article/list";                 //人民网的专家访谈、专家评论
    public static String                   TEACHER_LIST              = QIMOOC_SERVER + "teacher/all/list";             //获得指定课程的老师列表
    public static String                   ORDER_LIST                = QIMOOC_SERVER + "order/mylist";                 //购物订单列表

    public static String                   TEACHER_INFO              = QIMOOC_SERVER + "teacher/info";                 //获取导师简介
    public static String                   IMPRESS_LIST              = QIMOOC_SERVER + "teacher/impress_list";         //获取导师印象列表
    public static String                   COURSE_MYLIST             = QIMOOC_SERVER + "course/mylist_new";            //个人中心获取课程列表
    public static String                   FAVORITE_MYLIST           = QIMOOC_SERVER + "favorite/mylist";              //个人中心获取收藏列表
    public static String                   MESSAGE_MYLIST            = QIMOOC_SERVER + "message/mylist";               //个人中心消息推送列表
    public static String                   CONCERN_LIST              = QIMOOC_SERVER + "concern/list";                 //专家访谈、评论、文章列表
    public static String                   TEACHER_COURSELIST        = QIMOOC_SERVER + "teacher/course_list";          //老师页面可评价课程列表
    public static String                   TEACHER_COURSE_APPRAISE   = QIMOOC_SERVER + "teacher/course/appraise";      //老师页面评价课程
    public static String                   CONCERN_CANCEL            = QIMOOC_SERVER + "concern/cancel";               //取消关注
    public static String                   CONCERN_NEW               = QIMOOC_SERVER + "concern/new";                  //关注老师
    public static String                   CONCERN_WHETHER           = QIMOOC_SERVER + "concern/is_concerned";         //查询是否关注老师
    public static String                   COURSE_MARKER             = QIMOOC_SERVER + "course/list/new";              // 获取市场课程列表(新)
    /**
     * ARTICLE_INFO ends with a slash and needs an article segment appended; the other ARTICLE_
     * fields below are complete paths.
     */
    public static String                   ARTICLE_INFO              = QIMOOC_SERVER + "article/";                     // 获取文章详情
    public static String                   ARTICLE_APPRAISE_LIST     = QIMOOC_SERVER + "article/appraise/list";        // 获取文章评论列表
    public static String                   ARTICLE_APPRAISE_NEW      = QIMOOC_SERVER + "article/appraise/new";         // 添加文章评论
    public static String                   ARTICLE_APPRAISE_CLIST    = QIMOOC_SERVER + "article/appraise/clist";         // 人民网JS跟帖
    public static String                   ARTICLE_APPRAISE_PRAISE   = QIMOOC_SERVER + "article/appraise/praise";      // 人民网JS跟帖点赞
    public static String                   ARTICLE_VIEW_COUNT        = QIMOOC_SERVER + "article/view/count";             // 人民网JS文章点击量

    /**
     * ENTERPRISE_DATA reaches the site path through "site/site_info" directly, while
     * QIMOOC_SITE_INFO builds its site path from a name placed between prefix and suffix.
     */
    public static String                   ENTERPRISE_DATA           = QIMOOC_SERVER + "site/site_info";               // 获取企业信息接口(最新)
    public static String                   COURSE_MARKETING_LIST     = QIMOOC_SERVER + "course/colist/new";            // 获取营销课程列表(新)
    /**
     * HOME_LIST equals MARKET_HOME, COURSE_CLASSIFY equals CATEGORY_COLIST, CATEGORY_HCLIST equals
     * CATEGORY_HOME and QIMOOC_SITE equals QIMOOC_SITE_INFO; as with the earlier pairs, each is a
     * separate field that changes alone.
     */
    public static String                   HOME_LIST                 = QIMOOC_SERVER + "layout/course/page_list";      // 获取首页课程列表(新)
    public static String                   COURSE_CLASSIFY           = QIMOOC_SERVER + "category/colist";              // 获取类目课程列表
    public static String                   COURSE_ALLIVE_CALENDAR    = QIMOOC_SERVER + "course/alilive/calendar";      // 获取课程日历
    public static String                   SITE_MENY                 = QIMOOC_SERVER + "site/menu";                    // 获取网站左导航信息
    public static String                   VIP_USER_INFO             = QIMOOC_SERVER + "vip/user/info";                // 获取企业会员详情
    public static String                   FAVORUTE_DELETE           = QIMOOC_SERVER + "favorite/delete";               // 取消系列或者课程收藏
    public static String                   FAVORUTE_SERIES           = QIMOOC_SERVER + "favorite/mypkglist";            // 收藏系列列表
    /**
     * FAVORUTE_DELETE matches DELETE_FAVORITE and FAVORUTE_SERIES matches PKG_FAVORITE, while this
     * batch path differs from DELETE_LOT.
     */
    public static String                   FAVORUTE_DELETE_BETCH     = QIMOOC_SERVER + "favorite/delete/betch";        // 课程或者系列批量删除
    public static String                   ADD_IMPRESSION            = QIMOOC_SERVER + "teacher/impress_new";          // 添加导师印象
    public static String                   CART_LIST                 = QIMOOC_SERVER + "shopping_cart/list";           // 获取购物车列表
    public static String                   CHANGE_CART_LIST          = QIMOOC_SERVER + "shopping_cart/update";         // 更改购物车
    public static String                   DELETE_CART_LIST          = QIMOOC_SERVER + "shopping_cart/market/";         // 删除购物车
    public static String                   QIMOOC_SITE               = QIMOOC_SERVER + "site/";                        // 创建企业学习网站
    public static String                   CATEGORY_HCLIST           = QIMOOC_SERVER + "category/hclist";              // 首页类目和课程
    public static String                   SHOPPING_CHART_NEW        = QIMOOC_SERVER + "shopping_cart/new";            // 添加到购物车
    public static String                   COURSE_TEACHER_LIST       = QIMOOC_SERVER + "teacher/list";                 // 获取课程导师列表
    public static String                   COMMON_FILE_UPLOAD        = QIMOOC_SERVER + "common/file/upload";           // 多媒体上传接口
    public static String                   ORDER_VIP                 = QIMOOC_SERVER + "order/vip";                    // 购买会员
    /**
     * URL_SERVER_EXAM and URL_SERVER_REQUESTEXAM are built from IP like URL_SERVER but with their
     * own path, so setUrlChange rebuilds them on separate lines.
     */
    public static String                   URL_SERVER_EXAM           = "http://" + IP + "/cmcc_exam/mlearn/";          //考试服务器pull
    public static String                   URL_SERVER_REQUESTEXAM    = "http://" + IP + "/cmcc_exam/";                 //考试服务器
    /**
     * The URL_ endpoints from here down are URL_SERVER plus a name, computed once at class load
     * from the initial IP; setUrlChange recomputes each of them after a host change.
     */
    public static String                   URL_LOGIN                 = URL_SERVER + "login";                           // 用户登录
    public static String                   URL_PWDRESETTING          = URL_SERVER + "pwdresetting";                    // 修改密码
    public static String                   URL_MYCOURSELIST          = URL_SERVER + "mycourse";                        // 我的课程
    public static String                   URL_ALLCOURSELIST         = URL_SERVER + "courselist";                      // 全部课程
    public static String                   URL_MYFAVOURITELIST       = URL_SERVER + "favorites";                       // 我的收藏列表
    public static String                   URL_RECOMMENDLIST         = URL_SERVER + "recommends";                      // 我的推荐列表
    public static String                   URL_UPDPOGRESS            = URL_SERVER + "updpogress";                      // 上传学习进度
    public static String                   URL_EVALUATELIST          = URL_SERVER + "evaluatelist";                    // 评论列表
    public static String                   URL_EVALUATE              = URL_SERVER + "evaluate";                        // 评论
    public static String                   URL_FEEDBACK              = URL_SERVER + "feedback";                        // 提交意见反馈
    public static String                   URL_TAKECOURSE            = URL_SERVER + "takecourse";                      // 申请课程
    public static String                   URL_OPERFAVORITES         = URL_SERVER + "operfavorites";                   // 取消收藏
    public static String                   URL_COURSEDTL             = URL_SERVER + "coursedtl";                       // 课程详情
    public static String                   URL_UPDPROBATCH           = URL_SERVER + "updatedownpogress";               // 上传下载进度
    public static String                   URL_NEWHOTCOURSELIST      = URL_SERVER + "newhotcourselist";                // 热门标签
    public static String                   URL_NOTICELIST            = URL_SERVER + "noticelist";                      // 通知公告列表
    public static String                   URL_NOTICEDTL             = URL_SERVER + "noticedtl";                       // 通知公告详情
    public static String                   URL_TRAINCLASSLIST        = URL_SERVER + "trianclasslist";                  // 培训班列表
    public static String                   URL_TRAINCLASSDTL         = URL_SERVER + "trianclassdtl";                   // 培训班资料
    public static String                   URL_COURSEARCHIVESLIST    = URL_SERVER + "archiveslist";                    // 课程档案
    public static String                   URL_SCORESTRATEGYLIST     = URL_SERVER + "scorestrategy";                   // 学分策略列表
    public static String                   URL_DATALIST              = URL_SERVER + "datalist";                        // 学习资料列表
    public static String                   URL_QUESTIONNAIRELIST     = URL_SERVER + "surveylist";                      // 问卷列表
    public static String                   URL_QUESTIONNAIDETIAL     = URL_SERVER + "surveydtl";                       // 问卷详情
    public static String                   URL_SURVEYCOMMIT          = URL_SERVER + "surveycommit";                    // 提交问卷
    public static String                   URL_EXAMLIST              = URL_SERVER + "examlist";                        // 考试列表
    public static String                   URL_EXERCISELIST          = URL_SERVER + "exerciselist";                    // 作业列表
    public static String                   URL_EXERCISEINFO          = URL_SERVER + "exerciseinfo";                    // 作业提交信息
    public static String                   URL_EXAMCHECK             = URL_SERVER + "examcheck";                       //进入考试前检查
    public static String                   URL_GENERATEEAXAM         = URL_SERVER + "generateexam";                    //生成试卷
    public static String                   URL_EXAMDTL               = URL_SERVER + "examdtl";                         //答卷
    public static String                   URL_INFORLIST             = URL_SERVER + "infolist";                        // 指定群组发布信息列表
    public static String                   URL_INFORDTL              = URL_SERVER + "infodtl";                         // 指定群组发布信息详情
    public static String                   URL_SORTLIST              = URL_SERVER + "sortlist";                        // 类目列表
    public static String                   URL_GROUPLIST             = URL_SERVER + "zonelist";                        // 群组列表
    public static String                   URL_TOPICLIST             = URL_SERVER + "topiclist";                       // 话题列表
    public static String                   URL_TOPICDTL              = URL_SERVER + "topicdtl";                        // 话题详情
    public static String                   URL_UPTOPIC               = URL_SERVER + "uptopic";                         // 点赞
    public static String                   URL_COMMENTSTOPIC         = URL_SERVER + "commentstopic";                   // 话题评论
    public static String                   URL_NEWTOPIC              = URL_SERVER + "newtopic";                        // 新增话题
    public static String                   URL_COMMENTSLIST          = URL_SERVER + "commentslist";                    // 评论列表
    public static String                   URL_SITELIST              = URL_SERVER + "sitelist";                        // 站点列表
    public static String                   URL_ZONELIST              = URL_SERVER + "zonelist";                        // 公司列表
    public static String                   URL_ZONETL                = URL_SERVER + "zonedtl";                         // 群详情
    public static String                   URL_UPLOADFILE            = URL_SERVER + "uploadfile";                      // 上传文件
    public static String                   URL_USERINFO              = URL_SERVER + "userinfo";                         // 个人资料
    public static String                   URL_MYFAVORITES           = URL_SERVER + "myfavorites";                     // 我的收藏
    public static String                   URL_ADDFAVORITES          = URL_SERVER + "addfavorites";                    // 收藏
    public static String                   URL_TRAINCLASSIGNINFO     = URL_SERVER + "trainclasssigninfo";              // 我的培训班签到列表
    public static String                   URL_TRAINCLASSIGN         = URL_SERVER + "trainclasssign";                  // 我的培训班的签到
    public static String                   TRAINCLASSCALLIST         = URL_SERVER + "trianclasscallist";				 //培训班签到列表
    public static String                   URL_STUDENTLIST           = URL_SERVER + "studentlist";					 //获取班级学员列表
    public static String                   URL_SELFETEST_EXERCISES_SORT = URL_SERVER + "exercisesort";					 //获取自测题目种类
    public static String                   URL_ZONEDTLNEW            = URL_SERVER + "zonedtlnew";                      // 新版群详情
    public static String                   URL_EXERCISECOMMIT        = URL_SERVER + "exercisecommit";                  // 作业提交
    public static String                   URL_VOTELIST              = URL_SERVER + "votelist";                    // 评价表列表
    public static String                   URL_VOTEDTL               = URL_SERVER + "votedtl";                    // 评价表详情
    public static String                   URL_ADDVOTE               = URL_SERVER + "addvote";                    // 提交评价表问卷
    public static String                   URL_GETPUSHTOKEN          = URL_SERVER + "getpushtoken";               // 获取推送token

    /**
     * Both are built from IP without a trailing slash, so paths appended to them need a leading
     * one; setUrlChange rebuilds both.
     */
    public static String                   URL_SERVER_VERSION        = "http://" + IP + "/public/mlearn";          // 正式地址
    public static String                   URL_SERVER_IMAGE          = "http://" + IP;

    /**
     * The remaining QIMOOC_SERVER-based fields keep the host read at class load, like the rest of
     * that family.
     */
    public static String                   COURSE_TELIST             = QIMOOC_SERVER + "course/telist";                // 获取直播课程关联讲师

    public static String                   ALILIVE_PATH              = QIMOOC_SERVER + "alilive/flowstream/path";      // 获取阿里云直播播放地址信息
    public static String                   ALILIVE_USER              = QIMOOC_SERVER + "alilive/user/info";            // 直播获取用户信息
    public static String                   APP_KEY                   = QIMOOC_SERVER + "openim/app/key";               // 获取阿里云 appKey
    public static String                   EXIST_ALI                 = QIMOOC_SERVER + "openim/exist/ali";             // 判断阿里用户是否存在
    public static String                   JOIN_TRIBE                = QIMOOC_SERVER + "openim/join/tribe";            // 加入群聊组
    public static String                   TRIBE_MEMBERS             = QIMOOC_SERVER + "openim/tribe/members";         // 获取群成员信息
    public static String                   ADD_USER                  = QIMOOC_SERVER + "openim/add/user";              // 添加用户
    public static String                   TRIBE_QUIT                = QIMOOC_SERVER + "openim/tribe/quit";            // 用户退出讨论组
    public static String                   IM_PASSWORD               = "IM_PASSWORD_PLACEHOLDER";                      // 聊天室密码

    public static void setUrlChange(String ip)
    {
        IP = ip;
        // URL_SERVER must be reassigned before the lines below, since each of them concatenates
        // its current value; moving this later would rebuild them on the old host.
        AppConst.URL_SERVER = "http://" + IP + "/mls/mlearn/";

        // Each field initialized from URL_SERVER at class load is reassigned here; a new
        // URL_SERVER-based field has to be added to this list as well, or it keeps pointing at the
        // original host after a change.
        URL_LOGIN = URL_SERVER + "login";
        URL_MYCOURSELIST = URL_SERVER + "mycourse";
        URL_ALLCOURSELIST = URL_SERVER + "courselist";
        URL_MYFAVOURITELIST = URL_SERVER + "favorites";
        URL_RECOMMENDLIST = URL_SERVER + "recommends";
        URL_UPDPOGRESS = URL_SERVER + "updpogress";
        URL_EVALUATELIST = URL_SERVER + "evaluatelist";
        URL_EVALUATE = URL_SERVER + "evaluate";
        URL_FEEDBACK = URL_SERVER + "feedback";
        URL_TAKECOURSE = URL_SERVER + "takecourse";
        URL_OPERFAVORITES = URL_SERVER + "operfavorites";
        URL_COURSEDTL = URL_SERVER + "coursedtl";
        URL_UPDPROBATCH = URL_SERVER + "updatedownpogress";
        URL_NEWHOTCOURSELIST = URL_SERVER + "newhotcourselist";
        URL_NOTICELIST = URL_SERVER + "noticelist";
        URL_NOTICEDTL = URL_SERVER + "noticedtl";
        URL_TRAINCLASSLIST = URL_SERVER + "trianclasslist";
        URL_TRAINCLASSDTL = URL_SERVER + "trianclassdtl";
        URL_COURSEARCHIVESLIST = URL_SERVER + "archiveslist";
        URL_SCORESTRATEGYLIST = URL_SERVER + "scorestrategy";
        URL_DATALIST = URL_SERVER + "datalist";
        URL_QUESTIONNAIRELIST = URL_SERVER + "surveylist";
        URL_QUESTIONNAIDETIAL = URL_SERVER + "surveydtl";
        URL_SURVEYCOMMIT = URL_SERVER + "surveycommit";
        URL_EXAMLIST = URL_SERVER + "examlist";
        URL_EXERCISELIST = URL_SERVER + "exerciselist";
        URL_EXERCISEINFO = URL_SERVER + "exerciseinfo";
        URL_EXAMCHECK = URL_SERVER + "examcheck";
        URL_GENERATEEAXAM = URL_SERVER + "generateexam";
        URL_EXAMDTL = URL_SERVER + "examdtl";
        URL_INFORLIST = URL_SERVER + "infolist";
        URL_INFORDTL = URL_SERVER + "infodtl";
        URL_SORTLIST = URL_SERVER + "sortlist";
        URL_GROUPLIST = URL_SERVER + "zonelist";
        URL_TOPICLIST = URL_SERVER + "topiclist";
        URL_TOPICDTL = URL_SERVER + "topicdtl";
        URL_UPTOPIC = URL_SERVER + "uptopic";
        URL_COMMENTSTOPIC = URL_SERVER + "commentstopic";
        URL_NEWTOPIC = URL_SERVER + "newtopic";
        URL_COMMENTSLIST = URL_SERVER + "commentslist";
        URL_SITELIST = URL_SERVER + "sitelist";
        URL_ZONELIST = URL_SERVER + "zonelist";
        URL_ZONETL = URL_SERVER + "zonedtl";
        URL_UPLOADFILE = URL_SERVER + "uploadfile";
        URL_PWDRESETTING = URL_SERVER + "pwdresetting";
        URL_USERINFO = URL_SERVER + "userinfo";
        URL_MYFAVORITES = URL_SERVER + "myfavorites";
        URL_ADDFAVORITES = URL_SERVER + "addfavorites";
        URL_TRAINCLASSIGNINFO = URL_SERVER + "trainclasssigninfo";
        URL_TRAINCLASSIGN = URL_SERVER + "trainclasssign";
        TRAINCLASSCALLIST = URL_SERVER + "trianclasscallist";
        URL_STUDENTLIST = URL_SERVER + "studentlist";
        URL_SELFETEST_EXERCISES_SORT = URL_SERVER + "exercisesort";
        URL_ZONEDTLNEW = URL_SERVER + "zonedtlnew";
        URL_EXERCISECOMMIT = URL_SERVER + "exercisecommit";
        URL_VOTELIST = URL_SERVER + "votelist";
        URL_VOTEDTL = URL_SERVER + "votedtl";
        URL_ADDVOTE = URL_SERVER + "addvote";
        URL_GETPUSHTOKEN = URL_SERVER + "getpushtoken";

        // These read IP directly rather than URL_SERVER, so they take the new host from the ip
        // argument regardless of their place in the method.
        URL_SERVER_EXAM = "http://" + IP + "/cmcc_exam/mlearn/"; //考试服务器pull
        URL_SERVER_REQUESTEXAM = "http://" + IP + "/cmcc_exam/";

        // Same joins as the declarations, without a trailing slash, so the rebuilt values have the
        // same shape as the ones set at class load.
        URL_SERVER_VERSION = "http://" + IP + "/public/mlearn";
        URL_SERVER_IMAGE = "http://" + IP;

    }
}
