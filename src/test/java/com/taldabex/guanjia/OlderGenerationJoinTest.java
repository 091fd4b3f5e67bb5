/*
 * Drives the app's older and newer screens together under Robolectric against a local
 * BackendServer. setUp starts that server and tearDown stops it, so every test begins with a fresh
 * server. Each test logs in through HostTestSupport.logIn, then moves from screen to screen with
 * click, next and the push helper. It then checks two things: the requests the server recorded,
 * and the login state of both user holders. The push tests call tapPush, which hands a text
 * message to PushMessageReceiver, fires the content intent of the notification it posted, and
 * returns the screen that starts.
 */
package com.taldabex.guanjia;

import static com.taldabex.guanjia.HostTestSupport.click;
import static com.taldabex.guanjia.HostTestSupport.next;
import static com.taldabex.guanjia.HostTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.selvevio.sdk.utils.UserInfoUtils;
import com.taldabex.guanjia.business.baseinfo.login.activity.GJForgetPasswordActivity;
import com.taldabex.guanjia.business.baseinfo.login.activity.GJLoginAcitivty;
import com.taldabex.guanjia.global.business.push.PushMessageReceiver;
import com.tencent.android.tpush.XGPushTextMessage;

import com.taldabex.guanjia.business.mine.home.activity.MineSuggestActivity;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.taldabex.guanjia.home.activity.GjMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import server.Request;

