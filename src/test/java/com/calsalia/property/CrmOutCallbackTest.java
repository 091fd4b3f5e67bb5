/*
 * Walks from the order detail to the reply screen and then to OutCallbackActivity, and checks the
 * setjobbackcall request built from the canned text that is picked. The order bean comes from
 * stored job 9002 through order(), and each screen is built with next() from the intent the
 * previous one started.
 */
package com.calsalia.property;

import com.taldabex.guanjia.HostTestSupport;

import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.business.reply.activity.CrmReplyActivity;
import com.calsalia.property.crm.activity.OutCallbackActivity;
import com.calsalia.property.crm.helper.CrmPageNavigator;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** From the reply screen, an external callback: the canned texts of the job's reason, the picked one sent as a reply with option 4. */
public class CrmOutCallbackTest extends PropertyJobTest {

    @Test
    public void pickedCallbackTextIsSentAsReply() throws Exception {
        CrmPageNavigator.openReply(PropertyTestEnv.openDetail("9002"), order("9002"));
        CrmReplyActivity reply = next(CrmReplyActivity.class);
        HostTestSupport.tap(reply.findViewById(com.calsalia.property.R.id.menu_text_title));
        OutCallbackActivity out = next(OutCallbackActivity.class);

        // only the texts of the job's first-level reason (r-1) are offered
        final ListView list = out.findViewById(com.calsalia.property.R.id.crmOutReply_list);
        // The texts arrive from the backend after setup, so the test waits until both of job
        // 9002's texts are listed.
        PropertyTestEnv.waitFor(() -> list.getAdapter().getCount() == 2);
        // Index 1 is the second text; picking it copies it into the content field checked next.
        HostTestSupport.tapItem(list, 1);
        assertEquals("电话回访无人接听，已短信告知维修结果",
                ((TextView) out.findViewById(com.calsalia.property.R.id.crmOutReply_content)).getText().toString());

        Thread.sleep(1100); // the confirm button ignores a tap within a second of the last guarded tap (any screen's)
        HostTestSupport.tap(out.findViewById(com.calsalia.property.R.id.btn_out_reply_confirm));
        // The screen finishes once the confirm is handled; sentTo then waits separately for the
        // request itself.
        PropertyTestEnv.waitFor(out::isFinishing);
        JSONObject sent = sentTo("/qdp-common-app/api/json/wain/setjobbackcall");
        assertEquals("9002", sent.getString("jobId"));
        assertEquals(4, sent.getIntValue("option"));
        // The picked text travels as the path of the first backcall entry, the same field a typed
        // reply uses.
        assertEquals("电话回访无人接听，已短信告知维修结果", sent.getJSONArray("backcall").getJSONObject(0).getString("path"));
    }
}
