/*
 * Shows one quality-check standard item of a task and sends the user on to the item-pass,
 * point-pass or problem-record screens. getData reads an IntentDetailBean from the launching
 * intent into fields, then asks the server for the latest standard. Whether that request succeeds
 * or fails, processData renders the result, falling back to the intent's copy on failure. The
 * buttons either launch the next screen at once or open the scanner when the standard requires
 * scanning. In the scanner case the result returns as a QRCODE_CALLBACK event, and
 * onEventBusListener matches the scanned code to a point. The toProblemPage and toScanCode flags
 * set in onClick, plus detailBean and mPointsList, are the state shared between the click, the
 * callback and getIntentBean.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.calsalia.quality.R;
import com.calsalia.quality.framwork.adapter.AttachImageGridAdapter;
import com.calsalia.quality.framwork.config.BuryPointCodes;
import com.calsalia.quality.newquality.bean.BuildListEntity;
import com.calsalia.quality.newquality.bean.IntentDetailBean;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.calsalia.quality.newquality.bean.QualityStandardDetailBean;
import com.calsalia.quality.newquality.bean.TaskPointsBean;
import com.calsalia.quality.newquality.navigation.IntentLauncher;
import com.calsalia.quality.newquality.request.TaskRequest;
import com.calsalia.quality.newquality.widget.ExpandableTextView;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.CustomScanCodeActivity;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.ProblemRequestBean;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QualityTaskStandardDetailActivity extends QdBaseActivity implements View.OnClickListener {
    /**
     * Extra key under which the caller puts the IntentDetailBean parcelable that getData reads.
     */
    public static final String INTENT_DATA = "data";

    private TextView mTvTaskCode;
    private TextView mTvPointTotal;
    private TextView mTvPointSurplus;
    private TextView mTvPointSurplusTip;
    private TextView mTvProblemNumber;
    private TextView mTvProblemNumberTip;
    private MyGridView mGvDisplayPhoto;
    private ExpandableTextView mExpandTvMethod;
    private TextView mTvMethodTip;
    private TextView mTvTaskFrequency;
    private RelativeLayout mRlTaskScore;
    private TextView mTvTaskScore;
    private Button mBtnFirst;
    private Button mBtnSecond;
    private Button mBtnThird;

    /**
     * Starts as the intent's standard and is replaced by the server copy in processData.
     * getIntentBean passes it to every screen launched from here.
     */
    private QualityStandardBean detailBean;
    private String mCurrentTime;
    private String mPlanEndTime;
    private String mTaskName;
    /**
     * Point id and name come from the intent, but a successful scan overwrites them before the
     * next screen is launched.
     */
    private String mTaskPointId;
    private String mTaskPointName;
    /**
     * Qualification state from the intent. When canChangePoint is false, a nonzero value disables
     * the point button and a value of 1 disables the problem button.
     */
    private int mTaskIsQualified;
    private String mTaskTypeCode;
    /**
     * 工号
     */
    private String mExeUserId;
    /**
     * 路线id
     */
    private String mRouTemplateId;
    /**
     * Points searched for the scanned code; refreshed from the server data in processData.
     */
    private ArrayList<TaskPointsBean> mPointsList;
    private String mTaskId;
    private String mTaskQualityItmeId;
    private String mTaskItemId;
    private List<BuildListEntity> mBuildListEntity;
    private boolean mEnableRefresh = false;
    private String mResponsiblePerson;
    private String mRegionId;
    /**
     * Defaults to true and is then set from the intent. When false, clicks never open the scanner
     * and the button lock rules in processData apply.
     */
    private boolean canChangePoint = true;
    /**
     * Chosen at click time; it decides which point state counts as usable after a scan and which
     * screen opens.
     */
    private boolean toProblemPage;
    /**
     * Set true only when a click starts a scan and false when a click launches directly. The scan
     * callback is ignored unless it is true.
     */
    private boolean toScanCode;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_new_quality_standard_detail);
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        switch (eventAction.getType()) {
            // Completion events from later screens close this page after setting the refresh flag.
            case QUALITY_STANDARD_OVER:
            case QUALITY_STANDARD_RECORD:
                mEnableRefresh = true;
                finish();
                break;
            case QRCODE_CALLBACK:
                // Handles only scan results tagged "qmStandardInfo" from the scan started here.
                // The scanned code arrives in data3 and is compared with each point's code.
                if ("qmStandardInfo".equals((String) eventAction.data1) && toScanCode) {
                    dialogOn();
                    TaskPointsBean detailBean = null;
                    boolean enable = false;
                    // A point is usable for a problem record when its isQualified is not 1, and
                    // for a pass only when it is 0. enable collects whether any point checked so
                    // far is usable. Example: points A(isQualified 1) and B(0) on a pass scan;
                    // scanning B selects B, while scanning A leaves nothing selected.
                    for (int i = 0; mPointsList != null && i < mPointsList.size(); i++) {
                        TaskPointsBean pointsBean = mPointsList.get(i);
                        if (pointsBean == null) {
                            continue;
                        }
                        boolean usable;
                        if (toProblemPage) {
                            usable = pointsBean != null && 1 != pointsBean.getIsQualified();
                        } else {
                            usable = pointsBean != null && 0 == pointsBean.getIsQualified();
                        }
                        enable = enable || usable;
                        if (TextUtils.isEmpty(pointsBean.getCode())) {
                            continue;
                        }
                        // A match on an unusable point clears both the selection and enable, so
                        // the "list finished" alert is shown for it.
                        if (pointsBean.getCode().equals(eventAction.data3)) {
                            detailBean = pointsBean;
                            if (!usable) {
                                detailBean = null;
                                enable = false;
                            }
                            break;
                        }
                    }
                    dialogOff();
                    // enable tells whether any point could still be used, so when nothing matches
                    // it picks which of the two alerts is shown.
                    if (detailBean == null) {
                        if (enable == false) {
                            DialogUtil.showAlert(mContext, StringUtils.getString(R.string.qm_quality_point_List_finish), new ColorDialog.OnPositiveListener() {
                                @Override
                                public void onClick(ColorDialog colorDialog) {
                                    colorDialog.dismiss();
                                }
                            });
                        } else {
                            DialogUtil.showAlert(mContext, StringUtils.getString(R.string.qm_quality_point_List_dialog_title), new ColorDialog.OnPositiveListener() {
                                @Override
                                public void onClick(ColorDialog colorDialog) {
                                    colorDialog.dismiss();
                                }
                            });
                        }
                    } else {
                        // Storing the scanned point lets getIntentBean send it on. Type 1 marks
                        // the launch as coming from a scan, where direct clicks use 0.
                        mTaskPointId = detailBean.getTaskPointId();
                        mTaskPointName = detailBean.getName();
                        if (toProblemPage) {
                            IntentLauncher.startTaskProblemRecord(mContext, getIntentBean(false, 1));
                        } else {
                            IntentLauncher.startTaskPointPass(mContext, getIntentBean(false, 1));
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void initView() {
        // Binds the views and sets the fixed button labels. The second button is always shown,
        // while the third becomes visible only in getData when points exist.
        initTitleView(StringUtils.getString(R.string.qm_new_task_standard_detail_title));
        mTvTaskCode = findViewById(R.id.tv_task_code);
        mTvPointTotal = findViewById(R.id.tv_point_total);
        mTvPointSurplus = findViewById(R.id.tv_point_surplus);
        mTvPointSurplusTip = findViewById(R.id.tv_point_surplus_tip);
        mTvProblemNumber = findViewById(R.id.tv_problem_number);
        mTvProblemNumberTip = findViewById(R.id.tv_problem_number_tip);
        mGvDisplayPhoto = findViewById(R.id.gv_display_photo);
        mExpandTvMethod = findViewById(R.id.expand_tv_method);
        mTvMethodTip = findViewById(R.id.tv_method_tip);
        mTvTaskFrequency = findViewById(R.id.tv_task_frequency);
        mRlTaskScore = findViewById(R.id.rl_task_score);
        mTvTaskScore = findViewById(R.id.tv_task_score);
        mBtnFirst = findViewById(R.id.btn_first);
        mBtnSecond = findViewById(R.id.btn_second);
        mBtnThird = findViewById(R.id.btn_third);

        mBtnFirst.setText(StringUtils.getString(R.string.qm_new_point_standard_pass));
        mBtnSecond.setText(StringUtils.getString(R.string.qm_new_task_detail_point_question_record));
        mBtnThird.setText(StringUtils.getString(R.string.qm_new_task_detail_point_pass));

        mBtnSecond.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListener() {
        mBtnFirst.setOnClickListener(this);
        mBtnThird.setOnClickListener(this);
        mBtnSecond.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The standard, build list and task fields all come from this one parcelable.
            IntentDetailBean intentDetailBean = intent.getParcelableExtra(INTENT_DATA);
            detailBean = intentDetailBean.getStandardBean();
            mBuildListEntity = intentDetailBean.getmBuildListEntity();
            if (detailBean != null) {
                mCurrentTime = intentDetailBean.getCurrentTime();
                mPlanEndTime = intentDetailBean.getPlanEndTime();
                mTaskName = intentDetailBean.getTaskName();
                mExeUserId = intentDetailBean.getExeUserId();
                mTaskTypeCode = intentDetailBean.getTaskTypeCode();
                mRouTemplateId = intentDetailBean.getRouTemplateId();
                mTaskPointId = intentDetailBean.getTaskPointId();
                mTaskPointName = intentDetailBean.getTaskPointName();
                mTaskIsQualified = intentDetailBean.getIsQualified();
                mResponsiblePerson = intentDetailBean.getTaskResponsiblePerson();
                mRegionId = intentDetailBean.getRegionId();
                canChangePoint = intentDetailBean.isCanChangePoint();
                mTaskId = detailBean.getTaskId();
                mTaskItemId = detailBean.getTaskItemId();
                mTaskQualityItmeId = detailBean.getQualityItemId();
                mPointsList = detailBean.getTaskPoints();

                // An empty or null point list keeps the third button in its layout visibility.
                boolean haspoints = !CollectionUtils.isEmpty(mPointsList);
                // Task type code "1" shows the score row; any other value hides it.
                if ("1".equals(mTaskTypeCode)) {
                    mRlTaskScore.setVisibility(View.VISIBLE);
                } else {
                    mRlTaskScore.setVisibility(View.GONE);
                }
                if (haspoints) {
                    mBtnThird.setVisibility(View.VISIBLE);
                }

                // The total text is formatted with pointNum and checkPointNum. The surplus count
                // is shown only while pointNum is positive, and all three views are hidden
                // otherwise.
                if (detailBean.getPointNum() > 0) {
                    mTvPointTotal.setText(String.format(StringUtils.getString(R.string.qm_task_standard_item_point_total),
                            detailBean.getPointNum(),
                            detailBean.getCheckPointNum()));
                    mTvPointTotal.setVisibility(View.VISIBLE);
                    if (detailBean.getPointNum() >= 0) {
                        mTvPointSurplus.setText(detailBean.getSurplusPointNum() + "");
                        mTvPointSurplusTip.setVisibility(View.VISIBLE);
                        mTvPointSurplus.setVisibility(View.VISIBLE);
                    } else {
                        mTvPointSurplusTip.setVisibility(View.GONE);
                        mTvPointSurplus.setVisibility(View.GONE);
                    }
                } else {
                    mTvPointTotal.setVisibility(View.GONE);
                    mTvPointSurplusTip.setVisibility(View.GONE);
                    mTvPointSurplus.setVisibility(View.GONE);
                }
            }

            // Records a visit to this page under the standard-detail endpoint code.
            LuacUtils.ins().doBuryPointRequest(BuryPointCodes.ApiEndpoints.STANDARD_DETAIL, StringUtils.getString(R.string.qm_new_task_standard_detail_title), ReportBusinessType.NewQM.name());

            //标准页参数
            TaskRequest.saveTaskItemCheck(mTaskId, mTaskItemId, mRouTemplateId, mTaskQualityItmeId, mTaskTypeCode,
                    new HttpRequestAbstractCallBack() {
                        // A loading dialog stays up while the request runs, and both outcomes
                        // dismiss it after rendering.
                        @Override
                        public void onStartCallBack() {
                            super.onStartCallBack();
                            dialogOn();
                        }

                        @Override
                        public void onSuccessCallBack(String respose) {
                            super.onSuccessCallBack(respose);
                            // The response body is parsed as QualityStandardDetailBean and its
                            // data is rendered. A null data value makes processData do nothing.
                            QualityStandardDetailBean standardDetailBean = JSON.parseObject(respose, QualityStandardDetailBean.class);
                            QualityStandardBean standardBean = standardDetailBean.getData();
                            processData(standardBean);
                            dialogOff();
                        }

                        @Override
                        public void onFailureCallBack(HttpException exception, String msg) {
                            super.onFailureCallBack(exception, msg);
                            // On failure the page still renders, using the standard that came in
                            // the intent.
                            processData(detailBean);
                            dialogOff();
                        }
                    });
        }
    }

    /**
     * Ignores null. Otherwise it replaces detailBean and mPointsList, so later clicks and scans
     * use this data. countProblemRecord runs first because it adds offline problems into the
     * bean's problem count.
     */
    private void processData(QualityStandardBean standardBean) {
        if (standardBean != null) {
            detailBean = standardBean;
            mPointsList = standardBean.getTaskPoints();
            countProblemRecord(standardBean);
            mTvTaskCode.setText(standardBean.getCode());
            mTvTaskFrequency.setText(standardBean.getRoutinePatternName());
            mTvTaskScore.setText(standardBean.getTotalScore() + "");
            final ArrayList<String> focusList = standardBean.getFocusList();
            if (!CollectionUtils.isEmpty(focusList)) {
                // The full text joins the focus lines with newlines. The short text keeps lines of
                // 45 chars or fewer and counts one line each. Longer lines are cut to their first
                // 40 chars plus "..." and count two lines. Example: a 50-char line and a 10-char
                // line give maxLines 3. The collapsed line limit is set only when some line was
                // cut.
                boolean hasTooLong = false;
                final StringBuilder fullTextBuilder = new StringBuilder();
                final StringBuilder shortTextBuilder = new StringBuilder();
                int maxLines = 0;
                for (int index = 0; index < focusList.size(); index++) {
                    String focusStr = focusList.get(index);
                    if (index < focusList.size() - 1) {
                        fullTextBuilder.append(focusStr).append("\n");
                    } else {
                        fullTextBuilder.append(focusStr);
                    }

                    if (focusStr.length() > 45) {
                        maxLines = maxLines + 2;
                        shortTextBuilder.append(focusStr.substring(0, 40)).append("...").append("\n");
                        hasTooLong = true;
                    } else {
                        maxLines++;
                        shortTextBuilder.append(focusStr).append("\n");
                    }
                }

                if (hasTooLong) {
                    mExpandTvMethod.setmMaxCollapsedLines(maxLines);
                }
                mTvMethodTip.setVisibility(View.VISIBLE);
                mExpandTvMethod.setVisibility(View.VISIBLE);
                mExpandTvMethod.setText(shortTextBuilder.toString());
                // Swaps between the full and short text as the view expands and collapses.
                mExpandTvMethod.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                    @Override
                    public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                        if (isExpanded) {
                            mExpandTvMethod.setText(fullTextBuilder.toString());
                        } else {
                            mExpandTvMethod.setText(shortTextBuilder.toString());
                        }
                    }
                });
            } else {
                mTvMethodTip.setVisibility(View.GONE);
                mExpandTvMethod.setVisibility(View.GONE);
            }

            // The point button is disabled when the server flag btnPoint is set, or when points
            // are locked and mTaskIsQualified is nonzero. The problem button follows btnProblem,
            // or the lock with a value of exactly 1. The first button follows btnItem alone.
            if (!standardBean.isBtnPoint()) {
                if (!canChangePoint && mTaskIsQualified != 0) {
                    mBtnThird.setEnabled(false);
                } else {
                    mBtnThird.setEnabled(true);
                }
            } else {
                mBtnThird.setEnabled(false);
            }
            if (!standardBean.isBtnProblem()) {
                if (!canChangePoint && mTaskIsQualified == 1) {
                    mBtnSecond.setEnabled(false);
                } else {
                    mBtnSecond.setEnabled(true);
                }
            } else {
                mBtnSecond.setEnabled(false);
            }
            mBtnFirst.setEnabled(!standardBean.isBtnItem());

            //任务相关图片 根据图片数量显示或隐藏图片处理
            final ArrayList<String> imgs = standardBean.getImgs();
            if (!CollectionUtils.isEmpty(imgs)) {
                // Each image URL is wrapped as an AttachBean of type 1. Tapping a cell opens the
                // preview at that position over the original URL list.
                ArrayList<AttachBean> attachList = new ArrayList<>();
                for (String url : imgs) {
                    AttachBean attachBean = new AttachBean();
                    attachBean.setUrl(url);
                    attachBean.setAttachType(1);
                    attachList.add(attachBean);
                }
                mGvDisplayPhoto.setVisibility(View.VISIBLE);
                AttachImageGridAdapter gridAdapter = new AttachImageGridAdapter(this, attachList, attachList.size());
                mGvDisplayPhoto.setAdapter(gridAdapter);
                mGvDisplayPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        ImagePreviewActivity.startActivity(mContext, imgs, position, false);
                    }
                });
            } else {
                mGvDisplayPhoto.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 查询问题记录数
     *
     * @param standardBean 标准页任务详情
     */
    private void countProblemRecord(QualityStandardBean standardBean) {
        // Offline records are looked up by task code. Problems stored under each task point id and
        // under the item id are added to the server's count. Example: server count 2, one offline
        // record for a point and two for the item, so 5 is shown. Nothing is added when there is
        // no offline task or no map.
        QmTaskManageBean transferTask = NewQualityOfflineManageDao.getOfflineTask(standardBean.getTaskCode());
        int problemRecorded = 0;
        if (transferTask != null) {
            HashMap<String, ArrayList<ProblemRequestBean>> problemRequestBeanMap = transferTask.getProblemRequestBeanMap();
            if (problemRequestBeanMap != null) {
                ArrayList<TaskPointsBean> taskPoints = standardBean.getTaskPoints();
                if (taskPoints != null) {
                    for (TaskPointsBean taskPointsBean : taskPoints) {
                        ArrayList<ProblemRequestBean> problemRequestBeans = problemRequestBeanMap.get(taskPointsBean.getTaskPointId());
                        if (problemRequestBeans != null) {
                            problemRecorded += problemRequestBeans.size();
                        }
                    }
                }

                ArrayList<ProblemRequestBean> problemRequestBeans = problemRequestBeanMap.get(standardBean.getTaskItemId());
                if (problemRequestBeans != null) {
                    problemRecorded += problemRequestBeans.size();
                }
                standardBean.setProblemNum(standardBean.getProblemNum() + problemRecorded);
            }
        }
        // The count and its label are shown only when the total is positive.
        if (standardBean.getProblemNum() > 0) {
            mTvProblemNumber.setVisibility(View.VISIBLE);
            mTvProblemNumberTip.setVisibility(View.VISIBLE);
            mTvProblemNumber.setBackground(Util.getDrawable(R.drawable.qm_shape_bg_problem_recode_number));
            mTvProblemNumber.setText(String.valueOf(standardBean.getProblemNum()));
        } else {
            mTvProblemNumber.setVisibility(View.GONE);
            mTvProblemNumberTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_first) {//标准
            // Item-level pass: the standardDetail flag is true and the scan type is 0.
            IntentLauncher.startTaskPointPass(mContext, getIntentBean(true, 0));
        } else if (id == R.id.btn_third) {//抽点
            // When points may be changed and the standard has isScan 1, the scanner opens and the
            // result returns through QRCODE_CALLBACK. Otherwise the pass screen opens directly for
            // the point taken from the intent.
            if (canChangePoint && detailBean != null && detailBean.getIsScan() == 1) {
                toProblemPage = false;
                toScanCode = true;
                CustomScanCodeActivity.start2ScanCodeActivity(mContext, "qmStandardInfo");
            } else {
                toScanCode = false;
                IntentLauncher.startTaskPointPass(mContext, getIntentBean(false, 0));
            }
        } else if (id == R.id.btn_second) {// 问题记录
            // Same routing as the point button, but it leads to the problem-record screen and
            // marks toProblemPage so the scan callback accepts any point not yet qualified.
            if (canChangePoint && detailBean != null && detailBean.getIsScan() == 1) {
                toProblemPage = true;
                toScanCode = true;
                CustomScanCodeActivity.start2ScanCodeActivity(mContext, "qmStandardInfo");
            } else {
                toScanCode = false;
                IntentLauncher.startTaskProblemRecord(mContext, getIntentBean(false, 0));
            }
        }
    }

    /**
     * Builds a new bean from the current fields on every call, so a point chosen by scan or a
     * refreshed standard is sent on. standardDetail marks the item-level pass, and type is stored
     * as scanCode.
     */
    private IntentDetailBean getIntentBean(boolean standardDetail, int type) {
        IntentDetailBean intentDetailBean = new IntentDetailBean();
        intentDetailBean.setCurrentTime(mCurrentTime);
        intentDetailBean.setPlanEndTime(mPlanEndTime);
        intentDetailBean.setStandardBean(detailBean);
        intentDetailBean.setTaskName(mTaskName);
        intentDetailBean.setTaskPointId(mTaskPointId);
        intentDetailBean.setTaskPointName(mTaskPointName);
        intentDetailBean.setIsQualified(mTaskIsQualified);
        intentDetailBean.setTaskTypeCode(mTaskTypeCode);
        intentDetailBean.setRouTemplateId(mRouTemplateId);
        intentDetailBean.setExeUserId(mExeUserId);
        intentDetailBean.setRegionId(mRegionId);
        intentDetailBean.setStandard(standardDetail);
        intentDetailBean.setTaskResponsiblePerson(mResponsiblePerson);
        intentDetailBean.setScanCode(type);
        intentDetailBean.setCanChangePoint(canChangePoint);
        intentDetailBean.setmBuildListEntity(mBuildListEntity);
        return intentDetailBean;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a page event and resumes the analytics sessions; onPause pauses the same two
        // agents, so the calls stay paired.
        MobclickAgent.onEvent(mContext, "event_query_standard_detail");
        MobclickAgent.onResume(this);
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        StatService.onPause(this);
    }

}
