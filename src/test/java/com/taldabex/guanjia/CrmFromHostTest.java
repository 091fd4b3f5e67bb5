/*
 * Drives the CRM plug-in through Robolectric, starting from the host app's login. Each test taps a
 * home-tab service icon, lets the relay and the plug-in login open a plug-in screen, then taps
 * through list, detail, picker and form screens. It checks both what the screens show and the JSON
 * bodies the app posted to the BackendServer. Helpers find views the app builds at run time: the
 * visible CrmJobListFragment list, the elevator fragment of a status index, tabs under a
 * TabLayout, rows in nested RecyclerViews, and buttons in windows added outside any dialog. All
 * helpers share the server handle from setUp, and pastTapGuard must come before any tap that
 * follows another within a second.
 */
package com.taldabex.guanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.business.joblist.activity.CrmJobListActivity;
import com.calsalia.property.business.joblist.fragment.CrmJobListFragment;
import com.taldabex.guanjia.home.activity.GjMainActivity;
import com.taldabex.image.widget.refreshable.RefreshableListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import server.BackendServer;

/**
 * The CRM plug-in (com.calsalia.property) as a user reaches it: the host's
 * login, a CRM service icon on the home tab, the plug-in's relay service and its own login, then
 * the plug-in's screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CrmFromHostTest {
    /**
     * Base path of the CRM endpoints; the one-argument sent prefixes it, so sent("wain/jobdo")
     * reads the requests recorded for /qdp-common-app/api/json/wain/jobdo.
     */
    static final String CRM = "/qdp-common-app/api/json/";
    /**
     * Base path of the elevator endpoints, read through the two-argument sent, as in sent(LIFT,
     * "user/login").
     */
    static final String LIFT = "/qdp-pyramid-api/api/json/";

    /**
     * Assigned anew before every test; sent, the login count and the store check all read recorded
     * requests and stored records through this handle.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = HostTestSupport.start();
    }

    @After
    public void tearDown() throws Exception {
        // JUnit runs this after every test, failed ones included.
        HostTestSupport.stop();
    }

    /**
     * 报事工单: the CRM login reaches the stand-in with the host user's phone, then the order list
     * shows each status tab's orders, and the tabs' badges count the orders in their state.
     */
    @Test
    public void orderListIconLogsInAndListsTheOrders() throws Exception {
        // orderList has already tapped through the reason-update prompt, so the list returned here
        // is usable; the login it caused is the last request recorded for wainUser/login.
        CrmJobListActivity list = orderList(HostTestSupport.logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD));
        assertEquals("13800000001", sent("wainUser/login").getString("userId"));
        // the list opens on 待分派: the order to assign (9001), then the end-of-list row
        HostTestSupport.await(() -> orders(list) != null && HostTestSupport.row(orders(list), "1栋101") != null);
        assertEquals(1 + 1, orders(list).getAdapter().getItemCount());
        // one order to assign (9001), two accepted (9002, 9003)
        View accepted = tab(list, list.getString(com.calsalia.property.R.string.crm_tab_has_receive_order));
        // A tab's badge is the tv_order_number view inside the tab view that tab() found by its
        // title resource.
        TextView toAssign = (TextView) tab(list, list.getString(com.calsalia.property.R.string.crm_tab_to_be_assigned))
                .findViewById(com.calsalia.property.R.id.tv_order_number);
        // The visibility check comes after the badge text is awaited, so it sees the badge once
        // the badge holds its count.
        HostTestSupport.await(() -> "1".equals(toAssign.getText().toString()));
        assertEquals(View.VISIBLE, toAssign.getVisibility());
        // This badge is read without waiting, after the first badge has filled.
        assertEquals("2", ((TextView) accepted.findViewById(com.calsalia.property.R.id.tv_order_number)).getText().toString());

        // 已接单 lists the two accepted orders, not the one to assign
        HostTestSupport.tap(accepted);
        // After the tap, orders() resolves to the accepted tab's fragment, the one whose
        // user-visible hint is set, so the await waits for that tab's rows rather than the first
        // tab's.
        HostTestSupport.await(() -> orders(list) != null && HostTestSupport.row(orders(list), "2栋302") != null);
        assertTrue(HostTestSupport.row(orders(list), "1栋电梯") != null);
        // row() gives null for a room the shown list lacks, so this proves that 9001's room is
        // absent from the accepted tab.
        assertTrue(HostTestSupport.row(orders(list), "1栋101") == null);
        // Two accepted orders plus the end-of-list row give an adapter count of 3.
        assertEquals(2 + 1, orders(list).getAdapter().getItemCount());
    }

    /**
     * The elevator list's create: a subsystem's fault, a community's elevator (the picker shows
     * each one's production number) and a description make a new repair order; the picker's
     * confirm and the create button read their words.
     */
    @Test
    public void createAnElevatorOrder() throws Exception {
        // The one-argument crm logs in first, so the test starts on the elevator list with the
        // lift login already posted.
        Activity list = crm("电梯管理");
        HostTestSupport.settle();
        // On the elevator list, menu_title opens the create screen, which next() yields.
        HostTestSupport.click(list, com.calsalia.property.R.id.menu_title);
        Activity create = HostTestSupport.next();
        // The subsystem field must be shown, with its hint, before it is tapped.
        assertTrue(create.findViewById(com.calsalia.property.R.id.select_son_system_relative).isShown() && "选择子系统".contentEquals(((TextView) create.findViewById(com.calsalia.property.R.id.select__son_system_instance)).getHint()));
        HostTestSupport.click(create, com.calsalia.property.R.id.select_son_system_relative);
        // The subsystem picker leads to the fault picker, which stays open until its ok button is
        // clicked; that is why pick returns the picker.
        pick(HostTestSupport.next(), "曳引系统");
        Activity faults = pick(HostTestSupport.next(), "异响");
        // The ok text is compared with the plug-in's button_ok string resource, not a literal.
        assertEquals(faults.getString(com.calsalia.property.R.string.button_ok),
                ((TextView) faults.findViewById(com.calsalia.property.R.id.ok_evfaultphenomena)).getText().toString());
        HostTestSupport.click(faults, com.calsalia.property.R.id.ok_evfaultphenomena);
        // Choosing the facility runs three pickers in turn: the community, then the elevator
        // group, then the elevator list, whose rows also show each elevator's production number.
        HostTestSupport.click(create, com.calsalia.property.R.id.select_facility_relative);
        pick(HostTestSupport.next(), "示例小区");
        pick(HostTestSupport.next(), "1栋电梯");
        Activity elevators = HostTestSupport.next();
        ListView elevatorRows = (ListView) elevators.findViewById(com.calsalia.property.R.id.listView);
        HostTestSupport.await(() -> HostTestSupport.row(elevatorRows, "1号梯") != null);
        assertTrue(HostTestSupport.shows(HostTestSupport.row(elevatorRows, "1号梯"), "生产编号：SC-2019-031"));
        // The row is already present from the await above, so this pick's own wait ends at once.
        pick(elevators, "1号梯");
        HostTestSupport.type(create, com.calsalia.property.R.id.add_answer_instance, "电梯异响");
        assertEquals(create.getString(com.calsalia.property.R.string.submit),
                ((TextView) create.findViewById(com.calsalia.property.R.id.btn_ok)).getText().toString());
        // Submitting posts to the LIFT create endpoint; settle comes before sent so that the post
        // is recorded.
        HostTestSupport.click(create, com.calsalia.property.R.id.btn_ok);
        HostTestSupport.settle();
        JSONObject order = sent(LIFT, "orderLift/createLiftFixOrder");
        // Each picked item is checked by the value the create body carries for it: subsystem,
        // fault type, elevator, community, then the typed description.
        assertEquals(61, order.getIntValue("failureSystem"));
        assertEquals(611, order.getIntValue("orderTypeId"));
        assertEquals(31, order.getLongValue("targetId"));
        assertEquals("c-1", order.getString("regionId"));
        assertEquals("电梯异响", order.getString("orderContent"));
        // After the create, the server's evOrders store holds three records.
        assertEquals(3, server.store().list("evOrders").size());
        // isFinishing shows that the create screen called finish after the submit.
        assertTrue(create.isFinishing());
    }

    /** Taps the row of a picker's list (listView) that shows the text, once it shows; returns the picker. */
    private static Activity pick(Activity picker, String text) throws Exception {
        // Every picker screen uses the same listView id, so one helper serves the subsystem,
        // fault, community, group and elevator pickers alike.
        ListView rows = (ListView) picker.findViewById(com.calsalia.property.R.id.listView);
        HostTestSupport.await(() -> HostTestSupport.row(rows, text) != null);
        HostTestSupport.tapRow(rows, text);
        return picker;
    }

    /** 离线数据 and 基础数据 open the offline work and the base data screens past the CRM login. */
    @Test
    public void offlineAndBaseDataIconsOpenTheirScreens() throws Exception {
        // The home screen is kept, so both icons are tapped from the same main activity.
        GjMainActivity main = HostTestSupport.logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD);
        Activity offline = crm(main, "离线数据");
        assertTrue(offline instanceof com.calsalia.property.business.offline.activity.OffLineActivity);
        offline.onBackPressed(); // back to the main screen, as the user goes
        // The offline screen is closed before the second icon is tapped, so the next screen opened
        // is the base data one.
        HostTestSupport.closeFinished();
        assertTrue(crm(main, "基础数据") instanceof com.calsalia.property.business.basicdata.activity.BasicDataActivity);
        HostTestSupport.settle();
        // Each icon passes the CRM login again, so two icons give exactly two login requests.
        assertEquals(2, server.received(CRM + "wainUser/login").size());
    }

    /** The list's search: the keyword typed reaches the list's request, and the search opens again with it. */
    @Test
    public void searchFiltersTheListByTheKeyword() throws Exception {
        CrmJobListActivity list = orderList(HostTestSupport.logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD));
        HostTestSupport.settle();
        // The search starts on the accepted tab, so the keyword filters that tab's orders: one
        // match plus the end-of-list row.
        HostTestSupport.tap(tab(list, list.getString(com.calsalia.property.R.string.crm_tab_has_receive_order)));
        HostTestSupport.settle();
        HostTestSupport.click(list, com.calsalia.property.R.id.ll_search);
        // The intent is captured before the search screen is built from it, because receiveResult
        // below must be given that same intent.
        Intent asked = HostTestSupport.nextIntent();
        Activity search = HostTestSupport.open(asked);
        HostTestSupport.type(search, com.calsalia.property.R.id.et_searchEdit, "门禁");
        HostTestSupport.click(search, com.calsalia.property.R.id.tv_search);
        // Robolectric does not run a started screen or return its result by itself, so the list is
        // handed the search screen's result code and data as if the screen had returned.
        shadowOf(list).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        HostTestSupport.settle();
        // The last getjoblist body carries the typed keyword in searchBox.
        assertEquals("门禁", sent("wain/getjoblist").getString("searchBox"));
        HostTestSupport.await(() -> orders(list).getAdapter().getItemCount() == 1 + 1);
        assertTrue(HostTestSupport.row(orders(list), "2栋302") != null);

        // Opening the search a second time starts a new screen; its field must already hold the
        // keyword the list kept.
        HostTestSupport.click(list, com.calsalia.property.R.id.ll_search);
        Activity again = HostTestSupport.open(HostTestSupport.nextIntent());
        assertEquals("门禁", ((android.widget.EditText) again.findViewById(com.calsalia.property.R.id.et_searchEdit)).getText().toString());
    }

    /**
     * An order to dispatch offers grab and dispatch and shows when it was reported; the grab
     * (setjobdo) opens it to execute, and the executed order (jobdo) shows the step in its follow
     * tab and offers to finish; the order is charged, so finishing offers the charge, whose fee
     * makes an order form shown by its pay code.
     */
    @Test
    public void grabExecuteThenChargeAnOrder() throws Exception {
        CrmJobListActivity list = orderList(HostTestSupport.logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD));
        HostTestSupport.await(() -> orders(list) != null && HostTestSupport.row(orders(list), "1栋101") != null);
        View row = HostTestSupport.row(orders(list), "1栋101");
        TextView grab = (TextView) row.findViewById(com.calsalia.property.R.id.tv_qiangdan);
        assertEquals(View.VISIBLE, grab.getVisibility());
        assertEquals(list.getString(com.calsalia.property.R.string.report_qiangdan), grab.getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(com.calsalia.property.R.id.tv_fenpai).getVisibility());
        // Formats a fixed epoch-millisecond value in the default time zone with the row's pattern;
        // the detail screen later shows the same instant with seconds.
        String reported = new SimpleDateFormat("MM/dd HH:mm").format(new Date(1765670400000L));
        // trim lets spaces around the row's text pass.
        assertEquals(reported, ((TextView) row.findViewById(com.calsalia.property.R.id.tv_report_time)).getText().toString().trim());

        // The grab posts setjobdo for 9001 and then opens the order's detail; settle runs before
        // both checks.
        HostTestSupport.tap(grab);
        HostTestSupport.settle();
        assertEquals("9001", sent("wain/setjobdo").getString("jobId"));
        Activity detail = HostTestSupport.next();
        HostTestSupport.settle();
        Button second = (Button) detail.findViewById(com.calsalia.property.R.id.btn_second);
        // On a grabbed order, the second button offers execute.
        assertEquals(detail.getString(com.calsalia.property.R.string.order_execute), second.getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1765670400000L)),
                ((TextView) detail.findViewById(com.calsalia.property.R.id.tv_order_time)).getText().toString());

        // The grab tap came less than a second earlier, so without this wait the app would drop
        // the execute tap.
        pastTapGuard();
        // The before and after stamps bracket the execute tap. Their fields have fixed width, so
        // comparing them as text orders them by time: a follow time of 12:00:05 on the same day
        // passes between 12:00:04 and 12:00:06.
        SimpleDateFormat seconds = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String before = seconds.format(new Date());
        HostTestSupport.tap(second);
        HostTestSupport.settle();
        String after = seconds.format(new Date());
        assertEquals("9001", sent("wain/jobdo").getString("jobId"));
        // Once executed, the same button switches to the finish text and stays visible.
        assertEquals(detail.getString(com.calsalia.property.R.string.over), second.getText().toString());
        assertEquals(View.VISIBLE, second.getVisibility());

        // the follow tab: the execute's step, when and by whom
        HostTestSupport.tap(tab(detail, detail.getString(com.calsalia.property.R.string.crm_tab_order_follow_title)));
        // The follow tab's content loads after the tab switch, so the loop is idled before its
        // RecyclerView is read.
        HostTestSupport.idle();
        RecyclerView follow = (RecyclerView) detail.findViewById(com.calsalia.property.R.id.rv_crm_order_follow);
        HostTestSupport.await(() -> HostTestSupport.row(follow, "张工执行") != null);
        View executed = HostTestSupport.row(follow, "张工执行");
        assertEquals("执行", ((TextView) executed.findViewById(com.calsalia.property.R.id.tv_order_state)).getText().toString());
        String time = ((TextView) executed.findViewById(com.calsalia.property.R.id.tv_order_time)).getText().toString();
        // The stamps are cut to whole seconds, so a step stamped in the same second as before or
        // after still passes; the assertion message is the time found.
        assertTrue(time, time.compareTo(before) >= 0 && time.compareTo(after) <= 0);

        // finishing a charged order offers the charge first
        HostTestSupport.tap(tab(detail, detail.getString(com.calsalia.property.R.string.crm_tab_order_info_title)));
        HostTestSupport.idle();
        assertEquals(View.VISIBLE, second.getVisibility());
        // The tab tap above came within a second, so the guard runs again before the finish tap.
        pastTapGuard();
        HostTestSupport.tap(second);
        // The sheet offered on finish is added straight to the window manager, so sheetItem, not
        // the dialog lookup, finds its 去收费 button.
        HostTestSupport.tap(sheetItem(detail, "去收费"));
        HostTestSupport.idle();
        Activity charge = HostTestSupport.next();
        // The charge screen must show its project row with the select-project hint before that row
        // is clicked.
        assertTrue(charge.findViewById(com.calsalia.property.R.id.activity_job_charge_list_one).isShown() && charge.getString(com.calsalia.property.R.string.crm_charge_select_proj).contentEquals(((TextView) charge.findViewById(com.calsalia.property.R.id.activity_job_charge_small_reason)).getHint()));
        HostTestSupport.click(charge, com.calsalia.property.R.id.activity_job_charge_list_one);
        Activity fees = HostTestSupport.next();
        RecyclerView costs = (RecyclerView) fees.findViewById(com.calsalia.property.R.id.activity_job_select_charge_exPandlistview);
        HostTestSupport.await(() -> HostTestSupport.row(costs, "维修服务") != null);
        // Each fee group row holds its own nested RecyclerView of items, so the item is found
        // inside the 维修服务 row.
        RecyclerView items = (RecyclerView) HostTestSupport.row(costs, "维修服务").findViewById(com.calsalia.property.R.id.recyclerView);
        HostTestSupport.await(() -> HostTestSupport.row(items, "更换水龙头") != null);
        HostTestSupport.tap(HostTestSupport.row(items, "更换水龙头").findViewById(com.calsalia.property.R.id.tv_item_charge_son_tvName));
        // The fee is read from the charge screen, not from the fee picker, because the picked
        // item's price is written back there.
        TextView fee = (TextView) charge.findViewById(com.calsalia.property.R.id.activity_job_charge_money);
        HostTestSupport.await(() -> "35.00".contentEquals(fee.getText()));
        HostTestSupport.click(charge, com.calsalia.property.R.id.tv_charge_new_add);
        HostTestSupport.click(charge, com.calsalia.property.R.id.btn_charge_new_next);
        Activity pay = HostTestSupport.next();
        TextView money = (TextView) pay.findViewById(com.calsalia.property.R.id.crm_scan_qrcode_payment_money);
        // The pay screen shows the same amount with a currency sign.
        HostTestSupport.await(() -> "¥35.00".contentEquals(money.getText()));
        // The orderform/add body carries both the job id and the amount as strings.
        JSONObject form = sent("orderform/add");
        assertEquals("9001", form.getString("jobId"));
        assertEquals("35.00", form.getString("payAmount"));
    }

    /**
     * The list's filter: the screen's tabs (person, building, reason) show, and the reason tab lists
     * the reasons; the person picked, 我处理的, leaves under 已接单 (list and badge) the order the user
     * handles (9002), not the one another handles (9003).
     */
    @Test
    public void filterScreenShowsItsTabs() throws Exception {
        CrmJobListActivity list = orderList(HostTestSupport.logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD));
        HostTestSupport.settle();
        View accepted = tab(list, list.getString(com.calsalia.property.R.string.crm_tab_has_receive_order));
        HostTestSupport.tap(accepted);
        // The test waits for the accepted tab's rows before opening the filter, so the filter then
        // works on that tab.
        HostTestSupport.await(() -> orders(list) != null && HostTestSupport.row(orders(list), "1栋电梯") != null);
        HostTestSupport.click(list, com.calsalia.property.R.id.menu_title);
        Activity filter = HostTestSupport.next();
        // The filter screen's tab bar has, from the assertions, the person tab first and the
        // reason tab at child index 2.
        ViewGroup tabs = (ViewGroup) filter.findViewById(com.calsalia.property.R.id.activity_job_srceen_linear);
        assertTrue(HostTestSupport.shows(tabs, filter.getString(com.calsalia.property.R.string.crm_screen_tab_person)));
        // The person list is the fragment_screen_list shown first on the filter screen.
        HostTestSupport.tapRow(filter.findViewById(com.calsalia.property.R.id.fragment_screen_list), "我处理的");
        View reasons = tabs.getChildAt(2);
        assertTrue(HostTestSupport.shows(reasons, filter.getString(com.calsalia.property.R.string.crm_screen_tab_reason)));
        // The reason tab's second child is tapped; its list then appears in
        // fl_job_srceen_container.
        HostTestSupport.tap(((ViewGroup) reasons).getChildAt(1));
        HostTestSupport.settle();
        HostTestSupport.await(() -> HostTestSupport.row(filter.findViewById(com.calsalia.property.R.id.fl_job_srceen_container)
                .findViewById(com.calsalia.property.R.id.fragment_screen_list), "公共维修") != null);

        HostTestSupport.click(filter, com.calsalia.property.R.id.tv_complete);
        HostTestSupport.settle();
        // The request after the filter carries the picked person choice as myJobState.
        assertEquals("3", sent("wain/getjoblist").getString("myJobState"));
        // One order plus the end-of-list row remain, and that order is 9002's room.
        HostTestSupport.await(() -> orders(list).getAdapter().getItemCount() == 1 + 1 && HostTestSupport.row(orders(list), "2栋302") != null);
        TextView count = (TextView) accepted.findViewById(com.calsalia.property.R.id.tv_order_number);
        // The accepted tab's badge also drops from 2 to 1 once the filter applies.
        HostTestSupport.await(() -> "1".contentEquals(count.getText()));
    }

    /**
     * 电梯管理: the elevator login reaches the stand-in, and the list's status tabs show, each
     * listing the orders of its status: the one to assign, then the one responded to.
     */
    @Test
    public void elevatorIconListsTheOrdersByStatus() throws Exception {
        Activity list = crm("电梯管理");
        assertEquals("13800000001", sent(LIFT, "user/login").getString("userId"));
        ViewGroup tabs = (ViewGroup) list.findViewById(com.calsalia.property.R.id.activity_ev_LinearLayout);
        // Six status tabs. The tab at child index i holds the fragment whose typeindex is i + 1,
        // which is why evOrders takes 1 for the first tab.
        assertEquals(6, tabs.getChildCount());
        assertEquals(list.getString(com.calsalia.property.R.string.ev_tab_to_assign), ((TextView) tabs.getChildAt(0)).getText().toString());
        HostTestSupport.settle();
        // evOrders is null until the fragment's view exists, so the condition tests for null
        // before looking up a row.
        HostTestSupport.await(() -> evOrders(list, 1) != null && HostTestSupport.row(evOrders(list, 1), "DT501") != null);
        assertTrue(HostTestSupport.row(evOrders(list, 1), "DT502") == null);

        HostTestSupport.tap(tabs.getChildAt(1));
        HostTestSupport.settle();
        HostTestSupport.await(() -> evOrders(list, 2) != null && HostTestSupport.row(evOrders(list, 2), "DT502") != null);
        assertTrue(HostTestSupport.row(evOrders(list, 2), "DT501") == null);
    }

    /** The list of the elevator list's status tab (its 1-based typeindex). */
    private static ListView evOrders(Activity list, int typeIndex) {
        // Every fragment is scanned, with no check of which one is shown; the first one with the
        // index and a created view wins.
        for (Fragment fragment : ((FragmentActivity) list).getSupportFragmentManager().getFragments()) {
            // Bundle.getInt gives 0 when typeindex is missing, so such a fragment never matches a
            // 1-based index; the null check on the arguments comes first.
            if (fragment.getArguments() != null && fragment.getArguments().getInt("typeindex") == typeIndex && fragment.getView() != null) {
                // The fragment's RefreshableListView wraps the ListView; getRefreshableView hands
                // back that inner list, which holds the rows.
                return ((RefreshableListView) fragment.getView().findViewById(com.calsalia.property.R.id.fragment_job_list_view)).getRefreshableView();
            }
        }
        // null when no fragment has the index yet or its view is not created.
        return null;
    }

    /**
     * A report made after a dispatch carries only the reason picked for it: the dispatch's pick is
     * gone with its picker. Its location is an owner's room, picked community, building, unit,
     * then room; its handler is one of the community's staff who may do the reason's work.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes pictures as a phone does: an XML shape gives no bitmap
    public void reportAfterADispatchCarriesItsOwnReasonRoomAndHandler() throws Exception {
        GjMainActivity main = HostTestSupport.logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD);
        CrmJobListActivity list = orderList(main);
        HostTestSupport.await(() -> orders(list) != null && HostTestSupport.row(orders(list), "1栋101") != null);
        // tv_fenpai on 9001's row starts the dispatch: first a reason picker, then a worker
        // picker.
        HostTestSupport.tap(HostTestSupport.row(orders(list), "1栋101").findViewById(com.calsalia.property.R.id.tv_fenpai));
        Activity picker = HostTestSupport.next();
        ListView reasons = (ListView) picker.findViewById(com.calsalia.property.R.id.listView);
        HostTestSupport.await(() -> HostTestSupport.row(reasons, "门禁") != null);
        HostTestSupport.tapRow(reasons, "门禁");
        HostTestSupport.click(picker, com.calsalia.property.R.id.tv_confirm);
        Activity workers = HostTestSupport.next();
        ListView people = (ListView) workers.findViewById(com.calsalia.property.R.id.listView);
        HostTestSupport.await(() -> HostTestSupport.row(people, "赵师傅") != null);
        HostTestSupport.tapRow(people, "赵师傅");
        HostTestSupport.settle();
        // The dispatch posts setjobtodo with the picked worker's id as assignto.
        assertEquals("crm-w1", sent("wain/setjobtodo").getString("assignto"));
        // The finished pickers are closed, then back leaves the list, so the next icon tap is made
        // from the home screen.
        HostTestSupport.closeFinished();
        list.onBackPressed(); // back to the main screen, as the user goes
        HostTestSupport.closeFinished();

        tapIcon(main, "报事创建");
        // These are the steps of crm(main, icon), written out here so that the created screen is
        // kept as a FragmentActivity.
        HostTestSupport.runRelay();
        HostTestSupport.openStarted();
        FragmentActivity create = (FragmentActivity) HostTestSupport.openStarted();
        HostTestSupport.settle();
        View self = null;
        // The loop keeps the last SelfReportFragment found. If there is none, self stays null and
        // the tap below throws.
        for (Fragment fragment : create.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.calsalia.property.business.createreport.fragment.SelfReportFragment) {
                self = fragment.getView();
            }
        }
        HostTestSupport.tap(self.findViewById(com.calsalia.property.R.id.crmCreateReport_selectBeReportP));
        Activity where = HostTestSupport.next();
        HostTestSupport.settle();
        HostTestSupport.tap(tab(where, where.getString(com.calsalia.property.R.string.crm_tab_owner_room)));
        HostTestSupport.settle();
        // The owner-room fragment is found by its tag owner_room; its view is then searched at
        // every level.
        View rooms = ((FragmentActivity) where).getSupportFragmentManager().findFragmentByTag("owner_room").getView();
        // Each tap opens the next level. rowIn only searches shown RecyclerViews, so it matches
        // the level now on screen; the loop variable is effectively final, so the lambda may
        // capture it.
        for (String level : new String[]{"示例小区", "1栋", "1单元"}) {
            HostTestSupport.await(() -> rowIn(rooms, level) != null);
            HostTestSupport.tap(rowIn(rooms, level));
            HostTestSupport.settle();
        }
        // the floor bar beside the rooms draws its floors (its arrows are pictures it decodes); a finger run along it
        // to the floor drawn there shows that floor over the list
        View floors = rooms.findViewById(com.calsalia.property.R.id.sideBar_right);
        // The bar is drawn into its own ARGB bitmap at its laid-out size; the native graphics mode
        // is what makes its pictures decode into pixels.
        Bitmap drawn = Bitmap.createBitmap(floors.getWidth(), floors.getHeight(), Bitmap.Config.ARGB_8888);
        floors.draw(new Canvas(drawn));
        int floorTop = 0;
        // Scans the centre column downward to the first pixel that is not 0, which is fully
        // transparent; stopping at height minus one keeps getPixel in range even for a blank bar.
        while (floorTop < drawn.getHeight() - 1 && drawn.getPixel(drawn.getWidth() / 2, floorTop) == 0) {
            floorTop++;
        }
        // Half the bar's height is subtracted from floorTop + 6. For a 400-pixel bar whose first
        // drawn row is 10, y = 10 + 6 - 200 = -184, a point 6 pixels below the top of the drawing.
        HostTestSupport.swipe(floors, 0, floorTop + 6 - floors.getHeight() / 2);
        // The floor overlay must name the first floor right after the swipe.
        assertEquals("1F", ((TextView) rooms.findViewById(com.calsalia.property.R.id.tv_floor_dialog)).getText().toString());
        HostTestSupport.await(() -> rowIn(rooms, "李女士") != null);
        HostTestSupport.tap(rowIn(rooms, "李女士").findViewById(com.calsalia.property.R.id.layout_owner));
        HostTestSupport.idle();
        // The location label joins the community, the building and room, and the owner's name in
        // brackets.
        assertEquals("示例小区-1栋101（李女士）", ((TextView) self.findViewById(com.calsalia.property.R.id.crmCreateReport_beReportPName)).getText().toString());

        HostTestSupport.tap(self.findViewById(com.calsalia.property.R.id.ll_reason_container));
        Activity top = HostTestSupport.next();
        ListView first = (ListView) top.findViewById(com.calsalia.property.R.id.listView);
        HostTestSupport.await(() -> HostTestSupport.row(first, "公共维修") != null);
        HostTestSupport.tapRow(first, "公共维修");
        HostTestSupport.click(top, com.calsalia.property.R.id.tv_confirm);
        // The confirm writes the picked reason back onto the report form; the handler row shows
        // only once a reason is set.
        assertEquals("公共维修", ((TextView) self.findViewById(com.calsalia.property.R.id.crmCreateReport_reason)).getText().toString());
        View handler = self.findViewById(com.calsalia.property.R.id.ll_fragment_self_report_processLayout);
        assertEquals(View.VISIBLE, handler.getVisibility());
        HostTestSupport.tap(handler);
        Activity staff = HostTestSupport.next();
        ListView staffRows = (ListView) staff.findViewById(com.calsalia.property.R.id.lv_worker);
        HostTestSupport.await(() -> HostTestSupport.row(staffRows, "赵师傅") != null);
        HostTestSupport.tapRow(staffRows, "赵师傅");
        // Tapping the worker row returns the pick straight to the form, with no confirm button.
        assertEquals("赵师傅", ((TextView) self.findViewById(com.calsalia.property.R.id.crmCreateReport_processing_person)).getText().toString());
        HostTestSupport.typeInto(self.findViewById(com.calsalia.property.R.id.et_description), "二楼走廊灯不亮");
        HostTestSupport.tap(self.findViewById(com.calsalia.property.R.id.bottomBtns_button1));
        HostTestSupport.settle();
        // The report fields sit in the nested reportInfo object of the reportcommit body.
        JSONObject report = sent("wain/reportcommit").getJSONObject("reportInfo");
        assertEquals("r-1", report.getString("reason1Id"));
        // The second-level reason may be missing or empty; either passes.
        assertTrue(report.getString("reason2Id") == null || report.getString("reason2Id").isEmpty());
        assertEquals("r101", report.getString("beReportRoomId"));
        assertEquals("m-1", report.getString("beReportUserId"));
        // endUserId carries the same worker id that the earlier dispatch sent as assignto.
        assertEquals("crm-w1", report.getString("endUserId"));
    }

    /** The row of any list (RecyclerView) in the view that shows the text, or null. */
    private static View rowIn(View view, String text) {
        // Only a shown RecyclerView is searched, so lists of hidden levels or tabs are passed over
        // even when they hold the text.
        if (view instanceof RecyclerView && view.isShown()) {
            return HostTestSupport.row(view, text);
        }
        // The instanceof test sits in the loop condition, so leaf views skip the loop and return
        // null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = rowIn(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The tab (of a tab bar) that shows the title. */
    private static View tab(Activity screen, String title) {
        // Searching from the decor view covers the whole window, toolbar and tab bars included.
        View found = tab(screen.getWindow().getDecorView(), title);
        if (found == null) {
            throw new AssertionError("no tab " + title);
        }
        return found;
    }

    private static View tab(View view, String title) {
        // A tab view's parent is the TabLayout's inner strip, so a TabLayout as the grandparent
        // marks the view as a tab; isShown passes over tab bars of hidden fragments.
        if (view.getParent() instanceof View && ((View) view.getParent()).getParent() instanceof android.support.design.widget.TabLayout
                && view.isShown() && HostTestSupport.shows(view, title)) {
            return view;
        }
        // Depth-first: the first tab in child order that shows the title wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tab(((ViewGroup) view).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Closing an executed order: the finish-type screen shows its two choices and the one tapped
     * shows on the close screen; the assistant picked, then his share, show there too; materials
     * are searched in the community's stock; the close (jobdofinish) carries the type and the
     * assistant with his share. The closed order shows its close type and 已完成, and once rated
     * (evaluatejob) 已评价.
     */
    @Test
    public void closeAnOrderWithItsTypeAndAssistant() throws Exception {
        CrmJobListActivity list = orderList(HostTestSupport.logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD));
        HostTestSupport.settle();
        HostTestSupport.tap(tab(list, list.getString(com.calsalia.property.R.string.crm_tab_has_receive_order)));
        HostTestSupport.await(() -> orders(list) != null && HostTestSupport.row(orders(list), "2栋302") != null);
        HostTestSupport.tapRow(orders(list), "2栋302");
        Activity detail = HostTestSupport.next();
        HostTestSupport.settle();
        // The settle after opening the detail can take less than a second, so the guard keeps the
        // execute tap from being dropped.
        pastTapGuard();
        HostTestSupport.click(detail, com.calsalia.property.R.id.btn_second); // execute
        HostTestSupport.settle();
        // The execute tap came just before, so the finish tap needs the guard too.
        pastTapGuard();
        HostTestSupport.click(detail, com.calsalia.property.R.id.btn_second); // finish
        // The finish sheet is a window-manager view, found the same way as the charge sheet.
        HostTestSupport.tap(sheetItem(detail, "去完成"));
        HostTestSupport.idle();
        Activity close = HostTestSupport.next();
        HostTestSupport.settle();

        // the order closes with a finish type (procMode 7) and its reason (门禁) takes assistants
        assertEquals(View.VISIBLE, close.findViewById(com.calsalia.property.R.id.ll_crm_overjob_finishtype).getVisibility());
        // The assistant row shows only once the reason's settings have loaded, so it is awaited
        // rather than read.
        HostTestSupport.await(() -> close.findViewById(com.calsalia.property.R.id.ll_assisting_peple).isShown());
        HostTestSupport.click(close, com.calsalia.property.R.id.ll_crm_overjob_finishtype);
        Activity type = HostTestSupport.next();
        TextView normal = (TextView) type.findViewById(com.calsalia.property.R.id.tv_crm_overjob_normal_close);
        assertEquals(type.getString(com.calsalia.property.R.string.crm_finish_type_normal), normal.getText().toString());
        assertEquals(type.getString(com.calsalia.property.R.string.crm_finish_type_unnormal),
                ((TextView) type.findViewById(com.calsalia.property.R.id.tv_crm_overjob_unnormal_close)).getText().toString());
        // Tapping the normal choice returns to the close screen and writes its text there.
        HostTestSupport.tap(normal);
        HostTestSupport.idle();
        assertEquals(normal.getText().toString(), ((TextView) close.findViewById(com.calsalia.property.R.id.tv_crm_overjob_finishtype)).getText().toString());

        HostTestSupport.click(close, com.calsalia.property.R.id.ll_assisting_peple);
        Activity assistants = HostTestSupport.next();
        ListView people = (ListView) assistants.findViewById(com.calsalia.property.R.id.lv_assistant);
        HostTestSupport.await(() -> HostTestSupport.row(people, "赵师傅") != null);
        HostTestSupport.tapRow(people, "赵师傅");
        HostTestSupport.click(assistants, com.calsalia.property.R.id.tv_confirm);
        Activity shares = HostTestSupport.next();
        // Saving the share screen unchanged keeps the assistant's default share, which the close
        // screen then shows as 50%.
        HostTestSupport.click(shares, com.calsalia.property.R.id.crm_select_assisting_people_save);
        HostTestSupport.idle();
        assertEquals("赵师傅(50%)", ((TextView) close.findViewById(com.calsalia.property.R.id.crmOverJob_assistingPeple)).getText().toString());

        // materials: the company lists them by a search of the community's stock
        assertEquals(View.VISIBLE, close.findViewById(com.calsalia.property.R.id.ll_crm_add_material).getVisibility());
        HostTestSupport.click(close, com.calsalia.property.R.id.ll_crm_add_material);
        Activity materials = HostTestSupport.next();
        HostTestSupport.type(materials, com.calsalia.property.R.id.et_search_input, "读卡器");
        HostTestSupport.click(materials, com.calsalia.property.R.id.iv_search);
        HostTestSupport.settle();
        JSONObject search = sent("wain/searchMaterial");
        assertEquals("c-1", search.getString("regionId"));
        assertEquals("读卡器", search.getString("materialName"));
        RefreshableListView found = (RefreshableListView) materials.findViewById(com.calsalia.property.R.id.rlv_material);
        // the one in stock, not the one out of stock
        assertEquals(1, found.getRefreshableView().getAdapter().getCount() - found.getRefreshableView().getHeaderViewsCount() - found.getRefreshableView().getFooterViewsCount());
        assertTrue(HostTestSupport.row(found.getRefreshableView(), "读卡器") != null);

        // Back from the materials screen; the close screen's tags are then awaited and the first
        // one is selected.
        materials.onBackPressed();
        HostTestSupport.closeFinished();
        ViewGroup tags = (ViewGroup) close.findViewById(com.calsalia.property.R.id.crmOverJob_lables);
        HostTestSupport.await(() -> HostTestSupport.shows(tags, "更换读卡器"));
        HostTestSupport.tap(tags.getChildAt(0));
        HostTestSupport.type(close, com.calsalia.property.R.id.ev_work_hour, "2");
        HostTestSupport.click(close, com.calsalia.property.R.id.btn_overjob_confirm);
        HostTestSupport.settle();
        JSONObject finish = sent("wain/jobdofinish");
        assertEquals("9002", finish.getString("jobId"));
        // The normal close is sent as closeType 1, and the typed hours are sent as the number 2.
        assertEquals(1, finish.getIntValue("closeType"));
        assertEquals(2, finish.getIntValue("workTimes"));
        JSONObject assistant = finish.getJSONArray("assistingPeople").getJSONObject(0);
        assertEquals("crm-w1", assistant.getString("userId"));
        // The share goes as the string "50", without the percent sign the label shows.
        assertEquals("50", assistant.getString("proportion"));

        // closed: the detail shows how it was closed and offers the rating, the list's 全部 tab shows it 已完成
        HostTestSupport.closeFinished();
        TextView mode = (TextView) detail.findViewById(com.calsalia.property.R.id.tv_report_complete_mode);
        HostTestSupport.await(() -> mode.isShown() && detail.getString(com.calsalia.property.R.string.order_close_normal).contentEquals(mode.getText()));
        Button rate = (Button) detail.findViewById(com.calsalia.property.R.id.btn_first);
        assertEquals(View.VISIBLE, rate.getVisibility());
        assertEquals(detail.getString(com.calsalia.property.R.string.evaluate), rate.getText().toString());
        detail.onBackPressed(); // back to the list, as the user goes
        HostTestSupport.closeFinished();
        HostTestSupport.tap(tab(list, list.getString(com.calsalia.property.R.string.crm_tab_all_job)));
        // status is null until the row shows, so equals on the literal tolerates the wait.
        HostTestSupport.await(() -> "已完成".equals(status(list, "2栋302")));

        // rated (five stars, the finger drawn to the last star), it is 已评价 in the list and the detail offers nothing more
        HostTestSupport.tapRow(orders(list), "2栋302");
        Activity closed = HostTestSupport.next();
        Button rateClosed = (Button) closed.findViewById(com.calsalia.property.R.id.btn_first);
        HostTestSupport.await(() -> rateClosed.isShown() && closed.getString(com.calsalia.property.R.string.evaluate).contentEquals(rateClosed.getText()));
        pastTapGuard();
        HostTestSupport.tap(rateClosed);
        Activity rating = HostTestSupport.next();
        HostTestSupport.settle();
        View stars = rating.findViewById(com.calsalia.property.R.id.rb_star);
        TextView level = (TextView) rating.findViewById(com.calsalia.property.R.id.tv_star_status);
        HostTestSupport.await(() -> stars.isShown() && stars.getWidth() > 0);
        // The x offset is half the width minus one. For a 300-pixel bar that is 149, which keeps
        // the point just inside the bar's right end.
        HostTestSupport.swipe(stars, stars.getWidth() / 2 - 1, 0);
        assertEquals("满意", level.getText().toString());
        // The tv_order_number badges are not read here; what counts is that the submit posts
        // evaluatejob for 9002.
        HostTestSupport.click(rating, com.calsalia.property.R.id.tv_submit);
        HostTestSupport.settle();
        assertEquals("9002", sent("wain/evaluatejob").getString("jobId"));
        // Once rated, the detail hides its rate button, so no further action is offered.
        HostTestSupport.await(() -> rateClosed.getVisibility() == View.GONE);
        closed.onBackPressed();
        HostTestSupport.closeFinished();
        HostTestSupport.await(() -> "已评价".equals(status(list, "2栋302")));
    }

    /**
     * An owner's finished order (9004, reported by an owner) is rated by the marks picked for the
     * owner (jobmasterevaluate), then is 已评价 with no more actions.
     */
    @Test
    public void rateAnOwnersOrderByItsMarks() throws Exception {
        CrmJobListActivity list = orderList(HostTestSupport.logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD));
        HostTestSupport.settle();
        HostTestSupport.tap(tab(list, list.getString(com.calsalia.property.R.string.crm_tab_all_job)));
        // The all tab is used because the finished order does not sit in the default tab.
        HostTestSupport.await(() -> "已完成".equals(status(list, "3栋501")));
        HostTestSupport.tapRow(orders(list), "3栋501");
        Activity detail = HostTestSupport.next();
        Button rate = (Button) detail.findViewById(com.calsalia.property.R.id.btn_first);
        HostTestSupport.await(() -> rate.isShown() && detail.getString(com.calsalia.property.R.string.evaluate).contentEquals(rate.getText()));
        pastTapGuard();
        HostTestSupport.tap(rate);
        HostTestSupport.settle();
        // The owner rating comes up as a real Dialog, so Robolectric's latest-dialog lookup finds
        // it.
        android.app.Dialog marks = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(marks.isShowing());
        ViewGroup tags = (ViewGroup) marks.findViewById(com.calsalia.property.R.id.crmEvaluateOwner_lables);
        assertTrue(HostTestSupport.shows(tags, "配合维修"));
        // Tapping the first tag picks the mark whose id, m1, the jobmasterevaluate body must
        // carry.
        HostTestSupport.tap(tags.getChildAt(0));
        HostTestSupport.tap(marks.findViewById(com.calsalia.property.R.id.tv_dialog_evaluate_owner_confirm));
        HostTestSupport.settle();
        JSONObject rated = sent("wain/jobmasterevaluate");
        assertEquals("9004", rated.getString("jobId"));
        assertEquals("m1", rated.getString("evaluateId"));
        HostTestSupport.await(() -> rate.getVisibility() == View.GONE);
        HostTestSupport.await(() -> "已评价".equals(status(list, "3栋501")));
    }

    /** The state the shown tab's row of the order (by its room) shows, or null. */
    private static String status(FragmentActivity list, String room) {
        // Each step gives null in turn: no visible list, then no row for the room.
        View row = orders(list) == null ? null : HostTestSupport.row(orders(list), room);
        return row == null ? null : ((TextView) row.findViewById(com.calsalia.property.R.id.tv_job_status)).getText().toString();
    }

    /** The button of an action sheet (added to the window, not a dialog) with the text. */
    private static android.widget.Button sheetItem(Activity screen, String text) {
        // WindowManagerGlobal's private mViews holds the root view of every window added through
        // the window manager, which covers sheets added outside any Dialog.
        List<View> roots = org.robolectric.util.ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
        for (View root : roots) {
            // Roots are searched in list order, and the first root holding a button with the text
            // wins.
            android.widget.Button found = HostTestSupport.button(root, text);
            if (found != null) {
                return found;
            }
        }
        // Throws rather than giving null, so a missing sheet fails at the tap that needed it.
        throw new AssertionError("no sheet item " + text);
    }

    /** Logs in on the host, taps the home tab's service icon of that name, runs the relay and the CRM login; returns the screen it opens. */
    private Activity crm(String icon) throws Exception {
        // Each call logs in again, so a test that calls it starts from a fresh host login.
        return crm(HostTestSupport.logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD), icon);
    }

    /**
     * 报事工单: the order list; a new user's first open asks to download the order reasons (工单原因类型有更新),
     * which the user does (更新) before the list can be used.
     */
    private CrmJobListActivity orderList(GjMainActivity main) throws Exception {
        CrmJobListActivity list = (CrmJobListActivity) crm(main, "报事工单");
        HostTestSupport.settle();
        View update = null;
        // The same window scan as sheetItem, since the update prompt is also found among the
        // window roots.
        List<View> roots = org.robolectric.util.ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
        for (View root : roots) {
            View button = root.findViewById(com.taldabex.qddialog.R.id.btnPositive);
            // Both the positive button and its window's message must show; if several windows
            // match, the last one kept is tapped.
            if (button != null && button.isShown() && HostTestSupport.shows(root, "工单原因类型有更新")) {
                update = button;
            }
        }
        assertTrue("no prompt to download the reasons", update != null);
        assertEquals("更新", ((TextView) update).getText().toString());
        HostTestSupport.tap(update);
        HostTestSupport.settle();
        // The prompt must close after the tap, or later taps would land under it.
        assertFalse(update.isShown());
        return list;
    }

    private Activity crm(GjMainActivity main, String icon) throws Exception {
        tapIcon(main, icon);
        HostTestSupport.runRelay();
        // Two started screens are opened in turn; the first is only passed through, and the
        // second, the plug-in screen, is returned.
        HostTestSupport.openStarted();
        return HostTestSupport.openStarted();
    }

    private static void tapIcon(GjMainActivity main, String name) throws InterruptedException {
        // Every icon tap is made past the guard, since the last tap on the home screen may be less
        // than a second old.
        pastTapGuard();
        HostTestSupport.tapServiceIcon(main, name);
    }

    /** The app ignores a tap that comes within a second (wall clock) of the one before (ButtonUtils, CommonUtils): a user's next tap comes later. */
    private static void pastTapGuard() throws InterruptedException {
        // Thread.sleep waits in real time, which is what a wall-clock guard measures.
        Thread.sleep(1000);
    }

    /** The list of the order list's shown tab. */
    private static RecyclerView orders(FragmentActivity list) {
        for (Fragment fragment : list.getSupportFragmentManager().getFragments()) {
            // Several tab fragments may have views at once; the user-visible hint picks the one
            // the tab bar shows.
            if (fragment instanceof CrmJobListFragment && fragment.getView() != null && fragment.getUserVisibleHint()) {
                return (RecyclerView) fragment.getView().findViewById(com.calsalia.property.R.id.rl_data);
            }
        }
        // null until the shown tab's fragment has created its view; callers check for this before
        // looking up rows.
        return null;
    }

    /** The body the app posted last to a CRM endpoint. */
    private JSONObject sent(String path) {
        return sent(CRM, path);
    }

    private JSONObject sent(String base, String path) {
        List<server.Request> asked = server.received(base + path);
        // Fails with the endpoint in the message when nothing was sent, instead of throwing on an
        // empty list.
        assertFalse("nothing sent to " + path, asked.isEmpty());
        // Only the latest request counts, so an earlier post to the same endpoint in the same test
        // does not affect the check.
        return JSON.parseObject(asked.get(asked.size() - 1).param("body"));
    }

    /**
     * 电梯管理: a category picked in the list's filter (保养) holds for every status tab visited
     * after it, not only the first: neither repair order shows in its tab any more.
     */
    @Test
    public void elevatorFilterHoldsForEveryTabVisitedAfterIt() throws Exception {
        Activity list = crm("电梯管理");
        ViewGroup tabs = (ViewGroup) list.findViewById(com.calsalia.property.R.id.activity_ev_LinearLayout);
        HostTestSupport.settle();
        // The wait for DT502 in the second tab shows the lists have loaded before the filter is
        // set.
        HostTestSupport.await(() -> evOrders(list, 2) != null && HostTestSupport.row(evOrders(list, 2), "DT502") != null);
        // The filter is set while on the third tab, so the first two tabs are only visited after
        // it applies.
        HostTestSupport.tap(tabs.getChildAt(2));
        HostTestSupport.tap(list.findViewById(com.calsalia.property.R.id.activity_ev_Alltitle));
        // The filter opens as a PopupWindow, found through the application's shadow as the latest
        // one shown.
        android.widget.PopupWindow filter = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        HostTestSupport.tap(filter.getContentView().findViewById(com.calsalia.property.R.id.container_Upkeep));
        // the back key closes the filter, which applies it
        long now = android.os.SystemClock.uptimeMillis();
        View popup = filter.getContentView().getRootView();
        // Both the down and the up event are sent with the same times, as one real press of the
        // back key delivers them.
        popup.dispatchKeyEvent(new android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK, 0));
        popup.dispatchKeyEvent(new android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK, 0));
        HostTestSupport.settle();
        assertFalse(filter.isShowing());

        // Each earlier tab is revisited after the filter; its repair order must disappear.
        HostTestSupport.tap(tabs.getChildAt(0));
        HostTestSupport.await(() -> HostTestSupport.row(evOrders(list, 1), "DT501") == null);
        HostTestSupport.tap(tabs.getChildAt(1));
        HostTestSupport.await(() -> HostTestSupport.row(evOrders(list, 2), "DT502") == null);
    }
}
