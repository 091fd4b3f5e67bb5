package com.calsalia.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.calsalia.fm.activity.FmLoginActivity;
import com.calsalia.fm.service.FmService;
import com.calsalia.fm.utils.FmUserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FmLoginTest {
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = FmTestSupport.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** F1: the host starts FmService; the login screen logs in and opens the action's screen. */
    @Test
    public void hostStartLogsInAndOpensTheOrderList() throws Exception {
        Intent fromHost = new Intent("com.calsalia.fm.plugin.action_fm_new");
        fromHost.putExtra("plugin_bundle", FmTestSupport.hostBundle("com.calsalia.fm.plugin.action_fm_new"));
        Robolectric.buildService(FmService.class, fromHost).create().startCommand(0, 1);
        Intent toLogin = shadowOf(app).getNextStartedActivity();
        assertEquals("com.calsalia.fm.moudle.fm_login_activity", toLogin.getAction());

        Robolectric.buildActivity(FmLoginActivity.class, toLogin).setup();
        FmTestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);

        assertEquals("com.calsalia.fm.plugin.action_fm_new", shadowOf(app).getNextStartedActivity().getAction());
        assertEquals("fm-u1", FmUserUtils.getUserInfo().getUserId());
        assertEquals(FmTestSupport.USER_PHONE,
                FmTestSupport.body(server.received(FmTestSupport.API + "user/loginFm").get(0)).getString("userId"));
    }

    /** F1: a host user the FM backend does not know gets the refusal and opens no screen. */
    @Test
    public void unknownUserIsRefused() throws Exception {
        Intent toLogin = new Intent("com.calsalia.fm.moudle.fm_login_activity");
        toLogin.putExtras(FmTestSupport.hostBundle("com.calsalia.fm.plugin.action_fm_new", "13900000009"));
        Robolectric.buildActivity(FmLoginActivity.class, toLogin).setup();
        FmTestSupport.await(() -> ShadowDialog.getLatestDialog() != null);

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertNull(FmUserUtils.getUserInfo());
    }
}
