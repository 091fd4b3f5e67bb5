/*
 * Static helpers that fill a LinearLayout with square image thumbnails and send taps or "add
 * photo" actions to preview, photo-picking or gallery screens. The three thumbnail builders follow
 * one pattern. Each hides the container and returns on empty input; otherwise it shows the
 * container, clears old children and adds one CENTER_CROP ImageView per entry, tagged with its
 * index. editPhoto chooses between preview and picking by comparing the tapped index with the list
 * size. getPhotos either opens GetPhotoActivity directly or first shows a gallery/camera action
 * sheet.
 */
package com.selvevio.plugin.common.library.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.activity.GetPhotoActivity;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 图片库 处理总入口
 */
public class LFImageLayoutManager {

    /**
     * Sizes each thumbnail at 70 times the getDesity() factor with a right margin of 7 times that
     * factor; for a factor of 2.0 that is 140 by 140 pixels with a 14-pixel gap. This is the only
     * builder whose thumbnails open the preview when tapped.
     */
    public static void initLlImages(final Context context, LinearLayout llImages, final ArrayList<String> imgList) {

        // Hiding before the checks means every early return leaves the container hidden instead of
        // showing old thumbnails.
        llImages.setVisibility(View.GONE);
        if (context == null || llImages == null || imgList == null || imgList.isEmpty()) {
            return;
        }

        llImages.setVisibility(View.VISIBLE);
        // Removing earlier children lets the same container be filled again without duplicating
        // thumbnails.
        llImages.removeAllViews();

        int widthAndHeight = (int) (70 * ApplicationProxy.getSingleInstance().getDesity());
        // One params object is shared by all thumbnails, so every view gets the same size and
        // margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthAndHeight, widthAndHeight);
        params.setMargins(0, 0, (int) (7 * ApplicationProxy.getSingleInstance().getDesity()), 0);

        for (int i = 0; i < imgList.size(); i++) {

            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageManager.displayImageOnly(context, imgList.get(i), imageView);

            // The position is stored under pc_image_tag and read back in onClick to tell the
            // preview which image to open first.
            imageView.setTag(R.id.pc_image_tag, i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (Integer) v.getTag(R.id.pc_image_tag);
                    browsePhotos(context, imgList, pos);
                }
            });

