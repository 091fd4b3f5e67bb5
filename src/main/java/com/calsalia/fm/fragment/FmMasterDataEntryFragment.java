/*
 * Shows a configurable form that binds a scanned code to a facility or equipment master-data
 * record, then saves, updates or changes the status of that record. getData either rebuilds a used
 * code's form from its preset bean through doData, or waits for project, group and category picks,
 * after which displyData builds rows from a cached basic-data file. addInspectionItem renders the
 * rows and keeps each row's title and value views at the same index in mTextTitle and mText, so
 * onEventBusListener can write selection results back by position. Header fields stay in
 * mNoListViewDataConfigureDtoList until a submit merges them into the row list for
 * addfmMasterDataInputBean.
 */
package com.calsalia.fm.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.calsalia.fm.R;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.bean.FmMasterDataEntryBean;
import com.calsalia.fm.bean.FmMasterDataEntryValueNameBean;
import com.calsalia.fm.bean.FmProjectGroupBean;
import com.calsalia.fm.bean.FmSuccessBean;
import com.calsalia.fm.bean.fmbean.FacilityListBean;
import com.calsalia.fm.bean.fmbean.FmBasicDataBean;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.calsalia.fm.bean.fmbean.FmGroupBean;
import com.calsalia.fm.cache.BasicDataStore;
import com.calsalia.fm.cache.EntryStore;
import com.calsalia.fm.cache.FmQrCodeCache;
import com.calsalia.fm.cache.OfflineFileUtils;
import com.calsalia.fm.cache.ProjectGroupCache;
import com.calsalia.fm.utils.DecimalInputFilter;
import com.calsalia.fm.utils.FmActivityLauncher;
import com.calsalia.fm.utils.FmUserUtils;
import com.calsalia.fm.utils.ViewAnimationUtils;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.offline.bean.DataConfigureDtoListBean;
import com.selvevio.plugin.common.library.offline.bean.FmMasterDataQrBean;
import com.selvevio.plugin.common.library.user.FmOrderUserBean;
import com.selvevio.plugin.common.library.user.NewFmCommunityBean;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lifecycle hooks, click handlers, bus events and the submit path all share state through the
 * fields below. A change to regionId, groupId, the category ids or managementGranularity in any of
 * them changes what the next submit sends.
 */
public class FmMasterDataEntryFragment extends QdBaseFragment implements View.OnClickListener {
    private RelativeLayout mRlSelectType;
    private RelativeLayout mRlSelectGroup;
    private RelativeLayout mRlSelectProject;
    private LinearLayout mLlInspectionContainer;
    /**
     * True on the equipment form and false on the facility form. It fixes type, decides which
     * classify screen opens and selects equipmentSubmit or facilitieSubmit.
     */
    private boolean isEquipment;
    private TextView mCommit;
    /**
     * Argument key under which getFragment stores isEquipment and onQdCreated reads it back.
     */
    private static final String ARG_TYPE = "type";
    private TextView mRegionName;
    private TextView mTvGroupName;
    private TextView mTvClassName;
    /**
     * Beans rendered as form rows. Their indices match the views in mText and mTextTitle, and each
     * submit appends the header beans to this list before the request is built.
     */
    private List<DataConfigureDtoListBean> dataConfigureDtoList;
    /**
     * Beans for project, group, category and any field with ifApp "1". They get no row of their
     * own. noListViewAddValue fills them from the selected ids, and submitAlert checks them
     * separately.
     */
    private List<DataConfigureDtoListBean> mNoListViewDataConfigureDtoList;
    /**
     * Names of the offline basic-data files from BasicDataStore. displyData reads only the file
     * whose name equals qrCodeRegionId.
     */
    private List<String> cacheData;
    private FmBasicDataBean.DataConfigureVoListBean dataConfigureVoListBean;
    private FmBasicDataBean fmBasicDataBean;
    private DataConfigureDtoListBean dataConfigureDtoListBean;
    /**
     * Code passed in from the scan. It keys the local EntryStore saves and the FmQrCodeCache
     * lookup in changeStatus, and it is sent as qrCodeRelation.
     */
    private String code;
    private String targetType;
    /**
     * Stays false until ifUse is "1" or the exist-commit button switches to edit mode. While it is
     * false, addInspectionItem leaves rows unfocusable and onClick ignores taps on the header
     * selectors.
     */
    private boolean canEdit;
    private LinearLayout mLlExist;
    private TextView tvScrap;
    private TextView tvInvalid;
    private String regionId;
    private String regionName;
    private String groupId;
    private String groupName;
    /**
     * Values of type. changeStatus writes the same number into the cached code's targetType, and
     * getData compares targetType with it as a string.
     */
    public static final int DIVICE = 1;
    public static final int EQUIPMENT = 2;
    private int type;
    /**
     * Copied from the preset bean. getData treats "2" as an already used code and "1" as a new,
     * editable entry. Any other value leaves canEdit false and the exist bar as laid out.
     */
    private String ifUse;
    private String facilityCategoryId;
    private String facilityCategoryName;
    private String equipmentCategoryId;
    private String equipmentCategoryName;
    /**
     * Region carried with the scanned code. It names the offline basic-data file, is passed to the
     * classify screens and decides whether the cached project choice is restored.
     */
    private String qrCodeRegionId;
    private ScrollView mScrollView;
    private FmProjectGroupBean fmProjectGroupBean;
    private FmEquipFacilityBean.EquipmentCategoryListBean entity;
    private boolean isFirstEntry;//首次进入
    private TextView mTypeTitle;
    /**
     * Set from the preset beans or from the chosen category. displyData needs it non-empty to
     * match a configuration.
     */
    private String managementGranularity;//物管颗粒度
    private String facilityId;
    private TextView tvExistCommit;
    private FmMasterDataEntryBean fmMasterDataInputBean;
    private FmMasterDataEntryValueNameBean fmMasterDataEntryValueNameBean;
    private RelativeLayout mLayoutAlert;
    /**
     * Taken from the preset's viewStatus bean. "4" turns the stop button into an enable action,
     * and "5" hides the whole action bar.
     */
    private String viewStatus;
    private ImageView mImProjectRightArrow;
    private ImageView mImGroupRightArrow;
    private ImageView mImSelectClassRightArrow;
    private FmMasterDataQrBean fmMasterDataQrBean;
    private FmMasterDataQrBean.PrecutDetailVoList precutDetailVolistBean;
    /**
     * Readonly flags for the project, group and category selectors, copied from the preset beans
     * in doData. A value of "1" makes onClick show the not-editable toast instead of opening the
     * selector.
     */
    private String mRegionIdReadOnly;
    private String mGroupIdReadOnly;
    private String mClassReadOnly;
    private TextView mProjectTitle;
    private TextView mGroupTitle;
    /**
     * Milliseconds that must pass between accepted commit taps in isFastClick.
     */
    final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;
    /**
     * submitAlert sets this false when a required value is empty. Only hideAlertByView and
     * hideClassAlertByView set it back to true, so after a blocked submit the next one stays
     * blocked until a field change calls one of them.
     */
    private boolean isNoEmpty = true;
    /**
     * Set when a keyParameter row's text changes. The focus-loss check in addInspectionItem runs
     * only while it is true, and choosing a new category resets it.
     */
    private boolean isHasKeyParam = false;
    private String keyParameterName;
    /**
     * Value views of the rendered rows, in render order. Event handlers write picked names into
     * mText.get(position), so the order must match dataConfigureDtoList.
     */
    private List<View> mText = new ArrayList<View>();
    private List<View> mTextTitle = new ArrayList<View>();
    /**
     * Dialog opened by scrapOrStart. It is kept in a field so the dialog's button listeners can
     * dismiss it.
     */
    private Dialog dialogView;
    /**
     * Last edited keyParameter row: its EditText, required flag, field, name and value. The row's
     * TextWatcher captures them, and both submit methods pass them to checkParameters.
     */
    private EditText mParamEtSingleDescribe;
    private int mParamRequired;
    private String mParamField;
    private String mParamName;
    private String mParamValue;

    /**
     * Packs the arguments that onQdCreated reads back. The preset bean must be non-null, because
     * onQdCreated reads ifUse and targetType from it without a check.
     */
    public static Fragment getFragment(boolean isEquipment, FmProjectGroupBean fmProjectGroupBean, FmMasterDataQrBean.PrecutDetailVoList precutDetailVolistBean, String value, String qrCodeRegionId) {
        Fragment fragment = new FmMasterDataEntryFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_TYPE, isEquipment);
        args.putParcelable("fmProjectGroupBean", fmProjectGroupBean);
        args.putParcelable("dataBean", precutDetailVolistBean);
        args.putString("code", value);
        args.putString("regionId", qrCodeRegionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.layout_fm_fg_master_data;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Fresh beans and lists keep the later code away from null fields even without arguments.
        // fmProjectGroupBean is replaced by the argument whenever arguments exist.
        fmMasterDataQrBean = new FmMasterDataQrBean();
        fmBasicDataBean = new FmBasicDataBean();
        fmMasterDataInputBean = new FmMasterDataEntryBean();
        fmMasterDataEntryValueNameBean = new FmMasterDataEntryValueNameBean();
        dataConfigureVoListBean = new FmBasicDataBean.DataConfigureVoListBean();
        dataConfigureDtoListBean = new DataConfigureDtoListBean();
        dataConfigureDtoList = new ArrayList<>();
        mNoListViewDataConfigureDtoList = new ArrayList<>();
        cacheData = new ArrayList<>();
        fmProjectGroupBean = new FmProjectGroupBean();
        if (getArguments() != null) {
            isEquipment = getArguments().getBoolean(ARG_TYPE);
            fmProjectGroupBean = getArguments().getParcelable("fmProjectGroupBean");
            code = getArguments().getString("code");
            qrCodeRegionId = getArguments().getString("regionId");
            precutDetailVolistBean = getArguments().getParcelable("dataBean");
            // ifUse and targetType decide which branch getData takes.
            ifUse = precutDetailVolistBean.getIfUse();
            targetType = precutDetailVolistBean.getTargetType();
        }
        if (isEquipment) {//false 设施   true 设备
            type = EQUIPMENT;
        } else {
            type = DIVICE;
        }
    }

    @Override
    protected void initView() {
        mRlSelectType = (RelativeLayout) findViewById(R.id.rl_select_type);
        mRlSelectGroup = (RelativeLayout) findViewById(R.id.rl_select_group_type);
        mRlSelectProject = (RelativeLayout) findViewById(R.id.rl_select_class);
        mLlInspectionContainer = (LinearLayout) findViewById(R.id.ll_inspection_container);
        mCommit = (TextView) findViewById(R.id.tv_commit);
        mRegionName = (TextView) findViewById(R.id.tv_type_item_name);
        mTvGroupName = (TextView) findViewById(R.id.tv_group_name);
        mTvClassName = (TextView) findViewById(R.id.tv_class_name);
        mLlExist = (LinearLayout) findViewById(R.id.ll_exist);
        tvScrap = (TextView) findViewById(R.id.tv_scrap);
        tvInvalid = (TextView) findViewById(R.id.tv_invalid);
        tvExistCommit = (TextView) findViewById(R.id.tv_exist_commit);
        mLayoutAlert = (RelativeLayout) findViewById(R.id.rl_fm_create_alert);
        mScrollView = (ScrollView) findViewById(R.id.sc_fm_create_scrollView);
        mProjectTitle = (TextView) findViewById(R.id.tv_type_item_title);
        mGroupTitle = (TextView) findViewById(R.id.tv_group);
        mTypeTitle = (TextView) findViewById(R.id.tv_type_title);
        mImProjectRightArrow = (ImageView) findViewById(R.id.item_project_right_arrow);
        mImGroupRightArrow = (ImageView) findViewById(R.id.item_group_right_arrow);
        mImSelectClassRightArrow = (ImageView) findViewById(R.id.item_select_class_right_arrow);
    }

