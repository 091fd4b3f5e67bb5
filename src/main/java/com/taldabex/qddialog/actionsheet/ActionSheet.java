/*
 * Shows a bottom action sheet by adding this full-window FrameLayout straight to the
 * WindowManager, not through a Dialog. Builder setters fill Options, and show() reads them to
 * rebuild the children: a dimmed backdrop, then a bottom-pinned column with an optional title,
 * either a custom view or one button per item text, and a cancel button. Every click goes to
 * onClick, which calls listeners and may call dismiss(). dismiss() starts the exit animation, and
 * the view is removed from the window when the backdrop fade ends.
 */
package com.taldabex.qddialog.actionsheet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.qddialog.util.DisplayUtil;
import com.taldabex.qddialog.R;

/**
 * 自定义底部弹出框
 */
public class ActionSheet extends FrameLayout implements View.OnClickListener {
    /**
     * Vertical column pinned to the bottom; show() rebuilds it each time.
     */
    protected  LinearLayout sheetContainer;
    protected  View backdrop;
    /**
     * Kept so onClick can tell the cancel button from item buttons by identity.
     */
    protected  Button cancelButton;

    /**
     * Filled by the setters; read only in show() and onClick, so a change made after show()
     * affects clicks but not the views already built.
     */
    protected  Options options;

    protected  WindowManager windowManager;

    /**
     * Guards dismiss() against repeat calls, such as a back press during the exit animation;
     * show() resets it to false.
     */
    protected boolean dismissing;

    /**
     * Slides the sheet down by its own height and fades the backdrop, both over 200 ms. Only the
     * fade carries a listener, so removal from the window waits for the backdrop animation to end.
     */
    private  void animateOut() {
        // Clearing first stops a running slide-in, so the exit animation starts cleanly on a sheet
        // that is still entering.
        sheetContainer.clearAnimation();
        // The Y offset goes from 0 to 1 times the sheet's own height, so a 300 px sheet ends 300
        // px lower, just below the bottom edge.
        TranslateAnimation outAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1
        );
        outAnim.setDuration(200);

