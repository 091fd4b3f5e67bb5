/*
 * Runs a UnionPay payment inside its own activity and reports the outcome by local broadcast.
 * Callers go through startUnionPay, which packs the order id, the tn and two caller extras into
 * the launch intent. onCreate reads these back into fields and starts the plugin once.
 * onActivityResult then maps the plugin's result string to paySuccess, payFail or payCancelled
 * before finishing. Each of those sends a SelvevioPayResp that echoes the order id and extras on
 * the com.taldabex.pay.RESPONSE action.
 */
package com.taldabex.pay.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.taldabex.pay.InternalConstants;
import com.taldabex.pay.SelvevioPayResp;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class UnionPay extends Activity
implements InternalConstants {

	protected static final String PAY_UNIONPAY_TN = "pay_unionpay_tn";
	// 传给银联插件的环境模式
	private String mMode = "00";

	//银联插件可用
	protected static final int PLUGIN_VALID = 0;
	//银联插件未安装
	protected static final int PLUGIN_NOT_INSTALLED = -1;
	//银联插件需要更新
	protected static final int PLUGIN_NEED_UPGRADE = 2;

	/**
	 * Hands the tn and mode to the plugin with this activity as host; onActivityResult reads the
	 * plugin's answer from the pay_result extra of the returned intent.
	 */
	public void doStartUnionPayPlugin(String tn, String mode) {
		UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, tn, mode);
	}

	private LocalBroadcastManager mBroadcastManager;

	private int mExtraInt;
	private String mExtraString;
	private String mOrderId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
		Intent intent = getIntent();
		mOrderId = intent.getStringExtra("order_id");
		mExtraInt = intent.getIntExtra("extra_int_data", 0);
		mExtraString = intent.getStringExtra("extra_string_data");
		String tn = intent.getStringExtra(PAY_UNIONPAY_TN);
		// Only on first creation: after a recreation the plugin is already showing, and launching
		// it again would open a second payment. The fields above are reread regardless, because
		// they are not stored in the bundle.
		if (savedInstanceState == null) {
			doStartUnionPayPlugin(tn, mMode);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A missing result intent counts as a cancel, so the caller still gets a response.
		if (data == null) {
			payCancelled();
			finish();
			return;
		}
		String result = data.getExtras().getString("pay_result");
		if (result.equalsIgnoreCase("success")) {
			paySuccess();
		} else if (result.equalsIgnoreCase("fail")) {
			payFail();
		} else if (result.equalsIgnoreCase("cancel")) {
			payCancelled();
		}

		finish();
	}

	protected void paySuccess() {
		SelvevioPayResp resp = new SelvevioPayResp(mOrderId, 1, 
				9999, mExtraInt, mExtraString);
		Intent actionIntent = new Intent("com.taldabex.pay.RESPONSE");
		actionIntent.putExtra("payResult", resp);
		mBroadcastManager.sendBroadcast(actionIntent);
	}

	protected void payCancelled() {
		SelvevioPayResp resp = new SelvevioPayResp(mOrderId, 1, 
				10000, mExtraInt, mExtraString);
		Intent actionIntent = new Intent("com.taldabex.pay.RESPONSE");
		actionIntent.putExtra("payResult", resp);
		mBroadcastManager.sendBroadcast(actionIntent);
	}

	protected void payFail() {
		SelvevioPayResp resp = new SelvevioPayResp(mOrderId, 1, 
				10002, mExtraInt, mExtraString);
		Intent actionIntent = new Intent("com.taldabex.pay.RESPONSE");
		actionIntent.putExtra("payResult", resp);
		mBroadcastManager.sendBroadcast(actionIntent);
	}

	public static void startUnionPay(Context context, String orderId, String tn, 
			int intExtra, String stringExtra, int intentFlag) {
		// isEmpty rejects both a null and an empty tn before any activity is started.
		if (TextUtils.isEmpty(tn)) {
			throw new IllegalArgumentException();
		}

		Intent intent = new Intent(context, UnionPay.class);
		intent.putExtra("order_id", orderId);
		intent.putExtra("extra_int_data", intExtra);
		intent.putExtra("extra_string_data", stringExtra);
		intent.putExtra(PAY_UNIONPAY_TN, tn);
		// Zero adds no flags; a caller with a non-Activity context needs FLAG_ACTIVITY_NEW_TASK
		// here for startActivity to succeed.
		if (intentFlag != 0) {
			intent.addFlags(intentFlag);
		}
		context.startActivity(intent);
	}
}
