/*
 * Edits one stored draft inspection problem and then either saves it back to the draft cache or
 * turns it into a focus-problem request for online or offline upload. getData reads the draft bean
 * from the intent and fills the screen. Click handlers and onActivityResult update that same draft
 * bean, the photo list, the score fields and the report location. Save and submit read those back,
 * and a location listener started in onQdCreate stamps the latest address onto photos, saves and
 * submissions. getData depends on mPhotoList, mPhotoAdapter and the tag adapter, which initView
 * creates, so initView must run before getData.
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
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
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

import com.amap.api.location.AMapLocation;
import com.calsalia.quality.R;
import com.calsalia.quality.cache.persist.PersonCache;
import com.calsalia.quality.newquality.cache.DraftCache;
import com.calsalia.quality.newquality.cache.ReportLocationCache;
import com.calsalia.quality.newquality.adapter.PhotoGridAdapter;
import com.calsalia.quality.newquality.adapter.ProblemTagAdapter;
import com.calsalia.quality.newquality.bean.BuildListEntity;
import com.calsalia.quality.newquality.bean.DraftRecodeBean;
import com.calsalia.quality.newquality.bean.PersonBean;
import com.calsalia.quality.newquality.bean.ProblemTagBean;
import com.calsalia.quality.newquality.bean.QualitySelectStandardBean;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.calsalia.quality.newquality.bean.ReportLocationBean;
import com.calsalia.quality.newquality.navigation.IntentLauncher;
import com.calsalia.quality.newquality.navigation.QualityLoginStore;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.image.gallery.enums.GalleryEnums;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.inputFilter.CustomInputFilter;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.FocusProblemRequestBean;
import com.selvevio.plugin.common.library.offline.upload.NewQualityFocusProblemOfflineUpload;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.SoftKeyBoardListener;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.SpeechPopupwindow;
import com.selvevio.plugin.common.library.widget.TagFlowLayout;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿录入详情
 */
public class QualityDraftInspectionActivity extends QdBaseActivity implements View.OnClickListener, LocationTools.OnLocationListener {
    /**
     * View references bound once in initView and never reassigned; much of the logic below works
     * by toggling their visibility and enabled state.
     */
    private RelativeLayout mRlProblemPoint;
    private TextView mTvStandardAssociation;
    private ImageView mIvRightArrow;
    private RelativeLayout mRlItemScore;
    private TextView mTvItemScore;
    private RelativeLayout mRlTakePhoto;
    private MyGridView mGvAddPhoto;
    private TextView mTvAddPhotoPoint;
    private TagFlowLayout mTflLayout;
    private ImageView mIvSpeech;
    private EditText mEtProblemContent;
    private TextView mTvContentCount;
    private RelativeLayout mRlInspectionResult;
    private RelativeLayout mRlTaskScoring;
    private EditText mEtScore;
    private TextView mTvExecPerson;
    private RelativeLayout mRlExecPerson;
    private RelativeLayout mRlReportLocation;
    private TextView mTvReportLocation;
    private ImageView mIvReportLocationArrow;
    private LinearLayout mRlBottomBtn;
    private Button mBtnFirst;
    private Button mBtnSecond;
    private Button mBtnThird;

    /**
     * Photo attachments being edited. It is assigned only in initView, then changed in place
     * (clear, addAll, remove) and followed by notifyDataSetChanged. It is handed to the draft on
     * save and to the request on submit.
     */
    private ArrayList<AttachBean> mPhotoList;
    private PhotoGridAdapter mPhotoAdapter;
    /**
     * First-level standard list taken from the draft; read only when a standard is picked from the
     * task detail page, to look up that standard's forced-photo flag by taskItemId.
     */
    private List<QualityStandardBean> mQualityStandardBeanList;

    /**
     * Backing list for the tag flow layout; setProblemLabelData clears and refills it from the
     * draft's tag list.
     */
    private ArrayList<ProblemTagBean> problemTagList;
    private ProblemTagAdapter mProblemLabelAdapter;

    /**
     * Buildings with their rooms, taken from the draft. Its shape decides whether the
     * report-location row is shown, locked or pickable, and it is handed to the building picker.
     */
    private List<BuildListEntity> mBuildList;
    /**
     * Chosen building and room. It is read from ReportLocationCache by task id, auto-filled when
     * there is exactly one room, and replaced by the QM_REPORT_LOCATION event. Null means nothing
     * is chosen yet.
     */
    private ReportLocationBean mReportLocationBean;

    /**
     * The draft being edited. It is filled from the "dataBean" extra and mutated in place by the
     * score watcher and every result handler; save and submit both read their values from it.
     */
    private DraftRecodeBean recodeBean;
    private LocationTools mLocationTools;
    /**
     * Upper bound for the deduction. It comes from the draft's item score, or from the picked
     * standard's score after request 1002.
     */
    private double itemScore;
    /**
     * Last parsed deduction. Only the score watcher updates it, and only while the scoring row is
     * visible; checkScoreValid reads this value, not the text. If the row stays hidden it keeps
     * its initial 0.
     */
    private double mScore;
    /**
     * Address from the most recent location fix; stays empty until getLocation receives a usable
     * result.
     */
    private String mTasklocationdec = "";
    private String personRoleNames;//执行人类型

    private static final int REQUEST_CODE_EXECUTOR = 100;
    /**
     * Save and submit go ahead when this is true or when at least one photo exists. When it is
     * false, the add-photo hint is shown.
     */
    private boolean mHasForcedPhotographing = true; //是否强制拍照-true强制拍照，false不强制拍照
    /**
     * Filled from the "fromPage" extra. When true, the first upPhotoIsVisible call leaves the
     * photo flag alone, and picking a standard later reads the flag from mQualityStandardBeanList.
     */
    private boolean fromTaskDetailPage = false;//true-来源于页面一级标准关联逻辑，false-来源于点击

