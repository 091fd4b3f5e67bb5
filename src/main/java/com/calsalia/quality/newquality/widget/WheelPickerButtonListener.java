/*
 * Handles the two buttons of a WheelPickerPopup by view id: finish reports the wheel's one-based
 * position as text, and cancel reports only the popup. Both fields are package-visible and must be
 * assigned before a click.
 */
package com.calsalia.quality.newquality.widget;

import android.view.View;

import com.calsalia.quality.R;

class WheelPickerButtonListener implements View.OnClickListener {
    WheelPickerPopup popup;
    WheelPickerPopup.WheelPickerCallback callback;

    @Override
    public void onClick(View view) {
        // With no callback set, neither button does anything.
        if (this.callback != null) {
            // Clicks from any other view id are ignored.
            int id = view.getId();
            if (id == R.id.tv_finish) {
                // The confirmed value is the wheel index plus one, so index 0 gives "1".
                String value = String.valueOf(this.popup.wheelView.getCurrentItem() + 1);
                this.callback.onConfirm(this.popup, value);
            } else if (id == R.id.tv_cancle) {
                this.callback.onCancel(this.popup);
            }
        }

    }
}
