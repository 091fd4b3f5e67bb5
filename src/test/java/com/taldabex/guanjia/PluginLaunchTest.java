/*
 * Drives the host's plug-in launch helpers (SkipPluginLauncher, PageNavigator) under Robolectric
 * and checks what each plug-in's login screen receives. signIn stores one user in the
 * UserInfoUtils singleton before every test, and signOut removes it afterwards. A launch only
 * records a started service. relay() then resolves that service through the manifest, runs its
 * start command and returns the activity intent the service starts; target and assertLogin inspect
 * that intent. The NFC tests open the host's reader screen, feed it tag intents with newIntent,
 * and follow the service it starts in the same way.
 */
package com.taldabex.guanjia;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.activity.FmLoginActivity;
import com.calsalia.fm.activity.FmPlanOrderInspectionNewActivity;
import com.calsalia.property.business.login.activity.CrmLoginActivity;
import com.calsalia.punching.activity.PunchLoginActivity;
import com.calsalia.quality.activity.QmLoginActivity;
import com.calsalia.quality.newquality.activity.QmTaskListActivity;
import com.calsalia.sc.activity.ScLoginActivity;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.bean.guanjia.WorkBenchBean;
import com.selvevio.sdk.base.ApplicationUtil;
import com.selvevio.sdk.utils.UserInfoUtils;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.global.func.nfc.GJNFCReadActivity;
import com.taldabex.guanjia.util.SkipPluginLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's own launches of the plug-in modules (a workbench item, a task card's skip model):
 * the relay service the action names opens the module's login screen with the host's user and
 * plug-in parameter.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginLaunchTest {

    private Application app;

    @Before
    public void signIn() {
        // ApplicationUtil is initialised with the Robolectric application before any launch helper
        // runs, and this same app is the context every launch below is given.
        app = RuntimeEnvironment.getApplication();
        ApplicationUtil.init(app);
        // Only id and mobile are set; assertLogin reads the mobile back out of the serialized user
        // extra, so it must match the literal compared there.
        UserInfoBean user = new UserInfoBean();
        user.setId("qd-1");
        user.setMobile("13800000001");
        UserInfoUtils.getInstance().setUserInfo(user);
    }

    @After
    public void signOut() {
        // Clearing the singleton after each test keeps a signed-in user from leaking into later
        // tests in the same JVM.
        UserInfoUtils.getInstance().removeUserInfo();
    }

    @Test
    public void fmWorkbenchItemOpensFmLogin() throws Exception {
        // The same action serves as the item's content (which relay starts) and as the screen
        // named in the parameter.
        workBenchItemOpens(FmLoginActivity.class, "com.calsalia.fm", "com.calsalia.fm.plugin.action_fm_new", "com.calsalia.fm.plugin.action_fm_new");
    }

    /** TaskCardFragment's "read all" for a CRM tenement: CRM login, then back to the host's to-do list. */
    @Test
    public void taskCardSkipOpensCrmLogin() throws Exception {
        // The parameter names the host's to-do screen; the final assertion checks that this name
        // also resolves as an action in the host's manifest.
        String toDo = "com.taldabex.guanjia.home.activity.TodayToDoTasksActivity";
        String param = "{\"toaction\":\"" + toDo + "\"}";
        // pluginParam is itself a JSON string, so JSON.toJSONString quotes and escapes param. The
        // object {"toaction":"..."} is embedded as a string value, and the login must receive it
        // back unescaped and byte for byte equal.
        SkipPluginLauncher.launchBySkipId(app, "{\"entity\":{\"skno\":10000,\"pcode\":1,\"source\":\"api\","
                + "\"pluginAction\":\"com.calsalia.property.plugin.action_longfor\",\"pluginParam\":" + JSON.toJSONString(param) + "}}");
        assertLogin(CrmLoginActivity.class, relay(), param);
        // The class name is used as an implicit action here; target resolves it through the
        // package manager and throws if no manifest entry matches.
        assertEquals(toDo, target(new Intent(toDo)));
    }

    @Test
    public void qualityWorkbenchItemOpensQmLoginWhichForwardsToTheTaskList() throws Exception {
        String action = "com.calsalia.quality.plugin.action_new_quality";
        workBenchItemOpens(QmLoginActivity.class, "com.calsalia.quality", action, action);
        // The intent is restricted to the host's package, so only activities merged into this app
        // can match the action.
        assertEquals(QmTaskListActivity.class.getName(), target(new Intent(action).setPackage(app.getPackageName())));
    }

    @Test
    public void scWorkbenchItemOpensScLogin() throws Exception {
        // The workbench action (which picks the relay) and the screen in the parameter differ
        // here, unlike the other modules.
        workBenchItemOpens(ScLoginActivity.class, "com.calsalia.sc", "com.calsalia.sc.plugin.action_sc", "com.calsalia.sc.plugin.action_sc_list");
    }

    @Test
    public void punchingWorkbenchItemOpensPunchLogin() throws Exception {
        String action = "com.calsalia.property.plugin.action_punching";
        workBenchItemOpens(PunchLoginActivity.class, "com.calsalia.punching", action, action);
    }

    /** An inspection tag read by the host's NFC screen (opened for fm's reader) opens the new fm inspection. */
    @Test
    public void nfcTagReadByTheHostOpensTheInspection() throws Exception {
        // Marks NFC hardware and the NFC feature present, then turns the default adapter on
        // through its hidden enable method by reflection.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ReflectionHelpers.callInstanceMethod(NfcAdapter.getDefaultAdapter(app), "enable");
        PageNavigator.openNfcRead(app, "nfc_new_fm_inspection");
        // openNfcRead only records a started activity; building the reader from that recorded
        // intent gives it the extras openNfcRead set, including the key passed above.
        ActivityController<GJNFCReadActivity> reader = Robolectric.buildActivity(GJNFCReadActivity.class, shadowOf(app).getNextStartedActivity()).create();
        NdefMessage tag = new NdefMessage(new NdefRecord[]{NdefRecord.createTextRecord("en", "NFC-0042")});
        // Delivered as a new intent, as when the reader, already in front, gets an NDEF discovery.
        reader.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{tag}));
        // The reader starts a service rather than the inspection itself; relay runs it, and the
        // tag text must come through as nfcResult.
        Intent inspection = relay();
        assertEquals(FmPlanOrderInspectionNewActivity.class.getName(), target(inspection));
        assertEquals("NFC-0042", inspection.getStringExtra("nfcResult"));
    }

    /** A text tag read, then a card that holds no NDEF message: the second card opens no inspection with the first tag's text. */
    @Test
    public void cardWithoutTextAfterATagOpensNothing() throws Exception {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ReflectionHelpers.callInstanceMethod(NfcAdapter.getDefaultAdapter(app), "enable");
        PageNavigator.openNfcRead(app, "nfc_new_fm_inspection");
        ActivityController<GJNFCReadActivity> reader = Robolectric.buildActivity(GJNFCReadActivity.class, shadowOf(app).getNextStartedActivity()).create();
        NdefMessage tag = new NdefMessage(new NdefRecord[]{NdefRecord.createTextRecord("en", "NFC-0042")});
        reader.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{tag}));
        // This relay call consumes the first started service, so the queue is empty for the check
        // below.
        assertEquals("NFC-0042", relay().getStringExtra("nfcResult"));

        // A tag discovery that carries no EXTRA_NDEF_MESSAGES.
        reader.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED));
        // getNextStartedService pops entries, so null means the second card started nothing.
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * What WorkBenchFragment does with a tapped service (package, action in "content", parameter
     * naming the screen), then the login screen the module's relay opens.
     */
    private void workBenchItemOpens(Class<?> login, String packageName, String action, String screen) throws Exception {
        String param = "{\"action\":\"" + screen + "\"}";
        WorkBenchBean.ServiceVoListBean.EntityBean entity = new WorkBenchBean.ServiceVoListBean.EntityBean();
        entity.setType("3");
        entity.setPackageName(packageName);
        entity.setContent(action);
        entity.setParamValue(param);
        // Only starts the module's relay service; relay() then runs it.
        SkipPluginLauncher.launchWorkBenchEntity(app, entity);
        assertLogin(login, relay(), param);
    }

    /** What the system does with the started service: the manifest names it, it runs, and the activity it starts is returned. */
    @SuppressWarnings("unchecked")
    private Intent relay() throws Exception {
        // Takes the next recorded start and removes it; if nothing was started, resolveService
        // below fails.
        Intent started = shadowOf(app).getNextStartedService();
        ResolveInfo info = app.getPackageManager().resolveService(started, 0);
        // The service class named by the matching manifest entry is loaded by name, so the test
        // exercises the real manifest wiring.
        Class<? extends Service> service = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
        // Runs onCreate and then onStartCommand (flags 0, startId 1); the shadow application
        // records whatever activity the service starts.
        Robolectric.buildService(service, started).create().startCommand(0, 1);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Explicit intents give their class directly. Implicit ones are resolved against the manifest,
     * and a null resolution throws here.
     */
    private String target(Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent().getClassName();
        }
        return app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    private void assertLogin(Class<?> login, Intent intent, String param) {
        assertEquals(login.getName(), target(intent));
        // plugin_gjuser_json holds the host user as JSON; only its mobile is compared, against the
        // value set in signIn.
        assertEquals("13800000001", JSON.parseObject(intent.getStringExtra("plugin_gjuser_json")).getString("mobile"));
        assertEquals(param, intent.getStringExtra("plugin_param"));
        // The default is false, so the extra must be present and set to true.
        assertTrue(intent.getBooleanExtra("is_new_host", false));
    }
}
