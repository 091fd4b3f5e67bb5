package com.calsalia.property;

import com.taldabex.guanjia.HostTestSupport;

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

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** P4: a self report from the host: the staff's own public room is the place, a reason is picked, and the report becomes a job. */
public class CreateReportTest extends PropertyJobTest {

    @Test
    public void selfReportBecomesAJob() throws Exception {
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

        HostTestSupport.tap(self.findViewById(com.calsalia.property.R.id.ll_reason_container));
        GetReason1Activity reasons = next(GetReason1Activity.class);
        final ListView list = reasons.findViewById(com.calsalia.property.R.id.listView);
        PropertyTestEnv.waitFor(() -> list.getAdapter().getCount() == 1);
        HostTestSupport.tapItem(list, 0);
        HostTestSupport.tap(reasons.findViewById(com.calsalia.property.R.id.tv_confirm));
        final TextView reason = self.findViewById(com.calsalia.property.R.id.crmCreateReport_reason);
        PropertyTestEnv.waitFor(() -> "公共维修".contentEquals(reason.getText()));
        closeFinished();

        HostTestSupport.typeInto(self.findViewById(com.calsalia.property.R.id.et_description), "二楼走廊灯不亮");
        HostTestSupport.tap(self.findViewById(com.calsalia.property.R.id.bottomBtns_button1));
        JSONObject sent = sentTo(commit);
        assertEquals("r-pub1", sent.getJSONObject("reportInfo").getString("beReportRoomId"));
        assertEquals("r-1", sent.getJSONObject("reportInfo").getString("reason1Id"));
        assertEquals("二楼走廊灯不亮", sent.getJSONArray("reportDetail").getJSONObject(0).getString("path"));
        assertNotNull(server.store().find("crmJobs", "content", "二楼走廊灯不亮"));
        PropertyTestEnv.waitFor(screen::isFinishing);
    }
}
