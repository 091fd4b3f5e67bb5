/*
 * A ViewPager that cannot be swiped by default. onInterceptTouchEvent and onTouchEvent both return
 * false until setScanScroll(true) is called, so touches go to child views and never turn pages.
 * setCurrentItem still changes pages in code, whatever the flag says.
 */
package com.calsalia.quality.newquality.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不可滑动的ViewPage
 */

public class NoScrollViewPage extends ViewPager {
    /**
     * Defaults to false, so swipe paging starts disabled. It only affects touch handling, not
     * calls to setCurrentItem.
     */
    private boolean scanScroll = false;

    public NoScrollViewPage(Context context) {
        super(context);
    }

    public NoScrollViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scanScroll) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here as well as in onTouchEvent stops the pager from taking a drag away
        // from its children mid-gesture.
        if (scanScroll) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

}
