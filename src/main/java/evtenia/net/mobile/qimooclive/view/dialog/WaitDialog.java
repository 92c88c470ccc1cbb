/*
 * Waiting dialog built on CustomDialog: its work area holds an inflated message layout, and
 * setMessage updates that text from a string or a resource id.
 */
package evtenia.net.mobile.qimooclive.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import evtenia.net.mobile.qimooclive.R;

/**
 * @description 等待对话框
 */
public class WaitDialog extends CustomDialog {  
	private TextView m_oText;
	
    // 构建
    public WaitDialog(Context oContext) {
		super(oContext);
		
        LinearLayout oLayout = (LinearLayout)LayoutInflater.from(oContext).inflate(R.layout.dialog_wait_layout, null);
        m_oText = oLayout.findViewById(R.id.message);
        m_oDialogView.setWorkArea(oLayout);
        // Keeps the title hidden; a later setTitle call would show it again.
        m_oDialogView.m_oTitle.setVisibility(View.GONE);
    }

    public void setMessage(int wID) {
    	setMessage(getContext().getResources().getString(wID));
    }
    
    public void setMessage(String sText) {
    	m_oText.setText(sText);
    }
}
