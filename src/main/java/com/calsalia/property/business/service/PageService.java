/*
 * A started service that forwards an NFC inspection result to an inspection screen in this
 * package. handlePagesIntent reads "page_flag", "page_data" and "from" from the "pages_bundle"
 * extra. When page_flag is non-empty, it starts an activity carrying page_data as the "nfcResult"
 * extra. The "from" value picks the action: "nfc_new_fm_inspection" picks the new inspection
 * action, and "nfc_old_fm_inspection" picks the older one. A null intent or a missing bundle ends
 * the call without doing anything.
 */
package com.calsalia.property.business.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

public class PageService extends Service {
    private final String tag = "PageService";

    public PageService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("PageService","onStartCommand");
        handlePagesIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    private void handlePagesIntent(Intent intent) {
        if (null == intent) return;
        Bundle bundle = intent.getBundleExtra("pages_bundle");
        if (bundle == null) return;
        String pageFlag = bundle.getString("page_flag");
        String pageData = bundle.getString("page_data");
        String from = bundle.getString("from");
        // A null or empty page_flag skips the launch entirely. Otherwise its value plays no
        // further part.
        if (!TextUtils.isEmpty(pageFlag)) {
            Intent inspectionIntent = new Intent();
            inspectionIntent.setPackage(getPackageName());
            // NEW_TASK is required because the activity is started from a service rather than an
            // activity.
            inspectionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // page_data may be null here, and it is passed through unchanged.
            inspectionIntent.putExtra("nfcResult",pageData);
            if("nfc_new_fm_inspection".equals(from)){
                inspectionIntent.setAction("com.calsalia.property.plugin.action_new_inspection");
            }else if("nfc_old_fm_inspection".equals(from)){
                inspectionIntent.setAction("com.calsalia.property.plugin.action_inspection");
            }
            startActivity(inspectionIntent);
        }
    }
}
