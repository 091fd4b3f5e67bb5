/*
 * Lists the rows returned for one region and sends the user on to elevator selection, either by
 * tapping a row or by a free-text search. getIntent stores the region id under "regionId". getData
 * reads it back and queries the region's rows, and initElevResponse fills mList and keeps the
 * region name from the first row. Both routes start EvFromCrmSelectElevatorActivity. When an
 * EV_SELECT_ELEVATOR event arrives on the event bus, this screen finishes as well.
 */
package com.calsalia.property.elevetor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.elevetor.adapter.FacilityNameAdapter;
import com.calsalia.property.elevetor.api.ElevatorRegionRequest;
import com.calsalia.property.elevetor.bean.RegionBuildBean;
import com.calsalia.property.framwork.url.UrlConfig;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class EvFromCrmSelectBuildActivity extends QdBaseActivity implements View.OnClickListener {

    public static final String TAG = "EvFromCrmSelectBuildActivity";

    private ListView mListView;
    private FacilityNameAdapter mAdapter;
    private TextView mTextRemind;

    private List<RegionBuildBean.DataEntity.ListEntity> mList;
    private String mRegionId;
    /**
     * Taken from the first row of the response and copied into a tapped row before it is passed
     * on.
     */
    private String mRegionName;

    /**
     * Returns null when regionId is null or empty, so callers must check the result before
     * starting it.
     */
    public static Intent getIntent(Context context, String regionId) {
        Intent intent = null;
        if (!TextUtils.isEmpty(regionId)){
            intent = new Intent(context, EvFromCrmSelectBuildActivity.class);
            intent.putExtra("regionId", regionId);
        }
        return intent;
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_select_buid);
    }

    @Override
    protected void initView() {
        initTitleView(null);
        // Shows the base class's search bar. Its edit box and button are wired up in setListener.
        mLayoutSearch.setVisibility(View.VISIBLE);
        mTextRemind = (TextView) findViewById(R.id.remind_evselectbuid);
        mListView = (ListView) findViewById(R.id.listView);
        mList = new ArrayList<>();
        mAdapter = new FacilityNameAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    searchElevator();
                }
                // Returns true for every action id, so the key event is consumed even when it is
                // not a search.
                return true;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClick(position);
            }
        });
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        if (action == null){
            return;
        }
        switch (action.getType()){
            // Closes this screen when an EV_SELECT_ELEVATOR event arrives, so that a selection
            // made further along does not return here.
            case EV_SELECT_ELEVATOR:
                finish();
                break;
        }
    }

    @Override
    protected void getData() {
        mRegionId = getIntent().getStringExtra("regionId");
        LuacUtils.ins().doBuryPointRequest(UrlConfig.LiftApiPaths.getFacilityList, "电梯设施设备数据", ReportBusinessType.ELEV.name());
        ElevatorRegionRequest.getInstance().queryRoles(mRegionId, 0,new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onCacheCallBack(String data) {
                initElevResponse(data);
                dialogOff();
            }

            @Override
            public void onSuccessCallBack(String data) {
                initElevResponse(data);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException exception, String strMsg) {
                // Only the dialog is dismissed. No message is shown, and the list keeps whatever
                // it already held.
                dialogOff();
            }
        });
    }

    private void initElevResponse(String data){
        RegionBuildBean entity = JSON.parseObject(data, RegionBuildBean.class);
        // An empty list is treated like a failed request and shows the failure toast.
        if (entity == null || entity.code != 0 || entity.data == null || entity.data.list == null || entity.data.list.isEmpty()){
            showToast(R.string.http_failure);
            return;
        }

        // Index 0 exists because the check above rejects an empty list.
        mRegionName = entity.data.list.get(0).regionName;
        mList.clear();
        for (RegionBuildBean.DataEntity.ListEntity temp : entity.data.list) {
            mList.add(temp);
        }
        mAdapter.notifyDataSetChanged();
        if (!mList.isEmpty()){
            mTextRemind.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack){
            finish();
        }
        else if (v == mBtnSearch){
            searchElevator();
        }
    }

    // 模糊搜索电梯
    private void searchElevator(){
        String str = mEditSearch.getText().toString();
        // Input that is only whitespace is rejected, but the untrimmed text is what gets passed
        // on; for example, " A1 " is sent with its spaces.
        if (TextUtils.isEmpty(str.trim())){
            showToast("查询条件不能为空");
            return;
        }
        // The search text and region id go to the next screen. If its getIntent returns null,
        // nothing is started.
        Intent intent = EvFromCrmSelectElevatorActivity.getIntent(this, mRegionId, str);
        if (intent != null) {
            startActivity(intent);
        }
    }

    // Item点击
    private void itemClick(int position){
        // The position comes straight from the list view's item click on the rows that mList
        // backs.
        RegionBuildBean.DataEntity.ListEntity temp = mList.get(position);
        // Copies the region id and name into the row so the next screen receives them together
        // with the row itself.
        temp.regionId = mRegionId;
        temp.regionName = mRegionName;
        Intent intent = EvFromCrmSelectElevatorActivity.getIntent(this, temp);
        if (intent != null) {
            startActivity(intent);
        }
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
