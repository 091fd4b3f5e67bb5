/*
 * Runs whole user journeys from the host's home page into the quality, patrol and clock-in
 * plug-ins, against a BackendServer that HostTestSupport starts before each test and stops after
 * it. Every journey goes through openFromIcon: it logs in on the host, taps a service icon by its
 * label, runs the relay service, checks the plug-in's login screen and returns the screen that
 * login opens. Tests then drive the views with HostTestSupport's click, tap, tapRow and await.
 * They check the screens, the requests the server received (body and lastParam read the latest
 * request to a path), and the records in its store. Position comes from the shadowed location
 * client, whose static position is set before the clock-in screen opens.
 */
package com.taldabex.guanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.punching.ShadowAMapLocationClient;
import com.calsalia.punching.activity.PunchLoginActivity;
import com.calsalia.punching.activity.PunchingActivity;
import com.calsalia.punching.activity.PunchingRecordActivity;
import com.calsalia.quality.activity.QmLoginActivity;
import com.calsalia.quality.newquality.activity.QmTaskListActivity;
import com.calsalia.quality.newquality.activity.RoutineInspectionActivity;
import com.calsalia.sc.ScJobsTest;
import com.calsalia.sc.activity.ScDetailActivity;
import com.calsalia.sc.activity.ScLoginActivity;
import com.calsalia.sc.activity.ScMainListActivity;
import com.calsalia.sc.activity.ScNfcQrCodeActivity;
import com.calsalia.sc.activity.ScNfcScanForWriteCardActivity;
import com.calsalia.sc.activity.ScNfcSelectPointActivity;
import com.taldabex.guanjia.home.activity.GjMainActivity;
import com.taldabex.qddialog.colordialog.ColorDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import server.BackendServer;

