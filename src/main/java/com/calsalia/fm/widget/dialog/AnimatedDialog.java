/*
 * Bottom-anchored dialog whose content view slides up from below when shown and slides back down
 * before the window is actually closed. The view passed to setContentView(View) is kept in
 * contentView and is the one animated, so that overload must be called before show or dismiss. The
 * animating flag is set when either slide starts and cleared when it ends, and show and dismiss
 * ignore calls while it is set.
 */
package com.calsalia.fm.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.calsalia.fm.R;

/**
 * 从底部向上滑出的dialog基类
 **/
public class AnimatedDialog extends Dialog {
    /**
     * Set only by setContentView(View); show and dismiss both need it non-null.
     */
    private View contentView;
    TranslateAnimation slideAnimation;
    private boolean animating = false;

    public AnimatedDialog(Context context) {
        super(context, R.style.CustomNormalDialog);
    }

    /**
     * Left empty, so a layout id passed here installs nothing and contentView stays unset; the
     * same holds for the View-with-params overload below.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
    }

    @Override
    public void setContentView(@NonNull View view) {
        this.contentView = view;
        super.setContentView(view);
    }


    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
    }

    @Override
    public void dismiss() {
        if (!animating) {
            // Drops any earlier slide still attached to the view so only the new one runs.
            contentView.clearAnimation();

            // 动画
            slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1);
            // Y moves from 0 to 1 times the view's own height, so the content slides down out of
            // sight over 400 ms.
            slideAnimation.setDuration(400);

            slideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The window is closed only here, after the slide has finished, so the content
                    // is seen leaving before the dialog disappears.
                    AnimatedDialog.super.dismiss();
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

            });

            contentView.startAnimation(slideAnimation);
        }

    }

    @Override
    public void show() {
        if (!animating) {
            super.show();
            // Attributes are applied after super.show(). BOTTOM gravity, full width and wrapped
            // height pin the dialog to the bottom edge, and zero decor padding lets the content
            // reach the sides.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(params);

            contentView.clearAnimation();

            // 动画
            slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1,
                    Animation.RELATIVE_TO_SELF, 0);
            // Y starts one full view height below the view's place and ends at 0, so the content
            // rises into view over 400 ms.
            slideAnimation.setDuration(400);

            slideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

            });

            contentView.startAnimation(slideAnimation);
        }

    }

}
