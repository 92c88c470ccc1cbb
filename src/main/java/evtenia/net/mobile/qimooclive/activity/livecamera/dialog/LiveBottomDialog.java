/*
 * Shows a full-width panel at the bottom of the screen with a back button and four toggles for
 * flash, microphone, camera switch and on-screen chat. onCreate inflates the layout, looks up the
 * views and then wires each toggle to pass its checked state to the matching callback interface,
 * if one has been set through its setter. Callers register listeners on the dialog rather than on
 * the buttons, and may do so before or after it is shown, because the field is read at each
 * toggle. The view fields stay null until onCreate has run.
 */
package evtenia.net.mobile.qimooclive.activity.livecamera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import evtenia.net.mobile.qimooclive.R;

public class LiveBottomDialog extends Dialog {
    private Context mContext;
    /**
     * Callback fields are public and may be null; each toggle handler checks for null, so an unset
     * one leaves the toggle working visually with no callback.
     */
    public onFlashCheckedChangeListener monFlashCheckedChangeListener;
    public onMicrophoneCheckedChangeListener monMicrophoneCheckedChangeListener;
    public onSwitchCheckedChangeListener monSwitchCheckedChangeListener;
    public onchatCheckedChangeListener monchatCheckedChangeListener;
    public ToggleButton flash;
    public ToggleButton microphone;
    public ToggleButton switch_;
    public ToggleButton chatTv;
    public TextView back;
    public LiveBottomDialog(Context context) {
        super(context, R.style.BottomDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.live_bottom_dialog, null);
        setContentView(contentView);

        /*设置弹窗大小*/
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // setContentView has given the inflated view match-parent layout params, so they are
        // non-null here; the width is then set to the screen width in pixels, for example 1080 on
        // a 1080-pixel-wide display, so the panel spans the screen.
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);

        /**
         * 底部弹出样式
         */
        getWindow().setGravity(Gravity.BOTTOM);
        // The window is anchored at the bottom with the BottomDialog animation, and a touch
        // outside the panel cancels the dialog.
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        setCanceledOnTouchOutside(true);



        //初始化控件和数据
        initView();
        // initView must run before initListener, which attaches handlers to the fields initView
        // fills; reversing them would fail on null views.
        initData();
        //初始化界面控件的交互
        initListener();
    }

    private void initView() {
        back=findViewById(R.id.dialog_back);
        flash=findViewById(R.id.my_flash);
        microphone=findViewById(R.id.microphone);
        switch_=findViewById(R.id.switch_);
        chatTv=findViewById(R.id.chat_tv);
    }

    /**
     * 初始化点击事件
     */
    private void initListener() {
        //返回键的点击事件
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only dismisses the dialog; it does not change any toggle or call a
                // callback.
                dismiss();
            }
        });
        /**
         * 闪光灯开关
         */
        flash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag passed on is the toggle's new state, so the callback receives true when
                // the flash toggle becomes checked.
                if (monFlashCheckedChangeListener!=null){
                    monFlashCheckedChangeListener.onFlashCheckedChanged(buttonView,isChecked);
                }
            }
        });
        /**麦克风开关
         *
         */
        microphone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (monMicrophoneCheckedChangeListener!=null){
                    monMicrophoneCheckedChangeListener.onMicrophoneCheckedChanged(buttonView,isChecked);
                }
            }
        });

        /**
         * 前后摄像头切换开关
         */
        switch_.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (monSwitchCheckedChangeListener!=null){
                    monSwitchCheckedChangeListener.onSwitchCheckedChanged(buttonView,isChecked);
                }
            }
        });

        /**
         * 弹幕开关
         */
        chatTv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (monchatCheckedChangeListener!=null){
                    monchatCheckedChangeListener.onchatCheckedChanged(buttonView,isChecked);
                }
            }
        });

    }



    /**
     * 初始化数据
     */
    private void initData() {

    }

    /**
     * 设置回调接口监听器
     * @param l
     */
    public void setOnFlashCheckedChangeListener(onFlashCheckedChangeListener l){
        // Setters only store the listener; passing null stops forwarding for that toggle.
        this.monFlashCheckedChangeListener=l;
    }
    public void setOnMicrophoneCheckedChangeListener(onMicrophoneCheckedChangeListener l){
        this.monMicrophoneCheckedChangeListener=l;
    }
    public void setOnSwitchCheckedChangeListener(onSwitchCheckedChangeListener l){
        this.monSwitchCheckedChangeListener=l;
    }
    public void setOnchatCheckedChangeListener(onchatCheckedChangeListener l){
        this.monchatCheckedChangeListener=l;
    }

    public interface onFlashCheckedChangeListener{
        void onFlashCheckedChanged(CompoundButton buttonView,boolean isChecked);
    }
    public interface onMicrophoneCheckedChangeListener{
        void onMicrophoneCheckedChanged(CompoundButton buttonView,boolean isChecked);
    }
    public interface onSwitchCheckedChangeListener{
        void onSwitchCheckedChanged(CompoundButton buttonView,boolean isChecked);
    }
    public interface onchatCheckedChangeListener{
        void onchatCheckedChanged(CompoundButton buttonView,boolean isChecked);
    }

    /**
     * Only usable after onCreate, when flash is set; setChecked fires the flash toggle's change
     * listener when the state actually changes, so the registered flash callback is called as
     * well.
     */
    public void flashIsCheck(boolean b){
        flash.setChecked(b);
    }

}
