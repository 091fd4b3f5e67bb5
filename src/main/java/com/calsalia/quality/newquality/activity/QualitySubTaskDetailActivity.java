/*
 * Shows one sub-task's details, loaded by task id from the launching intent through
 * TaskRequest.getTaskDetail. processResponse fills the memo, an optional remark, an optional
 * location row and a photo grid built from the filtered attachments in mPhotosList, which the grid
 * click handler also reads for preview. The complete button starts hidden and becomes visible only
 * when the task status is 1. It is enabled only when the intent marks the task as belonging to the
 * logged-in user, and tapping it opens the task-complete screen. Task-over and sub-task-over
 * events close this screen, and resume and pause report page statistics.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.calsalia.quality.R;
import com.calsalia.quality.framwork.adapter.AttachImageGridAdapter;
import com.calsalia.quality.framwork.config.BuryPointCodes.ApiEndpoints;
import com.calsalia.quality.newquality.bean.QualityTaskBean;
import com.calsalia.quality.newquality.bean.QualityTaskDetailBean;
import com.calsalia.quality.newquality.navigation.IntentLauncher;
import com.calsalia.quality.newquality.request.TaskRequest;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 子任务的任务详情页
 */

public class QualitySubTaskDetailActivity extends QdBaseActivity {
    /**
     * Intent extra keys read in getData, so callers must use these names.
     */
    public static final String INTENT_ID = "taskId";
    public static final String INTENT_TASK_BELONG_TO_LOGIN_USER = "taskBelongToLoginUser";
    private String taskId;
    /**
     * Defaults to false when the extra is missing, which leaves the complete button disabled.
     */
    private boolean taskBelongToLoginUser;

