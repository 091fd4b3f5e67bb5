/*
 * Records one inspection problem for a decoration task item. The screen collects a text
 * description, problem tags from the server, photos and the current address. It validates them and
 * hands a ProblemRequestBean to NewQualityVancantProblemOfflineUpload, either to submit online or
 * to save offline. getData reads the task and standard data from the launching Intent, then builds
 * the photo grid and requests the tag list, which falls back to a per-user cache when the request
 * fails. Photo edits, gallery picks and camera shots return through onActivityResult and change
 * mPhotoList in place. Event-bus messages either close the page or re-enable the online button
 * that submitProblem disables.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.calsalia.quality.R;
import com.calsalia.quality.framwork.config.BuryPointCodes;
import com.calsalia.quality.newquality.adapter.PhotoGridAdapter;
import com.calsalia.quality.newquality.adapter.ProblemTagAdapter2;
import com.calsalia.quality.newquality.bean.IntentDetailBean;
import com.calsalia.quality.newquality.bean.ProblemTagBean;
import com.calsalia.quality.newquality.bean.QualityProblemSecondTagBean;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.calsalia.quality.newquality.bean.ReportLocationBean;
import com.calsalia.quality.newquality.cache.ApiCache;
import com.calsalia.quality.newquality.navigation.IntentLauncher;
import com.calsalia.quality.newquality.navigation.QualityLoginStore;
import com.calsalia.quality.newquality.request.TaskRequest;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.image.gallery.enums.GalleryEnums;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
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
import java.util.Map;

/**
 * @category 装修巡检进行选择项目问题记录页面
 */

public class QualityDecorateProblemRecordActivity extends QdBaseActivity implements View.OnClickListener, LocationTools.OnLocationListener {
    //列表数据实体bean对象
    public static String INTENT_DATA = "data";
    //问题描述字数
    private TextView mTvContentCount;
    //问题小标签标题
    private TextView mTvTagTitle;
    //问题标签数据
    private List<ProblemTagBean> secondTagList;
    //定位工具
    private LocationTools mLocationTools;
    //传入的item 对象
    private IntentDetailBean intentDetailBean;
    //照片
    private ArrayList<AttachBean> mPhotoList;
    //问题类型
    private String mProblemTypeId;
    private String mTaskName;
    private String mTaskDesc;
    private String mTaskId;
    private String mTaskCode;
    private String mItemId;
    private String mTaskQualityItemId;
    private String mRegionId;
    /**
     * Fixed at "3" in this class and sent as the request's treat type. With this value,
     * submitProblem requires at least one selected tag.
     */
    private String treatType = "3";
    /**
     * Address from the latest location callback. It stays null until the first fix arrives, then
     * serves as the request's position description and as the location stamped on each camera
     * photo.
     */
    private String mTasklocationdec;
    //定制显示标题：
    private SpannableStringBuilder problemTagTip;
    //是否免拍照，false时必须拍照
    private boolean mPhotograph = false;
    //问题点ID
    private String mTaskInspectionId;
    private ReportLocationBean mReportLocationBean;

