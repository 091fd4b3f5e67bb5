/*
 * Drives the FM plug-in end to end under Robolectric: each test logs into the host, taps a
 * home-tab icon, runs the relay and FM's own login, then works FM's screens and checks both the UI
 * and what reached the test BackendServer. Helpers chain in a fixed order: logIn gives the main
 * screen, fm turns an icon into the first FM screen, detail and fromDetail go on to an order's
 * detail, and tapWhenReady, enterCode, tapText and sync act on what is shown. Requests are checked
 * through received and last, whose "body" parameter is parsed as JSON, and order state through
 * server.store(). The server is started before and stopped after every test, so no test sees
 * another's requests or stored changes.
 */
package com.taldabex.guanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.fm.activity.FmJobCreateActivity;
import com.calsalia.fm.activity.FmJobDetailNewActivity;
import com.calsalia.fm.activity.FmJobFinishedNewActivity;
import com.calsalia.fm.activity.FmJobOverMeterActivity;
import com.calsalia.fm.activity.FmJobTransActivity;
import com.calsalia.fm.activity.FmLedgerActivity;
import com.calsalia.fm.activity.FmLoginActivity;
import com.calsalia.fm.activity.FmMasterDataActivity;
import com.calsalia.fm.activity.FmOrderListActivity;
import com.calsalia.fm.activity.FmPlanOrderInspectionNewActivity;
import com.calsalia.fm.activity.FmScanPlanOrderListActivity;
import com.taldabex.guanjia.home.activity.GjMainActivity;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;

