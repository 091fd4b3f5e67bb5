/*
 * Inflates a layout into a focusable PopupWindow of wrap-content height, with a transparent
 * background, that closes when the user taps outside it. createDialog only builds the window and
 * leaves showing it to the caller. The show variants also dim the activity window to half opacity
 * and show the popup at the bottom or centre of the decor view. Their dismiss listener restores
 * full opacity.
 */
package com.selvevio.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 以布局创建PopupWindow；调用方从getContentView()中取子控件
 */
public class PopupWindowUtil {

    /**
     * 自适应大小、点外部消失的弹窗（由调用方决定显示位置）
     */
    public static PopupWindow createDialog(Context context, int layoutId) {
        // Inflated without a parent, so the root's own layout params are not applied. The window
        // size comes from the PopupWindow arguments.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so the window receives touches outside its content.
        // Together with setOutsideTouchable, a tap outside dismisses it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    /**
     * 从底部弹出、宽度铺满的弹窗，弹出时背景变暗
     */
    public static PopupWindow showBottomDialog(Activity activity, int layoutId) {
        return show(activity, layoutId, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
    }

    /**
     * 屏幕中间的弹窗，弹出时背景变暗
     */
    public static PopupWindow showCenterDialog(Activity activity, int layoutId) {
        return show(activity, layoutId, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    private static PopupWindow show(final Activity activity, int layoutId, int width, int gravity) {
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        PopupWindow popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // The window is dimmed before the popup is shown. Only the dismiss listener below undoes
        // this, so a popup that is never dismissed leaves the activity dimmed.
        setBackgroundAlpha(activity, 0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(activity, 1f);
            }
        });
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), gravity, 0, 0);
        return popupWindow;
    }

    /**
     * Changes the alpha of the whole activity window. setAttributes must be called again for the
     * new value to take effect.
     */
    private static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
