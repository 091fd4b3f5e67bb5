/*
 * Exercises CustomScanCodeActivity's two ways of delivering a code without the camera. One is
 * typing into the manual box and pressing the keyboard's search action; the other is picking a
 * photo of a QR code from the album. The test instance subscribes to the default EventBus before
 * each test and unsubscribes after, so posted EventActions collect in a list the assertions read.
 * Each event carries the caller's FROM_WHERE extra in data1, the scan kind in data2 and the code
 * in data3, and the activity finishes after posting.
 */
package com.selvevio.plugin.common.library;

import com.taldabex.guanjia.HostTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.king.zxing.util.CodeUtils;
import com.selvevio.plugin.common.library.activity.CustomScanCodeActivity;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** CustomScanCodeActivity hands a typed or photographed code to the EventBus as QRCODE_CALLBACK. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanCodeTest {
    /**
     * Collects every EventAction posted while registered; JUnit builds a new test instance per
     * test, so each test starts with an empty list.
     */
    private final List<EventAction> events = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Subscribe
    public void onEvent(EventAction action) {
        events.add(action);
    }

    @Before
    public void setUp() {
        ApplicationProxy.getSingleInstance().init(false, app);
        // Registered before any activity opens, so no post is missed.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Without this, the default bus would keep earlier test instances registered, and they
        // would keep receiving events in later tests.
        EventBus.getDefault().unregister(this);
    }

    private CustomScanCodeActivity open(String fromWhere) {
        // FROM_WHERE names the caller, and the activity echoes it back as data1.
        Intent intent = new Intent(app, CustomScanCodeActivity.class).putExtra(CustomScanCodeActivity.FROM_WHERE, fromWhere);
        return Robolectric.buildActivity(CustomScanCodeActivity.class, intent).setup().get();
    }

    /** The keyboard's search key on the box, as the soft keyboard sends it. */
    private static void pressSearchKey(EditText box) {
        // Goes through the InputConnection the view hands a keyboard, so the EditText's
        // editor-action listener runs as it would on a device rather than being called directly.
        box.onCreateInputConnection(new EditorInfo()).performEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void typedCodeIsPostedWithItsSourceAndTheScreenCloses() {
        CustomScanCodeActivity activity = open("fmOrderCreate");
        // The input box is reached through this button, as a user would reach it.
        HostTestSupport.tap(activity.findViewById(R.id.btn_input_code));
        EditText input = activity.findViewById(R.id.et_code_input);
        // The surrounding spaces are typed deliberately: data3 below expects them trimmed.
        HostTestSupport.typeInto(input, " EQ-0042 ");
        pressSearchKey(input);

        assertEquals(1, events.size());
        EventAction event = events.get(0);
        assertEquals(EventType.QRCODE_CALLBACK, event.type);
        assertEquals("fmOrderCreate", event.data1);
        assertEquals("scan_normal", event.data2);
        assertEquals("EQ-0042", event.data3);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyInputPostsNothing() {
        CustomScanCodeActivity activity = open("fmOrderCreate");
        HostTestSupport.tap(activity.findViewById(R.id.btn_input_code));
        EditText input = activity.findViewById(R.id.et_code_input);
        // An empty string must neither post an event nor close the screen.
        HostTestSupport.typeInto(input, "");
        pressSearchKey(input);
        assertTrue(events.isEmpty());
        assertTrue(!activity.isFinishing());
    }

    /**
     * The album is offered only where the caller names a source that lists it (the bottom panel starts gone and
     * the code shows it for those sources); the code read from the photo goes out with that source.
     */
    @Test
    public void codeReadFromAPhotoIsPostedWithItsSource() throws Exception {
        File photo = new File(app.getCacheDir(), "qr.png");
        // A 400-pixel QR image of a known text, so the decoded value can be compared exactly.
        Bitmap qr = CodeUtils.createQRCode("ROOM-1-1203", 400);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            qr.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // fmMasterData is a source that shows the album panel, which is why the album button can
        // be tapped.
        CustomScanCodeActivity activity = open("fmMasterData");
        HostTestSupport.tap(activity.findViewById(R.id.btn_open_galley));
        // The album opens as an ACTION_PICK intent; the test answers it with the PNG file's Uri as
        // the chosen image.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The event arrives only after the picked photo is decoded, so the main looper is pumped
        // until it does or 10 seconds pass.
        long deadline = System.currentTimeMillis() + 10000;
        while (events.isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(1, events.size());
        assertEquals("fmMasterData", events.get(0).data1);
        assertEquals("scan_normal", events.get(0).data2);
        assertEquals("ROOM-1-1203", events.get(0).data3);
        assertTrue(activity.isFinishing());
    }
}
