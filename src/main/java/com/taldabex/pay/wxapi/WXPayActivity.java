/*
 * Receives WeChat payment results and turns them into local broadcasts for the rest of the app.
 * Subclasses supply the concrete activity. onCreate and onNewIntent both hand the incoming intent
 * to the IWXAPI, which calls back onResp. onResp recovers the original order context from the
 * response's extData through SelvevioPayResp.unboxing and rebroadcasts it with a success, cancel
 * or fail status.
 */
package com.taldabex.pay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.taldabex.pay.SelvevioPay;
import com.taldabex.pay.SelvevioPayResp;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public abstract class WXPayActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private LocalBroadcastManager mBroadcastManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        api = WXAPIFactory.createWXAPI(this, SelvevioPay.getWxpayAppId(getApplicationContext()));
        api.handleIntent(getIntent(), this);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	// Updates getIntent so that later reads see the intent WeChat just delivered, not the one
    	// that first created the activity.
    	setIntent(intent);
    	api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {}

    @Override
    public void onResp(BaseResp resp) {
        // 5: pay response type
        if (resp.getType() == 5) {
        	PayResp payResp = null;
        	// A failed cast leaves payResp null, which falls through to the generic failure below.
        	try {
        		payResp = (PayResp) resp;
			} catch (Exception e) {}
        	SelvevioPayResp qdResp = null;
        	if (payResp != null) {
        		try {
        			qdResp = SelvevioPayResp.unboxing(payResp.extData);
				} catch (Exception e) {}
        	}
        	
        	if (qdResp != null) {
	        	// Both -2 and -4 map to a cancel, 0 maps to success and any other code maps to
	        	// failure. Each reply keeps the order id, pay type and extras unboxed from
	        	// extData.
	        	switch (resp.errCode) {
				case -2:
					payCancelled(qdResp);
					break;
				case -4:
					payCancelled(qdResp);
					break;
				case 0:
					paySuccess(qdResp);
					break;
				default:
					payFail(qdResp);
					break;
				}
        	} else {
        		// When no order data can be recovered, a failure is still broadcast, with an empty
        		// order id, pay type 4 and zero or empty extras.
        		qdResp = new SelvevioPayResp("", 4, 
        				10002, 0, "");
        		payFail(qdResp);
        	}
        }
        
        // Runs for every response type, so a non-payment response also closes the activity,
        // without a broadcast.
        finish();
    }

    protected void paySuccess(SelvevioPayResp cb) {
    	SelvevioPayResp resp = new SelvevioPayResp(cb.mOrderId, cb.mPayType, 
    			9999, cb.mExtraIntData, cb.mExtraStringData);
		Intent intent = new Intent("com.taldabex.pay.RESPONSE");
		intent.putExtra("payResult", resp);
		mBroadcastManager.sendBroadcast(intent);
    }
    
    protected void payCancelled(SelvevioPayResp cb) {
    	SelvevioPayResp resp = new SelvevioPayResp(cb.mOrderId, cb.mPayType, 
    			10000, cb.mExtraIntData, cb.mExtraStringData);
		Intent intent = new Intent("com.taldabex.pay.RESPONSE");
		intent.putExtra("payResult", resp);
		mBroadcastManager.sendBroadcast(intent);
    }
    
    protected void payFail(SelvevioPayResp cb) {
    	SelvevioPayResp resp = new SelvevioPayResp(cb.mOrderId, cb.mPayType, 
    			10002, cb.mExtraIntData, cb.mExtraStringData);
		Intent intent = new Intent("com.taldabex.pay.RESPONSE");
		intent.putExtra("payResult", resp);
		mBroadcastManager.sendBroadcast(intent);
    }
}
