/*
 * Runs the door screens against a BackendServer and a simulated DoorLock. setUp seeds a session
 * for u1001, logs that user in, points EnvConfig at the server, turns on location and Bluetooth
 * LE, and clears the door-manager singletons. Each test primes the lock's answer, opens a screen,
 * then lets the lock advertise and accept a connection, and checks the command sent, the result
 * shown and what was uploaded. Time moves only through await and passFrame, which let outstanding
 * OkHttp calls finish, drain the door looper and advance the paused main looper one frame at a
 * time.
 */
package com.taldabex.guanjia.global.business.opendoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.utils.UserInfoUtils;
import com.selvevio.sdk.utils.sputil.SPUtil;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.taldabex.guanjia.util.EnvConfig;
import com.taldabex.guanjia.util.SkipPluginLauncher;
import com.welvetec.opendoor.AppContextHolder;
import com.welvetec.opendoor.DoorLock;
import com.welvetec.opendoor.packet.LooperProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/** The door screens: each lists the user's doors, opens the one in reach and uploads the record. */
@RunWith(RobolectricTestRunner.class)
public class OpenDoorScreenTest {
    /**
     * Endpoint paths matched against server.received: the door list, the uploaded open records,
     * and the pass list of the older screen.
     */
    private static final String DOORS = "/taldabex-hk/user/doors/list";
    private static final String RECORDS = "/taldabex-hk/user/doors/upOpenDoorInfo";
    private static final String PASSES = "/brake_api/Brake_Pass_Api/set_user_pass_list/";
    private static final String MAC = "C0FFEE000001";      // the seeded door of u1001 (door user 4661)

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Port 0 leaves the port choice to the system; baseUrl then carries the actual port.
        server = BackendServer.start(0);
        app = RuntimeEnvironment.getApplication();
        // u1001 (account 10086, the older screens' door user 4660) is logged in; the environment page
        // chose the stand-in, and the app starts with both
        JSONObject session = new JSONObject();
        session.put("sessionId", "door-session");
        session.put("userId", "u1001");
        // The same sessionId is set on the member below, so the app's requests carry a session the
        // server knows for u1001.
        server.store().add("hostSessions", session);
        UserInfoBean member = new UserInfoBean();
        member.setId("u1001");
        member.setAccountId("10086");
        member.setUserToken("door-token");
        member.setSaas_sessionId_online("door-session");
        UserInfoUtils.getInstance().setUserInfo(member);
        // Written to the "env" prefs first so that loadEnvFromPrefs picks it up, and only then is
        // init called.
        new SPUtil(app, "env").setValue("baseUrl", server.baseUrl());
        EnvConfig.getInstance().loadEnvFromPrefs();
        EnvConfig.getInstance().init(app);
        // location granted and on, Bluetooth LE there
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        forgetDoorManagers();
        // the screen's frames come as time passes, which the test lets pass (else each look at the main
        // looper would run its two-second animation to the end at once, past the door list in flight)
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() throws Exception {
        forgetDoorManagers();
        UserInfoUtils.getInstance().removeUserInfo();
        UserInfoUtil.getInstance().removeUserInfo();
        server.stop();
    }

    /** The door managers are one per process, bound to the Application they were made with; each test has its own Application. */
    private void forgetDoorManagers() throws Exception {
        // The singleton field is reset by reflection, the SDK manager is dropped, and the context
        // holder is pointed at this test's Application, so the next manager is created against it.
        Field instance = OpenDoorManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        OpenDoorBlueToothManager.mSdkManager = null;
        AppContextHolder.appContext = app;
    }

    /** The entry screen (the mine tab's door button). */
    @Test
    public void entryScreenListsTheDoorsOpensTheOneInReachAndUploadsTheRecord() throws Exception {
        DoorLock lock = new DoorLock("11:22:33:44:55:77", "QD_" + MAC);
        // This answer comes with no pass records; the test expects 开门成功 and a record with open 1.
        lock.answerWith(DoorLock.openAck(MAC, 0x71, new int[0]));
        Activity screen = openDoorScreen();

        lock.advertise(-60);
        lock.acceptConnection();

        // The four bytes at offset 11 of the first command are compared as hex, so the user field
        // must come from the server's door list.
        assertEquals("00001235", DoorLock.hex(lock.commands.get(0), 11, 4));   // as door user 4661, from the list
        awaitResult(screen, "开门成功");
        JSONObject record = uploadedRecord();
        assertEquals(MAC, record.getString("doorDeviceMac"));
        assertEquals(1, record.getIntValue("open"));
    }

