/*
 * Drives the fm plug-in's screens end to end under Robolectric. Each test logs in through
 * FmTestSupport, opens or follows the activities the app starts, and taps and types through
 * HostTestSupport. It then checks what the screens show and what reached the BackendServer,
 * through its received requests and its store. The server's request log is shared by the tests, so
 * checks that count requests take a baseline first, and tearDown closes the screens a test opened.
 * Helpers read the rows of a status tab, find the list the pager shows now, and build queued
 * finish jobs for FmJobSubmitter.
 */
package com.calsalia.fm;

import com.taldabex.guanjia.HostTestSupport;
import android.view.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.calsalia.fm.R;
import com.calsalia.fm.activity.FmEvaluationActivity;
import com.calsalia.fm.activity.FmLoginActivity;
import com.calsalia.fm.activity.FmOrderListActivity;
import com.calsalia.fm.activity.FmScanPlanOrderListActivity;
import com.calsalia.fm.activity.FmSearchOrderListActivity;
import com.calsalia.fm.activity.FmSelectWorkerActivity;
import com.calsalia.fm.bean.fmbean.FmAssignerListBean;
import com.calsalia.fm.bean.OfflineJobBean;
import com.calsalia.fm.bean.fmbean.FmFinishRequestBean;
import com.calsalia.fm.bean.fmbean.FmOfflineOrderRequestBean;
import com.calsalia.fm.offline.api.OfflineJobManager;
import com.calsalia.fm.service.FmJobSubmitter;
import com.calsalia.fm.service.FmService;
import com.calsalia.fm.utils.FmUserUtils;
import com.selvevio.plugin.common.library.activity.CustomScanCodeActivity;
import com.calsalia.fm.activity.FmJobDetailNewActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import server.BackendServer;

