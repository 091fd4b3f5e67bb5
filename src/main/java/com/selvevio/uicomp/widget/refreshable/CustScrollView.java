/*
 * A ScrollView that decides for each gesture whether it keeps the touch or hands it to its parent,
 * and forwards scroll changes to an optional listener. On a down event, dispatchTouchEvent records
 * the raw Y and whether the content sits at its top or bottom edge. On move events, a drag of more
 * than 2 pixels beyond that edge stops consumption and lets the parent intercept for the rest of
 * the gesture.
 */
package com.selvevio.uicomp.widget.refreshable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 监听是否可以继续上拉/下拉
 */
public class CustScrollView extends ScrollView {
    /**
     * Null means scroll changes are not forwarded.
     */
    private ScrollViewListener scrollViewListener;
    boolean allowDragBottom = true;
    boolean allowDragTop = true;
    float downY = 0;
    /**
     * Once false it stays false until the next down event resets it to true.
     */
    boolean needConsumeTouch = true;

    public CustScrollView(Context context) {
        this(context, null);
    }

    public CustScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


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
            // downY minus rawY above 2 means the finger moved up from a bottom start, e.g. 500 to
            // 497. Content shorter than the view sets both flags, so a drag in either direction
            // hands off.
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
        getParent().requestDisallowInterceptTouchEvent(needConsumeTouch);
        return super.dispatchTouchEvent(ev);
    }

    private boolean isAtTop() {
        return getScrollY() == 0;
    }

    private boolean isAtBottom() {
        return (getScrollY() + getMeasuredHeight()) >= computeVerticalScrollRange() - 2;
    }

    public interface ScrollViewListener {

        void onScrollChanged(CustScrollView scrollView, int x, int y,
                             int oldx, int oldy);

    }


    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
