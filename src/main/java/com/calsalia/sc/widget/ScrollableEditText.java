/*
 * An EditText that stops its parent from taking over touch events while its text can scroll, so
 * dragging inside the field scrolls the text instead of the surrounding container. The block lasts
 * from the first event of the gesture until ACTION_UP.
 */
package com.calsalia.sc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class ScrollableEditText extends EditText {
    public ScrollableEditText(Context context) {
        super(context);
    }

    public ScrollableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canScroll(this)) {
            // This is asked again on each event, so a parent that would otherwise intercept the
            // drag, such as a scrolling container, leaves it to this view.
            getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.onTouchEvent(event);
    }

    private boolean canScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        // Scroll range is the text layout height minus the visible content height; e.g. layout
        // 500, view 300 and paddings 20 and 20 give 240. At scrollY 0 that returns true, because 0
        // < 239.
        int scrollRange = editText.getLayout().getHeight()
                - (editText.getHeight() - editText.getCompoundPaddingTop()
                - editText.getCompoundPaddingBottom());
        // Only a range of exactly zero returns false straight away. A negative range returns true
        // only when scrollY > 0.
        if (scrollRange == 0) return false;
        return scrollY > 0 || scrollY < scrollRange - 1;
    }
}
