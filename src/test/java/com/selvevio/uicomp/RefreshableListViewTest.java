/*
 * Tests pull-to-refresh on a RefreshableListView with both directions enabled. Drags are replayed
 * through HostTestSupport.swipe, and the listener records in calls each direction it is told
 * about. setUp lays the view out in an activity before any drag.
 */
package com.selvevio.uicomp;

import com.taldabex.guanjia.HostTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RefreshableListViewTest {

    private RefreshableListView listView;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        listView = new RefreshableListView(activity);
        // BOTH enables pull down and pull up; the last test needs both.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("up");
            }
        });
        activity.setContentView(listView);
        // Runs pending work so the list is attached and laid out before the first drag.
        ShadowLooper.idleMainLooper();
    }

    /** A finger's drag down (dy > 0) or up across the list, through the window. */
    private void drag(int dy) {
        HostTestSupport.swipe(listView, 0, dy);
    }

    @Test
    public void pullingDownFarEnoughRefreshesUntilComplete() {
        // A 450 pixel drag triggers a refresh, and the view then stays refreshing until
        // onRefreshComplete.
        drag(450);
        assertEquals("down", calls.get(0));
        assertTrue(listView.isRefreshing());
        listView.onRefreshComplete();
        assertFalse(listView.isRefreshing());
    }

    @Test
    public void shortPullDoesNotRefresh() {
        // A 15 pixel drag is too short to trigger anything.
        drag(15);
        assertTrue(calls.isEmpty());
        assertFalse(listView.isRefreshing());
    }

    @Test
    public void noMoreStopsPullUpLoadingUntilNextRefresh() {
        // setNoMore makes the next pull-up do nothing.
        listView.setNoMore();
        drag(-450);
        assertTrue(calls.isEmpty());

        // A programmatic refresh fires onPullDownToRefresh, recorded as down. Ending it clears the
        // no-more state, so the pull-up after it loads.
        listView.setRefreshing();
        listView.onRefreshComplete();
        drag(-450);
        assertEquals("[down, up]", calls.toString());
    }
}
