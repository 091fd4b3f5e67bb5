package com.taldabex.guanjia.wxapi;

import com.taldabex.pay.wxpay.BaseWXPayEntryActivity;

/**
 * The app's WeChat pay entry (WeChat answers to <package>.wxapi.WXPayEntryActivity): the pay flow
 * and the result all live in BaseWXPayEntryActivity.
 */
public class WXPayEntryActivity extends BaseWXPayEntryActivity {
}
