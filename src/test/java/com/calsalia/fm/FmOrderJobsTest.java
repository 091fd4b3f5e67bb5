/*
 * Robolectric tests drive the fm screens by taps and typed text, then check the JSON bodies the
 * plug-in sent and the records kept in BackendServer's store. setUp starts the server and points
 * the create-order URL and the upload base URL at it; tearDown closes screens and restores the
 * network and the URL, so each test starts online. Most tests log in, open a screen, pass through
 * picker screens by list row, and wait for the screen to finish before reading
 * FmTestSupport.lastBody. The offline tests switch the network off through the ConnectivityManager
 * shadow, or queue a job directly, and then drive OrderSubmitter or FmJobSubmitter until their
 * last callback fires.
 */
package com.calsalia.fm;

import com.taldabex.guanjia.HostTestSupport;
import android.view.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.fm.activity.FmAddMaterialActivity;
import com.calsalia.fm.activity.FmCommunityActivity;
import com.calsalia.fm.activity.FmDeviceActivity;
import com.calsalia.fm.activity.FmFixCompanyActivity;
import com.calsalia.fm.activity.FmGroupActivity;
import com.calsalia.fm.activity.FmJobCreateActivity;
import com.calsalia.fm.activity.FmJobDetailNewActivity;
import com.calsalia.fm.activity.FmJobFinishedNewActivity;
import com.calsalia.fm.activity.FmJobOverMeterActivity;
import com.calsalia.fm.activity.FmLedgerActivity;
import com.calsalia.fm.activity.FmMasterDataActivity;
import com.calsalia.fm.activity.FmOrderListActivity;
import com.calsalia.fm.activity.FmParamValueActivity;
import com.calsalia.fm.activity.FmSelectAssistantActivity;
import com.calsalia.fm.activity.FmSelectDeviceOrFacilityActivity;
import com.calsalia.fm.activity.FmSelectReasonActivity;
import com.calsalia.fm.cache.FmQrCodeCache;
import com.calsalia.fm.service.OrderSubmitter;
import com.calsalia.fm.utils.FmActivityLauncher;
import com.selvevio.image.gallery.observer.ObserverSingleton;
import com.selvevio.plugin.common.library.activity.CustomScanCodeActivity;
import com.selvevio.plugin.common.library.application.GlobleConstant;
import com.selvevio.plugin.common.library.offline.bean.FmCreateOrderRequestBean;
import com.selvevio.plugin.common.library.offline.dao.FmCreateOrderDao;
import com.selvevio.plugin.common.library.widget.TagFlowLayout;
import com.selvevio.sdk.utils.sputil.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.BackendServer;

