/*
 * Themed Dialog whose content is a DialogView: an inflated layout holding a title that starts
 * hidden, two buttons and a content container. Because the view exists from construction, callers
 * can set the title, work area and buttons before show(); onCreate then attaches it at
 * wrap_content size. Each button press passes the dialog to its OnClickButton and then cancels it.
 * WaitDialog extends this class.
 */
package evtenia.net.mobile.qimooclive.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import evtenia.net.mobile.qimooclive.R;

/**
 * @description 自定义对话框
 */
public class CustomDialog extends Dialog {
    // 按钮语义
    public static interface OnClickButton {
        /**
         * Receives the dialog whose button was pressed, not the button view.
         */
        void onClickButton(CustomDialog oDialog);
    }

    /**
     * Holds this so the anonymous click listeners can pass the dialog; inside them, this would
     * refer to the listener.
     */
    protected CustomDialog m_oDialog = null;
    /**
     * Field initializers run after the Dialog constructor, so getContext() already returns the
     * themed context here, and setters work before onCreate.
     */
    protected DialogView m_oDialogView = new DialogView(getContext());

    public CustomDialog(Context oContext) {
        super(oContext, R.style.Theme_dialog);
        m_oDialog = this;
    }

    @Override
    protected void onCreate(Bundle oSavedInstanceState) {
        super.onCreate(oSavedInstanceState);

        setContentView(m_oDialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(int wId) {
        m_oDialogView.m_oTitle.setText(wId);
        // The title starts GONE in DialogView; every setTitle overload makes it visible.
        m_oDialogView.m_oTitle.setVisibility(View.VISIBLE);

    }

    public void setTitle(String sText) {
        m_oDialogView.m_oTitle.setText(sText);
        m_oDialogView.m_oTitle.setVisibility(View.VISIBLE);

    }

    @Override
    public void setTitle(CharSequence sText) {
        m_oDialogView.m_oTitle.setText(sText);
        m_oDialogView.m_oTitle.setVisibility(View.VISIBLE);
    }

    public void setWorkArea(View oView, int wL, int wT, int wR, int wB) {
        // Padding reaches the content container only when oView is non-null, because otherwise no
        // container is returned.
        LinearLayout oLayout = m_oDialogView.setWorkArea(oView);

        if (oLayout != null) {
            oLayout.setPadding(wL, wT, wR, wB);
        }

    }

    public void setButton1(int wId, final OnClickButton oListener) {
        setButton1(getContext().getResources().getString(wId), oListener);
    }

    public void setButton1(String sText, final OnClickButton oListener) {
        m_oDialogView.m_oBtn1.setText(sText);
        m_oDialogView.m_oBtn1.setVisibility(View.VISIBLE);
        m_oDialogView.m_oBtn1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View oView) {
                // A null listener is allowed; the button then only cancels the dialog.
                if (oListener != null) {
                    oListener.onClickButton(m_oDialog);
                }
                // Runs after the listener, so every press closes the dialog and the listener
                // cannot keep it open.
                cancel();
            }
        });
    }

    public void setButton2(int wId, final OnClickButton oListener) {
        setButton2(getContext().getResources().getString(wId), oListener);
    }

    public void setButton2(String sText, final OnClickButton oListener) {
        m_oDialogView.m_oBtn2.setText(sText);
        m_oDialogView.m_oBtn2.setVisibility(View.VISIBLE);
        m_oDialogView.m_oBtn2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View oView) {
                if (oListener != null) {
                    oListener.onClickButton(m_oDialog);
                }
                cancel();
            }
        });
    }

    protected class DialogView extends LinearLayout {
        public TextView m_oTitle = null;
        public Button m_oBtn1 = null;
        public Button m_oBtn2 = null;
        private GradientDrawable m_oBgTitle = null;
        private GradientDrawable m_oBgContent = null;

        // 构建
        public DialogView(Context oContext) {
            super(oContext);

            // LinearLayout skips onDraw by default; this turns drawing back on.
            setWillNotDraw(false);
            LinearLayout oLayout = (LinearLayout) LayoutInflater.from(oContext).inflate(R.layout.dialog_layout, null);

            m_oTitle = oLayout.findViewById(R.id.title);
            m_oTitle.setVisibility(View.GONE);
            m_oBtn1 = oLayout.findViewById(R.id.btn_ok);
            m_oBtn2 = oLayout.findViewById(R.id.btn_cancel);
            addView(oLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));


            m_oBgTitle = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF2D5878, 0xFF0D4665});
            m_oBgTitle.setShape(GradientDrawable.RECTANGLE);
            m_oBgTitle.setGradientType(GradientDrawable.LINEAR_GRADIENT);

            m_oBgContent = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF0F3854, 0xFF082554});
            m_oBgContent.setShape(GradientDrawable.RECTANGLE);
            m_oBgContent.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        }

        // 设置工作区
        public LinearLayout setWorkArea(View oView) {
            LinearLayout oLayout = null;

            if (oView != null) {
                // Looked up through this view's child tree; each call appends another view to the
                // same container.
                oLayout = findViewById(R.id.content);
                oLayout.addView(oView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            return oLayout;
        }

        @Override
        protected void onDraw(Canvas oCanvas) {
            super.onDraw(oCanvas);
        }
    }
}
