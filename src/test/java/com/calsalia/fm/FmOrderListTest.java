package com.calsalia.fm;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.calsalia.fm.R;
import com.calsalia.fm.activity.FmOrderListActivity;
import com.calsalia.fm.activity.FmSearchOrderListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FmOrderListTest {
    private static final String LIST = FmTestSupport.API + "fmOrder/getFmOrderOnlineList";
    private BackendServer server;
    private Intent open;

    @Before
    public void setUp() throws Exception {
        server = FmTestSupport.start();
        open = FmTestSupport.login("com.calsalia.fm.plugin.action_fm_new");
    }

    /** F2: the order list opens on the "waiting for assignment" tab, which lists the waiting order. */
    @Test
    public void listShowsTheOrdersWaitingForAssignment() throws Exception {
        FmOrderListActivity activity = Robolectric.buildActivity(FmOrderListActivity.class, open).setup().get();
        FmTestSupport.await(() -> rows(activity, 1).size() > 0);
        assertEquals(1, FmTestSupport.body(server.received(LIST).get(0)).getIntValue("status"));
        org.junit.Assert.assertTrue(rows(activity, 1).contains("FM101"));
        org.junit.Assert.assertFalse(rows(activity, 1).contains("FM102"));
    }

    /** F2: a search by place lists only the orders there. */
    @Test
    public void searchListsTheOrdersAtThatPlace() throws Exception {
        FmSearchOrderListActivity activity = Robolectric.buildActivity(FmSearchOrderListActivity.class).setup().get();
        EditText search = activity.findViewById(R.id.et_search);
        search.setText("2号楼");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        FmTestSupport.await(() -> rows(activity, 1).size() > 0);
        assertEquals("2号楼", FmTestSupport.body(server.received(LIST).get(server.received(LIST).size() - 1)).getString("location"));
        List<String> expected = new ArrayList<>();
        expected.add("FM106");
        assertEquals(expected, rows(activity, 1));
    }

    private static List<String> rows(android.support.v4.app.FragmentActivity activity, int tab) {
        return FmTestSupport.rows(activity, String.valueOf(tab), R.id.rl_data, R.id.tv_order_number);
    }
}
