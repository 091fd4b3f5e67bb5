/*
 * Lists the regions returned by the server and opens EvSelectBuidActivity for the tapped one, or
 * opens EvSelectElevatorActivity directly for a typed search that names no region. Region data
 * from the cache and from the network both go through initCommunityResponse. Error toasts appear
 * only while the list is still empty, so a list already on screen is kept without a failure toast.
 * The screen finishes when an EV_SELECT_ELEVATOR event arrives, as the building-selection screen
 * also does.
 */
package com.calsalia.property.elevetor.activity;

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
import com.calsalia.property.elevetor.adapter.RegionNameAdapter;
import com.calsalia.property.elevetor.api.ElevatorRegionRequest;
import com.calsalia.property.elevetor.bean.RegionInfoBean;
import com.calsalia.property.framwork.url.UrlConfig;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class EvSelectCommunityActivity extends QdBaseActivity implements View.OnClickListener {
    private ListView mListView;
    private TextView mTextRemind;
    private RegionNameAdapter mAdapter;
    private List<RegionInfoBean.DataEntity.RegionListEntity> mList;
    public static final String TAG = "EvSelectCommunityActivity";

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_select_community);
    }

    @Override
    protected void initView() {
        initTitleView(null);
        mLayoutSearch.setVisibility(View.VISIBLE);
        mTextRemind = (TextView) findViewById(R.id.remind_evselectccommunity);
        mListView = (ListView) findViewById(R.id.listView);
        initListView();
    }

    /**
     * 初始化ListView
     */
    private void initListView() {
        // The adapter is bound to this list object once, and later responses clear and refill it
        // rather than assigning a new list.
        mList = new ArrayList<>();
        mAdapter = new RegionNameAdapter(this, mList);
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
                return true;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // EvSelectBuidActivity.getIntent returns null for an entry with an empty id, and
                // then the tap does nothing.
                Intent intent = EvSelectBuidActivity.getIntent(EvSelectCommunityActivity.this, mList.get(position).id);
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        if (action != null) {
            switch (action.getType()) {
                case EV_SELECT_ELEVATOR://选择电梯后提交数据
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void getData() {
        // A tracking request for the region tree path goes out before the region query itself.
        LuacUtils.ins().doBuryPointRequest(UrlConfig.LiftApiPaths.getRegionTree, "电梯社区列表", ReportBusinessType.ELEV.name());
        ElevatorRegionRequest.getInstance().queryRegions(new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onCacheCallBack(String json) {
                // A cached response fills the list first, and a later successful one goes through
                // the same parser and replaces it.
                initCommunityResponse(json);
                dialogOff();
            }

            @Override
            public void onSuccessCallBack(String json) {
                initCommunityResponse(json);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException e, String s) {
                // The server's message is shown only if nothing is listed yet; with cached regions
                // on screen, a failed refresh is silent.
                if(mList.isEmpty()){
                    showToast(s);
                }
                dialogOff();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        } else if (v == mBtnSearch) {
            searchElevator();
        }
    }

    /**
     * 解析返回的社区列表
     *
     * @param json json
     */
    private void initCommunityResponse(String json) {
        RegionInfoBean regionInfoBean = JSON.parseObject(json, RegionInfoBean.class);
        // Only a zero code with a non-null region list replaces the contents. An empty region list
        // is accepted and clears the screen, while the hint keeps whatever visibility it had.
        if(regionInfoBean != null && regionInfoBean.code == 0 && regionInfoBean.data != null && regionInfoBean.data.regionList != null){
            mList.clear();
            mList.addAll(regionInfoBean.data.regionList);
            mAdapter.notifyDataSetChanged();
            if(!mList.isEmpty()){
                mTextRemind.setVisibility(View.VISIBLE);
            }
        }else if(mList.isEmpty()){
            showToast(R.string.http_failure);
        }
    }

    /**
     * 搜索电梯
     */
    private void searchElevator() {
        String searchCondition = mEditSearch.getText().toString();
        if(TextUtils.isEmpty(searchCondition.trim())){
            showToast("查询条件不能为空");
        }else {
            // Passes no region id and a from value of -1, the same default EvSelectBuidActivity
            // uses when no 'from' extra is set; the query itself is passed untrimmed.
            Intent intent = EvSelectElevatorActivity.getIntent(this, null, searchCondition,-1);
            if (intent != null) {
                startActivity(intent);
            }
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