/**
 * The quality, patrol and clock-in plug-ins opened from the quality staff's home page: the host's login,
 * a service icon, the relay service, the plug-in's own login against the stand-in, then its first screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAMapLocationClient.class, instrumentedPackages = "com.amap.api.location")
public class QualityPatrolPunchFromHostTest {
    /** Seeded quality staff (seed.json hostUsers u1802), whose home page has the three plug-ins' icons. */
    private static final String PHONE = "13800001802";
    /**
     * Paired with PHONE for the host login; openFromIcon and clockInAt use both unless a test
     * passes another user.
     */
    private static final String PASSWORD = "Passw0rd1802";
    /**
     * Path prefixes of the quality and patrol APIs; requests are looked up on the server as prefix
     * plus endpoint.
     */
    private static final String QM_API = "/qdp-rosetta-app/api/json/";
    private static final String SC_API = "/taldabex-hk/agent/app/";

    /**
     * Returned by HostTestSupport.start and used to read received requests and stored records.
     */
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Started before each test and stopped in tearDown.
        server = HostTestSupport.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        HostTestSupport.stop();
    }

    /** 品质巡检 logs the user in to quality and lists the open tasks; a task's row opens it, a routine one with its follow-ups. */
    @Test
    public void qualityIconListsTheOpenTasksAndARowOpensTheTask() throws Exception {
        // qualityOpenTab has already logged in and waited for the open tab's rows.
        ExpandableListView tasks = qualityOpenTab();
        HostTestSupport.tapRow(tasks, "北城天街例行巡检");
        Activity routine = HostTestSupport.openStarted();
        assertTrue(routine instanceof RoutineInspectionActivity);
        HostTestSupport.settle();
        // settle runs first so the detail request has been sent; body reads the latest request to
        // that path, which must carry the tapped task's id.
        assertEquals("qt-2", body(QM_API + "taskList/queryTaskDetailById").getString("taskid"));
        RecyclerView follow = (RecyclerView) routine.findViewById(R.id.rv_follow);
        // Follow-ups load from the server after the screen opens, so await polls until the row
        // exists.
        HostTestSupport.await(() -> HostTestSupport.row(follow, "外立面广告牌松动") != null);
        // the problem was recorded without photos: its photo box is hidden with what it holds
        assertFalse(HostTestSupport.row(follow, "外立面广告牌松动").findViewById(R.id.iv_a).isShown());
    }

    /** A task created from the list shows on the open tab when the user comes back to it. */
    @Test
    public void createdQualityTaskShowsWhenComingBack() throws Exception {
        ExpandableListView tasks = qualityOpenTab();
        // The list's context is the task list activity, which gives access to its add button.
        QmTaskListActivity list = (QmTaskListActivity) tasks.getContext();
        HostTestSupport.click(list, R.id.iv_add_task);
        Activity create = HostTestSupport.openStarted();
        HostTestSupport.type(create, R.id.et_task_title, "3号楼楼道清理");
        HostTestSupport.type(create, R.id.et_task_content, "清理楼道堆放的杂物");
        ((TextView) create.findViewById(R.id.tv_start_time_select)).setText("2099-01-01 09:00");   // as the time picker sets them: its platform calendar can't be turned to 2099 by touches here
        ((TextView) create.findViewById(R.id.tv_task_end_time_select)).setText("2099-01-01 18:00");
        // Picking the executor opens a project list and then a person list; each is awaited
        // because its rows come from the server.
        HostTestSupport.click(create, R.id.tv_exec_person);
        ListView projects = (ListView) HostTestSupport.openStarted().findViewById(R.id.listView);
        HostTestSupport.await(() -> HostTestSupport.row(projects, "北城天街") != null);
        HostTestSupport.tapRow(projects, "北城天街");
        ListView people = (ListView) HostTestSupport.openStarted().findViewById(R.id.lv_responsible_list);
        HostTestSupport.await(() -> HostTestSupport.row(people, "李四") != null);
        HostTestSupport.tapRow(people, "李四");
        // The create screen finishes once the task is saved; waiting for isFinishing means the
        // server holds the task before the list is checked.
        HostTestSupport.click(create, R.id.bottomBtns_button1);
        HostTestSupport.await(create::isFinishing);

        // The row only appears if the open tab reloads when the user returns to it.
        HostTestSupport.await(() -> HostTestSupport.row(tasks, "3号楼楼道清理") != null);
    }

    /** 智慧巡更 logs the user in to patrol and lists the tasks; a row opens the task's detail, where it is grabbed and its 跟进信息 tab lists who did what. */
    @Test
    public void patrolIconListsTheTasksAndARowOpensTheDetail() throws Exception {
        // The login must have hit the patrol login endpoint exactly once for this phone.
        Activity list = openFromIcon("智慧巡更", ScLoginActivity.class);
        assertTrue(list instanceof ScMainListActivity);
        assertEquals(1, server.received(SC_API + "loginPatrol/" + PHONE).size());
        // The task list lives in the activity's first fragment, which firstFragmentView waits for.
        RecyclerView rows = (RecyclerView) firstFragmentView((FragmentActivity) list).findViewById(R.id.rcv_task);
        HostTestSupport.await(() -> HostTestSupport.row(rows, "夜间巡更2") != null);

        HostTestSupport.tapRow(rows, "夜间巡更2");
        Activity detail = HostTestSupport.openStarted();
        assertTrue(detail instanceof ScDetailActivity);
        HostTestSupport.settle();
        Thread.sleep(1100); // the detail's button ignores a tap within a second of the last one (ButtonUtils, wall clock)
        // btn_first and then the dialog's confirm grab the task.
        HostTestSupport.click(detail, R.id.btn_first);
        HostTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sc_tv_confirm));
        HostTestSupport.settle();
        // The grab is checked in the server's store: the task's record must now hold taskStatus 2.
        assertEquals(2, server.store().find("scTasks", "taskId", "sc-t2").getIntValue("taskStatus"));
        // The tab layout's first child is the strip holding the tab views, and index 1 is the
        // follow-up tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.detail_tablayout)).getChildAt(0);
        HostTestSupport.tap(tabs.getChildAt(1));
        RecyclerView follow = (RecyclerView) detail.findViewById(R.id.frag_detail_follow_recyclerView);
        HostTestSupport.await(() -> HostTestSupport.row(follow, "[吴品质:13800001802]抢单成功") != null);
        assertTrue(HostTestSupport.row(follow, "[张巡:13800000001]创建了任务").isShown());
        // The absence of this toast shows that the follow-up request did not fail.
        assertFalse(ShadowToast.showedToast("获取跟进信息失败"));
    }

    /** A route picked in the list's filter narrows the list to it. */
    @Test
    public void patrolListFollowsTheRoutePickedInItsFilter() throws Exception {
        Activity list = openFromIcon("智慧巡更", ScLoginActivity.class);
        // The title's right button opens the filter as a popup window, read through the shadow
        // application.
        HostTestSupport.click(list, R.id.fl_title_right);
        View filter = shadowOf(app).getLatestPopupWindow().getContentView();
        RecyclerView rows = (RecyclerView) filter.findViewById(R.id.rv_data);
        HostTestSupport.await(() -> HostTestSupport.row(rows, "西区日巡") != null);
        HostTestSupport.tapRow(rows, "西区日巡");
        HostTestSupport.tap(filter.findViewById(R.id.tv_confirm));
        HostTestSupport.settle();
        // The patrol screen sends its own fields as JSON text under myParam; the first route id
        // must be the one picked.
        assertEquals("route-2", lastParam(SC_API + "queryTaskPage").getJSONArray("routeIdList").getString(0));
    }

    /** Hours picked in the list's filter keep the tasks planned in them and drop the others. */
    @Test
    public void patrolListKeepsTheTasksPlannedInThePickedHours() throws Exception {
        Activity list = openFromIcon("智慧巡更", ScLoginActivity.class);
        RecyclerView rows = (RecyclerView) firstFragmentView((FragmentActivity) list).findViewById(R.id.rcv_task);
        HostTestSupport.await(() -> HostTestSupport.row(rows, "夜间巡更2") != null);
        // the seeded tasks run seven hours from a minute before the stand-in started: the hour after those holds none
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // For example, at 14:00 this picks 22:00 to 23:00, since (14 + 8) % 24 = 22, and the
        // task's row must disappear.
        pickHours(list, (hour + 8) % 24);
        HostTestSupport.await(() -> HostTestSupport.row(rows, "夜间巡更2") == null);
        // Picking the current hour must bring the task back, so the filter is not stuck on empty.
        pickHours(list, hour);
        HostTestSupport.await(() -> HostTestSupport.row(rows, "夜间巡更2") != null);
    }

    /** 绑定NFC: a point picked from the list has its code written to a blank card, and the card is bound to it. */
    @Test
    public void nfcIconBindsACardToAPoint() throws Exception {
        // NFC is made present and enabled before the bind screen opens.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        Activity bind = openFromIcon("绑定NFC", ScLoginActivity.class);
        assertTrue(bind instanceof ScNfcQrCodeActivity);
        HostTestSupport.click(bind, R.id.nfc_qrcode_tv_select_point);
        Activity select = HostTestSupport.openStarted();
        assertTrue(select instanceof ScNfcSelectPointActivity);
        ListView points = (ListView) select.findViewById(R.id.lv_select_point);
        HostTestSupport.await(() -> HostTestSupport.row(points, "西门") != null);
        HostTestSupport.tapRow(points, "西门");

        // Tapping a point starts the write screen. Its intent is taken and the activity is built
        // with setup, which runs it through create, start and resume.
        Intent writeIntent = HostTestSupport.nextIntent();
        ActivityController<ScNfcScanForWriteCardActivity> write = Robolectric.buildActivity(ScNfcScanForWriteCardActivity.class, writeIntent).setup();
        // before a card comes: the tip asks for one, the success panel with continue and finish is hidden
        assertEquals("请将NFC卡贴近手机背面", ((TextView) write.get().findViewById(R.id.tv_sc_scan_tip)).getText().toString());
        assertFalse(write.get().findViewById(R.id.tv_write_card_finish).isShown());
        List<NdefMessage> written = new ArrayList<>();
        // ScJobsTest.cardIntent builds a card discovery intent; written collects the NDEF messages
        // written to the card.
        write.newIntent(ScJobsTest.cardIntent(null, written));
        // The binding is checked in the server's store: the point at index 2 of region r-1 must
        // receive the card's code.
        HostTestSupport.await(() -> "04A13C".equals(server.store().find("scRegions", "regionId", "r-1").getJSONArray("pointList").getJSONObject(2).getString("nfcCode")));
        // Exactly one message must be written per card.
        assertEquals(1, written.size());
        assertEquals(View.VISIBLE, write.get().findViewById(R.id.rl_write_card_success).getVisibility());
        // Takes the write screen through pause, stop and destroy so it ends before the test does.
        write.pause().stop().destroy();
    }

    /** 移动考勤 checks the user's clock-in rule and opens clock-in with the day's rule where the user stands. */
    @Test
    public void clockInIconOpensClockInWithTheDaysRule() throws Exception {
        // Location permissions and high-accuracy mode are set before opening, and the shadowed
        // client then reports the position given.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        ShadowAMapLocationClient.position = ShadowAMapLocationClient.at(29.5630, 106.5516, "龙湖天街物业中心");
        Activity punching = openFromIcon("移动考勤", PunchLoginActivity.class);
        assertTrue(punching instanceof PunchingActivity);
        // A non-empty userId shows that the clock-in login resolved the user before asking for the
        // rule.
        assertTrue(body("/qdp-torpedo-app/api/json/check/getCheckInfoV2").getString("userId").length() > 0);
        // The tip shows the rule's shift once the check info has loaded.
        HostTestSupport.await(() -> "白班(09:00-18:00)".equals(((TextView) punching.findViewById(R.id.tv_tip)).getText().toString()));
    }

    /** 移动考勤 offers the clock button only inside the place's range, and says where the user stands as 刷新位置 follows them. */
    @Test
    public void clockInOffersItsButtonOnlyInsideTheRange() throws Exception {
        Activity punching = clockInAt(29.5846, 106.5516, "照母山");   // 2.4 km north of the place
        TextView distance = (TextView) punching.findViewById(R.id.tv_distance);
        HostTestSupport.await(() -> "不在考勤范围内".equals(distance.getText().toString()));
        // Outside the range, the clock button is hidden.
        assertFalse(punching.findViewById(R.id.iv_click).isShown());
        ShadowAMapLocationClient.position = ShadowAMapLocationClient.at(29.5630, 106.5516, "龙湖天街物业中心");
        // Refreshing asks the client again, so the new static position is what it reports.
        HostTestSupport.click(punching, R.id.tv_refresh);
        HostTestSupport.await(() -> "已进入考勤范围".equals(distance.getText().toString()));
        assertTrue(punching.findViewById(R.id.iv_click).isShown());
        // Inside the range, the inactive variant of the button is hidden.
        assertFalse(punching.findViewById(R.id.iv_no_click).isShown());
        // Moving back out must flip the state again, so the screen follows every refresh and not
        // only the first.
        ShadowAMapLocationClient.position = ShadowAMapLocationClient.at(29.5846, 106.5516, "照母山");
        HostTestSupport.click(punching, R.id.tv_refresh);
        HostTestSupport.await(() -> "不在考勤范围内".equals(distance.getText().toString()));
        assertFalse(punching.findViewById(R.id.iv_click).isShown());
    }

    /** After a punch, the record (the title bar's menu) lists the day's punch under its month; the next month, with none, lists none. */
    @Test
    public void clockInRecordListsTheMonthsPunchesAndNoneForAMonthWithout() throws Exception {
        Activity punching = clockInAt(29.5630, 106.5516, "龙湖天街物业中心");
        // The button shows only once the position and the rule have loaded and the user is inside.
        HostTestSupport.await(() -> punching.findViewById(R.id.iv_click).isShown());
        HostTestSupport.click(punching, R.id.iv_click);
        // The complete panel appears once the punch is accepted.
        HostTestSupport.await(() -> punching.findViewById(R.id.ll_punch_complete).isShown());
        HostTestSupport.click(punching, R.id.punch_menu_title);
        PunchingRecordActivity record = (PunchingRecordActivity) HostTestSupport.openStarted();
        ListView rows = (ListView) record.findViewById(R.id.lv_record);
        HostTestSupport.await(() -> HostTestSupport.row(rows, "白班(09:00-18:00)") != null);
        HostTestSupport.tapRow(rows, "白班(09:00-18:00)");
        // The next month has no punches, so its empty notice shows and the day's row is gone.
        HostTestSupport.click(record, R.id.ll_next_month);
        HostTestSupport.await(() -> record.findViewById(R.id.tv_record_no).isShown());
        assertEquals(null, HostTestSupport.row(rows, "白班(09:00-18:00)"));
        HostTestSupport.click(record, R.id.punch_back_title);
        // The back title finishes the record screen.
        assertTrue(record.isFinishing());
    }

    /**
     * The staff on the rule of two periods (seed.json's second punch rule) picks the period: 打卡 with none picked
     * asks for one and sends nothing; with the second picked it sends that period's punch, the screen offers the two
     * periods again, and the record lists the day a period, the punch under the second.
     */
    @Test
    public void clockInOnTwoPeriodsPunchesThePeriodPicked() throws Exception {
        // The two endpoints this test counts and reads.
        String info = "/qdp-torpedo-app/api/json/check/getCheckInfoV2", checkIn = "/qdp-torpedo-app/api/json/check/checkInV2";
        // Another seeded user, whose rule has two periods.
        Activity punching = clockInAt("13800001804", "Passw0rd1804", 29.5630, 106.5516, "龙湖天街物业中心");
        TextView distance = (TextView) punching.findViewById(R.id.tv_distance);
        HostTestSupport.await(() -> "已进入考勤范围".equals(distance.getText().toString()));
        assertEquals("早班\n(08:00-12:00)", ((TextView) punching.findViewById(R.id.tv_first_period)).getText().toString());
        assertEquals("午班\n(14:00-18:00)", ((TextView) punching.findViewById(R.id.tv_second_period)).getText().toString());
        View first = punching.findViewById(R.id.ll_first_period);
        // Requires a laid-out height, not just visibility.
        assertTrue(first.isShown() && first.getHeight() > 0);

        // With no period picked, the clock button opens a dialog.
        HostTestSupport.click(punching, R.id.iv_click);
        HostTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof ColorDialog && ShadowDialog.getLatestDialog().isShowing());
        ColorDialog ask = (ColorDialog) ShadowDialog.getLatestDialog();
        assertEquals("请确定打卡时段", ask.getContentText().toString());
        HostTestSupport.tap(ask.findViewById(R.id.btnPositive));
        HostTestSupport.settle();
        // Confirming the dialog sends no check-in.
        assertTrue(server.received(checkIn).isEmpty());

        HostTestSupport.click(punching, R.id.ll_second_period);
        HostTestSupport.click(punching, R.id.iv_click);
        // The screen reloads the check info after the punch, so a second info request marks the
        // punch as done.
        HostTestSupport.await(() -> server.received(info).size() == 2);
        // The check-in must name the second period picked.
        assertEquals("rt-2b", body(checkIn).getString("timeId"));
        HostTestSupport.settle();
        // After one period's punch, the period picker stays and the complete panel stays hidden.
        assertTrue(punching.findViewById(R.id.rl_period).isShown());
        assertFalse(punching.findViewById(R.id.tv_tip).isShown());   // shown with one period's punch
        assertFalse(punching.findViewById(R.id.ll_punch_complete).isShown());

        HostTestSupport.click(punching, R.id.punch_menu_title);
        PunchingRecordActivity record = (PunchingRecordActivity) HostTestSupport.openStarted();
        ListView rows = (ListView) record.findViewById(R.id.lv_record);
        HostTestSupport.await(() -> HostTestSupport.row(rows, "午班(14:00-18:00)") != null && HostTestSupport.row(rows, "早班(08:00-12:00)") != null);
        // The stored punch time is in seconds and is multiplied by 1000 for Date. It is formatted
        // as HH:mm in the default zone, and the row must show exactly that.
        String punched = new SimpleDateFormat("HH:mm").format(new Date(server.store().list("punchRecords").get(0).getLongValue("time") * 1000));
        assertEquals(punched, ((TextView) HostTestSupport.row(rows, "午班(14:00-18:00)").findViewById(R.id.tv_record_time_first)).getText().toString());
        // The unpunched morning period shows an empty time.
        assertEquals("", ((TextView) HostTestSupport.row(rows, "早班(08:00-12:00)").findViewById(R.id.tv_record_time_first)).getText().toString());
    }

    /** Opens 移动考勤 from the home page's icon with location allowed, the user standing at the place given. */
    private Activity clockInAt(double latitude, double longitude, String address) throws Exception {
        // Uses the default quality staff user.
        return clockInAt(PHONE, PASSWORD, latitude, longitude, address);
    }

    private Activity clockInAt(String phone, String password, double latitude, double longitude, String address) throws Exception {
        // All location setup happens before openFromIcon, so the clock-in screen has a position
        // when it first opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        ShadowAMapLocationClient.position = ShadowAMapLocationClient.at(latitude, longitude, address);
        return openFromIcon(phone, password, "移动考勤", PunchLoginActivity.class);
    }

    /** Logs in on the host, opens quality from its icon and returns the list of its open tab, once it shows the open tasks. */
    private ExpandableListView qualityOpenTab() throws Exception {
        // Quality's login must open the task list.
        Activity list = openFromIcon("品质巡检", QmLoginActivity.class);
        assertTrue(list instanceof QmTaskListActivity);
        // The quality login must carry the host user's phone.
        assertEquals(PHONE, body(QM_API + "userData/login").getString("userPhone"));
        ExpandableListView tasks = null;
        // The open tab is the fragment whose arguments hold index 1 and whose view exists; if none
        // matches, tasks stays null.
        for (Fragment f : ((FragmentActivity) list).getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("index") == 1 && f.getView() != null) {
                tasks = (ExpandableListView) f.getView().findViewById(R.id.expand_list_view);
            }
        }
        // Copied to an effectively final local so the lambda below can use it.
        ExpandableListView open = tasks;
        // Waits for a seeded open task, so callers get a loaded list.
        HostTestSupport.await(() -> HostTestSupport.row(open, "阿坝小区专项检查") != null);
        return open;
    }

    /**
     * Logs in on the host as the quality staff (or the user given), taps the home page's service icon
     * of the name, runs the relay service it starts and the plug-in's login screen (of the given kind);
     * returns the screen the plug-in's login opens.
     */
    private Activity openFromIcon(String name, Class<? extends Activity> login) throws Exception {
        return openFromIcon(PHONE, PASSWORD, name, login);
    }

    private Activity openFromIcon(String phone, String password, String name, Class<? extends Activity> login) throws Exception {
        // Logs in on the host as the given user and returns its main screen.
        GjMainActivity main = HostTestSupport.logIn(phone, password);
        HostTestSupport.tapServiceIcon(main, name);
        // Runs the service the icon started. The first opened activity must be the plug-in's
        // login; the second is the screen that login opens after its own server login.
        HostTestSupport.runRelay();
        assertTrue(login.isInstance(HostTestSupport.openStarted()));
        return HostTestSupport.openStarted();
    }

    /** Opens the patrol list's filter, picks the hour from the given one to the next and confirms. */
    private void pickHours(Activity list, int from) throws Exception {
        // Opens the same filter popup as the route test.
        HostTestSupport.click(list, R.id.fl_title_right);
        View filter = shadowOf(app).getLatestPopupWindow().getContentView();
        RecyclerView rows = (RecyclerView) filter.findViewById(R.id.rv_data);
        // Tapping the start hour and then the next one picks a one-hour span; for example, from 22
        // taps 22:00 and then 23:00.
        HostTestSupport.await(() -> HostTestSupport.row(rows, String.format("%02d:00", from)) != null);
        HostTestSupport.tapRow(rows, String.format("%02d:00", from));
        HostTestSupport.tapRow(rows, String.format("%02d:00", from + 1));
        // The confirm label is checked before it is tapped.
        assertEquals("确定", ((TextView) filter.findViewById(R.id.tv_confirm)).getText().toString());
        HostTestSupport.tap(filter.findViewById(R.id.tv_confirm));
    }

    private static View firstFragmentView(FragmentActivity screen) throws Exception {
        // Waits until a fragment is attached and its view is created; the first fragment is taken
        // to be the task list.
        HostTestSupport.await(() -> !screen.getSupportFragmentManager().getFragments().isEmpty()
                && screen.getSupportFragmentManager().getFragments().get(0).getView() != null);
        return screen.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /** The patrol screen's own fields of its last request to the path (myParam, JSON in the "body" JSON). */
    private JSONObject lastParam(String path) {
        // myParam is JSON text inside the body JSON, so it is parsed a second time.
        return JSONObject.parseObject(body(path).getString("myParam"));
    }

    /** The JSON the app posted under "body" in its last request to the path. */
    private JSONObject body(String path) {
        // Takes the last request to the path; if none was received, got.get throws.
        List<server.Request> got = server.received(path);
        return JSONObject.parseObject(got.get(got.size() - 1).param("body"));
    }
}
