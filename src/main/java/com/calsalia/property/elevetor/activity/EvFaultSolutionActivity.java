/*
 * Lets the user pick one fault solution from a dictionary list and hands it back to the screen
 * that opened it. getData requests the list, and both cached and network results go through
 * initFaultSolutionResponse, which replaces the contents of mList. itemClick keeps a single row
 * flagged and shows the OK button. OK then posts the selected entity as an
 * EV_SELECT_FAULT_SOLUTION event and finishes. No input is read from the Intent and the list is
 * shown unfiltered.
 */
package com.calsalia.property.elevetor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.elevetor.adapter.SolutionAdapter;
import com.calsalia.property.elevetor.api.ElevatorDictionaryRequest;
import com.calsalia.property.elevetor.bean.SolutionEntity;
import com.calsalia.property.framwork.url.UrlConfig;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class EvFaultSolutionActivity extends QdBaseActivity implements View.OnClickListener {

    public static final String TAG = "EvSelectSolutonActivity";
    private ListView mListView;
    private TextView mTextOk;
    /**
     * Shared with the adapter. It is only ever cleared and refilled, never replaced.
     */
    private List<SolutionEntity.DataEntity.SolutionVoListEntity> mList;
    private SolutionAdapter mAdapter;
    /**
     * Defaults to 0, but it is only acted on after a tap has set it and shown the OK button.
     */
    private int mSelectPosition;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_select_soluton);
    }

    @Override
    protected void initView() {
        initTitleView("故障解决方案");

        mListView = (ListView) findViewById(R.id.listView);
        mTextOk = (TextView) findViewById(R.id.ok_evsolution);
        // Hidden until a row is chosen, so the user cannot confirm without a selection.
        mTextOk.setVisibility(View.GONE);

        mList = new ArrayList<>();
        mAdapter = new SolutionAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mTextOk.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClick(position);
            }
        });
    }

    @Override
    protected void getData() {
        LuacUtils.ins().doBuryPointRequest(UrlConfig.LiftApiPaths.getSolution, "电梯解决方案", ReportBusinessType.ELEV.name());
        ElevatorDictionaryRequest.getInstance().queryDictionary(new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String data) {
                initFaultSolutionResponse(data);
                dialogOff();
            }

            @Override
            public void onCacheCallBack(String data) {
                // Calls the base handler first, then parses. The parse clears mList, so a later
                // network response overwrites the cached rows instead of adding to them.
                super.onCacheCallBack(data);
                initFaultSolutionResponse(data);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException exception, String strMsg) {
                dialogOff();
                showToast(strMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack){
            finish();
        }
        else if (v == mTextOk){
            callBackData();
        }
    }

    // 解析故障解决方案列表
    private void initFaultSolutionResponse(String data){
        SolutionEntity entity = JSON.parseObject(data, SolutionEntity.class);
        // A non-zero code counts as a failure, just like missing data, and the rows already shown
        // stay as they are.
        if (entity == null || entity.code != 0 || entity.data == null || entity.data.solutionVoList == null){
            showToast(R.string.http_failure);
            return;
        }

        mList.clear();
        mList.addAll(entity.data.solutionVoList);
        mAdapter.notifyDataSetChanged();
    }

    // 回调行数据到上一个界面
    private void callBackData(){
        // Posts nothing and keeps the screen open when the index is out of range, for example when
        // the list is empty.
        if (mList != null && !mList.isEmpty() && mList.size() > mSelectPosition){
            EventAction<SolutionEntity.DataEntity.SolutionVoListEntity> action = new EventAction<>(EventType.EV_SELECT_FAULT_SOLUTION);
            action.data1 = mList.get(mSelectPosition);
            EventBusManager.getInstance().post(action);
            finish();
        }
    }

    // 点击Item，选中对应的Entity
    private void itemClick(int position){
        // Tapping the row that is already selected returns without a redraw.
        if (mList == null || mList.isEmpty() || mList.size() <= position || mList.get(position).isSelected){
            return;
        }
        mSelectPosition = position;
        mTextOk.setVisibility(View.VISIBLE);
        // Clears every flag before setting the new one, so at most one row is marked.
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).isSelected = false;
        }
        mList.get(position).isSelected = true;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with StatService.onPause in onPause so that the statistics SDK can time this
        // page.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
