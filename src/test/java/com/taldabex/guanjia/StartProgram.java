/*
 * Runs the whole app under Robolectric against a BackendServer, the way a user would:
 * HostTestSupport starts the server, the splash screen is launched, and next() hands back each
 * following screen in turn (guide, login, main). verbose is switched on before start so every
 * screen is printed along the way, and tearDown switches it off again before stopping the server.
 */
package com.taldabex.guanjia;

import static com.taldabex.guanjia.HostTestSupport.click;
import static com.taldabex.guanjia.HostTestSupport.next;
import static com.taldabex.guanjia.HostTestSupport.type;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.selvevio.sdk.utils.UserInfoUtils;
import com.taldabex.guanjia.home.activity.GjMainActivity;
import com.taldabex.guanjia.home.activity.NewSplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * The start command (README): the program under Robolectric with the backend stand-in. The
 * Application is the one the manifest names; the launcher screen starts, and the run goes on as a
 * user would (guide, login with a seeded account) to the main screen, printing each screen.
 * Not part of the test suite (its name is no *Test): run it with
 * {@code mvn -B test-compile surefire:test@host-test -Dtest=StartProgram}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void run() throws Exception {
        HostTestSupport.verbose = true;
        BackendServer server = HostTestSupport.start();
        System.out.println("backend stand-in: " + server.baseUrl());
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());

        HostTestSupport.launch(NewSplashActivity.class);
        Activity guide = next();
        // Swipes at most five times and stops as soon as the start button shows. A guide with
        // fewer pages therefore ends early, and a button that never appears cannot keep the loop
        // going forever.
        for (int page = 0; page < 5 && !guide.findViewById(R.id.iv_start).isShown(); page++) {
            View pager = guide.findViewById(R.id.view_pager);
            HostTestSupport.swipe(pager, -pager.getWidth() / 2, 0);   // to the last page, which shows the start button
        }
        click(guide, R.id.iv_start);
        Activity login = next();
        System.out.println("log in as " + HostTestSupport.USER_PHONE);
        type(login, R.id.et_phone_number, HostTestSupport.USER_PHONE);
        type(login, R.id.et_password, HostTestSupport.USER_PASSWORD);
        click(login, R.id.tv_login);
        // next() returns whatever screen the login starts, so only the instanceof check below
        // proves that the seeded account's login reached GjMainActivity.
        Activity main = next();
        HostTestSupport.dismissGuides();

        assertTrue(main instanceof GjMainActivity);
        System.out.println("main screen, tab " + ((GjMainActivity) main).getCurrentTab()
                + ", user " + UserInfoUtils.getInstance().getUserName());
    }

    @After
    public void tearDown() throws Exception {
        // Reset here so later tests in the same JVM print nothing, even when run() fails partway
        // through.
        HostTestSupport.verbose = false;
        HostTestSupport.stop();
    }
}