/** The fm plug-in's order jobs (create, finish, meter reading, master data) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FmOrderJobsTest {
    /**
     * Actions passed to FmTestSupport.login for the new-order and master data entries.
     */
    private static final String ACTION_NEW = "com.calsalia.fm.plugin.action_fm_new";
    private static final String ACTION_MASTER_DATA = "com.calsalia.fm.plugin.action_fm_master_data";
    /**
     * Paths relative to server.baseUrl; they also serve as the keys for server.received and
     * lastBody.
     */
    private static final String CREATE = FmTestSupport.API + "fmOrder/createFMEquipOrder";
    private static final String FINISH = FmTestSupport.API + "fmBaseOrder/finishFmOrder";
    private BackendServer server;
    /**
     * The create URL as it was before setUp, restored in tearDown so later tests in the same
     * process see it unchanged.
     */
    private String createUrl;

    @Before
    public void setUp() throws Exception {
        server = FmTestSupport.start();
        // the crm module's UrlConfig.setBaseUrl prefixes this shared URL at app start (EnvConfig starts crm and fm)
        createUrl = GlobleConstant.Fm.URL_CREATE_FMEQUIP_ORDER;
        // The constant is a static field shared by the whole process, so it is overwritten here
        // rather than set per app start.
        GlobleConstant.Fm.URL_CREATE_FMEQUIP_ORDER = server.baseUrl() + CREATE;
        // and the uploads follow the environment the app's start chose
        new SPUtil(RuntimeEnvironment.getApplication(), "env").setValue("baseUrl", server.baseUrl());
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, including failed ones, so a test left offline or with a moved URL
        // does not affect the next one.
        FmTestSupport.closeScreens();
        setOnline(true);
        GlobleConstant.Fm.URL_CREATE_FMEQUIP_ORDER = createUrl;
    }

    /** A repair order made without network (reason and device from the pickers) is kept, then sent by OrderSubmitter. */
    @Test
    public void orderCreatedOfflineIsSentLater() throws Exception {
        FmTestSupport.login(ACTION_NEW);
        // Clears orders kept by earlier runs, so the single kept order checked below belongs to
        // this test.
        FmCreateOrderDao.getInstance().deleteAllFmCreateJobData();
        FmJobCreateActivity create = FmTestSupport.open(FmJobCreateActivity.class, null);

        // The reason row shows its prompt before any reason is chosen.
        assertTrue(create.findViewById(R.id.ll_fm_create_reason).isShown() && "工单原因".equals(((TextView) create.findViewById(R.id.ll_fm_create_reason).findViewById(R.id.tv_fm_create_alertReason)).getText().toString()));
        HostTestSupport.tap(create.findViewById(R.id.ll_fm_create_reason));
        FmSelectReasonActivity reasons = FmTestSupport.openStarted(FmSelectReasonActivity.class);
        ListView reasonList = reasons.findViewById(R.id.listView);
        // The reason list fills asynchronously, and row 1 is only valid once both rows are loaded.
        FmTestSupport.await(() -> reasonList.getAdapter().getCount() == 2);
        click(reasonList, 1); // 给排水, a reason without sub-reasons
        HostTestSupport.tap(reasons.findViewById(R.id.ok_fm_reason));

        HostTestSupport.tap(create.findViewById(R.id.iv_fm_create_equip));
        // Region, group, device search and device pickers follow in turn, each taking row 0; the
        // search is submitted through the keyboard's search action.
        pick(FmTestSupport.openStarted(FmCommunityActivity.class), 0);
        pick(FmTestSupport.openStarted(FmGroupActivity.class), 0);
        FmSelectDeviceOrFacilityActivity picker = FmTestSupport.openStarted(FmSelectDeviceOrFacilityActivity.class);
        FmTestSupport.settle(); // the region's devices arrive and are kept offline
        EditText search = picker.findViewById(R.id.et_search);
        HostTestSupport.typeInto(search, "水泵");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        pick(FmTestSupport.openStarted(FmDeviceActivity.class), 0);

        HostTestSupport.typeInto(create.findViewById(R.id.et_fm_create_describe), "2号楼水泵漏水");
        // Create requests counted before the offline confirm, so the equality below proves the
        // confirm sent none.
        int created = server.received(CREATE).size();
        setOnline(false);
        HostTestSupport.tap(create.findViewById(R.id.tv_fm_create_confirm));
        // Offline, the confirm still closes the screen and the order goes into FmCreateOrderDao
        // instead of the network.
        FmTestSupport.await(create::isFinishing);
        List<FmCreateOrderRequestBean> kept = FmCreateOrderDao.getInstance().getFmCreateJobDatas();
        assertEquals(1, kept.size());
        assertEquals(created, server.received(CREATE).size());

        setOnline(true);
        // A one-element array lets the anonymous callback set a flag that the wait's lambda reads.
        boolean[] done = {false};
        // OrderSubmitter sends the kept orders over the network restored just above, and
        // onFinished sets the flag the wait polls.
        new OrderSubmitter(kept, new OrderSubmitter.SubmitCallback() {
            @Override
            public void onOrderSubmitted(FmCreateOrderRequestBean bean) {
            }

            @Override
            public void onFinished() {
                done[0] = true;
            }
        }).start();
        FmTestSupport.await(() -> done[0]);
        JSONObject sent = FmTestSupport.lastBody(CREATE);
        assertEquals("2号楼水泵漏水", sent.getString("orderContent"));
        // The body carries what the pickers chose: the device the search found and the order type
        // of the chosen reason.
        assertEquals("EQ-201", sent.getString("equipmentCode"));
        assertEquals(2, sent.getIntValue("equipmentType"));
        assertEquals(6, sent.getIntValue("orderTypeId"));
        // The server stored the order, not only received it.
        assertEquals("EQ-201", server.store().find("fmOrders", "orderContent", "2号楼水泵漏水").getString("equipmentCode"));
        // Once every kept order has been sent and removed, the DAO returns null rather than an
        // empty list.
        assertNull(FmCreateOrderDao.getInstance().getFmCreateJobDatas());
    }

    /** When the photo of an order made online cannot be uploaded, the screen tells it and closes instead of waiting. */
    @Test
    public void orderWhosePhotoCannotBeUploadedEndsTheScreen() throws Exception {
        FmTestSupport.login(ACTION_NEW);
        FmJobCreateActivity create = FmTestSupport.open(FmJobCreateActivity.class, null);
        HostTestSupport.tap(create.findViewById(R.id.ll_fm_create_reason));
        FmSelectReasonActivity reasons = FmTestSupport.openStarted(FmSelectReasonActivity.class);
        ListView reasonList = reasons.findViewById(R.id.listView);
        FmTestSupport.await(() -> reasonList.getAdapter().getCount() == 2);
        click(reasonList, 1);
        HostTestSupport.tap(reasons.findViewById(R.id.ok_fm_reason));
        HostTestSupport.tap(create.findViewById(R.id.iv_fm_create_equip));
        pick(FmTestSupport.openStarted(FmCommunityActivity.class), 0);
        pick(FmTestSupport.openStarted(FmGroupActivity.class), 0);
        FmSelectDeviceOrFacilityActivity picker = FmTestSupport.openStarted(FmSelectDeviceOrFacilityActivity.class);
        FmTestSupport.settle();
        EditText search = picker.findViewById(R.id.et_search);
        HostTestSupport.typeInto(search, "水泵");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        pick(FmTestSupport.openStarted(FmDeviceActivity.class), 0);
        HostTestSupport.typeInto(create.findViewById(R.id.et_fm_create_describe), "3号楼水泵异响");
        HostTestSupport.tapItem(create.findViewById(R.id.photos_fm_createjob), 0); // the add cell opens the camera
        // Reports one taken photo as the gallery would, so the order now has a file to upload.
        ObserverSingleton.getInstance().notifySelect(new ArrayList<>(Collections.singletonList(FmTestSupport.photo("noise.jpg").getPath())), true);

        // the upload gateway is down
        BackendServer down = BackendServer.start(0);
        // A server started and stopped at once leaves a base URL whose port refuses connections,
        // so the upload fails.
        String gateway = down.baseUrl();
        down.stop();
        new SPUtil(RuntimeEnvironment.getApplication(), "env").setValue("baseUrl", gateway);
        int created = server.received(CREATE).size();
        // finally restores the upload URL even when the wait fails, so later tests upload to the
        // running server.
        try {
            HostTestSupport.tap(create.findViewById(R.id.tv_fm_create_confirm));
            FmTestSupport.await(create::isFinishing);
        } finally {
            new SPUtil(RuntimeEnvironment.getApplication(), "env").setValue("baseUrl", server.baseUrl());
        }
        // No create request went out, because the failed upload ended the screen before the order
        // was submitted.
        assertEquals(created, server.received(CREATE).size());
    }

    /** A repair order is finished with a reason label, a helper, a material and a photo; the finish is sent with them. */
    @Test
    public void repairOrderIsFinishedWithHelpersMaterialsAndPhotos() throws Exception {
        // Order 109 is a repair order whose finish button opens FmJobFinishedNewActivity.
        FmJobFinishedNewActivity finish = fromDetail("109", FmJobFinishedNewActivity.class);
        TagFlowLayout labels = finish.findViewById(R.id.tfl_fm_finish_job_label);
        // Waits until the label list holds both of its labels before tapping the first one.
        FmTestSupport.await(() -> labels.getChildCount() == 2);
        HostTestSupport.tap(labels.getChildAt(0)); // 灯管损坏

        assertTrue(finish.findViewById(R.id.ll_job_finished_selectWorker).isShown() && "选择协助人".equals(((TextView) ((LinearLayout) finish.findViewById(R.id.ll_job_finished_selectWorker)).getChildAt(0)).getText().toString()));
        HostTestSupport.tap(finish.findViewById(R.id.ll_job_finished_selectWorker));
        FmSelectAssistantActivity helpers = FmTestSupport.openStarted(FmSelectAssistantActivity.class);
        ListView staff = helpers.findViewById(R.id.lv_assistant);
        // The adapter is set only when the staff list arrives, so the wait checks it for null
        // first.
        FmTestSupport.await(() -> staff.getAdapter() != null && staff.getAdapter().getCount() == 2);
        click(staff, 1);
        HostTestSupport.tap(helpers.findViewById(R.id.tv_confirm));

        RecyclerView devices = finish.findViewById(R.id.recyclerView);
        // the device's row as the list shows it
        FmTestSupport.await(() -> devices.findViewHolderForAdapterPosition(0) != null);
        // Tapping the device row's info area opens the material screen for that device.
        HostTestSupport.tap(devices.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item_device_info_item));
        FmAddMaterialActivity material = FmTestSupport.openStarted(FmAddMaterialActivity.class);
        HostTestSupport.typeInto(material.findViewById(R.id.et_add_material_desc), "机械密封");
        HostTestSupport.typeInto(material.findViewById(R.id.et_add_material_price), "120");
        // The first tap adds the typed material to the list, and the second returns the list to
        // the finish screen.
        HostTestSupport.tap(material.findViewById(R.id.tv_add_material_add));
        HostTestSupport.tap(material.findViewById(R.id.tv_add_material_confirm));

        GridView photos = finish.findViewById(R.id.add_photo);
        HostTestSupport.tapItem(photos, 0); // the add cell opens the camera
        File photo = FmTestSupport.photo("pump.jpg");
        // what the gallery screen reports when the camera returns
        ObserverSingleton.getInstance().notifySelect(new ArrayList<>(Collections.singletonList(photo.getPath())), true);

        HostTestSupport.typeInto(finish.findViewById(R.id.et_job_finished_describe), "更换机械密封");
        HostTestSupport.tap(finish.findViewById(R.id.tv_job_finished_complete));
        FmTestSupport.await(finish::isFinishing);
        JSONObject sent = FmTestSupport.lastBody(FINISH);
        assertEquals("更换机械密封", sent.getString("orderReviewMemo"));
        // Each list in the body holds one entry per choice made above.
        assertEquals(511, sent.getJSONArray("fmOrderLabelDtoList").getJSONObject(0).getIntValue("orderTypeId"));
        assertEquals("fm-u3", sent.getJSONArray("fmOrderAuxiliaryDtoList").getJSONObject(0).getString("auxiliaryPersonId"));
        assertEquals("机械密封", sent.getJSONArray("fmOrderMaterielDtoList").getJSONObject(0).getString("materielMemo"));
        assertEquals(201, sent.getJSONArray("fmOrderTargetDtoList").getJSONObject(0).getIntValue("targetId"));
        // The photo is sent as the uploaded copy's URL on the local server, not as the device
        // path.
        assertTrue(sent.getJSONArray("attachFinishList").getJSONObject(0).getString("adjunctUrl").startsWith("http://127.0.0.1"));
        // The finish moved the stored order to status 4.
        assertEquals(4, server.store().find("fmOrders", "orderId", 109).getIntValue("orderStatus"));
    }

    /** A meter replacement is finished with the old meter's last and the new meter's first reading. */
    @Test
    public void meterReplacementIsFinishedWithItsReadings() throws Exception {
        // Order 110 is a meter replacement, so its finish button opens FmJobOverMeterActivity.
        FmJobOverMeterActivity meter = fromDetail("110", FmJobOverMeterActivity.class);
        // an ordinary meter replaced: only its two readings are asked for, each named
        for (int other : new int[]{R.id.scrapMeterReading_et, R.id.re_old_top_peak_et, R.id.re_new_flat_et, R.id.scrap_new_peak_et}) {
            // assertFalse is written fully qualified because only assertEquals, assertNull and
            // assertTrue are imported statically.
            org.junit.Assert.assertFalse(meter.findViewById(other).isShown());
        }
        assertEquals("旧表截止读数", ((EditText) meter.findViewById(R.id.reOldMeterReading_et)).getHint().toString());
        assertEquals("新表起始读数", ((EditText) meter.findViewById(R.id.reNewMeterReading_et)).getHint().toString());
        HostTestSupport.typeInto(meter.findViewById(R.id.reOldMeterReading_et), "1234.5");
        HostTestSupport.typeInto(meter.findViewById(R.id.reNewMeterReading_et), "0.8");
        HostTestSupport.typeInto(meter.findViewById(R.id.sta_content_et), "旧表表盘破损");
        HostTestSupport.tap(meter.findViewById(R.id.create_fm_createJob));
        FmTestSupport.await(meter::isFinishing);
        JSONObject sent = FmTestSupport.lastBody(FINISH);
        assertEquals(110, sent.getIntValue("orderId"));
        // The readings are sent as the typed strings, so 1234.5 and 0.8 arrive without number
        // formatting.
        assertEquals("1234.5", sent.getString("ordinaryNum"));
        assertEquals("0.8", sent.getString("newOrdinaryNum"));
        // The new meter code is not typed on this screen; it comes with the order.
        assertEquals("WM-302", sent.getString("newMeterCode"));
        assertEquals(4, server.store().find("fmOrders", "orderId", 110).getIntValue("orderStatus"));
    }

    /** A scanned code already in use opens its ledger (materials used on it), where its data is edited and saved. */
    @Test
    public void scannedCodeOpensItsLedgerWhereItsDataIsEdited() throws Exception {
        FmMasterDataActivity master = FmTestSupport.open(FmMasterDataActivity.class, FmTestSupport.login(ACTION_MASTER_DATA));
        // the page of codes the last data sync kept for the region
        FmQrCodeCache.saveQrCodeFile("r1", 1, "{\"regionId\":\"r1\",\"pageNum\":1,\"totalCount\":1,\"precutDetailVoList\":[{"
                + "\"code\":\"QR-001\",\"ifUse\":\"2\",\"targetType\":\"2\",\"targetId\":\"1\",\"dataConfigureDtoList\":["
                + field("regionId", "r1", "阳光小区") + "," + field("groupId", "1", "一期") + ","
                + field("equipmentCategoryId", "31", "水泵") + "," + field("equipmentName", "1号消防泵", "1号消防泵") + ","
                + field("location", "消防泵房", "消防泵房") + "," + field("viewStatus", "1", "在用") + "]}]}");

        // The ledger opens from the cached page written above, where QR-001 is marked as in use.
        FmLedgerActivity ledger = scanIntoLedger(master);
        TextView total = ledger.findViewById(R.id.tv_fm_price);
        // The total of the materials used on the device comes from the server after the ledger
        // opens, so the wait polls for 35.0.
        FmTestSupport.await(() -> total.getText().toString().contains("35.0"));

        TextView edit = ledger.findViewById(R.id.tv_exist_commit);
        HostTestSupport.tap(edit); // the first tap makes the data editable
        LinearLayout rows = ledger.findViewById(R.id.ll_inspection_container);
        // Row 1 of the editable rows holds the location, as the saved record below confirms.
        HostTestSupport.typeInto(rows.getChildAt(1).findViewById(R.id.et_single_describe), "消防泵房B区");
        // The second tap on the same button saves the edit and closes the ledger.
        HostTestSupport.tap(edit);
        FmTestSupport.await(ledger::isFinishing);
        List<JSONObject> edits = server.store().list("fmMasterDataEdits");
        // Takes the most recent edit, so edits left by earlier tests do not matter.
        JSONObject saved = edits.get(edits.size() - 1);
        assertEquals("QR-001", saved.getString("qrCodeRelation"));
        assertEquals("消防泵房B区", saved.getString("location"));
        assertEquals(2, saved.getIntValue("type"));
        assertEquals(2, saved.getIntValue("editStatus"));
    }

    /** A stored data field of a code, as the data sync keeps it. */
    private static String field(String name, String value, String valueName) {
        // Both field and name are set to name, and value and valueName are inserted unescaped, so
        // they must not contain quotes.
        return "{\"field\":\"" + name + "\",\"name\":\"" + name + "\",\"dataType\":1,\"value\":\"" + value
                + "\",\"valueName\":\"" + valueName + "\"}";
    }

    /** In a ledger's edit the repair company and a key parameter of the device's category are picked from their lists. */
    @Test
    public void ledgerEditPicksTheRepairCompanyAndAKeyParameter() throws Exception {
        FmMasterDataActivity master = FmTestSupport.open(FmMasterDataActivity.class, FmTestSupport.login(ACTION_MASTER_DATA));
        // Two empty fields for the ledger to fill by picking.
        String picked = field("fixCompanyId", "", "") + "," + field("paramValue1", "", "");
        FmQrCodeCache.saveQrCodeFile("r1", 1, "{\"regionId\":\"r1\",\"pageNum\":1,\"totalCount\":1,\"precutDetailVoList\":[{"
                + "\"code\":\"QR-001\",\"ifUse\":\"2\",\"targetType\":\"2\",\"targetId\":\"1\",\"dataConfigureDtoList\":["
                + field("regionId", "r1", "阳光小区") + "," + field("groupId", "1", "一期") + ","
                + field("equipmentCategoryId", "31", "水泵") + "," + picked.replace("\"dataType\":1", "\"dataType\":5") + "]}]}");

        FmLedgerActivity ledger = scanIntoLedger(master);
        HostTestSupport.tap(ledger.findViewById(R.id.tv_exist_commit)); // editable
        LinearLayout rows = ledger.findViewById(R.id.ll_inspection_container);

        HostTestSupport.tap(rows.getChildAt(0).findViewById(R.id.rl_select_belong));
        pick(FmTestSupport.openStarted(FmFixCompanyActivity.class), 0);
        // Each pick returns to the ledger and shows the picked name in its row, which the wait
        // polls for.
        FmTestSupport.await(() -> "安达机电维修公司".equals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_select_class)).getText().toString()));
        HostTestSupport.tap(rows.getChildAt(1).findViewById(R.id.rl_select_belong));
        pick(FmTestSupport.openStarted(FmParamValueActivity.class), 0);
        FmTestSupport.await(() -> "15kW".equals(((TextView) rows.getChildAt(1).findViewById(R.id.tv_select_class)).getText().toString()));
    }

    /** Scans the code QR-001 from the data screen, typed in by hand; returns the ledger it opens. */
    private static FmLedgerActivity scanIntoLedger(FmMasterDataActivity master) throws Exception {
        HostTestSupport.tap(master.findViewById(R.id.iv_fm_master_data_scan));
        CustomScanCodeActivity scan = FmTestSupport.openStarted(CustomScanCodeActivity.class);
        View inputCode = scan.findViewById(com.selvevio.plugin.common.library.R.id.tv_input_code);
        // Taps whichever of the two input-code controls is shown, so the helper works in either
        // layout of the scan screen.
        HostTestSupport.tap(inputCode.isShown() ? inputCode : scan.findViewById(com.selvevio.plugin.common.library.R.id.btn_input_code));
        EditText code = scan.findViewById(com.selvevio.plugin.common.library.R.id.et_code_input);
        HostTestSupport.typeInto(code, "QR-001");
        // The search action submits the typed code as if it had been scanned.
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        FmLedgerActivity ledger = FmTestSupport.openStarted(FmLedgerActivity.class);
        return ledger;
    }

    /** Opens an order's detail from the order list and taps its finish button; returns the finish screen it opens. */
    private static <T extends android.app.Activity> T fromDetail(String orderId, Class<T> finishScreen) throws Exception {
        FmOrderListActivity orders = FmTestSupport.open(FmOrderListActivity.class, FmTestSupport.login(ACTION_NEW));
        // Opens the detail directly by order id rather than through a row of the order list.
        FmActivityLauncher.openJobDetail(orders, orderId);
        FmJobDetailNewActivity detail = FmTestSupport.openStarted(FmJobDetailNewActivity.class);
        // the button is in the order's fragment, which comes with the detail's answer
        FmTestSupport.await(() -> {
            TextView finish = detail.findViewById(R.id.tv_frag_order_info_right);
            return finish != null && finish.getVisibility() == android.view.View.VISIBLE && finish.hasOnClickListeners();
        });
        // Lets the detail's remaining queued work run before the finish button is tapped.
        FmTestSupport.settle();
        HostTestSupport.tap(detail.findViewById(R.id.tv_frag_order_info_right));
        return FmTestSupport.openStarted(finishScreen);
    }

    /** Taps a row of the screen's list, as the user picks it. */
    private static void pick(android.app.Activity screen, int row) throws Exception {
        ListView list = screen.findViewById(R.id.listView);
        // Pickers fill their lists asynchronously, so this waits until the wanted row exists.
        FmTestSupport.await(() -> list.getAdapter().getCount() > row);
        click(list, row);
    }

    private static void click(ListView list, int row) {
        HostTestSupport.tapItem(list, row);
    }

    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection; online installs a connected Wi-Fi
        // network.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** In a region without devices a device search finds none, and searching again on that list keeps the screen. */
    @Test
    public void deviceSearchInARegionWithoutDevicesFindsNone() throws Exception {
        // Adds a second region, r2, with one group, straight into the server's store.
        JSONObject region = JSONObject.parseObject("{\"regionId\":\"r2\",\"regionName\":\"阳光写字楼\",\"regionType\":3,"
                + "\"grouplist\":[{\"groupId\":\"2\",\"groupName\":\"二期\"}]}");
        // its base data: the categories of r1, no device yet
        JSONObject data = (JSONObject) server.store().find("fmEquipment", "regionId", "r1").getJSONObject("data").clone();
        // fastjson's clone is a separate map, so replacing equipmentList here leaves r1's record
        // intact.
        data.put("equipmentList", new com.alibaba.fastjson.JSONArray());
        JSONObject equipment = new JSONObject();
        equipment.put("regionId", "r2");
        equipment.put("data", data);
        server.store().add("fmRegions", region);
        server.store().add("fmEquipment", equipment);
        try {
            FmTestSupport.login(ACTION_NEW);
            FmJobCreateActivity create = FmTestSupport.open(FmJobCreateActivity.class, null);
            HostTestSupport.tap(create.findViewById(R.id.iv_fm_create_equip));
            // Row 1 is the added region, after r1 at row 0.
            pick(FmTestSupport.openStarted(FmCommunityActivity.class), 1);
            pick(FmTestSupport.openStarted(FmGroupActivity.class), 0);
            FmSelectDeviceOrFacilityActivity picker = FmTestSupport.openStarted(FmSelectDeviceOrFacilityActivity.class);
            FmTestSupport.settle();
            EditText search = picker.findViewById(R.id.et_search);
            HostTestSupport.typeInto(search, "水泵");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            FmDeviceActivity devices = FmTestSupport.openStarted(FmDeviceActivity.class);
            ListView list = devices.findViewById(R.id.listView);
            // The first search already shows an empty list.
            assertEquals(0, list.getAdapter().getCount());

            HostTestSupport.typeInto(devices.findViewById(R.id.search_edit_title), "水泵");
            HostTestSupport.tap(devices.findViewById(R.id.search_btn_title));
            assertEquals(0, list.getAdapter().getCount());
            // A second search on the empty list keeps the screen open.
            assertTrue(!devices.isFinishing());
        } finally {
            // Runs in finally, so later tests see the data without r2 even when an assertion
            // fails; remove matches the two added objects themselves.
            server.store().seed().getJSONArray("fmRegions").remove(region);
            server.store().seed().getJSONArray("fmEquipment").remove(equipment);
        }
    }

    /** A queued finish whose first photo was uploaded before and whose second is a new one is sent with both. */
    @Test
    public void queuedFinishKeepsItsUploadedPhotoBesideTheNewOne() throws Exception {
        FmTestSupport.login(ACTION_NEW);
        // A finish for order 109 built by hand: its first photo already points at the server, and
        // its second is a local file path that still has to be uploaded.
        com.calsalia.fm.bean.fmbean.FmFinishRequestBean finish = new com.calsalia.fm.bean.fmbean.FmFinishRequestBean();
        finish.setOrderId(109);
        finish.setOrderReviewMemo("更换机械密封");
        List<com.calsalia.fm.bean.fmbean.FmFinishRequestBean.AttachFinishListBean> photos = new ArrayList<>();
        for (String url : new String[]{server.baseUrl() + "/files/earlier.jpg", FmTestSupport.photo("later.jpg").getPath()}) {
            com.calsalia.fm.bean.fmbean.FmFinishRequestBean.AttachFinishListBean photo = new com.calsalia.fm.bean.fmbean.FmFinishRequestBean.AttachFinishListBean();
            photo.setAdjunctType(1);
            photo.setAdjunctUrl(url);
            photos.add(photo);
        }
        finish.setAttachFinishList(photos);
        com.calsalia.fm.bean.fmbean.FmOfflineOrderRequestBean request = new com.calsalia.fm.bean.fmbean.FmOfflineOrderRequestBean();
        request.setFmFinishRequestBean(finish);
        com.calsalia.fm.bean.OfflineJobBean job = new com.calsalia.fm.bean.OfflineJobBean();
        job.setJobtype(com.calsalia.fm.bean.OfflineJobBean.TYPE_FM_JOB_FINISH);
        job.setJobid("109");
        job.setTouserid(com.calsalia.fm.utils.FmUserUtils.getUserInfo().getUserId());
        job.setFmOfflineOrderRequestBean(request);
        // Saved as a pending finish job for the logged-in user, so getPendingJobs below returns
        // it.
        com.calsalia.fm.offline.api.OfflineJobManager.getInstance().saveJob(job);

        boolean[] done = {false};
        // processCurrentJob starts with the first pending job, and onAllFinished sets the flag
        // once the queue is done.
        new com.calsalia.fm.service.FmJobSubmitter(com.calsalia.fm.offline.api.OfflineJobManager.getInstance().getPendingJobs(), true, 3,
                new com.calsalia.fm.service.FmJobSubmitter.JobCallback() {
                    @Override
                    public void onJobFinished(com.calsalia.fm.bean.OfflineJobBean finished) {
                    }

                    @Override
                    public void onAllFinished() {
                        done[0] = true;
                    }
                }).processCurrentJob();
        FmTestSupport.await(() -> done[0]);

        com.alibaba.fastjson.JSONArray sent = FmTestSupport.lastBody(FINISH).getJSONArray("attachFinishList");
        // The message argument prints the sent array when the count differs.
        assertEquals(String.valueOf(sent), 2, sent.size());
        // The photo uploaded earlier keeps its URL and its first place.
        assertEquals(server.baseUrl() + "/files/earlier.jpg", sent.getJSONObject(0).getString("adjunctUrl"));
        // The new photo's local path has been replaced by an upload URL on the server.
        assertTrue(sent.toString(), sent.getJSONObject(1).getString("adjunctUrl").startsWith(server.baseUrl()));
    }
}