    @Override
    protected void setListener() {
        // Choice, date and selector rows get their listeners in addInspectionItem, so only the
        // fixed header selectors and action buttons are wired here.
        mRlSelectType.setOnClickListener(this);
        mRlSelectGroup.setOnClickListener(this);
        mRlSelectProject.setOnClickListener(this);
        mCommit.setOnClickListener(this);
        tvScrap.setOnClickListener(this);
        tvInvalid.setOnClickListener(this);
        tvExistCommit.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // The offline file names must be loaded here, because displyData runs later, once a
        // category is chosen, and reads from this list.
        cacheData = BasicDataStore.listBasicFileNames();
        // A used code, so the new-entry commit button is hidden on both branches.
        if (ifUse.equals("2")) {
            mCommit.setVisibility(View.GONE);
            // The code was used for this form's type, so the existing record is shown read-only
            // (canEdit is still false) with its action bar. The return skips the project setup
            // below.
            if (targetType.equals(String.valueOf(type))) {
                mLlExist.setVisibility(View.VISIBLE);
                doData();
                return;
            } else {
                // The code was used for the other type. The action bar is hidden only for users
                // whose ifApp is "1". The method then continues with the project setup as for a
                // new entry, with canEdit still false.
                FmOrderUserBean fmOrderUserBean = FmUserUtils.getUserInfo();
                if (fmOrderUserBean != null && "1".equals("" + fmOrderUserBean.getIfApp())) {
                    mLlExist.setVisibility(View.GONE);
                }
            }
        } else if (ifUse.equals("1")) {
            canEdit = true;
            mLlExist.setVisibility(View.GONE);
        }
        // No saved region counts as first use, so projectData tries to auto-fill the project.
        if (TextUtils.isEmpty(fmProjectGroupBean.getRegionId())) {
            isFirstEntry = true;
        }
        if (isFirstEntry) {
            fmProjectGroupBean.setFirstEntry(false);
            projectData();
        } else {//上次的选择
            // The last project and group are restored only when they belong to the scanned code's
            // region; otherwise the selectors keep their empty labels for manual choice.
            if (fmProjectGroupBean.getRegionId().equals(qrCodeRegionId)) {
                regionId = fmProjectGroupBean.getRegionId();
                groupId = fmProjectGroupBean.getGroupId();
                regionName = fmProjectGroupBean.getRegionName();
                groupName = fmProjectGroupBean.getGroupName();
                if (!TextUtils.isEmpty(regionName)) {
                    mRegionName.setText(regionName);
                }
                if (!TextUtils.isEmpty(groupName)) {
                    mTvGroupName.setText(groupName);
                }
            }
        }
    }

