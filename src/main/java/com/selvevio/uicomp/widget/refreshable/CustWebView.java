/*
 * A WebView with the same gesture hand-off as the scroll view variant, but without a scroll
 * listener. On a down event it records the raw Y and whether the content is at its top or bottom
 * edge. On a move event, a drag of more than 2 pixels beyond that edge releases the gesture to the
 * parent by returning false and allowing interception.
 */
package com.selvevio.uicomp.widget.refreshable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class CustWebView extends WebView {

    public CustWebView(Context context) {
        this(context, null);
    }

    public CustWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    boolean allowDragBottom = true;
    boolean allowDragTop = true;
    float downY = 0;
    boolean needConsumeTouch = true;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //初始化数据
            downY = ev.getRawY();
            needConsumeTouch = true;
            allowDragBottom = isAtBottom();
            allowDragTop = isAtTop();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            //判断是否需要消耗后续Action
            if (needConsumeTouch == false) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
            if (allowDragBottom && (downY - ev.getRawY()) > 2) {
                //已经不能继续滑动
                needConsumeTouch = false;
                getParent().requestDisallowInterceptTouchEvent(needConsumeTouch);
                return false;
            }
            if (allowDragTop && (ev.getRawY() - downY > 2)) {
                //已经不能继续滑动
                needConsumeTouch = false;
                getParent().requestDisallowInterceptTouchEvent(needConsumeTouch);
                return false;
            }
        }
        // Any other event, including up and cancel, keeps the parent's interception choice tied to
        // needConsumeTouch.
        getParent().requestDisallowInterceptTouchEvent(needConsumeTouch);
        return super.dispatchTouchEvent(ev);
    }

    private boolean isAtTop() {
        return getScrollY() == 0;
    }

    private boolean isAtBottom() {
        // Being within 2 pixels of the full range counts as the bottom; e.g. range 3000, height
        // 1000 and scrollY 1998 give 2998 >= 2998.
        return (getScrollY() + getMeasuredHeight()) >= computeVerticalScrollRange() - 2;
    }
}
