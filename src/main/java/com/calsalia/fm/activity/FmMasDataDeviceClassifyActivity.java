/*
 * Shows one level of a region's equipment category tree and lets the user walk down it. getData
 * reads the region, parent, group, select flag and position from the intent, then asks
 * queryRegionDetail for the region detail; a failure that carries no HttpException falls back to
 * the offline equipment file for that region. initResponse keeps the full category list and fills
 * mList with the children of the requested parent, using filterData to match on superiorId.
 * Tapping a category that has children opens another instance of this screen one level deeper.
 * Tapping a leaf opens the device list in select mode, or otherwise posts the category on the
 * event bus. Every instance finishes when that event or a device-selection event arrives, so the
 * whole chain of screens closes together.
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
import com.calsalia.fm.adapter.EquipmentCategoryAdapter;
import com.calsalia.fm.api.FmRequestApi;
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
 * 功能说明 主数据装置分类列表
 */
public class FmMasDataDeviceClassifyActivity extends QdBaseActivity implements View.OnClickListener {
    /**
     * Extra keys read in getData.
     */
    public static final String INTENT_ID = "regionId";
    //上级分类id
    public static final String INTENT_SUPERIORID = "superiorId";
    public static final String INTENT_GROUPID = "groupId";
    public static final String INTENT_ISSELECTDEVICE = "isDevice";
    public static final String POSITION = "position";
    /**
     * Rows shown in the list. The adapter is built on this same list object in initView, so the
     * list is filled in place and never replaced.
     */
    private List<FmEquipFacilityBean.EquipmentCategoryListBean> mList;

    /**
     * Full category list of the region, taken from the response. filterData scans it, so
     * filterData cannot run before initResponse has set it.
     */
    private List<FmEquipFacilityBean.EquipmentCategoryListBean> equipmentCategoryList;

    private ArrayList<FmEquipFacilityBean.EquipmentListBean> equipmentList;

    private EquipmentCategoryAdapter mAdapter;

    private String mSuperiorId;
    private String mGroupId;
    private String mRegionId;
    private ListView mListView;
    /**
     * When true, tapping a leaf opens the device list for that category instead of posting the
     * category as the choice.
     */
    private boolean isSelect;
    /**
     * Passed unchanged to every screen opened from here.
     */
    private int mPosition;


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_mas_data_device_classify);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.fm_scan_master_data_equip_name_title));
        mListView = findViewById(R.id.listView);
        mTextMenu.setVisibility(View.GONE);
        mListView.setFocusable(false);

        mList = new ArrayList<>();
        mAdapter = new EquipmentCategoryAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        // The empty view stays visible while mList is empty, for example before the response
        // arrives or when the parent has no children.
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FmEquipFacilityBean.EquipmentCategoryListBean bean = mList.get(position);
                // Every screen opened below needs the region id, so without it the tap does
                // nothing.
                if (TextUtils.isEmpty(mRegionId) || bean == null) {
                    return;
                }
                // A category is a leaf when no entry in equipmentCategoryList names it as its
                // superiorId.
                List<FmEquipFacilityBean.EquipmentCategoryListBean> list = filterData(bean.getEquipmentCategoryId());
                if (list.isEmpty()) {
                    if (isSelect) {
                        //选择装置
                        FmActivityLauncher.openMasDevice(mContext, mRegionId, bean.getEquipmentCategoryId(), mGroupId, null, mPosition);
                    } else {
                        // In browse mode only a leaf whose classificationLevel is "3" can be
                        // chosen. Other leaves only show a toast.
                        if ("3".equals(bean.getClassificationLevel())) {
                            // Carries the chosen bean in data1 and 2 in data2. Each classify
                            // screen in the chain receives this type in onEventBusListener and
                            // finishes.
                            EventAction action = new EventAction<>(EventType.FM_MASTER_DEVICE_CLASSIFY);
                            action.data1 = bean;
                            action.data2 = 2;
                            EventBusManager.getInstance().post(action);
                        } else {
                            ToastUtil.show(FmMasDataDeviceClassifyActivity.this, "此设施不可选择");
                        }
                    }
                } else {
                    // For a non-leaf, a new instance of this screen opens with this category as
                    // its parent. Region, group, select flag and position are passed on unchanged.
                    FmActivityLauncher.openMasDataDeviceClassify(mContext, mRegionId, bean.getEquipmentCategoryId(),
                            mGroupId, isSelect, mPosition);
                }
            }
        });
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        // Both event types close this screen, so every nested level disappears once a category or
        // device has been chosen.
        if (action != null) {
            switch (action.getType()) {
                case FM_MASTER_DEVICE_CLASSIFY:
                    finish();
                    break;
                case FM_MASTER_SELECT_DEVICE:
                    finish();
                    break;
            }
        }
    }

    /**
     * 根据上级id过滤数据
     */
    private List<FmEquipFacilityBean.EquipmentCategoryListBean> filterData(String id) {
        // Linear scan that keeps list order and matches with id.equals, so entries with a null
        // superiorId never match. For example, with A(superiorId "-1"), B("A") and C("A"),
        // filterData("A") returns [B, C].
        List<FmEquipFacilityBean.EquipmentCategoryListBean> list = new ArrayList<>();
        for (int i = 0; i < equipmentCategoryList.size(); i++) {
            FmEquipFacilityBean.EquipmentCategoryListBean bean = equipmentCategoryList.get(i);
            if (id.equals(bean.getSuperiorId())) {
                list.add(bean);
            }
        }
        return list;
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            mSuperiorId = intent.getStringExtra(INTENT_SUPERIORID);
            mGroupId = intent.getStringExtra(INTENT_GROUPID);
            mRegionId = intent.getStringExtra(INTENT_ID);
            isSelect = intent.getBooleanExtra(INTENT_ISSELECTDEVICE, false);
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
                // offline equipment file. A failure with an exception just shows its message.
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
        // A null bean, for example when nothing was read from the offline file, ends with the
        // failure toast and leaves the list unchanged.
        if (bean == null) {
            showToast(R.string.http_failure);
            return;
        }
        equipmentCategoryList = bean.getEquipmentCategoryList();
        equipmentList = bean.getEquipmentList();

        // With no parent given, the roots are the entries whose superiorId is "-1". Only the
        // children of the first root are shown: with roots R1 and R2, the list shows R1's
        // children, and neither root appears.
        if (TextUtils.isEmpty(mSuperiorId)) {
            List<FmEquipFacilityBean.EquipmentCategoryListBean> filterData = filterData("-1");
            if (!CollectionUtils.isEmpty(filterData)) {
                String equipmentCategoryId = filterData.get(0).getEquipmentCategoryId();
                mList.addAll(filterData(equipmentCategoryId));
            }
        } else {
            // Rows are appended rather than replaced, so mList is not cleared first.
            mList.addAll(filterData(mSuperiorId));
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here.
        if (v == mBtnBack) {
            finish();
        }
    }

}
