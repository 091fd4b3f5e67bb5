/*
 * A ViewPager whose swiping can be switched off. While scrollEnabled is false, both touch methods
 * return false, so the pager neither intercepts nor consumes drags, and its children still receive
 * them.
 */
package com.calsalia.fm.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {
    private boolean scrollEnabled = true;


    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyViewPager(Context context) {
        super(context);
    }

    /**
     * The setting is read on each touch event, so a change takes effect from the next event.
     */
    public void setScanScroll(boolean isScrollEnabled){
        this.scrollEnabled = isScrollEnabled;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        return scrollEnabled?super.onInterceptTouchEvent(arg0):false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        return scrollEnabled?super.onTouchEvent(arg0):false;
    }
}
