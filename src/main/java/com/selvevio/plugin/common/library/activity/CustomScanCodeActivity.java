/*
 * Runs a camera QR/barcode scanner and delivers each decoded code as a QRCODE_CALLBACK event on
 * EventBus, then finishes. The fromWhere extra decides which bottom controls appear and how the
 * event's data fields are filled. A code can come from the camera callback, from typed input, or
 * from an image picked from the gallery and decoded on a background thread. onQdCreate must set
 * fromWhere before initView calls setView, and setListener must create mCaptureHelper before
 * onResume, onPause, onTouchEvent or onDestroy use it. The input overlay and the scan viewfinder
 * are toggled against each other.
 */
package com.selvevio.plugin.common.library.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.zxing.CaptureHelper;
import com.king.zxing.OnCaptureCallback;
import com.king.zxing.ViewfinderView;
import com.king.zxing.util.CodeUtils;
import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.UriUtils;
import com.selvevio.sdk.permission.IMaterialPermissionsResult;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.utils.KeyBoardUtil;

import org.greenrobot.eventbus.EventBus;

public class CustomScanCodeActivity extends QdBaseActivity implements View.OnClickListener, OnCaptureCallback {
    /**
     * The value under this key chooses the bottom panel in setView and is echoed back as data1 in
     * sendCode.
     */
    public static final String FROM_WHERE = "fromWhere";

    private View ivTorch;
    private CaptureHelper mCaptureHelper;
    private EditText mEtCodeInput;
    private TextView mTvInputCode;
    private TextView mTvScanCode;
    private TextView mTvScanLocation;
    private Button mBtnInputCode;
    private Button mBtnOpenGalley;
    private LinearLayout mLlBottomScanContent;
    private RelativeLayout mRlInputLayout;
    private RelativeLayout mRlBottomOption;
    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;
    /**
     * Request code for the gallery pick; onActivityResult uses it to route the returned Intent to
     * parsePhoto.
     */
    public static final int REQUEST_CODE_PHOTO = 2;

    /**
     * @param context 启动二维码/定位页面
     */
    public static void start2ScanCodeActivity(Context context, String fromWhere) {
        Intent intent = new Intent(context, CustomScanCodeActivity.class);
        intent.putExtra(FROM_WHERE, fromWhere);
        context.startActivity(intent);
    }

