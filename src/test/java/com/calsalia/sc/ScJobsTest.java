/*
 * Drives the patrol module end to end under Robolectric against a local BackendServer. Each test
 * logs in through ScLoginActivity with a host intent, then builds the screens that chain starts,
 * taps their views, and checks both the UI and the requests and records the server holds. setUp
 * starts the server once, because the field is static, points the module and EasyHttp at it, and
 * sets the host user; tearDown hands cleanup to HostTestSupport. await pumps the main looper while
 * polling, since answers arrive from other threads, and lastParam unpacks what the server
 * received. openDetail and reachFinishScreen are shared paths into a task's detail and a point's
 * finish screen, and cardIntent builds NFC card intents around a proxied chip.
 */
package com.calsalia.sc;

import com.taldabex.guanjia.HostTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import com.calsalia.sc.activity.ScNfcQrCodeActivity;
import com.calsalia.sc.activity.ScNfcScanForWriteCardActivity;
import com.calsalia.sc.activity.ScNfcSelectPointActivity;
import com.calsalia.sc.activity.ScRecordProblemActivity;
import com.calsalia.sc.activity.ScSelectProblemTypeActivity;
import com.calsalia.sc.activity.ScSelectWorkerActivity;
import com.calsalia.sc.activity.ScSignInByNfcActivity;
import com.calsalia.sc.bean.PointBean;
import com.calsalia.sc.cache.NfcTagHelper;
import com.calsalia.sc.fragment.ScDetailInfoFragment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.sc.activity.ScDetailActivity;
import com.calsalia.sc.activity.ScLoginActivity;
import com.calsalia.sc.activity.ScMainListActivity;
import com.calsalia.sc.activity.ScPointFinishActivity;
import com.calsalia.sc.activity.ScSignInByQrCodeActivity;
import com.calsalia.sc.activity.ScStandardActivity;
import com.calsalia.sc.cache.ScPageNavigator;
import com.selvevio.plugin.common.library.fragment.CustomCaptureFragment;
import com.alibaba.fastjson.JSON;
import com.calsalia.sc.bean.ScTaskListBean;
import com.calsalia.sc.adapter.TaskListAdapter;
import com.calsalia.sc.bean.ScFilterResultBean;
import com.calsalia.sc.bean.ScRouteBean;
import com.calsalia.sc.bean.ScTimeBean;
import com.calsalia.sc.cache.ScFilterStorage;
import com.calsalia.sc.cache.UserSession;
import com.calsalia.sc.startup.AppInitializer;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.sdk.base.BaseApplication;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.utils.UserInfoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import server.BackendServer;
import server.Request;

/**
 * Static fields such as server live for the whole run, while each test gets its own Application,
 * so anything per test has to be set again in setUp.
 */
