/*
 * Shows a swipeable, zoomable gallery of image URLs passed in the launching intent, and lets the
 * user save the image on screen to external storage. onCreate reads the URL list and start index,
 * attaches the pager adapter, and keeps currentPisition and the "n/total" indicator in step with
 * page selection. The save button, or a granted permission result with request code 151, downloads
 * the current URL through DownloadManager into a file named by timestamp. On success the path goes
 * into savedFilePath and a MediaScannerConnection is opened; its connect callback scans that path
 * and its completion callback disconnects it.
 */
package com.taldabex.image.widget.preview;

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
import android.widget.Toast;

import com.taldabex.image.R;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.image.view.ExtendedViewPager;
import com.selvevio.image.view.TouchImageView;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpDownLoadFileCallback;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.updownload.DownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends Activity implements MediaScannerConnection.MediaScannerConnectionClient {

    /**
     * Intent keys for the URL list (a Serializable List<String>) and the zero-based start index;
     * onCreate reads the same literal strings directly rather than through these constants.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    private TextView indicatorText;
    private ProgressBar progressbar;
    private ExtendedViewPager mViewPager;
    private int pagerPosition;
    private TextView saveTv;
    private List<String> imageUrlList = new ArrayList<>();
    /**
     * Set to the start index in onCreate, since selecting the start page does not fire
     * onPageSelected; then updated by onPageSelected.
     */
    private int currentPisition = 0;
    /**
     * Holds at most one scanner connection at a time: startScan disconnects any earlier one before
     * replacing it, and onScanCompleted disconnects it when the scan ends.
     */
    private MediaScannerConnection conn;
    private String defaultDownloadPath;
    /**
     * Set in the download success callback and read later, asynchronously, in
     * onMediaScannerConnected, so it carries the path from one callback to the other.
     */
    private String savedFilePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager_example);
        Intent intent = getIntent();
        // Images are saved under <external storage>/selvevio/download/qd_image, and each saved
        // file is then handed to the media scanner.
        defaultDownloadPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "selvevio" + File.separator + "download" + File.separator + "qd_image";
        pagerPosition = intent.getIntExtra("image_index", 0);
        // Callers must supply this extra, because its size() is used two lines below for the
        // indicator and by the adapter's getCount.
        imageUrlList = (List<String>) intent.getSerializableExtra("image_urls");
        mViewPager = findViewById(R.id.view_pager);
        indicatorText = findViewById(R.id.indicator_text);
        progressbar = findViewById(R.id.progressbar);
        saveTv = findViewById(R.id.save_tv);

        mViewPager.setAdapter(new TouchImageAdapter());
        mViewPager.setCurrentItem(pagerPosition);
        currentPisition = pagerPosition;
        // Example: with index 2 and four URLs, the pager opens on the third page and the indicator
        // reads 3/4.
        indicatorText.setText((pagerPosition + 1) + "/" + imageUrlList.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPisition = position;
                indicatorText.setText((position + 1) + "/" + imageUrlList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The download starts here only when the permission is already held; otherwise the
                // request uses code 151, and onRequestPermissionsResult matches that code to start
                // the same save once the user grants it.
                if (MaterialPermissions.checkDangerousPermissions(ImagePreviewActivity.this, 151, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    try {
                        //进行图片保存
                        downImage(imageUrlList.get(currentPisition), ImagePreviewActivity.this, defaultDownloadPath);

                    } catch (Exception e) {

                    }
                }

            }
        });
    }


    private void downImage(String imgUrl, final Context mContext, String path) {
        long ts = System.currentTimeMillis();
        // ts is read once so that filePath and the file name given to DownloadFileTask match; for
        // example, ts 12345 gives <path>/12345.jpg.
        final String filePath = path + File.separator + ts + ".jpg";
        DownloadManager.getInstance().DownloadFileTask(imgUrl, path, ts + ".jpg", new QDHttpDownLoadFileCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                // Shown before the request starts; onError and the successful branch of onSuccess
                // hide it again.
                progressbar.setVisibility(View.VISIBLE);
            }


            @Override
            public void onSuccess(QDResponse<File> response) {
                if (response.isSuccess()) {
                    // Stored before startScan, because the scanner reads savedFilePath only after
                    // it connects.
                    savedFilePath = filePath;
                    startScan();
                    progressbar.setVisibility(View.GONE);
                    Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(QDResponseError responseError, String str) {
                progressbar.setVisibility(View.GONE);
                Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void startScan() {
        if (conn != null) {
            // Closing any earlier connection first keeps just one open when saves happen back to
            // back.
            conn.disconnect();
        }
        conn = new MediaScannerConnection(this, this);
        conn.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        try {
            conn.scanFile(savedFilePath, "image/*");
        } catch (java.lang.IllegalStateException e) {
        }

    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (conn != null) {
            conn.disconnect();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 151:
                // Only the first result is checked, since request 151 asks for the single
                // storage-write permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        //进行图片保存
                        downImage(imageUrlList.get(currentPisition), ImagePreviewActivity.this, defaultDownloadPath);
                    } catch (Exception e) {

                    }

                } else {
                    Toast.makeText(this, "未授权相机权限,请设置应用允许访问该权限", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    class TouchImageAdapter extends PagerAdapter {


        public TouchImageAdapter() {
            super();
        }

        @Override
        public int getCount() {
            // The page count follows the URL list, so the pager has one page per URL.
            return imageUrlList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Each page gets a new TouchImageView, which ImageManager loads from that page's URL;
            // destroyItem removes it, so the pager holds views only for the pages it keeps.
            TouchImageView img = new TouchImageView(container.getContext());
            ImageManager.displayImage(container.getContext(), imageUrlList.get(position), img);
            container.addView(img, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            //设置点击返回的监听
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping any image closes the preview with a fade animation.
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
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
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            return view == object;
        }
    }
}
