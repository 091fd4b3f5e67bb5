/*
 * Gives form fields error feedback through a red field label, an alert bar that scales open
 * vertically and later scales shut, and a delayed scroll that brings the field into view. The red
 * label color also serves as the error state: clearErrorAndHide acts only on a label that is
 * exactly #FF0000 and resets it to #333333. A bar opens only from GONE and closes only from
 * VISIBLE. Each closing animation sets GONE when it ends, so the bar can be opened again. The
 * scroll helpers differ only in how far above the field they stop.
 */
package com.calsalia.fm.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calsalia.fm.R;

public class ViewAnimationUtils {


    /**
     * 标注字段名为红色
     */
    public static void markError(TextView fieldName) {
        if (fieldName != null) {
            // Sets exactly the color that clearErrorAndHide later tests for.
            fieldName.setTextColor(Color.parseColor("#FF0000"));
        }
    }

    /**
     * 字段错误提示,显示并自动隐藏
     */
    public static void showWithAnimation(final RelativeLayout alertLayout) {
        // A bar that is already visible is left alone, so repeated calls do not restart the
        // show-and-hide cycle.
        if (alertLayout != null && alertLayout.getVisibility() == View.GONE) {
            alertLayout.setVisibility(View.VISIBLE);
            // Keeps the width and grows the height from 0 to full; with the default top-left
            // pivot, the bar opens downward from its top edge.
            ScaleAnimation showAnimation = new ScaleAnimation(1f, 1f, 0f, 1f);
            showAnimation.setDuration(500);
            // fillAfter keeps the final transform once the animation ends.
            showAnimation.setFillAfter(true);
            alertLayout.setAnimation(showAnimation);
            showAnimation.start();
            // The hide starts 1000 ms after posting, so with the 500 ms opening the bar stays
            // fully open for about 500 ms.
            alertLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ScaleAnimation hideAnimation = new ScaleAnimation(1f, 1f, 1f, 0f);
                    hideAnimation.setDuration(300);
                    hideAnimation.setFillAfter(true);
                    hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Setting GONE at the end lets the next showWithAnimation pass its
                            // GONE check.
                            alertLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    alertLayout.setAnimation(hideAnimation);
                    hideAnimation.start();
                }
            }, 1000);
        }
    }

    /**
     * 字段错误提示
     */
    public static void highlightAndScroll(final TextView fieldName, final RelativeLayout alertLayout, final ViewGroup scrollParent, final Context context) {
        if (fieldName != null) {
            fieldName.setTextColor(Color.parseColor("#FF0000"));
        }
        // Unlike showWithAnimation, the bar opens here with no automatic hide; it stays until
        // clearErrorAndHide or resetErrorState closes it.
        if (alertLayout != null && alertLayout.getVisibility() == View.GONE) {
            alertLayout.setVisibility(View.VISIBLE);
            ScaleAnimation showAnimation = new ScaleAnimation(1f, 1f, 0f, 1f);
            showAnimation.setDuration(300);
            showAnimation.setFillAfter(true);
            alertLayout.setAnimation(showAnimation);
            showAnimation.start();
        }
        if (scrollParent != null) {
            // The 350 ms delay comes after the 300 ms opening and gives the newly visible bar time
            // to be laid out, so its height counts in the scroll.
            scrollParent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int[] locations = new int[2];
                    // The scroll distance is the field's window y minus its height, the bar height
                    // and the 50dp dimension. With y 1200 px, a 40 px field, a 60 px bar and a 150
                    // px dimension, the view scrolls down 950 px; a negative result scrolls up.
                    fieldName.getLocationInWindow(locations);
                    // Only ScrollView and NestedScrollView parents are scrolled; any other
                    // ViewGroup gets the highlight and the bar but no scroll.
                    if (scrollParent instanceof ScrollView) {
                        ((ScrollView) scrollParent).smoothScrollBy(0, locations[1] -
                                fieldName.getHeight() - alertLayout.getHeight() -
                                (int) context.getResources().getDimension(R.dimen.dimen_50dp));
                    } else if (scrollParent instanceof NestedScrollView) {
                        ((NestedScrollView) scrollParent).smoothScrollBy(0, locations[1] -
                                fieldName.getHeight() - alertLayout.getHeight() -
                                (int) context.getResources().getDimension(R.dimen.dimen_50dp));
                    }
                }
            }, 350);
        }
    }

    /**
     * 字段错误提示
     */
    public static void highlightAndScrollWithOffset(final TextView fieldName, final RelativeLayout alertLayout,
                                                    final ViewGroup scrollParent, final Context context,
                                                    final boolean isOffset) {
        if (fieldName != null) {
            fieldName.setTextColor(Color.parseColor("#FF0000"));
        }
        if (alertLayout != null && alertLayout.getVisibility() == View.GONE) {
            alertLayout.setVisibility(View.VISIBLE);
            ScaleAnimation showAnimation = new ScaleAnimation(1f, 1f, 0f, 1f);
            showAnimation.setDuration(300);
            showAnimation.setFillAfter(true);
            alertLayout.setAnimation(showAnimation);
            showAnimation.start();
        }
        if (scrollParent != null) {
            scrollParent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int[] locations = new int[2];
                    fieldName.getLocationInWindow(locations);
                    if (scrollParent instanceof ScrollView) {
                        // isOffset true leaves out the 50dp term, so the field ends that much
                        // nearer the top. With the numbers above, the scroll is 1100 px instead of
                        // 950 px.
                        if (isOffset) {
                            ((ScrollView) scrollParent).smoothScrollBy(0, locations[1] -
                                    fieldName.getHeight() - alertLayout.getHeight());
                        } else {
                            ((ScrollView) scrollParent).smoothScrollBy(0, locations[1] -
                                    fieldName.getHeight() - alertLayout.getHeight() -
                                    (int) context.getResources().getDimension(R.dimen.dimen_50dp));

                        }

                    } else if (scrollParent instanceof NestedScrollView) {
                        if (isOffset) {
                            ((NestedScrollView) scrollParent).smoothScrollBy(0, locations[1] -
                                    fieldName.getHeight() - alertLayout.getHeight());
                        } else {
                            ((NestedScrollView) scrollParent).smoothScrollBy(0, locations[1] -
                                    fieldName.getHeight() - alertLayout.getHeight() -
                                    (int) context.getResources().getDimension(R.dimen.dimen_50dp));
                        }

                    }
                }
            }, 350);
        }
    }


    /**
     * 字段错误提示
     */
    public static void highlightAndScrollFar(final TextView fieldName, final RelativeLayout alertLayout, final ViewGroup scrollParent, final Context context) {
        if (fieldName != null) {
            fieldName.setTextColor(Color.parseColor("#FF0000"));
        }
        if (alertLayout != null && alertLayout.getVisibility() == View.GONE) {
            alertLayout.setVisibility(View.VISIBLE);
            ScaleAnimation showAnimation = new ScaleAnimation(1f, 1f, 0f, 1f);
            showAnimation.setDuration(300);
            showAnimation.setFillAfter(true);
            alertLayout.setAnimation(showAnimation);
            showAnimation.start();
        }
        if (scrollParent != null) {
            scrollParent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int[] locations = new int[2];
                    fieldName.getLocationInWindow(locations);
                    // Subtracting five field heights stops well below the field's own position.
                    // With y 1200, a 40 px field, a 60 px bar and a 150 px dimension, the scroll
                    // is 790 px instead of 950 px, leaving more content visible above the field.
                    if (scrollParent instanceof ScrollView) {
                        ((ScrollView) scrollParent).smoothScrollBy(0, locations[1] -
                                fieldName.getHeight() * 5 - alertLayout.getHeight() -
                                (int) context.getResources().getDimension(R.dimen.dimen_50dp));
                    } else if (scrollParent instanceof NestedScrollView) {
                        ((NestedScrollView) scrollParent).smoothScrollBy(0, locations[1] -
                                fieldName.getHeight() * 5 - alertLayout.getHeight() -
                                (int) context.getResources().getDimension(R.dimen.dimen_50dp));
                    }
                }
            }, 350);
        }
    }

    /**
     * 清除错误状态,并隐藏错误提示栏
     */
    public static void clearErrorAndHide(final TextView fieldName, final RelativeLayout alertLayout) {
        if (fieldName != null) {
            // Acts only on a label still in the error red; any other color means no error is
            // shown, and a visible bar is then left as it is.
            if (fieldName.getCurrentTextColor() == Color.parseColor("#FF0000")) {
                if (alertLayout != null && alertLayout.getVisibility() == View.VISIBLE) {
                    ScaleAnimation hideAnimation = new ScaleAnimation(1f, 1f, 1f, 0f);
                    hideAnimation.setDuration(300);
                    hideAnimation.setFillAfter(true);
                    hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            alertLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    alertLayout.setAnimation(hideAnimation);
                    hideAnimation.start();
                }
                // Runs even when the bar is null or already gone, which clears the red state.
                fieldName.setTextColor(Color.parseColor("#333333"));
            }
        }
    }


    /**
     * 重置错误状态,并隐藏错误提示栏
     */
    public static void resetErrorState(TextView fieldName, final RelativeLayout alertLayout) {
        // Unlike clearErrorAndHide, this does not check the label color, so it closes a visible
        // bar and recolors the label in any state. A null label skips both steps, even when the
        // bar is visible.
        if (fieldName != null) {
            if (alertLayout != null && alertLayout.getVisibility() == View.VISIBLE) {
                ScaleAnimation hideAnimation = new ScaleAnimation(1f, 1f, 1f, 0f);
                hideAnimation.setDuration(300);
                hideAnimation.setFillAfter(true);
                hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        alertLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                alertLayout.setAnimation(hideAnimation);
                hideAnimation.start();
            }
            fieldName.setTextColor(Color.parseColor("#333333"));
        }
    }


    /**
     * 当输入字符数大于0时移除错误状态,并隐藏错误提示栏;
     * 当输入字符数等于0时将字段名标红
     *
     * @param inputString   输入框字符串
     * @param fileName      字段名
     * @param alertLayout   错误提示栏
     * @param showAnimation 为true时,输入为空则字段名标红
     */
    public static void updateErrorState(String inputString, TextView fileName, RelativeLayout alertLayout,
                                        boolean showAnimation) {
        // Non-empty input clears the error; empty input turns the label red only when
        // showAnimation is true, and never opens the bar.
        if (inputString.length() > 0) {
            clearErrorAndHide(fileName, alertLayout);
        } else if (inputString.length() == 0 && showAnimation) {
            markError(fileName);
        }
    }
}
