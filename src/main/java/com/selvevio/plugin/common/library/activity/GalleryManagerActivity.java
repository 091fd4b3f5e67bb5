/*
 * Runs one of four photo flows, picked by an int mode extra: an action sheet offering the gallery
 * or the camera, a direct camera capture, the GalleryActivity picker, or a square UCrop of a given
 * image. Each flow starts another activity for a result. onActivityResult then routes by request
 * code, hands the chosen paths to ObserverSingleton (notifySelect or notifyCrop) and finishes.
 * Missing runtime permissions are requested first, and onRequestPermissionsResult calls takePhoto
 * or toGalleryActivity again once they are granted, or shows a toast and finishes. takePhoto keeps
 * outPutFilePath and outputUri in fields so the camera result can fall back to them.
 */
package com.selvevio.plugin.common.library.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.taldabex.image.R;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.util.DialogUtil;
import com.taldabex.image.gallery.activity.GalleryActivity;
import com.selvevio.image.gallery.enums.GalleryEnums;
import com.taldabex.image.gallery.model.CameraException;
import com.selvevio.image.gallery.observer.ObserverSingleton;
import com.taldabex.image.gallery.model.CameraLoader;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.log.LogUtil;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GalleryManagerActivity extends Activity {

    private int imageTotal; //最大图片选择张数
    private int titleColor;
    /**
     * Set by takePhoto before the camera starts. If the camera returns a usable Uri, this file is
     * deleted; if it returns none, this path becomes the result.
     */
    private String outPutFilePath;
    /**
     * Camera output Uri from CameraLoader. The pre-N capture passes it to the camera, and
     * refreshGallery scans the file behind it.
     */
    private Uri outputUri;
    /**
     * Reused buffer handed to ObserverSingleton; it is cleared before every notify so it holds
     * only the latest result.
     */
    private ArrayList<String> list = new ArrayList<>();

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This holds a color resource id, not a color value; getCropOptions resolves it with
        // getResources().getColor, and toGalleryActivity passes it on unchanged.
        titleColor = getIntent().getIntExtra(GalleryEnums.IntentParamKeys.TITLE_BACKGROUD.getValue(), R.color.c_fe5f36);
        imageTotal = getIntent().getIntExtra(GalleryEnums.IntentParamKeys.IMAGE_TOTAL.getValue(), 1);

        // A missing extra falls back to the DIALOG mode value, and any value other than 1–4 also
        // lands in the default branch and shows the dialog.
        int mode = getIntent().getIntExtra(GalleryEnums.IntentParamKeys.MODE.getValue(), GalleryEnums.GalleryMode.DIALOG.getMode());
        switch (mode) {
            case 1:
                createDialog();
                break;
            case 2:
                takePhoto();
                break;
            case 3:
                toGalleryActivity();
                break;
            case 4:
                startCropActivity();
                break;
            default:
                createDialog();
                break;

        }

    }

    /**
     * Needs the IMAGE_PATH extra. The output name is everything after the last '/', e.g.
     * "/sdcard/a/b.jpg" gives cacheDir/b.jpg, so crops of files with the same name overwrite each
     * other.
     */
    private void startCropActivity() {
        String imagePath = getIntent().getStringExtra(GalleryEnums.IntentCropParams.IMAGE_PATH.getParams());
        String fileName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), fileName));
        UCrop crop;
        // From API 24 the source goes to UCrop as a content Uri from the app's FileProvider; the
        // authority (package name + ".FileProvider") must match a provider declared in the
        // manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(imagePath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            Uri uri = FileProvider.getUriForFile(this,
                    getPackageName() + ".FileProvider",
                    file);
            crop = UCrop.of(uri, destinationUri);
        } else {
            crop = UCrop.of(Uri.fromFile(new File(imagePath)), destinationUri);
        }

        // Sets a fixed 1:1 ratio before the options are applied. The cropped file comes back in
        // onActivityResult under UCrop.REQUEST_CROP.
        crop.withAspectRatio(1.0F, 1.0F);
        crop.withOptions(getCropOptions());
        crop.start(this);
    }

    private UCrop.Options getCropOptions() {
        // CROP_MODE defaults to false. With true, free-style ratio is on, the bottom controls are
        // hidden and all three gesture tabs allow only SCALE. With false, the ratio stays fixed,
        // the controls show and the middle tab allows ALL gestures.
        boolean forAlbum = getIntent().getBooleanExtra(GalleryEnums.IntentParamKeys.CROP_MODE.getValue(),false);
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setToolbarColor(getResources().getColor(titleColor));
        options.setStatusBarColor(getResources().getColor(android.R.color.transparent));
        options.setToolbarWidgetColor(getResources().getColor(android.R.color.white));
        options.setFreeStyleCropEnabled(forAlbum);//设置图片裁剪是否允许自由比例
        options.setHideBottomControls(forAlbum);//裁剪缩放
        options.setAllowedGestures(UCropActivity.SCALE, !forAlbum ? UCropActivity.ALL : UCropActivity.SCALE, UCropActivity.SCALE);//裁剪旋转
        return options;
    }

    /**
     * Item 0 opens the gallery. Item 1 opens the camera only while fewer images are checked than
     * imageTotal.
     */
    private void createDialog() {
        DialogUtil.showActionSheet(
                this,
                new String[]{"图库", "拍照"},
                false,
                new ActionSheet.ItemClikListener() {
                    @Override
                    public void onItemClick(ActionSheet actionSheet, int position) {
                        switch (position) {
                            //打开图库
                            case 0:
                                toGalleryActivity();
                                break;
                            //打开相机
                            case 1:
                                // Example: with imageTotal 3 and 3 paths already in IMAGE_CHECKED,
                                // the camera is refused, the error goes to observers, and the
                                // early return leaves the sheet showing.
                                if (getIntent().getStringArrayListExtra(GalleryEnums.IntentParamKeys.IMAGE_CHECKED.getValue()).size() < imageTotal) {
                                    takePhoto();
                                } else {
                                    ObserverSingleton.getInstance().notifyError("已选照片数达到上限，无法使用当前功能！");
                                    return;
                                }
                                break;
                        }
                        actionSheet.dismiss();
                    }
                },
                "取消",
                new ActionSheet.CancelClickListener() {
                    @Override
                    public void onCancelClick(ActionSheet actionSheet) {
                        // Only cancel finishes the activity, because the dismiss listener is empty
                        // and the other dismissals keep the activity alive.
                        actionSheet.dismiss();
                        finish();
                    }
                },
                new ActionSheet.DismissListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet) {

                    }
                },
                false);
    }

    /**
     * Scans the camera output file so the media store picks it up, then finishes when the scan
     * reports done.
     */
    private void refreshGallery() {
        new SingleMediaScanner(this, new File(outputUri.getPath()), new SingleMediaScanner.ScanListener() {
            @Override
            public void onScanFinish() {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK camera result. Any other result, including a cancelled camera, falls into the else
        // branch and ends at the final finish().
        if (resultCode == Activity.RESULT_OK && requestCode == GalleryEnums.IntentRequestCode.REQUEST_CODE_CAMERA.getCode()) {//拍照
            // Some camera apps return the photo's Uri in data. When they do, that path is the
            // result, not outPutFilePath.
            if (data != null && data.getData() != null && !TextUtils.isEmpty(data.getData().getPath())) {
                Uri uri = data.getData();
                if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
                    String path = uri.getPath();
                    list.clear();
                    list.add(path);
                    ObserverSingleton.getInstance().notifySelect(list, true);
                    Intent intent = new Intent();
                    intent.putExtra(GalleryEnums.IntentCropParams.IMAGE_PATH.getParams(), path);
                    setResult(RESULT_OK, intent);
                    // On API 24+ takePhoto created an empty file at outPutFilePath ahead of time,
                    // so it is removed when the camera supplied its own Uri.
                    if (!TextUtils.isEmpty(outPutFilePath)) FileUtils.deleteFile(outPutFilePath);

                    finish();

                }
            } else {
                // If the returned Uri is missing or has an empty path, the photo at outPutFilePath is used.
                if (!TextUtils.isEmpty(outPutFilePath)) {
                    list.clear();
                    list.add(outPutFilePath);
                    ObserverSingleton.getInstance().notifySelect(list, true);
                    Intent intent = new Intent();
                    intent.putExtra(GalleryEnums.IntentCropParams.IMAGE_PATH.getParams(), outPutFilePath);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        } else {
            //图库
            if (requestCode == GalleryEnums.IntentRequestCode.REQUEST_CODE_GALLERY.getCode() && resultCode == RESULT_OK) {
                list.clear();
                list.addAll(data.getStringArrayListExtra("photos"));
                ObserverSingleton.getInstance().notifySelect(list, false);
            }

            //裁剪
            if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
                Uri uri = UCrop.getOutput(data);
                if (uri != null) {
                    ObserverSingleton.getInstance().notifyCrop(uri.getPath());
                }
            }
            // Finishes after every non-camera result, even when neither branch above matched, e.g.
            // a cancelled gallery or crop.
            finish();
        }
    }

    private void takePhoto() {
        // Both storage and camera access must be held. Only the missing ones are requested, and
        // after a grant onRequestPermissionsResult calls this method again from the start.
        String[] perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

        List<String> permList = new ArrayList<>();
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                permList.add(perm);
            }
        }
        if (permList.size() > 0) {
            ActivityCompat.requestPermissions(this, permList.toArray(new String[permList.size()]), GalleryEnums.Permission.CAMERA_PERMISSION.getCode());
            return;
        }
        try {
            // The absolute path is stored so onActivityResult can use or delete the file whether
            // or not the camera returns a Uri.
            File outFile = CameraLoader.getInstance().getOutFile(CameraLoader.FileType.IMAGE);
            outPutFilePath = outFile.getAbsolutePath();
            outputUri = CameraLoader.getInstance().getOutFileUri(CameraLoader.FileType.IMAGE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File file = new File(outFile.getAbsolutePath());
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                // Creates the target file in advance, which is why onActivityResult deletes it
                // when the camera returns its own Uri.
                if(!file.exists()){
                    file.createNewFile();
                }
                Uri uri = FileProvider.getUriForFile(this,
                        getPackageName() + ".FileProvider",
                        file);
                LogUtil.d("FileProvider.getUriForFile:   "+uri);
                Intent intent = new Intent();
                // Lets the camera app read the content Uri it is handed in EXTRA_OUTPUT.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, GalleryEnums.IntentRequestCode.REQUEST_CODE_CAMERA.getCode());
            } else {
                // Below API 24, CameraLoader starts the capture with the file Uri directly.
                CameraLoader.getInstance().takePhotos(GalleryManagerActivity.this, outputUri, GalleryEnums.IntentRequestCode.REQUEST_CODE_CAMERA.getCode());
            }
        } catch (CameraException e) {
            // Failures only show a toast; the activity stays open with no result set.
            ToastUtil.show(GalleryManagerActivity.this, e.getMessage());
        } catch (IOException e) {
            if (e != null) {
                ToastUtil.show(GalleryManagerActivity.this, e.getMessage());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //相机权限
        if (requestCode == GalleryEnums.Permission.CAMERA_PERMISSION.getCode()) {
            // Every requested permission must be granted. Empty arrays, as from an interrupted
            // request, count as denied, so the activity shows a toast and finishes.
            boolean isAllGranted = permissions.length > 0;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                }
            }
            if (isAllGranted) {
                takePhoto();
            } else {
                ToastUtil.show(this, "未授权相机权限,请设置应用允许访问该权限");
                finish();
            }
        }
        //读文件权限
        else if (requestCode == GalleryEnums.Permission.READ_STORAGE_PERMISSION.getCode()) {
            // Checks only the first result, matching the single permission that toGalleryActivity
            // requests.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toGalleryActivity();
            } else {
                ToastUtil.show(this, "未授权图库访问权限,请设置应用允许访问该权限");
                finish();
            }
        }
    }

    private void toGalleryActivity() {
        // Without storage access it requests it instead, and the picker opens from
        // onRequestPermissionsResult after the user grants it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(this, GalleryActivity.class);
            intent.putExtra(GalleryEnums.IntentParamKeys.TITLE_BACKGROUD.getValue(), titleColor);
            intent.putExtra(GalleryEnums.IntentParamKeys.IMAGE_TOTAL.getValue(), imageTotal);
            // Passes the caller's already-checked paths on so the picker can show them as
            // selected.
            intent.putExtra(GalleryEnums.IntentParamKeys.IMAGE_CHECKED.getValue(), getIntent().getStringArrayListExtra(GalleryEnums.IntentParamKeys.IMAGE_CHECKED.getValue()));
            startActivityForResult(intent, GalleryEnums.IntentRequestCode.REQUEST_CODE_GALLERY.getCode());
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, GalleryEnums.Permission.READ_STORAGE_PERMISSION.getCode());
        }
    }

    @Override
    protected void onDestroy() {
        // Empties the shared buffer before the activity goes away.
        list.clear();
        list = null;
        super.onDestroy();
    }
}
