package com.calsalia.property;

import android.content.Intent;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.business.overjob.activity.OverJobActivity;
import com.calsalia.property.crm.helper.CrmPageNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** P7: closing a job: the finish tags are the leaves under the job's detailed reason; the picked one is sent with the finish. */
@RunWith(RobolectricTestRunner.class)
public class CrmOverJobTest {

    @After
    public void tearDown() throws Exception {
        PropertyTestEnv.close();
    }

    @Test
    public void jobIsClosedWithThePickedTag() throws Exception {
        BackendServer server = PropertyTestEnv.start();
        final String finish = "/qdp-common-app/api/json/wain/jobdofinish";
        CrmJobIntentBean job = new CrmJobIntentBean();
        job.setJobId("9002");
        job.setJobCode("BX9002");
        job.setReason1Id("r-1");
        job.setReason1Name("公共维修");
        job.setReason2Id("r-11");
        job.setReason2Name("门禁");
        job.setBeCommunityId("c-1");
        CrmPageNavigator.openOverJob(PropertyTestEnv.openDetail("9002"), job);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        OverJobActivity screen = Robolectric.buildActivity(OverJobActivity.class, intent).setup().get();
        final ViewGroup tags = screen.findViewById(com.calsalia.property.R.id.crmOverJob_lables);
        PropertyTestEnv.waitFor(() -> tags.getChildCount() == 2);

        tags.getChildAt(0).performClick();
        screen.findViewById(com.calsalia.property.R.id.btn_overjob_confirm).performClick();
        PropertyTestEnv.waitFor(() -> !server.received(finish).isEmpty());
        JSONObject sent = PropertyTestEnv.lastSent(server, finish);
        assertEquals("9002", sent.getString("jobId"));
        assertEquals("r-11", sent.getString("reason2Id"));
        assertEquals("r-111,", sent.getString("reasonTagId"));
    }
}
