package com.taldabex.image.widget.refreshable;

import android.annotation.TargetApi;
import android.view.View;

/**
 * Supplies the scroll offset to the header of a PullToRefreshBase when the wrapped view
 * over-scrolls past either end.
 */
@TargetApi(9)
public final class OverScrollUtil {

    /**
     * Moves the header around based on the scroll event.
     * @param disableScrollingWhileRefreshing If it is set to true, the scroll event is ignored.
     */
    public static void moveHeader(PullToRefreshBase<?> pullToRefreshBase, int offset, int scrollValue, boolean disableScrollingWhileRefreshing) {
        // Uses an upper end of 0, so any positive result pulls from the bottom.
        moveHeaderWithOffset(pullToRefreshBase, offset, scrollValue, 0,disableScrollingWhileRefreshing);
    }
    public static void moveHeaderWithOffset(PullToRefreshBase<?> pullToRefreshBase, int offset, int scrollValue, int offsetAt, boolean disableScrollingWhileRefreshing) {

        // Zero tolerance and a scale of 1 map the scroll one-to-one.
        moveHeaderScaled(pullToRefreshBase, offset, scrollValue, offsetAt,0, 1, disableScrollingWhileRefreshing);
    }

    /**
     * Moves the header around based on the scroll event.
     * @param disableScrollingWhileRefreshing If it is set to true, the scroll event is ignored.
     * @param scaleFactor The factor by which to scale the scroll event by
     * @param offsetAt Upper end of the scroll range; scrolling past it pulls from the bottom
     * @param deltaOffset Tolerance around both ends of the scroll range
     */
    public static void moveHeaderScaled(PullToRefreshBase<?> pullToRefreshBase, int offset, int scrollValue,int offsetAt, int deltaOffset, float scaleFactor,  boolean disableScrollingWhileRefreshing) {

        // The checks run in this order; each one returns without touching the header.
        if (!pullToRefreshBase.isPullToRefreshEnabled()) {
            return;
        }

        final PullToRefreshBase.Mode mode = pullToRefreshBase.getMode();

        /** if we're not enabled, bail. */
        if (mode == PullToRefreshBase.Mode.DISABLED) {
            return;
        }

        // When scrolling is disabled, block any further scroll.
        if(disableScrollingWhileRefreshing){
            return;
        }

        // Nothing to move without a scroll delta.
        if(offset == 0){
            // A zero delta also skips the snap back below, even when inside the tolerance.
            return;
        }

        final int newScroll = offset + scrollValue;
        if (newScroll < 0 - deltaOffset) {
            if (mode.canPullDown()) {
               // With scrollY -5, newScroll -20 and scale 1 the header scroll is -25. The cast
               // truncates toward zero.
               int top_scroll=(int)((pullToRefreshBase.getScrollY() +newScroll) * scaleFactor );
                pullToRefreshBase.setHeaderScroll(top_scroll);
            }
        } else if (newScroll > offsetAt + deltaOffset) {
            if (mode.canPullUp()) {
                // With offsetAt 100, newScroll 120 and scrollY 0 the header scroll is 20 times
                // scaleFactor.
                int bottom_scroll = (int) ((newScroll + pullToRefreshBase.getScrollY() - offsetAt) * scaleFactor);
                pullToRefreshBase.setHeaderScroll(bottom_scroll);
            }
        } else if (Math.abs(newScroll) <= deltaOffset || Math.abs(newScroll - offsetAt) <= deltaOffset) {
            // With zero tolerance this runs only when newScroll is exactly 0 or offsetAt. Values
            // strictly between them leave the header as it is.
            pullToRefreshBase.smoothScrollTo(0);
        }
    }

    public static boolean canOverScroll(View content) {
        // True for both OVER_SCROLL_ALWAYS and OVER_SCROLL_IF_CONTENT_SCROLLS.
        return content.getOverScrollMode() != View.OVER_SCROLL_NEVER;
    }
}
