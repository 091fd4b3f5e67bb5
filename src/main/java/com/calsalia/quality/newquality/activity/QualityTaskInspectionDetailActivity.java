/*
 * Shows one inspection standard item of a quality task and lets the task's executor mark the item
 * as passed. getData takes the IntentDetailBean from the intent, sets the ids and calls
 * requestData. The server reply goes through processData, or on failure the bean already held
 * does. processData merges online problems, locally stored focus problems from focusBeanMap and
 * offline drafts from DraftCache into each focus group, then feeds QualityFocusAdapter. Event bus
 * messages reload local data and request again. Completing runs in this order: submit offline
 * focus problems when the offline task's config type is 1, confirm, upload focus remark images,
 * send the item finish, delete local focus records and post QUALITY_STANDARD_OVER.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.calsalia.quality.R;
import com.calsalia.quality.cache.persist.PersonCache;
import com.calsalia.quality.framwork.adapter.AttachImageGridAdapter;
import com.calsalia.quality.newquality.cache.DraftCache;
import com.calsalia.quality.newquality.adapter.QualityFocusAdapter;
import com.calsalia.quality.newquality.bean.BuildListEntity;
import com.calsalia.quality.newquality.bean.DraftRecodeBean;
import com.calsalia.quality.newquality.bean.IntentDetailBean;
import com.calsalia.quality.newquality.bean.PersonBean;
import com.calsalia.quality.newquality.bean.ProblemTagBean;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.calsalia.quality.newquality.bean.QualityStandardDetailBean;
import com.calsalia.quality.newquality.navigation.QualityLoginStore;
import com.calsalia.quality.newquality.navigation.TaskListProcessor;
import com.calsalia.quality.newquality.request.TaskRequest;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.image.widget.refreshable.RefreshableExpandableListView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.FocusProblemRequestBean;
import com.selvevio.plugin.common.library.offline.bean.ProblemItemBean;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own click listener; setListener wires only the bottom complete button to it.
 */
public class QualityTaskInspectionDetailActivity extends QdBaseActivity implements View.OnClickListener {

    /**
     * Extra key under which callers put the Parcelable IntentDetailBean that getData reads.
     */
    public static final String INTENT_DATA = "data";

    private RefreshableExpandableListView mExpandableLv;
    private TextView mTvItemScore;
    private TextView mTvActualScoreTotal;
    private TextView mTvDeductValue;
    private TextView mBtnComplete;

    private TextView tvStandardName;
    private TextView tvItemScore;
    private TextView tvTaskCode;
    private LinearLayout llGridViewContainer;
    private MyGridView gvDisplayPhoto;

    /**
     * Set once in getData. It decides whether the complete button may be enabled and whether the
     * adapter is editable.
     */
    private boolean taskBelongToLoginUser;
    private QualityFocusAdapter qualityFocusAdapter;
    /**
     * Drafts of this task read from DraftCache by mTaskId. They are reread in getData and on
     * QUALITY_STANDARD_RECORD, and processData matches them to focus groups by focus id.
     */
    private ArrayList<DraftRecodeBean> offlineDrafts;
    //存储所有本地重点
    private HashMap<String, ArrayList<FocusProblemRequestBean>> focusBeanMap;
    /**
     * 重点id, 用于记录刚刚创建离线或草稿问题的重点
     */
    private String toExpandFocusId = "";


