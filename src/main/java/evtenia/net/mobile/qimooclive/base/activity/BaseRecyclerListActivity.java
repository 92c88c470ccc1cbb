/*
 * Base screen for lists that sets up a pull-to-refresh recycler view with a toolbar area, top and
 * bottom slots and an error panel, and leaves the content to subclasses. onCreate builds the
 * layout, registers the activity with the application's activity manager, binds the views and then
 * calls initView, initData and initListener in that order; onDestroy unregisters it. Subclasses
 * pick a toolbar style with initToolBar, wrap their adapter with initRecyclerView and report each
 * loaded page's size to recyclerIsHasMore. Logout runs from a confirm dialog to a server request
 * and then to logOff, which wipes the stored login state, clears web cookies and opens the login
 * screen.
 */
package evtenia.net.mobile.qimooclive.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import evtenia.net.mobile.qimooclive.AppConst;
import evtenia.net.mobile.qimooclive.AppShareConst;
import evtenia.net.mobile.qimooclive.R;
import evtenia.net.mobile.qimooclive.activity.livecamera.dialog.DropsDialog;
import evtenia.net.mobile.qimooclive.activity.login.QimoocLoginActivity;
import evtenia.net.mobile.qimooclive.activity.search.SearchActivity;
import evtenia.net.mobile.qimooclive.application.MlsApplication;
import evtenia.net.mobile.qimooclive.model.TestModel;
import evtenia.net.mobile.qimooclive.utils.Net;
import evtenia.net.mobile.qimooclive.utils.NetListener;
import evtenia.net.mobile.qimooclive.utils.PrefUtils;
import evtenia.net.mobile.qimooclive.utils.ToastUtil;
import evtenia.net.mobile.qimooclive.utils.UIHelper;
import evtenia.net.mobile.qimooclive.view.MyLRecyclerView;
import evtenia.net.mobile.qimooclive.view.dialog.WaitingDialog;

public abstract class BaseRecyclerListActivity extends FragmentActivity {


    public static final int   TOOLBAR_TYPR_MAIN = 0; // 工具栏只有标题

    public static final int   TOOLBAR_TYPR_1 = 1; // 工具栏显示 应用中心 ,发现 、我课程，赛事 这种类型用1 标题 、tab、搜索
    public static final int   TOOLBAR_TYPR_2 = 2; // 标题栏 、 tab、搜索、筛选
    public static final int   TOOLBAR_TYPR_NO = -1;  // 不显示工具栏
    @BindView(R.id.recyclerView) protected MyLRecyclerView mLRecyclerView;

    @BindView(R.id.top_linear_layout) protected RelativeLayout top_linear_layout;

    @BindView(R.id.main_bar)    protected Toolbar toolbar;

    @BindView(R.id.ll_type1) protected LinearLayout ll_type1; //toolbar 里面的view布局 ,title样式不需要改变只需要改变 下面的布局

    @BindView(R.id.toolbar_tpye1) protected LinearLayout toolbar_tpye1;
    @BindView(R.id.back) protected ImageView back;
    @BindView(R.id.title_tv) protected TextView title_tv;
    @BindView(R.id.screen_layout) protected LinearLayout screen_layout;

    @BindView(R.id.bottomLayout) protected RelativeLayout bottomLayout;
    @BindView(R.id.top_layout) protected RelativeLayout topLayout;
    @BindView(R.id.nodata_layout) protected LinearLayout nodataLayout;
    @BindView(R.id.Refresh_btn) protected RelativeLayout RefreshBtn;

