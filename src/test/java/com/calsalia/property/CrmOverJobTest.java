package com.calsalia.property;

import com.taldabex.guanjia.HostTestSupport;

import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.business.overjob.activity.OverJobActivity;
import com.calsalia.property.crm.helper.CrmPageNavigator;
import com.taldabex.qddialog.colordialog.ColorDialog;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Closing a job: the finish tags are the leaves under the job's detailed reason; the picked one is sent with the finish. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // each taps the confirm, which ignores a tap within 2 s of the last
public class CrmOverJobTest extends PropertyJobTest {

    @Test
    public void jobIsClosedWithThePickedTag() throws Exception {
        final String finish = "/qdp-common-app/api/json/wain/jobdofinish";
        OverJobActivity screen = firstTagPicked("9002", 2);
        // the reason (门禁) takes assistants, so its standard hours are asked for
        HostTestSupport.typeInto(screen.findViewById(com.calsalia.property.R.id.ev_work_hour), "1");
        HostTestSupport.tap(screen.findViewById(com.calsalia.property.R.id.btn_overjob_confirm));
        JSONObject sent = sentTo(finish);
        assertEquals("9002", sent.getString("jobId"));
        assertEquals("r-11", sent.getString("reason2Id"));
        assertEquals("r-111,", sent.getString("reasonTagId"));
    }

    @Test
    public void reasonThatForwardsAsksWhereTo() throws Exception {
        OverJobActivity screen = firstTagPicked("9003", 1);
        Thread.sleep(2100); // the confirm ignores a tap within 2 s of the last one (jobIsClosedWithThePickedTag's)
        HostTestSupport.tap(screen.findViewById(com.calsalia.property.R.id.btn_overjob_confirm));
        // the job's reason forwards with code 7: the confirm names the elevator cloud
        PropertyTestEnv.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ColorDialog
                && String.valueOf(((ColorDialog) ShadowDialog.getLatestDialog()).getContentText()).contains("电梯云"));
    }

    @Test
    public void unreadableAnswerOnlyEndsTheLoading() throws Exception {
        final String finish = "/qdp-common-app/api/json/wain/jobdofinish";
        java.util.Map<String, server.Handler> routes = org.robolectric.util.ReflectionHelpers.getField(server, "routes");
        server.Handler kept = routes.get(finish);
        // the answer with what a proxy put after it: no longer JSON as a whole
        server.route(finish, req -> "{\"code\":0,\"msg\":\"完工\"}<!-- cached -->");
        try {
            OverJobActivity screen = firstTagPicked("9002", 2);
            HostTestSupport.typeInto(screen.findViewById(com.calsalia.property.R.id.ev_work_hour), "1");
            Thread.sleep(2100); // the confirm ignores a tap within 2 s of the last one
            final int sent = server.received(finish).size();
            HostTestSupport.tap(screen.findViewById(com.calsalia.property.R.id.btn_overjob_confirm));
            PropertyTestEnv.waitFor(() -> server.received(finish).size() > sent);
            final android.app.Dialog loading = ShadowDialog.getLatestDialog();
            PropertyTestEnv.waitFor(() -> !loading.isShowing());
            assertFalse(screen.isFinishing());
        } finally {
            server.route(finish, kept);
        }
    }

    /** The job's finish screen, opened from its detail once its finish tags have come, with the first tag tapped. */
    private OverJobActivity firstTagPicked(String jobId, int tagCount) throws Exception {
        CrmPageNavigator.openOverJob(PropertyTestEnv.openDetail(jobId), order(jobId));
        OverJobActivity screen = next(OverJobActivity.class);
        final ViewGroup tags = screen.findViewById(com.calsalia.property.R.id.crmOverJob_lables);
        PropertyTestEnv.waitFor(() -> tags.getChildCount() == tagCount);
        HostTestSupport.tap(tags.getChildAt(0));
        return screen;
    }
}
