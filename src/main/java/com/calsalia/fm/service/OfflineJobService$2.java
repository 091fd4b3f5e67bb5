package com.calsalia.fm.service;

import android.view.View;

import com.calsalia.fm.offline.api.OfflineJobManager;

class OfflineJobService$2 implements View.OnClickListener {
    OfflineJobService service;
    @Override
    public void onClick(View v) {
        // Keeps the job stored, then finishes the offline flow and dismisses the dialog.
        OfflineJobManager.getInstance().saveJob(service.job);
        service.finishOffline();
        service.confirmDialog.dismiss();
    }
}
