/*
 * Exercises the older shell under Robolectric against a BackendServer started for each test: the
 * splash, the login with its image code, password recovery, the main screen's tabs, badges and
 * order receiving, the logout and the yesterday pop-up. Tests reach the older screens by following
 * skip JSON from a freshly logged-in screen, or through olderLogin, which logs in, opens the older
 * settings and logs out so that the older login shows. The helpers read Robolectric's shadow
 * state: the queue of started services, the window manager's views to find action sheets, and the
 * fragment manager to find the visible tab. Each toggleReceivingOrders is followed by
 * tapSheetItem, which picks start or stop from the sheet the main screen then shows.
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
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taldabex.guanjia.business.baseinfo.login.activity.GJForgetPasswordActivity;
import com.taldabex.guanjia.business.baseinfo.login.activity.GJLoginAcitivty;

import com.taldabex.guanjia.business.home.activity.GuideActivity;
import com.taldabex.guanjia.business.home.activity.MainActivity;
import com.taldabex.guanjia.business.home.activity.PosterActivity;
import com.taldabex.guanjia.business.home.activity.SplashActivity;
import com.taldabex.guanjia.business.message.home.fragment.GJMessageFragment;
import com.taldabex.guanjia.business.mine.home.activity.SettingActivity;
import com.taldabex.guanjia.business.mine.home.fragment.MineFragment;
import com.taldabex.guanjia.business.mine.money.activity.GJMineYesterdayOrderDialog;
import com.taldabex.guanjia.business.service.home.activity.GJFasterEntranceActivity;
import com.taldabex.guanjia.business.service.home.fragment.GJServiceFragment;
import com.taldabex.guanjia.business.task.fragment.TaskFragment;
import com.taldabex.guanjia.framework.application.GJApplication;
import com.taldabex.guanjia.global.func.autopolling.AutoPollingService;
import com.selvevio.sdk.utils.UserInfoUtils;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/**
 * The older shell's jobs: the older splash, login,
 * forgotten password, main screen with its tabs, badges and "receiving orders" switch, logout and
 * yesterday's orders, from the skip models and links the program follows.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderShellJobsTest {
    /**
     * Started by setUp for each test; the tests check its store and the requests it received.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // setUp does not log in: each test logs in itself or through olderLogin, because the login
        // tests have to begin logged out.
        server = HostTestSupport.start();
    }

    @After
    public void tearDown() throws Exception {
        HostTestSupport.stop();
        UserInfoUtil.getInstance().removeUserInfo(); // the older login's cached user would outlive the test
    }

    /** A skip model no screen knows restarts at the older splash: the served poster, the guide on first run, then the login check opens the older main screen. */
    @Test
    public void olderSplashShowsPosterThenGuideThenChecksTheLogin() throws Exception {
        // 9999 is a skip number no screen handles, so following it falls back to SplashActivity.
        Activity splash = HostTestSupport.followSkip(HostTestSupport.logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD), "{\"skno\":9999}");
        assertTrue(splash instanceof SplashActivity);

        Activity poster = HostTestSupport.nextOf(PosterActivity.class);
        // The poster URL lies under the server's /pictures/ path, so the splash showed the poster
        // the server served.
        assertTrue(poster.getIntent().getStringExtra(PosterActivity.POSTER_URL).startsWith(server.baseUrl() + "/pictures/"));
        // The guide follows the poster, because this is the first run of the app in this test.
        Activity guide = HostTestSupport.nextOf(GuideActivity.class);

        click(guide, R.id.iv_start);
        assertTrue(HostTestSupport.nextOf(MainActivity.class) instanceof MainActivity);
        // Exactly one role request was made, and its answer is cached: the user's second identity
        // is id-repair.
        assertEquals(1, server.received("/api/json/user/getHkRoleInfoByMidAndUid").size());
        assertEquals("id-repair", UserInfoUtil.getInstance().getUserInfo().getHkIdentityList().get(1).getIdentityId());
    }

    /** The older login (after the older logout): a wrong password is refused, the third needs the image code, with which the right password logs in. */
    @Test
    public void olderLoginNeedsTheImageCodeAfterFailures() throws Exception {
        Activity login = olderLogin();
        // Neither the code box nor its image shows before any login has failed.
        assertFalse(login.findViewById(R.id.login_verifycode).isShown());
        assertFalse(login.findViewById(R.id.login_verifyImage).isShown());
        type(login, R.id.login_account, HostTestSupport.USER_PHONE);
        // Three attempts with a wrong password; each click is settled so that the server's refusal
        // is applied before the next attempt.
        for (int i = 0; i < 3; i++) {
            type(login, R.id.login_password, "Wrong0pass");
            click(login, R.id.tv_login);
            HostTestSupport.settle();
            assertFalse(UserInfoUtil.getInstance().isLogin());
        }
        // After the third failure the toast asks for the image code, and both the code box and its
        // image appear.
        assertEquals("账号或密码错误，请输入图形验证码", HostTestSupport.lastToast());
        assertTrue(login.findViewById(R.id.login_verifycode).isShown());
        assertTrue(login.findViewById(R.id.login_verifyImage).isShown());
        // The image code is fetched asynchronously, so the test waits for the createVerifyKey
        // request before reading the store.
        HostTestSupport.await(() -> !server.received("/api/json/brick/createVerifyKey").isEmpty());
        List<JSONObject> codes = server.store().list("hostImgCodes");
        // Uses the last code stored, the one made by the most recent createVerifyKey request.
        JSONObject code = codes.get(codes.size() - 1);

        type(login, R.id.login_password, HostTestSupport.USER_PASSWORD);
        type(login, R.id.login_verifycode, code.getString("code"));
        click(login, R.id.tv_login);

        assertTrue(HostTestSupport.nextOf(MainActivity.class) instanceof MainActivity);
        assertEquals("m1001", UserInfoUtil.getInstance().getUserMemberId());
        // The token the app caches must match a session the server holds.
        assertTrue(server.store().find("hostSessions", "sessionId", UserInfoUtil.getInstance().getUserToken()) != null);
    }

    /** Forgotten password on the older login: an SMS code to the phone, then the new password, which the server keeps. */
    @Test
    public void forgottenPasswordBySmsCode() throws Exception {
        // olderLogin logs out first, so the forgotten-password link is tapped on the older login
        // screen.
        click(olderLogin(), R.id.tv_forget_password);
        Activity forget = HostTestSupport.nextOf(GJForgetPasswordActivity.class); // past screens the logout still opens

        type(forget, R.id.fotget_phone, HostTestSupport.NEW_USER_PHONE);
        click(forget, R.id.forget_send_checkcode);
        // Waits both for the SMS code the server stores for the phone and for the toast confirming
        // it was sent.
        HostTestSupport.await(() -> server.store().find("hostSmsCodes", "mobile", HostTestSupport.NEW_USER_PHONE) != null);
        HostTestSupport.await(() -> "验证码已发送".equals(HostTestSupport.lastToast()));
        // A code that was not sent is refused: the error toast shows and the screen stays open.
        type(forget, R.id.forget_message, "000000");
        type(forget, R.id.forget_password, "Newpass77");
        click(forget, R.id.forget_submit);
        HostTestSupport.await(() -> "短信验证码错误".equals(HostTestSupport.lastToast())); // the older stack answers on its own time
        assertFalse(forget.isFinishing());

        // The real code is read from the server's store for that phone.
        type(forget, R.id.forget_message, server.store().find("hostSmsCodes", "mobile", HostTestSupport.NEW_USER_PHONE).getString("code"));
        int toasts = ShadowToast.shownToastCount();
        click(forget, R.id.forget_submit);
        HostTestSupport.await(forget::isFinishing);
        assertEquals(toasts + 1, ShadowToast.shownToastCount()); // one toast: the screen's 密码找回成功
        // The server now holds the new password for that phone.
        assertEquals("Newpass77", server.store().find("hostUsers", "mobile", HostTestSupport.NEW_USER_PHONE).getString("password"));
    }

    /** Skip 5000 opens the older main screen on the mine tab: each tab shows its page, polling lights the badges, and the quick menu starts and stops receiving orders. */
    @Test
    public void olderMainScreenTabsBadgesAndReceivingOrders() throws Exception {
        // Skip 5000 lands on the mine tab, so the first visible fragment is MineFragment.
        MainActivity main = (MainActivity) HostTestSupport.followSkip(HostTestSupport.logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD), "{\"skno\":5000}");
        assertTrue(shown(main) instanceof MineFragment);
        HostTestSupport.settle();   // the screen's loading (its dialog over the tabs) is done, as a user waits
        // Each tab click swaps the visible page; shown finds the page now visible.
        click(main, R.id.tab_task);
        assertTrue(shown(main) instanceof TaskFragment);
        click(main, R.id.tab_service);
        assertTrue(shown(main) instanceof GJServiceFragment);
        click(main, R.id.tab_message);
        assertTrue(shown(main) instanceof GJMessageFragment);

        // Takes the AutoPollingService intent the app started and runs one command by hand,
        // because Robolectric only records started services and does not run them.
        Intent polling = nextService(AutoPollingService.class);
        // Runs one command with flags 0 and start id 1.
        Robolectric.buildService(AutoPollingService.class, polling).create().startCommand(0, 1);
        HostTestSupport.settle();
        // Waits for the second badge to show, after which the first and third badges must be
        // visible as well.
        HostTestSupport.await(() -> main.findViewById(R.id.bt2_remind).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.bt3_remind).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bt1_remind).getVisibility());

        HostTestSupport.settle();
        // The status starts at 0; picking 开始服务 sets both it and the server's isOpenReceiveOrder to
        // 1, and 停止服务 sets both back to 0.
        assertEquals(0, (int) GJApplication.serviceStatus);
        toggleReceivingOrders(main);
        tapSheetItem(main, "开始服务");
        HostTestSupport.settle();
        assertEquals(1, server.store().find("hostUsers", "id", "u1001").getIntValue("isOpenReceiveOrder"));
        assertEquals(1, (int) GJApplication.serviceStatus);
        toggleReceivingOrders(main);
        HostTestSupport.settle();
        tapSheetItem(main, "停止服务");
        HostTestSupport.settle();
        assertEquals(0, server.store().find("hostUsers", "id", "u1001").getIntValue("isOpenReceiveOrder"));
        assertEquals(0, (int) GJApplication.serviceStatus);
    }

    /** Logging out from the older settings (skip 5001) ends the session on the server, forgets the user in both generations and shows the older login. */
    @Test
    public void logoutFromTheOlderSettings() throws Exception {
        // olderLogin performs the logout; this test checks what the logout left behind.
        assertTrue(olderLogin() instanceof GJLoginAcitivty);
        HostTestSupport.settle();
        // Both user holders, the older UserInfoUtil and UserInfoUtils, report that no one is
        // logged in.
        assertFalse(UserInfoUtil.getInstance().isLogin());
        assertFalse(UserInfoUtils.getInstance().isLogin());
        // The server holds no session and received exactly one hkLoginOut request.
        assertTrue(server.store().list("hostSessions").isEmpty());
        assertEquals(1, server.received("/api/json/user/hkLoginOut").size());
    }

    /** The older main screen shows yesterday's orders and reward once a day. */
    @Test
    public void yesterdaysOrdersPopUp() throws Exception {
        Activity main = HostTestSupport.followSkip(HostTestSupport.logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD), "{\"skno\":5000}");
        // The yesterday dialog opens by itself once the main screen has started.
        Activity dialog = HostTestSupport.nextOf(GJMineYesterdayOrderDialog.class);

        assertEquals("昨日业主下单数: 6", ((TextView) dialog.findViewById(R.id.owner_order_num_tv)).getText().toString());
        assertEquals("昨日完成单: 4", ((TextView) dialog.findViewById(R.id.complete_order_num_tv)).getText().toString());
        assertEquals("昨日收益: ¥12.50", ((TextView) dialog.findViewById(R.id.income_amount_tv)).getText().toString());
        HostTestSupport.settle();
        // Recreating the main screen must not fetch the figures again: after the restart only one
        // yesterdayReward request has been received.
        main.recreate();
        HostTestSupport.settle();
        assertEquals(1, server.received("/api/json/home/yesterdayReward").size());
    }

    /** Logs out from the older settings (skip 5001), which ends on the older login. */
    private static Activity olderLogin() throws Exception {
        // Logs in afresh on every call and then opens the older settings.
        Activity settings = HostTestSupport.followSkip(HostTestSupport.logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD), "{\"skno\":5001}");
        assertTrue(settings instanceof SettingActivity);
        click(settings, R.id.logout_btn);
        // The logout asks for confirmation in a dialog, and its positive button confirms it.
        HostTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive));
        // The logout passes through MainActivity with IsLogout set before the older login opens.
        assertTrue(HostTestSupport.nextOf(MainActivity.class).getIntent().getBooleanExtra(MainActivity.IsLogout, false));
        return HostTestSupport.nextOf(GJLoginAcitivty.class);
    }

    /** The quick menu's first entry (receiving orders), whose result the main screen acts on. */
    private static void toggleReceivingOrders(MainActivity main) throws Exception {
        click(main, R.id.quick_btn);
        // The quick menu opens as its own screen, started for a result by main.
        Activity menu = HostTestSupport.nextOf(GJFasterEntranceActivity.class);
        // the menu's first cell starts or stops the service: the menu closes with its answer
        Thread.sleep(1100); // the menu ignores a tap within a second of the last guarded tap (GJAppUtil.isFastClick, wall clock)
        HostTestSupport.tapItem(menu.findViewById(R.id.net_services_gv), 0);
        // The menu finishes at once with its answer, which is handed to main by hand, because
        // Robolectric does not deliver a finished activity's result to the one that started it.
        assertTrue(menu.isFinishing());
        shadowOf(main).receiveResult(menu.getIntent(), shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        HostTestSupport.idle();
    }

    /** Taps the item of the action sheet on show that carries the text. */
    private static void tapSheetItem(Activity screen, String text) {
        // Only ActionSheet roots are searched, so views with the same text elsewhere are never
        // tapped.
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews()) {
            if (root instanceof ActionSheet) {
                ArrayList<View> found = new ArrayList<>();
                root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                if (!found.isEmpty()) {
                    // Taps the first matching item and idles so the sheet's choice is acted on
                    // before returning.
                    HostTestSupport.tap(found.get(0));
                    HostTestSupport.idle();
                    return;
                }
            }
        }
        // Reached when no sheet is shown or no sheet has an item with that text.
        throw new AssertionError("no action sheet item " + text);
    }

    /**
     * Pops started services until it meets one of the given class; the intents it passes are
     * consumed, and null is returned when the queue runs out first.
     */
    private static Intent nextService(Class<?> service) {
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (started != null && !service.getName().equals(started.getComponent().getClassName()));
        return started;
    }

    /** The tab page on show. */
    private static Fragment shown(MainActivity main) {
        // Returns the first visible fragment in the manager's order, or null when none is visible.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

}
