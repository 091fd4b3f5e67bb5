/*
 * Runs LFUploadManager.upload300KImg against a local BackendServer, whose address is stored as the
 * baseUrl value in the env preferences. One test sends a real 64x48 JPEG next to a path that is
 * not a picture and expects one URL back carrying the image's width and height. The other gives
 * only unusable paths and expects an immediate failure with no request sent. Callbacks append to
 * the shared outcome list, which waitForOutcome polls while idling the main looper.
 */
package com.selvevio.plugin.common.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.sdk.base.ApplicationUtil;
import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.utils.sputil.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import server.BackendServer;

/** LFUploadManager compresses the pictures and uploads them to the upload gateway. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class UploadTest {
    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> outcome = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        ApplicationProxy.getSingleInstance().init(false, app);
        ApplicationUtil.init(app);
        QDHttpClient.init(app);
        // Written after the server starts, because baseUrl includes the port it was given.
        new SPUtil(app, "env").setValue("baseUrl", server.baseUrl()); // the environment the app's start chose
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Success appends each returned URL, and failure appends one entry prefixed with failed:, so
     * the text of an entry tells the two apart.
     */
    private LFUploadManager.LFUploadImgCallBack callBack() {
        return new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(List<String> urls) {
                outcome.addAll(urls);
            }

            @Override
            public void onFailureCallBack(String failMsg) {
                outcome.add("failed: " + failMsg);
            }
        };
    }

    /**
     * Returns as soon as any callback has written to the list, or after 15 seconds; callers then
     * assert on whatever is there.
     */
    private void waitForOutcome() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (outcome.isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void picturesAreUploadedAndComeBackAsUrlsWithTheirSize() throws Exception {
        File photo = new File(app.getFilesDir(), "site.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);

        // The second path is not a file, so only the JPEG goes up and a single URL comes back.
        LFUploadManager.getInstance().upload300KImg(Arrays.asList(photo.getAbsolutePath(), "not a picture"), callBack());
        waitForOutcome();

        assertEquals(1, outcome.size());
        // The URL points at files/images-1.jpg on the local server and ends with the picture's own
        // size, w=64 and h=48.
        assertTrue(outcome.get(0), outcome.get(0).matches("http://127\\.0\\.0\\.1:\\d+/files/images-1\\.jpg\\?w=64&h=48"));
        // The multipart request holds exactly one file part, named images.
        assertEquals(Arrays.asList("images"), server.received("/api/json/upload/uploadImage").get(0).files());
        // The original photo is kept, while the images folder in the cache is left with no entries
        // after the upload.
        assertTrue(photo.exists());
        assertFalse(new File(app.getCacheDir(), "images").list().length > 0);
    }

    @Test
    public void nothingToUploadFailsAtOnce() throws Exception {
        // An empty string and a missing file are both dropped, leaving nothing to send, so the
        // failure is already reported before any waiting and no request is made.
        LFUploadManager.getInstance().upload300KImg(Arrays.asList("", "no/such"), callBack());
        assertEquals(Arrays.asList("failed: 上传图片为空"), outcome);
        assertTrue(server.received("/api/json/upload/uploadImage").isEmpty());
    }
}
