package com.taldabex.guanjia;

import static com.taldabex.guanjia.HostTestSupport.API;
import static com.taldabex.guanjia.HostTestSupport.click;
import static com.taldabex.guanjia.HostTestSupport.next;
import static com.taldabex.guanjia.HostTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.home.activity.GjMainActivity;
import com.taldabex.guanjia.home.activity.MaskActivity;
import com.taldabex.guanjia.mine.activity.AboutGuanJiaActivity;
import com.taldabex.guanjia.mine.activity.MineModifyPasswordActivity;
import com.taldabex.guanjia.mine.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * The mine tab's jobs (issue 20), each reached by tapping from the tab after login: the cards and
 * the coach mark, settings, password, update, about, assigning rooms to stewards, the house
 * archive and the owners.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /** Seeded users (stubs/server/seed.json hostUsers): a building steward (tag 2) and a project manager (tag 7). */
    private static final String STEWARD_PHONE = "13800000004";
    private static final String STEWARD_PASSWORD = "Passw0rd4";
    private static final String MANAGER_PHONE = "13800000005";
    private static final String MANAGER_PASSWORD = "Passw0rd5";

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = HostTestSupport.start();
    }

    @After
    public void tearDown() throws Exception {
        HostTestSupport.stop();
    }

    /** The steward's mine tab shows his owner card and buildings; its coach mark shows once and a tap dismisses it for good. */
    @Test
    public void mineTabShowsTheStewardCardsAndTheCoachMarkOnce() throws Exception {
        GjMainActivity main = logIn(STEWARD_PHONE, STEWARD_PASSWORD);
        HostTestSupport.dismissGuides();
        click(main, R.id.tv_main_tab_mine);
        HostTestSupport.settle();
        Intent mask = HostTestSupport.nextIntent();
        assertEquals(MaskActivity.class.getName(), mask.getComponent().getClassName());
        assertEquals("SP_KEY_HOMEPAGE_MINE_AVATAR", mask.getStringExtra(MaskActivity.INTENT_SP_KEY));

        Activity overlay = HostTestSupport.open(mask);
        click(overlay, R.id.root_view);

        assertTrue(overlay.isFinishing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("SP_KEY_HOMEPAGE_MINE_AVATAR", false));
        assertEquals(View.VISIBLE, main.findViewById(R.id.cv_info).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_employee).getVisibility());
        assertEquals("1", text(main, R.id.tv_proprietor_number));
        assertEquals(View.VISIBLE, main.findViewById(R.id.cons_building_root).getVisibility());
        // header row and the steward's one building (1栋)
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.rv_mine_building)).getAdapter().getItemCount());

        GjMainActivity again = logIn(STEWARD_PHONE, STEWARD_PASSWORD);
        HostTestSupport.dismissGuides();
        click(again, R.id.tv_main_tab_mine);
        HostTestSupport.settle();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** The settings' message switch is loaded from the server and a tap saves its opposite. */
    @Test
    public void settingsMessageSwitchIsSaved() throws Exception {
        Activity settings = settings(STEWARD_PHONE, STEWARD_PASSWORD);

        click(settings, R.id.iv_activity_setting_messageSetting);
        HostTestSupport.settle();

        assertEquals("0", last(API + "/user/saveusersetting").param("receiveSysMessageStatus"));
        assertEquals(0, server.store().find("mineUserSettings", "userId", "u1004").getIntValue("receiveSysMessageStatus"));
        assertEquals(settings.getString(R.string.mine_receive_system_message_notify_close_tips), text(settings, R.id.tv_abort_app_protocol));
    }

    /** Change the password: a wrong old one is refused, the right one changes it. */
    @Test
    public void changeThePassword() throws Exception {
        Activity settings = settings(STEWARD_PHONE, STEWARD_PASSWORD);
        click(settings, R.id.rl_activity_setting_layout_changePassword);
        Activity password = next();
        assertTrue(password instanceof MineModifyPasswordActivity);

        type(password, R.id.et_original_password, "Wrong0pass");
        type(password, R.id.et_new_password, "Newpass88");
        click(password, R.id.btn_finish);
        HostTestSupport.await(() -> "原密码错误".equals(HostTestSupport.lastToast()));
        assertEquals(STEWARD_PASSWORD, server.store().find("hostUsers", "mobile", STEWARD_PHONE).getString("password"));

        type(password, R.id.et_original_password, STEWARD_PASSWORD);
        click(password, R.id.btn_finish);
        HostTestSupport.settle();
        assertEquals("Newpass88", server.store().find("hostUsers", "mobile", STEWARD_PHONE).getString("password"));
    }

    /** Settings offer the newer version; its download lands in the APK file, which is handed to the installer. */
    @Test
    public void checkForAnUpdateAndDownloadIt() throws Exception {
        Activity settings = settings(STEWARD_PHONE, STEWARD_PASSWORD);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.activity_setting_layout_checkUpdate_ready).getVisibility());

        click(settings, R.id.rl_activity_setting_layout_checkUpdate);
        HostTestSupport.settle();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("修复已知问题", ((TextView) popup.getContentView().findViewById(R.id.tv_update_content)).getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        popup.getContentView().findViewById(R.id.tv_try).performClick();
        Intent install = HostTestSupport.nextIntent();

        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.taldabex.guanjia.FileProvider", install.getData().getAuthority());
        java.io.File apk = new java.io.File(settings.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "qdGuanjia.apk");
        assertTrue(apk.isFile());
        assertEquals("guanjia update package", new String(java.nio.file.Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    /** About shows the app's version, and its agreement row opens the page the stand-in serves. */
    @Test
    public void aboutOpensTheAgreementPage() throws Exception {
        Activity settings = settings(STEWARD_PHONE, STEWARD_PASSWORD);
        click(settings, R.id.rl_activity_setting_layout_aboutGuanjia);
        Activity about = next();
        assertTrue(about instanceof AboutGuanJiaActivity);
        assertTrue(text(about, R.id.tv_activity_about_guanjia_layout).contains("4.2.6"));

        click(about, R.id.ll_activity_about_guanjia_layout_agreement);
        Intent web = HostTestSupport.nextIntent();

        assertTrue(String.valueOf(web.getExtras()).contains(server.baseUrl() + API + "/agreement.html"));
    }

    private Activity settings(String phone, String password) throws Exception {
        GjMainActivity main = logIn(phone, password);
        HostTestSupport.dismissGuides();
        click(main, R.id.tv_main_tab_mine);
        HostTestSupport.dismissGuides();
        click(main, R.id.iv_settings);
        Activity settings = next();
        assertTrue(settings instanceof SettingActivity);
        HostTestSupport.settle();
        return settings;
    }

    /** Logs in on the login screen as the app opens it; returns the main screen. */
    private GjMainActivity logIn(String phone, String password) throws Exception {
        PageNavigator.getInstance().openLogin(RuntimeEnvironment.getApplication(), false);
        Activity login = next();
        type(login, R.id.et_phone_number, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.tv_login);
        return (GjMainActivity) next();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private server.Request last(String path) {
        return server.received(path).get(server.received(path).size() - 1);
    }
}
