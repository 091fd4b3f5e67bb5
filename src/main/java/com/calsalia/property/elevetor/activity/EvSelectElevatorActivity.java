/*
 * Lets the user pick one elevator device from a list and sends the choice over the event bus. The
 * list is filled in one of two ways. With a building entry in the intent, it shows that building's
 * devices. With a keyword, it fetches all equipment for a community and keeps the entries whose
 * name or code contains the keyword. mBuildList holds every candidate and mList holds the filtered
 * rows the adapter shows, so in-page searches re-filter mBuildList without a new request. A tap
 * posts EV_SELECT_ELEVATOR, and receiving that event closes this screen.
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
import com.calsalia.property.elevetor.adapter.EquipmentAdapter;
import com.calsalia.property.elevetor.bean.RegionBuildBean;
import com.calsalia.property.elevetor.api.ElevatorRegionRequest;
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

/**
 * 选择设备
 */

public class EvSelectElevatorActivity extends QdBaseActivity implements View.OnClickListener {
    public static final String TAG = "EvSelectElevatorActivity";
    /**
     * All candidate devices; searchElevator filters from here into mList.
     */
    private List<RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity> mBuildList;
    private RegionBuildBean.DataEntity.ListEntity mIntentBuildBean;
    /**
     * The same list instance handed to EquipmentAdapter, so it is always cleared and refilled
     * rather than replaced.
     */
    private List<RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity> mList;
    private EquipmentAdapter mAdapter;
    private ListView mListView;
    private String mKeyWord;
    private String mCommunityId;
    /**
     * Origin code read from the "from" extra; -1 when the intent did not carry one.
     */
    public int mFrom;
    public static final String KEY_WORD = "keyWord";
    public static final String COMMUNITY_ID = "communityId";
    private TextView mTextRemind;

    /**
     * Builds the intent for browsing one building's devices; returns null when buildBean is null,
     * so callers must check before starting it.
     */
    public static Intent getIntent(Context context, RegionBuildBean.DataEntity.ListEntity buildBean, int from) {
        Intent intent = null;
        if (buildBean != null) {
            intent = new Intent(context, EvSelectElevatorActivity.class);
            intent.putExtra(TAG, buildBean);
            intent.putExtra("from",from);
        }
        return intent;
    }

