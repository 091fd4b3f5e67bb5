/*
 * A lazily created single shared instance that checks whether the camera opens, builds timestamped
 * output paths under the public DCIM folder, and launches the system image-capture activity.
 * getOutFileUri supplies the Uri that takePhotos passes as the capture target, and failures come
 * out as CameraException carrying one of the message constants. onDestroy drops the shared
 * instance, so the next getInstance builds a fresh one.
 */
package com.taldabex.image.gallery.model;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraLoader {

    private static CameraLoader instance;
    public static String        MSG_CAMERA_FAIL  = "相机不可用";
    public static String        MSG_SDCARD_FAIL  = "SDCard不可用";
    public static String        MSG_MKDIRS_FAIL  = "创建相册错误";
    public static String        cameraFolder     = "QDFolder";

    public static CameraLoader getInstance() {
        if (instance == null) {
            synchronized (CameraLoader.class) {
                instance = new CameraLoader();
            }
        }
        return instance;
    }

    /**
     * Unlike getInstance this never creates the instance, so it returns null before the first
     * getInstance call or after onDestroy.
     */
    public static CameraLoader getCameraUtils() {
        return instance;
    }

    /**
     * 判断相机是否可用
     */
    public boolean isCameraCanUse() {
        // Returns true unless Camera.open throws; release in finally frees the camera again
        // whether or not the probe succeeded.
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            if (mCamera == null) {
                return canUse;
            }
        } catch (Exception e) {
            canUse = false;
        } finally {
            if (mCamera != null) {
                mCamera.release();
            }
        }
        return canUse;
    }

    public Uri getOutFileUri(CameraLoader.FileType fileType) throws CameraException {
        return Uri.fromFile(getOutFile(fileType));
    }

    /**
     * 获取image保存位置
     */
    public File getOutFile(FileType fileType) throws CameraException {
        String storageState = Environment.getExternalStorageState();
        // Only a removed card is rejected; any other storage state goes on to the directory step.
        if (Environment.MEDIA_REMOVED.equals(storageState)) {
            throw new CameraException(MSG_SDCARD_FAIL);
        }
        File mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                cameraFolder);
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                throw new CameraException(MSG_MKDIRS_FAIL);
            }
        }
        // Only the path is built here; no file is created on disk.
        File file = new File(getFilePath(mediaStorageDir, fileType));
        return file;
    }

    /**
     * The folder photos are saved in (DCIM/cameraFolder).
     */
    public File getPictureDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), cameraFolder);
    }

    /**
     * 获取文件保存路径
     */
    private String getFilePath(File mediaStorageDir, FileType fileType) {
        // Names have one-second resolution, as IMG_ plus yyyyMMdd_HHmmss plus .jpg, so two calls
        // in the same second give the same path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String filePath = mediaStorageDir.getPath() + File.separator;
        if (fileType == FileType.IMAGE) {
            filePath += "IMG_" + timeStamp + ".jpg";
        } else if (fileType == FileType.VEDIO) {
            filePath += "VIDEO_" + timeStamp + ".mp4";
        } else {
            // Reached only with a null fileType, since FileType has just two constants.
            filePath = null;
        }
        return filePath;
    }

    /**
     * 打开相机进行拍摄
     *
     * @throws CameraException
     */
    public void takePhotos(Activity activity, Uri outputPath, int requestCode)
            throws CameraException {
        if (!isCameraCanUse()) {
            throw new CameraException(MSG_CAMERA_FAIL);
        }
        Intent intent = new Intent();
        intent.setAction(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // EXTRA_OUTPUT asks the capture app to write the image to outputPath; the outcome
            // reaches the activity's onActivityResult under requestCode.
            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, outputPath);
            activity.startActivityForResult(intent, requestCode);
        } catch (NullPointerException npe) {
            throw new CameraException(MSG_CAMERA_FAIL);
        }
    }

    public void onDestroy() {
        instance = null;
    }

    public enum FileType {
        IMAGE, VEDIO
    }
}
