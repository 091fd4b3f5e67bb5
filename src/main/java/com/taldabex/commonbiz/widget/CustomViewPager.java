/*
 * A ViewPager whose user swiping can be switched off with setNoScroll, while setCurrentItem still
 * changes pages from code.
 */
package com.taldabex.commonbiz.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 禁止滑动的viewpager
 */

public class CustomViewPager  extends ViewPager {


    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * False by default, so the pager swipes like a plain ViewPager until setNoScroll(true) is
     * called.
     */
    private boolean scrollLocked = false;
    public void setNoScroll(boolean noScroll) {
        this.scrollLocked = noScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When locked, the short-circuit skips the superclass and reports the touch as unhandled,
        // so drags never move the page.
        return !scrollLocked && super.onTouchEvent(ev);
    }
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // Returning false while locked leaves touches to the child views instead of claiming them
        // for a page swipe.
        return !scrollLocked && super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
}
