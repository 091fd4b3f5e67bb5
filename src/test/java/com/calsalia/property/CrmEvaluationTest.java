package com.calsalia.property;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.crm.activity.CrmEvaluationActivity;
import com.calsalia.property.crm.helper.CrmPageNavigator;
import com.selvevio.plugin.common.library.widget.CustomStarBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** P9: the order detail opens the rating screen; the stars map to the backend's rating level, which is sent. */
@RunWith(RobolectricTestRunner.class)
public class CrmEvaluationTest {

    @After
    public void tearDown() throws Exception {
        PropertyTestEnv.close();
    }

    @Test
    public void starsAreRatedByTheBackendRulesAndSent() throws Exception {
        BackendServer server = PropertyTestEnv.start();
        final String evaluate = "/qdp-common-app/api/json/wain/evaluatejob";
        CrmPageNavigator.openEvaluation(PropertyTestEnv.openDetail("9002"), "9002");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CrmEvaluationActivity activity = Robolectric.buildActivity(CrmEvaluationActivity.class, intent).setup().get();
        PropertyTestEnv.waitFor(() -> !server.received("/qdp-common-app/api/json/dict/getDict").isEmpty());
        final TextView status = activity.findViewById(com.calsalia.property.R.id.tv_star_status);
        final CustomStarBar stars = activity.findViewById(com.calsalia.property.R.id.rb_star);
        PropertyTestEnv.waitFor(() -> {
            stars.setStarMark(5);
            return "满意".contentEquals(status.getText());
        });
        activity.findViewById(com.calsalia.property.R.id.tv_submit).performClick();
        PropertyTestEnv.waitFor(() -> !server.received(evaluate).isEmpty());
        JSONObject sent = PropertyTestEnv.lastSent(server, evaluate);
        assertEquals("9002", sent.getString("jobId"));
        assertEquals(3, sent.getIntValue("evaluate"));
        assertEquals(5, sent.getIntValue("evalueateFlag"));
        PropertyTestEnv.waitFor(activity::isFinishing);
    }
}