    private String fromWhere;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.pc_activity_custom_scan_code);
        // With no Intent, fromWhere stays null, so no bottom panel is shown and sendCode puts the
        // code alone in data1.
        if (getIntent() != null)
            fromWhere = getIntent().getStringExtra(FROM_WHERE);
    }

    @Override
    protected void initView() {
        surfaceView = findViewById(R.id.surfaceView);
        viewfinderView = findViewById(R.id.viewfinderView);
        ivTorch = findViewById(R.id.ivFlash);
        mEtCodeInput = findViewById(R.id.et_code_input);
        mTvInputCode = findViewById(R.id.tv_input_code);
        mRlBottomOption = findViewById(R.id.rl_bottom_option);
        mBtnInputCode = findViewById(R.id.btn_input_code);
        mBtnOpenGalley = findViewById(R.id.btn_open_galley);
        mLlBottomScanContent = findViewById(R.id.ll_bottom_scan_content);
        mTvScanCode = findViewById(R.id.tv_scan_code);
        mTvScanLocation = findViewById(R.id.tv_scan_location);
        mRlInputLayout = findViewById(R.id.rl_input_container);
        initTitleView(getString(R.string.pc_title_scan_code));

        setView();
    }

    @Override
    protected void setListener() {
        ivTorch.setVisibility(View.INVISIBLE);
        // The helper is handed the torch view already made invisible, along with the preview
        // surface and viewfinder from initView.
        mCaptureHelper = new CaptureHelper(mContext, surfaceView, viewfinderView, ivTorch);
        mCaptureHelper.setOnCaptureCallback(this);
        mCaptureHelper.onCreate();
        //扫码参数设置
        mCaptureHelper.playBeep(true).vibrate(true).supportVerticalCode(true).fullScreenScan(true).continuousScan(false);

        mTvInputCode.setOnClickListener(this);
        mTvScanCode.setOnClickListener(this);
        mTvScanLocation.setOnClickListener(this);
        mBtnInputCode.setOnClickListener(this);
        mBtnOpenGalley.setOnClickListener(this);
        mRlInputLayout.setOnClickListener(this);

        //底部输入码有的点击输入码后软键盘的搜索键的点击逻辑
        mEtCodeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action submits; returning true consumes every editor action,
                // so others are ignored.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)) {
                    // Emptiness is tested before trimming, so input of only spaces passes this
                    // check and is sent as an empty string after trim.
                    if (TextUtils.isEmpty(mEtCodeInput.getText().toString())) {
                        showToast(StringUtils.getString(R.string.pc_scan_input_empty_hint));
                    } else {
                        String inputCode = mEtCodeInput.getText().toString().trim();
                        KeyBoardUtil.hideKeyBoard(mContext, mEtCodeInput);
                        sendCode(inputCode);
                    }
                }
                return true;
            }
        });
    }

    /**
     * 根据是否有参数进来进行底部二维码/定位还是底部输入码/打开相册的显示
     */
    private void setView() {
        // For example, "fmOrderList" shows the scan/location tabs with the scan tab preselected,
        // "evOrderInfo" shows the input/album bar, and any unlisted value shows neither.
        if (!TextUtils.isEmpty(fromWhere)) {
            if (showBottomScanCodeOrLocation()) {
                mTvInputCode.setVisibility(View.VISIBLE);
                mLlBottomScanContent.setVisibility(View.VISIBLE);
                mTvScanCode.setSelected(true);
            } else if (showBottomInputCodeOrOpenAlbum()) {
                mRlBottomOption.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void getData() {

    }

    /**
     * 重写触摸事件交给helper去处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mCaptureHelper.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * 二维码扫描结果回调
     */
    @Override
    public boolean onResultCallback(String result) {
        if (!TextUtils.isEmpty(result) && (result.startsWith("\uFEFF") || result.endsWith("\uFEFF"))) {
            result = result.replace("\uFEFF", "");
        }
        sendCode(result);
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, or results without data, are ignored, leaving the scanner open.
        if (resultCode == RESULT_OK&&data != null) {
            switch (requestCode) {
                case REQUEST_CODE_PHOTO:
                    parsePhoto(data);
                    break;
            }
        }
    }

    /**
     * 拿到本地照片对其进行二维码/条码解析
     */
    private void parsePhoto(Intent data) {
        // If no file path can be resolved, nothing happens and the scanner stays open.
        final String path = UriUtils.getImagePath(this, data);
        if (!TextUtils.isEmpty(path)) {
            // Decoding a file runs off the main thread; the result is posted back to the UI thread
            // because sendCode touches the event bus and finishes the activity.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String result = CodeUtils.parseCode(path);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendCode(result);
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * @param code 拿到二维码并且将二维码发送出去
     */
    private void sendCode(String code) {
        // With fromWhere, for example "fmInspection" after choosing the location tab, the event
        // carries data1 "fmInspection", data2 "scan_location" and data3 the code; without it, only
        // data1 holds the code.
        EventAction eventAction = new EventAction(EventType.QRCODE_CALLBACK);
        if (!TextUtils.isEmpty(fromWhere)) {
            eventAction.data1 = fromWhere;
            eventAction.data2 = selectedState;
            eventAction.data3 = code;
        } else {
            eventAction.data1 = code;
        }
        EventBus.getDefault().post(eventAction);
        finish();
    }

    //默认状态
    private String selectedState = "scan_normal";

    @Override
    public void onClick(View v) {
        // The top text and the bottom button both open the same input overlay.
        if (v.getId() == R.id.tv_input_code) {
            showInputView();
        } else if (v.getId() == R.id.tv_scan_code) {
            selectedState = "scan_normal";
            mTvScanCode.setSelected(true);
            mTvScanLocation.setSelected(false);
            showScanView();
        } else if (v.getId() == R.id.tv_scan_location) {
            selectedState = "scan_location";
            mTvScanLocation.setSelected(true);
            mTvScanCode.setSelected(false);
            showScanView();
        } else if (v.getId() == R.id.btn_input_code) {
            showInputView();
        } else if (v.getId() == R.id.btn_open_galley) {
            // The gallery picker opens only after read access to external storage is granted; the
            // result comes back through onActivityResult with REQUEST_CODE_PHOTO.
            MaterialPermissions.checkDangerousPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, new IMaterialPermissionsResult() {
                @Override
                public void onPermissionResultSuccess() {
                    //这部分其实是打开本地相册的操作
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, REQUEST_CODE_PHOTO);
                }
            });
        } else if (v.getId() == R.id.rl_input_container) {
            // Tapping the overlay's background while it is shown goes back to scanning and hides
            // the keyboard.
            if (mRlInputLayout.getVisibility() == View.VISIBLE) {
                showScanView();
            }
        }
    }

    /**
     * 有焦点在输入框也就是输入码那层，其他为扫码层
     */
    private void showScanView() {
        mRlInputLayout.setVisibility(View.GONE);
        viewfinderView.setVisibility(View.VISIBLE);
        KeyBoardUtil.hideKeyBoard(this, mEtCodeInput);
    }

    /**
     * 具体输入码的输入
     */
    private void showInputView() {
        mRlInputLayout.setVisibility(View.VISIBLE);
        mEtCodeInput.requestFocus();
        // INVISIBLE rather than GONE keeps the viewfinder's layout space while the input overlay
        // covers it.
        viewfinderView.setVisibility(View.INVISIBLE);
        KeyBoardUtil.showKeyBoard(this, mEtCodeInput);
    }

    /**
     * 哪些地方显示底部的二维码和定位
     */
    private boolean showBottomScanCodeOrLocation() {
        // Only "fmOrderList" and "fmInspection" return true; null, empty and all other values
        // return false.
        boolean showFlag = false;
        if (!TextUtils.isEmpty(fromWhere)) {
            switch (fromWhere) {
                case "fmOrderList":
                case "fmInspection":
                    showFlag = true;
                    break;
                default:
                    break;
            }
        }
        return showFlag;
    }

    /**
     * 哪些地方显示底部的输入码和打开相册
     */
    private boolean showBottomInputCodeOrOpenAlbum() {
        // setView checks this only when the scan/location list above did not match, so the two
        // lists decide the panel between them.
        boolean showFlag = false;
        if (!TextUtils.isEmpty(fromWhere)) {
            switch (fromWhere) {
                case "fmMasterData":
                case "fmOrderCreate":
                case "fmOrderFinish":
                case "fmFragEmployeeList":
                case "fmFragManagerList":
                case "fmFragOrderInfo":
                case "fmFragSearch":
                case "evCreateJob":
                case "evOverRepairOrder":
                case "evOverMaintainOrder":
                case "evOrderInfo":
                    showFlag = true;
                    break;
                default:
                    break;
            }
        }
        return showFlag;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The success callback is empty; the helper below is resumed whether or not camera
        // permission has been granted yet.
        MaterialPermissions.checkDangerousPermissions(this, Manifest.permission.CAMERA, new IMaterialPermissionsResult() {
            @Override
            public void onPermissionResultSuccess() {
            }
        });//检查权限
        mCaptureHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the helper alongside the activity mirrors the onResume call above.
        mCaptureHelper.onPause();
    }

    /**
     * Activity被销毁时候调用
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the helper created in setListener.
        mCaptureHelper.onDestroy();
    }
}
