/*
 * Screen for raising an FM repair order: the user picks a two-level reason, an equipment or
 * facility item, writes a description and attaches photos, then submits. Selections come back
 * through onEventBusListener as events from the reason picker, scanner, equipment picker and image
 * preview, and they fill the shared fields mSuperReasonBean, mReasonBean, mDeviceBean and
 * mFacilityBean. An item can also be found locally by matching a scanned code or an equipmentId
 * intent extra against the offline equipment cache in equipFacilityList, which
 * checkSyncEquipFacilityList must load first. submit checks the fields in order, builds an
 * FmCreateOrderRequestBean and hands it to FmCreateOrderService. The screen closes when a create
 * success or failure event arrives.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.calsalia.fm.adapter.PhotoEditAdapter;
import com.calsalia.fm.bean.fmbean.FacilityListBean;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.calsalia.fm.bean.fmbean.FmSelectReasonBean;
import com.calsalia.fm.constant.EventCodes;
import com.calsalia.fm.utils.FmActivityLauncher;
import com.calsalia.fm.utils.FmUserUtils;
import com.calsalia.fm.utils.ViewAnimationUtils;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.plugin.common.library.activity.CustomScanCodeActivity;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.AttachList;
import com.selvevio.plugin.common.library.offline.bean.FmCreateOrderRequestBean;
import com.selvevio.plugin.common.library.offline.upload.FmCreateOrderService;
import com.selvevio.plugin.common.library.user.FmOrderUserBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.log.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * FM新建工单
 */

public class FmJobCreateActivity extends QdBaseActivity implements View.OnClickListener {

    private LinearLayout mLayoutReason;
    private TextView mTextReason;
    private ImageView mImgQrcode;
    private LinearLayout mLayoutEquipment;
    private ImageView mImgEquip;
    private TextView mTextEquip;
    private TextView mTextReportName;
    private TextView mTextPhone;
    private EditText mEditDescribe;
    private MyGridView mGridPhotos;
    private TextView mTextCreateJob;

    private RelativeLayout mLayoutAlert;
    /**
     * Stays false until the first tap on the confirm button, and is then never reset. The
     * description TextWatcher passes it to ViewAnimationUtils.updateErrorState, so typing only
     * changes the error state after a submit has been tried.
     */
    private boolean isShowAlert = false;

    private TextView mTextAlertReason;
    private TextView mTextAlertEquip;
    private TextView mTextAlertDesc;

    private PhotoEditAdapter mPhotoAdapter;
    /**
     * Backs the photo grid. The adapter is built on this list object, and the event handler clears
     * and refills the same object rather than assigning a new list, so the grid keeps showing what
     * submit will send.
     */
    private ArrayList<AttachBean> mPhotoList;

    /**
     * Matched in onActivityResult to pick up a "photos" parcelable list returned by a picker
     * started with this code.
     */
    private int REQUEST_CODE_PICTURE = 1;
    private LocationTools mLocationTools;
    /**
     * Latest address from the location listener, copied into each new photo. It is null until the
     * first fix arrives, so photos taken before then carry a null location.
     */
    private String mLocationAddress;

    //记录场景管理的Id，code
    private String mQrCode;
    /**
     * At most one of mDeviceBean and mFacilityBean is set by the event handlers and the cache
     * searches. Each assignment clears the other, and submit needs one of them.
     */
    private FmEquipFacilityBean.EquipmentListBean mDeviceBean;
    private FacilityListBean mFacilityBean;

    /**
     * Two-level reason. mSuperReasonBean is the parent and is required by submit. mReasonBean is
     * the optional child, and its id is sent in place of the parent's when it is present.
     */
    private FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean mSuperReasonBean;
    private FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean mReasonBean;

    private ScrollView mScrollView;

