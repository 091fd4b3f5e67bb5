/*
 * Lists the secondary parts of one main part passed in the launch Intent and lets the user pick
 * one of them. The list and adapter are created empty in initView and filled in getData, so the
 * adapter keeps the same list object throughout. A row tap marks a single selection and reveals
 * the OK button. OK stamps the parent part's id and name onto the chosen entry and posts it as an
 * EV_SELECT_FAULT_DEVICE event, the same event type that makes this screen finish.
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
import com.calsalia.property.elevetor.adapter.SecondPartsAdapter;
import com.calsalia.property.elevetor.bean.LiftPartListEntity;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.sdk.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

public class EvSecondPartsActivity extends QdBaseActivity implements View.OnClickListener{
    private ListView mListView;
    private SecondPartsAdapter mAdapter;
    private TextView mTextOk;

    /**
     * OK stays GONE until itemClick sets this, so its initial 0 is never sent through the button.
     */
    private int mSelectPosition;//选择位置
    private List<LiftPartListEntity.DataEntity.MainPartListEntity.SecondaryPartListEntity> mList;
    private LiftPartListEntity.DataEntity.MainPartListEntity mIntentMainParts;
    public static final String TAG = "EvSecondPartsActivity";

    /**
     * Returns null when the main part or its secondaryPartList is null, so callers must check
     * before starting the activity.
     */
    public static Intent getIntent(Context context, LiftPartListEntity.DataEntity.MainPartListEntity mainPartListEntity){
        Intent intent = null;
        if(mainPartListEntity != null && mainPartListEntity.secondaryPartList != null){
            intent = new Intent(context, EvSecondPartsActivity.class);
            //规定父部件
            intent.putExtra(TAG, mainPartListEntity);
        }
        return intent;
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_second_parts);
    }

    @Override
    protected void initView() {
        initTitleView("选择次故障件");
        mListView = (ListView) findViewById(R.id.listView);
        mTextOk = (TextView) findViewById(R.id.ok_evsecondparts);
        // Hidden until a row is picked; itemClick makes it visible and nothing hides it again.
        mTextOk.setVisibility(View.GONE);
        mList = new ArrayList<>();
        mAdapter = new SecondPartsAdapter(this, mList);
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
    protected void onEventBusListener(EventAction action) {
        switch (action.getType()){
            case EV_SELECT_FAULT_DEVICE:
                finish();
                break;
        }
    }

    @Override
    protected void getData() {
        mIntentMainParts = getIntent().getParcelableExtra(TAG);
        // Entries are copied into the list the adapter was built on in initView, rather than
        // replacing mList, so notifyDataSetChanged shows them.
        mList.addAll(mIntentMainParts.secondaryPartList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if(v == mBtnBack){
            finish();
        }else if(v == mTextOk){
            callbackParts();
        }
    }

    /**
     * 点击次部件事件
     */
    private void itemClick(int position){
        // Positions outside the list are ignored.
        if(mList != null && !mList.isEmpty() && mList.size() > position){
            // A tap on the already selected row does nothing. Otherwise all flags are cleared
            // first, so with rows 0 to 3 and row 1 selected, tapping row 3 leaves only row 3
            // marked and mSelectPosition 3.
            if(!mList.get(position).isSelected){
                mSelectPosition = position;
                mTextOk.setVisibility(View.VISIBLE);
                for(int i = 0; i < mList.size(); i++){
                    mList.get(i).isSelected = false;
                }
                mList.get(position).isSelected = true;
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 回调选择的维修设备数据
     */
    private void callbackParts(){
        if(mList != null && !mList.isEmpty() && mList.size() > mSelectPosition){
            LiftPartListEntity.DataEntity.MainPartListEntity.SecondaryPartListEntity secondaryPartListEntity = mList.get(mSelectPosition);
            // The chosen entry is changed in place to carry its parent's id and name, so the
            // single posted object holds both the secondary part and its main part.
            secondaryPartListEntity.mainPartId = mIntentMainParts.mainPartId;
            secondaryPartListEntity.mainPartName = mIntentMainParts.mainPartName;
            EventAction eventAction = new EventAction(EventType.EV_SELECT_FAULT_DEVICE);
            eventAction.data1 = secondaryPartListEntity;
            EventBusManager.getInstance().post(eventAction);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs the statistics library's page-start call with onResume, as onPause below pairs the
        // page-end call.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
