/*
 * Runs the quality plug-in's user journeys under Robolectric against a `BackendServer`. The
 * journeys are login, task lists, scanned points, new and completed tasks, problem records,
 * drafts, remarks, vacant-room and decoration acceptance, and offline sync. Each test logs in with
 * `QualityTestSupport.login`, builds the first activity itself, taps views through
 * `HostTestSupport`, and takes each following screen from `QualityTestSupport.started`. Outcomes
 * are asserted on the requests the server received and on its store. Where one screen picks for
 * another, the test peeks the picker's Intent before the picker starts and later relays the
 * picker's result with `receiveResult`, because the activities are built separately. Helpers such
 * as `openTask`, `scan`, `fireLaneStandard`, `recordProblem`, `notVacant`, `sync` and `setOnline`
 * chain these steps.
 */
package com.calsalia.quality;

import com.taldabex.guanjia.HostTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.activity.QmTaskListActivity;
import com.calsalia.quality.newquality.activity.QualityCommunityActivity;
import com.calsalia.quality.newquality.activity.QualityCreateTaskActivity;
import com.calsalia.quality.newquality.activity.QualityAddSubTaskActivity;
import com.calsalia.quality.newquality.activity.NormalDetailActivity;
import com.calsalia.quality.newquality.activity.DecorationActivity;
import com.calsalia.quality.newquality.activity.QualityDecorateProblemRecordActivity;
import com.calsalia.quality.newquality.activity.QualityAddRemarkActivity;
import com.calsalia.quality.newquality.activity.QualityTaskInspectionDetailActivity2;
import com.calsalia.quality.newquality.activity.QualityDraftInspectionActivity;
import com.calsalia.quality.newquality.activity.QualityVacantProblemRecordActivity;
import com.calsalia.quality.newquality.activity.QualityNoRoomVacantActivity;
import com.calsalia.quality.newquality.activity.RoomDetailActivity;
import com.calsalia.quality.newquality.activity.VacantRoomActivity;
import com.taldabex.image.widget.refreshable.RefreshableRecyclerView;
import com.calsalia.quality.newquality.activity.QualityDraftListActivity;
import com.calsalia.quality.newquality.activity.QualityProblemTagActivity;
import com.calsalia.quality.newquality.activity.QualitySelectStandardActivity;
import com.calsalia.quality.newquality.activity.QualitySelectSubStandardActivity;
import com.calsalia.quality.newquality.activity.QualityTaskInspectionActivity;
import com.calsalia.quality.newquality.activity.QualityRemindTimeActivity;
import com.calsalia.quality.newquality.activity.QualityTaskPointPassActivity;
import com.calsalia.quality.newquality.activity.QualityPointListActivity;
import com.calsalia.quality.newquality.activity.QualityTaskProblemRecordActivity;
import com.calsalia.quality.newquality.activity.QualityTaskStandardDetailActivity;
import com.calsalia.quality.newquality.activity.QualitySubTaskListActivity;
import com.calsalia.quality.newquality.activity.QualityTaskCompleteActivity;
import com.calsalia.quality.newquality.activity.QualityTaskRoutineDetailActivity;
import com.calsalia.quality.newquality.activity.QualityScanListActivity;
import com.calsalia.quality.newquality.activity.QualitySelectResponsiblePersonActivity;
import com.calsalia.quality.newquality.activity.QualitySelectProjectActivity;
import com.calsalia.quality.newquality.navigation.QualityLoginStore;
import com.selvevio.plugin.common.library.activity.CustomScanCodeActivity;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.plugin.common.library.user.NewQualityUserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import server.BackendServer;

