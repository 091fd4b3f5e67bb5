/*
 * Extends NumberPicker with a zero-based position of the value shown, for callers that index into
 * their own value lists.
 */
package com.calsalia.quality.framwork.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A scrolling wheel of values.
 */
public class WheelView extends NumberPicker {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Index of the value shown, counted from the first value.
     */
    public int getCurrentItem() {
        // Subtracting the minimum turns the value into an index: with min 1 and value 4 the result
        // is 3.
        return getValue() - getMinValue();
    }
}
