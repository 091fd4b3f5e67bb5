/*
 * Opens the worker picker for dispatching order 9001 from its detail screen. The test waits for
 * the two seeded workers, checks that the list is ordered by pinyin, taps the first one and checks
 * the jobId and assignto sent to setjobtodo. It ends when the screen finishes.
 */
package com.calsalia.property;

import com.taldabex.guanjia.HostTestSupport;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.business.getworker.activity.GetWorkerActivity;
import com.calsalia.property.business.getworker.bean.CrmGetWorkerBean;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.crm.helper.CrmPageNavigator;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Dispatching an order: the workers are listed by the pinyin of their names, and the one tapped gets the job. */
public class CrmDispatchTest extends PropertyJobTest {

    @Test
    public void tappedWorkerIsAssignedTheJob() throws Exception {
        final String assign = "/qdp-common-app/api/json/wain/setjobtodo";
        CrmJobIntentBean job = order("9001");
        // Type 1 and the FENPAI reason are set before the picker opens, so it opens in dispatch
        // mode.
        job.setType(1);
        job.setReasonType(CrmJobIntentBean.ReasonType.FENPAI);
        CrmPageNavigator.openGetWorker(PropertyTestEnv.openDetail("9001"), job, true);
        GetWorkerActivity screen = next(GetWorkerActivity.class);
        final ListView workers = screen.findViewById(com.calsalia.property.R.id.listView);
        // The list loads over HTTP; the seeded data has two workers.
        PropertyTestEnv.waitFor(() -> workers.getAdapter().getCount() == 2);
        // 钱 (qian) sorts before 赵 (zhao)
        assertEquals("钱师傅", ((CrmGetWorkerBean.DataEntity.ListEntity) workers.getAdapter().getItem(0)).getPersonName());

        // Taps the first row, which sorting put first.
        HostTestSupport.tapItem(workers, 0);
        JSONObject sent = sentTo(assign);
        assertEquals("9001", sent.getString("jobId"));
        // crm-w2 is the id of the worker in the first row, so the request names the tapped worker
        // and not the first one in server order.
        assertEquals("crm-w2", sent.getString("assignto"));
        PropertyTestEnv.waitFor(screen::isFinishing);
    }
}
