/*
 * Edits a saved routine-inspection problem draft, then either saves it back to the draft cache or
 * submits it online or offline. getData loads the DraftRecodeBean from the intent into the views
 * and into the photo and tag lists. It then queries the organisation's CRM flag, and that flag, or
 * the cached one when the query fails, picks the rectification mode through selectJobOrTask. The
 * standard, tag, executor and photo screens report back through onActivityResult, which writes
 * into both recodeBean and the fields that submitProblem reads. Location updates fill
 * mTasklocationdec, which is stamped on the draft, on new photos and on the request.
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
import android.text.SpannableString;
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
import com.calsalia.quality.newquality.cache.DraftCache;
import com.calsalia.quality.newquality.adapter.PhotoGridAdapter;
import com.calsalia.quality.newquality.adapter.ProblemTagAdapter;
import com.calsalia.quality.newquality.adapter.QualityRecordTimePopup;
import com.calsalia.quality.newquality.bean.DraftRecodeBean;
import com.calsalia.quality.newquality.bean.PersonBean;
import com.calsalia.quality.newquality.bean.ProblemLableBean;
import com.calsalia.quality.newquality.bean.ProblemTagBean;
import com.calsalia.quality.newquality.bean.QualityProblemSecondTagBean;
import com.calsalia.quality.newquality.bean.QualitySelectStandardBean;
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
 * 【例行巡查】草稿
 */
public class QualityDraftRoutineActivity extends QdBaseActivity implements View.OnClickListener, LocationTools.OnLocationListener {

    private RelativeLayout mRlProblemRoot, mRlStandardAssociation, mRlTakePhoto, mRlProblemTag, mRlLimitTime, mRlExecPerson;
    private RelativeLayout mRlCreateOrder;
    private LinearLayout mRlBottomBtn;
    private Button mBtnFirst;
    private Button mBtnSecond;
    private Button mBtnThird;
    private ImageView mIvCreateOrder, mIvImmediateImprovement;
    private EditText mEtProblemContent;
    private TextView mTvStandardAssociation, mTvTagTitle, mTvContentCount, mTvLimitTime, mTvExecPerson, mTvProblemTag;
    private MyGridView mGvAddPhoto;
    private LinearLayout mLlSearchVoice;

    private PhotoGridAdapter mPhotoAdapter;
    /**
     * Photos shown in the grid. This same list object is given to PhotoGridAdapter, so it is
     * always changed in place and followed by notifyDataSetChanged rather than replaced.
     */
    private ArrayList<AttachBean> mPhotoList;
    private String mTasklocationdec;//当前位置描述

    private ProblemTagAdapter mRecordTagAdapter;
    /**
     * Second-level tags under the chosen first-level tag. The list is shared with
     * ProblemTagAdapter and refilled in place by processSecondTagData, and each entry's select
     * flag decides whether its id is submitted.
     */
    private ArrayList<ProblemTagBean> secondTagList;
    private TagFlowLayout mTflLayout;

    /**
     * Id of the associated quality standard. submitProblem shows a toast and stops while it is
     * empty, and a pick in the standard screen overwrites it.
     */
    private String mTaskQualityItemId;
    private LocationTools mLocationTools;
    /**
     * Role names returned by the executor picker. They are only used when the responsible person
     * is cached during submission.
     */
    private String personRoleNames;

    /**
     * Request codes matched in onActivityResult. They must stay distinct from each other and from
     * REQUEST_CODE_EXECUTOR, because results are told apart by this code alone.
     */
    private static final int REQUEST_TAKE_PHOTO_MORE = 1000;
    private static final int REQUEST_TAKE_PHOTO_MORE_TWO = 1001;
    private static final int REQUEST_CODE_TASK_REGION = 1002;
    private static final int REQUEST_CODE_PROBLEM_TAG = 3;

    /**
     * Draft being edited. onClick, selectJobOrTask, onActivityResult and submitProblem read and
     * write it directly.
     */
    private DraftRecodeBean recodeBean;
    //默认执行人
    private String defaultExeUserId;
    /**
     * Executor name taken from the draft when it was opened. selectJobOrTask("2") puts it, with
     * defaultExeUserId, back into recodeBean after mode "1" has cleared them.
     */
    private String defaultResponsiblePerson;
    // 整改方式，"1" 或 "2"
    private String treatType = "1";
    //工单执行人
    private static final int REQUEST_CODE_EXECUTOR = 1;
    /**
     * First-level problem tag. Both id and name must be non-empty to submit, and in mode "1" also
     * to open the executor picker.
     */
    private String problemFirstTagId;
    private String problemFirstTagName;

