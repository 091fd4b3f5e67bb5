/*
 * Shows the failure causes that belong to one secondary part and returns the one the user picks. A
 * caller builds the launch Intent with getIntent, which stores the part id under TAG. getData
 * reads the id back and queries the full cause list, and initReasonResponse keeps only the rows
 * whose secondaryPartId matches. Tapping a row marks it as the only selection and reveals the OK
 * button; OK posts the chosen entity as an EV_SELECT_FAULT_REASON event on the event bus and
 * closes the screen. mList is shared by the adapter and the selection logic, so initView must
 * create it before any response arrives.
 */
package com.calsalia.property.elevetor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.elevetor.adapter.FailureCauseAdapter;
import com.calsalia.property.elevetor.api.PlainElevatorRequest;
import com.calsalia.property.elevetor.bean.FailureCauseListEntity;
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

public class EvFaultReasonActivity extends QdBaseActivity implements View.OnClickListener {

    public static final String TAG = "EvFaultReasonActivity";

    private ListView mListView;
    private TextView mTextOk;
    private FailureCauseAdapter mAdapter;
    /**
     * Filtered rows shown by mAdapter. The same instance is handed to the adapter, so it is
     * changed in place and never reassigned.
     */
    private List<FailureCauseListEntity.DataEntity.ListEntity> mList;
    private String mSecPartsId;
    /**
     * Index into mList of the chosen row. It starts at 0, but it is only acted on after a tap has
     * called itemClick and shown the OK button.
     */
    private int mSelectPosition;

    /**
     * Returns null when secPartId is null or empty, so callers must check the result before
     * calling startActivity.
     */
    public static Intent getIntent(Context context, String secPartId){
        Intent intent = null;
        if (!TextUtils.isEmpty(secPartId)){
            intent = new Intent(context, EvFaultReasonActivity.class);
            intent.putExtra(TAG, secPartId);
        }
        return intent;

    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_fault_reason);
    }

    @Override
    protected void initView() {
        initTitleView("故障原因");

        mListView = (ListView) findViewById(R.id.listView);
        mTextOk = (TextView) findViewById(R.id.ok_evfaultreason);
        // Stays hidden until a row is selected, so OK cannot post the default index 0 without a
        // choice.
        mTextOk.setVisibility(View.GONE);

        mList = new ArrayList<>();
        mAdapter = new FailureCauseAdapter(this, mList);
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
        // Read before the query because initReasonResponse filters every response against this id.
        mSecPartsId = getIntent().getStringExtra(TAG);
        LuacUtils.ins().doBuryPointRequest(UrlConfig.LiftApiPaths.getFailureCauseList, "电梯故障原因列表", ReportBusinessType.ELEV.name());
        PlainElevatorRequest.getInstance().query(new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onFailureCallBack(HttpException exception, String strMsg) {
                dialogOff();
                showToast(strMsg);
            }

            @Override
            public void onSuccessCallBack(String data) {
                // Cached and fresh data go through the same parser. Because the parser clears
                // mList first, a cache hit followed by a network response redraws the list instead
                // of doubling it.
                initReasonResponse(data);
                dialogOff();
            }

            @Override
            public void onCacheCallBack(String data) {
                initReasonResponse(data);
                dialogOff();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack){
            finish();
        }

        else if (v == mTextOk){
            callBackReason();
        }
    }

    // 回调故障原因
    private void callBackReason(){
        // Posts nothing when the list is empty or the index is past the end. For example, with
        // size 3 and mSelectPosition 3, nothing is sent and the screen stays open.
        if (mList != null && !mList.isEmpty() && mList.size() > mSelectPosition){
            EventAction<FailureCauseListEntity.DataEntity.ListEntity> action = new EventAction<>(
                    EventType.EV_SELECT_FAULT_REASON);
            action.data1 = mList.get(mSelectPosition);
            EventBusManager.getInstance().post(action);
            finish();
        }
    }

    // 点击选中故障原因
    private void itemClick(int position){
        // Tapping the row that is already selected returns early, which skips a needless redraw.
        if (mList == null || mList.isEmpty() || mList.size() <= position || mList.get(position).isSelected){
            return;
        }
        mSelectPosition = position;
        mTextOk.setVisibility(View.VISIBLE);
        // Clears every flag first so that exactly one row is marked at a time.
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).isSelected = false;
        }
        mList.get(position).isSelected = true;
        mAdapter.notifyDataSetChanged();
    }

    // 解析故障原因列表，只保留当前二级部件的原因
    private void initReasonResponse(String data){
        FailureCauseListEntity entity = JSON.parseObject(data, FailureCauseListEntity.class);
        // Missing data or a missing list is reported as a generic HTTP failure, and the rows
        // already shown are left unchanged.
        if (entity == null || entity.data == null || entity.data.list == null) {
            showToast(R.string.http_failure);
            return;
        }

        List<FailureCauseListEntity.DataEntity.ListEntity> allList = entity.data.list;
        mList.clear();
        for (FailureCauseListEntity.DataEntity.ListEntity temp : allList){
            // The id is compared as text: a cause with secondaryPartId 12 is kept only when
            // mSecPartsId is "12".
            if (mSecPartsId.equals(String.valueOf(temp.secondaryPartId))){
                mList.add(temp);
            }
        }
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
