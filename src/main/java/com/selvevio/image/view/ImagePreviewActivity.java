/*
 * Shows a swipeable, zoomable gallery of image URLs passed in the launching Intent, starting at a
 * given index. A page-change listener keeps currentPisition and the "n/total" indicator in step
 * with the visible page. The save button checks the storage permission, then downloads the current
 * page's image to a fixed folder. After a successful download, a MediaScannerConnection is opened
 * to scan the new file, and it is closed again when the scan completes. Tapping any image closes
 * the screen with a fade.
 */
package com.selvevio.image.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvevio.image.manager.ImageManager;
import com.selvevio.image.utils.ToastUtil;
import com.selvevio.sdk.R;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpDownLoadFileCallback;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.updownload.DownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own scanner client, so the connection callbacks below arrive here and share
 * the conn and savedFilePath fields.
 */
public class ImagePreviewActivity extends Activity implements MediaScannerConnection.MediaScannerConnectionClient{
    // 大图
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";

    private ExtendedViewPager mViewPager;
    private List<String> imageUrlList = new ArrayList<String>();
    private int pagerPosition;
    private TextView indicatorText;
    private ProgressBar progressbar;
    private TextView saveTv;
    private MediaScannerConnection conn;
    private String defaultDownloadPath;
    private String savedFilePath;
    /**
     * Index of the page on screen, read by both save paths to pick the URL to download.
     */
    private int currentPisition=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager_example);
        Intent intent = getIntent();
        // Downloads always go to one fixed folder under external storage; the media scan later
        // runs over the saved file.
        defaultDownloadPath=Environment.getExternalStorageDirectory().getPath()+ File.separator+"selvevio"+File.separator+"download"+File.separator+"qd_image";
        pagerPosition = intent.getIntExtra(EXTRA_IMAGE_INDEX, 0);
        // Callers must put a List<String> of URLs under EXTRA_IMAGE_URLS; without it the list is
        // null and the size() calls below fail.
        imageUrlList = (List<String>) intent.getSerializableExtra(EXTRA_IMAGE_URLS);
        mViewPager = (ExtendedViewPager) findViewById(R.id.view_pager);
        indicatorText = (TextView) findViewById(R.id.indicator_text);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        saveTv = (TextView) findViewById(R.id.save_tv);

        mViewPager.setAdapter(new TouchImageAdapter());
        // Selecting the start page does not fire onPageSelected here, so currentPisition is set
        // to the start index directly.
        mViewPager.setCurrentItem(pagerPosition);
        currentPisition = pagerPosition;
        // Indicator text is 1-based; for example, start index 2 of 5 URLs shows "3/5".
        indicatorText.setText((pagerPosition + 1) + "/" + imageUrlList.size());

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPisition=i;
                indicatorText.setText((i + 1) + "/" + imageUrlList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the permission is still missing, request code 151 routes the user's answer to
                // onRequestPermissionsResult, which repeats this download on grant.
                if (MaterialPermissions.checkDangerousPermissions(ImagePreviewActivity.this,151, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    // Any exception from the list lookup or from starting the download is dropped,
                    // so the user then sees no toast.
                    try{
                        downImage(imageUrlList.get(currentPisition),ImagePreviewActivity.this,defaultDownloadPath);
                    }catch (Exception e){

                    }

                }

            }
        });
    }

    private void downImage(String url, Context context, String path) {
        // A millisecond timestamp plus ".jpg" gives each save its own file name, so repeated saves
        // of the same image do not overwrite each other.
        String fileName=System.currentTimeMillis()+".jpg";
        DownloadManager.getInstance().DownloadFileTask(url, path, fileName, new QDHttpDownLoadFileCallback() {
            @Override
            public void onSuccess(QDResponse<File> response) {
                if (response.isSuccess()){
                 // Kept in a field because scanFile runs later, in onMediaScannerConnected, once
                 // the connection is up.
                 savedFilePath=path+File.separator+fileName;
                 startScan();
                    progressbar.setVisibility(View.GONE);
                    ToastUtil.shortShow(context, "保存成功");
                }else {
                    ToastUtil.shortShow(context, response.getMsg());
                }
            }
            @Override
            public void onBefore(BaseRequest request) {
                // The spinner shown here is hidden again in the success branch of onSuccess and in
                // onError.
                progressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(QDResponseError err, String msg) {
                progressbar.setVisibility(View.GONE);
                ToastUtil.shortShow(context, "保存失败");
            }
        });
    }
    private void startScan() {
        // A previous connection, from an earlier save, is closed before being replaced, so only
        // one connection is held at a time.
        if(conn!=null){
            conn.disconnect();
        }
        conn = new MediaScannerConnection(this, this);
        conn.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        try {
            // If the connection is no longer connected, scanFile throws IllegalStateException,
            // which is ignored here.
            conn.scanFile(savedFilePath, "image/*");//---这个执行的是：onScanCompleted();
        } catch (IllegalStateException e) {

        }
    }

    @Override
    public void onScanCompleted(String s, Uri uri) {
        // Closing here ends the connection opened in startScan once its single file has been
        // scanned.
        if(conn!=null){
            conn.disconnect();
        }
    }

    /**
     * Builds one TouchImageView per URL on demand, and removes it when the pager discards the
     * page.
     */
    class TouchImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrlList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {

            TouchImageView img = new TouchImageView(container.getContext());
            ImageManager.displayImage(container.getContext(), imageUrlList.get(position), img);
            container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A tap on the image closes the preview instead of zooming.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                }
            });
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == object;
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 151:
                // An empty grantResults, as when the request is interrupted, takes the else branch
                // just like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try{
                        downImage(imageUrlList.get(currentPisition),ImagePreviewActivity.this,defaultDownloadPath);
                    }catch (Exception e){

                    }
                } else {
                    ToastUtil.shortShow(this, "未授权相机权限,请设置应用允许访问该权限");
                }
                break;
        }
    }
}
