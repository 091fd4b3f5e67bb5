/*
 * Opens the CRM order list from a host intent under Robolectric and checks what it asks the test
 * backend for: the first page of the 全部 tab, a search typed on the search screen, and a
 * building-and-room filter chosen on the filter screen. Results from the search and filter screens
 * come back to the list, and each test then reads the parameters of the latest list request. Two
 * helpers count the rows of the visible tab and find the list in the filter tab shown on top.
 */
package com.calsalia.property;

import com.taldabex.guanjia.HostTestSupport;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.business.joblist.activity.CrmJobListActivity;
import com.calsalia.property.business.joblist.activity.SearchJobActivity;
import com.calsalia.property.business.joblist.fragment.CrmJobListFragment;
import com.calsalia.property.business.jobscreen.activity.JobScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The host opens the CRM order list; its 全部 tab lists the orders the backend holds. */
public class CrmJobListTest extends PropertyJobTest {

    /**
     * Counts the rows of the tab the user sees: only a CrmJobListFragment with a view and a true
     * user-visible hint counts, as other tab fragments can be attached at the same time.
     */
    private static int listed(CrmJobListActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CrmJobListFragment && fragment.getView() != null && fragment.getUserVisibleHint()) {
                RecyclerView list = fragment.getView().findViewById(com.calsalia.property.R.id.rl_data);
                // An empty or unset adapter is passed over, so 0 comes back until rows have
                // loaded, which the polling in the test relies on.
                if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                    return list.getAdapter().getItemCount();
                }
            }
        }
        return 0;
    }

    @Test
    public void hostOpensTheOrderList() throws Exception {
        Intent list = PropertyTestEnv.openFromHost("13800000001", "com.calsalia.property.plugin.action_joblist", "");
        final CrmJobListActivity activity = Robolectric.buildActivity(CrmJobListActivity.class, list).setup().get();
        PropertyTestEnv.answerReasonUpdate();
        // the list opens on 待分派; the first tab, 全部, lists every order the backend holds
        View all = ((ViewGroup) ((ViewGroup) activity.findViewById(com.calsalia.property.R.id.tl_job_status)).getChildAt(0)).getChildAt(0);
        // The first tab must carry the 全部 string before it is tapped.
        assertTrue(PropertyTestEnv.shows(all, activity.getString(com.calsalia.property.R.string.crm_tab_all_job)));
        HostTestSupport.tap(all);
        // Loading is asynchronous, so the count is polled until rows arrive.
        PropertyTestEnv.waitFor(() -> listed(activity) > 0);
        // the orders, then the end-of-list row (all were loaded on page 1)
        assertEquals(server.store().list("crmJobs").size() + 1, listed(activity));
        JSONObject sent = sentTo("/qdp-common-app/api/json/wain/getjoblist");
        // The request behind the shown rows asked for page 1.
        assertEquals(1, sent.getIntValue("pageNo"));
    }

    @Test
    public void keyboardSearchKeySearchesTheOrders() throws Exception {
        Intent open = PropertyTestEnv.openFromHost("13800000001", "com.calsalia.property.plugin.action_joblist", "");
        final CrmJobListActivity activity = Robolectric.buildActivity(CrmJobListActivity.class, open).setup().get();
        PropertyTestEnv.answerReasonUpdate();
        HostTestSupport.tap(activity.findViewById(com.calsalia.property.R.id.ll_search));
        // peek leaves the started intent in place for next() below, while keeping it to pair with
        // the search screen's result later.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        SearchJobActivity search = next(SearchJobActivity.class);
        EditText box = search.findViewById(com.calsalia.property.R.id.et_searchEdit);
        HostTestSupport.typeInto(box, "王先生");
        // the soft keyboard's search key: IME_ACTION_SEARCH, with no KeyEvent
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search key alone ends the search screen.
        assertTrue(search.isFinishing());
        // The search screen's result code and intent are delivered by hand to the list as the
        // answer to the captured intent.
        shadowOf(activity).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // The list then reloads, and the newest list request carries the typed text.
        PropertyTestEnv.waitFor(() -> "王先生".equals(sentTo("/qdp-common-app/api/json/wain/getjoblist").getString("searchBox")));
    }

    /** The list of the filter's tab shown on top (the last fragment put in). */
    private static View shownList(JobScreenActivity screen, int id) {
        // The filter puts a fragment in for each tab, so the last one in the manager's list is
        // taken as the one on top.
        java.util.List<Fragment> shown = screen.getSupportFragmentManager().getFragments();
        return shown.get(shown.size() - 1).getView().findViewById(id);
    }

    @Test
    public void roomOfTheSecondBuildingKeepsTheFirstBuildingWhole() throws Exception {
        Intent open = PropertyTestEnv.openFromHost("13800000001", "com.calsalia.property.plugin.action_joblist", "");
        final CrmJobListActivity activity = Robolectric.buildActivity(CrmJobListActivity.class, open).setup().get();
        PropertyTestEnv.answerReasonUpdate();
        HostTestSupport.tap(activity.findViewById(com.calsalia.property.R.id.menu_title));
        final JobScreenActivity screen = next(JobScreenActivity.class);
        // 楼栋, then the community, its two buildings and a room of the second one
        ViewGroup tabs = screen.findViewById(com.calsalia.property.R.id.activity_job_srceen_linear);
        // Second child of the tab row's second child, the 楼栋 tab per the comment above.
        HostTestSupport.tap(((ViewGroup) tabs.getChildAt(1)).getChildAt(1));
        PropertyTestEnv.waitFor(() -> HostTestSupport.row(shownList(screen, com.calsalia.property.R.id.fragment_screen_list), "示例小区") != null);
        HostTestSupport.tapRow(shownList(screen, com.calsalia.property.R.id.fragment_screen_list), "示例小区");
        // The buildings of 示例小区 have loaded once 2栋 is listed; both buildings are then tapped
        // before one room of 2栋.
        PropertyTestEnv.waitFor(() -> HostTestSupport.row(shownList(screen, com.calsalia.property.R.id.fragment_screen_list), "2栋") != null);
        HostTestSupport.tapRow(shownList(screen, com.calsalia.property.R.id.fragment_screen_list), "1栋");
        HostTestSupport.tapRow(shownList(screen, com.calsalia.property.R.id.fragment_screen_list), "2栋");
        HostTestSupport.tapRow(shownList(screen, com.calsalia.property.R.id.fragment_screen_list_home), "201");
        // Completing hands the filter back to the list, which reloads with it.
        HostTestSupport.tap(screen.findViewById(com.calsalia.property.R.id.tv_complete));
        // Ids go out comma-joined with a trailing comma: room 201 alone stands for 2栋, while 1栋,
        // with no room picked, is sent whole as b-1.
        PropertyTestEnv.waitFor(() -> "r201,".equals(sentTo("/qdp-common-app/api/json/wain/getjoblist").getString("roomId")));
        assertEquals("b-1,", sentTo("/qdp-common-app/api/json/wain/getjoblist").getString("buildId"));
    }
}
