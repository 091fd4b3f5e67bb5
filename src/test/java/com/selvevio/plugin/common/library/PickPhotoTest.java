package com.selvevio.plugin.common.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.selvevio.image.gallery.enums.GalleryEnums;
import com.selvevio.plugin.common.library.activity.GalleryManagerActivity;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.sdk.base.ApplicationUtil;
import com.taldabex.image.compress.OnCompressImgListener;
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
        BufferedImage image = new BufferedImage(3000, 2000, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(7);
        for (int y = 0; y < 2000; y++) {
            for (int x = 0; x < 3000; x++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        ImageIO.write(image, "jpg", big);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        final List<String> picked = new ArrayList<>();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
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
        Intent toManager = shadowOf(caller).getNextStartedActivity();
        GalleryManagerActivity manager = Robolectric.buildActivity(GalleryManagerActivity.class, toManager).setup().get();
        Intent toGallery = shadowOf(manager).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), toGallery.getComponent().getClassName());
        assertEquals(3, toGallery.getIntExtra(GalleryEnums.IntentParamKeys.IMAGE_TOTAL.getValue(), 0));

        shadowOf(manager).receiveResult(toGallery, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("photos", new ArrayList<>(Arrays.asList(big.getPath()))));
        assertEquals(Arrays.asList(big.getPath()), picked);
        assertTrue(manager.isFinishing());

        final List<File> compressed = new ArrayList<>();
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
        assertTrue(out.length() <= 1024 * 1024 && out.length() < big.length());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(out)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        assertTrue(bounds.outWidth <= 1080 && bounds.outHeight <= 1920 && bounds.outWidth > 0);
    }
}
