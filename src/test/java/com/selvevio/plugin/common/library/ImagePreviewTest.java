/*
 * Opens ImagePreviewActivity on two files with deleting allowed and deletes the shown one through
 * the confirm dialog. It then checks the files on disk, the position title, and the EventBus event
 * sent once the screen is gone. setUp registers the test instance with EventBus after
 * ApplicationUtil and ApplicationProxy are initialised, and onEvent collects every EventAction
 * posted.
 */
package com.selvevio.plugin.common.library;

import com.taldabex.guanjia.HostTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.selvevio.plugin.common.library.activity.ImagePreviewActivity;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.sdk.base.ApplicationUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The photo preview deletes the shown photo after a confirm and hands the rest back on close. */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<EventAction> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventAction action) {
        events.add(action);
    }

    @Before
    public void setUp() {
        ApplicationUtil.init(app);
        ApplicationProxy.getSingleInstance().init(false, app);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // EventBus.getDefault() is one bus for the process, so the instance is unregistered after
        // each test or it would keep receiving events.
        EventBus.getDefault().unregister(this);
    }

    private File photo(String name) throws Exception {
        // Writes a three-byte file under the app's files dir; only the file's existence and path
        // matter here.
        File f = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        return f;
    }

    @Test
    public void confirmedDeleteRemovesTheShownPhotoAndReturnsTheRest() throws Exception {
        File first = photo("a.jpg");
        File second = photo("b.jpg");
        Intent intent = new Intent(app, ImagePreviewActivity.class)
                .putStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGE_URLS, new ArrayList<>(Arrays.asList(first.getPath(), second.getPath())))
                .putExtra(ImagePreviewActivity.EXTRA_IMAGE_INDEX, 1)
                .putExtra(ImagePreviewActivity.EXTRA_IMAGE_CAN_DELETE, true);
        ActivityController<ImagePreviewActivity> controller = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup();
        ImagePreviewActivity activity = controller.get();
        TextView title = activity.findViewById(R.id.content_title);
        assertEquals("2/2", title.getText().toString());

        HostTestSupport.tap(activity.findViewById(R.id.menu_title));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm's positive button deletes b.jpg, the shown photo, leaving one: the title
        // becomes 1/1.
        HostTestSupport.tap(confirm.findViewById(com.taldabex.qddialog.R.id.btnPositive));

        assertFalse(second.exists());
        assertTrue(first.exists());
        assertEquals("1/1", title.getText().toString());

        HostTestSupport.tap(activity.findViewById(R.id.back_title));
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();   // the system destroys the closed screen
        // Checked after destroy: one SEND_IMG event whose data1 lists only the remaining path.
        assertEquals(1, events.size());
        assertEquals(EventType.SEND_IMG, events.get(0).type);
        assertEquals(Arrays.asList(first.getPath()), events.get(0).data1);
    }
}
