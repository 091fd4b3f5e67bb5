/*
 * Opens GalleryManagerActivity in dialog, gallery, camera or crop mode and hands the results back
 * to the caller's callback. The private constructor registers one inner observer with
 * ObserverSingleton. When the activity side notifies a selection, crop or error, that observer
 * forwards it to the callback that the latest open call stored in a field. Each open call
 * overwrites those fields, so only the most recent request of each kind receives results.
 * checkedPath carries already-selected paths into the activity and onto camera results.
 */
package com.taldabex.image.manager;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.taldabex.image.R;
import com.selvevio.plugin.common.library.activity.GalleryManagerActivity;
import com.selvevio.image.gallery.enums.GalleryEnums;
import com.selvevio.image.gallery.observer.ObserverSingleton;

import java.util.ArrayList;
import java.util.List;

public class PhotoManager {

    /**
     * Sent as the title-background extra for the gallery and crop screens; setTitleColor replaces
     * it for all later opens.
     */
    private int titleColor = R.color.c_fe5f36;

    public static PhotoManager getInstance() {
        if (instance == null) {
            instance = new PhotoManager();
        }
        return instance;
    }

    private static PhotoManager instance;

    private IGalleryCallBack iGalleryCallBack;

    private ICropPhotoCallBack iCropPhotoCallBack;

    /**
     * Paths the caller reports as already selected. Each open call refills it, gallery intents
     * carry it, and camera results have it appended.
     */
    private ArrayList<String> checkedPath = new ArrayList<>();

    private PhotoManager() {
        // Registering here ties one forwarding observer to each PhotoManager, which is created on
        // the first getInstance call.
        ObserverSingleton.getInstance().registerObserver(new photoObserver());
    }

    public PhotoManager setTitleColor(int color) {
        this.titleColor = color;
        return this;
    }

    private class photoObserver implements ObserverSingleton.Observer {

        @Override
        public void selectUpdate(ObserverSingleton observer, List<String> photos, boolean isCamera) {
            if (iGalleryCallBack == null) {
                Log.e("PhotoManager", "ISelectedPhotosCallBack  not found");
            } else {
                // Camera results carry only the new shot, so the earlier selection is appended to
                // the same list before delivery. For example, one new photo plus two checked paths
                // reaches the callback as three paths, with the new one first.
                if(isCamera) {
                    photos.addAll(checkedPath);
                }
                iGalleryCallBack.onGalleryPhotos(photos, isCamera);
            }
        }

        @Override
        public void cropUpdate(ObserverSingleton observer, String photo) {
            if (iCropPhotoCallBack == null) {
                Log.e("PhotoManager", "ICropPhotoCallBack  not found");
            } else {
                iCropPhotoCallBack.onCropPhoto(photo);
            }
        }

        @Override
        public void onError(ObserverSingleton observer, String msg) {
            if (iGalleryCallBack == null) {
                Log.e("PhotoManager", "ISelectedPhotosCallBack  not found");
            } else {
                // Errors from the activity are reported to the gallery callback with the fixed
                // code 100.
                iGalleryCallBack.onGalleryError(100, msg);
            }
        }

    }

