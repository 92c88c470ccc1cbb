/*
 * Runs a course search screen. Text typed in the box, or a tap on a saved history tag, sends a
 * query through HttpTools.sendCourseTelistRequest, and the reply comes back on handler, which
 * fills a two-column result grid. initView must build the history adapter, then call
 * initRecyclerView, then initListener, because the listeners attach to mLRecyclerViewAdapter. The
 * screen switches between two states: the history section while the box is empty, and the result
 * grid with its header once a reply arrives. Tapping a result opens LiveCameraActivity only for a
 * course not marked ended whose status is nonzero.
 */
package evtenia.net.mobile.qimooclive.activity.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import evtenia.net.mobile.qimooclive.AppConst;
import evtenia.net.mobile.qimooclive.R;
import evtenia.net.mobile.qimooclive.activity.livecamera.LiveCameraActivity;
import evtenia.net.mobile.qimooclive.activity.search.adapter.CourseNotesFlowAdapter;
import evtenia.net.mobile.qimooclive.activity.search.adapter.SearchListAdapter;
import evtenia.net.mobile.qimooclive.base.activity.BaseActivity;
import evtenia.net.mobile.qimooclive.httpserver.HttpTools;
import evtenia.net.mobile.qimooclive.model.CourseTeListBean;
import evtenia.net.mobile.qimooclive.model.HistoryBean;
import evtenia.net.mobile.qimooclive.utils.StorageUtil;
import evtenia.net.mobile.qimooclive.utils.ToastUtil;
import evtenia.net.mobile.qimooclive.utils.UIHelper;
import evtenia.net.mobile.qimooclive.view.FlowTagLayout;
import evtenia.net.mobile.qimooclive.view.MyLRecyclerView;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.search_flow_item)
    FlowTagLayout mFlowTagLayout;
    private InputMethodManager imm;
    private CourseNotesFlowAdapter mCourseNotesFlowAdapter;
    @BindView(R.id.myLRecyclerView)
    MyLRecyclerView myLRecyclerView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private SearchListAdapter mSearchListAdapter;
    @BindView(R.id.seach_tv)
    EditText seach_tv;
    @BindView(R.id.seach_btn)
    TextView seach_btn;
    @BindView(R.id.clean_history)
    TextView clean_history;
    @BindView(R.id.seach_data)
    TextView seach_data;
    @BindView(R.id.seach_text_layout)
    LinearLayout seachTextLayout;
    @BindView(R.id.cancel_btn)
    TextView cancel_btn;
    @BindView(R.id.clear_text)
    ImageView clear_text;
    /**
     * Set to the next page number when a reply says more pages exist. For example, a reply for
     * page 2 with hasMore true gives 3.
     */
    private int pager = 1;
    /**
     * Copied from the last successful reply that had rows.
     */
    private boolean isHasMore = true;
    /**
     * Header row of the result grid: its text shows the result count and its icon is made visible
     * on a successful reply.
     */
    private View headerView;
    private TextView headerTextView;
    private View headerIconView;

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initData() {

    }


    @Override
    public void initView() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mCourseNotesFlowAdapter = new CourseNotesFlowAdapter(mActivity);
        mFlowTagLayout.setAdapter(mCourseNotesFlowAdapter);
        //历史记录
        if (StorageUtil.getHistoryPreferences(mActivity, true) != null) {
            mCourseNotesFlowAdapter.setData(StorageUtil.getHistoryPreferences(mActivity, true));
        }
        //搜索列表
        initRecyclerView();
        // Must follow initRecyclerView, since initListener registers the item click on
        // mLRecyclerViewAdapter, which initRecyclerView creates.
        initListener();

    }

    private void initListener() {
        seach_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The emptiness check runs on the trimmed text, which is what gets saved and sent.
                if ("".equals(seach_tv.getText().toString().trim())) {
                    ToastUtil.showMessage("输入搜索内容");
                } else {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    // The term is saved before the request goes out, and the tags are then
                    // reloaded so the new term appears in the flow at once.
                    HistoryBean h = new HistoryBean();
                    String seachStr = seach_tv.getText().toString();
                    seachStr = seachStr.trim();
                    h.setName(seachStr);
                    StorageUtil.setHistoryPreferences(mActivity, h);

                    // The term is sent with the flag "N". The reply is handled by handler below as
                    // COURSE_TELIST or NETWORK_ERROR.
                    HttpTools.sendCourseTelistRequest(mActivity, handler, "N", seachStr);
                    if (StorageUtil.getHistoryPreferences(mActivity, true) != null) {
                        mCourseNotesFlowAdapter.setData(StorageUtil.getHistoryPreferences(mActivity, true));
                    }
                }
            }
        });
        clean_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears both the stored history and the adapter's list, so the flow empties
                // without reading storage again.
                StorageUtil.cleanHistoryPreferences(mActivity);
                mCourseNotesFlowAdapter.clearData();
            }
        });
        //item的点击事件
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                    // Two checks in turn. A course whose is_end is anything but "N" shows "课程已结束".
                    // Otherwise the status check follows, and only when both pass is content_id
                    // bundled for LiveCameraActivity.
                    if ( "N".equals(mSearchListAdapter.getDataList().get(position).getIs_end())) {
                        //状态为0时尚未到推流时间
                        if (mSearchListAdapter.getDataList().get(position).getStatus() == 0) {
                            ToastUtil.showMessage("未到推流时间，请耐心等待");
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("content_id", mSearchListAdapter.getDataList().get(position).getContent_id());
                            UIHelper.jumpWithParam(mActivity, LiveCameraActivity.class, bundle);
                        }
                    } else {
                        ToastUtil.showMessage("课程已结束");
                    }
            }
        });
        mFlowTagLayout.setOnTagClickListener(new FlowTagLayout.OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                // The name is read from the adapter before history is saved and reloaded, because
                // setData then replaces the list that position indexes into.
                HttpTools.sendCourseTelistRequest(mActivity, handler, "N", mCourseNotesFlowAdapter.getList().get(position).getName());
                // Setting the text fires onTextChanged. With non-empty text, that shows the search
                // button and clear icon and hides cancel.
                seach_tv.setText(mCourseNotesFlowAdapter.getList().get(position).getName());
                HistoryBean h = new HistoryBean();
                h.setName(seach_tv.getText().toString());
                StorageUtil.setHistoryPreferences(mActivity, h);
                if (StorageUtil.getHistoryPreferences(mActivity, true) != null) {
                    mCourseNotesFlowAdapter.setData(StorageUtil.getHistoryPreferences(mActivity, true));
                }
            }
        });
        seach_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text restores the history state: it shows the tag flow and its layout,
                // hides the grid, header text and no-data label, and offers cancel in place of
                // search. Non-empty text only swaps the buttons and leaves any results as they
                // are.
                if (seach_tv.getText().toString().length() == 0) {
                    seach_btn.setVisibility(View.GONE);
                    cancel_btn.setVisibility(View.VISIBLE);
                    clear_text.setVisibility(View.GONE);
                    mFlowTagLayout.setVisibility(View.VISIBLE);
                    seachTextLayout.setVisibility(View.VISIBLE);
                    headerTextView.setVisibility(View.GONE);
                    myLRecyclerView.setVisibility(View.GONE);
                    seach_data.setVisibility(View.GONE);
                } else {
                    seach_btn.setVisibility(View.VISIBLE);
                    cancel_btn.setVisibility(View.GONE);
                    clear_text.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        clear_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing through setText("") runs the empty branch of onTextChanged, which
                // brings back the history view.
                seach_tv.setText("");
            }
        });

    }

    private void initRecyclerView() {

        // Two columns per row; the search header is added as a separate header view below.
        myLRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mSearchListAdapter = new SearchListAdapter(mActivity);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mSearchListAdapter);
        myLRecyclerView.setAdapter(mLRecyclerViewAdapter);


        // The content root is passed only so the header gets layout params from its parent.
        // attachToRoot false keeps it out of that parent, so addHeaderView can own it.
        headerView = LayoutInflater.from(this).inflate(R.layout.seach_header_view, findViewById(android.R.id.content), false);
        headerTextView = headerView.findViewById(R.id.header_tv);
        headerIconView = headerView.findViewById(R.id.header_view);
        mLRecyclerViewAdapter.addHeaderView(headerView);

        myLRecyclerView.setRefreshProgressStyle(23);
        myLRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        myLRecyclerView.setLoadingMoreProgressStyle(22);

        myLRecyclerView.setHeaderViewColor(R.color.dark, R.color.dark, android.R.color.white);
        myLRecyclerView.setFooterViewColor(R.color.dark, R.color.dark, android.R.color.white);
        myLRecyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        // The user cannot pull down to reload; new results come from the search button or a tag
        // tap.
        myLRecyclerView.setPullRefreshEnabled(false);
        myLRecyclerView.setNestedScrollingEnabled(false);
        myLRecyclerView.refresh();

    }

    //列表走这里
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HttpTools.NETWORK_ERROR:
                    // NETWORK_ERROR ends the refresh, empties the list and shows the no-data label while
                    // hiding the history section.
                    myLRecyclerView.refreshComplete(AppConst.PAGESIZECOUNT);
                    mSearchListAdapter.clear();
                    seach_data.setVisibility(View.VISIBLE);
                    mFlowTagLayout.setVisibility(View.GONE);
                    seachTextLayout.setVisibility(View.GONE);
                    break;
                case HttpTools.COURSE_TELIST:
                    CourseTeListBean mCourseTeListBean = (CourseTeListBean) msg.obj;

                    // A statusCode equal to ANOTHER_PLACE_LOGIN logs the app out and skips every
                    // list and visibility update.
                    if (mCourseTeListBean.getStatusCode() == HttpTools.ANOTHER_PLACE_LOGIN) {

                        logoutApp();
                        break;
                    } else {
                        // On any other reply, the old rows are cleared and the history section
                        // hidden before success is checked. A reply with isSuccess false therefore
                        // leaves an empty grid with no count and no no-data label.
                        myLRecyclerView.refreshComplete(AppConst.PAGESIZECOUNT);
                        mSearchListAdapter.clear();
                        mFlowTagLayout.setVisibility(View.GONE);
                        seachTextLayout.setVisibility(View.GONE);
                        myLRecyclerView.setVisibility(View.VISIBLE);
                        if (mCourseTeListBean.isIsSuccess()) {
                            headerIconView.setVisibility(View.VISIBLE);
                            headerTextView.setVisibility(View.VISIBLE);
                            // The count is the size of this reply's page. For example, 7 rows give
                            // "相关搜索结果（7）".
                            headerTextView.setText("相关搜索结果（" + mCourseTeListBean.getData().getList().size() + "）");
                            if (mCourseTeListBean.getData().getList().size() > 0) {
                                seach_data.setVisibility(View.GONE);
                                // Page 1 replaces the adapter data; later pages go through addAll.
                                if ((mCourseTeListBean.getData().getCurrentPage() == 1)) {
                                    mSearchListAdapter.setDataList(mCourseTeListBean.getData().getList());
                                } else {
                                    mSearchListAdapter.addAll(mCourseTeListBean.getData().getList());
                                }
                                isHasMore = mCourseTeListBean.getData().isHasMore();
                                if (isHasMore) {
                                    pager = mCourseTeListBean.getData().getCurrentPage() + 1;
                                }
                                //如果是最后一页
                                if (mCourseTeListBean.getData().getList().size() < AppConst.PAGESIZECOUNT) {
                                    myLRecyclerView.setNoMore(true, 0);
                                } else {
                                    myLRecyclerView.setNoMore(false);
                                }
                            } else {
                                // A successful reply with no rows shows the no-data label, while
                                // the header reads a count of 0.
                                seach_data.setVisibility(View.VISIBLE);
                            }
                        }
                    break;}
            }
        }
    };
}