    /**
     * Raw JSON strings read from the offline equipment file, one FmEquipFacilityBean per entry.
     * Every call to checkSyncEquipFacilityList reloads it, and both cache searches read it.
     */
    private List<String> equipFacilityList;


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // ADJUST_PAN shifts the window instead of resizing the layout when the keyboard opens, and
        // STATE_HIDDEN keeps the keyboard closed when the screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_fm_job_create_new);
    }

    @Override
    protected void initView() {
        initTitleView(getResources().getString(R.string.create_job));
        mLayoutReason = (LinearLayout) findViewById(R.id.ll_fm_create_reason);
        mTextReason = (TextView) findViewById(R.id.tv_fm_create_reason);
        mImgQrcode = (ImageView) findViewById(R.id.iv_fm_create_qrcode);
        mImgEquip = (ImageView) findViewById(R.id.iv_fm_create_equip);
        mTextEquip = (TextView) findViewById(R.id.tv_fm_create_equipName);
        mTextReportName = (TextView) findViewById(R.id.tv_fm_create_reportName);
        mTextPhone = (TextView) findViewById(R.id.tv_fm_create_phone);
        mEditDescribe = (EditText) findViewById(R.id.et_fm_create_describe);
        mGridPhotos = (MyGridView) findViewById(R.id.photos_fm_createjob);
        mTextCreateJob = (TextView) findViewById(R.id.tv_fm_create_confirm);

        mLayoutEquipment = (LinearLayout) findViewById(R.id.ll_fm_create_equipName);

        mLayoutAlert = (RelativeLayout) findViewById(R.id.rl_fm_create_alert);
        mTextAlertReason = (TextView) findViewById(R.id.tv_fm_create_alertReason);
        mTextAlertEquip = (TextView) findViewById(R.id.tv_fm_create_alertEquip);
        mTextAlertDesc = (TextView) findViewById(R.id.tv_fm_create_alertDesc);

        mScrollView = (ScrollView) findViewById(R.id.sc_fm_create_scrollView);

        // The reporter's name and phone come from the stored user and are only displayed; submit
        // reads the user again when it builds the request.
        FmOrderUserBean userBean = FmUserUtils.getUserInfo();
        mTextReportName.setText(userBean.getName());
        mTextPhone.setText(userBean.getPhone());

        initPhotosView();

    }

    /**
     * 图片添加九宫格View
     */
    private void initPhotosView() {

        mPhotoList = new ArrayList<AttachBean>();

        // A new list starts empty for each screen, so photos are never carried over from an
        // earlier order.
        mPhotoAdapter = new PhotoEditAdapter(this, mPhotoList, 3,true);

        mGridPhotos.setAdapter(mPhotoAdapter);
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mLayoutReason.setOnClickListener(this);
        mImgQrcode.setOnClickListener(this);
        mImgEquip.setOnClickListener(this);
        mTextCreateJob.setOnClickListener(this);

        //GridView的item监听
        mGridPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked grid position decides whether the user adds a photo or previews one.
                whetherAddPhotos(position);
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
                // Called after every edit. The trimmed text is passed, so a description of only
                // spaces still counts as empty here, even though submit checks the untrimmed text.
                ViewAnimationUtils.updateErrorState(mEditDescribe.getText().toString().trim(), mTextAlertDesc, mLayoutAlert, isShowAlert);
            }
        });

        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Moves focus off the description field when the form is touched. Returning false
                // lets the ScrollView still receive and scroll with the touch.
                v.requestFocusFromTouch();
                return false;
            }
        });
    }


    private void whetherAddPhotos(int positon) {
        // Positions 0 to size-1 are existing photos, and any higher position opens the camera. For
        // example, with 2 photos a tap on position 2 takes a new one, while position 1 previews
        // the second photo.
        if (CollectionUtils.isEmpty(mPhotoList) || mPhotoList.size() <= positon) {
            PhotoManager.getInstance().openCamera(this,
                    new PhotoManager.IGalleryCallBack() {
                        @Override
                        public void onGalleryPhotos(List<String> list, boolean selectOriginal) {
                            // An empty or null result adds nothing. Otherwise only the first path
                            // is used, so each camera round adds at most one photo.
                            if (!CollectionUtils.isEmpty(list)) {
                                AttachBean attachBean = new AttachBean();
                                attachBean.setLocationTime(TimeUtils.getTimeTamp());
                                // The attach type is set to 1 here, and submit writes adjunct type
                                // 1 for every photo whatever this field holds.
                                attachBean.setAttachType(1);
                                attachBean.setLocation(mLocationAddress);
                                attachBean.setUrl(list.get(0));
                                mPhotoList.add(attachBean);
                                mPhotoAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onGalleryError(int i, String s) {
                            LogUtil.d("====onGalleryError===" + s);
                        }
                    });


        } else {
            // The preview is opened with the live list and the clicked index. Changes made there
            // come back through the SEND_IMG_BEANS event.
            ImagePreviewActivity2.startActivity(mContext, mPhotoList, positon,true);
        }
    }

    /**
     * Fm 事件回调
     */
    @Override
    protected void onEventBusListener(EventAction event) {

        if (event != null) {
            switch (event.getType()) {
                case FMJOB_REASON_CALLBACK:

                    // A child reason is read from data2, while the parent reason comes from data1
                    // in the next case. If the new child is null, the label and error state stay
                    // unchanged.
                    mReasonBean = null;
                    mReasonBean = (FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean) event.data2;
                    if (mReasonBean != null) {
                        if (mSuperReasonBean != null) {
                            // The label joins parent and child with three spaces, for example a
                            // parent "Power" and a child "Outage" show "Power   Outage".
                            mTextReason.setText(mSuperReasonBean.getOrderTypeName() + "   " + mReasonBean.getOrderTypeName());
                        } else {
                            mTextReason.setText(mReasonBean.getOrderTypeName());
                        }
                        ViewAnimationUtils.clearErrorAndHide(mTextAlertReason, mLayoutAlert);
                    }
                    break;
                case FMJOB_SUPERIOR_REASON_CALLBACK:
                    // Picking a new parent drops any earlier child, so submit cannot send a child
                    // that belongs to another parent.
                    mReasonBean = null;
                    mSuperReasonBean = (FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean) event.data1;
                    if (mSuperReasonBean != null) {
                        mTextReason.setText(mSuperReasonBean.getOrderTypeName());
                        ViewAnimationUtils.clearErrorAndHide(mTextAlertReason, mLayoutAlert);
                    }
                    break;

                case FMJOB_DEVICE_CALLBACK:
                    // Each case sets one item type and clears the other, then redraws the row. A
                    // null payload hides the row.
                    mDeviceBean = (FmEquipFacilityBean.EquipmentListBean) event.data1;
                    mFacilityBean = null;
                    initEquipText();
                    break;

                case FMJOB_FACILITY_CALLBACK:
                    mFacilityBean = (FacilityListBean) event.data1;
                    mDeviceBean = null;
                    initEquipText();
                    break;

                case QRCODE_CALLBACK:
                    // The scanner is shared with other screens, so only results tagged with the
                    // same "fmOrderCreate" key used in onClick are handled. The code itself is
                    // read from data3.
                    if("fmOrderCreate".equals((String) event.data1)){
                        mQrCode = (String) event.data3;
                        getEquipDataFromScan();
                    }
                    break;
                // Both the success and the failure outcome close the screen, so the confirm
                // button, which is disabled during submit, never needs to be enabled again on
                // these paths.
                case FMJOB_CREATE_CALLBACK:
                    finish();
                    break;
                case FMJOB_CREATE_FAILURE_CALLBACK:
                    finish();
                    break;
                case SEND_IMG_BEANS:
                    ArrayList<AttachBean> imgBeans = (ArrayList<AttachBean>) event.getData1();
                    // The list is replaced, not merged: the old photos are cleared and the
                    // received ones are added in their place, so a null payload leaves the grid
                    // empty.
                    mPhotoList.clear();
                    if (imgBeans != null) {
                        mPhotoList.addAll(imgBeans);
                    }
                    mPhotoAdapter.notifyDataSetChanged();
                    break;

            }
        }

    }

    private void initEquipText() {
        mTextEquip.setVisibility(View.VISIBLE);
        mLayoutEquipment.setVisibility(View.VISIBLE);
        // The row shows "name:code" for the selected item, with the device checked first, for
        // example "Pump A:EQ-01". It is hidden when neither item is set.
        if (mDeviceBean != null) {
            mTextEquip.setText(mDeviceBean.getEquipmentName() + ":" + mDeviceBean.getEquipmentCode());
            ViewAnimationUtils.clearErrorAndHide(mTextAlertEquip, mLayoutAlert);
        } else if (mFacilityBean != null) {
            mTextEquip.setText(mFacilityBean.getFacilityName() + ":" + mFacilityBean.getFacilityCode());
            ViewAnimationUtils.clearErrorAndHide(mTextAlertEquip, mLayoutAlert);
        } else {
            mTextEquip.setVisibility(View.GONE);
            mLayoutEquipment.setVisibility(View.GONE);
        }
    }


    @Override
    protected void getData() {

        // The listener only stores the address; it does not update the UI or any photo that was
        // already added.
        mLocationTools = new LocationTools(this, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation aMapLocation) {
                mLocationAddress = aMapLocation.getAddress();
            }
        });
        mLocationTools.start();

        if (getIntent() != null) {
            String equipmentId = getIntent().getStringExtra("equipmentId");
            if (!TextUtils.isEmpty(equipmentId)) {

                // Loading the cache fills equipFacilityList, which getEquipDataFromId reads next,
                // so this check must run first.
                if(!checkSyncEquipFacilityList()){
                    showToast(R.string.toast_no_equip_cache_data_for_create);
                }else{
                    getEquipDataFromId(equipmentId);
                }
            }
        }

    }

    /**
     * 检查设备缓存
     */
    private boolean checkSyncEquipFacilityList(){
        // Reads the offline equipment file into the shared field each time and reports whether at
        // least one entry came back.
        equipFacilityList = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fm/offline/equipment")});
        return !CollectionUtils.isEmpty(equipFacilityList);
    }


    @Override
    public void onClick(View v) {
        if (v != null) {
            int id = v.getId();
            if (id == R.id.back_title) {
                finish();
            } else if (id == R.id.ll_fm_create_reason) {
                // The reason picker opens when the device is online or the cached reason
                // categories are not empty. It is blocked only when both are missing.
                if(!NetWorkUtils.isNetOK(this)
                        && TextUtils.isEmpty(FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fm/offline/fixordertype")}, "reasoncategory"))){
                    showToast(R.string.toast_no_reasontype_cache_data_for_create);
                }else{
                    FmActivityLauncher.openSelectReason(mContext, null);
                }
            } else if (id == R.id.iv_fm_create_qrcode) {
                CustomScanCodeActivity.start2ScanCodeActivity(mContext, "fmOrderCreate");
            } else if (id == R.id.iv_fm_create_equip) {
                // The check is skipped when the device is online, so equipFacilityList is only
                // reloaded here when offline.
                if(!NetWorkUtils.isNetOK(this) && !checkSyncEquipFacilityList()){
                    showToast(R.string.toast_no_noequipment_cache_data_for_create);
                }else{
                    FmActivityLauncher.openCommunity(this, null);
                }
            } else if (id == R.id.tv_fm_create_confirm) {
                //设置为不可点击，防止重复提交
                mTextCreateJob.setEnabled(false);
                // The button is disabled just before this. From here on, edits to the description
                // update the error state.
                isShowAlert = true;
                submit();
            }
        }
    }

    /**
     * 提交工单
     */
    private void submit() {
        // Checks run in a fixed order: reason, then equipment or facility, then description. Each
        // failure highlights the matching alert, scrolls to it and enables the button again, so
        // only the first missing field is shown.
        if (mSuperReasonBean == null) {
            ViewAnimationUtils.highlightAndScroll(mTextAlertReason, mLayoutAlert, mScrollView, this);
            //设置为可点击
            mTextCreateJob.setEnabled(true);
            return;
        }
        if (mDeviceBean == null && mFacilityBean == null) {
            ViewAnimationUtils.highlightAndScroll(mTextAlertEquip, mLayoutAlert, mScrollView, this);
            //设置为可点击
            mTextCreateJob.setEnabled(true);
            return;
        }
        //Fm 工单描述
        String orderContent = mEditDescribe.getText().toString();
        // The raw text is tested here, so a description of only spaces passes this check, unlike
        // the trimmed check in the TextWatcher.
        if (TextUtils.isEmpty(orderContent)) {
            ViewAnimationUtils.highlightAndScroll(mTextAlertDesc, mLayoutAlert, mScrollView, this);
            mTextCreateJob.setEnabled(true);
            return;
        }

        //构建FM请求对象
        FmCreateOrderRequestBean fmCreateOrderBean = new FmCreateOrderRequestBean();
        // If no user is stored, the user id, organ id and user name are simply not set on the
        // request.
        FmOrderUserBean userBean = FmUserUtils.getUserInfo();
        if(userBean != null) {
            fmCreateOrderBean.setUserId(userBean.getUserId());
            fmCreateOrderBean.setOrganId(userBean.getOrganId());
            fmCreateOrderBean.setUserName(userBean.getName());
        }
        fmCreateOrderBean.setJobCode(Util.getString(R.string.fm_repair_order));
        //Fm新建工单type
        fmCreateOrderBean.setJobType(8);
        //原因Id
        if (mReasonBean != null) {
            // The child reason's id is used when one was picked, otherwise the parent's. For
            // example, parent 12 with child 34 sends 34, and parent 12 alone sends 12.
            fmCreateOrderBean.setOrderTypeId(Long.valueOf(mReasonBean.getOrderTypeId()));
        } else {
            fmCreateOrderBean.setOrderTypeId(Long.valueOf(mSuperReasonBean.getOrderTypeId()));
        }
        //设施、设备信息
        if (mDeviceBean != null) {
            // The device branch is taken first, so if both fields were ever set the device would
            // be sent. The equipment code field holds the facility code in the else branch.
            fmCreateOrderBean.setGroupId(Long.valueOf(mDeviceBean.getGroupId()));
            fmCreateOrderBean.setRegionId(mDeviceBean.getRegionId());
            //设备类型：1-设施，2-设备
            fmCreateOrderBean.setEquipmentType(2);
            fmCreateOrderBean.setEquipmentCode(mDeviceBean.getEquipmentCode());
        } else {
            fmCreateOrderBean.setGroupId(Long.valueOf(mFacilityBean.getGroupId()));
            fmCreateOrderBean.setRegionId(mFacilityBean.getRegionId());
            fmCreateOrderBean.setEquipmentCode(mFacilityBean.getFacilityCode());
            //设备类型：1-设施，2-设备
            fmCreateOrderBean.setEquipmentType(1);
        }
        //报事的类型
        fmCreateOrderBean.setOrderType(3);
        //订单描述
        fmCreateOrderBean.setOrderContent(orderContent);

        //图片
        ArrayList<AttachList> attachCreateList = new ArrayList<>();
        // Every photo becomes an AttachList with adjunct type 1, keeping its URL, location and
        // location time. With no photos an empty list is sent, not null.
        if (mPhotoList != null && !mPhotoList.isEmpty()) {
            for (AttachBean bean : mPhotoList) {
                AttachList attachList = new AttachList();
                attachList.setAdjunctType(1);
                attachList.setAdjunctUrl(bean.getUrl());
                attachList.setLocation(bean.getLocation());
                attachList.setLocationTime(bean.getLocationTime());
                attachCreateList.add(attachList);
            }
        }
        fmCreateOrderBean.setAttachCreateList(attachCreateList);
        //提交时间
        fmCreateOrderBean.setSubmitTime(TimeUtils.getTimeTampString());
        // Submission is handed off here, and the result comes back only through the FMJOB_CREATE
        // events that close the screen.
        FmCreateOrderService orderService = new FmCreateOrderService(mContext, fmCreateOrderBean, false);
        orderService.commit();

    }


    /**
     * 从缓存中获取设备设施信息
     *
     */
    private void getEquipDataFromScan() {
        MobclickAgent.onEvent(mContext, EventCodes.equipmentInspectionGetEquipmentInfo);

        // The current selection is saved first, so that a match with a blocked view status can be
        // undone and the earlier choice kept.
        FmEquipFacilityBean.EquipmentListBean prevDeviceBean = mDeviceBean;
        FacilityListBean prevFacilityBean = mFacilityBean;
        // Reloads the cache on every scan; if the file is missing or empty, only the "no data"
        // toast is shown.
        if(checkSyncEquipFacilityList() && !CollectionUtils.isEmpty(equipFacilityList)){
            Iterator<String> it = equipFacilityList.iterator();
            while (it.hasNext()) {
                String item = it.next();
                FmEquipFacilityBean fmEquipFacilityBean = JSON.parseObject(item, FmEquipFacilityBean.class);
                if (fmEquipFacilityBean != null) {
                    ArrayList<FmEquipFacilityBean.EquipmentListBean> equipmentList = fmEquipFacilityBean.getEquipmentList();
                    ArrayList<FacilityListBean> facilityList = fmEquipFacilityBean.getFacilityList();

                    if (!CollectionUtils.isEmpty(facilityList) || !CollectionUtils.isEmpty(equipmentList)) {
                        //先判断设施列表中是否有与场景相应的Id
                        if (!CollectionUtils.isEmpty(facilityList)) {
                            // The search does not stop at the first cache entry. Facilities are
                            // checked before equipment within each entry, and a later match
                            // overwrites an earlier one, so the last equipment or facility that
                            // matches wins.
                            for (FacilityListBean facilityBean : facilityList) {
                                //与场景二维码的信息进行对比 相同则选中
                                if (facilityBean != null && !TextUtils.isEmpty(facilityBean.getQrCodeRelation()) && mQrCode.equals(facilityBean.getQrCodeRelation())) {
                                    mFacilityBean = facilityBean;
                                    mDeviceBean = null;
                                    break;
                                }
                            }
                        }

                        if (!CollectionUtils.isEmpty(equipmentList)) {
                            for (FmEquipFacilityBean.EquipmentListBean equipmentBean : equipmentList) {
                                //与场景二维码的信息进行对比 相同则选中
                                if (equipmentBean != null && !TextUtils.isEmpty(equipmentBean.getQrCodeRelation()) && mQrCode.equals(equipmentBean.getQrCodeRelation())) {
                                    mFacilityBean = null;
                                    mDeviceBean = equipmentBean;
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // The blocked-status check runs only on the item that was picked, and the row is only
            // redrawn when that item passes.
            if (mDeviceBean == null && mFacilityBean == null) {
                showToast(R.string.toast_no_equip_cache_data);
            } else {
                //选中的设施设备是否有权添加工单
                if (mDeviceBean != null) {
                    // View status "4" or "5" blocks order creation; the previous selection is
                    // restored in the fields, so the row and the submit keep the earlier choice.
                    if ("4".equals(mDeviceBean.getViewStatus()) || "5".equals(mDeviceBean.getViewStatus())) {
                        showToast(String.format(Util.getString(R.string.toast_fm_not_support_create_order), Util.getString(R.string.device)));
                        mDeviceBean = prevDeviceBean;
                        mFacilityBean = prevFacilityBean;
                        return;
                    }
                } else if (mFacilityBean != null){
                    if ("4".equals(mFacilityBean.getViewStatus()) || "5".equals(mFacilityBean.getViewStatus())) {
                        showToast(String.format(Util.getString(R.string.toast_fm_not_support_create_order), Util.getString(R.string.facility)));
                        mDeviceBean = prevDeviceBean;
                        mFacilityBean = prevFacilityBean;
                        return;
                    }
                }
                initEquipText();
            }
        }else{
            showToast(R.string.toast_no_equip_cache_data);
        }

    }

    /**
     * 根据ID从缓存中获取设备设施
     *
     * @param equipmentId 设备ID
     */
    private void getEquipDataFromId(String equipmentId) {

        MobclickAgent.onEvent(mContext, EventCodes.equipmentInspectionGetEquipmentInfo);

        // The list was loaded by checkSyncEquipFacilityList in getData, and this method is only
        // called after that check succeeded.
        if (CollectionUtils.isEmpty(equipFacilityList)) {
            showToast(R.string.toast_no_equip_cache_data_for_create);
        } else {
            Iterator<String> it = equipFacilityList.iterator();
            while (it.hasNext()) {
                String item = it.next();
                FmEquipFacilityBean fmEquipFacilityBean = JSON.parseObject(item, FmEquipFacilityBean.class);
                if (fmEquipFacilityBean != null) {
                    ArrayList<FmEquipFacilityBean.EquipmentListBean> equipmentList = fmEquipFacilityBean.getEquipmentList();
                    ArrayList<FacilityListBean> facilityList = fmEquipFacilityBean.getFacilityList();

                    if (!CollectionUtils.isEmpty(facilityList) || !CollectionUtils.isEmpty(equipmentList)) {
                        //先判断设施列表中是否有与场景相应的Id
                        if (!CollectionUtils.isEmpty(facilityList)) {
                            // Matching follows the same order as the scan search, but compares the
                            // intent id with getFacilityId and getEquipmentId instead of the scan
                            // code. The last match wins, and no view-status check is done here.
                            for (FacilityListBean facilityBean : facilityList) {
                                //与场景设备的ID相同则选中
                                if (facilityBean != null && !TextUtils.isEmpty(facilityBean.getFacilityId()) && equipmentId.equals(facilityBean.getFacilityId())) {
                                    mFacilityBean = facilityBean;
                                    mDeviceBean = null;
                                    break;
                                }
                            }
                        }
                        if (!CollectionUtils.isEmpty(equipmentList)) {
                            for (FmEquipFacilityBean.EquipmentListBean equipmentBean : equipmentList) {
                                //与场景设备的ID相同则选中
                                if (equipmentBean != null && !TextUtils.isEmpty(equipmentBean.getEquipmentId()) && equipmentId.equals(equipmentBean.getEquipmentId())) {
                                    mFacilityBean = null;
                                    mDeviceBean = equipmentBean;
                                    break;
                                }
                            }
                        }

                    }
                }
            }
            // Unlike the scan path, nothing is restored here, because this runs from getData
            // before the user has picked anything.
            if (mDeviceBean == null && mFacilityBean == null) {
                showToast(R.string.toast_no_equip_cache_data);
            } else {
                initEquipText();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results with no data are ignored. Returned photos are added after
        // the existing ones, not in their place.
        if (resultCode == RESULT_OK && data != null) {
            //图片选取返回
            if (requestCode == REQUEST_CODE_PICTURE) {
                ArrayList<AttachBean> parcelableArrayListExtra = data.getParcelableArrayListExtra("photos");
                if (parcelableArrayListExtra != null && !parcelableArrayListExtra.isEmpty()) {
                    mPhotoList.addAll(parcelableArrayListExtra);
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each pair of analytics resume and pause calls here marks a page session in both
        // analytics libraries, so they must stay matched with onPause.
        StatService.onResume(this);
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        //友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Stops location updates only if they were started, and clears the reference so the
        // listener is not used after the screen is gone.
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        super.onDestroy();
    }
}
