package com.taldabex.guanjia;

import static com.taldabex.guanjia.HostTestSupport.API;
import static com.taldabex.guanjia.HostTestSupport.click;
import static com.taldabex.guanjia.HostTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.calsalia.fm.activity.FmLoginActivity;
import com.calsalia.quality.activity.QmLoginActivity;
import com.calsalia.quality.newquality.activity.QualityTaskRoutineDetailActivity;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.taldabex.guanjia.global.business.webview.activity.WebActivity;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.home.activity.BuildingsPropertyManagerFeesListActivity;
import com.taldabex.guanjia.home.activity.CommonTaskListActivity;
import com.taldabex.guanjia.home.activity.CompletedTasksActivity;
import com.taldabex.guanjia.home.activity.CreatedTasksActivity;
import com.taldabex.guanjia.home.activity.GjMainActivity;
import com.taldabex.guanjia.home.activity.GoodReputationTasksActivity;
import com.taldabex.guanjia.home.activity.HistoricalTasksActivity;
import com.taldabex.guanjia.home.activity.ManagerProjectStatisticsDataActivity;
import com.taldabex.guanjia.home.activity.QualityRoleProjectStatisticsDataActivity;
import com.taldabex.guanjia.home.activity.RoomsPropertyManagerFeesListActivity;
import com.taldabex.guanjia.home.activity.TodayToDoTasksActivity;
import com.taldabex.guanjia.home.activity.UnitsPropertyManagerFeesListActivity;
import com.taldabex.guanjia.homepage.fragment.HomePageFragment;
import com.taldabex.guanjia.homepage.fragment.ServiceIconFragment;
import com.taldabex.guanjia.homepage.fragment.TaskCardFragment;
import com.taldabex.guanjia.mine.activity.HouseArchivesActivity;
import com.taldabex.guanjia.mine.activity.MakeMoneyActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * The home tab's jobs, tapped from the main screen after login: the dashboard and its
 * rest toggle, service icons, task lists by kind, statistics, fee collection, make money, and the
 * main screen's update check and resource location — against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /** Seeded users (seed.json hostUsers): u1001 staff, u1801 manager, u1802 quality staff, u1803 housekeeper. */
    private static final String MANAGER_PHONE = "13800001801";
    private static final String MANAGER_PASSWORD = "Passw0rd1801";
    private static final String QUALITY_PHONE = "13800001802";
    private static final String QUALITY_PASSWORD = "Passw0rd1802";
    private static final String HOUSEKEEPER_PHONE = "13800001803";
    private static final String HOUSEKEEPER_PASSWORD = "Passw0rd1803";

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = HostTestSupport.start();
    }

    @After
    public void tearDown() throws Exception {
        HostTestSupport.stop();
    }

    /** The dashboard shows the user's task cards, service icons and tiles, then its guides; the rest toggle is saved and shown. */
    @Test
    public void dashboardShowsItsEntriesAndSavesTheRestToggle() throws Exception {
        GjMainActivity main = HostTestSupport.logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD);

        assertTrue("the header shows the user's name", text(home(main), R.id.tv_name).startsWith("张管家"));
        assertEquals("3栋电梯厅灯不亮", text(card(main, R.string.home_page_undo_task), R.id.tv_content_value));
        assertEquals(8, icons(main).getAdapter().getCount());
        assertEquals(1, list(main, R.id.rv_employee).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_make_money).getVisibility());
        assertFalse("the manager's 按月/按年 are not the staff's", main.findViewById(R.id.rb_year).isShown());
        assertTrue("the home tab's guides were shown", PreferenceManager.getDefaultSharedPreferences(main).getBoolean("SP_KEY_HOMEPAGE_STAFF_TOP", false));

        click(main, R.id.iv_rest);
        HostTestSupport.tap(confirmButton());
        HostTestSupport.await(() -> main.findViewById(R.id.ll_rest).getVisibility() == View.VISIBLE);
        assertEquals(1, server.store().find("hostuiHomePages", "userId", "u1001").getIntValue("restStatus"));
    }

    /** A service icon naming a plug-in opens the plug-in's login screen. */
    @Test
    public void serviceIconOpensItsPlugin() throws Exception {
        GjMainActivity main = HostTestSupport.logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD);
        tapIcon(main, 0);
        assertEquals(FmLoginActivity.class.getName(), relay());
    }

    /** A skip model handed to the main screen (PageNavigator.openMainWithSkip, as a tapped push does) opens its plug-in. */
    @Test
    public void mainScreenFollowsItsSkipModel() throws Exception {
        HostTestSupport.logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD);
        PageNavigator.getInstance().openMainWithSkip(RuntimeEnvironment.getApplication(), "{\"entity\":{\"skno\":10000,\"pcode\":1,"
                + "\"pluginPackageName\":\"com.calsalia.fm\",\"pluginAction\":\"com.calsalia.fm.plugin.action_fm_new\"}}");
        assertTrue(next() instanceof GjMainActivity);
        assertEquals(FmLoginActivity.class.getName(), relay());
    }

    /** A service icon holding a skip model that is no plug-in opens its screen (an H5 page). */
    @Test
    public void serviceIconOpensASkipModelScreen() throws Exception {
        GjMainActivity main = HostTestSupport.logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD);
        tapIcon(main, 2);
        Intent web = HostTestSupport.nextIntent();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/brief", web.getStringExtra("url"));
    }

    /** The task cards' "read all": today's to-do list (a row opens its plug-in) and the history. */
    @Test
    public void todayAndHistoricalTaskLists() throws Exception {
        GjMainActivity main = HostTestSupport.logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD);
        HostTestSupport.tap(shownCard(main, R.string.home_page_undo_task).findViewById(R.id.tv_read_all));
        Activity today = next();
        assertTrue(today instanceof TodayToDoTasksActivity);
        HostTestSupport.settle();
        RecyclerView rows = (RecyclerView) today.findViewById(R.id.recyclerView);
        assertEquals(2 + 1, rows.getAdapter().getItemCount());
        HostTestSupport.tap(row(rows, 0));
        assertEquals(FmLoginActivity.class.getName(), relay());

        today.onBackPressed(); // back to the home tab, as the user goes
        HostTestSupport.tap(shownCard(main, R.string.home_page_history_finish_task).findViewById(R.id.tv_read_all));
        Activity history = next();
        assertTrue(history instanceof HistoricalTasksActivity);
        HostTestSupport.settle();
        assertEquals(1 + 1, ((RecyclerView) history.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("1", last(API + "/task/home/myTask").param("taskType"));
    }

    /** The quality staff's tiles: today's completed tasks and the good-reputation tasks. */
    @Test
    public void completedAndGoodReputationTaskLists() throws Exception {
        GjMainActivity main = HostTestSupport.logIn(QUALITY_PHONE, QUALITY_PASSWORD);
        tapRow(list(main, R.id.rv_employee), 0);
        Activity completed = next();
        assertTrue(completed instanceof CompletedTasksActivity);
        HostTestSupport.settle();
        assertTrue(asked("3"));

        completed.onBackPressed(); // back to the home tab, as the user goes
        tapRow(list(main, R.id.rv_employee), 1);
        Activity good = next();
        assertTrue(good instanceof GoodReputationTasksActivity);
        HostTestSupport.settle();
        RecyclerView rows = (RecyclerView) good.findViewById(R.id.recyclerView);
        assertEquals("处理及时", text(row(rows, 0), R.id.tv_content));
    }

    /** The manager's "today created" card (he may create reports) lists the tasks he created. */
    @Test
    public void createdTaskList() throws Exception {
        GjMainActivity main = managerLogIn();
        HostTestSupport.tap(shownCard(main, R.string.home_page_today_created_task).findViewById(R.id.tv_read_all));
        Activity created = next();
        assertTrue(created instanceof CreatedTasksActivity);
        HostTestSupport.settle();
        assertTrue(asked("4"));
    }

    /** The manager's report tile: the staff of his project with their reports this month, then one person's task list of the month; his quality tile: the completion rates. */
    @Test
    public void managerStatisticsLeadToATaskList() throws Exception {
        GjMainActivity main = managerLogIn();
        tapRow(list(main, R.id.rv_manager_month), 0);
        Activity statistics = next();
        assertTrue(statistics instanceof ManagerProjectStatisticsDataActivity);
        HostTestSupport.settle();
        RecyclerView rows = (RecyclerView) statistics.findViewById(R.id.recycler_view);
        View housekeeper = row(rows, 1);
        assertEquals("2", text(housekeeper, R.id.tv_value));
        HostTestSupport.tap(housekeeper.findViewById(R.id.ll_container));

        Activity tasks = next();
        assertTrue(tasks instanceof CommonTaskListActivity);
        HostTestSupport.settle();
        server.Request asked = last(API + "/task/home/staffTask");
        assertEquals("u1001", asked.param("personId"));
        assertEquals("report", asked.param("taskType"));
        assertEquals("the header, the month's two reports, the end row", 1 + 2 + 1,
                ((ListView) tasks.findViewById(R.id.lv_task_list)).getAdapter().getCount());

        tasks.onBackPressed(); // back to the home tab, as the user goes
        statistics.onBackPressed();
        tapRow(list(main, R.id.rv_manager_month), 2);
        Activity quality = next();
        assertTrue(quality instanceof ManagerProjectStatisticsDataActivity);
        HostTestSupport.settle();
        rows = (RecyclerView) quality.findViewById(R.id.recycler_view);
        assertEquals("the month's quality rate", "50.00%", text(row(rows, 0), R.id.tv_value));
        assertEquals("0.0%", text(row(rows, 1), R.id.tv_value));
    }

    /** The manager's 按年: the header and the tiles turn to the year, and a year tile opens the year's statistics (more reports than the month's two). */
    @Test
    public void managerSwitchesToTheYear() throws Exception {
        GjMainActivity main = managerLogIn();
        TextView year = (TextView) main.findViewById(R.id.rb_year);
        assertTrue(year.isShown());
        assertEquals("按年", year.getText().toString());
        assertEquals(View.GONE, list(main, R.id.rv_manager_year).getVisibility());
        assertEquals("the project's reports this month", "4", text(row(list(main, R.id.rv_manager_month), 0), R.id.tv_count));

        HostTestSupport.tap(year);
        HostTestSupport.idle();
        assertTrue(text(home(main), R.id.tv_name).endsWith("本年数据"));
        assertEquals(View.GONE, list(main, R.id.rv_manager_month).getVisibility());
        assertTrue(Long.parseLong(text(row(list(main, R.id.rv_manager_year), 0), R.id.tv_count)) > 4);
        tapRow(list(main, R.id.rv_manager_year), 0);
        Activity statistics = next();
        assertTrue(statistics instanceof ManagerProjectStatisticsDataActivity);
        HostTestSupport.settle();
        assertEquals("2", last(API + "/task/statistics/getDataStatisticsDetails").param("timeDimension"));
        RecyclerView rows = (RecyclerView) statistics.findViewById(R.id.recycler_view);
        assertEquals("本年", text(row(rows, 0), R.id.tv_time_range));
        assertTrue(Long.parseLong(text(row(rows, 1), R.id.tv_value)) > 2);
    }

    /** The quality staff's completion tile lists the project's quality tasks, each with its type, and its rate for the year; a task's card opens it in quality. */
    @Test
    public void qualityRoleStatistics() throws Exception {
        GjMainActivity main = HostTestSupport.logIn(QUALITY_PHONE, QUALITY_PASSWORD);
        tapRow(list(main, R.id.rv_employee), 2);
        Activity statistics = next();
        assertTrue(statistics instanceof QualityRoleProjectStatisticsDataActivity);
        HostTestSupport.settle();
        RecyclerView rows = (RecyclerView) statistics.findViewById(R.id.recycler_view);
        assertEquals("the header, the year's two quality tasks, the end row", 1 + 2 + 1, rows.getAdapter().getItemCount());
        assertEquals("本年", text(row(rows, 0), R.id.tv_time_range));
        assertEquals(statistics.getString(R.string.text_qm_inspection) + "巡检工单", text(row(rows, 1), R.id.tv_task_type));
        assertEquals("p1", last(API + "/task/home/qualityTask").param("regionId"));
        HostTestSupport.tap(HostTestSupport.row(rows, "阿坝小区专项检查").findViewById(R.id.rl_container));
        HostTestSupport.runRelay();
        assertTrue(HostTestSupport.openStarted() instanceof QmLoginActivity);
        Activity task = HostTestSupport.openStarted();
        assertTrue(task instanceof QualityTaskRoutineDetailActivity);
        HostTestSupport.settle();
        assertTrue(HostTestSupport.shows(task.findViewById(android.R.id.content), "阿坝小区专项检查"));
    }

    /** Fee collection: the project's buildings, a building's units, a unit's rooms, a room's house archive. */
    @Test
    public void feeCollectionDownToTheHouseArchive() throws Exception {
        GjMainActivity main = HostTestSupport.logIn(HOUSEKEEPER_PHONE, HOUSEKEEPER_PASSWORD);
        tapRow(list(main, R.id.rv_employee), 0);
        Activity buildings = next();
        assertTrue(buildings instanceof BuildingsPropertyManagerFeesListActivity);
        HostTestSupport.settle();
        View building = row((RecyclerView) buildings.findViewById(R.id.recycler_view), 1);
        assertTrue(HostTestSupport.shows(building.findViewById(R.id.ll_container), "83.33%"));
        HostTestSupport.tap(building.findViewById(R.id.ll_container));

        Activity units = next();
        assertTrue(units instanceof UnitsPropertyManagerFeesListActivity);
        HostTestSupport.settle();
        HostTestSupport.tap(row((RecyclerView) units.findViewById(R.id.recycler_view), 1).findViewById(R.id.ll_container));
        Activity rooms = next();
        assertTrue(rooms instanceof RoomsPropertyManagerFeesListActivity);
        HostTestSupport.settle();
        HostTestSupport.tap(row((RecyclerView) rooms.findViewById(R.id.recycler_view), 1).findViewById(R.id.ll_container));

        Activity archive = next();
        assertTrue(archive instanceof HouseArchivesActivity);
        HostTestSupport.settle();
        assertEquals("br1101", last(API + "/user/getRoomInfo").param("bossRoomId"));
        assertEquals("示例花园 - 1栋 - 1栋1单元101", text(archive.findViewById(android.R.id.content), R.id.house_info_name));
    }

    /** Make money: the promotion opens showing its picture, and without WeChat its tap says so. */
    @Test
    public void makeMoneyWithoutWeChat() throws Exception {
        GjMainActivity main = HostTestSupport.logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD);
        click(main, R.id.btn_make_money);
        Activity money = next();
        assertTrue(money instanceof MakeMoneyActivity);
        ImageView picture = money.findViewById(R.id.iv_make_money_bg);
        HostTestSupport.await(() -> picture.getDrawable() instanceof GlideBitmapDrawable); // the server's picture, loaded
        click(money, R.id.iv_make_money_bg);
        assertEquals(money.getString(R.string.wechat_install_tip), HostTestSupport.lastToast());
    }

    /** A forced update is offered without a way out, and nothing else is shown after it. */
    @Test
    public void forcedUpdateIsOffered() throws Exception {
        server.store().add("hostVersions", version(1));
        HostTestSupport.logIn(MANAGER_PHONE, MANAGER_PASSWORD);
        PopupWindow update = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("新版本", ((TextView) update.getContentView().findViewById(R.id.tv_update_content)).getText().toString());
        assertEquals(View.GONE, update.getContentView().findViewById(R.id.iv_cancel).getVisibility());
        assertTrue(server.received(API + "/task/home/getResourcesLocation").isEmpty());
    }

    /** A silent update only marks the mine tab; the resource location follows and opens what it names. */
    @Test
    public void silentUpdateThenResourceLocation() throws Exception {
        server.store().add("hostVersions", version(2));
        HostTestSupport.logIn(MANAGER_PHONE, MANAGER_PASSWORD);
        assertTrue(DefaultSpUtils.getInstance().getBoolean("update_silent_mine_show_point", false));
        PopupWindow location = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        HostTestSupport.tap(location.getContentView().findViewById(R.id.iv_resource_location));
        assertEquals(QmLoginActivity.class.getName(), relay());
    }

    /** A task list that fails to load (a server error) offers its retry; once retried, the list shows its tasks and the error is gone. */
    @Test
    public void taskListRetriedAfterAServerError() throws Exception {
        GjMainActivity main = managerLogIn();
        tapRow(list(main, R.id.rv_manager_month), 0);
        Activity statistics = next();
        HostTestSupport.settle();
        HostTestSupport.failOnce(API + "/task/home/staffTask", "{\"code\":500,\"msg\":\"服务繁忙\"}");
        HostTestSupport.tap(row((RecyclerView) statistics.findViewById(R.id.recycler_view), 1).findViewById(R.id.ll_container));
        Activity tasks = next();
        assertTrue(tasks instanceof CommonTaskListActivity);
        HostTestSupport.settle();
        HostTestSupport.tap(HostTestSupport.textView(tasks.getWindow().getDecorView(), "服务异常，点击重试"));
        HostTestSupport.settle();
        assertNull("the error is gone", HostTestSupport.textView(tasks.getWindow().getDecorView(), "服务异常，点击重试"));
        ListView rows = (ListView) tasks.findViewById(R.id.lv_task_list);
        assertTrue("the list shows", rows.isShown() && rows.getHeight() > 0);
        assertEquals("the header, the month's two reports, the end row", 1 + 2 + 1, rows.getAdapter().getCount());
    }

    /** A unit's room list that fails to load offers its retry; once retried, it lists the unit's rooms. */
    @Test
    public void roomListRetriedAfterAServerError() throws Exception {
        GjMainActivity main = HostTestSupport.logIn(HOUSEKEEPER_PHONE, HOUSEKEEPER_PASSWORD);
        tapRow(list(main, R.id.rv_employee), 0);
        Activity buildings = next();
        HostTestSupport.settle();
        HostTestSupport.tap(row((RecyclerView) buildings.findViewById(R.id.recycler_view), 1).findViewById(R.id.ll_container));
        Activity units = next();
        HostTestSupport.settle();
        HostTestSupport.failOnce(API + "/task/statistics/getRoomPaymentStatistics", "{\"code\":500,\"msg\":\"服务繁忙\"}");
        HostTestSupport.tap(row((RecyclerView) units.findViewById(R.id.recycler_view), 1).findViewById(R.id.ll_container));
        Activity rooms = next();
        assertTrue(rooms instanceof RoomsPropertyManagerFeesListActivity);
        HostTestSupport.settle();
        HostTestSupport.tap(HostTestSupport.textView(rooms.getWindow().getDecorView(), "加载失败，点击重试"));
        HostTestSupport.settle();
        assertNull("the error is gone", HostTestSupport.textView(rooms.getWindow().getDecorView(), "加载失败，点击重试"));
        RecyclerView list = (RecyclerView) rooms.findViewById(R.id.recycler_view);
        assertTrue("the room list shows", list.isShown());
        assertTrue(HostTestSupport.shows(row(list, 1), "1栋1单元101"));
        assertTrue(HostTestSupport.shows(row(list, 2), "1栋1单元102"));
    }

    /** An update to 4.2.10 is newer than the installed 4.2.6 (version parts compare as numbers): it is offered. */
    @Test
    public void updateWithATwoDigitPartIsOffered() throws Exception {
        JSONObject version = version(1);
        version.put("latestVersion", "4.2.10");
        server.store().add("hostVersions", version);
        HostTestSupport.logIn(MANAGER_PHONE, MANAGER_PASSWORD);
        PopupWindow update = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the update is offered", update != null && update.isShowing()
                && update.getContentView().findViewById(R.id.tv_update_content) != null);
        assertEquals("新版本", ((TextView) update.getContentView().findViewById(R.id.tv_update_content)).getText().toString());
    }

    /** Logs the manager in; the resource location his page offers on opening is closed, as a user does. */
    private static GjMainActivity managerLogIn() throws Exception {
        GjMainActivity main = HostTestSupport.logIn(MANAGER_PHONE, MANAGER_PASSWORD);
        PopupWindow location = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        HostTestSupport.tap(location.getContentView().findViewById(R.id.iv_cancel));
        assertFalse(location.isShowing());
        return main;
    }

    private static JSONObject version(int updateType) {
        JSONObject version = new JSONObject();
        version.put("latestVersion", "9.9.9");
        version.put("updateType", updateType);
        version.put("publishContent", "新版本");
        version.put("downloadUrl", "");
        return version;
    }


    /** The task card with the given title, its page of the card pager swiped to as a user does. */
    private static View shownCard(GjMainActivity main, int title) {
        View card = card(main, title);
        View pager = main.findViewById(R.id.vp_task_card);
        int[] at = new int[2];
        int[] pagerAt = new int[2];
        for (int swipes = 0; swipes < 10; swipes++) {
            card.getLocationOnScreen(at);
            pager.getLocationOnScreen(pagerAt);
            if (at[0] == pagerAt[0]) {
                return card;
            }
            HostTestSupport.swipe(pager, at[0] > pagerAt[0] ? -pager.getWidth() * 2 / 3 : pager.getWidth() * 2 / 3, 0);
        }
        throw new AssertionError("the card pager doesn't show " + main.getString(title));
    }

    /** The task card (a page of the home tab's card pager) with the given title. */
    private static View card(GjMainActivity main, int title) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TaskCardFragment && main.getString(title).equals(text(fragment.getView(), R.id.tv_task_type_name))) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no card " + main.getString(title));
    }

    /** The home tab's view. */
    private static View home(GjMainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomePageFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no home page");
    }

    private static GridView icons(GjMainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ServiceIconFragment) {
                return (GridView) fragment.getView().findViewById(R.id.gv_service_icon);
            }
        }
        throw new AssertionError("no service icons");
    }

    private static void tapIcon(GjMainActivity main, int position) {
        GridView grid = icons(main);
        HostTestSupport.tapItem(grid, position);
        HostTestSupport.idle();
    }

    private static RecyclerView list(GjMainActivity main, int id) {
        return (RecyclerView) main.findViewById(id);
    }

    /** The row of a list at a position, as the list shows it in its window once scrolled to it. */
    private static View row(RecyclerView list, int position) {
        HostTestSupport.idle();
        list.scrollToPosition(position);
        HostTestSupport.idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("the list shows no row " + position);
        }
        return holder.itemView;
    }

    private static void tapRow(RecyclerView list, int position) {
        HostTestSupport.tapItem(list, position);
        HostTestSupport.idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Button confirmButton() {
        return HostTestSupport.button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    /** The plug-in relay service the app started runs, as the system would; returns the screen it opens. */
    private static String relay() throws Exception {
        HostTestSupport.runRelay();
        Application app = RuntimeEnvironment.getApplication();
        Intent opened = HostTestSupport.nextIntent();
        return app.getPackageManager().resolveActivity(opened.setPackage(app.getPackageName()), 0).activityInfo.name;
    }

    /** Whether a task list of the kind (myTask's taskType) was asked for; the home page asks for its own kinds too. */
    private boolean asked(String taskType) {
        return server.received(API + "/task/home/myTask").stream().anyMatch(r -> taskType.equals(r.param("taskType")));
    }

    private server.Request last(String path) {
        return server.received(path).get(server.received(path).size() - 1);
    }
}
