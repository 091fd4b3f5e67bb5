/*
 * Lets a multi-line edit box scroll its own text inside a scrolling parent by asking the parent
 * not to intercept touches while the text can scroll either way.
 */
package com.selvevio.plugin.common.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/** A multi-line EditText inside a scrolling page: while its text can scroll, it keeps the touch. */
public class ScrollableEditText extends EditText {
    public ScrollableEditText(Context context) {
        super(context);
    }

    public ScrollableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This is checked on every event, so a box whose text fits lets the parent scroll as
        // usual.
        boolean scrollable = canScrollVertically(1) || canScrollVertically(-1);
        if (getParent() != null) {
            // At the end of a gesture the parent is released, so the next gesture starts with
            // normal interception.
            if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                getParent().requestDisallowInterceptTouchEvent(false);
            } else {
                getParent().requestDisallowInterceptTouchEvent(scrollable);
            }
        }
        return super.onTouchEvent(event);
    }
}
