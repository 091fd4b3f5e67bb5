/*
 * Click handler for discarding the job of an OfflineJobService.
 */
package com.calsalia.fm.service;

import android.view.View;

import com.calsalia.fm.offline.api.OfflineJobManager;

class RemoveOfflineJobListener implements View.OnClickListener {
    /**
     * Must be assigned before a click, since a null service fails at service.job.
     */
    OfflineJobService service;

    @Override
    public void onClick(View v) {
        // The remove flag chooses removeJob over deleteJob. The choice is made before the finish
        // event is posted.
        if (remove)
            OfflineJobManager.getInstance().removeJob(service.job);
        else
            OfflineJobManager.getInstance().deleteJob(service.job);
        service.finishOffline();
        service.confirmDialog.dismiss();
    }

    /**
     * Defaults to false, so deleteJob runs unless a caller sets this to true.
     */
    boolean remove;

}
