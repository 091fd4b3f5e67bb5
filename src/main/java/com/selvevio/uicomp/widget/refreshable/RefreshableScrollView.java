/*
 * Wraps a ScrollView in the pull-to-refresh base and sends two kinds of movement to one listener:
 * the inner view's own scrolling with real positions, and the header pull as a negative y. The
 * listener is read at each event, so it may be set or replaced at any time.
 */
package com.selvevio.uicomp.widget.refreshable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可下拉刷新的ScrollView。ScrollViewListener收到内容滚动的位置，下拉时收到负值（下拉的距离）。
 */
public class RefreshableScrollView extends PullToRefreshBase<ScrollView> {

    private ScrollViewListener scrollViewListener;

    public RefreshableScrollView(Context context) {
        super(context);
    }

    public RefreshableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshableScrollView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        // The subclass passes each content scroll on after the platform has handled it.
        ScrollView scrollView = new ScrollView(context) {
            @Override
            protected void onScrollChanged(int x, int y, int oldx, int oldy) {
                super.onScrollChanged(x, y, oldx, oldy);
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollChanged(RefreshableScrollView.this, x, y, oldx, oldy);
                }
            }
        };
        return scrollView;
    }

    @Override
    protected void onHeaderScrollChanged(int value) {
        // Only zero or negative header values go out, as y with x and the old values 0; a pull of
        // 120px arrives as y = -120.
        if (scrollViewListener != null && value <= 0) {
            scrollViewListener.onScrollChanged(this, 0, value, 0, 0);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView scrollView = getRefreshableView();
        if (scrollView.getChildCount() == 0) {
            return true;
        }
        // Child height 1500 and view height 800 make this ready from scrollY 700; a child shorter
        // than the view gives a negative bound, so it is always ready.
        return scrollView.getScrollY() >= scrollView.getChildAt(0).getHeight() - scrollView.getHeight();
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public interface ScrollViewListener {
        void onScrollChanged(RefreshableScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
