/*
 * Shows the problems recorded against one focus item of an inspection task, combining problems
 * saved offline for the task with the list returned by the server. onQdCreate reads the focus item
 * and the task code from the intent, initView builds a scrolling header above the problem list,
 * and setListener fills the header scores and opens the loading dialog. getData then fetches the
 * server records for the focus item. The success path, the failure path and the case with no focus
 * item id all close the dialog and end in mergeData, which puts offline entries ahead of server
 * entries and hands the result to the shared adapter.
 */
package com.calsalia.quality.newquality.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.quality.R;
import com.calsalia.quality.newquality.adapter.ProblemListAdapter;
import com.calsalia.quality.newquality.bean.ProblemResponseBean;
import com.calsalia.quality.newquality.request.TaskRequest;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.FocusProblemRequestBean;
import com.selvevio.plugin.common.library.offline.bean.ProblemItemBean;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.bean.TaskItemFocusDtoList;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QualityTaskInspectionProblemListActivity extends QdBaseActivity{

    /**
     * Id of the focus item, taken from the parcelable extra. It keys both the server query and the
     * lookup in the offline focus map, and stays null when no item was passed, which sends getData
     * straight to an offline-only merge.
     */
    private String focusItemId;
    private TaskItemFocusDtoList focusItem;
    private ProblemListAdapter mAdapter;

    private TextView mTvName;
    private TextView mTvStandardScore;
    private RelativeLayout mRlStandardScore;
    private TextView mTvActualScore;
    private LinearLayout mLayoutActualScore;
    /**
     * Read from the "taskId" extra and used only as the key for the offline task lookup in
     * getOfflineData.
     */
    private String taskCode;  // 任务code

    @Override
    protected void onQdCreate(Bundle bundle) {
        setContentView(R.layout.qm_activity_inspection_question_list);
        if (getIntent() != null) {
            // Null when the "data" extra is absent, so setListener and the id assignment below
            // both check it before use.
            focusItem = getIntent().getParcelableExtra("data");
            getIntent().getStringExtra("name");
            taskCode = getIntent().getStringExtra("taskId");
        }
        if(focusItem!=null){
            focusItemId = focusItem.getId();
        }
        // The adapter is shared: initView attaches it to the list and mergeData replaces its
        // contents.
        mAdapter = new ProblemListAdapter(this);
    }

    @Override
    protected void initView() {
        // Inflated with no parent and added through addHeaderView, so the name and standard score
        // scroll with the problem rows, while the actual-score views come from the activity layout
        // itself.
        View headView = View.inflate(this, R.layout.qm_layout_problem_list_header, null);
        mTvName = headView.findViewById(R.id.tv_name);
        mTvStandardScore = headView.findViewById(R.id.tv_standard_score);
        mRlStandardScore = headView.findViewById(R.id.rl_standard_score);
        ListView mRlvQuestions = findViewById(R.id.rlv_questions);
        mTvActualScore = findViewById(R.id.tv_actual_score);
        mLayoutActualScore = findViewById(R.id.ll_layout_actual_score);
        RelativeLayout mRlEmpty = findViewById(R.id.rl_empty);

        initTitleView(getString(R.string.qm_inspection_question_list_title));
        mRlvQuestions.setEmptyView(mRlEmpty);
        mRlvQuestions.addHeaderView(headView);
        mRlvQuestions.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        if(focusItem!=null) {
            // The standard score row shows only for a positive score, for example 5 becomes "5分";
            // zero or a negative score hides the row.
            if(focusItem.getItemScore()>0) {
                mTvStandardScore.setText(focusItem.getItemScore() + "分");
                mRlStandardScore.setVisibility(View.VISIBLE);
            }else{
                mRlStandardScore.setVisibility(View.GONE);
            }
            // The actual score is formatted through a format string resource; its block stays
            // hidden until mergeData finds at least one problem.
            mTvActualScore.setText(String.format(Util.getString(R.string.qm_new_task_detail_score), focusItem.getActualScore()));
            mTvName.setText(focusItem.getFocus());
        }
        // Opens the loading dialog; each branch of getData closes it again.
        dialogOn();
    }

    @Override
    protected void getData() {

        if (!TextUtils.isEmpty(focusItemId)) {
            TaskRequest.queryRecordDetail(focusItemId, new HttpRequestAbstractCallBack() {
                @Override
                public void onSuccessCallBack(String result) {
                    super.onSuccessCallBack(result);
                    dialogOff();
                    List<ProblemItemBean> problemItemBeans = new ArrayList<>();
                    if (!TextUtils.isEmpty(result)) {
                        ProblemResponseBean problemResponseBean = JSONObject.parseObject(result, ProblemResponseBean.class);
                        // Any missing level, whether a null bean, null data or an empty list,
                        // leaves problemItemBeans empty rather than null.
                        if (problemResponseBean != null && problemResponseBean.getData() != null && !CollectionUtils.isEmpty(problemResponseBean.getData().getTaskItemFocusOrderRespDataList())) {
                            problemItemBeans.addAll(problemResponseBean.getData().getTaskItemFocusOrderRespDataList());
                        }
                    }
                    // An empty server result is still merged, so offline problems show even when
                    // the server has none.
                    mergeData(problemItemBeans);
                }

                @Override
                public void onFailureCallBack(HttpException e, String errorMsg) {
                    super.onFailureCallBack(e, errorMsg);
                    dialogOff();
                    // A failed request still shows the offline problems; mergeData treats null the
                    // same as an empty list.
                    mergeData(null);
                }
            });
        } else {
            dialogOff();
            mergeData(null);
        }
    }

    /**
     * Builds the displayed list with offline entries first, then server entries, appended as they
     * come. For example, 2 offline and 3 server problems give 5 rows and show the actual-score
     * block. With none from either source, the block is hidden and the adapter gets an empty list.
     */
    private void mergeData(List<ProblemItemBean> problemItemBeans) {
        List<ProblemItemBean> finalProblemItemBeans = new ArrayList<>();
        List<ProblemItemBean> offlineList = getOfflineData(taskCode);
        if (offlineList !=null) {
            finalProblemItemBeans.addAll(offlineList);
        }
        if (!CollectionUtils.isEmpty(problemItemBeans)){
            finalProblemItemBeans.addAll(problemItemBeans);
        }
        if (mAdapter != null) {
            if(finalProblemItemBeans.size()>0){
                mLayoutActualScore.setVisibility(View.VISIBLE);
            }else{
                mLayoutActualScore.setVisibility(View.GONE);
            }
            mAdapter.setList(finalProblemItemBeans);
        }
    }

    /**
     * Converts the offline requests stored for this focus item into ProblemItemBeans for the
     * adapter. It returns an empty list, not null, when the task id is empty, no offline task is
     * stored, the map is null or lacks this focus item, or the stored list is empty.
     */
    private List<ProblemItemBean> getOfflineData(String taskId) {
        List<ProblemItemBean> problemItemBeans = new ArrayList<>();
        if (!TextUtils.isEmpty(taskId)) {
            QmTaskManageBean data = NewQualityOfflineManageDao.getOfflineTask(taskId);
            if (data != null) {
                HashMap<String, ArrayList<FocusProblemRequestBean>> focusBeanMap = data.getFocusBeanMap();
                if (focusBeanMap != null) {
                    // The map is keyed by focus item id. With a null focusItemId, get looks up the
                    // null key, which HashMap permits.
                    List<FocusProblemRequestBean> focusProblemRequestBeans = focusBeanMap.get(focusItemId);
                    if (!CollectionUtils.isEmpty(focusProblemRequestBeans)) {
                        for (FocusProblemRequestBean f : focusProblemRequestBeans) {
                            // Null entries in the stored list are skipped rather than producing
                            // blank rows.
                            if (f != null) {
                                ProblemItemBean problemItemBean = new ProblemItemBean();
                                problemItemBean.setId(f.getId());
                                problemItemBean.setStatus(f.getStatus());
                                problemItemBean.setDeductionScore(f.getDeductionScore());
                                problemItemBean.setMemo(f.getMemo());
                                ArrayList<AttachBean> attachDtos = f.getAttachDtos();
                                // Attachments are reduced to their URLs in stored order; both
                                // branches set a list, so the image list is never null.
                                if (!CollectionUtils.isEmpty(attachDtos)) {
                                    List<String> imageList = new ArrayList<>();
                                    for (AttachBean a : attachDtos) {
                                        imageList.add(a.getUrl());
                                    }
                                    problemItemBean.setImgList(imageList);
                                }else{
                                    problemItemBean.setImgList(new ArrayList<String>());
                                }
                                problemItemBeans.add(problemItemBean);
                            }
                        }
                    }
                }
            }
        }
        return problemItemBeans;
    }
}
