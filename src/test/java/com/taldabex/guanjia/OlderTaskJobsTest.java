package com.taldabex.guanjia;

import static com.taldabex.guanjia.HostTestSupport.click;
import static com.taldabex.guanjia.HostTestSupport.next;
import static com.taldabex.guanjia.HostTestSupport.settle;
import static com.taldabex.guanjia.HostTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.WindowManagerGlobal;
import android.widget.GridView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taldabex.guanjia.business.service.repair.activity.RepairAddActivity;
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

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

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

    /** Report a problem on a customer's room (project, building, room), with a picked photo and a recorded voice note: the stand-in keeps it with the uploads. */
    @Test
    public void reportAProblemWithPhotosAndAVoiceNote() throws Exception {
        RepairAddActivity add = (RepairAddActivity) skip("{\"skno\":1002}");
        click(add, R.id.customer_tab);
        click(add, R.id.room_name_layout);
        Activity projects = next();
        tapRow(listOf(projects, R.id.list), 0);
        Activity rooms = next();
        settle();
        tapRow(listOf(rooms, R.id.listLv), 0);
        settle();
        tapRow(shownList(rooms, R.id.listLv), 0);
        returnResult(rooms, projects);
        returnResult(projects, add);
        assertEquals("示例花园 - 一期 - 1栋 - 1单元101", ((TextView) add.findViewById(R.id.room_name)).getText().toString());

        File photo = new File(add.getFilesDir(), "leak.jpg");
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        GridView grid = add.findViewById(R.id.img_grid_view);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_image).performClick();
        Activity gallery = next();
        tapText("图库");
        Intent toGallery = shadowOf(gallery).getNextStartedActivity();
        shadowOf(gallery).receiveResult(toGallery, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("photos", new ArrayList<>(Arrays.asList(photo.getPath()))));

        View speak = add.findViewById(R.id.speak_container);
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int i = 0; i < 5; i++) {
            HostTestSupport.idle();
        }
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        click(add, R.id.submit_btn);
        HostTestSupport.await(() -> server.store().list("oldReports").size() == 4);

        JSONObject report = server.store().list("oldReports").get(3);
        assertEquals("room101", report.getString("roomId"));
        assertEquals("张管家", report.getString("name"));
        assertEquals(1, report.getJSONArray("pics").size());
        assertTrue(report.getString("voice"), report.getString("voice").endsWith(".mp3"));
        assertTrue(report.getIntValue("voiceNum") >= 3);
        assertEquals(2, server.store().list("uploads").size());
    }

    /** Hands a skip model to the app's router from the main screen, as a push's skipJson is; returns the screen it opens. */
    private Activity skip(String entity) throws Exception {
        SkipManager.getInstance().toSkipPage(main, "{\"entity\":" + entity + "}");
        return next();
    }

    private static ListView listOf(Activity screen, int id) {
        return ((com.selvevio.uicomp.widget.refreshable.RefreshableListView) screen.findViewById(id)).getRefreshableView();
    }

    /** Taps a row of a list with a header row, as the user does. */
    private static void tapRow(ListView list, int row) {
        list.performItemClick(null, row + list.getHeaderViewsCount(), 0);
        HostTestSupport.idle();
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    private static void returnResult(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        HostTestSupport.idle();
    }

    /** Taps the view showing the text in any window (dialogs and sheets included). */
    private static void tapText(String text) throws Exception {
        Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
        views.setAccessible(true);
        for (View root : new ArrayList<>((List<View>) views.get(WindowManagerGlobal.getInstance()))) {
            for (View view : all(root)) {
                if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
                    view.performClick();
                    HostTestSupport.idle();
                    return;
                }
            }
        }
        throw new AssertionError("no view shows " + text);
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
