/*
 * Shows a list of elevator equipment for the user to pick from and broadcasts the pick on the
 * event bus. It can be started in two ways: with a building bean, whose equipment is listed
 * directly, or with a community id and keyword, which triggers a server query whose result is
 * filtered by the keyword. mBuildList holds the full equipment set and mList the filtered rows the
 * adapter shows; both the search box and the server response refill mList from that full set. A
 * tapped row is checked against the supplier list and then posted as an EV_SELECT_ELEVATOR event,
 * which this activity also listens for in order to close itself. searchEquipId is a separate
 * lookup that queries all equipment and hands the matching maintenance company to a callback.
 */
package com.calsalia.property.elevetor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.ValueCallback;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.elevetor.adapter.EquipmentAdapter;
import com.calsalia.property.elevetor.bean.RegionBuildBean;
import com.calsalia.property.elevetor.api.ElevatorRegionRequest;
import com.calsalia.property.elevetor.helper.LoginInfoHelper;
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
import java.util.Iterator;
import java.util.List;

/**
 * @desc : 选择电梯
 */
public class EvFromCrmSelectElevatorActivity extends QdBaseActivity implements View.OnClickListener {
    /**
     * Besides naming the screen, this is also the extra key under which the parcelable building
     * bean travels.
     */
    public static final String TAG = "EvSelectElevatorActivity";
    public static final String KEY_WORD = "keyWord";
    public static final String COMMUNITY_ID = "communityId";

    /**
     * Building passed in at launch; when present, itemClick copies its region and building fields
     * onto the chosen equipment.
     */
    private RegionBuildBean.DataEntity.ListEntity mIntentBuildBean;
    /**
     * Filtered rows shown by the adapter. The same instance is given to EquipmentAdapter in
     * initView, so it is only ever cleared and refilled, never reassigned.
     */
    private List<RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity> mList;
    /**
     * Full, unfiltered equipment set that searches filter from; it is created in getData, so it is
     * null before that runs.
     */
    private List<RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity> mBuildList;
    /**
     * Kept in lower case so every contains() test below is case-insensitive.
     */
    private String mKeyWord;
    private String mCommunityId;
    private ListView mListView;
    private TextView mTextRemind;
    private EquipmentAdapter mAdapter;

    /**
     * Returns null for a null bean, so callers must check the result before starting the activity.
     */
    public static Intent getIntent(Context context, RegionBuildBean.DataEntity.ListEntity intentBuildBean) {
        if (intentBuildBean == null) {
            return null;
        } else {
            Intent intent = new Intent(context, EvFromCrmSelectElevatorActivity.class);
            intent.putExtra(TAG, intentBuildBean);
            return intent;
        }
    }

