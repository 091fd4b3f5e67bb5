package com.calsalia.property;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.business.getworker.activity.GetWorkerActivity;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.business.jobtransmit.activity.JobTranSmitActivity;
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

/** P5: forwarding an order: a label is picked, the receiver from the worker list, and the job is sent on to them. */
@RunWith(RobolectricTestRunner.class)
public class JobTransmitTest {

    @After
    public void tearDown() throws Exception {
        PropertyTestEnv.close();
    }

    @Test
    public void jobIsForwardedToThePickedWorker() throws Exception {
        BackendServer server = PropertyTestEnv.start();
        final String transmit = "/qdp-common-app/api/json/wain/transmitjob";
        CrmJobIntentBean job = new CrmJobIntentBean();
        job.setJobId("9002");
        job.setReason1Id("r-1");
        job.setReason1Name("公共维修");
        job.setReason2Id("r-11");
        job.setReason2Name("门禁");
        job.setBeCommunityId("c-1");
        job.setDoRoles("1");
        job.setVersionNum("0");
        CrmPageNavigator.openJobTransmit(PropertyTestEnv.openDetail("9002"), job);
        JobTranSmitActivity screen = Robolectric.buildActivity(JobTranSmitActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        final ViewGroup labels = screen.findViewById(com.calsalia.property.R.id.crmTransmitJob_lables);
        PropertyTestEnv.waitFor(() -> labels.getChildCount() == 2);
        labels.getChildAt(1).performClick();

        screen.findViewById(com.calsalia.property.R.id.ll_receive_people_container).performClick();
        GetWorkerActivity workers = Robolectric.buildActivity(GetWorkerActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        final ListView list = workers.findViewById(com.calsalia.property.R.id.listView);
        PropertyTestEnv.waitFor(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(null, 1, 1);
        final TextView receiver = screen.findViewById(com.calsalia.property.R.id.crmTransmitJob_receivePeple);
        PropertyTestEnv.waitFor(() -> "赵师傅".contentEquals(receiver.getText()));

        screen.findViewById(com.calsalia.property.R.id.btn_job_transmit_confirm).performClick();
        PropertyTestEnv.waitFor(() -> !server.received(transmit).isEmpty());
        JSONObject sent = PropertyTestEnv.lastSent(server, transmit);
        assertEquals("9002", sent.getString("jobId"));
        assertEquals("1", sent.getString("dicCode"));
        assertEquals("crm-w1", sent.getString("transmitPId"));
        assertEquals("r-11", sent.getString("reason2Id"));
    }
}
