package com.calsalia.property;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.business.getworker.activity.GetWorkerActivity;
import com.calsalia.property.business.getworker.bean.CrmGetWorkerBean;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.crm.helper.CrmPageNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** P5: dispatching an order: the workers are listed by the pinyin of their names, and the one tapped gets the job. */
@RunWith(RobolectricTestRunner.class)
public class CrmDispatchTest {

    @After
    public void tearDown() throws Exception {
        PropertyTestEnv.close();
    }

    @Test
    public void tappedWorkerIsAssignedTheJob() throws Exception {
        BackendServer server = PropertyTestEnv.start();
        final String assign = "/qdp-common-app/api/json/wain/setjobtodo";
        CrmJobIntentBean job = new CrmJobIntentBean();
        job.setJobId("9001");
        job.setReason1Id("r-1");
        job.setBeCommunityId("c-1");
        job.setDoRoles("1");
        job.setType(1);
        job.setVersionNum("0");
        job.setReasonType(CrmJobIntentBean.ReasonType.FENPAI);
        CrmPageNavigator.openGetWorker(PropertyTestEnv.openDetail("9001"), job, true);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GetWorkerActivity screen = Robolectric.buildActivity(GetWorkerActivity.class, intent).setup().get();
        final ListView workers = screen.findViewById(com.calsalia.property.R.id.listView);
        PropertyTestEnv.waitFor(() -> workers.getAdapter().getCount() == 2);
        // 钱 (qian) sorts before 赵 (zhao)
        assertEquals("钱师傅", ((CrmGetWorkerBean.DataEntity.ListEntity) workers.getAdapter().getItem(0)).getPersonName());

        workers.performItemClick(null, 0, 0);
        PropertyTestEnv.waitFor(() -> !server.received(assign).isEmpty());
        JSONObject sent = PropertyTestEnv.lastSent(server, assign);
        assertEquals("9001", sent.getString("jobId"));
        assertEquals("crm-w2", sent.getString("assignto"));
        PropertyTestEnv.waitFor(screen::isFinishing);
    }
}
