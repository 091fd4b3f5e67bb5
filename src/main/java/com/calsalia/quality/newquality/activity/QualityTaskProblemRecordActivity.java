/*
 * Records a problem against a quality task: the user picks a task point, a problem type with
 * optional second-level labels, a description (typed or by voice), photos, an executor, a
 * treatment type and a report location. The result is submitted online or saved offline as a
 * ProblemRequestBean. getData reads the parcelled IntentDetailBean and fills the views bound in
 * initView, so initView must run before it. The screen then asks for the organisation's CRM state,
 * which picks the starting treatType through selectJobOrTask. Picks made on other screens come
 * back through onActivityResult and through the event bus (QR scan, report location, submit
 * outcome), and they all write to the shared fields that submitProblem checks and copies into the
 * request bean.
 */
package com.calsalia.quality.newquality.activity;

import android.Manifest;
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.calsalia.quality.newquality.adapter.QualityRecordTimePopup;
import com.calsalia.quality.newquality.adapter.PhotoGridAdapter;
import com.calsalia.quality.newquality.adapter.ProblemTagAdapter2;
import com.calsalia.quality.newquality.bean.BuildListEntity;
import com.calsalia.quality.newquality.bean.IntentDetailBean;
import com.calsalia.quality.newquality.bean.PersonBean;
import com.calsalia.quality.newquality.bean.ProblemLableBean;
import com.calsalia.quality.newquality.bean.ProblemTagBean;
import com.calsalia.quality.newquality.bean.QualityProblemSecondTagBean;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.calsalia.quality.newquality.bean.ReportLocationBean;
import com.calsalia.quality.newquality.bean.TaskPointsBean;
import com.calsalia.quality.newquality.navigation.IntentLauncher;
import com.calsalia.quality.newquality.navigation.QualityLoginStore;
import com.calsalia.quality.newquality.request.TaskRequest;
import com.calsalia.quality.newquality.widget.DragFloatActionButton;
import com.calsalia.quality.newquality.widget.OnPopupCallbackListener;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.image.gallery.enums.GalleryEnums;
import com.selvevio.plugin.common.library.activity.CustomScanCodeActivity;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.ProblemRequestBean;
import com.selvevio.plugin.common.library.offline.upload.NewQualityProblemOfflineUpload;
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
 * 任务问题记录
 */
public class QualityTaskProblemRecordActivity extends QdBaseActivity implements View.OnClickListener, LocationTools.OnLocationListener {
    /**
     * Extra key under which the caller puts the IntentDetailBean that getData reads. getData
     * dereferences that bean straight away, so callers must always supply it.
     */
    public static final String INTENT_DATA = "data";

    /**
     * 执行人请求code
     */
    private static final int REQUEST_CODE_EXECUTOR = 1;
    /**
     * 问题标签请求代码
     */
    private static final int REQUEST_CODE_PROBLEM_TAG = 3;
    /**
     * 项目切点请求code
     */
    private static final int REQUEST_CODE_POINT = 4;


    /**
     * mBtnFirst submits online and mBtnSecond generates an offline record. An online submit
     * disables mBtnFirst, and only the QUALITY_STANDARD_RECORD_OFFLINE event enables it again.
     */
    private Button mBtnFirst, mBtnSecond;//在线提交、离线生成
    private TextView mTvProblemTag;//问题标签
    private TextView mTvProblemPoint;//项目切点
    /**
     * Shows "length/200". The text watcher keeps it current and uses the same 200 limit for its
     * toast.
     */
    private TextView mTvContentCount;//文字个数
    private RelativeLayout mRlProblemPoint;//问题切点
    private RelativeLayout mRlProblemTag;//问题标签
    /**
     * Title above the second-level tags. selectJobOrTask sets it to plain text for a work order
     * and to the starred problemTagTip for an immediate fix, where labels are mandatory.
     */
    private TextView mTvTagTitle;//二级标签的标题
    /**
     * Grid of photo attachments, backed by mPhotoList through mPhotoAdapter.
     */
    private MyGridView mGvAddPhoto;
    /**
     * 创建工单
     */
    private ImageView mIvCreateOrder;
    /**
     * 立即改善
     */
    private ImageView mIvImmediateImprovement;
    /**
     * 限时整改
     */
    private RelativeLayout mRlLimitTime;
    /**
     * Limit hours for an immediate fix. It starts at "24", the time popup overwrites it, and
     * submitProblem reads it as the plan time.
     */
    private TextView mTvLimitTime;
    /**
     * 执行人
     */
    private RelativeLayout mRlExecPerson;
    /**
     * Executor name. At submit it is compared with defaultResponsiblePerson to decide which user
     * id goes into the request.
     */
    private TextView mTvExecPerson;
    /**
     * qm巡检二维码
     */
    private DragFloatActionButton mIvQmQrcode;
    /**
     * Root view that anchors the speech popup.
     */
    private RelativeLayout mRlProblemRoot;
    /**
     * 问题描述
     */
    private EditText mEtProblemContent;
    /**
     * Created and started in startGps and stopped in onDestroy. Fixes arrive in getLocation.
     */
    private LocationTools mLocationTools;
    private LinearLayout mLlSearchVoice;// 语音
    /**
     * 底部按钮
     */
    private LinearLayout mRlBottomBtn;
    /**
     * 上报位置
     */
    private RelativeLayout mRlReportLocation;
    /**
     * Shows the chosen or auto-selected room name of the report location.
     */
    private TextView mTvReportLocation;
    private ImageView mIvReportLocationArrow;
    private TextView mTvAddPhotoPoint;
    /**
     * The rl_take_photo row, which opens the multi-photo screen with mPhotoList.
     */
    private RelativeLayout mRlAddMorePhoto;

    /**
     * Last problem type returned by the tag screen. It is sent back under "tag_data" when that
     * screen is reopened.
     */
    private ProblemTagBean tagBean;
    private PhotoGridAdapter mPhotoAdapter;
    /**
     * Photo attachments. The adapter, onActivityResult and the request bean all use this one list
     * instance, so every change must be made in place and followed by notifyDataSetChanged.
     */
    private ArrayList<AttachBean> mPhotoList;
    /**
     * Task points from the standard bean. A non-empty list sets hasPoint, and scanned QR codes are
     * matched against the points' codes.
     */
    private ArrayList<TaskPointsBean> mPointsList;
    /**
     * Second-level tags for the current problem type. The tag adapter wraps this exact list, so it
     * is cleared and refilled rather than replaced.
     */
    private List<ProblemTagBean> secondTagList;
    /**
     * Adapter for mTflLayout. It needs notifyDataChanged after secondTagList changes.
     */
    private ProblemTagAdapter2 mRecordTagAdapter;
    private TagFlowLayout mTflLayout;
    /**
     * Buildings of the task, each with an optional room list, used to decide whether the report
     * location row is shown and whether it can be clicked.
     */
    private List<BuildListEntity> mBuildList;
    /**
     * 问题类型id
     */
    private String problemFirstTagId;
    /**
     * 问题类型名称
     */
    private String problemFirstTagName;
    /**
     * 任务id
     */
    private String mTaskId;
    /**
     * 任务code
     */
    private String mTaskCode;
    /**
     * 任务描述
     */
    private String mTaskDesc;
    /**
     * 任务item id
     */
    private String mItemId;
    /**
     * 质检型任务 item id
     */
    private String mTaskQualityItemId;
    /**
     * 地址描述
     */
    private String mTasklocationdec;
    /**
     * 区域id
     */
    private String mRegionId;
    /**
     * 任务项目切点id
     */
    private String mTaskPointId;
    /**
     * 是否公区任务
     */
    private int publicFlag;
    /**
     * 是否选择区域；0：未指定区域；1：选择区域；
     */
    private int regionFlag;
    /*扫描code*/
    private int scanCode;
    /**
     * 任务名称
     */
    private String mTaskName;
    /**
     * 切点名称
     */
    private String mTaskPointName;

