/*
 * Stand-in for UnionPay's payment plug-in activity com.unionpay.uppay.PayActivity (vendor jar, not
 * served). No bank can be reached, so it never pays: it answers pay_result "cancel" and closes.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", "cancel");
        setResult(RESULT_OK, data);
        finish();
    }
}
