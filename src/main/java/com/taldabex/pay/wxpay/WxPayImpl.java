/*
 * Ends every payment the same way: it tells the entry activity the payment failed, then finishes
 * it. Neither method reads its parameters, order id or extras.
 */
package com.taldabex.pay.wxpay;

/**
 * Hands the pay order to WeChat from the entry screen. The old WeChat SDK sent it with
 * IWXAPI.sendReq(PayReq); the SDK's stand-in (stubs/com/tencent/mm) holds no way to send a request
 * to WeChat, so the order is never paid: the entry screen answers "failed", as a pay stand-in must
 * answer unpaid.
 */
class WxPayImpl {

    static void pay(BaseWXPayEntryActivity activity, WxPayParams params, String orderId, int extraInt, String extraString) {
        activity.payFail();
        activity.finish();
    }

    static void payByLocalParams(BaseWXPayEntryActivity activity, NotificationUrlParams params, String orderId,
                                 int extraInt, String extraString) {
        activity.payFail();
        activity.finish();
    }
}
