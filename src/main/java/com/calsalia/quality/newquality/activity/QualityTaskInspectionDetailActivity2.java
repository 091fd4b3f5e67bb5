/*
 * Shows one quality-standard item of an inspection task and lets its executor mark it complete.
 * getData reads the IntentDetailBean from the launching intent, shows the passed-in standard at
 * once, then requestDetailData fetches the server copy. processData renders whichever bean
 * arrives, falling back to the last known bean on failure; it also merges local focus drafts and
 * counts problems. Completion runs as a chain: a confirm dialog, then uploadRemarksImages pushes
 * locally stored focus remark images, then finishTask posts the completion, broadcasts
 * QUALITY_STANDARD_OVER and closes the page. Every request uses the ids that getData captures, so
 * getData must run before any refresh.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.R;
import com.calsalia.quality.framwork.adapter.AttachImageGridAdapter;
import com.calsalia.quality.newquality.adapter.QualityFocusAdapter;
import com.calsalia.quality.newquality.bean.BuildListEntity;
import com.calsalia.quality.newquality.bean.DraftRecodeBean;
import com.calsalia.quality.newquality.bean.IntentDetailBean;
import com.calsalia.quality.newquality.bean.ProblemTagBean;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.calsalia.quality.newquality.bean.QualityStandardDetailBean;
import com.calsalia.quality.newquality.navigation.IntentLauncher;
import com.calsalia.quality.newquality.helper.LoginUserHelper;
import com.calsalia.quality.newquality.request.QualityRequest;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.FocusProblemRequestBean;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.bean.TaskItemFocusDtoList;
import com.selvevio.plugin.common.library.offline.dao.NewQualityFocusManageDao;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import com.selvevio.plugin.common.library.offline.upload.NewQualityFocusUpload;
import com.selvevio.plugin.common.library.offline.upload.NewQualityOfflineFocusManageUpload;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 质量任务检查表标准详情
 */
public class QualityTaskInspectionDetailActivity2 extends QdBaseActivity implements View.OnClickListener {

    private ListView mListView;

    private TextView mTvActualScoreTotal;

    private TextView mBtnComplete;

    private RelativeLayout mRlSpecialFocus;

    private TextView tvStandardName;

    private TextView mTvTaskCode;

    private TextView mTvQualityTaskScore;

    private TextView mTvProblemNumber;

    private TextView mTvProblemNumberTip;

    private MyGridView mGvDisplayPhoto;

    /**
     * Current standard shown on the page. It starts as the copy from the intent and is replaced by
     * each non-null bean that processData receives, so a failed refresh re-renders the last good
     * data. countProblemRecord reads its task code.
     */
    private QualityStandardBean detailBean;

    /**
     * Created on the first processData call only. Later refreshes just swap its list, so the draft
     * record, the enabled flag and the click listener given at creation are not rebuilt.
     */
    private QualityFocusAdapter qualityFocusAdapter;

    /**
     * Task, item and template ids are set in getData only when the intent carries a standard bean.
     * Otherwise they stay null and are sent to the request as null.
     */
    private String mTaskId;

    private String mTaskItemId;

    private String mRouTemplateId;

    /**
     * 质量标准项id
     */
    private String mTaskQualityItmeId;

    /**
     * Sent with the detail request and copied into the draft record built for the adapter.
     */
    private String mTaskTypeCode; //当前任务的taskTypeCode

    /**
     * 楼栋信息，上级页面带过来
     */
    private List<BuildListEntity> mBuildList;


    /**
     * intent中的页面跳转信息key
     */
    public static final String INTENT_DATA = "data";

    // 当前任务是否属于登录的用户
    private boolean taskBelongToLoginUser;

    // 任务执行配置标记
    private int configFlag;

