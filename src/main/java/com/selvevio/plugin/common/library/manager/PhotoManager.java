/*
 * Lazily created singleton that launches GalleryManagerActivity in gallery, dialog, camera or crop
 * mode and relays the results to callbacks. Each open method stores the caller's callback in a
 * field and then starts the activity. Results arrive later through an observer registered with
 * ObserverSingleton. That observer forwards selections and errors to the stored gallery callback
 * and crop results to the stored crop callback. Because the callbacks and checkedPath live in the
 * single instance, a new request replaces any pending one.
 */
package com.selvevio.plugin.common.library.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.taldabex.image.R;
import com.selvevio.image.gallery.enums.GalleryEnums;
import com.selvevio.image.gallery.observer.ObserverSingleton;
import com.selvevio.plugin.common.library.activity.GalleryManagerActivity;

import java.util.ArrayList;
import java.util.List;

public class PhotoManager {

    private static PhotoManager instance;
    /**
     * Title color resource sent to the gallery and crop screens; setTitleColor changes it for
     * every later launch from this instance.
     */
    private int titleColor = R.color.c_fe5f36;
    /**
     * Paths the caller has already chosen. They are sent to the gallery as pre-checked and, in
     * crop mode, appended to the returned paths.
     */
    private ArrayList<String> checkedPath;
    private IGalleryCallBack iGalleryCallBack;
    private ICropPhotoCallBack iCropPhotoCallBack;

    private PhotoManager() {
        checkedPath = new ArrayList<String>();
        // Registered once per instance; onDestroy drops the instance, so the next getInstance
        // builds a new one with a fresh list and observer.
        ObserverSingleton.getInstance().registerObserver(new photoObserver());
    }

    public static PhotoManager getInstance() {
        if (instance == null) instance = new PhotoManager();
        return instance;
    }

