package com.taldabex.guanjia;

import static com.taldabex.guanjia.HostTestSupport.click;
import static com.taldabex.guanjia.HostTestSupport.next;
import static com.taldabex.guanjia.HostTestSupport.settle;
import static com.taldabex.guanjia.HostTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taldabex.guanjia.business.task.activity.TaskAssignActivity;
import com.taldabex.guanjia.business.task.activity.TaskAssignSearchActivity;
import com.taldabex.guanjia.global.business.skipmodel.SkipManager;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.home.activity.GjMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/**
 * The older generation's task and report jobs (host-business jobs 13-25), reached by the skip
 * models the program follows after the newer login, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderTaskJobsTest {
    private BackendServer server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = HostTestSupport.start();
        PageNavigator.getInstance().openLogin(RuntimeEnvironment.getApplication(), false);
        Activity login = next();
        type(login, R.id.et_phone_number, HostTestSupport.USER_PHONE);
        type(login, R.id.et_password, HostTestSupport.USER_PASSWORD);
        click(login, R.id.tv_login);
        main = next();
        assertTrue(main instanceof GjMainActivity);
    }

    @After
    public void tearDown() throws Exception {
        HostTestSupport.stop();
    }

    /** The dispatch board lists reports to dispatch and dispatched ones; its search finds a report by the reporter's phone. */
    @Test
    public void dispatchBoardAndSearch() throws Exception {
        Activity board = skip("{\"skno\":1008}");
        assertTrue(board instanceof TaskAssignActivity);
        settle();
        assertEquals("[r1]", ids(listOf(board, R.id.assign_list)));

        click(board, R.id.task_assgined);
        settle();
        assertEquals("[r2, r3]", ids(shownList(board, R.id.assign_list)));

        click(board, R.id.right_tv);
        Activity search = next();
        assertTrue(search instanceof TaskAssignSearchActivity);
        type(search, R.id.filter_edit, "13800000001");
        click(search, R.id.search_btn);
        settle();
        assertEquals("[r3]", ids(listOf(search, R.id.search_result_lv)));
    }

    /** Hands a skip model to the app's router from the main screen, as a push's skipJson is; returns the screen it opens. */
    private Activity skip(String entity) throws Exception {
        SkipManager.getInstance().toSkipPage(main, "{\"entity\":" + entity + "}");
        return next();
    }

    private static ListView listOf(Activity screen, int id) {
        return ((com.selvevio.uicomp.widget.refreshable.RefreshableListView) screen.findViewById(id)).getRefreshableView();
    }

    /** The list of that id that is on show (several tab fragments may hold one). */
    private static ListView shownList(Activity screen, int id) {
        List<View> found = new ArrayList<>();
        for (View view : all(screen.getWindow().getDecorView())) {
            if (view.getId() == id && view.isShown()) {
                found.add(view);
            }
        }
        return ((com.selvevio.uicomp.widget.refreshable.RefreshableListView) found.get(0)).getRefreshableView();
    }

    private static List<View> all(View root) {
        List<View> views = new ArrayList<>();
        views.add(root);
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                views.addAll(all(((android.view.ViewGroup) root).getChildAt(i)));
            }
        }
        return views;
    }

    /** The ids of the rows a list shows (items whose getId the list's beans have). */
    private static String ids(ListView list) throws Exception {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item != null && !(item instanceof String)) {
                ids.add(String.valueOf(item.getClass().getMethod("getId").invoke(item)));
            }
        }
        return ids.toString();
    }
}
