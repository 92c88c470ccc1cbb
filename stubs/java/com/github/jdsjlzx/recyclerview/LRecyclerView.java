/* Stand-in for LRecyclerView (not served by any registry): a small working replacement on the real RecyclerView. */
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

/**
 * A RecyclerView with pull refresh and load-more: refresh() or a pull down from the top calls the
 * refresh listener while pull refresh is enabled; reaching the last row calls the load-more listener
 * until setNoMore(true).
 */
public class LRecyclerView extends RecyclerView {
    private static final int PULL_DISTANCE_DP = 48;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean pullRefreshEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private String loadingHint = "";
    private String noMoreHint = "";
    private float pullStartY = -1;
    final TextView footerView;

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, 24, 0, 24);
        footerView.setVisibility(View.GONE);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (isAtEnd()) {
                    loadMore();
                }
            }
        });
    }

    private boolean isAtEnd() {
        LayoutManager manager = getLayoutManager();
        if (!(manager instanceof LinearLayoutManager) || !(getAdapter() instanceof LRecyclerViewAdapter)
                || ((LRecyclerViewAdapter) getAdapter()).innerAdapter.getItemCount() == 0) {
            return false;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        return last != NO_POSITION && last >= getAdapter().getItemCount() - 1;
    }

    private void loadMore() {
        if (loadMoreListener == null || noMore || loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        footerView.setText(loadingHint);
        footerView.setVisibility(View.VISIBLE);
        loadMoreListener.onLoadMore();
    }

    /** A drag that starts with the list at its top and ends more than the pull distance lower refreshes. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            pullStartY = canScrollVertically(-1) ? -1 : event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (pullStartY >= 0 && event.getY() - pullStartY > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
                refresh();
            }
            pullStartY = -1;
        }
        return super.dispatchTouchEvent(event);
    }

    public void refresh() {
        if (pullRefreshEnabled && refreshListener != null) {
            refreshing = true;
            noMore = false;
            refreshListener.onRefresh();
        }
    }

    public void refreshComplete(int pageSize) {
        refreshing = false;
        loadingMore = false;
        if (!noMore) {
            footerView.setVisibility(View.GONE);
        }
    }

    public void setNoMore(boolean noMore) {
        setNoMore(noMore, noMore ? View.VISIBLE : View.GONE);
    }

    public void setNoMore(boolean noMore, int footerVisibility) {
        this.noMore = noMore;
        loadingMore = false;
        footerView.setText(noMore ? noMoreHint : loadingHint);
        footerView.setVisibility(footerVisibility);
    }

    public boolean isNoMore() {
        return noMore;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * These styling calls do nothing here because this stub has no pull-refresh header; the real
     * LRecyclerView applies the progress style, arrow image and colours to its refresh header.
     */
    public void setRefreshProgressStyle(int style) {
    }

    /**
     * This is ignored because the load-more footer here is a plain TextView; the real footer shows
     * a progress indicator in the chosen style.
     */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
    }

    public void setHeaderViewColor(int indicatorColor, int hintColor, int backgroundColor) {
    }

    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        footerView.setTextColor(getResources().getColor(hintColor));
        footerView.setBackgroundResource(backgroundColor);
    }

    /**
     * The no-network hint is dropped in this stub; the real list keeps it for the footer's
     * network-error state.
     */
    public void setFooterViewHint(String loading, String noMore, String noNetwork) {
        loadingHint = loading;
        noMoreHint = noMore;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof LRecyclerViewAdapter) {
            ((LRecyclerViewAdapter) adapter).setLoadMoreFooter(footerView);
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    Adapter adapter = getAdapter();
                    boolean extra = adapter instanceof LRecyclerViewAdapter
                            && ((LRecyclerViewAdapter) adapter).isHeaderOrFooter(position);
                    return extra ? grid.getSpanCount() : 1;
                }
            });
        }
    }
}
