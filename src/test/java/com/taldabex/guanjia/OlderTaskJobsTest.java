/*
 * Covers the older task, dispatch and repair screens under Robolectric with a BackendServer
 * started for each test, reaching each screen by following a skip JSON from the GjMainActivity the
 * newer login ends on. List contents are checked through reflection on the adapter items, and
 * every submit is checked in the server's store. The older client sends through
 * OkHttpClientManager's own OkHttp client, so this class's settle waits until that dispatcher is
 * idle before running the shared settle. Screens that return results are chained by hand with
 * returnResult, since Robolectric does not deliver results between activities, and each must
 * already be finishing. The window-wide helpers read WindowManagerGlobal's view list by reflection
 * to reach popups and sheets.
 */
package com.taldabex.guanjia;

import static com.taldabex.guanjia.HostTestSupport.click;
import static com.taldabex.guanjia.HostTestSupport.next;
import static com.taldabex.guanjia.HostTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.GridView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvevio.sdk.framework.http.manager.OkHttpClientManager;
import com.taldabex.guanjia.business.service.repair.activity.GJRepairAssignActivity;
import com.taldabex.guanjia.business.service.repair.activity.GJRepairDetailActivity;
import com.taldabex.guanjia.business.service.repair.activity.GJRepairOrderRepeatActivity;
import com.taldabex.guanjia.business.service.repair.activity.GJRepairReturnAdnDiscardActivity;
import com.taldabex.guanjia.business.service.repair.activity.GJRepairSearchActivity;
import com.taldabex.guanjia.business.service.repair.activity.RepairAddActivity;
import com.taldabex.guanjia.business.service.repair.activity.RepairAddProgressActivity;
import com.taldabex.guanjia.business.service.repair.activity.RepairOrderDetailActivity;
import com.taldabex.guanjia.business.service.repair.activity.RepairOrderListActivity;
import com.taldabex.guanjia.business.service.repair.activity.RepairProgressActivity;
import com.taldabex.guanjia.business.service.repair.activity.RepairSelfListActivity;
import com.taldabex.guanjia.business.service.repair.activity.RepairSucceedActivity;
import com.taldabex.guanjia.business.home.activity.MainActivity;
import com.taldabex.guanjia.business.mine.money.activity.GJMineYesterdayOrderDialog;
import com.taldabex.guanjia.business.task.activity.CustomerTasksActivity;
import com.taldabex.guanjia.business.task.activity.TaskAssignActivity;
import com.taldabex.guanjia.business.task.activity.TaskAssignSearchActivity;
import com.taldabex.guanjia.global.business.im.ConversationPrivateActivity;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.taldabex.guanjia.home.activity.GjMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import server.BackendServer;

