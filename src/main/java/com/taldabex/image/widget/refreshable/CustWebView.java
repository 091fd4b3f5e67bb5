/*
 * A WebView that keeps its parent from intercepting touches, unless a gesture begins at the top
 * and drags down, or begins at the bottom and drags up, by more than 2 px. After that, the parent
 * gets the rest of that gesture.
 */
package com.taldabex.image.widget.refreshable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 自定义拦截点击事件的WebView
 *
 */
public class CustWebView extends WebView {

    boolean atBottom = true;            // 滑动到底部
    boolean atTop = true;               // 滑动到顶部
    float touchDownY = 0;               // 判断手指是向上滑动还是向下滑动
    boolean allowIntercept = true;      // 是否禁止父类拦截点击事件

    public CustWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownY = ev.getRawY();
            allowIntercept = true;
            // Edge states are read only here, so content that scrolls mid-gesture does not change
            // the decision.
            atBottom = isAtBottom();    // 是否滑动到底部
            atTop = isAtTop();          // 是否滑动到顶部
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Once handed off, every later move of the gesture is declined.
            if (!allowIntercept) {
                this.getParent().requestDisallowInterceptTouchEvent(false);
                return false;   // 停止拦截点击事件
            } else {
                if (atBottom) {
                    if (touchDownY - ev.getRawY() > 2) {    // 向上滑动
                        allowIntercept = false;
                        this.getParent().requestDisallowInterceptTouchEvent(false);
                        return false;   // 停止拦截点击事件
                    }
                }
                // Content no taller than the view makes both flags true, so either drag direction
                // hands off.
                if (atTop) {
                    if (ev.getRawY() - touchDownY > 2) {    // 向下滑动
                        allowIntercept = false;
                        this.getParent().requestDisallowInterceptTouchEvent(false);
                        return false;   // 停止拦截点击事件
                    }
                }
            }
        }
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
     *
     */
    private boolean isAtBottom() {
        // Being within 2 px of the scroll range counts as the bottom.
        return getScrollY() + getMeasuredHeight() >= computeVerticalScrollRange() - 2;
    }
}
