/*
 * Scan results arrive as EventBus EventAction events. onScanned filters them, and onCode decides
 * what to do with the text; subclasses override onCode. A result goes back to the caller through
 * setResult, or, if it is an http or https address, opens in the web page navigator.
 */
package com.taldabex.guanjia.global.business.scan.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.selvevio.plugin.common.library.activity.CustomScanCodeActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;

import org.greenrobot.eventbus.Subscribe;

/**
 * The web pages' scanner (the common library's scan screen). With "isGetReturnData" the code goes
 * back to the caller as "scanResult"; otherwise a scanned web address is opened.
 */
public class ScanActivity extends CustomScanCodeActivity {

    /** The base screen registers this on the EventBus from its creation on. */
    @Subscribe
    public void onScanned(EventAction event) {
        // Other event types and null payloads are ignored; data1 is turned into text with
        // String.valueOf.
        if (event.type != EventType.QRCODE_CALLBACK || event.data1 == null) {
            return;
        }
        onCode(String.valueOf(event.data1));
    }

    protected void onCode(String code) {
        Object returnData = getIntent().getSerializableExtra("isGetReturnData");
        // Boolean.TRUE.equals is false for a missing extra or any non-Boolean value, so only an
        // explicit true returns the code.
        if (Boolean.TRUE.equals(returnData)) {
            Intent data = new Intent();
            data.putExtra("scanResult", code);
            setResult(RESULT_OK, data);
        } else if (!TextUtils.isEmpty(code) && URLUtil.isNetworkUrl(code)) {
            PageNavigator.getInstance().openWeb(this, code);
        }
    }
}
