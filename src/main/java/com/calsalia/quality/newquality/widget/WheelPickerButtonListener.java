package com.calsalia.quality.newquality.widget;

import android.view.View;

import com.calsalia.quality.R;

class WheelPickerButtonListener implements View.OnClickListener {
    WheelPickerPopup val$popup;
    WheelPickerPopup.WheelPickerCallback val$callback;

    @Override
    public void onClick(View view) {
        // With no callback set, neither button does anything.
        if (this.val$callback != null) {
            int id = view.getId();
            if (id == R.id.tv_finish) {
                WheelPickerPopup popup = this.val$popup;
                WheelPickerPopup.WheelPickerCallback callback = this.val$callback;
                // The confirmed value is the wheel index plus one, so index 0 gives "1".
                String value = String.valueOf(this.val$popup.wheelView.getCurrentItem() + 1);
                callback.onConfirm(popup, value);
            } else if (id == R.id.tv_cancle) {
                this.val$callback.onCancel(this.val$popup);
            }
        }

    }
}
