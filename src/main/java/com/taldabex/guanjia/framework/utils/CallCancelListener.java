/*
 * Negative-button listener for a ColorDialog that just cancels the dialog it is handed.
 */
package com.taldabex.guanjia.framework.utils;

import com.taldabex.qddialog.colordialog.ColorDialog;

final class CallCancelListener implements ColorDialog.OnNegativeListener {

    @Override
    public void onClick(ColorDialog dialog){
        dialog.cancel();
    }
}