    public boolean mEnableRefresh = false;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Only the layout is set here; the view lookups are done in initView.
        setContentView(R.layout.qm_activity_new_quality_task_inspection_detail3);
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        // Record and remark-save events re-fetch the detail so that remarks and problem counts
        // reflect the change. The mTaskId guard skips the refresh when no standard was loaded from
        // the intent, because there would be no ids to query.
        switch (event.getType()) {
            case QUALITY_STANDARD_RECORD:
            case QM_SAVE_REMARK_SUCCESS:
                //更新历史记录时，需要调用拉取详情接口
                if(!TextUtils.isEmpty(mTaskId)){
                    requestDetailData();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.qm_new_task_standard_detail_title));
        mListView = ((ListView) findViewById(R.id.listView));
        mBtnComplete = ((TextView) findViewById(R.id.bottomBtns_button1));
        mTvActualScoreTotal = ((TextView) findViewById(R.id.tv_actual_score_total));

        // Standard name, code, score, problem total and photos sit in a header view added to the
        // list, so they scroll together with the focus items. The header is added here, before
        // processData sets the adapter.
        View headerView = View.inflate(mContext, R.layout.qm_activity_new_quality_task_inspection_detail_header, null);
        tvStandardName = ((TextView) headerView.findViewById(R.id.tv_standard_name));
        mTvTaskCode = ((TextView) headerView.findViewById(R.id.tv_task_code));
        mTvQualityTaskScore = ((TextView) headerView.findViewById(R.id.tv_quality_task_score));
        mTvProblemNumber = ((TextView) headerView.findViewById(R.id.tv_problem_number));
        mTvProblemNumberTip = ((TextView) headerView.findViewById(R.id.tv_problem_number_tip));
        mGvDisplayPhoto = ((MyGridView) headerView.findViewById(R.id.gv_display_photo));
        ImageView ivResponsibleArrow = ((ImageView) headerView.findViewById(R.id.iv_responsible_arrow));
        TextView tvCompleteCount = ((TextView) headerView.findViewById(R.id.tv_complete_count));
        mRlSpecialFocus = ((RelativeLayout) headerView.findViewById(R.id.rl_special_focus));

        // The empty view is hidden because the header row always occupies the list, even when
        // there are no focus items.
        findViewById(R.id.emptyView).setVisibility(View.GONE);

        mListView.addHeaderView(headerView);

