/*
 * Opens the screen registered for the given intent action and passes the order id as the orderId
 * extra; NEW_TASK lets a non-activity context start it.
 */
package com.calsalia.fm.utils;

import android.content.Context;
import android.content.Intent;

public class OrderIntentUtils {

    /**
     * @param action  界面跳转的逻辑
     * @param orderid 工单id
     */
    public static void startActivityWithOrderId(Context context, String action, String orderid) {
        Intent intent = new Intent(action);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("orderId", orderid);
        context.startActivity(intent);
    }

}
