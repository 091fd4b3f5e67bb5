/*
 * Goes from the reply screen to SignActivity, draws on its pad with synthetic touch events, and
 * checks that setjobbackcall carries both the typed text and the uploaded signature address. The
 * reply screen stays built while the signing screen is open, so its 已签字 label can be checked once
 * the signature returns. closeFinished() then destroys the signing screen before the reply is
 * confirmed.
 */
package com.calsalia.property;

import com.taldabex.guanjia.HostTestSupport;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.business.reply.activity.CrmReplyActivity;
import com.calsalia.property.business.sign.activity.SignActivity;
import com.calsalia.property.crm.helper.CrmPageNavigator;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A reply to the reporter with the customer's signature; the signature is uploaded and its address sent with the text. */
public class CrmReplyTest extends PropertyJobTest {

    /**
     * Sends one touch at height 80 with the given action and x. Down, move and up in sequence draw
     * a single horizontal line from 20 to 200. The event is recycled after dispatch because
     * obtain() takes it from a pool.
     */
    private static void stroke(View pad, int action, float x) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 80f, 0);
        pad.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void signedReplyIsSentWithTheSignature() throws Exception {
        final String backCall = "/qdp-common-app/api/json/wain/setjobbackcall";
        CrmPageNavigator.openReply(PropertyTestEnv.openDetail("9002"), order("9002"));
        CrmReplyActivity reply = next(CrmReplyActivity.class);
        HostTestSupport.typeInto(reply.findViewById(com.calsalia.property.R.id.crmReply_edit), "门禁已更换");

        HostTestSupport.tap(reply.findViewById(com.calsalia.property.R.id.crmOverJob_sign));
        SignActivity sign = next(SignActivity.class);
        View pad = ((FrameLayout) sign.findViewById(com.calsalia.property.R.id.fl_sign_container)).getChildAt(0);
        stroke(pad, MotionEvent.ACTION_DOWN, 20f);
        stroke(pad, MotionEvent.ACTION_MOVE, 120f);
        stroke(pad, MotionEvent.ACTION_UP, 200f);
        HostTestSupport.tap(sign.findViewById(com.calsalia.property.R.id.btn_sign_confirm));
        final TextView signed = reply.findViewById(com.calsalia.property.R.id.crmOverJob_isSigned);
        // The label changes asynchronously once the signature is back on the reply screen.
        PropertyTestEnv.waitFor(() -> "已签字".contentEquals(signed.getText()));
        // Destroys the finished signing screen so the reply screen is in front again.
        closeFinished();

        Thread.sleep(1100); // the confirm button ignores a tap within a second of the last guarded tap (any screen's)
        HostTestSupport.tap(reply.findViewById(com.calsalia.property.R.id.btn_reply_confirm));
        JSONObject sent = sentTo(backCall);
        assertEquals("9002", sent.getString("jobId"));
        assertEquals("门禁已更换", sent.getJSONArray("backcall").getJSONObject(0).getString("path"));
        // The address begins with the server's own /files/ root, which shows the image was
        // uploaded there before the reply was sent.
        assertTrue(sent.getString("signUrl").startsWith(server.baseUrl() + "/files/"));
        PropertyTestEnv.waitFor(reply::isFinishing);
    }
}
