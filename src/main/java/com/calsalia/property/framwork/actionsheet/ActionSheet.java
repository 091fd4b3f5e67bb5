package com.calsalia.property.framwork.actionsheet;

import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 自定义底部弹出框
 */
public class ActionSheet extends FrameLayout implements View.OnClickListener {
    protected  LinearLayout sheetContainer;
    protected  View backdrop;
    protected  Button cancelButton;

    protected  Options options;

    protected  WindowManager windowManager;

    protected boolean dismissing;

    /**
     * Slides the sheet down by its own height and fades the backdrop, both over 200 ms. Only the
     * fade carries a listener, so removal from the window waits for the backdrop animation to end.
     */
    private  void animateOut() {
        sheetContainer.clearAnimation();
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
        // The dismissing flag is never set to true here, so a second dismiss call before the
        // animation ends starts the exit again and calls the dismiss listener twice.
        if(!dismissing) {
            animateOut();
            // The dismiss listener runs right away, before the exit animation has finished.
            if(options.dismissListener != null) {
                options.dismissListener.onDismiss(this);
            }
        }
    }

    @Override
    public void onClick(View view) {

        // A backdrop tap is ignored when canceledOnTouchOutside is false. When it is true, control
        // reaches the empty backdrop branch, so a backdrop tap still never closes the sheet.
        if(view.equals(backdrop) &&
                !options.canceledOnTouchOutside) {
            return ;
        }

        // The cancel button always dismisses, whatever dismissOnItemClick is set to.
        if(view.equals(cancelButton)) {
            if(options.cancelListener != null) {
                options.cancelListener.onCancel(this);
            }
            this.dismiss();
        } else if(view.equals(backdrop)) {
            // 点击背景时不做处理
        } else {
            if(options.itemClickListener != null) {
                // Item views must carry an Integer tag holding their index. A null tag throws a
                // NullPointerException on unboxing.
                options.itemClickListener.onItemClick(this, (Integer)view.getTag());
            }

            if(options.dismissOnItemClick) {
                dismiss();
            }
        }

    }

    public static class Options {
         private OnDismissListener dismissListener;

         private OnItemClickListener itemClickListener;
         private OnCancelListener cancelListener;


         private boolean dismissOnItemClick;

         private boolean canceledOnTouchOutside;

    }

    
    public interface OnDismissListener {

         void onDismiss(ActionSheet actionSheet);
    }

    public interface OnCancelListener {
              void onCancel(ActionSheet actionSheet);
              }


    public interface OnItemClickListener {

        public void onItemClick(ActionSheet actionSheet, int index);
    }


    protected ActionSheet() {
        super(null);
    }
}