/**
 * The older host generation on the newer start and login: its base URLs, user, application values
 * and transport, reached by the skip models the newer screens follow.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderGenerationJoinTest {
    /**
     * Handle from HostTestSupport.start; tests read recorded requests through received(path) and
     * stored records through store().
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = HostTestSupport.start();
    }

    @After
    public void tearDown() throws Exception {
        HostTestSupport.stop();
    }

    /**
     * The settings' feedback skip model (skno 5004, login required) opens the older feedback screen,
     * whose request goes under the chosen base URL and names the newer login's user and session.
     */
    @Test
    public void feedbackSkipModelOpensTheOlderScreenAsTheLoggedInUser() throws Exception {
        GjMainActivity main = logIn();
        click(main, R.id.tv_main_tab_mine);
        HostTestSupport.dismissGuides();
        click(main, R.id.iv_settings);
        Activity settings = next();
        HostTestSupport.settle();

        click(settings, R.id.rl_setting_feedback);
        Activity feedback = next();
        assertTrue(feedback instanceof MineSuggestActivity);
        type(feedback, R.id.suggest_content, "扫码开门太慢");
        click(feedback, R.id.confirm_btn);
        // The suggestion request goes out asynchronously, so the test waits until the server has
        // recorded it; reading received() earlier would find an empty list.
        HostTestSupport.await(() -> !server.received("/api/json/advice/addSuggestions").isEmpty());

        Request sent = server.received("/api/json/advice/addSuggestions").get(0);
        // The token sent must equal the sessionId of the first stored hostSessions record, which
        // is the session the newer login created.
        assertEquals(server.store().list("hostSessions").get(0).getString("sessionId"), sent.param("userToken"));
        // The body parameter is a JSON string, checked by substring for the member id and the
        // typed text; the body itself is the failure message.
        assertTrue(sent.param("body"), sent.param("body").contains("\"mid\":\"m1001\"") && sent.param("body").contains("扫码开门太慢"));
    }

    /**
     * A tapped push of a plug-in skip (skno 10000) opens the main screen (PageNavigator's push router),
     * whose SkipManager starts the compiled-in module through PluginMasterManager with the
     * logged-in user (the older user holder joined to the newer login).
     */
    @Test
    public void pushedPlugInSkipOpensTheModuleThroughSkipManager() throws Exception {
        logIn();
        Application app = RuntimeEnvironment.getApplication();
        // The entity carries skno 10000 and the plug-in fields, and pluginParam is itself a JSON
        // string, hence the doubled escaping inside the Java literal.
        String push = "{\"entity\":{\"alerttitle\":\"新工单\",\"skno\":10000,\"pcode\":1,\"pluginPackageName\":\"com.calsalia.fm\","
                + "\"pluginAction\":\"com.calsalia.fm.plugin.action_fm_new\",\"pluginParam\":\"{\\\"action\\\":\\\"com.calsalia.fm.plugin.action_fm_new\\\"}\"}}";
        assertTrue(tapPush(push) instanceof GjMainActivity);
        // Started services are drained in order, and those with no action are skipped; the first
        // one with an action is the relay to the module. A null left over here would fail at
        // getAction below.
        Intent relay = shadowOf(app).getNextStartedService();
        while (relay != null && relay.getAction() == null) {
            relay = shadowOf(app).getNextStartedService(); // the older main screen's own services
        }
        assertEquals("com.calsalia.fm.plugin.action_fm_new", relay.getAction());
        Bundle bundle = relay.getBundleExtra("plugin_bundle");
        // The user travels as JSON under plugin_gjuser_json inside plugin_bundle; its mobile must
        // be the phone the test logged in with.
        assertEquals(HostTestSupport.USER_PHONE, JSON.parseObject(bundle.getString("plugin_gjuser_json")).getString("mobile"));
    }

    /** Logging out from the main screen's settings clears the user from both generations' holders. */
    @Test
    public void logoutClearsBothUserHolders() throws Exception {
        GjMainActivity main = logIn();
        assertEquals("m1001", UserInfoUtil.getInstance().getUserMemberId());
        click(main, R.id.tv_main_tab_mine);
        HostTestSupport.dismissGuides();
        click(main, R.id.iv_settings);
        Activity settings = next();
        click(settings, R.id.rl_activity_setting_layout_quite);
        // Confirms the logout dialog through its positive button.
        HostTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive));
        HostTestSupport.settle();

        // Both holders are checked, because the logout must reach the older holder as well as the
        // newer one.
        assertFalse(UserInfoUtils.getInstance().isLogin());
        assertFalse(UserInfoUtil.getInstance().isLogin());
    }

    /**
     * The older settings (skno 5001, pushed, followed by the main screen) log out through the older main screen: both holders are
     * cleared, and the older login screen it opens, and its forgot-password screen, send on their
     * bound buttons.
     */
    @Test
    public void olderSettingsLogOutToTheOlderLogin() throws Exception {
        logIn();
        tapPush("{\"entity\":{\"alerttitle\":\"设置\",\"skno\":5001,\"pcode\":1}}");
        Activity settings = next();
        assertTrue(settings instanceof com.taldabex.guanjia.business.mine.home.activity.SettingActivity);
        click(settings, R.id.logout_btn);
        HostTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive));
        // Runs the queued work the logout started, so the screens it opens are recorded before
        // next() reads them.
        HostTestSupport.idle();
        Activity login = next();
        // Several screens can start before the login screen, so the loop skips them until it
        // reaches the login screen.
        while (!(login instanceof GJLoginAcitivty)) {
            login = next(); // the older main screen that logs out
        }

        assertFalse(UserInfoUtils.getInstance().isLogin());
        assertFalse(UserInfoUtil.getInstance().isLogin());
        HostTestSupport.await(() -> !server.received("/api/json/user/hkLoginOut").isEmpty());
        // 忘记密码 on the older login (before logging in: the login closes once it has logged in)
        click(login, R.id.tv_forget_password);
        // The forgot-password screen started by the tap; its phone, new password and code fields
        // are filled before submitting.
        Activity forget = HostTestSupport.nextOf(GJForgetPasswordActivity.class);
        type(forget, R.id.fotget_phone, HostTestSupport.USER_PHONE);
        type(forget, R.id.forget_password, "Newpass99");
        type(forget, R.id.forget_message, "123456");
        click(forget, R.id.forget_submit);
        HostTestSupport.await(() -> !server.received("/api/json/user/hkForgetPassword").isEmpty());
        // Leaves the forgot-password screen so the login screen, still held in login, is the one
        // the user types into.
        forget.onBackPressed(); // back to the login, as the user goes

        type(login, R.id.login_account, HostTestSupport.USER_PHONE);
        type(login, R.id.login_password, HostTestSupport.USER_PASSWORD);
        click(login, R.id.tv_login);
        HostTestSupport.await(() -> !server.received("/api/json/user/hkLogin").isEmpty());
        // the login's answer opens the older main screen
        HostTestSupport.nextOf(com.taldabex.guanjia.business.home.activity.MainActivity.class);
        HostTestSupport.settle();
    }

    /** A push message as XG delivers it, its notification tapped: the screen that opens. */
    private Activity tapPush(String push) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Empty title and custom content, with the push JSON as the message content, as the
        // receiver reads it.
        new PushMessageReceiver().onTextMessage(app, new XGPushTextMessage("", push, ""));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first posted notification, so this relies on the receiver having posted
        // exactly the one from this push.
        shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
        // Lets the intent's activity start be recorded before next() returns it.
        HostTestSupport.idle();
        return next();
    }

    /**
     * Logs in with the fixed test phone and password and returns the newer main screen the login
     * lands on.
     */
    private GjMainActivity logIn() throws Exception {
        return HostTestSupport.logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD);
    }
}
