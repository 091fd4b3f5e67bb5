package com.calsalia.property;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.crm.activity.CrmJobDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

import static org.junit.Assert.assertEquals;

/** P3: the host opens a CRM order; its detail is fetched and the order code shown. */
@RunWith(RobolectricTestRunner.class)
public class CrmJobDetailTest {

    @Test
    public void hostOpensTheOrderDetail() throws Exception {
        BackendServer server = PropertyTestEnv.start();
        Intent detail = PropertyTestEnv.openFromHost("13800000001",
                "com.calsalia.property.plugin.action_jobdetail", "9001");
        assertEquals("9001", detail.getStringExtra("orderId"));

        CrmJobDetailActivity activity = Robolectric.buildActivity(CrmJobDetailActivity.class, detail).setup().get();
        final TextView code = activity.findViewById(com.calsalia.property.R.id.tv_order_code);
        PropertyTestEnv.waitFor(() -> code.getText().toString().contains("BX9001"));
        String sent = server.received("/qdp-common-app/api/json/wain/getjobdetail").get(0).param("body");
        assertEquals("9001", JSON.parseObject(sent).getString("jobId"));
    }
}
