/*
 * Receives WeChat's callback intent, hands it to the SDK, and finishes at once so no screen stays
 * up. The SDK calls onResp with the answer. Only answers whose transaction starts with the
 * web-share prefix and a dash become an H5ShareResultEvent carrying the kind and a success flag,
 * posted through EventBusManager. Requests from WeChat are ignored.
 */
package com.taldabex.guanjia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvevio.sdk.eventbus.EventBusManager;
import com.taldabex.guanjia.global.business.webview.event.H5ShareResultEvent;
import com.taldabex.guanjia.global.business.webview.module.h5toapp.GJWebjsShareModule;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The screen WeChat answers a share to (<package>.wxapi.WXEntryActivity). A share a web page asked
 * for (transaction "jsShare-<kind>-<time>", WeChatShareUtil) goes back to the page as an
 * H5ShareResultEvent with its kind and whether WeChat sent it.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
        // finish runs right after handling, so the activity closes whether or not a matching
        // answer came.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current; the new intent goes to the same api created in
        // onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        String transaction = resp.transaction;
        // Answers with no transaction, or with a different prefix, are dropped.
        if (transaction != null && transaction.startsWith(GJWebjsShareModule.TRANSACTION_PREFIX + "-")) {
            String kind = transaction.substring(GJWebjsShareModule.TRANSACTION_PREFIX.length() + 1);
            // The kind is the text after the prefix and dash, up to the next dash. For example,
            // with prefix P, "P-timeline-123" gives "timeline".
            kind = kind.contains("-") ? kind.substring(0, kind.indexOf('-')) : kind;
            // Only ERR_OK counts as success; cancel, denial and every other code report false.
            EventBusManager.getInstance().post(new H5ShareResultEvent(kind, resp.errCode == BaseResp.ErrCode.ERR_OK));
        }
    }
}
