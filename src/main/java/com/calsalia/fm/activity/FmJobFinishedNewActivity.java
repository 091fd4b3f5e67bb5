/*
 * Collects everything needed to close a maintenance work order, checks it, and packs it into an
 * offline job that OfflineJobSubmitTask sends. The inputs are a description, photos, a fault
 * reason with tags, the facilities and equipment serviced with their parts and materials,
 * assisting workers and work hours. getData seeds the form from the launching intent and loads the
 * reason-label catalogue. Child screens (reason picker, device picker, part-reason and material
 * editors, worker selectors, photo preview, QR scanner) report back through onEventBusListener.
 * The shared mDeviceBean holds facilities and equipment: the device adapter renders it and submit
 * reads it. Submit checks fields in a fixed order and stops at the first failure, so nothing is
 * queued until every check passes.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.baidu.mobstat.StatService;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FmJobFinishedDeviceAdapter;
import com.calsalia.fm.adapter.PhotoEditAdapter;
import com.calsalia.fm.adapter.ReasonTagAdapter;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.bean.OfflineJobBean;
import com.calsalia.fm.bean.fmbean.FacilityListBean;
import com.calsalia.fm.bean.fmbean.FmAssignerListBean;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.calsalia.fm.bean.fmbean.FmFinishRequestBean;
import com.calsalia.fm.bean.fmbean.FmMainPartBean;
import com.calsalia.fm.bean.fmbean.FmOfflineOrderRequestBean;
import com.calsalia.fm.bean.fmbean.FmOrderIntentBean;
import com.calsalia.fm.bean.fmbean.FmSelectReasonBean;
import com.calsalia.fm.cache.OfflineFileUtils;
import com.calsalia.fm.constant.EventCodes;
import com.calsalia.fm.offline.api.OfflineJobManager;
import com.calsalia.fm.service.ApiUrls;
import com.calsalia.fm.service.OfflineJobSubmitTask;
import com.calsalia.fm.utils.FmActivityLauncher;
import com.calsalia.fm.utils.FmUserUtils;
import com.calsalia.fm.utils.ViewAnimationUtils;
import com.calsalia.fm.widget.SwipeItemLayout.SwipeItemLayout;
import com.calsalia.fm.widget.divider.RecyclerViewDivider;
import com.taldabex.commonbiz.bean.CrmOrderMaterielBean;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.plugin.common.library.activity.CustomScanCodeActivity;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.user.FmOrderUserBean;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagFlowLayout;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, so onClick tells its views apart by id. The part-reason mode
 * (mPartCause), the integral flag from FmUserUtils and repairCanPhoto decide which sections are
 * shown and which checks submit applies.
 */
public class FmJobFinishedNewActivity extends QdBaseActivity implements View.OnClickListener {
    /**
     * Order passed in under the "data" extra. It supplies order, type and target ids for pickers,
     * prefill and the request, and later code uses it without checking for null.
     */
    private FmOrderIntentBean mIntentBean;
    /**
     * Adapter for mTagFlowLayout, bound to mLableList. After the list or a selected flag changes
     * it must be told via notifyDataChanged.
     */
    private ReasonTagAdapter mLabelAdapter;

    private ImageView mImgQrcode, mImgSelectEquip;
    private TextView mTextSelectWorker, mTextReason, mTextOver, mTextDeviceRemind;
    /**
     * Error labels that ViewAnimationUtils highlights together with mLayoutAlert when a submit
     * check fails, and clears again when the matching input becomes valid.
     */
    private TextView mTextAlertReason, mTextAlertTag, mTextAlertDevice, mTextAlertRemark;
    private TextView mTextDescribeNum, mTextAddWorkHour, mTextReduceWorkHour, mTvTakePhoto;
    private TextView mTextSelectWorkerHasRatio, mTextSelectWorkerHasRatioNum;
    private EditText mEditDescribe, mEditWorkHour;
    private LinearLayout mLayoutSelectWorker, mLayoutSelectWorkerRadio, mLayoutReason, mLlAddPhoto;
    private LinearLayout mLayoutTag, mLayoutWorkHour;
    private RelativeLayout mLayoutAlert;
    private TagFlowLayout mTagFlowLayout;
    private MyGridView mAddPhoto;

