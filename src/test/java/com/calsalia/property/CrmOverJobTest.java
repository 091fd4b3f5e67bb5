package com.calsalia.property;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.business.overjob.activity.OverJobActivity;
import com.calsalia.property.crm.helper.CrmPageNavigator;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** P7: closing a job: the finish tags are the leaves under the job's detailed reason; the picked one is sent with the finish. */
public class CrmOverJobTest extends PropertyJobTest {

    @Test
    public void jobIsClosedWithThePickedTag() throws Exception {
        final String finish = "/qdp-common-app/api/json/wain/jobdofinish";
        CrmPageNavigator.openOverJob(PropertyTestEnv.openDetail("9002"), order("9002"));
        OverJobActivity screen = next(OverJobActivity.class);
        final ViewGroup tags = screen.findViewById(com.calsalia.property.R.id.crmOverJob_lables);
        PropertyTestEnv.waitFor(() -> tags.getChildCount() == 2);

        tags.getChildAt(0).performClick();
        screen.findViewById(com.calsalia.property.R.id.btn_overjob_confirm).performClick();
        JSONObject sent = sentTo(finish);
        assertEquals("9002", sent.getString("jobId"));
        assertEquals("r-11", sent.getString("reason2Id"));
        assertEquals("r-111,", sent.getString("reasonTagId"));
    }
}
