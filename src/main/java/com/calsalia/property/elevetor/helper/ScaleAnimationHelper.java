/*
 * Briefly shows a hidden RelativeLayout with a vertical scale animation and then hides it again. A
 * view that is not GONE is left alone, so calls made while it is still showing or hiding do
 * nothing.
 */
package com.calsalia.property.elevetor.helper;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

public class ScaleAnimationHelper {
    /**
     * 展开显示，1 秒后收起隐藏
     */
    public static void showThenHide(final RelativeLayout view) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
            // Width stays at full scale while height grows from 0 to 1 around the default top-left
            // pivot, so the view unfolds downward.
            ScaleAnimation showAnim = new ScaleAnimation(1f,1f,0f,1f);
            showAnim.setDuration(500);
            showAnim.setFillAfter(true);
            view.setAnimation(showAnim);
            showAnim.start();
            // The 1000 ms delay counts from the start of the 500 ms show, so the view rests fully
            // open for about 500 ms before the 300 ms hide, about 1.3 s in all.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ScaleAnimation hideAnim = new ScaleAnimation(1f,1f,1f,0f);
                    hideAnim.setDuration(300);
                    hideAnim.setFillAfter(true);
                    hideAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Visibility switches to GONE only after the hide finishes, which is
                            // what lets the next showThenHide call run again.
                            view.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    view.setAnimation(hideAnim);
                    hideAnim.start();
                }
            }, 1000);

        }
    }
}
