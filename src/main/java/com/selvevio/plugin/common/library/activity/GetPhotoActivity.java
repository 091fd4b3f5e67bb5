/*
 * Obtains photos from the camera or GalleryActivity and returns them to the caller through
 * setResult as a "photos" string list. Callers start it through the static startActivity helpers,
 * and the GALLERY_SHOW_DIALOG extra picks one of three action sheets or a direct camera or gallery
 * launch. onCreate first checks storage access; the chosen UI then appears either at once or from
 * the permission callback. onActivityResult collects paths into mPhotoList, movePhoto runs
 * BitMapUtils.move on each off the main thread, and callBack returns the non-empty results and
 * finishes. mCameraUri goes through onSaveInstanceState so a camera result survives recreation.
 */
package com.selvevio.plugin.common.library.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.taldabex.image.gallery.activity.GalleryActivity;
import com.selvevio.image.gallery.enums.GalleryEnums;
import com.taldabex.image.gallery.model.CameraException;
import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.utils.BitMapUtils;
import com.taldabex.image.gallery.model.CameraLoader;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.permission.MaterialPermissions;

import java.io.File;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GetPhotoActivity extends Activity {

    public KProgressHUD mProgress;

    //没有dialogType的值时默认使用
    public static final int DIALOG_CAMERAANDGALLETY = 0;
    /**
     * Intent extra keys: the maximum number of picks, the list of returned paths, the dialog or
     * launch type, and the picker's title color resource.
     */
    public static final String GALLERY_IMAGE_TOTAL = "gallery_image";
    public static final String GALLERY_KEY = "photos";
    public static final String GALLERY_SHOW_DIALOG = "gallery_show_dialog";
    public static final String GALLERY_TITLE_BACKGOURD = "gallery_title_backgroud";
    //弹窗类型
    public static final int DIALOG_CAMERA = 1;
    public static final int DIALOG_GALLETY = 2;
    /**
     * These two types skip the action sheet and go straight to the camera or the gallery.
     */
    public static final int TO_CAMERA = 3;
    public static final int TO_ALLETY = 4;
    //功能返回值
    private ArrayList<String> mPhotoList = new ArrayList<>();
    /**
     * Where the camera writes its photo. It is saved and restored across recreation so a camera
     * result still has a path.
     */
    private Uri mCameraUri;
    //参数
    /**最大图片选择张数**/
    private int mGalleryTotal;
    /**导航栏背景色**/
    private int mGalleryColor;
    public static final String CAMERA_URI = "camera_uri";
    /**
     * One of the five type constants; any other value makes createDialog do nothing.
     */
    private int mDialogType = DIALOG_CAMERAANDGALLETY;

    /**
     * The sheet currently shown, if any, kept so xiaohui can dismiss it.
     */
    private ActionSheet actionSheet;
    //请求返回值
    public static final int CAMERA_PERMISSION = 102;
    public static final int READ_STORAGE_PERMISSION = 103;

    /**
     * 跳转到相机界面
     * @param activity   上下文
     * @param requestCode   startActivityForResult() 的requestcode
     */
    public static void startActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, GetPhotoActivity.class);
        intent.putExtra(GetPhotoActivity.GALLERY_SHOW_DIALOG, TO_CAMERA);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转到指定界面
     * @param activity   上下文
     * @param type     指定界面类型
     * @param GalleryColor    GalleryActivity布局导航栏的背景色
     * @param GalleryTotal        最大可选图片数
     * @param requestCode startActivityForResult() 的requestcode
     */
    public static void startActivity(Activity activity,int type, int GalleryColor, int GalleryTotal, int requestCode) {
        Intent intent = new Intent(activity, GetPhotoActivity.class);
        intent.putExtra(GetPhotoActivity.GALLERY_SHOW_DIALOG, type);
        intent.putExtra(GetPhotoActivity.GALLERY_TITLE_BACKGOURD, GalleryColor);
        intent.putExtra(GetPhotoActivity.GALLERY_IMAGE_TOTAL, GalleryTotal);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera path first, because a camera result can arrive right after the
        // activity is recreated.
        if (savedInstanceState != null) initCameraUri(savedInstanceState.getString(CAMERA_URI));
        mGalleryColor = getIntent().getIntExtra(GALLERY_TITLE_BACKGOURD,R.color.pc_c1);
        mGalleryTotal = getIntent().getIntExtra(GALLERY_IMAGE_TOTAL,1);
        mDialogType = getIntent().getIntExtra(GALLERY_SHOW_DIALOG,DIALOG_CAMERAANDGALLETY);
        // Shows the UI only on a fresh start, so recreation does not reopen the sheet over a
        // pending result.
        if (savedInstanceState == null && (actionSheet == null || !actionSheet.isShown())) {
            // If storage access is missing, createDialog runs later from
            // onRequestPermissionsResult under READ_STORAGE_PERMISSION.
            if (MaterialPermissions.checkDangerousPermissions(this, READ_STORAGE_PERMISSION,Manifest.permission.READ_EXTERNAL_STORAGE)) {
                createDialog();
            }
        }
    }

    /**
     * An empty path, a missing key or a file that no longer exists leaves mCameraUri unchanged.
     */
    private void initCameraUri(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                mCameraUri = Uri.fromFile(file);
            }
        }
    }

    private void createDialog() {
        // Maps the type to a sheet or a direct launch; the default branch shows nothing.
        switch (mDialogType) {
            case DIALOG_CAMERAANDGALLETY:
                createCameraAndGalleryDialog();
                break;
            case DIALOG_CAMERA:
                createCameraDialog();
                break;
            case DIALOG_GALLETY:
                createGalleryDialog();
                break;
            case TO_CAMERA:
                toCamera();
                break;
            case TO_ALLETY:
                toGallery();
                break;
            default:
                break;
        }
    }

    private void toGallery() {
        toGalleryActivity();
    }

    private void toCamera() {
        // If camera access is missing, takePhoto runs later from onRequestPermissionsResult under
        // CAMERA_PERMISSION.
        if (MaterialPermissions.checkDangerousPermissions(GetPhotoActivity.this,CAMERA_PERMISSION, Manifest.permission.CAMERA))
        takePhoto();
    }

    /**
     * A single gallery item with a null cancel listener. The item handler does not dismiss the
     * sheet; xiaohui does that when the activity finishes.
     */
    private void createGalleryDialog() {
        actionSheet = DialogUtil.showActionSheet(
                this,
                new String[]{"图库"},
                false,
                new ActionSheet.ItemClikListener() {
                    @Override
                    public void onItemClick(ActionSheet actionSheet, int position) {
                        switch (position) {
                            //打开图库
                            case 0:
                                toGalleryActivity();
                                break;
                        }
                    }
                },
                "取消",
                null);
    }

    /**
     * A single camera item; the photo is taken now or after the camera permission callback.
     */
    private void createCameraDialog() {
        actionSheet = DialogUtil.showActionSheet(
                this,
                new String[]{"拍照"},
                false,
                new ActionSheet.ItemClikListener() {
                    @Override
                    public void onItemClick(ActionSheet actionSheet, int position) {
                        switch (position) {
                            //打开相机
                            case 0:
                                if (MaterialPermissions.checkDangerousPermissions(GetPhotoActivity.this,CAMERA_PERMISSION, Manifest.permission.CAMERA)) {
                                    takePhoto();
                                }
                                break;
                        }
                    }
                },
                "取消",
                null);
    }

    /**
     * Both items: position 0 opens the gallery and position 1 opens the camera, which still needs
     * camera access.
     */
    private void createCameraAndGalleryDialog() {
        actionSheet = DialogUtil.showActionSheet(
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
                                if (MaterialPermissions.checkDangerousPermissions(GetPhotoActivity.this,CAMERA_PERMISSION, Manifest.permission.CAMERA))
                                takePhoto();
                                break;
                        }
                    }
                },
                "取消",
                null);
    }

    private void takePhoto() {
        try {
            // The Uri is stored before launching so onActivityResult and onSaveInstanceState can
            // reach the output path.
            mCameraUri = CameraLoader.getInstance().getOutFileUri(CameraLoader.FileType.IMAGE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File file = new File(mCameraUri.getPath());
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                // Wraps the file as a content Uri. The authority is package name + ".fileprovider"
                // and must match a provider declared in the manifest.
                Uri uri = FileProvider.getUriForFile(this,
                        getPackageName() + ".fileprovider",
                        file);
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, GalleryEnums.IntentRequestCode.REQUEST_CODE_CAMERA.getCode());
            } else {
                mCameraUri = CameraLoader.getInstance().getOutFileUri(CameraLoader.FileType.IMAGE);
                CameraLoader.getInstance().takePhotos(GetPhotoActivity.this, mCameraUri, GalleryEnums.IntentRequestCode.REQUEST_CODE_CAMERA.getCode());
            }
        } catch (CameraException e) {
            ToastUtil.show(GetPhotoActivity.this, e.getMessage());
        }

    }

    /**
     * Does no permission check of its own, because onCreate gates every dialog and direct launch
     * behind storage access.
     */
    private void toGalleryActivity() {
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra(GalleryEnums.IntentParamKeys.TITLE_BACKGROUD.getValue(), mGalleryColor);
        intent.putExtra(GalleryEnums.IntentParamKeys.IMAGE_TOTAL.getValue(), mGalleryTotal);
        intent.putExtra(GalleryEnums.IntentParamKeys.IMAGE_CHECKED.getValue(), getIntent().getStringArrayListExtra(GalleryEnums.IntentParamKeys.IMAGE_CHECKED.getValue()));
        startActivityForResult(intent, GalleryEnums.IntentRequestCode.REQUEST_CODE_GALLERY.getCode());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the collected paths and the sheet reference as the activity is destroyed.
        mPhotoList.clear();
        mPhotoList = null;
        actionSheet = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is read. A denial shows a toast and closes through xiaohui.
        if (requestCode == CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                ToastUtil.show(GetPhotoActivity.this, "未授权相机权限,请设置应用允许访问该权限");
                xiaohui();
            }
        } else if (requestCode == READ_STORAGE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Once storage access is granted, the UI chosen by mDialogType appears.
                createDialog();
            } else {
                ToastUtil.show(GetPhotoActivity.this, "未授权文件访问权限,请设置应用允许访问该权限");
                xiaohui();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera result carries no paths in data; the single path comes from mCameraUri, which
        // may have been restored in onCreate.
        if (resultCode == Activity.RESULT_OK && requestCode == GalleryEnums.IntentRequestCode.REQUEST_CODE_CAMERA.getCode()) {
            if (mCameraUri != null) {
                mPhotoList.clear();
                mPhotoList.add(mCameraUri.getPath());
            }
        } else if (requestCode == GalleryEnums.IntentRequestCode.REQUEST_CODE_GALLERY.getCode() && resultCode == RESULT_OK) {
            //清空历史
            mPhotoList.clear();
            // Replaces earlier picks with the paths returned under "photos".
            mPhotoList.addAll(data.getStringArrayListExtra(GALLERY_KEY));
        }
        // A cancel finishes the activity, but movePhoto still runs with whatever mPhotoList holds;
        // in a fresh flow it is empty and returns at once.
        if (resultCode == RESULT_CANCELED){
            finish();
        }
        movePhoto(mPhotoList);
    }

    private void movePhoto(ArrayList<String> mPhotoList) {
        // With nothing to process, no loading dialog appears and no result is set.
        if (mPhotoList == null || mPhotoList.isEmpty()) return;
        mProgress = DialogUtil.showLoading(this);
        final ArrayList<String> fileList = new ArrayList<>();
        // Completion and error both go to callBack with whatever has been collected. For example,
        // if the second of three moves throws, the list holds only the first path.
        Subscriber<String> subscriber = new Subscriber<String>() {
            @Override
            public void onCompleted() {
                callBack(fileList);
            }

            @Override
            public void onError(Throwable e) {
                callBack(fileList);
            }

            @Override
            public void onNext(String data) {
                // Empty strings from BitMapUtils.move are dropped, so the result can hold fewer
                // paths than were picked.
                if (!TextUtils.isEmpty(data)) {
                    fileList.add(data);
                }
            }
        };
        Observable.from(mPhotoList)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String path) {
                        return BitMapUtils.move(path);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private void callBack(ArrayList<String> fileList) {
        // Needs mProgress, which movePhoto sets before the subscription starts.
        mProgress.dismiss();
        // An empty list only hides the loader; the activity stays open and sets no result.
        if (!fileList.isEmpty()) {
            // Reuses the launching intent as the result, so the caller also gets back its own
            // original extras.
            Intent intent = getIntent();
            intent.putStringArrayListExtra(GALLERY_KEY, fileList);
            setResult(Activity.RESULT_OK, intent);
            xiaohui();
        }
    }

    /**
     * Dismisses any sheet still showing before finishing.
     */
    private void xiaohui() {
        if (actionSheet != null){
            actionSheet.dismiss();
        }
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only the path, so initCameraUri can rebuild a file Uri on recreation if the file
        // still exists.
        if (mCameraUri != null) {
            outState.putString(CAMERA_URI, mCameraUri.getPath());
        }
    }
}
