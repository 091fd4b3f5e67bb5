/*
 * Stand-in for UnionPay's UPPayAssistEx (vendor jar UPPayAssistEx.jar, not served): starts the
 * payment plug-in activity for a result, with the transaction number and mode.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
    public static final int REQUEST_CODE = 10;

    public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider, String tn, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("paydata", tn);
        intent.putExtra("mode", mode);
        intent.putExtra("spId", spId);
        intent.putExtra("sysProvider", sysProvider);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }
}
