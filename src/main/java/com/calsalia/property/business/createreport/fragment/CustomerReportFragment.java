/*
 * Builds and submits an owner-type report from one form: reporter and target location, contact
 * phone, reason chain, description, up to three photos, an optional expected time, and optional
 * handler, respondent and associated order, plus server-defined custom fields. Pickers opened from
 * onClick return their choices through onEventBusListener events or onActivityResult, which write
 * the shared fields (mReportPBean, mBeReportPBean, mGetReasonInfos, reportDetail and the selected
 * ids) and refresh the labels. Changing the reporter, target or reasons compares the new choice
 * with a snapshot taken before the picker opened, and clears the handler, respondent and
 * associated order when they differ. submit validates in a fixed order, assembles a
 * CrmCreateReportParamBean and hands it to ReportSubmitTask. setParams and
 * setCopyAndCreateReportBean must be called before initView, which prefills the form from them.
 */
package com.calsalia.property.business.createreport.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.calsalia.property.R;
import com.calsalia.property.business.createreport.request.ReportSubmitTask;
import com.calsalia.property.business.createreport.activity.AssociatedWorkOrderActivity;
import com.calsalia.property.business.createreport.activity.SelectComplaintRoleActivity;
import com.calsalia.property.business.createreport.activity.SelectProcessingWorkerActivity;
import com.calsalia.property.business.createreport.util.ReportUtils;
import com.calsalia.property.business.createreport.bean.CrmCreateReportParamBean;
import com.calsalia.property.business.createreport.bean.CrmParamBean;
import com.calsalia.property.business.createreport.bean.ReportPorprietorInfoBean;
import com.calsalia.property.business.getreasonlist.ReasonCache;
import com.calsalia.property.business.getreasonlist.activity.GetReason1Activity;
import com.calsalia.property.business.getreasonlist.bean.GetReasonInfo;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.crm.adapter.AccessPhotoAdapter;
import com.calsalia.property.crm.bean.CopyAndCreateReportBean;
import com.calsalia.property.crm.helper.CrmPageNavigator;
import com.calsalia.property.crm.service.CrmRequests;
import com.calsalia.property.crm.widget.apicustomview.ApiViewFactory;
import com.calsalia.property.framwork.api.LoadingHttpPresenter;
import com.calsalia.property.framwork.bean.ApiCustomParamBean;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.calsalia.property.framwork.url.UrlConfig;
import com.calsalia.property.framwork.utils.DateUtils2;
import com.calsalia.property.framwork.utils.PathUtils;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.PhotoEditActivity;
import com.selvevio.plugin.common.library.bean.AccessBean;
import com.selvevio.plugin.common.library.bean.ReportPBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CallPhoneUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.photoedit.GraffitiParams;
import com.selvevio.plugin.common.library.widget.SpeechPopupwindow;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.KeyBoardUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 创建报事-业主报事(Fragment)
 */
public class CustomerReportFragment extends QdBaseFragment implements View.OnClickListener, LocationTools.OnLocationListener {

    /**
     * Request codes checked in onActivityResult. The first two append the paths returned under
     * "photos". REQ_CODE_SELECT_IMAGE is also the code PhotoEditActivity is started with when an
     * existing photo is tapped.
     */
    public static final int REQUEST_CODE_PHOTO = 2;
    public static final int REQUEST_CODE_PICTURE = 1;
    public static final int REQ_CODE_SELECT_IMAGE = 100;
    private LinearLayout mBtnSelectReportP; // 选择报事业主
    private LinearLayout mBtnSelectBeReportP; // 选择被报事业主
    private TextView mTextReportPName;  // 报事人名称
    private TextView mTextBeReportPName; // 被报事人名称
    private EditText mEditReportPPhone; // 业主联系方式
    private MyGridView mGridPhoto; // 上传照片
    private AccessPhotoAdapter mPhotoAdapter;

    /**
     * Photo entries shown in the grid and sent with the report. The adapter wraps this same list,
     * so every change must be followed by notifyDataSetChanged. Entries created in this class
     * carry type 2, the location text current at that moment and a millisecond timestamp.
     */
    private List<AccessBean> reportDetail;
    private TextView mTextReportTime;   // 期望时间
    private LinearLayout mProcessingLayout;
    /**
     * mProcessLable also tells submit whether a handler is required: submit demands text in
     * mProcessText only while mProcessLable is VISIBLE.
     */
    private TextView mProcessText, mProcessLable;
    /**
     * Gates the reason, handler, respondent and associated-order events in onEventBusListener;
     * while it is false those events are ignored. It is public and is not assigned in this class.
     */
    public boolean isCustomerReport;
    private ImageView iv_speech_report; // 语音
    private ImageView iv_delete_phone; // 删除联系方式
    private LinearLayout ll_reason_container; // 选择原因

    private TextView mTextReason; // 选择原因显示文字区域

    /**
     * Chosen reason chain, with the top category first and the finest level last. submit sends the
     * first entry as reason1 and, when there are two or more entries, the last as reason2.
     */
    private List<GetReasonInfo.DataEntity.ReasonListEntity> mGetReasonInfos = new ArrayList<>();//原因类别
    /**
     * Copy of mGetReasonInfos taken by setLastReasonInfos just before the reason picker opens, so
     * that compareReasonInfos can tell whether the new choice differs.
     */
    private List<GetReasonInfo.DataEntity.ReasonListEntity> mLastReasonInfos = new ArrayList<>();//上一次的原因类别
    /**
     * Set when a grid cell is tapped. A SEND_IMG event replaces the photos only while this is
     * true, and the event clears it.
     */
    private boolean mIsClickPhoto = false; // 是否是点击的上传图片

    private EditText et_description; // 描述
    private TextView mBtnOk; // 确认
    private LinearLayout mLayoutApiCustomView; // 接口返回自定义view容器

    private LinearLayout ll_createport_time_before; // 预约时间容器

    private String speechWord; // 语音描述文字

    /**
     * Reporter's location and identity. submit refuses to proceed unless it has a room id and a
     * master id. A reporter pick replaces the whole object rather than editing it.
     */
    private ReportPBean mReportPBean; // 报事人信息
    private String mProcessingWorkerId; // 经办人id
    /**
     * Request bean, rebuilt from scratch on each submit.
     */
    private CrmCreateReportParamBean mReportBean; // 请求参数
    /**
     * Snapshots of the previous target and reporter, taken before the location picker opens.
     * initReportPData compares the new choice with them to decide whether the dependent selections
     * are cleared.
     */
    private ReportPBean mLastBeReportPBean;
    private ReportPBean mLastReportPBean;

    /**
     * Target location. It is set to null whenever a new reporter is chosen; clickProcessLayout and
     * submit then fall back to the reporter's location.
     */
    private ReportPBean mBeReportPBean; // 被报事人信息
    private LocationTools mLocationTools; // 定位工具类
    /**
     * Address from the latest location fix, stamped onto photos as they are added. It stays null
     * until the first fix arrives.
     */
    private String locationDes; // 定位描述
    /**
     * Tells initReportPData(EventAction) whether a KEHU result belongs to the reporter (true) or
     * to the target (false). It is set just before the location picker opens.
     */
    private boolean mIsSelectReportP; // 是否选择业主菜单

    private LinearLayout mPhoneLayout; // 联系方式控制LinearLayout
    private RelativeLayout mPhoneLayoutText; // 手机号码
    private View mViewLine; // 关闭联系方式view

    private String mRespondentId; // 被投诉ID，去选择被投诉人之后获得ID传递后台
    private String mAssociatedOrderId; // 关联工单ID，去选择关联工单之后获得ID传递后台
    private LinearLayout mAssociateClickLayout, mRespondentClickLayout; // 获取关联工单和被投诉人布局
    private TextView mRespondentText, mAssociatedOrderText; // 关联和被投诉显示布局
    private LinearLayout mAssociateLayout, mRespondentLayout; // 被投诉布局和关联工单布局（view用，控制是否显示）
    private ScrollView mSvLayout;
    /**
     * Entry parameters given through setParams. initView uses them to prefill the description and
     * photos and, when coming from an owner message, the reporter.
     */
    private CrmParamBean crmParamBean;
    /**
     * Source code sent as sourceSystem when there is no copy bean. It goes through
     * Integer.parseInt, so a non-numeric value throws at submit.
     */
    private String paramSource;
    private TextView mCrmLocationModifyTip;

