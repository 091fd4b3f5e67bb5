/*
 * Drives the host app under Robolectric through its infrastructure paths: push-token binding and
 * notification taps, NFC writing requested through ApplicationProxy, safety-certificate scans from
 * the debug page, connectivity broadcasts and the Tinker patch handoff. Each test gets a
 * BackendServer from HostTestSupport in setUp and stops it in tearDown, so assertions read that
 * test's own server store and received-request log. The private helpers chain: debugPage logs in
 * and walks to SpecialActivity, scanCertificate opens its scanner, and showToCamera builds a
 * camera preview frame holding a QR code so the scanner's own decode path runs.
 */
package com.taldabex.guanjia;

import static com.taldabex.guanjia.HostTestSupport.API;
import static com.taldabex.guanjia.HostTestSupport.click;
import static com.taldabex.guanjia.HostTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.nfc.NfcAdapter;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.taldabex.guanjia.global.business.webview.activity.WebActivity;
import com.taldabex.guanjia.global.func.nfc.GJNFCWriteActivity;
import com.taldabex.guanjia.home.activity.GjMainActivity;
import com.taldabex.guanjia.mine.activity.SpecialActivity;
import com.taldabex.guanjia.safecertificate.view.SafeCertificateActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.tinker.lib.service.TinkerPatchService;
import com.tencent.tinker.lib.tinker.Tinker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import server.BackendServer;

