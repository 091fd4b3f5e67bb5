package com.calsalia.property;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.basicdata.activity.BasicDataActivity;
import com.calsalia.property.crm.activity.CrmClearCacheActivity;
import com.calsalia.property.crm.offline.BuildCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** P11: base data is downloaded for each of the user's communities that changed, then the CRM cache is cleared. */
@RunWith(RobolectricTestRunner.class)
public class BasicDataTest {

    @After
    public void tearDown() throws Exception {
        PropertyTestEnv.close();
    }

    @Test
    public void communitiesAreDownloadedThenCleared() throws Exception {
        PropertyTestEnv.start();
        Intent intent = PropertyTestEnv.openFromHost("13800000001", "com.calsalia.property.plugin.action_updata", "");
        BasicDataActivity screen = Robolectric.buildActivity(BasicDataActivity.class, intent).setup().get();
        // two communities changed since the phone's (empty) copy: the one-click sync shows
        PropertyTestEnv.waitFor(() -> screen.findViewById(com.calsalia.property.R.id.btn_sync).isShown());
        screen.findViewById(com.calsalia.property.R.id.btn_sync).performClick();
        PropertyTestEnv.waitFor(() -> BuildCache.loadBuild("c-1") != null && BuildCache.loadBuild("c-2") != null);
        assertEquals("1栋", JSON.parseObject(BuildCache.loadBuild("c-1")).getJSONObject("data")
                .getJSONArray("communitys").getJSONObject(0).getJSONArray("buildList").getJSONObject(0).getString("buildName"));

        screen.findViewById(com.calsalia.property.R.id.menu_title).performClick();
        CrmClearCacheActivity clear = Robolectric.buildActivity(CrmClearCacheActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView rows = clear.findViewById(com.calsalia.property.R.id.recycler_view_clear);
        RecyclerView.ViewHolder crm = rows.getAdapter().onCreateViewHolder(rows, rows.getAdapter().getItemViewType(0));
        rows.getAdapter().onBindViewHolder(crm, 0);
        crm.itemView.findViewById(com.calsalia.property.R.id.btn_clear_crm).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.calsalia.property.R.id.btnPositive).performClick();
        assertNull(BuildCache.loadBuild("c-1"));
    }
}
