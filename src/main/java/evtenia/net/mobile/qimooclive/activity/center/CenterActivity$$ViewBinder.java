/*
 * Connects the views of a CenterActivity layout to its annotated fields and returns an Unbinder
 * that later clears them. bind finds each view by id in the given source, casts it to the field's
 * type and stores it on the target. The unbinder keeps a reference to that same target until its
 * unbind is called once.
 */
package evtenia.net.mobile.qimooclive.activity.center;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import evtenia.net.mobile.qimooclive.R;
import evtenia.net.mobile.qimooclive.view.CircleImageView;

public class CenterActivity$$ViewBinder<T extends CenterActivity>
		implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		// The unbinder is made before any lookup so it holds the target passed in; if a lookup
		// throws, it is never returned.
		InnerUnbinder<T> unbinder = createUnbinder(target);
		View view;
		// findRequiredView fails with an error naming the quoted field when the id is absent from
		// the source, so a layout missing any of these seven ids stops binding.
		view = finder.findRequiredView(source, R.id.log_out,
				"field 'log_out'");
		target.log_out = finder.castView(view, R.id.log_out,
				"field 'log_out'");
		view = finder.findRequiredView(source, R.id.ck_porttait,
				"field 'ckPorttait'");
		target.ckPorttait = finder.castView(view, R.id.ck_porttait,
				"field 'ckPorttait'");
		view = finder.findRequiredView(source, R.id.ck_landscape,
				"field 'ckLandscape'");
		target.ckLandscape = finder.castView(view, R.id.ck_landscape,
				"field 'ckLandscape'");
		view = finder.findRequiredView(source, R.id.goBack, "field 'goBack'");
		target.goBack = finder.castView(view, R.id.goBack,
				"field 'goBack'");
		view = finder.findRequiredView(source, R.id.info_head_img,
				"field 'infoHeadImg'");
		target.infoHeadImg = finder.castView(view, R.id.info_head_img,
				"field 'infoHeadImg'");
		view = finder.findRequiredView(source, R.id.mine_name, "field "
				+ "'mineName'");
		target.mineName = finder.castView(view, R.id.mine_name, "field "
				+ "'mineName'");
		view = finder.findRequiredView(source, R.id.mine_phone_num, "field "
				+ "'mine_phone_num'");
		target.mine_phone_num = finder.castView(view, R.id.mine_phone_num, "field "
				+ "'mine_phone_num'");
		return unbinder;
	}

	/**
	 * Protected so a subclass binder can return an unbinder that also clears fields of its own.
	 */
	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}

	protected static class InnerUnbinder<T extends CenterActivity>
			implements Unbinder {
		private T target;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			// A null target means unbind already ran, so a second call throws instead of clearing
			// the fields again.
			if (target == null) {
				throw new IllegalStateException("Bindings already cleared.");
			}
			unbind(target);
			target = null;
		}

		/**
		 * Resets each field set in bind so the activity no longer holds the views.
		 */
		protected void unbind(T target) {
			target.log_out = null;
			target.ckPorttait = null;
			target.ckLandscape = null;
			target.goBack = null;
			target.infoHeadImg = null;
			target.mineName = null;
			target.mine_phone_num = null;
		}
	}
}
