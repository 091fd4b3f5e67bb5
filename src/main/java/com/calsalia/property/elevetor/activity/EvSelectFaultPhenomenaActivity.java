/*
 * Shows the failure phenomena of one lift subsystem, passed in the intent, as a single-choice list
 * and returns the chosen one over the event bus. itemClick clears every entry's select flag, sets
 * the tapped one and remembers its index in mSelectPosition. The confirm text stays hidden until
 * the first selection. Confirming stamps the entry with the subsystem's type id and name, posts
 * EV_SELECT_SUB_SYSTEM and finishes.
 */
package com.calsalia.property.elevetor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.elevetor.adapter.FailureCauseAdapter2;
import com.calsalia.property.elevetor.bean.EvSubSystemAndFailureCauseBean;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.sdk.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择故障现象
 */

public class EvSelectFaultPhenomenaActivity extends QdBaseActivity implements View.OnClickListener {
    public static final String TAG = "EvSelectFaultPhenomenaActivity";
    private List<EvSubSystemAndFailureCauseBean.DataEntity.LiftSubSystemDtoListEntity.FailuresEntity> mList;
    private FailureCauseAdapter2 mAdapter;
    private ListView mListView;
    private TextView mTextOk;
    /**
     * Index into mList of the chosen entry; it is only set by itemClick, which is also when the
     * confirm button first appears.
     */
    private int mSelectPosition;
    private EvSubSystemAndFailureCauseBean.DataEntity.LiftSubSystemDtoListEntity mIntentSubSysBean;

    /**
     * Returns null unless context, subSysBean and its failures list are all non-null, which lets
     * getData add the failures without its own null check.
     */
    public static Intent getIntent(Context context, EvSubSystemAndFailureCauseBean.DataEntity.LiftSubSystemDtoListEntity subSysBean) {
        Intent intent = null;
        if (context != null && subSysBean != null && subSysBean.failures != null) {
            intent = new Intent(context, EvSelectFaultPhenomenaActivity.class);
            intent.putExtra(TAG, subSysBean);
        }
        return intent;
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_select_fault_phenomena);
    }

    @Override
    protected void initView() {
        initTitleView("选择故障现象");
        mListView = (ListView) findViewById(R.id.listView);
        mTextOk = (TextView) findViewById(R.id.ok_evfaultphenomena);
        mTextOk.setVisibility(View.GONE);
        mList = new ArrayList<>();
        mAdapter = new FailureCauseAdapter2(this, mList);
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
        // Reads the subsystem bean that getIntent stored under TAG and lists its failures.
        mIntentSubSysBean = getIntent().getParcelableExtra(TAG);
        mList.addAll(mIntentSubSysBean.failures);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        } else if (v == mTextOk) {
            callBackData();
        }
    }

    /**
     * 回传选择的故障现象数据
     */
    private void callBackData() {
        // Guards against an index past the end of the list.
        if (mList == null || mList.isEmpty() || mList.size() <= mSelectPosition)
            return;
        EvSubSystemAndFailureCauseBean.DataEntity.LiftSubSystemDtoListEntity.FailuresEntity failuresEntity = mList.get(mSelectPosition);
        //将故障类型回传
        failuresEntity.parentId = mIntentSubSysBean.orderTypeId;
        failuresEntity.parentTypeName = mIntentSubSysBean.orderTypeName;

        // Both this screen and EvSelectSubSystemActivity finish on EV_SELECT_SUB_SYSTEM, so
        // confirming closes the two-step picker.
        EventAction eventAction = new EventAction(EventType.EV_SELECT_SUB_SYSTEM);
        eventAction.data1 = failuresEntity;
        EventBusManager.getInstance().post(eventAction);
        finish();

    }

    /**
     * 列表点击
     */
    private void itemClick(int position) {
        if (mList == null || mList.isEmpty() || mList.size() <= position)
            return;
        // Tapping the row that is already selected changes nothing.
        if (mList.get(position).select)
            return;
        mSelectPosition = position;
        mTextOk.setVisibility(View.VISIBLE);
        // Clearing every flag first keeps a single selection. Example: with row 1 selected,
        // tapping row 3 clears row 1, sets row 3 and sets mSelectPosition to 3.
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).select = false;
        }
        mList.get(position).select = true;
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
