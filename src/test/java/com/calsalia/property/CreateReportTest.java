package com.calsalia.property;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.business.createreport.activity.CreateReportActivity;
import com.calsalia.property.business.createreport.fragment.SelfReportFragment;
import com.calsalia.property.business.getreasonlist.activity.GetReason1Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** P4: a self report from the host: the staff's own public room is the place, a reason is picked, and the report becomes a job. */
@RunWith(RobolectricTestRunner.class)
public class CreateReportTest {

    @After
    public void tearDown() throws Exception {
        PropertyTestEnv.close();
    }

    @Test
    public void selfReportBecomesAJob() throws Exception {
        BackendServer server = PropertyTestEnv.start();
        final String commit = "/qdp-common-app/api/json/wain/reportcommit";
        Intent intent = PropertyTestEnv.openFromHost("13800000001", "com.calsalia.property.plugin.action_creatreport", "");
        CreateReportActivity screen = Robolectric.buildActivity(CreateReportActivity.class, intent).setup().get();
        View self = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SelfReportFragment) {
                self = fragment.getView();
            }
        }
        final TextView place = self.findViewById(com.calsalia.property.R.id.crmCreateReport_beReportPName);
        PropertyTestEnv.waitFor(() -> "示例小区-物业中心".contentEquals(place.getText()));

        self.findViewById(com.calsalia.property.R.id.ll_reason_container).performClick();
        GetReason1Activity reasons = Robolectric.buildActivity(GetReason1Activity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        final ListView list = reasons.findViewById(com.calsalia.property.R.id.listView);
        PropertyTestEnv.waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        reasons.findViewById(com.calsalia.property.R.id.tv_confirm).performClick();
        final TextView reason = self.findViewById(com.calsalia.property.R.id.crmCreateReport_reason);
        PropertyTestEnv.waitFor(() -> "公共维修".contentEquals(reason.getText()));

        ((EditText) self.findViewById(com.calsalia.property.R.id.et_description)).setText("二楼走廊灯不亮");
        self.findViewById(com.calsalia.property.R.id.bottomBtns_button1).performClick();
        PropertyTestEnv.waitFor(() -> !server.received(commit).isEmpty());
        JSONObject sent = PropertyTestEnv.lastSent(server, commit);
        assertEquals("r-pub1", sent.getJSONObject("reportInfo").getString("beReportRoomId"));
        assertEquals("r-1", sent.getJSONObject("reportInfo").getString("reason1Id"));
        assertEquals("二楼走廊灯不亮", sent.getJSONArray("reportDetail").getJSONObject(0).getString("path"));
        assertNotNull(server.store().find("crmJobs", "content", "二楼走廊灯不亮"));
        PropertyTestEnv.waitFor(screen::isFinishing);
    }
}
