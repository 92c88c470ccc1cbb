/*
 * Abstract confirm/cancel prompt: subclasses supply ok() and cancel(), and each constructor only
 * stores the chosen message, button labels and flags. show() calls create(), which builds a fresh
 * DialogWidget from the common layout, fills the message and labels, and wires both buttons, then
 * displays it. Pressing confirm only calls ok() and never closes the dialog by itself. Pressing
 * the cancel button either closes the dialog or calls cancel(), depending on the cancel-callback
 * flag.
 */
package evtenia.net.mobile.qimooclive.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import evtenia.net.mobile.qimooclive.R;

/**
 * 取消、确定通用提示框
 */
public abstract class CommonDialog {
	/**
	 * Assigned only in create(), so it stays null until show() runs; close(), isShow() and
	 * dismiss() therefore need show() to have been called first.
	 */
	private DialogWidget customDialog;
	private Context oContext;
	private TextView textContent;
	private Button btnCommon, btnCommonCancel;
	/**
	 * String resource for the message; 0 means the title string is shown instead.
	 */
	private int reSourceId;
	private boolean isHideCancel, isCancelCallBack;
	/**
	 * Label resource ids for the two buttons; 0 means falling back to btnStr or btnCancelStr.
	 */
	private int reSourceStr;
	private int reSourceCancelStr;
	private String btnStr, btnCancelStr, title;
	private View view;

	public CommonDialog(Context _context, int _reSourceId) {
		oContext = _context;
		reSourceId = _reSourceId;
	}
	
	public CommonDialog(Context _context, String _title,
			boolean hideCancel, boolean cancelCallBack) {
		oContext = _context;
		isHideCancel = hideCancel;
		isCancelCallBack = cancelCallBack;
		title = _title;
	}

	public CommonDialog(Context _context, int _reSourceId, boolean hideCancel,
			boolean cancelCallBack) {
		oContext = _context;
		isHideCancel = hideCancel;
		isCancelCallBack = cancelCallBack;
		reSourceId = _reSourceId;
	}
	
	public CommonDialog(Context _context, String _title,
			String btnOKName, String btnCancelName, boolean hideCancel, boolean cancelCallBack) {
		oContext = _context;
		isHideCancel = hideCancel;
		isCancelCallBack = cancelCallBack;
		title = _title;
		btnStr = btnOKName;
		btnCancelStr = btnCancelName;
	}

	public CommonDialog(Context _context, int reSouceId,
			String btnOKName, String btnCancelName, boolean hideCancel,
			boolean cancelCallBack) {
		oContext = _context;
		isHideCancel = hideCancel;
		isCancelCallBack = cancelCallBack;
		this.reSourceId = reSouceId;
		btnStr = btnOKName;
		btnCancelStr = btnCancelName;
	}

	public CommonDialog(Context _context, int reSouceId, int btnOKId,
			int btnCancelId, boolean hideCancel, boolean cancelCallBack) {
		oContext = _context;
		isHideCancel = hideCancel;
		isCancelCallBack = cancelCallBack;
		reSourceId = reSouceId;
		reSourceStr = btnOKId;
		reSourceCancelStr = btnCancelId;
	}

	public CommonDialog(Context _context, String title, int btnOKId,
			int btnCancelId, boolean hideCancel, boolean cancelCallBack) {
		oContext = _context;
		isHideCancel = hideCancel;
		isCancelCallBack = cancelCallBack;
		this.title = title;
		reSourceStr = btnOKId;
		reSourceCancelStr = btnCancelId;
	}
	
	/**
	 * 显示Dialog
	 */
	public void show() {
		// Each call builds a new DialogWidget and replaces the reference, so after a second show()
		// the close() and dismiss() methods act only on the newest dialog.
		create();
		customDialog.show();
	}

	/**
	 * 取消
	 */
	public abstract void cancel();

	/**
	 * 确定
	 */
	public abstract void ok();

	/**
	 * 关闭Dialog
	 */
	public void close() {
		customDialog.cancel();
	}

	/**
	 * Dialog是否正在显示
	 * 
	 * @return
	 */
	public boolean isShow() {
		return customDialog.isShowing();
	}

	/**
	 * Dialog消失
	 */
	public void dismiss() {
		customDialog.dismiss();
	}

	private void create() {
		customDialog = new DialogWidget(oContext,
				R.layout.custom_common_dialog_layout);
		textContent = (TextView) customDialog.findViewById(R.id.logout_content);
		// A non-zero message resource wins, so passing both an id and a title shows the resource
		// string.
		if (reSourceId != 0)
			textContent.setText(oContext.getResources().getString(reSourceId));
		else
			textContent.setText(title);
		btnCommon = (Button) customDialog.findViewById(R.id.yes);
		btnCommon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ok();
			}
		});
		btnCommonCancel = (Button) customDialog.findViewById(R.id.no);
		btnCommonCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With cancelCallBack false the dialog closes itself; with true only cancel()
				// runs, so the subclass must close it.
				if (!isCancelCallBack) {
					close();
				} else
					cancel();
			}
		});
		// Label precedence: resource id first, then a non-null, non-empty string, otherwise the
		// layout's own text stays.
		if (reSourceStr != 0) {
			btnCommon.setText(reSourceStr);
		} else {
			if (btnStr != null && !btnStr.equals("")) {
				btnCommon.setText(btnStr);
			}
		}

		if (reSourceCancelStr != 0) {
			btnCommonCancel.setText(reSourceCancelStr);
		} else {
			if (btnCancelStr != null && !btnCancelStr.equals("")) {
				btnCommonCancel.setText(btnCancelStr);
			}
		}

		view = customDialog.findViewById(R.id.yes_no_view);

		if (isHideCancel) {// 隐藏取消按钮
			view.setVisibility(View.GONE);
			btnCommonCancel.setVisibility(View.GONE);
			// With only the confirm button left, it takes the single-button background.
			btnCommon.setBackgroundResource(R.drawable.btn_one_confirm_selector);
		}
	}
}