    /**
     * Stays null until initRecyclerView gets a non-null adapter; it wraps that adapter so header
     * and footer rows can be added.
     */
    protected LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * The same object as this, set in onCreate; the listeners and dialogs use it as their context.
     */
    protected Activity mActivity;
    protected MlsApplication application;
    private   Activity          mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the platform rejects window features requested
        // after content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_base_recycler);
        mActivity = this;
        application = (MlsApplication) getApplication();
        // Paired with popActivity in onDestroy.
        application.getActivityManager().pushActivity(this);
        // Binding comes after setContentView because the views are looked up in the inflated
        // layout. It also comes before initView, so subclasses already see the fields filled.
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    /**
     * A subclass that overrides this replaces the back view's click handler unless it calls super.
     */
    protected void initListener() {
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIHelper.jumpToActivity(mActivity, SearchActivity.class);
            }
        });
    }



    /**
     * 绑定控件ID - Get Views
     */
    protected abstract void initView();

    /**
     * 初始化数据 - Initialization data
     */
    protected abstract void initData();


    /**
     * Toolbar类型
     * @param type  -1:不显示工具栏
     *              0：Toolbar只有标题
     *              1:工具栏显示 应用中心 ,发现 、我课程，赛事 这种类型用1 标题 、tab、搜索
     *              2：工具栏显示 ，标题 、tab、搜索、筛选
     * @param name toolbar 标题内容
     */
    protected void initToolBar(int type, String name) {
        // A null name keeps whatever title is already shown.
        if (name != null) {
            title_tv.setText(name);   // 每个页面不一样 设置相应的  title
        }

        // Only the four TOOLBAR_TYPR values are handled. Any other value leaves every visibility as
        // it was. TOOLBAR_TYPR_MAIN does not touch the back view.
        switch(type){
            case TOOLBAR_TYPR_NO:
                toolbar_tpye1.setVisibility(View.GONE);
                ll_type1.setVisibility(View.GONE);
                back.setVisibility(View.INVISIBLE);
                toolbar.setVisibility(View.GONE);
                break;
            case TOOLBAR_TYPR_MAIN:
                toolbar_tpye1.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                ll_type1.setVisibility(View.GONE);
                break;
            case TOOLBAR_TYPR_1:
                toolbar_tpye1.setVisibility(View.VISIBLE);
                ll_type1.setVisibility(View.VISIBLE);
                back.setVisibility(View.INVISIBLE);
                toolbar.setVisibility(View.GONE);
                break;
            case TOOLBAR_TYPR_2:
                // Only this type touches screen_layout. INVISIBLE hides it but keeps the space it
                // takes in the layout.
                screen_layout.setVisibility(View.INVISIBLE);
                toolbar_tpye1.setVisibility(View.VISIBLE);
                ll_type1.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * 配置RecyclerView
     * @param innerAdapter 内部适配器
     * @param header  顶部headerView
     * @param footer  底部footView
     * @param layout  需要配置的布局管理器 ，默认竖向的 LinearLayoutManager
     * @param divider  配置分割线
     */
    protected void initRecyclerView(RecyclerView.Adapter innerAdapter,View header,View footer,RecyclerView.LayoutManager layout,DividerDecoration divider) {
        // With a null adapter nothing is configured and mLRecyclerViewAdapter stays null, so the
        // header, footer, hints and first refresh are all skipped.
        if(innerAdapter != null ) {
                RecyclerView.LayoutManager manager = layout==null? new LinearLayoutManager(this):layout;
                mLRecyclerView.setLayoutManager(manager);

                // The inner adapter is wrapped so header and footer rows sit around its items; the
                // wrapper must exist before addHeaderView and addFooterView below.
                mLRecyclerViewAdapter = new LRecyclerViewAdapter(innerAdapter);
                mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
                //添加分割线
                if(divider!=null) {
                    mLRecyclerView.addItemDecoration(divider);

                }

            mLRecyclerView.setRefreshProgressStyle(23);
            mLRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
            mLRecyclerView.setLoadingMoreProgressStyle(22);
            if (header != null) {
                mLRecyclerViewAdapter.addHeaderView(header);

            }
            mLRecyclerView.setHeaderViewColor(R.color.dark, R.color.dark, android.R.color.white);

            //添加底部布局
            if (footer != null) {
                mLRecyclerViewAdapter.addFooterView(footer);

            }
            mLRecyclerView.setFooterViewColor(R.color.dark, R.color.dark, android.R.color.white);
            mLRecyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
            // Starts a refresh once everything is set, so loading begins right away instead of
            // waiting for the user to pull.
            mLRecyclerView.refresh();
        }
    }

    /**
     * 重载——配置RecyclerView
     * @param innerAdapter 内部适配器
     * @param header  顶部headerView
     * @param footer  底部footView
     */
    protected void initRecyclerView(RecyclerView.Adapter innerAdapter,View header,View footer) {
        // Uses the default vertical LinearLayoutManager and no divider.
        initRecyclerView(innerAdapter,header,footer,null,null);
    }

    /**
     * 重载——配置RecyclerView
     * @param innerAdapter 内部适配器
     * @param header  顶部headerView
     * @param footer  底部footView
     * @param divider  配置分割线
     */
    protected void initRecyclerView(RecyclerView.Adapter innerAdapter,View header,View footer,DividerDecoration divider) {
        // Keeps the default vertical LinearLayoutManager and adds only the given divider.
        initRecyclerView(innerAdapter,header,footer,null,divider);
    }

    /**
     *  在RecyclerView 底部 添一个布局
     */
    protected void addBottomLayout(View v){
        bottomLayout.addView(v);

    }

    /**
     * 重载-——在RecyclerView 底部 添一个布局
     */
    protected void addBottomLayout(int id) {
        // The content root is passed only so the inflated root's layout params get resolved. With
        // attachToRoot false, the view ends up in bottomLayout alone.
        View view = LayoutInflater.from(this).inflate(id, this.findViewById(android.R.id.content), false);
        bottomLayout.addView(view);

    }

    /**
     *  在RecyclerView 顶部 添一个布局
     */
    protected void addTopLayout(View v){
        topLayout.addView(v);
    }

    /**
     * 在RecyclerView 顶部 添一个布局
     */
    protected void addTopLayout(int id) {
        // Same inflation as addBottomLayout(int), but the view goes into topLayout.
        View view = LayoutInflater.from(this).inflate(id, this.findViewById(android.R.id.content), false);
        topLayout.addView(view);

    }

    /**
     * 是否显示错误信息布局
     * @param isError  true -显示布局 false -- 隐藏布局
     */
    protected void isErrorLayout(boolean isError){
        if(isError) {
            // Visibility is changed only when it differs from the wanted state, so repeated calls
            // with the same flag do nothing.
            if(nodataLayout.getVisibility()!=View.VISIBLE){
                nodataLayout.setVisibility(View.VISIBLE);
            }
        }else{
            if(nodataLayout.getVisibility()!=View.GONE){
                nodataLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 展示 加载更多 、已经全部加载
     * @param size 返回集合 大小
     * @param pagerSize 每页数据 大小
     */
    protected void recyclerIsHasMore(int size, int pagerSize) {
        // Example: with pagerSize 10, a page of 7 items gives 7 < 10, so the footer shows the
        // no-more state. A full page of 10 counts as possibly having more; if the next page is
        // empty, size 0 then ends paging.
        if (size < pagerSize){
            mLRecyclerView.setNoMore(true, LinearLayout.VISIBLE);
        } else {
            mLRecyclerView.setNoMore(false);
        }
    }



    /**
     * 增加测试数据
     */
    public static List addTestData(int num) {
        // Builds num items that all carry the same text; a num of zero or less returns an empty
        // list.
        List<TestModel> ls = new ArrayList();
        for (int i = 0; i<num; i++) {
            TestModel testModel = new TestModel();
            testModel.text = "王者测试课程";
            ls.add(testModel);
        }
        return ls;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the manager it joined in onCreate.
        application.getActivityManager().popActivity(this);
    }



    /**
     * 发送退出请求
     */
    protected void sendLoginOutRequest() {
        // onFinish, onError and onCancel each dismiss this dialog when the request ends.
        final WaitingDialog mWaitDialog = new WaitingDialog(mActivity);
        mWaitDialog.show();
        // No parameters are added to the logout request.
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        Net mNet = new Net(AppConst.LOGOUT, pairs, true);
        mNet.setListener(new NetListener() {
            @Override
            public void onFinish(byte[] data) {
                mWaitDialog.dismiss();
                if (data != null) {
                    try {
                        String result = new String(data);
                        JSONObject json = new JSONObject(result);
                        String status = json.getString("isSuccess");
                        // The toast only shows when the server answers isSuccess as "true", but
                        // logOff runs for any reply that parses, so a refused logout still clears
                        // the local session. A reply without isSuccess makes getString throw and
                        // lands in the catch.
                        if (status.equals("true")) {
                            ToastUtil.showMessage("成功注销");
                        }
                        logOff();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An unreadable reply logs the user off locally, as a network error does.
                        logOff();
                    }
                }
            }

            @Override
            public void onError() {
                mWaitDialog.dismiss();
                // A failed request still logs off locally, and the error toast follows.
                logOff();
                ToastUtil.showMessage(R.string.network_error);
            }

            @Override
            public void onCancel() {
                // Cancelling only closes the dialog; the user stays logged in.
                mWaitDialog.dismiss();
            }
        });

        mNet.requestData(mActivity);

    }

    /**
     * app注销
     */
    protected void logOff() {
        AppConst.isLogOff = true;
        // Cleanup order: web cache first, then the stored preferences, then closing the activities
        // and opening the login screen.
        clearWebCache();// 清除webview缓存
        // Resets the login-related preferences: automaticLogin becomes 1, is_phoneTraffic becomes
        // true, and the remaining keys are set to empty strings.
        PrefUtils.putInt(mActivity, "automaticLogin", 1);
        PrefUtils.putBoolean(mActivity, "is_phoneTraffic", true);
        PrefUtils.putString(mActivity, "rememberPwd", "");
        PrefUtils.putString(mActivity, "p", "");
        PrefUtils.putString(mActivity, "strPushToken", "");
        PrefUtils.putString(mActivity, AppShareConst.WEIXIN_UNICON, "");  // 微信登录清除缓存
        AppConst.isLogOff = true;
        // The activity manager is told to pop all activities before the login screen is started
        // from this activity's context.
        application.getActivityManager().popAllActivity();
        Intent intent = new Intent(mActivity, QimoocLoginActivity.class);
        startActivity(intent);
    }


    // 清除webview缓存
    protected void clearWebCache() {

        // createInstance has to come before getInstance, which throws if no instance exists yet.
        // removeSessionCookie clears only session cookies and leaves persistent ones.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager manager = CookieManager.getInstance();
        manager.removeSessionCookie();

        // deleteDatabase returns false instead of failing when a database is absent, so a missing
        // file raises no error.
        deleteDatabase("webview.db");
        deleteDatabase("webviewCache.db");

    }

    /**
     * 注销app
     */
    protected void logoutApp() {

        // Nothing is sent until the user confirms. Only the yes listener is set here, so no other
        // outcome of the dialog starts a request.
        final DropsDialog mDropsDialog = new DropsDialog(mActivity);
        mDropsDialog.show();
        mDropsDialog.setYesOnclickListener(new DropsDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                sendLoginOutRequest();   // 发送退出登录请求
            }

        });

    }

}
