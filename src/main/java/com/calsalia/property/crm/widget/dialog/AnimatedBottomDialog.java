/*
 * A bottom-anchored dialog that slides its content view up on show and down on dismiss, each over
 * 400 ms. Both animations act on the view stored by the single-View setContentView, so that
 * overload must be called before show or dismiss. The animating flag is shared by both and makes
 * show or dismiss return early while an animation is in progress. The real Dialog.dismiss runs
 * only when the slide-down animation ends.
 */
package com.calsalia.property.crm.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.calsalia.property.R;

/**
 * 底部弹框基类
 */
public class AnimatedBottomDialog extends Dialog {
    /**
     * The view that both animations move. It is set only by setContentView(View).
     */
    private View contentView;
    TranslateAnimation slideAnimation;
    /**
     * Set true in each animation's start callback and false in its end callback.
     */
    private boolean animating = false;

    public AnimatedBottomDialog(@NonNull Context context) {
        super(context, R.style.CustomNormalDialog);
    }

    @Override
    public void setContentView(@NonNull View contentView) {
        this.contentView = contentView;
        super.setContentView(contentView);
    }

    /**
     * Does nothing, so a layout-id content view is neither shown nor stored.
     */
    @Override
    public void setContentView(int layoutResID) {
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
    }

    /**
     * Replaces the immediate dismiss with a slide down by the view's own height. The window is
     * removed only in the end callback.
     */
    @Override
    public void dismiss() {
        if (animating) {
            return;
        }
        contentView.clearAnimation();
        // The Y offset goes from 0 to 1.0 of the view's own height, moving it fully below its
        // resting place.
        slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        slideAnimation.setDuration(400);
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Calls Dialog's dismiss directly. Calling this class's dismiss here would start
                // another slide instead of closing the window.
                AnimatedBottomDialog.super.dismiss();
                animating = false;
            }
        });
        contentView.startAnimation(slideAnimation);
    }

    /**
     * Shows the window first, then sets its layout and starts the slide-up from one view-height
     * below.
     */
    @Override
    public void show() {
        if (animating) {
            return;
        }
        // The window must be shown before its attributes and decor view are adjusted below.
        super.show();
        // Pins the window to the bottom edge at full screen width, with height fitting the
        // content.
        WindowManager.LayoutParams windowlp = getWindow().getAttributes();
        windowlp.gravity = Gravity.BOTTOM;
        windowlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Removing the decor padding lets the content reach the screen edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0); // set decor padding 0
        getWindow().setAttributes(windowlp);
        contentView.clearAnimation();
        // The Y offset goes from 1.0 of the view's height to 0, entering from below into the
        // resting position.
        slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideAnimation.setDuration(400);
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;

            }
        });
        contentView.startAnimation(slideAnimation);
    }
}
