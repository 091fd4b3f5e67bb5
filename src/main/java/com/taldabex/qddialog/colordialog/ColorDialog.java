/*
 * Builds a rounded alert dialog in code in onCreate, with an optional title, either a custom
 * content view or styled text, and up to two equal-width buttons. The setters only store fields
 * that onCreate reads, and Dialog runs onCreate once before the first show. Everything must
 * therefore be set before show() is first called, because later calls do not change the views.
 * onStart replays an optional scale-and-fade entrance each time the dialog is shown.
 */
package com.taldabex.qddialog.colordialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.qddialog.R;
import com.taldabex.qddialog.util.DisplayUtil;

/**
 * 提示/确认对话框：标题、内容（文字或自定义View）、确定与取消按钮。
 * 点击按钮先回调其监听（监听可自行关闭），随后对话框关闭。
 */
public class ColorDialog extends Dialog implements View.OnClickListener {

    /**
     * These defaults apply when no setter is called; mColor fills the dialog's rounded background.
     */
    private int mColor = Color.WHITE;
    private int mTitleTextColor = Color.parseColor("#333333");
    private int mContentTextColor = Color.parseColor("#666666");
    private int mPositiveTextColor = Color.parseColor("#333333");
    private int mNegativeTextColor = Color.parseColor("#999999");
    private boolean mAnimationEnable;
    /**
     * Only setTitleGone sets this, and nothing turns the title back on.
     */
    private boolean mTitleGone;
    private boolean mIsNormalContent;

    private CharSequence mTitle;
    private CharSequence mContentText;
    private View mContentView;
    private CharSequence mPositiveText;
    private CharSequence mNegativeText;
    private OnPositiveListener mPositiveListener;
    private OnNegativeListener mNegativeListener;

    private LinearLayout mDialogView;
    private TextView mPositiveBtn;
    private TextView mNegativeBtn;