/**
 * The host's infrastructure jobs: push binding and taps, NFC writing for a plug-in, the
 * safety certificate scan, the network broadcast and the hot patch, each from where the program
 * starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class InfraJobsTest {
    /**
     * Fake backend for one test; tests read its store for saved rows and received() for the
     * requests the app sent.
     */
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Started before each test, so every test talks to a fresh server.
        server = HostTestSupport.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        HostTestSupport.stop();
    }

    /** The push token is bound to the user who logs in; a tapped push opens the main screen, which follows its skip model. */
    @Test
    public void pushTokenIsBoundAndATapOpensTheMainScreenWithItsSkip() throws Exception {
        HostTestSupport.logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD);
        HostTestSupport.dismissGuides();
        // The binding row exists only after the login above, and is keyed by the logged-in user's
        // id.
        JSONObject binding = server.store().find("hostNotifyTokens", "userId", "u1001");
        assertEquals(XGPushManager.getToken(app), binding.getString("deviceUniqueToken"));

        // The payload is compared later as exact text against the skipJson extra, so it is kept as
        // one literal string.
        String push = "{\"entity\":{\"alerttitle\":\"新任务\",\"pushType\":\"task\",\"skno\":7000,\"pcode\":0,\"url\":\""
                + server.baseUrl() + "/h5/bridge.html\"}}";
        // Delivered the way the push library delivers it, under XGPushBaseReceiver.ACTION with the
        // JSON in "content"; idle lets the receiver post its notification.
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION).putExtra("content", push));
        HostTestSupport.idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Sending the first notification's contentIntent stands in for the user's tap; nextIntent
        // then picks up the activity start that tap causes.
        shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
        Intent main = HostTestSupport.nextIntent();

        assertEquals(GjMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(push, main.getStringExtra("skipJson"));
        // Only once the main screen is opened with that intent and its guides are dismissed does
        // it act on the skip model and open the web page at the entity's url.
        HostTestSupport.open(main);
        HostTestSupport.dismissGuides();
        assertEquals(server.baseUrl() + "/h5/bridge.html", next().getIntent().getStringExtra(WebActivity.URL));
    }

    /**
     * A plug-in's NFC-write request opens the host's write screen with the plug-in's text, waiting for
     * a tag: one that holds no NDEF is refused, a writable card gets the text.
     */
    @Test
    public void aPlugInsNfcWriteRequestWritesItsTextToTheCard() throws Exception {
        // The hardware flag, the system feature and the enable call are all set so the default
        // adapter exists and is enabled before the write screen starts.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ReflectionHelpers.callInstanceMethod(NfcAdapter.getDefaultAdapter(app), "enable");
        ApplicationProxy.getSingleInstance().writeNFC(app, "PT-0042");
        HostTestSupport.idle();
        Intent request = HostTestSupport.nextIntent();
        assertEquals("PT-0042", request.getStringExtra(GJNFCWriteActivity.TRANSFER_TEXT));
        // setup() runs the writer through resume, where the assertion below expects it to have
        // claimed foreground dispatch.
        ActivityController<GJNFCWriteActivity> writer = Robolectric.buildActivity(GJNFCWriteActivity.class, request).setup();
        assertEquals(writer.get(), shadowOf(NfcAdapter.getDefaultAdapter(app)).getEnabledActivity());

        // The mock tag carries no NDEF technology, so the writer refuses it and shows its refusal
        // toast instead of writing.
        writer.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, ShadowNfcAdapter.createMockTag()));
        assertEquals("该卡不支持写入", HostTestSupport.lastToast());

        // a writable card: the plug-in's text is written to it, and the success screen follows
        java.util.List<android.nfc.NdefMessage> written = new java.util.ArrayList<>();
        // The intent from ScJobsTest.cardIntent stands for a writable card, and whatever the
        // writer writes to it is collected into the list.
        writer.newIntent(com.calsalia.sc.ScJobsTest.cardIntent(null, written));
        // The written messages are wrapped as EXTRA_NDEF_MESSAGES, as a read of the card would
        // deliver them, and decoded with the same reader the plug-in side uses.
        assertEquals("PT-0042", com.calsalia.sc.cache.NfcTagHelper.readNfcText(new Intent().putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES,
                written.toArray(new android.nfc.NdefMessage[0]))));
        assertTrue(writer.get().isFinishing());
        // The writer was built here rather than through HostTestSupport, so its remaining
        // lifecycle is run here.
        writer.pause().stop().destroy();
    }

    /** The debug page's scanner reads a safety certificate: the server checks the code and its order, the servicer shows. */
    @Test
    public void aScannedSafetyCertificateShowsItsServicer() throws Exception {
        Activity certificate = scanCertificate(debugPage(), "SC-7F3A9");

        assertEquals("李师傅", ((TextView) certificate.findViewById(R.id.tv_name)).getText().toString());
        // The order number sent to bossorderinfo comes from the server's check of the scanned
        // code, which shows the app asks for the order behind the code.
        assertEquals("BO20261201", server.received(API + "/task/qrcode/bossorderinfo").get(0).param("data"));
    }

    /** An expired certificate and an unknown code each show their failure. */
    @Test
    public void expiredAndUnknownCertificatesShowTheirFailure() throws Exception {
        SpecialActivity special = debugPage();
        Activity expired = scanCertificate(special, "SC-0B11E");
        assertEquals("二维码已过期", ((TextView) expired.findViewById(R.id.tv_desc_failure)).getText().toString());

        // Retry finishes the failure screen, so the second scan starts again from the same debug
        // page.
        click(expired, R.id.tv_retry);
        assertTrue(expired.isFinishing());
        Activity unknown = scanCertificate(special, "SC-UNKNOWN");
        assertEquals("二维码无效", ((TextView) unknown.findViewById(R.id.tv_desc_failure)).getText().toString());
    }

    /** A connectivity change reaches the receiver the app registers, whose broadcast the message tab follows. */
    @Test
    public void theNetworkBroadcastReachesTheMessageTab() throws Exception {
        GjMainActivity main = (GjMainActivity) HostTestSupport.logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD);
        HostTestSupport.dismissGuides();
        click(main, R.id.tv_main_tab_message);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        // With no networks left the app sees no connection, and the broadcast makes the message
        // tab show its no-network banner.
        shadowOf(connectivity).clearAllNetworks();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        HostTestSupport.idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_net_none).getVisibility());

        // One connected Wi-Fi network is enough for the next broadcast to hide the banner again.
        shadowOf(connectivity).addNetwork(ShadowNetwork.newInstance(1),
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        HostTestSupport.idle();
        assertEquals(View.GONE, main.findViewById(R.id.tv_net_none).getVisibility());
    }

    /** Tinker is installed at the start, and the debug page's patch button hands the patch file to it. */
    @Test
    public void theDebugPageHandsThePatchToTinker() throws Exception {
        // Tinker is installed while the application starts, before any test code runs.
        assertTrue(Tinker.with(app).isTinkerInstalled());
        File patch = new File(Environment.getExternalStorageDirectory(), "patch_signed_7zip.apk");
        try (FileOutputStream out = new FileOutputStream(patch)) {
            // These four bytes open a zip header; the file only has to exist at the path the
            // button hands to Tinker.
            out.write(new byte[]{'P', 'K', 3, 4});
        }

        click(debugPage(), R.id.rl_activity_setting_layout_hotfix_test);

        // Other services start before Tinker's, so the started-service queue is walked until
        // TinkerPatchService comes up.
        Intent patching = shadowOf(app).getNextStartedService();
        while (!TinkerPatchService.class.getName().equals(patching.getComponent().getClassName())) {
            patching = shadowOf(app).getNextStartedService(); // the app's own services, Tinker's foreground one
        }
        assertEquals(patch.getAbsolutePath(), patching.getStringExtra("patch_path_extra"));
    }

    /**
     * The scanner's camera sees the code: its preview surface comes up, the camera opens on it, and a preview frame
     * (its luminance plane) shows the code's QR image, as the camera hands frames to the scanner.
     */
    private void showToCamera(Activity scanner, String code) throws Exception {
        // Permission is granted before the surface comes up, since the scanner opens the camera
        // from its surface callback.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        // One back-facing camera at id 0 gives the capture helper a camera to open.
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        android.view.SurfaceView surface = scanner.findViewById(R.id.surfaceView);
        org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Iterating a copy keeps the loop valid if a callback changes the holder's callback list.
        for (android.view.SurfaceHolder.Callback callback : new java.util.ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // The camera opened by the scanner's mCaptureHelper is reached by reflection, since the
        // frame must match its preview size.
        android.hardware.Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(scanner, "mCaptureHelper"), "camera");
        android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
        // The QR is sized to the shorter preview side so it fits inside the frame.
        android.graphics.Bitmap qr = com.king.zxing.util.CodeUtils.createQRCode(code, Math.min(size.width, size.height));
        // A YUV 4:2:0 frame holds width*height luminance bytes plus half that again for colour,
        // e.g. 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Only the luminance plane is filled, with white, so the code sits on a white background;
        // the colour bytes stay zero.
        java.util.Arrays.fill(frame, 0, size.width * size.height, (byte) 255);
        // The code is centred, e.g. 640x480 with a 480-pixel QR gives left 80 and top 0.
        int left = (size.width - qr.getWidth()) / 2;
        int top = (size.height - qr.getHeight()) / 2;
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                int pixel = qr.getPixel(x, y);
                // Weighted luminance in thousandths: black gives 0 and white gives 255.
                int luminance = (android.graphics.Color.red(pixel) * 299 + android.graphics.Color.green(pixel) * 587 + android.graphics.Color.blue(pixel) * 114) / 1000;
                // Row-major index into the luminance plane: row top+y, column left+x.
                frame[(top + y) * size.width + left + x] = (byte) luminance;
            }
        }
        // Hands the frame to the scanner's preview callback; idle lets the decoded result start
        // the next screen.
        shadowOf(camera).invokePreviewCallback(frame);
        HostTestSupport.idle();
    }

    /** Mine → settings → five quick taps on the environment line: the debug page. */
    private SpecialActivity debugPage() throws Exception {
        GjMainActivity main = (GjMainActivity) HostTestSupport.logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD);
        HostTestSupport.dismissGuides();
        click(main, R.id.tv_main_tab_mine);
        HostTestSupport.dismissGuides();
        click(main, R.id.iv_settings);
        Activity settings = next();
        HostTestSupport.settle();   // the settings' loading ends
        // Five quick taps on the environment line open the debug page, which next() then returns.
        HostTestSupport.tapQuickly(settings.findViewById(R.id.tv_activity_setting_layout_env), 5);
        return (SpecialActivity) next();
    }

    /** The debug page's scanner, its camera held over the certificate's code (the debug scanner offers no typing). */
    private Activity scanCertificate(SpecialActivity special, String code) throws Exception {
        click(special, R.id.btn_scan);
        Activity scanner = next();
        showToCamera(scanner, code);
        // The screen the scanner starts after decoding; settle lets its certificate request finish
        // before the caller reads its views.
        Activity certificate = next();
        assertTrue(certificate instanceof SafeCertificateActivity);
        HostTestSupport.settle();
        return certificate;
    }
}
