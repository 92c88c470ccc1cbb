/*
 * Dialog shell that shows a given layout with a fixed style, a rounded background and a vertical
 * window offset, and exposes view lookup and click wiring on that layout.
 */
package evtenia.net.mobile.qimooclive.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import evtenia.net.mobile.qimooclive.R;

public class DialogWidget extends Dialog {

	private Window window;
	
	/**
	 * 确定、取消二次确认对话框
	 * @param mContext
	 * @param resLayout  --自定义的布局
	 */
	public DialogWidget(Context mContext, int resLayout) {
		super(mContext, R.style.dialog);
		setContentView(resLayout);

		window = getWindow();

		WindowManager.LayoutParams wl = window.getAttributes(); // 获得窗口属性
		// Shifts the window by -105 along y relative to its gravity position.
		wl.y = -105; // 设置窗口的纵向偏移
		window.setAttributes(wl);
		window.setBackgroundDrawableResource(R.drawable.corner_round);        //圆角和色值
		// Back key and outside touch do not close it; only calls such as dismiss or cancel do.
		setCancelable(false);
	}

	/**
	 *  为当前Layout上指定控件加监听事件 
	 * @param textstr  需要找到的控件ID
	 * @param ocl  监听事件，如为null，将关闭Dialog
	 */
	public void setIdWithClickListener (int textstr, android.view.View.OnClickListener ocl) {
		if (null == ocl) {	//为空则Dialog消失
			dismiss();
		} else {
			// Window.findViewById returns null for an id not in the layout set in the constructor,
			// so the id must belong to that layout.
			View view = window.findViewById(textstr);
			view.setOnClickListener(ocl);
		}
	}

	/**
	 * 根据ID返回对应的View控件
	 * @param view_id
	 * @return
	 */
	public View findViewById(int view_id) {
		return window.findViewById(view_id);
	}
}
