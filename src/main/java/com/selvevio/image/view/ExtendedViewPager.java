/*
 * Lets pages that hold a zoomable image keep a horizontal drag while that image can still pan, and
 * hands the swipe to the pager only once it cannot.
 */
package com.selvevio.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ExtendedViewPager extends android.support.v4.view.ViewPager {

    public ExtendedViewPager(Context context) {
        super(context);
    }

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View arg0, boolean arg1, int arg2, int arg3, int arg4) {
        // The delta is negated to match the sign convention of View.canScrollHorizontally;
        // returning true makes the pager leave the drag to the image.
        if (arg0 instanceof TouchImageView) {
            /**
             * canScrollHorizontallyFroyo方法是自定义的一个方法，作用是判断图片能否移动，不能移动则交给ViewPager进行处理
             */
            return ((PrvTouchImageView) arg0).canScrollHorizontallyFroyo(-arg2);
        } else {
            return super.canScroll(arg0, arg1, arg2, arg3, arg4);
        }
    }

}
