/*
 * Positive-button action for a call-confirmation ColorDialog: it dials phoneNumber directly with
 * ACTION_CALL when a ready SIM is present, and otherwise shows a toast asking for a SIM card.
 */
package com.taldabex.guanjia.framework.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taldabex.qddialog.colordialog.ColorDialog;

final class CallConfirmListener implements ColorDialog.OnPositiveListener {
    /**
     * Package-private and filled in by the creator; both fields must be set before the positive
     * button is clicked.
     */
    Context context;
    String phoneNumber;

    @Override
    public void onClick(ColorDialog dialog) {
        if (CommonUtils.hasSimCard(context)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            context.startActivity(intent);
        } else {
            CommonUtils.showToast(context,"请插入SIM卡");
        }
        return;
    }
}
