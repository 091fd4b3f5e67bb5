package com.calsalia.quality;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.calsalia.quality.newquality.navigation.QualityLoginStore;
import com.selvevio.plugin.common.library.user.NewQualityUserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
