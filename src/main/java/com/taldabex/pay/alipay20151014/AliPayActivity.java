/*
 * Runs one Alipay payment as a short-lived activity. onCreate reads the order id, the pass-through
 * extras and a key mode from the launching intent, then pay() hands the order string to PayTask on
 * a worker thread. The SDK's result comes back through mHandler on the UI thread, where its status
 * selects success, pending or failure. Success and failure are reported both as a local broadcast
 * with action com.taldabex.pay.RESPONSE and as the activity result, and the back key reports
 * cancellation the same way.
 */
package com.taldabex.pay.alipay20151014;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.taldabex.pay.InternalConstants;
import com.taldabex.pay.SelvevioPayResp;
import com.taldabex.pay.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class AliPayActivity extends Activity implements InternalConstants{

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    private String mOrderId;
    private int mExtraInt;
    private String mExtraString;
    private LocalBroadcastManager mBroadcastManager;
    private int mKeyMode;
    private AlipayPayInfo mInfo;
    private String mOnlinePayInfo;

    /**
     * The handler is created while the activity is constructed, so it is bound to the main looper.
     * The worker thread in pay() posts here so that Toasts and finish() run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    @SuppressWarnings("unused")
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only 9000 counts as success. 8000 shows a pending toast and finishes with no
                    // broadcast or setResult. Every other status, including a cancel reported by
                    // the SDK, goes to payFail rather than payCancelled.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        paySuccess();
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(AliPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        payFail();
                        finish();
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(AliPayActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alipay_remote_service_binding);

        mBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());

        final Intent intent = getIntent();
        mOrderId = intent.getStringExtra("order_id");
        mExtraInt = intent.getIntExtra("extra_int_data", 0);
        mExtraString = intent.getStringExtra("extra_string_data");

        // Mode 0 expects a parcelable AlipayPayInfo under order_info, and mode 1 expects a
        // ready-made order string under the same key. Any other mode, or a missing payload, throws
        // before pay() runs.
        mKeyMode = intent.getIntExtra("key_mode", 0);
        if (0 == mKeyMode) {
            mInfo = (AlipayPayInfo) getIntent().getParcelableExtra("order_info");
            if (mInfo == null) {
                throw new IllegalArgumentException();
            }
        }else if (1 == mKeyMode) {
            mOnlinePayInfo = getIntent().getStringExtra("order_info");
            if (TextUtils.isEmpty(mOnlinePayInfo)) {
                throw new IllegalArgumentException();
            }
        }else {
            throw new IllegalArgumentException();
        }

        pay();

    }

    private void pay() {
        // Only mode 1 fills payInfo. In mode 0 it stays empty, so the check below shows the error
        // toast, reports failure and finishes.
        String payInfo = "";
        if(1 == mKeyMode){
          payInfo = mOnlinePayInfo;
        }
        if(TextUtils.isEmpty(payInfo)){
            Toast.makeText(this, "订单存在异常,请返回重试！", Toast.LENGTH_SHORT).show();
            payFail();
            finish();
        }else {
            final String finalPayInfo = payInfo;
        // PayTask.pay blocks until the SDK returns, so it runs on a new thread; its result string
        // is posted to mHandler as an SDK_PAY_FLAG message.
        Runnable payRunnable = new Runnable() {
            
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(AliPayActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(finalPayInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
        }
    }

    /**
     * Builds a 15-character string from the 10-character MMddHHmmss time followed by the leading
     * characters of a random int. For example, "0102030405" plus "123456789" gives
     * "010203040512345".
     */
    public String getOutTradeNo() {
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);

        Random r = new Random();
        key = key + r.nextInt();
        key = key.substring(0, 15);
        return key;
    }

    public String getSignType() {
        return "sign_type=\"RSA\"";
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back reports cancellation and consumes the event; other keys return false without
        // calling super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            payCancelled();
            finish();
            handled = true;
        }
        return handled;
    }

    /**
     * The three reporters differ only in the third SelvevioPayResp argument: 9999 for success,
     * 10000 for cancel and 10002 for failure. The same intent is broadcast locally and also passed
     * to setResult with resp.mPayStatus as the result code.
     */
    protected void paySuccess() {
        SelvevioPayResp resp = new SelvevioPayResp(mOrderId, 1, 9999, mExtraInt, mExtraString);
        Intent intent = new Intent("com.taldabex.pay.RESPONSE");
        intent.putExtra("payResult", resp);
        mBroadcastManager.sendBroadcast(intent);
        setResult(resp.mPayStatus, intent);
    }

    protected void payCancelled() {
        SelvevioPayResp resp = new SelvevioPayResp(mOrderId, 1, 10000, mExtraInt, mExtraString);
        Intent intent = new Intent("com.taldabex.pay.RESPONSE");
        intent.putExtra("payResult", resp);
        mBroadcastManager.sendBroadcast(intent);
        setResult(resp.mPayStatus, intent);
    }

    protected void payFail() {
        SelvevioPayResp resp = new SelvevioPayResp(mOrderId, 1, 10002, mExtraInt, mExtraString);
        Intent intent = new Intent("com.taldabex.pay.RESPONSE");
        intent.putExtra("payResult", resp);
        mBroadcastManager.sendBroadcast(intent);
        setResult(resp.mPayStatus, intent);
    }
}
