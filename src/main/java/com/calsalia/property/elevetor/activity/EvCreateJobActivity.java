/*
 * Lets a user fill in and send an elevator repair work order. The user picks a subsystem and
 * failure cause, picks or scans a piece of equipment, writes a description and attaches photos.
 * Each choice comes back as an event-bus event and is written straight into the shared
 * mFixOrderBean. CreateJob checks that bean, wraps it in an OfflineJobBean and hands it to
 * OfflineJobUploader. A scanned code is matched against equipment lists from the network or the
 * offline cache. A direct path also exists: UploadImage sends the photos and then posts the order,
 * chained through CreateJobHandler messages 1 and 2.
 */
package com.calsalia.property.elevetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.business.offline.bean.EvOfflineJobBean;
import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.business.offline.webrequest.OfflineJobStore;
import com.calsalia.property.business.offline.webrequest.OfflineJobUploader;
import com.calsalia.property.elevetor.api.CreateLiftFixOrderRequest;
import com.calsalia.property.elevetor.api.ElevatorRegionRequest;
import com.calsalia.property.elevetor.bean.CreateJobInfo;
import com.calsalia.property.elevetor.bean.CreateLiftFixOrderBean;
import com.calsalia.property.elevetor.bean.EvCheckItemToReportBean;
import com.calsalia.property.elevetor.bean.EvSubSystemAndFailureCauseBean;
import com.calsalia.property.elevetor.bean.RegionBuildBean;
import com.calsalia.property.elevetor.api2.ElevatorApi;
import com.calsalia.property.elevetor.helper.LoginInfoHelper;
import com.calsalia.property.elevetor.log.OfflineFileUtil;
import com.calsalia.property.framwork.adapter.AttachGridAdapter;
import com.calsalia.property.framwork.url.UrlConfig;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.CustomScanCodeActivity;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EvCreateJobActivity extends QdBaseActivity implements View.OnClickListener {
    private static final int REQUEST_CODE = 1;
    private RelativeLayout mRelativesonSystem;//选择子系统
    private RelativeLayout mRelativeSheShi;//选择设施

    /**
     * Photos shown in the grid, in display order; this one list feeds the adapter, the attachment
     * list built in CreateJob and the index-matched location data in UploadImage.
     */
    private ArrayList<AttachBean> mPhotoList = new ArrayList<AttachBean>();
    private TextView mTextTitle;
    private ImageView mImageTitle;
    private TextView mTextSonSystem;
    private TextView mTextSheShi;
    private TextView mTextReportName;
    private TextView mTextReportPhone;
    private EditText mEdittext;
    private MyGridView mGridPhoto;
    private AttachGridAdapter mPhotoAdapter;
    private LocationTools mLocationTools;
    private String mLocationAddress;
    /**
     * Request body filled in step by step: reporter data in onQdCreate, equipment in getData or
     * initElevatorData, subsystem in the event listener, description and attachments in CreateJob.
     */
    private CreateLiftFixOrderBean mFixOrderBean;
    private CreateJobHandler handler;
    private String susSysName;
    private String failuredesName;
    private String beCommunityName;
    private String installName;
    private String equipName;
    private String becommunityId;
    private String installId;
    private int equipId;
    private TextView mTextOk;
    private int failuredesId;
    private int subSysId;
    /**
     * Offline job that carries the order; it is looked up in getData and reused or created in
     * CreateJob.
     */
    private OfflineJobBean mCreateJobOrderRequest;
    private String positionDesp;
    private EvCheckItemToReportBean mToReportBean;
    private String userPhoneNumber;
    private String userName;
    private ImageView mImgQrcode;//扫码
    private TextView mTextQrcode;
    private String mQrCode;
    private EvOfflineJobBean evOfflineJobBean;
    private String mElevOrderId;
    private String mElevFromPage;
    private boolean mIsElevCheckItemAbnormal;

    private List<CreateJobInfo.ReportdetailInfo> reportdetailInfos = new ArrayList<>();
    /**
     * Equipment matched by the last processData call, or null when nothing matched;
     * initElevatorData reads it right after a successful match.
     */
    RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity elevator = null;
    private int mChildPosition = -1;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_create_job);
        // Each extra is read only when present, so absent ones keep their defaults: null for the
        // bean and strings, -1 for the position, false for the abnormal flag.
        if (getIntent().hasExtra("mToReportBean")) {
            mToReportBean = (EvCheckItemToReportBean) getIntent().getParcelableExtra("mToReportBean");
        }
        if (getIntent().hasExtra("mChildPosition")) {
            mChildPosition = getIntent().getIntExtra("mChildPosition", -1);
        }
        if (getIntent().hasExtra("orderId")) {
            mElevOrderId = getIntent().getStringExtra("orderId");
        }
        if (getIntent().hasExtra("from")) {
            mElevFromPage = getIntent().getStringExtra("from");
        }
        if (getIntent().hasExtra("elev_check_item_abnormal")) {
            mIsElevCheckItemAbnormal = getIntent().getBooleanExtra("elev_check_item_abnormal", false);
        }
        // The bean is created here, before getData and the event listener write into it, and it
        // gets the logged-in user's name and phone as the reporter.
        mFixOrderBean = new CreateLiftFixOrderBean();
        mFixOrderBean.orderSource = 8;//工单来源
        userPhoneNumber = LoginInfoHelper.getPhone();
        userName = LoginInfoHelper.getUserName();
        mFixOrderBean.phoneNumber = userPhoneNumber;
        mFixOrderBean.userName = userName;

        // The handler holds only a weak reference, so queued messages do not keep a closed
        // activity alive.
        handler = new CreateJobHandler(EvCreateJobActivity.this);
    }

    @Override
    protected void initView() {
        mTextTitle = (TextView) findViewById(R.id.content_title);
        mImageTitle = (ImageView) findViewById(R.id.back_title);
        mTextTitle.setText("创建工单");//页面标题
        mTextSonSystem = (TextView) findViewById(R.id.select__son_system_instance);//子系统
        mTextSheShi = (TextView) findViewById(R.id.select_facility_instance);//设施
        //上报信息
        mTextReportName = (TextView) findViewById(R.id.Report_message_instance);//上报人
        mTextReportPhone = (TextView) findViewById(R.id.Report_phone_instance);//电话
        //描述
        mEdittext = (EditText) findViewById(R.id.add_answer_instance);
        mRelativesonSystem = (RelativeLayout) findViewById(R.id.select_son_system_relative);
        mRelativeSheShi = (RelativeLayout) findViewById(R.id.select_facility_relative);
        mTextOk = (TextView)findViewById(R.id.btn_ok);
        //添加图片
        mGridPhoto = (MyGridView) findViewById(R.id.add_photos_instance);
        //二维码
        mImgQrcode = (ImageView) findViewById(R.id.qrcode_ev_createJob);
        mTextQrcode = findViewById(R.id.evcode_ev_createJob);

        // The adapter shares mPhotoList itself, so every change to the list must be followed by
        // notifyDataSetChanged to refresh the grid.
        mPhotoAdapter = new AttachGridAdapter(mContext, mPhotoList, 3);
        mGridPhoto.setAdapter(mPhotoAdapter);
        mTextReportName.setText(userName);
        mTextReportPhone.setText(userPhoneNumber);
    }

    @Override
    protected void setListener() {
        mImageTitle.setOnClickListener(this);
        mRelativesonSystem.setOnClickListener(this);
        mRelativeSheShi.setOnClickListener(this);
        mTextOk.setOnClickListener(this);
        mImgQrcode.setOnClickListener(this);
        mEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check only warns. At 150 or more characters the toast shows again on every
                // further edit, and the text is not cut.
                String descText = mEdittext.getText().toString();
                if (descText.length() >= 150) {
                    showToast("你输入的字数已经超过了限制！");
                }
            }
        });
        mGridPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on a position inside the list previews the photos. A tap past the end,
                // such as the add cell, opens the gallery.
                if (!CollectionUtils.isEmpty(mPhotoList) && mPhotoList.size() > position) {
                    //点击查看大图 --预览模式
                    ImagePreviewActivity2.startActivity(mContext, mPhotoList, position, true);
                } else {
                    //打开相册
                    int remainCount = 3 - mPhotoList.size();
                    PhotoManager.getInstance().openGalleryDialog(mContext, remainCount,
                            new PhotoManager.IGalleryCallBack() {
                                @Override
                                public void onGalleryPhotos(List<String> photosList, boolean isSelectedOriginal) {
                                    if (photosList.size() > 0 && !CollectionUtils.isEmpty(photosList)) {
                                        //更新图片adapter
                                        for (String url : photosList) {
                                            AttachBean jsonObject = new AttachBean();
                                            // Each picked photo is stamped with the current time
                                            // and the last known address. Photos picked before the
                                            // first location fix get a null location.
                                            jsonObject.setLocationTime(TimeUtils.getTimeTamp());
                                            jsonObject.setLocation(mLocationAddress);
                                            jsonObject.setUrl(url);
                                            mPhotoList.add(jsonObject);
                                        }
                                        mPhotoAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onGalleryError(int code, String msg) {

                                }
                            });

                }
            }
        });
        // Location starts as soon as listeners are set, so an address is likely ready before
        // photos are added; onDestroy stops it.
        getLocationGps();//获取位置信息
    }

    private void getLocationGps() {
        mLocationTools = new LocationTools(
                this,
                new LocationTools.OnLocationListener() {
                    @Override
                    public void getLocation(AMapLocation aMapLocation) {
                        // Only the latest address is kept; each fix overwrites the one before.
                        mLocationAddress = aMapLocation.getAddress();
                    }
                });
        mLocationTools.start();
    }

    @Override
    protected void getData() {
        // When opened from a check item, the equipment is filled in ahead of time from the passed
        // bean. The building fields are cleared and the scan label is emptied, so the facility
        // label shows the choice.
        if (mToReportBean != null) {
            becommunityId = mToReportBean.getRegionId();
            installId = "";
            installName = "";
            equipId = mToReportBean.getEquipmentId();
            equipName = mToReportBean.getEquipmentName();
            mFixOrderBean.regionId = becommunityId;
            mFixOrderBean.targetId = equipId;
            mFixOrderBean.targetType = String.valueOf("2");//设备
            mFixOrderBean.targetName = equipName;

            mTextSheShi.setText(equipName);
            mTextQrcode.setText("");
        }

        // Looks for a stored job of the same type 9 that CreateJob sets. CreateJob reuses it if
        // found, and otherwise makes a new one.
        mCreateJobOrderRequest = OfflineJobStore.getInstance().findJob("", 9);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_title) {
            //后退
            finish();
        } else if (id == R.id.select_son_system_relative) {
            //子系统选择
            String failureCauseData = OfflineFileUtil.readOfflineFile(
                    ElevatorApi.subSystemAndFailureCausePath, ElevatorApi.subSystemAndFailureCauseKey);
            // The subsystem picker opens whenever there is a network. Offline, it opens only if
            // cached subsystem and failure-cause data exist.
            if (!NetWorkUtils.isNetOK(this) && TextUtils.isEmpty(failureCauseData)) {
                showToast(R.string.toast_no_nosubsystem_cache_data_for_create);
            } else {
                startActivity(new Intent(this, EvSelectSubSystemActivity.class));
            }
        } else if (id == R.id.select_facility_relative) {
            //设施选择
            List<String> offlineRegionData = FileUtils.readFile(
                    new String[]{FileUtils.getOfflinePath(UrlConfig.LiftApiPaths.getRegionTree)});

            List<String> offlineEquipData = FileUtils.readFile(
                    new String[]{FileUtils.getOfflinePath("elev/equipment")});
            // Offline, the facility picker needs both the region tree cache and the equipment
            // cache to be non-empty; either one missing blocks it.
            if (!NetWorkUtils.isNetOK(this) && (CollectionUtils.isEmpty(offlineRegionData)
                    || CollectionUtils.isEmpty(offlineEquipData))) {
                showToast(R.string.toast_no_noequipment_cache_data_for_create);
            } else {
                startActivity(new Intent(this, EvSelectCommunityActivity.class));
            }
        } else if (id == R.id.btn_ok) {
            //点击创建工单
            CreateJob();
        } else if (id == R.id.qrcode_ev_createJob) {
            //点击二维码
            CustomScanCodeActivity.start2ScanCodeActivity(mContext,
                    "evCreateJob");
        }
    }


    /**
     * The button is disabled first so a second tap cannot send the order twice. Each failed check
     * turns it back on, in this order: subsystem, then equipment, then description.
     */
    private void CreateJob() {
        mTextOk.setClickable(false);
        if (mFixOrderBean.orderTypeId == 0 ||
                mFixOrderBean.failureSystem == 0) {
            showToast("请选择子系统");
            mTextOk.setClickable(true);
        } else if (mFixOrderBean.targetId == 0L ||
                TextUtils.isEmpty(mFixOrderBean.regionId) ||
                TextUtils.isEmpty(mFixOrderBean.targetType)) {
            showToast("请选择设备信息");
            mTextOk.setClickable(true);
        } else {
            String desc = mEdittext.getText().toString();
            if (TextUtils.isEmpty(desc)) {
                showToast("请输入描述信息");
                mTextOk.setClickable(true);
            } else {
                if (!TextUtils.isEmpty(mElevOrderId)) {
                    // mElevOrderId must hold a decimal integer, since Integer.valueOf throws
                    // otherwise.
                    mFixOrderBean.orderId = Integer.valueOf(mElevOrderId);
                }
                mFixOrderBean.orderContent = desc;


                // Attachments here carry the local photo paths from mPhotoList, not uploaded URLs.
                // The list is rebuilt on every attempt, so retries do not pile up duplicates.
                mFixOrderBean.attachCreateList = new ArrayList<>();
                for (AttachBean attachBean : mPhotoList) {
                    CreateLiftFixOrderBean.AttachListEntity attachListEntity = new CreateLiftFixOrderBean.AttachListEntity();
                    attachListEntity.adjunctType = 1;//图片
                    attachListEntity.adjunctUrl = attachBean.getUrl();
                    attachListEntity.location = attachBean.getLocation();
                    attachListEntity.locationTime = attachBean.getLocationTime();
                    mFixOrderBean.attachCreateList.add(attachListEntity);
                }


                if (mCreateJobOrderRequest == null) {
                    mCreateJobOrderRequest = new OfflineJobBean();
                }

                // The job id and code are the current time formatted to the second, so two jobs
                // made within the same second get the same value.
                String jobCode = TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis() +
                        "");
                mCreateJobOrderRequest.setJobid(jobCode);
                mCreateJobOrderRequest.setJobcode(jobCode);
                mCreateJobOrderRequest.setTouserid(LoginInfoHelper.getVerifiedUserId());
                mCreateJobOrderRequest.setJobtype(9);
                // This local variable hides the field of the same name; only this new instance is
                // attached to the job.
                EvOfflineJobBean evOfflineJobBean = new EvOfflineJobBean();
                evOfflineJobBean.setFixOrderBean(mFixOrderBean);
                mCreateJobOrderRequest.setEvOfflineJobBean(evOfflineJobBean);
                // A confirmation is shown only when all three hold: the page came from an
                // inspection, an order id was passed, and the check item was flagged abnormal.
                if (!TextUtils.isEmpty(mElevFromPage) && "from_inspection".equals(mElevFromPage)
                        && !TextUtils.isEmpty(mElevOrderId) && mIsElevCheckItemAbnormal) {
                    DialogUtil.showConfirm(
                            mContext,
                            StringUtils.getString(R.string.ev_toast_has_abnomal_createjob),
                            "确认",
                            new ColorDialog.OnPositiveListener() {
                                @Override
                                public void onClick(ColorDialog dialog) {
                                    // After confirming, the button stays disabled. It is turned
                                    // back on only by an EV_CREATE_JOB_FAIL event, or the page
                                    // closes.
                                    new OfflineJobUploader(
                                            mContext, mCreateJobOrderRequest, false, 9).processJob();
                                }
                            },
                            "取消",
                            new ColorDialog.OnNegativeListener() {
                                @Override
                                public void onClick(ColorDialog dialog) {
                                    mTextOk.setClickable(true);
                                    dialog.dismiss();

                                }
                            });
                } else {
                    new OfflineJobUploader(
                            mContext, mCreateJobOrderRequest, false, 9).processJob();
                }
            }
        }
    }

    /**
     * Posts mFixOrderBean straight to the server; CreateJobHandler calls it on message 1, which
     * UploadImage sends.
     */
    public void getCreateJobRequest() {
        CreateLiftFixOrderRequest.getInstance().createLiftFixOrder(mFixOrderBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                dialogOn();
            }

            @Override
            public void onLoadingCallBack(long bytesWritten, long totalSize, boolean isUpload) {
                super.onLoadingCallBack(bytesWritten, totalSize, isUpload);
            }

            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                try {
                    JSONObject json = new JSONObject(result);
                    // A code of 0 in the response JSON means success. The page posts EV_CREATE_JOB
                    // for other screens and then closes itself through handler message 2.
                    if (json.getInt("code") == 0) {
                        showToast("创建成功");
                        reportdetailInfos.clear();
                        EventAction eventAction = new EventAction<>(EventType.EV_CREATE_JOB);
                        EventBusManager.getInstance().post(eventAction);

                        dialogOff();

                        handler.sendEmptyMessage(2);
                    } else {
                        showToast(R.string.http_failure);
                        reportdetailInfos.clear();
                        dialogOff();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                super.onFailureCallBack(e, msg);
                dialogOff();
                reportdetailInfos.clear();
                showToast(msg);
                mTextOk.setClickable(true);
            }

            @Override
            public void onCacheCallBack(String cache) {
                super.onCacheCallBack(cache);
            }
        });
    }


    /**
     * Uploads the photo files, then rebuilds the attachment list from the returned URLs and starts
     * the order request through handler message 1.
     */
    private void UploadImage() {
        ArrayList<String> photoPaths = UploadFileUtils.checkAttach(mPhotoList);
        LFUploadManager.getInstance().upload1MImg(photoPaths, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(List<String> responseUrls) {
                mFixOrderBean.attachCreateList = new ArrayList<>();
                // Pairs each returned URL with the photo at the same index to copy its location
                // and time. The URLs must come back in mPhotoList order, and there must be no more
                // of them than there are photos.
                for (int i = 0; i < responseUrls.size(); i++) {
                    CreateLiftFixOrderBean.AttachListEntity attachListEntity = new CreateLiftFixOrderBean.AttachListEntity();
                    attachListEntity.adjunctType = 1;//图片
                    attachListEntity.adjunctUrl = responseUrls.get(i);
                    attachListEntity.location = mPhotoList.get(i).getLocation();
                    attachListEntity.locationTime = mPhotoList.get(i).getLocationTime();
                    mFixOrderBean.attachCreateList.add(attachListEntity);
                }
                showToast("上传图片成功");
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailureCallBack(String msg) {
                showToast(msg);
                dialogOff();
                mTextOk.setClickable(true);
            }
        });

    }


    @Override
    protected void onEventBusListener(EventAction action) {
        switch (action.getType()) {
            case EV_SELECT_SUB_SYSTEM:
                // The picked failure entry carries its parent subsystem, so one event sets both
                // failureSystem and orderTypeId. The label reads subsystem name, a hyphen, then
                // failure name.
                EvSubSystemAndFailureCauseBean.DataEntity.
                        LiftSubSystemDtoListEntity.FailuresEntity
                        childData
                        = (EvSubSystemAndFailureCauseBean.DataEntity.LiftSubSystemDtoListEntity.FailuresEntity) action.getData1();
                if (childData != null) {
                    if (childData != null) {
                        subSysId = childData.parentId;
                        susSysName = childData.parentTypeName;
                        failuredesId = childData.orderTypeId;
                        failuredesName = childData.orderTypeName;
                        mTextSonSystem.setText(susSysName + "-" + failuredesName);
                        mFixOrderBean.failureSystem = subSysId;
                        mFixOrderBean.orderTypeId = failuredesId;
                    }
                }
                break;
            case EV_SELECT_ELEVATOR:
                RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity
                        data = (RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity) action.getData1();
                if (data != null) {
                    initElevatorData(data, false);
                }
                break;
            case SEND_IMG_BEANS:
                // The incoming list replaces the current photos completely; a null list just
                // clears them.
                List<AttachBean> imageList = (List<AttachBean>) action.data1;
                mPhotoList.clear();
                if (imageList != null) {
                    mPhotoList.addAll(imageList);
                }
                mPhotoAdapter.notifyDataSetChanged();
                break;
            case QRCODE_CALLBACK:
                String qrCode = (String) action.data1;
                if ("evCreateJob".equals(qrCode)) {
                    // data3 holds the scanned code, which processData later compares with each
                    // equipment's equipmentCode.
                    mQrCode = (String) action.data3;
                    getElevatorData();
                }
                break;
            case EV_CREATE_JOB_FAIL://无 break，继续关闭页面
                // Turns the button back on before the page closes.
                mTextOk.setEnabled(true);
                mTextOk.setClickable(true);
            case EV_CREATE_JOB:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Copies the chosen equipment and its region and building into the fields and the request.
     * fromQrcode picks which label shows the name and empties the other, so only one label ever
     * shows the current choice.
     */
    private void initElevatorData(RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity data,
                                  boolean fromQrcode) {
        if (data != null) {
            becommunityId = data.regionId;
            beCommunityName = data.regionName;
            installId = data.buildingId;
            installName = data.buildingName;
            equipId = data.equipmentId;
            equipName = data.equipmentName;
            positionDesp = data.location;
            mFixOrderBean.regionId = becommunityId;
            mFixOrderBean.targetId = equipId;
            mFixOrderBean.targetType = String.valueOf("2");//设备
            mFixOrderBean.targetName = equipName;

            if (fromQrcode) {
                mTextQrcode.setText(equipName);
                mTextSheShi.setText("");
            } else {
                mTextSheShi.setText(equipName);
                mTextQrcode.setText("");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<AttachBean> imageList = data.getParcelableArrayListExtra("photos");
                if (!CollectionUtils.isEmpty(imageList)) {
                    if (requestCode == REQUEST_CODE) {
                        mPhotoList.clear();
                        mPhotoList.addAll(imageList);
                        mPhotoAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * With no region chosen yet, the scan is matched against the whole offline equipment cache.
     * Otherwise the chosen region's equipment list is queried, and both the network and the cached
     * responses go through initElevatorResponse.
     */
    private void getElevatorData() {
        if (TextUtils.isEmpty(becommunityId)) {
            loadCacheData();
        } else {
            LuacUtils.ins().doBuryPointRequest(UrlConfig.LiftApiPaths.getFacilityList,
                    "电梯设施设备数据", ReportBusinessType.ELEV.name());//查询电梯/自动扶梯信息
            ElevatorRegionRequest.getInstance().queryRoles(becommunityId, 0, new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String result) {
                    initElevatorResponse(result);
                    dialogOff();
                }

                @Override
                public void onCacheCallBack(String cache) {
                    super.onCacheCallBack(cache);
                    initElevatorResponse(cache);
                    dialogOff();
                }

                @Override
                public void onFailureCallBack(HttpException e, String msg) {
                    dialogOff();
                    showToast(R.string.toast_no_ev_cache_data);
                }
            });
        }
    }

    /**
     * Each non-empty cached line is parsed as its own region response. The scan stops at the first
     * line with a match, and the toast appears only if no line matches.
     */
    public void loadCacheData() {
        List<String> offlineDataList = FileUtils.readFile(
                new String[]{FileUtils.getOfflinePath("elev/equipment")});
        if (!CollectionUtils.isEmpty(offlineDataList)) {
            boolean map = false;
            for (String data :
                    offlineDataList) {
                if (TextUtils.isEmpty(data)) {
                    continue;
                }
                RegionBuildBean offlineBean = JSON.parseObject(data, RegionBuildBean.class);
                if (!(offlineBean == null || null == offlineBean.data ||
                        null == offlineBean.data.list)) {
                    map = processData(offlineBean.data.list);
                    if (map) {
                        break;
                    }
                }
            }
            if (!map) {
                showToast(R.string.toast_no_ev_cache_data);
            } else {
                initElevatorData(elevator, true);
            }
        } else {
            showToast(R.string.toast_no_ev_cache_data);
        }
    }

    /**
     * A response counts only when it parses, has code 0 and has a data list. An empty list shows
     * no message and leaves the form as it was.
     */
    private void initElevatorResponse(String result) {
        RegionBuildBean elevatorDataBean = JSON.parseObject(result, RegionBuildBean.class);
        if (elevatorDataBean == null || elevatorDataBean.code != 0 ||
                null == elevatorDataBean.data ||
                null == elevatorDataBean.data.list) {
            showToast(R.string.toast_no_ev_cache_data);

        } else {
            List<RegionBuildBean.DataEntity.ListEntity> regionList = elevatorDataBean.data.list;
            boolean iscata = false;
            if (!regionList.isEmpty()) {
                iscata = processData(regionList);
                if (!iscata) {
                    showToast(R.string.toast_no_ev_cache_data);
                } else {
                    initElevatorData(elevator, true);
                }
            }
        }
    }

    /**
     * Scans every region and every equipment entry without stopping early, so if several entries
     * share the scanned code, the last one wins.
     */
    private boolean processData(List<RegionBuildBean.DataEntity.ListEntity> listEntities) {
        RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity equipmentListEntity = null;
        elevator = null;
        int listSize = listEntities.size();
        for (int i = 0; i < listSize; i++) {
            RegionBuildBean.DataEntity.ListEntity listEntity = listEntities.get(i);
            List<RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity> equipmentList
                    = listEntity.equipmentList;
            if (!(equipmentList == null || equipmentList.isEmpty())) {
                for (int j = 0, len = equipmentList.size(); j < len; j++) {
                    equipmentListEntity = equipmentList.get(j);
                    // An entry with a null equipmentCode is skipped.
                    if (equipmentListEntity.equipmentCode != null
                            && equipmentListEntity.equipmentCode.equals(mQrCode)) {
                        // Region and building data live on the enclosing list entry, so they are
                        // copied onto the matched equipment object here; initElevatorData reads
                        // them from it.
                        equipmentListEntity.regionId = listEntity.regionId;
                        equipmentListEntity.regionName = listEntity.regionName;
                        equipmentListEntity.buildingId = listEntity.buildingId;
                        equipmentListEntity.buildingName = listEntity.buildingName;
                        elevator = equipmentListEntity;
                    }
                }
            }
        }
        // Tests the field elevator, which is cleared at the start of each call, so only a match in
        // this list counts as success.
        return null != elevator;
    }

    /**
     * Carries the two steps of the direct path onto the main thread: message 1 sends the order,
     * and message 2 closes the page after success. Messages that arrive after the activity has
     * been collected are ignored.
     */
    static class CreateJobHandler extends Handler {
        WeakReference<EvCreateJobActivity> activityRef;

        CreateJobHandler(EvCreateJobActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (this.activityRef.get() != null) {
                EvCreateJobActivity createJobActivity = this.activityRef.get();
                switch (msg.what) {
                    case 1:
                        createJobActivity.getCreateJobRequest();
                        break;
                    case 2:
                        createJobActivity.finish();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page statistics are reported in matching pairs, resumed here and paused in onPause.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The location client is stopped before the activity is torn down, so callbacks stop
        // writing into this page.
        if (null != mLocationTools && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        super.onDestroy();
    }
}