/** The fm plug-in's jobs, from the Intent the host sends, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FmJobsTest {
    /**
     * Action of the host Intent that leads to the order list after login; FmTestSupport.login is
     * given it to build the Intent to open.
     */
    private static final String ACTION_NEW = "com.calsalia.fm.plugin.action_fm_new";
    /**
     * Full path of the online order-list call; the tabs and the search both send it, with the
     * status or the place in the JSON body.
     */
    private static final String LIST = FmTestSupport.API + "fmOrder/getFmOrderOnlineList";
    /**
     * Backend the screens talk to; its received requests build up across tests, so counts are
     * compared against a baseline.
     */
    private BackendServer server;
    /**
     * Robolectric's application; its shadow records the activities started through it.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Obtained before each test so every request the screens send lands on this server.
        server = FmTestSupport.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        // Closes the screens the test opened, so the next test does not find leftover activities.
        FmTestSupport.closeScreens();
    }

    /** The host starts FmService; the login screen logs in and opens the action's screen. */
    @Test
    public void hostStartLogsInAndOpensTheOrderList() throws Exception {
        // The same Intent the host fires: the action plus a plugin_bundle extra that
        // FmTestSupport.hostBundle builds for that action.
        Intent fromHost = new Intent("com.calsalia.fm.plugin.action_fm_new");
        fromHost.putExtra("plugin_bundle", FmTestSupport.hostBundle("com.calsalia.fm.plugin.action_fm_new"));
        // Creating the service and delivering one start command (flags 0, start id 1) is all it
        // takes; FmService answers by starting the login screen, not the target screen.
        Robolectric.buildService(FmService.class, fromHost).create().startCommand(0, 1);
        // getNextStartedActivity consumes the recorded Intent, so the later check sees only what
        // the login starts.
        Intent toLogin = shadowOf(app).getNextStartedActivity();
        assertEquals("com.calsalia.fm.moudle.fm_login_activity", toLogin.getAction());

        FmTestSupport.open(FmLoginActivity.class, toLogin);
        // Login answers asynchronously, so wait until it has started something; peek leaves the
        // Intent in place for the assertion below.
        FmTestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);

        // After login the host's original action is started, so the screen the host asked for
        // opens.
        assertEquals("com.calsalia.fm.plugin.action_fm_new", shadowOf(app).getNextStartedActivity().getAction());
        // The login stores the user the backend returned for the host user.
        assertEquals("fm-u1", FmUserUtils.getUserInfo().getUserId());
        // The host user is sent by phone: the login body's userId field carries
        // FmTestSupport.USER_PHONE.
        assertEquals(FmTestSupport.USER_PHONE,
                FmTestSupport.body(server.received(FmTestSupport.API + "user/loginFm").get(0)).getString("userId"));
    }

    /** A host user the FM backend does not know gets the refusal and opens no screen. */
    @Test
    public void unknownUserIsRefused() throws Exception {
        // Skips FmService and opens the login screen directly, with a host bundle for the phone
        // 13900000009, which the backend has no FM user for.
        Intent toLogin = new Intent("com.calsalia.fm.moudle.fm_login_activity");
        toLogin.putExtras(FmTestSupport.hostBundle("com.calsalia.fm.plugin.action_fm_new", "13900000009"));
        FmTestSupport.open(FmLoginActivity.class, toLogin);
        // The refusal comes as a dialog, and waiting for it also means the login answer has been
        // handled.
        FmTestSupport.await(() -> ShadowDialog.getLatestDialog() != null);

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Nothing is started and no user is stored, so a refused login leaves the plug-in with no
        // session.
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertNull(FmUserUtils.getUserInfo());
    }

    /** The order list opens on the "waiting for assignment" tab, which lists the waiting order. */
    @Test
    public void listShowsTheOrdersWaitingForAssignment() throws Exception {
        // Baseline count, so only the list requests this test's screens send are inspected below.
        int before = server.received(LIST).size();   // the stand-in is shared by the tests
        Intent open = FmTestSupport.login(ACTION_NEW);
        FmOrderListActivity activity = FmTestSupport.open(FmOrderListActivity.class, open);
        // Waiting for a row of tab 1 means that tab's list answer has arrived.
        FmTestSupport.await(() -> rows(activity, 1).size() > 0);
        // the pager shows the waiting tab; its neighbours load their own statuses alongside, in any order
        assertEquals(1, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.vp_order_list)).getCurrentItem());
        // Collects the status each new list request asked for; neighbouring tabs may add their own
        // statuses, so only the presence of status 1 is checked.
        List<Integer> statuses = new ArrayList<>();
        for (server.Request sent : server.received(LIST).subList(before, server.received(LIST).size())) {
            statuses.add(FmTestSupport.body(sent).getIntValue("status"));
        }
        // The collected list is the failure message, so a failure shows which statuses were
        // requested.
        assertTrue(statuses.toString(), statuses.contains(1));
        org.junit.Assert.assertTrue(rows(activity, 1).contains("FM101"));
        // FM102 must not appear on this tab, so the rows come from the status-1 answer alone.
        org.junit.Assert.assertFalse(rows(activity, 1).contains("FM102"));
    }

    /** A search by place lists only the orders there. */
    @Test
    public void searchListsTheOrdersAtThatPlace() throws Exception {
        // Only the login's stored user is needed here; the search screen itself is opened with a
        // null Intent.
        Intent open = FmTestSupport.login(ACTION_NEW);
        FmSearchOrderListActivity activity = FmTestSupport.open(FmSearchOrderListActivity.class, null);
        EditText search = activity.findViewById(R.id.et_search);
        HostTestSupport.typeInto(search, "2号楼");
        // Firing the keyboard's search action is what sends the request here.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        FmTestSupport.await(() -> rows(activity, 1).size() > 0);
        // The newest list request is the search's, and it carries the typed text as location.
        assertEquals("2号楼", FmTestSupport.body(server.received(LIST).get(server.received(LIST).size() - 1)).getString("location"));
        List<String> expected = new ArrayList<>();
        expected.add("FM106");
        // A one-element list, so any extra order would fail the equality as well as a missing
        // FM106.
        assertEquals(expected, rows(activity, 1));
    }

    /** An order waiting for assignment is assigned to the first worker the handler list shows. */
    @Test
    public void orderIsAssignedToAWorker() throws Exception {
        // Logs in and opens the order list, which starts on tab 1.
        FmOrderListActivity orders = orderList();
        // the order's row under 待分配 (the list opens there), then 分派 on its detail
        FmTestSupport.await(() -> rows(orders, 1).contains("FM108"));
        // The tap goes to the visible list from shownList, because the pager also keeps
        // neighbouring tabs' lists, each with its own rows.
        HostTestSupport.tapRow(shownList(orders), "FM108");
        // Builds the detail screen from the Intent the row tap started.
        FmJobDetailNewActivity detail = started(FmJobDetailNewActivity.class);
        // The button lives in the order fragment, which the detail's answer fills in; it is tapped
        // only once it is shown and enabled.
        FmTestSupport.await(() -> detail.findViewById(R.id.tv_frag_order_info_right) != null
                && detail.findViewById(R.id.tv_frag_order_info_right).isShown() && detail.findViewById(R.id.tv_frag_order_info_right).isEnabled());
        // Lets pending work run before the tap.
        FmTestSupport.settle();
        HostTestSupport.tap(detail.findViewById(R.id.tv_frag_order_info_right));
        FmSelectWorkerActivity activity = started(FmSelectWorkerActivity.class);
        ListView workers = activity.findViewById(R.id.listView);
        // Waits for the backend's two handlers to be listed.
        FmTestSupport.await(() -> workers.getAdapter() != null && workers.getAdapter().getCount() == 2);
        // The first worker is read before the tap, so the assertions compare against what the list
        // showed, not a fixed id.
        FmAssignerListBean.UserListBean first = (FmAssignerListBean.UserListBean) workers.getAdapter().getItem(0);
        HostTestSupport.tapItem(workers, 0);
        HostTestSupport.tap(activity.findViewById(R.id.ok_fm_selectWorker));

        // The assignment is done once stored order 108 reaches status 2.
        FmTestSupport.await(() -> server.store().find("fmOrders", "orderId", 108).getIntValue("orderStatus") == 2);
        assertEquals(first.getUserId(), server.store().find("fmOrders", "orderId", 108).getString("handlerId"));
        // The stored handlerId is the picked user's id, and the assignFmOrder body carries the
        // picked user's name as handlerName.
        assertEquals(first.getName(), FmTestSupport.body(server.received(FmTestSupport.API + "fmBaseOrder/assignFmOrder").get(0)).getString("handlerName"));
    }

    /** A finished order is rated five stars with a remark; an unrated submit sends nothing. */
    @Test
    public void finishedOrderIsRated() throws Exception {
        FmOrderListActivity orders = orderList();
        // the finished order's detail, from its row under 已完成; its 评价 opens the rating
        android.support.design.widget.TabLayout tabs = orders.findViewById(R.id.tl_order_status);
        // Index 4 of the status TabLayout; tapping its custom view switches the pager, and settle
        // lets that tab's list load.
        HostTestSupport.tap(tabs.getTabAt(4).getCustomView());
        FmTestSupport.settle();
        HostTestSupport.tapRow(shownList(orders), "FM103");
        FmJobDetailNewActivity detail = started(FmJobDetailNewActivity.class);
        // Waits until the detail shows the rating button before tapping it.
        FmTestSupport.await(() -> detail.findViewById(R.id.tv_evaluation) != null && detail.findViewById(R.id.tv_evaluation).isShown());
        FmTestSupport.settle();
        HostTestSupport.tap(detail.findViewById(R.id.tv_evaluation));
        FmEvaluationActivity activity = started(FmEvaluationActivity.class);
        // the rating rules have arrived when their tags are listed
        FmTestSupport.await(() -> ((android.widget.AbsListView) activity.findViewById(R.id.gv_tag)).getAdapter().getCount() > 0);

        // First submit with no stars given; the check below expects no evaluate request from it.
        HostTestSupport.tap(activity.findViewById(R.id.tv_submit));
        // The condition already holds; the await only gives the screen a chance to react to the
        // tap before the emptiness check.
        FmTestSupport.await(() -> true);
        assertTrue(server.received(FmTestSupport.API + "fmBaseOrder/evaluateFmOrder").isEmpty());

        // The rating bar is swiped like a finger, so its position comes from its measured width.
        View stars = activity.findViewById(R.id.rb_star);
        HostTestSupport.swipe(stars, stars.getWidth() / 2 - 2, 0); // a finger drawn to the fifth star
        HostTestSupport.typeInto(activity.findViewById(R.id.et_valuation), "处理及时");
        Thread.sleep(1100); // the submit button ignores a second tap within a second
        HostTestSupport.tap(activity.findViewById(R.id.tv_submit));
        // The rating screen finishes itself once the evaluation is sent.
        FmTestSupport.await(() -> activity.isFinishing());
        JSONObject sent = FmTestSupport.body(server.received(FmTestSupport.API + "fmBaseOrder/evaluateFmOrder").get(0));
        // The five-star rating is sent as evaluate 1, together with the typed remark.
        assertEquals(1, sent.getIntValue("evaluate"));
        assertEquals("处理及时", sent.getString("orderReviewMemo"));
        // The stored order 103 moves to status 9 after the rating.
        assertEquals(9, server.store().find("fmOrders", "orderId", 103).getIntValue("orderStatus"));
    }

    /** A code typed into the scan screen opens the planned orders of that code. */
    @Test
    public void scannedCodeListsItsPlannedOrders() throws Exception {
        FmOrderListActivity orders = orderList();
        // The order list is the context, so the screen the scan later starts is recorded on the
        // order list's shadow.
        CustomScanCodeActivity.start2ScanCodeActivity(orders, "fmOrderList");
        Intent scanIntent = shadowOf(app).getNextStartedActivity();
        CustomScanCodeActivity scan = FmTestSupport.open(CustomScanCodeActivity.class, scanIntent);
        View inputCode = scan.findViewById(com.selvevio.plugin.common.library.R.id.tv_input_code);
        // Opens manual entry through whichever of the two entry views is shown.
        HostTestSupport.tap(inputCode.isShown() ? inputCode : scan.findViewById(com.selvevio.plugin.common.library.R.id.btn_input_code));
        EditText code = scan.findViewById(com.selvevio.plugin.common.library.R.id.et_code_input);
        HostTestSupport.typeInto(code, "QR-001");
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The plan list is started from the order list activity, so that activity's shadow is
        // polled, not the application's.
        FmTestSupport.await(() -> shadowOf(orders).peekNextStartedActivity() != null);

        Intent planList = shadowOf(orders).getNextStartedActivity();
        // The typed code reaches the plan list as the qrcode extra.
        assertEquals("QR-001", planList.getStringExtra("qrcode"));
        FmScanPlanOrderListActivity activity = FmTestSupport.open(FmScanPlanOrderListActivity.class, planList);
        // The plan list must have asked getOrderListByQrCode before any rows can appear.
        FmTestSupport.await(() -> !server.received(FmTestSupport.API + "fmOrder/getOrderListByQrCode").isEmpty());
        // Order numbers are read from each row's tv_item_scan_plan_ordernum in the rrv_list list,
        // with no tab given.
        FmTestSupport.await(() -> !FmTestSupport.rows(activity, null, R.id.rrv_list, R.id.tv_item_scan_plan_ordernum).isEmpty());
        assertTrue(FmTestSupport.rows(activity, null, R.id.rrv_list, R.id.tv_item_scan_plan_ordernum).toString().contains("FM105"));
    }

    /** Queued finish jobs are sent in one batch; a refused one stays queued, the sent one is reported. */
    @Test
    public void queuedJobsAreSentInOneBatch() throws Exception {
        // Login stores the user whose id finishJob puts in touserid, so it must run before the
        // jobs are built.
        Intent list = FmTestSupport.login(ACTION_NEW);
        OfflineJobManager.getInstance().saveJob(finishJob(102));
        // Order 999 is the one the backend refuses, so it must stay queued afterwards.
        OfflineJobManager.getInstance().saveJob(finishJob(999));
        List<OfflineJobBean> pending = OfflineJobManager.getInstance().getPendingJobs();
        // Both saves are pending before submitting, so what is left later reflects the submitter
        // alone.
        assertEquals(2, pending.size());
        // Baseline of finish requests from earlier tests.
        int sentBefore = server.received(FmTestSupport.API + "fmBaseOrder/finishFmOrder").size();

        List<String> finished = new ArrayList<>();
        // A one-element array, so the anonymous callback can set a flag that the await lambda
        // reads; plain locals must be effectively final.
        boolean[] done = {false};
        // FmJobSubmitter gets the pending list, true and 3; processCurrentJob starts at the first
        // job, and the callback reports each accepted job and then the end.
        new FmJobSubmitter(pending, true, 3, new FmJobSubmitter.JobCallback() {
            @Override
            public void onJobFinished(OfflineJobBean job) {
                finished.add(job.getJobid());
            }

            @Override
            public void onAllFinished() {
                done[0] = true;
            }
        }).processCurrentJob();
        FmTestSupport.await(() -> done[0]);

        // Both jobs reached finishFmOrder, the refused one too, so sending a job and having it
        // accepted are not the same.
        assertEquals(sentBefore + 2, server.received(FmTestSupport.API + "fmBaseOrder/finishFmOrder").size());
        List<String> expected = new ArrayList<>();
        expected.add("102");
        // Only order 102 is reported as finished.
        assertEquals(expected, finished);
        // The accepted finish moved stored order 102 to status 4.
        assertEquals(4, server.store().find("fmOrders", "orderId", 102).getIntValue("orderStatus"));
        List<OfflineJobBean> left = OfflineJobManager.getInstance().getPendingJobs();
        assertEquals(1, left.size());
        // The refused job 999 alone remains queued.
        assertEquals("999", left.get(0).getJobid());
    }

    /**
     * Order numbers from tv_order_number in the rl_data list of the given tab, passed as text: tab
     * 1 becomes "1".
     */
    private static List<String> rows(android.support.v4.app.FragmentActivity activity, int tab) {
        return FmTestSupport.rows(activity, String.valueOf(tab), R.id.rl_data, R.id.tv_order_number);
    }

    /**
     * Builds a queued finish job for an order: a finish bean with a memo, wrapped in the offline
     * request, typed TYPE_FM_JOB_FINISH and keyed by the order id as jobid. touserid comes from
     * FmUserUtils.getUserInfo(), so a user must be logged in first.
     */
    private static OfflineJobBean finishJob(int orderId) {
        FmFinishRequestBean finish = new FmFinishRequestBean();
        finish.setOrderId(orderId);
        finish.setOrderReviewMemo("已更换插座");
        FmOfflineOrderRequestBean request = new FmOfflineOrderRequestBean();
        request.setFmFinishRequestBean(finish);
        OfflineJobBean job = new OfflineJobBean();
        job.setJobtype(OfflineJobBean.TYPE_FM_JOB_FINISH);
        job.setJobid(String.valueOf(orderId));
        job.setTouserid(com.calsalia.fm.utils.FmUserUtils.getUserInfo().getUserId());
        job.setFmOfflineOrderRequestBean(request);
        return job;
    }

    /** Logs in from the host and opens the order list the login fires. */
    /** The order list the status pager shows now. */
    private static View shownList(FmOrderListActivity orders) {
        // Walks the activity's fragments and returns the first rl_data list with a visible
        // rectangle on screen; the list of a preloaded neighbouring tab has none and is skipped.
        for (android.support.v4.app.Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            // A fragment without a view yet is skipped instead of throwing.
            View list = fragment.getView() == null ? null : fragment.getView().findViewById(R.id.rl_data);
            if (list != null && list.getGlobalVisibleRect(new android.graphics.Rect())) {
                return list;
            }
        }
        // When no list is visible the test fails here instead of getting null.
        throw new AssertionError("no order list shown");
    }

    private static FmOrderListActivity orderList() throws Exception {
        // Logs in for ACTION_NEW and opens the order list with the Intent the login returns.
        return FmTestSupport.open(FmOrderListActivity.class, FmTestSupport.login(ACTION_NEW));
    }

    /** Builds the screen the last started Intent opens. */
    private <T extends android.app.Activity> T started(Class<T> screen) throws Exception {
        return FmTestSupport.openStarted(screen);
    }

    /** A released order's follow-up shows the release's cause, though its note has no remark part. */
    @Test
    public void releasedOrderShowsTheCauseInItsFollowUp() throws Exception {
        FmOrderListActivity orders = orderList();
        // FM107 is listed on tab 1, the tab the order list opens on.
        FmTestSupport.await(() -> rows(orders, 1).contains("FM107"));
        HostTestSupport.tapRow(shownList(orders), "FM107");
        FmJobDetailNewActivity detail = started(FmJobDetailNewActivity.class);
        android.support.design.widget.TabLayout tabs = detail.findViewById(R.id.tab_detial_tabLayout);
        // Two tabs appear only once the detail has loaded.
        FmTestSupport.await(() -> tabs.getTabCount() == 2);
        // The tab strip's first child holds the tab views, so child 1 is the second tab.
        HostTestSupport.tap(((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(1)); // 跟进
        // Runs frames on the tab strip, so the switch to the follow-up tab plays out.
        HostTestSupport.runFrames(tabs, 1000);
        android.support.v7.widget.RecyclerView follow = null;
        // Takes the recyclerView of the FmOrderFollowFragment among the detail's fragments; if
        // several matched, the last would win.
        for (android.support.v4.app.Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.calsalia.fm.fragment.FmOrderFollowFragment) {
                follow = fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        // Copied into an effectively final local, so the lambda below can use it.
        android.support.v7.widget.RecyclerView steps = follow;
        FmTestSupport.await(() -> steps.isShown() && steps.findViewHolderForAdapterPosition(0) != null);
        android.view.ViewGroup rows = steps.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item_ofollow_content);
        // A single row: with no remark part in the note, only the cause row is built.
        assertEquals(1, rows.getChildCount());
        // The row's title and value show the release's cause.
        assertEquals("原因：", ((TextView) rows.getChildAt(0).findViewById(R.id.item_detail_tvTitle)).getText().toString());
        assertEquals("门厅钥匙未交接", ((TextView) rows.getChildAt(0).findViewById(R.id.item_detail_tvName)).getText().toString());
    }
}