            llImages.addView(imageView, params);
        }
    }

    /**
     * Takes size and right margin from the caller in raw pixels and shows each bean's getUrl().
     * Thumbnails get the index tag, but no click listener is set here.
     */
    public static void initLlImages(Context context, LinearLayout llImages,
                                    List<AttachBean> attachBeans, int widthAndHeight, int margin) {

        llImages.setVisibility(View.GONE);
        if (context == null || llImages == null || attachBeans == null || attachBeans.isEmpty()) {
            return;
        }

        llImages.setVisibility(View.VISIBLE);
        llImages.removeAllViews();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthAndHeight, widthAndHeight);
        params.setMargins(0, 0, margin, 0);

        for (int i = 0; i < attachBeans.size(); i++) {

            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageManager.displayImageOnly(context, attachBeans.get(i).getUrl(), imageView);

            imageView.setTag(R.id.pc_image_tag, i);
            llImages.addView(imageView, params);
        }
    }

    /**
     * Same as the AttachBean builder, but takes the image strings directly.
     */
    public static void initLlImagesWithPath(Context context, LinearLayout llImages,
                                            List<String> imgPaths, int widthAndHeight, int margin) {

        llImages.setVisibility(View.GONE);
        if (context == null || llImages == null || imgPaths == null || imgPaths.isEmpty()) {
            return;
        }

        llImages.setVisibility(View.VISIBLE);
        llImages.removeAllViews();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthAndHeight, widthAndHeight);
        params.setMargins(0, 0, margin, 0);

        for (int i = 0; i < imgPaths.size(); i++) {

            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageManager.displayImageOnly(context, imgPaths.get(i), imageView);

            imageView.setTag(R.id.pc_image_tag, i);

            llImages.addView(imageView, params);
        }
    }

    /**
     * 编辑照片
     *
     * @param activity        activity
     * @param selectImageList 已选择的img list
     * @param totalCount      当前点击的位置
     * @param requestCode     回调resultCode
     */
    public static void editPhoto(Activity activity, ArrayList<String> selectImageList, int totalCount, int requestCode) {
        // Null input or a negative index does nothing.
        if (activity == null || selectImageList == null || totalCount < 0) {
            return;
        }

        // totalCount is the tapped slot. An index inside the list previews that image. An index at
        // or past the end opens the picker; with three images, index 3 is the "add" slot.
        if (selectImageList.size() > totalCount) {
            ImagePreviewActivity.startActivity(activity, selectImageList, totalCount, requestCode);
        } else {
            getPhotos(activity, requestCode);
        }
    }

    /**
     * 编辑照片
     *
     * @param activity        activity
     * @param selectImageList 已选择的img list
     * @param totalCount      当前点击的位置
     * @param requestCode     回调resultCode
     * @param showCameDialog  点击添加图片时候是否显示拍照和相册的弹窗
     */
    public static void editPhoto(Activity activity, ArrayList<String> selectImageList, int totalCount, int requestCode, boolean showCameDialog) {
        // Same routing as above, but an out-of-range index goes to getPhotos, where showCameDialog
        // chooses between the action sheet and the picker.
        if (activity == null || selectImageList == null || totalCount < 0) {
            return;
        }

        if (selectImageList.size() > totalCount) {
            ImagePreviewActivity.startActivity(activity, selectImageList, totalCount, requestCode);
        } else {
            getPhotos(activity, requestCode, selectImageList, showCameDialog);
        }
    }

    /**
     * 选择照片
     *
     * @param activity    activity
     * @param requestCode 回调resultCode
     */
    public static void getPhotos(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        GetPhotoActivity.startActivity(activity, requestCode);
    }

    /**
     * 选择照片
     *
     * @param activity   activity
     * @param code       回调resultCode
     * @param imageList  已选择的列表
     * @param showDialog 是否显示 拍照和相册的弹出
     */
    public static void getPhotos(Activity activity, int code,
                                 ArrayList<String> imageList, boolean showDialog) {

        // With showDialog true, a gallery/camera action sheet is shown first; otherwise
        // GetPhotoActivity opens at once with code as its request code.
        if (showDialog) {
            createCameraAndGalleryDialog(activity, imageList, code);
        } else {
            if (activity == null) {
                return;
            }
            GetPhotoActivity.startActivity(activity, code);
        }
    }

    /**
     * Shows a two-item action sheet with a cancel label. Position 0 is the gallery entry and 1 the
     * camera entry; each acts only when its permission check passes.
     */
    private static void createCameraAndGalleryDialog(final Activity context, final ArrayList<String> imageList, final int requestCode) {
        String[] STR_NAME = new String[]{
                "图库",
                "拍照",
        };
        ActionSheet mCustomAlertDialog = DialogUtil.showActionSheet(
                context, STR_NAME, false, new ActionSheet.ItemClikListener() {
                    @Override
                    public void onItemClick(ActionSheet sender, int position) {
                        switch (position) {
                            case 0:
                                if (PermissionUtils.isHaveReadPermission(context)) {
                                    // Setting the title color changes the shared PhotoManager
                                    // instance, so later gallery and crop screens use it too.
                                    PhotoManager mgr = PhotoManager.getInstance();
                                    mgr.setTitleColor(R.color.pc_c12);
                                    // Opens a one-photo gallery dialog followed by a square crop
                                    // of the chosen image.
                                    mgr.openPhoto2Crop(context, new PhotoManager.ICropPhotoCallBack() {
                                        @Override
                                        public void onCropPhoto(final String path) {

                                        }
                                    });
                                }
                                break;
                            case 1:
                                if (PermissionUtils.isHavePhotoPermission(context)) {
                                    // The caller's request code is passed on to GetPhotoActivity.
                                    GetPhotoActivity.startActivity(context, requestCode);
                                }
                                break;

                            default:
                                break;
                        }
                    }
                }, "取消", null);
        mCustomAlertDialog.show();
    }

    /**
     * 查看照片
     *
     * @param context   context
     * @param imageList 在线图片列表
     * @param imageInex 当前第几张
     */
    public static void browsePhotos(Context context, ArrayList<String> imageList, int imageInex) {

        // Rejects an index outside 0 to size-1; with three images, index 3 is ignored, so the
        // preview never receives an invalid position.
        if (context == null || imageList == null || imageList.isEmpty() || imageInex < 0 || imageInex >= imageList.size()) {
            return;
        }

        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putStringArrayListExtra("image_urls", imageList);
        intent.putExtra("image_index", imageInex);
        context.startActivity(intent);
    }
}
