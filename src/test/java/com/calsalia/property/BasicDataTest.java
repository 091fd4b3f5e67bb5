/*
 * Drives the base-data screen as the host opens it for the update action. The test waits until
 * every list request has ended and the one-click sync shows, then taps sync and checks that each
 * changed community's building data lands in BuildCache. It then opens the clear-cache screen from
 * the menu title and confirms clearing the CRM cache, which empties BuildCache.
 */
package com.calsalia.property;

import com.taldabex.guanjia.HostTestSupport;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.basicdata.activity.BasicDataActivity;
import com.calsalia.property.crm.activity.CrmClearCacheActivity;
import com.calsalia.property.crm.offline.BuildCache;
import com.taldabex.qddialog.colordialog.ColorDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Base data is downloaded for each of the user's communities that changed, then the CRM cache is cleared. */
public class BasicDataTest extends PropertyJobTest {

    @Test
    public void communitiesAreDownloadedThenCleared() throws Exception {
        // The third argument is empty because this action targets no order.
        Intent intent = PropertyTestEnv.openFromHost("13800000001", "com.calsalia.property.plugin.action_updata", "");
        BasicDataActivity screen = Robolectric.buildActivity(BasicDataActivity.class, intent).setup().get();
        // two communities changed since the phone's (empty) copy: the one-click sync shows, once every list
        // the screen asks for (CRM, and elevator and FM where an earlier test logged in to them) has come in
        okhttp3.Dispatcher calls = com.selvevio.sdk.framework.http.manager.OkHttpClientManager.getInstance().getOkHttpClient().dispatcher();
        // The condition has to hold on two separate waits, so a request that one list's answer
        // starts after the first pass is waited for as well.
        for (int quiet = 0; quiet < 2; quiet++) {
            PropertyTestEnv.waitFor(() -> screen.findViewById(com.calsalia.property.R.id.btn_sync).isShown()
                    && calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        }
        Thread.sleep(1100); // the sync button ignores a tap within a second of the last guarded tap (any screen's)
        HostTestSupport.tap(screen.findViewById(com.calsalia.property.R.id.btn_sync));
        // Both communities' building data must be cached; the download is done when c-1 and c-2
        // both load.
        PropertyTestEnv.waitFor(() -> BuildCache.loadBuild("c-1") != null && BuildCache.loadBuild("c-2") != null);
        // Reads data.communitys[0].buildList[0].buildName from the cached JSON of c-1.
        assertEquals("1栋", JSON.parseObject(BuildCache.loadBuild("c-1")).getJSONObject("data")
                .getJSONArray("communitys").getJSONObject(0).getJSONArray("buildList").getJSONObject(0).getString("buildName"));

        HostTestSupport.tap(screen.findViewById(com.calsalia.property.R.id.menu_title));
        CrmClearCacheActivity clear = next(CrmClearCacheActivity.class);
        RecyclerView rows = clear.findViewById(com.calsalia.property.R.id.recycler_view_clear);
        // The row is waited for because the clear screen fills its list after it opens.
        PropertyTestEnv.waitFor(() -> HostTestSupport.row(rows, clear.getString(com.calsalia.property.R.string.crm_basic_data_crm)) != null);
        HostTestSupport.tap(HostTestSupport.row(rows, clear.getString(com.calsalia.property.R.string.crm_basic_data_crm)).findViewById(com.calsalia.property.R.id.btn_clear_crm));
        // the confirm names the cache the row clears
        assertTrue(((ColorDialog) ShadowDialog.getLatestDialog()).getContentText().toString()
                .contains(clear.getString(com.calsalia.property.R.string.crm_basic_data_crm)));
        HostTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(com.calsalia.property.R.id.btnPositive));
        // Checked right after the tap with no wait, so the positive button must clear the cache
        // before the tap returns.
        assertNull(BuildCache.loadBuild("c-1"));
    }
}