    public ColorDialog(Context context) {
        super(context, R.style.color_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // 16dp in pixels, used as the title and content padding; at density 3 it is 48px.
        int padding = DisplayUtil.dp2px(context, 16);

        mDialogView = new LinearLayout(context);
        mDialogView.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(mColor);
        // A 6dp corner radius; dp2px rounds it, so at density 2.625 it is 15.75 + 0.5 = 16.25,
        // which gives 16px.
        background.setCornerRadius(DisplayUtil.dp2px(context, 6));
        mDialogView.setBackground(background);

        // Unless setTitleGone was called, a title view is always added, so a null mTitle shows as
        // empty text that still takes its top padding.
        if (!mTitleGone) {
            TextView titleView = new TextView(context);
            titleView.setText(mTitle);
            titleView.setTextColor(mTitleTextColor);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(padding, padding, padding, 0);
            mDialogView.addView(titleView);
        }

        if (mContentView != null) {
            // A View can have only one parent, and addView throws IllegalStateException if the
            // custom view is still attached elsewhere.
            if (mContentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mContentView.getParent()).removeView(mContentView);
            }
            mDialogView.addView(mContentView);
        } else {
            TextView contentView = new TextView(context);
            contentView.setText(mContentText);
            contentView.setTextColor(mContentTextColor);
            // Normal content is 15sp and start-aligned; other content is 14sp and centred.
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mIsNormalContent ? 15 : 14);
            contentView.setGravity(mIsNormalContent ? Gravity.START : Gravity.CENTER);
            contentView.setPadding(padding, padding, padding, padding);
            mDialogView.addView(contentView);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // A button is built only if its text was set. The negative button is added first, so it
        // sits on the left. Each button has weight 1, so one button fills the row and two share it
        // evenly.
        if (mNegativeText != null) {
            mNegativeBtn = createButton(context, mNegativeText, mNegativeTextColor);
            mNegativeBtn.setId(R.id.btnNegative);
            buttons.addView(mNegativeBtn);
        }
        if (mPositiveText != null) {
            mPositiveBtn = createButton(context, mPositiveText, mPositiveTextColor);
            mPositiveBtn.setId(R.id.btnPositive);
            buttons.addView(mPositiveBtn);
        }
        // The button row is 48dp high and spans the full width.
        mDialogView.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dp2px(context, 48)));

        // The dialog is 80% of the screen width, for example 864px on a screen 1080px wide, and
        // its height follows the content.
        setContentView(mDialogView, new ViewGroup.LayoutParams(
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView createButton(Context context, CharSequence text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        // Both buttons share this dialog's onClick, which tells them apart by comparing the view
        // objects.
        button.setOnClickListener(this);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return button;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the entrance replays each time the dialog is shown again.
        if (mAnimationEnable && mDialogView != null) {
            AnimationSet in = new AnimationSet(true);
            // Scales from 90% to full size about the view's centre while fading in, over 200ms.
            in.addAnimation(new ScaleAnimation(0.9f, 1f, 0.9f, 1f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
            in.addAnimation(new AlphaAnimation(0f, 1f));
            in.setDuration(200);
            mDialogView.startAnimation(in);
        }
    }

    @Override
    public void onClick(View v) {
        // The listener acts first (it may dismiss itself); then the dialog closes, as the app's
        // callers expect (most of them never dismiss it).
        if (v == mPositiveBtn) {
            if (mPositiveListener != null) {
                mPositiveListener.onClick(this);
            }
        } else if (v == mNegativeBtn) {
            if (mNegativeListener != null) {
                mNegativeListener.onClick(this);
            }
        }
        // isShowing keeps the dialog from being dismissed twice when the listener has already
        // closed it.
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * 颜色字符串，如"#ffffff"
     */
    public ColorDialog setColor(String color) {
        // A null or empty string keeps the current colour, and a malformed one makes
        // Color.parseColor throw IllegalArgumentException.
        if (!TextUtils.isEmpty(color)) {
            mColor = Color.parseColor(color);
        }
        return this;
    }

    public ColorDialog setColor(int color) {
        mColor = color;
        return this;
    }

    public ColorDialog setTitleTextColor(int color) {
        mTitleTextColor = color;
        return this;
    }

    public ColorDialog setContentTextColor(int color) {
        mContentTextColor = color;
        return this;
    }

    public ColorDialog setPositiveTextColor(int color) {
        mPositiveTextColor = color;
        return this;
    }

    public ColorDialog setNegativeTextColor(int color) {
        mNegativeTextColor = color;
        return this;
    }

    public ColorDialog setAnimationEnable(boolean enable) {
        mAnimationEnable = enable;
        return this;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Overrides Dialog.setTitle to only store the text for onCreate, so unlike the other
        // setters it cannot be chained.
        mTitle = title;
    }

    public ColorDialog setTitleGone() {
        mTitleGone = true;
        return this;
    }

    public ColorDialog setContentText(CharSequence text) {
        mContentText = text;
        return this;
    }

    public CharSequence getContentText() {
        return mContentText;
    }

    /**
     * 自定义内容View，取代内容文字
     */
    public ColorDialog setContentV(View view) {
        mContentView = view;
        return this;
    }

    /**
     * 内容文字用普通样式（左对齐）
     */
    public ColorDialog setIsNormalContent(boolean normal) {
        mIsNormalContent = normal;
        return this;
    }

    public ColorDialog setPositiveListener(CharSequence text, OnPositiveListener listener) {
        // With null text no positive button is built, even if a listener is given.
        mPositiveText = text;
        mPositiveListener = listener;
        return this;
    }

    public ColorDialog setNegativeListener(CharSequence text, OnNegativeListener listener) {
        mNegativeText = text;
        mNegativeListener = listener;
        return this;
    }

    public ColorDialog setNegativeText(CharSequence text) {
        // Sets the negative button's text and keeps any negative listener already set.
        mNegativeText = text;
        return this;
    }

    public interface OnPositiveListener {
        void onClick(ColorDialog dialog);
    }

    public interface OnNegativeListener {
        void onClick(ColorDialog dialog);
    }
}
