/*
 * Builds a RefreshableListView in Mode.BOTH holding two rows in a bare activity, and records which
 * refresh callback fires in calls. The list is driven by HostTestSupport swipes, frames and taps.
 * setUp idles the main looper after setContentView so the list is laid out, and its header has a
 * height, before any drag. The tests check the refresh state, the settled pull offset, the noMore
 * switch for pulls upward, and how the header shifts item positions.
 */
package com.taldabex.image;

import com.taldabex.guanjia.HostTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Pulling a RefreshableListView past its header calls the refresh listener for that direction. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {
    private RefreshableListView listView;
    /**
     * JUnit creates a new instance for each test, so calls starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // BOTH lets a pull in either direction refresh, so one list serves the down and up tests.
        listView = new RefreshableListView(activity, PullToRefreshBase.Mode.BOTH);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("工单一", "工单二")));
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
        ShadowLooper.idleMainLooper();
    }

    /** A finger's drag down (dy > 0) or up across the list, through the window. */
    private void drag(int dy) {
        HostTestSupport.swipe(listView, 0, dy);
    }

    @Test
    public void pullDownRefreshesUntilComplete() {
        // 450 px is taken to be well past the header's height, so releasing the drag starts a
        // refresh.
        drag(450);
        assertEquals(Arrays.asList("down"), calls);
        assertTrue(listView.isRefreshing());

        listView.onRefreshComplete();
        assertFalse(listView.isRefreshing());
        assertEquals(PullToRefreshBase.State.RESET, listView.getState());
    }

    /** While a pull-down refreshes, the header is shown at its own height (not where the finger let go), and goes once the refresh completes. */
    @Test
    public void aRefreshShowsTheHeaderAtItsHeight() {
        // Child 0 is the pull header, and its height is read before the drag moves anything.
        int headerHeight = listView.getChildAt(0).getHeight();
        drag(450);
        assertTrue(listView.isRefreshing());
        // A pull-down scrolls the container above zero, so the settled offset is the negative
        // header height, for example -120 for a 120 px header.
        assertEquals(-headerHeight, scrollSettled());

        listView.onRefreshComplete();
        assertEquals(0, scrollSettled());
    }

    /** The pull offset once the list's scroll animation (timed by the clock) has run out, frame by frame. */
    private int scrollSettled() {
        // Runs 16 ms frames for 400 ms of wall time, then returns whatever offset the animation
        // has reached.
        long end = System.currentTimeMillis() + 400;
        while (System.currentTimeMillis() < end) {
            HostTestSupport.runFrames(listView, 16);
        }
        return listView.getScrollY();
    }

    @Test
    public void pullUpLoadsMoreButNotOnceAllIsLoaded() {
        // With noMore set, the same upward drag fires nothing. Once it is cleared, the drag calls
        // onPullUpToRefresh exactly once.
        listView.setNoMore(true);
        drag(-450);
        assertTrue(calls.isEmpty());

        listView.setNoMore(false);
        drag(-450);
        assertEquals(Arrays.asList("up"), calls);
    }

    /** The pull header is the list's row 0, so a row's tap reports its item's place plus one, as the app's lists read it (position - 1). */
    @Test
    public void aTappedRowCountsThePullHeader() {
        final List<Object> picked = new ArrayList<>();
        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                picked.add(position);
                picked.add(listView.getRefreshableView().getAdapter().getItem(position));
            }
        });
        HostTestSupport.tapRow(listView.getRefreshableView(), "工单二");
        // "工单二" is item 1 in the adapter, but because the header takes row 0 it is reported as
        // position 2, and the list's own adapter returns it at 2.
        assertEquals(Arrays.<Object>asList(2, "工单二"), picked);
    }
}
