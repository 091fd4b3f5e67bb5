/*
 * Lets a worker complete an elevator maintenance work order. The worker enters a description,
 * confirms the equipment by scanning its QR code or photographing it, adds photos, and states
 * whether paid parts were used. The screen then builds an offline job and hands it to
 * OfflineJobUploader. getData reads the launch bean and looks up a stored offline job for the same
 * order id with type 3. setListener wires the inputs and starts location so photos and attachments
 * carry the current address. Scan results, photo lists and upload outcomes arrive through
 * onEventBusListener, and back navigation posts EV_MAINTAIN_OVER_FINISH before the screen closes.
 */
package com.calsalia.property.elevetor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.business.offline.bean.EvOfflineJobBean;
import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.business.offline.webrequest.OfflineJobStore;
import com.calsalia.property.business.offline.webrequest.OfflineJobUploader;
import com.calsalia.property.elevetor.bean.AttachEntity;
import com.calsalia.property.elevetor.bean.EvJobIntentBean;
import com.calsalia.property.elevetor.bean.EvJobOverMaintainRequestBean;
import com.calsalia.property.elevetor.helper.LoginInfoHelper;
import com.calsalia.property.framwork.adapter.AttachGridAdapter;
import com.calsalia.property.framwork.utils.DateUtils2;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.activity.CustomScanCodeActivity;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:完成工单处理
 */
public class EvJoboverMaintainActivity extends QdBaseActivity implements View.OnClickListener {
    /**
     * Also used as the Intent extra key: getIntent stores the bean under TAG and getData reads it
     * back under TAG, so both must stay in step.
     */
    public static final String TAG = "EMaintainActivity";
    /**
     * Used both as an onActivityResult request code and as the type passed to takePhoto; this one
     * marks grid photos.
     */
    public static final int REQUEST_CODE_PICTURE = 1;
    /**
     * Marks a photo of the equipment QR code, taken from the camera button as an alternative to
     * scanning.
     */
    public static final int REQUEST_CODE_QRCODE = 2;

    private EvJobIntentBean mJobIntentBean;
    /**
     * The offline job found in getData, or null until initOverJobRequest creates one; reusing it
     * keeps a resubmission on the same stored job.
     */
    private OfflineJobBean mOverJobRequest;
    /**
     * Holds a scanned code only when it equals the order's equipmentCode; a mismatch sets it back
     * to null.
     */
    private String mQrcode;
    private EvJobOverMaintainRequestBean mEvJobOverMaintainRequest;

    private EditText mEditDescribe;
    private TextView mTextDescribeNum;
    private MyGridView mGridPhotos;
    private ImageView mImgQrcode;
    private ImageView mImgCamera;
    private TextView mTextEvcode;
    private LinearLayout mLayoutPartsDescribe;
    private RadioGroup mRadioChangeParts;
    private EditText mEditPartsDescribe;
    private TextView mTextOver;

    private ArrayList<AttachBean> mPhotoList;
    private AttachGridAdapter mPhotoAdapter;

    /**
     * Starts at 2, so submit requires a parts description until "no" is checked; the value is sent
     * as needFee.
     */
    private int mIsChangeParts=2;//是否有付费部件 2有 1没有
    /**
     * Filled asynchronously by the location callback, so it stays null until the first fix and
     * photos taken before then carry a null location.
     */
    private String mLocationAddress;
    /**
     * Local path of the QR photo; either this or mQrcode satisfies the scan check in submit.
     */
    private String mQrPhotoPath;

    private LocationTools mLocationTools;

