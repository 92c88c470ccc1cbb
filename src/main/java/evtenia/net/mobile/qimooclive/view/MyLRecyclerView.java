/*
 * Subclass of LRecyclerView that adds only the constructor XML inflation calls; all behaviour is
 * the library's.
 */
package evtenia.net.mobile.qimooclive.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

/**
 * 布局中使用的LRecyclerView
 */
public class MyLRecyclerView extends LRecyclerView {

    public MyLRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
