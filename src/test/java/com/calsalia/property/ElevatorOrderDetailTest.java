/*
 * Opens elevator order 501 from a host intent, waits for the loaded order code, then grabs the
 * order and checks both the new status and the grabOrder request. The host's string id reaches the
 * detail screen as an int extra.
 */
package com.calsalia.property;

import com.taldabex.guanjia.HostTestSupport;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.elevetor.activity.EvOrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** The host opens an elevator order; the detail shows it and grabbing moves it to responded. */
public class ElevatorOrderDetailTest extends PropertyJobTest {

    @Test
    public void detailShowsTheOrderAndGrabMovesItToResponded() throws Exception {
        Intent detail = PropertyTestEnv.openFromHost("13800000001",
                "com.calsalia.property.plugin.action_elevjobdetaill", "501");
        // The string id 501 from the host becomes an int extra named orderId; the default 0 would
        // mean it is missing.
        assertEquals(501, detail.getIntExtra("orderId", 0));

        EvOrderDetailActivity activity = Robolectric.buildActivity(EvOrderDetailActivity.class, detail).setup().get();
        final TextView code = activity.findViewById(com.calsalia.property.R.id.tv_ev_detail_code);
        PropertyTestEnv.waitFor(() -> "DT501".contentEquals(code.getText()));
        Button grab = activity.findViewById(com.calsalia.property.R.id.btn_ev_detail_grab);
        // The button is visible before it is tapped, so the tap reaches a shown button.
        assertEquals(View.VISIBLE, grab.getVisibility());

        HostTestSupport.tap(grab);
        final TextView status = activity.findViewById(com.calsalia.property.R.id.tv_ev_detail_status);
        // The status updates only after the grab request returns, hence the wait.
        PropertyTestEnv.waitFor(() -> "已响应".contentEquals(status.getText()));
        JSONObject sent = sentTo("/qdp-pyramid-api/api/json/orderLift/grabOrder");
        // userId is the elevator-side id ev-u1, not the phone number used to open the screen.
        assertEquals("ev-u1", sent.getString("userId"));
    }
}