@RunWith(RobolectricTestRunner.class)
public class ScJobsTest {
    /**
     * Common prefix of the patrol API paths: server.received and lastParam are looked up with this
     * prefix plus the method name, for example API + "queryTaskPage".
     */
    private static final String API = "/taldabex-hk/agent/app/";
    /**
     * Started at most once and never stopped here, so every later test shares its store and its
     * request log. That is why tests count requests before acting and then compare against that
     * count instead of against zero.
     */
    private static BackendServer server;
    private Application app;
    /** The detail the last openDetail opened. */
    private ScDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        // Taken again in every setUp because each test has its own Application; BaseApplication is
        // given it before any module code runs.
        app = RuntimeEnvironment.getApplication();
        BaseApplication.getInstance(app);
        // AppInitializer runs only with the first server start. EasyHttp's base URL, by contrast,
        // is set again in every test, because syncDeclinedOnMobileDataKeepsTheOfflineTasks
        // redirects it to an address where nothing listens.
        if (server == null) {
            // Port 0 is passed here, and the address actually used afterwards always comes from
            // baseUrl().
            server = BackendServer.start(0);
            // the module's start, as the app's start runs it
            AppInitializer.initApplication("/sc/selectEnvService", 1, server.baseUrl());
        }
        // the patrol paths are relative to EasyHttp's base URL, here this machine's stand-in
        EasyHttp.init(app);
        // Resetting this on every test undoes the unreachable base URL a previous test may have
        // left behind.
        EasyHttp.getInstance().setBaseUrl(server.baseUrl());
        // The host user id and mobile repeated in the login intent's plugin_gjuser_json; the same
        // mobile appears in the follow-up row that pointSignedInByQrCodeIsFinished waits for.
        UserInfoBean user = new UserInfoBean();
        user.setId("u-1001");
        user.setMobile("13800000001");
        UserInfoUtils.getInstance().setUserInfo(user);
    }

    /** The answers in flight reach their screens, which then close: none lays out into the next test's start. */
    @After
    public void tearDown() throws Exception {
        HostTestSupport.stop();
    }

    /**
     * Checks done up to 200 times with 50 ms sleeps, about 10 seconds in all, before failing with
     * "timed out". The looper is idled before each check, so even a condition that is already true
     * returns only after one idle pass.
     */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
            // Runs the main-thread tasks queued so far, such as results posted back by network
            // callbacks; without it, views would not see server answers while the test thread
            // polls.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Takes the latest request to path. Its body parameter is JSON whose myParam field is itself a
     * JSON string, so parsing happens twice. A path never received leaves the list empty, and
     * get(-1) then throws.
     */
    static JSONObject lastParam(String path) {
        List<Request> all = server.received(path);
        JSONObject body = JSONObject.parseObject(all.get(all.size() - 1).param("body"));
        return JSONObject.parseObject(body.getString("myParam"));
    }

    /** The host's intent logs the user in to patrol and forwards to the screen it names. */
    private void logIn(String action) throws Exception {
        // informid sc-t1 comes back as the forwarded intent's taskId extra, and the action extra
        // picks which screen the login forwards to.
        Intent host = new Intent("com.calsalia.sc.plugin.action_sc")
                .putExtra("plugin_gjuser_json", "{\"id\":\"u-1001\",\"mobile\":\"13800000001\"}")
                .putExtra("plugin_param", "{\"action\":\"" + action + "\",\"informid\":\"sc-t1\"}");
        // Only create() is run. The login is treated as done once an activity start is recorded,
        // and that intent stays queued for the caller to take with getNextStartedActivity.
        Robolectric.buildActivity(ScLoginActivity.class, host).create();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
    }

    @Test
    public void loginStoresThePatrolUserAndOpensTheNamedScreen() throws Exception {
        logIn("com.calsalia.sc.plugin.action_sc_detail");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.calsalia.sc.plugin.action_sc_detail", next.getAction());
        assertEquals("sc-t1", next.getStringExtra("taskId"));
        // sc-u1 differs from the host id u-1001, so the session holds the patrol account the login
        // resolved, along with its organ and first region.
        assertEquals("sc-u1", UserSession.getInstance().getUserId());
        assertEquals("org-1", UserSession.getInstance().getOrganId());
        assertEquals("r-1", UserSession.getInstance().getRegionList().get(0).getRegionId());
    }

    /** The list the user filtered by route and time, then a task grabbed from it. */
    @Test
    public void listFilteredByRouteAndTimeThenGrab() throws Exception {
        logIn("com.calsalia.sc.plugin.action_sc_list");
        Intent list = shadowOf(app).getNextStartedActivity();
        ScRouteBean route = new ScRouteBean();
        route.setRouteId("route-2");
        // The filter is saved before the list activity is built, so the list's first queryTaskPage
        // carries it.
        ScFilterResultBean filter = ScFilterStorage.loadFilter();
        filter.setRoutesAndIds(Collections.singletonList(route));
        // the hour under way: the seeded tasks are planned from a minute before the stand-in started
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String from = String.format("%02d:00", hour);
        // At 23:xx this yields "24:00". The assertions compare the same strings the list sends, so
        // the test still matches in that hour.
        String to = String.format("%02d:00", hour + 1);
        filter.setSelectedTimes(Arrays.asList(time(from), time(to)));
        ScFilterStorage.saveFilter(filter);

        // setup() takes the activity through create, start and resume; keep registers it so
        // HostTestSupport.stop in tearDown covers it.
        ScMainListActivity activity = HostTestSupport.keep(Robolectric.buildActivity(ScMainListActivity.class, list).setup());
        // The first fragment the manager holds is taken as the tab shown on opening.
        Fragment tab = activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rv = tab.getView().findViewById(R.id.rcv_task);
        // Needs the adapter, a queryTaskPage request and at least one row, because the adapter can
        // be set before data arrives and the assertions below need the request that was sent.
        await(() -> rv.getAdapter() != null && server.received(API + "queryTaskPage").size() > 0
                && ((TaskListAdapter) rv.getAdapter()).getItemCount() > 0);
        // The sent query must carry the saved filter: the first route id and the from/to strings
        // built above.
        JSONObject sent = lastParam(API + "queryTaskPage");
        assertEquals("route-2", sent.getJSONArray("routeIdList").getString(0));
        assertEquals(from, sent.getString("startStr"));
        assertEquals(to, sent.getString("endStr"));
        // the header counts the user's tasks of the day: sc-t1, under way
        await(() -> "1".equals(((TextView) activity.findViewById(R.id.tv_unfinished_count_today)).getText().toString()));
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_total_count_today)).getText().toString());

        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(0);   // the first row the list shows
        // Row 0 is SC0002, the code of task sc-t2, which is the task the store check after the
        // grab expects to change.
        assertEquals("SC0002", ((TextView) holder.itemView.findViewById(R.id.sc_tv_code)).getText().toString());
        // The grab button only opens a confirmation dialog; grabTask is sent only after its
        // confirm button is tapped.
        HostTestSupport.tap(holder.itemView.findViewById(R.id.sc_tv_grab));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("取消", ((TextView) confirm.findViewById(R.id.sc_tv_cancel)).getText().toString());
        assertEquals("抢单", ((TextView) confirm.findViewById(R.id.sc_tv_confirm)).getText().toString());
        HostTestSupport.tap(confirm.findViewById(R.id.sc_tv_confirm));
        // The check is on the server store, not the UI: sc-t2's stored taskStatus must become 2,
        // with sc-u1 as handler.
        await(() -> server.store().find("scTasks", "taskId", "sc-t2").getIntValue("taskStatus") == 2);
        assertEquals("sc-u1", server.store().find("scTasks", "taskId", "sc-t2").getString("handlerUserId"));
        assertEquals("sc-u1", lastParam(API + "grabTask").getString("userId"));
    }

    /** The phone's network: Wi-Fi, mobile data, or none (-1). */
    private void connect(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type sets no active network at all; any other type installs a connected
        // NetworkInfo of that type.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The list's 未完成 tab tapped: the task list the pager shows. */
    private static RecyclerView unfinishedTasks(ScMainListActivity list) {
        // The tab layout's first child is the strip of tab views, and its third child is tapped as
        // the 未完成 tab.
        HostTestSupport.tap(((ViewGroup) ((ViewGroup) list.findViewById(R.id.tl_job_status)).getChildAt(0)).getChildAt(2));
        RecyclerView shown = null;
        // Every kept fragment is scanned, and the last one with a user-visible hint wins; if none
        // is visible the result is null.
        for (Fragment tab : list.getSupportFragmentManager().getFragments()) {
            shown = tab.getUserVisibleHint() ? tab.getView().findViewById(R.id.rcv_task) : shown;
        }
        return shown;
    }

    /**
     * Builds a checked time entry; setSelectedTimes takes two of these as the range's start and
     * end.
     */
    private static ScTimeBean time(String hhmm) {
        ScTimeBean t = new ScTimeBean();
        t.setTime(hhmm);
        t.setChecked(true);
        return t;
    }

    /** Opens task sc-t1's detail from the host's intent and waits for it to show the task. */
    private ScDetailInfoFragment openDetail() throws Exception {
        logIn("com.calsalia.sc.plugin.action_sc_detail");
        // Kept in the detail field as well, so a test can reach this activity after leaving it, as
        // pointSignedInByQrCodeIsFinished does.
        detail = HostTestSupport.keep(Robolectric.buildActivity(ScDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup());
        // the info tab's view comes once the pager has laid out its fragments
        await(() -> detail.findViewById(R.id.sc_tv_code) != null
                && "SC0001".equals(((TextView) detail.findViewById(R.id.sc_tv_code)).getText().toString()));
        // The info tab is found by type rather than by index, so the pager's fragment order does
        // not matter.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScDetailInfoFragment) {
                return (ScDetailInfoFragment) f;
            }
        }
        throw new AssertionError("no info tab");
    }

    /** The task's detail, and a companion picked for it from the detail. */
    @Test
    public void detailShowsTheTaskAndCompanionsArePicked() throws Exception {
        ScDetailInfoFragment info = openDetail();
        // Loading the detail sends getTaskDetailFilter with the task id taken from the login
        // intent.
        assertEquals("sc-t1", lastParam(API + "getTaskDetailFilter").getString("taskId"));

        // Tapping the companion row starts the worker picker for a result; the picker is then
        // built from that same intent.
        HostTestSupport.tap(info.getView().findViewById(R.id.sc_frag_info_ll_company));
        ShadowActivity detail = shadowOf(info.getActivity());
        ShadowActivity.IntentForResult pick = detail.getNextStartedActivityForResult();
        ScSelectWorkerActivity picker = HostTestSupport.keep(Robolectric.buildActivity(ScSelectWorkerActivity.class, pick.intent).setup());
        ListView workers = picker.findViewById(R.id.sc_select_worker_listview);
        // The picker waits for its two workers to load before the first one is tapped and
        // confirmed.
        await(() -> workers.getAdapter() != null && workers.getAdapter().getCount() == 2);
        HostTestSupport.tapItem(workers, 0);
        HostTestSupport.tap(picker.findViewById(R.id.tv_finish));
        // Robolectric does not pass results between activities on its own, so the picker's code
        // and intent are handed to the detail activity's shadow. The fragment's companion text
        // then shows the chosen worker.
        detail.receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("李明", ((TextView) info.getView().findViewById(R.id.sc_frag_info_tv_company)).getText().toString());
    }

    /** A point signed in by its NFC card; a problem of a chosen type is recorded there. */
    @Test
    public void pointSignedInByNfcGetsAProblemRecorded() throws Exception {
        // NFC is switched on before the detail opens, so 签到 starts the NFC sign-in.
        // reachFinishScreen relies on the opposite case, with no NFC.
        nfcOn();
        ScDetailInfoFragment info = openDetail();
        HostTestSupport.tap(info.getView().findViewById(R.id.btn_first));
        Intent signIn = shadowOf(app).getNextStartedActivity();
        assertEquals(ScSignInByNfcActivity.class.getName(), signIn.getComponent().getClassName());
        ActivityController<ScSignInByNfcActivity> nfc = Robolectric.buildActivity(ScSignInByNfcActivity.class, signIn).setup();
        HostTestSupport.keep(nfc);
        // newIntent delivers the card as though it were held to the open screen. Its text QR-104
        // is read as a point code, and the written list goes unused because nothing is written.
        nfc.newIntent(cardIntent("QR-104", new ArrayList<>()));

        // A matching point sign-in starts the standard screen, which is built from that started
        // intent.
        ScStandardActivity standard = HostTestSupport.keep(Robolectric.buildActivity(ScStandardActivity.class, shadowOf(app).getNextStartedActivity()).setup());
        HostTestSupport.tap(standard.findViewById(R.id.sc_standard_tv_record));
        ScRecordProblemActivity record = HostTestSupport.keep(Robolectric.buildActivity(ScRecordProblemActivity.class, shadowOf(app).getNextStartedActivity()).setup());
        TextView typeRow = record.findViewById(R.id.ll_select_question).findViewById(R.id.tv_question_tag);   // the row a user taps reads 请选择问题类型
        assertTrue(typeRow.isShown() && "请选择问题类型".contentEquals(typeRow.getHint()));
        HostTestSupport.tap(record.findViewById(R.id.ll_select_question));
        ShadowActivity.IntentForResult pick = shadowOf(record).getNextStartedActivityForResult();
        ScSelectProblemTypeActivity types = HostTestSupport.keep(Robolectric.buildActivity(ScSelectProblemTypeActivity.class, pick.intent).setup());
        ListView list = types.findViewById(R.id.lv_problem_type);
        // One problem type is offered, and tapping it sets the picker's result.
        await(() -> list.getAdapter().getCount() == 1);
        HostTestSupport.tapItem(list, 0);
        // The picker's result is passed back by hand, as with the worker picker.
        shadowOf(record).receiveResult(pick.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        // The first label chip in the tag layout is selected; the request must then list pl-1.
        HostTestSupport.tap(((ViewGroup) record.findViewById(R.id.tfl_tag_layout)).getChildAt(0));
        HostTestSupport.tap(record.findViewById(R.id.tv_online_submit));

        await(() -> server.received(API + "createPointProblem").size() > 0);
        JSONObject sent = lastParam(API + "createPointProblem");
        // tp-4 is the task point the request names for the card read as QR-104.
        assertEquals("tp-4", sent.getString("taskPointId"));
        assertEquals("pt-1", sent.getString("problemTypeId"));
        assertEquals("pl-1", sent.getJSONArray("problemLabelIdList").getString(0));
        assertEquals("门禁故障", sent.getString("description"));
        // Beyond the request, the server must have stored a problem record for that task point.
        assertNotNull(server.store().find("scProblems", "taskPointId", "tp-4"));
    }

    private void nfcOn() {
        // The feature is declared first so that getDefaultAdapter on the next line returns an
        // adapter that can be enabled.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
    }

    /**
     * The Intent Android delivers when a card is held to the phone: one holding text, or (text null) a blank
     * writable one. Its chip answers like a phone's NFC service and keeps what is written to the card.
     */
    public static Intent cardIntent(String text, List<NdefMessage> written) throws Exception {
        // INfcTag is a hidden platform interface, so it is loaded by name and implemented with a
        // dynamic proxy acting as the card's chip.
        Class<?> chipType = Class.forName("android.nfc.INfcTag");
        Object chip = Proxy.newProxyInstance(chipType.getClassLoader(), new Class<?>[]{chipType}, (proxy, m, args) -> {
            // ndefWrite's second argument is the message being written; it is collected in written
            // so the caller can read back what the app wrote.
            if (m.getName().equals("ndefWrite")) {
                written.add((NdefMessage) args[1]);
            }
            // All other calls succeed: boolean methods answer true, int methods 0, and any other
            // return type null.
            return m.getReturnType() == boolean.class ? Boolean.TRUE : m.getReturnType() == int.class ? (Object) 0 : null;
        });
        Bundle ndef = new Bundle();
        ndef.putInt("ndefmaxlength", 137); // Ndef.EXTRA_NDEF_MAXLENGTH
        ndef.putInt("ndefcardstate", 2); // Ndef.NDEF_MODE_READ_WRITE
        // Tag's constructor is hidden and called reflectively. The technology array and the extras
        // array are parallel, so the single NDEF technology gets the single ndef bundle.
        Tag tag = ReflectionHelpers.callConstructor(Tag.class,
                ReflectionHelpers.ClassParameter.from(byte[].class, new byte[]{0x04, (byte) 0xA1, 0x3C}),
                ReflectionHelpers.ClassParameter.from(int[].class, new int[]{6}), // TagTechnology.NDEF
                ReflectionHelpers.ClassParameter.from(Bundle[].class, new Bundle[]{ndef}),
                ReflectionHelpers.ClassParameter.from(int.class, 1),
                ReflectionHelpers.ClassParameter.from(long.class, 0L),
                ReflectionHelpers.ClassParameter.from(chipType, chip));
        // Robolectric's connect() only flags the technology connected: the tag records it as Android's does
        ReflectionHelpers.callInstanceMethod(tag, "setConnectedTechnology", ReflectionHelpers.ClassParameter.from(int.class, 6));
        // A text card also carries parsed NDEF messages, one text record in language zh; a blank
        // card (text null) carries only the tag.
        Intent intent = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
        return text == null ? intent : intent.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES,
                new NdefMessage[]{new NdefMessage(NdefRecord.createTextRecord("zh", text))});
    }

    /** A point picked from the list has its code written to a blank NFC card, and the card bound to it. */
    @Test
    public void nfcCardIsBoundToAPoint() throws Exception {
        nfcOn();
        logIn("com.calsalia.sc.plugin.action_sc_nfc_bind");
        // Binding starts at the NFC QR code screen, which starts point selection for a result.
        ScNfcQrCodeActivity scan = HostTestSupport.keep(Robolectric.buildActivity(ScNfcQrCodeActivity.class, shadowOf(app).getNextStartedActivity()).setup());
        HostTestSupport.tap(scan.findViewById(R.id.nfc_qrcode_tv_select_point));
        ScNfcSelectPointActivity select = HostTestSupport.keep(Robolectric.buildActivity(ScNfcSelectPointActivity.class,
                shadowOf(scan).getNextStartedActivityForResult().intent).setup());
        ListView points = select.findViewById(R.id.lv_select_point);
        // The list must finish loading all three points before any is picked.
        await(() -> points.getAdapter() != null && points.getAdapter().getCount() == 3);
        // The point is found by its QR code instead of an assumed position; if QR-103 is absent,
        // west stays -1 and that value is passed to tapItem.
        int west = -1;
        for (int i = 0; i < points.getAdapter().getCount(); i++) {
            if ("QR-103".equals(((PointBean) points.getAdapter().getItem(i)).getPointQrCode())) {
                west = i;
            }
        }
        HostTestSupport.tapItem(points, west);

        // Picking a point starts the card-writing screen for a result, built here from that
        // intent.
        ActivityController<ScNfcScanForWriteCardActivity> write = Robolectric.buildActivity(ScNfcScanForWriteCardActivity.class,
                shadowOf(select).getNextStartedActivityForResult().intent).setup();
        List<NdefMessage> written = new ArrayList<>();
        // A blank card is presented, and the proxied chip collects whatever the screen writes into
        // written.
        write.newIntent(cardIntent(null, written));
        // Reading the collected messages back with the module's own helper must give the chosen
        // point's QR code.
        assertEquals("QR-103", NfcTagHelper.readNfcText(new Intent().putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, written.toArray(new NdefMessage[0]))));
        // Binding is checked on the server: the third point of region r-1 must get the expected
        // nfcCode.
        await(() -> "04A13C".equals(server.store().find("scRegions", "regionId", "r-1").getJSONArray("pointList").getJSONObject(2).getString("nfcCode")));
        assertEquals(View.VISIBLE, write.get().findViewById(R.id.rl_write_card_success).getVisibility());
    }

    /** Signs in at a point of task sc-t1 by its QR code and goes from its standard to the finish screen. */
    private ScPointFinishActivity reachFinishScreen(String qrCode) throws Exception {
        ScDetailInfoFragment info = openDetail();   // a phone without NFC: 签到 opens the QR code sign-in
        HostTestSupport.tap(info.getView().findViewById(R.id.btn_first));
        ScSignInByQrCodeActivity scan = HostTestSupport.keep(Robolectric.buildActivity(ScSignInByQrCodeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup());
        // The capture fragment's result callback is called directly with the code, so no camera or
        // decoding is involved.
        CustomCaptureFragment capture = (CustomCaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.container_qrcode);
        capture.onResultCallback(qrCode);

        Intent standardIntent = shadowOf(app).getNextStartedActivity();
        // A code matching a point of the task leads straight to that point's standard screen.
        assertEquals(ScStandardActivity.class.getName(), standardIntent.getComponent().getClassName());
        ScStandardActivity standard = HostTestSupport.keep(Robolectric.buildActivity(ScStandardActivity.class, standardIntent).setup());
        HostTestSupport.tap(standard.findViewById(R.id.sc_standard_tv_finish));
        return HostTestSupport.keep(Robolectric.buildActivity(ScPointFinishActivity.class, shadowOf(app).getNextStartedActivity()).setup());
    }

    /** At a point the QR code is scanned, its standard shown, and the point finished; the detail's 跟进信息 tab lists it. */
    @Test
    public void pointSignedInByQrCodeIsFinished() throws Exception {
        // QR-101 resolves to task point tp-1, as the finishPoint request below confirms.
        ScPointFinishActivity finish = reachFinishScreen("QR-101");
        HostTestSupport.typeInto(finish.findViewById(R.id.et_description), "巡查正常");
        // Counted before the tap because the shared server still holds finishPoint requests from
        // earlier tests.
        int before = server.received(API + "finishPoint").size();
        HostTestSupport.tap(finish.findViewById(R.id.tv_online_finish));
        await(() -> server.received(API + "finishPoint").size() > before);
        JSONObject sent = lastParam(API + "finishPoint");
        assertEquals("tp-1", sent.getString("taskPointId"));
        // signType 1 is the value this QR code sign-in path sends.
        assertEquals(1, sent.getIntValue("signType"));
        assertEquals("巡查正常", sent.getString("description"));
        // The follow tab is checked only after the task's stored status has reached at least 3.
        await(() -> server.store().find("scTasks", "taskId", "sc-t1").getIntValue("taskStatus") >= 3);
        // Taps the second tab of the detail's tab strip, the 跟进信息 tab, on the activity openDetail
        // stored.
        HostTestSupport.tap(((ViewGroup) ((ViewGroup) detail.findViewById(R.id.detail_tablayout)).getChildAt(0)).getChildAt(1));
        RecyclerView follow = detail.findViewById(R.id.frag_detail_follow_recyclerView);
        await(() -> HostTestSupport.row(follow, "[张巡:13800000001]完成了点位 东门岗亭") != null);
    }

    /** A point finished offline is uploaded when the list syncs; its row's 离线 tag goes, and its long title has the row again. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // text measured as a phone does: the tag narrows a long title
    public void offlineFinishIsUploadedBySync() throws Exception {
        String name = "天街一期东区地下车库及周边商铺夜间安全巡更";
        // The long name is written into the store before any screen loads, so the detail and the
        // list both receive it.
        server.store().find("scTasks", "taskId", "sc-t1").put("taskName", name);
        ScPointFinishActivity finish = reachFinishScreen("QR-102");
        HostTestSupport.typeInto(finish.findViewById(R.id.et_description), "离线完成");
        int before = server.received(API + "finishPoint").size();
        // Saving offline must not call finishPoint; the count check after the dialog proves
        // nothing was sent.
        HostTestSupport.tap(finish.findViewById(R.id.tv_create_offline));
        // Runs the save before the dialogs are searched for.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog saved = null;   // 保存离线成功, with its 确定: the finish screen closes
        // Among the dialogs shown so far, the last one still showing that has a btnPositive is
        // taken as the save confirmation.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            saved = shown.isShowing() && shown.findViewById(R.id.btnPositive) != null ? shown : saved;
        }
        HostTestSupport.tap(saved.findViewById(R.id.btnPositive));
        assertEquals(before, server.received(API + "finishPoint").size());

        // on Wi-Fi the sync starts without asking about mobile data
        connect(ConnectivityManager.TYPE_WIFI);
        // Built without an intent, after the earlier login in this test.
        ScMainListActivity list = HostTestSupport.keep(Robolectric.buildActivity(ScMainListActivity.class).setup());
        RecyclerView rows = unfinishedTasks(list);
        await(() -> HostTestSupport.row(rows, name) != null);
        // Before the sync, the row's tag container, the 离线 tag, is shown.
        assertTrue(HostTestSupport.row(rows, name).findViewById(R.id.ll_tag_container).isShown());
        HostTestSupport.tap(list.findViewById(R.id.drag_btn_sync));
        await(() -> server.received(API + "finishPoint").size() > before);
        JSONObject sent = lastParam(API + "finishPoint");
        assertEquals("tp-2", sent.getString("taskPointId"));
        assertEquals("离线完成", sent.getString("description"));
        // A positive finishTime is sent with the uploaded offline finish.
        assertTrue(sent.getLongValue("finishTime") > 0);
        // Once the upload succeeds, the tag hides. With native graphics the title is measured as
        // real text, so without the tag the long name fits on one line.
        await(() -> !HostTestSupport.row(rows, name).findViewById(R.id.ll_tag_container).isShown());
        assertEquals(1, ((TextView) HostTestSupport.row(rows, name).findViewById(R.id.sc_tv_title)).getLineCount());
    }

    /** A user on mobile data declines a sync: the tasks the last sync kept still show when the phone is offline. */
    @Test
    public void syncDeclinedOnMobileDataKeepsTheOfflineTasks() throws Exception {
        logIn("com.calsalia.sc.plugin.action_sc_list");
        Intent open = shadowOf(app).getNextStartedActivity();
        connect(ConnectivityManager.TYPE_WIFI);
        ScMainListActivity list = HostTestSupport.keep(Robolectric.buildActivity(ScMainListActivity.class, open).setup());
        HostTestSupport.tap(list.findViewById(R.id.drag_btn_sync));   // on Wi-Fi the tasks are kept for offline use
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_close_btn) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_close_btn).isShown());
        HostTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_close_btn));

        connect(ConnectivityManager.TYPE_MOBILE);
        Thread.sleep(1100);   // a later tap, not a double tap
        HostTestSupport.tap(list.findViewById(R.id.drag_btn_sync));
        Dialog ask = ShadowDialog.getLatestDialog();   // 移动网络下载数据 ... : the user declines
        // On mobile data the sync first asks with a ColorDialog, which must be showing now.
        assertTrue(ask instanceof com.taldabex.qddialog.colordialog.ColorDialog && ask.isShowing());
        HostTestSupport.tap(ask.findViewById(R.id.btnNegative));
        // Back leaves the list, and closeFinished clears finished activities before the offline
        // list is built anew from the same intent.
        HostTestSupport.tap(list.findViewById(R.id.back_title));
        HostTestSupport.closeFinished();

        // offline: the requests fail and the 未完成 tab lists the kept tasks
        connect(-1);
        // A server is started and stopped only to obtain an address where nothing listens;
        // pointing EasyHttp there makes every request fail.
        BackendServer down = BackendServer.start(0);
        String gone = down.baseUrl();
        down.stop();
        EasyHttp.getInstance().setBaseUrl(gone);
        ScMainListActivity offline = HostTestSupport.keep(Robolectric.buildActivity(ScMainListActivity.class, open).setup());
        RecyclerView rows = unfinishedTasks(offline);
        // With every request failing, 夜间巡更1 can only come from the tasks the earlier Wi-Fi sync
        // kept.
        await(() -> HostTestSupport.row(rows, "夜间巡更1") != null);
    }
}
