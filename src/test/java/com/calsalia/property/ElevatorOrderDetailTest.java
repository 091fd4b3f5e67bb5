package com.calsalia.property;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.elevetor.activity.EvOrderDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

import static org.junit.Assert.assertEquals;

/** P12: the host opens an elevator order; the detail shows it and grabbing moves it to responded. */
@RunWith(RobolectricTestRunner.class)
public class ElevatorOrderDetailTest {

    @After
    public void tearDown() throws Exception {
        PropertyTestEnv.close();
    }

    @Test
    public void detailShowsTheOrderAndGrabMovesItToResponded() throws Exception {
        BackendServer server = PropertyTestEnv.start();
        Intent detail = PropertyTestEnv.openFromHost("13800000001",
                "com.calsalia.property.plugin.action_elevjobdetaill", "501");
        assertEquals(501, detail.getIntExtra("orderId", 0));

        EvOrderDetailActivity activity = Robolectric.buildActivity(EvOrderDetailActivity.class, detail).setup().get();
        final TextView code = activity.findViewById(com.calsalia.property.R.id.tv_ev_detail_code);
        PropertyTestEnv.waitFor(() -> "DT501".contentEquals(code.getText()));
        Button grab = activity.findViewById(com.calsalia.property.R.id.btn_ev_detail_grab);
        assertEquals(View.VISIBLE, grab.getVisibility());

        grab.performClick();
        final TextView status = activity.findViewById(com.calsalia.property.R.id.tv_ev_detail_status);
        PropertyTestEnv.waitFor(() -> "已响应".contentEquals(status.getText()));
        JSONObject sent = PropertyTestEnv.lastSent(server, "/qdp-pyramid-api/api/json/orderLift/grabOrder");
        assertEquals("ev-u1", sent.getString("userId"));
    }
}