/**
 * The FM plug-in (com.calsalia.fm) opened from the host: the real login, the
 * home tab's icon, the plug-in's relay service and login, then its jobs, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FmFromHostTest {
    /**
     * Prefix of every FM endpoint path passed to server.received, so a check names only the path
     * after it, such as "user/loginFm".
     */
    private static final String FM_API = "/qdp-pyramid-api/api/json/";

    /**
     * Replaced in every setUp; read by the tests and by last, which is why last is an instance
     * method while the other helpers are static.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The returned server is the one the tests query; it must be stopped in tearDown so the
        // next test starts from the seeded state.
        server = HostTestSupport.start();
    }

    @After
    public void tearDown() throws Exception {
        HostTestSupport.stop();
    }

    /** The 设备管理 icon opens FM; its login reaches the stand-in and the order list shows the waiting order. */
    @Test
    public void iconOpensFmWhoseLoginReachesTheStandInAndListsOrders() throws Exception {
        // The cast holds only if FM's login goes on to the order list for the seeded user.
        FmOrderListActivity orders = (FmOrderListActivity) fm(logIn(), "设备管理");
        // get(0) is the first loginFm request; the test fails with an index error if FM never sent
        // one.
        JSONObject login = body(server.received(FM_API + "user/loginFm").get(0));
        assertEquals(HostTestSupport.USER_PHONE, login.getString("userId"));
        // The list loads asynchronously after login, so the test waits for the row instead of
        // checking once.
        HostTestSupport.await(() -> orderList(orders, "FM101") != null);
    }

    /** An order in progress is forwarded from its detail with a reason label and a remark. */
    @Test
    public void orderInProgressIsForwarded() throws Exception {
        Activity forward = fromDetail("FM102", R.id.tv_frag_order_info_left);
        assertTrue(forward instanceof FmJobTransActivity);
        // The first child of the label flow layout is the first reason label; tapping it selects a
        // reason before the remark is typed.
        HostTestSupport.tap(((ViewGroup) forward.findViewById(R.id.transmitJob_label_tfl)).getChildAt(0));
        HostTestSupport.type(forward, R.id.sta_content_et, "非本班组设备");
        HostTestSupport.click(forward, R.id.btn_ok);
        // The forward screen closes only after the request returns, so waiting for isFinishing
        // also waits for the request.
        HostTestSupport.await(forward::isFinishing);
        assertEquals("非本班组设备", body(last(FM_API + "fmBaseOrder/forwardFmOrder")).getString("orderReviewMemo"));
        // Checks the stored record, not just the request, so the server must have applied the
        // forward to order 102 and set its status to 1.
        assertEquals(1, server.store().find("fmOrders", "orderId", 102).getIntValue("orderStatus"));
    }

    /** The seeded FM user may create orders: the list's "+" opens the create screen. */
    @Test
    public void plusOpensTheCreateScreen() throws Exception {
        FmOrderListActivity orders = (FmOrderListActivity) fm(logIn(), "设备管理");
        HostTestSupport.click(orders, R.id.iv_add_order);
        assertTrue(HostTestSupport.openStarted() instanceof FmJobCreateActivity);
    }

    /** A code scanned by location opens the inspection of the items bound to it. */
    @Test
    public void codeScannedByLocationOpensItsInspectionItems() throws Exception {
        FmOrderListActivity orders = (FmOrderListActivity) fm(logIn(), "设备管理");
        HostTestSupport.click(orders, R.id.iv_scan);
        // The scan icon opens an action sheet as a dialog; its items are found by their text
        // anywhere in the dialog's view tree.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "扫描二维码");
        Activity scan = HostTestSupport.openStarted();
        // Switches the scan screen to scanning by location before the code is typed, which decides
        // that the inspection screen opens next.
        HostTestSupport.click(scan, R.id.tv_scan_location);
        enterCode(scan, "QR-001");
        Activity inspection = HostTestSupport.openStarted();
        assertTrue(inspection instanceof FmPlanOrderInspectionNewActivity);
        HostTestSupport.settle();
        // settle runs pending work first, so the findForScan request has been made before last
        // reads it.
        assertEquals("QR-001", body(last(FM_API + "fmOrder/findForScan")).getString("qrCodeRelation"));
        assertTrue(HostTestSupport.shows(inspection.findViewById(R.id.refresh_expandable_listview), "1号消防泵"));
    }

    /** An NFC tag read by the host's reader (asked for by FM's scan) opens the inspection of its items. */
    @Test
    public void nfcTagOpensItsInspectionItems() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric reports no NFC by default; this line, the package manager feature and the
        // enabled adapter below let FM's NFC reader start.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        // enable is not public NfcAdapter API, so it is called by reflection on the default
        // adapter.
        ReflectionHelpers.callInstanceMethod(NfcAdapter.getDefaultAdapter(app), "enable");
        FmOrderListActivity orders = (FmOrderListActivity) fm(logIn(), "设备管理");
        HostTestSupport.click(orders, R.id.iv_scan);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "扫描NFC");
        Activity reader = HostTestSupport.openStarted();
        // A single text record carries the code "QR-001", the same code the QR test types by hand.
        NdefMessage tag = new NdefMessage(new NdefRecord[]{NdefRecord.createTextRecord("en", "QR-001")});
        // onNewIntent is protected in Activity, so the discovered-tag intent is delivered by
        // reflection, as the system would deliver a tag read.
        ReflectionHelpers.callInstanceMethod(reader, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class,
                new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{tag})));
        HostTestSupport.idle();
        // The reader's result goes back through the host's relay, which must run before FM can
        // open the inspection.
        HostTestSupport.runRelay();
        Activity inspection = HostTestSupport.openStarted();
        assertTrue(inspection instanceof FmPlanOrderInspectionNewActivity);
        HostTestSupport.settle();
        assertEquals("QR-001", body(last(FM_API + "fmOrder/findForScan")).getString("qrCodeRelation"));
        assertTrue(HostTestSupport.shows(inspection.findViewById(R.id.refresh_expandable_listview), "1号消防泵"));
    }

    /** The list's sync keeps the region's codes; the master-data icon's scan opens a kept code's ledger. */
    @Test
    public void syncedCodeOpensItsLedgerFromTheMasterDataIcon() throws Exception {
        GjMainActivity main = logIn();
        FmOrderListActivity orders = (FmOrderListActivity) fm(main, "设备管理");
        // Sync stores the region's codes locally; the master-data scan later depends on them, so
        // this step must come first.
        sync(orders);
        // The last queryPrecutDetailList request must name region "r1", the seeded user's region.
        assertEquals("r1", body(last(FM_API + "fmBaseData/queryPrecutDetailList")).getString("regionId"));
        // Closing the list returns to the main screen so that a second icon can be tapped on the
        // same main activity.
        HostTestSupport.click(orders, R.id.iv_back);   // back to the home tab, which the list covers
        assertTrue(orders.isFinishing());

        // Reuses main, so FM is opened a second time from the same logged-in host screen.
        Activity master = fm(main, "设备主数据");
        assertTrue(master instanceof FmMasterDataActivity);
        HostTestSupport.click(master, R.id.iv_fm_master_data_scan);
        enterCode(HostTestSupport.openStarted(), "QR-001");
        Activity ledger = HostTestSupport.openStarted();
        assertTrue(ledger instanceof FmLedgerActivity);
        TextView total = (TextView) ledger.findViewById(R.id.tv_fm_price);
        // The ledger's total arrives with the ledger request, so the test waits until the text
        // contains "35.0".
        HostTestSupport.await(() -> total.getText().toString().contains("35.0"));

        // the 主数据信息 rows carry their labels; a required field emptied stops the save
        ViewGroup rows = (ViewGroup) ledger.findViewById(R.id.ll_inspection_container);
        assertEquals("设备名称", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_online_title)).getText().toString());
        TextView edit = (TextView) ledger.findViewById(R.id.tv_exist_commit);
        assertEquals("编辑", edit.getText().toString());
        // The first tap on "编辑" switches the rows to edit mode; the second tap, after emptying the
        // field, tries to save.
        HostTestSupport.tap(edit);
        // Empties the first row's name field, a required field, so the save must be refused.
        HostTestSupport.type(ledger, R.id.et_single_describe, "");
        HostTestSupport.tap(edit);
        HostTestSupport.settle();
        // A refused save sends no editFmEquipment request at all, and the screen stays open with
        // the alert shown.
        assertTrue(server.received(FM_API + "fmBaseData/editFmEquipment").isEmpty());
        assertEquals(View.VISIBLE, ledger.findViewById(R.id.rl_fm_create_alert).getVisibility());
        assertTrue(!ledger.isFinishing());
    }

    /** 执行 on a planned order in progress opens the inspection of its items, ready to finish. */
    @Test
    public void plannedOrderOpensItsInspectionItems() throws Exception {
        Activity inspection = fromDetail("FM105", R.id.tv_frag_order_info_right);
        assertTrue(inspection instanceof FmPlanOrderInspectionNewActivity);
        assertTrue(HostTestSupport.shows(inspection.findViewById(R.id.refresh_expandable_listview), "1号消防泵"));
        TextView finish = (TextView) inspection.findViewById(R.id.tv_list_inspection_finish);
        assertTrue(finish.isEnabled());
        assertEquals("完成", finish.getText().toString());
        // the yes/no step left unanswered: its tip shows once 完成 finds it missing
        ExpandableListView items = HostTestSupport.find(inspection.findViewById(R.id.refresh_expandable_listview), ExpandableListView.class);
        // Before 完成 is tapped the tip under the unanswered yes/no step must be hidden; it is
        // checked again after the tap.
        assertEquals(View.GONE, HostTestSupport.row(items, "泵组运行正常").findViewById(R.id.tv_inspection_radio_tip).getVisibility());
        // a step that takes no remark shows no remark box: the box or a view holding it is hidden
        View step = HostTestSupport.row(items, "泵组运行正常");
        boolean remarkShown = true;
        // Walks from the remark box up through its parents to the step row, ANDing each view's
        // visibility; for example a VISIBLE box inside a GONE parent leaves remarkShown false.
        for (View v = step.findViewById(R.id.remark_label_et); v != step; v = (View) v.getParent()) {
            remarkShown &= v.getVisibility() == View.VISIBLE;
        }
        // Passes when any view on that path is not VISIBLE, not only when the box itself is
        // hidden.
        assertFalse(remarkShown);
        HostTestSupport.tap(finish);
        TextView tip = (TextView) HostTestSupport.row(items, "泵组运行正常").findViewById(R.id.tv_inspection_radio_tip);
        // Tapping 完成 with the step unanswered must reveal the tip with the required-answer text
        // instead of finishing.
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("请选择是或否（必填）", tip.getText().toString());
    }

    /** A meter's code lists its order, whose detail opens the meter finish; the readings reach the stand-in. */
    @Test
    public void meterOrderScannedByItsCodeIsFinished() throws Exception {
        FmOrderListActivity orders = (FmOrderListActivity) fm(logIn(), "设备管理");
        HostTestSupport.click(orders, R.id.iv_scan);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "扫描二维码");
        // "QR-301" is bound to a meter order, so this scan opens the list of that code's orders
        // instead of an inspection.
        enterCode(HostTestSupport.openStarted(), "QR-301");
        Activity scanned = HostTestSupport.openStarted();
        assertTrue(scanned instanceof FmScanPlanOrderListActivity);
        // the code's only order: the list opens its detail
        Activity detail = HostTestSupport.openStarted();
        // the list's row shows when handling started and the plan's start and end, not 1970
        HostTestSupport.settle();
        // Times are formatted in the JVM's default zone, the same one the app formats them in, so
        // the expected strings match the row.
        java.text.SimpleDateFormat shown = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        View rows = scanned.getWindow().getDecorView();
        assertTrue(HostTestSupport.shows(rows, "FM110"));
        // These three formatted instants must appear in the list row; a zero or missing time would
        // show as 1970 and fail the check below.
        assertTrue(HostTestSupport.shows(rows, shown.format(new java.util.Date(1765674000000L))));
        assertTrue(HostTestSupport.shows(rows, shown.format(new java.util.Date(1765670400000L))));
        assertTrue(HostTestSupport.shows(rows, shown.format(new java.util.Date(1765756800000L))));
        assertFalse(HostTestSupport.shows(rows, "1970"));
        assertTrue(detail instanceof FmJobDetailNewActivity);
        // The detail's right button is enabled only after its data arrives, so it is tapped
        // through tapWhenReady.
        tapWhenReady(detail, R.id.tv_frag_order_info_right);
        Activity meter = HostTestSupport.openStarted();
        assertTrue(meter instanceof FmJobOverMeterActivity);
        // The old reading is sent as the order's ordinaryNum, checked below as "1234.5".
        HostTestSupport.type(meter, R.id.reOldMeterReading_et, "1234.5");
        HostTestSupport.type(meter, R.id.reNewMeterReading_et, "0.8");
        HostTestSupport.type(meter, R.id.sta_content_et, "旧表表盘破损");
        HostTestSupport.click(meter, R.id.create_fm_createJob);
        HostTestSupport.await(meter::isFinishing);
        JSONObject sent = body(last(FM_API + "fmBaseOrder/finishFmOrder"));
        assertEquals(110, sent.getIntValue("orderId"));
        assertEquals("1234.5", sent.getString("ordinaryNum"));
        assertEquals("QR-301", body(last(FM_API + "fmOrder/getOrderListByQrCode")).getString("qrCodeRelation"));
        // Order 110's stored status must become 4 after the finish request is handled.
        assertEquals(4, server.store().find("fmOrders", "orderId", 110).getIntValue("orderStatus"));
    }

    /** An order grabbed from its detail shows the time of the grab as its arrival. */
    @Test
    public void grabbedOrderShowsItsArrivalTime() throws Exception {
        FmJobDetailNewActivity detail = detail((FmOrderListActivity) fm(logIn(), "设备管理"), "FM101");
        tapWhenReady(detail, R.id.tv_frag_order_info_left);
        View page = detail.getWindow().getDecorView();
        // Today's date in the default zone; the arrival time shown must carry it because the grab
        // happens during the test.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // The arrival label appears only after the grab's answer, so the test waits for it before
        // checking the date.
        HostTestSupport.await(() -> HostTestSupport.shows(page, "到达时间"));
        HostTestSupport.settle();
        assertTrue(HostTestSupport.shows(page, today));
        assertTrue(!HostTestSupport.shows(page, "1970"));
    }

    /**
     * An order is finished with a fault label while offline: the finish is
     * queued; back online, the list's sync sends the queue in one batch and the order is finished.
     */
    @Test
    public void offlineFinishIsQueuedThenSentBySync() throws Exception {
        FmOrderListActivity orders = (FmOrderListActivity) fm(logIn(), "设备管理");
        FmJobDetailNewActivity detail = detail(orders, "FM102");
        tapWhenReady(detail, R.id.tv_frag_order_info_right);
        // Checked right after the tap, while the detail still shows its in-progress state.
        assertFalse(detail.findViewById(R.id.tv_evaluation).isShown()); // no 评价 on an order in progress
        Activity finish = HostTestSupport.openStarted();
        assertTrue(finish instanceof FmJobFinishedNewActivity);
        ViewGroup labels = (ViewGroup) finish.findViewById(R.id.tfl_fm_finish_job_label);
        // The finish screen loads its labels asynchronously; two are expected before the first is
        // tapped.
        HostTestSupport.await(() -> labels.getChildCount() == 2);
        HostTestSupport.tap(labels.getChildAt(0));
        HostTestSupport.type(finish, R.id.et_job_finished_describe, "更换插座");
        // Going offline before tapping complete makes the finish be queued instead of sent.
        setOnline(false);
        HostTestSupport.click(finish, R.id.tv_job_finished_complete);
        // The offline-job string is compared with the last toast, so the wait ends only when that
        // exact message has shown.
        HostTestSupport.await(() -> finish.getString(R.string.pc_promptmsg_offlinejob).equals(HostTestSupport.lastToast()));
        // No finishFmOrder request may reach the server while offline.
        assertTrue(server.received(FM_API + "fmBaseOrder/finishFmOrder").isEmpty());
        // back to the list, which the finish and the detail cover
        for (Activity screen : new Activity[]{finish, detail}) {
            // A screen that closed itself already is skipped, since tapping back on it would close
            // it a second time.
            if (!screen.isFinishing()) {
                HostTestSupport.click(screen, R.id.back_title);
            }
        }

        // Sync needs a network again to send the queued finish, so online must be restored before
        // it.
        setOnline(true);
        sync(orders);
        JSONObject sent = body(last(FM_API + "fmBaseOrder/finishFmOrder"));
        assertEquals(102, sent.getIntValue("orderId"));
        assertEquals("更换插座", sent.getString("orderReviewMemo"));
        // The queued finish keeps the tapped label, whose orderTypeId the server gives as 511.
        assertEquals(511, sent.getJSONArray("fmOrderLabelDtoList").getJSONObject(0).getIntValue("orderTypeId"));
        assertEquals(4, server.store().find("fmOrders", "orderId", 102).getIntValue("orderStatus"));
    }

    /**
     * Logs in with the seeded user's phone and password and returns the host's main screen that
     * the icons live on.
     */
    private static GjMainActivity logIn() throws Exception {
        return HostTestSupport.logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD);
    }

    /** Taps the home tab's icon of that name, runs the relay and FM's login; returns the screen FM opens. */
    private static Activity fm(GjMainActivity main, String icon) throws Exception {
        // The icon's tap goes through the host's relay service, which must be run before FM starts
        // anything.
        HostTestSupport.tapServiceIcon(main, icon);
        HostTestSupport.runRelay();
        // The first started screen must be FM's login; the second call then returns the screen
        // that login opens.
        assertTrue(HostTestSupport.openStarted() instanceof FmLoginActivity);
        return HostTestSupport.openStarted();
    }

    /** Taps the status tab whose page lists the order (the list opens on 待分配), then the order's row; returns the detail it opens. */
    private static FmJobDetailNewActivity detail(FmOrderListActivity orders, String orderCode) throws Exception {
        // The order must be loaded on some tab before the loop can check whether its list is
        // visible on screen.
        HostTestSupport.await(() -> orderList(orders, orderCode) != null);
        android.support.design.widget.TabLayout tabs = (android.support.design.widget.TabLayout) orders.findViewById(R.id.tl_order_status);
        // Tabs are tapped in order from the first until the order's list is on screen;
        // getGlobalVisibleRect is false while that list's page is not shown.
        for (int i = 0; i < tabs.getTabCount() && !orderList(orders, orderCode).getGlobalVisibleRect(new android.graphics.Rect()); i++) {
            HostTestSupport.tap(tabs.getTabAt(i).getCustomView());
            HostTestSupport.settle();
            HostTestSupport.await(() -> orderList(orders, orderCode) != null);
        }
        // orderList is looked up again because tab switches can rebuild the fragments' views.
        HostTestSupport.tapRow(orderList(orders, orderCode), orderCode);
        return (FmJobDetailNewActivity) HostTestSupport.openStarted();
    }

    /** Opens FM from its icon, then the order's detail from the list; taps the detail's button and returns the screen it opens. */
    private static Activity fromDetail(String orderCode, int button) throws Exception {
        FmJobDetailNewActivity detail = detail((FmOrderListActivity) fm(logIn(), "设备管理"), orderCode);
        tapWhenReady(detail, button);
        return HostTestSupport.openStarted();
    }

    /** Taps a button of the detail once the detail's answer has shown and enabled it. */
    private static void tapWhenReady(Activity screen, int id) throws Exception {
        // The button may be missing, hidden or disabled until the detail's answer arrives; all
        // three must change before it is clicked.
        HostTestSupport.await(() -> {
            View button = screen.findViewById(id);
            return button != null && button.getVisibility() == View.VISIBLE && button.isEnabled();
        });
        // Lets work queued by the answer finish, so the click acts on the final state of the
        // screen.
        HostTestSupport.settle();
        HostTestSupport.click(screen, id);
    }

    /** Taps the view that shows the text (an action sheet's item). */
    private static void tapText(View view, String text) {
        // A TextView whose whole text equals the wanted text is tapped; partial matches are not.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            HostTestSupport.tap(view);
            HostTestSupport.idle();
            return;
        }
        // Depth-first over the children; the search goes on after a match, so each view with that
        // exact text is tapped.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            tapText(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /** Types a code into the scan screen's input, as a user does without the camera. */
    private static void enterCode(Activity scan, String code) {
        // 输入编码 stands above the scan/location tabs (FM's order scan) or in the bottom bar (the other scans)
        HostTestSupport.click(scan, scan.findViewById(R.id.tv_input_code).isShown() ? R.id.tv_input_code : R.id.btn_input_code);
        // The input box exists once the input mode is on; it is found on the same scan screen.
        EditText input = (EditText) scan.findViewById(R.id.et_code_input);
        HostTestSupport.typeInto(input, code);
        // The search action on the keyboard submits the code, as the user's enter key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        HostTestSupport.idle();
    }

    /** Taps the list's sync button and waits for the sync's result; closes the result. */
    private static void sync(FmOrderListActivity orders) throws Exception {
        // The sync result is a dialog whose close button becomes visible when the sync ends, so
        // the wait is on that button.
        HostTestSupport.click(orders, R.id.drag_btn_sync);
        HostTestSupport.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_close_btn) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_close_btn).getVisibility() == View.VISIBLE);
        // Closing the result dialog returns to the list before the caller checks the requests the
        // sync sent.
        HostTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_close_btn));
        HostTestSupport.settle();
    }

    private static void setOnline(boolean online) {
        // The app reads connectivity from this ConnectivityManager, whose shadow sets the active
        // network.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network means online; null means no active network, which the app
        // treats as offline.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The list of the order list's tabs that shows the text, or null. */
    private static View orderList(FragmentActivity screen, String text) {
        // Each of the list's tab fragments is searched, since the order can be on any status tab.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // A fragment without a view yet is skipped; rl_data is the list inside a tab's page.
            View list = fragment.getView() == null ? null : fragment.getView().findViewById(R.id.rl_data);
            // When rl_data is a pull-to-refresh wrapper, the rows live in its inner refreshable
            // view.
            if (list instanceof PullToRefreshBase) {
                list = ((PullToRefreshBase<?>) list).getRefreshableView();
            }
            // The first list that holds a row with the text is returned; null means no tab shows
            // it yet.
            if (list != null && HostTestSupport.row(list, text) != null) {
                return list;
            }
        }
        return null;
    }

    /**
     * Returns the newest request to the path, so after two syncs only the second one's request is
     * checked.
     */
    private server.Request last(String path) {
        java.util.List<server.Request> sent = server.received(path);
        // The path is the failure message, so a missing request names its endpoint.
        assertTrue(path, !sent.isEmpty());
        return sent.get(sent.size() - 1);
    }

    /**
     * Each request's "body" parameter carries the JSON the app sent; fastjson parses it into a
     * JSONObject for field checks.
     */
    private static JSONObject body(server.Request request) {
        return com.alibaba.fastjson.JSON.parseObject(request.param("body"));
    }
}
