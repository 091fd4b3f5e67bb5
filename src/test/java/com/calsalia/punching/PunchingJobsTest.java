/*
 * Drives the clock-in plug-in end to end under Robolectric and checks the results against a local
 * `BackendServer`. The path runs from the host's Intent through `PunchService` and
 * `PunchLoginActivity`, which checks eligibility, then into `PunchingActivity` and
 * `PunchingRecordActivity`. `setUp` must run first in every test: on the first run it starts the
 * server and points the plug-in at it, and on every run it clears the punch records, sets the
 * signed-in user and enables location. `checkEligibility` returns the data the login screen hands
 * to clock-in. `openClockIn` reuses that data, fixes the device position on the location shadow
 * and opens the clock-in screen. `await` pumps the main looper until a condition holds, because
 * the screens finish their network work asynchronously.
 */
package com.calsalia.punching;

import com.taldabex.guanjia.HostTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.punching.activity.PunchLoginActivity;
import com.calsalia.punching.activity.PunchingActivity;
import com.calsalia.punching.activity.PunchingRecordActivity;
import com.calsalia.punching.bean.CheckInfoBean;
import com.calsalia.punching.init.PunchInitializer;
import com.calsalia.punching.service.PunchService;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.plugin.common.library.secure.utils.PhoneEncryUtil;
import com.selvevio.sdk.base.BaseApplication;
import com.selvevio.sdk.utils.UserInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import server.BackendServer;

