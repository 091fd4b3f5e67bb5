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

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.home.activity.GjMainActivity;
import com.taldabex.guanjia.home.activity.MaskActivity;
import com.taldabex.guanjia.mine.activity.AboutGuanJiaActivity;
import com.taldabex.guanjia.mine.activity.FocusOnProjectActivity;
import com.taldabex.guanjia.mine.activity.HouseArchivesActivity;
import com.taldabex.guanjia.mine.activity.LevyFeesBillHistoryGuanJiaActivity;
import com.taldabex.guanjia.mine.activity.MineModifyPasswordActivity;
import com.taldabex.guanjia.mine.activity.MineSelfInfoActivity;
import com.taldabex.guanjia.mine.activity.ProjectSelectActivity;
import com.taldabex.guanjia.mine.activity.ProprietorInfoActivity;
import com.taldabex.guanjia.mine.activity.ProprietorPaymentRecordsActivity;
import com.taldabex.guanjia.mine.activity.SelectStewardActivity;
import com.taldabex.guanjia.mine.activity.SettingActivity;
import com.taldabex.guanjia.mine.activity.ShowRoomActivity;
import com.taldabex.guanjia.mine.fragment.GjMineFragment;
import com.taldabex.guanjia.mine.fragment.HouseArchivesMemberFragment;
import com.taldabex.guanjia.mine.fragment.HouseArchivesPaymentFragment;
import com.taldabex.guanjia.mine.fragment.HouseArchivesReportedFragment;
import com.taldabex.guanjia.mine.fragment.ProprietorPaymentFragment;
import com.taldabex.image.widget.refreshable.RefreshableExpandableListView;
import com.welvetec.opendoor.DoorLock;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import server.BackendServer;

