/*
 * Handles elevator order 501 with the network switched off and checks that the work is kept in
 * OfflineJobStore instead of being sent. It then restores the network and submits the job from the
 * offline screen. OfflineJobStore is a singleton and the server is shared, so both are measured
 * first and compared by difference. The handleOrder body must carry the order id, and the store
 * shrinks back once the upload succeeds.
 */
package com.calsalia.property;

import com.taldabex.guanjia.HostTestSupport;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.offline.activity.OffLineActivity;
import com.calsalia.property.business.offline.fragment.OffLineJobFragment;
import com.calsalia.property.business.offline.webrequest.OfflineJobStore;
import com.calsalia.property.elevetor.activity.EvOrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Work done without network is kept as an offline job and uploaded later from the offline screen. */
public class OfflineElevatorJobTest extends PropertyJobTest {

    @Test
    public void handlingWithoutNetworkIsUploadedLater() throws Exception {
        final String handle = "/qdp-pyramid-api/api/json/orderLift/handleOrder";
        // The store may already hold jobs from other tests, so the counts below are taken relative
        // to this one.
        final int jobsBefore = OfflineJobStore.getInstance().getAllJobs().size();
        final int sentBefore = server.received(handle).size();
        Intent detail = PropertyTestEnv.openFromHost("13800000001",
                "com.calsalia.property.plugin.action_elevjobdetaill", "501");
        EvOrderDetailActivity activity = Robolectric.buildActivity(EvOrderDetailActivity.class, detail).setup().get();
        final TextView code = activity.findViewById(com.calsalia.property.R.id.tv_ev_detail_code);
        PropertyTestEnv.waitFor(() -> "DT501".contentEquals(code.getText()));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(cm);
        // The current connection is kept so the same one can be restored later; setting null makes
        // the app see no active network.
        NetworkInfo online = cm.getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        HostTestSupport.tap(activity.findViewById(com.calsalia.property.R.id.btn_ev_detail_handle));
        // Offline, the tap saves a job instead of sending one; the store growing by one confirms
        // it.
        PropertyTestEnv.waitFor(() -> OfflineJobStore.getInstance().getAllJobs().size() == jobsBefore + 1);
        // No handleOrder request went out while offline.
        assertEquals(sentBefore, server.received(handle).size());

        network.setActiveNetworkInfo(online);
        Intent offline = PropertyTestEnv.openFromHost("13800000001", "com.calsalia.property.plugin.action_offline", "");
        OffLineActivity offlineScreen = Robolectric.buildActivity(OffLineActivity.class, offline).setup().get();
        // the jobs' tab (工单), the second
        android.view.ViewGroup tabs = (android.view.ViewGroup) ((android.view.ViewGroup) offlineScreen.findViewById(com.calsalia.property.R.id.tab_indicator)).getChildAt(0);
        // Checks that the second tab is 工单 before tapping it by index.
        assertTrue(PropertyTestEnv.shows(tabs.getChildAt(1), offlineScreen.getString(com.calsalia.property.R.string.job)));
        HostTestSupport.tap(tabs.getChildAt(1));
        // Only the attached OffLineJobFragment is acted on; the fragments of other tabs are
        // skipped.
        for (Fragment fragment : offlineScreen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OffLineJobFragment && fragment.getView() != null) {
                // the job's own 提交 in its row (一键提交 shows only for two jobs or more)
                final android.view.View rows = ((com.taldabex.image.widget.refreshable.RefreshableRecyclerView) fragment.getView()
                        .findViewById(com.calsalia.property.R.id.rl_data)).getRefreshableView();
                // Rows load after the tab switch, so the test waits until the list is shown and
                // the DT501 row exists.
                PropertyTestEnv.waitFor(() -> rows.isShown() && HostTestSupport.row(rows, "DT501") != null);
                Thread.sleep(1100); // the submit button ignores a tap within a second of the last guarded tap (any screen's)
                HostTestSupport.tap(HostTestSupport.row(rows, "DT501").findViewById(com.calsalia.property.R.id.btn_commit));
            }
        }
        PropertyTestEnv.waitFor(() -> server.received(handle).size() > sentBefore);
        // The first request after those counted before the test is this test's upload.
        String sent = server.received(handle).get(sentBefore).param("body");
        assertEquals(501, JSON.parseObject(sent).getIntValue("orderId"));
        // The job leaves the store once uploaded, bringing the count back to where it started.
        PropertyTestEnv.waitFor(() -> OfflineJobStore.getInstance().getAllJobs().size() == jobsBefore);
    }
}
