/*
 * Starts LongForService with the bundle a host would send, follows the login activity it launches,
 * and checks both where the login leads and what it posted. hostIntent() builds plugin_bundle from
 * a JSON user, whose mobile becomes the login's userId, and a plugin_param naming the screen to
 * open after login. Started intents are read from the application's shadow queue in launch order.
 */
package com.calsalia.property;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.business.login.activity.CrmLoginActivity;
import com.calsalia.property.business.service.LongForService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The host's plug-in intent logs the user in to the CRM and opens the requested screen. */
public class CrmLoginTest extends PropertyJobTest {

    private static Intent hostIntent(String phone, String action) {
        Bundle bundle = new Bundle();
        // The mobile value here is what the login request later sends as userId, as asserted
        // below.
        bundle.putString("plugin_gjuser_json", "{\"mobile\":\"" + phone + "\",\"id\":\"qd-1\",\"userToken\":\"app-token\",\"name\":\"张工\"}");
        bundle.putString("plugin_param", "{\"action\":\"" + action + "\",\"data\":\"\"}");
        Intent intent = new Intent("com.calsalia.property.plugin.action_longfor");
        intent.putExtra("plugin_bundle", bundle);
        return intent;
    }

    @Test
    public void hostIntentLogsInAndOpensTheJobList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final ShadowApplication shadowApp = shadowOf(app);
        Robolectric.buildService(LongForService.class, hostIntent("13800000001",
                "com.calsalia.property.plugin.action_joblist")).create().startCommand(0, 1);
        // getNextStartedActivity removes the intent from the queue, so the later poll sees only
        // what the login screen itself starts.
        Intent login = shadowApp.getNextStartedActivity();
        assertEquals("com.calsalia.property.moudle.crm_login_activity", login.getAction());

        Robolectric.buildActivity(CrmLoginActivity.class, login).setup();
        // A one-element array lets the lambda keep the intent it polls for; the wait ends on the
        // first non-null one.
        final Intent[] next = new Intent[1];
        PropertyTestEnv.waitFor(() -> (next[0] = shadowApp.getNextStartedActivity()) != null);

        assertEquals("com.calsalia.property.plugin.action_joblist", next[0].getAction());
        JSONObject sent = sentTo("/qdp-common-app/api/json/wainUser/login");
        assertEquals("13800000001", sent.getString("userId"));
    }
}
