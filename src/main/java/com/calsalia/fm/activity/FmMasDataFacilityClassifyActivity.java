/*
 * Shows one level of a region's facility category tree and lets the user walk down it. getData
 * reads the intent extras and asks queryRegionDetail for the region detail; a failure with no
 * HttpException falls back to the offline equipment file for the region. initResponse keeps the
 * facility category list and fills mList with the children of the requested parent through
 * filterData. Tapping a category with children opens another instance one level deeper. Tapping a
 * leaf either opens the facility list in select mode or posts the category on the event bus. Each
 * instance finishes on that event or on the facility callback event, closing the chain of nested
 * screens.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FacilityCategorySearchAdapter;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.bean.fmbean.FacilityListBean;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.calsalia.fm.utils.FmActivityLauncher;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明 主数据设施分类列表
 */
public class FmMasDataFacilityClassifyActivity extends QdBaseActivity implements View.OnClickListener {
    /**
     * Extra keys read in getData.
     */
    public static final String INTENT_ID = "regionId";
    //上级分类id
    public static final String INTENT_SUPERIORID = "superiorId";
    public static final String INTENT_GROUPID = "groupId";
    public static final String INTENT_ISSELECTACILITY = "isSelectFacility";
    public static final String POSITION = "position";
    /**
     * Rows shown in the list. The adapter is built on this same list object in initView, so the
     * list is filled in place and never replaced.
     */
    private List<FmEquipFacilityBean.FacilityCategoryListBean> mList;

    /**
     * Full facility category list of the region. filterData scans it, so it must be set by
     * initResponse before any filtering.
     */
    private List<FmEquipFacilityBean.FacilityCategoryListBean> facilityCategoryList;

    private ArrayList<FacilityListBean> facilityList;

    private FacilityCategorySearchAdapter mAdapter;

    private String mSuperiorId;
    private String mGroupId;
    private String mRegionId;
    private ListView mListView;
    /**
     * When true, tapping a leaf opens the facility list for that category instead of posting the
     * category as the choice.
     */
    private boolean isSelect;
    /**
     * Passed unchanged to every screen opened from here.
     */
    private int mPosition;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_mas_data_facility_classify);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.fm_scan_master_data_facility_name_title));
        mListView = findViewById(R.id.listView);
        mList = new ArrayList<>();
        mAdapter = new FacilityCategorySearchAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FmEquipFacilityBean.FacilityCategoryListBean bean = mList.get(position);
                // Without a bean or a region id the tap is ignored, since the screens opened below
                // need the region.
                if (bean == null || TextUtils.isEmpty(mRegionId)) {
                    return;
                }
                // A category is a leaf when no entry in facilityCategoryList names it as its
                // superiorId.
                List<FmEquipFacilityBean.FacilityCategoryListBean> list = filterData(bean.getFactilityCategoryId());
                if (list.isEmpty()) {
                    if (isSelect) {
                        //选择设施
                        FmActivityLauncher.openMasFacility(mContext, mRegionId, bean.getFactilityCategoryId(),
                                mGroupId, null, mPosition);
                    } else {
                        // In browse mode only a leaf whose classificationLevel is "3" is accepted.
                        // Any other leaf gets a toast.
                        if ("3".equals(bean.getClassificationLevel())) {
                            // Carries the chosen bean in data1 and 1 in data2. Every classify
                            // screen in the chain receives this type and finishes.
                            EventAction action = new EventAction<>(EventType.FM_MASTER_FACILITY_CLASSIFY);
                            action.data1 = bean;
                            action.data2 = 1;
                            EventBusManager.getInstance().post(action);
                        } else {
                            ToastUtil.show(FmMasDataFacilityClassifyActivity.this, "此设施不可选择");
                        }
                    }
                } else {
                    // For a non-leaf, a deeper instance opens. It receives region, group, this
                    // category's id, the select flag and the position.
                    FmActivityLauncher.openMasDataFacilityClassify(mContext, mRegionId, mGroupId,
                            bean.getFactilityCategoryId(), isSelect, mPosition);
                }
            }
        });
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        // Either event closes this screen, so all nested levels close after a choice.
        if (action != null) {
            switch (action.getType()) {
                case FM_MASTER_FACILITY_CLASSIFY:
                    finish();
                    break;
                case FMJOB_FACILITY_CALLBACK:
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            mSuperiorId = intent.getStringExtra(INTENT_SUPERIORID);
            mRegionId = intent.getStringExtra(INTENT_ID);
            mRegionId = intent.getStringExtra(INTENT_ID);
            mGroupId = intent.getStringExtra(INTENT_GROUPID);
            isSelect = intent.getBooleanExtra(INTENT_ISSELECTACILITY, false);
            mPosition = intent.getIntExtra(POSITION, 0);
        }
        // Without a region id no request is made, and the list stays empty.
        if (TextUtils.isEmpty(mRegionId)) return;
        FmRequestApi.queryRegionDetail(mRegionId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                initResponse(response);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                dialogOff();
                // Only a failure without an exception reads the cached region data from the
                // offline equipment file. Otherwise the failure message is shown.
                if (error == null) {
                    String response = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fm/offline/equipment")}, mRegionId);
                    initResponse(response);
                } else {
                    showToast(msg);
                }
            }
        });
    }

    private void initResponse(String response) {
        FmEquipFacilityBean bean = JSON.parseObject(response, FmEquipFacilityBean.class);
        // An unparsable response, or one with no facility categories, shows the failure toast and
        // leaves the list untouched.
        if (bean == null || CollectionUtils.isEmpty(bean.getFacilityCategoryList())) {
            showToast(R.string.http_failure);
            return;
        }
        facilityCategoryList = bean.getFacilityCategoryList();
        facilityList = bean.getFacilityList();
        // With no parent given, the roots are the entries whose superiorId is "-1". The first root
        // is picked and its children are listed, so the root level itself is never shown.
        if (TextUtils.isEmpty(mSuperiorId)) {
            List<FmEquipFacilityBean.FacilityCategoryListBean> filterData = filterData("-1");
            if (!CollectionUtils.isEmpty(filterData)) {
                String factilityCategoryId = filterData.get(0).getFactilityCategoryId();
                mList.addAll(filterData(factilityCategoryId));
            }
        } else {
            // Rows are appended to mList without clearing it first.
            mList.addAll(filterData(mSuperiorId));
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 根据上级id过滤数据
     */
    private List<FmEquipFacilityBean.FacilityCategoryListBean> filterData(String id) {
        // Keeps list order and matches with id.equals, so a null superiorId never matches. For
        // example, with X("-1"), Y("X") and Z("Y"), filterData("X") returns only [Y].
        List<FmEquipFacilityBean.FacilityCategoryListBean> list = new ArrayList<>();
        for (int i = 0; i < facilityCategoryList.size(); i++) {
            FmEquipFacilityBean.FacilityCategoryListBean bean = facilityCategoryList.get(i);
            if (id.equals(bean.getSuperiorId())) {
                list.add(bean);
            }
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here.
        if (v == mBtnBack) {
            finish();
        }
    }
}
