/*
 * Shows the first-level quality standard items of a task and lets the user pick one to drill into.
 * The task id from the launching intent is passed to TaskRequest.queryTaskFlow, and both cached
 * and network responses go through parseResult, which fills the shared adapter. Tapping a row
 * opens the sub-standard screen for that item with REQUEST_CODE_SELECT. When that screen returns
 * RESULT_OK, its result intent is handed back unchanged to this screen's caller and this screen
 * closes.
 */
package com.calsalia.quality.newquality.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.R;
import com.calsalia.quality.newquality.adapter.StandardSelectAdapter;
import com.calsalia.quality.newquality.bean.QualitySelectStandardBean;
import com.calsalia.quality.newquality.navigation.IntentLauncher;
import com.calsalia.quality.newquality.request.TaskRequest;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.List;

/**
 * 新质量巡检 选择质量标准 activity （选择规范条目1）
 */

public class QualitySelectStandardActivity extends QdBaseActivity{
    /**
     * Created in onQdCreate and shared by the list, the click handler and parseResult, so it must
     * exist before initView attaches it to the list.
     */
    private StandardSelectAdapter mAdapter;
    private static final int REQUEST_CODE_SELECT = 0;
    private String taskId ;

    @Override
    protected void onQdCreate(Bundle var) {
        setContentView(R.layout.qm_activity_select_standard);
        if (getIntent()!=null){
            // Stays null when no extra is present and is passed to the request as it is.
            taskId = getIntent().getStringExtra("taskId");
        }
        mAdapter = new StandardSelectAdapter(this);
    }

    @Override
    protected void initView() {
        RefreshableListView mListView = (RefreshableListView) findViewById(R.id.rlv_standard);
        mListView.setEmptyView(findViewById(R.id.rl_empty));
        mListView.setAdapter(mAdapter);
        initTitleView(getString(R.string.qm_select_standard));

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAdapter!=null){
                    // The click position is one ahead of the adapter index, so tapping position 1
                    // reads adapter item 0.
                    QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean  dataBean = mAdapter.getItem(position-1);
                    if (dataBean!=null){
                        IntentLauncher.startSelectSubStandard(QualitySelectStandardActivity.this, dataBean, REQUEST_CODE_SELECT);
                    }
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {
        //在此处调用接口获取 task flow 中的一级 taskItem，然后展示在后面
       TaskRequest.queryTaskFlow(taskId,new HttpRequestAbstractCallBack(){
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                dialogOff();
                parseResult(result);
            }

            @Override
            public void onFailureCallBack(HttpException exception, String msg) {
                super.onFailureCallBack(exception, msg);
                dialogOff();
                if (!TextUtils.isEmpty(msg)){
                    ToastUtil.show(mContext,msg);
                }
            }

           // Cached data is parsed the same way as fresh data, but this path does not open or
           // close the loading dialog.
           @Override
           public void onCacheCallBack(String result) {
               super.onCacheCallBack(result);
               parseResult(result);
           }
       });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result is forwarded, so a cancelled sub-selection leaves this screen
        // open.
        if (resultCode== Activity.RESULT_OK){
            switch (requestCode){
                case REQUEST_CODE_SELECT:
                    // The sub-screen's data intent, which carries the chosen item, is passed up
                    // unchanged so the original caller receives it.
                    setResult(Activity.RESULT_OK,data);
                    finish();
                    break;
            }
        }
    }

    private void parseResult(String result){
        // A null or empty response is ignored and the list keeps its current items.
        if (!TextUtils.isEmpty(result)){
            QualitySelectStandardBean selectStandardBean = JSON.parseObject(result, QualitySelectStandardBean.class);
            if (selectStandardBean!=null && selectStandardBean.getData()!=null){
                List<QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean> qualityItemTreeVoList = selectStandardBean.getData().getQualityItemTreeVoList();
                // Replaces the adapter list with the first-level items; a response without a data
                // object leaves the list unchanged.
                mAdapter.setList(qualityItemTreeVoList);
            }
        }
    }
}