/** The quality plug-in's jobs, from the Intent the host sends, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QualityJobsTest {
    /**
     * Set again in each `setUp` from `QualityTestSupport.start()`; tests read received requests
     * and the store through it.
     */
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = QualityTestSupport.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        // Work that is still pending is allowed to finish before every screen left open is closed,
        // so the next test starts without the previous test's screens.
        QualityTestSupport.settle();
        com.calsalia.OpenScreens.closeAll();
    }

    /** The host's Intent logs the user in; the projects are kept sorted by pinyin and the action's screen opens. */
    @Test
    public void hostIntentLogsInAndOpensTheAction() throws Exception {
        // `login` returns the Intent the plug-in fires once login succeeds; its action must be the
        // one asked for.
        Intent next = QualityTestSupport.login(QualityTestSupport.ACTION_TASK_LIST);

        assertEquals(QualityTestSupport.ACTION_TASK_LIST, next.getAction());
        assertEquals(QualityTestSupport.USER_PHONE, QualityTestSupport.lastBody(server, "userData/login").getString("userPhone"));
        assertEquals("qm-org-1", QualityLoginStore.getOrganId());
        NewQualityUserBean login = QualityLoginStore.loadLoginData();
        // Pinyin order is the reason for this sequence: 阿坝小区 (A…) sorts ahead of 北城天街 (B…).
        assertEquals("阿坝小区", login.getData().getRegionDtoList().get(0).getRegionName());
        assertEquals("北城天街", login.getData().getRegionDtoList().get(1).getRegionName());
    }

    /** The "open" tab lists the open tasks of the chosen projects; choosing one project narrows it; a scanned point lists its tasks. */
    @Test
    public void taskListFollowsTheChosenProjectsAndAScanListsThePointsTasks() throws Exception {
        Intent open = QualityTestSupport.login(QualityTestSupport.ACTION_TASK_LIST);
        // The list is kept open through `HostTestSupport.keep` so later steps can return to it.
        QmTaskListActivity activity = HostTestSupport.keep(Robolectric.buildActivity(QmTaskListActivity.class, open).setup());
        ExpandableListView list = openTab(activity);
        QualityTestSupport.await(() -> QualityTestSupport.groups(list, R.id.tv_quality_task_title).containsAll(Arrays.asList("阿坝小区专项检查", "北城天街例行巡检")));
        // The finished task of 阿坝小区 must not appear on the "open" tab, even though its project is
        // chosen.
        assertFalse(QualityTestSupport.groups(list, R.id.tv_quality_task_title).contains("阿坝小区已完成检查"));

        HostTestSupport.tap(activity.findViewById(R.id.iv_more));
        // Peeking leaves the Intent on the queue, and `started` then opens the picker. The Intent
        // is kept so the result can be relayed to the list by hand.
        Intent pick = shadowOf(app).peekNextStartedActivity();
        QualitySelectProjectActivity select = QualityTestSupport.started(QualitySelectProjectActivity.class);
        ListView projects = select.findViewById(R.id.listView);
        HostTestSupport.tapItem(projects, 0);   // 阿坝小区 off, 北城天街 stays
        HostTestSupport.tap(select.findViewById(R.id.bottomBtns_button1));
        // Robolectric does not route a result between separately built activities, so the picker's
        // result Intent is handed to the list here.
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(select).getResultIntent());
        QualityTestSupport.await(() -> !QualityTestSupport.groups(list, R.id.tv_quality_task_title).contains("阿坝小区专项检查"));
        assertTrue(QualityTestSupport.groups(list, R.id.tv_quality_task_title).containsAll(Arrays.asList("北城天街例行巡检", "北城天街空房验收")));
        // After unticking 阿坝小区, only region `qr-2` remains in the page query.
        assertEquals(Arrays.asList("qr-2"), QualityTestSupport.lastBody(server, "taskList/queryTaskListWithPageV3").getJSONArray("regionIdList"));

        QualityScanListActivity scan = scan(activity, "P-001");
        ExpandableListView tasks = scan.findViewById(R.id.expand_list_view);
        // Point P-001 has two tasks; the scan screen's title is the point's name from the server.
        QualityTestSupport.await(() -> QualityTestSupport.groups(tasks, R.id.tv_quality_task_title).size() == 2);
        assertEquals("P-001", QualityTestSupport.lastBody(server, "taskList/queryTaskListByPointCode").getString("pointCode"));
        assertEquals("1号楼大堂", ((TextView) scan.findViewById(R.id.content_title)).getText().toString());
    }

    /** A new task goes to the picked project's responsible person, with the picked reminder, and shows in the task list. */
    @Test
    public void newTaskIsCreatedForThePickedPersonWithAReminder() throws Exception {
        QmTaskListActivity list = HostTestSupport.keep(Robolectric.buildActivity(QmTaskListActivity.class,
                QualityTestSupport.login(QualityTestSupport.ACTION_TASK_LIST)).setup());
        QualityTestSupport.settle();   // the list has loaded (its waiting dialog is gone)
        HostTestSupport.tap(list.findViewById(R.id.iv_add_task));
        QualityCreateTaskActivity create = QualityTestSupport.started(QualityCreateTaskActivity.class);
        HostTestSupport.typeInto(create.findViewById(R.id.et_task_title), "3号楼楼道清理");
        HostTestSupport.typeInto(create.findViewById(R.id.et_task_content), "清理楼道堆放的杂物");
        ((TextView) create.findViewById(R.id.tv_start_time_select)).setText("2099-01-01 09:00");   // as the time picker sets them: its platform calendar can't be turned to 2099 by touches here
        ((TextView) create.findViewById(R.id.tv_task_end_time_select)).setText("2099-01-01 18:00");

        assertEquals("请选择执行人", ((TextView) create.findViewById(R.id.tv_exec_person)).getHint().toString());   // the row a user taps
        HostTestSupport.tap(create.findViewById(R.id.tv_exec_person));
        QualityCommunityActivity community = QualityTestSupport.started(QualityCommunityActivity.class);
        ListView projects = community.findViewById(R.id.listView);
        // There are two projects; tapping the first opens the responsible-person picker directly.
        QualityTestSupport.await(() -> projects.getAdapter().getCount() == 2);
        HostTestSupport.tapItem(projects, 0);   // 北城天街, as the backend lists them
        QualitySelectResponsiblePersonActivity people = QualityTestSupport.started(QualitySelectResponsiblePersonActivity.class);
        ListView persons = people.findViewById(R.id.lv_responsible_list);
        QualityTestSupport.await(() -> persons.getAdapter() != null && persons.getAdapter().getCount() == 1);
        HostTestSupport.tapItem(persons, 0);
        // No result is relayed here: the chosen name has to reach the create screen by itself,
        // which this assertion checks.
        assertEquals("李四", ((TextView) create.findViewById(R.id.tv_exec_person)).getText().toString());

        HostTestSupport.tap(create.findViewById(R.id.tv_select_remind_time));
        Intent pickTime = shadowOf(app).peekNextStartedActivity();
        QualityRemindTimeActivity times = QualityTestSupport.started(QualityRemindTimeActivity.class);
        ListView timeList = times.findViewById(R.id.listView);
        // Three reminder options are offered; row 1 is picked and its result relayed, and it is
        // stored as `leadTime` 1.
        QualityTestSupport.await(() -> timeList.getAdapter().getCount() == 3);
        HostTestSupport.tapItem(timeList, 1);
        shadowOf(create).receiveResult(pickTime, android.app.Activity.RESULT_OK, shadowOf(times).getResultIntent());

        HostTestSupport.tap(create.findViewById(R.id.iv_urgent_switch));   // 紧急

        HostTestSupport.tap(create.findViewById(R.id.bottomBtns_button1));
        // The create screen finishing marks the submit as done; the task is then looked up by its
        // title.
        QualityTestSupport.await(create::isFinishing);
        com.alibaba.fastjson.JSONObject task = server.store().find("qmTasks", "taskTitle", "3号楼楼道清理");
        assertEquals(1, task.getIntValue("isUrgent"));
        assertEquals("qr-2", task.getString("regionId"));
        assertEquals("qm-u1", task.getString("exeUserId"));
        assertEquals(1, task.getIntValue("leadTime"));
        // The start time is typed without seconds; the stored task carries it with `:01` added,
        // for example `2099-01-01 09:00` becomes `2099-01-01 09:00:01`.
        assertEquals("2099-01-01 09:00:01", task.getString("planStartTime"));
    }

    /** A task opened from the host's task notice gets a sub-task, then is completed with a remark. */
    @Test
    public void taskGetsASubTaskAndIsCompleted() throws Exception {
        Intent open = taskNotice("qt-3");
        // `informid` and `pcode` in the login parameter redirect the login to the special-task
        // detail action instead of the task-list action.
        assertEquals("com.calsalia.property.plugin.action_qualitySpecialTaskDetail", open.getAction());
        QualityTaskRoutineDetailActivity detail = HostTestSupport.keep(Robolectric.buildActivity(QualityTaskRoutineDetailActivity.class, open).setup());
        TextView title = detail.findViewById(R.id.tv_task_title);
        QualityTestSupport.await(() -> "阿坝小区外展任务".equals(title.getText().toString()));

        HostTestSupport.tap(detail.findViewById(R.id.tv_task_type));
        QualitySubTaskListActivity subTasks = QualityTestSupport.started(QualitySubTaskListActivity.class);
        HostTestSupport.tap(subTasks.findViewById(R.id.add_tilte));
        QualityAddSubTaskActivity add = QualityTestSupport.started(QualityAddSubTaskActivity.class);
        HostTestSupport.typeInto(add.findViewById(R.id.remark_quality_subTaskCreate), "3号楼2单元楼道");
        HostTestSupport.tap(add.findViewById(R.id.bottomBtns_button1));
        ListView subTaskList = subTasks.findViewById(R.id.listView);
        QualityTestSupport.await(() -> subTaskList.getAdapter().getCount() == 1);
        // The sub-task is found by the text typed for it; its `parentTaskId` ties it to `qt-3`.
        assertEquals("qt-3", server.store().find("qmTasks", "taskMemo", "3号楼2单元楼道").getString("parentTaskId"));
        HostTestSupport.tap(subTasks.findViewById(R.id.back_title));   // back to the task

        // Complete is only tried once the detail screen has it enabled after the sub-task exists.
        assertTrue(detail.findViewById(R.id.bottomBtns_button1).isEnabled());
        HostTestSupport.tap(detail.findViewById(R.id.bottomBtns_button1));
        QualityTaskCompleteActivity complete = QualityTestSupport.started(QualityTaskCompleteActivity.class);
        HostTestSupport.typeInto(complete.findViewById(R.id.remark_quality_taskOver), "杂物已清理");
        HostTestSupport.tap(complete.findViewById(R.id.bottomBtns_button1));
        QualityTestSupport.await(detail::isFinishing);
        // The completed task's stored `taskStatus` must be 3, and its `resultMemo` the remark
        // typed.
        assertEquals(3, server.store().find("qmTasks", "taskId", "qt-3").getIntValue("taskStatus"));
        assertEquals("杂物已清理", server.store().find("qmTasks", "taskId", "qt-3").getString("resultMemo"));
    }

    /** A temporary task opened from the host's task notice is deleted after the user confirms it. */
    @Test
    public void temporaryTaskIsDeletedOnConfirm() throws Exception {
        QualityTaskRoutineDetailActivity detail = HostTestSupport.keep(Robolectric.buildActivity(QualityTaskRoutineDetailActivity.class, taskNotice("qt-4")).setup());
        QualityTestSupport.await(() -> "阿坝小区临时任务".equals(((TextView) detail.findViewById(R.id.tv_task_title)).getText().toString()));
        // Settling first closes the detail's loading dialog, so the confirm dialog awaited next is
        // the latest one.
        QualityTestSupport.settle();
        HostTestSupport.tap(detail.findViewById(R.id.iv_delete));
        QualityTestSupport.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.taldabex.qddialog.colordialog.ColorDialog);
        HostTestSupport.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive));
        QualityTestSupport.await(detail::isFinishing);
        // After confirming, the task is gone from the server's store.
        assertNull(server.store().find("qmTasks", "taskId", "qt-4"));
    }

    /** The Intent the plug-in's login fires for a tap on the host's notice of a quality task. */
    private static Intent taskNotice(String taskId) throws Exception {
        com.alibaba.fastjson.JSONObject param = new com.alibaba.fastjson.JSONObject();
        param.put("action", QualityTestSupport.ACTION_TASK_LIST);
        param.put("informid", taskId);
        // `pcode` goes in as the number 2 alongside the task id; `taskNotice("qt-3")` and
        // `taskNotice("qt-4")` differ only in `informid`.
        param.put("pcode", 2);
        return QualityTestSupport.login(param);
    }

    /** From a scanned point, its standard: a problem with a photo is recorded on the point, then the point is passed. */
    @Test
    public void scannedPointIsPassedAndAProblemWithAPhotoIsRecorded() throws Exception {
        QualityScanListActivity scan = scan("P-002");
        ExpandableListView tasks = scan.findViewById(R.id.expand_list_view);
        // Point P-002 belongs to one task only, so the scan list must show exactly that group.
        QualityTestSupport.await(() -> QualityTestSupport.groups(tasks, R.id.tv_quality_task_title).equals(Arrays.asList("阿坝小区专项检查")));
        HostTestSupport.tapRow(tasks, "大堂地面清洁");   // the point's standard, under its task
        QualityTaskStandardDetailActivity standard = QualityTestSupport.started(QualityTaskStandardDetailActivity.class);
        // The point total is formatted after this request returns, so the test waits for it before
        // reading the text.
        QualityTestSupport.await(() -> QualityTestSupport.lastBody(server, "item/queryQualityKongZhi") != null);
        // the point total carries both counts the screen formats in
        assertEquals("共2个点位，已检查0个", ((TextView) standard.findViewById(R.id.tv_point_total)).getText().toString());

        HostTestSupport.tap(standard.findViewById(R.id.btn_second));
        // Problem type row 0 on task item `qti-1`, whose id is also the photo's file name.
        recordProblem(QualityTestSupport.started(QualityTaskProblemRecordActivity.class), 0, "大堂地面有污渍", "qti-1");
        QualityTestSupport.await(standard::isFinishing);   // the standard closes once a problem is recorded; the user opens it again
        HostTestSupport.tapRow(tasks, "大堂地面清洁");
        QualityTaskStandardDetailActivity again = QualityTestSupport.started(QualityTaskStandardDetailActivity.class);
        QualityTestSupport.settle();

        HostTestSupport.tap(again.findViewById(R.id.btn_third));
        QualityTaskPointPassActivity pass = QualityTestSupport.started(QualityTaskPointPassActivity.class);
        HostTestSupport.typeInto(pass.findViewById(R.id.et_task_content), "地面干净");
        HostTestSupport.tap(pass.findViewById(R.id.btn_first));
        QualityTestSupport.await(pass::isFinishing);
        // The pass is checked on the server's point record for task `qt-1` and point `P-002`.
        assertEquals(1, QualityTestSupport.point(server, "qt-1", "P-002").getIntValue("isQualified"));

        com.alibaba.fastjson.JSONObject recorded = server.store().find("qmProblems", "taskItemId", "qti-1");
        assertEquals("qpt-1", recorded.getString("problemTypeId"));
        assertEquals("qti-1", recorded.getString("taskItemId"));
        assertEquals("qp-2", recorded.getString("taskPointId"));
        // The photo's stored URL starts with the server's own address, so it was uploaded before
        // the problem was saved.
        assertTrue(recorded.getJSONArray("attachDtos").getJSONObject(0).getString("url").startsWith(server.baseUrl()));
    }

    /** A problem's point row lists the standard's points, and a name searched that no point has lists none. */
    @Test
    public void problemPointPickerSearchesThePointsByName() throws Exception {
        QualityScanListActivity scan = scan("P-002");
        QualityTaskStandardDetailActivity standard = fireLaneStandard(scan);
        HostTestSupport.tap(standard.findViewById(R.id.btn_second));
        HostTestSupport.tap(QualityTestSupport.started(QualityTaskProblemRecordActivity.class).findViewById(R.id.rl_problem_point));
        QualityPointListActivity points = QualityTestSupport.started(QualityPointListActivity.class);
        ListView pointList = ((RefreshableListView) points.findViewById(R.id.lv_quality_tasklist)).getRefreshableView();
        // A count of header views plus one means the standard has exactly one point row.
        QualityTestSupport.await(() -> pointList.getAdapter().getCount() == pointList.getHeaderViewsCount() + 1);
        EditText search = points.findViewById(R.id.et_search);
        HostTestSupport.typeInto(search, "2号楼");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);   // the keyboard's search key
        // A count equal to the header views means the search left no point rows; the name sent is
        // checked next.
        QualityTestSupport.await(() -> pointList.getAdapter().getCount() == pointList.getHeaderViewsCount());
        assertEquals("2号楼", QualityTestSupport.lastBody(server, "point/getTaskPoint").getString("pointName"));
    }

    /** With no problem types set up, the type list opens empty and its loading spinner closes. */
    @Test
    public void problemTypeListWithoutTypesClosesItsSpinner() throws Exception {
        com.alibaba.fastjson.JSONArray types = server.store().seed().getJSONArray("qmProblemTypes");
        // A copy of the seeded types is kept, and `finally` puts it back, so later tests see the
        // types even if this one fails.
        java.util.List<Object> seeded = new java.util.ArrayList<>(types);
        types.clear();   // the organisation has set up no problem types
        try {
            QualityScanListActivity scan = scan("P-002");
            QualityTaskStandardDetailActivity standard = fireLaneStandard(scan);
            HostTestSupport.tap(standard.findViewById(R.id.btn_second));
            QualityTaskProblemRecordActivity problem = QualityTestSupport.started(QualityTaskProblemRecordActivity.class);
            // Requests for first-level labels are counted before opening the picker, so the await
            // below waits for a request made by the picker itself.
            int asked = server.received(QualityTestSupport.API + "problem/getFirstLabel").size();
            HostTestSupport.tap(problem.findViewById(R.id.rl_problem_tag));
            QualityProblemTagActivity picker = QualityTestSupport.started(QualityProblemTagActivity.class);
            QualityTestSupport.await(() -> server.received(QualityTestSupport.API + "problem/getFirstLabel").size() > asked);
            QualityTestSupport.settle();
            // The latest dialog is the picker's loading spinner; with an empty reply it must be
            // closed and the empty view shown.
            assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
            assertTrue(picker.findViewById(R.id.emptyView).isShown());
        } finally {
            types.addAll(seeded);
        }
    }

    /** A problem saved offline whose photo cannot be uploaded at a sync stays on the device, and the next sync sends it. */
    @Test
    public void offlineProblemWhosePhotoFailsIsSentAtTheNextSync() throws Exception {
        QmTaskListActivity list = HostTestSupport.keep(Robolectric.buildActivity(QmTaskListActivity.class,
                QualityTestSupport.login(QualityTestSupport.ACTION_TASK_LIST)).setup());
        // Point P-003 is scanned from the list kept open above, so `sync` can later tap that
        // list's button.
        QualityScanListActivity scan = scan(list, "P-003");
        QualityTaskStandardDetailActivity standard = fireLaneStandard(scan);
        HostTestSupport.tap(standard.findViewById(R.id.btn_second));
        QualityTaskProblemRecordActivity problem = QualityTestSupport.started(QualityTaskProblemRecordActivity.class);
        HostTestSupport.tap(problem.findViewById(R.id.rl_problem_tag));
        Intent pickType = shadowOf(app).peekNextStartedActivity();
        QualityProblemTagActivity types = QualityTestSupport.started(QualityProblemTagActivity.class);
        ListView typeList = types.findViewById(R.id.listView);
        QualityTestSupport.await(() -> typeList.getAdapter().getCount() == 2);
        HostTestSupport.tapItem(typeList, 0);
        // The type pick is relayed by hand, and settling lets the problem screen apply it before
        // typing.
        shadowOf(problem).receiveResult(pickType, android.app.Activity.RESULT_OK, shadowOf(types).getResultIntent());
        QualityTestSupport.settle();
        HostTestSupport.typeInto(problem.findViewById(R.id.et_problem_content), "大堂地砖松动");
        HostTestSupport.tapItem(((android.widget.GridView) problem.findViewById(R.id.gv_add_photo)), 0);
        Intent camera = shadowOf(app).getNextStartedActivity();
        // The camera is answered with a `crop_image_path` extra, the field through which the
        // screen receives the photo file.
        shadowOf(problem).receiveResult(camera, android.app.Activity.RESULT_OK,
                new Intent().putExtra("crop_image_path", QualityTestSupport.photo("tile.jpg")));
        setOnline(false);   // without network the record is kept on the device
        try {
            HostTestSupport.tap(problem.findViewById(R.id.btn_first));
            // Offline, the submit ends with the problem screen closing, while the server receives
            // nothing.
            QualityTestSupport.await(problem::isFinishing);
        } finally {
            // Connectivity is restored in `finally`, so a failed wait can't leave later tests
            // offline.
            setOnline(true);
        }
        QualityTestSupport.await(standard::isFinishing);
        HostTestSupport.tap(scan.findViewById(R.id.back_title));   // back to the task list
        // Finished screens are closed so that only the task list is left for the sync.
        HostTestSupport.closeFinished();

        // the upload gateway is down during the first sync
        BackendServer down = BackendServer.start(0);
        String gateway = down.baseUrl();
        down.stop();
        // The `baseUrl` in the `env` preferences points at that address only for the first sync,
        // and `finally` restores the server's address.
        com.selvevio.sdk.utils.sputil.SPUtil env = new com.selvevio.sdk.utils.sputil.SPUtil(app, "env");
        env.setValue("baseUrl", gateway);
        try {
            sync(list);
        } finally {
            env.setValue("baseUrl", server.baseUrl());
        }
        // After the failed sync the problem is still not on the server; the second sync below must
        // deliver it with its photo.
        assertNull(server.store().find("qmProblems", "memo", "大堂地砖松动"));

        sync(list);
        com.alibaba.fastjson.JSONObject recorded = server.store().find("qmProblems", "memo", "大堂地砖松动");
        assertNotNull(recorded);
        assertEquals("qp-3", recorded.getString("taskPointId"));
        assertTrue(recorded.getJSONArray("attachDtos").getJSONObject(0).getString("url").startsWith(server.baseUrl()));
    }

    private static void setOnline(boolean online) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network reads as online; a null active network reads as offline.
        shadowOf(cm).setActiveNetworkInfo(online ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED) : null);
    }

    /** Taps the list's sync button and waits for the sync to end; then closes its dialog. */
    private static void sync(QmTaskListActivity list) throws Exception {
        QualityTestSupport.settle();
        HostTestSupport.tap(list.findViewById(R.id.drag_btn_sync));
        // The sync dialog is the latest dialog that shows a close button. Earlier dialogs without
        // one, such as loading spinners, are skipped.
        QualityTestSupport.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_close_btn) != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        QualityTestSupport.settle();
        // The result line becomes visible only when the sync has ended, and the test waits for it
        // before closing the dialog.
        QualityTestSupport.await(() -> dialog.findViewById(R.id.tv_sync_result).isShown());
        HostTestSupport.tap(dialog.findViewById(R.id.tv_close_btn));
    }

    /** A photo taken on a task is saved as a draft, opened again from the draft list, tied to a standard's focus item and submitted. */
    @Test
    public void photoDraftIsSavedAndSubmittedLater() throws Exception {
        QualityTaskInspectionActivity task = openTask("阿坝小区专项检查", QualityTaskInspectionActivity.class);
        // The camera button is enabled only once the task has loaded.
        QualityTestSupport.await(() -> task.findViewById(R.id.bottomBtns_button1).isEnabled());

        HostTestSupport.tap(task.findViewById(R.id.bottomBtns_button1));   // the camera
        Intent camera = shadowOf(app).getNextStartedActivity();
        shadowOf(task).receiveResult(camera, android.app.Activity.RESULT_OK,
                new Intent().putExtra("crop_image_path", QualityTestSupport.photo("puddle.jpg")));
        QualityDraftInspectionActivity draft = QualityTestSupport.started(QualityDraftInspectionActivity.class);
        HostTestSupport.typeInto(draft.findViewById(R.id.et_problem_content), "大堂角落有积水");
        HostTestSupport.tap(draft.findViewById(R.id.btn_first));   // save
        // Saving a draft closes the screen at once, so no wait is needed.
        assertTrue(draft.isFinishing());

        HostTestSupport.tap(task.findViewById(R.id.menu_title));
        QualityDraftListActivity drafts = QualityTestSupport.started(QualityDraftListActivity.class);
        ListView draftList = drafts.findViewById(R.id.lv_draft);
        assertEquals(1, draftList.getAdapter().getCount());
        HostTestSupport.tapItem(draftList, 0);
        QualityDraftInspectionActivity later = QualityTestSupport.started(QualityDraftInspectionActivity.class);
        assertEquals("大堂角落有积水", ((EditText) later.findViewById(R.id.et_problem_content)).getText().toString());
        HostTestSupport.tap(later.findViewById(R.id.rl_problem_point));
        Intent pickStandard = shadowOf(app).peekNextStartedActivity();
        QualitySelectStandardActivity standards = QualityTestSupport.started(QualitySelectStandardActivity.class);
        ListView standardList = ((RefreshableListView) standards.findViewById(R.id.rlv_standard)).getRefreshableView();
        // One standard row is expected; settling afterwards lets the list finish before its first
        // row below the header is tapped.
        QualityTestSupport.await(() -> standardList.getAdapter().getCount() == standardList.getHeaderViewsCount() + 1);
        QualityTestSupport.settle();
        HostTestSupport.tapItem(standardList, standardList.getHeaderViewsCount());   // the first standard, below the pull header
        Intent pickFocus = shadowOf(app).peekNextStartedActivity();
        QualitySelectSubStandardActivity focus = QualityTestSupport.started(QualitySelectSubStandardActivity.class);
        ListView focusList = ((RefreshableListView) focus.findViewById(R.id.rlv_standard)).getRefreshableView();
        HostTestSupport.tapItem(focusList, focusList.getHeaderViewsCount());
        // The focus pick is relayed to the standard picker first, so the result read from it
        // afterwards follows that pick.
        shadowOf(standards).receiveResult(pickFocus, android.app.Activity.RESULT_OK, shadowOf(focus).getResultIntent());
        shadowOf(later).receiveResult(pickStandard, android.app.Activity.RESULT_OK, shadowOf(standards).getResultIntent());
        HostTestSupport.typeInto(later.findViewById(R.id.et_deduct_score), "2");
        HostTestSupport.tap(later.findViewById(R.id.btn_second));
        // Submitting the draft creates a focus record on the server. Its id `qf-1`, standard
        // `qs-1`, memo and uploaded photo are then checked.
        QualityTestSupport.await(() -> !server.store().list("qmFocusRecords").isEmpty());

        com.alibaba.fastjson.JSONObject record = server.store().list("qmFocusRecords").get(0);
        assertEquals("qf-1", record.getString("id"));
        assertEquals("qs-1", record.getString("qualityItemId"));
        assertEquals("大堂角落有积水", record.getString("memo"));
        assertTrue(record.getJSONArray("attachDtos").getJSONObject(0).getString("url").startsWith(server.baseUrl()));
    }

    /** A remark added to a standard's focus item is kept on the device and shown on the standard. */
    @Test
    public void remarkIsAddedToAFocusItem() throws Exception {
        QualityTaskInspectionActivity task = openTask("阿坝小区专项检查", QualityTaskInspectionActivity.class);
        ListView standards = task.findViewById(R.id.listView);
        // The task has two standards; row 1 is the one noted.
        QualityTestSupport.await(() -> standards.getAdapter() != null && standards.getAdapter().getCount() == 2);
        HostTestSupport.tapItem(standards, 1);   // 消防通道畅通
        QualityTaskInspectionDetailActivity2 standard = QualityTestSupport.started(QualityTaskInspectionDetailActivity2.class);
        ListView focus = standard.findViewById(R.id.listView);
        // The count of 2 is the header plus one focus item, so the focus item is row 1.
        QualityTestSupport.await(() -> focus.getAdapter() != null && focus.getAdapter().getCount() == 2);   // header and the focus item
        HostTestSupport.tapRow(focus, app.getString(R.string.qm_btn_add_notes));   // the focus item's 添加备注
        QualityAddRemarkActivity remark = QualityTestSupport.started(QualityAddRemarkActivity.class);
        HostTestSupport.typeInto(remark.findViewById(R.id.et_add_notes), "通道口有两辆电动车");
        HostTestSupport.tap(remark.findViewById(R.id.bottomBtns_button1));
        assertTrue(remark.isFinishing());

        String checkNotes = app.getString(R.string.qm_btn_check_notes);
        // After the remark, the focus item's button label changes from add notes to check notes;
        // row 1 is rebuilt through the adapter to read it.
        QualityTestSupport.await(() -> checkNotes.equals(((TextView) focus.getAdapter().getView(1, null, focus).findViewById(R.id.tv_add_notes)).getText().toString()));
    }

    /** In a vacant-room acceptance task a room is picked (building, unit, room) and a problem with a photo is recorded on its standard. */
    @Test
    public void vacantRoomStandardGetsAProblemRecord() throws Exception {
        VacantRoomActivity rooms = openTask("北城天街空房验收", VacantRoomActivity.class);
        QualityTestSupport.await(() -> "北城天街空房验收".equals(((TextView) rooms.findViewById(R.id.tv_task_title)).getText().toString()));
        // The three pages are read from the private `viewList` field; tapping row 0 on each
        // descends from building to unit to room.
        java.util.List<RefreshableRecyclerView> pages = org.robolectric.util.ReflectionHelpers.getField(rooms, "viewList");
        for (RefreshableRecyclerView page : pages) {   // building, unit, room
            HostTestSupport.tapItem(page.getRefreshableView(), 0);
        }
        RoomDetailActivity room = QualityTestSupport.started(RoomDetailActivity.class);
        android.support.v7.widget.RecyclerView standards = room.findViewById(R.id.rv_room_detail);
        QualityTestSupport.await(() -> standards.getAdapter() != null && standards.getAdapter().getItemCount() > 0);
        // The room's first standard opens its detail. The problem is recorded with type row 1 on
        // task item `qti-5`, and is expected under room inspection `501`.
        HostTestSupport.tapItem(standards, 0);
        NormalDetailActivity standard = QualityTestSupport.started(NormalDetailActivity.class);
        QualityTestSupport.settle();   // the standard has loaded (its waiting dialog is gone)
        HostTestSupport.tap(standard.findViewById(R.id.tv_question_record));

        recordProblem(QualityTestSupport.started(QualityVacantProblemRecordActivity.class), 1, "卧室墙面开裂", "qti-5");

        com.alibaba.fastjson.JSONObject recorded = server.store().find("qmProblems", "taskItemId", "qti-5");
        assertEquals("qpt-2", recorded.getString("problemTypeId"));
        assertEquals("qti-5", recorded.getString("taskItemId"));
        assertEquals("501", recorded.getString("taskInspectionId"));
        assertEquals("卧室墙面开裂", recorded.getString("memo"));
    }

    /** Two rooms of a vacant-room task set as not vacant offline; setting one again online offers the offline data, and submitting it sends both rooms. */
    @Test
    public void vacantRoomsSetOfflineAreAllSent() throws Exception {
        VacantRoomActivity rooms = openTask("北城天街空房验收", VacantRoomActivity.class);
        QualityTestSupport.await(() -> "北城天街空房验收".equals(((TextView) rooms.findViewById(R.id.tv_task_title)).getText().toString()));
        java.util.List<RefreshableRecyclerView> pages = org.robolectric.util.ReflectionHelpers.getField(rooms, "viewList");
        HostTestSupport.tapItem(pages.get(0).getRefreshableView(), 0);   // building
        HostTestSupport.tapItem(pages.get(1).getRefreshableView(), 0);   // unit
        // Rooms at rows 1 and 2, 502 and 503, are set as not vacant with `btn_second`.
        QualityTestSupport.await(notVacant(pages.get(2), 1, R.id.btn_second)::isFinishing);   // 502, kept offline
        QualityTestSupport.await(notVacant(pages.get(2), 2, R.id.btn_second)::isFinishing);   // 503, kept offline

        // Row 1 again, this time with `btn_first`; the dialog then offers the data kept offline,
        // and its positive button submits it.
        QualityNoRoomVacantActivity online = notVacant(pages.get(2), 1, R.id.btn_first);   // 502 online: its offline data is offered
        QualityTestSupport.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.taldabex.qddialog.colordialog.ColorDialog);
        HostTestSupport.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive));   // 提交离线数据
        QualityTestSupport.await(online::isFinishing);
        // The stored task's first building and its first unit hold the room list; entries 1 and 2
        // are the two rooms set above.
        com.alibaba.fastjson.JSONArray sent = server.store().find("qmTasks", "taskId", "qt-5").getJSONArray("taskInspectionData").getJSONObject(0)
                .getJSONArray("taskInspectionUnitDataList").getJSONObject(0).getJSONArray("taskInspectionRoomDataList");
        assertEquals(1, sent.getJSONObject(1).getIntValue("rootStatus"));
        assertEquals(1, sent.getJSONObject(2).getIntValue("rootStatus"));
        // The description is the room number followed by 未施工, as `notVacant` types it.
        assertEquals("503未施工", sent.getJSONObject(2).getString("describe"));
    }

    /** From the room page: opens the room, taps 未空置, describes it, takes a photo and taps the button (offline or online). */
    private QualityNoRoomVacantActivity notVacant(RefreshableRecyclerView roomPage, int room, int button) throws Exception {
        HostTestSupport.tapItem(roomPage.getRefreshableView(), room);
        RoomDetailActivity detail = QualityTestSupport.started(RoomDetailActivity.class);
        QualityTestSupport.settle();   // the room has loaded (its waiting dialog is gone)
        HostTestSupport.tap(detail.findViewById(R.id.tv_no_vacant));
        QualityNoRoomVacantActivity form = QualityTestSupport.started(QualityNoRoomVacantActivity.class);
        // The room number shown on the detail screen builds both the description and the photo's
        // file name, for example `503未施工` and `room503.jpg`.
        String sign = ((TextView) detail.findViewById(R.id.tv_room_no)).getText().toString();
        HostTestSupport.typeInto(form.findViewById(R.id.et_task_content), sign + "未施工");
        HostTestSupport.tapItem(form.findViewById(R.id.gv_add_photo), 0);
        Intent camera = shadowOf(app).getNextStartedActivity();
        shadowOf(form).receiveResult(camera, android.app.Activity.RESULT_OK,
                new Intent().putExtra("crop_image_path", QualityTestSupport.photo("room" + sign + ".jpg")));
        // The caller picks the button, offline or online, and waits on the returned form itself.
        HostTestSupport.tap(form.findViewById(button));
        return form;
    }

    /** In a decoration acceptance task a room is picked and a problem with a second-level label is recorded on its standard. */
    @Test
    public void decorationStandardGetsAProblemRecord() throws Exception {
        DecorationActivity rooms = openTask("北城天街精装验收", DecorationActivity.class);
        QualityTestSupport.await(() -> "北城天街精装验收".equals(((TextView) rooms.findViewById(R.id.tv_task_title)).getText().toString()));
        // The same list is reused for each level, so tapping row 0 three times goes from building
        // to unit to room.
        for (int level = 0; level < 3; level++) {   // building, unit, room
            HostTestSupport.tapItem(rooms.findViewById(R.id.rv_decoration), 0);
        }
        RoomDetailActivity room = QualityTestSupport.started(RoomDetailActivity.class);
        android.support.v7.widget.RecyclerView standards = room.findViewById(R.id.rv_room_detail);
        QualityTestSupport.await(() -> standards.getAdapter() != null && standards.getAdapter().getItemCount() > 0);
        HostTestSupport.tapItem(standards, 0);
        NormalDetailActivity standard = QualityTestSupport.started(NormalDetailActivity.class);
        QualityTestSupport.settle();   // the standard has loaded (its waiting dialog is gone)
        HostTestSupport.tap(standard.findViewById(R.id.tv_question_record));

        QualityDecorateProblemRecordActivity problem = QualityTestSupport.started(QualityDecorateProblemRecordActivity.class);
        android.view.ViewGroup tags = problem.findViewById(R.id.tfl_layout);
        // Two labels are expected; the second is tapped, and its id `qpl-2` is sent as the only
        // `problemLabelIds` entry.
        QualityTestSupport.await(() -> tags.getChildCount() == 2);
        HostTestSupport.tap(tags.getChildAt(1));   // 地砖破损
        HostTestSupport.typeInto(problem.findViewById(R.id.et_problem_content), "客厅木地板起拱");
        HostTestSupport.tap(problem.findViewById(R.id.btn_first));
        QualityTestSupport.await(() -> server.store().find("qmProblems", "taskItemId", "qti-6") != null);

        com.alibaba.fastjson.JSONObject recorded = server.store().find("qmProblems", "taskItemId", "qti-6");
        assertEquals("qpt-2", recorded.getString("problemTypeId"));
        assertEquals(Arrays.asList("qpl-2"), recorded.getJSONArray("problemLabelIds"));
        assertEquals("601", recorded.getString("taskInspectionId"));
        assertEquals("客厅木地板起拱", recorded.getString("memo"));
    }

    /** Logs in, then opens the task of the title from the task list's "open" tab. */
    private static <T extends android.app.Activity> T openTask(String title, Class<T> screen) throws Exception {
        QmTaskListActivity list = HostTestSupport.keep(Robolectric.buildActivity(QmTaskListActivity.class,
                QualityTestSupport.login(QualityTestSupport.ACTION_TASK_LIST)).setup());
        ExpandableListView tasks = openTab(list);
        // The wait is for the named task to appear on the "open" tab before it is tapped; the
        // screen class expected differs by task type.
        QualityTestSupport.await(() -> QualityTestSupport.groups(tasks, R.id.tv_quality_task_title).contains(title));
        HostTestSupport.tapRow(tasks, title);
        return QualityTestSupport.started(screen);
    }

    /** On a problem record screen: picks the problem type (row of the type list), describes it, takes a photo and submits it online. */
    private void recordProblem(android.app.Activity problem, int type, String memo, String taskItemId) throws Exception {
        TextView typeRow = problem.findViewById(R.id.rl_problem_tag).findViewById(R.id.tv_problem_tag);   // the row a user taps reads 请选择问题类型
        // The type row must be visible and still show its hint, meaning no type has been picked
        // yet.
        assertTrue(typeRow.isShown() && "请选择问题类型".contentEquals(typeRow.getHint()));
        HostTestSupport.tap(problem.findViewById(R.id.rl_problem_tag));
        Intent pickType = shadowOf(app).peekNextStartedActivity();
        QualityProblemTagActivity types = QualityTestSupport.started(QualityProblemTagActivity.class);
        ListView typeList = types.findViewById(R.id.listView);
        QualityTestSupport.await(() -> typeList.getAdapter().getCount() == 2);
        HostTestSupport.tapItem(typeList, type);
        QualityTestSupport.await(types::isFinishing);   // the picker closes on the pick
        shadowOf(problem).receiveResult(pickType, android.app.Activity.RESULT_OK, shadowOf(types).getResultIntent());
        QualityTestSupport.settle();
        HostTestSupport.typeInto(problem.findViewById(R.id.et_problem_content), memo);
        HostTestSupport.tapItem(((android.widget.GridView) problem.findViewById(R.id.gv_add_photo)), 0);
        Intent camera = shadowOf(app).getNextStartedActivity();
        shadowOf(problem).receiveResult(camera, android.app.Activity.RESULT_OK,
                new Intent().putExtra("crop_image_path", QualityTestSupport.photo(taskItemId + ".jpg")));
        HostTestSupport.tap(problem.findViewById(R.id.btn_first));
        // The helper returns only once the server stores a problem for this task item.
        QualityTestSupport.await(() -> server.store().find("qmProblems", "taskItemId", taskItemId) != null);
    }

    /** The scanned point's task list → 消防通道畅通, a standard of the task without that point (its point is picked from the list). */
    private static QualityTaskStandardDetailActivity fireLaneStandard(QualityScanListActivity scan) throws Exception {
        ExpandableListView tasks = scan.findViewById(R.id.expand_list_view);
        // Point P-002 lists only 阿坝小区专项检查, and 消防通道畅通 is tapped as a row under it.
        QualityTestSupport.await(() -> QualityTestSupport.groups(tasks, R.id.tv_quality_task_title).equals(Arrays.asList("阿坝小区专项检查")));
        HostTestSupport.tapRow(tasks, "消防通道畅通");
        QualityTaskStandardDetailActivity standard = QualityTestSupport.started(QualityTaskStandardDetailActivity.class);
        QualityTestSupport.settle();
        return standard;
    }

    /** Scans the code from the task list (the camera decodes it); returns the list of the point's tasks. */
    private static QualityScanListActivity scan(QmTaskListActivity list, String pointCode) throws Exception {
        QualityTestSupport.settle();   // the list's loading (its dialog over the screen) is done, as a user waits
        // Tapping the scan icon opens the scanner screen, and the code is passed to its result
        // callback.
        HostTestSupport.tap(list.findViewById(R.id.iv_scan));
        // the quality list's scan ("qmTaskList") offers no 输入码 box: the camera's decoder hands the code over
        QualityTestSupport.started(CustomScanCodeActivity.class).onResultCallback(pointCode);
        return QualityTestSupport.started(QualityScanListActivity.class);
    }

    /**
     * Logs in and builds a new task list, kept open, for callers that don't already hold one.
     */
    private static QualityScanListActivity scan(String pointCode) throws Exception {
        return scan(HostTestSupport.keep(Robolectric.buildActivity(QmTaskListActivity.class,
                QualityTestSupport.login(QualityTestSupport.ACTION_TASK_LIST)).setup()), pointCode);
    }

    /** The list of the screen's "open" tab (index 1, selected at start). */
    private static ExpandableListView openTab(android.support.v4.app.FragmentActivity activity) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Several fragments may be attached; only the one with argument `index` 1 and a
            // created view is the "open" tab.
            if (f.getArguments() != null && f.getArguments().getInt("index") == 1 && f.getView() != null) {
                return f.getView().findViewById(R.id.expand_list_view);
            }
        }
        throw new AssertionError("no open tab");
    }

    /** A decoration acceptance task whose rooms are not yet given opens and shows the task. */
    @Test
    public void decorationTaskWithoutRoomsOpens() throws Exception {
        DecorationActivity rooms = openTask("北城天街精装验收二期", DecorationActivity.class);
        QualityTestSupport.await(() -> "北城天街精装验收二期".equals(((TextView) rooms.findViewById(R.id.tv_task_title)).getText().toString()));
        QualityTestSupport.settle();
        // The task title has loaded and the screen has not closed itself, even without any rooms.
        assertFalse(rooms.isFinishing());
    }

    /** A room's standards searched by name: the row shown opens its own standard. */
    @Test
    public void searchedRoomStandardOpensTheStandardShown() throws Exception {
        VacantRoomActivity rooms = openTask("北城天街空房验收", VacantRoomActivity.class);
        QualityTestSupport.await(() -> "北城天街空房验收".equals(((TextView) rooms.findViewById(R.id.tv_task_title)).getText().toString()));
        java.util.List<RefreshableRecyclerView> pages = org.robolectric.util.ReflectionHelpers.getField(rooms, "viewList");
        for (RefreshableRecyclerView page : pages) {   // building, unit, room
            HostTestSupport.tapItem(page.getRefreshableView(), 0);
        }
        RoomDetailActivity room = QualityTestSupport.started(RoomDetailActivity.class);
        android.support.v7.widget.RecyclerView standards = room.findViewById(R.id.rv_room_detail);
        QualityTestSupport.await(() -> standards.getAdapter() != null && standards.getAdapter().getItemCount() > 0);
        QualityTestSupport.settle();
        EditText search = room.findViewById(R.id.et_search);
        HostTestSupport.typeInto(search, "地面");
        // The search for 地面 leaves one standard, so row 0 has to open 地面平整 rather than the
        // unfiltered list's first standard.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);   // the keyboard's search key
        HostTestSupport.tapItem(standards, 0);   // the one standard found

        NormalDetailActivity standard = QualityTestSupport.started(NormalDetailActivity.class);
        QualityTestSupport.settle();
        assertEquals("地面平整", ((TextView) standard.findViewById(R.id.tv_room_waiguan)).getText().toString());
    }

    /** A standard's score "5." corrected by deleting its 5, which leaves the decimal point alone: the pass screen stays open. */
    @Test
    public void standardScoreLeftAtItsDecimalPointKeepsThePassOpen() throws Exception {
        QualityScanListActivity scan = scan("P-002");
        ExpandableListView tasks = scan.findViewById(R.id.expand_list_view);
        QualityTestSupport.await(() -> QualityTestSupport.groups(tasks, R.id.tv_quality_task_title).equals(Arrays.asList("阿坝小区专项检查")));
        HostTestSupport.tapRow(tasks, "大堂地面清洁");
        QualityTaskStandardDetailActivity standard = QualityTestSupport.started(QualityTaskStandardDetailActivity.class);
        QualityTestSupport.settle();
        HostTestSupport.tap(standard.findViewById(R.id.btn_first));   // 标准合格
        QualityTaskPointPassActivity pass = QualityTestSupport.started(QualityTaskPointPassActivity.class);
        EditText score = pass.findViewById(R.id.et_score);
        HostTestSupport.typeInto(score, "5.");
        score.setSelection(1);   // the cursor behind the 5
        // A delete with the cursor after the 5 removes only the 5, so the field holds just the
        // decimal point.
        score.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DEL));
        assertEquals(".", score.getText().toString());
        // Editing leaves the pass screen open; it must not close on this input.
        assertFalse(pass.isFinishing());
    }

    /** A draft's deduction "5." corrected by deleting its 5, which leaves the decimal point alone: the draft stays open, and saving it is refused. */
    @Test
    public void draftScoreLeftAtItsDecimalPointKeepsTheDraftOpen() throws Exception {
        QualityTaskInspectionActivity task = openTask("阿坝小区专项检查", QualityTaskInspectionActivity.class);
        QualityTestSupport.await(() -> task.findViewById(R.id.bottomBtns_button1).isEnabled());
        HostTestSupport.tap(task.findViewById(R.id.bottomBtns_button1));   // the camera
        Intent camera = shadowOf(app).getNextStartedActivity();
        shadowOf(task).receiveResult(camera, android.app.Activity.RESULT_OK,
                new Intent().putExtra("crop_image_path", QualityTestSupport.photo("puddle.jpg")));
        QualityDraftInspectionActivity draft = QualityTestSupport.started(QualityDraftInspectionActivity.class);
        HostTestSupport.tap(draft.findViewById(R.id.rl_problem_point));
        Intent pickStandard = shadowOf(app).peekNextStartedActivity();
        QualitySelectStandardActivity standards = QualityTestSupport.started(QualitySelectStandardActivity.class);
        ListView standardList = ((RefreshableListView) standards.findViewById(R.id.rlv_standard)).getRefreshableView();
        QualityTestSupport.await(() -> standardList.getAdapter().getCount() == standardList.getHeaderViewsCount() + 1);
        QualityTestSupport.settle();
        HostTestSupport.tapItem(standardList, standardList.getHeaderViewsCount());
        Intent pickFocus = shadowOf(app).peekNextStartedActivity();
        QualitySelectSubStandardActivity focus = QualityTestSupport.started(QualitySelectSubStandardActivity.class);
        ListView focusList = ((RefreshableListView) focus.findViewById(R.id.rlv_standard)).getRefreshableView();
        HostTestSupport.tapItem(focusList, focusList.getHeaderViewsCount());
        shadowOf(standards).receiveResult(pickFocus, android.app.Activity.RESULT_OK, shadowOf(focus).getResultIntent());
        shadowOf(draft).receiveResult(pickStandard, android.app.Activity.RESULT_OK, shadowOf(standards).getResultIntent());

        // The score field only accepts input once a standard and focus item have been relayed,
        // which the steps above do.
        EditText score = draft.findViewById(R.id.et_deduct_score);
        HostTestSupport.typeInto(score, "5.");
        score.setSelection(1);   // the cursor behind the 5
        score.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DEL));
        assertEquals(".", score.getText().toString());
        // With only a decimal point left in the deduction, save must be refused and the draft
        // screen stays open.
        HostTestSupport.tap(draft.findViewById(R.id.btn_first));   // save
        assertFalse(draft.isFinishing());
    }
}
