/*
 * Static checks on the WeChat app, each building a fresh IWXAPI with the configured app id.
 */
package com.taldabex.pay.wxpay;

import android.content.Context;

import com.taldabex.pay.SelvevioPay;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXUtil {

	public static final boolean isWXInstalled(Context ctx) {
		IWXAPI wxapi = WXAPIFactory.createWXAPI(ctx, SelvevioPay.getWxpayAppId(ctx), false);
		return wxapi.isWXAppInstalled();
	}
	
	public static final boolean isSupportWX(Context ctx) {
		IWXAPI wxapi = WXAPIFactory.createWXAPI(ctx, SelvevioPay.getWxpayAppId(ctx), false);
		return wxapi.isWXAppInstalled() && wxapi.isWXAppSupportAPI();
	}

	public static final boolean isSupportPay(Context ctx) {
		IWXAPI wxapi = WXAPIFactory.createWXAPI(ctx, SelvevioPay.getWxpayAppId(ctx), false);
		// The checks short-circuit, so the API level is read only when the app is installed and
		// supports the API; it is then compared with a fixed minimum.
		return wxapi.isWXAppInstalled() && wxapi.isWXAppSupportAPI() 
				&& wxapi.getWXAppSupportAPI() >= 0x22000001;
	}
}
