/*
 * Connects SearchActivity's annotated view fields to the views of its layout and later releases
 * them. bind looks up each id in source through the Finder, casts the view to the field's type and
 * assigns it. It then returns an InnerUnbinder holding the activity, whose unbind sets the same
 * nine fields back to null. The quoted field names serve only as labels in the Finder's failure
 * messages.
 */
package evtenia.net.mobile.qimooclive.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import evtenia.net.mobile.qimooclive.R;
import evtenia.net.mobile.qimooclive.view.FlowTagLayout;
import evtenia.net.mobile.qimooclive.view.MyLRecyclerView;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails on a missing id rather than returning null. A layout lacking any of
    // these ids therefore stops binding at that field, and the order of lookups decides which
    // field is reported first.
    view = finder.findRequiredView(source, R.id.search_flow_item, "field 'mFlowTagLayout'");
    target.mFlowTagLayout = finder.castView(view, R.id.search_flow_item, "field 'mFlowTagLayout'");
    view = finder.findRequiredView(source, R.id.myLRecyclerView, "field 'myLRecyclerView'");
    target.myLRecyclerView = finder.castView(view, R.id.myLRecyclerView, "field 'myLRecyclerView'");
    view = finder.findRequiredView(source, R.id.seach_tv, "field 'seach_tv'");
    target.seach_tv = finder.castView(view, R.id.seach_tv, "field 'seach_tv'");
    view = finder.findRequiredView(source, R.id.seach_btn, "field 'seach_btn'");
    target.seach_btn = finder.castView(view, R.id.seach_btn, "field 'seach_btn'");
    view = finder.findRequiredView(source, R.id.clean_history, "field 'clean_history'");
    target.clean_history = finder.castView(view, R.id.clean_history, "field 'clean_history'");
    view = finder.findRequiredView(source, R.id.seach_data, "field 'seach_data'");
    target.seach_data = finder.castView(view, R.id.seach_data, "field 'seach_data'");
    view = finder.findRequiredView(source, R.id.seach_text_layout, "field 'seachTextLayout'");
    target.seachTextLayout = finder.castView(view, R.id.seach_text_layout, "field 'seachTextLayout'");
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancel_btn'");
    target.cancel_btn = finder.castView(view, R.id.cancel_btn, "field 'cancel_btn'");
    view = finder.findRequiredView(source, R.id.clear_text, "field 'clear_text'");
    target.clear_text = finder.castView(view, R.id.clear_text, "field 'clear_text'");
    return unbinder;
  }

  /**
   * Overridable hook that lets a subclass of this binder return its own InnerUnbinder, for example
   * one whose unbind(T) also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SearchActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Because target is set to null after the first call, a second unbind throws instead of
      // clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mFlowTagLayout = null;
      target.myLRecyclerView = null;
      target.seach_tv = null;
      target.seach_btn = null;
      target.clean_history = null;
      target.seach_data = null;
      target.seachTextLayout = null;
      target.cancel_btn = null;
      target.clear_text = null;
    }
  }
}
