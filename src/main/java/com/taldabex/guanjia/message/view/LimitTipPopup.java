/*
 * Shows a full-screen popup over the current Activity with a text message and a single button that
 * closes it. The constructor inflates the layout, makes the window fill its parent with a
 * transparent background, then finds the views and wires the button to dismiss(). setLimitMessage
 * can replace the layout's text, and show() centres the window on the Activity's decor view.
 */
package com.taldabex.guanjia.message.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taldabex.guanjia.R;

/**
 * <p>描述：转发消息的提示<p>
 */
public class LimitTipPopup extends PopupWindow {

    //布局
    private TextView limitMessageView;//文字
    private TextView knowView;//知道了

    //上下文
    private Context context;

    /**
     * 转发提示弹窗
     */
    public LimitTipPopup(Context context) {
        // Kept only for show(), which casts it to Activity, so callers must pass an Activity or
        // show() throws ClassCastException.
        this.context = context;
        View contentView = View.inflate(context, R.layout.pop_window_transmit_limit_tip, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);
        // bindViews must run before bindListeners, because the listener is set on knowView, which
        // stays null until bindViews finds it.
        bindViews(contentView);
        bindListeners();
    }

    /**
     * 绑定布局-Bind controls to java code
     *
     * @param contentView 布局
     */
    private void bindViews(View contentView) {
        knowView = (TextView) contentView.findViewById(R.id.tv_know);
        limitMessageView = (TextView) contentView.findViewById(R.id.tv_limit_message);

    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        knowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * 显示提示窗口
     */
    public void show() {
        // Same context given to the constructor; a non-Activity context fails this cast at show
        // time, not at construction.
        Activity activity = (Activity) context;
        View parent = activity.getWindow().getDecorView();
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * 设置提示文字内容
     * @param message 提示文字
     */
    public void setLimitMessage(String message){
        // A null or empty message leaves whatever text the view already has, so the layout's
        // default stays in place.
        if(!TextUtils.isEmpty(message)){
            limitMessageView.setText(message);
        }
    }
}
