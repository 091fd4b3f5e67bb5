package com.taldabex.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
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
        activity.setContentView(listView, new ViewGroup.LayoutParams(720, 1200));
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        ShadowLooper.idleMainLooper();
    }

    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, fromY, 0));
        for (int i = 1; i <= 20; i++) {
            float y = fromY + (toY - fromY) * i / 20;
            listView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 300, y, 0));
        }
        listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 300, toY, 0));
    }

    @Test
    public void pullDownRefreshesUntilComplete() {
        drag(100, 700);
        assertEquals(Arrays.asList("down"), calls);
        assertTrue(listView.isRefreshing());

        listView.onRefreshComplete();
        assertFalse(listView.isRefreshing());
        assertEquals(PullToRefreshBase.State.RESET, listView.getState());
    }

    @Test
    public void pullUpLoadsMoreButNotOnceAllIsLoaded() {
        listView.setNoMore(true);
        drag(900, 300);
        assertTrue(calls.isEmpty());

        listView.setNoMore(false);
        drag(900, 300);
        assertEquals(Arrays.asList("up"), calls);
    }
}
