/*
 * Callback base class with one empty time hook for overriding.
 */
package com.calsalia.quality.newquality.widget;

public class OnPopupCallbackListener {
    public void onQualityRecordTimeCallback(String time) {
    }
}