        mBtnComplete.setText(StringUtils.getString(R.string.qm_new_point_standard_pass));
    }

    @Override
    protected void setListener() {
        mBtnComplete.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        // Without the parcelable extra nothing is loaded and no request is made, so the page keeps
        // its initial views.
        if (intent != null && intent.getParcelableExtra(INTENT_DATA) != null) {
            // 1.取数据
            IntentDetailBean intentDetailBean = intent.getParcelableExtra(INTENT_DATA);
            // 2.设置当前检查表实际对应的执行人信息
            String exeUserId = intentDetailBean.getExeUserId();
            // This is a substring test: the check passes whenever the login id appears anywhere
            // inside exeUserId, for example as one of several ids joined in one string.
            if (!TextUtils.isEmpty(exeUserId) && exeUserId.contains(LoginUserHelper.getLoginUserId())) {
                taskBelongToLoginUser = true;
            }

            // 3.本地数据的展示
            detailBean = intentDetailBean.getStandardBean();
            configFlag = intentDetailBean.getConfigFlag();
            mBuildList = intentDetailBean.getmBuildListEntity();
            // If the intent has no standard bean, the ids stay null and requestDetailData below is
            // still called with them.
            if (detailBean != null) {
                mTaskTypeCode = intentDetailBean.getTaskTypeCode();
                mRouTemplateId = intentDetailBean.getRouTemplateId();
                mTaskId = detailBean.getTaskId();
                mTaskItemId = detailBean.getTaskItemId();
                mTaskQualityItmeId = detailBean.getQualityItemId();

                // 本地展示
                tvStandardName.setText(detailBean.getName());
                // Shows the score before the network returns. processData later overwrites it
                // using a different format resource.
                mTvQualityTaskScore.setText(String.format(Util.getString(R.string.qm_new_task_detail_score),
                        detailBean.getItemScore()));
            }

            // 4.调用详情数据，联网更新
            requestDetailData();
        }
    }

    private void requestDetailData() {
        // The loading dialog opens when the request starts and closes after either outcome has
        // been rendered.
        QualityRequest.requestStandardDetail(mTaskId, mTaskItemId, mRouTemplateId, mTaskQualityItmeId, mTaskTypeCode,
                new HttpRequestAbstractCallBack() {
                    @Override
                    public void onStartCallBack() {
                        super.onStartCallBack();
                        dialogOn();
                    }

                    @Override
                    public void onSuccessCallBack(String url_id) {
                        super.onSuccessCallBack(url_id);
                        // 1、数据解析
                        QualityStandardBean standardBean = JSON.parseObject(url_id, QualityStandardDetailBean.class)
                                .getData();

                        // 2、本地更新数据
                        processData(standardBean);

                        dialogOff();
                    }

                    @Override
                    public void onFailureCallBack(HttpException e, String s) {
                        super.onFailureCallBack(e, s);
                        // On failure the last known bean is rendered again, so the header and list
                        // still reflect the intent data or the previous successful fetch.
                        processData(detailBean);
                        dialogOff();
                    }
                });
    }

    /**
     * Renders one standard bean into the header, the bottom button, the photo grid and the focus
     * list. Null input is ignored entirely. Each non-null bean becomes the new detailBean before
     * anything reads it.
     */
    private void processData(final QualityStandardBean standardBean) {

        if (standardBean != null) {
            detailBean = standardBean;

            // 1、标准项基本信息
            tvStandardName.setText(standardBean.getName());
            mTvTaskCode.setText(Util.getString(R.string.qm_new_task_standard_code) + standardBean.getCode());
            mTvQualityTaskScore.setText(String.format(Util.getString(R.string.qm_task_inspection_standard_item_score),
                    standardBean.getItemScore()));
            mTvActualScoreTotal.setText(String.format(Util.getString(R.string.qm_new_task_detail_score),
                    standardBean.getActualScore()));
            // 2、设置按钮是否可点击，如果执行人是登录用户，就可操作，如果不是，就不可以操作
            if (taskBelongToLoginUser) {
                // The button is enabled only when the login user is the executor and isBtnItem is
                // false. For example, the executor viewing a bean with isBtnItem true gets a
                // disabled button.
                mBtnComplete.setEnabled(!standardBean.isBtnItem());
            } else {
                mBtnComplete.setEnabled(false);
            }

            // 3、重点关注信息展示
            List<TaskItemFocusDtoList> taskItemFocusDtoList = standardBean.getTaskItemFocusDtoList();
            // A null list is replaced by an empty one, so the adapter always gets a list and the
            // special-focus section is hidden.
            if (taskItemFocusDtoList == null) {
                taskItemFocusDtoList = new ArrayList();
            } else {
                // 未完成的标准，循环所有重点关注项，如果有草稿则替换，没有则不变
                for (TaskItemFocusDtoList itemFocus : taskItemFocusDtoList) {
                    if (itemFocus == null) {
                        continue;
                    }
                    // The standard's status is copied onto each item before isStandardUnFinish is
                    // checked, because that check depends on this copied status.
                    itemFocus.setStandardStatus(standardBean.getStatus());
                    if (itemFocus.isStandardUnFinish()) {
                        // For an unfinished standard, a locally saved draft replaces the server's
                        // remark and remark images. Items without a draft keep the server values.
                        TaskItemFocusDtoList itemDraft = NewQualityFocusManageDao.getLocalFocusInfo(itemFocus);
                        if (itemDraft != null) {
                            itemFocus.setRemark(itemDraft.getRemark());
                            itemFocus.setLocalRemarkUrlList(itemDraft.getLocalRemarkUrlList());
                        }
                    }
                }
            }
            if (CollectionUtils.isEmpty(taskItemFocusDtoList)) {
                mRlSpecialFocus.setVisibility(View.GONE);
            } else {
                mRlSpecialFocus.setVisibility(View.VISIBLE);
                //计算问题数，本地+网络
                countProblemRecord(taskItemFocusDtoList);

            }

            // 4、标准项图片信息展示
            final ArrayList<String> imgs = standardBean.getImgs();
            if (!CollectionUtils.isEmpty(imgs)) {
                // Each URL is wrapped as an AttachBean with attach type 1 for the grid adapter.
                // The preview receives the raw URL list, so grid positions map directly to URL
                // indexes.
                ArrayList<AttachBean> attachBeans = new ArrayList<>();
                for (String url : imgs) {
                    AttachBean attachBean = new AttachBean();
                    attachBean.setUrl(url);
                    attachBean.setAttachType(1);
                    attachBeans.add(attachBean);
                }
                mGvDisplayPhoto.setVisibility(View.VISIBLE);
                final AttachImageGridAdapter imageAdapter = new AttachImageGridAdapter(this, attachBeans,
                        attachBeans.size());
                mGvDisplayPhoto.setAdapter(imageAdapter);
                mGvDisplayPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ImagePreviewActivity.startActivity(mContext, imgs, position, false);
                    }
                });
            } else {
                mGvDisplayPhoto.setVisibility(View.GONE);
            }

            // 5、重点关注标准项ListView
            if (qualityFocusAdapter == null) {
                // The draft record and the enabled state come from this first bean. The "enabled"
                // value is true when isBtnItem is false.
                qualityFocusAdapter = new QualityFocusAdapter(mContext, taskItemFocusDtoList,
                        getDraftRecordBean(standardBean),
                        !standardBean.isBtnItem());
                qualityFocusAdapter.setEditable(taskBelongToLoginUser);
                qualityFocusAdapter.setOnClickListener(new QualityFocusAdapter.QualityFocusAdapterClickListener() {
                    @Override
                    public void onFocusClick(TaskItemFocusDtoList taskItemFocusDtoList) {
                        // The problem list opens only for items with at least one problem. The
                        // task code comes from the standardBean captured at creation, even after
                        // later refreshes.
                        if (taskItemFocusDtoList != null && taskItemFocusDtoList.getProblemNumLocal() > 0) {
                            IntentLauncher.startProblemList(mContext, taskItemFocusDtoList, tvStandardName.getText().toString(), standardBean.getTaskCode());
                        }
                    }
                });
                mListView.setAdapter(qualityFocusAdapter);
            } else {
                // On later refreshes the existing adapter only receives the new list.
                qualityFocusAdapter.setList(taskItemFocusDtoList);
            }
        }
    }

    /**
     * Sets each focus item's problemNumLocal and shows their sum in the header. For example, with
     * an offline task whose map holds 2 local problems for an item whose server count is 3, that
     * item gets 5, and 5 is added to the total.
     */
    private void countProblemRecord(List<TaskItemFocusDtoList> taskItemFocusDtoList) {

        int localProblemNum = 0; //问题记录总数
        // The offline task is looked up by the task code of detailBean, which processData has just
        // set to the bean being rendered.
        QmTaskManageBean offlineTask = NewQualityOfflineManageDao.getOfflineTask(detailBean.getTaskCode());
        // In this branch, items with no entry in the problem map use the server count alone,
        // and that value is still added to the total.
        if (offlineTask != null && offlineTask.getFocusBeanMap() != null) {  //存在离线任务，问题使用本地记录
            HashMap<String, ArrayList<FocusProblemRequestBean>> problemMap = offlineTask.getFocusBeanMap();
            if (problemMap != null) {
                for (TaskItemFocusDtoList itemFocus : taskItemFocusDtoList) {
                    ArrayList<FocusProblemRequestBean> problemList = problemMap.get(itemFocus.getId());
                    if (problemList != null) {
                        int problemNum = itemFocus.getProblemNum();
                        int localNum = problemList.size();
                        itemFocus.setProblemNumLocal(problemNum + localNum);
                    } else {
                        itemFocus.setProblemNumLocal(itemFocus.getProblemNum());
                    }
                    localProblemNum += itemFocus.getProblemNumLocal();
                }
            }
        } else {    //不存在离线任务，问题使用网络记录
            // Without an offline task, the server count is used unchanged for each item, and null
            // items are skipped.
            for (TaskItemFocusDtoList itemFocus : taskItemFocusDtoList) {
                if (itemFocus == null) {
                    continue;
                }
                localProblemNum += itemFocus.getProblemNum();
                itemFocus.setProblemNumLocal(itemFocus.getProblemNum());
            }
        }


        // 设置总问题Text
        if (localProblemNum > 0) {
            mTvProblemNumber.setVisibility(View.VISIBLE);
            mTvProblemNumberTip.setVisibility(View.VISIBLE);
            mTvProblemNumber.setText(String.valueOf(localProblemNum));
        } else {
            mTvProblemNumber.setVisibility(View.INVISIBLE);
            mTvProblemNumberTip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 根据标准项信息构建草稿记录
     */
    private DraftRecodeBean getDraftRecordBean(QualityStandardBean detailBean) {
        // Copies the task metadata and photo requirements from the standard into a new record
        // handed to QualityFocusAdapter at creation. The task type code comes from this activity's
        // field, not from the bean.
        DraftRecodeBean mDraftRecodeBean = new DraftRecodeBean();
        mDraftRecodeBean.setTaskId(detailBean.getTaskId());
        mDraftRecodeBean.setTaskCode(detailBean.getTaskCode());
        mDraftRecodeBean.setTaskMemo(detailBean.getTaskMemo());
        mDraftRecodeBean.setTaskTypeCode(mTaskTypeCode);
        mDraftRecodeBean.setRegionFlag(detailBean.getRegionFlag());
        mDraftRecodeBean.setPublicFlag(detailBean.getPublicFlag());
        mDraftRecodeBean.setOrderTypeFlag(detailBean.getOrderTypeFlag());
        mDraftRecodeBean.setRegionId(detailBean.getRegionId());
        mDraftRecodeBean.setPointPhotograph(detailBean.isPointPhotograph());
        mDraftRecodeBean.setPhotograph(detailBean.isPhotograph());
        mDraftRecodeBean.setProblemPhotograph(detailBean.isProblemPhotograph());
        // Two tag forms are built: a single tag that carries only the problem label id, and a list
        // of tags that carry only the label names.
        ProblemTagBean problemTagBean = new ProblemTagBean();
        problemTagBean.setId(detailBean.getProblemLabelId());
        mDraftRecodeBean.setProblemTagBean(problemTagBean);
        List<String> problemLabelNameList = detailBean.getProblemLabelNameList();
        ArrayList<ProblemTagBean> problemTagBeans = new ArrayList<>();
        for (String tag : problemLabelNameList) {
            ProblemTagBean tagBean = new ProblemTagBean();
            tagBean.setName(tag);
            problemTagBeans.add(tagBean);
        }
        mDraftRecodeBean.setProblemTagList(problemTagBeans);
        mDraftRecodeBean.setTaskResponsiblePerson(detailBean.getDefaultExeUserName());
        mDraftRecodeBean.setExeUserId(detailBean.getDefaultExeUserId());
        // The building list is attached only when it is non-empty; otherwise the record keeps its
        // own default.
        if (!CollectionUtils.isEmpty(mBuildList)) {
            mDraftRecodeBean.setmBuildListEntity(mBuildList);
        }
        return mDraftRecodeBean;
    }

    @Override
    public void onClick(View v) {
        //底部完成按钮
        if (v.getId() == R.id.bottomBtns_button1) {
            // Completion asks for confirmation first. Once confirmed, the button is disabled so
            // the chain cannot start twice; in the shown code it is re-enabled only when
            // finishTask fails.
            DialogUtil.showConfirm(mContext, Util.getString(R.string.qm_task_standard_complete_cannot_change_score), new ColorDialog.OnPositiveListener() {
                @Override
                public void onClick(ColorDialog dialog) {
                    dialog.dismiss();
                    mBtnComplete.setEnabled(false);
                    // 先处理图片
                    uploadRemarksImages();
                }
            });
        }
    }

    private void uploadRemarksImages() {
        // The uploader is given every locally stored focus item for this standard id, and commit
        // starts the upload. The listener callbacks drive the rest of the completion chain.
        NewQualityFocusUpload focusUpload = new NewQualityFocusUpload(this,
                NewQualityFocusManageDao.readAllFocusByStandardId(mTaskQualityItmeId));
        focusUpload.setCommitListener(new NewQualityOfflineFocusManageUpload.CommitListener() {
            @Override
            public void onCommitSuccess() {
                dialogOn();
                // The items are read again from local storage after the commit, rather than
                // reusing the list passed to the uploader, so finishTask receives the state as it
                // is saved after the upload.
                ArrayList<TaskItemFocusDtoList> taskItemFocusDtoList = NewQualityFocusManageDao
                        .readAllFocusByStandardId(mTaskQualityItmeId);
                // All items' local remark attachments are flattened into one list for the
                // completion request. Null items and items without attachments add nothing.
                ArrayList<AttachBean> attachBeans = new ArrayList<>();
                if (!CollectionUtils.isEmpty(taskItemFocusDtoList)) {
                    for (TaskItemFocusDtoList focusDtoList : taskItemFocusDtoList) {
                        if (focusDtoList == null) {
                            continue;
                        }
                        if (!CollectionUtils.isEmpty(focusDtoList.getLocalRemarkUrlList())) {
                            attachBeans.addAll(focusDtoList.getLocalRemarkUrlList());
                        }
                    }
                }
                finishTask(attachBeans, taskItemFocusDtoList);
            }

            @Override
            public void onCommitFailure() {
                // An upload failure only shows an alert; the completion request is not sent.
                DialogUtil.showAlert(mContext, Util.getString(R.string.qm_task_remark_image_commit_failure), new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        dialog.dismiss();
                    }
                }, Util.getString(R.string.qm_btn_confirm_know));
            }
        });
        focusUpload.commit();
    }

    private void finishTask(ArrayList<AttachBean> attachBeans, ArrayList<TaskItemFocusDtoList> taskItemFocusDtoList) {
        // Sends the completion for the task item together with configFlag, the collected
        // attachments and the focus items.
        QualityRequest.finishStandardItem(mTaskItemId, configFlag,
                attachBeans, taskItemFocusDtoList, new HttpRequestAbstractCallBack() {
                    @Override
                    public void onStartCallBack() {
                        super.onStartCallBack();
                        dialogOn();
                    }

                    @Override
                    public void onSuccessCallBack(String url_id) {
                        super.onSuccessCallBack(url_id);
                        dialogOff();
                        // 任务完成后，发送消息通知
                        EventAction action = new EventAction(EventType.QUALITY_STANDARD_OVER);
                        EventBus.getDefault().post(action);

                        //结束当前页面
                        finish();
                    }

                    @Override
                    public void onFailureCallBack(HttpException e, String s) {
                        super.onFailureCallBack(e, s);
                        dialogOff();
                        ToastUtil.show(mContext, s);
                        // Re-enabled so the user can retry after the server error is shown.
                        mBtnComplete.setEnabled(true);
                    }
                });
    }

}
