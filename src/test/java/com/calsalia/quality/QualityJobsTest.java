package com.calsalia.quality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.calsalia.quality.newquality.activity.QualityScanListActivity;
import com.calsalia.quality.newquality.activity.QualitySelectProjectActivity;
import com.calsalia.quality.newquality.navigation.QualityLoginStore;
import com.selvevio.plugin.common.library.activity.CustomScanCodeActivity;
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
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = QualityTestSupport.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        QualityTestSupport.settle();
    }

    /** Q1: the host's Intent logs the user in; the projects are kept sorted by pinyin and the action's screen opens. */
    @Test
    public void hostIntentLogsInAndOpensTheAction() throws Exception {
        Intent next = QualityTestSupport.login(QualityTestSupport.ACTION_TASK_LIST);

        assertEquals(QualityTestSupport.ACTION_TASK_LIST, next.getAction());
        assertEquals(QualityTestSupport.USER_PHONE, QualityTestSupport.lastBody(server, "userData/login").getString("userPhone"));
        assertEquals("qm-org-1", QualityLoginStore.getOrganId());
        NewQualityUserBean login = QualityLoginStore.loadLoginData();
        assertEquals("阿坝小区", login.getData().getRegionDtoList().get(0).getRegionName());
        assertEquals("北城天街", login.getData().getRegionDtoList().get(1).getRegionName());
    }

    /** Q2: the "open" tab lists the open tasks of the chosen projects; choosing one project narrows it; a scanned point lists its tasks. */
    @Test
    public void taskListFollowsTheChosenProjectsAndAScanListsThePointsTasks() throws Exception {
        Intent open = QualityTestSupport.login(QualityTestSupport.ACTION_TASK_LIST);
        QmTaskListActivity activity = Robolectric.buildActivity(QmTaskListActivity.class, open).setup().get();
        ExpandableListView list = openTab(activity);
        QualityTestSupport.await(() -> QualityTestSupport.groups(list, R.id.tv_quality_task_title).size() == 3);
        assertFalse(QualityTestSupport.groups(list, R.id.tv_quality_task_title).contains("阿坝小区已完成检查"));

        activity.findViewById(R.id.iv_more).performClick();
        Intent pick = shadowOf(app).peekNextStartedActivity();
        QualitySelectProjectActivity select = QualityTestSupport.started(QualitySelectProjectActivity.class);
        ListView projects = select.findViewById(R.id.listView);
        projects.performItemClick(null, 0, 0);   // 阿坝小区 off, 北城天街 stays
        select.findViewById(R.id.bottomBtns_button1).performClick();
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(select).getResultIntent());
        QualityTestSupport.await(() -> QualityTestSupport.groups(list, R.id.tv_quality_task_title).size() == 1);
        assertEquals(Arrays.asList("北城天街例行巡检"), QualityTestSupport.groups(list, R.id.tv_quality_task_title));
        assertEquals(Arrays.asList("qr-2"), QualityTestSupport.lastBody(server, "taskList/queryTaskListWithPageV3").getJSONArray("regionIdList"));

        activity.findViewById(R.id.iv_scan).performClick();
        EditText code = QualityTestSupport.started(CustomScanCodeActivity.class).findViewById(R.id.et_code_input);
        code.setText("P-001");
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        QualityScanListActivity scan = QualityTestSupport.started(QualityScanListActivity.class);
        ExpandableListView tasks = scan.findViewById(R.id.expand_list_view);
        QualityTestSupport.await(() -> QualityTestSupport.groups(tasks, R.id.tv_quality_task_title).size() == 2);
        assertEquals("P-001", QualityTestSupport.lastBody(server, "taskList/queryTaskListByPointCode").getString("pointCode"));
        assertEquals("1号楼大堂", ((TextView) scan.findViewById(R.id.content_title)).getText().toString());
    }

    /** The list of the screen's "open" tab (index 1, selected at start). */
    private static ExpandableListView openTab(android.support.v4.app.FragmentActivity activity) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("index") == 1 && f.getView() != null) {
                return f.getView().findViewById(R.id.expand_list_view);
            }
        }
        throw new AssertionError("no open tab");
    }
}
