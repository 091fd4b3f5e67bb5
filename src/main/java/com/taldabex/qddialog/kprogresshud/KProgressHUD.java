/*
 * Wraps a private Dialog subclass whose window and views are built in code from the HUD's fields.
 * The builder setters only store values that ProgressDialog.onCreate reads on first show, so the
 * style, labels, dim amount and maximum must be set before show(). setCancellable is the
 * exception, because it goes to the dialog at once. setProgress works before or after showing: the
 * value is kept and applied once the bar exists, and with auto-dismiss on, a determinate HUD
 * closes itself when progress reaches the maximum.
 */
package com.taldabex.qddialog.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载/进度提示框：转圈（不确定进度）或进度条（确定进度），可带标题与说明文字。
 * 确定进度的样式在autoDismiss时进度达到最大值后自动关闭。
 */
public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE, PIE_DETERMINATE, ANNULAR_DETERMINATE, BAR_DETERMINATE
    }

    private final Context mContext;
    private final ProgressDialog mProgressDialog;
    private Style mStyle = Style.SPIN_INDETERMINATE;
    /**
     * At 0 there is no dimming, even though onCreate sets FLAG_DIM_BEHIND.
     */
    private float mDimAmount = 0;
    private int mWindowColor = Color.parseColor("#b1000000");
    /**
     * In dp, and passed through DensityUtil.dpToPx in onCreate.
     */
    private float mCornerRadius = 10;
    private String mLabel;
    private String mDetailsLabel;
    private int mMaxProgress = 100;
    private boolean mIsAutoDismiss = true;

    public KProgressHUD(Context context) {
        mContext = context;
        mProgressDialog = new ProgressDialog(context);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        mStyle = style;
        return this;
    }

    /**
     * 背景变暗程度，0~1；null时不变暗
     */
    public KProgressHUD setDimAmount(Float dimAmount) {
        // Values out of range, such as 1.5 or -0.2, are ignored, and the previous amount stays.
        if (dimAmount != null && dimAmount >= 0 && dimAmount <= 1) {
            mDimAmount = dimAmount;
        }
        return this;
    }

    public KProgressHUD setLabel(String label) {
        mLabel = label;
        return this;
    }

    public KProgressHUD setDetailsLabel(String detailsLabel) {
        mDetailsLabel = detailsLabel;
        return this;
    }

    public KProgressHUD setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        return this;
    }

    public KProgressHUD setCancellable(boolean isCancellable) {
        // Goes to the dialog at once; back-key cancel is allowed unless this is called with false.
        mProgressDialog.setCancelable(isCancellable);
        return this;
    }

    public KProgressHUD setAutoDismiss(boolean isAutoDismiss) {
        mIsAutoDismiss = isAutoDismiss;
        return this;
    }

    /**
     * 更新进度（确定进度的样式）
     */
    public void setProgress(int progress) {
        mProgressDialog.setProgress(progress);
    }

    public KProgressHUD show() {
        // Calling show again while the HUD is visible does nothing.
        if (!isShowing()) {
            mProgressDialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return mProgressDialog.isShowing();
    }

    public void dismiss() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private class ProgressDialog extends Dialog {

        private ProgressBar mProgressBar;
        /**
         * Keeps the latest progress, so a value set before onCreate is applied once the bar is
         * built.
         */
        private int mPendingProgress;

        ProgressDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The platform requires window features to be requested before setContentView, which
            // runs at the end of this method.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            // A transparent window background lets only the rounded container show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = mDimAmount;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
            // Touches outside never cancel the HUD.
            setCanceledOnTouchOutside(false);

            int padding = DensityUtil.dpToPx(16, mContext);
            LinearLayout container = new LinearLayout(mContext);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setGravity(Gravity.CENTER);
            container.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(mWindowColor);
            background.setCornerRadius(DensityUtil.dpToPx(mCornerRadius, mContext));
            container.setBackground(background);
            container.setMinimumWidth(DensityUtil.dpToPx(100, mContext));

            // Only the spinning style is indeterminate. Every other style, pie and annular
            // included, gets the same horizontal bar.
            if (mStyle == Style.SPIN_INDETERMINATE) {
                mProgressBar = new ProgressBar(mContext);
                mProgressBar.setIndeterminate(true);
            } else {
                mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
                mProgressBar.setIndeterminate(false);
                mProgressBar.setMax(mMaxProgress);
                mProgressBar.setProgress(mPendingProgress);
            }
            // The spinner wraps to its own size, and the bar gets a fixed 120dp width.
            container.addView(mProgressBar, new LinearLayout.LayoutParams(
                    mStyle == Style.SPIN_INDETERMINATE ? ViewGroup.LayoutParams.WRAP_CONTENT : DensityUtil.dpToPx(120, mContext),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            addLabel(container, mLabel, 15);
            addLabel(container, mDetailsLabel, 13);
            setContentView(container);
        }

        private void addLabel(LinearLayout container, String text, int sizeSp) {
            // A null label adds nothing, but an empty string still adds an empty label with its
            // top padding.
            if (text == null) {
                return;
            }
            TextView label = new TextView(mContext);
            label.setText(text);
            label.setTextColor(Color.WHITE);
            // setTextSize with no unit uses scaled pixels, so 15 and 13 are sp.
            label.setTextSize(sizeSp);
            label.setGravity(Gravity.CENTER);
            label.setPadding(0, DensityUtil.dpToPx(8, mContext), 0, 0);
            container.addView(label);
        }

        void setProgress(int progress) {
            mPendingProgress = progress;
            // Before onCreate the bar is null, so only mPendingProgress records the value.
            if (mProgressBar != null && !mProgressBar.isIndeterminate()) {
                mProgressBar.setProgress(progress);
            }
            // With the default maximum of 100, a progress of 100 or more closes the HUD, and the
            // spinner never closes itself this way. The outer dismiss checks isShowing, so
            // reaching the maximum before show does nothing.
            if (mIsAutoDismiss && mStyle != Style.SPIN_INDETERMINATE && progress >= mMaxProgress) {
                KProgressHUD.this.dismiss();
            }
        }
    }
}
