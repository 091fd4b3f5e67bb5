/*
 * Shows the regions handed over in the launching intent as a list, and posts the tapped region as
 * a SELECT_PERSON_REGION event. getIntent packs the parcelable list under TAG, and getData reads
 * it back into mList. mList is the same list object the adapter was built on, so filling it and
 * notifying the adapter refreshes the rows. Any SELECT_PERSON_REGION event that reaches
 * onEventBusListener closes the screen.
 */
package com.calsalia.property.business.selectpersonregion.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.business.personalinformation.bean.WorkerDetailInfo;
import com.calsalia.property.business.selectpersonregion.adapter.PersonRegionAdapter;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.sdk.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择社区
 */
public class SelectPersonRegionActivity extends QdBaseActivity {

    public static final String TAG = "SelectPersonRegionActivity";
    private ImageView mBtnBack;//返回按钮
    private TextView mTextTitle;//标题内容
    private ListView mLv;
    private PersonRegionAdapter mAdapter;
    /**
     * The adapter holds this exact list, so it must be changed in place with clear and addAll,
     * never reassigned, or the rows stop following it.
     */
    private List<WorkerDetailInfo.DataEntity.WorkerDetailEntity.RegionsWo> mList = new ArrayList<>();

    /**
     * The list is stored under the TAG key, which is the key getData reads back.
     */
    public static Intent getIntent(Context context, ArrayList<WorkerDetailInfo.DataEntity.WorkerDetailEntity.RegionsWo> list) {
        Intent intent = new Intent(context, SelectPersonRegionActivity.class);
        intent.putParcelableArrayListExtra(TAG, list);
        return intent;
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_person_region);
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        switch (action.getType()) {
            // Any SELECT_PERSON_REGION event closes this screen, and other event types are
            // ignored.
            case SELECT_PERSON_REGION:
                finish();
                break;
        }
    }

    @Override
    protected void initView() {
        mBtnBack = findViewById(R.id.back_title);
        mTextTitle = findViewById(R.id.content_title);
        mTextTitle.setText("选择社区");
        mLv = findViewById(R.id.listView);
        mAdapter = new PersonRegionAdapter(this, mList);
        mLv.setAdapter(mAdapter);
        // The empty view stays visible whenever mList has no items, including when the intent
        // carried no regions.
        mLv.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventAction<WorkerDetailInfo.DataEntity.WorkerDetailEntity.RegionsWo> eventAction = new EventAction<>(EventType.SELECT_PERSON_REGION);
                // The position indexes mList directly, which matches the row order because the
                // adapter renders this same list.
                eventAction.data1 = mList.get(position);
                EventBusManager.getInstance()
                        .post(eventAction);
            }
        });
    }

    @Override
    protected void getData() {
        ArrayList<WorkerDetailInfo.DataEntity.WorkerDetailEntity.RegionsWo> list = getIntent().getParcelableArrayListExtra(TAG);
        // A missing or empty extra leaves mList empty, so the empty view set in initView is shown.
        if (list != null && !list.isEmpty()) {
            mList.clear();
            mList.addAll(list);
            // getData relies on mAdapter, which exists only after initView has run.
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page statistics calls are paired, with onResume here and onPause below.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