    /**
     * 带搜索条件跳到该页面
     *
     * @param communityId 社区ID
     */
    public static Intent getIntent(Context context, String communityId, String keyWord, int from) {
        // No intent is built when keyWord is null or empty, because getData closes the screen when
        // it has neither a building nor a keyword.
        Intent intent = null;
        if (!TextUtils.isEmpty(keyWord)) {
            intent = new Intent(context, EvSelectElevatorActivity.class);
            intent.putExtra(KEY_WORD, keyWord);
            intent.putExtra(COMMUNITY_ID, communityId);
            intent.putExtra("from",from);

        }
        return intent;
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_select_elevator);
    }

    @Override
    protected void initView() {
        initTitleView(null);
        // Shows the base activity's search bar, whose text and button feed searchElevator.
        mLayoutSearch.setVisibility(View.VISIBLE);
        mTextRemind = (TextView) findViewById(R.id.remind_evselectelevoter);
        mListView = (ListView) findViewById(R.id.listView);
        mList = new ArrayList<>();
        mAdapter = new EquipmentAdapter(this, mList);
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
                // Only the keyboard's search action starts a search, but every editor action is
                // reported as consumed by returning true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchElevator();
                }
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
    protected void onEventBusListener(EventAction event) {
        if (event != null)
            switch (event.getType()) {
                case EV_SELECT_ELEVATOR:
                    finish();
                    break;
            }
    }

    @Override
    protected void getData() {
        mBuildList = new ArrayList<>();
        mIntentBuildBean = getIntent().getParcelableExtra(TAG);
        mKeyWord = getIntent().getStringExtra(KEY_WORD);
        mCommunityId = getIntent().getStringExtra(COMMUNITY_ID);
        mFrom = getIntent().getIntExtra("from", -1);
        // With neither a building nor a keyword there is nothing to show, so the screen closes.
        if (mIntentBuildBean == null && TextUtils.isEmpty(mKeyWord)) {
            finish();
            return;
        }
        // A building without a keyword shows that building's devices unfiltered and makes no
        // request; when both are present, the keyword path below is taken instead.
        if (mIntentBuildBean != null && TextUtils.isEmpty(mKeyWord)) {
            mList.clear();
            mBuildList.clear();
            mBuildList.addAll(mIntentBuildBean.equipmentList);
            mList.addAll(mIntentBuildBean.equipmentList);
            mAdapter.notifyDataSetChanged();
            // The remind text is hidden for an empty list and shown otherwise; each refill of
            // mList repeats this rule.
            if(mList.isEmpty()){
                mTextRemind.setVisibility(View.GONE);
            }else{
                mTextRemind.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Lowercased once here so the contains checks in initElevatorResponse compare against
        // lowercased names and codes case-insensitively.
        mKeyWord = mKeyWord.toLowerCase();
        getElevoatorData();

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
     * 在该界面中搜索
     */
    private void searchElevator() {
        String keyWords = mEditSearch.getText().toString();
        // Whitespace-only input is rejected, but the untrimmed text becomes the keyword, so
        // leading or trailing spaces take part in matching.
        if (TextUtils.isEmpty(keyWords.trim())) {
            showToast("查询条件不能为空");
            return;
        }
        mKeyWord = keyWords.toLowerCase();
        // Until the intent bean or a server response has filled mBuildList there is nothing to
        // filter, and the list on screen stays as it was.
        if (mBuildList == null || mBuildList.isEmpty()) {
            return;
        }
        mList.clear();
        for (RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity equipmentBean : mBuildList) {
            // Case-insensitive substring match on name or code; a null code only fails its own
            // half. Example: input "A1" becomes "a1" and matches a device named "Lift-A1".
            if (equipmentBean.equipmentName.toLowerCase().contains(mKeyWord) || (equipmentBean.equipmentCode != null && equipmentBean.equipmentCode.toLowerCase().contains(mKeyWord))) {
                mList.add(equipmentBean);
            }
        }
        mAdapter.notifyDataSetChanged();
        if(mList.isEmpty()){
            mTextRemind.setVisibility(View.GONE);
        }else{
            mTextRemind.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 列表点击
     */
    private void itemClick(int position) {
        // Ignores positions outside the current filtered list.
        if (mList == null || mList.isEmpty() || mList.size() <= position)
            return;
        RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity equipmentListEntity = mList.get(position);
        // In building mode the device is stamped here with that building's region and building ids
        // and names. In keyword mode initElevatorResponse has already copied them from each
        // device's own entry.
        if (mIntentBuildBean != null) {
            String regionName = mIntentBuildBean.regionName;
            String regionId = mIntentBuildBean.regionId;
            String buildingId = mIntentBuildBean.buildingId;
            String buildingName = mIntentBuildBean.buildingName;
            equipmentListEntity.regionName = regionName;
            equipmentListEntity.regionId = regionId;
            equipmentListEntity.buildingId = buildingId;
            equipmentListEntity.buildingName = buildingName;
        }

        // The chosen device travels as data1 to whichever screens listen for EV_SELECT_ELEVATOR;
        // this screen also finishes on it.
        EventAction eventAction = new EventAction(EventType.EV_SELECT_ELEVATOR);
        eventAction.data1 = equipmentListEntity;
        EventBusManager.getInstance().post(eventAction);
    }

    /**
     * 从后台获取电梯设备数据
     */
    private void getElevoatorData() {
        // Records a tracking point for the facility-list call before the request is sent.
        LuacUtils.ins().doBuryPointRequest(UrlConfig.LiftApiPaths.getFacilityList, "电梯设施设备数据", ReportBusinessType.ELEV.name());
        // Fetches all regions and buildings of mCommunityId, with the second argument passed as 0.
        // The loading dialog stays up from start until success or failure, and on failure the
        // response text is shown as a toast.
        ElevatorRegionRequest.getInstance().queryRoles(mCommunityId, 0, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                initElevatorResponse(response);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException e, String response) {
                dialogOff();
                showToast(response);
            }
        });
    }

    /**
     * 栋座数据填充
     */
    private void initElevatorResponse(String response) {
        RegionBuildBean buildBean = JSON.parseObject(response, RegionBuildBean.class);
        // A code other than 0, or missing data or list, counts as a failure and leaves the current
        // lists unchanged.
        if (buildBean == null || buildBean.code != 0 || buildBean.data == null || buildBean.data.list == null) {
            showToast(R.string.http_failure);
            return;
        }

        List<RegionBuildBean.DataEntity.ListEntity> listEntityList = buildBean.data.list;
        // An empty result returns before the lists are cleared, so the screen keeps what it
        // showed.
        if (listEntityList.isEmpty())
            return;
        mList.clear();
        mBuildList.clear();
        for (RegionBuildBean.DataEntity.ListEntity listEntity : listEntityList) {
            List<RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity> equipmentList = listEntity.equipmentList;
            if (equipmentList == null || equipmentList.isEmpty())
                continue;
            for (RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity equipmentBean : equipmentList) {

                String equipmentName = equipmentBean.equipmentName.toLowerCase();
                String equipmentCode = equipmentBean.equipmentCode == null ? "" : equipmentBean.equipmentCode.toLowerCase();
                // Each device takes its parent entry's region and building fields, so the posted
                // selection carries its location.
                equipmentBean.regionName = listEntity.regionName;
                equipmentBean.regionId = listEntity.regionId;
                equipmentBean.buildingId = listEntity.buildingId;
                equipmentBean.buildingName = listEntity.buildingName;

                // Every device goes into mBuildList, matching or not, so later in-page searches
                // cover the full result, while only matches are shown.
                mBuildList.add(equipmentBean);
                if (equipmentName.contains(mKeyWord) || equipmentCode.contains(mKeyWord)) {
                    mList.add(equipmentBean);
                }


            }

        }
        mAdapter.notifyDataSetChanged();
        if(mList.isEmpty()){
            mTextRemind.setVisibility(View.GONE);
        }else{
            mTextRemind.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports page resume and pause to the Baidu mobile statistics service.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

}
