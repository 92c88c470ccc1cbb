/* Stand-in for LRecyclerView (not served by any registry): a small working replacement on the real RecyclerView. */
package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the inner adapter with header views, footer views and the list's load-more footer. Item
 * clicks report the inner adapter's position: headers are not counted.
 */
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_EXTRA = Integer.MIN_VALUE / 2;

    final RecyclerView.Adapter innerAdapter;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private View loadMoreFooter;
    private OnItemClickListener onItemClickListener;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    void setLoadMoreFooter(View footer) {
        loadMoreFooter = footer;
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** The header, footer or load-more footer view at the given wrapper position. */
    private View extraView(int index) {
        if (index < headers.size()) {
            return headers.get(index);
        }
        index -= headers.size();
        return index < footers.size() ? footers.get(index) : loadMoreFooter;
    }

    private int extraCount() {
        return headers.size() + footers.size() + (loadMoreFooter == null ? 0 : 1);
    }

    boolean isHeaderOrFooter(int position) {
        return position < headers.size() || position >= headers.size() + innerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return extraCount() + innerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        int inner = position - headers.size();
        if (position < headers.size()) {
            return TYPE_EXTRA + position;
        }
        if (inner >= innerAdapter.getItemCount()) {
            return TYPE_EXTRA + headers.size() + inner - innerAdapter.getItemCount();
        }
        return innerAdapter.getItemViewType(inner);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int extra = viewType - TYPE_EXTRA;
        if (extra >= 0 && extra < extraCount()) {
            View view = extraView(extra);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (isHeaderOrFooter(position)) {
            return;
        }
        innerAdapter.onBindViewHolder(holder, position - headers.size());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int inner = holder.getAdapterPosition() - headers.size();
                if (onItemClickListener != null && inner >= 0) {
                    onItemClickListener.onItemClick(v, inner);
                }
            }
        });
    }
}