    /**
     * Returns null unless the bean has a non-empty regionId, orderCode and equipmentCode and a
     * non-zero orderId (e.g. orderId 0 gives null), so callers must check before starting it.
     */
    public static Intent getIntent(Context context, EvJobIntentBean intentBean){
        Intent intent = null;
        if (intentBean != null && !TextUtils.isEmpty(intentBean.regionId) && !TextUtils.isEmpty(intentBean.orderCode)
                && intentBean.orderId != 0 && !TextUtils.isEmpty(intentBean.equipmentCode)) {
            intent = new Intent(context, EvJoboverMaintainActivity.class);
            intent.putExtra(TAG, intentBean);
        }
        return intent;
    }


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Keeps the keyboard hidden when the screen opens and pans the window instead of resizing
        // it when the keyboard does appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_ev_jobover_maintain);
    }

    @Override
    protected void initView() {
        initTitleView("完成工单");
        mEditDescribe = (EditText) findViewById(R.id.describe_evjobover);
        mTextDescribeNum = (TextView) findViewById(R.id.describeNum_evjobover);
        mGridPhotos = (MyGridView) findViewById(R.id.photos_evoverjob);
        mImgQrcode = (ImageView) findViewById(R.id.qrcode_evjobover);
        mImgCamera = (ImageView) findViewById(R.id.camera_evjobover);
        mTextEvcode = (TextView) findViewById(R.id.evcode_evjobover);
        mLayoutPartsDescribe = (LinearLayout) findViewById(R.id.container_partsDescribe_evjobover);
        mRadioChangeParts = (RadioGroup) findViewById(R.id.changeParts_evjobover);
        mEditPartsDescribe = (EditText) findViewById(R.id.partsDescribe_evjobover);
        mTextOver = (TextView) findViewById(R.id.over_evjobover);

        // Creates mPhotoList and its adapter; this must happen before the grid click handler,
        // events or camera callbacks touch the list.
        initPhotosView();

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventAction<String> eventAction = new EventAction<>(EventType.EV_MAINTAIN_OVER_FINISH);
                EventBus.getDefault().post(eventAction);
                finish();
            }
        });
    }

    private void initPhotosView() {
        mPhotoList = new ArrayList<>();
        // After each change to mPhotoList the grid is refreshed by calling notifyDataSetChanged on
        // this adapter.
        mPhotoAdapter = new AttachGridAdapter(this, mPhotoList, 9);
        mGridPhotos.setAdapter(mPhotoAdapter);
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mImgQrcode.setOnClickListener(this);
        mImgCamera.setOnClickListener(this);
        mTextOver.setOnClickListener(this);

        mGridPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions at or beyond the photo count open the camera; lower positions open the
                // preview.
                whetherAddPhotos(i);
            }
        });

        mEditDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = mEditDescribe.getText().toString();
                // Shows the current length against 150; at 150 or more characters (e.g. "150/150")
                // it also shows a warning toast.
                mTextDescribeNum.setText(input.length() + "/150");
                if (input.length() >= 150){
                    showToast("你输入的字数已经超过了限制！");
                }
            }
        });

        mRadioChangeParts.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // "Yes" sets the flag to 2 and shows the parts field; "no" sets it to 1 and hides
                // it; any other id leaves both unchanged.
                if (checkedId==R.id.yes){
                    mIsChangeParts=2;
                    mLayoutPartsDescribe.setVisibility(View.VISIBLE);
                }else if (checkedId==R.id.no){
                    mIsChangeParts=1;
                    mLayoutPartsDescribe.setVisibility(View.GONE);
                }
            }
        });

        // Location starts here so that an address is likely known before photos are taken;
        // onDestroy stops it.
        getLocationGps();
    }

    /**
     * 定位
     */
    private void getLocationGps() {
        mLocationTools = new LocationTools(this, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation aMapLocation) {
                // Overwritten on every callback, so the latest fix wins.
                mLocationAddress = aMapLocation.getAddress();
            }
        });
        mLocationTools.start();
    }

    private void whetherAddPhotos(int position) {
        // Example: with 3 photos, tapping position 3 opens the camera and position 1 previews the
        // second photo; an empty list always opens the camera.
        if (CollectionUtils.isEmpty(mPhotoList) || mPhotoList.size()<=position) {
            takePhoto(REQUEST_CODE_PICTURE);
        } else {
            ImagePreviewActivity2.startActivity(mContext, mPhotoList, position, true);
        }
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        if (event != null){
            switch (event.getType()) {
                case QRCODE_CALLBACK:
                    // Only scans started with the evOverMaintainOrder tag from onClick are handled
                    // here, so scans meant for other screens are ignored.
                    if ("evOverMaintainOrder".equals((String) event.data1)) {
                        mQrcode = ((String)event.data3);
                        // A code that differs from equipmentCode is dropped and its label hidden,
                        // so submit still asks for a scan or a QR photo.
                        if (!mJobIntentBean.equipmentCode.equals(mQrcode)){
                            mQrcode = null;
                            showToast("设备不符！");
                        }
                        if (!TextUtils.isEmpty(mQrcode)) {
                            mTextEvcode.setText("电梯编码：" + mQrcode);
                            mTextEvcode.setVisibility(View.VISIBLE);
                        } else mTextEvcode.setVisibility(View.GONE);
                    }
                    break;
                case SEND_IMG_BEANS:
                    List<AttachBean> list = (List<AttachBean>) event.data1;
                    // Replaces the whole list with the one sent in the event; a null list leaves
                    // the grid empty.
                    mPhotoList.clear();
                    if (list != null) {
                        mPhotoList.addAll(list);
                    }
                    mPhotoAdapter.notifyDataSetChanged();
                    break;
                case OVER_JOB:
                    finish();
                    break;
                case JOB_OVER_OFFLINE_CALLBACK:
                    // Re-enables the finish button that initOverJobRequest disabled, allowing
                    // another attempt.
                    mTextOver.setEnabled(true);
                    break;
            }
        }
    }

    @Override
    protected void getData() {
        // The screen must be started through getIntent, because the bean is used without a null
        // check here and in later steps. The stored-job lookup uses the order id and type 3, the
        // same job type initOverJobRequest sets, so a job saved by an earlier attempt is found.
        mJobIntentBean = getIntent().getParcelableExtra(TAG);
        //查找已有的离线工单
        mOverJobRequest = OfflineJobStore.getInstance().findJob(String.valueOf(mJobIntentBean.orderId), 3);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack){
            EventAction<String> eventAction = new EventAction<>(EventType.EV_MAINTAIN_OVER_FINISH);
            EventBus.getDefault().post(eventAction);
            finish();
        } else if (v == mImgQrcode){
            // The tag passed here is what onEventBusListener matches to accept the scan result.
            CustomScanCodeActivity.start2ScanCodeActivity(mContext, "evOverMaintainOrder");
        } else if (v == mImgCamera){
            // Takes a QR photo instead of scanning; the callback stores it as mQrPhotoPath and
            // clears any scanned code.
            takePhoto(REQUEST_CODE_QRCODE);
        } else if (v == mTextOver){
            // The time check runs before the field checks, so too short a maintenance is reported
            // first.
            if (initTimeQX()){
                submit();
            }
        }
    }

    private void takePhoto(final int type) {
        PhotoManager.getInstance().openCamera(this, new PhotoManager.IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> list, boolean isCamera) {
                // A cancelled or empty capture changes nothing.
                if (CollectionUtils.isEmpty(list)) {
                    return;
                }
                if (type == REQUEST_CODE_PICTURE) {
                    if (!CollectionUtils.isEmpty(list)) {
                        for (String s : list) {
                            AttachBean bean = new AttachBean();
                            // Each new photo gets the current time and the last known address,
                            // which initOverJobRequest later copies into the attachments.
                            bean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                            bean.setLocation(mLocationAddress);
                            bean.setUrl(s);
                            mPhotoList.add(bean);
                        }
                        mPhotoAdapter.notifyDataSetChanged();
                    }
                } else if (type == REQUEST_CODE_QRCODE) {
                    // Only the first path is used, and it replaces any earlier scanned code.
                    mQrPhotoPath = list.get(0);
                    if (!TextUtils.isEmpty(mQrPhotoPath)) {
                        ImageManager.displayImageOnly(mContext, mQrPhotoPath, mImgCamera);
                        mQrcode = null;
                        mTextEvcode.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onGalleryError(int requestFlag, String string) {
                LogUtil.d("====onGalleryError===" + string);
            }
        });
    }

    private boolean initTimeQX(){
        // A zero planned start or end time blocks completion.
        if (mJobIntentBean.planBeginTime==0||mJobIntentBean.planEndTime==0){
            showToast("参数错误！");
            return false;
        }

        // Example: standardTime 30 gives standTime 1,800,000 ms; if handleTime was 20 minutes ago,
        // spentTime is 1,200,000, which is less than or equal to standTime, so the toast shows 30
        // minutes and false is returned. A standardTime of 0 skips the check.
        long spentTime = DateUtils2.getCurrentTimeMillis()-mJobIntentBean.handleTime;
        long standTime = mJobIntentBean.standardTime*60L*1000l;
        if (standTime != 0 && spentTime <= standTime){
            showToast("保养时间不足("+ standTime/(60*1000)+"分钟）,不能完成！");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without data are ignored.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        if (requestCode == EvJoboverMaintainActivity.REQUEST_CODE_PICTURE) {
            // The list is replaced only when the result is non-empty; an empty result keeps the
            // current photos.
            ArrayList<AttachBean> list = data.getParcelableArrayListExtra("photos");
            if (!CollectionUtils.isEmpty(list)) {
                mPhotoList.clear();
                mPhotoList.addAll(list);
                mPhotoAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == EvJoboverMaintainActivity.REQUEST_CODE_QRCODE) {
            ArrayList<String> list = data.getStringArrayListExtra("photos");
            if (list != null && !list.isEmpty()) {
                mQrPhotoPath = list.get(0);
                if (!TextUtils.isEmpty(mQrPhotoPath)) {
                    ImageManager.displayImage(mContext, mQrPhotoPath, mImgCamera);
                    mQrcode = null;
                    mTextEvcode.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 完成工单
     */
    private void submit(){
        // Checks run in this order (description, QR evidence, parts description), and the first
        // one that fails shows a toast and stops.
        String describe = mEditDescribe.getText().toString();
        if (TextUtils.isEmpty(describe)){
            showToast("请先描述！");
            return;
        }

        // Either a matching scanned code or a QR photo is enough.
        if (TextUtils.isEmpty(mQrcode) && TextUtils.isEmpty(mQrPhotoPath)){
            showToast("请扫描二维码！");
            return;
        }

        String partsDescribe = mEditPartsDescribe.getText().toString();
        if (mIsChangeParts==2&&TextUtils.isEmpty(partsDescribe)){
            showToast("请添加付费部件说明！");
            return;
        }
       initOverJobRequest();
    }

    private void initOverJobRequest(){
        // The button stays disabled until JOB_OVER_OFFLINE_CALLBACK arrives, so repeated taps
        // cannot start a second upload.
        mTextOver.setEnabled(false);
        // Reuses the job found in getData when there is one, otherwise creates a new one; type 3
        // keeps later getData lookups matching.
        if (mOverJobRequest == null) mOverJobRequest = new OfflineJobBean();
        mOverJobRequest.setJobid(String.valueOf(mJobIntentBean.orderId));
        mOverJobRequest.setJobcode(mJobIntentBean.orderCode);
        mOverJobRequest.setTouserid(LoginInfoHelper.getVerifiedUserId());
        mOverJobRequest.setJobtype(3);

        //保养工单base request
        mEvJobOverMaintainRequest = new EvJobOverMaintainRequestBean();
        //工单id
        mEvJobOverMaintainRequest.orderId = mJobIntentBean.orderId;
        mEvJobOverMaintainRequest.orderCategory = 5;
        mEvJobOverMaintainRequest.isApp = 2;
        //目标id
        mEvJobOverMaintainRequest.targetId = mJobIntentBean.equipmentId;
        mEvJobOverMaintainRequest.targetType = 2;
        //String desc
        String describe = mEditDescribe.getText().toString();
        mEvJobOverMaintainRequest.orderReviewMemo = describe;
        if (mEvJobOverMaintainRequest.attachFinishList == null)
            mEvJobOverMaintainRequest.attachFinishList = new ArrayList<>();
        // The QR photo, if present, is added first under adjunctType 9 with the current time and
        // address. Each grid photo follows under 8 with its own capture time and location. A
        // scanned code is not added as an attachment.
        if (!TextUtils.isEmpty(mQrPhotoPath)) {
            //扫描二维码
            AttachEntity entity = new AttachEntity();
            entity.adjunctUrl = mQrPhotoPath;
            entity.adjunctType = 9;
            entity.locationTime = DateUtils2.getCurrentTimeMillis();
            entity.location = mLocationAddress;
            mEvJobOverMaintainRequest.attachFinishList.add(entity);
        }
        //图片
        for (int i = 0; i < mPhotoList.size(); i++) {
            AttachBean bean = mPhotoList.get(i);
            AttachEntity entity = new AttachEntity();
            entity.adjunctType = 8;
            entity.adjunctUrl = bean.getUrl();
            entity.location = bean.getLocation();
            entity.locationTime = bean.getLocationTime();
            mEvJobOverMaintainRequest.attachFinishList.add(entity);
        }

        //是否有付费部件
        mEvJobOverMaintainRequest.needFee = mIsChangeParts;
        //付费部件描述
        String partsDescribe = mEditPartsDescribe.getText().toString();
        mEvJobOverMaintainRequest.paymentPartDescription = partsDescribe;

        mEvJobOverMaintainRequest.locationTime = System.currentTimeMillis();
        // The existing EvOfflineJobBean is reused when present, and only its maintain request is
        // replaced.
        EvOfflineJobBean evOfflineJobBean = mOverJobRequest.getEvOfflineJobBean();
        if (evOfflineJobBean == null) evOfflineJobBean = new EvOfflineJobBean();
        evOfflineJobBean.setMaintainBean(mEvJobOverMaintainRequest);
        mOverJobRequest.setEvOfflineJobBean(evOfflineJobBean);
        // processJob starts the upload; on this screen only JOB_OVER_OFFLINE_CALLBACK re-enables
        // the button and only OVER_JOB closes it.
        OfflineJobUploader mOverJobUploader = new OfflineJobUploader(this, mOverJobRequest, false, 3);
        mOverJobUploader.processJob();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Stops location only if it was started, then drops the reference.
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key also posts EV_MAINTAIN_OVER_FINISH; the super call then carries
        // out the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventAction<String> eventAction = new EventAction<>(EventType.EV_MAINTAIN_OVER_FINISH);
            EventBus.getDefault().post(eventAction);
        }

        return super.onKeyDown(keyCode, event);
    }
}
