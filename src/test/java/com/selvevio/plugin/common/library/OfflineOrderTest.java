/*
 * Checks the offline path of FM order creation. With no active network, FmCreateOrderService
 * stores the order through FmCreateOrderDao instead of sending it. Once connectivity is back,
 * FmCreateOrderSyncOfflineUpload posts the stored rows to the order endpoint, and the DAO then
 * returns null. Before each test the endpoint URL in GlobleConstant is pointed at a local
 * BackendServer and the DAO table is emptied. Connectivity is switched through the Robolectric
 * shadow of ConnectivityManager, and the upload is awaited by pumping the main looper.
 */
package com.selvevio.plugin.common.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.plugin.common.library.application.GlobleConstant;
import com.selvevio.plugin.common.library.offline.bean.FmCreateOrderRequestBean;
import com.selvevio.plugin.common.library.offline.dao.FmCreateOrderDao;
import com.selvevio.plugin.common.library.offline.upload.FmCreateOrderService;
import com.selvevio.plugin.common.library.offline.upload.FmCreateOrderSyncOfflineUpload;
import com.selvevio.sdk.base.ApplicationUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import server.BackendServer;

/** An FM order made without network is kept on disk, and sent by the offline upload once online. */
@RunWith(RobolectricTestRunner.class)
public class OfflineOrderTest {
    /**
     * The request path is both routed on the local server and appended to its base URL, so the
     * upload code posts to the same path the assertions inspect.
     */
    private static final String PATH = "/qdp-pyramid-api/api/json/fmOrder/createFMEquipOrder";
    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        // Answers every order post with code 0; the final assertion that the DAO is empty relies
        // on the upload accepting this reply.
        server.route(PATH, req -> JSON.parseObject("{\"code\":0,\"msg\":\"创建成功\"}"));
        ApplicationUtil.init(app);
        ApplicationProxy.getSingleInstance().init(false, app);
        // The shared static URL is overwritten after init and before any commit; otherwise commits
        // would go to whatever URL the constant held.
        GlobleConstant.Fm.URL_CREATE_FMEQUIP_ORDER = server.baseUrl() + PATH;
        // Clears rows left by earlier tests in the same process, so the size check of 1 below
        // counts only this test's order.
        FmCreateOrderDao.getInstance().deleteAllFmCreateJobData();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online means a connected Wi-Fi NetworkInfo; offline means a null active network, which
        // getActiveNetworkInfo returns when there is no connection.
        NetworkInfo wifi = online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null;
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    @Test
    public void orderMadeOfflineIsSavedThenUploadedLater() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FmCreateOrderRequestBean order = new FmCreateOrderRequestBean();
        order.setOrderContent("2号楼水泵漏水");
        order.setEquipmentCode("EQ-7");
        order.setSubmitTime("1700000000000");

        setOnline(false);
        new FmCreateOrderService(activity, order, false).commit();
        List<FmCreateOrderRequestBean> saved = FmCreateOrderDao.getInstance().getFmCreateJobDatas();
        assertEquals(1, saved.size());
        assertEquals("2号楼水泵漏水", saved.get(0).getOrderContent());
        assertTrue(server.received(PATH).isEmpty());

        setOnline(true);
        new FmCreateOrderSyncOfflineUpload(activity, saved, false).commit();
        long deadline = System.currentTimeMillis() + 10000;
        // Keeps going until the server has a request and the DAO reports no rows, and gives up
        // after 10 seconds; idling the main looper runs callbacks queued for it, and the short
        // sleep gives other threads time.
        while (server.received(PATH).isEmpty() || FmCreateOrderDao.getInstance().getFmCreateJobDatas() != null) {
            if (System.currentTimeMillis() > deadline) {
                break;
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Exactly one post shows the stored row was sent once; its body parameter carries the
        // order as JSON.
        assertEquals(1, server.received(PATH).size());
        JSONObject body = JSON.parseObject(server.received(PATH).get(0).param("body"));
        assertEquals("2号楼水泵漏水", body.getString("orderContent"));
        assertEquals("EQ-7", body.getString("equipmentCode"));
        // Once the table is empty the DAO returns null, not an empty list.
        assertNull(FmCreateOrderDao.getInstance().getFmCreateJobDatas());
    }
}
