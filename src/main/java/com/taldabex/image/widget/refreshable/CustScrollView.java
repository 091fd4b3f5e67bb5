/*
 * A ScrollView that keeps its parent from intercepting touches except at its edges. If a gesture
 * starts at the top and moves down, or starts at the bottom and moves up, by more than 2 px, the
 * rest of that gesture goes to the parent. Edge states are sampled once per ACTION_DOWN. Scroll
 * changes are also relayed to an optional listener.
 */
package com.taldabex.image.widget.refreshable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 自定义拦截点击事件的ScrollView
 *
 */
public class CustScrollView extends ScrollView {

    /**
     * Receives every scroll offset change after the ScrollView has handled it.
     */
    public interface OnScrollChangedListener {
        void onScrollChanged2(CustScrollView view, int x, int y, int oldx, int oldy);
    }

    boolean atBottom = true;            // 滑动到底部
    boolean atTop = true;               // 滑动到顶部
    float touchDownY = 0;               // 判断手指是向上滑动还是向下滑动
    private OnScrollChangedListener scrollViewListener = null;
    boolean allowIntercept = true;      // 是否禁止父类拦截点击事件

    public CustScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownY = ev.getRawY();
            allowIntercept = true;
            atBottom = isAtBottom();    // 是否滑动到底部
            atTop = isAtTop();          // 是否滑动到顶部
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (!allowIntercept) {
                this.getParent().requestDisallowInterceptTouchEvent(false);
                return false;   // 停止拦截点击事件
            } else {
                if (atBottom) {
                    // At the bottom, an upward drag is the one that hands off: down at 500, move
                    // to 497 gives 3 > 2.
                    if (touchDownY - ev.getRawY() > 2) {    // 向上滑动
                        allowIntercept = false;
                        this.getParent().requestDisallowInterceptTouchEvent(false);
                        return false;   // 停止拦截点击事件
                    }
                }
                // Content that fits the view makes both flags true, so either drag direction hands
                // off.
                if (atTop) {
                    if (ev.getRawY() - touchDownY > 2) {    // 向下滑动
                        allowIntercept = false;
                        this.getParent().requestDisallowInterceptTouchEvent(false);
                        return false;   // 停止拦截点击事件
                    }
                }
            }
        }
        // Moves handled above return early; all other events reach here and pass on the current
        // block.
        this.getParent().requestDisallowInterceptTouchEvent(allowIntercept);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否滑动到顶部
     */
    private boolean isAtTop() {
        return getScrollY() == 0;
    }

    /**
     * 是否滑动到底部
     */
    private boolean isAtBottom() {
        // Example: range 1000, height 400, scroll 598 gives 998 >= 998, so being within 2 px of
        // the bottom counts.
        return getScrollY() + getMeasuredHeight() >= computeVerticalScrollRange() - 2;
    }

    /**
     * 设置scroll监听
     */
    public void setScrollViewListener(OnScrollChangedListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged2(this, x, y, oldx, oldy);
        }
    }
}
