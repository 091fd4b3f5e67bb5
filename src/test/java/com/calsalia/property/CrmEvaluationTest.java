/*
 * Opens the rating screen for order 9002 from its detail screen. The test waits for the rating
 * dictionary request, then sets five stars until the label shows, submits, and checks that the
 * level and the star count are both sent to evaluatejob. It ends when the screen finishes.
 */
package com.calsalia.property;

import com.taldabex.guanjia.HostTestSupport;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.crm.activity.CrmEvaluationActivity;
import com.calsalia.property.crm.helper.CrmPageNavigator;
import com.selvevio.plugin.common.library.widget.CustomStarBar;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The order detail opens the rating screen; the stars map to the backend's rating level, which is sent. */
public class CrmEvaluationTest extends PropertyJobTest {

    @Test
    public void starsAreRatedByTheBackendRulesAndSent() throws Exception {
        final String evaluate = "/qdp-common-app/api/json/wain/evaluatejob";
        CrmPageNavigator.openEvaluation(PropertyTestEnv.openDetail("9002"), "9002");
        CrmEvaluationActivity activity = next(CrmEvaluationActivity.class);
        // The star labels and levels come from getDict, so nothing is mapped until that request
        // has been made.
        PropertyTestEnv.waitFor(() -> !server.received("/qdp-common-app/api/json/dict/getDict").isEmpty());
        final TextView status = activity.findViewById(com.calsalia.property.R.id.tv_star_status);
        final CustomStarBar stars = activity.findViewById(com.calsalia.property.R.id.rb_star);
        // The stars are set again on every poll because setting them before the dictionary's
        // answer arrives gives no label; the loop stops once the label shows.
        PropertyTestEnv.waitFor(() -> {
            stars.setStarMark(5);
            return "满意".contentEquals(status.getText());
        });
        HostTestSupport.tap(activity.findViewById(com.calsalia.property.R.id.tv_submit));
        JSONObject sent = sentTo(evaluate);
        assertEquals("9002", sent.getString("jobId"));
        // The level from the dictionary for five stars is 3, while the raw star count goes in
        // evalueateFlag.
        assertEquals(3, sent.getIntValue("evaluate"));
        assertEquals(5, sent.getIntValue("evalueateFlag"));
        PropertyTestEnv.waitFor(activity::isFinishing);
    }
}
