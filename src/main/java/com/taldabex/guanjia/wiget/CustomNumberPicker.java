/*
 * Restyles the NumberPicker's value text by catching the children the platform widget adds to
 * itself.
 */
package com.taldabex.guanjia.wiget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

/**
 * A number picker whose values show in the app's dark text at 16sp.
 */
public class CustomNumberPicker extends NumberPicker {

    public CustomNumberPicker(Context context) {
        super(context);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // The picker's input field passes through this addView when the widget adds it; other
        // child types are left untouched, and setTextSize(16) is in sp.
        if (child instanceof EditText) {
            ((EditText) child).setTextColor(Color.parseColor("#333333"));
            ((EditText) child).setTextSize(16);
        }
    }
}
