/*
 * Ends an offline job: finishOffline calls dialogOff, then announces completion by posting a
 * JOB_OVER_OFFLINE_CALLBACK event.
 */
package com.calsalia.fm.service;

import com.calsalia.fm.bean.OfflineJobBean;
import com.calsalia.fm.widget.dialog.ConfirmDialog;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.service.QdBaseService;

import org.greenrobot.eventbus.EventBus;

public class OfflineJobService extends QdBaseService {
    protected OfflineJobService() {
        super(null);
    }

    ConfirmDialog confirmDialog;

    OfflineJobBean job;



    final void finishOffline()
    {
        dialogOff();
        EventAction eventAction=new EventAction(EventType.JOB_OVER_OFFLINE_CALLBACK);
        // Posted on the shared default EventBus, so only subscribers registered there for
        // EventAction receive it.
        EventBus.getDefault().post(eventAction);
    }
}
