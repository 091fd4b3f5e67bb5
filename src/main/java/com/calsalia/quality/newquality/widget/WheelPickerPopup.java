/*
 * A package-private PopupWindow that holds a WheelView and declares cancel and confirm callbacks;
 * confirm passes the chosen string value.
 */
package com.calsalia.quality.newquality.widget;

import android.widget.PopupWindow;

import com.calsalia.quality.framwork.widget.WheelView;

class WheelPickerPopup extends PopupWindow {
    WheelView wheelView;

    interface WheelPickerCallback {
        void onCancel(WheelPickerPopup popup);

        void onConfirm(WheelPickerPopup popup, String value);
    }
}