    /**
     * Returns null when the keyword is empty; communityId is passed through without a check.
     */
    public static Intent getIntent(Context context,String communityId, String keyWord) {
        if (TextUtils.isEmpty(keyWord)) {
            return null;
        } else {
            Intent intent = new Intent(context, EvFromCrmSelectElevatorActivity.class);
            intent.putExtra(KEY_WORD, keyWord);
            intent.putExtra(COMMUNITY_ID,communityId);
            return intent;
        }
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_select_elevator);
    }

    @Override
    protected void initView() {
        initTitleView(null);
        // The search layout, buttons and edit field are inherited from the base activity.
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
                // Only the search IME action triggers a search, but returning true consumes every
                // editor action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    EvFromCrmSelectElevatorActivity.this.searchElevator();
                }

                return true;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                EvFromCrmSelectElevatorActivity.this.itemClick(position);
            }
        });
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        // EV_SELECT_ELEVATOR is what itemClick posts, so a successful pick closes this screen; any
        // other poster of that event closes it too.
        if (eventAction != null) {
            switch (eventAction.getType()) {
                case EV_SELECT_ELEVATOR:
                    finish();
                    break;
            }

        }
    }

    @Override
    protected void getData() {
        mBuildList = new ArrayList<>();
        mIntentBuildBean = (RegionBuildBean.DataEntity.ListEntity) getIntent().getParcelableExtra(TAG);
        mKeyWord = getIntent().getStringExtra(KEY_WORD);
        mCommunityId=getIntent().getStringExtra(COMMUNITY_ID);

        // getData needs mList and mAdapter from initView to exist already. A keyword decides the
        // mode: with a keyword the server is queried even if a bean was also passed; with a bean
        // and no keyword its list is shown; with neither the screen closes.
        if (mIntentBuildBean == null && TextUtils.isEmpty(mKeyWord)) {
            finish();
        } else if (mIntentBuildBean != null && TextUtils.isEmpty(mKeyWord)) {
            mList.clear();
            mBuildList.clear();
            // Both lists get the bean's equipment, so a later search filters from the same set
            // that is first shown.
            mBuildList.addAll(mIntentBuildBean.equipmentList);
            mList.addAll(mIntentBuildBean.equipmentList);
            mAdapter.notifyDataSetChanged();
            // The reminder view is visible only while the list has rows and is hidden when it is
            // empty.
            if (mList.isEmpty()) {
                mTextRemind.setVisibility(View.GONE);
            } else {
                mTextRemind.setVisibility(View.VISIBLE);
            }
        } else {
            // For example, a keyword "A1" becomes "a1" and then matches an equipment named "Lift
            // a1".
            mKeyWord = mKeyWord.toLowerCase();
            getElevoatorData();
        }

    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        } else if (v == mBtnSearch) {
            searchElevator();
        }
    }

    private void searchElevator() {
        String elevoterName = this.mEditSearch.getText().toString();
        // Trimming is only used for the emptiness test; the untrimmed text becomes the keyword, so
        // trailing spaces must also match.
        if (TextUtils.isEmpty(elevoterName.trim())) {
            this.showToast("查询条件不能为空");
        } else {
            this.mKeyWord = elevoterName.toLowerCase();
            // With no full set loaded yet, the search does nothing and the current rows stay on
            // screen.
            if (mBuildList != null && !mBuildList.isEmpty()) {
                mList.clear();
                Iterator keyWorditer = mBuildList.iterator();

                while (keyWorditer.hasNext()) {
                    RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity equipment = (RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity) keyWorditer.next();
                    // A row matches on its name or its code; a null code only leaves the name to
                    // match.
                    if (equipment.equipmentName.toLowerCase().contains(mKeyWord) || (equipment.equipmentCode != null && equipment.equipmentCode.toLowerCase().contains(mKeyWord))) {
                        mList.add(equipment);
                    }
                }

                mAdapter.notifyDataSetChanged();
                if (mList.isEmpty()) {
                    mTextRemind.setVisibility(View.GONE);
                } else {
                    mTextRemind.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    private void itemClick(int position) {
        // Guards against a position beyond the current filtered list.
        if (mList != null && !mList.isEmpty() && mList.size() > position) {
            String maintenanceCompnay = mList.get(position).maintenanceCompany;
            // 维保单位不在当前供应商列表中时不允许选择
            if (LoginInfoHelper.getSupplierIdList() != null && !LoginInfoHelper.getSupplierIdList().contains(maintenanceCompnay)) {
                showToast("非本公司电梯！");
            } else {
                RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity bean = mList.get(position);
                // In keyword mode each row already carries region and building data, set in
                // initElevatorResponse.
                if (mIntentBuildBean != null) {
                    String mRegionName = this.mIntentBuildBean.regionName;
                    String mRegionId = this.mIntentBuildBean.regionId;
                    String mBuildId = mIntentBuildBean.buildingId;
                    String mBuildName = mIntentBuildBean.buildingName;
                    // This writes into the same object held in mList and mBuildList, not into a
                    // copy.
                    bean.regionName = mRegionName;
                    bean.regionId = mRegionId;
                    bean.buildingId = mBuildId;
                    bean.buildingName = mBuildName;
                }
                EventAction action = new EventAction<>(EventType.EV_SELECT_ELEVATOR);
                action.data1 = bean;
                // Subscribers receive the equipment in data1, and this activity's own listener
                // then finishes it.
                EventBusManager.getInstance().post(action);
            }
        }
    }

    private void getElevoatorData() {
        // Records a usage report for the facility-list path before the request is sent.
        LuacUtils.ins().doBuryPointRequest(UrlConfig.LiftApiPaths.getFacilityList, "电梯设施设备数据", ReportBusinessType.ELEV.name());
        // Queries with the launch community id; onSuccessCallBack parses the reply and
        // onFailureCallBack shows the error message.
        ElevatorRegionRequest.getInstance().queryRoles(mCommunityId,0, new HttpRequestAbstractCallBack() {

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
            public void onFailureCallBack(HttpException e, String errorMsg) {
                dialogOff();
                showToast(errorMsg);
            }
        });
    }

    private void initElevatorResponse(String response) {
        RegionBuildBean bean = (RegionBuildBean) JSON.parseObject(response, RegionBuildBean.class);
        // Only code 0 with a non-null list counts as success. An empty list leaves the previous
        // rows untouched and shows no toast.
        if (bean != null && bean.code == 0 && bean.data != null && bean.data.list != null) {
            List<RegionBuildBean.DataEntity.ListEntity> result = bean.data.list;
            if (!result.isEmpty()) {
                mList.clear();
                mBuildList.clear();
                for (RegionBuildBean.DataEntity.ListEntity info : result) {
                    List<RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity> equipmentList = info.equipmentList;
                    if (equipmentList != null && !equipmentList.isEmpty()) {
                        for (RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity equipment : equipmentList) {
                            String equipName = equipment.equipmentName.toLowerCase();
                            // A null code becomes "", which never contains a non-empty keyword, so
                            // such rows can only match by name.
                            String equipCode = equipment.equipmentCode == null ? "" : equipment.equipmentCode.toLowerCase();
                            // Each equipment takes its parent entry's region and building so a
                            // later pick carries its location.
                            equipment.regionName = info.regionName;
                            equipment.regionId = info.regionId;
                            equipment.buildingId = info.buildingId;
                            equipment.buildingName = info.buildingName;
                            // Every equipment goes into the full set, but only keyword matches go
                            // into the shown list.
                            mBuildList.add(equipment);
                            if (equipName.contains(mKeyWord) || equipCode.contains(mKeyWord)) {
                                mList.add(equipment);
                            }
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                if (mList.isEmpty()) {
                    mTextRemind.setVisibility(View.GONE);
                } else {
                    mTextRemind.setVisibility(View.VISIBLE);
                }
            }

        } else {
            showToast(R.string.http_failure);
        }

    }

    /**
     * Looks up the maintenance company (supplier) of the equipment with this id; the answer comes
     * later, so it is handed to the callback: the supplier id, or null when none is found.
     */
    public void searchEquipId(final String equipCode, final ValueCallback<String> supplierCallback) {
        // A one-element array lets the anonymous callback write the result, because a captured
        // local must be effectively final.
        final String[] supplierId = {null};
        // Queries with an empty community id and the same second argument as getElevoatorData.
        ElevatorRegionRequest.getInstance().queryRoles("",0, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                super.onSuccessCallBack(response);
                RegionBuildBean bean = (RegionBuildBean) JSON.parseObject(response, RegionBuildBean.class);
                if (bean != null && bean.code == 0 && bean.data != null && bean.data.list != null && !bean.data.list.isEmpty()) {
                    List<RegionBuildBean.DataEntity.ListEntity> result = bean.data.list;
                    for (int i = 0; i < result.size(); i++) {
                        List<RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity> equipment = result.get(i).equipmentList;
                        for (int j = 0; j < equipment.size(); j++) {
                            // The argument is compared with equipmentId; the loop does not break,
                            // so the last match found wins.
                            if (equipCode.equals(equipment.get(j).equipmentId)) {
                                // dialogOff can run once per match and again after the loop.
                                dialogOff();
                                supplierId[0] = equipment.get(j).maintenanceCompany;
                            }
                        }
                    }
                    dialogOff();
                    // A successful reply with no match shows a toast asking the user to sync data,
                    // and the callback gets null.
                    if (supplierId[0] == null) {
                        showToast("本地没有找到请去同步数据！");
                    }
                } else {
                    showToast(R.string.http_failure);
                }
                // On a successful reply the callback always runs: with the supplier id, or with
                // null when nothing matched or parsing failed.
                supplierCallback.onReceiveValue(supplierId[0]);
            }

            @Override
            public void onFailureCallBack(HttpException e, String errorMsg) {
                super.onFailureCallBack(e, errorMsg);
                dialogOff();
                // On a failed request the callback still runs, with null.
                supplierCallback.onReceiveValue(null);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Baidu mobile statistics page tracking; onResume and onPause are called as a pair.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
