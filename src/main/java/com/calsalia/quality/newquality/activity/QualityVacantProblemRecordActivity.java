/*
 * Lets a user record a problem found in a vacant room: pick a first-level problem tag, tick
 * second-level tags, write or dictate a description, attach photos, and choose an executor and
 * time limit. getData reads the task context from the launching Intent and builds the photo grid.
 * It then asks the server for the organisation's CRM flag, which picks the handling mode: "1"
 * creates a work order and "2" is immediate rectification. submitProblem checks the inputs in a
 * fixed order, fills a ProblemRequestBean and hands it to NewQualityVancantProblemOfflineUpload
 * for online or offline submission. Results from pickers arrive in onActivityResult, and
 * completion, re-enable and location events arrive in onEventBusListener.
 */
package com.calsalia.quality.newquality.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.calsalia.quality.R;
import com.calsalia.quality.cache.persist.PersonCache;
import com.calsalia.quality.framwork.config.BuryPointCodes;
import com.calsalia.quality.newquality.cache.ApiCache;
import com.calsalia.quality.newquality.cache.ReportLocationCache;
import com.calsalia.quality.newquality.adapter.PhotoGridAdapter;
import com.calsalia.quality.newquality.adapter.ProblemTagAdapter2;
import com.calsalia.quality.newquality.adapter.QualityRecordTimePopup;
import com.calsalia.quality.newquality.bean.BuildListEntity;
import com.calsalia.quality.newquality.bean.IntentDetailBean;
import com.calsalia.quality.newquality.bean.PersonBean;
import com.calsalia.quality.newquality.bean.ProblemLableBean;
import com.calsalia.quality.newquality.bean.ProblemTagBean;
import com.calsalia.quality.newquality.bean.QualityProblemSecondTagBean;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.calsalia.quality.newquality.bean.ReportLocationBean;
import com.calsalia.quality.newquality.navigation.IntentLauncher;
import com.calsalia.quality.newquality.navigation.QualityLoginStore;
import com.calsalia.quality.newquality.request.TaskRequest;
import com.calsalia.quality.newquality.widget.OnPopupCallbackListener;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.image.gallery.enums.GalleryEnums;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.ProblemRequestBean;
import com.selvevio.plugin.common.library.offline.upload.NewQualityVancantProblemOfflineUpload;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.SoftKeyBoardListener;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.SpeechPopupwindow;
import com.selvevio.plugin.common.library.widget.TagFlowLayout;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 空置房问题记录
 */

public class QualityVacantProblemRecordActivity extends QdBaseActivity implements View.OnClickListener, LocationTools.OnLocationListener {

    /**
     * Extra key under which the caller must put the IntentDetailBean parcel that getData unpacks.
     */
    public static String INTENT_DATA = "data";
    /**
     * 请求码：执行人
     */
    public static final int REQUEST_CODE_EXECUTOR = 1;
    /**
     * 请求码:问题标签
     */
    public static final int REQUEST_CODE_PROBLEM_TAG = 3;

    /**
     * Used as the anchor view for the speech popup opened from the voice bar.
     */
    private RelativeLayout mRlProblemRoot;

    private TextView mTvProblemTag;
    private RelativeLayout mRlProblemTag;
    private EditText mEtProblemContent;
    private TextView mTvContentCount;
    private TextView mTvTagTitle;
    private TagFlowLayout mTflLayout;
    private MyGridView mGvAddPhoto;
    private TextView mTvExecPerson;
    private Button mBtnFirst;
    private Button mBtnSecond;
    private RelativeLayout mRlLimitTime;
    private RelativeLayout mRlExecPerson;
    private LinearLayout mLlSearchVoice;
    private LinearLayout mRlBottomBtn;
    private RelativeLayout mRlImmediateImprovement;
    private RelativeLayout mRlAddMorePhoto;
    private TextView mTvAddPhotoPoint;
    private TextView mTvReportLocation;

    /**
     * Title shown above the second-level tags in mode "2". It is the select-tag text followed by a
     * coloured star, marking the tags as required there.
     */
    private SpannableStringBuilder problemTagTip;

    private RadioGroup mRgGroup;//工单或者任务开关
    private RadioButton mCreateOrderRadioBtn;//创建工单开关
    private RadioButton mImmediateImprovementRadioBtn;// 立即整改开关

    private TextView mTvLimitTime;

    private IntentDetailBean intentDetailBean;//传递过来的实体类

    /**
     * 任务id
     */
    private String mTaskId;
    /**
     * 任务编码
     */
    private String mTaskCode;
    /**
     * 任务描述
     */
    private String mTaskDesc;
    /**
     * 任务名称
     */
    private String mTaskName;
    /**
     * Starts as the executor id from the Intent and is replaced by the person picker's result.
     * submitProblem uses it only when the displayed executor name differs from the default name.
     */
    private String mExeUserId;//执行人ID
    /**
     * 任务映射关系id
     */
    private String mItemId;
    /**
     * 空间id
     */
    private String mRegionId;
    // 标准ID
    private String mTaskQualityItemId;
    /**
     * Plan end time from the Intent. It is passed to the uploader separately from the request's
     * own plan end time, which carries the limit-time text.
     */
    private String planEndTime;

