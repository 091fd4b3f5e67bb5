/*
 * Lists lift subsystems so the user can pick one and then choose a failure phenomenon in
 * EvSelectFaultPhenomenaActivity. getData prefers the subsystem and failure data kept in a local
 * offline file. It requests the data from the server only when that read returns null or empty.
 * Both sources are parsed by initSubSystemResponse. The screen finishes when EV_SELECT_SUB_SYSTEM
 * arrives, which the phenomenon screen posts on confirm.
 */
package com.calsalia.property.elevetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.elevetor.adapter.SubSystemAdapter;
import com.calsalia.property.elevetor.api2.ElevatorApi;
import com.calsalia.property.elevetor.api.ElevatorSubsystemFaultRequest;
import com.calsalia.property.elevetor.bean.EvSubSystemAndFailureCauseBean;
import com.calsalia.property.elevetor.log.OfflineFileUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择故障子系统和故障现象
 */

public class EvSelectSubSystemActivity extends QdBaseActivity {
    public static final String TAG = "EvSelectSubSystemActivity";
    private List<EvSubSystemAndFailureCauseBean.DataEntity.LiftSubSystemDtoListEntity> mList;
    private SubSystemAdapter mAdapter;
    private ListView mListView;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_select_sub_system);
    }

    @Override
    protected void initView() {
        initTitleView("选择子系统");
        mListView = (ListView) findViewById(R.id.listView);
        mList = new ArrayList<>();
        mAdapter = new SubSystemAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped subsystem on; getIntent returns null when its failures list is
                // null, and then nothing opens.
                Intent intent = EvSelectFaultPhenomenaActivity.getIntent(EvSelectSubSystemActivity.this, mList.get(position));
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        if (event != null)
            switch (event.getType()) {
                // Closing here on the confirm event from the phenomenon screen takes the user back
                // past both pickers.
                case EV_SELECT_SUB_SYSTEM:
                    finish();
                    break;
            }
    }

    @Override
    protected void getData() {
        //先判断本地文件是否存在数据;
        String offlineDataJson = OfflineFileUtil.readOfflineFile(ElevatorApi.subSystemAndFailureCausePath, ElevatorApi.subSystemAndFailureCauseKey);
        // A null or empty read means no cached copy, so the data is fetched. Otherwise the cached
        // JSON is parsed directly, with no loading dialog.
        if (TextUtils.isEmpty(offlineDataJson)) {
            ElevatorSubsystemFaultRequest.getInstance().querySubsystemFaults(new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String response) {
                    initSubSystemResponse(response);
                    dialogOff();
                }

                @Override
                public void onFailureCallBack(HttpException e, String response) {
                    // On failure the server's response text is shown and the list keeps its
                    // current contents.
                    dialogOff();
                    showToast(response);
                }
            });
        } else {
            initSubSystemResponse(offlineDataJson);
        }

    }

    /**
     * Parses the JSON and replaces the list contents. Malformed JSON, a code other than 0, or
     * missing data returns without a message and leaves the list as it was. mList is the adapter's
     * own instance, so it is cleared and refilled rather than replaced.
     */
    private void initSubSystemResponse(String s) {
        EvSubSystemAndFailureCauseBean subSystemAndFailureCauseBean;
        try {
            subSystemAndFailureCauseBean = JSON.parseObject(s, EvSubSystemAndFailureCauseBean.class);
        } catch (JSONException e) {
            return;
        }
        if (subSystemAndFailureCauseBean == null || subSystemAndFailureCauseBean.code != 0 || subSystemAndFailureCauseBean.data == null || subSystemAndFailureCauseBean.data.liftSubSystemDtoList == null) {
            return;
        }
        mList.clear();
        mList.addAll(subSystemAndFailureCauseBean.data.liftSubSystemDtoList);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports page resume and pause to the statistics service.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

}
