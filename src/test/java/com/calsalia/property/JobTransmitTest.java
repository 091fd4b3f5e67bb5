/*
 * Opens JobTranSmitActivity for stored job 9002 and checks the transmitjob request it sends. The
 * picked label gives the dicCode, and the receiver comes from GetWorkerActivity; the reason fields
 * come from the order bean. The second test switches the label away and back before confirming. It
 * then reads the first request it sent itself, counting from the number the shared server already
 * held.
 */
package com.calsalia.property;

import com.taldabex.guanjia.HostTestSupport;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.business.getworker.activity.GetWorkerActivity;
import com.calsalia.property.business.jobtransmit.activity.JobTranSmitActivity;
import com.calsalia.property.crm.helper.CrmPageNavigator;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Forwarding an order: a label is picked, the receiver from the worker list, and the job is sent on to them. */
public class JobTransmitTest extends PropertyJobTest {

    @Test
    public void jobIsForwardedToThePickedWorker() throws Exception {
        final String transmit = "/qdp-common-app/api/json/wain/transmitjob";
        CrmPageNavigator.openJobTransmit(PropertyTestEnv.openDetail("9002"), order("9002"));
        JobTranSmitActivity screen = next(JobTranSmitActivity.class);
        final ViewGroup labels = screen.findViewById(com.calsalia.property.R.id.crmTransmitJob_lables);
        // Two labels load for the job; the one at index 1 is sent as dicCode 1.
        PropertyTestEnv.waitFor(() -> labels.getChildCount() == 2);
        HostTestSupport.tap(labels.getChildAt(1));

        HostTestSupport.tap(screen.findViewById(com.calsalia.property.R.id.ll_receive_people_container));
        GetWorkerActivity workers = next(GetWorkerActivity.class);
        final ListView list = workers.findViewById(com.calsalia.property.R.id.listView);
        // The worker list loads from the backend; row 1 is the worker with id crm-w1 and name 赵师傅.
        PropertyTestEnv.waitFor(() -> list.getAdapter().getCount() == 2);
        HostTestSupport.tapItem(list, 1);
        final TextView receiver = screen.findViewById(com.calsalia.property.R.id.crmTransmitJob_receivePeple);
        PropertyTestEnv.waitFor(() -> "赵师傅".contentEquals(receiver.getText()));
        // Destroys the finished worker picker before the forwarding screen is used again.
        closeFinished();

        HostTestSupport.tap(screen.findViewById(com.calsalia.property.R.id.btn_job_transmit_confirm));
        JSONObject sent = sentTo(transmit);
        assertEquals("9002", sent.getString("jobId"));
        assertEquals("1", sent.getString("dicCode"));
        assertEquals("crm-w1", sent.getString("transmitPId"));
        // reason2Id comes from the order bean and is not picked on this screen.
        assertEquals("r-11", sent.getString("reason2Id"));
    }

    @Test
    public void reasonNameStaysAfterTheLabelIsChangedBack() throws Exception {
        final String transmit = "/qdp-common-app/api/json/wain/transmitjob";
        // Earlier requests stay on the shared server, so this test's own request is the one at
        // index sentBefore.
        final int sentBefore = server.received(transmit).size();
        CrmPageNavigator.openJobTransmit(PropertyTestEnv.openDetail("9002"), order("9002"));
        JobTranSmitActivity screen = next(JobTranSmitActivity.class);
        final ViewGroup labels = screen.findViewById(com.calsalia.property.R.id.crmTransmitJob_lables);
        PropertyTestEnv.waitFor(() -> labels.getChildCount() == 2);
        HostTestSupport.tap(labels.getChildAt(1));
        HostTestSupport.tap(screen.findViewById(com.calsalia.property.R.id.ll_receive_people_container));
        GetWorkerActivity workers = next(GetWorkerActivity.class);
        final ListView list = workers.findViewById(com.calsalia.property.R.id.listView);
        PropertyTestEnv.waitFor(() -> list.getAdapter().getCount() == 2);
        HostTestSupport.tapItem(list, 1);
        final TextView receiver = screen.findViewById(com.calsalia.property.R.id.crmTransmitJob_receivePeple);
        PropertyTestEnv.waitFor(() -> "赵师傅".contentEquals(receiver.getText()));
        closeFinished();

        // 退单, then back to 转派: the receiver comes back, and the reason keeps its own name
        HostTestSupport.tap(labels.getChildAt(0));
        HostTestSupport.tap(labels.getChildAt(1));
        // The confirm follows the label round trip directly, with the same receiver still expected
        // in the request.
        HostTestSupport.tap(screen.findViewById(com.calsalia.property.R.id.btn_job_transmit_confirm));
        PropertyTestEnv.waitFor(() -> server.received(transmit).size() > sentBefore);
        // Read by index rather than through sentTo, which returns the last request to the path.
        JSONObject sent = com.alibaba.fastjson.JSON.parseObject(server.received(transmit).get(sentBefore).param("body"));
        assertEquals("crm-w1", sent.getString("transmitPId"));
        // reason1Name still matches the stored order after the label is switched away and back.
        assertEquals("公共维修", sent.getString("reason1Name"));
    }
}
