/* Stand-in for LRecyclerView (not served by any registry): a small working replacement on the real RecyclerView. */
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
