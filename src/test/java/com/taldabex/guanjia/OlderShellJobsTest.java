package com.taldabex.guanjia;

import static com.taldabex.guanjia.HostTestSupport.click;
import static com.taldabex.guanjia.HostTestSupport.next;
import static com.taldabex.guanjia.HostTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taldabex.guanjia.business.baseinfo.login.activity.GJLoginAcitivty;
import com.taldabex.guanjia.global.business.push.PushMessageReceiver;
import com.taldabex.guanjia.global.business.push.PushNotificationReceiver;

import com.taldabex.guanjia.business.home.activity.GuideActivity;
import com.taldabex.guanjia.business.home.activity.MainActivity;
import com.taldabex.guanjia.business.home.activity.PosterActivity;
import com.taldabex.guanjia.business.home.activity.SplashActivity;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.BackendServer;

/**
 * The older shell's jobs (issue 17, host-business jobs 1-5 and 39): the older splash, login,
 * forgotten password, main screen with its tabs, badges and "receiving orders" switch, logout and
 * yesterday's orders, from the skip models and links the program follows.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderShellJobsTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = HostTestSupport.start();
    }

    @After
    public void tearDown() throws Exception {
        HostTestSupport.stop();
    }

    /** A skip model no screen knows restarts at the older splash: the served poster, the guide on first run, then the login check opens the older main screen. */
    @Test
    public void olderSplashShowsPosterThenGuideThenChecksTheLogin() throws Exception {
        Activity splash = HostTestSupport.followSkip(HostTestSupport.logInNewer(), "{\"skno\":9999}");
        assertTrue(splash instanceof SplashActivity);

        Activity poster = next();
        assertTrue(poster instanceof PosterActivity);
        assertEquals("/api/json/static/poster.png", poster.getIntent().getStringExtra(PosterActivity.POSTER_URL));
        Activity guide = next();
        assertTrue(guide instanceof GuideActivity);

        click(guide, R.id.iv_start);
        assertTrue(next() instanceof MainActivity);
        assertEquals(1, server.received("/api/json/user/getHkRoleInfoByMidAndUid").size());
        assertEquals("id-repair", UserInfoUtil.getInstance().getUserInfo().getHkIdentityList().get(1).getIdentityId());
    }

    /** A push tapped while logged out opens the older login: a wrong password is refused, the third needs the image code, with which the right password logs in. */
    @Test
    public void olderLoginNeedsTheImageCodeAfterFailures() throws Exception {
        Intent tap = new Intent(PushNotificationReceiver.PUSH_NOTIFY_ACTION).putExtra(PushMessageReceiver.INTENT_CONTENT, "{\"entity\":{\"skno\":6000}}");
        RuntimeEnvironment.getApplication().sendBroadcast(tap);
        Activity login = nextOf(GJLoginAcitivty.class);
        type(login, R.id.login_account, HostTestSupport.USER_PHONE);
        for (int i = 0; i < 3; i++) {
            type(login, R.id.login_password, "Wrong0pass");
            click(login, R.id.tv_login);
            HostTestSupport.settle();
            assertFalse(UserInfoUtil.getInstance().isLogin());
        }
        assertEquals("账号或密码错误，请输入图形验证码", HostTestSupport.lastToast());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_verifycode_layout).getVisibility());
        HostTestSupport.await(() -> !server.received("/api/json/brick/createVerifyKey").isEmpty());
        List<JSONObject> codes = server.store().list("hostImgCodes");
        JSONObject code = codes.get(codes.size() - 1);

        type(login, R.id.login_password, HostTestSupport.USER_PASSWORD);
        type(login, R.id.login_verifycode, code.getString("code"));
        click(login, R.id.tv_login);

        assertTrue(next() instanceof MainActivity);
        assertEquals("m1001", UserInfoUtil.getInstance().getUserMemberId());
        assertTrue(server.store().find("hostSessions", "sessionId", UserInfoUtil.getInstance().getUserToken()) != null);
    }

    /** Opens the next screen of the given kind that the app starts; screens started before it (the splash of a cold push) are dropped. */
    private static Activity nextOf(Class<? extends Activity> screen) throws Exception {
        Intent started;
        do {
            started = HostTestSupport.nextIntent();
        } while (!screen.getName().equals(started.getComponent().getClassName()));
        return HostTestSupport.open(started);
    }
}
