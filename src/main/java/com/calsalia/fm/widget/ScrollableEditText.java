/*
 * An EditText that, while its text overflows its height, asks its parent to stop intercepting
 * touches so that the text scrolls inside an enclosing scroll container. The parent is allowed to
 * intercept again on ACTION_UP.
 */
package com.calsalia.fm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Description:解决ScrollView嵌套EditText无法滑动问题
 */

public class ScrollableEditText extends EditText {

    public ScrollableEditText(Context context) {
        super(context);
    }

    public ScrollableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canScroll(this)) {//当EditText可以滚动时
            this.getParent().requestDisallowInterceptTouchEvent(true);//通知父控件不要拦截事件
            if (event.getAction() == MotionEvent.ACTION_UP) {
                this.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * The range is the laid-out text height and the extent is the visible content height. For
     * example, 600 px of text in 400 px gives a difference of 200, and the field counts as
     * scrollable when scrollY is above 0 or below 199.
     */
    private boolean canScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;

        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }
}
