/*
 * Catching the exception keeps a multi-touch zoom from crashing the preview screen.
 */
package com.selvevio.plugin.common.library.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The preview pager: a ViewPager that survives the pointer-index errors a pinch on a zoomed
 * PhotoView makes ViewPager throw, dropping that one event.
 */
public class BigPhotoViewPager extends ViewPager {
    public BigPhotoViewPager(Context context) {
        super(context);
    }

    public BigPhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // false treats the event as not intercepted, so the child view still gets it.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // false leaves the event unhandled by the pager.
            return false;
        }
    }
}