    private RecyclerView mRecyclerView;
    private FmJobFinishedDeviceAdapter mDeviceAdapter;
    /**
     * Labels currently shown: the subset of mRequestLabelList whose superior id equals
     * mOrderTypeDetailId. filterData rebuilds it in place, so the adapter keeps the same list
     * object.
     */
    private List<FmSelectReasonBean.OrderTypeInfoBean.LabelListBean> mLableList;
    /**
     * Full label catalogue parsed by initResponse from the cached file or the network reply. It
     * stays null until that arrives, and filterData treats null as empty.
     */
    private List<FmSelectReasonBean.OrderTypeInfoBean.LabelListBean> mRequestLabelList;
    /**
     * Assisting workers last returned by the worker selector. submit turns them into auxiliary
     * entries, and in integral mode the whole list is sent back to the selector so it can be
     * edited.
     */
    private List<FmAssignerListBean.UserListBean> mWorkerList;
    /**
     * Chosen reason detail id, where 0 means none chosen. It starts from the intent and is
     * replaced by FMJOB_REASON_CALLBACK. With mPartCause 2, submit may overwrite it with the
     * fallback type id.
     */
    private int mOrderTypeDetailId;
    private String mOrderTypeDetailName;
    private String mQrcode, mQrCodeRelation, mTargetCategoryId;
    /**
     * mTargetType is 1 for a facility and 2 for equipment, which decides what getData prefills.
     * With mPartCause 2, order-level reason and tags are hidden, and each device must instead
     * carry its own part reasons.
     */
    private int mTargetType, mPartCause;
    private ScrollView mScrollView;
    /**
     * Shared model of facilities and equipment. Event callbacks and getEquipData append to it or
     * edit it, resetView pushes it to the adapter, and getDeviceListBean and getMaterialListBean
     * flatten it for the request.
     */
    private FmEquipFacilityBean mDeviceBean;
    /**
     * Material display mode read once in initView. A value of 2 makes getMaterialListBean copy the
     * full material detail instead of only memo and price.
     */
    private int materielShowType;
    /**
     * Stays false until the first press of the complete button. Before that, toggling labels or
     * editing the description never marks errors, so a fresh form shows no red hints.
     */
    private boolean isShowAlert = false;
    /**
     * Materials from the last JOB_OVER_ADD_MATERIAL event. resetView also attaches them to
     * mDeviceBean when non-empty.
     */
    private ArrayList<CrmOrderMaterielBean> mtOrderItemAddDtoList;
    /**
     * User ids of the assistants chosen in non-integral mode. They are rebuilt on each worker
     * callback and handed back to the selector so it can preselect them.
     */
    private ArrayList<String> selectAssitingUserIdList= new ArrayList<>();
    /**
     * Photos attached to the order. The camera callback appends to it, SEND_IMG_BEANS replaces its
     * contents, and PhotoEditAdapter renders it.
     */
    private ArrayList<AttachBean> mPhotoList = new ArrayList<>();
    private PhotoEditAdapter mPhotoAdapter;//照片
    private int repairCanPhoto;//是否拍照上传，2必须拍照
    /**
     * Address from the latest location fix, stamped on each new photo. It stays null until the
     * first fix arrives, and location is only started when photos are required.
     */
    private String mLocationAddress;
    private LocationTools mLocationTools;
    /**
     * Standard work hours in integral mode. The buttons, the text watcher and submit keep it
     * within 1 to 100.
     */
    private int workHours;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Pans the window instead of resizing it when the keyboard opens, and keeps the keyboard
        // hidden on entry so the form opens unobstructed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_fm_jobfinished_new);
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.fm_order_finished));
        // If no user info is available, mPartCause and repairCanPhoto stay 0. The screen then uses
        // order-level reasons and does not require photos.
        FmOrderUserBean userBean = FmUserUtils.getUserInfo();
        if (userBean!=null){
            mPartCause = userBean.getPartCause();//是否需要选择故障原因
            repairCanPhoto = userBean.getRepairCanPhoto();
        }
        materielShowType = DefaultSpUtils.getInstance().getInt("materielShowType", 0);//物料显示类型，为2时提交物料明细

        // Both lists start empty rather than null, so the loops and size checks in callbacks,
        // getEquipData and submit can run before anything is added.
        mDeviceBean = new FmEquipFacilityBean();
        mDeviceBean.setEquipmentList(new ArrayList<FmEquipFacilityBean.EquipmentListBean>());
        mDeviceBean.setFacilityList(new ArrayList<FacilityListBean>());

        mEditDescribe = (EditText) findViewById(R.id.et_job_finished_describe);
        mTextDescribeNum = (TextView) findViewById(R.id.tv_job_finished_describeNum);
        mImgQrcode = (ImageView) findViewById(R.id.iv_job_finished_qrcode);
        mLayoutReason = (LinearLayout) findViewById(R.id.ll_job_finished_container_reason);
        mLayoutTag = (LinearLayout) findViewById(R.id.ll_job_finished_container_lable);
        mTextReason = (TextView) findViewById(R.id.tv_job_finished_reason);
        mTextOver = (TextView) findViewById(R.id.tv_job_finished_complete);
        mTextAlertTag = (TextView) findViewById(R.id.tv_job_finished_alertTag);
        mTextAlertRemark = (TextView) findViewById(R.id.tv_job_finished_alertRemark);
        mTextAlertDevice = (TextView) findViewById(R.id.tv_job_finished_alertDevice);
        mTextAlertReason = (TextView) findViewById(R.id.tv_job_finished_alertReason);
        mLayoutAlert = (RelativeLayout) findViewById(R.id.rl_job_finished_alert);
        mScrollView = (ScrollView) findViewById(R.id.sc_job_finished_scrollView);
        mTextSelectWorker = (TextView) findViewById(R.id.tv_job_finished_selectWorker);
        mTextSelectWorkerHasRatio = (TextView) findViewById(R.id.tv_job_finished_selectWorker_ratio);
        mTextSelectWorkerHasRatioNum = (TextView) findViewById(R.id.tv_job_finished_selectWorker_rationum);
        mLayoutSelectWorker = (LinearLayout) findViewById(R.id.ll_job_finished_selectWorker);
        mLayoutSelectWorkerRadio = (LinearLayout) findViewById(R.id.ll_job_finished_selectWorker_ratio);
        mTextDeviceRemind = (TextView) findViewById(R.id.tv_job_finished_deviceRemind);
        mImgSelectEquip = (ImageView) findViewById(R.id.iv_job_finished_selectEquip);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mTagFlowLayout = (TagFlowLayout) findViewById(R.id.tfl_fm_finish_job_label);
        mLlAddPhoto = (LinearLayout) findViewById(R.id.ll_add_photo);
        mTvTakePhoto = (TextView) findViewById(R.id.tv_take_photo);
        mAddPhoto = (MyGridView) findViewById(R.id.add_photo);
        mLayoutWorkHour = (LinearLayout) findViewById(R.id.ll_work_hour);
        mTextReduceWorkHour = (TextView) findViewById(R.id.tv_reduce_work_hour);
        mTextAddWorkHour = (TextView) findViewById(R.id.tv_add_word_hour);
        mEditWorkHour = (EditText) findViewById(R.id.ev_work_hour);

        // Needs the views found above and mDeviceBean, because setView builds the device adapter
        // over that model straight away.
        setView();
    }

    /**
     * 物料显示类型为2时，用离线保存的物料数据重建设施设备的物料列表
     */
    private void lanTaiMaterielOffLineData() {
        if (DefaultSpUtils.getInstance().getInt("materielShowType", 0) == 2) {
            OfflineJobBean job = OfflineJobManager.getInstance().loadJob(mIntentBean.getOrderId(), OfflineJobBean.TYPE_FM_JOB_FINISH);
            if (job != null) {
                FmOfflineOrderRequestBean fmOfflineOrderRequestBean = job.getFmOfflineOrderRequestBean();
                if (fmOfflineOrderRequestBean != null) {
                    FmFinishRequestBean fmfinishRequestBean = fmOfflineOrderRequestBean.getFmFinishRequestBean();
                    if (fmfinishRequestBean != null) {
                        List<FmFinishRequestBean.FmOrderMaterielDtoListBean> materielList = fmfinishRequestBean.getFmOrderMaterielDtoList();
                        if (materielList != null && !CollectionUtils.isEmpty(materielList)) {
                            if (!CollectionUtils.isEmpty(mDeviceBean.getFacilityList())) {
                                int facilitysize = mDeviceBean.getFacilityList().size();
                                for (int i = 0; i < facilitysize; i++) {
                                    FacilityListBean mFacilityListBean = mDeviceBean.getFacilityList().get(i);
                                    if (mFacilityListBean.getmMaterialList() == null) {
                                        mFacilityListBean.setmMaterialList(new ArrayList<FmFinishRequestBean.FmOrderMaterielDtoListBean>());
                                    }
                                    mFacilityListBean.getmMaterialList().clear();
                                    for (FmFinishRequestBean.FmOrderMaterielDtoListBean materileBean : materielList) {
                                        if ((materileBean.getTargetId() + "").equals(mFacilityListBean.getFacilityId())) {
                                            FmFinishRequestBean.FmOrderMaterielDtoListBean bean = new FmFinishRequestBean.FmOrderMaterielDtoListBean();
                                            bean.setTargetId(Long.valueOf(mFacilityListBean.getFacilityId()));
                                            bean.setTargetType(1);
                                            bean.setMaterielType(materileBean.getMaterielType());
                                            bean.setMaterielTypeName(materileBean.getMaterielTypeName());
                                            bean.setMaterielId(materileBean.getMaterielId());
                                            bean.setMaterielMemo(materileBean.getMaterielMemo());
                                            bean.setMaterielPrice(materileBean.getMaterielPrice());
                                            bean.setSpecsId(materileBean.getSpecsId());
                                            bean.setSpecsName(materileBean.getSpecsName());
                                            bean.setSpecsPrice(materileBean.getSpecsPrice());
                                            bean.setAscription(materileBean.getAscription());
                                            bean.setActualPrice(materileBean.getActualPrice());
                                            bean.setMaterielNum(materileBean.getMaterielNum());
                                            mFacilityListBean.getmMaterialList().add(bean);
                                        }
                                    }
                                }
                            }
                            if (!CollectionUtils.isEmpty(mDeviceBean.getEquipmentList())) {
                                int equipmentSize = mDeviceBean.getEquipmentList().size();
                                for (int i = 0; i < equipmentSize; i++) {
                                    FmEquipFacilityBean.EquipmentListBean mFacilityListBean = mDeviceBean.getEquipmentList().get(i);
                                    if (mFacilityListBean.getmMaterialList() == null) {
                                        mFacilityListBean.setmMaterialList(new ArrayList<FmFinishRequestBean.FmOrderMaterielDtoListBean>());
                                    }
                                    mFacilityListBean.getmMaterialList().clear();
                                    for (FmFinishRequestBean.FmOrderMaterielDtoListBean materileBean : materielList) {
                                        if ((materileBean.getTargetId() + "").equals(mFacilityListBean.getEquipmentId())) {
                                            FmFinishRequestBean.FmOrderMaterielDtoListBean bean = new FmFinishRequestBean.FmOrderMaterielDtoListBean();
                                            bean.setTargetId(Long.valueOf(mFacilityListBean.getEquipmentId()));
                                            bean.setTargetType(2);
                                            bean.setMaterielType(materileBean.getMaterielType());
                                            bean.setMaterielTypeName(materileBean.getMaterielTypeName());
                                            bean.setMaterielId(materileBean.getMaterielId());
                                            bean.setMaterielMemo(materileBean.getMaterielMemo());
                                            bean.setMaterielPrice(materileBean.getMaterielPrice());
                                            bean.setSpecsId(materileBean.getSpecsId());
                                            bean.setSpecsName(materileBean.getSpecsName());
                                            bean.setSpecsPrice(materileBean.getMaterielPrice());
                                            bean.setAscription(materileBean.getAscription());
                                            bean.setActualPrice(materileBean.getActualPrice());
                                            bean.setMaterielNum(materileBean.getMaterielNum());
                                            mFacilityListBean.getmMaterialList().add(bean);
                                        }
                                    }
                                }
                            }
                            resetView();
                        }
                    }
                }
            }
        }
    }



    private void setView() {
        // Vertical list of the selected facilities and equipment. Each row is separated by a
        // half-dp divider inset 16dp on both sides, with no header or footer divider.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new RecyclerViewDivider.Builder(this)
                .color(getString(R.string.fm_color_cccccc))
                .color(getString(R.string.fm_color_cccccc))
                .marginTop(0)
                .marginBottom(0)
                .height((int) getResources().getDimension(R.dimen.dimen_0_5dp))
                .marginLeft((int) getResources().getDimension(R.dimen.dimen_16dp))
                .marginRight((int) getResources().getDimension(R.dimen.dimen_16dp))
                .showHeaderDivider(false)
                .showFooterDivider(false).build());
        // The adapter gets mPartCause at construction, so the mode read in initView is fixed for
        // this adapter instance.
        mDeviceAdapter = new FmJobFinishedDeviceAdapter(this, mDeviceBean,mPartCause);
        mRecyclerView.setAdapter(mDeviceAdapter);

        mLableList = new ArrayList<>();
        mWorkerList = new ArrayList<>();
        mLabelAdapter = new ReasonTagAdapter(mLableList);
        mTagFlowLayout.setAdapter(mLabelAdapter);
        // Returning true consumes the tap so the flow layout does no other handling of it.
        // labelItemClick toggles the tag and refreshes it.
        mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                labelItemClick(position);
                return true;
            }
        });

        // In part-reason mode the order-level reason and tag sections are hidden, because the
        // reason is chosen per device. The reminder starts hidden in both modes, and resetView
        // shows it once the first device is added.
        if (mPartCause == 2) {
            mTextDeviceRemind.setText(getString(R.string.fm_finished_remind_delete));
            mTextDeviceRemind.setVisibility(View.GONE);
            mLayoutReason.setVisibility(View.GONE);
            mLayoutTag.setVisibility(View.GONE);
        } else {
            mTextDeviceRemind.setText(getString(R.string.fm_finished_remind_scroll));
            mTextDeviceRemind.setVisibility(View.GONE);
            // Swipe-to-reveal rows are enabled only when mPartCause is not 2.
            mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
            mLayoutReason.setVisibility(View.VISIBLE);
            mLayoutTag.setVisibility(View.VISIBLE);
        }

        // Integral mode shows the ratio-based worker selector and the work-hour stepper in place
        // of the plain assistant selector.
        if (FmUserUtils.hasIntegral()){
            mLayoutSelectWorkerRadio.setVisibility(View.VISIBLE);
            mLayoutSelectWorker.setVisibility(View.GONE);
            // The ratio text is normally empty at this point, so its view is hidden until the
            // worker callback fills it.
            if (TextUtils.isEmpty(mTextSelectWorkerHasRatio.getText().toString())){
                mTextSelectWorkerHasRatio.setVisibility(View.GONE);
            }else{
                mTextSelectWorkerHasRatio.setVisibility(View.VISIBLE);
            }
            // Picks up any value already in the hour field so workHours matches it before the user
            // touches the stepper.
            String workHourStr = mEditWorkHour.getText().toString();
            if (!TextUtils.isEmpty(workHourStr)){
                workHours = Integer.valueOf(mEditWorkHour.getText().toString());
            }
            mLayoutWorkHour.setVisibility(View.VISIBLE);
            mTextReduceWorkHour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The minus button does nothing while the field is empty. Otherwise it steps
                    // down by one but never below 1: 5 becomes 4, and 1 stays 1 with a minimum
                    // toast.
                    String workHourStr1 =  mEditWorkHour.getText().toString();
                    if (!TextUtils.isEmpty(workHourStr1)){
                        workHours = Integer.valueOf(mEditWorkHour.getText().toString());
                        if (workHours > 1){
                            workHours --;
                            mEditWorkHour.setText(workHours+"");
                        }else{
                            ToastUtil.show(FmJobFinishedNewActivity.this,"至少输入1个工时");
                        }
                    }
                }
            });
            mTextAddWorkHour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The plus button starts an empty field at 1, steps up to 100 at most, and
                    // shows a maximum toast at 100. For example, 99 becomes 100.
                    String workHourStr1 =  mEditWorkHour.getText().toString();
                    if (!TextUtils.isEmpty(workHourStr1)){
                        workHours = Integer.valueOf(workHourStr1);
                        if (workHours < 100){
                            workHours ++;
                            mEditWorkHour.setText(workHours+"");
                        }else{
                            ToastUtil.show(FmJobFinishedNewActivity.this,"最多只能输入100个工时");
                        }
                    }else{
                        workHours = 1;
                        mEditWorkHour.setText(workHours+"");
                    }
                }
            });
            mEditWorkHour.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String workHourStr1 =  s.toString();
                    if (!TextUtils.isEmpty(workHourStr1)){
                        workHours = Integer.valueOf(workHourStr1);
                        if (workHours > 100){
                            workHours = 100;
                            ToastUtil.show(FmJobFinishedNewActivity.this,"最多只能输入100个工时");
                            mEditWorkHour.setText(workHours+"");
                            mEditWorkHour.setSelection(3);
                        }else if (workHours < 1){
                            workHours = 1;
                            ToastUtil.show(FmJobFinishedNewActivity.this,"至少输入1个工时");
                            mEditWorkHour.setText(workHours+"");
                            mEditWorkHour.setSelection(1);
                        }
                    }
                }
            });
        }else{
            // Without integral mode there is no hour field or ratio display, so submit skips the
            // hour check and sends no work hours.
            mLayoutWorkHour.setVisibility(View.GONE);
            mLayoutSelectWorkerRadio.setVisibility(View.GONE);
            mTextSelectWorkerHasRatio.setVisibility(View.GONE);
            mLayoutSelectWorker.setVisibility(View.VISIBLE);
        }
        // The grid adapter wraps mPhotoList itself, so every change to that list must be followed
        // by notifyDataSetChanged.
        mPhotoAdapter = new PhotoEditAdapter(mContext, mPhotoList, 3, true);
        mAddPhoto.setAdapter(mPhotoAdapter);
    }

    /**
     * 初始化拍照
     */
    private void initPhoto(int position) {
        // Positions at or beyond the photo count are the add slot and open the camera, while lower
        // positions preview an existing photo. With 2 photos, tapping position 2 opens the camera
        // and tapping position 0 opens the preview of the first.
        if (CollectionUtils.isEmpty(mPhotoList) || mPhotoList.size() <= position) {
            PhotoManager.getInstance().openCamera(this, new PhotoManager.IGalleryCallBack() {
                @Override
                public void onGalleryPhotos(List<String> photoList, boolean fromCaptureCamera) {
                    // Each returned path becomes an AttachBean stamped with the current time and
                    // the last known address, which may still be null if no fix has arrived.
                    if (!CollectionUtils.isEmpty(photoList)) {
                        for (String path : photoList) {
                            AttachBean attachBean = new AttachBean();
                            attachBean.setLocationTime(TimeUtils.getTimeTamp());
                            attachBean.setAttachType(1);
                            attachBean.setLocation(mLocationAddress);
                            attachBean.setUrl(path);
                            mPhotoList.add(attachBean);
                        }
                        mPhotoAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onGalleryError(int errorCode, String message) {
                    LogUtil.d("====onGalleryError===" + message);
                }
            });
        } else {
            // The preview can edit the list, and its result comes back as SEND_IMG_BEANS, which
            // replaces mPhotoList wholesale.
            ImagePreviewActivity2.startActivity(mContext, mPhotoList, position, true);
        }
    }

    private void labelItemClick(int position) {
        // Flips the tapped label, then scans for any selection. Selecting any label clears the tag
        // error. Deselecting the last one marks it again, but only after a submit attempt has set
        // isShowAlert.
        mLableList.get(position).setSelected(!mLableList.get(position).isSelected());
        boolean isValid = false;
        for (int i = 0; i < mLableList.size(); i++) {
            if (mLableList.get(i).isSelected()) {
                isValid = true;
                break;
            }
        }
        if (isValid) {
            ViewAnimationUtils.clearErrorAndHide(mTextAlertTag, mLayoutAlert);
        } else {
            if (isShowAlert) ViewAnimationUtils.markError(mTextAlertTag);
        }
        mLabelAdapter.notifyDataChanged();
    }

    @Override
    protected void setListener() {
        // mBtnBack comes from the base activity and is routed to onClick like the others. onClick
        // matches it through the back_title id.
        mImgSelectEquip.setOnClickListener(this);
        mLayoutSelectWorker.setOnClickListener(this);
        mLayoutSelectWorkerRadio.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mImgQrcode.setOnClickListener(this);
        mLayoutReason.setOnClickListener(this);
        mTextOver.setOnClickListener(this);
        mEditDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updates the counter by prefixing the current length to the limit suffix. At 150
                // characters or more a limit toast is shown instead of updating the error state.
                // Below that, ViewAnimationUtils decides whether the remark error is cleared or
                // marked, depending on isShowAlert.
                String describe = mEditDescribe.getText().toString();
                mTextDescribeNum.setText(describe.length() + getString(R.string.fm_et_limit));
                if (describe.length() >= 150) {
                    showToast(getString(R.string.fm_et_content_over_limit));
                } else {
                    ViewAnimationUtils.updateErrorState(describe, mTextAlertRemark, mLayoutAlert, isShowAlert);
                }
            }
        });

        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Moves focus to the scroll view on touch, which takes it away from the text
                // fields. Returning false still lets the scroll view handle the gesture.
                v.requestFocusFromTouch();
                return false;
            }
        });

        mAddPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Every grid cell, including the trailing add cell, goes through initPhoto, which
                // picks camera or preview from the position.
                initPhoto(position);
            }
        });
    }


    /**
     * 获取定位地址信息
     */
    private void setLocationGps() {
        // Each fix overwrites mLocationAddress, so photos take the latest address. onDestroy stops
        // the tools, and they are only created when photos are required.
        mLocationTools = new LocationTools(mContext, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation location) {
                mLocationAddress = location.getAddress();
            }
        });
        mLocationTools.start();
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        if (action == null) return;
        switch (action.getType()) {
            case QRCODE_CALLBACK:
                // Only scans started by this screen count, because onClick launches the scanner
                // with the same "fmOrderFinish" tag. An empty code shows a toast and stops before
                // the offline lookup.
                String workOrderFinishTag = (String) action.data1;
                if ("fmOrderFinish".equals(workOrderFinishTag)) {
                    mQrcode = (String) action.data3;
                    if (TextUtils.isEmpty(mQrcode)) {
                        showToast("无法获取二维码信息！");
                        return;
                    }
                    getEquipData();
                }

                break;
            case FMJOB_REASON_CALLBACK:
                // The picker returns its id as a string, which is parsed into mOrderTypeDetailId.
                // The label is then shown as order type name plus detail name, the reason error is
                // cleared, and filterData reloads the tags for the new detail.
                FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean orderBean = (FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean) action.data2;
                if (orderBean != null) {
                    mOrderTypeDetailName = orderBean.getOrderTypeName();
                    String value = orderBean.getOrderTypeId();
                    mOrderTypeDetailId = Integer.valueOf(value);
                    mTextReason.setText(mIntentBean.getOrderTypeName() +" " + mOrderTypeDetailName);
                    ViewAnimationUtils.clearErrorAndHide(mTextAlertReason, mLayoutAlert);
                    filterData();
                }
                break;
            case OVER_JOB:
                // Closes this screen when the order has been finished.
                finish();
                break;
            case JOB_OVER_OFFLINE_CALLBACK:
                // Makes the complete button usable again.
                mTextOver.setEnabled(true);
                break;
            case SEND_IMG_BEANS:
                // Replaces the photos with the list from the preview screen. A null payload leaves
                // the list empty.
                List<AttachBean> mAttachBeansList = (List<AttachBean>) action.data1;
                mPhotoList.clear();
                if (mAttachBeansList != null) {
                    mPhotoList.addAll(mAttachBeansList);
                }
                mPhotoAdapter.notifyDataSetChanged();
                break;
            case FMJOB_DEVICE_CALLBACK:
                // A picked piece of equipment is rejected with a toast if one with the same
                // equipment id is already listed. If ids 3 and 8 are present, picking 8 only shows
                // the toast, while picking 5 appends it and refreshes the adapter through
                // resetView.
                if (action.data1 != null) {
                    FmEquipFacilityBean.EquipmentListBean bean = (FmEquipFacilityBean.EquipmentListBean) action.data1;
                    boolean repeatFlag = false;
                    for (int i = 0; i < mDeviceBean.getEquipmentList().size(); i++) {
                        String equipmentId = bean.getEquipmentId();
                        if (equipmentId.equals(mDeviceBean.getEquipmentList().get(i).getEquipmentId())) {
                            repeatFlag = true;
                            showToast(getString(R.string.fm_finished_not_repeat));
                            break;
                        }
                    }
                    if (!repeatFlag) {
                        // In part-reason mode a newly added device starts as not finished.
                        // FMJOB_PART_REASON_CALLBACK sets it true once its parts are chosen.
                        if (mPartCause == 2) bean.setFinished(false);
                        mDeviceBean.getEquipmentList().add(bean);
                        resetView();
                    }
                }
                break;
            case FMJOB_FACILITY_CALLBACK:
                // Same duplicate rule as for equipment, keyed on facility id and applied to the
                // facility list.
                if (action.data1 != null) {
                    FacilityListBean bean = (FacilityListBean) action.data1;
                    boolean repeatFlag = false;
                    for (int i = 0; i < mDeviceBean.getFacilityList().size(); i++) {
                        String facilityId = bean.getFacilityId();
                        if (facilityId.equals(mDeviceBean.getFacilityList().get(i).getFacilityId())) {
                            repeatFlag = true;
                            showToast(getString(R.string.fm_finished_not_repeat));
                            break;
                        }
                    }
                    if (!repeatFlag) {
                        if (mPartCause == 2) bean.setFinished(false);
                        mDeviceBean.getFacilityList().add(bean);
                        resetView();
                    }
                }
                break;
            case FMJOB_PART_REASON_CALLBACK:
                // data1 is a category id, data2 a device id, data3 the chosen parts and data4
                // optional materials. Both lists are scanned because only the pair of category and
                // device id identifies the target. A match is marked finished and its part list
                // replaced. Its materials are replaced only when data4 is present, otherwise the
                // earlier ones stay.
                ViewAnimationUtils.clearErrorAndHide(mTextAlertDevice, mLayoutAlert);
                if (action.data1 != null) {
                    for (int i = 0; i < mDeviceBean.getFacilityList().size(); i++) {
                        FacilityListBean fmEquip = mDeviceBean.getFacilityList().get(i);
                        if (action.data1.toString().equals(fmEquip.getFacilityCategoryId())
                                && action.data2.toString().equals(fmEquip.getFacilityId())) {
                            fmEquip.setFinished(true);
                            mDeviceAdapter.notifyDataSetChanged();
                            if (fmEquip.getmPartList() == null)
                                fmEquip.setmPartList(new ArrayList<FmMainPartBean.MainPartCategory.PartCategoryItem>());
                            fmEquip.getmPartList().clear();
                            fmEquip.getmPartList().addAll((List<FmMainPartBean.MainPartCategory.PartCategoryItem>) action.data3);
                            if (action.data4 != null) {
                                if (fmEquip.getmMaterialList() == null)
                                    fmEquip.setmMaterialList(new ArrayList<FmFinishRequestBean.FmOrderMaterielDtoListBean>());
                                fmEquip.getmMaterialList().clear();
                                fmEquip.getmMaterialList().addAll((List<FmFinishRequestBean.FmOrderMaterielDtoListBean>) action.data4);
                            }
                        }
                    }

                    for (int i = 0; i < mDeviceBean.getEquipmentList().size(); i++) {
                        FmEquipFacilityBean.EquipmentListBean fmEquip = mDeviceBean.getEquipmentList().get(i);

                        if (action.data1.toString().equals(fmEquip.getEquipmentCategoryId())
                                && action.data2.toString().equals(fmEquip.getEquipmentId())) {
                            fmEquip.setFinished(true);
                            mDeviceAdapter.notifyDataSetChanged();
                            if (fmEquip.getmPartList() == null)
                                fmEquip.setmPartList(new ArrayList<FmMainPartBean.MainPartCategory.PartCategoryItem>());
                            fmEquip.getmPartList().clear();
                            fmEquip.getmPartList().addAll((List<FmMainPartBean.MainPartCategory.PartCategoryItem>) action.data3);
                            if (action.data4 != null) {
                                if (fmEquip.getmMaterialList() == null)
                                    fmEquip.setmMaterialList(new ArrayList<FmFinishRequestBean.FmOrderMaterielDtoListBean>());
                                fmEquip.getmMaterialList().clear();
                                fmEquip.getmMaterialList().addAll((List<FmFinishRequestBean.FmOrderMaterielDtoListBean>) action.data4);
                            }
                        }
                    }
                }
                break;
            case FMJOB_ISFINISHED_WORKER_CALLBACK:
                // In integral mode the ratio summary reads like "A(60%),B(40%)" with a count such
                // as "2人". An empty list clears and hides both views, which lets onClick choose
                // the first-time selector again.
                if (FmUserUtils.hasIntegral()){
                    if (action.data1 != null) {
                        mWorkerList.clear();
                        mWorkerList.addAll((List<FmAssignerListBean.UserListBean>) action.data1);
                        int peopleCount = mWorkerList.size();
                        if (peopleCount == 0){
                            mTextSelectWorkerHasRatio.setText("");
                            mTextSelectWorkerHasRatioNum.setText("");
                            mTextSelectWorkerHasRatio.setVisibility(View.GONE);
                            mTextSelectWorkerHasRatioNum.setVisibility(View.GONE);
                        }else{
                            StringBuilder workersName = new StringBuilder();
                            for (int i = 0; i < mWorkerList.size(); i++) {
                                FmAssignerListBean.UserListBean bean = mWorkerList.get(i);
                                if (i == mWorkerList.size() - 1) {
                                    workersName.append(bean.getName());
                                    workersName.append("(");
                                    workersName.append(bean.getRadio() +"" + "%");
                                    workersName.append(")");
                                } else {
                                    workersName.append(bean.getName());
                                    workersName.append("(");
                                    workersName.append(bean.getRadio() + "%");
                                    workersName.append(")");
                                    workersName.append(",");
                                }
                            }
                            mTextSelectWorkerHasRatio.setVisibility(View.VISIBLE);
                            mTextSelectWorkerHasRatioNum.setVisibility(View.VISIBLE);
                            mTextSelectWorkerHasRatio.setText(workersName.toString() + "");
                            mTextSelectWorkerHasRatioNum.setText(peopleCount+"人");
                        }

                    }
                }else{
                    if (action.data1 != null) {
                        // In plain mode the names are joined with a full-width comma, and the id
                        // list is rebuilt from scratch, so deselected assistants do not linger in
                        // the preselection handed back to the selector.
                        mWorkerList.clear();
                        mWorkerList.addAll((List<FmAssignerListBean.UserListBean>) action.data1);
                        StringBuilder workersName = new StringBuilder();
                        if (selectAssitingUserIdList.size() > 0) selectAssitingUserIdList.clear();

                        for (int i = 0; i < mWorkerList.size(); i++) {
                            FmAssignerListBean.UserListBean bean = mWorkerList.get(i);
                            if (i == mWorkerList.size() - 1) {
                                workersName.append(bean.getName());
                            } else {
                                workersName.append(bean.getName());
                                workersName.append("，");
                            }
                            selectAssitingUserIdList.add(bean.getUserId()) ;
                        }
                        mTextSelectWorker.setText(workersName.toString() + "");
                    }
                }

                break;
            case FM_ADD_MATERIAL_CALLBACK:
                // Replaces a device's materials with the list in data3. The device is found by
                // category id in data1 and device id in data2, across both facilities and
                // equipment.
                if (action.data1 != null) {
                    for (int i = 0; i < mDeviceBean.getFacilityList().size(); i++) {
                        FacilityListBean fmEquip = mDeviceBean.getFacilityList().get(i);
                        if (action.data1.toString().equals(fmEquip.getFacilityCategoryId())
                                && action.data2.toString().equals(fmEquip.getFacilityId())) {
                            if (fmEquip.getmMaterialList() == null)
                                fmEquip.setmMaterialList(new ArrayList<FmFinishRequestBean.FmOrderMaterielDtoListBean>());
                            fmEquip.getmMaterialList().clear();
                            fmEquip.getmMaterialList().addAll((List<FmFinishRequestBean.FmOrderMaterielDtoListBean>) action.data3);
                        }
                    }

                    for (int i = 0; i < mDeviceBean.getEquipmentList().size(); i++) {
                        FmEquipFacilityBean.EquipmentListBean fmEquip = mDeviceBean.getEquipmentList().get(i);

                        if (action.data1.toString().equals(fmEquip.getEquipmentCategoryId())
                                && action.data2.toString().equals(fmEquip.getEquipmentId())) {
                            if (fmEquip.getmMaterialList() == null)
                                fmEquip.setmMaterialList(new ArrayList<FmFinishRequestBean.FmOrderMaterielDtoListBean>());
                            fmEquip.getmMaterialList().clear();
                            fmEquip.getmMaterialList().addAll((List<FmFinishRequestBean.FmOrderMaterielDtoListBean>) action.data3);
                        }
                    }
                }

                break;
            case JOB_OVER_ADD_MATERIAL:
                // A null payload keeps the previous mtOrderItemAddDtoList. The target device is
                // the one the adapter last recorded as opening the material editor.
                if (action.data1 != null) {
                    mtOrderItemAddDtoList = (ArrayList<CrmOrderMaterielBean>) action.getData1();

                }
                String categoryId = mDeviceAdapter.getCategoryId();
                String deviceId = mDeviceAdapter.getDeviceId();
                mDeviceAdapter.getEquipFacilityBean();

                for (int i = 0; i < mDeviceBean.getFacilityList().size(); i++) {
                    FacilityListBean fmEquip = mDeviceBean.getFacilityList().get(i);
                    // The matched facility's materials are always cleared. If the list is
                    // non-empty, each CrmOrderMaterielBean is copied into a request DTO with
                    // target type 1 and the facility id as a Long. An empty list therefore removes
                    // every material from that device.
                    if (categoryId.equals(fmEquip.getFacilityCategoryId())
                            && deviceId.equals(fmEquip.getFacilityId())) {
                        if (fmEquip.getmMaterialList() == null)
                            fmEquip.setmMaterialList(new ArrayList<FmFinishRequestBean.FmOrderMaterielDtoListBean>());
                        fmEquip.getmMaterialList().clear();
                        if (!CollectionUtils.isEmpty(mtOrderItemAddDtoList)) {
                            for (CrmOrderMaterielBean materielBean : mtOrderItemAddDtoList) {
                                FmFinishRequestBean.FmOrderMaterielDtoListBean mBean = new FmFinishRequestBean.FmOrderMaterielDtoListBean();
                                mBean.setTargetId(Long.valueOf(fmEquip.getFacilityId()));
                                mBean.setTargetType(1);
                                mBean.setMaterielType(materielBean.getMaterielType());
                                mBean.setMaterielTypeName(materielBean.getMaterielTypeName());
                                mBean.setMaterielId(materielBean.getMaterielId());
                                mBean.setMaterielMemo(materielBean.getMaterielMemo());
                                mBean.setMaterielPrice(materielBean.getMaterielPrice());
                                mBean.setSpecsId(materielBean.getSpecsId());
                                mBean.setSpecsName(materielBean.getSpecsName());
                                mBean.setSpecsPrice(materielBean.getSpecsPrice());
                                mBean.setAscription(materielBean.getAscription());
                                mBean.setActualPrice(materielBean.getActualPrice());
                                mBean.setMaterielNum(materielBean.getMaterielNum());
                                fmEquip.getmMaterialList().add(mBean);
                            }
                        }
                    }
                }

                for (int i = 0; i < mDeviceBean.getEquipmentList().size(); i++) {
                    FmEquipFacilityBean.EquipmentListBean fmEquip = mDeviceBean.getEquipmentList().get(i);

                    // Same conversion for equipment, with target type 2 and the equipment id as
                    // target.
                    if (categoryId.equals(fmEquip.getEquipmentCategoryId())
                            && deviceId.equals(fmEquip.getEquipmentId())) {
                        if (fmEquip.getmMaterialList() == null)
                            fmEquip.setmMaterialList(new ArrayList<FmFinishRequestBean.FmOrderMaterielDtoListBean>());
                        fmEquip.getmMaterialList().clear();
                        if (!CollectionUtils.isEmpty(mtOrderItemAddDtoList)) {
                            for (CrmOrderMaterielBean materielBean : mtOrderItemAddDtoList) {
                                FmFinishRequestBean.FmOrderMaterielDtoListBean mBean = new FmFinishRequestBean.FmOrderMaterielDtoListBean();
                                mBean.setTargetId(Long.valueOf(fmEquip.getEquipmentId()));
                                mBean.setTargetType(2);
                                mBean.setMaterielType(materielBean.getMaterielType());
                                mBean.setMaterielTypeName(materielBean.getMaterielTypeName());
                                mBean.setMaterielId(materielBean.getMaterielId());
                                mBean.setMaterielMemo(materielBean.getMaterielMemo());
                                mBean.setMaterielPrice(materielBean.getMaterielPrice());
                                mBean.setSpecsId(materielBean.getSpecsId());
                                mBean.setSpecsName(materielBean.getSpecsName());
                                mBean.setSpecsPrice(materielBean.getSpecsPrice());
                                mBean.setAscription(materielBean.getAscription());
                                mBean.setActualPrice(materielBean.getActualPrice());
                                mBean.setMaterielNum(materielBean.getMaterielNum());
                                fmEquip.getmMaterialList().add(mBean);
                            }
                        }
                    }
                }

                mDeviceAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected void getData() {
        // Seeds state from the launching intent. It reads mPartCause and repairCanPhoto and writes
        // to views, so it assumes initView has already run.
        Intent mIntent = getIntent();
        if (mIntent != null) {
            mIntentBean = mIntent.getParcelableExtra("data");
            if (mIntentBean != null) {
                mOrderTypeDetailName = mIntentBean.getOrderTypeDetailName();
                mOrderTypeDetailId = mIntentBean.getOrderTypeDetailId();
                mQrCodeRelation = mIntentBean.getQrCodeRelation();
                mTargetCategoryId = mIntentBean.getTargetCategoryId();
                mTargetType = mIntentBean.getTargetType();
                // Shows the reason as type name, detail name, or both separated by a space. If
                // both are empty the label keeps its layout text.
                if (TextUtils.isEmpty(mIntentBean.getOrderTypeName()) && !TextUtils.isEmpty(mIntentBean.getOrderTypeDetailName())) {
                    mTextReason.setText(mOrderTypeDetailName);
                } else if (!TextUtils.isEmpty(mIntentBean.getOrderTypeName()) && TextUtils.isEmpty(mIntentBean.getOrderTypeDetailName())) {
                    mTextReason.setText(mIntentBean.getOrderTypeName());
                } else if (!TextUtils.isEmpty(mIntentBean.getOrderTypeName()) && !TextUtils.isEmpty(mIntentBean.getOrderTypeDetailName())) {
                    mTextReason.setText(mIntentBean.getOrderTypeName() + " " + mIntentBean.getOrderTypeDetailName());
                }
                // When photos are mandatory, the photo section is shown and location starts so the
                // first photo can carry an address.
                if (repairCanPhoto == 2){
                    mLlAddPhoto.setVisibility(View.VISIBLE);
                    setLocationGps();//获取定位地址
                }
                // The order's own target is added as the first device, built from the intent's
                // fields. mTargetType 2 makes it equipment and 1 a facility, and any other value
                // adds nothing.
                if (mTargetType == 2) {
                    FmEquipFacilityBean.EquipmentListBean bean = new FmEquipFacilityBean.EquipmentListBean();
                    if (mPartCause == 2) bean.setFinished(false);
                    bean.setEquipmentCategoryId(mIntentBean.getTargetCategoryId());
                    bean.setEquipmentCode(mIntentBean.getTargetCode());
                    bean.setEquipmentId(mIntentBean.getTargetId());
                    bean.setEquipmentName(mIntentBean.getTargetName());
                    bean.setGroupId(mIntentBean.getGroupId() + "");
                    bean.setGroupName(mIntentBean.getGroupName());
                    bean.setRegionId(mIntentBean.getRegionId());
                    bean.setRegionName(mIntentBean.getRegionName());
                    bean.setLocation(mIntentBean.getLocation());
                    bean.setQrCodeRelation(mIntentBean.getQrCodeRelation());
                    mDeviceBean.getEquipmentList().add(bean);
                    resetView();
                }
                if (mTargetType == 1) {
                    FacilityListBean bean = new FacilityListBean();
                    if (mPartCause == 2) bean.setFinished(false);
                    bean.setFacilityCategoryId(mIntentBean.getTargetCategoryId());
                    bean.setFacilityCode(mIntentBean.getTargetCode());
                    bean.setFacilityId(mIntentBean.getTargetId());
                    bean.setFacilityName(mIntentBean.getTargetName());
                    bean.setGroupId(mIntentBean.getGroupId() + "");
                    bean.setGroupName(mIntentBean.getGroupName());
                    bean.setRegionId(mIntentBean.getRegionId());
                    bean.setRegionName(mIntentBean.getRegionName());
                    bean.setLocation(mIntentBean.getLocation());
                    bean.setQrCodeRelation(mIntentBean.getQrCodeRelation());
                    mDeviceBean.getFacilityList().add(bean);
                    resetView();
                }
            }
        }

        // Part-reason mode hides the tag section, so the label catalogue is not loaded at all.
        if (mPartCause == 2) return;
        // Uses the cached reason catalogue when present and only falls back to the network when
        // the cached text is empty. Both paths end in initResponse.
        String selectReasonData = OfflineFileUtils.readOfflineFile("fm/offline/fixordertype", "reasoncategory");
        if (TextUtils.isEmpty(selectReasonData)) {
            LuacUtils.ins().doBuryPointRequest(ApiUrls.fixOrderTypeUrl, "获取维修工单原因类别", ReportBusinessType.NewFM.name());
            FmRequestApi.queryOrganInfo(new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String apiResponse) {
                    // The loading dialog opened in onStartCallBack is closed after the reply is
                    // parsed, and also on failure, where the server message is shown as a toast.
                    initResponse(apiResponse);
                    dialogOff();
                }

                @Override
                public void onFailureCallBack(HttpException error, String msg) {
                    dialogOff();
                    showToast(msg);
                }
            });
        } else {
            initResponse(selectReasonData);
        }
    }

    private void resetView() {
        // Refreshes the device section after its model changes. Pending materials are attached
        // only when non-empty, the device error is cleared, the reminder is shown, and the adapter
        // is given the updated model.
        if (!CollectionUtils.isEmpty(mtOrderItemAddDtoList)) mDeviceBean.setMtOrderItemAddDtoList(mtOrderItemAddDtoList);
        ViewAnimationUtils.clearErrorAndHide(mTextAlertDevice, mLayoutAlert);
        mTextDeviceRemind.setVisibility(View.VISIBLE);
        mDeviceAdapter.setEquipFacilityBean(mDeviceBean);
    }

    /**
     * Hides the device reminder that resetView shows.
     */
    public void hideDeviceRemid() {
        mTextDeviceRemind.setVisibility(View.GONE);
    }

    public void setIsShowAlert() {
        // Marks the device error only after a submit attempt, in line with the other error hints.
        if (isShowAlert) {
            ViewAnimationUtils.markError(mTextAlertDevice);
        }
    }


    private void initResponse(String apiResponse) {
        // A reply that parses to null shows the generic failure toast. Labels are filtered right
        // away only if a detail id is already known from the intent. Otherwise they wait for
        // FMJOB_REASON_CALLBACK, which calls filterData.
        FmSelectReasonBean requestBean = JSON.parseObject(apiResponse, FmSelectReasonBean.class);
        if (requestBean == null) {
            showToast(R.string.http_failure);
        } else {
            if (requestBean.getOrderTypeInfo() != null) {
                mRequestLabelList = requestBean.getOrderTypeInfo().getLabelList();
                if (mOrderTypeDetailId != 0) {
                    filterData();
                }
            }
        }
    }

    private void filterData() {
        // superiorId is compared as a string with the numeric detail id. With detail id 12, only
        // labels whose superiorId is "12" are kept. The beans come from mRequestLabelList, so
        // their selected flags survive a refilter to the same detail.
        List<FmSelectReasonBean.OrderTypeInfoBean.LabelListBean> list = new ArrayList<>();
        if (!CollectionUtils.isEmpty(mRequestLabelList)) {
            for (FmSelectReasonBean.OrderTypeInfoBean.LabelListBean bean : mRequestLabelList) {
                if (bean.getSuperiorId().equals(mOrderTypeDetailId + "")) {
                    list.add(bean);
                }
            }
        }
        mLableList.clear();
        mLableList.addAll(list);
        mLabelAdapter.notifyDataChanged();
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks by view id. Unknown ids fall through with no action.
        if (v == null) return;
        int id = v.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.iv_job_finished_qrcode) {
            //　二维码扫描
            CustomScanCodeActivity.start2ScanCodeActivity(mContext, "fmOrderFinish");
        } else if (id == R.id.ll_job_finished_container_reason) {
            // The reason picker gets the order type id and replies with FMJOB_REASON_CALLBACK.
            FmActivityLauncher.openSelectReason(mContext, String.valueOf(mIntentBean.getOrderTypeId()));
        } else if (id == R.id.tv_job_finished_complete) {
            // 完成工单
            if (!ButtonUtils.isFastDoubleClick(R.id.tv_job_finished_complete)) {
                isShowAlert = true;
                submit();
            }
        } else if (id == R.id.iv_job_finished_selectEquip) {
            FmActivityLauncher.openCommunity(this, null);
        } else if (id == R.id.ll_job_finished_selectWorker_ratio) {
            if (FmUserUtils.hasIntegral()){
                // An already-filled ratio summary means workers were picked, so the ratio editor
                // opens with the current list. Otherwise the assistant selector opens fresh. Both
                // get the detail type id, falling back to the type id when the detail is 0, and
                // the order's region id as supplier id.
                if (!TextUtils.isEmpty(mTextSelectWorkerHasRatio.getText().toString())){//已经选择了维修人员
                    Intent intentSp = new Intent(this,SelectAssistingPeopleActivity.class);
                    intentSp.putExtra("orderTypeId", mIntentBean.getOrderTypeDetailId() == 0 ? mIntentBean.getOrderTypeId() : mIntentBean.getOrderTypeDetailId());
                    intentSp.putExtra("supplierId", mIntentBean.getRegionId());
                    intentSp.putExtra("isFromFinishPage",true);//是否从完成工单页面选择维修人员
                    intentSp.putExtra("isHaveSelectedPeple",true);
                    intentSp.putParcelableArrayListExtra("mWorkerList",(ArrayList<? extends Parcelable>) mWorkerList);
                    startActivity(intentSp);
                }else{
                    Intent intentSA = new Intent(this, FmSelectAssistantActivity.class);
                    intentSA.putExtra("orderTypeId", mIntentBean.getOrderTypeDetailId() == 0 ? mIntentBean.getOrderTypeId() : mIntentBean.getOrderTypeDetailId());
                    intentSA.putExtra("supplierId", mIntentBean.getRegionId());
                    intentSA.putExtra("isFromFinishPage",true);//是否从完成工单页面选择维修人员
                    startActivity(intentSA);
                }

            }
        } else if (id == R.id.ll_job_finished_selectWorker) {
            //协助人员
            Intent intent = new Intent(this, FmSelectAssistantActivity.class);
            // Same type id fallback as in integral mode. The current ids are passed so the
            // selector can preselect them.
            intent.putExtra("orderTypeId", mIntentBean.getOrderTypeDetailId() == 0 ? mIntentBean.getOrderTypeId() : mIntentBean.getOrderTypeDetailId());
            intent.putExtra("supplierId", mIntentBean.getRegionId());
            intent.putStringArrayListExtra("selectAssitingUserIdList",selectAssitingUserIdList);
            startActivity(intent);
        }
    }

    private void getEquipData() {
        MobclickAgent.onEvent(mContext, EventCodes.equipmentInspectionGetEquipmentInfo);
        // Searches the cached equipment files for the scanned code. Each entry is a JSON
        // FmEquipFacilityBean. Entries with both lists empty are skipped, and a null list is
        // treated as empty.
        List<String> dataList = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fm/offline/equipment")});
        if (!CollectionUtils.isEmpty(dataList)) {
            boolean isFound = false;
            for (String data : dataList) {//依次遍历每条离线数据
                FmEquipFacilityBean mBean = JSON.parseObject(data, FmEquipFacilityBean.class);
                if (mBean != null) {
                    ArrayList<FmEquipFacilityBean.EquipmentListBean> mEquipmentList = mBean.getEquipmentList();
                    ArrayList<FacilityListBean> mFacilityList = mBean.getFacilityList();
                    // A file with both lists empty is skipped. If only one list is null, it is
                    // treated as empty below.
                    if (CollectionUtils.isEmpty(mFacilityList) && CollectionUtils.isEmpty(mEquipmentList))
                        continue;
                    if (mFacilityList == null) mFacilityList = new ArrayList<>();
                    if (mEquipmentList == null) mEquipmentList = new ArrayList<>();
                    for (FacilityListBean bean : mFacilityList) {
                        // The first facility whose QR relation equals the code is appended. If
                        // that facility is already listed, a toast is shown and the whole search
                        // ends at once, so no equipment is checked either.
                        if (!TextUtils.isEmpty(bean.getQrCodeRelation()) && mQrcode.equals(bean.getQrCodeRelation())) {
                            for (int i = 0; i < mDeviceBean.getFacilityList().size(); i++) {
                                String equipmentId = bean.getFacilityId();
                                if (equipmentId.equals(mDeviceBean.getFacilityList().get(i).getFacilityId())) {
                                    showToast(getString(R.string.fm_finished_not_repeat));
                                    return;
                                }
                            }
                            isFound = true;
                            if (mPartCause == 2) bean.setFinished(false);
                            mDeviceBean.getFacilityList().add(bean);
                            resetView();
                            break;
                        }
                    }

                    for (FmEquipFacilityBean.EquipmentListBean bean : mEquipmentList) {
                        // Equipment follows the same rule after facilities. One code can therefore
                        // add one facility and one piece of equipment from the same entry, and
                        // more from later entries.
                        if (!TextUtils.isEmpty(bean.getQrCodeRelation()) && mQrcode.equals(bean.getQrCodeRelation())) {
                            for (int i = 0; i < mDeviceBean.getEquipmentList().size(); i++) {
                                String equipmentId = bean.getEquipmentId();
                                if (equipmentId.equals(mDeviceBean.getEquipmentList().get(i).getEquipmentId())) {
                                    showToast(getString(R.string.fm_finished_not_repeat));
                                    return;
                                }
                            }
                            isFound = true;
                            if (mPartCause == 2) bean.setFinished(false);
                            mDeviceBean.getEquipmentList().add(bean);
                            resetView();
                            break;
                        }
                    }
                }
            }
            // isFound spans every entry, so the no-data toast appears only when no list item in
            // any entry matched the code.
            if (!isFound) {
                showToast(R.string.toast_no_equip_cache_data);
            }
        } else {
            showToast(R.string.toast_no_equip_cache_data);
        }
    }

    private void submit() {
        // Checks run in this order: description, mandatory photos, at least one device, then the
        // reason and tags or the per-device part reasons, then work hours. The first failure
        // highlights its label, scrolls to it and stops without saving anything.
        String desc = mEditDescribe.getText().toString();
        if (TextUtils.isEmpty(desc)) {
            ViewAnimationUtils.highlightAndScroll(mTextAlertRemark, mLayoutAlert, mScrollView, this);
        } else if (repairCanPhoto == 2 && CollectionUtils.isEmpty(mPhotoList)) {//必须拍照但没有照片
            ViewAnimationUtils.highlightAndScroll(mTvTakePhoto, mLayoutAlert, mScrollView, this);
        } else if (!CollectionUtils.isEmpty(mDeviceBean.getEquipmentList()) || !CollectionUtils.isEmpty(mDeviceBean.getFacilityList())) {
            // The order-level reason needs a detail id and at least one selected tag.
            if (mPartCause != 2) {//需要选择故障原因
                if (mOrderTypeDetailId == 0) {
                    ViewAnimationUtils.highlightAndScroll(mTextAlertReason, mLayoutAlert, mScrollView, this);
                    return;
                }
                boolean isValid = false;
                for (int i = 0; i < mLableList.size(); i++) {
                    if (mLableList.get(i).isSelected()) {
                        isValid = true;
                        break;
                    }
                }
                if (!isValid) {
                    ViewAnimationUtils.highlightAndScroll(mTextAlertTag, mLayoutAlert, mScrollView, this);
                    return;
                }
            } else {//判断设施设备是否已经选择故障原因
                // In part-reason mode every listed device must have a part list.
                boolean result = isNoPartReason();
                if (result) {
                    ViewAnimationUtils.highlightAndScroll(mTextAlertDevice, mLayoutAlert, mScrollView, this);
                    return;
                }
            }

            //标准工时
            if (FmUserUtils.hasIntegral()){
                // Re-checks the hour field, since typed text can bypass the stepper. The same
                // toast is used for an empty value and for one outside 1 to 100.
                String workHourStr =  mEditWorkHour.getText().toString();
                if (TextUtils.isEmpty(workHourStr)){
                    ToastUtil.show(this,"请输入标准工时数量");
                    return;
                }else{
                    workHours = Integer.valueOf(workHourStr);
                    if (workHours < 1 || workHours > 100){
                        ToastUtil.show(this,"请输入标准工时数量");
                        return;
                    }
                }
            }
            // Reuses any queued finish job for this order so a resubmit updates it. Otherwise a
            // new job is created with the order id and code, the finish type and the current user
            // as owner.
            OfflineJobBean job = OfflineJobManager.getInstance().loadJob(mIntentBean.getOrderId(), OfflineJobBean.TYPE_FM_JOB_FINISH);
            FmOrderUserBean fmOrderUserBean = FmUserUtils.getUserInfo();
            if (job == null) {
                job = new OfflineJobBean();
                job.setJobid(mIntentBean.getOrderId());
                job.setJobcode(mIntentBean.getOrderCode());
                job.setJobtype(OfflineJobBean.TYPE_FM_JOB_FINISH);
                job.setTouserid(fmOrderUserBean.getUserId());
            }
            // The nested request beans are reused as well, so fields not set below keep their
            // earlier values.
            FmOfflineOrderRequestBean fmOfflineOrderRequestBean = job.getFmOfflineOrderRequestBean();
            if (fmOfflineOrderRequestBean == null) fmOfflineOrderRequestBean = new FmOfflineOrderRequestBean();
            FmFinishRequestBean mRequsetBean9 = fmOfflineOrderRequestBean.getFmFinishRequestBean();
            if (mRequsetBean9 == null) mRequsetBean9 = new FmFinishRequestBean();
            mRequsetBean9.setIsApp(2);
            mRequsetBean9.setOrderId(Integer.valueOf(mIntentBean.getOrderId()));
            mRequsetBean9.setOrderCategory(mIntentBean.getOrderCategory());
            mRequsetBean9.setLocation(mIntentBean.getLocation());
            mRequsetBean9.setTargetId(mIntentBean.getTargetId());
            mRequsetBean9.setNewEquipmentId(mIntentBean.getNewEquipmentId());
            mRequsetBean9.setOrderReviewMemo(desc);

            mRequsetBean9.setOrganId(fmOrderUserBean.getOrganId());
            mRequsetBean9.setUserId(fmOrderUserBean.getUserId());
            mRequsetBean9.setUserName(fmOrderUserBean.getName());
            mRequsetBean9.setPhoneNumber(fmOrderUserBean.getPhone());

            // The reason type falls back in steps: the chosen detail id, then the intent's detail
            // id, then the intent's type id. For example 0, 0 and 7 give 7. The result is written
            // back to mOrderTypeDetailId.
            if (mPartCause == 2) {
                if (mOrderTypeDetailId == 0) {//未选择时使用传入的orderTypeDetailId，仍为0则用orderTypeId
                    mOrderTypeDetailId = mIntentBean.getOrderTypeDetailId();
                    if (mOrderTypeDetailId == 0) {
                        mOrderTypeDetailId = mIntentBean.getOrderTypeId();
                    }
                }
                mRequsetBean9.setOrderTypeId(mOrderTypeDetailId);
            } else {
                if (mOrderTypeDetailId == 0) {
                    ViewAnimationUtils.highlightAndScroll(mTextAlertReason, mLayoutAlert, mScrollView, this);
                    return;
                } else {
                    mRequsetBean9.setOrderTypeId(mOrderTypeDetailId);
                    // Only selected labels with a non-empty id are sent. Each carries the order id
                    // when the intent provides one.
                    List<FmFinishRequestBean.FmOrderLabelDtoListBean> LabelList = new ArrayList<>();
                    for (int i = 0; i < mLableList.size(); i++) {
                        FmFinishRequestBean.FmOrderLabelDtoListBean fmOrderLabelDtoListBean = new FmFinishRequestBean.FmOrderLabelDtoListBean();
                        FmSelectReasonBean.OrderTypeInfoBean.LabelListBean bean = mLableList.get(i);
                        if (bean.isSelected() && !TextUtils.isEmpty(bean.getOrderTypeId())) {
                            fmOrderLabelDtoListBean.setOrderTypeId(Integer.valueOf(bean.getOrderTypeId()));
                            if (!TextUtils.isEmpty(mIntentBean.getOrderId())) {
                                fmOrderLabelDtoListBean.setOrderId(Integer.valueOf(mIntentBean.getOrderId()));
                            }
                            LabelList.add(fmOrderLabelDtoListBean);
                        }
                    }
                    mRequsetBean9.setFmOrderLabelDtoList(LabelList);
                }
            }
            /**
             * 照片信息
             **/
            List<FmFinishRequestBean.AttachFinishListBean> attchFinishList = new ArrayList<>();
            if (!CollectionUtils.isEmpty(mPhotoList)) {
                for (AttachBean attachBean : mPhotoList) {
                    FmFinishRequestBean.AttachFinishListBean bean = new FmFinishRequestBean.AttachFinishListBean();
                    bean.setAdjunctType(1);
                    bean.setAdjunctUrl(attachBean.getUrl());
                    bean.setLocation(attachBean.getLocation());
                    bean.setLocationTime(attachBean.getLocationTime());
                    attchFinishList.add(bean);
                }
            }
            mRequsetBean9.setAttachFinishList(attchFinishList);

            // Devices and materials are flattened from mDeviceBean at this point, so the latest
            // callback edits are included.
            mRequsetBean9.setFmOrderTargetDtoList(getDeviceListBean());
            mRequsetBean9.setFmOrderMaterielDtoList(getMaterialListBean());
            if (!CollectionUtils.isEmpty(mWorkerList)) {//添加协助人员
                // Each assistant becomes an auxiliary entry. The ratio is sent as proportion only
                // in integral mode, and a missing phone is sent as an empty string.
                List<FmFinishRequestBean.FmOrderAuxiliaryDtoListBean> assitantList = new ArrayList<>();
                for (int i = 0; i < mWorkerList.size(); i++) {
                    FmFinishRequestBean.FmOrderAuxiliaryDtoListBean fmFinishRequestBean = new FmFinishRequestBean.FmOrderAuxiliaryDtoListBean();
                    fmFinishRequestBean.setAuxiliaryPersonId(mWorkerList.get(i).getUserId());
                    fmFinishRequestBean.setAuxiliaryPersonName(mWorkerList.get(i).getName());
                    fmFinishRequestBean.setAuxiliaryPersonPhone(mWorkerList.get(i).getTelphone());
                    if (FmUserUtils.hasIntegral()){
                        fmFinishRequestBean.setProportion(Integer.valueOf(mWorkerList.get(i).getRadio()));
                    }
                    if (TextUtils.isEmpty(mWorkerList.get(i).getTelphone())) {//电话为空时传空字符串
                        fmFinishRequestBean.setAuxiliaryPersonPhone("");
                    }
                    assitantList.add(fmFinishRequestBean);
                }
                mRequsetBean9.setFmOrderAuxiliaryDtoList(assitantList);
            }
            if (FmUserUtils.hasIntegral()){
                mRequsetBean9.setWorkHour(workHours);
            }
            // The request is stamped with the submit time, and the assembled request is stored on
            // the job before it is handed to the submit task.
            mRequsetBean9.setLocationTime(TimeUtils.getTimeTamp());
            fmOfflineOrderRequestBean.setFmFinishRequestBean(mRequsetBean9);
            job.setFmOfflineOrderRequestBean(fmOfflineOrderRequestBean);
            new OfflineJobSubmitTask(this, job, false, 3).startSync();
        } else {//未选择设备或设施
            // Shown when neither facilities nor equipment have been added.
            ViewAnimationUtils.highlightAndScroll(mTextAlertDevice, mLayoutAlert, mScrollView, this);
        }
    }

    private List<FmFinishRequestBean.FmOrderTargetDtoListBean> getDeviceListBean() {
        // Builds target DTOs with facilities first as type 1, then equipment as type 2. Ids are
        // parsed to Long. Each part becomes a DTO holding its cause ids. The part list is left
        // unset when a device has no parts. A facility with parts P1, whose causes are C1 and C2,
        // gives one target with P1 holding [C1, C2].
        List<FmFinishRequestBean.FmOrderTargetDtoListBean> bLists = new ArrayList<>();

        if (!CollectionUtils.isEmpty(mDeviceBean.getFacilityList())) {
            for (int i = 0; i < mDeviceBean.getFacilityList().size(); i++) {
                FmFinishRequestBean.FmOrderTargetDtoListBean bean = new FmFinishRequestBean.FmOrderTargetDtoListBean();
                bean.setType(1);
                bean.setTargetId(Long.valueOf(mDeviceBean.getFacilityList().get(i).getFacilityId()));
                bean.setCategoryId(Long.valueOf(mDeviceBean.getFacilityList().get(i).getFacilityCategoryId()));
                List<FmFinishRequestBean.FmOrderTargetDtoListBean.FmOrderPartDtoListBean> pdLists = new ArrayList<>();
                if (!CollectionUtils.isEmpty(mDeviceBean.getFacilityList().get(i).getmPartList())) {
                    for (int j = 0; j < mDeviceBean.getFacilityList().get(i).getmPartList().size(); j++) {
                        FmFinishRequestBean.FmOrderTargetDtoListBean.FmOrderPartDtoListBean partBean = new FmFinishRequestBean.FmOrderTargetDtoListBean.FmOrderPartDtoListBean();
                        partBean.setPartId(mDeviceBean.getFacilityList().get(i).getmPartList().get(j).getPartId());
                        List<FmFinishRequestBean.FmOrderTargetDtoListBean.FmOrderPartDtoListBean.FmOrderCauseDtoListBean> fmOrderCauseDtoListBeen = new ArrayList<>();
                        if (!CollectionUtils.isEmpty(mDeviceBean.getFacilityList().get(i).getmPartList().get(j).getCauseVoList())) {
                            for (int k = 0; k < mDeviceBean.getFacilityList().get(i).getmPartList().get(j).getCauseVoList().size(); k++) {
                                FmFinishRequestBean.FmOrderTargetDtoListBean.FmOrderPartDtoListBean.FmOrderCauseDtoListBean causeBean = new FmFinishRequestBean.FmOrderTargetDtoListBean.FmOrderPartDtoListBean.FmOrderCauseDtoListBean();
                                causeBean.setCauseId(mDeviceBean.getFacilityList().get(i).getmPartList().get(j).getCauseVoList().get(k).getCauseId());
                                fmOrderCauseDtoListBeen.add(causeBean);
                            }
                        }
                        partBean.setFmOrderCauseDtoList(fmOrderCauseDtoListBeen);
                        pdLists.add(partBean);
                    }
                }
                if (!CollectionUtils.isEmpty(pdLists)) {
                    bean.setFmOrderPartDtoList(pdLists);
                }
                bLists.add(bean);
            }
        }
        if (!CollectionUtils.isEmpty(mDeviceBean.getEquipmentList())) {
            for (int i = 0; i < mDeviceBean.getEquipmentList().size(); i++) {
                FmFinishRequestBean.FmOrderTargetDtoListBean bean = new FmFinishRequestBean.FmOrderTargetDtoListBean();
                bean.setType(2);
                bean.setTargetId(Long.valueOf(mDeviceBean.getEquipmentList().get(i).getEquipmentId()));
                bean.setCategoryId(Long.valueOf(mDeviceBean.getEquipmentList().get(i).getEquipmentCategoryId()));
                List<FmFinishRequestBean.FmOrderTargetDtoListBean.FmOrderPartDtoListBean> pdLists = new ArrayList<>();
                if (!CollectionUtils.isEmpty(mDeviceBean.getEquipmentList().get(i).getmPartList())) {
                    for (int j = 0; j < mDeviceBean.getEquipmentList().get(i).getmPartList().size(); j++) {
                        FmFinishRequestBean.FmOrderTargetDtoListBean.FmOrderPartDtoListBean partBean = new FmFinishRequestBean.FmOrderTargetDtoListBean.FmOrderPartDtoListBean();
                        partBean.setPartId(mDeviceBean.getEquipmentList().get(i).getmPartList().get(j).getPartId());
                        List<FmFinishRequestBean.FmOrderTargetDtoListBean.FmOrderPartDtoListBean.FmOrderCauseDtoListBean> fmOrderCauseDtoListBeen = new ArrayList<>();
                        if (!CollectionUtils.isEmpty(mDeviceBean.getEquipmentList().get(i).getmPartList().get(j).getCauseVoList())) {
                            for (int k = 0; k < mDeviceBean.getEquipmentList().get(i).getmPartList().get(j).getCauseVoList().size(); k++) {
                                FmFinishRequestBean.FmOrderTargetDtoListBean.FmOrderPartDtoListBean.FmOrderCauseDtoListBean causeBean = new FmFinishRequestBean.FmOrderTargetDtoListBean.FmOrderPartDtoListBean.FmOrderCauseDtoListBean();
                                causeBean.setCauseId(mDeviceBean.getEquipmentList().get(i).getmPartList().get(j).getCauseVoList().get(k).getCauseId());
                                fmOrderCauseDtoListBeen.add(causeBean);
                            }
                        }
                        partBean.setFmOrderCauseDtoList(fmOrderCauseDtoListBeen);
                        pdLists.add(partBean);
                    }
                }
                if (!CollectionUtils.isEmpty(pdLists)) {
                    bean.setFmOrderPartDtoList(pdLists);
                }
                bLists.add(bean);
            }
        }
        return bLists;
    }

    private List<FmFinishRequestBean.FmOrderMaterielDtoListBean> getMaterialListBean() {
        // Flattens every device's materials with its target id and type. Without mode 2 only memo
        // and price are copied. In mode 2 type, id, specs, ownership, actual price and quantity
        // are copied too, and the price field is overwritten with the actual price. A material
        // priced 50 and actually sold at 45 is therefore sent with price 45.
        List<FmFinishRequestBean.FmOrderMaterielDtoListBean> bLists = new ArrayList<>();
        if (!CollectionUtils.isEmpty(mDeviceBean.getFacilityList())) {
            for (int i = 0; i < mDeviceBean.getFacilityList().size(); i++) {
                if (!CollectionUtils.isEmpty(mDeviceBean.getFacilityList().get(i).getmMaterialList())) {
                    for (int j = 0; j < mDeviceBean.getFacilityList().get(i).getmMaterialList().size(); j++) {
                        FmFinishRequestBean.FmOrderMaterielDtoListBean bean = new FmFinishRequestBean.FmOrderMaterielDtoListBean();
                        bean.setTargetId(Long.valueOf(mDeviceBean.getFacilityList().get(i).getFacilityId()));
                        bean.setTargetType(1);
                        bean.setMaterielMemo(mDeviceBean.getFacilityList().get(i).getmMaterialList().get(j).getMaterielMemo());
                        bean.setMaterielPrice(mDeviceBean.getFacilityList().get(i).getmMaterialList().get(j).getMaterielPrice());

                        if (materielShowType == 2) {
                            bean.setMaterielType(mDeviceBean.getFacilityList().get(i).getmMaterialList().get(j).getMaterielType());
                            bean.setMaterielTypeName(mDeviceBean.getFacilityList().get(i).getmMaterialList().get(j).getMaterielTypeName());
                            bean.setMaterielId(mDeviceBean.getFacilityList().get(i).getmMaterialList().get(j).getMaterielId());
                            bean.setMaterielMemo(mDeviceBean.getFacilityList().get(i).getmMaterialList().get(j).getMaterielMemo());
                            bean.setMaterielPrice(mDeviceBean.getFacilityList().get(i).getmMaterialList().get(j).getActualPrice());//实际售价
                            bean.setSpecsId(mDeviceBean.getFacilityList().get(i).getmMaterialList().get(j).getSpecsId());
                            bean.setSpecsName(mDeviceBean.getFacilityList().get(i).getmMaterialList().get(j).getSpecsName());
                            bean.setSpecsPrice(mDeviceBean.getFacilityList().get(i).getmMaterialList().get(j).getSpecsPrice());
                            bean.setAscription(mDeviceBean.getFacilityList().get(i).getmMaterialList().get(j).getAscription());
                            bean.setActualPrice(mDeviceBean.getFacilityList().get(i).getmMaterialList().get(j).getActualPrice());
                            bean.setMaterielNum(mDeviceBean.getFacilityList().get(i).getmMaterialList().get(j).getMaterielNum());
                        }
                        bLists.add(bean);
                    }
                }
            }
        }
        if (!CollectionUtils.isEmpty(mDeviceBean.getEquipmentList())) {
            for (int i = 0; i < mDeviceBean.getEquipmentList().size(); i++) {
                if (!CollectionUtils.isEmpty(mDeviceBean.getEquipmentList().get(i).getmMaterialList())) {
                    for (int j = 0; j < mDeviceBean.getEquipmentList().get(i).getmMaterialList().size(); j++) {
                        FmFinishRequestBean.FmOrderMaterielDtoListBean bean = new FmFinishRequestBean.FmOrderMaterielDtoListBean();
                        bean.setTargetType(2);
                        bean.setTargetId(Long.valueOf(mDeviceBean.getEquipmentList().get(i).getEquipmentId()));
                        bean.setMaterielMemo(mDeviceBean.getEquipmentList().get(i).getmMaterialList().get(j).getMaterielMemo());
                        bean.setMaterielPrice(mDeviceBean.getEquipmentList().get(i).getmMaterialList().get(j).getMaterielPrice());

                        if (materielShowType == 2) {
                            bean.setMaterielType(mDeviceBean.getEquipmentList().get(i).getmMaterialList().get(j).getMaterielType());
                            bean.setMaterielTypeName(mDeviceBean.getEquipmentList().get(i).getmMaterialList().get(j).getMaterielTypeName());
                            bean.setMaterielId(mDeviceBean.getEquipmentList().get(i).getmMaterialList().get(j).getMaterielId());
                            bean.setMaterielMemo(mDeviceBean.getEquipmentList().get(i).getmMaterialList().get(j).getMaterielMemo());
                            bean.setMaterielPrice(mDeviceBean.getEquipmentList().get(i).getmMaterialList().get(j).getActualPrice());//实际售价
                            bean.setSpecsId(mDeviceBean.getEquipmentList().get(i).getmMaterialList().get(j).getSpecsId());
                            bean.setSpecsName(mDeviceBean.getEquipmentList().get(i).getmMaterialList().get(j).getSpecsName());
                            bean.setSpecsPrice(mDeviceBean.getEquipmentList().get(i).getmMaterialList().get(j).getSpecsPrice());
                            bean.setAscription(mDeviceBean.getEquipmentList().get(i).getmMaterialList().get(j).getAscription());
                            bean.setActualPrice(mDeviceBean.getEquipmentList().get(i).getmMaterialList().get(j).getActualPrice());
                            bean.setMaterielNum(mDeviceBean.getEquipmentList().get(i).getmMaterialList().get(j).getMaterielNum());
                        }
                        bLists.add(bean);
                    }
                }
            }
        }
        return bLists;
    }

    /**
     * 是否有尚未选择故障原因的设施或设备
     */
    private boolean isNoPartReason() {
        boolean isValid = false;
        for (int i = 0; i < mDeviceBean.getFacilityList().size(); i++) {
            if (CollectionUtils.isEmpty(mDeviceBean.getFacilityList().get(i).getmPartList())) {
                isValid = true;
            }
        }
        for (int i = 0; i < mDeviceBean.getEquipmentList().size(); i++) {
            if (CollectionUtils.isEmpty(mDeviceBean.getEquipmentList().get(i).getmPartList())) {
                isValid = true;
            }
        }
        return isValid;
    }

    @Override
    public void onResume() {
        // Resumes the analytics sessions and logs the reason-list event each time the screen comes
        // back to the front.
        super.onResume();
        // 百度统计
        StatService.onResume(this);
        MobclickAgent.onEvent(mContext, EventCodes.equipmentInspectionReasonList);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        // Pauses both analytics sessions to match onResume.
        super.onPause();
        // 百度统计
        StatService.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Stops location updates if they were started for mandatory photos, so the listener no
        // longer writes to this activity.
        super.onDestroy();
        if (mLocationTools != null) {
            mLocationTools.stop();
        }
    }
}