    public PhotoManager setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    /**
     * Chains two screens: a one-photo gallery dialog, then a square crop of its first result. An
     * empty selection or a gallery error ends the flow with no callback.
     */
    public void openPhoto2Crop(final Context context, final ICropPhotoCallBack iCropPhotoCallBack) {
        openGalleryDialog(context, 1, new IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> photos, boolean isCropMode) {
                if (photos.size() > 0) {
                    openCrop(context, photos.get(0), GalleryEnums.CropMode.SQUARE, iCropPhotoCallBack);
                }
            }

            @Override
            public void onGalleryError(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * The open overloads differ only in gallery mode and in whether checkedPath is refilled from
     * listCheckPaths or emptied. Overloads without a count allow one photo.
     */
    public void openGalleryDialog(Context context, int maxSelectPhotosCount, List<String> listCheckPaths, IGalleryCallBack iGalleryCallBack) {
        checkedPath.clear();
        checkedPath.addAll(listCheckPaths);
        toGalleryDialog(context, maxSelectPhotosCount, GalleryEnums.GalleryMode.DIALOG.getMode(), iGalleryCallBack);
    }

    public void openGalleryDialog(Context context, int maxSelectPhotosCount, IGalleryCallBack iGalleryCallBack) {
        checkedPath.clear();
        toGalleryDialog(context, maxSelectPhotosCount, GalleryEnums.GalleryMode.DIALOG.getMode(), iGalleryCallBack);
    }

    public void openGalleryDialog(Context context, IGalleryCallBack iGalleryCallBack) {
        checkedPath.clear();
        toGalleryDialog(context, 1, GalleryEnums.GalleryMode.DIALOG.getMode(), iGalleryCallBack);
    }

    public void openGallery(Context context, int maxSelectPhotosCount, List<String> listCheckPaths, IGalleryCallBack iGalleryCallBack) {
        checkedPath.clear();
        checkedPath.addAll(listCheckPaths);
        toGalleryDialog(context, maxSelectPhotosCount, GalleryEnums.GalleryMode.GALLERY.getMode(), iGalleryCallBack);
    }

    public void openGallery(Context context, int maxSelectPhotosCount, IGalleryCallBack iGalleryCallBack) {
        checkedPath.clear();
        toGalleryDialog(context, maxSelectPhotosCount, GalleryEnums.GalleryMode.GALLERY.getMode(), iGalleryCallBack);
    }

    public void openGallery(Context context, IGalleryCallBack iGalleryCallBack) {
        checkedPath.clear();
        toGalleryDialog(context, 1, GalleryEnums.GalleryMode.GALLERY.getMode(), iGalleryCallBack);
    }

    private void toGalleryDialog(Context context, int maxSelectPhotosCount, int whichDialog, IGalleryCallBack iGalleryCallBack) {
        this.iGalleryCallBack = iGalleryCallBack;
        // Refuses to launch when more paths are pre-checked than the limit allows. For example, 4
        // checked with a limit of 3 reports error 100, while exactly 3 with a limit of 3 still
        // opens.
        if (checkedPath.size() > maxSelectPhotosCount) {
            if (iGalleryCallBack != null) {
                iGalleryCallBack.onGalleryError(100, "已选照片数达到上限，无法使用当前功能！");
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(context, GalleryManagerActivity.class);
            intent.putExtra(GalleryEnums.IntentParamKeys.TITLE_BACKGROUD.getValue(), titleColor);
            intent.putExtra(GalleryEnums.IntentParamKeys.IMAGE_TOTAL.getValue(), maxSelectPhotosCount);
            intent.putExtra(GalleryEnums.IntentParamKeys.IMAGE_CHECKED.getValue(), checkedPath);
            intent.putExtra(GalleryEnums.IntentParamKeys.MODE.getValue(), whichDialog);
            context.startActivity(intent);
        }

    }

    /**
     * Replaces checkedPath before delegating, so these paths are merged into later crop-mode
     * results; the plain overload leaves checkedPath as it was.
     */
    public void openCamera(Context context, List<String> listCheckPaths, IGalleryCallBack iGalleryCallBack) {
        this.checkedPath.clear();
        this.checkedPath.addAll(listCheckPaths);
        openCamera(context, iGalleryCallBack);

    }

    public void openCamera(Context context, IGalleryCallBack iGalleryCallBack) {
        this.iGalleryCallBack = iGalleryCallBack;
        Intent intent = new Intent();
        intent.setClass(context, GalleryManagerActivity.class);
        // Camera mode sends no title color, count or checked list.
        intent.putExtra(GalleryEnums.IntentParamKeys.MODE.getValue(), GalleryEnums.GalleryMode.CAMERA.getMode());
        context.startActivity(intent);
    }

    /**
     * 打开摄像头
     *
     * @param activity
     */
    public void startGalleryManagerActivityForResult(Activity activity) {
        // Unlike openCamera, this stores no callback; the result returns to the activity's
        // onActivityResult under REQUEST_CODE_TAKE_PHOTO.
        Intent intent = new Intent(activity, GalleryManagerActivity.class);
        intent.putExtra(GalleryEnums.IntentParamKeys.MODE.getValue(), GalleryEnums.GalleryMode.CAMERA.getMode());
        activity.startActivityForResult(intent, GalleryEnums.IntentRequestCode.REQUEST_CODE_TAKE_PHOTO.getCode());
    }

    public void openCrop(Context context, String imagePath, GalleryEnums.CropMode cropMode, ICropPhotoCallBack iCropPhotoCallBack) {
        this.iCropPhotoCallBack = iCropPhotoCallBack;
        Intent intent = new Intent();
        intent.setClass(context, GalleryManagerActivity.class);
        intent.putExtra(GalleryEnums.IntentParamKeys.TITLE_BACKGROUD.getValue(), titleColor);
        intent.putExtra(GalleryEnums.IntentParamKeys.MODE.getValue(), GalleryEnums.GalleryMode.CROP.getMode());
        intent.putExtra(GalleryEnums.IntentCropParams.IMAGE_PATH.getParams(), imagePath);
        // Only CIRCLE sets the boolean extra to true; every other crop mode is sent as false.
        boolean isCircle = false;
        switch (cropMode) {
            case CIRCLE:
                isCircle = true;
                break;
            default:
                break;
        }
        intent.putExtra(GalleryEnums.IntentParamKeys.CROP_MODE.getValue(), isCircle);
        context.startActivity(intent);
    }

    public void openCrop(Context context, String imagePath, ICropPhotoCallBack iCropPhotoCallBack) {
        openCrop(context, imagePath, GalleryEnums.CropMode.SQUARE, iCropPhotoCallBack);
    }

    public void onDestroy() {
        // checkedPath is nulled, so this instance must not be used for further open calls; the
        // next getInstance builds a new one.
        checkedPath = null;
        ObserverSingleton.getInstance().onDestroy();
        instance = null;
    }

    /**
     * Looks up the callback fields at delivery time rather than at registration, so the callback
     * set by the most recent open call receives the result.
     */
    private class photoObserver implements ObserverSingleton.Observer {
        @Override
        public void selectUpdate(ObserverSingleton who, List<String> paths, boolean isCropMode) {
            if (iGalleryCallBack == null) {
                Log.e("PhotoManager", "ISelectedPhotosCallBack  not found");
            } else {
                if (isCropMode) {
                    // In crop mode the caller's pre-checked paths are appended to the new ones;
                    // new [a] with checked [b, c] arrives as [a, b, c]. This changes the list
                    // received from ObserverSingleton.
                    paths.addAll(checkedPath);
                }
                iGalleryCallBack.onGalleryPhotos(paths, isCropMode);
            }
        }

        @Override
        public void cropUpdate(ObserverSingleton who, String path) {
            if (iCropPhotoCallBack == null) {
                Log.e("PhotoManager", "ICropPhotoCallBack  not found");
            } else {
                iCropPhotoCallBack.onCropPhoto(path);
            }
        }

        @Override
        public void onError(ObserverSingleton who, String errorMsg) {
            if (iGalleryCallBack == null) {
                Log.e("PhotoManager", "ISelectedPhotosCallBack  not found");
            } else {
                // Observer errors use the same code 100 as the over-limit case, so the code alone
                // does not tell them apart.
                iGalleryCallBack.onGalleryError(100, errorMsg);
            }
        }
    }

    public interface ICropPhotoCallBack {
        void onCropPhoto(String path);
    }

    public interface IGalleryCallBack {
        void onGalleryPhotos(List<String> photos, boolean isCropMode);

        void onGalleryError(int errorCode, String errorMsg);
    }

}