/**
 * Location calls go to `ShadowAMapLocationClient`; listing its package under
 * `instrumentedPackages` lets Robolectric apply that shadow to the library's classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAMapLocationClient.class, instrumentedPackages = "com.amap.api.location")
public class PunchingJobsTest {
    /**
     * Path prefix of the JSON endpoints as the server records them; `last` is called with this
     * prefix plus the endpoint name.
     */
    private static final String API = "/qdp-torpedo-app/api/json/";
    /** One server for the sandbox: PunchInitializer prefixes the paths in place, once. */
    private static BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // what the app's start (GJApplicationUtils.onCreate) does first
        BaseApplication.getInstance(app);
        if (server == null) {
            // Port 0 lets the server take any free port; `baseUrl()` reports the port it got, and
            // `init2` gives that address to the plug-in.
            server = BackendServer.start(0);
            // the app's environment setting for clock-in: this machine's stand-in
            PunchInitializer.init2("/punch/selectEnvService", 1, server.baseUrl());
        }
        // Emptying the seeded punch records makes every test start with none, so the single-record
        // assertion in `clockInInsideTheRangeIsRecorded` counts only its own punch.
        server.store().seed().getJSONArray("punchRecords").clear();
        // The user id and mobile match the user JSON in the host bundles below, so code that reads
        // `UserInfoUtils` and code that reads the bundle see the same person.
        UserInfoBean user = new UserInfoBean();
        user.setId("u-1001");
        user.setMobile("13800000001");
        UserInfoUtils.getInstance().setUserInfo(user);
        // Granted permissions plus high-accuracy location mode let the clock-in screen ask for a
        // position without a permission prompt or a location-off branch.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
    }

    /**
     * Returns the most recent request the server logged for the path. The caller must expect at
     * least one, since an empty list gives `get(-1)`.
     */
    private static server.Request last(String path) {
        java.util.List<server.Request> all = server.received(path);
        return all.get(all.size() - 1);
    }

    /**
     * Each round runs the queued main-looper tasks before testing the condition, so callbacks
     * posted by background work get delivered. 200 rounds with 50 ms sleeps allow about 10 s
     * before the `AssertionError`.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** The host starts PunchService; the login screen checks eligibility and opens clock-in. */
    private CheckInfoBean.DataBean checkEligibility() throws Exception {
        // The action appears twice: as the Intent action and inside `plugin_param`, the JSON the
        // plug-in reads for its target.
        Intent host = new Intent("com.calsalia.property.plugin.action_punching");
        Bundle bundle = new Bundle();
        bundle.putString("plugin_gjuser_json", "{\"id\":\"u-1001\",\"mobile\":\"13800000001\",\"userToken\":\"tk\"}");
        bundle.putString("plugin_param", "{\"action\":\"com.calsalia.property.plugin.action_punching\",\"data\":\"\"}");
        host.putExtra("plugin_bundle", bundle);
        // `startCommand(0, 1)` passes flags 0 and start id 1; the service is expected to start the
        // login screen, which the next line takes off the queue.
        Robolectric.buildService(PunchService.class, host).create().startCommand(0, 1);
        // `getNextStartedActivity` removes the Intent, so the later peek can only find a start
        // made by the login screen.
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals("com.calsalia.property.moudle.punch_login_activity", login.getAction());

        // Only `create()` is called; the eligibility request completes asynchronously, so the test
        // waits until some start is queued.
        Robolectric.buildActivity(PunchLoginActivity.class, login).create();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent punching = shadowOf(app).getNextStartedActivity();
        assertEquals(PunchingActivity.class.getName(), punching.getComponent().getClassName());
        return punching.getParcelableExtra(PunchingActivity.INTENT_DATA);
    }

    @Test
    public void eligibilityCheckOpensClockInWithTheDaysRule() throws Exception {
        CheckInfoBean.DataBean data = checkEligibility();
        assertEquals(0, data.getCanSign());
        assertEquals(0, data.getDutyStatus());
        assertEquals("rt-1", data.getCheckMsg().get(0).getRuleTimeId());
        assertEquals("300", data.getLocations().get(0).getRange());
        // The server keeps the posted JSON under the `body` parameter; parsing it shows what the
        // login screen sent.
        JSONObject sent = JSONObject.parseObject(last(API + "check/getCheckInfoV2").param("body"));
        assertNotNull(sent.getString("userId"));
    }

    /** A launch without the plug-in parameter shows the failure and closes; clock-in does not open after it. */
    @Test
    public void launchWithoutParameterOpensNoClockIn() throws Exception {
        // This bundle has the user JSON but no `plugin_param` and no Intent action: this is the
        // failing launch.
        Bundle bundle = new Bundle();
        bundle.putString("plugin_gjuser_json", "{\"id\":\"u-1001\",\"mobile\":\"13800000001\",\"userToken\":\"tk\"}");
        Robolectric.buildService(PunchService.class, new Intent().putExtra("plugin_bundle", bundle)).create().startCommand(0, 1);
        Intent login = shadowOf(app).getNextStartedActivity();
        PunchLoginActivity activity = Robolectric.buildActivity(PunchLoginActivity.class, login).create().get();
        // A fixed 2 s of idling (40 × 50 ms) replaces `await`, because the expected outcome is
        // that nothing starts, which no condition could signal earlier.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    private PunchingActivity openClockIn(double latitude, double longitude) throws Exception {
        CheckInfoBean.DataBean data = checkEligibility();
        // The shadow's static position must be set before `setup()`, because the screen asks for
        // the location while it starts.
        ShadowAMapLocationClient.position = ShadowAMapLocationClient.at(latitude, longitude, "天街A座");
        Intent intent = new Intent(app, PunchingActivity.class).putExtra(PunchingActivity.INTENT_DATA, data);
        // `setup()` takes the screen through create, start and resume; the following idle delivers
        // what they posted.
        ActivityController<PunchingActivity> controller = Robolectric.buildActivity(PunchingActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void clockInInsideTheRangeIsRecorded() throws Exception {
        // about 100 m north of the seeded place (range 300 m)
        PunchingActivity activity = openClockIn(29.5639, 106.5516);
        View button = activity.findViewById(R.id.iv_click);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertNotNull(((ImageView) button).getDrawable());   // the button shows its picture
        HostTestSupport.tap(button);
        // Completion is read from the UI: the test waits until the completed panel becomes
        // visible.
        await(() -> activity.findViewById(R.id.ll_punch_complete).getVisibility() == View.VISIBLE);

        // Rule id and range in the clock-in request are those of the eligibility data from
        // `checkEligibility`.
        JSONObject sent = JSONObject.parseObject(last(API + "check/checkInV2").param("body"));
        assertEquals("rt-1", sent.getString("timeId"));
        assertEquals("300", sent.getString("range"));
        assertTrue(((TextView) activity.findViewById(R.id.tv_punch_location)).getText().toString().endsWith("天街A座"));
        assertEquals(1, server.store().list("punchRecords").size());
    }

    @Test
    public void clockInOutsideTheRangeIsRefused() throws Exception {
        // about 1 km away: the clock-in button is hidden (a user can't tap it), the greyed one shows
        PunchingActivity activity = openClockIn(29.5720, 106.5516);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_no_click).getVisibility());
        assertTrue(activity.findViewById(R.id.iv_click).getVisibility() != View.VISIBLE);
    }

    /** The monthly record lists the day's punches under the day's rule. */
    @Test
    public void monthlyRecordShowsTheDaysPunch() throws Exception {
        // Time is kept in whole seconds, the form of the record's `time` field; the date and the
        // expected `HH:mm` are both formatted from this same instant.
        long now = System.currentTimeMillis() / 1000;
        JSONObject punch = new JSONObject();
        // The record's `userId` is the phone of the user from `setUp`, run through
        // `PhoneEncryUtil`.
        punch.put("userId", PhoneEncryUtil.encrypPhone("13800000001"));
        punch.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(now * 1000)));
        punch.put("time", String.valueOf(now));
        punch.put("timeId", "rt-1");
        punch.put("loName", "天街A座");
        server.store().add("punchRecords", punch);

        // The record list loads asynchronously, so the test waits for exactly the one seeded
        // punch.
        PunchingRecordActivity records = Robolectric.buildActivity(PunchingRecordActivity.class).setup().get();
        ListView list = records.findViewById(R.id.lv_record);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // A null `convertView` makes the adapter inflate a fresh row for position 0.
        View row = list.getAdapter().getView(0, null, list);
        // The row title is the name of rule `rt-1` from the server's seed, not a value from the
        // punch itself.
        assertEquals("白班(09:00-18:00)", ((TextView) row.findViewById(R.id.tv_check_name)).getText().toString());
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(now * 1000)),
                ((TextView) row.findViewById(R.id.tv_record_time_first)).getText().toString());
    }
}
