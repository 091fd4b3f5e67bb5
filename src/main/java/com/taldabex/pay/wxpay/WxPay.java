/*
 * Checks that WeChat is installed and supports the API; if not, it shows the caller's message
 * resource and stops. Otherwise it starts the entry activity with the pay parameters, order id and
 * extras. When a check fails no activity starts, so onActivityResult never fires for requestCode,
 * and the toast is the only answer.
 */
package com.taldabex.pay.wxpay;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Starts a WeChat payment: checks that WeChat is there and new enough, then starts the app's pay
 * entry screen (entryClass) for result with the pay parameters; the entry screen answers with the
 * pay status as result code (9999 paid, 10000 cancelled, 10002 failed).
 */
public class WxPay implements com.taldabex.pay.InternalConstants {

    public static void startWxPayForResult(Class<?> entryClass, Activity activity, WxPayParams params, String orderId,
                                           int extraInt, String extraString, int notInstalledMsg,
                                           int notSupportedMsg, int requestCode) {
        // params must be non-null; its app id selects the API instance both checks run against.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, params.mAppId);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, notInstalledMsg, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!api.isWXAppSupportAPI()) {
            Toast.makeText(activity, notSupportedMsg, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, entryClass);
        intent.putExtra(INTENT_EXTRA_KEYMODE, USING_ONLINE_KEY);
        intent.putExtra(INTENT_EXTRA_PARCELABLE_DATA, params);
        intent.putExtra(INTENT_EXTRA_ORDER_ID, orderId);
        intent.putExtra(INTENT_EXTRA_INT_DATA, extraInt);
        intent.putExtra(INTENT_EXTRA_STRING_DATA, extraString);
        activity.startActivityForResult(intent, requestCode);
    }
}
