/*
 * Makes re-selecting the current position call the listener directly; the platform spinner fires
 * no selection event when the position is unchanged.
 */
package com.taldabex.guanjia.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * A spinner that reports a selection even when the same item is chosen again.
 */
public class MySpinner extends Spinner {

    public MySpinner(Context context) {
        super(context);
    }

    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelection(int position) {
        // The comparison is made before the super call, because afterwards the position always
        // equals the new one. A changed position is left to the platform's own notification.
        boolean same = position == getSelectedItemPosition();
        super.setSelection(position);
        if (same && getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
}
