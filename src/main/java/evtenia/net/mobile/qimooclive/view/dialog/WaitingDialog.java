/*
 * Subclass of WaitDialog that only passes its context to the parent.
 */
package evtenia.net.mobile.qimooclive.view.dialog;

import android.content.Context;

/**
 * 网络请求时的加载对话框，即等待对话框WaitDialog
 */
public class WaitingDialog extends WaitDialog {

    public WaitingDialog(Context oContext) {
        super(oContext);
    }
}
