/*
 * Launches a WeChat payment and receives its result in the same activity. A launch intent that
 * carries a Parcelable in extra_parceable_data sets the order fields and calls startWxPay, which
 * uses WxPayImpl.pay for key mode 1 and WxPayImpl.payByLocalParams otherwise. An intent without
 * that extra goes to the IWXAPI, which calls back onResp. The order fields are saved in
 * onSaveInstanceState and restored on recreation, so a result that arrives later still carries the
 * right order id. Each outcome is both broadcast locally and set as the activity result.
 */
package com.taldabex.pay.wxpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;

import com.taldabex.pay.InternalConstants;
import com.taldabex.pay.SelvevioPay;
import com.taldabex.pay.SelvevioPayResp;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public abstract class BaseWXPayEntryActivity extends Activity implements IWXAPIEventHandler,
InternalConstants {

    private IWXAPI api;
    private LocalBroadcastManager mBroadcastManager;
    
    private String mOrderId;
    private int mExtraInt;
    private String mExtraString;
    
    /**
     * 1 selects mWxPayParams; any other value, including the 0 default when key_mode is absent,
     * selects mNotificationUrlParams. Only the chosen one is ever set.
     */
    private int mKeyMode;
    private WxPayParams mWxPayParams;
    private NotificationUrlParams mNotificationUrlParams;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        api = WXAPIFactory.createWXAPI(this, SelvevioPay.getWxpayAppId(getApplicationContext()));
        
        Intent intent = getIntent();
        handleIntent(intent, savedInstanceState);
    }
    
    @Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putInt("key_mode", mKeyMode);
		outState.putString("order_id", mOrderId);
		outState.putInt("extra_int_data", mExtraInt);
		outState.putString("extra_string_data", mExtraString);
		// Only the params object for the current mode is saved, under the same key in either case.
		if (1 == mKeyMode) {
			outState.putParcelable("extra_parceable_data", mWxPayParams);
		} else {
			outState.putParcelable("extra_parceable_data", mNotificationUrlParams);
		}
	}

	@Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	setIntent(intent);
    	// A null bundle sends a new intent down the launch path: if it carries params it starts
    	// another payment, otherwise it is handled as a WeChat result.
    	handleIntent(intent, null);
    }
    
    protected void handleIntent(Intent intent, Bundle instanceState) {
    	// On a recreated activity the fields are restored only when the bundle holds params, and
    	// the payment is never restarted, since it was already sent before the activity went away.
    	if (instanceState != null) {
    		int keyMode = instanceState.getInt("key_mode", 0);
    		Parcelable params = null;
    		if (1 == keyMode) {
    			params = instanceState.getParcelable("extra_parceable_data");
    		} else {
    			params = instanceState.getParcelable("extra_parceable_data");
    		}
    		if (params != null) {
    			
    			mOrderId = instanceState.getString("order_id");
    	    	mExtraInt = instanceState.getInt("extra_int_data", 0);
    	    	mExtraString = instanceState.getString("extra_string_data");
    	    	mKeyMode = keyMode;
    	    	if (1 == keyMode) {
    	    		mWxPayParams = instanceState.getParcelable("extra_parceable_data");
    	    	} else {
    	    		mNotificationUrlParams = instanceState.getParcelable("extra_parceable_data");
    	    	}
    		}
    		// Dispatching after the restore means onResp builds its response from the restored
    		// order id and extras.
    		api.handleIntent(intent, this);
    	} else {
    		// Example: an intent with no key_mode and a NotificationUrlParams extra reads keyMode
    		// 0, stores the params in mNotificationUrlParams and starts payByLocalParams.
    		int keyMode = intent.getIntExtra("key_mode", 0);
    		Parcelable params = null;
    		if (1 == keyMode) {
    			params = intent.getParcelableExtra("extra_parceable_data");
    		} else {
    			params = intent.getParcelableExtra("extra_parceable_data");
    		}
    		if (params != null) {
    			mOrderId = intent.getStringExtra("order_id");
    	    	mExtraInt = intent.getIntExtra("extra_int_data", 0);
    	    	mExtraString = intent.getStringExtra("extra_string_data");
    	    	mKeyMode = keyMode;
    	    	if (1 == keyMode) {
    	    		mWxPayParams = intent.getParcelableExtra("extra_parceable_data");
    	    	} else {
    	    		mNotificationUrlParams = intent.getParcelableExtra("extra_parceable_data");
    	    	}
    			
    			startWxPay();
    		} else {
    			api.handleIntent(intent, this);
    		}
    	}
    }
    
    /**
     * Does nothing if the params for the current mode are null. Otherwise it passes the order id,
     * with 0 and an empty string as the two trailing arguments.
     */
    protected void startWxPay() {
    	if (1 == mKeyMode) {
    		if (mWxPayParams != null) {
    			WxPayImpl.pay(this, mWxPayParams, mOrderId, 0, "");
    		}
    	} else {
    		if (mNotificationUrlParams != null) {
    			WxPayImpl.payByLocalParams(this, mNotificationUrlParams, mOrderId, 0, "");
    		}
    	}
    }

    @Override
    public void onReq(BaseReq req) {}

    @Override
    public void onResp(BaseResp resp) {
        // 5: pay response type
        if (resp.getType() == 5) {
        	PayResp payResp = null;
        	try {
        		payResp = (PayResp) resp;
			} catch (Exception e) {}
        	
        	if (payResp != null) {
	        	// -2 and -4 both count as cancelled, 0 counts as success and any other code counts
	        	// as failure. A response that is not a PayResp also fails.
	        	switch (resp.errCode) {
				case -2:
					payCancelled();
					break;
				case -4:
					payCancelled();
					break;
				case 0:
					paySuccess();
					break;
				default:
					payFail();
					break;
				}
        	} else {
        		payFail();
        	}
        }
        
        finish();
    }

    protected void paySuccess() {
    	SelvevioPayResp resp = new SelvevioPayResp(mOrderId, 4, 
    			9999, mExtraInt, mExtraString);
		Intent intent = new Intent("com.taldabex.pay.RESPONSE");
		intent.putExtra("payResult", resp);
		mBroadcastManager.sendBroadcast(intent);
		// The status becomes the result code, so a caller that started this activity for result
		// gets it directly as well as through the broadcast.
		setResult(resp.mPayStatus, intent);
    }
    
    protected void payCancelled() {
    	SelvevioPayResp resp = new SelvevioPayResp(mOrderId, 4, 
    			10000, mExtraInt, mExtraString);
		Intent intent = new Intent("com.taldabex.pay.RESPONSE");
		intent.putExtra("payResult", resp);
		mBroadcastManager.sendBroadcast(intent);
		setResult(resp.mPayStatus, intent);
    }
    
    protected void payFail() {
    	SelvevioPayResp resp = new SelvevioPayResp(mOrderId, 4, 
    			10002, mExtraInt, mExtraString);
		Intent intent = new Intent("com.taldabex.pay.RESPONSE");
		intent.putExtra("payResult", resp);
		mBroadcastManager.sendBroadcast(intent);
		setResult(resp.mPayStatus, intent);
    }
}
