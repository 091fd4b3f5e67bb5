/*
 * Click handler that acts on the job and dialog held by an OfflineJobService.
 */
package com.calsalia.fm.service;

import android.view.View;

import com.calsalia.fm.offline.api.OfflineJobManager;

class KeepOfflineJobListener implements View.OnClickListener {
    /**
     * Package-private and not set here; assign it before the first click, or onClick throws
     * NullPointerException.
     */
    OfflineJobService service;
    @Override
    public void onClick(View v) {
        // Keeps the job stored, then finishes the offline flow and dismisses the dialog.
        OfflineJobManager.getInstance().saveJob(service.job);
        service.finishOffline();
        service.confirmDialog.dismiss();
    }
}
