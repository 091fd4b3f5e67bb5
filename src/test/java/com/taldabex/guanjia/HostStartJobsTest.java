/*
 * Walks the app's start-up paths under Robolectric against a BackendServer started for each test:
 * splash and guide to login, login success and failure, the image code after repeated failures,
 * first-login profile steps, password reset by SMS, tab switching and log out. Each test drives
 * screens with HostTestSupport's type, click and tap, and follows started activities with next().
 * It then checks stored state in UserInfoUtils and DefaultSpUtils, the server's store and the
 * requests it received. loginScreen and logIn open login through PageNavigator as the app does, so
 * tests that need login start from the same entry.
 */
package com.taldabex.guanjia;

import static com.taldabex.guanjia.HostTestSupport.API;
import static com.taldabex.guanjia.HostTestSupport.click;
import static com.taldabex.guanjia.HostTestSupport.next;
import static com.taldabex.guanjia.HostTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.UserInfoUtils;
import com.taldabex.guanjia.contact_new.fragment.ContactNewFragment;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.home.activity.GjMainActivity;
import com.taldabex.guanjia.home.activity.GuideActivity;
import com.taldabex.guanjia.home.activity.NewSplashActivity;
import com.taldabex.guanjia.homepage.fragment.HomePageFragment;
import com.taldabex.guanjia.login.activity.AvatarChooseActivity;
import com.taldabex.guanjia.login.activity.BirthdayChooseActivity;
import com.taldabex.guanjia.login.activity.FindPasswordActivity;
import com.taldabex.guanjia.login.activity.LoginActivity;
import com.taldabex.guanjia.login.activity.RoleChooseActivity;
import com.taldabex.guanjia.login.activity.SexChooseActivity;
import com.taldabex.guanjia.message.fragment.MessageFragment;
import com.taldabex.guanjia.mine.activity.SettingActivity;
import com.taldabex.guanjia.mine.fragment.GjMineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import server.BackendServer;

