/*
 * Shows the facility list of one region, fetched from the server by region id, and leads on to
 * elevator selection either by tapping an entry or by typing a search. Results from the cache and
 * from the network both go through initElevResponse, which replaces the list contents each time.
 * Both paths hand the region id and the 'from' value read in getData to EvSelectElevatorActivity.
 * The screen closes itself when an EV_SELECT_ELEVATOR event arrives.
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

public class EvSelectBuidActivity extends QdBaseActivity implements View.OnClickListener {

    public static final String TAG = "EvSelectBuidActivity";
    private ListView mListView;
    private FacilityNameAdapter mAdapter;
    private List<RegionBuildBean.DataEntity.ListEntity> mList;
    private String mRegionId;
    /**
     * Taken from the first entry of the last good response and copied onto whichever entry is
     * tapped.
     */
    private String mRegionName;
    private TextView mTextRemind;
    /**
     * Value of the 'from' extra, -1 when the caller set none; it is only passed on to
     * EvSelectElevatorActivity.
     */
    private int mFrom;

    /**
     * Returns null for a null or empty region id, so callers must check before starting; the id is
     * the only extra set here.
     */
    public static Intent getIntent(Context context, String regionId) {
        Intent intent = null;
        if (TextUtils.isEmpty(regionId)) {
        } else {
            intent = new Intent(context, EvSelectBuidActivity.class);
            intent.putExtra(TAG, regionId);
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
        // The search bar from the base activity is shown here; both its keyboard action and its
        // button lead to searchElevator.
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
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchElevator();
                }
                // Returns true for every action id, so editor actions other than search are
                // consumed without doing anything.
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
        if (action != null) {
            switch (action.getType()) {
                case EV_SELECT_ELEVATOR:
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void getData() {
        mFrom = getIntent().getIntExtra("from", -1);
        mRegionId = getIntent().getStringExtra(TAG);
        // A tracking request tagged with the facility list path and the elevator business type is
        // sent before the data request.
        LuacUtils.ins().doBuryPointRequest(UrlConfig.LiftApiPaths.getFacilityList, "电梯设施设备数据", ReportBusinessType.ELEV.name());
        // A cached response can fill the list first, and a later successful one replaces it; a
        // failure only closes the dialog and leaves whatever is already listed.
        ElevatorRegionRequest.getInstance().queryRoles(mRegionId, 0, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String json) {
                initElevResponse(json);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException e, String s) {
                dialogOff();
            }

            @Override
            public void onCacheCallBack(String json) {
                initElevResponse(json);
                dialogOff();
            }
        });
    }

    /**
     * 解析电梯列表
     *
     * @param json json
     */
    private void initElevResponse(String json) {
        RegionBuildBean buildBean = JSON.parseObject(json, RegionBuildBean.class);
              // Any null level, a nonzero code or an empty list shows the failure text and keeps
              // the current list, so a bad network reply after a good cached one leaves the cached
              // entries on screen.
              if(buildBean == null || buildBean.code != 0 || buildBean.data == null ||buildBean.data.list == null || buildBean.data.list.isEmpty()){
                  showToast(R.string.http_failure);
                  return;
              }
            // The region name comes from the first entry only, yet itemClick later writes it onto
            // every tapped entry.
            mRegionName = buildBean.data.list.get(0).regionName;
            mList.clear();
            mList.addAll(buildBean.data.list);
            mAdapter.notifyDataSetChanged();
            // The hint becomes visible once entries are listed, and later responses do not hide it
            // again.
            if(!mList.isEmpty()){
                mTextRemind.setVisibility(View.VISIBLE);
            }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        } else if (v == mBtnSearch) {
            searchElevator();
        }
    }

    /**
     * 搜索电梯
     */
    private void searchElevator() {
        String searchCondition = mEditSearch.getText().toString();
        // A blank or whitespace-only query is rejected. A non-blank one is passed on untrimmed,
        // e.g. " A1 " goes through with its spaces.
        if(TextUtils.isEmpty(searchCondition.trim())){
            showToast("查询条件不能为空");
        }else {
            Intent intent = EvSelectElevatorActivity.getIntent(this, mRegionId, searchCondition,mFrom);
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * 选择维修设备
     */
    private void itemClick(int position) {
        // The tapped entry is filled with the region id and name before it is passed on, which
        // changes the entry held in mList.
        RegionBuildBean.DataEntity.ListEntity entity = mList.get(position);
        entity.regionId = mRegionId;
        entity.regionName = mRegionName;
        Intent intent = EvSelectElevatorActivity.getIntent(this, entity,mFrom);
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The StatService calls here and in onPause mark when this page becomes visible and when
        // it leaves, for the statistics library.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
