package com.calsalia.property;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.business.joblist.activity.CrmJobListActivity;
import com.calsalia.property.business.joblist.fragment.CrmJobListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

import static org.junit.Assert.assertEquals;

/** P2: the host opens the CRM order list; each tab lists the orders the backend holds. */
@RunWith(RobolectricTestRunner.class)
public class CrmJobListTest {

    @After
    public void tearDown() throws Exception {
        PropertyTestEnv.close();
    }

    private static int listed(CrmJobListActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CrmJobListFragment && fragment.getView() != null) {
                RecyclerView list = fragment.getView().findViewById(com.calsalia.property.R.id.rl_data);
                if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                    return list.getAdapter().getItemCount();
                }
            }
        }
        return 0;
    }

    @Test
    public void hostOpensTheOrderList() throws Exception {
        BackendServer server = PropertyTestEnv.start();
        Intent list = PropertyTestEnv.openFromHost("13800000001", "com.calsalia.property.plugin.action_joblist", "");
        final CrmJobListActivity activity = Robolectric.buildActivity(CrmJobListActivity.class, list).setup().get();
        PropertyTestEnv.waitFor(() -> listed(activity) > 0);
        // every order the backend holds, then the end-of-list row (all were loaded on page 1)
        assertEquals(server.store().list("crmJobs").size() + 1, listed(activity));
        JSONObject sent = PropertyTestEnv.lastSent(server, "/qdp-common-app/api/json/wain/getjoblist");
        assertEquals(1, sent.getIntValue("pageNo"));
    }
}
