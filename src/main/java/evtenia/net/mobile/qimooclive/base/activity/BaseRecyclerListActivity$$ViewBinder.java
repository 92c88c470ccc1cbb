/*
 * Binds the twelve view fields that BaseRecyclerListActivity marks with @BindView to the views
 * with matching ids, and clears them later. bind looks up each id in source through the Finder,
 * casts the view to the field's type and stores it on the target. It then returns an InnerUnbinder
 * that holds the target, and calling unbind on that object nulls the same twelve fields. The pair
 * is meant to be used in order: bind first, then unbind exactly once.
 */
package evtenia.net.mobile.qimooclive.base.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import evtenia.net.mobile.qimooclive.R;
import evtenia.net.mobile.qimooclive.view.MyLRecyclerView;

public class BaseRecyclerListActivity$$ViewBinder<T extends BaseRecyclerListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder comes from an overridable factory, so a subclass binder can return its own
    // InnerUnbinder subclass that also clears that subclass's extra fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when source has no view with this id, and castView throws when the
    // view is not of the field's type; the quoted field name goes into the error message. A
    // failure stops binding at that field, so later fields stay unset.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mLRecyclerView'");
    target.mLRecyclerView = (MyLRecyclerView) finder.castView(view, R.id.recyclerView, "field 'mLRecyclerView'");
    view = finder.findRequiredView(source, R.id.top_linear_layout, "field 'top_linear_layout'");
    target.top_linear_layout = (RelativeLayout) finder.castView(view, R.id.top_linear_layout, "field 'top_linear_layout'");
    view = finder.findRequiredView(source, R.id.main_bar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.main_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ll_type1, "field 'll_type1'");
    target.ll_type1 = (LinearLayout) finder.castView(view, R.id.ll_type1, "field 'll_type1'");
    view = finder.findRequiredView(source, R.id.toolbar_tpye1, "field 'toolbar_tpye1'");
    target.toolbar_tpye1 = (LinearLayout) finder.castView(view, R.id.toolbar_tpye1, "field 'toolbar_tpye1'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
    target.title_tv = (TextView) finder.castView(view, R.id.title_tv, "field 'title_tv'");
    view = finder.findRequiredView(source, R.id.screen_layout, "field 'screen_layout'");
    target.screen_layout = (LinearLayout) finder.castView(view, R.id.screen_layout, "field 'screen_layout'");
    view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.bottomLayout = (RelativeLayout) finder.castView(view, R.id.bottomLayout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.topLayout = (RelativeLayout) finder.castView(view, R.id.top_layout, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.nodata_layout, "field 'nodataLayout'");
    target.nodataLayout = (LinearLayout) finder.castView(view, R.id.nodata_layout, "field 'nodataLayout'");
    view = finder.findRequiredView(source, R.id.Refresh_btn, "field 'RefreshBtn'");
    target.RefreshBtn = (RelativeLayout) finder.castView(view, R.id.Refresh_btn, "field 'RefreshBtn'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the bound target until unbind runs; a subclass overriding unbind(T) calls super to clear
   * these base fields too.
   */
  protected static class InnerUnbinder<T extends BaseRecyclerListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds the target already nulled below and throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Sets every bound field back to null so the activity no longer holds the views.
     */
    protected void unbind(T target) {
      target.mLRecyclerView = null;
      target.top_linear_layout = null;
      target.toolbar = null;
      target.ll_type1 = null;
      target.toolbar_tpye1 = null;
      target.back = null;
      target.title_tv = null;
      target.screen_layout = null;
      target.bottomLayout = null;
      target.topLayout = null;
      target.nodataLayout = null;
      target.RefreshBtn = null;
    }
  }
}