    /**
     * 是否有切点
     */
    private boolean hasPoint = false;
    /**
     * false时必须上传问题照片
     */
    private boolean mPhotograph = false;
    /**
     * true可以修改，false禁止修改
     */
    private boolean canChangePoint = true;
    /**=====================================任务类型===============================*/
    /**
     * "1"开工单；"2"即改；默认为1
     */
    private String treatType = "1";
    /**
     * 限定完成时间
     */
    private String planEndTime;
    /**
     * 责任人
     */
    private String defaultResponsiblePerson;
    /**
     * 执行人id
     */
    private String defaultExeUserId;
    /**
     * 执行人id
     */
    private String mExeUserId;
    /**
     * Role names of the executor picked in onActivityResult. They are stored with that person in
     * PersonCache at submit.
     */
    private String personRoleNames;
    /**
     * 上报位置
     */
    private ReportLocationBean mReportLocationBean;
    /**
     * Built in initView from the tag tip plus a star that only the second-level tag title uses in
     * immediate-fix mode.
     */
    private SpannableStringBuilder problemTagTip;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Only inflates the layout. Views are bound later in initView.
        setContentView(R.layout.qm_activity_new_quality_problem_record);
    }

    @Override
    protected void initView() {
        // Binds every view that getData, selectJobOrTask and submitProblem later touch, so none of
        // them may run before this method.
        initTitleView(StringUtils.getString(R.string.qm_new_task_detail_point_question_record));
        mRlProblemRoot = (RelativeLayout) findViewById(R.id.rl_problem_root);
        mRlProblemPoint = (RelativeLayout) findViewById(R.id.rl_problem_point);//问题切点
        mTvProblemPoint = (TextView) findViewById(R.id.tv_problem_point);
        mIvPointArrow = (ImageView) findViewById(R.id.iv_point_arrow);
        mRlProblemTag = (RelativeLayout) findViewById(R.id.rl_problem_tag);//问题标签
        mTvProblemTag = (TextView) findViewById(R.id.tv_problem_tag);

        mEtProblemContent = (EditText) findViewById(R.id.et_problem_content);
        mTvContentCount = (TextView) findViewById(R.id.tv_content_count);
        mTvTagTitle = (TextView) findViewById(R.id.tv_tag_title);//默认隐藏
        mTflLayout = (TagFlowLayout) findViewById(R.id.tfl_layout);
        mGvAddPhoto = (MyGridView) findViewById(R.id.gv_add_photo);
        mRlCreateOrder = (RelativeLayout) findViewById(R.id.rl_create_order);
        mIvCreateOrder = (ImageView) findViewById(R.id.iv_create_order);
        mIvImmediateImprovement = (ImageView) findViewById(R.id.iv_immediate_improvement);//即改标签
        mTvLimitTime = (TextView) findViewById(R.id.tv_limit_time);
        mTvAddPhotoPoint = (TextView) findViewById(R.id.tv_add_photo_point);
        mTvExecPerson = (TextView) findViewById(R.id.tv_exec_person);
        mBtnFirst = (Button) findViewById(R.id.btn_first);
        mBtnSecond = (Button) findViewById(R.id.btn_second);
        mRlLimitTime = (RelativeLayout) findViewById(R.id.rl_limit_time);
        mRlExecPerson = (RelativeLayout) findViewById(R.id.rl_exec_person);
        mLlSearchVoice = (LinearLayout) findViewById(R.id.ll_search_voice);
        mRlBottomBtn = (LinearLayout) findViewById(R.id.rl_bottom_btn);
        mIvQmQrcode = (DragFloatActionButton) findViewById(R.id.iv_qm_qrcode);
        mRlReportLocation = (RelativeLayout) findViewById(R.id.rl_report_location);
        mTvReportLocation = (TextView) findViewById(R.id.tv_report_location);
        mIvReportLocationArrow = (ImageView) findViewById(R.id.iv_report_location_arrow);
        mRlAddMorePhoto = (RelativeLayout) findViewById(R.id.rl_take_photo);

        // The default of 24 matches the fallback submitProblem uses when this text is blank.
        mTvLimitTime.setText("24");
        mBtnSecond.setText(getString(R.string.qm_generate_offline));
        mBtnFirst.setText(getString(R.string.qm_online_commit));


        //=================================标签=================================
        mTflLayout = (TagFlowLayout) findViewById(R.id.tfl_layout);
        //图片
        initPhotoView();
        //标签
        setTagVisible(false);
        //定位
        startGps();
        // The tag list and adapter are created after setTagVisible(false), so the tag section
        // stays hidden until processSecondTagData finds tags.
        secondTagList = new ArrayList<>();
        // The adapter keeps a reference to secondTagList, which is why processSecondTagData only
        // clears and refills it.
        mRecordTagAdapter = new ProblemTagAdapter2(secondTagList);
        mTflLayout.setAdapter(mRecordTagAdapter);
        mTflLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Flips the bean's select flag. submitProblem reads only this flag to collect
                // label ids, so the bean state, not the view state, decides what is sent. The tag
                // name is appended to the description when the view reports itself selected at
                // this point.
                ProblemTagBean item = mRecordTagAdapter.getItem(position);
                item.setSelect(!item.isSelect());
                if (view.isSelected()) {
                    String name = mRecordTagAdapter.getItem(position).getName();
                    mEtProblemContent.append(name + " ");
                    view.setSelected(true);
                } else {
                    view.setSelected(false);
                }
                return true;
            }
        });
        // The span runs from the end of the base text to the end of the builder, so only the
        // appended star is coloured. For example, a base of 6 characters and a 1-character star
        // colour the range [6, 7).
        String string = Util.getString(R.string.qm_new_task_select_problem_tag);
        problemTagTip = new SpannableStringBuilder(string);
        problemTagTip.append(Util.getString(R.string.qm_new_seperate_star));
        ForegroundColorSpan colorLostSpan = new ForegroundColorSpan(Util.getColor(R.color.qm_c1));
        problemTagTip.setSpan(colorLostSpan, string.length(), problemTagTip.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private void startGps() {
        // The activity is passed both as context and as OnLocationListener, so fixes land in
        // getLocation.
        mLocationTools = new LocationTools(this, this);
        mLocationTools.start();
    }

    /**
     * 设置二级标签是否显示
     *
     * @param isVisible true可视，false隐藏
     */
    private void setTagVisible(boolean isVisible) {
        // Title and tag flow are always shown or hidden together.
        if (isVisible) {
            mTvTagTitle.setVisibility(View.VISIBLE);
            mTflLayout.setVisibility(View.VISIBLE);
        } else {
            mTvTagTitle.setVisibility(View.GONE);
            mTflLayout.setVisibility(View.GONE);
        }
    }

    //================================添加照片=============================================
    /**
     * 图片
     */
    private void initPhotoView() {
        mPhotoList = new ArrayList<>();
        // The adapter shares mPhotoList. With delete mode and the add item on, the grid shows an
        // add cell, and taps on it reach the add branch of whetherAddPhotos.
        mPhotoAdapter = new PhotoGridAdapter(this, mPhotoList, 5);
        mPhotoAdapter.setDeleteMode(true);
        mPhotoAdapter.setHasAddItem(true);
        mGvAddPhoto.setAdapter(mPhotoAdapter);
    }


    @Override
    protected void setListener() {
        // Every click below is routed by view id through onClick.
        mBtnBack.setOnClickListener(this);
        mIvCreateOrder.setOnClickListener(this);//新：创建工单标签
        mIvImmediateImprovement.setOnClickListener(this);//新：立即改善标签
        mBtnSecond.setOnClickListener(this);
        mBtnFirst.setOnClickListener(this);
        mRlProblemPoint.setOnClickListener(this);//问题切点
        mRlProblemTag.setOnClickListener(this);//问题标签
        mRlLimitTime.setOnClickListener(this);//限定修改时间
        mRlExecPerson.setOnClickListener(this);
        mIvQmQrcode.setOnClickListener(this);
        mLlSearchVoice.setOnClickListener(this);
        mRlReportLocation.setOnClickListener(this);
        mRlAddMorePhoto.setOnClickListener(this);
        //添加图片
        mGvAddPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position is passed on unchanged; whetherAddPhotos decides between editing a
                // photo and adding one.
                whetherAddPhotos(position);
            }
        });

        //edittext监听
        mEtProblemContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The 200 limit only drives the counter and the toast; this watcher does not cut
                // the text. For example, 200 characters show "200/200" and raise the over-limit
                // toast.
                int size = 200;
                String content = mEtProblemContent.getText().toString();
                mTvContentCount.setText(content.length() + "/" + size);
                if (content.length() >= size) {
                    showToast(StringUtils.getString(R.string.qm_new_task_et_content_over_limit));
                }
            }
        });

        //软键盘显示时隐藏底部按钮并显示语音入口
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // While the keyboard is shown, the bottom submit buttons are hidden and the voice
                // entry appears. keyBoardHide reverses this.
                mRlBottomBtn.setVisibility(View.GONE);
                mLlSearchVoice.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                mLlSearchVoice.setVisibility(View.GONE);
                mRlBottomBtn.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 数据
     */
    @Override
    protected void getData() {
        // Skipped when there is no intent, which leaves all task fields null or at their defaults.
        Intent intent = getIntent();
        if (intent != null) {
            IntentDetailBean bean = intent.getParcelableExtra(INTENT_DATA);
            // The standard bean carries the task ids, flags and points. The outer bean carries
            // names, the executor, the current point and the scan code.
            QualityStandardBean standardBean = bean.getStandardBean();
            mTaskName = bean.getTaskName();
            mExeUserId = bean.getExeUserId();
            mRegionId = bean.getRegionId();
            mTaskPointId = bean.getTaskPointId();
            mTaskPointName = bean.getTaskPointName();
            // A value of 1 clears the preselected point name below, so a task that has points will
            // again demand a point before submit.
            int visitStatus = bean.getIsQualified();
            defaultResponsiblePerson = bean.getTaskResponsiblePerson();
            // defaultExeUserId and mExeUserId start from the same id. Only mExeUserId is replaced
            // when the executor screen returns.
            defaultExeUserId = bean.getExeUserId();
            planEndTime = bean.getPlanEndTime();
            mTaskId = standardBean.getTaskId();
            mTaskCode = standardBean.getTaskCode();
            mTaskDesc = standardBean.getTaskMemo();
            mItemId = standardBean.getTaskItemId();
            mTaskQualityItemId = standardBean.getQualityItemId();
            regionFlag = standardBean.getRegionFlag();
            //公区任务
            publicFlag = standardBean.getPublicFlag();
            standardBean.getOrderTypeFlag();
            mPointsList = standardBean.getTaskPoints();
            scanCode = bean.getScanCode();
            canChangePoint = bean.isCanChangePoint();
            // When this flag is false, submitProblem refuses an empty photo list and the add-photo
            // hint is shown.
            mPhotograph = standardBean.isProblemPhotograph();
            //项目切点
            if (!CollectionUtils.isEmpty(mPointsList)) {
                // hasPoint controls the point row, the QR button and the point check in
                // submitProblem.
                hasPoint = true;
            }
            mRlProblemPoint.setVisibility(hasPoint ? View.VISIBLE : View.GONE);
            mIvQmQrcode.setVisibility(hasPoint ? View.VISIBLE : View.GONE);
            // Example: a point name "A" with visitStatus 0 shows "A"; the same name with
            // visitStatus 1 is dropped, leaving the row empty.
            if (mTaskPointName == null || visitStatus == 1) {//无切点 或巡检状态 合格 点默认置空
                mTaskPointName = null;
            } else {
                mTvProblemPoint.setText(mTaskPointName);
            }
            // The arrow and QR button are hidden and the row is disabled, so the point that came
            // with the intent cannot be changed here.
            if (!canChangePoint) {//巡检修改了切点为合格 切点修改为合格 此处不允许再修改切点
                mIvPointArrow.setVisibility(View.INVISIBLE);
                mIvQmQrcode.setVisibility(View.INVISIBLE);
                mRlProblemPoint.setEnabled(false);
            }
            // The hint is shown exactly when photos are mandatory.
            if (!mPhotograph && mTvAddPhotoPoint != null) {
                mTvAddPhotoPoint.setVisibility(View.VISIBLE);
            } else {
                if (mTvAddPhotoPoint != null) {
                    mTvAddPhotoPoint.setVisibility(View.GONE);
                }
            }
            mBuildList = bean.getmBuildListEntity();
            // The location cached for this task decides which branch runs. Both branches show the
            // row only if the buildings have rooms. A single building with a single room is
            // auto-selected and saved, a single building with several rooms stays selectable, and
            // several buildings are selectable unless none has rooms.
            mReportLocationBean = ReportLocationCache.readReportLocation(mTaskId);
            if (mReportLocationBean == null) {
                //未上报位置，再次上报，上报上一次上报的位置
                if (!CollectionUtils.isEmpty(mBuildList)) {//上报位置
                    mRlReportLocation.setVisibility(View.VISIBLE);
                    // Example: one building with rooms [R1] gives the row text R1, hides the
                    // arrow, disables the row and saves a new bean for R1 under mTaskId.
                    if (mBuildList.size() == 1) {//该任务位置只有唯一建筑,展示该唯一建筑,隐藏箭头,展示房间信息或隐藏上报位置
                        //唯一建筑的房间信息,单一房间信息展示,不做选择
                        BuildListEntity buildListEntity = mBuildList.get(0);
                        List<BuildListEntity.RoomListEntity> roomList = buildListEntity.getRooms();
                        if (!CollectionUtils.isEmpty(roomList)) {
                            if (roomList.size() == 1) {//唯一房间,选中
                                BuildListEntity.RoomListEntity roomListEntity = roomList.get(0);
                                mIvReportLocationArrow.setVisibility(View.GONE);
                                mRlReportLocation.setEnabled(false);
                                mTvReportLocation.setText(roomListEntity.getRoomName());
                                if (mReportLocationBean == null) {
                                    mReportLocationBean = new ReportLocationBean();
                                }
                                mReportLocationBean.setBuildingId(buildListEntity.getBuildingId());
                                mReportLocationBean.setBuildingName(buildListEntity.getBuildingName());
                                mReportLocationBean.setRoomId(roomListEntity.getRoomId());
                                mReportLocationBean.setRoomName(roomListEntity.getRoomName());
                                ReportLocationCache.saveReportLocation(mTaskId, mReportLocationBean);
                            } else if (roomList.size() > 1) {//有多个房间,点击弹窗选择,否则默认不选。。
                                // Several rooms and no cache means nothing is preselected.
                                // submitProblem then blocks while the row is visible and
                                // mReportLocationBean is still null.
                                mTvReportLocation.setText("");
                                mRlReportLocation.setEnabled(true);
                                mIvReportLocationArrow.setVisibility(View.VISIBLE);
                            }
                        } else {//房间也为空 隐藏上报位置
                            mRlReportLocation.setVisibility(View.GONE);
                        }
                    } else {//该任务位置有多个建筑，
                        // Collects the buildings without rooms. Example: 3 buildings of which 3
                        // have no rooms hides the row; 3 of which 2 have no rooms enables
                        // selection.
                        List<BuildListEntity> tempRoomList = new ArrayList<>();
                        for (BuildListEntity buildListEntity : mBuildList) {
                            if (CollectionUtils.isEmpty(buildListEntity.getRooms())) {
                                tempRoomList.add(buildListEntity);
                            }
                        }
                        if (tempRoomList.size() == mBuildList.size()) {//无房间,隐藏上报位置
                            mRlReportLocation.setVisibility(View.GONE);
                        } else {
                            //有多个房间,点击弹窗选择,否则默认不选择。。
                            mTvReportLocation.setText("");
                            mRlReportLocation.setEnabled(true);
                            mIvReportLocationArrow.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    mRlReportLocation.setVisibility(View.GONE);
                }
            } else {//上报位置
                // Same layout decisions as above, but the row shows the cached room name instead
                // of an empty text.
                if (!CollectionUtils.isEmpty(mBuildList)) {//有位置信息
                    mRlReportLocation.setVisibility(View.VISIBLE);
                    if (mBuildList.size() == 1) {//该任务位置只有唯一建筑,展示该唯一建筑,并隐藏箭头并不可点,房间信息展示或隐藏
                        //唯一建筑的房间信息,单一房间信息展示,不做选择
                        BuildListEntity buildListEntity = mBuildList.get(0);
                        List<BuildListEntity.RoomListEntity> roomList = buildListEntity.getRooms();
                        if (!CollectionUtils.isEmpty(roomList)) {
                            if (roomList.size() == 1) {//唯一房间,选中
                                BuildListEntity.RoomListEntity roomListEntity = roomList.get(0);
                                mIvReportLocationArrow.setVisibility(View.GONE);
                                mRlReportLocation.setEnabled(false);
                                mTvReportLocation.setText(roomListEntity.getRoomName());
                                // The sole room overwrites whatever the cached bean held, and the
                                // result is saved again.
                                mReportLocationBean.setBuildingId(buildListEntity.getBuildingId());
                                mReportLocationBean.setBuildingName(buildListEntity.getBuildingName());
                                mReportLocationBean.setRoomId(roomListEntity.getRoomId());
                                mReportLocationBean.setRoomName(roomListEntity.getRoomName());
                                ReportLocationCache.saveReportLocation(mTaskId, mReportLocationBean);
                            } else if (roomList.size() > 1) {//有多个房间,点击弹窗选择,否则默认不选
                                mIvReportLocationArrow.setVisibility(View.VISIBLE);
                                mRlReportLocation.setEnabled(true);
                                // Several rooms: the previously reported room stays visible and
                                // the row stays clickable.
                                mTvReportLocation.setText(mReportLocationBean.getRoomName());
                                mIvReportLocationArrow.setVisibility(View.VISIBLE);
                            }
                        } else {//位置下房间为空
                            mRlReportLocation.setVisibility(View.GONE);
                        }
                    } else {//该任务位置有多个建筑，
                        List<BuildListEntity> tempRoomList = new ArrayList<BuildListEntity>();
                        for (BuildListEntity buildListEntity : mBuildList) {
                            if (CollectionUtils.isEmpty(buildListEntity.getRooms())) {
                                tempRoomList.add(buildListEntity);
                            }
                        }
                        if (tempRoomList.size() == mBuildList.size()) {//无房间,隐藏上报位置
                            mRlReportLocation.setVisibility(View.GONE);
                        } else {
                            //有多个房间,点击弹窗选择,否则默认不选择。。
                            mIvReportLocationArrow.setVisibility(View.VISIBLE);
                            mRlReportLocation.setEnabled(true);
                            mTvReportLocation.setText(mReportLocationBean.getRoomName());
                        }
                    }
                } else {//无位置信息 隐藏上报位置
                    mRlReportLocation.setVisibility(View.GONE);
                }
            }
        }
        // The CRM answer calls selectJobOrTask, which sets the report location row's visibility
        // again. "1" shows the row if any building has rooms and "2" hides it, overriding the
        // visibility chosen above.
        getBuyCrmState();
    }

    /**
     * Bound in initView, like the other view fields.
     */
    private ImageView mIvPointArrow;
    private RelativeLayout mRlCreateOrder;

    private void getBuyCrmState() {
        // Records a bury point, then asks for the organisation info of the logged-in organ.
        LuacUtils.ins().doBuryPointRequest(BuryPointCodes.ApiEndpoints.QUERY_CRM_STATE,
                StringUtils.getString(R.string.qm_new_task_detail_point_question_record),
                ReportBusinessType.NewQM.name());
        TaskRequest.queryOrganInfo(QualityLoginStore.getOrganId(), new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                // The loading dialog opens here and closes in both the success and the failure
                // callback.
                QualityTaskProblemRecordActivity.this.dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                QualityTaskProblemRecordActivity.this.dialogOff();
                try {
                    // Expects {"data":{"flag":bool}}. If a key is missing, processCrmState is not
                    // called and the switches keep their initial look. A parse error is only
                    // printed, after the dialog is already closed.
                    JSONObject jsonObject = JSON.parseObject(response);
                    if (jsonObject.containsKey("data")) {
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        if (dataJson != null && dataJson.containsKey("flag")) {
                            boolean crmState = dataJson.getBoolean("flag");
                            // Stored so that a later network failure can reuse the last known
                            // state.
                            QualityLoginStore.setCrmState(crmState);
                            processCrmState(crmState);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailureCallBack(HttpException e, String response) {
                QualityTaskProblemRecordActivity.this.dialogOff();
                // On failure the stored CRM state from QualityLoginStore is used instead.
                processCrmState(QualityLoginStore.getCrmState());
            }
        });
    }

    private void processCrmState(boolean crmState) {
        // true starts in work-order mode with the create-order row visible. false hides that row,
        // forces immediate-fix mode and disables the immediate switch.
        if (crmState) {//有crm权限,默认工单，隐藏限时整改
            selectJobOrTask("1");
            /**
             * 立即修改和限定修改修改时间，默认显示;
             * 类型选择默认显示crm创建工单;
             * 未开通crm,显示即改,隐藏crm创建工单;
             */
            mRlCreateOrder.setVisibility(View.VISIBLE);
        } else {
            mRlCreateOrder.setVisibility(View.GONE);
            selectJobOrTask("2");
            // With the create-order row hidden and this switch disabled, treatType cannot leave
            // "2".
            mIvImmediateImprovement.setEnabled(false);
        }
    }

    /**
     * 添加图片
     */
    private void whetherAddPhotos(int position) {
        // Taps on a cell that holds a photo open it for editing. Any other tap counts as an add
        // request, capped at 30 photos.
        if (!CollectionUtils.isEmpty(mPhotoList) && mPhotoList.size() > position) {//查看图片
            // A tap on an existing photo opens it for editing at its position.
            IntentLauncher.startPhotoEdit(mContext, position, mPhotoList.get(position).getUrl());
        } else {
            // Example: with 30 photos, a tap on the add cell shows the limit toast instead of
            // opening the gallery.
            if (!CollectionUtils.isEmpty(mPhotoList) && mPhotoList.size() >= 30) {
                ToastUtil.show(mContext, Util.getString(R.string.qm_take_photo_limit));
            } else {
                // Opens the gallery. The 1001 branch of onActivityResult replaces the whole list
                // with the returned imgPathList.
                PhotoManager.getInstance().startGalleryManagerActivityForResult(mContext);
            }
        }
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.back_title) {//退出
            finish();
        } else if (viewId == R.id.rl_problem_point) {//问题切点
            // The point list result arrives under REQUEST_CODE_POINT and sets the point id, the
            // point name and scanCode.
            IntentLauncher.startPointList(mContext, mTaskId, false, mTaskQualityItemId, mPointsList, REQUEST_CODE_POINT);
        } else if (viewId == R.id.rl_problem_tag) {//问题标签
            Intent intent = new Intent(mContext, QualityProblemTagActivity.class);
            // Passing the previous type lets the tag screen start from it.
            if (tagBean != null) {//上次数据
                intent.putExtra("tag_data", tagBean);
            }
            startActivityForResult(intent, REQUEST_CODE_PROBLEM_TAG);
        } else if (viewId == R.id.iv_create_order) {//创建工单
            // Each of the two switches simply flips treatType between "1" and "2". Example: in
            // "1", tapping either switch selects "2".
            if ("1".equals(treatType)) {//即改
                selectJobOrTask("2");
            } else {//工单
                selectJobOrTask("1");
            }
        } else if (viewId == R.id.iv_immediate_improvement) {//立即改善
            if ("1".equals(treatType)) {//工单
                selectJobOrTask("2");
            } else {//即改
                selectJobOrTask("1");
            }
        } else if (viewId == R.id.rl_limit_time) {//限定修改时间
            showSelectTimeDialog();
        } else if (viewId == R.id.rl_exec_person) {//执行人
            // A work order needs a network connection and a chosen problem type, and sends that
            // type's id so the executor list depends on it. An immediate fix sends an empty label
            // id, so only the region narrows the list.
            String tag = problemFirstTagId;
            if ("1".equals(treatType)) {//工单状态走选择问题,并传递id
                if (!NetWorkUtils.isNetOK(mContext)) {
                    ToastUtil.show(mContext, Util.getString(R.string.qm_select_exec_person_net_none));
                    return;
                }
                //问题类型判断
                if (TextUtils.isEmpty(problemFirstTagId) || TextUtils.isEmpty(problemFirstTagName)) {
                    showToast(StringUtils.getString(R.string.qm_new_task_select_problem_type_first));
                    return;
                }
            } else {//即改不需要tag，并置空,可根据划区，获取所有
                tag = "";
            }
            Intent intent = new Intent(mContext, QualitySelectResponsiblePersonActivity.class);
            intent.putExtra("region_id", mRegionId);
            intent.putExtra("problemLabelId", tag);
            startActivityForResult(intent, REQUEST_CODE_EXECUTOR);
        } else if (viewId == R.id.btn_second) {//离线模式提交
            // true marks the offline path.
            submitProblem(true);
        } else if (viewId == R.id.btn_first) {//在线提交
            submitProblem(false);
        } else if (viewId == R.id.ll_search_voice) {//录音
            KeyBoardUtil.hideKeyBoard(mContext, mEtProblemContent);
            // Without the record permission this asks for it with request code 1 and returns
            // without opening the popup; a later tap opens it once the permission is granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                return;
            }
            new SpeechPopupwindow(this, mRlProblemRoot, new SpeechPopupwindow.SpeechListener() {
                @Override
                public void onResult(String result) {
                    // Appends the recognised text to the current description and moves the cursor
                    // to its end.
                    mEtProblemContent.setText(mEtProblemContent.getText().toString() + result);
                    String testString = mEtProblemContent.getText().toString();
                    if (!TextUtils.isEmpty(testString)) {
                        mEtProblemContent.setSelection(testString.length());
                    }
                }
            });
        } else if (viewId == R.id.iv_qm_qrcode) {//扫码
            // The tag "qmProblemRecord" is compared with data1 in the QRCODE_CALLBACK event so
            // that only scans started here are handled.
            CustomScanCodeActivity.start2ScanCodeActivity(mContext, "qmProblemRecord");
        } else if (viewId == R.id.rl_report_location) {//点击上报位置
            // publicFlag 0 blocks both choosing a location and submitting.
            if (publicFlag == 0) {//未指定区域的任务，不能上报位置
                ToastUtil.show(mContext, Util.getString(R.string.qm_task_standard_complete_region_not_config));
            } else {
                Bundle bundle = new Bundle();
                // A selection is applied when a QM_REPORT_LOCATION event arrives in
                // onEventBusListener.
                startActivity(QualitySelectBuildActivity.newIntent(mContext, mBuildList, bundle));
            }
        } else if (viewId == R.id.rl_take_photo) {//点击添加图片
            IntentLauncher.startPhotoMore(mContext, mPhotoList, true, true);
        }
    }

    private void showSelectTimeDialog() {
        // The popup writes the chosen hours into mTvLimitTime, which submitProblem reads as the
        // plan time.
        new QualityRecordTimePopup(this, new OnPopupCallbackListener() {
            @Override
            public void onQualityRecordTimeCallback(String time) {
                mTvLimitTime.setText(time);
            }
        }).toggle(findViewById(R.id.ll_problem));

    }

    /**
     * 在线离线提交
     *
     * @param isSencond 是否离线提交
     */
    private void submitProblem(boolean isSencond) {
        //检测切点
        final boolean isHasPoint = hasPoint && TextUtils.isEmpty(mTaskPointName);
        // The checks run in this order: point, problem type, labels in immediate mode,
        // description, photos, regionFlag, publicFlag, report location. The first failure shows a
        // toast and returns before the button is disabled or anything is saved.
        if (isHasPoint) {
            showToast(StringUtils.getString(R.string.qm_new_point_empty));
            return;
        }
        //检测类型
        if (TextUtils.isEmpty(problemFirstTagId) || TextUtils.isEmpty(problemFirstTagName)) {
            showToast(StringUtils.getString(R.string.qm_new_task_select_problem_type));
            return;
        }
        ArrayList<String> problemLabels = new ArrayList<>();
        final ProblemRequestBean problemBean = new ProblemRequestBean();
        //二级标签
        if (!CollectionUtils.isEmpty(secondTagList)) {
            // Collects the ids of the second-level tags whose bean flag is selected.
            for (int i = 0; i < secondTagList.size(); i++) {
                if (secondTagList.get(i).isSelect()) {
                    problemLabels.add(String.valueOf(secondTagList.get(i).getId()));
                }
            }
        }
        //即改时必须选择二级标签
        final boolean result = "2".equals(treatType) && problemLabels.isEmpty();
        // An immediate fix needs at least one label; a work order may have none.
        if (result) {
            showToast(StringUtils.getString(R.string.qm_new_task_select_problem_tag));
            return;
        }
        problemBean.setProblemLabelIds(problemLabels);
        //问题描述
        final String problemContent = mEtProblemContent.getText().toString();
        if (TextUtils.isEmpty(problemContent)) {
            showToast(StringUtils.getString(R.string.qm_new_task_problem_desc));
            return;
        }

        // Photos are required only when mPhotograph is false.
        if (!mPhotograph && CollectionUtils.isEmpty(mPhotoList)) {
            showToast(StringUtils.getString(R.string.qm_new_task_photo_empty));
            return;
        }

        // regionFlag 0 (no region chosen) blocks submit.
        if (regionFlag == 0) {
            ToastUtil.show(mContext, Util.getString(R.string.qm_task_standard_complete_region_flag_not_config));
            return;
        }

        if (publicFlag == 0) {//未指定区域的任务，不能提交
            ToastUtil.show(mContext, Util.getString(R.string.qm_task_standard_complete_region_not_config));
            return;
        }

        // A location is required only while the row is visible. selectJobOrTask("2") hides the
        // row, so immediate fixes never require one.
        if (mRlReportLocation.getVisibility() == View.VISIBLE && mReportLocationBean == null) {
            ToastUtil.show(mContext, Util.getString(R.string.qm_task_detail_report_location_nodata_tips));
            return;
        }
        if (!isSencond) {
            // Only the online path disables the button, which stops repeated taps. The
            // QUALITY_STANDARD_RECORD_OFFLINE event enables it again.
            mBtnFirst.setEnabled(false);
        }
        // Example: a blank limit text gives a plan time of "24".
        String planTime = mTvLimitTime.getText().toString().trim();
        if (TextUtils.isEmpty(planTime)) {
            planTime = "24";
        }
        String exePersonName = mTvExecPerson.getText().toString().trim();
        problemBean.setOrganId(QualityLoginStore.getOrganId());
        problemBean.setTaskName(mTaskName);
        problemBean.setTaskCode(mTaskCode);
        problemBean.setTaskDesc(mTaskDesc);
        problemBean.setTaskId(mTaskId);
        // The point id is set only when one is known, leaving the bean's own value otherwise.
        if (!TextUtils.isEmpty(mTaskPointId)) {
            problemBean.setTaskPointId(mTaskPointId);
        }

        problemBean.setTaskItemId(mItemId);
        problemBean.setQualityItemId(mTaskQualityItemId);
        problemBean.setMemo(problemContent);
        problemBean.setTreatType(treatType);
        problemBean.setProblemTypeId(problemFirstTagId);
        problemBean.setPositionDesc(mTasklocationdec);
        problemBean.setPlanEndTime(planTime);
        problemBean.setScanCode(scanCode);
        // An empty executor sends empty id and name. A name equal to the default responsible
        // person sends the default id. Any other name sends the id returned by the executor
        // screen.
        if (TextUtils.isEmpty(exePersonName)) {//默认公区管理员
            problemBean.setExeUserId("");
            problemBean.setExeUserName("");
        } else {//人员
            if (defaultResponsiblePerson.equals(exePersonName)) {
                problemBean.setExeUserId(defaultExeUserId);
                problemBean.setExeUserName(defaultResponsiblePerson);
            } else {
                problemBean.setExeUserId(mExeUserId);
                problemBean.setExeUserName(exePersonName);
            }
        }
        problemBean.setRegionId(mRegionId);
        // The same photo list instance the screen edits goes into the request.
        problemBean.setAttachDtos(mPhotoList);
        problemBean.setLocationTime(TimeUtils.getTimeTamp());
        // Building and room are sent only when a location was chosen, auto-selected or cached.
        if (mReportLocationBean != null) {
            problemBean.setBuildingId(mReportLocationBean.getBuildingId());
            problemBean.setRoomId(mReportLocationBean.getRoomId());
        }

        //检测选中人员是否存在本地,不存在则存
        if (!TextUtils.isEmpty(exePersonName)) {
            PersonBean personBean = new PersonBean();
            personBean.setId(mExeUserId);
            personBean.setName(exePersonName);
            personBean.setRoleNames(personRoleNames);
            personBean.setModifyDate(String.valueOf(TimeUtils.getTimeTamp()));
            PersonCache.saveResponsiblePerson(personBean);
        }
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // The analytics event records whether this was an offline submit.
        hashMap.put("isOffLine", String.valueOf(isSencond));
        MobclickAgent.onEvent(mContext, "event_submit_problem_record", hashMap);
        // The bean, the offline flag, planEndTime from the intent and the task name are handed
        // over. That planEndTime is separate from the limit hours already set on the bean.
        new NewQualityProblemOfflineUpload(this, problemBean, isSencond, planEndTime, mTaskName).submit();
    }

    /**
     * Switching to "1" clears the executor, because work-order executors depend on the problem
     * type, and shows the report location when a room can be reported. Switching to "2" fills in the default responsible
     * person and hides the location. Any other flag changes only treatType.
     */
    private void selectJobOrTask(String flag) {//工单1  任务2
        treatType = flag;
        if ("1".equals(treatType)) {
            // Work order: hides the limit time row and marks the create-order switch on and the
            // immediate switch off.
            mRlLimitTime.setVisibility(View.GONE);
            mIvCreateOrder.setImageResource(R.drawable.pc_hone_settings_switch_on);
            mIvImmediateImprovement.setImageResource(R.drawable.pc_hone_settings_switch_off);
            mTvTagTitle.setText(Util.getString(R.string.qm_new_task_select_problem_tag));
            mTvExecPerson.setText("");
            // The row is shown whenever any building has rooms, whatever was auto-selected in
            // getData.
            mRlReportLocation.setVisibility(hasReportRoom() ? View.VISIBLE : View.GONE);
        } else if ("2".equals(treatType)) {
            // Immediate fix: shows the limit time and the starred tag title, and fills the
            // executor with the default responsible person.
            if (mIvCreateOrder != null) {
                mIvCreateOrder.setImageResource(R.drawable.pc_hone_settings_switch_off);
            }
            mRlLimitTime.setVisibility(View.VISIBLE);
            mIvImmediateImprovement.setImageResource(R.drawable.pc_hone_settings_switch_on);
            mTvTagTitle.setText(problemTagTip);
            mTvExecPerson.setText(defaultResponsiblePerson);
            mRlReportLocation.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true as soon as any building has a non-empty room list. A null or empty mBuildList
     * gives false.
     */
    private boolean hasReportRoom() {
        if (!CollectionUtils.isEmpty(mBuildList)) {
            for (BuildListEntity buildListEntity : mBuildList) {
                if (!CollectionUtils.isEmpty(buildListEntity.getRooms())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are all ignored, including cancels that carry no intent.
        if (data != null) {
            if (requestCode == REQUEST_CODE_EXECUTOR) {//人员选择
                // The id and role names are overwritten even when the returned name is null and
                // the visible name stays unchanged.
                mExeUserId = data.getStringExtra("personId");
                String personName = data.getStringExtra("personName");
                personRoleNames = data.getStringExtra("personRoleNames");
                if (personName != null) {
                    mTvExecPerson.setText(personName);
                }
            } else if (requestCode == REQUEST_CODE_PROBLEM_TAG) {//问题标签
                tagBean = data.getParcelableExtra("tag_data");
                if (tagBean != null) {
                    // When a different type replaces an earlier one in work-order mode, the
                    // executor is cleared because work-order executors are picked per type. The
                    // first pick, when no type is set yet, keeps the executor.
                    if (!TextUtils.isEmpty(problemFirstTagId) && !problemFirstTagId.equals(tagBean.getId())) {//一级标签改变处理
                        //工单状态  选择问题类型，当前有执行人，需要清空
                        if ("1".equals(treatType)) {
                            mTvExecPerson.setText("");
                        }
                    }
                    problemFirstTagId = tagBean.getId();
                    problemFirstTagName = tagBean.getName();
                    if (mTvProblemTag != null) {
                        mTvProblemTag.setText(tagBean.getName());
                    }
                    // Loads the second-level tags for the new type. This replaces the tag list and
                    // drops earlier selections.
                    getProblemSecondTag(problemFirstTagId);
                }
            } else if (requestCode == REQUEST_CODE_POINT) {//切点查询
                mTaskPointId = data.getStringExtra("pointId");
                mTaskPointName = data.getStringExtra("pointName");
                // scanCode becomes 0 when the point screen returns no scan code.
                scanCode = data.getIntExtra("scanCode", 0);
                if (mTaskPointName != null) {
                    mTvProblemPoint.setText(mTaskPointName);
                }
            } else if (requestCode == 1000) {//查看图片 修改图片
                if (resultCode == RESULT_OK) {
                    String url = data.getStringExtra("key_image_path");
                    //返回 图片改变
                    String position = data.getStringExtra("position");
                    // The position comes back as a string and is parsed. RESULT_OK replaces that
                    // photo's url, and RESULT_CANCELED removes the photo.
                    int p = Integer.parseInt(position);
                    // The existing bean is reused so only its url changes and its other fields
                    // stay.
                    AttachBean attachBean = mPhotoList.get(p);//主要把原位置时间等信息保留
                    attachBean.setUrl(url);
                    mPhotoList.remove(p);
                    mPhotoList.add(p, attachBean);
                    mPhotoAdapter.notifyDataSetChanged();
                } else if (resultCode == RESULT_CANCELED) {//删除图片
                    String position = data.getStringExtra("position");
                    int p = Integer.parseInt(position);
                    mPhotoList.remove(p);
                    mPhotoAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 1001) {//选择图片
                // The returned list replaces every current photo in place, so the adapter's list
                // reference still holds.
                ArrayList<AttachBean> galleryList = data.getParcelableArrayListExtra("imgPathList");
                mPhotoList.clear();
                mPhotoList.addAll(galleryList);
                mPhotoAdapter.notifyDataSetChanged();
            } else if (requestCode == GalleryEnums.IntentRequestCode.REQUEST_CODE_TAKE_PHOTO.getCode()) {//拍照
                // The camera result becomes a new attachment stamped with the current time, type 1
                // and the last located address. It is inserted at the front of the list.
                String cropImagePath = data.getStringExtra(GalleryEnums.IntentCropParams.IMAGE_PATH.getParams());
                if (!TextUtils.isEmpty(cropImagePath)) {
                    AttachBean attachBean = new AttachBean();
                    attachBean.setLocationTime(TimeUtils.getTimeTamp());
                    attachBean.setAttachType(1);
                    attachBean.setLocation(mTasklocationdec);
                    attachBean.setUrl(cropImagePath);
                    mPhotoList.add(0, attachBean);
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    private void getProblemSecondTag(final String issueCategoryID) {
        // Analytics and a bury point are recorded before the label request for this category id.
        MobclickAgent.onEvent(mContext, "event_query_problem_second_tag");
        LuacUtils.ins().doBuryPointRequest(BuryPointCodes.ApiEndpoints.QUERY_PROBLEM_SECOND_TAG,
                StringUtils.getString(R.string.qm_new_task_detail_point_question_record),
                ReportBusinessType.NewQM.name());
        TaskRequest.getProblemLabelDetail(issueCategoryID, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                QualityTaskProblemRecordActivity.this.dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                // Success parses the response. A missing data or list gives an empty tag list,
                // which hides the tag section.
                QualityProblemSecondTagBean bean = JSON.parseObject(result, QualityProblemSecondTagBean.class);
                ArrayList<ProblemTagBean> dataList = new ArrayList<>();
                if (bean != null && bean.getData() != null && bean.getData().getList() != null) {
                    dataList.addAll(bean.getData().getList());
                }
                // On success the dialog closes after the tags are applied; on failure it closes
                // first.
                processSecondTagData(dataList);
                QualityTaskProblemRecordActivity.this.dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException e, String response) {
                QualityTaskProblemRecordActivity.this.dialogOff();
                //请求失败时读取本地缓存的问题标签
                String json = ApiCache.readCache("problemLabel");
                ProblemLableBean bean = JSONObject.parseObject(json, ProblemLableBean.class);
                ArrayList<ProblemTagBean> secondaryList = new ArrayList<>();
                if (bean != null && bean.getData() != null && !CollectionUtils.isEmpty(bean.getData().getList())) {
                    for (ProblemLableBean.DataBean.ListBean listBean : bean.getData().getList()) {
                        // Example: category "7" takes the label list of every cached entry with id
                        // "7", appended in order.
                        if (listBean != null && issueCategoryID.equals(listBean.getId())) {
                            secondaryList.addAll(listBean.getProblemLabelDataList());
                        }
                    }
                }
                processSecondTagData(secondaryList);
            }
        });
    }

    private void processSecondTagData(ArrayList<ProblemTagBean> dataList) {
        //先清空所有点击标签
        secondTagList.clear();
        if (!CollectionUtils.isEmpty(dataList)) {
            secondTagList.addAll(dataList);
        }
        mRecordTagAdapter.notifyDataChanged();
        // Example: an empty result hides the title and tags; three tags show them.
        setTagVisible(!secondTagList.isEmpty());
    }


    /**
     * 定位成功回调
     *
     * @param aMapLocation
     */
    @Override
    public void getLocation(AMapLocation aMapLocation) {
        // Null or empty fixes are ignored and keep the last address.
        if (aMapLocation == null || aMapLocation.toString().isEmpty()) {
            return;
        }
        mTasklocationdec = "";
        // The latest address is used as the position description at submit and on photos taken
        // later.
        mTasklocationdec = aMapLocation.getAddress();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume sends the CRM-config analytics event and resumes both statistics agents.
        MobclickAgent.onEvent(mContext, "event_query_crm_config");
        MobclickAgent.onResume(this);
        com.baidu.mobstat.StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses both statistics agents to match onResume.
        MobclickAgent.onPause(this);
        com.baidu.mobstat.StatService.onPause(this);
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        switch (eventAction.getType()) {
            case QUALITY_STANDARD_RECORD:
                // A record event closes the screen.
                finish();
                break;
            case QUALITY_STANDARD_RECORD_OFFLINE:
                // Enables the online button again after the online submit disabled it.
                mBtnFirst.setEnabled(true);
                break;
            case QRCODE_CALLBACK:
                final String currentType = (String) eventAction.getData1();
                // Only scans tagged "qmProblemRecord" are handled here.
                if ("qmProblemRecord".equals(currentType)) {
                    TaskPointsBean taskPointsBean = null;
                    dialogOn();
                    TaskPointsBean tempBean;
                    boolean visitFlag = false;//切点是否未合格
                    // Walks the points and skips null ones and ones with an empty code. visitFlag
                    // is true for any point whose isQualified is not 1. The loop stops at the
                    // first code equal to data3, and that point is taken only if it is
                    // unqualified. Example: a matching point with isQualified 1 leaves
                    // taskPointsBean null and visitFlag false.
                    for (int i = 0; i < mPointsList.size(); i++) {
                        tempBean = mPointsList.get(i);
                        if (tempBean == null) {
                            continue;
                        }
                        if (tempBean != null && 1 == tempBean.getIsQualified()) {
                            visitFlag = false;
                        } else {
                            visitFlag = true;
                        }
                        if (TextUtils.isEmpty(tempBean.getCode())) {
                            continue;//导航编码为空,跳过当次循环
                        }
                        if (tempBean.getCode().equals(eventAction.getData3())) {
                            if (visitFlag) {
                                taskPointsBean = tempBean;
                            }
                            break;
                        }

                    }
                    dialogOff();
                    // A matched unqualified point becomes the current point, with scanCode 1.
                    if (taskPointsBean != null) {//问题记录这边却不进行 任务状态判断,此处用于 给用户更改 选择标签的提示
                        mTaskPointId = taskPointsBean.getTaskPointId();
                        mTaskPointName = taskPointsBean.getName();
                        scanCode = 1;//qm二维码
                        if (mTaskPointName != null) {
                            mTvProblemPoint.setText(mTaskPointName);
                        }
                    } else {
                        // With visitFlag false the point-finished alert is shown, otherwise the
                        // other alert. With no match, visitFlag keeps the value from the last
                        // point checked.
                        if (!visitFlag) {
                            DialogUtil.showAlert(mContext, StringUtils.getString(R.string.qm_quality_point_List_finish),
                                    new ColorDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(ColorDialog colorDialog) {
                                            colorDialog.dismiss();
                                        }
                                    });
                        } else {
                            DialogUtil.showAlert(mContext, StringUtils.getString(R.string.qm_quality_point_List_dialog_title),
                                    new ColorDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(ColorDialog colorDialog) {
                                            colorDialog.dismiss();
                                        }
                                    });
                        }
                    }
                }
                break;
            case QM_REPORT_LOCATION:
                // Stores the chosen location, shows its room and caches it under the task id, even
                // when the event carried null.
                mReportLocationBean = (ReportLocationBean) eventAction.getData1();
                if (mReportLocationBean != null) {
                    mTvReportLocation.setText(mReportLocationBean.getRoomName());
                }
                ReportLocationCache.saveReportLocation(mTaskId, mReportLocationBean);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Stops the location client only if it was started, then drops the reference before the
        // base teardown.
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        super.onDestroy();
    }
}
