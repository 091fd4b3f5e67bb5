package com.taldabex.guanjia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.app.Service;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selvevio.sdk.base.BaseApplication;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.utils.sputil.SPUtil;
import com.taldabex.guanjia.framework.application.GJApplicationUtils;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.home.activity.GjMainActivity;
import com.taldabex.guanjia.home.activity.MaskActivity;
import com.taldabex.guanjia.util.EnvConfig;
import com.taldabex.image.widget.refreshable.RefreshableListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import server.BackendServer;

/**
 * The host program against the backend stand-in: the app's start with its environment setting
 * pointing at the stand-in, then the screens it opens, each started from the Intent the app fired.
 */
public final class HostTestSupport {
    static final String API = "/taldabex-hk";
    /** Seeded users (stubs/server/seed.json hostUsers): profile complete, first login, first login with the role given (perspective 2). */
    static final String USER_PHONE = "13800000001";
    static final String USER_PASSWORD = "Passw0rd1";
    static final String NEW_USER_PHONE = "13800000002";
    static final String NEW_USER_PASSWORD = "Passw0rd2";
    static final String ROLE_GIVEN_PHONE = "13800000003";
    static final String ROLE_GIVEN_PASSWORD = "Passw0rd3";

    /** Prints each screen reached (the start command). */
    static boolean verbose;

    private static final List<ActivityController<?>> screens = new ArrayList<>();
    private static final List<Intent> pending = new ArrayList<>();
    private static BackendServer server;
    private static int port;

    private HostTestSupport() {
    }

