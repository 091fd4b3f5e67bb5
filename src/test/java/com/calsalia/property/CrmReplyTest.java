package com.calsalia.property;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.business.reply.activity.CrmReplyActivity;
import com.calsalia.property.business.sign.activity.SignActivity;
import com.calsalia.property.crm.helper.CrmPageNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P6: a reply to the reporter with the customer's signature; the signature is uploaded and its address sent with the text. */
@RunWith(RobolectricTestRunner.class)
public class CrmReplyTest {

    @After
    public void tearDown() throws Exception {
        PropertyTestEnv.close();
    }

    private static void stroke(View pad, int action, float x) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 80f, 0);
        pad.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void signedReplyIsSentWithTheSignature() throws Exception {
        BackendServer server = PropertyTestEnv.start();
        final String backCall = "/qdp-common-app/api/json/wain/setjobbackcall";
        CrmJobIntentBean job = new CrmJobIntentBean();
        job.setJobId("9002");
        job.setJobCode("BX9002");
        job.setReportName("王先生");
        job.setReason1Id("r-1");
        job.setBeCommunityId("c-1");
        CrmPageNavigator.openReply(PropertyTestEnv.openDetail("9002"), job);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CrmReplyActivity reply = Robolectric.buildActivity(CrmReplyActivity.class, intent).setup().get();
        ((EditText) reply.findViewById(com.calsalia.property.R.id.crmReply_edit)).setText("门禁已更换");

        reply.findViewById(com.calsalia.property.R.id.crmOverJob_sign).performClick();
        SignActivity sign = Robolectric.buildActivity(SignActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        View pad = ((FrameLayout) sign.findViewById(com.calsalia.property.R.id.fl_sign_container)).getChildAt(0);
        stroke(pad, MotionEvent.ACTION_DOWN, 20f);
        stroke(pad, MotionEvent.ACTION_MOVE, 120f);
        stroke(pad, MotionEvent.ACTION_UP, 200f);
        sign.findViewById(com.calsalia.property.R.id.btn_sign_confirm).performClick();
        final TextView signed = reply.findViewById(com.calsalia.property.R.id.crmOverJob_isSigned);
        PropertyTestEnv.waitFor(() -> "已签字".contentEquals(signed.getText()));

        reply.findViewById(com.calsalia.property.R.id.btn_reply_confirm).performClick();
        PropertyTestEnv.waitFor(() -> !server.received(backCall).isEmpty());
        JSONObject sent = PropertyTestEnv.lastSent(server, backCall);
        assertEquals("9002", sent.getString("jobId"));
        assertEquals("门禁已更换", sent.getJSONArray("backcall").getJSONObject(0).getString("path"));
        assertTrue(sent.getString("signUrl").startsWith(server.baseUrl() + "/files/"));
        PropertyTestEnv.waitFor(reply::isFinishing);
    }
}