    /**
     * Order being copied or re-placed. When it is set before initView, the reasons, reporter,
     * description and photos are prefilled from it. submit also takes the source system, the copy
     * flag and the fallback related order id from it.
     */
    private CopyAndCreateReportBean mCopyAndCreateReportBean;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_customer_report;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Starts with empty beans and an empty photo list so later code can read them before any
        // picker returns. startGps begins the location updates that fill locationDes.
        mReportPBean = new ReportPBean();
        mBeReportPBean = new ReportPBean();
        reportDetail = new ArrayList<>();
        startGps();
    }

    @Override
    protected void initView() {
        mSvLayout = (ScrollView) findViewById(R.id.sv_layout);
        ll_reason_container = (LinearLayout) findViewById(R.id.ll_reason_container);
        et_description = (EditText) findViewById(R.id.et_description);
        iv_speech_report = (ImageView) findViewById(R.id.iv_speech_report);
        mTextReason = (TextView) findViewById(R.id.crmCreateReport_reason);
        mTextReportPName = (TextView) findViewById(R.id.crmCreateReport_reportPName);
        mBtnSelectReportP = (LinearLayout) findViewById(R.id.crmCreateReport_selectReportP);
        mEditReportPPhone = (EditText) findViewById(R.id.crmCreateReport_reportPPhone);
        mTextBeReportPName = (TextView) findViewById(R.id.crmCreateReport_beReportPName);
        mCrmLocationModifyTip = (TextView) findViewById(R.id.crm_location_modify_tip);
        mBtnSelectBeReportP = (LinearLayout) findViewById(R.id.crmCreateReport_selectBeReportP);
        mGridPhoto = (MyGridView) findViewById(R.id.crmCreateReport_photo);
        mTextReportTime = (TextView) findViewById(R.id.crmCreateReport_reportTime);
        mLayoutApiCustomView = (LinearLayout) findViewById(R.id.crmCreateReport_apiCustomView);
        mBtnOk = (TextView) findViewById(R.id.bottomBtns_button1);
        ll_createport_time_before = (LinearLayout) findViewById(R.id.ll_createport_time_before);

        mPhoneLayout = (LinearLayout) findViewById(R.id.ll_fragment_customer_report_phone);
        mPhoneLayoutText = (RelativeLayout) findViewById(R.id.ll_fragment_customer_report_phoneText);
        iv_delete_phone = (ImageView) findViewById(R.id.iv_delete_phone);
        mViewLine = findViewById(R.id.v_fragment_customer_report_phoneLine);

        mProcessLable = (TextView) findViewById(R.id.tv_fragment_customer_report_required);
        mProcessText = (TextView) findViewById(R.id.customer_crmCreateReport_processing_person);
        mProcessingLayout = (LinearLayout) findViewById(R.id.ll_fragment_customer_report_processLayout);
        mAssociateLayout = (LinearLayout) findViewById(R.id.ll_customer_parent_associatedWorkOrderLayout);
        mRespondentLayout = (LinearLayout) findViewById(R.id.ll_customer_parent_respondentLayout);
        mAssociateClickLayout = (LinearLayout) findViewById(R.id.ll_fragment_customer_report_associatedWorkOrderLayout);
        mRespondentClickLayout = (LinearLayout) findViewById(R.id.ll_fragment_customer_report_respondentLayout);
        mRespondentText = (TextView) findViewById(R.id.customer_crmCreateReport_respondent_person);
        mAssociatedOrderText = (TextView) findViewById(R.id.customer_crmCreateReport_associatedWorkOrder);

        mBtnOk.setText(getResources().getString(R.string.createreporte_commit));
        // When the user's conceal-phone setting is 1, the phone row, its text row and its divider
        // are hidden. The phone field is still filled from the chosen reporter and still checked
        // by submit.
        if (UserUtils.getInstance().getCrmUserBean().getConcealTel() == 1) {
            mPhoneLayout.setVisibility(View.GONE);
            mPhoneLayoutText.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
        }
        // Values from setParams are applied here, so setParams must already have been called.
        // Photos are added to reportDetail before initPhotoView builds the adapter, so the grid
        // shows them without a notify call.
        if (crmParamBean != null) {
            if (!TextUtils.isEmpty(crmParamBean.getReportContent())) {
                et_description.setText(crmParamBean.getReportContent());
                et_description.setSelection(crmParamBean.getReportContent().length());
            }
            // Each non-empty image path becomes a photo entry stamped with locationDes, which
            // holds an address only if a fix has already arrived.
            List<String> reportImges = crmParamBean.getReportImages();
            if (!CollectionUtils.isEmpty(reportImges)) {
                for (String path : reportImges) {
                    if (!TextUtils.isEmpty(path)) {
                        AccessBean accessBean = new AccessBean();
                        accessBean.setType(2);
                        accessBean.setPath(path);
                        accessBean.setLocation(locationDes);
                        accessBean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                        reportDetail.add(accessBean);
                    }
                }
            }
            // The reporter is looked up asynchronously. The form fills in only when the request
            // succeeds; nothing happens on failure.
            if (crmParamBean.isFromProprietorMessage()) {// 从业主消息进入时
                getOnlyOwnerRoom(crmParamBean);
            }
        }
        // The order of these calls matters. initDescreption adds copied photos to reportDetail
        // before initPhotoView wraps the list in the adapter. initCopyAndCreateReportView needs
        // the views found above.
        initDescreption();
        initPhotoView();
        initCopyAndCreateReportView();
    }

    /**
     * 创建报事业主和被报事人业主赋值历史数据
     */
    private void initLastReportDesc() {
        // Restores a reporter saved as JSON under this preference key. It is applied only when the
        // saved bean's beuserid equals the signed-in user's id, which submit writes into
        // mReportPBean. When the conceal-name setting is 1, the owner name is masked with
        // ReportUtils.maskString.
        String ownerInfo = DefaultSpUtils.getInstance().getString("owner_report_info_key");
        if (!TextUtils.isEmpty(ownerInfo)) {
            mReportPBean = JSON.parseObject(ownerInfo, ReportPBean.class);
            if (mReportPBean != null && mReportPBean.getBeuserid().equals(UserUtils.getInstance().getCrmUserBean().getLFUserId())) {
                if (UserUtils.getInstance().getCrmUserBean().getConcealName() == 1) {
                    mTextReportPName.setText(mReportPBean.getRoomname() + "（" + ReportUtils.maskString(mReportPBean.getMastername()) + "）");
                } else {
                    mTextReportPName.setText(mReportPBean.getRoomname() + "（" + mReportPBean.getMastername() + "）");
                }
                mEditReportPPhone.setText(mReportPBean.getPhone());
                // When getIsPublic() is 1 the target label shows only the room; otherwise it shows
                // the room plus the owner name.
                if (mReportPBean.getIsPublic() == 1) {
                    mTextBeReportPName.setText(mReportPBean.getRoomname());
                } else {
                    if (UserUtils.getInstance().getCrmUserBean().getConcealName() == 1) {
                        mTextBeReportPName.setText(mReportPBean.getRoomname() + "（" + ReportUtils.maskString(mReportPBean.getMastername()) + "）");
                    } else {
                        mTextBeReportPName.setText(mReportPBean.getRoomname() + "（" + mReportPBean.getMastername() + "）");
                    }
                }
            }
        }
    }

    /**
     * 初始化照片九宫格
     */
    private void initPhotoView() {
        // The grid is limited to 3 photos. The same limit drives toGalleryActivity, which asks for
        // 3 minus the photos already held.
        mPhotoAdapter = new AccessPhotoAdapter(mContext, reportDetail, 3, true);
        mGridPhoto.setAdapter(mPhotoAdapter);
    }

    @Override
    protected void setListener() {
        ll_reason_container.setOnClickListener(this); // 选择原因
        mEditReportPPhone.setOnClickListener(this); // 业主联系方式
        iv_delete_phone.setOnClickListener(this); // 删除联系方式
        iv_speech_report.setOnClickListener(this); // 语音
        mBtnSelectReportP.setOnClickListener(this); // 报事业主
        mBtnSelectBeReportP.setOnClickListener(this); // 被报事业主
        mTextReportTime.setOnClickListener(this); // 期望时间
        mBtnOk.setOnClickListener(this); // 确认
        mProcessingLayout.setOnClickListener(this);
        // Tapping a cell that holds a photo opens the editor with that photo's path and index. The
        // index travels as a string and comes back in onActivityResult under "position". Tapping
        // the empty add cell offers gallery or camera. Example: with two photos, positions 0 and 1
        // open the editor and position 2 opens the choice dialog.
        mGridPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tap so that a following SEND_IMG event is accepted.
                mIsClickPhoto = true;
                if (!CollectionUtils.isEmpty(reportDetail) && reportDetail.size() > position) { // 点击已有图片
                    GraffitiParams mParams = new GraffitiParams();
                    AccessBean bean = reportDetail.get(position);
                    if(bean != null){
                        mParams.mImagePath = bean.getPath();
                    }
                    mParams.mPaintSize = 20f;
                    mParams.position = position + "";
                    PhotoEditActivity.startActivityForResult(getActivity(), mParams, REQ_CODE_SELECT_IMAGE);
                } else { // 点击空图片
                    createCameraAndGalleryDialog();
                }
            }
        });
        mAssociateClickLayout.setOnClickListener(this);
        mRespondentClickLayout.setOnClickListener(this);
        // Shows the clear button only while the phone field has text. This also runs when the
        // field is filled from code, such as after a reporter pick.
        mEditReportPPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    iv_delete_phone.setVisibility(View.GONE);
                } else {
                    iv_delete_phone.setVisibility(View.VISIBLE);
                }
            }
        });

        // The scroll listener needs API 23. On older devices the keyboard is not hidden on scroll.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mSvLayout.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    System.out.println("v = " + v + ", scrollX = " + scrollX + ", scrollY = " + scrollY + ", oldScrollX = " + oldScrollX + ", oldScrollY = " + oldScrollY);
                    // 滑动时隐藏键盘
                    if (scrollY > 0) {
                        KeyBoardUtil.hideKeyBoard(mContext, mSvLayout);
                    }
                }
            });
        }
    }

    /**
     * Asks the gallery for at most 3 minus the photos already held; for example, with one photo it
     * allows two more. Each non-empty returned path is appended as a photo entry. Errors are
     * ignored and leave the list unchanged.
     */
    private void toGalleryActivity() {
        PhotoManager.getInstance().openGallery(mContext, 3 - reportDetail.size(), new PhotoManager.IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> imgsUrl, boolean isCompress) {
                if (!CollectionUtils.isEmpty(imgsUrl)) {
                    for (String path : imgsUrl) {
                        if (!TextUtils.isEmpty(path)) {
                            AccessBean accessBean = new AccessBean();
                            accessBean.setType(2);
                            accessBean.setPath(path);
                            accessBean.setLocation(locationDes);
                            accessBean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                            reportDetail.add(accessBean);
                        }
                    }
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onGalleryError(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Appends each non-empty path the camera returns, with the current location text and time.
     * Errors are only logged.
     */
    private void openCamera() {
        PhotoManager.getInstance().openCamera(mContext, new PhotoManager.IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> imgsUrl, boolean isCompress) {
                if (!CollectionUtils.isEmpty(imgsUrl)) {
                    for (String path : imgsUrl) {
                        if (!TextUtils.isEmpty(path)) {
                            AccessBean accessBean = new AccessBean();
                            accessBean.setType(2);
                            accessBean.setPath(path);
                            accessBean.setLocation(locationDes);
                            accessBean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                            reportDetail.add(accessBean);
                        }
                    }
                    mPhotoAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onGalleryError(int errorCode, String errorMsg) {
                LogUtil.d("====onGalleryError===" + errorMsg);
            }
        });
    }

    /**
     * 拍照
     */
    private void createCameraAndGalleryDialog() {
        // Position 0 opens the gallery and position 1 the camera, matching the order of these
        // titles. The cancel button is given no handler.
        String[] arrTitles = new String[]{"图库", "拍照"};
        DialogUtil.showActionSheet(getActivity(), arrTitles, false, new ActionSheet.ItemClikListener() {
            @Override
            public void onItemClick(ActionSheet actionSheet, int position) {
                switch (position) {
                    case 0:
                        toGalleryActivity();
                        break;
                    case 1:
                        openCamera();
                        break;
                    default:
                        break;
                }
            }
        }, "取消", null);
    }

    @Override
    protected void getData() {
        // Sends a tracking request for this template through LuacUtils. It then requests the
        // server-defined fields into mLayoutApiCustomView, which submit later reads back with
        // ApiViewFactory.collectParamBeans.
        LuacUtils.ins().doBuryPointRequest(UrlConfig.WainApiPaths.template, "创建报事", ReportBusinessType.CRM.name());
        LoadingHttpPresenter loadingHttpPresenter = new LoadingHttpPresenter();
        loadingHttpPresenter.requestAndShowView(mContext, mLayoutApiCustomView, null, 1, null);
    }

    @Override
    public void onClick(View v) {
        if (v == ll_reason_container) {
            // Snapshots the current reasons and clears the shared ReasonCache.reasonList before
            // opening the picker. This way the picker starts from an empty cache, and
            // compareReasonInfos can detect a change when GET_SEASON arrives.
            setLastReasonInfos();
            CrmJobIntentBean crmJobIntentBean = new CrmJobIntentBean();
            crmJobIntentBean.setReasonType(CrmJobIntentBean.ReasonType.CREATE_REPORT_CUSTOM);
            ReasonCache.reasonList.clear();
            GetReason1Activity.startActivity(getActivity(), crmJobIntentBean);
        } else if (v == mEditReportPPhone) {
            mEditReportPPhone.setFocusable(true);
            mEditReportPPhone.setFocusableInTouchMode(true);
            mEditReportPPhone.requestFocus();
        } else if (v == mBtnSelectReportP) { // 选择报事业主
            QDAnalysisManager.getInstance().onEvent("event_CreatedTask_location1Click");
            // Seeds the picker with the current reporter's location, but only when a community is
            // already set. It also keeps the current bean in mLastReportPBean so that
            // initReportPData can compare it with the new pick. chooseType 2 is passed for the
            // reporter pick and 1 for the target pick below.
            ReportPBean reportPBean = new ReportPBean();
            if(mReportPBean != null && !PathUtils.isEmptyOrNull(mReportPBean.getCommunityid())){
                mLastReportPBean = mReportPBean;
                reportPBean.setCommunityid(mReportPBean.getCommunityid());
                reportPBean.setCommunityname(mReportPBean.getCommunityname());
                reportPBean.setBuildid(mReportPBean.getBuildid());
                reportPBean.setUnit(mReportPBean.getUnit());
                reportPBean.setRoomid(mReportPBean.getRoomid());
                reportPBean.setRoomname(mReportPBean.getRoomname());
                reportPBean.setMasterid(mReportPBean.getMasterid());
                reportPBean.setIsPublic(mReportPBean.getIsPublic());
            }
            reportPBean.setChooseType(2);
            mIsSelectReportP = true;
            CrmPageNavigator.openReportLocation(mContext, 1, reportPBean);
        } else if (v == mBtnSelectBeReportP) { // 选择被报事业主
            QDAnalysisManager.getInstance().onEvent("event_CreatedTask_location2Click");
            mIsSelectReportP = false;
            // For comparison, the previous target is the current target if it has a community,
            // otherwise the reporter, whose location is used as the target while none is set.
            if(mBeReportPBean != null && !PathUtils.isEmptyOrNull(mBeReportPBean.getCommunityid())){
                mLastBeReportPBean = mBeReportPBean;
            }else if(mReportPBean != null && !PathUtils.isEmptyOrNull(mReportPBean.getCommunityid())){
                mLastBeReportPBean = mReportPBean;
            }
            ReportPBean reportPBean = new ReportPBean();
            // The picker is seeded only when the previous target has both a community id and a
            // community name.
            if(mLastBeReportPBean != null && !TextUtils.isEmpty(mLastBeReportPBean.getCommunityid())
                    && !TextUtils.isEmpty(mLastBeReportPBean.getCommunityname())){
                reportPBean.setCommunityid(mLastBeReportPBean.getCommunityid());
                reportPBean.setCommunityname(mLastBeReportPBean.getCommunityname());
                reportPBean.setBuildid(mLastBeReportPBean.getBuildid());
                reportPBean.setUnit(mLastBeReportPBean.getUnit());
                reportPBean.setRoomid(mLastBeReportPBean.getRoomid());
                reportPBean.setRoomname(mReportPBean.getRoomname());
                reportPBean.setMasterid(mLastBeReportPBean.getMasterid());
                reportPBean.setIsPublic(mLastBeReportPBean.getIsPublic());
            }
            reportPBean.setChooseType(1);
            CrmPageNavigator.openReportLocation(mContext, 1, reportPBean);
        } else if (v == mTextReportTime) { // 选择期望日期
            showTime();
        } else if (v == mBtnOk) {
            // Ignores a repeat tap on the confirm button that ButtonUtils counts as a double
            // click.
            if (!ButtonUtils.isFastDoubleClick(R.id.bottomBtns_button1)) {
                // 提交
                QDAnalysisManager.getInstance().onEvent("event_CreatedTask_ConfirmClick");
                submit();
            }
        } else if (v == iv_speech_report) { // 语音
            // Without record-audio permission, only the permission request is made and the popup
            // does not open; the user has to tap again after granting.
            int resultCode = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO);
            if (resultCode != PackageManager.PERMISSION_GRANTED) {// 没有权限
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO},
                        1);
            } else {
                new SpeechPopupwindow(getActivity(), findViewById(R.id.ll_createreport), new SpeechPopupwindow.SpeechListener() {
                    @Override
                    public void onResult(String word) {
                        // Recognised words are appended to the current description and the total
                        // is kept under 150 characters. Example: 140 existing characters plus a
                        // 12-character result gives 152, so a toast shows and the first 149
                        // characters are kept. A total of exactly 150 is also cut to 149.
                        speechWord = et_description.getText().toString() + word;
                        if (speechWord.length() >= 150) {
                            showToast(R.string.createreport_overtext);
                            et_description.setText(speechWord.substring(0, 149));
                            et_description.setSelection(et_description.getText().length());
                        } else {
                            et_description.setText(speechWord);
                            if (!TextUtils.isEmpty(speechWord)) {
                                et_description.setSelection(speechWord.length());
                            }
                        }

                    }
                });
            }
        } else if (v == iv_delete_phone) { // 删除联系方式
            mEditReportPPhone.setText("");
        } else if (v == mProcessingLayout) {
            clickProcessLayout();
        } else if (v == mAssociateClickLayout) {
            // Both pickers need a chosen reporter: the associated-order picker gets its room id,
            // and the respondent picker gets its community id under "regionId". Whether a reporter
            // exists is judged from the label text.
            if(PathUtils.isEmptyOrNull(mTextReportPName.getText().toString())) {
                showToast("请先选择报事业主");
            }else{
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), AssociatedWorkOrderActivity.class);
                    intent.putExtra("roomid", mReportPBean.getRoomid());
                    startActivity(intent);
                }
            }
        } else if (v == mRespondentClickLayout) {
            if(PathUtils.isEmptyOrNull(mTextReportPName.getText().toString())) {
                showToast("请先选择报事业主");
            }else {
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), SelectComplaintRoleActivity.class);
                    intent.putExtra("regionId", mReportPBean.getCommunityid());//选择被投诉人参数使用regionId标记小区id
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Opens the handler picker only after these checks, in order: a reason is shown; a rework
     * reason (first entry ifRework "1") has a detail level; the user holds an assigning role for
     * the finest reason; a target is shown. Example: a single reason with ifRework "1" stops at
     * the second check.
     */
    private void clickProcessLayout() {
        if (TextUtils.isEmpty(mTextReason.getText().toString().trim())) {
            showToast("请先选择原因类别");
            return;
        }
        if ("1".equals(mGetReasonInfos.get(0).getIfRework()) && mGetReasonInfos.size() < 2) {
            showToast("返修类工单原因细类必填");
            return;
        }
        if (!isPro(mGetReasonInfos.get(mGetReasonInfos.size() - 1))) {
            showToast("您没有分派权限，不能直接分派工单");
            return;
        }
        if (PathUtils.isEmptyOrNull(mTextBeReportPName.getText().toString())) {
            showToast("请您选择报事业主");
            return;
        }
        Intent intent = new Intent(getActivity(), SelectProcessingWorkerActivity.class);
        // Location extras come from the target when it is set, otherwise from the reporter. After
        // a new reporter is chosen, mBeReportPBean is null, so the reporter's location is used.
        if (mReportPBean == null) {
            showToast("请您选择报事业主");
        } else {
            // The picker receives the finest reason's exe role ids and woTypeId, and the top
            // reason's ifRework flag.
            intent.putExtra("exeRoleIds", mGetReasonInfos.get(mGetReasonInfos.size() - 1).getExeRoleIds());
            intent.putExtra("ifRework", mGetReasonInfos.get(0).getIfRework());
            intent.putExtra("reasonId", mGetReasonInfos.get(mGetReasonInfos.size() - 1).getWoTypeId());
            if(mBeReportPBean != null) {
                intent.putExtra("Communityid", mBeReportPBean.getCommunityid());
                intent.putExtra("buildingId", mBeReportPBean.getBuildid());
                intent.putExtra("communityname", mBeReportPBean.getCommunityname());
            }else {
                intent.putExtra("Communityid", mReportPBean.getCommunityid());
                intent.putExtra("buildingId", mReportPBean.getBuildid());
                intent.putExtra("communityname", mReportPBean.getCommunityname());
            }
            startActivity(intent);
        }
    }

    /**
     * Splits the user's comma-separated roles and returns true as soon as any role ends with any
     * of the reason's assign role ids. Null assign ids give false. Example: roles "a12,b7" and
     * assign ids ["12"] match because "a12" ends with "12".
     */
    private boolean isPro(GetReasonInfo.DataEntity.ReasonListEntity entity) {
        String[] strings = UserUtils.getInstance().getmUserBean().getCrmUserBean().getLFUserRoles().split(",");
        List<String> stringList = Arrays.asList(strings);
        String[] list = entity.getAssignRoleIds();
        if (list == null) {
            return false;
        }
        boolean isor = false;
        // The labelled break leaves both loops at the first match.
        lab:
        for (String s : list) {
            for (String string : stringList) {
                if (string.endsWith(s)) {
                    isor = true;
                    break lab;
                }
            }
        }

        return isor;

    }

    // 期望时间
    private void showTime() {
        // The picker shows year, month, day, hour and minute but no seconds. It writes the choice
        // as yyyy-MM-dd HH:mm, the text that submit later compares with the current time.
        TimePickerBuilder mTimePickerBuilder = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                long time = date.getTime();
                mTextReportTime.setText(DateUtils2.formatTimestamp("yyyy-MM-dd HH:mm", time + ""));
            }
        });
        mTimePickerBuilder.setType(new boolean[]{true, true, true, true, true, false}).
                setCancelColor(0xFF788596).
                setSubmitColor(0xFF0084FF).
                setLineSpacingMultiplier(2f).
                build().show();
    }

    /**
     * 提交生成工单
     */
    private void submit() {
        // 填写参数
        if (mReportPBean == null || mReportPBean.getRoomid() == null || TextUtils.isEmpty(mReportPBean.getMasterid())) {
            // Checks run in this order, and each failure shows a toast and returns: reporter with
            // room and master id; non-empty phone; phone matching a mobile or fixed-line pattern;
            // target label; description; at least one reason; expected time not before now;
            // handler when required; every required custom field; detail level for a rework
            // reason.
            showToast("请选择报事人");
            return;
        }
        // The phone must pass CallPhoneUtils.isMobile or isFixedPhone. An empty field is reported
        // separately, before the pattern check.
        String phone = mEditReportPPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("联系电话不能为空");
            return;
        }
        if (!(CallPhoneUtils.isMobile(phone) || CallPhoneUtils.isFixedPhone(phone))) {
            showToast("请输入正确的联系电话");
            return;
        }
        if (TextUtils.isEmpty(mTextBeReportPName.getText().toString())) {
            showToast("请选择报事位置");
            return;
        }
        if (TextUtils.isEmpty(et_description.getText().toString())) {
            showToast("描述内容不能为空");
            return;
        }
        if (mGetReasonInfos == null || mGetReasonInfos.isEmpty()) {
            showToast(Util.getString(R.string.customerreport_select_reason_type2));
            return;
        }
        // Times are compared as strings, which orders correctly because both use the same
        // year-first layout. The picked value has no seconds, so picking the current minute, e.g.
        // "...10:30" against "...10:30:15", sorts as earlier and is rejected. An empty or blank
        // time skips the check.
        String orderTime = mTextReportTime.getText().toString();
        String currentTime = DateUtils2.formatCurrentTime("yyyy-MM-dd HH:mm:ss");
        if (!TextUtils.isEmpty(orderTime.trim())) {
            if (orderTime.compareTo(currentTime) < 0) {
                showToast("预约时间不能小于当前时间!");
                return;
            }
        }
        // 处理人
        if (mProcessLable.getVisibility() == View.VISIBLE) {
            // The reason handlers make mProcessLable visible only for proc mode "4" when the
            // user's exe-user setting is 1. In that case a handler name must be shown.
            if (TextUtils.isEmpty(mProcessText.getText())) {
                showToast("请选择处理人");
                return;
            }
        }
        // Reads the values entered in the server-defined fields. A field with required 1 and a
        // null or empty value list stops submission with a toast naming that field.
        List<ApiCustomParamBean> apiCustomParamBeans = ApiViewFactory.collectParamBeans(mLayoutApiCustomView);
        // 判定api是否填写了内容,必填项采集
        for (int i = 0; i < apiCustomParamBeans.size(); i++) {
            int required = apiCustomParamBeans.get(i).getRequired();
            List<String> customizeValue = apiCustomParamBeans.get(i).getCustomizeValue();
            String customizeName = apiCustomParamBeans.get(i).getCustomizeName();
            if (required == 1) {
                if (customizeValue == null || customizeValue.isEmpty()) {
                    showToast("请填写" + customizeName);
                    return;
                }
            }
        }
        // Same rework rule as clickProcessLayout: when the top reason has ifRework "1", the chain
        // needs at least two entries.
        if ("1".equals(mGetReasonInfos.get(0).getIfRework()) && mGetReasonInfos.size() < 2) {
            showToast("返修类工单原因细类必填");
            return;
        }
        CrmCreateReportParamBean.ReportInfoParam reportInfoParam = new CrmCreateReportParamBean.ReportInfoParam();
        // The phone comes from the field, which the earlier check guarantees is not empty at this
        // point.
        if (mEditReportPPhone.getText().toString().length() > 0) {
            reportInfoParam.setPhone(mEditReportPPhone.getText().toString());
        } else {
            reportInfoParam.setPhone(mReportPBean.getPhone());
        }
        // The notification number is the target's phone when a target is set, otherwise the
        // reporter's.
        if(mBeReportPBean != null) {
            reportInfoParam.setInformMobile(mBeReportPBean.getPhone());
        }else {
            reportInfoParam.setInformMobile(mReportPBean.getPhone());
        }
        reportInfoParam.setReportRoomId(mReportPBean.getRoomid());
        reportInfoParam.setCommunityId(mReportPBean.getCommunityid());
        reportInfoParam.setBuildId(mReportPBean.getBuildid());
        reportInfoParam.setLinkType(mReportPBean.getLinkType());
        reportInfoParam.setReportUserName(mReportPBean.getMastername());
        reportInfoParam.setReportUserId(mReportPBean.getMasterid());
        // The target fields first copy the reporter and are then overwritten by mBeReportPBean
        // when it is set. With no separate target, the report therefore concerns the reporter's
        // own room.
        reportInfoParam.setBeReportUserName(mReportPBean.getMastername());
        reportInfoParam.setBeReportUserId(mReportPBean.getMasterid());
        reportInfoParam.setBeReportRoomId(mReportPBean.getRoomid());
        reportInfoParam.setBeBuildId(mReportPBean.getBuildid());
        reportInfoParam.setBeCommunityId(mReportPBean.getCommunityid());
        if (mBeReportPBean != null) {
            reportInfoParam.setBeReportUserName(mBeReportPBean.getMastername());
            reportInfoParam.setBeReportUserId(mBeReportPBean.getMasterid());
            reportInfoParam.setBeReportRoomId(mBeReportPBean.getRoomid());
            reportInfoParam.setBeBuildId(mBeReportPBean.getBuildid());
            reportInfoParam.setBeCommunityId(mBeReportPBean.getCommunityid());
        }
        // reason1 is always the first entry. With two or more entries, reason2 is the last; for
        // example, a three-level chain sends entries 0 and 2.
        if (mGetReasonInfos.size() == 1) {
            reportInfoParam.setReason1Id(mGetReasonInfos.get(0).getWoTypeId());
        } else {
            reportInfoParam.setReason1Id(mGetReasonInfos.get(0).getWoTypeId());
            reportInfoParam.setReason2Id(mGetReasonInfos.get(mGetReasonInfos.size() - 1).getWoTypeId());
        }
        if (!PathUtils.isEmptyOrNull(mProcessingWorkerId)) {
            reportInfoParam.setEndUserId(mProcessingWorkerId);
        }
        // For a copy with flag 1, the related order is the picked associated order or, without
        // one, the copied job id. Otherwise it is sent only when an associated order was picked.
        if(mCopyAndCreateReportBean != null
                && mCopyAndCreateReportBean.getIsCopyOrder() == 1){
            if(!PathUtils.isEmptyOrNull(mAssociatedOrderId)){
                reportInfoParam.setReleationOrderId(mAssociatedOrderId);
            }else{
                reportInfoParam.setReleationOrderId(mCopyAndCreateReportBean.getJobId());
            }
        }else{
            if(!PathUtils.isEmptyOrNull(mAssociatedOrderId)){
                reportInfoParam.setReleationOrderId(mAssociatedOrderId);
            }
        }
        // 被投诉人参数
        if (!PathUtils.isEmptyOrNull(mRespondentId)) {
            reportInfoParam.setComplaintor(mRespondentId);
        }
        // Source system is taken from the copy bean if present, otherwise from paramSource parsed
        // as an int, otherwise 8.
        if(mCopyAndCreateReportBean != null){
            reportInfoParam.setSourceSystem(mCopyAndCreateReportBean.getSourceSystem());
        }else{
            if (!TextUtils.isEmpty(paramSource)) {
                reportInfoParam.setSourceSystem(Integer.parseInt(paramSource));
            }else{
                reportInfoParam.setSourceSystem(8);
            }
        }
        // The order time is sent as shown and may be empty. The submit time is the current time in
        // seconds.
        mReportBean = new CrmCreateReportParamBean();
        mReportBean.setOrderTime(orderTime);
        mReportBean.setOutlineId("");
        mReportBean.setReportType("1");
        mReportBean.setSubmitTime(DateUtils2.getCurrentTimeSeconds());
        mReportBean.setCustomize(apiCustomParamBeans);
        mReportBean.setReportInfo(reportInfoParam);
        if(mCopyAndCreateReportBean != null){
            mReportBean.setIsCopyOrder(mCopyAndCreateReportBean.getIsCopyOrder());
        }
        // The detail list starts with one type-1 entry holding the description text, followed by
        // the photo entries in grid order.
        List<AccessBean> listTemp = new ArrayList<>();
        AccessBean accessTemp = new AccessBean();
        accessTemp.setType(1);
        accessTemp.setPath(et_description.getText().toString());
        listTemp.add(accessTemp);
        if (!CollectionUtils.isEmpty(reportDetail)) {
            listTemp.addAll(reportDetail);
        }
        // Stamps the reporter bean with the signed-in user's id, the same id that
        // initLastReportDesc checks when restoring a saved reporter.
        mReportPBean.setBeuserid(UserUtils.getInstance().getCrmUserBean().getLFUserId());

        MobclickAgent.onEvent(mContext, " event_crm_matter_submit_report"); // 友盟统计  提交
        mReportBean.setReportDetail(listTemp);
        // The button stays disabled while the task runs. CRM_CREATE_REPORT_FAIL and
        // CRM_CREATE_REPORT_FAIL_GUISHU re-enable it, and success finishes the activity.
        mBtnOk.setEnabled(false);
        ReportSubmitTask reportSubmitTask = new ReportSubmitTask(mContext, mReportBean, false, "创建报事-业主报事");
        reportSubmitTask.runSubmit();
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        // Results from the pickers and from the submit task arrive here. The reason, handler,
        // respondent and associated-order cases apply only when isCustomerReport is true; KEHU,
        // photo and result events are always handled.
        switch (event.getType()) {
            case GET_SEASON:     // 原因类别
                if (isCustomerReport)
                    initReasonData(event);
                break;
            case KEHU: // 选择业主
                initReportPData(event);
                break;
            case SEND_IMG:
                // Only an edit started from the grid is accepted. A non-empty returned list
                // replaces all photos; an empty or null list leaves them as they were.
                if (mIsClickPhoto) {
                    mIsClickPhoto = false;
                    ArrayList<String> list = (ArrayList<String>) event.getData1();
                    if (!CollectionUtils.isEmpty(list)) {
                        reportDetail.clear();
                        for (String s : list) {
                            if (!TextUtils.isEmpty(s)) {
                                AccessBean accessBean = new AccessBean();
                                accessBean.setType(2);
                                accessBean.setPath(s);
                                accessBean.setLocation(locationDes);
                                accessBean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                                reportDetail.add(accessBean);
                            }
                        }
                        mPhotoAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case CRM_CREATE_REPORT_SUCCESS: // 创建成功
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case CRM_CREATE_REPORT_FAIL: // 创建失败
                // A plain failure re-enables the button and still closes the screen. FAIL_GUISHU
                // only re-enables the button and keeps the form open.
                mBtnOk.setEnabled(true);
                if (getActivity() != null) { // 关闭移动报事界面
                    getActivity().finish();
                }
                break;
            case CRM_CREATE_REPORT_FAIL_GUISHU: // 创建失败
                mBtnOk.setEnabled(true);
                break;
            case GET_PROCESSING_WORKER: // 处理人id
                if (isCustomerReport) {
                    // data1 carries the id sent with submit and data2 the name shown. The
                    // respondent and associated-order events below use the same pairing.
                    mProcessingWorkerId = (String) event.data1;
                    mProcessText.setText((String) event.data2);
                }
                break;
            case GET_RESPONDENT:
                if (isCustomerReport) {
                    mRespondentText.setText((String) event.getData2());
                    mRespondentId = (String) event.getData1();
                }
                break;
            case GET_ASSOCIATED_ORDER:
                if (isCustomerReport) {
                    mAssociatedOrderText.setText((String) event.getData2());
                    mAssociatedOrderId = (String) event.getData1();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 修改报事业主
     */
    private void initReportPData() {
        // Fills the reporter label and phone from the copied order and clears the target. The
        // target label is filled from getBeRoomSign, while submit uses the reporter's location.
        // The room text prefers the room sign, then the room code, then the room name.
        if(mCopyAndCreateReportBean != null) {
            mReportPBean.setRoomname(mCopyAndCreateReportBean.getRoomName());
            mReportPBean.setPhone(mCopyAndCreateReportBean.getPhoneNumber());
            mBeReportPBean = null;
            String roomSign = "";
            if (!TextUtils.isEmpty(mCopyAndCreateReportBean.getRoomSign())) {
                roomSign = mCopyAndCreateReportBean.getRoomSign();
            } else if (!TextUtils.isEmpty(mCopyAndCreateReportBean.getRoomCode())) {
                roomSign = mCopyAndCreateReportBean.getRoomCode();
            } else {
                roomSign = mCopyAndCreateReportBean.getRoomName();
            }
            if (UserUtils.getInstance().getCrmUserBean().getConcealName() == 1) {
                mTextReportPName.setText(roomSign + "（" + ReportUtils.maskString(mCopyAndCreateReportBean.getReportName()) + "）");
            } else {
                mTextReportPName.setText(roomSign + "（" + mCopyAndCreateReportBean.getReportName() + "）");
            }
            if (!TextUtils.isEmpty(mCopyAndCreateReportBean.getPhoneNumber())) {
                mEditReportPPhone.setText(mCopyAndCreateReportBean.getPhoneNumber());
                iv_delete_phone.setVisibility(View.VISIBLE);
            }
            mTextBeReportPName.setText(mCopyAndCreateReportBean.getBeRoomSign());
        }
    }

    /**
     * 修改业主和被报事业主
     */
    private void initReportPData(EventAction event) {
        // An event without a customerBean changes nothing. A reporter pick replaces mReportPBean,
        // clears the target and shows the reporter in both labels. A target pick replaces only
        // mBeReportPBean.
        ReportPBean reportPBean = event.customerBean;
        if (reportPBean != null) {
            if (mIsSelectReportP) { // 业主
                mReportPBean = reportPBean;
                mBeReportPBean = null;
                if (UserUtils.getInstance().getCrmUserBean().getConcealName() == 1) {
                    mTextReportPName.setText(mReportPBean.getRoomname() + "（" + ReportUtils.maskString(mReportPBean.getMastername()) + "）");
                } else {
                    mTextReportPName.setText(mReportPBean.getRoomname() + "（" + mReportPBean.getMastername() + "）");
                }

                mEditReportPPhone.setText(mReportPBean.getPhone());
                if (UserUtils.getInstance().getCrmUserBean().getConcealName() == 1) {
                    mTextBeReportPName.setText(mReportPBean.getRoomname() + "（" + ReportUtils.maskString(mReportPBean.getMastername()) + "）");
                } else {
                    mTextBeReportPName.setText(mReportPBean.getRoomname() + "（" + mReportPBean.getMastername() + "）");
                }
                // When the reporter differs from the one held before the picker opened, the
                // handler, respondent and associated order are cleared. Those were picked using
                // the previous reporter's room or community.
                if(mLastReportPBean != null && !compareLastReportPBean()){
                    mProcessingWorkerId = null;
                    mProcessText.setText("");
                    mRespondentId = null;
                    mRespondentText.setText("");
                    mAssociatedOrderId = null;
                    mAssociatedOrderText.setText("");
                }
            } else { // 报事
                mBeReportPBean = reportPBean;
                // A target with getIsPublic() 1 is shown by room name alone, without an owner.
                if (mBeReportPBean.getIsPublic() == 1) { // 公区
                    mTextBeReportPName.setText(mBeReportPBean.getRoomname());
                } else {
                    if (UserUtils.getInstance().getCrmUserBean().getConcealName() == 1) {
                        mTextBeReportPName.setText(mBeReportPBean.getRoomname() + "（" + ReportUtils.maskString(mBeReportPBean.getMastername()) + "）");
                    } else {
                        mTextBeReportPName.setText(mBeReportPBean.getRoomname() + "（" + mBeReportPBean.getMastername() + "）");
                    }
                }
                // Same clearing rule as for the reporter, using the target snapshot taken when the
                // picker opened.
                if (mLastBeReportPBean != null && !compareLastBeReportBean()) {
                    mProcessingWorkerId = null;
                    mProcessText.setText("");
                    mRespondentId = null;
                    mRespondentText.setText("");
                    mAssociatedOrderId = null;
                    mAssociatedOrderText.setText("");
                }
            }
        }
    }

    /**
     * Compares master, room, build and community in that order. A null field in the new target
     * counts as a difference, so any missing id clears the dependent selections.
     */
    private boolean compareLastBeReportBean(){
        boolean isSame = true;
        if(mBeReportPBean.getMasterid() == null || !mBeReportPBean.getMasterid().equals(mLastBeReportPBean.getMasterid())){
            isSame = false;
        }else if(mBeReportPBean.getRoomid() == null || !mBeReportPBean.getRoomid().equals(mLastBeReportPBean.getRoomid())){
            isSame = false;
        }else if(mBeReportPBean.getBuildid() == null || !mBeReportPBean.getBuildid().equals(mLastBeReportPBean.getBuildid())){
            isSame = false;
        }else if(mBeReportPBean.getCommunityid() == null || !mBeReportPBean.getCommunityid().equals(mLastBeReportPBean.getCommunityid())){
            isSame = false;
        }
        return isSame;
    }

    /**
     * Compares community, build, room and master in that order. A null field in the new reporter
     * is skipped and counts as equal; for example, a new reporter with a null room id and
     * otherwise matching ids is treated as the same.
     */
    private boolean compareLastReportPBean(){
        boolean isSame = true;
        if(mReportPBean.getCommunityid() != null && !mReportPBean.getCommunityid().equals(mLastReportPBean.getCommunityid())){
            isSame = false;
        }else if(mReportPBean.getBuildid() != null && !mReportPBean.getBuildid().equals(mLastReportPBean.getBuildid())){
            isSame = false;
        }else if(mReportPBean.getRoomid() != null && !mReportPBean.getRoomid().equals(mLastReportPBean.getRoomid())){
            isSame = false;
        }else if(mReportPBean.getMasterid() != null && !mReportPBean.getMasterid().equals(mLastReportPBean.getMasterid())){
            isSame = false;
        }
        return isSame;
    }

    /**
     *重新下单或复制子工单创建报事页面初始化
     */
    private void initCopyAndCreateReportView(){
        // The order of these calls matters. Reasons come first, then the reporter labels, then
        // initData fills only the reporter fields still empty from the copy bean, so values set by
        // initReportPData are kept.
        if(mCopyAndCreateReportBean != null){
            initReasonData();
            initReportPData();
            initData();
        }
    }

    private void initData(){
        if(mCopyAndCreateReportBean != null) {
            // Each field is taken from the copy only when it is still empty. The community comes
            // from getBeCommunityId and the master id from getReportPId.
            if(TextUtils.isEmpty(mReportPBean.getCommunityid())){
                mReportPBean.setCommunityid(mCopyAndCreateReportBean.getBeCommunityId());
            }
            if(TextUtils.isEmpty(mReportPBean.getBuildid())){
                mReportPBean.setBuildid(mCopyAndCreateReportBean.getBuildId());
            }
            if(TextUtils.isEmpty(mReportPBean.getLinkType())){
                mReportPBean.setLinkType(mCopyAndCreateReportBean.getLinkType());
            }
            if (TextUtils.isEmpty(mReportPBean.getRoomid())) {
                mReportPBean.setRoomid(mCopyAndCreateReportBean.getRoomId());
            }
            if (TextUtils.isEmpty(mReportPBean.getRoomname())) {
                mReportPBean.setRoomname(mCopyAndCreateReportBean.getRoomName());
            }
            if (TextUtils.isEmpty(mReportPBean.getMasterid())) {
                mReportPBean.setMasterid(mCopyAndCreateReportBean.getReportPId());
            }
            if (TextUtils.isEmpty(mReportPBean.getMastername())) {
                mReportPBean.setMastername(mCopyAndCreateReportBean.getReportName());
            }
        }
    }

    /**
     * 重新下单或复制子工单创建报事页面并填充描述和图片
     */
    private void initDescreption(){
        // Splits the copied detail list: entries of type "1" and "3" are joined with commas into
        // the description, and type "2" entries with a path become photos. A comma follows every
        // text entry except the list's last item, so a trailing comma remains when a photo ends
        // the list and is removed below. Example: text "a", text "b", photo gives "a,b," and then
        // "a,b".
        if(mCopyAndCreateReportBean != null){
            StringBuilder stringBuilder = new StringBuilder();
            List<CopyAndCreateReportBean.ReportDetailBean> list = mCopyAndCreateReportBean.getReportDetail();
            for(int i = 0 ; i < list.size(); i ++) {
                CopyAndCreateReportBean.ReportDetailBean reportDetailBean = list.get(i);
                if("1".equals(reportDetailBean.getType())){
                    if(i == list.size() - 1){
                        stringBuilder.append(reportDetailBean.getPath());
                    }else{
                        stringBuilder.append(reportDetailBean.getPath());
                        stringBuilder.append(",");
                    }
                }else if("2".equals(reportDetailBean.getType())){
                    String path = reportDetailBean.getPath();
                    if (!TextUtils.isEmpty(path)) {
                        AccessBean accessBean = new AccessBean();
                        accessBean.setType(2);
                        accessBean.setPath(path);
                        accessBean.setLocation(locationDes);
                        accessBean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                        reportDetail.add(accessBean);
                    }
                }else if("3".equals(reportDetailBean.getType())){
                    if(i == list.size() - 1){
                        stringBuilder.append(reportDetailBean.getPath());
                    }else{
                        stringBuilder.append(reportDetailBean.getPath());
                        stringBuilder.append(",");
                    }
                }
            }
            if(!TextUtils.isEmpty(stringBuilder)){
                String description;
                if(stringBuilder.toString().endsWith(",")){
                    description = stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
                }else{
                    description = stringBuilder.toString();
                }
                et_description.setText(description);
                et_description.setSelection(description.length());
            }
        }
    }

    /**
     * 重新下单或复制子工单创建报事页面初始化原因类型
     */
    private void initReasonData(){
        // Rebuilds the reason chain from the copy: one entry when only reason1 is set, two when
        // both are set. A copy with no reason1 leaves the list empty.
        if(mCopyAndCreateReportBean != null){
            if (mGetReasonInfos != null) {
                mGetReasonInfos.clear();
            }
            if(mCopyAndCreateReportBean.getReason1Id() != null && mCopyAndCreateReportBean.getReason2Id() == null) {
                GetReasonInfo.DataEntity.ReasonListEntity reasonList = new GetReasonInfo.DataEntity.ReasonListEntity();
                reasonList.setWoTypeId(mCopyAndCreateReportBean.getReason1Id());
                reasonList.setWoTypeName(mCopyAndCreateReportBean.getReason1Name());
                // With one level, the rework flag goes on that entry. With two levels, the flag,
                // proc mode and comma-split role lists go on the second entry, which is the one
                // read by the proc-mode, assign and exe role checks.
                reasonList.setIfRework(mCopyAndCreateReportBean.getIfWork());
                if (mGetReasonInfos != null) {
                    mGetReasonInfos.add(0, reasonList);
                }
            }else if(mCopyAndCreateReportBean.getReason1Id() != null && mCopyAndCreateReportBean.getReason2Id() != null){
                GetReasonInfo.DataEntity.ReasonListEntity reasonList = new GetReasonInfo.DataEntity.ReasonListEntity();
                reasonList.setWoTypeId(mCopyAndCreateReportBean.getReason1Id());
                reasonList.setWoTypeName(mCopyAndCreateReportBean.getReason1Name());
                if (mGetReasonInfos != null) {
                    mGetReasonInfos.add(0, reasonList);
                }
                GetReasonInfo.DataEntity.ReasonListEntity reasonList2 = new GetReasonInfo.DataEntity.ReasonListEntity();
                reasonList2.setWoTypeId(mCopyAndCreateReportBean.getReason2Id());
                reasonList2.setWoTypeName(mCopyAndCreateReportBean.getReason2Name());
                reasonList2.setIfRework(mCopyAndCreateReportBean.getIfWork());
                reasonList2.setProcMode(mCopyAndCreateReportBean.getProcMode());
                if(!PathUtils.isEmptyOrNull(mCopyAndCreateReportBean.getAssignToRoles())){
                    reasonList2.setAssignRoleIds(mCopyAndCreateReportBean.getAssignToRoles().split(","));
                }
                if(!PathUtils.isEmptyOrNull(mCopyAndCreateReportBean.getDoRoles())){
                    reasonList2.setExeRoleIds(mCopyAndCreateReportBean.getDoRoles().split(","));
                }
                mGetReasonInfos.add(1, reasonList2);
            }
            if (mGetReasonInfos != null) {
                StringBuilder showReason = new StringBuilder();
                for (int i = 0; i < mGetReasonInfos.size(); i++) {
                    showReason.append(mGetReasonInfos.get(i).getWoTypeName() + "-");
                }
                // Names are joined with "-" and the trailing dash is cut; for example, "A" and "B"
                // give "A-B-" and then "A-B".
                mTextReason.setText(showReason.substring(0, showReason.length() - 1));
            }
            // The proc mode of the last entry drives the layout. "4" together with the user's
            // exe-user setting 1 shows the handler-required marker; otherwise the marker is made
            // INVISIBLE and keeps its space. "7" shows the respondent and associated-order rows;
            // any other value hides them.
            if ("4".equals(mGetReasonInfos.get(mGetReasonInfos.size() - 1).getProcMode())
                    && UserUtils.getInstance().getCrmUserBean().getExeUserConf() == 1) {
                mProcessLable.setVisibility(View.VISIBLE);
            } else {
                mProcessLable.setVisibility(View.INVISIBLE);
            }
            if ("7".equals(mGetReasonInfos.get(mGetReasonInfos.size() - 1).getProcMode())) {
                mRespondentLayout.setVisibility(View.VISIBLE);
                mAssociateLayout.setVisibility(View.VISIBLE);
            } else {
                mRespondentLayout.setVisibility(View.GONE);
                mAssociateLayout.setVisibility(View.GONE);
            }
        }
    }

    private void initReasonData(EventAction event) {
        // Both the list and the reason type are needed. A data2 that is not a
        // CrmJobIntentBean.ReasonType fails the cast, which is caught, and the event is then
        // ignored.
        if ((event.data1 != null && event.data2 != null)) {
            CrmJobIntentBean.ReasonType reasonType;
            try {
                reasonType = (CrmJobIntentBean.ReasonType) event.data2;
            } catch (Exception e) {
                e.printStackTrace();
                reasonType = null;
            }
            if (null != reasonType) {
                if (mGetReasonInfos != null) {
                    mGetReasonInfos.clear();
                }
                List<GetReasonInfo.DataEntity.ReasonListEntity> reasonInfos = (List<GetReasonInfo.DataEntity.ReasonListEntity>) event.data1;
                if (mGetReasonInfos != null) {
                    mGetReasonInfos.addAll(reasonInfos);
                    StringBuilder showReason = new StringBuilder();
                    for (int i = 0; i < mGetReasonInfos.size(); i++) {
                        showReason.append(mGetReasonInfos.get(i).getWoTypeName() + "-");
                    }
                    mTextReason.setText(showReason.substring(0, showReason.length() - 1));
                }

                if ("4".equals(mGetReasonInfos.get(mGetReasonInfos.size() - 1).getProcMode())
                        && UserUtils.getInstance().getCrmUserBean().getExeUserConf() == 1) {
                    mProcessLable.setVisibility(View.VISIBLE);
                } else {
                    mProcessLable.setVisibility(View.INVISIBLE);
                }
                if ("7".equals(mGetReasonInfos.get(mGetReasonInfos.size() - 1).getProcMode())) {
                    mRespondentLayout.setVisibility(View.VISIBLE);
                    mAssociateLayout.setVisibility(View.VISIBLE);
                } else {
                    mRespondentLayout.setVisibility(View.GONE);
                    mAssociateLayout.setVisibility(View.GONE);
                }
                // After the labels are updated, a reason chain that differs from the snapshot
                // taken in onClick clears the handler, respondent and associated order.
                if(!compareReasonInfos()){
                    mProcessingWorkerId = null;
                    mProcessText.setText("");
                    mRespondentId = null;
                    mRespondentText.setText("");
                    mAssociatedOrderId = null;
                    mAssociatedOrderText.setText("");
                }
            }
        }
    }

    /**
     * Returns true when there was no earlier snapshot and false when the sizes differ. Otherwise
     * it returns true only if every woTypeId matches pairwise; a null old id matches a null or
     * empty new one. Example: old [1,5] and new [1,6] give false at index 1.
     */
    private boolean compareReasonInfos(){
        boolean isSame = false;
        if(mLastReasonInfos.size() == 0 ){
            isSame = true;
        }else {
            if (mLastReasonInfos.size() == mGetReasonInfos.size()) {
                for (int i = 0; i < mLastReasonInfos.size(); i++) {
                    if (mLastReasonInfos.get(i).getWoTypeId() != null && !mLastReasonInfos.get(i).getWoTypeId().equals(mGetReasonInfos.get(i).getWoTypeId()) ||
                            mLastReasonInfos.get(i).getWoTypeId() == null && !PathUtils.isEmptyOrNull(mGetReasonInfos.get(i).getWoTypeId())) {
                        isSame = false;
                        break;
                    } else {
                        isSame = true;
                    }
                }
            }
        }
        return isSame;
    }

    private void setLastReasonInfos(){
        // Copies each entry into a new object in a separate list, so clearing or refilling
        // mGetReasonInfos leaves the snapshot intact.
        mLastReasonInfos.clear();
        if(mGetReasonInfos.size() > 0){
            for(GetReasonInfo.DataEntity.ReasonListEntity reasonListEntity : mGetReasonInfos){
                GetReasonInfo.DataEntity.ReasonListEntity reasonList = new GetReasonInfo.DataEntity.ReasonListEntity();
                reasonList.setIfRework(reasonListEntity.getIfRework());
                reasonList.setAssignRoleIds(reasonListEntity.getAssignRoleIds());
                reasonList.setExeRoleIds(reasonListEntity.getExeRoleIds());
                reasonList.setHaveLeaf(reasonListEntity.isHaveLeaf());
                reasonList.setWoTypeId(reasonListEntity.getWoTypeId());
                reasonList.setWoTypeName(reasonListEntity.getWoTypeName());
                mLastReasonInfos.add(reasonList);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Photo results under REQUEST_CODE_PICTURE and REQUEST_CODE_PHOTO append the paths from
        // "photos" and clear mIsClickPhoto.
        if (requestCode == REQUEST_CODE_PICTURE && resultCode == Activity.RESULT_OK) {
            if(data != null) {
                ArrayList<String> list = data.getStringArrayListExtra("photos");
                if (!CollectionUtils.isEmpty(list)) {
                    for (String path : list) {
                        if (!TextUtils.isEmpty(path)) {
                            AccessBean accessBean = new AccessBean();
                            accessBean.setType(2);
                            accessBean.setPath(path);
                            accessBean.setLocation(locationDes);
                            accessBean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                            reportDetail.add(accessBean);
                        }
                    }
                    mPhotoAdapter.notifyDataSetChanged();
                    mIsClickPhoto = false;
                }
            }
        } else if (requestCode == REQUEST_CODE_PHOTO && resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("photos");
            if (!CollectionUtils.isEmpty(list)) {
                for (String path : list) {
                    if (!TextUtils.isEmpty(path)) {
                        AccessBean accessBean = new AccessBean();
                        accessBean.setType(2);
                        accessBean.setPath(path);
                        accessBean.setLocation(locationDes);
                        accessBean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                        reportDetail.add(accessBean);
                    }
                }
                mPhotoAdapter.notifyDataSetChanged();
                mIsClickPhoto = false;
            }
        } else if (requestCode == REQ_CODE_SELECT_IMAGE && data != null) {
            // Editor result: OK with a path swaps the photo at the returned position for the
            // edited file; CANCELED removes the photo at that position. The position is the string
            // set in the grid click, parsed back to an int.
            if (resultCode == Activity.RESULT_OK) { // 涂鸦
                String path = data.getStringExtra("key_image_path");
                int position = Integer.parseInt(data.getStringExtra("position"));
                if (!TextUtils.isEmpty(path)) {
                    // 替换为编辑后的图片
                    reportDetail.remove(position);
                    AccessBean accessBean = new AccessBean();
                    accessBean.setType(2);
                    accessBean.setPath(path);
                    accessBean.setLocation(locationDes);
                    accessBean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                    // Inserting at the same index after the removal keeps the order; for example,
                    // editing the second of three photos leaves it second.
                    reportDetail.add(position, accessBean);
                    mPhotoAdapter.notifyDataSetChanged();
                }
            } else if (resultCode == Activity.RESULT_CANCELED) { // 删除
                int position = Integer.parseInt(data.getStringExtra("position"));
                reportDetail.remove(position);
                mPhotoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page-start calls here are matched, under the same names, by the page-end calls in
        // onPause.
        StatService.onPageStart(mContext, CustomerReportFragment.class.getSimpleName());
        MobclickAgent.onEvent(mContext, "event_crm_matter_custom_template"); // 友盟统计
        MobclickAgent.onPageStart(CustomerReportFragment.class.getSimpleName());
        MobclickAgent.onResume(mContext);
        QDAnalysisManager.getInstance().onPageStart("CreatedTask");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(mContext, CustomerReportFragment.class.getSimpleName());
        MobclickAgent.onPageEnd(CustomerReportFragment.class.getSimpleName());
        MobclickAgent.onPause(mContext);
        QDAnalysisManager.getInstance().onPageEnd("CreatedTask");

    }

    /**
     * Must be called before initView runs, because initView reads crmParamBean. paramSource is
     * read only at submit.
     */
    public void setParams(CrmParamBean crmParamBean, String paramSource) {
        this.crmParamBean = crmParamBean;
        this.paramSource = paramSource;
    }

    /**
     * Must be set before initView for the copy prefill to happen. submit also reads it.
     */
    public void setCopyAndCreateReportBean(CopyAndCreateReportBean copyAndCreateReportBean) {
        this.mCopyAndCreateReportBean = copyAndCreateReportBean;
    }

    // 根据用户id查询业主房间并填充报事人
    private void getOnlyOwnerRoom(CrmParamBean bean) {
        // Does nothing without a user id. On success the response is turned into a reporter bean
        // and applied as a reporter pick. The failure and cache callbacks are empty, so in those
        // cases the form stays unfilled.
        if (bean == null || TextUtils.isEmpty(bean.getTaldabexUserId())) return;
        CrmRequests.requestUserInfo(bean.getTaldabexUserId(), new HttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onLoadingCallBack(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccessCallBack(String data) {
                ReportPorprietorInfoBean infoBean = JSON.parseObject(data, ReportPorprietorInfoBean.class);
                if (infoBean == null) return;
                ReportPorprietorInfoBean.DataBean dataBean = infoBean.getData();
                if (dataBean == null) return;
                ReportPBean pBean = new ReportPBean();
                pBean.setBuildid(dataBean.getBuildId());
                pBean.setCommunityid(dataBean.getCommunityId());
                pBean.setMasterid(dataBean.getMasterId());
                pBean.setLinkType(dataBean.getLinkType()+"");
                pBean.setPhone(dataBean.getPhone());
                pBean.setMastername(dataBean.getMasterName());
                pBean.setRoomid(dataBean.getRoomId());
                pBean.setRoomname(dataBean.getRoomSign());
                EventAction eventAction = new EventAction(EventType.KEHU);
                eventAction.customerBean= pBean;
                // Forces the reporter branch of initReportPData, which clears the target. It
                // clears the other selections only if a reporter snapshot exists and differs.
                mIsSelectReportP = true;
                initReportPData(eventAction);
                // The labels are then rewritten, replacing the room-and-name text that
                // initReportPData set: with the conceal-name setting 1 and a name present, the
                // masked name is shown; otherwise the room sign alone.
                if (UserUtils.getInstance().getCrmUserBean().getConcealName() == 1 && !TextUtils.isEmpty(pBean.getMastername())) {
                    mTextReportPName.setText(pBean.getRoomname() + "（" +ReportUtils.maskString(pBean.getMastername())+ "）");
                    mTextBeReportPName.setText(pBean.getRoomname() + "（" +ReportUtils.maskString(pBean.getMastername())+ "）");
                } else {
                    mTextReportPName.setText(pBean.getRoomname());
                    mTextBeReportPName.setText(pBean.getRoomname());
                }
            }

            @Override
            public void onFailureCallBack(HttpException exception, String message) {
            }
            @Override
            public void onCacheCallBack(String result) {
            }

        });

    }


    /**
     * Location updates come back through getLocation on this fragment.
     */
    private void startGps() {
        mLocationTools = new LocationTools(getActivity(), this);
        mLocationTools.start();
    }

    @Override
    public void getLocation(AMapLocation location) {
        if (location != null) {
            // A fix whose text form is empty is ignored, and the previous address is kept.
            // Otherwise locationDes takes the fix's address for photos added from now on; photos
            // already added keep the address they had.
            if (location.toString().isEmpty()) {
                return;
            }
            locationDes="";
            locationDes=location.getAddress();
        }
    }


    @Override
    public void onDestroy() {
        // Stops updates only if the tool is running, and does so before the base class is torn
        // down.
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        super.onDestroy();
    }

}