    @Test
    public void entryScreenUploadsARefusedOpenAsFailed() throws Exception {
        DoorLock lock = new DoorLock("11:22:33:44:55:77", "QD_" + MAC);
        lock.answerWith(DoorLock.openAck(MAC, 0x72, new int[0]));
        Activity screen = openDoorScreen();

        lock.advertise(-60);
        lock.acceptConnection();
        // The 0x72 answer must show 开门失败 and still upload a record, with open 0.
        awaitResult(screen, "开门失败");                                  // the link closes 1 s after the answer

        JSONObject record = uploadedRecord();
        assertEquals(MAC, record.getString("doorDeviceMac"));
        assertEquals(0, record.getIntValue("open"));
    }

    /** The older shortcut screen (the gate-pass skip code 1006): the door SDK fetches the account's doors, opens the one in reach, keeps its pass and uploads it. */
    @Test
    public void shortcutScreenOpensTheDoorInReachAndUploadsItsPass() throws Exception {
        DoorLock lock = new DoorLock("11:22:33:44:55:66", "QD_A1B2C3D4E5F6");
        // opened, with one pass record: index 7, user 4660, at 1700000500, by Bluetooth
        lock.answerWith(DoorLock.openAck("A1B2C3D4E5F6", 0x71, new int[]{0, 7, 0, 0, 0x12, 0x34, 0x65, 0x53, 0xF2, 0xF4, 6, 0}));
        // A bare Activity stands as the entrance. Skip code 1006 starts the shortcut screen, whose
        // intent is captured and built into a running activity.
        Activity entrance = Robolectric.buildActivity(Activity.class).setup().get();
        SkipPluginLauncher.launchBySkipId(entrance, "{\"entity\":{\"skno\":1006,\"pcode\":1}}");
        Activity screen = Robolectric.buildActivity(GJShortcutOpenDoorActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        lock.advertise(-60);
        lock.acceptConnection();

        // The screen finishes after a successful open and leaves the success toast as the latest
        // one.
        await(screen::isFinishing);
        assertEquals("开门成功", ShadowToast.getTextOfLatestToast());
        await(() -> !server.received(PASSES).isEmpty());
        // user_pass_list arrives as a JSON array string; its first entry must carry the lock's mac
        // and the record's time.
        JSONObject pass = JSON.parseArray(server.received(PASSES).get(0).param("user_pass_list")).getJSONObject(0);
        assertEquals("A1B2C3D4E5F6", pass.getString("mac"));
        assertEquals("1700000500", pass.getString("created_time"));
    }

    /** The mine tab's door button opens the screen; it lists the doors and asks the SDK to open half a second later. */
    private Activity openDoorScreen() throws InterruptedException {
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openShortcutOpenDoor(mine);
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(NewShortcutOpenDoorActivity.class, intent).setup().get();
        long shown = SystemClock.uptimeMillis();
        // Lets 500 ms of the phone's clock pass, the delay before the screen asks the SDK to open,
        // and only then checks that exactly one door-list request was made.
        await(() -> SystemClock.uptimeMillis() - shown >= 500);
        assertEquals(1, server.received(DOORS).size());
        return screen;
    }

    /** Waits, as the user does, for the screen to show the result. */
    private static void awaitResult(Activity screen, String result) throws InterruptedException {
        TextView tip = screen.findViewById(R.id.tv_home_opendoor_tip);
        // contentEquals is used because getText returns a CharSequence that need not be a String.
        await(() -> result.contentEquals(tip.getText()));
    }

    private JSONObject uploadedRecord() throws InterruptedException {
        await(() -> !server.received(RECORDS).isEmpty());
        // The record arrives as a JSON string under "body"; its openDoorinfoList holds the
        // entries, and the first one is returned.
        return JSON.parseObject(server.received(RECORDS).get(0).param("body"))
                .getJSONArray("openDoorinfoList").getJSONObject(0);
    }

    /** Waits, as the user does, while time passes on the phone. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Gives up after ten seconds of wall time; the final assertion then reports the condition
        // as not reached.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            passFrame();
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /**
     * Lets a frame's time pass on the phone once what it started has caught up: its requests to the stand-in (a
     * server close by answers within a frame) and the work due on its door looper.
     */
    private static void passFrame() throws InterruptedException {
        ThreadPoolExecutor requests = (ThreadPoolExecutor) EasyHttp.getInstance().getOkHttpClient().dispatcher().executorService();
        // Polls the OkHttp dispatcher's executor in 5 ms steps, at most 2000 times (about 10 s),
        // until no call is running or queued.
        for (int i = 0; i < 2000 && (requests.getActiveCount() > 0 || !requests.getQueue().isEmpty()); i++) {
            Thread.sleep(5);
        }
        Thread.sleep(5);
        // The door looper is drained before the main looper moves on by one frame delay, so door
        // work due now is done before the screen's next frame.
        shadowOf(LooperProvider.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
    }
}
