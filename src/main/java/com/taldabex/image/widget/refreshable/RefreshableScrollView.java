/*
 * Puts a ScrollView inside the pull-to-refresh container and moves the children declared in XML
 * into it after inflation. Pull readiness is judged from the inner scroll position. One optional
 * listener hears both the inner content scroll and the container's own scroll, and both pass this
 * container as the source, so the first argument can't tell the two apart.
 */
package com.taldabex.image.widget.refreshable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/** A ScrollView that can be pulled to refresh; the views declared inside it in XML go into the ScrollView. */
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
        ScrollView scrollView = new ScrollView(context, attrs) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollChanged(RefreshableScrollView.this, l, t, oldl, oldt);
                }
            }
        };
        // A ScrollView saves and restores its scroll position only when it has an id;
        // generateViewId gives one that won't clash with resource ids.
        scrollView.setId(View.generateViewId());
        return scrollView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // a child declared in XML belongs to the scroll view, not to this container
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != getRefreshableViewWrapper() && child != getHeaderLayout() && child != getFooterLayout()) {
                removeView(child);
                refreshableView.addView(child);
            }
        }
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // the pull offsets (negative while the header is pulled down) are reported as well
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        return refreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        View child = refreshableView.getChildAt(0);
        // With no child there is nothing to scroll, so a pull from the end may start. Otherwise
        // the end is reached once scrollY covers the overflow: content 1500 tall in a 600 view
        // gives 900. Content shorter than the view makes the bound negative, so the end is always
        // ready.
        return child == null || refreshableView.getScrollY() >= child.getHeight() - refreshableView.getHeight();
    }

    public interface ScrollViewListener {
        void onScrollChanged(RefreshableScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