/**
 * The program's start jobs: launcher, login, profile steps, main screen and its tabs,
 * password reset, log out — against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HostStartJobsTest {
    /**
     * The tests read this server's store and request log to check what the app sent.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Started before every test, giving each the same seeded users.
        server = HostTestSupport.start();
    }

    @After
    public void tearDown() throws Exception {
        // Stopped after every test.
        HostTestSupport.stop();
    }

    /** First start: the splash finds no poster, shows the guide, whose start button leads to login. */
    @Test
    public void startReachesTheLoginScreen() throws Exception {
        // No splash poster is seeded, so the splash goes straight on to the guide.
        HostTestSupport.launch(NewSplashActivity.class);
        Activity guide = next();
        assertTrue(guide instanceof GuideActivity);

        // At most five swipes, stopping as soon as the start button shows, which happens on the
        // last page.
        for (int page = 0; page < 5 && !guide.findViewById(R.id.iv_start).isShown(); page++) {
            View pager = guide.findViewById(R.id.view_pager);
            HostTestSupport.swipe(pager, -pager.getWidth() / 2, 0);   // to the last page, which shows the start button
        }
        click(guide, R.id.iv_start);
        Activity login = next();

        assertTrue(login instanceof LoginActivity);
        // The default is true, so false here proves the guide stored its seen flag.
        assertFalse(DefaultSpUtils.getInstance().getBoolean("showMainThreadGuide_v6", true));
        // The splash asks for its poster exactly once.
        assertEquals(1, server.received(API + "/user/splashScreen/getSplashScreenByDeviceAndVersion").size());
    }

    /** The seeded user logs in: the user, session and phone are kept, the main screen opens on the home page. */
    @Test
    public void loginOpensTheMainScreen() throws Exception {
        Activity main = logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD);

        assertTrue(main instanceof GjMainActivity);
        // The seeded user's id, kept by UserInfoUtils after the answer.
        assertEquals("u1001", UserInfoUtils.getInstance().getId());
        assertTrue(UserInfoUtils.getInstance().isLogin());
        // The phone is remembered for the next login screen.
        assertEquals(HostTestSupport.USER_PHONE, DefaultSpUtils.getInstance().getString("lastLoginPhone"));
        assertEquals(GjMainActivity.TAB_HOME, ((GjMainActivity) main).getCurrentTab());
        // Permissions are fetched once per login.
        assertEquals(1, server.received(API + "/user/permission").size());
    }

    /** A wrong password: the server's message is shown, the screen stays, nothing is stored. */
    @Test
    public void wrongPasswordShowsTheErrorAndStoresNothing() throws Exception {
        Activity login = loginScreen();
        type(login, R.id.et_phone_number, HostTestSupport.USER_PHONE);
        type(login, R.id.et_password, "Wrong0pass");
        click(login, R.id.tv_login);
        // The error arrives asynchronously, so the test waits for the server's message as a toast.
        HostTestSupport.await(() -> "账号或密码错误".equals(HostTestSupport.lastToast()));

        assertNull(UserInfoUtils.getInstance().getUserInfo());
        // An empty string is what DefaultSpUtils returns here for a phone that was never stored.
        assertEquals("", DefaultSpUtils.getInstance().getString("lastLoginPhone"));
        // No activity was started, so the login screen stays.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** After three wrong passwords the server asks for the image code: the form shows it (not before), and the right code logs in. */
    @Test
    public void repeatedFailuresNeedTheImageCode() throws Exception {
        Activity login = loginScreen();
        assertFalse(login.findViewById(R.id.et_verify_code).isShown());
        type(login, R.id.et_phone_number, HostTestSupport.USER_PHONE);
        // Each wrong try settles before the next, so the server counts three separate failures.
        for (int i = 0; i < 3; i++) {
            type(login, R.id.et_password, "Wrong0pass");
            click(login, R.id.tv_login);
            HostTestSupport.settle();
        }
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_verify_code).getVisibility());
        assertTrue(login.findViewById(R.id.et_verify_code).isShown());
        // The server stores each image code it issues, and the form's fetch may still be in
        // flight.
        HostTestSupport.await(() -> !server.store().list("hostImgCodes").isEmpty());
        // The newest code is taken, because the code the form shows is the last one issued.
        JSONObject code = server.store().list("hostImgCodes").get(server.store().list("hostImgCodes").size() - 1);

        type(login, R.id.et_password, HostTestSupport.USER_PASSWORD);
        type(login, R.id.et_verify_code, code.getString("code"));
        click(login, R.id.tv_login);

        assertTrue(next() instanceof GjMainActivity);
        // The login sends the code's key as verifyKey, beside the code the user typed.
        assertEquals(code.getString("key"), last(API + "/login_hk_app").param("verifyKey"));
    }

    /** First login: role, sex, birthday and avatar steps (the photo chosen is uploaded and shown), then the main screen; the server keeps the profile. */
    @Test
    public void firstLoginGoesThroughTheProfileSteps() throws Exception {
        // A user whose profile is unfinished lands on the role step, not on the main screen.
        Activity role = logIn(HostTestSupport.NEW_USER_PHONE, HostTestSupport.NEW_USER_PASSWORD);
        assertTrue(role instanceof RoleChooseActivity);

        GridView roles = role.findViewById(R.id.role_recycler_view);
        assertFalse("Next waits for a role", role.findViewById(R.id.role_tv_next).isEnabled());
        // The role at position 1 is stored as hkAccountTag 2, checked below.
        HostTestSupport.tapItem(roles, 1);
        click(role, R.id.role_tv_next);
        Activity sex = next();
        assertTrue(sex instanceof SexChooseActivity);

        assertFalse("Next waits for a sex", sex.findViewById(R.id.sex_tv_next).isEnabled());
        // Choosing man is stored as gender 1.
        click(sex, R.id.sex_man_ly);
        click(sex, R.id.sex_tv_next);
        Activity birthday = next();
        assertTrue(birthday instanceof BirthdayChooseActivity);

        // The birthday is left at the picker's default, which is the value checked below.
        click(birthday, R.id.birthday_tv_next);
        Activity avatar = next();
        assertTrue(avatar instanceof AvatarChooseActivity);
        ImageView photo = avatar.findViewById(R.id.user_avatar);
        HostTestSupport.tap(photo);
        // pickAndCropPhoto feeds a photo through the picker and cropper; its upload becomes the
        // first hostImages record.
        HostTestSupport.pickAndCropPhoto();
        HostTestSupport.await(() -> photo.getDrawable() instanceof GlideBitmapDrawable); // the uploaded photo, loaded from the server

        click(avatar, R.id.avatar_tv_next);
        assertTrue(next() instanceof GjMainActivity);
        JSONObject user = server.store().find("hostUsers", "mobile", HostTestSupport.NEW_USER_PHONE);
        assertEquals(server.store().list("hostImages").get(0).getString("url"), user.getString("avatar"));
        assertEquals(2, user.getIntValue("hkAccountTag"));
        assertEquals(1, user.getIntValue("gender"));
        assertEquals("1974-06-15", user.getString("birthDay"));
        // infoInputStatus 1 marks the profile as filled in.
        assertEquals(1, user.getIntValue("infoInputStatus"));
    }

    /** A first login whose role is given starts the steps at sex (1/3); backing out of it logs out to login. */
    @Test
    public void backingOutOfTheShortProfileStepsLogsOut() throws Exception {
        // With the role already set, the steps begin at sex and number three steps.
        Activity sex = logIn(HostTestSupport.ROLE_GIVEN_PHONE, HostTestSupport.ROLE_GIVEN_PASSWORD);
        assertTrue(sex instanceof SexChooseActivity);
        assertEquals("(1/3) 下一步", ((TextView) sex.findViewById(R.id.sex_tv_next)).getText().toString());

        // Backing out of the first step logs out instead of returning to login as it was.
        click(sex, R.id.iv_back);
        Activity login = next();

        assertTrue(login instanceof LoginActivity);
        assertTrue(login.getIntent().getBooleanExtra("isLogout", false));
        assertFalse(UserInfoUtils.getInstance().isLogin());
        // The logout is sent to the server once.
        assertEquals(1, server.received(API + "/logout_hk_app").size());
    }

    /** A first login whose role is given (manager): sex, birthday and avatar, then the main screen's header shows the user, his period and today's date. */
    @Test
    public void theShortProfileStepsReachTheMainScreen() throws Exception {
        // The date is taken before and after, so a run crossing midnight still matches one of
        // them.
        String dayBefore = today();
        Activity sex = logIn(HostTestSupport.ROLE_GIVEN_PHONE, HostTestSupport.ROLE_GIVEN_PASSWORD);
        click(sex, R.id.sex_man_ly);
        click(sex, R.id.sex_tv_next);
        Activity birthday = next();
        click(birthday, R.id.birthday_tv_next);
        Activity avatar = next();
        click(avatar, R.id.avatar_tv_next);
        Activity main = next();
        assertTrue(main instanceof GjMainActivity);
        HostTestSupport.settle();

        // The header is the manager format filled with the user's name, the sex label and the
        // month period.
        assertEquals(main.getString(R.string.home_page_manager_info_show, "王业主", main.getString(R.string.home_page_male), "本月"),
                ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        String date = ((TextView) main.findViewById(R.id.tv_current_time)).getText().toString();
        assertTrue(date, date.equals(dayBefore) || date.equals(today()));
    }

    /** Forgotten password: an SMS code and a new password, after which the new password logs in. */
    @Test
    public void resetThePasswordBySmsCode() throws Exception {
        Activity login = loginScreen();
        click(login, R.id.tv_forget_password);
        Activity find = next();
        assertTrue(find instanceof FindPasswordActivity);

        type(find, R.id.et_phone_number, HostTestSupport.NEW_USER_PHONE);
        click(find, R.id.tv_send_verify_code);
        // The SMS code is only readable from the server's store once the send request has been
        // answered.
        HostTestSupport.await(() -> server.store().find("hostSmsCodes", "mobile", HostTestSupport.NEW_USER_PHONE) != null);
        HostTestSupport.settle();   // the sending's loading dialog goes with its answer
        String sms = server.store().find("hostSmsCodes", "mobile", HostTestSupport.NEW_USER_PHONE).getString("code");
        type(find, R.id.et_verify_code, sms);
        type(find, R.id.et_new_password, "Newpass99");
        click(find, R.id.tv_finish);
        // The screen finishes after the server accepts the new password.
        HostTestSupport.await(find::isFinishing);

        // The store keeps the password exactly as sent.
        assertEquals("Newpass99", server.store().find("hostUsers", "mobile", HostTestSupport.NEW_USER_PHONE).getString("password"));
        // This user's profile is still unfinished, so logging in with the new password leads to
        // the role step.
        assertTrue(logIn(HostTestSupport.NEW_USER_PHONE, "Newpass99") instanceof RoleChooseActivity);
    }

    /** Each tab of the main screen opens its fragment, and the tabs that load a page ask the server for it. */
    @Test
    public void switchTabs() throws Exception {
        GjMainActivity main = (GjMainActivity) logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD);
        // a tab that loads shows its loading dialog over the screen (the tab bar too) until its answer comes:
        // a user waits for it before the next tap
        HostTestSupport.settle();

        assertTrue(shown(main) instanceof HomePageFragment);
        click(main, R.id.tv_main_tab_message);
        HostTestSupport.settle();
        assertTrue(shown(main) instanceof MessageFragment);
        click(main, R.id.tv_main_tab_contact);
        HostTestSupport.settle();
        assertTrue(shown(main) instanceof ContactNewFragment);
        click(main, R.id.tv_main_tab_mine);
        // The mine fragment is checked before settle, so it shows at once even while its page
        // loads.
        assertTrue(shown(main) instanceof GjMineFragment);
        assertEquals(GjMainActivity.TAB_MINE, main.getCurrentTab());
        HostTestSupport.settle();
        // By now both the home tab and the mine tab have asked for their pages.
        assertFalse(server.received(API + "/task/home/getHomePageList").isEmpty());
        assertFalse(server.received(API + "/user/getMyPage").isEmpty());
    }

    /** Log out from the settings: the server ends the session, the user is cleared, the login screen shows the remembered phone. */
    @Test
    public void logoutReturnsToLogin() throws Exception {
        GjMainActivity main = (GjMainActivity) logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD);
        click(main, R.id.tv_main_tab_mine);
        // The mine tab's guides are closed before the settings icon is tapped.
        HostTestSupport.dismissGuides();
        click(main, R.id.iv_settings);
        Activity settings = next();
        assertTrue(settings instanceof SettingActivity);
        HostTestSupport.settle();   // the settings' loading dialog goes once their three answers came

        click(settings, R.id.rl_activity_setting_layout_quite);
        // The logout dialog's positive button confirms it.
        HostTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive));
        // The main screen is started once more before login, so both are taken from the queue in
        // that order.
        Activity mainAfterLogout = next();
        assertTrue(mainAfterLogout instanceof GjMainActivity);
        Activity login = next();

        assertTrue(login instanceof LoginActivity);
        assertTrue(login.getIntent().getBooleanExtra("isLogout", false));
        assertFalse(UserInfoUtils.getInstance().isLogin());
        // The server ended the session, leaving no session record.
        assertTrue(server.store().list("hostSessions").isEmpty());
        // The remembered phone is filled in on the login screen.
        assertEquals(HostTestSupport.USER_PHONE, ((EditText) login.findViewById(R.id.et_phone_number)).getText().toString());
    }

    /** The login screen as the app opens it (PageNavigator.openLogin). */
    private Activity loginScreen() throws Exception {
        // The screen is opened as the app opens it, rather than launched directly.
        PageNavigator.getInstance().openLogin(RuntimeEnvironment.getApplication(), false);
        return next();
    }

    /** Logs in on the login screen; returns the screen the app goes on to. */
    private Activity logIn(String phone, String password) throws Exception {
        Activity login = loginScreen();
        type(login, R.id.et_phone_number, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.tv_login);
        // Returns whatever the login starts: the main screen, a profile step, or nothing when it
        // fails.
        return next();
    }

    /** The tab fragment on show (the main screen tags its tabs "tab_*"). */
    private static Fragment shown(GjMainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only visible fragments tagged "tab_" count; null is returned when none is on show.
            if (fragment.isVisible() && fragment.getTag() != null && fragment.getTag().startsWith("tab_")) {
                return fragment;
            }
        }
        return null;
    }

    /** Today's date as the home page's header shows it. */
    private static String today() {
        // Locale.CHINA gives the weekday in Chinese; month and day are not zero-padded.
        return new SimpleDateFormat("yyyy年M月d日 EEEE", Locale.CHINA).format(new Date());
    }

    private server.Request last(String path) {
        // Throws IndexOutOfBoundsException when the path received no request.
        return server.received(path).get(server.received(path).size() - 1);
    }
}
