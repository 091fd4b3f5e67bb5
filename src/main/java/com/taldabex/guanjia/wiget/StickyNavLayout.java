/*
 * Adds two things to RefreshLinearLayout: a flag that can block its touch interception, and scroll
 * reporting to one listener. onScrollChanged forwards every vertical offset, then compares it with
 * the first child's height to decide whether the bar is stuck. The state callback fires only when
 * that decision flips.
 */
package com.taldabex.guanjia.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The workbench page: a pull-to-refresh layout (RefreshLinearLayout) whose header scrolls away
 * until the tab bar sticks at the top. Refresh can be switched off while the list below is
 * scrolled; the listener hears the scroll offset and when the bar sticks or comes loose.
 */
public class StickyNavLayout extends RefreshLinearLayout {

    public interface OnStickStateChangeListener {
        void onStickStateChanged(boolean stuckBottom);

        void onStickOffset(float offset);
    }

    private OnStickStateChangeListener stickStateChangeListener;
    private boolean refreshOpen = true;
    /**
     * Last stuck state reported. It starts false, so the first offset at or past the header height
     * reports true once.
     */
    private boolean stuck;

    public StickyNavLayout(Context context) {
        super(context);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStickStateChangeListener(OnStickStateChangeListener listener) {
        this.stickStateChangeListener = listener;
    }

    public void openRefresh() {
        refreshOpen = true;
    }

    public void closeRefresh() {
        refreshOpen = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With refresh closed this layout never intercepts, so its children receive every touch
        // event.
        return refreshOpen && super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener the stuck state is not tracked, so a listener set later compares
        // against the last value recorded.
        if (stickStateChangeListener == null) {
            return;
        }
        stickStateChangeListener.onStickOffset(t);
        // Stuck means the layout has scrolled at least the first child's height: with a 300px
        // header, offset 299 is loose and 300 is stuck. With no children it is never stuck.
        boolean nowStuck = getChildCount() > 0 && t >= getChildAt(0).getHeight();
        if (nowStuck != stuck) {
            stuck = nowStuck;
            stickStateChangeListener.onStickStateChanged(stuck);
        }
    }
}
