/*
 * The host opens a CRM order by the job-detail action. The test checks that the launch Intent
 * carries the order id, opens the detail screen with that Intent, waits for the order code to show
 * and checks the jobId sent to getjobdetail.
 */
package com.calsalia.property;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.crm.activity.CrmJobDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** The host opens a CRM order; its detail is fetched and the order code shown. */
public class CrmJobDetailTest extends PropertyJobTest {

    @Test
    public void hostOpensTheOrderDetail() throws Exception {
        Intent detail = PropertyTestEnv.openFromHost("13800000001",
                "com.calsalia.property.plugin.action_jobdetail", "9001");
        // openFromHost's third argument reaches the screen as the orderId extra.
        assertEquals("9001", detail.getStringExtra("orderId"));

        CrmJobDetailActivity activity = Robolectric.buildActivity(CrmJobDetailActivity.class, detail).setup().get();
        final TextView code = activity.findViewById(com.calsalia.property.R.id.tv_order_code);
        // The code arrives in the detail answer, so it is waited for. It contains the order id
        // after a BX prefix.
        PropertyTestEnv.waitFor(() -> code.getText().toString().contains("BX9001"));
        JSONObject sent = sentTo("/qdp-common-app/api/json/wain/getjobdetail");
        assertEquals("9001", sent.getString("jobId"));
    }
}