    /**
     * Room sign from the Intent, shown as the vacant room number.
     */
    private String mRoomSign;
    private TextView mVacantRoomNumber;
    private RelativeLayout mRlVacantRoomNumber;
    /**
     * 执行人默认Id
     */
    private String defaultExeUserId;
    /**
     * 执行人默认名称
     */
    private String defaultResponsiblePerson;

    /**
     * Last first-level tag returned by the tag picker. It is sent back to the picker on the next
     * open so the current choice can be shown.
     */
    private ProblemTagBean tagBean;//一级问题标签类

    /**
     * Backs the photo grid adapter. It is mutated in place by onActivityResult, then the adapter
     * is notified, and it is submitted as the attachment list.
     */
    private ArrayList<AttachBean> mPhotoList;
    /**
     * Latest address from the location callback, or null before the first fix. It is stamped on
     * newly taken photos and sent as the position description.
     */
    private String mTasklocationdec;

    private PhotoGridAdapter mPhotoAdapter;
    private ProblemTagAdapter2 mRecordTagAdapter;

    /**
     * submitProblem requires this id and its name. In mode "1" the executor picker also requires
     * them.
     */
    private String problemFirstTagId;//一级问题标签id
    private String problemFirstTagName;//一级问题标签名称

    private LocationTools mLocationTools;
    /**
     * Role names returned by the person picker. They are stored with the executor in PersonCache
     * on submit.
     */
    private String personRoleNames;//人员权限

    private int scanCode;
    /**
     * The same list instance backs mRecordTagAdapter. It is refilled by processSecondTagData, and
     * submitProblem reads each item's select flag from it.
     */
    private List<ProblemTagBean> secondTagList;