    //底部弹窗选择单张图片并裁剪，返回裁剪后的地址
    public void openPhoto2Crop(final Context context, final ICropPhotoCallBack iCropPhotoCallBack) {
        // Single-pick dialog with no preselection; the first chosen path is opened for square
        // cropping with the caller's crop callback.
        openGalleryDialog(context, 1, new IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> imgs, boolean isCamera) {
                if (imgs.size() > 0) {
                    openCrop(context, imgs.get(0), GalleryEnums.CropMode.SQUARE, iCropPhotoCallBack);
                }
            }

            @Override
            public void onGalleryError(int errorCode, String msg) {

            }
        });
    }

    /**
     * 底部弹窗形式动态图片图库
     *
     * @param context
     * @param total        总共可选择的图片数量
     * @param checkedPhoto 已选的图片
     * @param iGalleryDialogCallBack
     */
    public void openGalleryDialog(Context context, int total, List<String> checkedPhoto, IGalleryCallBack iGalleryDialogCallBack) {
        // Clearing first makes the preselection exactly checkedPhoto, rather than adding to the
        // previous call's list.
        checkedPath.clear();
        this.checkedPath.addAll(checkedPhoto);
        toGalleryDialog(context, total, GalleryEnums.GalleryMode.DIALOG.getMode(), iGalleryDialogCallBack);
    }

    /**
     * 底部弹窗形式动态图片图库
     *
     * @param context
     * @param total  总共可选择的图片数量
     */
    public void openGalleryDialog(Context context, int total, IGalleryCallBack iGalleryDialogCallBack) {
        checkedPath.clear();
        toGalleryDialog(context, total, GalleryEnums.GalleryMode.DIALOG.getMode(), iGalleryDialogCallBack);
    }

    /**
     * 底部弹窗形式动态单张文件图库
     *
     * @param context
     * @param iGalleryDialogCallBack
     */
    public void openGalleryDialog(Context context, IGalleryCallBack iGalleryDialogCallBack) {
        checkedPath.clear();
        toGalleryDialog(context, 1, GalleryEnums.GalleryMode.DIALOG.getMode(), iGalleryDialogCallBack);
    }

    /**
     * 普通模式动态图片图库
     *
     * @param context
     * @param total                 总共可选择的图片数量
     * @param checkedPhoto          已选的图片
     * @param iGalleryActivityCallBack
     */
    public void openGallery(Context context, int total, List<String> checkedPhoto, IGalleryCallBack iGalleryActivityCallBack) {
        checkedPath.clear();
        this.checkedPath.addAll(checkedPhoto);
        toGalleryDialog(context, total, GalleryEnums.GalleryMode.GALLERY.getMode(), iGalleryActivityCallBack);
    }

    /**
     * 普通模式动态图片图库
     *
     * @param context
     * @param total  总共可选择的图片数量
     */
    public void openGallery(Context context, int total, IGalleryCallBack iGalleryActivityCallBack) {
        checkedPath.clear();
        toGalleryDialog(context, total, GalleryEnums.GalleryMode.GALLERY.getMode(), iGalleryActivityCallBack);
    }

    /**
     * 普通模式动态单张文件图库
     *
     * @param context
     * @param iGalleryActivityCallBack
     */
    public void openGallery(Context context, IGalleryCallBack iGalleryActivityCallBack) {
        checkedPath.clear();
        toGalleryDialog(context, 1, GalleryEnums.GalleryMode.GALLERY.getMode(), iGalleryActivityCallBack);
    }

    /**
     * Shared by all openGalleryDialog and openGallery overloads; mode tells the activity whether
     * to show the dialog or the full gallery.
     */
    private void toGalleryDialog(Context context, int total, int mode, IGalleryCallBack iGalleryDialogCallBack) {
        // Stored before the limit check, so the error below goes to the same callback that a
        // successful selection would reach.
        iGalleryCallBack = iGalleryDialogCallBack;
        // Only a preselection larger than total is refused. With total 2, two checked paths still
        // open the gallery, while three report error 100 and start nothing.
        if (checkedPath.size() > total) {
            if (iGalleryDialogCallBack != null) {
                iGalleryCallBack.onGalleryError(100, "已选照片数达到上限，无法使用当前功能！");
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(context, GalleryManagerActivity.class);
            intent.putExtra(GalleryEnums.IntentParamKeys.TITLE_BACKGROUD.getValue(), titleColor);
            intent.putExtra(GalleryEnums.IntentParamKeys.IMAGE_TOTAL.getValue(), total);
            intent.putExtra(GalleryEnums.IntentParamKeys.IMAGE_CHECKED.getValue(), checkedPath);
            intent.putExtra(GalleryEnums.IntentParamKeys.MODE.getValue(), mode);
            context.startActivity(intent);
        }
    }

    /**
     * 普通模式下打开相机
     */
    public void openCamera(Context context, List<String> checkedPhoto, IGalleryCallBack iGalleryActivityCallBack) {
        // Order matters: the other overload clears checkedPath, so the caller's paths must be
        // added afterwards. They are read only when the camera result comes back through
        // selectUpdate.
        openCamera(context, iGalleryActivityCallBack);
        this.checkedPath.addAll(checkedPhoto);
    }

    /**
     * 普通模式下打开相机
     */
    public void openCamera(Context context, IGalleryCallBack iGalleryActivityCallBack) {
        checkedPath.clear();
        iGalleryCallBack = iGalleryActivityCallBack;
        // The camera intent carries only the mode; no title color, limit or checked list is sent.
        Intent intent = new Intent();
        intent.setClass(context, GalleryManagerActivity.class);
        intent.putExtra(GalleryEnums.IntentParamKeys.MODE.getValue(), GalleryEnums.GalleryMode.CAMERA.getMode());
        context.startActivity(intent);
    }

    /**
     * 裁剪图片
     */
    public void openCrop(Context context, String path, GalleryEnums.CropMode cropMode, ICropPhotoCallBack iCropPhotoCallBack) {
        // Replaces any earlier crop callback, so only the latest crop request receives
        // onCropPhoto.
        this.iCropPhotoCallBack = iCropPhotoCallBack;
        Intent intent = new Intent();
        intent.setClass(context, GalleryManagerActivity.class);
        intent.putExtra(GalleryEnums.IntentParamKeys.TITLE_BACKGROUD.getValue(), titleColor);
        intent.putExtra(GalleryEnums.IntentParamKeys.MODE.getValue(), GalleryEnums.GalleryMode.CROP.getMode());
        intent.putExtra(GalleryEnums.IntentCropParams.IMAGE_PATH.getParams(), path);
        boolean isCircle;
        // The activity receives a boolean rather than the enum: CIRCLE becomes true, and SQUARE or
        // any other mode becomes false.
        switch (cropMode) {
            case CIRCLE:
                isCircle = true;
                break;
            case SQUARE:
                isCircle = false;
                break;
            default:
                isCircle = false;
                break;
        }
        intent.putExtra(GalleryEnums.IntentParamKeys.CROP_MODE.getValue(), isCircle);
        context.startActivity(intent);
    }

    public void openCrop(Context context, String path, ICropPhotoCallBack iCropPhotoCallBack) {
        openCrop(context, path, GalleryEnums.CropMode.SQUARE, iCropPhotoCallBack);
    }

    public interface IGalleryCallBack {

        void onGalleryPhotos(List<String> imgs, boolean isCamera);

        void onGalleryError(int errorCode, String msg);

    }

    public interface ICropPhotoCallBack {

        void onCropPhoto(String imgs);

    }

    public void onDestroy() {
        // Once checkedPath is null, this object must not be reused. The next getInstance builds a
        // new manager, which registers a fresh observer with a new ObserverSingleton, since the
        // old singleton's list was cleared and its instance dropped.
        checkedPath = null;
        ObserverSingleton.getInstance().onDestroy();
        instance = null;
    }

}