    private List<BuildListEntity> mBuildListEntity;
    private String mTaskId;
    private String mTaskItemId;
    private String mRouTemplateId;
    private String mTaskTypeCode;
    private String mTaskQualityItmeId;
    /**
     * Passed unchanged to submitTaskItemFinish when the item is completed.
     */
    private int configFlag;
    /**
     * Starts as the standard bean from the intent. Each non-null bean that processData handles
     * replaces it, so a failed reload redraws the last known data.
     */
    private QualityStandardBean detailBean;
    private LocationTools mLocationTools;
    /**
     * Static, so the latest address outlives any single instance of this activity; only the
     * location callback writes it.
     */
    private static String mLocationAddress;


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_new_quality_task_inspection_detail2);

        // Location updates start when the activity is created and run until endGps in onDestroy.
        // Each fix overwrites the stored address.
        mLocationTools = new LocationTools(this, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation aMapLocation) {
                mLocationAddress = aMapLocation.getAddress();
            }
        });
        mLocationTools.start();

    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        switch (eventAction.getType()) {
            case QUALITY_STANDARD_RECORD:
                // Uses detailBean set in getData to reload the locally stored focus problems, so
                // problems just saved show up. If no offline task exists, the previous map is
                // kept.
                QmTaskManageBean bean = NewQualityOfflineManageDao.getOfflineTask(detailBean.getTaskCode());
                if (bean != null) {
                    focusBeanMap = bean.getFocusBeanMap();
                }

                //处理重点页面新增问题
                if (!TextUtils.isEmpty(mTaskId)) {
                    // data1 carries the focus id of the group that processData expands after this
                    // reload.
                    toExpandFocusId = (String) eventAction.data1;
                    offlineDrafts = DraftCache.readDrafts(mTaskId);
                    requestData();
                }
                break;
            case QM_SAVE_REMARK_SUCCESS:
                //问题页面保存备注
                if (!TextUtils.isEmpty(mTaskId)) {
                    // Reloads from the server so the saved remark shows; drafts and focusBeanMap
                    // are not reread on this event.
                    requestData();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {

        initTitleView(StringUtils.getString(R.string.qm_new_task_standard_detail_title));
        mExpandableLv = (RefreshableExpandableListView) findViewById(R.id.expandable_lv);
        mTvItemScore = (TextView) findViewById(R.id.tv_item_score);
        mTvActualScoreTotal = (TextView) findViewById(R.id.tv_actual_score_total);
        mTvDeductValue = (TextView) findViewById(R.id.tv_deduct_value);
        mBtnComplete = (TextView) findViewById(R.id.bottomBtns_button1);

        // The header scrolls with the list and holds the standard name, code, score and the
        // standard's photo grid.
        View headerView = View.inflate(mContext, R.layout.qm_activity_new_quality_task_inspection_detail_header2, null);

        tvStandardName = (TextView) headerView.findViewById(R.id.tv_standard_name);
        tvTaskCode = (TextView) headerView.findViewById(R.id.tv_task_code);
        llGridViewContainer = (LinearLayout) headerView.findViewById(R.id.ll_gridView_container);
        gvDisplayPhoto = (MyGridView) headerView.findViewById(R.id.gv_display_photo);
        RelativeLayout rlItemscore = (RelativeLayout) headerView.findViewById(R.id.rl_item_score);
        tvItemScore = (TextView) headerView.findViewById(R.id.tv_item_score);

        // The header is added here, before processData sets the adapter on the same list view.
        mExpandableLv.getRefreshableView().addHeaderView(headerView);


        // The button starts with the pass label; processData decides whether it is enabled.
        mBtnComplete.setText(StringUtils.getString(R.string.qm_new_point_standard_pass));

    }

    @Override
    protected void setListener() {
        mBtnComplete.setOnClickListener(this);
    }

    @Override
    protected void getData() {

        Intent intent = getIntent();

        // Without the extra, no ids are set and no request is made, so the screen stays empty.
        if (intent == null || intent.getParcelableExtra(INTENT_DATA) == null) {
            return;
        }

        IntentDetailBean standardBean = intent.getParcelableExtra(INTENT_DATA);

        String exeUserId = standardBean.getExeUserId();
        // The task counts as the login user's only if one entry of the executor id list equals the
        // organ id; a null or empty id means the task is not owned.
        taskBelongToLoginUser = !TextUtils.isEmpty(exeUserId) && TaskListProcessor.containsId(exeUserId, QualityLoginStore.getOrganId()) ? true : false;

        detailBean = standardBean.getStandardBean();
        configFlag = standardBean.getConfigFlag();
        mBuildListEntity = standardBean.getmBuildListEntity();

        // The ids and the request need a standard bean; all later requests depend on mTaskId,
        // mTaskItemId and the other ids set here.
        if (detailBean != null) {

            mTaskTypeCode = standardBean.getTaskTypeCode();
            mRouTemplateId = standardBean.getRouTemplateId();
            mTaskId = detailBean.getTaskId();
            mTaskItemId = detailBean.getTaskItemId();
            mTaskQualityItmeId = detailBean.getQualityItemId();

            tvStandardName.setText(detailBean.getName());
            tvItemScore.setText(String.format(Util.getString(R.string.qm_new_task_detail_score), detailBean.getItemScore()));

            // Drafts and local focus problems are loaded before requestData so processData can
            // merge them with the reply.
            offlineDrafts = DraftCache.readDrafts(mTaskId);


            QmTaskManageBean bean = NewQualityOfflineManageDao.getOfflineTask(detailBean.getTaskCode());
            if (bean != null) {
                focusBeanMap = bean.getFocusBeanMap();
            }

            requestData();
        }
    }

    /**
     * Fetches the full standard through saveTaskItemCheck with the ids from getData. The progress
     * dialog shows from start until success or failure.
     */
    private void requestData() {

        TaskRequest.saveTaskItemCheck(mTaskId, mTaskItemId, mRouTemplateId, mTaskQualityItmeId,mTaskTypeCode, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String results) {
                super.onSuccessCallBack(results);

                // This local detailBean shadows the field, and only its data part reaches
                // processData. A reply without data passes null, which processData ignores, so the
                // screen keeps its current state.
                QualityStandardDetailBean detailBean = JSON.parseObject(results, QualityStandardDetailBean.class);
                QualityStandardBean standardBean = detailBean.getData();
                processData(standardBean);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException he, String msg) {
                super.onFailureCallBack(he, msg);
                // On failure the field detailBean is redrawn, whether it came from the intent or
                // from the last success, so offline drafts and local problems still show.
                processData(detailBean);
                dialogOff();
            }
        });
    }

    /**
     * Redraws the screen from one standard bean and rebuilds each focus group's problem list; a
     * null bean changes nothing.
     */
    private void processData(QualityStandardBean detailBean) {

        if (detailBean != null) {
            this.detailBean = detailBean;
            tvStandardName.setText(detailBean.getName());
            tvTaskCode.setText(Util.getString(R.string.qm_new_task_standard_code) + detailBean.getCode());
            mTvItemScore.setText(detailBean.getItemScore() + "");

            // Only the executor can complete, and only while isBtnItem is false; anyone else
            // always gets a disabled button.
            if (taskBelongToLoginUser) {
                mBtnComplete.setEnabled(!detailBean.isBtnItem());
            } else {
                mBtnComplete.setEnabled(false);
            }

            // Actual and deducted scores are shown once the item has a status other than 0 or any
            // deduction; otherwise the layout's default text stays.
            if (detailBean.getStatus() != 0 || detailBean.getDeductionScore() != 0) {
                mTvActualScoreTotal.setText(detailBean.getActualScore() + "");
                mTvDeductValue.setText(detailBean.getDeductionScore() + "");
            }

            /**
             * 标项责任人处理
             * 1，接口中有值的情况下，清除本地可能存在的缓存数据
             * 2，接口中无值的情况下，读取本地可能存在的缓存数据
             */
            if (!TextUtils.isEmpty(detailBean.getDefaultExeUserId())) {
                PersonCache.deleteProblemExecutor(detailBean.getTaskItemId());
            } else {
                // The cached person fills both the name and the id, which getDraftRecordBean later
                // copies into the draft template.
                PersonBean person = PersonCache.loadProblemExecutor(detailBean.getTaskItemId());
                if (person != null) {
                    detailBean.setDefaultExeUserName(person.getName());
                    detailBean.setDefaultExeUserId(person.getId());
                }
            }

            // The reply's list is edited in place. uploadingFocusList becomes the same list, so
            // the status, remark and local problems set below live on the beans the adapter
            // receives.
            final List<TaskItemFocusDtoList> dataList = detailBean.getTaskItemFocusDtoList();

            List<TaskItemFocusDtoList> uploadingFocusList = new ArrayList<>();

            ArrayList<String> imgs;
            // With no focus list from the reply, the adapter gets an empty list and no groups are
            // built.
            if (dataList == null) {
                uploadingFocusList.clear();
            } else {
                uploadingFocusList = dataList;
                for (TaskItemFocusDtoList bean : uploadingFocusList) {
                    if (bean != null) {

                        //标项状态透传到重点
                        bean.setStandardStatus(detailBean.getStatus());

                        // Remark text and remark images are taken from the local database only for
                        // focus items whose standard is unfinished, so unsent local edits replace
                        // the server values.
                        if (bean.isStandardUnFinish()) {
                            TaskItemFocusDtoList focusFromDb = NewQualityFocusManageDao.getLocalFocusInfo(bean);
                            if (focusFromDb != null) {

                                //备注
                                bean.setRemark(focusFromDb.getRemark());

                                //备注图片
                                bean.setLocalRemarkUrlList(focusFromDb.getLocalRemarkUrlList());
                            }

                        }
                    }
                }
            }


            /**
             * 处理标项图片，标项图片在标项上方显示
             */
            imgs = detailBean.getImgs();
            // Each URL becomes an image attachment of type 1, and the grid shows all of them, with
            // the list size as its count.
            if (!CollectionUtils.isEmpty(imgs)) {
                ArrayList<AttachBean> imgList = new ArrayList<>();
                for (String url : imgs) {
                    AttachBean bean = new AttachBean();
                    bean.setUrl(url);
                    bean.setAttachType(1);
                    imgList.add(bean);
                }
                llGridViewContainer.setVisibility(View.VISIBLE);
                AttachImageGridAdapter attachImageGridAdapter = new AttachImageGridAdapter(this, imgList, imgList.size());
                gvDisplayPhoto.setAdapter(attachImageGridAdapter);

                gvDisplayPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Preview opens at the tapped position over the raw URL list. imgs is
                        // assigned only once, which lets this listener capture it.
                        ImagePreviewActivity.startActivity(mContext, imgs, position, false);
                    }
                });
            } else {
                llGridViewContainer.setVisibility(View.GONE);
            }

            // Position of the group to expand once the adapter is updated. It stays -1 when no
            // focus id equals toExpandFocusId, including its empty default.
            int exceptExpandIndex = -1;
            for (int i = 0, size = uploadingFocusList.size(); i < size; i++) {
                TaskItemFocusDtoList focusItem = uploadingFocusList.get(i);

                /**
                 * 显示在线问题
                 */
                ArrayList<ProblemItemBean> problemItems = focusItem.getTaskItemFocusOrderDtoList() == null ? null : new ArrayList<>(focusItem.getTaskItemFocusOrderDtoList());
                // problemItems is a copy, or a new list when the bean has none, so adding local
                // problems leaves the bean's online list unchanged.
                if (problemItems == null) {
                    problemItems = new ArrayList<>();
                }

                // Remembers the group that just received a new problem; if ids repeat, the last
                // match wins.
                if (focusItem.getId().equals(toExpandFocusId)) {
                    exceptExpandIndex = i;
                }

                /**
                 * 本地重点问题加入问题列表
                 */
                if (focusBeanMap != null && focusBeanMap.get(focusItem.getId()) != null) {
                    for (FocusProblemRequestBean bean : focusBeanMap.get(focusItem.getId())) {

                        // Each locally stored problem becomes a ProblemItemBean. Its finish time
                        // is used as the create time, as a string, so it sorts together with
                        // online items.
                        ProblemItemBean problemItemBean = new ProblemItemBean();
                        problemItemBean.setMemo(bean.getMemo());
                        problemItemBean.setStatus(bean.getStatus());
                        problemItemBean.setDeductionScore(bean.getDeductionScore());
                        problemItemBean.setImgBeanList(bean.getAttachDtos());
                        problemItemBean.setRefPersonOrRoleName(bean.getExeUserName());
                        problemItemBean.setCreateTime(bean.getFocusFinishTime() + "");

                        problemItems.add(problemItemBean);
                    }
                }

                // Sorts newest first by comparing createTime strings in reverse text order; a pair
                // where either time is null counts as equal. Because the comparison is on text,
                // "20" sorts before "100".
                Collections.sort(problemItems, new Comparator() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        return compareByCreateTime((ProblemItemBean) lhs, (ProblemItemBean) rhs);
                    }

                    public int compareByCreateTime(ProblemItemBean item1, ProblemItemBean item2) {
                        if (item1.getCreateTime() != null && item2.getCreateTime() != null) {
                            return item1.getCreateTime().compareTo(item2.getCreateTime()) * -1;
                        } else {
                            return 0;
                        }
                    }
                });

                /**
                 * 显示离线问题
                 */
                List<ProblemItemBean> offlineItem = new ArrayList<>();
                if (!CollectionUtils.isEmpty(offlineDrafts)) {
                    for (int j = 0; j < offlineDrafts.size(); j++) {
                        DraftRecodeBean draft = offlineDrafts.get(j);
                        if (!TextUtils.isEmpty(draft.getFocusId()) && draft.getFocusId().equals(focusItem.getId())) {

                            // Once the standard has a non-zero status, matching drafts are reset
                            // in DraftCache and skipped. They remain in offlineDrafts until the
                            // next read.
                            if (detailBean.getStatus() != 0) {
                                //重置草稿，下次进入不显示
                                DraftCache.resetDraft(draft.getTaskId(), draft.getTimeStamp() + "");
                                continue;
                            }

                            ProblemItemBean bean = new ProblemItemBean();
                            bean.setMemo(draft.getProblemMemo());
                            bean.setStatus(draft.getStatus());
                            bean.setDeductionScore(draft.getDeductScore());
                            bean.setImgBeanList(draft.getAttachList());
                            bean.setRefPersonOrRoleName(draft.getTaskResponsiblePerson());
                            bean.setCreateTime(draft.getTimeStamp() + "");//离线问题以时间戳作为创建时间
                            bean.setAssociationTimeStamp(draft.getAssociationTimeStamp());
                            // Only items built from drafts are marked as deletable in the list.
                            bean.setCanDelete(true);
                            offlineItem.add(bean);
                        }
                    }

                    // 按照关联重点的时间戳排序
                    Collections.sort(offlineItem, new Comparator() {
                        // Orders drafts by association timestamp, largest first, so 300 comes
                        // before 200. Equal stamps keep their order because Collections.sort is
                        // stable.
                        @Override
                        public int compare(Object lhs, Object rhs) {
                            return compareByAssociationTime((ProblemItemBean) lhs,
                                    (ProblemItemBean) rhs);
                        }

                        public int compareByAssociationTime(ProblemItemBean item1,
                                                            ProblemItemBean item2) {
                            if (item1.getAssociationTimeStamp() - item2.getAssociationTimeStamp() > 0) {
                                return -1;
                            } else if (item1.getAssociationTimeStamp() - item2.getAssociationTimeStamp() == 0) {
                                return 0;
                            } else {
                                return 1;
                            }
                        }
                    });
                    // Drafts go in front of the sorted online and local problems, so they show
                    // first in the group.
                    problemItems.addAll(0, offlineItem);
                }

                // The count and list are stored in the Local fields, which leaves the bean's
                // original problem list untouched.
                focusItem.setProblemNumLocal(problemItems.size());
                focusItem.setTaskItemFocusOrderDtoListLocal(problemItems);
            }

            /**
             * 创建或更新adapter
             */
            if (qualityFocusAdapter == null) {
                // The draft template and editable flag come from the first bean handled. Later
                // reloads only swap the list, so those values are not rebuilt.
                qualityFocusAdapter = new QualityFocusAdapter(mContext, uploadingFocusList, getDraftRecordBean(detailBean), !detailBean.isBtnItem());
                qualityFocusAdapter.setEditable(taskBelongToLoginUser);
                mExpandableLv.getRefreshableView().setAdapter(qualityFocusAdapter);
            } else {
                qualityFocusAdapter.setList(uploadingFocusList);
            }

            // All other groups are collapsed so that only the group with the new problem is open.
            if (-1 != exceptExpandIndex) {
                ExpandableListView listView = mExpandableLv.getRefreshableView();
                int focusNum = uploadingFocusList.size();
                for (int i = 0; i < focusNum; i++) {
                    if (listView.isGroupExpanded(i)) {
                        listView.collapseGroup(i);
                    }
                }
                listView.expandGroup(exceptExpandIndex);
            }
        }

    }


    /**
     * Builds the template the adapter uses for new drafts: task and region data, the problem label
     * id, one tag per label name, the default executor and the photo flags. The label name list is
     * iterated without a null check, so it is expected to be non-null.
     */
    private DraftRecodeBean getDraftRecordBean(QualityStandardBean data) {
        DraftRecodeBean recodeBean = new DraftRecodeBean();
        recodeBean.setTaskId(data.getTaskId());
        recodeBean.setTaskCode(data.getTaskCode());
        recodeBean.setTaskMemo(data.getTaskMemo());
        recodeBean.setTaskTypeCode(mTaskTypeCode);
        recodeBean.setItemScore(data.getItemScore());
        recodeBean.setRegionFlag(data.getRegionFlag());
        recodeBean.setPublicFlag(data.getPublicFlag());
        recodeBean.setOrderTypeFlag(data.getOrderTypeFlag());
        recodeBean.setRegionId(data.getRegionId());
        ProblemTagBean tag = new ProblemTagBean();
        tag.setId(data.getProblemLabelId());
        recodeBean.setProblemTagBean(tag);
        ArrayList<ProblemTagBean> tagBeans = new ArrayList<>();
        for (String name : data.getProblemLabelNameList()) {
            ProblemTagBean bean = new ProblemTagBean();
            bean.setName(name);
            tagBeans.add(bean);
        }
        recodeBean.setProblemTagList(tagBeans);
        recodeBean.setTaskResponsiblePerson(data.getDefaultExeUserName());
        recodeBean.setExeUserId(data.getDefaultExeUserId());
        recodeBean.setProblemPhotograph(data.isProblemPhotograph());
        recodeBean.setPointPhotograph(data.isPointPhotograph());
        recodeBean.setPhotograph(data.isPhotograph());
        // The building list is copied only when it is not empty; otherwise the template keeps its
        // own default.
        if (!CollectionUtils.isEmpty(mBuildListEntity)) {
            recodeBean.setmBuildListEntity(mBuildListEntity);
        }
        return recodeBean;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottomBtns_button1:

                // With no offline task, or a config type other than 1, the user only confirms and
                // the remark images upload directly. With config type 1, offline focus problems
                // are submitted first, and the same confirmation follows only on success.
                QmTaskManageBean offlineTask = NewQualityOfflineManageDao.getOfflineTask(detailBean.getTaskCode());
                if (offlineTask == null || offlineTask.getConfigType() != 1) {
                    DialogUtil.showConfirm(mContext, Util.getString(R.string.qm_task_standard_complete_problem_not_allowed), new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog dialog) {
                            dialog.dismiss();
                            // The button is disabled before the upload so that no second
                            // completion starts; the failure paths re-enable it for the executor.
                            mBtnComplete.setEnabled(false);
                            uploadRemarksImages();
                        }
                    });
                    return;
                }

                NewQualityOfflineFocusManageUpload mUpload = new NewQualityOfflineFocusManageUpload(mContext, offlineTask);
                mUpload.setCommitListener(new NewQualityOfflineFocusManageUpload.CommitListener() {
                    @Override
                    public void onCommitSuccess() {

                        DialogUtil.showConfirm(mContext, Util.getString(R.string.qm_task_standard_complete_problem_not_allowed), new ColorDialog.OnPositiveListener() {
                            @Override
                            public void onClick(ColorDialog dialog) {
                                dialog.dismiss();
                                mBtnComplete.setEnabled(false);
                                uploadRemarksImages();
                            }
                        });
                    }

                    @Override
                    public void onCommitFailure() {
                        // If the offline problems fail to commit, the button keeps its state and
                        // nothing further is sent.
                        DialogUtil.showAlert(mContext, Util.getString(R.string.qm_task_standard_complete_commit_failure),
                                new ColorDialog.OnPositiveListener() {
                                    @Override
                                    public void onClick(ColorDialog dialog) {
                                        dialog.dismiss();
                                    }

                                }, Util.getString(R.string.qm_btn_confirm_know));
                    }
                });
                mUpload.submitProblem();


                break;
            default:
                break;
        }
    }

    /**
     * 上传重点备注中的图片
     */
    private void uploadRemarksImages() {
        // Commits every locally stored focus of this standard, looked up by the quality item id.
        // The item finish is sent only after this commit succeeds.
        NewQualityFocusUpload newQualityFocusUpload = new NewQualityFocusUpload(QualityTaskInspectionDetailActivity.this, NewQualityFocusManageDao.readAllFocusByStandardId(mTaskQualityItmeId));
        newQualityFocusUpload.setCommitListener(new NewQualityOfflineFocusManageUpload.CommitListener() {
            @Override
            public void onCommitSuccess() {
                // The dialog is shown before the remark images are gathered. When no local focus
                // records exist it closes at once, but finishTask still runs with the empty image
                // list and whatever focus list was read.
                dialogOn();
                // 读取所有重点中的备注图片
                ArrayList<TaskItemFocusDtoList> allFocus = NewQualityFocusManageDao.readAllFocusByStandardId(mTaskQualityItmeId);
                ArrayList<AttachBean> uploadRemarksImageUrls = new ArrayList<>();

                //本地没有重点时直接关闭加载框
                if (!CollectionUtils.isEmpty(allFocus)) {
                    for (TaskItemFocusDtoList bean : allFocus) {
                        if (bean != null && !CollectionUtils.isEmpty(bean.getLocalRemarkUrlList())) {
                            uploadRemarksImageUrls.addAll(bean.getLocalRemarkUrlList());
                        }
                    }
                } else {
                    dialogOff();
                }
                finishTask(uploadRemarksImageUrls, allFocus);
            }

            @Override
            public void onCommitFailure() {
                // On failure the button comes back only for the executor, matching its state
                // before the tap.
                mBtnComplete.setEnabled(taskBelongToLoginUser);
                DialogUtil.showAlert(mContext, Util.getString(R.string.qm_task_remark_image_commit_failure),
                        new ColorDialog.OnPositiveListener() {
                            @Override
                            public void onClick(ColorDialog dialog) {
                                dialog.dismiss();
                            }
                        }, Util.getString(R.string.qm_btn_confirm_know));
            }
        });
        newQualityFocusUpload.commit();
    }

    /**
     * Sends the item finish with the config flag, all local remark images and all local focus
     * records. On success the standard's local focus records are deleted, QUALITY_STANDARD_OVER is
     * posted and the screen closes. On failure the server message is shown and the button is
     * re-enabled for the executor.
     */
    private void finishTask(ArrayList<AttachBean> uploadRemarksImageUrls, ArrayList<TaskItemFocusDtoList> allFocus) {
        TaskRequest.submitTaskItemFinish(mTaskItemId, configFlag, uploadRemarksImageUrls, allFocus,
                new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String results) {
                super.onSuccessCallBack(results);
                dialogOff();
                //删除本地完成重点
                NewQualityFocusManageDao.deleteAllFocusByStandardId(mTaskQualityItmeId);
                EventAction action = new EventAction(EventType.QUALITY_STANDARD_OVER);
                EventBus.getDefault().post(action);
                finish();
            }

            @Override
            public void onFailureCallBack(HttpException he, String msg) {
                super.onFailureCallBack(he, msg);
                dialogOff();
                ToastUtil.show(mContext, msg);

                if (taskBelongToLoginUser) {
                    mBtnComplete.setEnabled(true);
                } else {
                    mBtnComplete.setEnabled(false);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        // Location is stopped before the base class tears down the activity.
        endGps();
        super.onDestroy();
    }

    /**
     * 关闭定位
     */
    private void endGps() {
        if (mLocationTools != null) {
            mLocationTools.stop();
        }
        // Clearing the reference makes a second call to endGps do nothing.
        mLocationTools = null;
    }

}