/**
 * The older generation's task and report jobs, reached by the skip
 * models the program follows after the newer login, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderTaskJobsTest {
    /**
     * Started by setUp for each test; the tests check its store and the requests it received.
     */
    private BackendServer server;
    /**
     * The GjMainActivity the newer login ends on; skip always starts from it.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = HostTestSupport.start();
        // a new process's older user holder: empty until this test's login (tests share the JVM)
        UserInfoUtil.getInstance().removeUserInfo();
        // The login fills the older user holder that was just emptied.
        main = HostTestSupport.logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD);
        assertTrue(main instanceof GjMainActivity);
    }

    @After
    public void tearDown() throws Exception {
        HostTestSupport.stop();
        // The audio source set by the voice-note test is static, so it is cleared here to keep
        // later recorders from reading it.
        ShadowAudioRecord.clearSource();
    }

    /** The task tab: my open tasks; one flagged, the flagged filter lists it, opening it marks it read and follows its skip model. */
    @Test
    public void listFilterFlagReadAndOpenMyTasks() throws Exception {
        // Skip 8000 opens the older MainActivity, showing the task list.
        Activity shell = skip("{\"skno\":8000}");
        assertTrue(shell instanceof MainActivity);
        settle();
        // peekNextStartedActivity does not consume the launch; next then brings that screen up so
        // it can be closed.
        Intent popUp = shadowOf(shell.getApplication()).peekNextStartedActivity();
        // The pop-up is closed only when it is the next screen started, so the list beneath can be
        // read in either case.
        if (popUp != null && GJMineYesterdayOrderDialog.class.getName().equals(popUp.getComponent().getClassName())) {
            next().onBackPressed(); // the shell's pop-up of yesterday's orders, closed as the user does
        }
        ListView tasks = listOf(shell, R.id.task_lv);
        // ids reads each row item's getId: the open tasks are t1 and t2.
        assertEquals("[t1, t2]", ids(tasks));

        // Taps the star on the first row, which flags t1 on the server.
        HostTestSupport.tap(row(tasks, 0).findViewById(R.id.start_mark_img));
        settle();
        assertEquals(1, server.store().find("oldTasks", "id", "t1").getIntValue("isFlag"));

        click(shell, R.id.titletxt);
        // The filter grid appears in a popup window rather than in the activity, so it is searched
        // for across all windows.
        GridView filters = (GridView) shownInWindows(R.id.grid);
        // The second filter cell, whose title then reads 星标任务.
        HostTestSupport.tapItem(filters, 1);
        HostTestSupport.idle();
        settle();
        assertEquals("星标任务", text(shell, R.id.titletxt));
        // The list still shows t1 and t2; the filter is proved by the body of the last getTaskList
        // request carrying taskStatus 5.
        assertEquals("[t1, t2]", ids(tasks));
        assertEquals(5, JSON.parseObject(last("/api/json/task/getTaskList").param("body")).getIntValue("taskStatus"));

        // Opening the first row marks t1 read on the server and follows its skip to the detail of
        // order o1.
        HostTestSupport.tap(row(tasks, 0).findViewById(R.id.item_layout));
        Activity order = next();
        assertTrue(order instanceof RepairOrderDetailActivity);
        assertEquals("o1", order.getIntent().getStringExtra("orderId"));
        assertEquals(1, server.store().find("oldTasks", "id", "t1").getIntValue("isRead"));
    }

    /** From a private chat's task bar: the customer's tasks, and one opened through its skip model. */
    @Test
    public void aCustomersTasksFromAPrivateChat() throws Exception {
        // The skip carries the customer's id and display name for the private chat.
        Activity chat = skip("{\"skno\":6001,\"id\":\"u1003\",\"cname\":\"王业主\"}");
        assertTrue(chat instanceof ConversationPrivateActivity);
        settle();
        // The chat's task bar opens that customer's task list.
        click(chat, R.id.topLl);
        Activity tasks = next();
        assertTrue(tasks instanceof CustomerTasksActivity);
        settle();
        ListView list = listOf(tasks, R.id.task_lv);
        assertEquals("[t1, t2]", ids(list));

        // The second row, t2, opens a report detail for r1.
        HostTestSupport.tap(row(list, 1).findViewById(R.id.item_layout));
        Activity report = next();
        assertTrue(report instanceof GJRepairDetailActivity);
        assertEquals("r1", report.getIntent().getStringExtra("applyId"));
    }

    /** The dispatch board lists reports to dispatch and dispatched ones; its search finds a report by the reporter's phone, and the emptied box shows the history with its clear footer. */
    @Test
    public void dispatchBoardAndSearch() throws Exception {
        Activity board = skip("{\"skno\":1008}");
        assertTrue(board instanceof TaskAssignActivity);
        settle();
        // The to-dispatch tab lists r1 only.
        assertEquals("[r1]", ids(listOf(board, R.id.assign_list)));

        // The dispatched tab shows its own list with the same id, so shownList picks the one on
        // show: r2 and r3.
        click(board, R.id.task_assgined);
        settle();
        assertEquals("[r2, r3]", ids(shownList(board, R.id.assign_list)));

        click(board, R.id.right_tv);
        Activity search = next();
        assertTrue(search instanceof TaskAssignSearchActivity);
        // A search by the reporter's phone number finds r3 alone.
        type(search, R.id.filter_edit, "13800000001");
        click(search, R.id.search_btn);
        settle();
        assertEquals("[r3]", ids(listOf(search, R.id.search_result_lv)));

        // the emptied box brings back the history, whose footer is 清除搜索历史 alone (no second, empty search box)
        type(search, R.id.filter_edit, "");
        ListView history = search.findViewById(R.id.seek_history_list);
        // The footer is the list's last position; shownAt scrolls to it so that the row is laid
        // out.
        View footer = shownAt(history, history.getCount() - 1);
        // find returns null, so the footer holds no EditText.
        assertTrue(HostTestSupport.find(footer, EditText.class) == null);
        HostTestSupport.tap(footer.findViewById(R.id.clear_seek_history_bt));
        // Clearing hides the whole history list.
        assertEquals(View.GONE, history.getVisibility());
    }

    /** A tap on the search history's clear footer beside its button (the row, not the button) keeps the screen and the history. */
    @Test
    public void dispatchSearchHistoryFooterTappedBesideItsButton() throws Exception {
        Activity board = skip("{\"skno\":1008}");
        settle();
        click(board, R.id.right_tv);
        Activity search = next();
        type(search, R.id.filter_edit, "13800000001");
        click(search, R.id.search_btn);
        settle();
        type(search, R.id.filter_edit, "");
        ListView history = search.findViewById(R.id.seek_history_list);
        // tapItem clicks the footer as a row, not its button; the screen, the empty box and the
        // history must all stay as they were.
        HostTestSupport.tapItem(history, history.getCount() - 1);
        assertFalse(search.isFinishing());
        assertEquals("", text(search, R.id.filter_edit));
        assertEquals(View.VISIBLE, history.getVisibility());
    }

    /** The detail of a report the server no longer knows (skno 1009): its chat, call and voice rows do nothing. */
    @Test
    public void unknownReportsDetailButtonsDoNothing() throws Exception {
        // r9 is an id the server does not know, yet the detail screen still opens.
        Activity detail = skip("{\"skno\":1009,\"id\":\"r9\"}");
        assertTrue(detail instanceof GJRepairDetailActivity);
        settle();
        click(detail, R.id.repair_im_tv);
        click(detail, R.id.repair_tel_tv);
        click(detail, R.id.layout_sound);
        assertFalse(detail.isFinishing());
        // Nothing was started: the chat, call and voice rows did nothing.
        assertTrue(shadowOf(detail.getApplication()).peekNextStartedActivity() == null);
    }

    /** Report a problem on a customer's room (project, building, room), with a picked photo and a recorded voice note: the stand-in keeps it with the uploads. */
    @Test
    public void reportAProblemWithPhotosAndAVoiceNote() throws Exception {
        // Skip 1002 opens the report screen, where the customer tab is chosen first.
        RepairAddActivity add = (RepairAddActivity) skip("{\"skno\":1002}");
        click(add, R.id.customer_tab);
        // The room picker is a chain: the projects screen, then the rooms screen, where the first
        // row is tapped and then the first row of the list that is then on show.
        click(add, R.id.room_name_layout);
        Activity projects = next();
        tapRow(listOf(projects, R.id.list), 0);
        Activity rooms = next();
        settle();
        tapRow(listOf(rooms, R.id.listLv), 0);
        settle();
        tapRow(shownList(rooms, R.id.listLv), 0);
        // The results go back from rooms to projects and from projects to the report screen, in
        // that order.
        returnResult(rooms, projects);
        returnResult(projects, add);
        // The chosen path is joined with " - " into the room name.
        assertEquals("示例花园 - 一期 - 1栋 - 1单元101", ((TextView) add.findViewById(R.id.room_name)).getText().toString());

        // photo also grants RECORD_AUDIO, which the voice note below needs.
        File photo = photo(add);
        GridView grid = add.findViewById(R.id.img_grid_view);
        HostTestSupport.tap(grid.getChildAt(0).findViewById(R.id.iv_image)); // the add-photo cell the grid shows
        // The next screen is the gallery manager; tapText picks 图库 on its picker sheet.
        Activity gallery = next();
        tapText("图库");
        // Answers the gallery launch with the one photo path under photos.
        Intent toGallery = shadowOf(gallery).getNextStartedActivity();
        shadowOf(gallery).receiveResult(toGallery, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("photos", new ArrayList<>(Arrays.asList(photo.getPath()))));

        // the microphone hands over a read's worth of quiet every 10 ms, as a device does (not at once, without end)
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    // Sleeping 10 ms on each read paces the recorder the way a device does.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so that the recording thread can still see it
                    // and stop.
                    Thread.currentThread().interrupt();
                }
                // Reports the whole requested size as read and leaves the buffer as it was.
                return size;
            }
        });
        // the screen starts in speak mode: the text box shows only after the keyboard icon is tapped
        assertFalse(add.findViewById(R.id.accident_content).isShown());
        // The first tap shows the text box, and the second returns the screen to speak mode.
        click(add, R.id.action_icon);
        assertTrue(add.findViewById(R.id.accident_content).isShown());
        click(add, R.id.action_icon);
        View speak = add.findViewById(R.id.speak_container);
        // Pressing and releasing on the speak area records a note; the five idle passes between
        // them give the recorder time to make reads, and voiceNum of at least 3 is asserted below.
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int i = 0; i < 5; i++) {
            HostTestSupport.idle();
        }
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        click(add, R.id.submit_btn);
        // Three reports exist before this one, so the fourth marks this submit.
        HostTestSupport.await(() -> server.store().list("oldReports").size() == 4);

        JSONObject report = server.store().list("oldReports").get(3);
        assertEquals("room101", report.getString("roomId"));
        assertEquals("张管家", report.getString("name"));
        assertEquals(1, report.getJSONArray("pics").size());
        // The message argument shows the stored voice value when the check fails.
        assertTrue(report.getString("voice"), report.getString("voice").endsWith(".mp3"));
        assertTrue(report.getIntValue("voiceNum") >= 3);
        // Two uploads were made: the photo and the voice file.
        assertEquals(2, server.store().list("uploads").size());
    }

    /** My reports (from the order list's header) and a report's detail. */
    @Test
    public void myReportsAndADetail() throws Exception {
        // Skip 1001 with type 1 opens the order list.
        Activity orders = skip("{\"skno\":1001,\"type\":\"1\"}");
        assertTrue(orders instanceof RepairOrderListActivity);
        settle();
        ListView list = listOf(orders, R.id.repair_list_view);
        // Position 1, with header rows counted, is the entry that leads to my reports.
        HostTestSupport.tap(shownAt(list, 1));
        Activity mine = next();
        assertTrue(mine instanceof RepairSelfListActivity);
        settle();
        // field calls getApplyId on each row item: my only report is r3.
        assertEquals("[r3]", field(listOf(mine, R.id.repair_list_view), "getApplyId"));

        tapRow(listOf(mine, R.id.repair_list_view), 0);
        Activity detail = next();
        assertTrue(detail instanceof GJRepairDetailActivity);
        settle();
        // The detail shows r3's status, content and code.
        assertEquals("处理中", text(detail, R.id.repair_status_tv));
        assertEquals("卫生间门锁坏了", text(detail, R.id.repair_content_tv));
        assertEquals("报事编号: r3", text(detail, R.id.apply_code_tv));
    }

    /** A waiting report dispatched into two orders: one by matter type and role, one by type and person. */
    @Test
    public void dispatchAReportIntoOrders() throws Exception {
        // Skip 1011 opens the dispatch screen for the waiting report r1.
        Activity assign = skip("{\"skno\":1011,\"id\":\"r1\"}");
        assertTrue(assign instanceof GJRepairAssignActivity);
        settle();
        // The first order uses row 0 for both matter type and role, with the role kept by the
        // picker's confirm_btn; the second uses row 1 for type and person, and 0 means the person
        // picker closes on the tap alone.
        addOrder(assign, R.id.dealer_role, 0, R.id.select_matter_role, R.id.confirm_btn);
        addOrder(assign, R.id.dealer_person, 1, R.id.select_matter_person, 0);
        click(assign, R.id.add_order_btn);
        Activity unfinished = next();
        // Chooses a person without any matter type, so the confirm button must stay disabled.
        click(unfinished, R.id.dealer_person);
        // an order without its matter type is refused: its confirm stays disabled
        assertFalse(unfinished.findViewById(R.id.confirm_btn).isEnabled());
        assertFalse(unfinished.isFinishing());
        // Closed by hand, with nothing handed back, so the dispatch confirms only the two finished
        // orders.
        unfinished.finish();
        click(assign, R.id.confirm_btn);
        // Two orders existed before, so the new orders are the third and fourth.
        HostTestSupport.await(() -> server.store().list("oldOrders").size() == 4);

        JSONObject byRole = server.store().list("oldOrders").get(2);
        JSONObject byPerson = server.store().list("oldOrders").get(3);
        assertEquals("r1", byRole.getString("applyId"));
        assertEquals("水电维修", byRole.getString("matterType"));
        assertEquals("role1", byRole.getJSONArray("roles").getJSONObject(0).getString("roleId"));
        assertEquals("门窗维修", byPerson.getString("matterType"));
        assertEquals("u2001", byPerson.getString("processorId"));
        // Dispatching sets r1's applyStatus to 1.
        assertEquals(1, server.store().find("oldReports", "applyId", "r1").getIntValue("applyStatus"));
    }

    /** An order returned from the order list (its report waits for dispatch again), and a waiting report discarded. */
    @Test
    public void returnAnOrderAndDiscardAReport() throws Exception {
        Activity orders = skip("{\"skno\":1001,\"type\":\"1\"}");
        settle();
        ListView list = listOf(orders, R.id.repair_list_view);
        // The first row's return button opens the return screen.
        HostTestSupport.tap(row(list, 0).findViewById(R.id.discard_or_return_repair_tv));
        Activity giveBack = next();
        assertTrue(giveBack instanceof GJRepairReturnAdnDiscardActivity);
        type(giveBack, R.id.suggest_content, "业主不在家");
        click(giveBack, R.id.confirm_btn);
        HostTestSupport.await(giveBack::isFinishing);
        // o1 gets orderStatus 4 with the remark in its first list entry, and its report r2 goes
        // back to applyStatus 0.
        assertEquals(4, server.store().find("oldOrders", "orderId", "o1").getIntValue("orderStatus"));
        assertEquals("业主不在家", server.store().find("oldOrders", "orderId", "o1").getJSONArray("list").getJSONObject(0).getString("remark"));
        assertEquals(0, server.store().find("oldReports", "applyId", "r2").getIntValue("applyStatus"));

        // Skip 1012 opens the discard screen for r1, which ends at applyStatus 3.
        Activity discard = skip("{\"skno\":1012,\"id\":\"r1\"}");
        type(discard, R.id.suggest_content, "重复报事");
        click(discard, R.id.confirm_btn);
        HostTestSupport.await(discard::isFinishing);
        assertEquals(3, server.store().find("oldReports", "applyId", "r1").getIntValue("applyStatus"));
    }

    /** My orders with their status, newest first; the search finds one by its description. */
    @Test
    public void listOrdersByStatusAndSearchThem() throws Exception {
        Activity orders = skip("{\"skno\":1001,\"type\":\"1\"}");
        settle();
        ListView list = listOf(orders, R.id.repair_list_view);
        // The orders in the order the list shows them: o1, then o2.
        assertEquals("[o1, o2]", field(list, "getOrderId"));
        // rowText builds each row through the adapter, so the status is read without scrolling.
        assertEquals("已分派", rowText(list, 0, R.id.repair_status_tv));
        assertEquals("处理中", rowText(list, 1, R.id.repair_status_tv));

        click(orders, R.id.right_tv);
        Activity search = next();
        assertTrue(search instanceof GJRepairSearchActivity);
        // 门锁 occurs in o2's description.
        type(search, R.id.filter_edit, "门锁");
        click(search, R.id.search_btn);
        settle();
        assertEquals("[o2]", field(listOf(search, R.id.search_result_lv), "getOrderId"));
    }

    /** An order's detail, opened by its skip model: type, status, report and description. */
    @Test
    public void anOrdersDetail() throws Exception {
        // The skip carries the report id r2, the order id o1 under bid, and type 1.
        Activity detail = skip("{\"skno\":1005,\"id\":\"r2\",\"bid\":\"o1\",\"type\":\"1\"}");
        assertTrue(detail instanceof RepairOrderDetailActivity);
        settle();
        assertEquals("水电维修", text(detail, R.id.matter_type_tv));
        assertEquals("厨房水管漏水", text(detail, R.id.repair_content_tv));
        // contains is used, so only the description part of that view's text is checked.
        assertTrue(text(detail, R.id.order_desc_tv).contains("更换厨房水管"));
    }

    /** An order transferred from its detail to a colleague found by name. */
    @Test
    public void transferAnOrderToAColleague() throws Exception {
        Activity detail = skip("{\"skno\":1005,\"id\":\"r2\",\"bid\":\"o1\",\"type\":\"1\"}");
        settle();
        click(detail, R.id.repeat_repair_tv);
        Activity transfer = next();
        assertTrue(transfer instanceof GJRepairOrderRepeatActivity);
        settle();
        // 钱 filters the colleagues by name; settle lets the filtered list load.
        type(transfer, R.id.select_search, "钱");
        settle();
        ListView found = listOf(transfer, R.id.filter_user_list);
        HostTestSupport.tap(row(found, 0).findViewById(R.id.item_rl));
        // The transfer asks for confirmation in a dialog before it is sent.
        HostTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive));
        HostTestSupport.await(transfer::isFinishing);
        // o1's processor is now the chosen colleague, u2002.
        assertEquals("u2002", server.store().find("oldOrders", "orderId", "o1").getString("processorId"));
    }

    /** Progress with a photo on an order in hand, shown in its record; then the order is finished with its cost and evaluated responsibility (one choice kept at its default). */
    @Test
    public void recordProgressViewItFinishAndEvaluate() throws Exception {
        // Skip 1003 opens order o2 of report r3, which is in hand.
        Activity order = skip("{\"skno\":1003,\"id\":\"r3\",\"bid\":\"o2\"}");
        assertTrue(order instanceof RepairSucceedActivity);
        settle();
        click(order, R.id.add_progress_btn);
        Activity progress = next();
        assertTrue(progress instanceof RepairAddProgressActivity);
        File photo = photo(progress);
        // No picker sheet is tapped here: the gallery's first launch is answered directly with the
        // photo.
        click(progress, R.id.iv_image_add);
        Activity gallery = next();
        Intent toGallery = shadowOf(gallery).getNextStartedActivity();
        shadowOf(gallery).receiveResult(toGallery, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("photos", new ArrayList<>(Arrays.asList(photo.getPath()))));
        type(progress, R.id.repair_content_et, "已更换锁芯");
        click(progress, R.id.confirm_btn);
        HostTestSupport.await(progress::isFinishing);
        // Handing the finished progress screen back refreshes the order's record.
        returnResult(progress, order);
        settle();
        ListView steps = order.findViewById(R.id.deal_matter_lv);
        // Two steps are now in the record; the server's processList entry at index 1 is the new
        // one, with its remark and one image.
        assertEquals(2, steps.getAdapter().getCount());
        JSONObject step = server.store().find("oldOrders", "orderId", "o2").getJSONArray("processList").getJSONObject(1);
        assertEquals("已更换锁芯", step.getString("remark"));
        assertEquals(1, step.getJSONArray("imageList").size());

        // Skip 1004 opens the screen that finishes o2.
        Activity finish = skip("{\"skno\":1004,\"id\":\"r3\",\"bid\":\"o2\"}");
        assertTrue(finish instanceof RepairProgressActivity);
        settle();
        type(finish, R.id.record_remark_et, "锁芯更换完成");
        type(finish, R.id.record_fee_et, "120");
        // Picks the second choice of the duty group, which is kept as hkIndentity 1.
        HostTestSupport.tap(((RadioGroup) finish.findViewById(R.id.record_duty_rg)).getChildAt(1));
        click(finish, R.id.record_confirm_btn);
        settle();
        assertEquals("处理记录：张管家   锁芯更换完成", text(finish, R.id.processed_record_tv));
        assertEquals("待收款", text(finish, R.id.matter_status_tv));
        assertEquals(1, server.store().find("oldProcessedRecords", "orderId", "o2").getIntValue("hkIndentity"));
        assertEquals(0, server.store().find("oldProcessedRecords", "orderId", "o2").getIntValue("processType")); // the subject kept at its default
        // Finishing sets r3's applyStatus to 2.
        assertEquals(2, server.store().find("oldReports", "applyId", "r3").getIntValue("applyStatus"));
    }

    /** Follows a skip model from the main screen, as it does with a push's skipJson; returns the screen it opens. */
    private Activity skip(String entity) throws Exception {
        // Every skip starts from the same logged-in GjMainActivity.
        return HostTestSupport.followSkip(main, entity);
    }

    /**
     * The lists are RefreshableListViews; the ListView inside holds the items and the header rows.
     */
    private static ListView listOf(Activity screen, int id) {
        return ((com.selvevio.uicomp.widget.refreshable.RefreshableListView) screen.findViewById(id)).getRefreshableView();
    }

    /** Adds an order on the dispatch screen: the row-th matter type, then the row-th role (kept by the role picker's confirm) or person. */
    private void addOrder(Activity assign, int dealer, int row, int picker, int pickerConfirm) throws Exception {
        click(assign, R.id.add_order_btn);
        Activity order = next();
        click(order, R.id.select_matter_type);
        Activity types = next();
        settle();
        // The same row index is used for the matter type and, below, for the role or person.
        tapRow(listOf(types, R.id.select_list_view), row);
        // Each picker's result is handed back by hand before the next field is set.
        returnResult(types, order);
        click(order, dealer);
        click(order, picker);
        Activity pick = next();
        settle();
        tapRow(listOf(pick, R.id.select_list_view), row);
        // A pickerConfirm of 0 means the picker closes on the row tap alone.
        if (pickerConfirm != 0) {
            click(pick, pickerConfirm);
        }
        returnResult(pick, order);
        click(order, R.id.confirm_btn);
        returnResult(order, assign);
    }

    private static File photo(Activity screen) throws Exception {
        // Always site.jpg in the screen's files, overwritten on each call.
        File photo = new File(screen.getFilesDir(), "site.jpg");
        // A 400 by 300 RGB image written by ImageIO on the JVM, since this runs outside a device.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        return photo;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text a row of a list shows in the view of that id. */
    private static String rowText(ListView list, int row, int id) {
        // Builds the row through the adapter's getView, offset by the header count, so rows off
        // screen can be read.
        return ((TextView) list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list).findViewById(id)).getText().toString();
    }

    /** Lets the answers to the older client's requests in flight arrive (its own OkHttp client), then the newer client's. */
    private static void settle() throws Exception {
        // The older client's requests go through this dispatcher, which the shared settle does not
        // watch.
        okhttp3.Dispatcher calls = OkHttpClientManager.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        // Polls every 50 ms for up to 10 s and needs five quiet polls in a row, about 250 ms; one
        // busy poll resets the count, and a timeout just falls through to the shared settle.
        while (System.currentTimeMillis() < end && quiet < 5) {
            HostTestSupport.idle();
            quiet = calls.runningCallsCount() + calls.queuedCallsCount() == 0 ? quiet + 1 : 0;
            Thread.sleep(50);
        }
        HostTestSupport.settle();
    }

    /** The texts the latest dialog shows. */
    private static String dialogText() {
        StringBuilder texts = new StringBuilder();
        for (View view : all(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
            if (view instanceof TextView) {
                // Each text is followed by a | separator, including the last.
                texts.append(((TextView) view).getText()).append('|');
            }
        }
        return texts.toString();
    }

    /** A row of a list (its header rows not counted) where the list shows it, scrolled to it as a swipe would. */
    private static View row(ListView list, int row) {
        return shownAt(list, row + list.getHeaderViewsCount());
    }

    /** The list's row at the position (header rows counted) where the list shows it, scrolled to it as a swipe would. */
    private static View shownAt(ListView list, int position) {
        HostTestSupport.idle();
        // setSelection scrolls the list; the idle passes before and after let it lay out.
        list.setSelection(position);
        HostTestSupport.idle();
        // The child index is the position minus the first visible position, since the list only
        // holds children for the rows on show.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The view of that id on show in any window (popups included) that has an adapter set. */
    private static View shownInWindows(int id) throws Exception {
        // WindowManagerGlobal's private mViews field holds every window root, popups and dialogs
        // included.
        Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
        views.setAccessible(true);
        // Copied before iterating, because a tap can add or remove windows.
        for (View root : new ArrayList<>((List<View>) views.get(WindowManagerGlobal.getInstance()))) {
            for (View view : all(root)) {
                // The cast assumes the match is an AdapterView; a matching view of another kind
                // would throw.
                if (view.getId() == id && view.isShown() && ((android.widget.AdapterView<?>) view).getAdapter() != null) {
                    return view;
                }
            }
        }
        // Reached when no window shows a matching view with an adapter set.
        throw new AssertionError("not on show");
    }

    private server.Request last(String path) {
        // The most recent request the server received on that path; this throws when there is
        // none.
        return server.received(path).get(server.received(path).size() - 1);
    }

    /** Taps a row of a list with a header row, as the user does. */
    private static void tapRow(ListView list, int row) {
        // The row is offset by the header count, so row 0 is the first item.
        HostTestSupport.tapItem(list, row + list.getHeaderViewsCount());
        HostTestSupport.idle();
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    private static void returnResult(Activity from, Activity to) {
        // The screen must already be finishing, or there is no result to hand back.
        assertTrue(from.isFinishing());
        // Delivered by hand, because Robolectric does not pass a finished activity's result to the
        // screen that started it.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        HostTestSupport.idle();
    }

    /** Taps the view showing the text in any window (dialogs and sheets included). */
    private static void tapText(String text) throws Exception {
        Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
        views.setAccessible(true);
        for (View root : new ArrayList<>((List<View>) views.get(WindowManagerGlobal.getInstance()))) {
            for (View view : all(root)) {
                // Needs an exact text match on a view that is shown; the first such view in any
                // window is tapped.
                if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
                    HostTestSupport.tap(view);
                    HostTestSupport.idle();
                    return;
                }
            }
        }
        // Reached when no window shows a view with exactly that text.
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
        // Takes the first shown match and throws when there is none.
        return ((com.selvevio.uicomp.widget.refreshable.RefreshableListView) found.get(0)).getRefreshableView();
    }

    /**
     * Collects the root and all its descendants, depth first.
     */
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

    private static String ids(ListView list) throws Exception {
        // Calls getId on each row item through field.
        return field(list, "getId");
    }

    /** A getter's value for each row a list shows. */
    private static String field(ListView list, String getter) throws Exception {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Null and String items, such as header entries, are skipped; every other item has the
            // getter called by reflection.
            if (item != null && !(item instanceof String)) {
                ids.add(String.valueOf(item.getClass().getMethod(getter).invoke(item)));
            }
        }
        // Formatted like a List's toString, for example [t1, t2].
        return ids.toString();
    }
}
