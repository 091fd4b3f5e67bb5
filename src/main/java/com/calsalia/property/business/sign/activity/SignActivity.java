/*
 * Captures a handwritten signature on a SignView and reports it through EventBus. getIntent packs
 * the watermark, file path, count and source, and getData passes the first three to the SignView.
 * Confirming with a signature saves the drawing as a JPEG in the app's external downloads folder.
 * When the source is "overjob" it then reports only that local path; otherwise it uploads the file
 * and reports the uploaded result together with the local path. Confirming without a signature
 * reports empty strings. The event type follows the source, and any of the three sign event types
 * closes the screen.
 */
package com.calsalia.property.business.sign.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.framwork.utils.DateUtils2;
import com.calsalia.property.framwork.widget.SignView;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SignActivity extends QdBaseActivity implements View.OnClickListener {

    /**
     * The simple class name is used as the log tag.
     */
    public static final String TAG = SignActivity.class.getSimpleName();

    private TextView mBtnOk;//操作-确认按钮
    private TextView mBtnCancle;//操作-取消按钮

    public static final String WATER_MARK = "water_mark";
    public static final String SIGNED_FILE_PATH = "signed_file_path";
    /**
     * FROM_WHERE holds the same "fromwhere" key that the methods below spell out literally.
     */
    public static final String FROM_WHERE = "fromwhere";
    public static final String COUNTALL = "countAll";

    private String mWatermark;
    private String mSignedFilePath;
    private String mCountAll;

    private Bitmap mSignBitmap;
    private SignView mSignView;
    private FrameLayout fl_sign_container;

    /**
     * Returns null when the watermark is null or empty, so callers must check the result before
     * starting it.
     */
    public static Intent getIntent(Context context, String signedFilePath, String watermark, String coutAll, String fromwhere) {
        Intent intent = null;
        if (TextUtils.isEmpty(watermark)) {
            return null;
        }
        intent = new Intent(context, SignActivity.class);
        intent.putExtra(WATER_MARK, watermark);
        intent.putExtra(SIGNED_FILE_PATH, signedFilePath);
        intent.putExtra("fromwhere", fromwhere);
        intent.putExtra(COUNTALL, coutAll);
        return intent;
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.crm_activity_sign);
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        switch (action.getType()) {
            // GET_SIGN, GET_SIGN_REPLY and GET_SIGN_OVERJOB all close the screen, and other types
            // are ignored.
            case GET_SIGN:
                finish();
                break;
            case GET_SIGN_REPLY:
                finish();
                break;
            case GET_SIGN_OVERJOB:
                finish();
                break;
        }
    }

    @Override
    protected void initView() {
        initTitleView("客户签字");
        mBtnOk = findViewById(R.id.btn_sign_confirm);
        mBtnCancle = findViewById(R.id.btn_sign_cancel);
        fl_sign_container = findViewById(R.id.fl_sign_container);
        // Emptying the container first keeps exactly one SignView inside it.
        if (fl_sign_container.getChildCount() > 0) {
            fl_sign_container.removeAllViews();
        }
        mSignView = new SignView(this);
        fl_sign_container.addView(mSignView);
        mSignView.requestFocus();
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
        mBtnCancle.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        mWatermark = getIntent().getStringExtra(WATER_MARK);
        Log.d(TAG, "Watermark " + "" + mWatermark);
        mSignedFilePath = getIntent().getStringExtra(SIGNED_FILE_PATH);
        mCountAll = getIntent().getStringExtra(COUNTALL);
        // getData depends on mSignView, which initView creates.
        mSignView.setSignedFilePath(mSignedFilePath);
        mSignView.setContent(mWatermark, mCountAll);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
            return;
        }
        if (v == mBtnOk) {
            // Only a drawn signature is saved. An unsigned confirm still posts an event with empty
            // data so the caller gets a reply.
            if (mSignView.isSigned) {
                mSignBitmap = mSignView.getBitmap();
                uploadSignImg(mSignBitmap);
            } else {
                postEvent("", "");
            }
        } else if (v == mBtnCancle) {
            // Cancel wipes the drawing and keeps the screen open for another attempt.
            mSignView.clear();
            mSignView.requestFocus();
        }
    }


    private void uploadSignImg(final Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // The file name is the current time in milliseconds plus ".jpg", placed in the
        // app-specific downloads directory.
        final String imgPath = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), DateUtils2.getCurrentTimeMillis() + ".jpg").getAbsolutePath();
        File imgPathFile = new File(imgPath);
        // Any existing file with the same name is removed before writing.
        if (imgPathFile.exists()) {
            imgPathFile.delete();
        }
        FileOutputStream fos = null;
        try {
            Log.e(TAG, "开始保存");
            fos = new FileOutputStream(imgPathFile);
            // The JPEG is written at quality 100, which is the highest setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            showToast("图片保存失败请重试");
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
            }
            Log.e(TAG, "保存完");
            // The bitmap is recycled once saving ends, so mSignBitmap refers to a recycled bitmap
            // afterwards and must not be drawn again.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        // 来源为 overjob 时只回传本地图片路径
        if (!TextUtils.isEmpty(getIntent().getStringExtra("fromwhere")) && getIntent().getStringExtra("fromwhere").equals("overjob")) {
            postEvent("", imgPathFile.getAbsolutePath());
        } else {
            //其他情况需上传图片
            upLoadImg(imgPathFile);
        }
    }

    private void upLoadImg(final File file) {

        List<String> list = new ArrayList<>();
        list.add(file.getAbsolutePath());

        // The single local path is handed over as a one-element list, and the callbacks drive the
        // progress dialog around the upload.
        LFUploadManager.getInstance().upload1MImg(list, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(List<String> list) {
                dialogOff();
                // An empty result list posts nothing, so the screen stays open with the dialog
                // dismissed.
                if (!CollectionUtils.isEmpty(list)) {
                    // data1 is the first upload result, and data2 is the local file path.
                    postEvent(list.get(0), file.getAbsolutePath());
                }
            }

            @Override
            public void onFailureCallBack(String object) {
                dialogOff();
                // On upload failure no event is posted, and the user can confirm again.
                showToast("签名图片上传失败");
            }


        });
    }


    /**
     * The event type is chosen from the source. "reply" gives GET_SIGN_REPLY, and any other
     * non-empty value, "overjob" included, gives GET_SIGN_OVERJOB. A missing or empty source gives
     * GET_SIGN.
     */
    private void postEvent(String data1, String data2) {
        EventAction action;
        if (!TextUtils.isEmpty(getIntent().getStringExtra("fromwhere"))) {
            if (getIntent().getStringExtra("fromwhere").equals("reply")) {
                action = new EventAction(EventType.GET_SIGN_REPLY);
            } else {
                action = new EventAction(EventType.GET_SIGN_OVERJOB);
            }
        } else {
            action = new EventAction(EventType.GET_SIGN);
        }
        Log.d("bitmap", "path的值===" + data2);
        action.data1 = data1;
        action.data2 = data2;
        // data3 carries the count from the launching intent back to the receiver.
        action.data3 = mCountAll;
        // This posts through the default EventBus instance directly.
        EventBus.getDefault()
                .post(action);
    }

}
