/*
 * Lets the user pick a reminder time from a list fetched from the server, and returns the chosen
 * entry to the caller. onQdCreate sets the layout. initView builds the shared list and adapter,
 * passing the caller's current choice as the adapter keyword. getData records a bury point and
 * then issues TaskRequest.queryMineStatistics, whose success callback fills the list that both the
 * adapter and the click listener read. Tapping a row puts that bean under INTENT_TIME, sets
 * RESULT_OK and finishes.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.calsalia.quality.R;
import com.calsalia.quality.framwork.config.BuryPointCodes;
import com.calsalia.quality.newquality.adapter.RemindTimeAdapter;
import com.calsalia.quality.newquality.bean.QualityRemindTimeBean;
import com.calsalia.quality.newquality.request.TaskRequest;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 提醒时间选择
 *
 */

public class QualityRemindTimeActivity extends QdBaseActivity {
    /**
     * Used in both directions: on the way in it carries the current time as a String, and on the
     * way out it carries the picked LeadTypesBean. Callers must read the result as that bean.
     */
    public static final String INTENT_TIME = "time";
    private ListView mListview;
    /**
     * The adapter is given this same list, so rows are added to it in place and become visible
     * after notifyDataSetChanged.
     */
    private List<QualityRemindTimeBean.DataBean.LeadTypesBean> mList;
    private RemindTimeAdapter mAdapter;
    private String mSelectTime;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_layout_remind_listview);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.qm_new_task_selected_remind_time));
        mListview = (ListView) findViewById(R.id.listView);

        initLv();
    }

    private void initLv() {
        if (getIntent() != null) {
            // Stays null when the caller passes no extra, and is then handed to the adapter as a
            // null keyword.
            mSelectTime = getIntent().getStringExtra(INTENT_TIME);
        }
        mList = new ArrayList<>();
        mAdapter = new RemindTimeAdapter(this, mList);
        mAdapter.setKeyword(mSelectTime);
        mListview.setAdapter(mAdapter);
        // The empty view stays up until the response adds rows, and it remains if the request
        // fails or returns no lead types.
        mListview.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i is used directly as an index into mList, the list the adapter was
                // built with.
                QualityRemindTimeBean.DataBean.LeadTypesBean bean = mList.get(i);
                if (bean != null) {
                    Intent intent = new Intent();
                    intent.putExtra(INTENT_TIME, bean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void getData() {
        LuacUtils.ins().doBuryPointRequest(BuryPointCodes.ApiEndpoints.SELECT_REMIND_TIME,
                StringUtils.getString(R.string.qm_new_task_selected_remind_time),
                ReportBusinessType.NewQM.name());
        // dialogOn runs at start, and dialogOff runs on both the success and the failure path, so
        // the loading dialog closes however the request ends.
        TaskRequest.queryMineStatistics(new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                initUrlResponse(response);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException errorCode, String errorMsg) {
                dialogOff();
                showToast(errorMsg);
            }
        });
    }

    private void initUrlResponse(String response) {
        // Each level is null-checked, so a response without data or leadTypes leaves the list as
        // it was. Rows are appended, not replaced.
        QualityRemindTimeBean bean = JSON.parseObject(response, QualityRemindTimeBean.class);
        if (bean != null && bean.getData() != null && bean.getData().getLeadTypes() != null) {
            mList.addAll(bean.getData().getLeadTypes());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a visit event on every resume, then passes the lifecycle to the MobclickAgent and
        // StatService SDKs, paired with their onPause calls below.
        MobclickAgent.onEvent(mContext, "event_query_remind_time");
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