    //标记是否需要保存问题执行人
    private boolean needSaveProblemExeUser;

    //记录问题描述键盘是否弹起
    private boolean mEtProblemContentFocused;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Location tracking starts right after the layout is set; fixes arrive asynchronously
        // through getLocation and tracking is stopped in onDestroy.
        setContentView(R.layout.qm_activity_draft_record_inspection);
        startGps();
    }

    /**
     * Fills mBuildList with two sample buildings ("1" and "2"), each holding two rooms (11/12 and
     * 21/22), and only when the list is empty. Rooms are created only when the new entity's room
     * list is empty.
     */
    private void testData() {
        if (CollectionUtils.isEmpty(mBuildList)) {
            mBuildList = new ArrayList<>();
            BuildListEntity buildListEntity = new BuildListEntity();
            buildListEntity.setBuildingId("1");
            buildListEntity.setBuildingName("楼栋1");
            List<BuildListEntity.RoomListEntity> roomListEntities = buildListEntity.getRooms();
            if (CollectionUtils.isEmpty(roomListEntities)) {
                roomListEntities = new ArrayList<>();
                BuildListEntity.RoomListEntity roomListEntity = new BuildListEntity.RoomListEntity();
                roomListEntity.setRoomId("11");
                roomListEntity.setRoomName("房间11");
                roomListEntities.add(roomListEntity);
                BuildListEntity.RoomListEntity roomListEntity1 = new BuildListEntity.RoomListEntity();
                roomListEntity1.setRoomId("12");
                roomListEntity1.setRoomName("房间12");
                roomListEntities.add(roomListEntity1);
            }
            buildListEntity.setRooms(roomListEntities);
            mBuildList.add(buildListEntity);

            BuildListEntity buildListEntity2 = new BuildListEntity();
            buildListEntity2.setBuildingId("2");
            buildListEntity2.setBuildingName("楼栋2");
            List<BuildListEntity.RoomListEntity> roomListEntities2 = buildListEntity2.getRooms();
            if (CollectionUtils.isEmpty(roomListEntities2)) {
                roomListEntities2 = new ArrayList<>();
                BuildListEntity.RoomListEntity roomListEntity = new BuildListEntity.RoomListEntity();
                roomListEntity.setRoomId("21");
                roomListEntity.setRoomName("房间21");
                roomListEntities2.add(roomListEntity);
                BuildListEntity.RoomListEntity roomListEntity1 = new BuildListEntity.RoomListEntity();
                roomListEntity1.setRoomId("22");
                roomListEntity1.setRoomName("房间22");
                roomListEntities2.add(roomListEntity1);
            }
            buildListEntity2.setRooms(roomListEntities2);
            mBuildList.add(buildListEntity2);
        }
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.qm_draft_recode));
        RelativeLayout mRlProblemRoot = (RelativeLayout) findViewById(R.id.rl_problem_root);
        mRlProblemPoint = (RelativeLayout) findViewById(R.id.rl_problem_point);
        mTvStandardAssociation = (TextView) findViewById(R.id.tv_standard_association);
        mIvRightArrow = (ImageView) findViewById(R.id.iv_right_arrow);
        mRlItemScore = (RelativeLayout) findViewById(R.id.rl_item_score);
        mTvItemScore = (TextView) findViewById(R.id.tv_item_score);
        mRlTakePhoto = (RelativeLayout) findViewById(R.id.rl_take_photo);
        mGvAddPhoto = (MyGridView) findViewById(R.id.gv_add_photo);
        mTvAddPhotoPoint = (TextView) findViewById(R.id.tv_add_photo_point);
        mTflLayout = (TagFlowLayout) findViewById(R.id.tfl_layout);
        mIvSpeech = (ImageView) findViewById(R.id.iv_speech);
        mEtProblemContent = (EditText) findViewById(R.id.et_problem_content);
        mTvContentCount = (TextView) findViewById(R.id.tv_content_count);
        mRlInspectionResult = (RelativeLayout) findViewById(R.id.rl_inspection_result);
        TextView mTvQualified = (TextView) findViewById(R.id.tv_qualified);
        mRlTaskScoring = (RelativeLayout) findViewById(R.id.rl_task_scoring);
        mEtScore = (EditText) findViewById(R.id.et_deduct_score);
        mTvExecPerson = (TextView) findViewById(R.id.tv_exec_person);
        mRlExecPerson = (RelativeLayout) findViewById(R.id.rl_exec_person);
        mRlReportLocation = (RelativeLayout) findViewById(R.id.rl_report_location);
        mTvReportLocation = (TextView) findViewById(R.id.tv_report_location);
        mIvReportLocationArrow = (ImageView) findViewById(R.id.iv_report_location_arrow);
        mRlBottomBtn = (LinearLayout) findViewById(R.id.rl_bottom_btn);
        mBtnFirst = (Button) findViewById(R.id.btn_first);
        mBtnSecond = (Button) findViewById(R.id.btn_second);
        mBtnThird = (Button) findViewById(R.id.btn_third);

        // Button roles: the third one calls submitProblem(true) (offline), the second calls
        // submitProblem(false) (online), and the first saves the draft. The third is hidden by
        // default in the layout, so it is made visible here.
        mBtnThird.setText(StringUtils.getString(R.string.qm_generate_offline));
        mBtnSecond.setText(StringUtils.getString(R.string.qm_online_commit));
        mBtnFirst.setText(StringUtils.getString(R.string.qm_save));
        mBtnThird.setVisibility(View.VISIBLE);

        mPhotoList = new ArrayList<>();

        // The grid shows an add cell after the photos, and deletion is enabled. whetherAddPhotos
        // treats any position at or past the list size as that add cell.
        mPhotoAdapter = new PhotoGridAdapter(this, mPhotoList, 5);
        mPhotoAdapter.setHasAddItem(true);
        mPhotoAdapter.setDeleteMode(true);
        mGvAddPhoto.setAdapter(mPhotoAdapter);

        problemTagList = new ArrayList<>();
        mProblemLabelAdapter = new ProblemTagAdapter(problemTagList);
        mTflLayout.setAdapter(mProblemLabelAdapter);

        mTflLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //表示是否选中
                ProblemTagBean problemTagBean = mProblemLabelAdapter.getItem(position);
                // Tapping toggles the tag. Selecting appends its name plus a space to the
                // description, so selecting "Crack" on an empty box gives "Crack ". Deselecting
                // leaves the text as it is.
                problemTagBean.setSelect(!problemTagBean.isSelect());
                if (problemTagBean.isSelect()) {
                    String text = mProblemLabelAdapter.getItem(position).getName();
                    //设置问题描述
                    mEtProblemContent.append(text + " ");
                }
                //有变化调用adaper的notifyDataChanged()
                mProblemLabelAdapter.notifyDataChanged();
                // Returning true marks the click as consumed by this listener.
                return true;
            }
        });
        // The filter reports back through two callbacks. One rewrites the field with a corrected
        // value and puts the cursor at its end; the other shows the decimal-limit toast when input
        // breaks the filter's rule.
        CustomInputFilter inputFilter = new CustomInputFilter(Integer.MAX_VALUE, 1);
        inputFilter.setCallBack(new CustomInputFilter.InputFilterCallBack() {
            @Override
            public void onInputValueAfterZero(CharSequence value) {
                mEtScore.setText(value);
                if (value != null) {
                    mEtScore.setSelection(value.toString().length());
                }
            }

            @Override
            public void onException() {
                ToastUtil.show(mContext, Util.getString(R.string.qm_inspection_et_number_decimal_limit));
            }
        });
        // setFilters replaces any filters declared in the layout, so this filter is the only one
        // on the score field.
        mEtScore.setFilters(new InputFilter[]{inputFilter});
    }

    private void startGps() {
        // The activity is both the context and the listener, so each fix lands in getLocation.
        mLocationTools = new LocationTools(this, this);
        mLocationTools.start();
    }

    @Override
    protected void setListener() {
        mRlProblemPoint.setOnClickListener(this);
        mRlExecPerson.setOnClickListener(this);
        mBtnFirst.setOnClickListener(this);
        mBtnSecond.setOnClickListener(this);
        mBtnThird.setOnClickListener(this);
        mIvSpeech.setOnClickListener(this);
        mRlTakePhoto.setOnClickListener(this);
        mRlReportLocation.setOnClickListener(this);

        mGvAddPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Whether the tap opens the editor or the gallery is decided by position against
                // the current list size.
                whetherAddPhotos(position);
            }

        });
        mEtProblemContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter only displays the length and does not cap it; for example, 37
                // characters show "37/200".
                int num = s.length();
                mTvContentCount.setText(num + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtProblemContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mEtProblemContentFocused = hasFocus;
            }
        });

        mEtScore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String number = s.toString();
                // Score text is parsed only while the scoring row is visible. getData and the 1002
                // handler set that row's visibility before writing the score text, so loading a
                // draft also sets mScore whenever the row is shown.
                if (mRlTaskScoring.getVisibility() == View.VISIBLE) {
                    if (!TextUtils.isEmpty(number) && !"null".equals(number)) {
                        // A lone "." is not yet a number, so it is ignored until more is typed.
                        try {
                            mScore = Double.valueOf(number);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        // The parsed value goes into the draft straight away, even when it is out
                        // of range. The toast below only warns; checkScoreValid is what blocks
                        // submission. Example: itemScore 10 and typing "12" stores 12 and shows
                        // the toast.
                        recodeBean.setDeductScore(mScore);
                        if (mScore > itemScore || mScore < 0) {
                            ToastUtil.show(mContext, Util.getString(R.string.qm_task_score_input_invalid));
                        }
                    }
                }
            }
        });

        SoftKeyBoardListener.setListener(QualityDraftInspectionActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // The bottom button bar hides while the soft keyboard is up and comes back when it
                // closes.
                mRlBottomBtn.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                mRlBottomBtn.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * A tap on a cell that already holds a photo opens the editor for it.
     * Otherwise the gallery opens, unless 30 or more photos are already present.
     */
    private void whetherAddPhotos(int position) {
        // Example with 3 photos: tapping position 1 opens the editor for photo 1, and tapping
        // position 3 (the add cell) opens the gallery. The limit check only runs for add-cell
        // taps.
        if (!CollectionUtils.isEmpty(mPhotoList) && mPhotoList.size() > position) {
            IntentLauncher.startPhotoEdit(mContext, position, mPhotoList.get(position).getUrl());
        } else if (!CollectionUtils.isEmpty(mPhotoList) && mPhotoList.size() >= 30) {
            ToastUtil.show(mContext, Util.getString(R.string.qm_take_photo_limit));
        } else {
            PhotoManager.getInstance().startGalleryManagerActivityForResult(mContext);
        }
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent == null) {
            setDefaultQualityMemo();
        } else {
            // Reads the "dataBean" parcelable draft and the "fromPage" flag; everything below
            // depends on the draft being non-null.
            recodeBean = intent.getParcelableExtra("dataBean");
            fromTaskDetailPage = intent.getBooleanExtra("fromPage", false);
            if (recodeBean != null) {
                //一级标准关联列表
                mQualityStandardBeanList = recodeBean.getQualityRespDtoList();
                if (!TextUtils.isEmpty(recodeBean.getPageTitle())) {
                    mTextTitle.setText(recodeBean.getPageTitle());
                }
                // One flag controls three things: the save button, the arrow, and whether the
                // problem-point row is clickable. Without it the linked standard cannot be
                // changed.
                if (recodeBean.isShowSaveBtn()) {
                    mBtnFirst.setVisibility(View.VISIBLE);
                    mIvRightArrow.setVisibility(View.VISIBLE);
                } else {
                    mBtnFirst.setVisibility(View.GONE);
                    mIvRightArrow.setVisibility(View.GONE);
                }
                mRlProblemPoint.setEnabled(recodeBean.isShowSaveBtn());

                itemScore = recodeBean.getItemScore();
                ArrayList<AttachBean> list = recodeBean.getAttachList();
                if (!CollectionUtils.isEmpty(list)) {
                    mPhotoList.addAll(list);
                    mPhotoAdapter.notifyDataSetChanged();
                }
                // With fromTaskDetailPage true this call does nothing. The memo branch below calls
                // it again with false, so any draft that already has a standard takes its photo
                // flag from the draft.
                upPhotoIsVisible(fromTaskDetailPage);

                String qualityItemMemo = recodeBean.getQualityItemMemo();
                // A draft with no linked standard hides the result, scoring and item-score rows
                // and shows the hint text instead of a standard name.
                if (TextUtils.isEmpty(qualityItemMemo)) {
                    mRlTaskScoring.setVisibility(View.GONE);
                    mRlInspectionResult.setVisibility(View.GONE);
                    mRlItemScore.setVisibility(View.GONE);
                    setDefaultQualityMemo();
                } else {
                    //有一级标准关联项时都判断是否需要拍照
                    upPhotoIsVisible(false);
                    mTvStandardAssociation.setText(qualityItemMemo);
                    mTvItemScore.setText(String.format(Util.getString(R.string.qm_new_task_detail_score), recodeBean.getItemScore()));
                    mRlInspectionResult.setVisibility(View.VISIBLE);
                    mRlTaskScoring.setVisibility(View.VISIBLE);
                    mRlItemScore.setVisibility(View.VISIBLE);
                }
                // This runs after both branches and overrides the item-score row's visibility. For
                // example, an empty memo with item score 5 hides the row at first and then shows
                // it again here.
                if (recodeBean.getItemScore() == 0) {
                    mRlItemScore.setVisibility(View.GONE);
                } else {
                    mRlItemScore.setVisibility(View.VISIBLE);
                    mTvItemScore.setText(String.format(Util.getString(R.string.qm_new_task_detail_score), recodeBean.getItemScore()));
                }
                // Writing the text fires the score watcher. A stored 2.5 shows "2.5", a stored 3
                // shows "3.0", and 0 shows "0".
                double mDeductScore = recodeBean.getDeductScore();
                if (mDeductScore == 0) {
                    mEtScore.setText("0");
                } else {
                    mEtScore.setText(String.valueOf(mDeductScore));
                }
                mEtProblemContent.setText(recodeBean.getProblemMemo());
                // A draft that already names an executor won't overwrite the per-item executor
                // cache on save or submit; a draft without one will cache whoever is chosen later.
                if (!TextUtils.isEmpty(recodeBean.getTaskResponsiblePerson())) {
                    mTvExecPerson.setText(recodeBean.getTaskResponsiblePerson());
                    needSaveProblemExeUser = false;
                } else {
                    needSaveProblemExeUser = true;
                }
                // 问题标签
                setProblemLabelData();
                mBuildList = recodeBean.getmBuildListEntity();
                //取出上次录入时的上报位置信息
                mReportLocationBean = ReportLocationCache.readReportLocation(recodeBean.getTaskId());
                // First entry, decided by the building data. One building with one room is
                // auto-selected and locked; one building with several rooms gives an empty row the
                // user can pick from. The row is hidden when there are no buildings, when a single
                // building has no rooms, or when every building has no rooms.
                if (mReportLocationBean == null) {//初次录入
                    if (!CollectionUtils.isEmpty(mBuildList)) {
                        mRlReportLocation.setVisibility(View.VISIBLE);
                        if (mBuildList.size() == 1) {//只有一个楼栋
                            BuildListEntity buildListBean = mBuildList.get(0);
                            List<BuildListEntity.RoomListEntity> roomListBeans = buildListBean.getRooms();
                            if (!CollectionUtils.isEmpty(roomListBeans)) {
                                if (roomListBeans.size() == 1) {//一个房间默认展示,只有一个房间禁用
                                    BuildListEntity.RoomListEntity roomListBean = roomListBeans.get(0);
                                    mIvReportLocationArrow.setVisibility(View.GONE);
                                    mRlReportLocation.setEnabled(false);
                                    mTvReportLocation.setText(roomListBean.getRoomName());

                                    // mReportLocationBean is always null inside this branch, so a
                                    // new bean is created here and filled with the only building
                                    // and room.
                                    if (mReportLocationBean == null) {
                                        mReportLocationBean = new ReportLocationBean();
                                    }
                                    mReportLocationBean.setBuildingId(buildListBean.getBuildingId());
                                    mReportLocationBean.setBuildingName(buildListBean.getBuildingName());
                                    mReportLocationBean.setRoomId(roomListBean.getRoomId());
                                    mReportLocationBean.setRoomName(roomListBean.getRoomName());
                                    //保存上报位置
                                    ReportLocationCache.saveReportLocation(recodeBean.getTaskId(), mReportLocationBean);
                                } else if (roomListBeans.size() > 1) {
                                    mTvReportLocation.setText("");
                                    mRlReportLocation.setEnabled(true);
                                    mIvReportLocationArrow.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mRlReportLocation.setVisibility(View.GONE);

                            }
                        } else {
                            // Collects the buildings that have no rooms. The row is hidden only if
                            // that count equals the building count; for example, 2 buildings with
                            // one of them room-less keeps the row pickable.
                            List<BuildListEntity> list1 = new ArrayList<>();
                            for (BuildListEntity buildListBean : mBuildList) {
                                if (CollectionUtils.isEmpty(buildListBean.getRooms())) {
                                    list1.add(buildListBean);
                                }
                            }
                            if (list1.size() == mBuildList.size()) {
                                mRlReportLocation.setVisibility(View.GONE);
                            } else {
                                mTvReportLocation.setText("");
                                mRlReportLocation.setEnabled(true);
                                mIvReportLocationArrow.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        mRlReportLocation.setVisibility(View.GONE);
                    }
                } else {//草稿
                    if (!CollectionUtils.isEmpty(mBuildList)) {
                        mRlReportLocation.setVisibility(View.VISIBLE);
                        if (mBuildList.size() == 1) {//只有一个楼栋
                            BuildListEntity buildListBean = mBuildList.get(0);
                            List<BuildListEntity.RoomListEntity> roomListBeans = buildListBean.getRooms();
                            if (!CollectionUtils.isEmpty(roomListBeans)) {
                                if (roomListBeans.size() == 1) {//一个房间默认展示,只有一个房间禁用
                                    BuildListEntity.RoomListEntity roomListBean = roomListBeans.get(0);
                                    mIvReportLocationArrow.setVisibility(View.GONE);
                                    mRlReportLocation.setEnabled(false);
                                    mTvReportLocation.setText(roomListBean.getRoomName());

                                    mReportLocationBean.setBuildingId(buildListBean.getBuildingId());
                                    mReportLocationBean.setBuildingName(buildListBean.getBuildingName());
                                    mReportLocationBean.setRoomId(roomListBean.getRoomId());
                                    mReportLocationBean.setRoomName(roomListBean.getRoomName());

                                    //保存上报位置
                                    ReportLocationCache.saveReportLocation(recodeBean.getTaskId(), mReportLocationBean);
                                } else if (roomListBeans.size() > 1) {
                                    mIvReportLocationArrow.setVisibility(View.VISIBLE);
                                    mRlReportLocation.setEnabled(true);
                                    mTvReportLocation.setText(mReportLocationBean.getRoomName());
                                    mIvReportLocationArrow.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mRlReportLocation.setVisibility(View.GONE);
                            }
                        } else {
                            List<BuildListEntity> list1 = new ArrayList<>();
                            for (BuildListEntity buildListBean : mBuildList) {
                                if (CollectionUtils.isEmpty(buildListBean.getRooms())) {
                                    list1.add(buildListBean);
                                }
                            }
                            if (list1.size() == mBuildList.size()) {
                                mRlReportLocation.setVisibility(View.GONE);
                            } else {
                                mTvReportLocation.setText(mReportLocationBean.getRoomName());
                                mRlReportLocation.setEnabled(true);
                                mIvReportLocationArrow.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        mRlReportLocation.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Without a draft bean the report-location row is shown; otherwise the branches above decide.
        // submitProblem requires a chosen location only while the row is visible.
        if (recodeBean == null) {
            mRlReportLocation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only acts when the argument is false. It copies the draft's problemPhotograph flag into
     * mHasForcedPhotographing and shows the add-photo hint when that flag is false. When true, the
     * field keeps its current value.
     */
    private void upPhotoIsVisible(boolean fromTaskDetailPage) {
        if (!fromTaskDetailPage) {//来自问题点
            mHasForcedPhotographing = recodeBean.isProblemPhotograph();
            if (!mHasForcedPhotographing && mTvAddPhotoPoint != null) {
                mTvAddPhotoPoint.setVisibility(View.VISIBLE);
            } else if (mTvAddPhotoPoint != null) {
                mTvAddPhotoPoint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the tag list from the draft, whose beans carry their own selection state, and hides
     * the tag layout when there are none. Call it after any change to the draft's tag list.
     */
    private void setProblemLabelData() {
        ArrayList<ProblemTagBean> individuation = recodeBean.getProblemTagList();
        problemTagList.clear();
        if (!CollectionUtils.isEmpty(individuation)) {
            mTflLayout.setVisibility(View.VISIBLE);
            problemTagList.addAll(individuation);
        } else {
            mTflLayout.setVisibility(View.GONE);
        }
        mProblemLabelAdapter.notifyDataChanged();
    }

    private void setDefaultQualityMemo() {
        String hint = Util.getString(R.string.qm_standard_association);
        SpannableString spannableString = new SpannableString(hint);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Util.getColor(R.color.qm_c1));//设置字体颜色
        // Only the last character of the hint is colored; for a 6-character hint, the span covers
        // index 5 up to 6.
        spannableString.setSpan(colorSpan, hint.length() - 1, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvStandardAssociation.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rl_take_photo) {//拍照上传
            // Opens the multi-photo screen with the current list and two true flags.
            IntentLauncher.startPhotoMore(mContext, mPhotoList, true, true);
        } else if (viewId == R.id.iv_speech) {//语音录入
            KeyBoardUtil.hideKeyBoard(mContext, mEtProblemContent);
            int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                // When the permission is missing, it is requested with code 1 and this tap does
                // not open the speech popup; the user has to tap again once the permission is
                // granted.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            } else {
                new SpeechPopupwindow(this, findViewById(R.id.rl_problem_root), new SpeechPopupwindow.SpeechListener() {
                    @Override
                    public void onResult(String result) {
                        // Recognized text is appended to the current description and the cursor
                        // moves to the end; for example, "abc" plus "def" gives "abcdef" with the
                        // cursor at 6.
                        mEtProblemContent.setText(mEtProblemContent.getText().toString() + result);
                        String str = mEtProblemContent.getText().toString();
                        if (!TextUtils.isEmpty(str)) {
                            mEtProblemContent.setSelection(str.length());
                        }
                    }
                });
            }
        } else if (viewId == R.id.rl_exec_person) {//执行人选择
            // Picking an executor needs a network connection and a linked standard
            // (qualityItemId). The region and problem-label ids are passed along, and the answer
            // comes back under REQUEST_CODE_EXECUTOR.
            if (!NetWorkUtils.isNetOK(mContext)) {
                ToastUtil.show(mContext, Util.getString(R.string.qm_select_exec_person_net_none));
            } else if (TextUtils.isEmpty(recodeBean.getQualityItemId())) {
                showToast(Util.getString(R.string.qm_standard_association_empty));
            } else {
                Intent intent = new Intent(mContext, QualitySelectResponsiblePersonActivity.class);
                intent.putExtra("region_id", recodeBean.getRegionId());
                intent.putExtra("problemLabelId", recodeBean.getProblemTagBean().getId());
                startActivityForResult(intent, REQUEST_CODE_EXECUTOR);
            }
        } else if (viewId == R.id.btn_first) {//保存
            // Saving uses the same photo condition as submitProblem. Unlike submit, it trims the
            // description, does not check the score range and does not require a report location.
            if (mHasForcedPhotographing || !mPhotoList.isEmpty()) {
                recodeBean.setStatus(2);
                recodeBean.setLocation(mTasklocationdec);
                String description = mEtProblemContent.getText().toString().trim();
                String score = mEtScore.getText().toString().trim();
                recodeBean.setAttachList(mPhotoList);
                recodeBean.setProblemMemo(description);
                recodeBean.setProblemPhotograph(mHasForcedPhotographing);
                // A score that won't parse aborts the save before anything reaches DraftCache; an
                // empty score keeps the draft's current deduction.
                if (!TextUtils.isEmpty(score)) {
                    try {
                        recodeBean.setDeductScore(Double.valueOf(score));
                    } catch (NumberFormatException e) {
                        ToastUtil.show(mContext, Util.getString(R.string.qm_task_score_input_invalid));
                        return;
                    }
                }
                // The timestamp is set only on the first save, so later saves keep the time of
                // that first save.
                if (recodeBean.getTimeStamp() <= 0) {
                    recodeBean.setTimeStamp(System.currentTimeMillis());
                }
                DraftCache.saveDraft(recodeBean);

                // The chosen executor is cached for this task item only when the draft had no
                // executor at load time; roleNames is whatever the last executor result delivered,
                // and may be null.
                if (!TextUtils.isEmpty(recodeBean.getTaskResponsiblePerson())) {
                    PersonBean personBean = new PersonBean();
                    personBean.setId(recodeBean.getExeUserId());
                    personBean.setName(recodeBean.getTaskResponsiblePerson());
                    personBean.setRoleNames(personRoleNames);
                    personBean.setModifyDate(String.valueOf(TimeUtils.getTimeTamp()));
                    if (needSaveProblemExeUser) {
                        PersonCache.saveProblemExecutor(personBean, recodeBean.getTaskItemId());
                    }
                }

                ToastUtil.show(mContext, Util.getString(R.string.qm_save_success));
                finish();
            } else {
                ToastUtil.show(mContext, Util.getString(R.string.qm_upload_picture_tip));
            }
        } else if (viewId == R.id.btn_second) {
            submitProblem(false);
        } else if (viewId == R.id.btn_third) {
            submitProblem(true);
        } else if (viewId == R.id.rl_problem_point) {//问题点选择
            // The chosen standard comes back through onActivityResult under request code 1002.
            IntentLauncher.startSelectStandard(mContext, recodeBean.getTaskId(), 1002);
        } else if (viewId == R.id.rl_report_location) {
            // A publicFlag of 0 blocks the picker. Otherwise the picker gets mBuildList, and the
            // selection arrives later as a QM_REPORT_LOCATION event rather than as an activity
            // result.
            if (recodeBean.getPublicFlag() == 0) {
                ToastUtil.show(mContext, Util.getString(R.string.qm_task_standard_complete_region_not_config));
            } else {
                Bundle extras = new Bundle();
                startActivity(QualitySelectBuildActivity.newIntent(mContext, mBuildList, extras));
            }
        }
    }

    /**
     * Returns true when 0 <= mScore <= itemScore and shows a toast otherwise. With itemScore 10, a
     * score of 10 passes and 10.5 fails. It sets the draft's status to 2 before checking, whatever
     * the outcome.
     */
    private boolean checkScoreValid() {
        boolean isError = false;
        recodeBean.setStatus(2);
        if ((mScore > itemScore) || (mScore < 0)) {
            ToastUtil.show(mContext, Util.getString(R.string.qm_task_score_input_invalid));
            isError = false;
        } else {
            isError = true;
        }
        return isError;
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and stops: linked
     * standard, photos, non-empty description, score range, region flag, public flag, order-type
     * flag, non-empty score text, and report location. The description is not trimmed, so "  "
     * passes.
     */
    private void submitProblem(boolean isOffline) {

        if (TextUtils.isEmpty(recodeBean.getQualityItemId())) {
            showToast(Util.getString(R.string.qm_standard_association_empty));
            return;
        } else if (!(mHasForcedPhotographing || !mPhotoList.isEmpty())) {
            ToastUtil.show(mContext, Util.getString(R.string.qm_upload_picture_tip));
            return;
        }
        String description = mEtProblemContent.getText().toString();
        if (TextUtils.isEmpty(description)) {
            showToast(Util.getString(R.string.qm_new_task_problem_desc));
            return;
        } else if (!checkScoreValid()) {
            return;
        } else if (recodeBean.getRegionFlag() == 0) {
            ToastUtil.show(mContext, Util.getString(R.string.qm_task_standard_complete_region_flag_not_config));
            return;
        } else if (recodeBean.getPublicFlag() == 0) {
            ToastUtil.show(mContext, Util.getString(R.string.qm_task_standard_complete_region_not_config));
            return;
        } else if (recodeBean.getOrderTypeFlag() == 0) {
            ToastUtil.show(mContext, Util.getString(R.string.qm_task_standard_complete_reason_not_config));
            return;
        }else if(TextUtils.isEmpty(mEtScore.getText().toString().trim())){
            ToastUtil.show(mContext, Util.getString(R.string.qm_task_score_input_invalid));
            return;
        }else if (mRlReportLocation.getVisibility() == View.VISIBLE && mReportLocationBean == null) {
            ToastUtil.show(mContext, Util.getString(R.string.qm_task_detail_report_location_nodata_tips));
            return;
        }
        //在线提交时禁用按钮，离线提交不需要控制是否可点
        if (!isOffline) {
            // The online button stays disabled until the QUALITY_STANDARD_RECORD_OFFLINE event
            // re-enables it; the offline path never disables anything.
            mBtnSecond.setEnabled(false);
        }
        FocusProblemRequestBean requestBean = new FocusProblemRequestBean();
        requestBean.setOrganId(QualityLoginStore.getOrganId());
        requestBean.setId(recodeBean.getFocusId());
        requestBean.setTaskCode(recodeBean.getTaskCode());
        requestBean.setTaskDesc(recodeBean.getTaskMemo());
        requestBean.setQualityItemId(recodeBean.getQualityItemId());
        // The deduction comes from the draft, which the score watcher keeps current, rather than
        // being parsed again from the text field.
        requestBean.setDeductionScore(recodeBean.getDeductScore());
        requestBean.setAttachDtos(mPhotoList);
        requestBean.setMemo(description);
        requestBean.setStatus(recodeBean.getStatus());
        requestBean.setRegionId(recodeBean.getRegionId());
        requestBean.setProblemLabelId(recodeBean.getProblemTagBean().getId());
        requestBean.setFocusFinishTime(TimeUtils.getTimeTamp());
        requestBean.setLocation(mTasklocationdec);
        requestBean.setExeUserId(recodeBean.getExeUserId());
        requestBean.setExeUserName(recodeBean.getTaskResponsiblePerson());
        // Building and room are sent whenever a bean exists, even if the report-location row is
        // hidden and a cached bean was loaded.
        if (mReportLocationBean != null) {
            requestBean.setBuildingId(mReportLocationBean.getBuildingId());
            requestBean.setRoomId(mReportLocationBean.getRoomId());
        }
        // The draft is deleted from DraftCache before the upload object is created and submitted.
        // The activity stays open here; the QUALITY_STANDARD_RECORD event is what closes it.
        DraftCache.deleteDraft(recodeBean);
        NewQualityFocusProblemOfflineUpload upload = new NewQualityFocusProblemOfflineUpload(this, requestBean, isOffline);
        upload.submit();

        // The executor is always stored as a recent responsible person. It is stored as this task
        // item's problem executor only when needSaveProblemExeUser is set.
        if (!TextUtils.isEmpty(recodeBean.getTaskResponsiblePerson())) {
            PersonBean personBean = new PersonBean();
            personBean.setId(recodeBean.getExeUserId());
            personBean.setName(recodeBean.getTaskResponsiblePerson());
            personBean.setRoleNames(personRoleNames);
            personBean.setModifyDate(String.valueOf(TimeUtils.getTimeTamp()));
            PersonCache.saveResponsiblePerson(personBean);
            if (needSaveProblemExeUser) {
                PersonCache.saveProblemExecutor(personBean, recodeBean.getTaskItemId());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are dropped, whatever the request code or result code.
        if (data == null) return;
        // Code 1000 carries the photo index as a string. CANCELED removes that photo, and OK swaps
        // in the new image path at the same index, keeping the bean's other fields and the list
        // order.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_CANCELED) {
                String rotateImg = data.getStringExtra("position");
                int position = Integer.parseInt(rotateImg);
                mPhotoList.remove(position);
                mPhotoAdapter.notifyDataSetChanged();
            } else if (resultCode == Activity.RESULT_OK) {
                String s = data.getStringExtra("key_image_path");
                String rotateImg = data.getStringExtra("position");
                int position = Integer.parseInt(rotateImg);
                AttachBean photoBean = mPhotoList.get(position);
                photoBean.setUrl(s);
                mPhotoList.remove(position);
                mPhotoList.add(position, photoBean);
                mPhotoAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 1001) {
            // Code 1001 replaces the whole photo list with the returned one, without checking the
            // result code.
            ArrayList<AttachBean> imgList = data.getParcelableArrayListExtra("imgPathList");
            mPhotoList.clear();
            mPhotoList.addAll(imgList);
            mPhotoAdapter.notifyDataSetChanged();

        } else if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean.ChildListBean dataBean = (QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean.ChildListBean) data.getSerializableExtra("dataBean");
                if (dataBean != null) {
                    //有一级标准关联项且来源于一级标准关联时，更新是否强制拍照
                    if (!CollectionUtils.isEmpty(mQualityStandardBeanList) && fromTaskDetailPage) {
                        for (QualityStandardBean bean : mQualityStandardBeanList) {
                            if (dataBean.getTaskItemId().equals(bean.getTaskItemId())) {
                                mHasForcedPhotographing = bean.isProblemPhotograph();
                                if (!mHasForcedPhotographing && mTvAddPhotoPoint != null) {
                                    mTvAddPhotoPoint.setVisibility(View.VISIBLE);
                                } else if (mTvAddPhotoPoint != null) {
                                    mTvAddPhotoPoint.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    ArrayList<String> problemLabelNameList = (ArrayList<String>) dataBean.getProblemLabelNameList();
                    String problemLabelId = dataBean.getProblemLabelId();

                    // When the standard has no default executor, the one cached for this task item
                    // is used, or the executor is cleared if none is cached. A default executor
                    // always wins over the cache.
                    if (TextUtils.isEmpty(dataBean.getDefaultExeUserId())) {
                        PersonBean personBean = PersonCache.loadProblemExecutor(dataBean.getTaskItemId());
                        if (personBean != null) {
                            recodeBean.setTaskResponsiblePerson(personBean.getName());
                            recodeBean.setExeUserId(personBean.getId());
                            mTvExecPerson.setText(personBean.getName());
                        } else {
                            mTvExecPerson.setText("");
                            recodeBean.setExeUserId("");
                            recodeBean.setTaskResponsiblePerson("");
                        }
                    } else {
                        recodeBean.setTaskResponsiblePerson(dataBean.getDefaultExeUserName());
                        recodeBean.setExeUserId(dataBean.getDefaultExeUserId());
                        mTvExecPerson.setText(dataBean.getDefaultExeUserName());
                    }

                    // The problem-tag bean is replaced only when the standard supplies a label id;
                    // otherwise the previous tag bean and its id remain.
                    if (!TextUtils.isEmpty(problemLabelId)) {
                        ProblemTagBean problemTagBean = new ProblemTagBean();
                        problemTagBean.setId(problemLabelId);
                        recodeBean.setProblemTagBean(problemTagBean);
                    }
                    recodeBean.setRegionFlag(dataBean.getRegionFlag());
                    recodeBean.setPublicFlag(dataBean.getPublicFlag());
                    recodeBean.setOrderTypeFlag(dataBean.getOrderTypeFlag());
                    itemScore = dataBean.getScore();
                    mRlTaskScoring.setVisibility(View.VISIBLE);
                    // An item score of 0 forces the deduction to 0 and hides the item-score row.
                    // Otherwise the score is shown and the deduction text is rewritten, which
                    // fires the watcher because the scoring row was made visible just above.
                    if (itemScore == 0) {
                        recodeBean.setDeductScore(0);
                        mRlItemScore.setVisibility(View.GONE);
                    } else {
                        mRlItemScore.setVisibility(View.VISIBLE);
                        mTvItemScore.setText(String.format(Util.getString(R.string.qm_new_task_detail_score), dataBean.getScore()));

                        double mDeductScore = recodeBean.getDeductScore();
                        if (mDeductScore == 0) {
                            mEtScore.setText("0");
                        } else {
                            mEtScore.setText(String.valueOf(mDeductScore));
                        }
                    }
                    mRlInspectionResult.setVisibility(View.VISIBLE);
                    mRlTaskScoring.setVisibility(View.VISIBLE);
                    recodeBean.setFocusId(dataBean.getId());
                    recodeBean.setRegionId(dataBean.getRegionId());
                    recodeBean.setItemScore(dataBean.getScore());
                    // The standard's parentId becomes qualityItemId, the field that submitProblem
                    // and the executor picker require to be non-empty.
                    recodeBean.setQualityItemId(dataBean.getParentId());
                    recodeBean.setQualityItemMemo(dataBean.getName());

                    // Each label name becomes a new tag bean that carries only a name, so earlier
                    // tag selections are dropped.
                    ArrayList<ProblemTagBean> mList = new ArrayList<>();
                    for (String name : problemLabelNameList) {
                        ProblemTagBean tagBean = new ProblemTagBean();
                        tagBean.setName(name);
                        mList.add(tagBean);
                    }
                    recodeBean.setProblemTagList(mList);
                    mTvStandardAssociation.setText(dataBean.getName());
                    recodeBean.setAssociationTimeStamp(TimeUtils.getTimeTamp());
                    // 问题标签
                    setProblemLabelData();
                }
            }
        } else if (requestCode == REQUEST_CODE_EXECUTOR) {
            // The id is stored even when it is null, while the name is applied only when present.
            // The role names are kept for the PersonBean built on save or submit. The result code
            // is not checked.
            String personId = data.getStringExtra("personId");
            String personName = data.getStringExtra("personName");
            personRoleNames = data.getStringExtra("personRoleNames");
            recodeBean.setExeUserId(personId);
            if (personName != null) {
                mTvExecPerson.setText(personName);
                recodeBean.setTaskResponsiblePerson(personName);
            }
        } else if (requestCode == GalleryEnums.IntentRequestCode.REQUEST_CODE_TAKE_PHOTO.getCode()) {
            String path = data.getStringExtra(GalleryEnums.IntentCropParams.IMAGE_PATH.getParams());
            if (!TextUtils.isEmpty(path)) {
                // A new photo is inserted at index 0 with the current time, the last known
                // address, attach type 1 and the image path.
                ArrayList<AttachBean> attachNewQualityBeans = new ArrayList<>();
                AttachBean photoBean = new AttachBean();
                photoBean.setLocationTime(TimeUtils.getTimeTamp());
                photoBean.setLocation(mTasklocationdec);
                photoBean.setAttachType(1);
                photoBean.setUrl(path);
                attachNewQualityBeans.add(photoBean);
                mPhotoList.addAll(0, attachNewQualityBeans);
                mPhotoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getLocation(AMapLocation aMapLocation) {
        // Null fixes and fixes whose toString is empty are ignored, so the previous address is
        // kept.
        if (aMapLocation != null && !aMapLocation.toString().isEmpty()) {
            mTasklocationdec = aMapLocation.getAddress();
        }
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        switch (action.getType()) {
            case QUALITY_STANDARD_RECORD:
                finish();
                break;
            case QUALITY_STANDARD_RECORD_OFFLINE:
                mBtnSecond.setEnabled(true);
                break;
            case QM_REPORT_LOCATION:
                // The picker's selection is shown and cached under the task id. A null payload
                // still gets written to the cache, but the label is left unchanged.
                mReportLocationBean = (ReportLocationBean) action.getData1();
                if (mReportLocationBean != null) {
                    mTvReportLocation.setText(mReportLocationBean.getRoomName());
                }
                ReportLocationCache.saveReportLocation(recodeBean.getTaskId(), mReportLocationBean);
            // The location case falls through into default, which only breaks.
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (mLocationTools != null) {
            // Stops location updates before the base class tears down, so no fix reaches
            // getLocation afterwards.
            mLocationTools.stop();
        }
        super.onDestroy();
    }
}