    /**
     * Tag-section title with a coloured star appended. It is used as the section title in mode
     * "2", where at least one second-level tag must be selected.
     */
    private SpannableStringBuilder problemTagTip;
    /**
     * Last chosen first-level tag. It is passed back to the tag picker as its starting selection.
     */
    private ProblemTagBean tagBean;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Only inflates the layout; views are looked up and wired in initView and setListener.
        setContentView(R.layout.qm_activity_draft_record_routine);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.qm_draft_recode));

        mRlProblemRoot = findViewById(R.id.rl_problem_root);
        mRlStandardAssociation = findViewById(R.id.rl_standard_association);
        mTvStandardAssociation = findViewById(R.id.tv_standard_association);
        mRlTakePhoto = findViewById(R.id.rl_take_photo);
        mRlProblemTag = findViewById(R.id.rl_problem_tag);
        mTvProblemTag = findViewById(R.id.tv_problem_tag);
        mEtProblemContent = findViewById(R.id.et_problem_content);
        mTvContentCount = findViewById(R.id.tv_content_count);
        mTvTagTitle = findViewById(R.id.tv_tag_title);
        mTflLayout = findViewById(R.id.tfl_layout);
        mGvAddPhoto = findViewById(R.id.gv_add_photo);
        mRlCreateOrder = findViewById(R.id.rl_create_order);
        mIvCreateOrder = findViewById(R.id.iv_create_order);
        mIvImmediateImprovement = findViewById(R.id.iv_immediate_improvement);
        mTvLimitTime = findViewById(R.id.tv_limit_time);
        mTvExecPerson = findViewById(R.id.tv_exec_person);
        mBtnFirst = findViewById(R.id.btn_first);
        mBtnSecond = findViewById(R.id.btn_second);
        mBtnThird = findViewById(R.id.btn_third);
        mRlLimitTime = findViewById(R.id.rl_limit_time);
        mRlExecPerson = findViewById(R.id.rl_exec_person);

        mLlSearchVoice = findViewById(R.id.ll_search_voice);
        mRlBottomBtn = findViewById(R.id.rl_bottom_btn);

        // Default limit of "24", the same value submitProblem falls back to when this label is
        // empty.
        mTvLimitTime.setText("24");
        mBtnThird.setText(getString(R.string.qm_generate_offline));
        mBtnSecond.setText(getString(R.string.qm_online_commit));
        mBtnFirst.setText(StringUtils.getString(R.string.qm_save));
        mBtnThird.setVisibility(View.VISIBLE);

        mTflLayout = findViewById(R.id.tfl_layout);

        //标准关联
        String str = Util.getString(R.string.qm_standard_association);
        // Colours only the final character of the label with qm_c1; for a label of length 5 the
        // span covers range 4 to 5.
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(Util.getColor(R.color.qm_c1)), str.length() - 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvStandardAssociation.setText(spannableString);

        initPhotoView();

        // The tag section stays hidden until processSecondTagData receives at least one
        // second-level tag.
        setTagVisible(false);

        startGps();

        // The list must exist before the adapter is built, because the adapter is given this list
        // object and all later refills happen in place.
        secondTagList = new ArrayList<>();
        mRecordTagAdapter = new ProblemTagAdapter(secondTagList);
        mTflLayout.setAdapter(mRecordTagAdapter);

        mTflLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tap toggles the tag. Selecting it also appends its name and a space to the
                // description, while deselecting leaves the text as it is. Returning true marks
                // the click as handled.
                ProblemTagBean item = mRecordTagAdapter.getItem(position);
                item.setSelect(!item.isSelect());
                if(item.isSelect()) {
                    String tag = mRecordTagAdapter.getItem(position).getName();
                    mEtProblemContent.append(tag + " ");
                }
                mRecordTagAdapter.notifyDataChanged();
                return true;
            }
        });

        String problemTagStart = Util.getString(R.string.qm_new_task_select_problem_tag);

        // The span starts at the length of the plain title, so only the appended star text is
        // coloured; for a 10-character title the span runs from 10 to the end.
        problemTagTip = new SpannableStringBuilder(problemTagStart);
        problemTagTip.append(Util.getString(R.string.qm_new_seperate_star));
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Util.getColor(R.color.qm_c1));
        problemTagTip.setSpan(foregroundColorSpan, problemTagStart.length(), problemTagTip.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * 开启监听
     * 地理位置信息
     */
    private void startGps() {
        // This activity is both context and listener, so fixes arrive in getLocation until
        // onDestroy stops the tools.
        mLocationTools = new LocationTools(this, this);
        mLocationTools.start();
    }

    private void setTagVisible(boolean isVisible) {
        if (isVisible) {
            mTvTagTitle.setVisibility(View.VISIBLE);
            mTflLayout.setVisibility(View.VISIBLE);
        } else {
            mTvTagTitle.setVisibility(View.GONE);
            mTflLayout.setVisibility(View.GONE);
        }
    }

    private void initPhotoView() {
        mPhotoList = new ArrayList<>();
        mPhotoAdapter = new PhotoGridAdapter(this, mPhotoList, 5);
        // Enables the trailing add tile and delete mode on the grid, which whetherAddPhotos relies
        // on to tell an add tap from a photo tap.
        mPhotoAdapter.setHasAddItem(true);
        mPhotoAdapter.setDeleteMode(true);
        mGvAddPhoto.setAdapter(mPhotoAdapter);
    }


    @Override
    protected void setListener() {
        // Both switch images are routed to the same toggle in onClick, so tapping either one flips
        // the mode.
        mIvCreateOrder.setOnClickListener(this);
        mIvImmediateImprovement.setOnClickListener(this);
        mRlTakePhoto.setOnClickListener(this);
        mBtnThird.setOnClickListener(this);
        mBtnSecond.setOnClickListener(this);
        mBtnFirst.setOnClickListener(this);
        mRlStandardAssociation.setOnClickListener(this);
        mRlProblemTag.setOnClickListener(this);
        mRlLimitTime.setOnClickListener(this);
        mRlExecPerson.setOnClickListener(this);
        mLlSearchVoice.setOnClickListener(this);


        mGvAddPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击已有照片进入编辑，否则添加照片
                whetherAddPhotos(position);
            }
        });

        // A long press only turns delete mode on and returns true, which consumes the press.
        mGvAddPhoto.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int posiiton, long id) {
                if (mPhotoAdapter != null) {
                    mPhotoAdapter.setDeleteMode(true);
                }
                return true;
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
                // The counter shows the raw length against 200, and longer text is only warned
                // about. For example, 205 characters shows "205/200" plus the over-limit toast.
                String str = mEtProblemContent.getText().toString();
                int size = str.length();
                mTvContentCount.setText(size + "/200");

                if (str.length() > 200) {
                    showToast(StringUtils.getString(R.string.qm_new_task_et_content_over_limit));
                }
            }
        });

        // While the soft keyboard is up, the bottom buttons give way to the voice-input bar; they
        // swap back when it hides.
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


    }

    @Override
    protected void getData() {
        // Copies the draft from the "dataBean" extra into the views. Without an intent only the
        // default standard label is set, and the CRM query below still runs.
        Intent intent = getIntent();
        if (intent != null) {
            recodeBean = intent.getParcelableExtra("dataBean");
            if (recodeBean != null) {

                // A stored page title replaces the one set in initView.
                if (!TextUtils.isEmpty(recodeBean.getPageTitle())) {
                    mTextTitle.setText(recodeBean.getPageTitle());
                }

                // The defaults are kept apart from recodeBean's executor because
                // selectJobOrTask("1") clears the executor in recodeBean, while mode "2" restores
                // it from these fields.
                defaultExeUserId = recodeBean.getExeUserId();
                defaultResponsiblePerson = recodeBean.getTaskResponsiblePerson();
                mTaskQualityItemId = recodeBean.getQualityItemId();
                recodeBean.getTaskTypeCode();

                // Draft photos are appended to the shared grid list, which is then refreshed.
                ArrayList<AttachBean> attchList = recodeBean.getAttachList();
                if (!CollectionUtils.isEmpty(attchList)) {
                    mPhotoList.addAll(attchList);
                    mPhotoAdapter.notifyDataSetChanged();
                }

                mTaskQualityItemId = recodeBean.getQualityItemId();
                String qualityItemMemo = recodeBean.getQualityItemMemo();
                // An empty memo shows the coloured default label instead of blank text.
                if (TextUtils.isEmpty(qualityItemMemo)) {
                    setDefaultQualityMemo();
                } else {
                    mTvStandardAssociation.setText(qualityItemMemo);
                }

                mEtProblemContent.setText(recodeBean.getProblemMemo());///问题描述
                mTvLimitTime.setText(recodeBean.getLimitTime());

                // Restoring the first-level tag lets submission and the executor picker pass their
                // tag checks without reopening the picker.
                tagBean = recodeBean.getProblemTagBean();
                if (tagBean != null) {
                    problemFirstTagId = tagBean.getId();
                    problemFirstTagName = tagBean.getName();
                    mTvProblemTag.setText(tagBean.getName());
                }

                // Second-level tags from the draft keep their saved select flags, so the tag
                // section is rebuilt without a network call.
                ArrayList<ProblemTagBean> secondTagList = recodeBean.getProblemTagList();
                processSecondTagData(secondTagList);
            }
        } else {
            setDefaultQualityMemo();
        }

        // The CRM query decides the rectification mode and whether the mode switch row is shown.
        getBuyCrmState();
    }

    private void setDefaultQualityMemo() {
        // Builds the same coloured label as initView, for drafts that have no standard memo.
        String str = Util.getString(R.string.qm_standard_association);
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(Util.getColor(R.color.qm_c1)), str.length() - 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvStandardAssociation.setText(spannableString);
    }

    /**
     * 检查商管是否已经购买
     * CRM商管是否购买状态
     */
    private void getBuyCrmState() {
        // 埋点
        LuacUtils.ins().doBuryPointRequest(BuryPointCodes.ApiEndpoints.CRM_STATE, StringUtils.getString(R.string.qm_new_task_detail_point_question_record), ReportBusinessType.NewQM.name());

        // A loading dialog stays on from the start of the request until success or failure.
        TaskRequest.queryOrganInfo(QualityLoginStore.getOrganId(), new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String json) {
                dialogOff();
                try {
                    // Only a response carrying data.flag updates the cached flag and the mode.
                    // Otherwise, or on malformed JSON, which is only logged, the mode is left
                    // unchanged.
                    JSONObject jsonObject = JSON.parseObject(json);
                    if (jsonObject.containsKey("data")) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        if (dataObject != null && dataObject.containsKey("flag")) {
                            boolean isCrmState = dataObject.getBoolean("flag");
                            QualityLoginStore.setCrmState(isCrmState);
                            processCrmState(isCrmState);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                dialogOff();
                // When the request fails, the flag last stored in QualityLoginStore decides the
                // mode instead.
                boolean isCrmState = QualityLoginStore.getCrmState();
                processCrmState(isCrmState);
            }
        });

    }

    /**
     * 处理crm购买逻辑
     * @param isCrmState
     */
    private void processCrmState(boolean isCrmState) {
        // With CRM, the draft's mode is kept only when it equals "1"; any other value, including
        // null, becomes "2". Without CRM the switch row is hidden, mode "2" is forced and the
        // immediate-improvement switch is disabled.
        if (isCrmState) {
            //沿用草稿中的整改方式
            if("1".equals(recodeBean.getTreatType())){
                selectJobOrTask("1");
            }else {
                selectJobOrTask("2");
            }
            mRlCreateOrder.setVisibility(View.VISIBLE);
        } else {
            //没购买crm隐藏切换整改方式
            mRlCreateOrder.setVisibility(View.GONE);
            selectJobOrTask("2");
            mIvImmediateImprovement.setEnabled(false);
        }
    }

    /**
     * 检查图片是否增加
     *
     * @param position
     */
    private void whetherAddPhotos(int position) {
        // Tapping an existing photo opens the editor. Any other tap, including the trailing add
        // button, falls through to the gallery.
        if (!CollectionUtils.isEmpty(mPhotoList) && mPhotoList.size() > position) {
            IntentLauncher.startPhotoEdit(mContext, position, mPhotoList.get(position).getUrl());
        } else {
            // For example, with 30 photos a tap on position 30 (the add tile) shows the limit
            // toast instead of opening the gallery.
            if (!CollectionUtils.isEmpty(mPhotoList) && mPhotoList.size() >= 30) {
                ToastUtil.show(mContext, Util.getString(R.string.qm_take_photo_limit));
            } else {
                PhotoManager.getInstance().startGalleryManagerActivityForResult(mContext);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int view_id = v.getId();
        if (view_id == R.id.rl_take_photo) {
            // Opens the multi-photo screen with the whole current list and two true flags.
            IntentLauncher.startPhotoMore(mContext, mPhotoList, true, true);
        }
        //标准关联
        else if (view_id == R.id.rl_standard_association) {
            // The standard picker is scoped to the draft's task. Its choice comes back under
            // REQUEST_CODE_TASK_REGION and replaces the standard, region and flags.
            IntentLauncher.startSelectStandard(mContext, recodeBean.getTaskId(), REQUEST_CODE_TASK_REGION);
        }
        //问题标签
        else if (view_id == R.id.rl_problem_tag) {
            // The current first-level tag, when set, goes to the picker as its starting selection.
            // The result arrives under REQUEST_CODE_PROBLEM_TAG.
            Intent intent = new Intent(mContext, QualityProblemTagActivity.class);
            if (tagBean != null) {
                intent.putExtra("tag_data", tagBean);
            }
            startActivityForResult(intent, REQUEST_CODE_PROBLEM_TAG);
        } else if (view_id == R.id.iv_create_order) {
            if ("1".equals(treatType)) {
                selectJobOrTask("2");
            } else {
                selectJobOrTask("1");
            }
        } else if (view_id == R.id.iv_immediate_improvement) {
            if ("1".equals(treatType)) {
                selectJobOrTask("2");
            } else {
                selectJobOrTask("1");
            }
        } else if (view_id == R.id.rl_limit_time) {
            showSelectTimeDialog();
        } else if (view_id == R.id.rl_exec_person) {
            // In mode "1" the picker filters by the first-level tag id, so a network connection
            // and a chosen tag are both required. In mode "2" an empty tag id is passed with no
            // checks.
            String execProblemTagId = problemFirstTagId;

            if ("1".equals(treatType)) {
                if (!NetWorkUtils.isNetOK(mContext)) {
                    ToastUtil.show(mContext, Util.getString(R.string.qm_select_exec_person_net_none));
                    return;
                }

                if (TextUtils.isEmpty(problemFirstTagId) || TextUtils.isEmpty(problemFirstTagName)) {
                    showToast(StringUtils.getString(R.string.qm_new_task_select_problem_type_first));
                    return;
                }
            }else{
                execProblemTagId = "";
            }

            //跳转工单执行人搜索
            Intent intent = new Intent(mContext, QualitySelectResponsiblePersonActivity.class);
            // The region comes from the draft, or from the last standard pick, which overwrites
            // it.
            intent.putExtra("region_id", recodeBean.getRegionId());
            intent.putExtra("problemLabelId", execProblemTagId);//从选择一级问题分类中拿
            startActivityForResult(intent, REQUEST_CODE_EXECUTOR);
        } else if (view_id == R.id.btn_third) {
            //线下提交
            submitProblem(true);
        } else if (view_id == R.id.btn_second) {
            //线上提交
            submitProblem(false);
        } else if (view_id == R.id.btn_first) {
            // Saving requires at least one photo; description, tags and other fields may be empty.
            if (mPhotoList.isEmpty()) {
                ToastUtil.show(mContext, Util.getString(R.string.qm_upload_picture_tip));
            }else{
                String content = mEtProblemContent.getText().toString().trim();

                // Writes the view state back into the draft. Mode, executor, tag, limit time and
                // standard were already stored in recodeBean by the handlers that change them.
                recodeBean.setLocation(mTasklocationdec);
                recodeBean.setAttachList(mPhotoList);
                recodeBean.setProblemMemo(content);
                recodeBean.setProblemTagList(secondTagList);
                recodeBean.setPageTitle(Util.getString(R.string.qm_draft_recode));
                // The first save stamps the draft; later saves keep the original timestamp.
                if(recodeBean.getTimeStamp() <= 0){
                    recodeBean.setTimeStamp(System.currentTimeMillis());
                }

                DraftCache.saveDraft(recodeBean);
                ToastUtil.show(mContext, Util.getString(R.string.qm_save_success));
                finish();
            }
        } else if (view_id == R.id.ll_search_voice) {
            // Without record-audio permission this tap only requests it with code 1. With
            // permission, recognised speech is appended to the description and the cursor is moved
            // to its end.
            KeyBoardUtil.hideKeyBoard(mContext, mEtProblemContent);
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            } else {
                new SpeechPopupwindow(this, mRlProblemRoot, new SpeechPopupwindow.SpeechListener() {
                    @Override
                    public void onResult(String content) {
                        mEtProblemContent.setText(mEtProblemContent.getText().toString() + content);
                        String text = mEtProblemContent.getText().toString();
                        if (!TextUtils.isEmpty(text)) {
                            mEtProblemContent.setSelection(text.length());
                        }
                    }
                });
            }
        }
    }

    /**
     * 弹出限制时间
     */
    private void showSelectTimeDialog() {
        // The chosen limit goes into both the draft and the label. Saving uses the draft value,
        // while submitProblem reads the label.
        QualityRecordTimePopup complexPopup = new QualityRecordTimePopup(this, new OnPopupCallbackListener() {

            @Override
            public void onQualityRecordTimeCallback(String limitTime) {
                recodeBean.setLimitTime(limitTime);
                mTvLimitTime.setText(limitTime);
            }

        });

        complexPopup.toggle(findViewById(R.id.ll_problem));
    }

    /**
     * 问题上报记录提交
     */
    private void submitProblem(boolean isOffline) {

        // Checks run in order: standard, first-level tag, then a selected second-level tag in mode
        // "2", description, photos and region flag. The first one that fails shows its toast and
        // nothing is sent.
        if (TextUtils.isEmpty(this.mTaskQualityItemId)) {
            showToast(StringUtils.getString(R.string.qm_standard_association_empty));
        } else if (TextUtils.isEmpty(problemFirstTagId) || TextUtils.isEmpty(problemFirstTagName)) {
            showToast(StringUtils.getString(R.string.qm_new_task_select_problem_type));
        } else {
            ArrayList<String> secondTagIds = new ArrayList<>();
            final ProblemRequestBean requestBean = new ProblemRequestBean();

            // Only tags whose select flag is set contribute their ids, converted to strings.
            if (!CollectionUtils.isEmpty(secondTagList)) {
                for (int i = 0; i < secondTagList.size(); i++) {
                    if(secondTagList.get(i).isSelect()){
                        secondTagIds.add(String.valueOf(secondTagList.get(i).getId()));
                    }
                }
            }

            if("2".equals(treatType) && secondTagIds.isEmpty()){
                showToast(StringUtils.getString(R.string.qm_new_task_select_problem_tag));
            }else{
                requestBean.setProblemLabelIds(secondTagIds);

                // Unlike saving, the description is not trimmed here, so whitespace-only text
                // passes the empty check.
                String content = mEtProblemContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    showToast(StringUtils.getString(R.string.qm_new_task_problem_desc));
                } else if (CollectionUtils.isEmpty(mPhotoList)) {
                    showToast(StringUtils.getString(R.string.qm_new_task_photo_empty));
                } else if (this.recodeBean.getRegionFlag() == 0) {
                    ToastUtil.show(mContext, Util.getString(R.string.qm_task_standard_complete_region_not_config));
                } else {

                    // For online submission the button stays disabled until a
                    // QUALITY_STANDARD_RECORD_OFFLINE event re-enables it, or until
                    // QUALITY_STANDARD_RECORD closes the screen.
                    if (!isOffline) {
                        mBtnSecond.setEnabled(false);
                    }

                    // A cleared limit falls back to "24", matching the initial label.
                    String limitTime = mTvLimitTime.getText().toString().trim();
                    if (TextUtils.isEmpty(limitTime)) {
                        limitTime = "24";
                    }

                    requestBean.setOrganId(QualityLoginStore.getOrganId());
                    requestBean.setTaskName(recodeBean.getTaskName());
                    requestBean.setTaskCode(recodeBean.getTaskCode());
                    requestBean.setTaskDesc(recodeBean.getTaskMemo());
                    requestBean.setTaskId(recodeBean.getTaskId());
                    requestBean.setTaskItemId(recodeBean.getTaskItemId());
                    requestBean.setQualityItemId(mTaskQualityItemId);
                    requestBean.setMemo(content);
                    requestBean.setTreatType(treatType);
                    requestBean.setProblemTypeId(problemFirstTagId);

                    requestBean.setPositionDesc(mTasklocationdec);
                    requestBean.setPlanEndTime(limitTime);
                    // The executor comes from recodeBean, which the mode switch and the executor
                    // picker keep current.
                    requestBean.setExeUserId(recodeBean.getExeUserId());//执行人Id
                    requestBean.setExeUserName(recodeBean.getTaskResponsiblePerson());//执行人Name

                    requestBean.setRegionId(recodeBean.getRegionId());
                    requestBean.setAttachDtos(mPhotoList);
                    requestBean.setLocationTime(TimeUtils.getTimeTamp());

                    // The responsible person is cached only when a name is present, with the role
                    // names from the picker and the current time.
                    if(!TextUtils.isEmpty(recodeBean.getTaskResponsiblePerson())) {
                        PersonBean personBean = new PersonBean();
                        personBean.setId(recodeBean.getExeUserId());
                        personBean.setName(recodeBean.getTaskResponsiblePerson());
                        personBean.setRoleNames(personRoleNames);
                        personBean.setModifyDate(String.valueOf(TimeUtils.getTimeTamp()));

                        PersonCache.saveResponsiblePerson(personBean);//保存成员列表
                    }

                    HashMap<String, String> map = new HashMap<>();
                    map.put("isOffLine", String.valueOf(isOffline));
                    MobclickAgent.onEvent(mContext, "event_submit_problem_record",map);

                    // The draft is removed from the cache before the upload helper is started, for
                    // both online and offline submission.
                    DraftCache.deleteDraft(recodeBean);
                    new NewQualityProblemOfflineUpload(this, requestBean, isOffline, recodeBean.getPlanEndTime(), recodeBean.getTaskName()).submit();
                }
            }
        }
    }

    /**
     * 切换整改方式
     */
    private void selectJobOrTask(String type) {
        // Mode "1" hides the limit-time row and clears the executor in both the label and the
        // draft. Mode "2" shows the row, uses the starred tag title and restores the default
        // executor. Any other value is only stored.
        treatType = type;
        recodeBean.setTreatType(type);
        if ("1".equals(type)) {
            mRlLimitTime.setVisibility(View.GONE);

            mIvCreateOrder.setImageResource(R.drawable.pc_hone_settings_switch_on);
            mIvImmediateImprovement.setImageResource(R.drawable.pc_hone_settings_switch_off);
            mTvTagTitle.setText(Util.getString(R.string.qm_new_task_select_problem_tag));

            mTvExecPerson.setText("");
            recodeBean.setExeUserId("");
            recodeBean.setTaskResponsiblePerson("");
        } else if ("2".equals(type)) {
            if (mIvCreateOrder != null) {
                mIvCreateOrder.setImageResource(R.drawable.pc_hone_settings_switch_off);
            }

            mRlLimitTime.setVisibility(View.VISIBLE);
            mIvImmediateImprovement.setImageResource(R.drawable.pc_hone_settings_switch_on);
            mTvTagTitle.setText(problemTagTip);

            mTvExecPerson.setText(defaultResponsiblePerson);
            recodeBean.setExeUserId(defaultExeUserId);
            recodeBean.setTaskResponsiblePerson(defaultResponsiblePerson);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results that carry no data intent are ignored entirely, whatever their result code.
        if (data != null) {

            if (requestCode == REQUEST_CODE_EXECUTOR) {
                String personId = data.getStringExtra("personId");
                String personName = data.getStringExtra("personName");
                personRoleNames = data.getStringExtra("personRoleNames");

                // The returned id is stored even when no name comes back; the label and stored
                // name change only when a name is present.
                recodeBean.setExeUserId(personId);
                if (personName != null) {
                    mTvExecPerson.setText(personName);
                    recodeBean.setTaskResponsiblePerson(personName);
                }
            } else if (requestCode == REQUEST_CODE_PROBLEM_TAG) {
                // A result without a tag leaves the current first-level tag and second-level tags
                // untouched.
                tagBean = data.getParcelableExtra("tag_data");
                if (tagBean == null) {
                    return;
                }

                recodeBean.setProblemTagBean(tagBean);

                // The displayed executor is cleared only when an earlier first-level tag existed,
                // the new one differs, and the mode is "1". This is because executor lookup in
                // that mode depends on the tag id. The executor stored in recodeBean is cleared
                // as well.
                if(!TextUtils.isEmpty(problemFirstTagId) && !problemFirstTagId.equals(tagBean.getId()) && "1".equals(treatType)){
                    mTvExecPerson.setText("");
                    recodeBean.setExeUserId("");
                    recodeBean.setTaskResponsiblePerson("");
                }

                // The previous id must be compared above before it is overwritten here.
                problemFirstTagId = tagBean.getId();
                problemFirstTagName = tagBean.getName();

                if (mTvProblemTag != null) {
                    mTvProblemTag.setText(tagBean.getName());
                }
                // Loading the new tag's children replaces the whole second-level list, so earlier
                // selections are dropped.
                getProblemSecondTag(problemFirstTagId);
            }

            if (requestCode == REQUEST_TAKE_PHOTO_MORE) {
                // 单个编辑
                if (resultCode == Activity.RESULT_OK) {
                    //照片编辑的结果，对图片的操作
                    String imagePath = data.getStringExtra("key_image_path");
                    // The editor returns the photo position as a string. RESULT_OK swaps in the
                    // edited path at that position, while RESULT_CANCELED removes the photo at
                    // that position.
                    int currentItem = Integer.parseInt(data.getStringExtra("position"));
                    AttachBean attachBean = mPhotoList.get(currentItem);
                    attachBean.setUrl(imagePath);
                    mPhotoList.remove(currentItem);
                    mPhotoList.add(currentItem, attachBean);
                    mPhotoAdapter.notifyDataSetChanged();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    int currentItem = Integer.parseInt(data.getStringExtra("position"));
                    mPhotoList.remove(currentItem);
                    mPhotoAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == REQUEST_TAKE_PHOTO_MORE_TWO) {
                // 新增和整体编辑
                ArrayList<AttachBean> photoList = data.getParcelableArrayListExtra("imgPathList");
                mPhotoList.clear();
                mPhotoList.addAll(photoList);
                mPhotoAdapter.notifyDataSetChanged();
            } else if (requestCode == REQUEST_CODE_TASK_REGION) {
                QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean.ChildListBean childListBean = (QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean.ChildListBean) data.getSerializableExtra("dataBean");

                // The standard pick also sets the region id and region flag that submitProblem
                // checks, as well as the public and order-type flags.
                if (childListBean != null) {
                    recodeBean.setRegionFlag(childListBean.getRegionFlag());
                    recodeBean.setPublicFlag(childListBean.getPublicFlag());
                    recodeBean.setOrderTypeFlag(childListBean.getOrderTypeFlag());

                    this.mTaskQualityItemId = childListBean.getId();
                    String taskName = childListBean.getName();
                    recodeBean.setTaskItemId(childListBean.getTaskItemId());
                    recodeBean.setRegionId(childListBean.getRegionId());
                    recodeBean.setQualityItemId(mTaskQualityItemId);
                    recodeBean.setQualityItemMemo(taskName);
                    mTvStandardAssociation.setText(taskName);
                }
            } else if (requestCode == GalleryEnums.IntentRequestCode.REQUEST_CODE_TAKE_PHOTO.getCode()) {
                // A new photo is inserted at the front, stamped with the current time and last
                // known address; type 1 marks it as an image.
                String newPath = data.getStringExtra(GalleryEnums.IntentCropParams.IMAGE_PATH.getParams());
                if (!TextUtils.isEmpty(newPath)) {
                    AttachBean attachBean = new AttachBean();
                    attachBean.setLocationTime(TimeUtils.getTimeTamp());
                    attachBean.setAttachType(1);//1表示图片
                    attachBean.setLocation(mTasklocationdec);
                    attachBean.setUrl(newPath);
                    mPhotoList.add(0, attachBean);
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 获取问题二级标签列表
     */
    private void getProblemSecondTag(String firstLabelId) {
        // Records an analytics event and a bury point before the request for the tag's children.
        MobclickAgent.onEvent(mContext, "event_query_problem_second_tag");
        // 埋点
        LuacUtils.ins().
                doBuryPointRequest(BuryPointCodes.ApiEndpoints.PROBLEM_SECOND_TAG,
                        StringUtils.getString(R.string.qm_new_task_detail_point_question_record),
                        ReportBusinessType.NewQM.name());
        TaskRequest.getProblemLabelDetail(firstLabelId, new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String json) {
                // Missing data or a missing list yields an empty list, which hides the tag
                // section.
                QualityProblemSecondTagBean tagBean = JSON.parseObject(json, QualityProblemSecondTagBean.class);
                ArrayList<ProblemTagBean> dataList = new ArrayList<>();

                if (tagBean != null && tagBean.getData() != null && tagBean.getData().getList() != null) {
                    dataList.addAll(tagBean.getData().getList());
                }
                processSecondTagData(dataList);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                dialogOff();
                // On failure the cached "problemLabel" tree is read, and the children of every
                // entry whose id matches firstLabelId are collected.
                String cacheStr = ApiCache.readCache("problemLabel");
                ProblemLableBean problemLableBean = JSONObject.parseObject(cacheStr, ProblemLableBean.class);

                ArrayList<ProblemTagBean> secondTagList = new ArrayList<>();

                if (problemLableBean != null && problemLableBean.getData() != null && !CollectionUtils.isEmpty(problemLableBean.getData().getList())) {
                    List<ProblemLableBean.DataBean.ListBean> list = problemLableBean.getData().getList();
                    for (ProblemLableBean.DataBean.ListBean tagBean : list) {
                        if (tagBean != null && firstLabelId.equals(tagBean.getId())) {
                            secondTagList.addAll(tagBean.getProblemLabelDataList());
                        }
                    }
                }

                processSecondTagData(secondTagList);
            }
        });
    }

    private void processSecondTagData(ArrayList<ProblemTagBean> dataList) {
        // Refills the shared list in place; a null or empty input clears it and hides the section.
        secondTagList.clear();
        if (!CollectionUtils.isEmpty(dataList)) {
            secondTagList.addAll(dataList);
        }

        mRecordTagAdapter.notifyDataChanged();

        setTagVisible(!secondTagList.isEmpty());
    }

    @Override
    public void getLocation(AMapLocation location) {
        // Keeps the latest non-null address, which new photos, saved drafts and submissions read.
        if (location != null && !location.toString().isEmpty()) {
            mTasklocationdec = "";
            mTasklocationdec = location.getAddress();
        }
    }

    @Override
    protected void onEventBusListener(EventAction message) {
        // A successful submission event closes the screen; the offline event only re-enables the
        // online submit button.
        switch (message.getType()) {
            case QUALITY_STANDARD_RECORD://发送成功
                finish();
                break;
            case QUALITY_STANDARD_RECORD_OFFLINE:
                mBtnSecond.setEnabled(true);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Stops location updates before the base class tears down.
        if (mLocationTools != null) {
            mLocationTools.stop();
        }
        mLocationTools = null;
        super.onDestroy();
    }

}