    private LinearLayout mRlBottomBtn;
    private RelativeLayout mRlProblemRoot;
    private EditText mEtProblemContent;
    //问题标签
    private TagFlowLayout mTflLayout;
    //拍照
    private MyGridView mGvAddPhoto;
    //完成
    private Button mBtnFirst;
    private Button mBtnSecond;
    //语音输入
    private LinearLayout mLlSearchVoice;
    //添加照片
    private RelativeLayout mRlAddMorePhoto;
    private TextView mTvAddPhotoPoint;
    private PhotoGridAdapter mPhotoAdapter;
    private ProblemTagAdapter2 mRecordTagAdapter;
    private int orderTypeFlag;//工单类型是否配置 0未配置 1配置
    private int regionFlag;//项目标准: 0未配置 1 配置
    /**
     * Read from the standard bean. A value of 0, including the default when no standard bean was
     * passed, makes submitProblem stop with a not-configured toast.
     */
    private int publicFlag;
    private String defaultResponsiblePerson;
    private String defaultExeUserId;//默认绑定的负责人
    private String personRoleNames;
    private String mExeUserId;
    /**
     * Passed to the uploader together with the task name.
     */
    private String planEndTime;
    private ProblemTagBean tagBean;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_decorate_problem_record);
    }

    @Override
    protected void initView() {
        // getData depends on this having run, because initPhotoView uses mGvAddPhoto and
        // mTvAddPhotoPoint, which are found here.
        initTitleView(StringUtils.getString(R.string.qm_new_task_detail_point_question_record));
        mRlProblemRoot = findViewById(R.id.rl_problem_root);
        mEtProblemContent = findViewById(R.id.et_problem_content);
        mTvContentCount = findViewById(R.id.tv_content_count);
        mTvTagTitle = findViewById(R.id.tv_tag_title);
        mTflLayout = findViewById(R.id.tfl_layout);
        mGvAddPhoto = findViewById(R.id.gv_add_photo);
        mBtnFirst = findViewById(R.id.btn_first);
        mBtnSecond = findViewById(R.id.btn_second);
        mLlSearchVoice = findViewById(R.id.ll_search_voice);

        mRlBottomBtn = findViewById(R.id.rl_bottom_btn);
        mRlAddMorePhoto = findViewById(R.id.rl_take_photo);
        mTvAddPhotoPoint = findViewById(R.id.tv_add_photo_point);
        mBtnSecond.setText(getString(R.string.qm_generate_offline));
        mBtnFirst.setText(getString(R.string.qm_online_new_commit));

        mTflLayout = (TagFlowLayout) findViewById(R.id.tfl_layout);
        //问题小标签标题
        setTagVisible(false);

        //开启定位
        startGps();
        // The tag adapter is built on this exact list instance, so processSecondTagData refills it
        // rather than assigning a new list. The tag title and flow layout stay hidden until that
        // happens.
        secondTagList = new ArrayList<>();
        mRecordTagAdapter = new ProblemTagAdapter2(secondTagList);
        mTflLayout.setAdapter(mRecordTagAdapter);
        mTflLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Flips the bean's own selection flag, which submitProblem reads to build the
                // label ids. When the view reports itself selected, the tag name plus a space is
                // appended to the description. The other branch removes nothing from the text.
                ProblemTagBean problemTagBean = mRecordTagAdapter.getItem(position);
                problemTagBean.setSelect(!problemTagBean.isSelect());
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
        String teamTip = Util.getString(R.string.qm_new_task_select_problem_tag);
        // Builds the tag prompt followed by a star and colors only the star. The span runs from
        // the end of the prompt to the end of the builder, so a 6-character prompt with a
        // 1-character star gets a span over index 6 to 7.
        problemTagTip = new SpannableStringBuilder(teamTip);
        problemTagTip.append(Util.getString(R.string.qm_new_seperate_star));
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Util.getColor(R.color.qm_c1));
        problemTagTip.setSpan(foregroundColorSpan, teamTip.length(), problemTagTip.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private void startGps() {
        // The activity is both the context and the listener, so fixes arrive in getLocation. The
        // tool is stopped in onDestroy.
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

    //初始化拍照
    private void initPhotoView() {
        mPhotoList = new ArrayList<>();
        // Grid adapter over mPhotoList, built with 5 as its third argument, with delete mode and
        // the add item turned on. mPhotoList is created here, before whetherAddPhotos or
        // onActivityResult can touch it.
        mPhotoAdapter = new PhotoGridAdapter(this, mPhotoList, 5);
        mPhotoAdapter.setDeleteMode(true);
        mPhotoAdapter.setHasAddItem(true);
        mGvAddPhoto.setAdapter(mPhotoAdapter);
        // The hint shows only when photos are required, that is, when the standard did not set
        // problem-photograph. This must run after getData has read mPhotograph.
        if (mPhotograph == false) {
            mTvAddPhotoPoint.setVisibility(View.VISIBLE);
        } else {
            mTvAddPhotoPoint.setVisibility(View.GONE);
        }

    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mBtnSecond.setOnClickListener(this);
        mBtnFirst.setOnClickListener(this);
        mLlSearchVoice.setOnClickListener(this);
        mRlAddMorePhoto.setOnClickListener(this);
        // Every cell tap, including the add cell, goes through whetherAddPhotos, which picks the
        // gallery or the photo editor by position.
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
                // Counts the whole text on every change and shows the count against 150. Reaching
                // 150 only shows a toast; nothing here truncates the input, so each further edit
                // past the limit toasts again.
                String mEtContent = mEtProblemContent.getText().toString();
                mTvContentCount.setText(mEtContent.length() + "/150");
                if (mEtContent.length() >= 150) {
                    showToast(StringUtils.getString(R.string.qm_new_task_et_content_over_limit));
                }
            }
        });

        // While the soft keyboard is up, the bottom submit buttons are hidden and the voice button
        // takes their place. Hiding the keyboard swaps them back.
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

    //得到数据 ==获取上级页面传递的数据
    @Override
    protected void getData() {
        // Copies task fields out of the IntentDetailBean extra, and values from the standard bean
        // win. Task code, task id and memo fall back to the item's own values when the standard
        // leaves them empty or is absent. Without a standard bean the flags stay 0 and mPhotograph
        // stays false, so submission is blocked and photos would be required.
        Intent intent = getIntent();
        if (intent != null) {
            //解析得到了传来的数据
            intentDetailBean = intent.getParcelableExtra(INTENT_DATA);
            QualityStandardBean standardBean = intentDetailBean.getStandardBean();
            mTaskName = intentDetailBean.getTaskName();
            mExeUserId = intentDetailBean.getExeUserId();
            mRegionId = intentDetailBean.getRegionId();
            defaultResponsiblePerson = intentDetailBean.getTaskResponsiblePerson();
            // Both mExeUserId and defaultExeUserId take the same executor id.
            defaultExeUserId = intentDetailBean.getExeUserId();
            planEndTime = intentDetailBean.getPlanEndTime();
            if (standardBean != null) {
                mTaskId = standardBean.getTaskId();
                mTaskCode = standardBean.getTaskCode();
                mTaskDesc = standardBean.getTaskMemo();
                mItemId = standardBean.getTaskItemId();
                mTaskQualityItemId = standardBean.getQualityItemId();
                regionFlag = standardBean.getRegionFlag();
                publicFlag = standardBean.getPublicFlag();
                orderTypeFlag = standardBean.getOrderTypeFlag();
                mPhotograph = standardBean.isProblemPhotograph();

            }
            mTaskInspectionId = intentDetailBean.getInspectionId();
            if (TextUtils.isEmpty(mTaskCode)) {
                mTaskCode = intentDetailBean.getTaskCode();
            }
            if (TextUtils.isEmpty(mTaskId)) {
                mTaskId = intentDetailBean.getTaskId();
            }
            if (TextUtils.isEmpty(mTaskDesc)) {
                mTaskDesc = intentDetailBean.getTaskMemo();
            }
        }
        // Runs after the fields are read, so the photo hint reflects mPhotograph. It then starts
        // the tag request.
        initPhotoView();
        getProblemSecondTag();
    }

    /**
     * Opens the gallery when the list is empty, when the tapped position is at or past the list's
     * end (the add cell), or when the position is 4 or more. Otherwise it opens the editor for
     * that photo. For example, with 3 photos, position 3 goes to the gallery and position 1 opens
     * photo 1 in the editor.
     */
    private void whetherAddPhotos(int position) {
        //查看是否需要添加照片，如果需要，查看是否已经达到最大数目
        //跳转相册 已经达到最大数量
        if (CollectionUtils.isEmpty(mPhotoList) || mPhotoList.size() <= position || position >= 4) {
            // Inside the gallery branch, a list of 30 or more photos shows the limit toast instead
            // of opening the gallery.
            if (!CollectionUtils.isEmpty(mPhotoList) && mPhotoList.size() >= 30) {
                ToastUtil.show(mContext, Util.getString(R.string.qm_take_photo_limit));
            } else {
                PhotoManager.getInstance().startGalleryManagerActivityForResult(mContext);
            }
        } else {
            //跳转编辑页，需传当前点击的所在图片下标，以免当前页编辑后与返回页面图片顺序不同步
            IntentLauncher.startPhotoEdit(mContext, position, mPhotoList.get(position).getUrl());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.btn_second) {//生成离线
            submitProblem(true);
        } else if (id == R.id.btn_first) {//完成
            submitProblem(false);
        } else if (id == R.id.ll_search_voice) {//语音
            KeyBoardUtil.hideKeyBoard(mContext, mEtProblemContent);
            // Without RECORD_AUDIO, this tap only requests the permission, with request code 1,
            // and opens no popup.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // 没有权限，申请权限。
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            } else {
                // Recognized text is appended to what is already in the field, and the cursor
                // moves to the end. The append goes through setText, so the 150-character watcher
                // runs on it as well.
                SpeechPopupwindow speechPopupwindow = new SpeechPopupwindow(this, mRlProblemRoot, new SpeechPopupwindow.SpeechListener() {
                    @Override
                    public void onResult(String message) {
                        String content = mEtProblemContent.getText().toString();
                        mEtProblemContent.setText(content + message);
                        String contents = mEtProblemContent.getText().toString();
                        if (!TextUtils.isEmpty(contents)) {
                            mEtProblemContent.setSelection(contents.length());
                        }
                    }
                });
            }
        } else if (id == R.id.rl_take_photo) {//添加照片
            // Opens the multi-photo page with the current photo list.
            IntentLauncher.startPhotoMore(mContext, mPhotoList, true, true);
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast: empty description,
     * no selected tag (while treatType is "3"), no photo when photos are required, regionFlag 0,
     * publicFlag 0, then an empty problem type. Only when all checks pass is the request filled
     * and handed to the uploader. isSave is true from the offline button and false from the
     * complete button, and it also goes into the analytics event.
     */
    private void submitProblem(boolean isSave) {
        ProblemRequestBean problemRequestBean = new ProblemRequestBean();
        String mProblemDesc = mEtProblemContent.getText().toString();
        //验证
        if (TextUtils.isEmpty(mProblemDesc)) {
            showToast(StringUtils.getString(R.string.qm_new_task_problem_desc));
        } else {
            ArrayList<String> secondTags = new ArrayList<>();
            if (!CollectionUtils.isEmpty(secondTagList)) {
                // mProblemTypeId takes the parent id of the last selected tag in list order, and
                // ids are collected as strings. For example, selected tags 7 under parent 2 and 9
                // under parent 5 give label ids ["7","9"] and problem type 5. The field keeps its
                // old value when nothing is selected, but the tag check below stops that case.
                for (int i = 0; i < secondTagList.size(); i++) {
                    boolean isSelect = secondTagList.get(i).isSelect();
                    if (isSelect) {
                        mProblemTypeId = secondTagList.get(i).getParentId();
                        secondTags.add(String.valueOf(secondTagList.get(i).getId()));
                    }
                }

            }

            if ("3".equals(treatType) && secondTags.isEmpty()) {
                showToast(StringUtils.getString(R.string.qm_new_task_select_problem_tag));
            } else {
                problemRequestBean.setProblemLabelIds(secondTags);
                if (!mPhotograph && CollectionUtils.isEmpty(mPhotoList)) {
                    showToast(StringUtils.getString(R.string.qm_new_task_photo_empty));
                } else {
                    if (regionFlag == 0) {
                        ToastUtil.show(mContext, Util.getString(R.string.qm_task_standard_complete_region_flag_not_config));
                    } else if (publicFlag == 0) {
                        ToastUtil.show(mContext, Util.getString(R.string.qm_task_standard_complete_region_not_config));
                    } else if (TextUtils.isEmpty(mProblemTypeId)) {
                        ToastUtil.show(mContext, "标签数据获取错误，原因大类为空");
                    } else {
                        if (!isSave) {//在线提交时禁用完成按钮，离线生成后再启用
                            // Re-enabled by the QUALITY_STANDARD_RECORD_OFFLINE event in
                            // onEventBusListener.
                            mBtnFirst.setEnabled(false);
                        }
                        problemRequestBean.setOrganId(QualityLoginStore.getOrganId());
                        problemRequestBean.setTaskName(mTaskName);
                        problemRequestBean.setTaskCode(mTaskCode);
                        problemRequestBean.setTaskDesc(mTaskDesc);
                        problemRequestBean.setTaskId(mTaskId);
                        problemRequestBean.setTaskItemId(mItemId);
                        problemRequestBean.setTaskInspectionId(mTaskInspectionId);
                        Log.d("mTaskInspectionId", "mTaskInspectionId==" + mTaskInspectionId);
                        problemRequestBean.setQualityItemId(mTaskQualityItemId);
                        problemRequestBean.setMemo(mProblemDesc);
                        problemRequestBean.setTreatType(treatType);
                        problemRequestBean.setProblemTypeId(mProblemTypeId);
                        problemRequestBean.setPositionDesc(mTasklocationdec);
                        problemRequestBean.setRegionId(mRegionId);
                        // mPhotoList is set on the request, together with the address captured so
                        // far, which is still null if no fix has arrived.
                        problemRequestBean.setAttachDtos(mPhotoList);
                        problemRequestBean.setLocationTime(TimeUtils.getTimeTamp());
                        Map<String, String> eventResult = new HashMap<>();
                        // Analytics event recording whether this was the offline path.
                        eventResult.put("isOffLine", String.valueOf(isSave));
                        MobclickAgent.onEvent(mContext, "event_submit_problem_record", eventResult);
                        // The uploader receives the filled request, the offline flag, the plan end
                        // time and the task name, and submit starts it.
                        NewQualityVancantProblemOfflineUpload upload = new NewQualityVancantProblemOfflineUpload(this, problemRequestBean, isSave, planEndTime, mTaskName);
                        upload.submit();
                    }
                }
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are ignored, camera results included. Code 1000 is the photo
        // editor: on OK the photo at the returned position gets the new image path, and on cancel
        // that photo is removed. The position comes back as a string extra and is parsed, so it
        // must be present and numeric.
        if (data != null) {
            if (requestCode == 1000) {
                if (resultCode == Activity.RESULT_OK) {
                    String imagePath = data.getStringExtra("key_image_path");
                    int position = Integer.parseInt(data.getStringExtra("position"));
                    // The same object is put back at the same index, so photo order stays aligned
                    // with the index the editor was opened with.
                    AttachBean attachBean = mPhotoList.get(position);
                    attachBean.setUrl(imagePath);
                    mPhotoList.remove(position);
                    mPhotoList.add(position, attachBean);
                    mPhotoAdapter.notifyDataSetChanged();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    int position = Integer.parseInt(data.getStringExtra("position"));
                    mPhotoList.remove(position);
                    mPhotoAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 1001) {
                // Code 1001 replaces the whole list with the returned one. Clearing and refilling
                // keeps mPhotoList the same instance that was passed to the adapter.
                ArrayList<AttachBean> fileList = data.getParcelableArrayListExtra("imgPathList");
                mPhotoList.clear();
                mPhotoList.addAll(fileList);
                mPhotoAdapter.notifyDataSetChanged();
            } else if (requestCode == GalleryEnums.IntentRequestCode.REQUEST_CODE_TAKE_PHOTO.getCode()) {
                String path = data.getStringExtra(GalleryEnums.IntentCropParams.IMAGE_PATH.getParams());
                if (!TextUtils.isEmpty(path)) {
                    //记录附件时间和拍照地点
                    AttachBean photoBean = new AttachBean();
                    // A new camera photo goes to the front of the list, stamped with the current
                    // time, attach type 1 and the last known address. An empty path adds nothing.
                    photoBean.setLocationTime(TimeUtils.getTimeTamp());
                    photoBean.setAttachType(1);//拍照附件
                    photoBean.setLocation(mTasklocationdec);
                    photoBean.setUrl(path);
                    mPhotoList.add(0, photoBean);
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 获取问题二级标签，失败时读取本地缓存
     */
    private void getProblemSecondTag() {
        // Analytics and bury-point reporting happen before the request, so they are recorded even
        // when it fails.
        MobclickAgent.onEvent(mContext, "event_query_problem_second_tag");
        LuacUtils.ins().doBuryPointRequest(BuryPointCodes.ApiEndpoints.PROBLEM_SECOND_TAG,
                StringUtils.getString(R.string.qm_new_task_detail_point_question_record),
                ReportBusinessType.NewQM.name());
        // onStartCallBack shows the loading dialog, and both outcomes close it. Both outcomes also
        // end in processSecondTagData, so the tag area becomes visible even with an empty list.
        TaskRequest.getProblemSecondTag(new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                // Parsed from the raw response, which is then cached per user under
                // decorateProblemLabel. The failure path parses that cached string with the same
                // bean class.
                QualityProblemSecondTagBean resultObj = JSON.parseObject(result, QualityProblemSecondTagBean.class);
                ArrayList<ProblemTagBean> tagList = new ArrayList<>();
                if (resultObj != null && resultObj.getData() != null && resultObj.getData().getList() != null) {
                    tagList.addAll(resultObj.getData().getList());
                }
                processSecondTagData(tagList);
                dialogOff();
                //缓存数据到本地
                ApiCache.writeUserCache("decorateProblemLabel", result);
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                dialogOff();
                // When the cache holds no usable data, the null and empty checks below leave the
                // list empty.
                String localCache = ApiCache.readUserCache("decorateProblemLabel");
                QualityProblemSecondTagBean tagBean = JSONObject.parseObject(localCache, QualityProblemSecondTagBean.class);
                ArrayList<ProblemTagBean> list = new ArrayList<>();
                if (tagBean != null && tagBean.getData() != null && !CollectionUtils.isEmpty(tagBean.getData().getList())) {
                    list.addAll(tagBean.getData().getList());
                }
                processSecondTagData(list);
            }
        });
    }

    /**
     * Refills secondTagList in place, because it is the list the tag adapter was built on.
     * notifyDataChanged then redraws the tags and the title is shown. Earlier selections are lost
     * because the beans are replaced.
     */
    private void processSecondTagData(ArrayList<ProblemTagBean> list) {
        secondTagList.clear();
        if (!CollectionUtils.isEmpty(list)) {
            secondTagList.addAll(list);
        }
        mRecordTagAdapter.notifyDataChanged();
        setTagVisible(true);

    }

    @Override
    public void getLocation(AMapLocation location) {
        // Any non-null location replaces the address, even if getAddress gives an empty value. The
        // last value wins for later photos and the submitted request.
        if (location != null && !location.toString().isEmpty()) {
            mTasklocationdec = "";
            mTasklocationdec = location.getAddress();
        }
    }

    @Override
    public void onResume() {
        // Page analytics for both Umeng and Baidu are paired with the onPause calls below.
        super.onResume();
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
    protected void onEventBusListener(EventAction event) {
        // QUALITY_VACANT_ROOM_PROBLEM_OVER closes the page. QUALITY_STANDARD_RECORD_OFFLINE
        // re-enables the online button so the record can be submitted again. Other event types are
        // ignored.
        switch (event.getType()) {

            case QUALITY_VACANT_ROOM_PROBLEM_OVER:
                finish();
                break;
            case QUALITY_STANDARD_RECORD_OFFLINE://离线生成，可以二次提交
                mBtnFirst.setEnabled(true);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Stops location only if it was started, and drops the reference before the base class
        // teardown.
        if (mLocationTools != null && mLocationTools.isStarted()) {
            //移除定位
            mLocationTools.stop();
            mLocationTools = null;
        }
        super.onDestroy();
    }
}
