package com.calsalia.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.fm.activity.FmEvaluationActivity;
import com.calsalia.fm.activity.FmJobDetailNewActivity;
import com.calsalia.fm.activity.FmOrderListActivity;
import com.calsalia.fm.activity.FmScanPlanOrderListActivity;
import com.selvevio.plugin.common.library.activity.CustomScanCodeActivity;
import com.selvevio.plugin.common.library.widget.CustomStarBar;
import com.calsalia.fm.bean.OfflineJobBean;
import com.calsalia.fm.bean.fmbean.FmFinishRequestBean;
import com.calsalia.fm.bean.fmbean.FmOfflineOrderRequestBean;
import com.calsalia.fm.offline.api.OfflineJobManager;
import com.calsalia.fm.service.FmJobSubmitter;
import com.calsalia.fm.utils.FmActivityLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FmOrderTest {
    private BackendServer server;

    private Intent list;

    @Before
    public void setUp() throws Exception {
        server = FmTestSupport.start();
        list = FmTestSupport.login("com.calsalia.fm.plugin.action_fm_new");
    }

    /** F4: an order waiting for assignment opens in the detail screen and is grabbed. */
    @Test
    public void detailShowsTheOrderAndGrabsIt() throws Exception {
        FmOrderListActivity orders = Robolectric.buildActivity(FmOrderListActivity.class, list).setup().get();
        FmActivityLauncher.openJobDetail(orders, "107");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FmJobDetailNewActivity activity = Robolectric.buildActivity(FmJobDetailNewActivity.class, open).setup().get();
        TextView grab = activity.findViewById(R.id.tv_frag_order_info_left);
        FmTestSupport.await(() -> grab != null && grab.isEnabled());
        assertTrue(((TextView) activity.findViewById(R.id.tv_frag_order_info_code)).getText().toString().endsWith("FM107"));

        grab.performClick();
        FmTestSupport.await(() -> !server.received(FmTestSupport.API + "fmBaseOrder/grabFmOrder").isEmpty());
        FmTestSupport.await(() -> server.store().find("fmOrders", "orderId", 107).getIntValue("orderStatus") == 3);
        assertEquals("fm-u1", server.store().find("fmOrders", "orderId", 107).getString("handlerId"));
    }

    /** F8: a finished order is rated five stars with a remark; an unrated submit sends nothing. */
    @Test
    public void finishedOrderIsRated() throws Exception {
        FmOrderListActivity orders = Robolectric.buildActivity(FmOrderListActivity.class, list).setup().get();
        FmActivityLauncher.openEvaluation(orders, "103");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FmEvaluationActivity activity = Robolectric.buildActivity(FmEvaluationActivity.class, open).setup().get();
        FmTestSupport.await(() -> !server.received(FmTestSupport.API + "fmBaseData/getDictList").isEmpty());

        activity.findViewById(R.id.tv_submit).performClick();
        FmTestSupport.await(() -> true);
        assertTrue(server.received(FmTestSupport.API + "fmBaseOrder/evaluateFmOrder").isEmpty());

        ((CustomStarBar) activity.findViewById(R.id.rb_star)).setStarMark(5);
        ((EditText) activity.findViewById(R.id.et_valuation)).setText("处理及时");
        Thread.sleep(1100); // the submit button ignores a second tap within a second
        activity.findViewById(R.id.tv_submit).performClick();
        FmTestSupport.await(() -> activity.isFinishing());
        JSONObject sent = FmTestSupport.body(server.received(FmTestSupport.API + "fmBaseOrder/evaluateFmOrder").get(0));
        assertEquals(1, sent.getIntValue("evaluate"));
        assertEquals("处理及时", sent.getString("orderReviewMemo"));
        assertEquals(9, server.store().find("fmOrders", "orderId", 103).getIntValue("orderStatus"));
    }

    /** F7: a code typed into the scan screen opens the planned orders of that code. */
    @Test
    public void scannedCodeListsItsPlannedOrders() throws Exception {
        FmOrderListActivity orders = Robolectric.buildActivity(FmOrderListActivity.class, list).setup().get();
        CustomScanCodeActivity.start2ScanCodeActivity(orders, "fmOrderList");
        Intent scanIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CustomScanCodeActivity scan = Robolectric.buildActivity(CustomScanCodeActivity.class, scanIntent).setup().get();
        EditText code = scan.findViewById(com.selvevio.plugin.common.library.R.id.et_code_input);
        code.setText("QR-001");
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        FmTestSupport.await(() -> shadowOf(orders).peekNextStartedActivity() != null);

        Intent planList = shadowOf(orders).getNextStartedActivity();
        assertEquals("QR-001", planList.getStringExtra("qrcode"));
        FmScanPlanOrderListActivity activity = Robolectric.buildActivity(FmScanPlanOrderListActivity.class, planList).setup().get();
        FmTestSupport.await(() -> !server.received(FmTestSupport.API + "fmOrder/getOrderListByQrCode").isEmpty());
        FmTestSupport.await(() -> !FmTestSupport.rows(activity, null, R.id.rrv_list, R.id.tv_item_scan_plan_ordernum).isEmpty());
        assertTrue(FmTestSupport.rows(activity, null, R.id.rrv_list, R.id.tv_item_scan_plan_ordernum).toString().contains("FM105"));
    }

    /** F10: queued finish jobs are sent in one batch; a refused one stays queued, the sent one is reported. */
    @Test
    public void queuedJobsAreSentInOneBatch() throws Exception {
        OfflineJobManager.getInstance().saveJob(finishJob(102));
        OfflineJobManager.getInstance().saveJob(finishJob(999));
        List<OfflineJobBean> pending = OfflineJobManager.getInstance().getPendingJobs();
        assertEquals(2, pending.size());

        List<String> finished = new ArrayList<>();
        boolean[] done = {false};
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

        assertEquals(2, server.received(FmTestSupport.API + "fmBaseOrder/finishFmOrder").size());
        List<String> expected = new ArrayList<>();
        expected.add("102");
        assertEquals(expected, finished);
        assertEquals(4, server.store().find("fmOrders", "orderId", 102).getIntValue("orderStatus"));
        List<OfflineJobBean> left = OfflineJobManager.getInstance().getPendingJobs();
        assertEquals(1, left.size());
        assertEquals("999", left.get(0).getJobid());
    }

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
}
