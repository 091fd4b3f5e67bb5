package com.calsalia.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.fm.activity.FmCommunityActivity;
import com.calsalia.fm.activity.FmDeviceActivity;
import com.calsalia.fm.activity.FmGroupActivity;
import com.calsalia.fm.activity.FmJobCreateActivity;
import com.calsalia.fm.activity.FmSelectDeviceOrFacilityActivity;
import com.calsalia.fm.activity.FmSelectReasonActivity;
import com.calsalia.fm.service.OrderSubmitter;
import com.selvevio.plugin.common.library.application.GlobleConstant;
import com.selvevio.plugin.common.library.offline.bean.FmCreateOrderRequestBean;
import com.selvevio.plugin.common.library.offline.dao.FmCreateOrderDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import server.BackendServer;

/** The fm plug-in's order jobs (create, finish, meter reading, master data) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FmOrderJobsTest {
    private static final String ACTION_NEW = "com.calsalia.fm.plugin.action_fm_new";
    private static final String CREATE = FmTestSupport.API + "fmOrder/createFMEquipOrder";
    private BackendServer server;
    private String createUrl;

    @Before
    public void setUp() throws Exception {
        server = FmTestSupport.start();
        // the crm module's UrlConfig.setBaseUrl prefixes this shared URL at app start (EnvConfig starts crm and fm)
        createUrl = GlobleConstant.Fm.URL_CREATE_FMEQUIP_ORDER;
        GlobleConstant.Fm.URL_CREATE_FMEQUIP_ORDER = server.baseUrl() + CREATE;
    }

    @After
    public void tearDown() throws Exception {
        FmTestSupport.closeScreens();
        setOnline(true);
        GlobleConstant.Fm.URL_CREATE_FMEQUIP_ORDER = createUrl;
    }

    /** F3: a repair order made without network (reason and device from the pickers) is kept, then sent by OrderSubmitter. */
    @Test
    public void orderCreatedOfflineIsSentLater() throws Exception {
        FmTestSupport.login(ACTION_NEW);
        FmCreateOrderDao.getInstance().deleteAllFmCreateJobData();
        FmJobCreateActivity create = FmTestSupport.open(FmJobCreateActivity.class, null);

        create.findViewById(R.id.ll_fm_create_reason).performClick();
        FmSelectReasonActivity reasons = FmTestSupport.openStarted(FmSelectReasonActivity.class);
        ListView reasonList = reasons.findViewById(R.id.listView);
        FmTestSupport.await(() -> reasonList.getAdapter().getCount() == 2);
        click(reasonList, 1); // 给排水, a reason without sub-reasons
        reasons.findViewById(R.id.ok_fm_reason).performClick();

        create.findViewById(R.id.iv_fm_create_equip).performClick();
        pick(FmTestSupport.openStarted(FmCommunityActivity.class), 0);
        pick(FmTestSupport.openStarted(FmGroupActivity.class), 0);
        FmSelectDeviceOrFacilityActivity picker = FmTestSupport.openStarted(FmSelectDeviceOrFacilityActivity.class);
        FmTestSupport.await(() -> !server.received(FmTestSupport.API + "fmBaseData/getEquipFacility").isEmpty());
        FmTestSupport.settle();
        EditText search = picker.findViewById(R.id.et_search);
        search.setText("水泵");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        pick(FmTestSupport.openStarted(FmDeviceActivity.class), 0);

        ((EditText) create.findViewById(R.id.et_fm_create_describe)).setText("2号楼水泵漏水");
        setOnline(false);
        create.findViewById(R.id.tv_fm_create_confirm).performClick();
        FmTestSupport.await(create::isFinishing);
        List<FmCreateOrderRequestBean> kept = FmCreateOrderDao.getInstance().getFmCreateJobDatas();
        assertEquals(1, kept.size());
        assertTrue(server.received(CREATE).isEmpty());

        setOnline(true);
        boolean[] done = {false};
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
        JSONObject sent = FmTestSupport.body(server.received(CREATE).get(0));
        assertEquals("2号楼水泵漏水", sent.getString("orderContent"));
        assertEquals("EQ-201", sent.getString("equipmentCode"));
        assertEquals(2, sent.getIntValue("equipmentType"));
        assertEquals(6, sent.getIntValue("orderTypeId"));
        assertEquals("EQ-201", server.store().find("fmOrders", "orderContent", "2号楼水泵漏水").getString("equipmentCode"));
        assertNull(FmCreateOrderDao.getInstance().getFmCreateJobDatas());
    }

    /** Taps a row of the screen's list, as the user picks it. */
    private static void pick(android.app.Activity screen, int row) throws Exception {
        ListView list = screen.findViewById(R.id.listView);
        FmTestSupport.await(() -> list.getAdapter().getCount() > row);
        click(list, row);
    }

    private static void click(ListView list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}