/**
 * The mine tab's jobs, each reached by tapping from the tab after login: the cards and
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

    /** The tab's door button: the door screen opens the seeded door in reach, shows it and uploads the record. */
    @Test
    public void mineTabOpensTheDoorInReach() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        DoorLock lock = new DoorLock("11:22:33:44:55:77", "QD_C0FFEE000001");
        lock.answerWith(DoorLock.openAck("C0FFEE000001", 0x71, new int[0]));
        GjMainActivity main = HostTestSupport.logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD);
        click(main, R.id.tv_main_tab_mine);
        HostTestSupport.settle();
        HostTestSupport.dismissGuides();
        HostTestSupport.idle();
        HostTestSupport.tap(main.findViewById(R.id.iv_open_door));
        Activity screen = HostTestSupport.openStarted();
        HostTestSupport.idle();
        lock.advertise(-60);
        lock.acceptConnection();
        TextView tip = screen.findViewById(R.id.tv_home_opendoor_tip);
        HostTestSupport.await(() -> tip.getText().toString().matches("开门(成功|失败)"));
        assertEquals("开门成功", tip.getText().toString());
        HostTestSupport.await(() -> !server.received(API + "/user/doors/upOpenDoorInfo").isEmpty());
        assertTrue(server.received(API + "/user/doors/upOpenDoorInfo").get(0).param("body").contains("\"open\":1"));
    }

    /**
     * The tab's door button tapped before the location permission is given: the system asks, the user grants it, and the
     * door screen opens without a second tap (MinePresenter: the answer comes after the check returned).
     */
    @Test
    public void mineTabOpensTheDoorOnceTheLocationPermissionIsGranted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        new DoorLock("11:22:33:44:55:77", "QD_C0FFEE000001"); // a door in reach, Bluetooth on
        GjMainActivity main = HostTestSupport.logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD);
        click(main, R.id.tv_main_tab_mine);
        HostTestSupport.settle();
        HostTestSupport.dismissGuides();
        HostTestSupport.idle();
        HostTestSupport.tap(main.findViewById(R.id.iv_open_door));
        HostTestSupport.idle();

        // the system's permission dialog, answered "allow"
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        HostTestSupport.idle();

        Activity screen = HostTestSupport.openStarted(); // the system's permission request passed over
        assertTrue(screen instanceof com.taldabex.guanjia.global.business.opendoor.NewShortcutOpenDoorActivity);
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
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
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
        tap(settings, R.id.rl_activity_setting_layout_changePassword, "修改密码");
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

        tap(settings, R.id.rl_activity_setting_layout_checkUpdate, "检查更新");
        HostTestSupport.settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("修复已知问题", ((TextView) popup.getContentView().findViewById(R.id.tv_update_content)).getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HostTestSupport.tap(popup.getContentView().findViewById(R.id.tv_try));
        Intent install = HostTestSupport.nextIntent();

        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.taldabex.guanjia.FileProvider", install.getData().getAuthority());
        File apk = new File(settings.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "qdGuanjia.apk");
        assertTrue(apk.isFile());
        assertEquals("guanjia update package", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    /** About shows the app's version, and its agreement row opens the page the stand-in serves. */
    @Test
    public void aboutOpensTheAgreementPage() throws Exception {
        Activity settings = settings(STEWARD_PHONE, STEWARD_PASSWORD);
        tap(settings, R.id.rl_activity_setting_layout_aboutGuanjia, "关于管家");
        Activity about = next();
        assertTrue(about instanceof AboutGuanJiaActivity);
        assertTrue(text(about, R.id.tv_activity_about_guanjia_layout).contains("4.2.6"));

        tap(about, R.id.ll_activity_about_guanjia_layout_agreement, "管家协议");
        Intent web = HostTestSupport.nextIntent();

        assertTrue(String.valueOf(web.getExtras()).contains(server.baseUrl() + API + "/agreement.html"));
    }

    /** Own profile: a photo picked from the gallery, cropped square and uploaded becomes the avatar; the role shows. */
    @Test
    public void ownProfileWithANewAvatar() throws Exception {
        GjMainActivity main = mineTab(STEWARD_PHONE, STEWARD_PASSWORD);
        HostTestSupport.tap(fragment(main, GjMineFragment.class).findViewById(R.id.iv_avatar));
        Activity profile = next();
        assertTrue(profile instanceof MineSelfInfoActivity);
        HostTestSupport.settle();
        assertEquals("楼栋管家", text(profile, R.id.mine_info_role));

        click(profile, R.id.mine_info_avatar_rl);
        Intent toCrop = HostTestSupport.pickAndCropPhoto();
        assertEquals(UCropActivity.class.getName(), toCrop.getComponent().getClassName());
        assertEquals("com.taldabex.guanjia.FileProvider", ((Uri) toCrop.getParcelableExtra(UCrop.EXTRA_INPUT_URI)).getAuthority());
        HostTestSupport.await(() -> !server.received(API + "/user/updateHkAccountInfo").isEmpty());
        HostTestSupport.settle();

        assertEquals(Collections.singletonList("images"), server.received(API + "/user/upload/uploadImage").get(0).files());
        String avatar = server.store().find("hostUsers", "mobile", STEWARD_PHONE).getString("avatar");
        assertTrue(avatar, avatar.startsWith(server.baseUrl() + "/files/"));
        assertEquals("2", last(API + "/user/updateHkAccountInfo").param("hkAccountTag"));
    }

    /** The project manager's card counts the buildings without a steward; he gives the unassigned rooms of a unit to a steward. */
    @Test
    public void assignRoomsToASteward() throws Exception {
        GjMainActivity main = mineTab(MANAGER_PHONE, MANAGER_PASSWORD);
        tap(main, R.id.ll_manager, "1个楼栋");
        FragmentActivity select = (FragmentActivity) next();
        assertTrue(select instanceof ProjectSelectActivity);
        HostTestSupport.settle();
        tapRow(level(select, 0), R.id.project_list, 0);
        tapRow(level(select, 1), R.id.rv, 2);
        tapRow(level(select, 2), R.id.recyclerView, 0);
        View dispatch = level(select, 3);
        HostTestSupport.tap(dispatch.findViewById(R.id.tv_tab_unassigned));
        HostTestSupport.tap(dispatch.findViewById(R.id.ll_unassigned_all_checked));
        HostTestSupport.tap(dispatch.findViewById(R.id.tv_unassigned_select_steward));
        Activity stewards = next();
        assertTrue(stewards instanceof SelectStewardActivity);
        HostTestSupport.settle();
        tapRow(stewards.getWindow().getDecorView(), R.id.rv_search_results, 1);
        HostTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive));
        HostTestSupport.await(stewards::isFinishing);

        JSONObject body = JSON.parseObject(last(API + "/user/saveAccountRoomListForManager").param("body"));
        assertEquals("u1006", body.getString("accountId"));
        assertEquals("u1006", server.store().find("mineRooms", "roomId", "r3101").getString("accountId"));
        assertEquals("u1006", server.store().find("mineRooms", "roomId", "r3102").getString("accountId"));
    }

    /** A steward edits his rooms from his projects: a room he lets go of is his no more, the others stay his. */
    @Test
    public void stewardLetsGoOfARoom() throws Exception {
        GjMainActivity main = mineTab(STEWARD_PHONE, STEWARD_PASSWORD);
        HostTestSupport.tap(fragment(main, GjMineFragment.class).findViewById(R.id.iv_edit_project));
        FragmentActivity select = (FragmentActivity) next();
        tapRow(level(select, 0), R.id.project_list, 0);
        tapRow(level(select, 1), R.id.rv, 0);
        tapRow(level(select, 2), R.id.recyclerView, 0);
        View rooms = level(select, 3);
        tapRow(rooms, R.id.proprietor_list, 1, R.id.cb_room_choose);
        HostTestSupport.tap(rooms.findViewById(R.id.proprietor_commit_btn));
        HostTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive));
        HostTestSupport.settle();

        assertEquals("", server.store().find("mineRooms", "roomId", "r1102").getString("accountId"));
        assertEquals("u1004", server.store().find("mineRooms", "roomId", "r1101").getString("accountId"));
    }

    /** From the steward's building list to a room's archive: members, payments, reports, a new remark (the box starts empty) and the bill history. */
    @Test
    public void houseArchiveOfARoom() throws Exception {
        GjMainActivity main = mineTab(STEWARD_PHONE, STEWARD_PASSWORD);
        tapRow(main.getWindow().getDecorView(), R.id.rv_mine_building, 1);
        Activity rooms = next();
        assertTrue(rooms instanceof ShowRoomActivity);
        HostTestSupport.settle();
        tapRow(rooms.getWindow().getDecorView(), R.id.rv_show_room, 0);
        FragmentActivity archive = (FragmentActivity) next();
        assertTrue(archive instanceof HouseArchivesActivity);
        HostTestSupport.settle();

        assertEquals(2, ((RecyclerView) fragment(archive, HouseArchivesMemberFragment.class).findViewById(R.id.proprietor_house_list)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) fragment(archive, HouseArchivesReportedFragment.class).findViewById(R.id.proprietor_reported_list)).getAdapter().getItemCount());
        tapTab(archive, "缴费");
        View payment = row(fragment(archive, HouseArchivesPaymentFragment.class), R.id.proprietor_payment_list, 0);
        assertEquals("¥470.50", text(payment, R.id.tv_arrearage_total));

        HostTestSupport.tap(payment.findViewById(R.id.btn_payment_record));
        Activity history = next();
        assertTrue(history instanceof LevyFeesBillHistoryGuanJiaActivity);
        HostTestSupport.settle();
        assertEquals(1, billMonths(history));
        // the payment is reversed at the office: a pull-down shows no paid bill any more
        server.store().find("mineBills", "billId", "bill1").put("paid", false);
        HostTestSupport.swipe(history.findViewById(R.id.rlv_fees_detail), 0, 450);
        HostTestSupport.settle();
        assertEquals(View.VISIBLE, history.findViewById(R.id.rl_empty_layout).getVisibility());

        back(history);
        // the header scrolled away as the payer was brought into sight: the tab bar pulled down brings it back
        HostTestSupport.swipe(archive.findViewById(R.id.proprietor_info_tab), 0, archive.findViewById(R.id.proprietor_info_appbar).getHeight());
        click(archive, R.id.tv_house_archives_add_remark);
        Activity remark = next();
        assertEquals("", text(remark, R.id.et_modify_remark));
        assertFalse(remark.findViewById(R.id.tv_finish).isEnabled()); // nothing to save yet
        type(remark, R.id.et_modify_remark, "周末在家");
        click(remark, R.id.tv_finish);
        HostTestSupport.await(remark::isFinishing);
        assertEquals("周末在家", server.store().find("mineRooms", "roomId", "r1101").getString("roomRemark"));
    }

    /** The favourite rooms lead to an owner's profile: his remark (the box starts empty) is saved, his payments lead to his paid bills. */
    @Test
    public void favouriteOwnersProfile() throws Exception {
        GjMainActivity main = mineTab(STEWARD_PHONE, STEWARD_PASSWORD);
        click(main, R.id.rl_focus_proprietor);
        Activity favourites = next();
        assertTrue(favourites instanceof FocusOnProjectActivity);
        HostTestSupport.settle();
        tapRow(favourites.getWindow().getDecorView(), R.id.rv_show_room, 0, R.id.rl_item);
        FragmentActivity archive = (FragmentActivity) next();
        HostTestSupport.settle();
        tapRow(fragment(archive, HouseArchivesMemberFragment.class), R.id.proprietor_house_list, 0);
        FragmentActivity owner = (FragmentActivity) next();
        assertTrue(owner instanceof ProprietorInfoActivity);
        HostTestSupport.settle();
        assertEquals("13900000001", text(owner, R.id.proprietor_info_phone));

        click(owner, R.id.proprietor_info_add_remark);
        Activity remark = next();
        assertEquals("", text(remark, R.id.et_modify_remark));
        assertFalse(remark.findViewById(R.id.tv_finish).isEnabled()); // nothing to save yet
        type(remark, R.id.et_modify_remark, "老业主");
        click(remark, R.id.tv_finish);
        HostTestSupport.await(remark::isFinishing);
        assertEquals("老业主", server.store().find("mineOwners", "personId", "op1").getString("memberRemark"));

        tapTab(owner, "Ta的缴费");
        tapRow(fragment(owner, ProprietorPaymentFragment.class), R.id.proprietor_payment_list, 0, R.id.item_payment_history);
        Activity records = next();
        assertTrue(records instanceof ProprietorPaymentRecordsActivity);
        HostTestSupport.settle();
        assertEquals(1, billMonths(records));
        assertEquals("13900000001", last(API + "/task/member/queryBillListBymobileAndRoomId").param("memberMobile"));
    }

    /** Logs in and opens the mine tab, its coach mark tapped away. */
    private GjMainActivity mineTab(String phone, String password) throws Exception {
        GjMainActivity main = logIn(phone, password);
        HostTestSupport.dismissGuides();
        click(main, R.id.tv_main_tab_mine);
        HostTestSupport.dismissGuides();
        return main;
    }

    /** The system's back key on the screen, as a user leaves it. */
    private static void back(Activity screen) {
        long now = android.os.SystemClock.uptimeMillis();
        screen.dispatchKeyEvent(new android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK, 0));
        screen.dispatchKeyEvent(new android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK, 0));
        HostTestSupport.idle();
        assertTrue("the back key leaves " + screen.getClass().getSimpleName(), screen.isFinishing());
        HostTestSupport.closeFinished();
    }

    /** Taps the tab of the screen's tab bar (proprietor_info_tab) that shows the label, as a user changes pages. */
    private static void tapTab(FragmentActivity screen, String label) {
        android.support.design.widget.TabLayout tabs = screen.findViewById(R.id.proprietor_info_tab);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (label.contentEquals(tabs.getTabAt(i).getText())) {
                HostTestSupport.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(i));
                // the pager turns to the page as the screen's frames are drawn
                HostTestSupport.runFrames(tabs, 1000);
                HostTestSupport.idle();
                return;
            }
        }
        throw new AssertionError("no tab " + label);
    }

    /** The view of the project picker's level (0 project, 1 building, 2 unit, 3 rooms), loaded. */
    private static View level(FragmentActivity select, int index) throws Exception {
        HostTestSupport.settle();
        return select.getSupportFragmentManager().findFragmentByTag(String.valueOf(index)).getView();
    }

    /** The view of the screen's fragment of that class, loaded. */
    private static View fragment(FragmentActivity screen, Class<? extends Fragment> type) throws Exception {
        HostTestSupport.settle();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps a row of a list inside the view (the row's own view, or its part with that id), where the list shows it. */
    private static void tapRow(View parent, int listId, int position, int... part) {
        View row = row(parent, listId, position);
        HostTestSupport.tap((part.length == 0 ? row : row.findViewById(part[0])));
        HostTestSupport.idle();
    }

    /** A row of a list inside the view, as the list shows it once scrolled to it (as a swipe would). */
    private static View row(View parent, int listId, int position) {
        RecyclerView list = parent.findViewById(listId);
        HostTestSupport.idle();
        list.scrollToPosition(position);
        HostTestSupport.idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("the list " + list.getResources().getResourceEntryName(listId) + " (" + list.getWidth() + "x"
                    + list.getHeight() + " px, shown " + list.isShown() + ") shows no row " + position);
        }
        return holder.itemView;
    }

    /** The months a bill history lists. */
    private static int billMonths(Activity history) {
        RefreshableExpandableListView list = history.findViewById(R.id.rlv_fees_detail);
        return list.getRefreshableView().getExpandableListAdapter().getGroupCount();
    }

    /** Taps the row that shows its word, as a user finds it. */
    private static void tap(Activity screen, int id, String word) {
        View row = screen.findViewById(id);
        assertTrue(word, row.getVisibility() == View.VISIBLE && HostTestSupport.shows(row, word));
        click(screen, id);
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
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private server.Request last(String path) {
        return server.received(path).get(server.received(path).size() - 1);
    }
}
