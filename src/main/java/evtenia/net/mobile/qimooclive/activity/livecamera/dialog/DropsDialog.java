/*
 * Shows a modal yes/no dialog with the session-overtime text. The caller can register a yes
 * listener, and either button closes the dialog.
 */
package evtenia.net.mobile.qimooclive.activity.livecamera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import evtenia.net.mobile.qimooclive.R;

/**
 * 账号在别处登录时询问是否退出登录
 */
public class DropsDialog extends Dialog {
    /**
     * May stay null. The yes button still works and only dismisses the dialog.
     */
    private onYesOnclickListener yesOnclickListener;

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public DropsDialog(Context context) {
        super(context, R.style.dialog);
    }

    public void setYesOnclickListener(onYesOnclickListener listener) {
        yesOnclickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_common_dialog_layout);
        getWindow().setBackgroundDrawableResource(R.drawable.corner_round);
        // Touching outside does not close the dialog, so the user must press one of the two
        // buttons.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.logout_content)).setText(R.string.session_overtime);
        ((Button) findViewById(R.id.yes)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the yes button close the dialog even when no listener was
                // registered.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
                // Dismisses after the callback, so the listener runs while the dialog is still
                // showing.
                dismiss();
            }
        });
        ((Button) findViewById(R.id.no)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
