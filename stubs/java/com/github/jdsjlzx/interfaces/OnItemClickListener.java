/* Stand-in for LRecyclerView (not served by any registry): a small working replacement on the real RecyclerView. */
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