        backdrop.clearAnimation();
        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(200);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // With no fillAfter the views would snap back to their resting place when the
                // animation ends; GONE hides them until the window is removed.
                setVisibility(GONE);
                // The parent check keeps removeView from running when the sheet is no longer
                // attached to the window.
                if(getParent() != null) {
                    windowManager.removeView(ActionSheet.this);
                }
            }

        });

        sheetContainer.startAnimation(outAnim);
        backdrop.startAnimation(fadeOut);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN of the back key is consumed, so the sheet closes on the first press and
        // no other view sees that key.
        if (KeyEvent.KEYCODE_BACK == keyCode &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            dismiss();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 关闭ActionSheet
     */
    public void dismiss() {
        // The first call wins; later calls do nothing until show() clears the flag.
        if(!dismissing) {
            dismissing = true;
            animateOut();
            // The dismiss listener runs right away, before the exit animation has finished.
            if(options.dismissListener != null) {
                options.dismissListener.onDismiss(this);
            }
        }
    }

    @Override
    public void onClick(View view) {

        // A backdrop tap is ignored when canceledOnTouchOutside is false, and closes the sheet
        // when it is true.
        if(view.equals(backdrop) &&
                !options.canceledOnTouchOutside) {
            return ;
        }

        // The cancel button always dismisses, whatever dismissOnItemClick is set to.
        if(view.equals(cancelButton)) {
            if(options.cancelListener != null) {
                options.cancelListener.onCancelClick(this);
            }
            this.dismiss();
        } else if(view.equals(backdrop)) {
            // 点击背景关闭
            this.dismiss();
        } else {
            // Reached only by item buttons, or by clickable views inside a custom content view
            // that use this as their listener.
            if(options.itemClickListener != null) {
                // Item views must carry an Integer tag holding their index. A null tag throws a
                // NullPointerException on unboxing.
                options.itemClickListener.onItemClick(this, (Integer)view.getTag());
            }

            // Defaults to true in the constructor.
            if(options.dismissOnItemClick) {
                dismiss();
            }
        }

    }

    /**
     * Holds the builder state. The fields are private, but the outer class reads and writes them
     * directly.
     */
    public static class Options {
         private DismissListener dismissListener;

         private ItemClikListener itemClickListener;
         private CancelClickListener cancelListener;

         private String title;
         private String[] itemTexts;
         private String cancelText;
         private View contentView;
         /**
          * 0 means no theme, and show() keeps the default colors.
          */
         private int theme;


         private boolean dismissOnItemClick;

         private boolean canceledOnTouchOutside;

    }

    
    public interface DismissListener {

         void onDismiss(ActionSheet actionSheet);
    }

    public interface CancelClickListener {
              void onCancelClick(ActionSheet actionSheet);
              }


    public interface ItemClikListener {

        /**
         * index is the item's position in itemTexts, taken from the tag set in show().
         */
        public void onItemClick(ActionSheet actionSheet, int index);
    }


    protected ActionSheet() {
        super(null);
    }

    /**
     * The view is focusable so that, after show() calls requestFocus(), the back key reaches
     * onKeyDown.
     */
    protected ActionSheet(Context context) {
        super(context);
        options = new Options();
        options.dismissOnItemClick = true;
        options.canceledOnTouchOutside = true;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public static ActionSheet init(Context context) {
        return new ActionSheet(context);
    }

    public ActionSheet setTitle(String title) {
        options.title = title;
        return this;
    }

    /**
     * 主题样式，取其中的ActionSheet颜色属性（未定义时用默认颜色）
     */
    public ActionSheet setTheme(int theme) {
        options.theme = theme;
        return this;
    }

    /**
     * Ignored by show() when a content view is set.
     */
    public ActionSheet setItemTexts(String[] itemTexts) {
        options.itemTexts = itemTexts;
        return this;
    }

    /**
     * 自定义内容，取代条目列表
     */
    public ActionSheet setContentView(View contentView) {
        // show() detaches it from any current parent first, because a view can have only one
        // parent.
        options.contentView = contentView;
        return this;
    }

    public ActionSheet setCancelableOnTouchOutside(boolean cancelable) {
        options.canceledOnTouchOutside = cancelable;
        return this;
    }

    public ActionSheet setItemClickListener(ItemClikListener listener) {
        options.itemClickListener = listener;
        return this;
    }

    /**
     * cancelText为空时用"取消"
     */
    public ActionSheet setCancelText(String cancelText, CancelClickListener listener) {
        // The listener runs before the sheet is dismissed.
        options.cancelText = cancelText;
        options.cancelListener = listener;
        return this;
    }

    public ActionSheet setDismissListener(DismissListener listener) {
        options.dismissListener = listener;
        return this;
    }

    public ActionSheet setItemClickAutoDismiss(boolean autoDismiss) {
        options.dismissOnItemClick = autoDismiss;
        return this;
    }

    /**
     * 建立视图，加到窗口底部并播放滑入动画
     */
    public ActionSheet show() {
        Context context = getContext();
        // Colors used when no theme is set or the theme lacks the attribute.
        int itemColor = Color.parseColor("#007AFF");
        int cancelColor = itemColor;
        if (options.theme != 0) {
            // Reads the two color attributes from the theme style resource; recycle() releases the
            // TypedArray.
            android.content.res.TypedArray a = context.obtainStyledAttributes(options.theme, R.styleable.ActionSheet);
            itemColor = a.getColor(R.styleable.ActionSheet_actionSheetItemColor, itemColor);
            cancelColor = a.getColor(R.styleable.ActionSheet_actionSheetCancelColor, cancelColor);
            a.recycle();
        }
        // Clears old children so repeated show() calls rebuild the sheet instead of stacking
        // views.
        removeAllViews();
        backdrop = new View(context);
        backdrop.setBackgroundColor(Color.parseColor("#66000000"));
        backdrop.setOnClickListener(this);
        // Added first, so the sheet is drawn on top of it.
        addView(backdrop, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int padding = DisplayUtil.dp2px(context, 8);
        sheetContainer = new LinearLayout(context);
        sheetContainer.setOrientation(LinearLayout.VERTICAL);
        sheetContainer.setPadding(padding, padding, padding, padding);
        LayoutParams sheetParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        sheetParams.gravity = Gravity.BOTTOM;
        addView(sheetContainer, sheetParams);

        if (options.title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(options.title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextColor(Color.GRAY);
            titleView.setBackgroundColor(Color.WHITE);
            titleView.setPadding(padding, padding, padding, padding);
            sheetContainer.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (options.contentView != null) {
            if (options.contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) options.contentView.getParent()).removeView(options.contentView);
            }
            sheetContainer.addView(options.contentView);
        } else if (options.itemTexts != null) {
            for (int i = 0; i < options.itemTexts.length; i++) {
                Button item = createButton(context, options.itemTexts[i], itemColor);
                item.setTag(i);
                sheetContainer.addView(item);
            }
        }
        // A null cancelText falls back to the default label; an empty string is kept as it is.
        cancelButton = createButton(context, options.cancelText == null ? "取消" : options.cancelText, cancelColor);
        // The cast holds because createButton sets LinearLayout.LayoutParams. The top margin
        // leaves a gap between the last item and the cancel button.
        LinearLayout.LayoutParams cancelParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
        cancelParams.topMargin = padding;
        sheetContainer.addView(cancelButton);

        // A full-screen application window with a translucent pixel format, so the backdrop's
        // transparency shows what is beneath it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION, 0, PixelFormat.TRANSLUCENT);
        // Reset before adding to the window, so a sheet shown again can be dismissed again.
        dismissing = false;
        setVisibility(VISIBLE);
        windowManager.addView(this, params);
        // Taking focus lets the back key reach onKeyDown.
        requestFocus();

        // Mirror of the exit: the sheet starts one own height below its place and slides up over
        // 200 ms while the backdrop fades in.
        TranslateAnimation inAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        inAnim.setDuration(200);
        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(200);
        sheetContainer.startAnimation(inAnim);
        backdrop.startAnimation(fadeIn);
        return this;
    }

    /**
     * Builds a full-width button 48 dp high with 16 sp text whose clicks go to onClick.
     */
    private Button createButton(Context context, String text, int color) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setBackgroundColor(Color.WHITE);
        button.setOnClickListener(this);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(context, 48)));
        return button;
    }
}
