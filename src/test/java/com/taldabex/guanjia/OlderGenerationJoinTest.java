package com.taldabex.guanjia;

import static com.taldabex.guanjia.HostTestSupport.click;
import static com.taldabex.guanjia.HostTestSupport.next;
import static com.taldabex.guanjia.HostTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.taldabex.guanjia.business.mine.home.activity.MineSuggestActivity;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.home.activity.GjMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.Request;

/**
 * The older host generation on the newer start and login: its base URLs, user, application values
 * and transport, reached by the skip models the newer screens follow.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderGenerationJoinTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = HostTestSupport.start();
    }

    @After
    public void tearDown() throws Exception {
        HostTestSupport.stop();
    }

    /**
     * The settings' feedback skip model (skno 5004, login required) opens the older feedback screen,
     * whose request goes under the chosen base URL and names the newer login's user and session.
     */
    @Test
    public void feedbackSkipModelOpensTheOlderScreenAsTheLoggedInUser() throws Exception {
        GjMainActivity main = logIn();
        click(main, R.id.tv_main_tab_mine);
        HostTestSupport.dismissGuides();
        click(main, R.id.iv_settings);
        Activity settings = next();
        HostTestSupport.settle();

        click(settings, R.id.rl_setting_feedback);
        Activity feedback = next();
        assertTrue(feedback instanceof MineSuggestActivity);
        type(feedback, R.id.suggest_content, "扫码开门太慢");
        click(feedback, R.id.confirm_btn);
        HostTestSupport.await(() -> !server.received("/api/json/advice/addSuggestions").isEmpty());

        Request sent = server.received("/api/json/advice/addSuggestions").get(0);
        assertEquals(server.store().list("hostSessions").get(0).getString("sessionId"), sent.param("userToken"));
        assertTrue(sent.param("body"), sent.param("body").contains("\"mid\":\"m1001\"") && sent.param("body").contains("扫码开门太慢"));
    }

    private GjMainActivity logIn() throws Exception {
        PageNavigator.getInstance().openLogin(RuntimeEnvironment.getApplication(), false);
        Activity login = next();
        type(login, R.id.et_phone_number, HostTestSupport.USER_PHONE);
        type(login, R.id.et_password, HostTestSupport.USER_PASSWORD);
        click(login, R.id.tv_login);
        return (GjMainActivity) next();
    }
}
