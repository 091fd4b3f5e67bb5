package com.selvevio.uicomp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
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
        ShadowLooper.idleMainLooper();
    }

    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            listView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pullingDownFarEnoughRefreshesUntilComplete() {
        drag(10, 460);
        assertEquals("down", calls.get(0));
        assertTrue(listView.isRefreshing());
        listView.onRefreshComplete();
        assertFalse(listView.isRefreshing());
    }

    @Test
    public void shortPullDoesNotRefresh() {
        drag(100, 115);
        assertTrue(calls.isEmpty());
        assertFalse(listView.isRefreshing());
    }

    @Test
    public void noMoreStopsPullUpLoadingUntilNextRefresh() {
        listView.setNoMore();
        drag(450, 0);
        assertTrue(calls.isEmpty());

        listView.setRefreshing();
        listView.onRefreshComplete();
        drag(450, 0);
        assertEquals("[down, up]", calls.toString());
    }
}