    //task content
    private TextView mTextContent;
    //task photos
    private LinearLayout mLayoutPhotos;
    private MyGridView mGridPhotos;
    //task remark
    private TextView mTextRemark;
    //task local
    private TextView mTextGps;
    private TextView mTextOver;
    private LinearLayout mLlLocation;
    /**
     * Holds only the attachments that pass the filter in processResponse. Both the grid adapter
     * and the preview handler use this one list, so a grid position is also an index into it.
     */
    private final ArrayList<AttachBean> mPhotosList = new ArrayList<>();


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_quality_subtask_detail);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.qm_new_sub_task_detail_title));
        mTextContent = (TextView) findViewById(R.id.content_quality_subTaskDetail);
        mLayoutPhotos = (LinearLayout) findViewById(R.id.layout_photos_quality_subTaskDetail);
        mGridPhotos = (MyGridView) findViewById(R.id.photos_quality_subTaskDetail);
        mTextRemark = (TextView) findViewById(R.id.remark_quality_subTaskDetail);
        mTextGps = (TextView) findViewById(R.id.gps_quality_subTaskDetail);
        mTextOver = (TextView) findViewById(R.id.bottomBtns_button1);
        mLlLocation = (LinearLayout) findViewById(R.id.ll_location);

        // Both start hidden, and processResponse decides from the server data whether to show
        // them.
        mTextOver.setVisibility(View.GONE);
        mLlLocation.setVisibility(View.GONE);

        //设置完成按钮文案
        mTextOver.setText(StringUtils.getString(R.string.qm_btn_ok));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //完成按钮点击事件
        mTextOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentLauncher.startTaskComplete(mContext, taskId);
            }
        });

        mGridPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //图片预览
                if (!CollectionUtils.isEmpty(mPhotosList) && mPhotosList.size()>position) {
                    ImagePreviewActivity2.startActivity(mContext, mPhotosList, position,false);
                }
            }
        });
    }

    @Override
    protected void getData() {
        Intent mIntent = getIntent();
        if (null != mIntent) {
            // taskId is set here rather than in onQdCreate, so requestTaskDetail and the complete
            // button both rely on getData having run first.
            taskId = mIntent.getStringExtra(INTENT_ID);
            taskBelongToLoginUser = mIntent.getBooleanExtra(INTENT_TASK_BELONG_TO_LOGIN_USER,false);
        }

        //初始化界面
        if (!TextUtils.isEmpty(taskId)) {
            requestTaskDetail();
        }
        // The enabled state is set whether or not the button is currently visible.
        mTextOver.setEnabled(taskBelongToLoginUser);
    }

    /**
     * 获取子任务详情接口
     */
    private void requestTaskDetail() {
        // Records a usage point for the sub-task detail endpoint before each request.
        LuacUtils.ins().doBuryPointRequest(ApiEndpoints.SUB_TASK_DETAIL, StringUtils.getString(R.string.qm_new_sub_task_detail_title), ReportBusinessType.NewQM.name());
        //请求任务详情
        TaskRequest.getTaskDetail(taskId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                // The views are filled before the loading dialog is closed.
                processResponse(result);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException exception, String msg) {
                // On failure only the dialog closes. No message is shown and the fields stay
                // empty.
                dialogOff();
            }
        });
    }

    // 解析返回的任务详情
    private void processResponse(String result) {
        QualityTaskDetailBean taskDetailBean = JSON.parseObject(result, QualityTaskDetailBean.class);
        // If the parsed bean or its data is null, nothing on screen changes.
        if (null != taskDetailBean && taskDetailBean.getData() != null) {
            QualityTaskBean taskBean = taskDetailBean.getData();
            // Only status 1 shows the complete button; any other status leaves it hidden as
            // initView set it.
            if (1 ==taskBean.getTaskStatus()){
                mTextOver.setVisibility(View.VISIBLE);
            }

            //展示 content
            mTextContent.setText(taskBean.getTaskMemo());
            //展示 remark
            if (!TextUtils.isEmpty(taskBean.getResultMemo())){
                mTextRemark.setVisibility(View.VISIBLE);
                mTextRemark.setText(String.format(StringUtils.getString(R.string.qm_new_task_detail_remark), taskBean.getResultMemo()));
            }

            //展示地址
            if (TextUtils.isEmpty(taskBean.getPosition())){
                mLlLocation.setVisibility(View.GONE);
            }else {
                mLlLocation.setVisibility(View.VISIBLE);
                mTextGps.setText(taskBean.getPosition());
            }

            //处理 image list
            List<AttachBean> attachDtos = taskBean.getAttachDtos();
            // Clearing first keeps a repeated response from appending duplicate photos.
            mPhotosList.clear();
            if (!CollectionUtils.isEmpty(attachDtos)){
                for (int i = 0; i < attachDtos.size(); i++) {
                    // An attachment is kept only if it has a non-empty URL, attachType 1 and
                    // referType 6. For example, from three attachments where one has an empty URL
                    // and one has referType 5, only the third is shown.
                    if (!TextUtils.isEmpty(attachDtos.get(i).getUrl())) {
                        AttachBean attachBean = attachDtos.get(i);
                        if (attachBean.getAttachType() ==1 && attachBean.getReferType() ==6){
                            mPhotosList.add(attachBean);
                        }
                    }
                }
            }

            //展示image list
            if (mPhotosList.size()>0) {
                mLayoutPhotos.setVisibility(View.VISIBLE);
                AttachImageGridAdapter adapter = new AttachImageGridAdapter(QualitySubTaskDetailActivity.this, mPhotosList, mPhotosList.size());
                mGridPhotos.setAdapter(adapter);
            }
        }
    }

    @Override
    protected void onEventBusListener(EventAction event) {
       // Either completion event closes the detail screen, and other event types are ignored.
       switch (event.getType()){
           case QUALITY_TASK_OVER:
           case QUALITY_SUBTASK_OVER:
               finish();
               break;
       }
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计页面统计
        MobclickAgent.onEvent(mContext, "event_query_sub_task_detail");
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
