/*
 * Drives PhotoManager end to end under Robolectric with native graphics. For the album,
 * openGallery starts GalleryManagerActivity, which starts GalleryActivity with the pick limit. The
 * test serves the media store from PhotoLibrary, ticks the single row and taps done, then hands
 * GalleryActivity's result back to the manager. It checks that the callback got the file path,
 * then runs CompressImgManager on that path and checks size and dimension limits. For the camera,
 * the manager starts an image-capture intent; the test writes a picture at the EXTRA_OUTPUT
 * location, answers with an empty Intent and expects that file's path.
 */
package com.selvevio.plugin.common.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.GridView;

import com.selvevio.image.gallery.enums.GalleryEnums;
import com.selvevio.plugin.common.library.activity.GalleryManagerActivity;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.sdk.base.ApplicationUtil;
import com.taldabex.image.compress.OnCompressImgListener;
import com.taldabex.guanjia.HostTestSupport;
import com.taldabex.image.R;
import com.taldabex.image.gallery.activity.GalleryActivity;
import com.taldabex.image.manager.CompressImgManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

/** A photo picked through PhotoManager comes back to the caller, and compresses to the upload limits. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickPhotoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ApplicationUtil.init(app);
        ApplicationProxy.getSingleInstance().init(false, app);
    }

    @Test
    public void pickedPhotoComesBackAndIsCompressed() throws Exception {
        File big = new File(app.getFilesDir(), "site-photo.jpg");
        // 3000 by 2000 pixels of seeded random noise: noise compresses poorly as JPEG, so the
        // source is large enough that the compressor must shrink both its dimensions and its byte
        // size. The fixed seed 7 makes the file identical on every run.
        BufferedImage image = new BufferedImage(3000, 2000, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(7);
        for (int y = 0; y < 2000; y++) {
            for (int x = 0; x < 3000; x++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        ImageIO.write(image, "jpg", big);
        // Granted before the gallery opens, since the gallery reads the media store.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        final List<String> picked = new ArrayList<>();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // 3 is the most photos the user may pick; it reappears below as the IMAGE_TOTAL extra and
        // in the done button's label.
        PhotoManager.getInstance().openGallery(caller, 3, new PhotoManager.IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> photos, boolean isCropMode) {
                picked.addAll(photos);
            }

            @Override
            public void onGalleryError(int errorCode, String errorMsg) {
                picked.add("error " + errorMsg);
            }
        });
        // Robolectric does not start activities by itself. Each started Intent is taken from the
        // shadow and built by hand: first the manager from the caller, then the gallery from the
        // manager.
        Intent toManager = shadowOf(caller).getNextStartedActivity();
        GalleryManagerActivity manager = Robolectric.buildActivity(GalleryManagerActivity.class, toManager).setup().get();
        Intent toGallery = shadowOf(manager).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), toGallery.getComponent().getClassName());
        assertEquals(3, toGallery.getIntExtra(GalleryEnums.IntentParamKeys.IMAGE_TOTAL.getValue(), 0));

        // the device's photo library holds the photo; the user ticks it in the gallery and taps 完成
        MatrixCursor library = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.PICASA_ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_MODIFIED});
        // One row whose DATA column points at the generated file, with SIZE set to its real length
        // in bytes; the values follow the column order of the cursor above.
        library.addRow(new Object[]{1, "camera", "Camera", null, big.getPath(), big.getName(), "site-photo", String.valueOf(big.length()), "1700000000"});
        // Static so that the provider instance Robolectric creates can return it; it has to be set
        // before the gallery queries.
        PhotoLibrary.rows = library;
        // Registers PhotoLibrary under the media store authority, so the gallery's queries on
        // MediaStore URIs land on it.
        Robolectric.setupContentProvider(PhotoLibrary.class, MediaStore.AUTHORITY);
        final GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, toGallery).setup().get();
        final GridView grid = HostTestSupport.find(gallery.getWindow().getDecorView(), GridView.class);
        long loaded = System.currentTimeMillis() + 10000;
        // The grid starts empty while images load, so the loop idles the main looper until an item
        // appears or 10 seconds pass.
        while (grid.getCount() == 0 && System.currentTimeMillis() < loaded) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        HostTestSupport.idle();
        // Ticks the checkbox of the first grid cell, which holds the only image.
        HostTestSupport.tap(grid.getChildAt(0).findViewById(R.id.grid_item_check));
        // With one of three picked, the done button's label shows the count 1/3, so finding the
        // button by that label also checks the counter.
        Button done = HostTestSupport.button(gallery.getWindow().getDecorView(), "完成(1/3)");
        HostTestSupport.tap(done);
        assertTrue(gallery.isFinishing());
        // This step reaches the IGalleryCallBack: the manager's result handler is fed the
        // gallery's own result code and Intent.
        shadowOf(manager).receiveResult(toGallery, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        // The callback receives the picked path itself and no error entry.
        assertEquals(Arrays.asList(big.getPath()), picked);
        assertTrue(manager.isFinishing());

        final List<File> compressed = new ArrayList<>();
        // Compression is a separate step: the caller passes in the picked paths itself.
        CompressImgManager.getInstance().compressImg(app, picked, new OnCompressImgListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File[] files) {
                compressed.addAll(Arrays.asList(files));
            }

            @Override
            public void onFail(String msg) {
            }
        });
        long deadline = System.currentTimeMillis() + 20000;
        while (compressed.isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(1, compressed.size());
        File out = compressed.get(0);
        // The output must be at most 1 MB (1024 * 1024 bytes) and smaller than the noise source.
        assertTrue(out.length() <= 1024 * 1024 && out.length() < big.length());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the header dimensions, without decoding pixels.
        bounds.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(out)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        // The 3000x2000 source has to come down to fit within 1080 wide and 1920 high; a zero
        // width would mean the output did not decode as an image.
        assertTrue(bounds.outWidth <= 1080 && bounds.outHeight <= 1920 && bounds.outWidth > 0);
    }

    /** A photo taken with the camera comes back to the caller when the camera app answers with an Intent that carries no Uri. */
    @Test
    public void photoTakenWithTheCameraComesBack() throws Exception {
        // the device's storage: mounted, its public folders (DCIM) under its root
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // Makes getExternalStorageDirectory the parent of the public DCIM folder, so the storage
        // root and the public folders agree.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM).getParentFile().toPath());
        // The camera path needs CAMERA as well as read access to storage.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        final List<String> taken = new ArrayList<>();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoManager.getInstance().openCamera(caller, new PhotoManager.IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> photos, boolean isCropMode) {
                taken.addAll(photos);
            }

            @Override
            public void onGalleryError(int errorCode, String errorMsg) {
                taken.add("error " + errorMsg);
            }
        });
        GalleryManagerActivity manager = Robolectric.buildActivity(GalleryManagerActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        Intent toCamera = shadowOf(manager).getNextStartedActivity();
        // The manager starts the capture intent directly, with no gallery screen in between.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, toCamera.getAction());

        // the camera app writes the picture where it was asked to and answers RESULT_OK with an empty Intent
        // (the provider's "external" root is the storage's root)
        android.net.Uri output = toCamera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The Uri path has the form /external/<relative path>. Dropping the prefix and resolving
        // the rest under the storage root gives the file, so /external/DCIM/a.jpg, for example,
        // becomes <root>/DCIM/a.jpg.
        File picture = new File(android.os.Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length()));
        // A small 64x48 JPEG is enough, since the assertions check only the path.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // RESULT_OK arrives with an empty Intent, so the manager cannot take the picture's
        // location from the result and has to use the output location it chose.
        shadowOf(manager).receiveResult(toCamera, Activity.RESULT_OK, new Intent());

        // The callback gets the path of the file written above.
        assertEquals(Arrays.asList(picture.getPath()), taken);
        assertTrue(manager.isFinishing());
    }

    /** The device's media store: its images are the rows given. */
    public static class PhotoLibrary extends android.content.ContentProvider {
        /**
         * Set by the test before any query; while it is null, query returns null.
         */
        static MatrixCursor rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection and sort order are ignored, so every query gets the same
            // cursor.
            return rows;
        }

        @Override
        public String getType(android.net.Uri uri) {
            // Type lookup and the write operations do nothing, because the gallery only reads this
            // store.
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