    private String mTaskInspectionId;// 巡检项目ID
    //是否工单
    private int orderTypeFlag;
    //任务配置
    private int publicFlag;//公共区域
    /**
     * regionFlag and publicFlag stay 0 unless the standard bean sets them. A 0 in either blocks
     * submission with a toast.
     */
    private int regionFlag;//独立空间
    /**
     * When false, at least one photo is required to submit, and the add-photo hint is shown.
     */
    private boolean mPhotograph = false;
    /**
     * Only selectJobOrTask changes this. It decides whether the executor picker needs network and
     * a tag, whether second-level tags are required, and whether changing the tag clears the
     * executor.
     */
    private String treatType = "1";// 1:创建工单，2:立即整改
    private List<BuildListEntity> mBuildList;
    /**
     * Set from the QM_REPORT_LOCATION event. When present, its building and room ids are added to
     * the request.
     */
    private ReportLocationBean mReportLocationBean;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Inflates the layout that initView and getData later query with findViewById.
        setContentView(R.layout.qm_activity_vacant_problem_record);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.qm_new_task_detail_point_question_record));
        // 问题根部局
        mRlProblemRoot = (RelativeLayout) findViewById(R.id.rl_problem_root);
        // 空置房编号
        mRlVacantRoomNumber = (RelativeLayout) findViewById(R.id.rl_vacant_room_number);

        // 空置房编号
        mVacantRoomNumber = (TextView) findViewById(R.id.tv_vacant_room_number);
        // 问题标签
        mTvProblemTag = (TextView) findViewById(R.id.tv_problem_tag);
        // 问题标签根布局
        mRlProblemTag = (RelativeLayout) findViewById(R.id.rl_problem_tag);
        // 描述内容
        mEtProblemContent = (EditText) findViewById(R.id.et_problem_content);
        // 内容数量
        mTvContentCount = (TextView) findViewById(R.id.tv_content_count);
        // 标签名称
        mTvTagTitle = (TextView) findViewById(R.id.tv_tag_title);
        // 标签内容根布局
        mTflLayout = (TagFlowLayout) findViewById(R.id.tfl_layout);
        // 添加多张照片
        mGvAddPhoto = (MyGridView) findViewById(R.id.gv_add_photo);

        // 限制时间
        mTvLimitTime = (TextView) findViewById(R.id.tv_limit_time);
        // 执行人
        mTvExecPerson = (TextView) findViewById(R.id.tv_exec_person);
        // 在线生成任务
        mBtnFirst = (Button) findViewById(R.id.btn_first);
        // 生成离线单
        mBtnSecond = (Button) findViewById(R.id.btn_second);
        // 限制时间根布局
        mRlLimitTime = (RelativeLayout) findViewById(R.id.rl_limit_time);
        // 执行人根布局
        mRlExecPerson = (RelativeLayout) findViewById(R.id.rl_exec_person);
        // 键盘上面部分语音、照相布局
        mLlSearchVoice = (LinearLayout) findViewById(R.id.ll_search_voice);
        // 底部按钮根布局
        mRlBottomBtn = (LinearLayout) findViewById(R.id.rl_bottom_btn);
        // 任务记录开关
        mRgGroup = (RadioGroup) findViewById(R.id.rg_Orientation);
        // 创建工单开关
        mCreateOrderRadioBtn = (RadioButton) findViewById(R.id.rb_create_order);
        // 立即整改
        mImmediateImprovementRadioBtn = (RadioButton) findViewById(R.id.rb_immediate_improvement);
        // 立即整改根布局
        mRlImmediateImprovement = (RelativeLayout) findViewById(R.id.rl_immediate_improvement);
        // 拍照布局
        mRlAddMorePhoto = (RelativeLayout) findViewById(R.id.rl_take_photo);
        // 拍照提示
        mTvAddPhotoPoint = (TextView) findViewById(R.id.tv_add_photo_point);


        // Default limit of "24". submitProblem falls back to the same value when the field is
        // empty.
        mTvLimitTime.setText("24");
        mBtnSecond.setText(getString(R.string.qm_generate_offline));
        mBtnFirst.setText(getString(R.string.qm_online_new_commit));
        mTflLayout = (TagFlowLayout) findViewById(R.id.tfl_layout);
        // Second-level tags stay hidden until processSecondTagData loads a non-empty list.
        setTagVisible(false);
        // Location starts here so that an address is likely available for photos and submission.
        // onDestroy stops it.
        startGps();// 开启定位服务

        secondTagList = new ArrayList<>();
        // The adapter holds secondTagList itself, so refilling that list and calling
        // notifyDataChanged updates the layout.
        mRecordTagAdapter = new ProblemTagAdapter2(secondTagList);
        mTflLayout.setAdapter(mRecordTagAdapter);
        mTflLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                ProblemTagBean problemTagBean = mRecordTagAdapter.getItem(position);
                // Flips the bean's select flag, which submitProblem collects. The tag name is
                // appended to the description only when the view reports selected. Deselecting
                // does not remove text already appended.
                problemTagBean.setSelect(!problemTagBean.isSelect());
                if (view.isSelected()) {
                    String tagName = mRecordTagAdapter.getItem(position).getName();
                    mEtProblemContent.append(tagName + " ");
                    view.setSelected(true);
                } else {
                    view.setSelected(false);
                }
                // Returning true marks the click as handled by this listener.
                return true;
            }
        });
        String problemTagStart = Util.getString(R.string.qm_new_task_select_problem_tag);
        problemTagTip = new SpannableStringBuilder(problemTagStart);
        problemTagTip.append(Util.getString(R.string.qm_new_seperate_star));
        ForegroundColorSpan span = new ForegroundColorSpan(Util.getColor(R.color.qm_c1));
        // The span runs from the end of the base text to the end of the builder, so only the
        // appended star is coloured. For example, with a base text of 6 characters and a
        // 1-character star, the span covers 6 to 7.
        problemTagTip.setSpan(span, problemTagStart.length(), problemTagTip.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

    }

    private void startGps() {
        // The activity is both the context and the listener, so fixes arrive in getLocation.
        mLocationTools = new LocationTools(this, this);
        mLocationTools.start();
    }

    private void setTagVisible(boolean visible) {
        if (visible) {
            mTvTagTitle.setVisibility(View.VISIBLE);
            mTflLayout.setVisibility(View.VISIBLE);
        } else {
            mTvTagTitle.setVisibility(View.GONE);
            mTflLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化增加照片View
     */
    private void initPhotoView() {
        mPhotoList = new ArrayList<>();
        // A new list is created on each call, and the adapter is bound to that instance. With the
        // add item enabled, grid positions at or beyond the photo count fall through to the
        // gallery branch of whetherAddPhotos.
        mPhotoAdapter = new PhotoGridAdapter(this, mPhotoList, 5);
        mPhotoAdapter.setDeleteMode(true);
        mPhotoAdapter.setHasAddItem(true);
        mGvAddPhoto.setAdapter(mPhotoAdapter);
        // Depends on mPhotograph, so this must run after getData has read the standard bean.
        if (!mPhotograph) {
            mTvAddPhotoPoint.setVisibility(View.VISIBLE);
        } else {
            mTvAddPhotoPoint.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        // mBtnBack is the title back button from the base activity; onClick matches it by
        // R.id.back_title.
        mBtnBack.setOnClickListener(this);
        mBtnSecond.setOnClickListener(this);
        mBtnFirst.setOnClickListener(this);
        mRlVacantRoomNumber.setOnClickListener(this);
        mRlProblemTag.setOnClickListener(this);
        mRlLimitTime.setOnClickListener(this);
        mRlExecPerson.setOnClickListener(this);
        mLlSearchVoice.setOnClickListener(this);
        mRlAddMorePhoto.setOnClickListener(this);

        mGvAddPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                whetherAddPhotos(position);
            }
        });
        mEtProblemContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length over 150. The toast fires on every change
                // while the length is 150 or more, for example at 150 and again at 151.
                String text = mEtProblemContent.getText().toString();
                mTvContentCount.setText(text.length() + "/150");
                if (text.length() >= 150) {
                    showToast(StringUtils.getString(R.string.qm_new_task_et_content_over_limit));
                }
            }
        });
        // While the keyboard is up, the submit buttons are swapped for the voice/photo bar; hiding
        // the keyboard swaps them back.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mRlBottomBtn.setVisibility(View.GONE);
                mLlSearchVoice.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                mLlSearchVoice.setVisibility(View.GONE);
                mRlBottomBtn.setVisibility(View.VISIBLE);
            }
        });
        // Checking a radio button from code, as processCrmState does, also fires this listener, so
        // selectJobOrTask("1") can run twice and simply sets the same state again.
        mRgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_create_order) {
                    // In work-order mode the limit time is hidden and only the executor row stays
                    // visible.
                    mRlLimitTime.setVisibility(View.GONE);
                    mRlExecPerson.setVisibility(View.VISIBLE);
                    selectJobOrTask("1");
                } else if (checkedId == R.id.rb_immediate_improvement) {
                    mRlLimitTime.setVisibility(View.VISIBLE);
                    mRlExecPerson.setVisibility(View.VISIBLE);
                    selectJobOrTask("2");
                }
            }
        });

    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            // intentDetailBean is dereferenced right away, so the caller must supply it under
            // INTENT_DATA.
            intentDetailBean = intent.getParcelableExtra(INTENT_DATA);
            QualityStandardBean standardBean = intentDetailBean.getStandardBean();
            mTaskName = intentDetailBean.getTaskName();
            mExeUserId = intentDetailBean.getExeUserId();
            mRegionId = intentDetailBean.getRegionId();//空间id
            defaultResponsiblePerson = intentDetailBean.getTaskResponsiblePerson();
            // The default id and mExeUserId start from the same Intent value. Only mExeUserId
            // changes later, through the person picker.
            defaultExeUserId = intentDetailBean.getExeUserId();
            planEndTime = intentDetailBean.getPlanEndTime();
            mRoomSign = intentDetailBean.getRoomSign();
            // Without a standard bean, the task ids stay null, both flags stay 0 (so submitProblem
            // stops at the regionFlag check), and mPhotograph stays false (so photos are
            // required).
            if (standardBean != null) {
                mTaskId = standardBean.getTaskId();
                mTaskCode = standardBean.getTaskCode();
                mTaskDesc = standardBean.getTaskMemo();
                mItemId = standardBean.getTaskItemId();
                mTaskQualityItemId = standardBean.getQualityItemId();//标准id
                regionFlag = standardBean.getRegionFlag();//独立空间标记
                publicFlag = standardBean.getPublicFlag();//公共区域标记
                orderTypeFlag = standardBean.getOrderTypeFlag();
                mPhotograph = standardBean.isProblemPhotograph();
            }
            mTaskInspectionId = intentDetailBean.getInspectionId();//巡检项目ID

            // The room number row is filled once here from the Intent's room sign.
            mVacantRoomNumber.setText(mRoomSign);

        }
        // 初始化拍照部分UI
        initPhotoView();
        // Until this request resolves, treatType keeps its initial value "1" and the views keep
        // their layout defaults.
        getBuyCrmState();
    }

    /**
     * 获取CRM商机配置
     */
    private void getBuyCrmState() {
        // Reports the endpoint call to the tracking utility, tagged with this screen's title and
        // the NewQM business type.
        LuacUtils.ins().doBuryPointRequest(BuryPointCodes.ApiEndpoints.QUERY_ORGAN_INFO, StringUtils.getString(R.string.qm_new_task_detail_point_question_record), ReportBusinessType.NewQM.name());
        TaskRequest.queryOrganInfo(QualityLoginStore.getOrganId(), new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                Log.d("getBuyCrmState", "====getBuyCrmState=======" + result);
                dialogOff();

                try {
                    // Expects a body like {"data":{"flag":true}}. A true flag is cached in
                    // QualityLoginStore and selects work-order mode. A body without data or flag
                    // changes nothing, and malformed JSON is only printed.
                    JSONObject jsonObject = JSON.parseObject(result);
                    if (jsonObject.containsKey("data")) {
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        if (dataObj != null && dataObj.containsKey("flag")) {
                            boolean isCrmState = dataObj.getBoolean("flag");
                            QualityLoginStore.setCrmState(isCrmState);
                            processCrmState(isCrmState);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureCallBack(HttpException exception, String msg) {
                Log.d("getBuyCrmState", "==onFailureCallBack==getBuyCrmState=======" + msg);
                // On failure the flag cached by an earlier success is used, so the screen still
                // picks a mode offline.
                dialogOff();
                // 请求失败时使用保存的CRM状态
                processCrmState(QualityLoginStore.getCrmState());
            }
        });
    }

    /**
     * 根据CRM商机状态切换处理方式
     */
    private void processCrmState(boolean isCrmState) {
        //开通CRM
        if(isCrmState){
            // The CRM flag is on: the mode switch is offered with work order preselected, and the
            // immediate-rectification row is hidden.
            mRgGroup.setVisibility(View.VISIBLE);
            mCreateOrderRadioBtn.setChecked(true); // 默认选中的选项
            mRlImmediateImprovement.setVisibility(View.GONE);
            mRlLimitTime.setVisibility(View.GONE);
            mRlExecPerson.setVisibility(View.VISIBLE);//工单执行人
            selectJobOrTask("1");
        }else {
            // The CRM flag is off: the switch is hidden and the screen is fixed to immediate
            // rectification.
            mRgGroup.setVisibility(View.GONE);
            mRlImmediateImprovement.setVisibility(View.VISIBLE);
            selectJobOrTask("2");
        }
    }

    /**
     * 是否添加照片
     */
    private void whetherAddPhotos(int position) {
        // Tapping an existing photo opens the editor for it; other taps open the gallery unless
        // there are already 30 or more photos.
        if (!CollectionUtils.isEmpty(mPhotoList) && mPhotoList.size() > position) {
            // A tap on an existing photo's position opens the editor for that photo's URL. The
            // editor's result comes back through onActivityResult.
            IntentLauncher.startPhotoEdit(mContext, position, mPhotoList.get(position).getUrl());
        } else if (!CollectionUtils.isEmpty(mPhotoList) && mPhotoList.size() >= 30) {
            ToastUtil.show(mContext, Util.getString(R.string.qm_take_photo_limit));
        } else {
            PhotoManager.getInstance().startGalleryManagerActivityForResult(mContext);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.rl_problem_tag) {
            // The previous tag, if any, goes to the picker. Its choice returns under
            // REQUEST_CODE_PROBLEM_TAG.
            Intent intentProblemTag = new Intent(mContext, QualityProblemTagActivity.class);
            if (tagBean != null) {
                intentProblemTag.putExtra("tag_data", tagBean);
            }
            startActivityForResult(intentProblemTag, REQUEST_CODE_PROBLEM_TAG);
        } else if (id == R.id.rl_limit_time) {
            showSelectTimeDialog();//限制时间
        } else if (id == R.id.rl_exec_person) {
            String problemLabelId = problemFirstTagId;
            // In work-order mode, the person list is looked up by problem label, so network and a
            // first-level tag are needed first.
            if ("1".equals(treatType)) {
                if (!NetWorkUtils.isNetOK(mContext)) {
                    ToastUtil.show(mContext, Util.getString(R.string.qm_select_exec_person_net_none));
                    return;
                }
                // 创建工单需先选择问题类型
                if (TextUtils.isEmpty(problemFirstTagId) || TextUtils.isEmpty(problemFirstTagName)) {
                    showToast(StringUtils.getString(R.string.qm_new_task_select_problem_type_first));
                    return;
                }
            } else {
                // 创建任务时不需要选择问题标签
                problemLabelId = "";
            }
            Intent intentExecPerson = new Intent(mContext, QualitySelectResponsiblePersonActivity.class);
            //利用传递的空间id来确定任务责任人
            intentExecPerson.putExtra("region_id", mRegionId);
            intentExecPerson.putExtra("problemLabelId", problemLabelId);
            startActivityForResult(intentExecPerson, REQUEST_CODE_EXECUTOR);
        } else if (id == R.id.btn_second) { // 生成离线单
            // The offline and online buttons share submitProblem, which only differs in the flag
            // passed to the uploader and in disabling the online button.
            submitProblem(true);
        } else if (id == R.id.btn_first) { // 在线生成任务
            submitProblem(false);
        } else if (id == R.id.ll_search_voice) {

            // The keyboard is hidden first so the speech popup is not covered. Without the audio
            // permission, this tap only requests it.
            KeyBoardUtil.hideKeyBoard(mContext, mEtProblemContent);
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            } else {
                // Recognised text is appended to the existing description, and the cursor is moved
                // to its end.
                SpeechPopupwindow speechPopupwindow = new SpeechPopupwindow(this, mRlProblemRoot, new SpeechPopupwindow.SpeechListener() {
                    @Override
                    public void onResult(String result) {
                        mEtProblemContent.setText(mEtProblemContent.getText().toString() + result);
                        String tempText = mEtProblemContent.getText().toString();

                        if (!TextUtils.isEmpty(tempText)) {
                            //设置光标的位置
                            mEtProblemContent.setSelection(tempText.length());
                        }
                    }
                });
            }
        } else if (id == R.id.rl_take_photo) {
            // Opens the multi-photo screen with the current list. A result under 1001 replaces the
            // list wholesale.
            IntentLauncher.startPhotoMore(mContext, mPhotoList, true, true);
        }
    }

    /**
     * 限制时间
     */
    private void showSelectTimeDialog() {
        // The chosen value is written straight into the limit-time text, which submitProblem later
        // reads as the plan end time.
        QualityRecordTimePopup recordTimePopup = new QualityRecordTimePopup(this, new OnPopupCallbackListener() {
            @Override
            public void onQualityRecordTimeCallback(String str) {
                mTvLimitTime.setText(str);
            }
        });
        // Toggled against the ll_problem view, so a second call can close an open popup.
        recordTimePopup.toggle(findViewById(R.id.ll_problem));
    }

    /**
     * 提交问题记录，isOffline 为 true 时生成离线单
     */
    private void submitProblem(final boolean isOffline) {
        // Checks run in this order, each stopping with a toast: first-level tag, selected
        // second-level tags (mode "2" only), description, photos, regionFlag, publicFlag.
        if (!TextUtils.isEmpty(problemFirstTagId) && !TextUtils.isEmpty(problemFirstTagName)) {
            ArrayList<String> tags = new ArrayList<>();
            ProblemRequestBean hr = new ProblemRequestBean();
            if (!CollectionUtils.isEmpty(secondTagList)) {
                // Only ids of items whose select flag was set by tag clicks are sent.
                for (int i = 0; i < secondTagList.size(); i++) {
                    if (secondTagList.get(i).isSelect()) {
                        tags.add(String.valueOf(secondTagList.get(i).getId()));
                    }
                }
            }
            // Immediate rectification needs at least one second-level tag. A work order may be
            // sent with an empty tag list.
            if ("2".equals(treatType) && tags.isEmpty()) {
                showToast(StringUtils.getString(R.string.qm_new_task_select_problem_tag));
                return;
            }
            hr.setProblemLabelIds(tags);

            // 问题描述
            String content = mEtProblemContent.getText().toString();
            // 问题描述不能为空
            if (TextUtils.isEmpty(content)) {
                showToast(StringUtils.getString(R.string.qm_new_task_problem_desc));
            } else {
                if (!mPhotograph && CollectionUtils.isEmpty(mPhotoList)) {
                    showToast(StringUtils.getString(R.string.qm_new_task_photo_empty));
                } else if (regionFlag == 0) {
                    ToastUtil.show(mContext, Util.getString(R.string.qm_task_standard_complete_region_flag_not_config));
                } else if (publicFlag == 0) {

                    ToastUtil.show(mContext, Util.getString(R.string.qm_task_standard_complete_region_not_config));
                } else {
                    // Only the online path disables its button. The
                    // QUALITY_STANDARD_RECORD_OFFLINE event re-enables it.
                    if (!isOffline) {
                        // 在线生成任务禁用按钮
                        mBtnFirst.setEnabled(false);
                    }
                    // 计划服务时间
                    String time = mTvLimitTime.getText().toString().trim();
                    // An empty limit falls back to 24, matching the initView default.
                    if (TextUtils.isEmpty(time)) {
                        time = "24";
                    }
                    // 执行人
                    String execPerson = mTvExecPerson.getText().toString().trim();
                    // 组织机构ID
                    hr.setOrganId(QualityLoginStore.getOrganId());
                    // 任务名称
                    hr.setTaskName(mTaskName);
                    // 任务编码
                    hr.setTaskCode(mTaskCode);
                    // 任务描述
                    hr.setTaskDesc(mTaskDesc);
                    // 任务ID
                    hr.setTaskId(mTaskId);
                    // 计划服务标准化ID
                    hr.setTaskItemId(mItemId);
                    // 标准ID
                    hr.setQualityItemId(mTaskQualityItemId);
                    // 巡检项目ID
                    hr.setTaskInspectionId(mTaskInspectionId);
                    // 问题描述
                    hr.setMemo(content);
                    //treatType：1-创建工单，2-立即整改
                    hr.setTreatType(treatType);
                    // 问题标签ID
                    hr.setProblemTypeId(problemFirstTagId);
                    // 位置描述
                    hr.setPositionDesc(mTasklocationdec);
                    // 设置计划服务时间
                    hr.setPlanEndTime(time);
                    // Example: the default executor is "A" with id 10, and the picker returned "B"
                    // with id 20. Showing "B" sends id 20 and name "B". Showing "A" sends id 10
                    // even if the picker changed mExeUserId. An empty field sends empty strings.
                    if (TextUtils.isEmpty(execPerson)) {
                        hr.setExeUserId("");
                        hr.setExeUserName("");
                    } else {
                        if (defaultResponsiblePerson.equals(execPerson)) {
                            hr.setExeUserId(defaultExeUserId);
                            hr.setExeUserName(defaultResponsiblePerson);
                        } else {
                            hr.setExeUserId(mExeUserId);
                            hr.setExeUserName(execPerson);
                        }
                    }
                    hr.setRegionId(mRegionId);
                    // 图片列表
                    hr.setAttachDtos(mPhotoList);
                    //记录时间戳
                    hr.setLocationTime(TimeUtils.getTimeTamp());
                    // Building and room ids are set only after a report location event has
                    // arrived.
                    if (mReportLocationBean != null) {
                        hr.setBuildingId(mReportLocationBean.getBuildingId());
                        hr.setRoomId(mReportLocationBean.getRoomId());
                    }

                    // The shown executor is cached with mExeUserId and the picker's role names,
                    // even when the name matched the default.
                    if (!TextUtils.isEmpty(execPerson)) {
                        PersonBean personBean = new PersonBean();
                        personBean.setId(mExeUserId);
                        personBean.setName(execPerson);
                        personBean.setRoleNames(personRoleNames);
                        personBean.setModifyDate(String.valueOf(TimeUtils.getTimeTamp()));
                        PersonCache.saveResponsiblePerson(personBean);
                    }

                    // Records whether the submission was offline in the analytics event before
                    // handing off.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("isOffLine", String.valueOf(isOffline));
                    MobclickAgent.onEvent(mContext, "event_submit_problem_record", map);
                    // The uploader also gets the Intent's plan end time and task name. Its outcome
                    // reaches this screen through onEventBusListener.
                    new NewQualityVancantProblemOfflineUpload(this, hr, isOffline, planEndTime, mTaskName).submit();
                }
            }
        } else {
            showToast(StringUtils.getString(R.string.qm_new_task_select_problem_type));
        }
    }

    /**
     * Mode "1" clears the executor so one is picked for the chosen tag. Mode "2" shows the
     * Intent's default executor and the starred tag title.
     */
    private void selectJobOrTask(String mode) {
        treatType = mode;
        if ("1".equals(mode)) {
            mRlLimitTime.setVisibility(View.GONE);
            mTvTagTitle.setText(Util.getString(R.string.qm_new_task_select_problem_tag));
            mTvExecPerson.setText("");
        } else if ("2".equals(mode)) {
            mRlLimitTime.setVisibility(View.VISIBLE);
            mRlExecPerson.setVisibility(View.VISIBLE);
            mTvTagTitle.setText(problemTagTip);
            mTvExecPerson.setText(defaultResponsiblePerson);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without an Intent are ignored entirely, so a picker closed without data leaves
        // every field as it was.
        if(data != null) {
            if (requestCode == REQUEST_CODE_EXECUTOR) {
                // mExeUserId is overwritten even when personId is absent, while the shown name
                // changes only when personName is present.
                mExeUserId = data.getStringExtra("personId");
                String user = data.getStringExtra("personName");
                personRoleNames = data.getStringExtra("personRoleNames");
                if (user != null) {
                    mTvExecPerson.setText(user);
                }
            } else if (requestCode == REQUEST_CODE_PROBLEM_TAG) {
                // In work-order mode, switching to a different first-level tag clears the
                // executor, because executors are looked up by tag. The second-level tags are then
                // reloaded.
                tagBean = data.getParcelableExtra("tag_data");
                if (tagBean != null) {
                    if (!TextUtils.isEmpty(problemFirstTagId)
                            && !problemFirstTagId.equals(tagBean.getId()) && "1".equals(treatType)) {
                        mTvExecPerson.setText("");
                    }
                    problemFirstTagId = tagBean.getId();
                    problemFirstTagName = tagBean.getName();
                    if (mTvProblemTag != null) {
                        mTvProblemTag.setText(tagBean.getName());
                    }
                    getProblemSecondTag(problemFirstTagId);
                }
            } else if (requestCode == 1000) {
                if (resultCode == Activity.RESULT_OK) {
                    String path = data.getStringExtra("key_image_path");
                    // The position comes back as a string. For example, "2" addresses the third
                    // photo. OK replaces that photo's URL in place, and CANCELED removes it.
                    int position = Integer.parseInt(data.getStringExtra("position"));
                    AttachBean bean = mPhotoList.get(position);
                    bean.setUrl(path);
                    mPhotoList.remove(position);
                    mPhotoList.add(position, bean);

                    mPhotoAdapter.notifyDataSetChanged();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    int position = Integer.parseInt(data.getStringExtra("position"));
                    mPhotoList.remove(position);
                    mPhotoAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 1001) {
                // The multi-photo screen returns the full list, which replaces the current one
                // while keeping the adapter's list instance.
                ArrayList<AttachBean> resultBeans = data.getParcelableArrayListExtra("imgPathList");

                mPhotoList.clear();
                mPhotoList.addAll(resultBeans);
                mPhotoAdapter.notifyDataSetChanged();
            } else if (requestCode == GalleryEnums.IntentRequestCode.REQUEST_CODE_TAKE_PHOTO.getCode()) {
                String path = data.getStringExtra(GalleryEnums.IntentCropParams.IMAGE_PATH.getParams());
                if (!TextUtils.isEmpty(path)) {
                    // A taken photo is stamped with time, type 1 and the current address, and is
                    // inserted first so it leads the grid.
                    AttachBean resultBeans = new AttachBean();
                    resultBeans.setLocationTime(TimeUtils.getTimeTamp());
                    resultBeans.setAttachType(1);
                    resultBeans.setLocation(mTasklocationdec);
                    resultBeans.setUrl(path);

                    mPhotoList.add(0, resultBeans);
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 获取当前问题标签下的二级标签
     *
     * @param firstTagId 一级问题标签id
     */
    private void getProblemSecondTag(final String firstTagId) {
        // Logs the query to analytics and reports the endpoint call before requesting the children
        // of the chosen first-level tag.
        MobclickAgent.onEvent(mContext, "event_query_problem_second_tag");
        LuacUtils.ins().doBuryPointRequest(BuryPointCodes.ApiEndpoints.GET_PROBLEM_LABEL_DETAIL, StringUtils.getString(R.string.qm_new_task_detail_point_question_record), ReportBusinessType.NewQM.name());
        TaskRequest.getProblemLabelDetail(firstTagId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                QualityProblemSecondTagBean secondTagBean = JSON.parseObject(result, QualityProblemSecondTagBean.class);
                ArrayList<ProblemTagBean> list = new ArrayList<>();
                // A missing data object or list leaves the list empty, which hides the tag area.
                if (secondTagBean != null && secondTagBean.getData() != null && secondTagBean.getData().getList() != null) {
                    list.addAll(secondTagBean.getData().getList());
                }

                processSecondTagData(list);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException exception, String msg) {
                dialogOff();
                // Offline fallback: reads the cached full label tree and takes the children of
                // every entry whose id matches the requested first-level id.
                ProblemLableBean labelBean = JSONObject.parseObject(ApiCache.readCache("problemLabel"), ProblemLableBean.class);
                ArrayList<ProblemTagBean> list = new ArrayList<>();
                if (labelBean != null && labelBean.getData() != null && !CollectionUtils.isEmpty(labelBean.getData().getList())) {
                    for (ProblemLableBean.DataBean.ListBean bean : labelBean.getData().getList()) {
                        if (bean != null && firstTagId.equals(bean.getId())) {
                            list.addAll(bean.getProblemLabelDataList());
                        }
                    }
                }

                processSecondTagData(list);
            }
        });
    }

    /**
     * Clears and refills the shared list rather than replacing it, then shows the tag area only
     * when something was loaded.
     */
    private void processSecondTagData(ArrayList<ProblemTagBean> list) {
        secondTagList.clear();
        if (!CollectionUtils.isEmpty(list)) {
            secondTagList.addAll(list);
        }
        mRecordTagAdapter.notifyDataChanged();
        setTagVisible(!secondTagList.isEmpty());
    }

    @Override
    public void getLocation(AMapLocation aMapLocation) {
        // Keeps only the address from each fix. The value is read later at photo capture and at
        // submit time.
        if (aMapLocation != null && !aMapLocation.toString().isEmpty()) {
            mTasklocationdec = "";
            mTasklocationdec = aMapLocation.getAddress();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the CRM-config analytics event and resumes both analytics sessions on every
        // resume.
        MobclickAgent.onEvent(mContext, "event_query_crm_config");
        MobclickAgent.onResume(this);
        com.baidu.mobstat.StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        com.baidu.mobstat.StatService.onPause(this);
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        switch (action.getType()) {
            // Sent when submission has finished, which closes this screen.
            case QUALITY_VACANT_ROOM_PROBLEM_OVER:
                finish();
                break;
            // Restores the online button that submitProblem disabled.
            case QUALITY_STANDARD_RECORD_OFFLINE:
                mBtnFirst.setEnabled(true);
                break;
            case QM_REPORT_LOCATION:
                // Caches the reported location under the task id, and records it for the next
                // submission.
                mReportLocationBean = (ReportLocationBean) action.getData1();
                if (mReportLocationBean != null && mTvReportLocation != null) {
                    mTvReportLocation.setText(mReportLocationBean.getRoomName());
                }
                ReportLocationCache.saveReportLocation(mTaskId, mReportLocationBean);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Stops location updates so that no callbacks reach a destroyed activity.
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        super.onDestroy();
    }
}
