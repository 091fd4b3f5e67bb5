/*
 * A ListView that decides for each gesture whether its parent may intercept touches. It blocks
 * parent interception by default. When a gesture starts with the list at its top and the finger
 * moves down more than 2 px, it hands the rest of the gesture to the parent until the next
 * ACTION_DOWN.
 */
package com.taldabex.image.widget.refreshable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 自定义拦截点击事件的ListView
 *
 */
public class CustListView extends ListView {

    boolean atTop = true;               // 滑动到顶部
    float touchDownY = 0;               // 判断手指是向上滑动还是向下滑动
    boolean allowIntercept = true;      // 是否禁止父类拦截点击事件

    public CustListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each new gesture resets the hand-off and samples the top state once.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownY = ev.getRawY();
            allowIntercept = true;
            atTop = isAtTop();    // 是否滑动到顶部
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (!allowIntercept) {
                this.getParent().requestDisallowInterceptTouchEvent(false);
                return false;   // 停止拦截点击事件
            } else {
                if (atTop) {
                    // Example: down at raw y 300, move to 303 gives 3 > 2, so the parent takes
                    // over.
                    if (ev.getRawY() - touchDownY > 2) {    // 向下滑动
                        allowIntercept = false;
                        this.getParent().requestDisallowInterceptTouchEvent(false);
                        return false;   // 停止拦截点击事件
                    }
                }
            }
        }
        // Reached on down, up and moves not handed off; while allowIntercept is true the parent is
        // kept from intercepting.
        this.getParent().requestDisallowInterceptTouchEvent(allowIntercept);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断listview是否滑动到顶部
     */
    private boolean isAtTop() {
        // An empty list counts as at top. Otherwise the first child must be position 0 and lie
        // within 2 px of the list's top padding.
        return getChildCount() == 0 ||
                (getFirstVisiblePosition() == 0 &&
                        Math.abs(getChildAt(0).getTop() - getPaddingTop()) < 2);
    }
}
