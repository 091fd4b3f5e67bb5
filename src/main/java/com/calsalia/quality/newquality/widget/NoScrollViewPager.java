/*
 * A ViewPager whose swipe paging can be turned off. setNoScroll(true) makes both touch methods
 * return false, so gestures pass to children. setCurrentItem(int) always jumps with no animation,
 * while the two-argument form lets the caller choose.
 */
package com.calsalia.quality.newquality.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 *
 * 非可移动的viewpage
 */

public class NoScrollViewPager extends ViewPager {
	/**
	 * 设置是否移动上下页 true:不可以 false:可以
	 */
	private boolean noScroll = false;

	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Can be toggled at any time; the next touch event follows the new value.
	 */
	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		if (noScroll)
			return false;
		else
			return super.onTouchEvent(arg0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		if (noScroll)
			return false;
		else
			return super.onInterceptTouchEvent(arg0);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public void setCurrentItem(int item) {
		// Passes false, so even single-argument calls switch pages instantly rather than
		// animating.
		super.setCurrentItem(item, false);
	}

}