    /*** 查询项目信息*/
    private void projectData() {
        // Loads the user's projects. When the failure callback carries no exception, the offline
        // file region/community is parsed instead; otherwise the message is shown.
        FmRequestApi.queryUserInfo(new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                initProjectResponse(result);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException exception, String msg) {
                dialogOff();
                if (null == exception) {
                    String cache = OfflineFileUtils.readOfflineFile("fm/offline/region", "community");
                    initProjectResponse(cache);
                } else {
                    showToast(msg);
                }
            }
        });
    }


    private void initProjectResponse(String result) {

        // Auto-fill happens only when the list has exactly one project: its id and name are shown,
        // groupData starts, and the choice is cached with type EQUIPMENT whichever form is open.
        // With zero or several projects the user must pick one on the project screen.
        NewFmCommunityBean fmCommunityBean = JSON.parseObject(result, NewFmCommunityBean.class);
        //如果用户的项目只有一个，直接带入输入框。
        if (null != fmCommunityBean && fmCommunityBean.getRegionlist().size() == 1) {
            regionId = fmCommunityBean.getRegionlist().get(0).getRegionId();
            regionName = fmCommunityBean.getRegionlist().get(0).getRegionName();
            mRegionName.setText(regionName);
            groupData(regionId);
            fmProjectGroupBean.setRegionId(regionId);
            fmProjectGroupBean.setRegionName(regionName);
            fmProjectGroupBean.setType(EQUIPMENT);
            ProjectGroupCache.saveProjectGroup(JSON.toJSONString(fmProjectGroupBean));
        }
    }

    /*** 组团*/
    private void groupData(String regionId) {
        // An empty region id skips the request entirely, so no dialog or group lookup runs.
        if (!TextUtils.isEmpty(regionId)) {
            FmRequestApi.queryRegionInfo(regionId, new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String result) {
                    initResponse(result);
                    dialogOff();
                }

                @Override
                public void onFailureCallBack(HttpException exception, String msg) {
                    dialogOff();
                    if (null == exception) {
                        // Offline group data is stored in a file named after the region id, under
                        // the offline group folder.
                        String cache = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fm/offline/group")}, regionId);
                        initResponse(cache);
                    } else {
                        showToast(msg);
                    }
                }
            });
        }
    }


    private void initResponse(String result) {

        // A null parse result shows the generic failure toast. Exactly one group is auto-filled
        // and cached the same way as a single project; with more groups the user picks one.
        FmGroupBean fmGroupBean = JSON.parseObject(result, FmGroupBean.class);
        if (null == fmGroupBean) {
            showToast(R.string.http_failure);
        } else {
            //如果组团只有一个，直接带入输入框。
            if (fmGroupBean.getGrouplist().size() == 1) {
                groupId = fmGroupBean.getGrouplist().get(0).getGroupId();
                groupName = fmGroupBean.getGrouplist().get(0).getGroupName();
                mTvGroupName.setText(groupName);
                fmProjectGroupBean.setGroupId(groupId);
                fmProjectGroupBean.setGroupName(groupName);
                ProjectGroupCache.saveProjectGroup(JSON.toJSONString(fmProjectGroupBean));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Header taps do nothing while canEdit is false. A readonly flag of "1" from the preset
        // shows a not-editable toast instead of opening the selector.
        int id = v.getId();
        if (id == R.id.rl_select_type) {//项目
            if (canEdit) {
                if (!TextUtils.isEmpty(mRegionIdReadOnly) && mRegionIdReadOnly.equals("1")) {
                    ToastUtil.show(mContext, "不可编辑");
                } else {
                    FmActivityLauncher.openProject(mContext, type, code);
                }
            }
        } else if (id == R.id.rl_select_group_type) {//组团
            if (canEdit) {
                if (!TextUtils.isEmpty(mGroupIdReadOnly) && mGroupIdReadOnly.equals("1")) {
                    ToastUtil.show(mContext, "不可编辑");
                } else {
                    // Groups are listed per region, so a project must be chosen first; otherwise a
                    // prompt to select a project is shown.
                    if (TextUtils.isEmpty(regionId)) {
                        ToastUtil.show(mContext, "请选择项目");
                    } else {
                        FmActivityLauncher.openMasterDataGroup(mContext, type, regionId);
                    }
                }
            }
        } else if (id == R.id.rl_select_class) {

            if (canEdit) {
                if (!TextUtils.isEmpty(mClassReadOnly) && mClassReadOnly.equals("1")) {
                    ToastUtil.show(mContext, "不可编辑");
                } else {
                    // A new category replaces all rows, so the key-parameter check state from the
                    // old rows is dropped.
                    isHasKeyParam = false;
                    if (isEquipment) {
                        // Row selectors in addInspectionItem pass true and a row index here
                        // instead. onEventBusListener rebuilds rows from the classify result only
                        // when its data2 equals 1 on the facility form or 2 on the equipment form.
                        FmActivityLauncher.openMasDataDeviceClassify(mContext, qrCodeRegionId, "", groupId, false, 0);//设备  2
                    } else {
                        FmActivityLauncher.openMasDataFacilityClassify(mContext, qrCodeRegionId, groupId, "", false, 0);//设施  1
                    }
                }
            }
        } else if (id == R.id.tv_commit) {
            // isFastClick rejects taps less than MIN_CLICK_DELAY_TIME apart. The button is
            // disabled here and re-enabled when validation fails or when a failure callback
            // carries an exception.
            if (isFastClick()) {
                fmMasterDataInputBean.setEditStatus(1);//处理操作来源（1、保存，2、变更）
                mCommit.setEnabled(false);
                if (isEquipment) {
                    equipmentSubmit();
                } else {
                    //校验数据
                    facilitieSubmit();
                }
            }
        } else if (id == R.id.tv_invalid) {//报废
            // Scrap sends status 5 once the reason dialog is confirmed. The tip text is formatted
            // with the device or facility word twice.
            String title = "";
            if (isEquipment) {
                title = String.format(Util.getString(R.string.fm_device_invalid_tip), Util.getString(R.string.device), Util.getString(R.string.device));
            } else {
                title = String.format(Util.getString(R.string.fm_device_invalid_tip), Util.getString(R.string.facility), Util.getString(R.string.facility));
            }
            scrapOrStart(Util.getString(R.string.fm_device_scrap), title, Integer.parseInt("5"));
        } else if (id == R.id.tv_scrap) {//启用或禁用
            // viewStatus "4" marks a stopped record, so the button enables it with status 1. Any
            // other status stops the record with status 4.
            if ("4".equals(viewStatus)) {
                String enableTitle = "";
                if (isEquipment) {
                    enableTitle = String.format(Util.getString(R.string.fm_device_start_tip), Util.getString(R.string.device), Util.getString(R.string.device));
                } else {
                    enableTitle = String.format(Util.getString(R.string.fm_device_start_tip), Util.getString(R.string.facility), Util.getString(R.string.facility));
                }
                scrapOrStart(Util.getString(R.string.fm_device_enable), enableTitle, Integer.parseInt("1"));
            } else {
                String notEnableTitle = "";
                if (isEquipment) {
                    notEnableTitle = String.format(Util.getString(R.string.fm_device_stop_tip), Util.getString(R.string.device), Util.getString(R.string.device));
                } else {
                    notEnableTitle = String.format(Util.getString(R.string.fm_device_stop_tip), Util.getString(R.string.facility), Util.getString(R.string.facility));
                }
                scrapOrStart(Util.getString(R.string.fm_device_stop), notEnableTitle, Integer.parseInt("4"));
            }
        } else if (id == R.id.tv_exist_commit) {//保存
            // In edit mode, this button submits with edit status 2. In read-only mode the first
            // tap switches to edit mode, rebuilds the rows as editable and relabels the button as
            // save.
            if (canEdit) {
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                fmMasterDataInputBean.setEditStatus(2);
                if (isEquipment) {//false 设施  true 设备
                    equipmentSubmit();
                } else {
                    facilitieSubmit();
                }
            } else {
                canEdit = true;
                doData();
                tvExistCommit.setText(Util.getString(R.string.fm_select_assisting_people_save));
            }
        }
    }

    /**
     * Rebuilds the form from the used code's preset bean. Header values are echoed into the fixed
     * selectors, and the remaining beans are rendered as rows with isPrecut true, so their
     * readonly flags apply.
     */
    private void doData() {
        if (null != precutDetailVolistBean) {
            dataConfigureDtoList.clear();
            mText.clear();
            mTextTitle.clear();
            for (int j = 0; j < precutDetailVolistBean.getDataConfigureDtoList().size(); j++) {
                dataConfigureDtoListBean = precutDetailVolistBean.getDataConfigureDtoList().get(j);
                // After the loop, managementGranularity holds the value of the last bean in the
                // preset list.
                managementGranularity = dataConfigureDtoListBean.getManagementGranularity();
                // If any of these conditions holds, the bean goes to the header list and gets no
                // row of its own.
                if ("1".equals(dataConfigureDtoListBean.getIfApp())
                        | "regionId".equals(dataConfigureDtoListBean.getField())
                        | "groupId".equals(dataConfigureDtoListBean.getField())
                        | "equipmentCategoryId".equals(dataConfigureDtoListBean.getField())
                        | "facilityCategoryId".equals(dataConfigureDtoListBean.getField())
                        ) {
                    mNoListViewDataConfigureDtoList.add(dataConfigureDtoListBean);
                } else {
                    dataConfigureDtoList.add(dataConfigureDtoListBean);
                }
                //回显数据   项目   组团   分类（设施大分类  设备大分类）
                if ("groupId".equals(dataConfigureDtoListBean.getField())) {
                    // Each header field comes back as an id plus a display name. The selector's
                    // arrow is hidden whenever the preset supplies that field.
                    groupId = dataConfigureDtoListBean.getValue();
                    groupName = dataConfigureDtoListBean.getValueName();
                    mTvGroupName.setText(groupName);
                    mGroupIdReadOnly = dataConfigureDtoListBean.getReadonly();
                    mImGroupRightArrow.setVisibility(View.GONE);
                } else if ("regionId".equals(dataConfigureDtoListBean.getField())) {
                    regionId = dataConfigureDtoListBean.getValue();
                    regionName = dataConfigureDtoListBean.getValueName();
                    mRegionName.setText(regionName);
                    mRegionIdReadOnly = dataConfigureDtoListBean.getReadonly();
                    mImProjectRightArrow.setVisibility(View.GONE);
                } else if ("facilityCategoryId".equals(dataConfigureDtoListBean.getField())) {
                    facilityCategoryId = dataConfigureDtoListBean.getValue();
                    facilityCategoryName = dataConfigureDtoListBean.getValueName();
                    mTvClassName.setText(facilityCategoryName);
                    mClassReadOnly = dataConfigureDtoListBean.getReadonly();
                    mImSelectClassRightArrow.setVisibility(View.GONE);
                } else if ("equipmentCategoryId".equals(dataConfigureDtoListBean.getField())) {
                    equipmentCategoryId = dataConfigureDtoListBean.getValue();
                    equipmentCategoryName = dataConfigureDtoListBean.getValueName();
                    mTvClassName.setText(equipmentCategoryName);
                    mClassReadOnly = dataConfigureDtoListBean.getReadonly();
                    mImSelectClassRightArrow.setVisibility(View.GONE);
                } else if ("viewStatus".equals(dataConfigureDtoListBean.getField())) {
                    viewStatus = dataConfigureDtoListBean.getValue();
                }
            }
            // Action labels: statuses 1 to 3 offer stop (停用) and scrap (报废); status 4 offers
            // enable (启用) and scrap.
            if (!TextUtils.isEmpty(viewStatus)) {
                if ("1".equals(viewStatus) | "2".equals(viewStatus) | "3".equals(viewStatus)) {
                    tvScrap.setText("停用");
                    tvInvalid.setText("报废");
                } else if ("4".equals(viewStatus)) {
                    tvScrap.setText("启用");
                    tvInvalid.setText("报废");
                }
                //判断是否有报废的权限
                FmOrderUserBean fmOrderUserBean = FmUserUtils.getUserInfo();
                if (fmOrderUserBean != null) {
                    if (isEquipment) {
                        // The scrap button is shown when the button-code list contains "scrap" and
                        // hidden when the list is null or empty. A non-empty list without "scrap"
                        // leaves the layout's visibility unchanged.
                        List<String> equipmentButtonCode = fmOrderUserBean.getEquipmentButtonCode();
                        if (equipmentButtonCode != null && equipmentButtonCode.size() > 0) {
                            if (equipmentButtonCode.indexOf("scrap") != -1) {
                                tvInvalid.setVisibility(View.VISIBLE);
                            }
                        } else {
                            tvInvalid.setVisibility(View.GONE);
                        }
                    } else {
                        List<String> facilityButtonCode = fmOrderUserBean.getFacilityButtonCode();
                        if (facilityButtonCode != null && facilityButtonCode.size() > 0) {
                            if (facilityButtonCode.indexOf("scrap") != -1) {
                                tvInvalid.setVisibility(View.VISIBLE);
                            }
                        } else {
                            tvInvalid.setVisibility(View.GONE);
                        }
                    }
                }
                // A scrapped record (status 5) gets no action bar at all.
                if ("5".equals(viewStatus)) {//（5）报废
                    mLlExist.setVisibility(View.GONE);
                } else {
                    mLlExist.setVisibility(View.VISIBLE);
                }
            }
            mLlInspectionContainer.removeAllViews();
            // Removing an unnamed keyParameter bean and stepping i back keeps the loop on the next
            // bean. It also keeps i equal to the row's index in mText and mTextTitle, which the
            // events and submitAlert rely on.
            for (int i = 0; i < dataConfigureDtoList.size(); i++) {
                if ("keyParameter".equals(dataConfigureDtoList.get(i).getField()) && TextUtils.isEmpty(dataConfigureDtoList.get(i).getName())) {//名称为空不创建
                    dataConfigureDtoList.remove(i);
                    i--;
                } else {
                    addInspectionItem(dataConfigureDtoList.get(i).getDataType(), dataConfigureDtoList.get(i), i, true);
                }
            }
        }
    }

    /**
     * Builds rows for a newly chosen category. The parameter is the 1 or 2 from the classify event
     * and shadows the field type. It is compared with each configuration's type string, together
     * with managementGranularity, to pick the configuration.
     */
    private void displyData(int type) {
        dataConfigureDtoList.clear();
        mText.clear();
        mTextTitle.clear();
        String json = null;
        // Only the cached file whose name equals qrCodeRegionId is read. json lives outside the
        // loop, so once read, each later name re-parses it until a matching configuration ends
        // both loops.
        if (!CollectionUtils.isEmpty(cacheData)) {
            for (int i = 0; i < cacheData.size(); i++) {
                if (!TextUtils.isEmpty(cacheData.get(i))) {
                    if (qrCodeRegionId.equals(cacheData.get(i))) {
                        json = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fm/basic")}, cacheData.get(i));
                    }
                    if (!TextUtils.isEmpty(json)) {
                        fmBasicDataBean = JSON.parseObject(json, FmBasicDataBean.class);
                        List<FmBasicDataBean.DataConfigureVoListBean> dataConfigureVoList = fmBasicDataBean.getData().getDataConfigureVoList();
                        boolean isRightFile = false;
                        for (int j = 0; j < dataConfigureVoList.size(); j++) {
                            dataConfigureVoListBean = dataConfigureVoList.get(j);
                            // An empty managementGranularity or a type mismatch never matches, so
                            // in that case no rows are rebuilt.
                            if (!TextUtils.isEmpty(managementGranularity) && managementGranularity.equals(dataConfigureVoListBean.getManagementGranularity()) && String.valueOf(type).equals((dataConfigureVoListBean.getType()))) {
                                // Same header-versus-row split as in doData. It is applied to the
                                // configuration's template beans rather than to the preset beans.
                                for (int k = 0; k < dataConfigureVoListBean.getDataConfigureDtoList().size(); k++) {
                                    dataConfigureDtoListBean = dataConfigureVoListBean.getDataConfigureDtoList().get(k);
                                    if ("1".equals(dataConfigureDtoListBean.getIfApp())
                                            | "regionId".equals(dataConfigureDtoListBean.getField())
                                            | "groupId".equals(dataConfigureDtoListBean.getField())
                                            | "equipmentCategoryId".equals(dataConfigureDtoListBean.getField())
                                            | "facilityCategoryId".equals(dataConfigureDtoListBean.getField())
                                            ) {
                                        mNoListViewDataConfigureDtoList.add(dataConfigureDtoListBean);
                                    } else {
                                        dataConfigureDtoList.add(dataConfigureDtoListBean);
                                    }
                                }
                                //回显数据
                                for (DataConfigureDtoListBean bean : dataConfigureDtoList) {
                                    //回显  名称
                                    if ("keyParameter".equals(bean.getField())) {
                                        // The chosen equipment category supplies keyParameterName,
                                        // so a category without one leaves the name empty and the
                                        // render loop below drops that row.
                                        bean.setName(keyParameterName);
                                    }
                                    //回显  物管颗粒度
                                    if ("managementGranularity".equals(bean.getField())) {
                                        bean.setValue(managementGranularity);
                                        bean.setValueName(managementGranularity);
                                    }
                                    //回显  设施分类
                                    if ("facilityName".equals(bean.getField())) {
                                        bean.setValue(facilityCategoryName);
                                        bean.setValueName(facilityCategoryName);
                                    }
                                    //回显  设备分类
                                    if ("equipmentName".equals(bean.getField())) {
                                        bean.setValue(equipmentCategoryName);
                                        bean.setValueName(equipmentCategoryName);
                                    }
                                }
                                //渲染视图
                                mLlInspectionContainer.removeAllViews();
                                // isPrecut is false here, so readonly flags in the template
                                // configuration do not lock these rows.
                                for (int k = 0; k < dataConfigureDtoList.size(); k++) {
                                    if ("keyParameter".equals(dataConfigureDtoList.get(k).getField()) && TextUtils.isEmpty(dataConfigureDtoList.get(k).getName())) {//名称为空不创建
                                        dataConfigureDtoList.remove(k);
                                        k--;
                                    } else {
                                        addInspectionItem(dataConfigureDtoList.get(k).getDataType(), dataConfigureDtoList.get(k), k, false);
                                    }
                                }
                                isRightFile = true;
                                break;
                            }
                        }
                        if (isRightFile) {
                            break;
                        }
                    }
                }
            }
        }

    }

    /**
     * Inflates one row by dataType (1 single line, 2 multiline, 3 choice, 4 date, 5 selector
     * screen, 6 number). It adds the row's title and value views to mTextTitle and mText and wires
     * listeners that write edits straight into the bean. Any other dataType adds nothing. Readonly
     * applies only when isPrecut is true, and nothing is editable while canEdit is false.
     */
    private void addInspectionItem(int type, DataConfigureDtoListBean fmBasicDataBeanListBean, int position, boolean isPrecut) {
        if (1 == type) {
            //在线输入
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_fm_master_online, null);
            TextView mTvOnLineTitle = view.findViewById(R.id.tv_online_title);
            TextView redTitle = view.findViewById(R.id.layout_alert_red);
            // This local EditText shadows the field of the same name. The field is assigned only
            // in the TextWatcher below, and only for keyParameter rows.
            EditText mParamEtSingleDescribe = view.findViewById(R.id.et_single_describe);
            // For this row type, the entry in mText is the required marker rather than the
            // EditText.
            mText.add(redTitle);
            mTextTitle.add(mTvOnLineTitle);
            mTvOnLineTitle.setText(fmBasicDataBeanListBean.getName());
            mParamEtSingleDescribe.setText(fmBasicDataBeanListBean.getValueName());
            // A required value of 2 shows the red marker. submitAlert uses the same test to block
            // empty values.
            if (2 == fmBasicDataBeanListBean.getRequired()) {
                //必填
                redTitle.setVisibility(View.VISIBLE);
            }
            mLlInspectionContainer.addView(view);
            // Without edit rights, the text cannot gain focus and no watcher is attached, so the
            // bean keeps its preset value.
            if (!canEdit) {
                mParamEtSingleDescribe.setFocusable(false);
            } else {
                if (isPrecut && "1".equals(fmBasicDataBeanListBean.getReadonly())) {
                    mParamEtSingleDescribe.setFocusable(false);
                    mParamEtSingleDescribe.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtil.show(mContext, "不可编辑");
                        }
                    });
                } else {
                    mParamEtSingleDescribe.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String content = s.toString();
                            // At 50 characters or more only the toast runs and the bean keeps the
                            // last shorter text. For example, typing the 50th character leaves the
                            // 49-character value in the bean.
                            if (content.length() >= 50) {
                                ToastUtil.show(mContext, "你输入的字数已经超过了限制！");
                            } else {
                                fmBasicDataBeanListBean.setValueName(content);
                                fmBasicDataBeanListBean.setValue(content);
                                // Captures this row so both submit methods can run checkParameters
                                // on it even if focus never left the field.
                                if ("keyParameter".equals(fmBasicDataBeanListBean.getField())) {
                                    FmMasterDataEntryFragment.this.mParamEtSingleDescribe = mParamEtSingleDescribe;
                                    mParamRequired = fmBasicDataBeanListBean.getRequired();
                                    mParamField = fmBasicDataBeanListBean.getField();
                                    mParamName = fmBasicDataBeanListBean.getName();
                                    mParamValue = fmBasicDataBeanListBean.getValue();
                                    isHasKeyParam = true;
                                }
                                // hideAlertByView also resets isNoEmpty, so any non-empty edit
                                // unblocks the next submit.
                                if (!TextUtils.isEmpty(fmBasicDataBeanListBean.getValue())) {
                                    hideAlertByView(fmBasicDataBeanListBean.getValue(), mTvOnLineTitle);
                                }
                            }

                        }
                    });
                    mParamEtSingleDescribe.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // On focus loss, the value must use as many 、 separators as the name.
                            // With name "A、B", value "x、y" passes and value "x" fails the first
                            // test. Value "x、" has one separator but splits to one part, so length
                            // - 1 is 0, not 1, and the alert shows.
                            if (isHasKeyParam) {
                                if (!hasFocus) {
                                    //判断关键参数
                                    if ("keyParameter".equals(fmBasicDataBeanListBean.getField()) && !TextUtils.isEmpty(fmBasicDataBeanListBean.getValue())) {
                                        if (fmBasicDataBeanListBean.getName().contains("、") && !fmBasicDataBeanListBean.getValue().contains("、")) {
                                            DialogUtil.showAlert(mContext, StringUtils.getString(R.string.fm_scan_master_data_project_keyParam_is), new ColorDialog.OnPositiveListener() {
                                                @Override
                                                public void onClick(ColorDialog colorDialog) {
                                                    dialogOff();
                                                    colorDialog.dismiss();
                                                }
                                            });
                                        } else {
                                            boolean isKeyParam = false;
                                            String regex_1 = "、";
                                            String regex_2 = "、";
                                            Pattern pattern_1 = Pattern.compile(regex_1);
                                            Pattern pattern_2 = Pattern.compile(regex_2);

                                            Matcher matcher_1 = pattern_1.matcher(fmBasicDataBeanListBean.getName());
                                            Matcher matcher_2 = pattern_2.matcher(fmBasicDataBeanListBean.getValue());
                                            int countName = 0;
                                            int countValue = 0;
                                            while (matcher_1.find()) {
                                                countName++;
                                            }
                                            while (matcher_2.find()) {
                                                countValue++;
                                            }
                                            String[] values = fmBasicDataBeanListBean.getValue().split("、");
                                            int length = values.length != 0 ? values.length : 0;

                                            // split drops trailing empty parts, so a value ending
                                            // in 、 yields fewer parts than separators plus one and
                                            // sets isKeyParam.
                                            if (length - 1 != countValue) {
                                                isKeyParam = true;
                                            }
                                            if (countValue != countName | isKeyParam) {
                                                DialogUtil.showAlert(mContext, StringUtils.getString(R.string.fm_scan_master_data_project_keyParam_is), new ColorDialog.OnPositiveListener() {
                                                    @Override
                                                    public void onClick(ColorDialog colorDialog) {
                                                        dialogOff();
                                                        colorDialog.dismiss();
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    });
                }
            }
        } else if (2 == type) {
            //多行输入
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_fm_master_multiline, null);
            // Multiline rows count characters against 500 in the counter label, which starts from
            // the length of the preset text.
            TextView mTvMultilieTitle = view.findViewById(R.id.tv_multilie_title);
            TextView redTitle = view.findViewById(R.id.layout_alert_red);
            EditText mParamEtMultilieDescribe = view.findViewById(R.id.et_multiline_describe);
            mText.add(mParamEtMultilieDescribe);
            mTextTitle.add(mTvMultilieTitle);
            TextView mTvDescribeNum = view.findViewById(R.id.tv_crmCreateReport_describeNum);
            mTvMultilieTitle.setText(fmBasicDataBeanListBean.getName());
            mParamEtMultilieDescribe.setText(fmBasicDataBeanListBean.getValueName());
            if (2 == fmBasicDataBeanListBean.getRequired()) {
                //必填
                redTitle.setVisibility(View.VISIBLE);
            }
            mTvDescribeNum.setText(mParamEtMultilieDescribe.length() + "/500");
            mLlInspectionContainer.addView(view);
            if (!canEdit) {
                mParamEtMultilieDescribe.setFocusable(false);
            } else {
                if (isPrecut && "1".equals(fmBasicDataBeanListBean.getReadonly())) {
                    mParamEtMultilieDescribe.setFocusable(false);
                    mParamEtMultilieDescribe.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtil.show(mContext, "不可编辑");
                        }
                    });
                } else {
                    mParamEtMultilieDescribe.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String content = s.toString();
                            mTvDescribeNum.setText(s.length() + "/500");
                            // At 500 characters or more the bean is not updated, matching the
                            // 50-character rule on single-line rows.
                            if (s.length() >= 500) {
                                ToastUtil.show(mContext, "你输入的字数已经超过了限制！");
                            } else {
                                fmBasicDataBeanListBean.setValueName(s.toString());
                                fmBasicDataBeanListBean.setValue(s.toString());
                                if (!TextUtils.isEmpty(fmBasicDataBeanListBean.getValue())) {
                                    hideAlertByView(fmBasicDataBeanListBean.getValue(), mTvMultilieTitle);
                                }
                            }

                        }
                    });

                }
            }
        } else if (3 == type) {
            // These defaults are written into the bean before rendering, so they are submitted
            // unless the user picks another value. inMonitor falls back to "2" (否, no) and
            // viewStatus to "1" (运行, running).
            if (fmBasicDataBeanListBean.getField().equals("inMonitor")) {
                if (TextUtils.isEmpty(fmBasicDataBeanListBean.getValueName())) {
                    fmBasicDataBeanListBean.setValue("2");
                    fmBasicDataBeanListBean.setValueName("否");
                }
            }
            if (fmBasicDataBeanListBean.getField().equals("viewStatus")) {
                if (TextUtils.isEmpty(fmBasicDataBeanListBean.getValueName())) {
                    fmBasicDataBeanListBean.setValue("1");
                    fmBasicDataBeanListBean.setValueName("运行");
                }
            }
            //选择
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_fm_master_choise_type, null);
            RelativeLayout relativeLayout = view.findViewById(R.id.rl_choise_type);
            TextView mTvChoiseTypeTitle = view.findViewById(R.id.tv_choise_title);
            TextView redTitle = view.findViewById(R.id.layout_alert_red);
            ImageView mIvChoiseTypeTitle = view.findViewById(R.id.iv_item_choise_type_right_arrow);
            TextView mTvChoiseType = view.findViewById(R.id.tv_choise_type);
            mText.add(mTvChoiseType);
            mTextTitle.add(mTvChoiseTypeTitle);
            if (2 == fmBasicDataBeanListBean.getRequired()) {
                //必填
                redTitle.setVisibility(View.VISIBLE);
            }
            mTvChoiseTypeTitle.setText(fmBasicDataBeanListBean.getName());
            mTvChoiseType.setText(fmBasicDataBeanListBean.getValueName());
            // The fragment's onClick has no branch for this row's id, so this listener does
            // nothing. The editable branch below replaces it when a checkMap exists.
            relativeLayout.setOnClickListener(this);
            mLlInspectionContainer.addView(view);
            // checkMap is a JSON object mapping stored values to labels. Keys and labels come from
            // one pass over its entries, so key[i] and values[i] pair up. With {"1":"A","2":"B"}
            // in that order, picking position 1 stores value "2" and name "B". Without a checkMap,
            // the row cannot be changed.
            String checkMap = fmBasicDataBeanListBean.getCheckMap();
            if (!TextUtils.isEmpty(checkMap)) {
                JSONObject json = JSON.parseObject(checkMap);
                String[] key = new String[json.size()];
                String[] values = new String[json.size()];

                List<String> keys = new ArrayList<>();
                List<String> valueList = new ArrayList<>();
                for (Map.Entry<String, Object> entry : json.entrySet()) {
                    keys.add(entry.getKey());
                    valueList.add((String) entry.getValue());
                }
                for (int j = 0; j < keys.size(); j++) {
                    key[j] = keys.get(j);
                }
                for (int j = 0; j < valueList.size(); j++) {
                    values[j] = valueList.get(j);
                }
                // When the stored value matches a key, its label replaces the valueName shown on
                // screen.
                for (int j = 0; j < keys.size(); j++) {
                    if (keys.get(j).equals(fmBasicDataBeanListBean.getValue())) {
                        mTvChoiseType.setText(valueList.get(j));
                    }
                }
                // The arrow is hidden for preset readonly rows; the click listener below still
                // shows the not-editable toast for them.
                if (isPrecut && "1".equals(fmBasicDataBeanListBean.getReadonly())) {
                    mIvChoiseTypeTitle.setVisibility(View.GONE);
                }
                if (!canEdit) {
                    relativeLayout.setFocusable(false);
                } else {
                    relativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isPrecut && "1".equals(fmBasicDataBeanListBean.getReadonly())) {
                                ToastUtil.show(mContext, "不可编辑");
                            } else {
                                hideInput(v);
                                DialogUtil.showActionSheet(mContext, values, new ActionSheet.ItemClikListener() {
                                    @Override
                                    public void onItemClick(ActionSheet actionSheet, int position) {
                                        mTvChoiseType.setText(values[position]);
                                        fmBasicDataBeanListBean.setValue(key[position]);
                                        fmBasicDataBeanListBean.setValueName(values[position]);
                                        if (!TextUtils.isEmpty(mTvChoiseType.getText().toString())) {
                                            hideAlertByView(mTvChoiseType.getText().toString(), mTvChoiseTypeTitle);
                                        }
                                    }
                                }, "退出", null);
                            }
                        }
                    });
                }
            }
        } else if (4 == type) {
            //日期
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_fm_master_time, null);
            // Date rows store the picked day as yyyy-MM-dd text in both value and valueName.
            RelativeLayout rlSelectTime = view.findViewById(R.id.rl_select_date);
            TextView mTvSelectTiemTitle = view.findViewById(R.id.tv_select_time_title);
            TextView redTitle = view.findViewById(R.id.layout_alert_red);
            ImageView mIvTvSelectTiemTitle = view.findViewById(R.id.iv_tv_select_time_title_right_arrow);
            TextView mTvSelectTime = view.findViewById(R.id.tv_select_time);
            mText.add(mTvSelectTime);
            mTextTitle.add(mTvSelectTiemTitle);
            if (2 == fmBasicDataBeanListBean.getRequired()) {
                //必填
                redTitle.setVisibility(View.VISIBLE);
            }
            mTvSelectTiemTitle.setText(fmBasicDataBeanListBean.getName());
            mTvSelectTime.setText(fmBasicDataBeanListBean.getValueName());
            mLlInspectionContainer.addView(view);
            if (isPrecut && "1".equals(fmBasicDataBeanListBean.getReadonly())) {
                mIvTvSelectTiemTitle.setVisibility(View.GONE);
            }
            if (!canEdit) {
                rlSelectTime.setFocusable(false);
            } else {
                rlSelectTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isPrecut && "1".equals(fmBasicDataBeanListBean.getReadonly())) {
                            ToastUtil.show(mContext, "不可编辑");
                        } else {
                            hideInput(v);
                            Calendar selectedDate = Calendar.getInstance();
                            // The callback formats the picked date, so the stored text always
                            // matches what the row shows.
                            TimePickerBuilder timePickerBuilder = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                                @Override
                                public void onTimeSelect(Date date, View v) {//选中事件回调
                                    long time = date.getTime();
                                    mTvSelectTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd", String.valueOf(time)));
                                    fmBasicDataBeanListBean.setValue(mTvSelectTime.getText().toString());
                                    fmBasicDataBeanListBean.setValueName(mTvSelectTime.getText().toString());
                                    if (!TextUtils.isEmpty(mTvSelectTime.getText().toString())) {
                                        hideAlertByView(mTvSelectTime.getText().toString(), mTvSelectTiemTitle);
                                    }
                                }
                            });
                            // The six flags select year, month, day, hour, minute and second, so
                            // only the date part is offered.
                            timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
                            timePickerBuilder.setCancelColor(0xff788596);
                            timePickerBuilder.setSubmitColor(0xff0084ff);
                            timePickerBuilder.setLineSpacingMultiplier(2.0f);//设置间距倍数
                            timePickerBuilder.build().show();
                        }
                    }
                });
            }

        } else if (5 == type) {
            //归属
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_fm_master_belong, null);
            // Selector rows open another screen and pass the row index along, so the result event
            // can update mText.get(position) and the bean with the matching field.
            RelativeLayout rlSelectBelong = view.findViewById(R.id.rl_select_belong);
            TextView mTvSelectBelongTitle = view.findViewById(R.id.tv_select_belong_title);
            TextView redTitle = view.findViewById(R.id.layout_alert_red);
            ImageView mIvSelectBelongTitleRightArrow = view.findViewById(R.id.iv_tv_select_belong_title_right_arrow);
            if (2 == fmBasicDataBeanListBean.getRequired()) {
                //必填
                redTitle.setVisibility(View.VISIBLE);
            }
            mTvSelectBelongTitle.setText(fmBasicDataBeanListBean.getName());
            mLlInspectionContainer.addView(view);
            TextView mTvSelectClass = view.findViewById(R.id.tv_select_class);
            mTvSelectClass.setText(fmBasicDataBeanListBean.getValueName());
            mText.add(mTvSelectClass);
            mTextTitle.add(mTvSelectBelongTitle);
            if (isPrecut && "1".equals(fmBasicDataBeanListBean.getReadonly())) {
                mIvSelectBelongTitleRightArrow.setVisibility(View.GONE);
            }
            if (!canEdit) {
                rlSelectBelong.setFocusable(false);
            } else {
                rlSelectBelong.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isPrecut && "1".equals(fmBasicDataBeanListBean.getReadonly())) {
                            ToastUtil.show(mContext, "不可编辑");
                        } else {
                            // Only facilityId checks that a project and a group are chosen first.
                            // The other selectors open even with empty ids.
                            switch (fmBasicDataBeanListBean.getField()) {
                                case "facilityId":
                                    if (TextUtils.isEmpty(regionId)) {
                                        ToastUtil.show(mContext, "请选择项目");
                                    } else {
                                        if (TextUtils.isEmpty(groupId)) {
                                            ToastUtil.show(mContext, "请选择组团");
                                        } else {
                                            FmActivityLauncher.openMasDataFacilityClassify(mContext, regionId, groupId, "", true, position);
                                        }
                                    }
                                    break;
                                case "superiorId"://选择设备
                                    FmActivityLauncher.openMasDataDeviceClassify(mContext, regionId, "", groupId, true, position);
                                    break;
                                case "fixCompanyId"://选择维修公司

                                    FmActivityLauncher.openFixCompany(mContext, "fixCompanyId", position);

                                    break;
                                case "maintenanceCompany"://选择维保公司
                                    FmActivityLauncher.openFixCompany(mContext, "maintenanceCompany", position);

                                    break;
                                // The key-parameter and brand lists are requested with the current
                                // equipmentCategoryId, which stays null until a category is chosen
                                // or preset.
                                case "paramValue1"://选择关键参数1
                                    FmActivityLauncher.openParamValue(mContext, regionId, equipmentCategoryId, "paramValue1", position);
                                    break;
                                case "paramValue2"://选择关键参数2
                                    FmActivityLauncher.openParamValue(mContext, regionId, equipmentCategoryId, "paramValue2", position);
                                    break;
                                case "paramValue3"://选择关键参数3
                                    FmActivityLauncher.openParamValue(mContext, regionId, equipmentCategoryId, "paramValue3", position);
                                    break;
                                case "brand"://选择品牌
                                    FmActivityLauncher.openBrand(mContext, regionId, equipmentCategoryId, position);
                                    break;
                            }
                        }
                    }
                });
            }
        } else if (6 == type) {
            //数字 金额 高级输入
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_fm_master_online_number, null);
            // Number rows: every name except 数量 (quantity) gets DecimalInputFilter. Quantity rows
            // get an integer keyboard instead.
            TextView mTvOnLineNumberTitle = view.findViewById(R.id.tv_online_number_title);
            TextView redTitle = view.findViewById(R.id.layout_alert_red);
            EditText mParamEtSingleNumberDescribe = view.findViewById(R.id.et_single_number_describe);
            mText.add(mParamEtSingleNumberDescribe);
            mTextTitle.add(mTvOnLineNumberTitle);
            if (!"数量".equals(fmBasicDataBeanListBean.getName())) {
                mParamEtSingleNumberDescribe.setFilters(new InputFilter[]{new DecimalInputFilter()});
            }
            mTvOnLineNumberTitle.setText(fmBasicDataBeanListBean.getName());
            String valueName = fmBasicDataBeanListBean.getValueName();

            if ("数量".equals(fmBasicDataBeanListBean.getName())) {
                mParamEtSingleNumberDescribe.setInputType(InputType.TYPE_CLASS_NUMBER);//表示设置为一般整数类型数字键盘
                // A stored quantity with a decimal part is cut at its last dot and shown as an
                // integer of at least 1. For example, "3.0" becomes "3" and "0.5" becomes "1".
                // Only the display changes; the bean keeps its old value until the text is edited,
                // because the watcher is attached later.
                if (!TextUtils.isEmpty(valueName) && valueName.contains(".")) {
                    int lastIndexOf = valueName.lastIndexOf(".");
                    int valueNumber = Integer.valueOf(valueName.substring(0, lastIndexOf));
                    if (valueNumber == 0) {
                        valueNumber = 1;
                    }
                    valueName = valueNumber + "";
                    Log.d("数量=1valueName=", "数量=after=" + valueName);
                }
            }
            mParamEtSingleNumberDescribe.setText(valueName);
            if (2 == fmBasicDataBeanListBean.getRequired()) {
                //必填
                redTitle.setVisibility(View.VISIBLE);
            }
            mLlInspectionContainer.addView(view);
            if (!canEdit) {
                mParamEtSingleNumberDescribe.setFocusable(false);
            } else {
                if (isPrecut && "1".equals(fmBasicDataBeanListBean.getReadonly())) {
                    mParamEtSingleNumberDescribe.setFocusable(false);
                    mParamEtSingleNumberDescribe.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtil.show(mContext, "不可编辑");
                        }
                    });
                } else {
                    mParamEtSingleNumberDescribe.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            String content = editable.toString();
                            // Same 50-character rule as single-line rows: longer text only
                            // triggers the toast.
                            if (content.length() >= 50) {
                                ToastUtil.show(mContext, "你输入的字数已经超过了限制！");
                            } else {
                                fmBasicDataBeanListBean.setValueName(content);
                                fmBasicDataBeanListBean.setValue(content);
                                if (!TextUtils.isEmpty(fmBasicDataBeanListBean.getValue())) {
                                    hideAlertByView(fmBasicDataBeanListBean.getValue(), mTvOnLineNumberTitle);
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Submit-time version of the focus-loss check, called by both submit methods. It returns true
     * for any field other than keyParameter. For keyParameter it returns false on an empty value,
     * or shows the alert and returns false when the separator counts differ, e.g. name "A、B、C"
     * against value "x、y" (2 against 1). Dismissing the alert puts focus back in the captured
     * EditText.
     */
    private boolean checkParameters(EditText editText, String field, String name, String value) {
        //判断关键参数
        if ("keyParameter".equals(field)) {
            if (TextUtils.isEmpty(value)) {
                return false;
            }
            if (name.contains("、") && !value.contains("、")) {
                DialogUtil.showAlert(mContext, StringUtils.getString(R.string.fm_scan_master_data_project_keyParam_is), new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog colorDialog) {
                        dialogOff();
                        colorDialog.dismiss();
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                        editText.findFocus();
                    }
                });
                return false;
            } else {
                boolean isKeyParam = false;
                String regex_1 = "、";
                String regex_2 = "、";
                Pattern pattern_1 = Pattern.compile(regex_1);
                Pattern pattern_2 = Pattern.compile(regex_2);

                Matcher matcher_1 = pattern_1.matcher(name);
                Matcher matcher_2 = pattern_2.matcher(value);
                int countName = 0;
                int countValue = 0;
                while (matcher_1.find()) {
                    countName++;
                }
                while (matcher_2.find()) {
                    countValue++;
                }
                // With name "A、B" and value "x、", both counts are 1, but the split yields one
                // part, so the check still fails.
                String[] values = value.split("、");
                int length = values.length != 0 ? values.length : 0;

                if (length - 1 != countValue) {
                    isKeyParam = true;
                }
                if (countValue != countName | isKeyParam) {
                    DialogUtil.showAlert(mContext, StringUtils.getString(R.string.fm_scan_master_data_project_keyParam_is), new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog colorDialog) {
                            dialogOff();
                            colorDialog.dismiss();
                            editText.setFocusable(true);
                            editText.setFocusableInTouchMode(true);
                            editText.requestFocus();
                            editText.findFocus();
                        }
                    });
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Applies results from the selector screens. Project and group results apply only when data3
     * equals this fragment's type, so the other form ignores them, and they are cached in
     * ProjectGroupCache for the next visit. Row results carry the row index and overwrite both the
     * view at that index and every bean with the matching field.
     */
    @Override
    protected void onEventBusListener(EventAction eventAction) {
        int position = 0;
        switch (eventAction.getType()) {
            case FM_MASTER_PREJECT_CALLBACK:
                if (eventAction.data3.equals(type)) {
                    regionName = (String) eventAction.data1;
                    mRegionName.setText(regionName);
                    regionId = (String) eventAction.data2;
                    // A new project invalidates the group, so the group is cleared and its label
                    // reset to the select prompt.
                    groupName = "";
                    groupId = "";
                    mTvGroupName.setText("请选择");
                    //保存到缓存
                    fmProjectGroupBean.setRegionId(regionId);
                    fmProjectGroupBean.setRegionName(regionName);
                    fmProjectGroupBean.setType(type);
                    ProjectGroupCache.saveProjectGroup(JSON.toJSONString(fmProjectGroupBean));
                }
                // The red alert is cleared even when the event belonged to the other form's type.
                hideAlertByView(regionId, mProjectTitle);
                break;
            case FM_MASTER_GROUP_CALLBACK:
                if (eventAction.data3.equals(type)) {
                    groupName = (String) eventAction.data1;
                    mTvGroupName.setText(groupName);
                    groupId = (String) eventAction.data2;
                    //保存到缓存
                    fmProjectGroupBean.setGroupId(groupId);
                    fmProjectGroupBean.setGroupName(groupName);
                    fmProjectGroupBean.setType(type);
                    ProjectGroupCache.saveProjectGroup(JSON.toJSONString(fmProjectGroupBean));
                }
                hideAlertByView(groupId, mGroupTitle);
                break;
            case FM_MASTER_FACILITY_CLASSIFY://设施
                // data2 must be 1 on the facility form or 2 on the equipment form for the label,
                // rows and commit button to change. The category id, name and
                // managementGranularity fields are updated either way.
                if (eventAction.data1 != null && eventAction.data2 != null) {
                    FmEquipFacilityBean.FacilityCategoryListBean facilityCategoryListBean = (FmEquipFacilityBean.FacilityCategoryListBean) eventAction.data1;
                    int position1 = (int) eventAction.data2;
                    if (facilityCategoryListBean != null) {
                        facilityCategoryName = facilityCategoryListBean.getFactilityCategoryName();
                        facilityCategoryId = facilityCategoryListBean.getFactilityCategoryId();
                        managementGranularity = facilityCategoryListBean.getManagementGranularity();
                        if (type == DIVICE && position1 == 1) {
                            mTvClassName.setText(facilityCategoryName);
                            //渲染视图
                            displyData(position1);
                            mCommit.setVisibility(View.VISIBLE);
                        } else if (type == EQUIPMENT && position1 == 2) {
                            mTvClassName.setText(facilityCategoryName);
                            //渲染视图
                            displyData(position1);
                            mCommit.setVisibility(View.VISIBLE);
                        }
                    }
                    hideClassAlertByView(facilityCategoryId, mTypeTitle);
                }
                break;
            case FM_MASTER_DEVICE_CLASSIFY://设备
                // Same matching rule as the facility case. The category also supplies
                // keyParameterName, which displyData uses as the keyParameter row's title.
                position = (int) eventAction.data2;
                entity = (FmEquipFacilityBean.EquipmentCategoryListBean) eventAction.data1;
                if (entity != null) {
                    equipmentCategoryName = entity.getEquipmentCategoryName();
                    equipmentCategoryId = entity.getEquipmentCategoryId();
                    managementGranularity = entity.getManagementGranularity();
                    keyParameterName = entity.getKeyParameterName();
                    if (type == DIVICE && position == 1) {
                        mTvClassName.setText(equipmentCategoryName);
                        //渲染视图
                        displyData(position);
                        mCommit.setVisibility(View.VISIBLE);
                    } else if (type == EQUIPMENT && position == 2) {
                        mTvClassName.setText(equipmentCategoryName);
                        //渲染视图
                        displyData(position);
                        mCommit.setVisibility(View.VISIBLE);
                    }
                }
                hideClassAlertByView(equipmentCategoryId, mTypeTitle);
                break;
            // data1 holds the picked facility and data2 the row index. facilityId is also kept in
            // a field.
            case FMJOB_FACILITY_CALLBACK://选择设施
                FacilityListBean facilityListBean = (FacilityListBean) eventAction.data1;
                position = (int) eventAction.data2;
                // position comes from the selector row in addInspectionItem, so it indexes the
                // same row in mText.
                if (mText.get(position) != null) {
                    ((TextView) mText.get(position)).setText(facilityListBean.getFacilityName());
                }
                facilityId = facilityListBean.getFacilityId();
                for (DataConfigureDtoListBean bean : dataConfigureDtoList) {
                    if ("facilityId".equals(bean.getField())) {
                        bean.setValue(facilityId);
                        bean.setValueName(facilityListBean.getFacilityName());
                    }
                }
                break;
            case FM_MASTER_FIX_COMPANY://选择维修公司或维保公司
                String fixCompanyName = (String) eventAction.data1;
                String fixCompanyId = (String) eventAction.data2;
                position = (int) eventAction.data3;
                // This local holds the field name chosen in addInspectionItem and shadows the int
                // field type for the rest of the switch. It decides whether the repair or the
                // maintenance company bean is filled.
                String type = (String) eventAction.data4;
                if (mText.get(position) != null) {
                    ((TextView) mText.get(position)).setText(fixCompanyName);
                }
                switch (type) {
                    case "fixCompanyId"://选择维修公司
                        for (DataConfigureDtoListBean bean : dataConfigureDtoList) {
                            if ("fixCompanyId".equals(bean.getField())) {
                                bean.setValue(fixCompanyId);
                                bean.setValueName(fixCompanyName);
                            }
                        }
                        break;
                    case "maintenanceCompany"://选择维保公司
                        for (DataConfigureDtoListBean bean : dataConfigureDtoList) {
                            if ("maintenanceCompany".equals(bean.getField())) {
                                bean.setValue(fixCompanyId);
                                bean.setValueName(fixCompanyName);
                            }
                        }
                        break;
                }
                break;
            case FM_MASTER_BRAND://选择品牌
                String brandName = (String) eventAction.data1;
                String brandId = (String) eventAction.data2;
                position = (int) eventAction.data3;
                if (mText.get(position) != null) {
                    ((TextView) mText.get(position)).setText(brandName);
                }
                // Brand picks store the id as value and the name as valueName, unlike the
                // key-parameter picks below.
                for (DataConfigureDtoListBean bean : dataConfigureDtoList) {
                    if ("brand".equals(bean.getField())) {
                        bean.setValue(brandId);
                        bean.setValueName(brandName);
                    }
                }
                break;
            case FM_MASTER_SELECT_DEVICE://选择设备
                String deviceName = (String) eventAction.data1;
                String equipmentId = (String) eventAction.data2;
                position = (int) eventAction.data3;
                if (mText.get(position) != null) {
                    ((TextView) mText.get(position)).setText(deviceName);
                }
                for (DataConfigureDtoListBean bean : dataConfigureDtoList) {
                    if ("superiorId".equals(bean.getField())) {
                        bean.setValue(equipmentId);
                        bean.setValueName(deviceName);
                    }
                }
                break;
            // Key-parameter picks store the same text as both value and valueName.
            case FM_MASTER_PARAMVALUE1://选择参数1
                String paramValue1Name = (String) eventAction.data1;
                position = (int) eventAction.data2;
                if (mText.get(position) != null) {
                    ((TextView) mText.get(position)).setText(paramValue1Name);
                }
                for (DataConfigureDtoListBean bean : dataConfigureDtoList) {
                    if ("paramValue1".equals(bean.getField())) {
                        bean.setValue(paramValue1Name);
                        bean.setValueName(paramValue1Name);
                    }
                }
                break;
            case FM_MASTER_PARAMVALUE2://选择参数2
                String paramValue2Name = (String) eventAction.data1;
                position = (int) eventAction.data2;
                if (mText.get(position) != null) {
                    ((TextView) mText.get(position)).setText(paramValue2Name);
                }
                for (DataConfigureDtoListBean bean : dataConfigureDtoList) {
                    if ("paramValue2".equals(bean.getField())) {
                        bean.setValue(paramValue2Name);
                        bean.setValueName(paramValue2Name);
                    }
                }
                break;
            case FM_MASTER_PARAMVALUE3://选择参数3
                String paramValue3Name = (String) eventAction.data1;
                position = (int) eventAction.data2;
                if (mText.get(position) != null) {
                    ((TextView) mText.get(position)).setText(paramValue3Name);
                }
                for (DataConfigureDtoListBean bean : dataConfigureDtoList) {
                    if ("paramValue3".equals(bean.getField())) {
                        bean.setValue(paramValue3Name);
                        bean.setValueName(paramValue3Name);
                    }
                }
                break;
        }
    }

    //隐藏红色提示
    private void hideAlertByView(String value, TextView mIvOnLineTitle) {
        // Only null skips the reset: an empty string still clears the alert and sets isNoEmpty
        // back to true.
        if (value != null) {
            isNoEmpty = true;
            ViewAnimationUtils.clearErrorAndHide(mIvOnLineTitle, mLayoutAlert);
        }
    }

    //隐藏红色提示  分类
    private void hideClassAlertByView(String value, TextView mIvOnLineTitle) {
        // Category variant of hideAlertByView. It resets the alert state through resetErrorState
        // and also re-arms isNoEmpty.
        if (value != null) {
            isNoEmpty = true;
            ViewAnimationUtils.resetErrorState(mIvOnLineTitle, mLayoutAlert);
        }

    }

    /**
     * 收起软键盘
     */
    private void hideInput(View v) {
        // Closes the soft keyboard before an action sheet or picker opens over the form.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Opens the reason dialog for a status change. s is the action word formatted into the title,
     * hint and bold tip, and title is the body text. status (5 scrap, 1 enable, 4 stop) is passed
     * on to scrapOrStartHttp.
     */
    private void scrapOrStart(String s, String title, int status) {
        View dialogView1 = LayoutInflater.from(mContext).inflate(R.layout.dialog_fm_modify_equipment_state, null);
        dialogView = DialogUtil.showDialogWithView(mContext, dialogView1);
        TextView mFmTvTitle = dialogView1.findViewById(R.id.fm_tv_title);
        ImageView mIvCancel = dialogView1.findViewById(R.id.iv_cancel);
        TextView mTvDialogContent = dialogView1.findViewById(R.id.tv_dialog_content);
        TextView mFmTvBoldTip = dialogView1.findViewById(R.id.fm_tv_bold_tip);
        EditText mEtDesc = dialogView1.findViewById(R.id.et_desc);
        TextView mTvCount = dialogView1.findViewById(R.id.tv_count);
        TextView mTvCancel = dialogView1.findViewById(R.id.tv_cancel);
        TextView mTvConfirm = dialogView1.findViewById(R.id.tv_confirm);

        mFmTvTitle.setText(String.format(Util.getString(R.string.fm_device_dialog_tip, s)));
        mEtDesc.setHint(String.format(Util.getString(R.string.fm_device_dialog_hint_tip, s)));
        mTvDialogContent.setText(title);
        mFmTvBoldTip.setText(String.format(Util.getString(R.string.fm_device_dialog_bold_tip, s)));
        mEtDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = mEtDesc.getText().toString();
                // The counter only displays the reason's length against 50.
                mTvCount.setText(content.length() + "/50");
            }
        });
        mIvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
            }
        });
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String desc = mEtDesc.getText().toString();
                // An empty reason is rejected with a toast. A fast double tap is ignored before
                // the dialog closes and the request starts.
                if (TextUtils.isEmpty(desc)) {
                    ToastUtil.show(mContext, Util.getString(R.string.pc_et_note_empty_tip));
                    return;
                }
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                dialogView.dismiss();
                scrapOrStartHttp(status, desc);
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
            }
        });

        dialogView.show();
    }

    /**
     * Writes the new status into every equipmentStatus bean, then sends it with the user's details
     * and the reason. Empty strings are sent when no user info is stored.
     */
    private void scrapOrStartHttp(int status, String desc) {
        for (DataConfigureDtoListBean bean : dataConfigureDtoList) {
            if ("equipmentStatus".equals(bean.getField())) {
                bean.setValue("" + status);
            }
        }
        String userId = "";
        String organId = "";
        String phone = "";
        String name = "";
        if (FmUserUtils.getUserInfo() != null) {
            userId = FmUserUtils.getUserInfo().getUserId();
            organId = FmUserUtils.getUserInfo().getOrganId();
            name = FmUserUtils.getUserInfo().getName();
            phone = FmUserUtils.getUserInfo().getPhone();
        }

        // The preset bean is sent as well, so the request carries the record's stored
        // configuration along with the code.
        FmRequestApi.submitVisitRequest(userId, organId, name, phone, desc, status, code, precutDetailVolistBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                dialogOff();
                FmSuccessBean fmSuccessBean = JSON.parseObject(result, FmSuccessBean.class);
                ToastUtil.show(mContext, fmSuccessBean.getMessage());
                // changeStatus(true) first merges the header beans into the row list, then marks
                // the code as used in the local cache while the screen closes.
                changeStatus(true);
                getActivity().finish();
            }

            @Override
            public void onFailureCallBack(HttpException exception, String msg) {
                dialogOff();
                ToastUtil.show(mContext, msg);
            }
        });
    }

    /**
     * Facility submit; the order matters. submitAlert copies the selections into the header beans
     * and clears isNoEmpty for empty required values, factilityParam fills the common request
     * fields, and then the captured key parameter is rechecked. Only when both checks pass are the
     * header beans merged into the row list and copied into fmMasterDataInputBean for
     * saveMasterData.
     */
    private void facilitieSubmit() {
        submitAlert();
        factilityParam();//设施参数
        boolean checked = true;
        // The recheck runs only if a keyParameter row was edited, since the captured values are
        // empty otherwise.
        if (!TextUtils.isEmpty(mParamField) && !TextUtils.isEmpty(mParamName) && !TextUtils.isEmpty(mParamValue)) {
            checked = checkParameters(mParamEtSingleDescribe, mParamField, mParamName, mParamValue);
        }
        if (checked) {
            if (isNoEmpty) {
                dataConfigureDtoList.addAll(mNoListViewDataConfigureDtoList);
                addfmMasterDataInputBean();
                FmRequestApi.saveMasterData(fmMasterDataInputBean, new HttpRequestAbstractCallBack() {
                    @Override
                    public void onStartCallBack() {
                        dialogOn();
                    }

                    @Override
                    public void onSuccessCallBack(String result) {
                        dialogOff();

                        ToastUtil.show(mContext, "数据已提交");
                        changeStatus(false);

                        // The fragment may already be detached when the callback arrives, so the
                        // activity is finished only if it still exists.
                        if (null != getActivity()) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onFailureCallBack(HttpException exception, String msg) {
                        dialogOff();
                        // A failure without an exception saves the request locally through
                        // saveData. With an exception, the commit button comes back and the
                        // message is shown.
                        if (null == exception) {
                            saveData();
                        } else {
                            mCommit.setEnabled(true);
                            ToastUtil.show(mContext, msg);
                        }

                    }
                });
            } else {
                mCommit.setEnabled(true);
            }

        } else {
            mCommit.setEnabled(true);
        }
    }

    /**
     * Same sequence as facilitieSubmit, but it sets type 2 through equipmentParam and sends the
     * request with updateMasterData.
     */
    private void equipmentSubmit() {
        submitAlert();
        equipmentParam();//设备参数
        boolean checked = true;
        if (!TextUtils.isEmpty(mParamField) && !TextUtils.isEmpty(mParamName) && !TextUtils.isEmpty(mParamValue)) {
            checked = checkParameters(mParamEtSingleDescribe, mParamField, mParamName, mParamValue);
        }
        if (checked) {
            if (isNoEmpty) {
                dataConfigureDtoList.addAll(mNoListViewDataConfigureDtoList);
                addfmMasterDataInputBean();
                FmRequestApi.updateMasterData(fmMasterDataInputBean, new HttpRequestAbstractCallBack() {
                    @Override
                    public void onStartCallBack() {
                        dialogOn();
                    }

                    @Override
                    public void onSuccessCallBack(String result) {
                        dialogOff();
                        ToastUtil.show(mContext, "数据已提交");
                        changeStatus(false);

                        if (null != getActivity()) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onFailureCallBack(HttpException exception, String msg) {
                        dialogOff();
                        if (null == exception) {
                            saveData();
                        } else {
                            mCommit.setEnabled(true);
                            ToastUtil.show(mContext, msg);
                        }

                    }
                });
            } else {
                mCommit.setEnabled(true);
            }

        } else {
            mCommit.setEnabled(true);
        }
    }

    //校验红色提示
    private void submitAlert() {
        // Highlights and scrolls to every required row (required 2) with an empty value.
        // mTextTitle.get(j) relies on the row list and the title list sharing indices. It then
        // highlights the project, group or category title for required header fields that are
        // still empty. It never sets isNoEmpty to true.
        for (int j = 0; j < dataConfigureDtoList.size(); j++) {
            if (2 == dataConfigureDtoList.get(j).getRequired() && TextUtils.isEmpty(dataConfigureDtoList.get(j).getValue())) {
                if (mTextTitle.get(j) != null) {
                    ViewAnimationUtils.highlightAndScroll((TextView) mTextTitle.get(j), mLayoutAlert, mScrollView, mContext);
                    isNoEmpty = false;
                }
            }
        }
        // Header values must be copied in before they are checked; otherwise a selected project
        // would still read as empty.
        noListViewAddValue();
        for (int j = 0; j < mNoListViewDataConfigureDtoList.size(); j++) {
            if (2 == mNoListViewDataConfigureDtoList.get(j).getRequired()) {
                if ("regionId".equals(mNoListViewDataConfigureDtoList.get(j).getField()) && TextUtils.isEmpty(mNoListViewDataConfigureDtoList.get(j).getValue())) {
                    ViewAnimationUtils.highlightAndScroll(mProjectTitle, mLayoutAlert, mScrollView, mContext);
                    isNoEmpty = false;
                }
                if ("groupId".equals(mNoListViewDataConfigureDtoList.get(j).getField()) && TextUtils.isEmpty(mNoListViewDataConfigureDtoList.get(j).getValue())) {
                    ViewAnimationUtils.highlightAndScroll(mGroupTitle, mLayoutAlert, mScrollView, mContext);
                    isNoEmpty = false;
                }
                if ("equipmentCategoryId".equals(mNoListViewDataConfigureDtoList.get(j).getField()) && TextUtils.isEmpty(mNoListViewDataConfigureDtoList.get(j).getValue())) {
                    ViewAnimationUtils.highlightAndScroll(mTypeTitle, mLayoutAlert, mScrollView, mContext);
                    isNoEmpty = false;
                }
                if ("facilityCategoryId".equals(mNoListViewDataConfigureDtoList.get(j).getField()) && TextUtils.isEmpty(mNoListViewDataConfigureDtoList.get(j).getValue())) {
                    ViewAnimationUtils.highlightAndScroll(mTypeTitle, mLayoutAlert, mScrollView, mContext);
                    isNoEmpty = false;
                }
            }
        }
    }

    //保存到本地
    private void saveData() {
        // Stores the request and its display-name twin under the code. The activity closes only
        // when both writes succeed; otherwise nothing further happens here.
        String entryData = JSON.toJSONString(fmMasterDataInputBean);
        String entryDataValueName = JSON.toJSONString(fmMasterDataEntryValueNameBean);
        boolean saveEntry = EntryStore.saveEntry(code, entryData);
        boolean saveEntryValueName = EntryStore.saveEntryValueName(code, entryDataValueName);
        if (saveEntry && saveEntryValueName) {
            ToastUtil.show(mContext, Util.getString(R.string.fm_scan_master_data_status_save_tips));
            if (null != getActivity()) {
                getActivity().finish();
            }
        }
    }


    /**
     * Returns true when the tap is accepted, i.e. at least 1000 ms after the previous call.
     * lastClickTime is updated on every call, rejected ones included. Taps at t, t+500 and t+1600
     * give true, false, true, since the third is 1100 ms after the second.
     */
    public boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean flag = true;
        if ((currentTime - lastClickTime) < MIN_CLICK_DELAY_TIME) {
            flag = false;
        }
        lastClickTime = currentTime;
        return flag;
    }

    /**
     * Copies the current selections into the header beans and keeps a bean's preset value when the
     * matching id is empty. It stamps managementGranularity on every header bean.
     */
    private void noListViewAddValue() {
        for (int j = 0; j < mNoListViewDataConfigureDtoList.size(); j++) {
            //获取项目组团分类
            if ("groupId".equals(mNoListViewDataConfigureDtoList.get(j).getField())) {
                if (!TextUtils.isEmpty(groupId)) {
                    mNoListViewDataConfigureDtoList.get(j).setValue(groupId);
                    mNoListViewDataConfigureDtoList.get(j).setValueName(groupName);
                }
            } else if ("regionId".equals(mNoListViewDataConfigureDtoList.get(j).getField())) {
                if (!TextUtils.isEmpty(regionId)) {
                    mNoListViewDataConfigureDtoList.get(j).setValue(regionId);
                    mNoListViewDataConfigureDtoList.get(j).setValueName(regionName);
                }

            } else if ("facilityCategoryId".equals(mNoListViewDataConfigureDtoList.get(j).getField())) {
                if (!TextUtils.isEmpty(facilityCategoryId)) {
                    mNoListViewDataConfigureDtoList.get(j).setValue(facilityCategoryId);
                    mNoListViewDataConfigureDtoList.get(j).setValueName(facilityCategoryName);
                }
            } else if ("equipmentCategoryId".equals(mNoListViewDataConfigureDtoList.get(j).getField())) {
                if (!TextUtils.isEmpty(equipmentCategoryId)) {
                    mNoListViewDataConfigureDtoList.get(j).setValue(equipmentCategoryId);
                    mNoListViewDataConfigureDtoList.get(j).setValueName(equipmentCategoryName);
                }
            }
            mNoListViewDataConfigureDtoList.get(j).setManagementGranularity(managementGranularity);
        }
    }


    /**
     * 本地缓存修改：将该二维码标记为已使用（ifUse 置为 2）
     */
    private void changeStatus(boolean isCallBack) {
        // isCallBack is true on the status-change path, which has not merged the header beans yet;
        // the submit paths merged them before sending.
        if (isCallBack) {
            noListViewAddValue();
            dataConfigureDtoList.addAll(mNoListViewDataConfigureDtoList);
        }
        // The cache update runs on a new thread while the caller closes the screen. When the
        // cached code belongs to the current regionId, the entered beans and the target type are
        // stored with it under regionId plus page number. Otherwise only ifUse is set, and the
        // page is saved under the cached region's key.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String source = new FmQrCodeCache().findQrCodeByCode(code);
                if (TextUtils.isEmpty(source)) {
                    return;
                }
                fmMasterDataQrBean = JSON.parseObject(source, FmMasterDataQrBean.class);
                String regionId1 = fmMasterDataQrBean.getRegionId();
                if (null == fmMasterDataQrBean) {
                    return;
                }
                List<FmMasterDataQrBean.PrecutDetailVoList> precutDetailVoList = fmMasterDataQrBean.getPrecutDetailVoList();

                if (regionId.equals(fmMasterDataQrBean.getRegionId())) {
                    for (int k = 0; k < precutDetailVoList.size(); k++) {
                        FmMasterDataQrBean.PrecutDetailVoList precutDetailVoList1 = precutDetailVoList.get(k);
                        if (precutDetailVoList1.getCode().equals(code)) {
                            // The stored bean list includes the merged header beans, because both
                            // callers have appended them by this point.
                            precutDetailVoList1.setIfUse("2");
                            precutDetailVoList1.setDataConfigureDtoList(dataConfigureDtoList);
                            precutDetailVoList1.setTargetType("" + type);
                            FmQrCodeCache.saveQrCode(regionId + fmMasterDataQrBean.getPageNum(), JSON.toJSONString(fmMasterDataQrBean));
                            break;
                        }
                    }
                } else {
                    for (int k = 0; k < precutDetailVoList.size(); k++) {
                        FmMasterDataQrBean.PrecutDetailVoList precutDetailVoList1 = precutDetailVoList.get(k);
                        if (precutDetailVoList1.getCode().equals(code)) {
                            precutDetailVoList1.setIfUse("2");
                            FmQrCodeCache.saveQrCode(regionId1 + fmMasterDataQrBean.getPageNum(), JSON.toJSONString(fmMasterDataQrBean));
                            break;
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Fills the request fields common to every facility submit. A managementGranularity row
     * processed later in addfmMasterDataInputBean overwrites the value set here. A stored user is
     * required, because getUserInfo is dereferenced directly.
     */
    private void factilityParam() {
        if (fmMasterDataInputBean != null) {
            fmMasterDataInputBean.setQrCodeRelation(code);//二维码编号
            fmMasterDataInputBean.setUserId(FmUserUtils.getUserInfo().getUserId());
            fmMasterDataInputBean.setOrganId(FmUserUtils.getUserInfo().getOrganId());
            fmMasterDataInputBean.setManagementGranularity(managementGranularity);//物管颗粒度
            fmMasterDataInputBean.setGroupName(groupName);
            fmMasterDataInputBean.setType(1);//1: 设施   2: 设备
        }
    }

    /**
     * Equipment counterpart of factilityParam; it differs only in the type it sets.
     */
    private void equipmentParam() {
        if (fmMasterDataInputBean != null) {
            fmMasterDataInputBean.setQrCodeRelation(code);//二维码编号
            fmMasterDataInputBean.setUserId(FmUserUtils.getUserInfo().getUserId());
            fmMasterDataInputBean.setOrganId(FmUserUtils.getUserInfo().getOrganId());
            fmMasterDataInputBean.setManagementGranularity(managementGranularity);//物管颗粒度
            fmMasterDataInputBean.setGroupName(groupName);
            fmMasterDataInputBean.setType(2);//1: 设施   2: 设备
        }
    }

    /**
     * Copies every bean, rows and merged header beans alike, into two parallel request objects by
     * field name. value goes to fmMasterDataInputBean and valueName to
     * fmMasterDataEntryValueNameBean, which saveData stores next to it. The first matching branch
     * wins and unknown fields are skipped; when several beans share a field, the last one's value
     * stays.
     */
    private void addfmMasterDataInputBean() {
        for (int j = 0; j < dataConfigureDtoList.size(); j++) {
            if ("equipmentCategory".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setEquipmentCategory(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setEquipmentCategory(dataConfigureDtoList.get(j).getValueName());
            } else if ("equipmentId".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setEquipmentId(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setEquipmentId(dataConfigureDtoList.get(j).getValueName());
            } else if ("equipmentCode".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setEquipmentCode(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setEquipmentCode(dataConfigureDtoList.get(j).getValueName());
            } else if ("equipmentName".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setEquipmentName(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setEquipmentName(dataConfigureDtoList.get(j).getValueName());
            } else if ("remainingTime".equals(dataConfigureDtoList.get(j).getField())) {
                // Numeric fields are parsed only when non-empty; otherwise the request keeps its
                // previous value. For example, "12.5" becomes 12.5.
                if (!TextUtils.isEmpty(dataConfigureDtoList.get(j).getValue())) {
                    fmMasterDataInputBean.setRemainingTime(Double.valueOf(dataConfigureDtoList.get(j).getValue()));
                    fmMasterDataEntryValueNameBean.setRemainingTime(dataConfigureDtoList.get(j).getValueName());
                }

            } else if ("checkoutPeriod".equals(dataConfigureDtoList.get(j).getField())) {
                if (!TextUtils.isEmpty(dataConfigureDtoList.get(j).getValue())) {
                    fmMasterDataInputBean.setCheckoutPeriod(Double.valueOf(dataConfigureDtoList.get(j).getValue()));
                    fmMasterDataEntryValueNameBean.setCheckoutPeriod(dataConfigureDtoList.get(j).getValueName());
                }

            } else if ("newFixDate".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setNewFixDate(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setNewFixDate(dataConfigureDtoList.get(j).getValueName());
            } else if ("fixYears".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setFixYears(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setFixYears(dataConfigureDtoList.get(j).getValueName());
            } else if ("factoryName".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setFactoryName(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setFactoryName(dataConfigureDtoList.get(j).getValueName());
            } else if ("memo".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setMemo(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setMemo(dataConfigureDtoList.get(j).getValueName());
            } else if ("contractExpireDate".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setContractExpireDate(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setContractExpireData(dataConfigureDtoList.get(j).getValueName());
            } else if ("equipmentStatus".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setEquipmentStatus(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setEquipmentStatus(dataConfigureDtoList.get(j).getValueName());
            } else if ("facilityId".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setFacilityId(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setFacilityId(dataConfigureDtoList.get(j).getValueName());
            } else if ("managementGranularity".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setManagementGranularity(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setManagementGranularity(dataConfigureDtoList.get(j).getValueName());
            } else if ("regionId".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setRegionId(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setRegionId(dataConfigureDtoList.get(j).getValueName());
            } else if ("groupId".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setGroupId(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setGroupId(dataConfigureDtoList.get(j).getValueName());
            } else if ("location".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setLocation(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setLocation(dataConfigureDtoList.get(j).getValueName());
            } else if ("inMonitor".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setInMonitor(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setInMonitor(dataConfigureDtoList.get(j).getValueName());
            } else if ("equipmentCategoryName".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setEquipmentName(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setEquipmentName(dataConfigureDtoList.get(j).getValueName());
            } else if ("equipmentCategoryId".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setEquipmentCategoryId(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setEquipmentCategoryId(dataConfigureDtoList.get(j).getValueName());
            } else if ("facilityCategoryId".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setFacilityCategoryId(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setFacilityCategoryId(dataConfigureDtoList.get(j).getValueName());
            } else if ("number".equals(dataConfigureDtoList.get(j).getField())) {
                if (!TextUtils.isEmpty(dataConfigureDtoList.get(j).getValue())) {
                    fmMasterDataInputBean.setNumber(Double.valueOf(dataConfigureDtoList.get(j).getValue()));
                    fmMasterDataEntryValueNameBean.setNumber(dataConfigureDtoList.get(j).getValueName());
                }
            } else if ("managementGranularity".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setManagementGranularity(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setManagementGranularity(dataConfigureDtoList.get(j).getValueName());
            } else if ("inMonitor".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setInMonitor(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setInMonitor(dataConfigureDtoList.get(j).getValueName());
            } else if ("facilityUsualName".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setFacilityUsualName(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setFacilityUsualName(dataConfigureDtoList.get(j).getValueName());
            } else if ("viewStatus".equals(dataConfigureDtoList.get(j).getField())) {
                // The viewStatus bean supplies the facility status in the request.
                fmMasterDataInputBean.setFacilityStatus(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setFacilityStatus(dataConfigureDtoList.get(j).getValueName());
            } else if ("facilityName".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setFacilityName(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setFacilityName(dataConfigureDtoList.get(j).getValueName());
            } else if ("facilityCode".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setFacilityCode(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setFacilityCode(dataConfigureDtoList.get(j).getValueName());
            } else if ("description".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setDescription(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setDescription(dataConfigureDtoList.get(j).getValueName());
            } else if ("phoneNumber".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setPhoneNumber(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setPhoneNumber(dataConfigureDtoList.get(j).getValueName());
            } else if ("lastCheckDate".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setLastCheckDate(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setLastCheckDate(dataConfigureDtoList.get(j).getValueName());
            } else if ("brand".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setBrand(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setBrand(dataConfigureDtoList.get(j).getValueName());
            } else if ("enableTime".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setEnableTime(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setEnableTime(dataConfigureDtoList.get(j).getValueName());
            } else if ("flow".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setFlow(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setFlow(dataConfigureDtoList.get(j).getValueName());
            } else if ("fixCompanyId".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setFixCompanyId(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setFixCompanyId(dataConfigureDtoList.get(j).getValueName());
            } else if ("keyParameter".equals(dataConfigureDtoList.get(j).getField())) {
                //关键参数
                fmMasterDataInputBean.setKeyParameter(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setKeyParameter(dataConfigureDtoList.get(j).getValueName());
            } else if ("lift".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setLift(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setLift(dataConfigureDtoList.get(j).getValueName());
            } else if ("model".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setModel(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setModel(dataConfigureDtoList.get(j).getValueName());
            } else if ("maintenanceFrequency".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setMaintenanceFrequency(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setMaintenanceFrequency(dataConfigureDtoList.get(j).getValueName());
            } else if ("paramValue1".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setParamValue1(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setParamValue1(dataConfigureDtoList.get(j).getValueName());
            } else if ("paramValue2".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setParamValue2(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setParamValue2(dataConfigureDtoList.get(j).getValueName());
            } else if ("paramValue3".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setParamValue3(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setParamValue3(dataConfigureDtoList.get(j).getValueName());
            } else if ("power".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setPower(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setPower(dataConfigureDtoList.get(j).getValueName());
            } else if ("maintenanceCompany".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setMaintenanceCompany(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setMaintenanceCompany(dataConfigureDtoList.get(j).getValueName());
            } else if ("remark".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setRemark(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setRemark(dataConfigureDtoList.get(j).getValueName());
            } else if (" memo".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setMemo(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setMemo(dataConfigureDtoList.get(j).getValueName());
            } else if ("superiorId".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setSuperiorId(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setSuperiorId(dataConfigureDtoList.get(j).getValueName());
            } else if ("equipmentValue".equals(dataConfigureDtoList.get(j).getField())) {
                // For these two fields the display twin receives a number parsed from valueName
                // rather than the text itself.
                if (!StringUtils.isNull(dataConfigureDtoList.get(j).getValue())) {
                    fmMasterDataInputBean.setEquipmentValue(Double.valueOf(dataConfigureDtoList.get(j).getValue()));
                    fmMasterDataEntryValueNameBean.setEquipmentValue(Double.valueOf(dataConfigureDtoList.get(j).getValueName()));
                }
            } else if ("depreciationRate".equals(dataConfigureDtoList.get(j).getField())) {
                if (!StringUtils.isNull(dataConfigureDtoList.get(j).getValue())) {
                    fmMasterDataInputBean.setDepreciationRate(Double.valueOf(dataConfigureDtoList.get(j).getValue()));
                    fmMasterDataEntryValueNameBean.setDepreciationRate(Double.valueOf(dataConfigureDtoList.get(j).getValueName()));
                }
            } else if ("supplierId".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setSupplierId(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setSupplierId(dataConfigureDtoList.get(j).getValueName());
            } else if ("afterSale".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setAfterSale(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setAfterSale(dataConfigureDtoList.get(j).getValueName());
            } else if ("afterSalePhone".equals(dataConfigureDtoList.get(j).getField())) {
                fmMasterDataInputBean.setAfterSalePhone(dataConfigureDtoList.get(j).getValue());
                fmMasterDataEntryValueNameBean.setAfterSalePhone(dataConfigureDtoList.get(j).getValueName());
            }
        }
    }

}