    /**
     * Starts the stand-in, stores it as the environment's base URL (the "env" preferences the
     * environment page writes) and runs the app's start again so that it reads it: Robolectric
     * started the Application before the test could choose the environment.
     */
    static BackendServer start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // one address a test JVM, as an environment keeps it: the older generation takes its URLs once (GlobalConstant)
        server = BackendServer.start(port);
        port = java.net.URI.create(server.baseUrl()).getPort();
        new SPUtil(app, "env").setValue("baseUrl", server.baseUrl());
        reset(BaseApplication.class, "mApplication");
        reset(EnvConfig.class, "instance");
        // a new process: no photo picker or crop callback of an earlier test's (destroyed) screen, in either photo manager
        reset(com.selvevio.plugin.common.library.manager.PhotoManager.class, "instance");
        reset(com.taldabex.image.manager.PhotoManager.class, "instance");
        reset(com.selvevio.image.gallery.observer.ObserverSingleton.class, "instance");
        // each test has its own files folders: the file provider's folders, kept from an earlier test of this JVM, are dropped
        org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(android.support.v4.content.FileProvider.class, "sCache").clear();
        freshUrls();
        GJApplicationUtils.getInstance().onCreate(app);
        return server;
    }

    /**
     * As start(), for a phone that has kept no chats: the chat database, the conversation list and
     * the IM connection of an earlier test are gone.
     */
    static BackendServer startWithoutChats() throws Exception {
        for (String field : new String[]{"mDbManager", "mDaoMaster", "mDaoSession", "mDevOpenHelper"}) {
            reset(com.selvevio.sdk.database.DbManager.class, field);
        }
        com.taldabex.guanjia.message.helper.ConversationManager.resetInstance();
        io.rong.imkit.RongIM.getInstance().logout();
        return start();
    }

    /** Closes the screens the test opened, lets the requests in flight end and stops the stand-in. */
    public static void stop() throws Exception {
        settle(); // answers still on their way reach the screens that asked, while those live
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<?> screen = screens.get(i);
            if (!screen.get().isDestroyed()) {
                // what a screen broadcasts as it pauses reaches the screens beneath while they live
                screen.pause();
                idle();
                screen.stop().destroy();
            }
        }
        screens.clear();
        pending.clear();
        settle();
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Destroys the screens that finished, as the system takes them away. */
    public static void closeFinished() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<?> screen = screens.get(i);
            if (screen.get().isFinishing() && !screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
                closeWindowsOf(screen.get());
            }
        }
        closeEarlierWindows();
        idle();
    }

    /**
     * Removes the windows that no screen of this test owns (dialogs and popups an earlier test in this JVM left
     * open), which a new process would not have: they would take the touches meant for this test's screens.
     */
    private static void closeEarlierWindows() {
        Object global = android.view.WindowManagerGlobal.getInstance();
        for (View root : new ArrayList<>(org.robolectric.util.ReflectionHelpers.<List<View>>getField(global, "mViews"))) {
            android.content.Context context = root.getContext();
            while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) {
                context = ((android.content.ContextWrapper) context).getBaseContext();
            }
            // each test runs on an Application of its own
            if (context instanceof Activity && ((Activity) context).getApplication() != RuntimeEnvironment.getApplication()) {
                ((android.view.WindowManagerGlobal) global).removeView(root, true);
            }
        }
    }

    /** The launcher's Intent, as the system starts the app. */
    static Activity launch(Class<? extends Activity> launcher) throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), launcher.getName());
        return open(intent);
    }

    /** Starts the screen an Intent names, as the system would. */
    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).create();
        if (controller.get().isFinishing()) {
            controller.destroy(); // finished in onCreate: Android neither starts nor resumes it
        } else {
            controller.start().postCreate(null).resume().visible().topActivityResumed(true);
            screens.add(controller);
        }
        if (verbose) {
            System.out.println("screen: " + screen.getSimpleName() + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
        }
        return controller.get();
    }

    /** Waits for the next screen the app starts (answers arrive from the stand-in), and opens it. */
    static Activity next() throws Exception {
        if (!pending.isEmpty()) {
            return open(pending.remove(0));
        }
        Application app = RuntimeEnvironment.getApplication();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return open(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Lets the screen finish loading, then taps away the first-use guide overlays (MaskActivity)
     * it opened, as a user does; other screens it started stay for next().
     */
    static void dismissGuides() throws Exception {
        settle();
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            if (MaskActivity.class.getName().equals(started.getComponent().getClassName())) {
                click(open(started), R.id.root_view);
            } else {
                pending.add(started);
            }
        }
    }

    /** The Intent of the next screen the app starts, without opening it. */
    static Intent nextIntent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The photo picker a tap opened: 图库 on its action sheet, a photo chosen in the gallery, then
     * cropped (the crop screen writes its output and answers, as UCrop does). Returns the crop's Intent.
     */
    static Intent pickAndCropPhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity picker = next();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(textView(windowView(com.taldabex.qddialog.actionsheet.ActionSheet.class), "图库"));
        Intent toGallery = nextIntent();
        java.io.File photo = new java.io.File(app.getFilesDir(), "me.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(picker).receiveResult(toGallery, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("photos", new ArrayList<>(java.util.Collections.singletonList(photo.getPath()))));
        Activity cropper = next();
        Intent toCrop = nextIntent();
        android.net.Uri cropped = toCrop.getParcelableExtra(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI);
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(200, 200, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", new java.io.File(cropped.getPath()));
        shadowOf(cropper).receiveResult(toCrop, Activity.RESULT_OK, new Intent().putExtra(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI, cropped));
        return toCrop;
    }

    /** The view of that type the app put straight into a window (not a screen's). */
    private static View windowView(Class<? extends View> type) throws Exception {
        idle();
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        for (Object view : (List<?>) org.robolectric.util.ReflectionHelpers.getField(global, "mViews")) {
            if (type.isInstance(view)) {
                return (View) view;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the home tab's service icon that shows the name, as a user does. */
    static void tapServiceIcon(GjMainActivity main, String name) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.taldabex.guanjia.homepage.fragment.ServiceIconFragment && fragment.getView() != null) {
                tapRow(fragment.getView().findViewById(R.id.gv_service_icon), name);
                return;
            }
        }
        throw new AssertionError("no service icons");
    }

    /** The relay service the app started (a plug-in's, or the pages' of a read tag) runs, as the system would; the main screen's own services are passed over. */
    @SuppressWarnings("unchecked")
    static void runRelay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        await(() -> {
            Intent other;
            while ((other = shadowOf(app).peekNextStartedService()) != null && other.getBundleExtra("plugin_bundle") == null
                    && other.getBundleExtra("pages_bundle") == null) {
                shadowOf(app).getNextStartedService();
            }
            return other != null;
        });
        Intent started = shadowOf(app).getNextStartedService();
        Class<? extends Service> service = (Class<? extends Service>) Class.forName(app.getPackageManager().resolveService(started, 0).serviceInfo.name);
        Robolectric.buildService(service, started).create().startCommand(0, 1);
    }

    /**
     * Opens the next screen the app starts, an action resolved as the system does; an Intent for
     * another app (the system's permission request) or naming no screen is passed over (printed).
     */
    static Activity openStarted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        while (true) {
            Intent intent = nextIntent();
            if (intent.getComponent() == null && (intent.getPackage() == null || app.getPackageName().equals(intent.getPackage()))) {
                android.content.pm.ResolveInfo info = app.getPackageManager().resolveActivity(new Intent(intent).setPackage(app.getPackageName()), 0);
                if (info != null) {
                    intent.setClassName(app, info.activityInfo.name);
                }
            }
            if (intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName())) {
                return open(intent);
            }
            System.out.println("no screen for " + intent + " " + intent.getExtras());
        }
    }

    static void type(Activity screen, int id, String text) {
        typeInto(screen.findViewById(id), text);
    }

    /** Types into a box a user can reach (shown, enabled, with a size, scrolled to). */
    public static void typeInto(View box, String text) {
        reach(box, "type into");
        ((EditText) box).setText(text);
    }

    static void click(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    /**
     * Taps the view as a user does: only when it is laid out in its window (activity, dialog or popup), shown,
     * enabled and sized, inside the window once its scrolling parents are scrolled to it (as a swipe would); then
     * a press and release at the centre of its shown part, through the window on top there. A refused tap fails,
     * naming the view and why; so does a press that reaches another view (the view is under another one).
     */
    public static void tap(View view) {
        android.graphics.PointF at = centre(view, "tap");
        long down;
        try {
            // held as a finger is, past the tap timeout: what takes the touch shows pressed
            down = press(view, at, 150, "tap");
        } catch (AssertionError covered) {
            // a screen's loading dialog over it: the user waits for the answers in flight, then taps again
            try {
                settle();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            at = centre(view, "tap");
            down = press(view, at, 150, "tap");
        }
        touch(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, at.x, at.y, 0));
        idle();
    }

    /**
     * Taps the view a number of times in quick succession, as a user's quick taps (a hidden switch's): each a press
     * held just past the tap timeout and a release at its centre, a tenth of a second apart, through the window on top
     * there, checked as tap() does.
     */
    public static void tapQuickly(View view, int times) {
        android.graphics.PointF at = centre(view, "tap");
        for (int i = 0; i < times; i++) {
            long down = press(view, at, android.view.ViewConfiguration.getTapTimeout() + 20, "tap");
            touch(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, at.x, at.y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        idle();
    }

    /** The point on the screen at the centre of the view's shown part, once a user can reach it (see reach). */
    private static android.graphics.PointF centre(View view, String what) {
        android.graphics.Rect shown = reach(view, what);
        int[] onScreen = new int[2];
        int[] inWindow = new int[2];
        view.getLocationOnScreen(onScreen);
        view.getLocationInWindow(inWindow);
        return new android.graphics.PointF(shown.exactCenterX() + onScreen[0] - inWindow[0], shown.exactCenterY() + onScreen[1] - inWindow[1]);
    }

    /**
     * Presses a finger at the point through the window on top there and holds it for the time given; what takes the
     * touch shows pressed, and a press that shows on no view of the target's (under another view or window) fails.
     * Returns the press's down time.
     */
    private static long press(View view, android.graphics.PointF at, long holdMillis, String what) {
        long down = android.os.SystemClock.uptimeMillis();
        touch(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        if (takesTouches(view) && !pressed(view) && !pressedAbove(view)) {
            touch(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_CANCEL, at.x, at.y, 0));
            throw new AssertionError("can't " + what + " " + name(view) + ": the touch at its centre goes to another view or window on top"
                    + windows());
        }
        return down;
    }

    /**
     * Swipes a finger across the view from its centre by (dx, dy) px, as a user pages a pager or scrolls a list:
     * a press, moves over a quarter of a second, a release, through the window on top there.
     */
    public static void swipe(View view, int dx, int dy) {
        android.graphics.PointF at = centre(view, "swipe");
        float x = at.x;
        float y = at.y;
        long down = android.os.SystemClock.uptimeMillis();
        touch(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            touch(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_MOVE,
                    x + dx * step / 10f, y + dy * step / 10f, 0));
        }
        touch(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        runFrames(view, 1000);   // what the swipe set moving (a page turning, a list flung) settles as the screen draws
        idle();
    }

    /**
     * Runs the frames of the window that shows the view for the time given, a frame each 16 ms: Robolectric draws
     * none, so what a screen moves in its draw pass (computeScroll: a pager turning to a page, a scroll view's fling)
     * would never move on; here each frame's scroll step runs on every view of the window.
     */
    public static void runFrames(View view, long millis) {
        View root = view.getRootView();
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            computeScroll(root);
        }
    }

    /** The part of the view a user sees, in its window, once scrolled to; fails naming why a user can't reach it. */
    private static android.graphics.Rect reach(View view, String what) {
        closeFinished();
        if (view == null) {
            throw new AssertionError("can't " + what + " a view that is not there");
        }
        String why = !view.isAttachedToWindow() ? "it is in no window" : !view.isShown() ? "it is not shown"
                : !view.isEnabled() ? "it is disabled" : view.getWidth() <= 0 || view.getHeight() <= 0
                ? "it is " + view.getWidth() + "x" + view.getHeight() + " px" : null;
        if (why == null) {
            // the scrolling parents bring it into sight, as a swipe would
            view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
            idle();
        }
        android.graphics.Rect shown = new android.graphics.Rect();
        if (why == null && !view.getGlobalVisibleRect(shown)) {
            why = "it lies outside its window or its parents' bounds";
        }
        if (why != null) {
            StringBuilder parents = new StringBuilder();
            for (View v = view; v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
                View parent = (View) v.getParent();
                parents.append(parents.length() == 0 ? " (in " : ", in ").append(name(parent)).append(' ')
                        .append(parent.getWidth()).append('x').append(parent.getHeight());
            }
            throw new AssertionError("can't " + what + " " + name(view) + ": " + why + parents.append(parents.length() == 0 ? "" : ")"));
        }
        return shown;
    }

    private static void touch(android.view.MotionEvent event) {
        event.setSource(android.view.InputDevice.SOURCE_TOUCHSCREEN);
        List<android.view.WindowManager.LayoutParams> beneath = windowsBeneathTopScreen();
        for (android.view.WindowManager.LayoutParams params : beneath) {
            params.flags |= android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
        try {
            org.robolectric.shadows.ShadowUiAutomation.injectInputEvent(event);
        } finally {
            for (android.view.WindowManager.LayoutParams params : beneath) {
                params.flags &= ~android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            }
            event.recycle();
        }
    }

    /** The windows shown, bottom to top (their root views and what shows the press), for a refused tap's message. */
    private static String windows() {
        StringBuilder shown = new StringBuilder(" (windows, bottom to top:");
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            for (Object root : (List<?>) org.robolectric.util.ReflectionHelpers.getField(global, "mViews")) {
                View window = (View) root;
                View pressed = pressedIn(window);
                shown.append(' ').append(window.getClass().getSimpleName()).append(window.isShown() ? "" : " (hidden)")
                        .append(pressed == null ? "" : " [pressed: " + name(pressed) + "]").append(';');
            }
        } catch (ReflectiveOperationException e) {
            shown.append(' ').append(e);
        }
        return shown.append(')').toString();
    }

    private static View pressedIn(View view) {
        if (view.isPressed()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = pressedIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether a press on the view shows on it or a parent: it or a parent takes taps, or it is a list's row. */
    private static boolean takesTouches(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable() || v.isLongClickable() || v.getParent() instanceof android.widget.AdapterView) {
                return true;
            }
        }
        return false;
    }

    private static boolean pressedAbove(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isPressed()) {
                return true;
            }
        }
        return false;
    }

    private static boolean pressed(View view) {
        if (view.isPressed()) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (pressed(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static String name(View view) {
        String id;
        try {
            id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException e) {
            id = "#" + view.getId();
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + (id.isEmpty() ? "" : " " + id) + text;
    }

    /** The text of the last toast: the app's custom toasts carry it in their own view. */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView custom = toast.getView() == null ? null : (TextView) toast.getView().findViewById(R.id.toast_text);
        return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        drawFrames();
    }

    /** Runs the main looper (and the app's delayed posts) until the condition holds. */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Lets the answers to requests still in flight arrive. */
    public static void settle() throws Exception {
        // the newer screens' stack, the older screens' and http3's
        okhttp3.Dispatcher[] stacks = {EasyHttp.getInstance().getOkHttpClient().dispatcher(),
                com.selvevio.sdk.framework.http.manager.OkHttpClientManager.getInstance().getOkHttpClient().dispatcher(),
                com.selvevio.sdk.framework.http3.QDHttpClient.getInstance().getOkHttpClient().dispatcher()};
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 5) {
            idle();
            int calls = 0;
            for (okhttp3.Dispatcher stack : stacks) {
                calls += stack.runningCallsCount() + stack.queuedCallsCount();
            }
            quiet = calls == 0 ? quiet + 1 : 0;
            Thread.sleep(50);
        }
        idle();
    }

    /** Follows a skip model from a screen, as the main screen does with a push's skipJson; returns the screen it opens. */
    static Activity followSkip(Activity from, String entity) throws Exception {
        com.taldabex.guanjia.global.business.skipmodel.SkipManager.getInstance().toSkipPage(from, "{\"entity\":" + entity + "}");
        return next();
    }

    /** Opens the next screen of the given kind that the app starts; screens started before it (the splash of a cold push) are dropped. */
    static Activity nextOf(Class<? extends Activity> screen) throws Exception {
        Intent started;
        do {
            started = nextIntent();
        } while (!screen.getName().equals(started.getComponent().getClassName()));
        return open(started);
    }

    /** The plug-ins' URL holders, each prefixed in place by its module's start. */
    private static final String[] URL_HOLDERS = {
            "com.calsalia.property.framwork.url.UrlConfig", "com.calsalia.property.newfm.api.FmUrls",
            "com.selvevio.plugin.common.library.application.GlobleConstant", "com.calsalia.fm.service.ApiUrls",
            "com.calsalia.quality.framwork.url.config", "com.calsalia.quality.framwork.config.BuryPointCodes",
            "com.calsalia.punching.service.PunchApi"};

    /**
     * The plug-ins' URL holders get back the values a newly loaded class holds, as in a new process,
     * before the start prefixes them: the start runs again in this JVM (Robolectric's, then each test's).
     */
    private static void freshUrls() throws Exception {
        ClassLoader app = HostTestSupport.class.getClassLoader();
        ClassLoader fresh = new ClassLoader(app) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!isHolder(name)) {
                    return super.loadClass(name, resolve);
                }
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded != null) {
                        return loaded;
                    }
                    try (java.io.InputStream in = app.getResourceAsStream(name.replace('.', '/') + ".class")) {
                        byte[] bytes = in.readAllBytes();
                        return defineClass(name, bytes, 0, bytes.length);
                    } catch (java.io.IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
            }
        };
        for (String holder : URL_HOLDERS) {
            copyStatics(fresh.loadClass(holder), app.loadClass(holder));
        }
    }

    private static boolean isHolder(String name) {
        for (String holder : URL_HOLDERS) {
            if (name.equals(holder) || name.startsWith(holder + "$")) {
                return true;
            }
        }
        return false;
    }

    private static void copyStatics(Class<?> from, Class<?> to) throws Exception {
        for (Field f : from.getDeclaredFields()) {
            int modifiers = f.getModifiers();
            if (java.lang.reflect.Modifier.isStatic(modifiers) && !java.lang.reflect.Modifier.isFinal(modifiers)) {
                f.setAccessible(true);
                Field target = to.getDeclaredField(f.getName());
                target.setAccessible(true);
                target.set(null, f.get(null));
            }
        }
        for (Class<?> nested : from.getDeclaredClasses()) {
            copyStatics(nested, Class.forName(nested.getName(), true, to.getClassLoader()));
        }
    }

    /** The stand-in answers the path's next request with the given answer (a server error), and later ones as before. */
    @SuppressWarnings("unchecked")
    static void failOnce(String path, String answer) throws Exception {
        Field field = BackendServer.class.getDeclaredField("routes");
        field.setAccessible(true);
        server.Handler real = ((java.util.Map<String, server.Handler>) field.get(server)).get(path);
        java.util.concurrent.atomic.AtomicBoolean failed = new java.util.concurrent.atomic.AtomicBoolean();
        server.route(path, req -> failed.getAndSet(true) ? real.handle(req) : com.alibaba.fastjson.JSON.parseObject(answer));
    }

    private static void reset(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Logs in on the login screen the app opens, and returns the main screen, its guides tapped away. */
    static GjMainActivity logIn(String phone, String password) throws Exception {
        PageNavigator.getInstance().openLogin(RuntimeEnvironment.getApplication(), false);
        Activity login = next();
        type(login, R.id.et_phone_number, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.tv_login);
        GjMainActivity main = (GjMainActivity) next();
        dismissGuides();
        return main;
    }

    /**
     * Logs in as the seeded staff user and returns the main screen; the services it started run as
     * the system runs them, so IM is connected.
     */
    static GjMainActivity mainScreen() throws Exception {
        return mainScreen(USER_PHONE, USER_PASSWORD);
    }

    static GjMainActivity mainScreen(String phone, String password) throws Exception {
        GjMainActivity main = logIn(phone, password);
        runStartedServices();
        return main;
    }

    /** Runs the services the main screen started, as the system runs them, until the IM has connected. */
    static void runStartedServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> service = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(service, started).create().startCommand(0, 1);
        }
        await(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
    }

    /** Taps the row of a list (ListView or RecyclerView) that shows the text, where the list shows it: on the text. */
    public static void tapRow(View list, String text) {
        View row = row(list, text);
        if (row == null) {
            throw new AssertionError("no row " + text);
        }
        View shown = textView(row, text);
        tap(shown != null ? shown : row);
    }

    /** Taps the item of a pull-to-refresh list that shows the text, where the list shows it. */
    static void tapRefreshableItem(RefreshableListView list, String text) {
        tapRow(list.getRefreshableView(), text);
    }

    /** Taps the list's row at the position (a ListView's header rows counted), where the list shows it once scrolled to it. */
    public static void tapItem(View list, int position) {
        idle();
        int first;
        if (list instanceof AbsListView) {
            ((AbsListView) list).setSelection(position);
            idle();
            first = ((AbsListView) list).getFirstVisiblePosition();
        } else {
            ((RecyclerView) list).scrollToPosition(position);
            idle();
            RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(position);
            tap(holder == null ? null : holder.itemView);
            return;
        }
        tap(((ViewGroup) list).getChildAt(position - first));
    }

    /** The row of a list (ListView or RecyclerView) that shows the text, among the rows it shows once scrolled to it (as a swipe would), or null. */
    public static View row(View list, String text) {
        idle();
        int count = list instanceof AbsListView ? (((AbsListView) list).getAdapter() == null ? 0 : ((AbsListView) list).getAdapter().getCount())
                : ((RecyclerView) list).getAdapter() == null ? 0 : ((RecyclerView) list).getAdapter().getItemCount();
        for (int i = -1; i < count; i++) {
            if (i >= 0) {
                if (list instanceof AbsListView) {
                    ((AbsListView) list).setSelection(i);
                } else {
                    ((RecyclerView) list).scrollToPosition(i);
                }
                idle();
            }
            for (int c = 0; c < ((ViewGroup) list).getChildCount(); c++) {
                View row = ((ViewGroup) list).getChildAt(c);
                if (row.getVisibility() == View.VISIBLE && shows(row, text)) {
                    return row;
                }
            }
        }
        return null;
    }

    /** The shown text view in the tree that holds the text, or null. */
    static View textView(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether the view or one of its children shows the text. */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The button in the tree whose text is the label, or null. */
    public static Button button(View view, String label) {
        if (view instanceof Button && label.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view of the type in the tree, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The chat screen's conversation (the RongCloud kit's fragment). */
    static ConversationFragment conversation(Activity chat) {
        for (Fragment fragment : ((FragmentActivity) chat).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConversationFragment) {
                return (ConversationFragment) fragment;
            }
        }
        throw new AssertionError("no conversation in " + chat);
    }

    /** Types a text in the chat's conversation and sends it. */
    static void send(Activity chat, String text) {
        View conversation = conversation(chat).getView();
        typeInto(find(conversation, EditText.class), text);
        tap(find(conversation, Button.class));
    }

    /** A conversation's messages the IM keeps, newest first. */
    static List<io.rong.imlib.model.Message> history(io.rong.imlib.model.Conversation.ConversationType type, String targetId) {
        final List<List<io.rong.imlib.model.Message>> found = new java.util.ArrayList<>();
        io.rong.imlib.RongIMClient.getInstance().getHistoryMessages(type, targetId, -1, 100, new io.rong.imlib.RongIMClient.ResultCallback<List<io.rong.imlib.model.Message>>() {
            @Override
            public void onSuccess(List<io.rong.imlib.model.Message> messages) {
                found.add(messages);
            }

            @Override
            public void onError(io.rong.imlib.RongIMClient.ErrorCode errorCode) {
            }
        });
        return found.get(0);
    }

    /**
     * The frames a device draws while time passes: Robolectric draws none, so a scroll that moves on in a view's
     * computeScroll (a ViewPager's page change, a ScrollView's fling) would never arrive. Each shown view of the
     * window on top and of the screen on top scrolls on as its draw would make it, a few frames over (the screens
     * beneath are covered, as a device draws them).
     */
    static void drawFrames() {
        for (int frame = 0; frame < 3; frame++) {
            Object global = android.view.WindowManagerGlobal.getInstance();
            List<View> roots = new ArrayList<>(org.robolectric.util.ReflectionHelpers.<List<View>>getField(global, "mViews"));
            List<android.view.WindowManager.LayoutParams> params = new ArrayList<>(
                    org.robolectric.util.ReflectionHelpers.<List<android.view.WindowManager.LayoutParams>>getField(global, "mParams"));
            for (int i = roots.size() - 1; i >= 0; i--) {
                computeScroll(roots.get(i));
                if (params.get(i).type == android.view.WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                    break;
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        }
    }

    private static void computeScroll(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.computeScroll();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            computeScroll(((ViewGroup) view).getChildAt(i));
        }
    }

    /**
     * The touchable popups and dialogs of screens a later screen covers. A window manager stacks a screen's popups
     * and dialogs just above that screen, so a screen opened later covers them; Robolectric's touch injection orders
     * windows by type alone and would hand a touch on the later screen to them. They don't take touches while a
     * touch is injected (their flags are restored after it).
     */
    private static List<android.view.WindowManager.LayoutParams> windowsBeneathTopScreen() {
        List<android.view.WindowManager.LayoutParams> beneath = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field rootsField = global.getDeclaredField("mRoots");
            Field paramsField = global.getDeclaredField("mParams");
            rootsField.setAccessible(true);
            paramsField.setAccessible(true);
            List<View> views = new ArrayList<>();
            for (Object root : (List<?>) rootsField.get(instance)) {
                views.add(((android.view.ViewRootImpl) root).getView());
            }
            List<?> params = (List<?>) paramsField.get(instance);
            // the open screens' windows, in the order they were added (the last one on top)
            int top = -1;
            List<Object> tokens = new ArrayList<>();
            for (int i = 0; i < views.size(); i++) {
                for (ActivityController<?> screen : screens) {
                    Activity activity = screen.get();
                    if (!activity.isFinishing() && activity.getWindow().getDecorView() == views.get(i)) {
                        top = i;
                        tokens.add(views.get(i).getWindowToken());
                        tokens.add(((android.view.WindowManager.LayoutParams) params.get(i)).token);
                    }
                }
            }
            if (top < 0) {
                return beneath;
            }
            List<Object> topTokens = java.util.Arrays.asList(views.get(top).getWindowToken(),
                    ((android.view.WindowManager.LayoutParams) params.get(top)).token);
            for (int i = 0; i < views.size(); i++) {
                android.view.WindowManager.LayoutParams p = (android.view.WindowManager.LayoutParams) params.get(i);
                if (p.type != android.view.WindowManager.LayoutParams.TYPE_BASE_APPLICATION && p.token != null
                        && tokens.contains(p.token) && !topTokens.contains(p.token)
                        && (p.flags & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0) {
                    beneath.add(p);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return beneath;
    }

    /**
     * Long-presses the view as a user does: as {@link #tap}, but the finger is held past the long-press timeout
     * before it is lifted (a list row's long press reaches the list's item long-click listener).
     */
    public static void longPress(View view) {
        android.graphics.PointF at = centre(view, "long-press");
        long down = press(view, at, 150, "long-press");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout()));
        // the lift belongs to the window that took the press, even when the long press opened a dialog over it
        int[] window = new int[2];
        view.getRootView().getLocationOnScreen(window);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                android.view.MotionEvent.ACTION_UP, at.x - window[0], at.y - window[1], 0);
        up.setSource(android.view.InputDevice.SOURCE_TOUCHSCREEN);
        view.getRootView().dispatchTouchEvent(up);
        up.recycle();
        idle();
    }

    /**
     * Keeps a screen a test started itself (Robolectric.buildActivity, as the part tests do), so that once it
     * finishes it is taken away before the next tap, as the system does and as for the screens open() starts.
     */
    public static <T extends Activity> T keep(ActivityController<T> screen) {
        screens.add(screen);
        return screen.get();
    }

    /** The windows a destroyed screen leaves (a dialog it did not dismiss), which the system removes with it. */
    private static void closeWindowsOf(Activity screen) {
        android.os.IBinder token = org.robolectric.util.ReflectionHelpers.callInstanceMethod(screen, "getActivityToken");
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(android.view.WindowManagerGlobal.getInstance(), "closeAll",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.os.IBinder.class, token),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, screen.getClass().getName()),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, "Activity"));
    }
}
