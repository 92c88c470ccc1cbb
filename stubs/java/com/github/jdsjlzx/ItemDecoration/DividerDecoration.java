/* Stand-in for LRecyclerView (not served by any registry): a small working replacement on the real RecyclerView. */
package com.github.jdsjlzx.ItemDecoration;

import android.support.v7.widget.RecyclerView;

/** A divider between rows; the project passes none, so it draws nothing of its own. */
public class DividerDecoration extends RecyclerView.ItemDecoration {
}
