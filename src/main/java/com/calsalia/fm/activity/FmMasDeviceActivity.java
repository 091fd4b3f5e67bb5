/*
 * Lists the equipment of a region, read only from the offline equipment file, and reports the
 * tapped item as the selection. getData loads the region's equipment list and drops items outside
 * the requested category and group. It then copies the rest into mOriginalEquipmentList and the
 * adapter's mList. itemClick posts FM_MASTER_SELECT_DEVICE with a label, the equipment id and the
 * position from the intent. This screen and the classify screens before it finish on that event,
 * and this screen also finishes on the facility and device callback events.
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
import com.calsalia.fm.adapter.EquipmentListAdapter;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

public class FmMasDeviceActivity extends QdBaseActivity implements View.OnClickListener {
    //根据类别 筛选
    public static final String INTENT_EQUIPMENT_CATEGORY_ID = "equipmentCategoryId";

    public static final String INTENT_GROUPID = "groupId";
    public static final String INTENT_REGIONID = "regionId";
    public static final String INTENT_POSITION = "position";

    public static final String INTENT_SEARCH_KEY = "searchKey";

    /**
     * Rows shown in the list. The adapter is built on this same list object, so the list is
     * cleared and refilled in place.
     */
    private List<FmEquipFacilityBean.EquipmentListBean> mList;
    private ArrayList<FmEquipFacilityBean.EquipmentListBean> mOriginalEquipmentList;
    /**
     * Holds the region's whole equipment list as parsed, then is cut down to the matching items.
     */
    private ArrayList<FmEquipFacilityBean.EquipmentListBean> mSearchEquipmentList;
    private EquipmentListAdapter mAdapter;
    private String mEquipmentCategoryId;
    private String mGroupId;
    private String mSearchKey;
    private String mRegionId;
    private ListView mListView;
    /**
     * Returned in the selection event's data3 exactly as received.
     */
    private int mPosition;


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_mas_device);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.fm_scan_master_data_equip_name));
        mListView = findViewById(R.id.listView);
        mList = new ArrayList<>();
        mAdapter = new EquipmentListAdapter(this, mList);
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
                itemClick(position);
            }
        });
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        // Any of these events closes the screen, including the one this screen posts itself.
        if (action != null) {
            switch (action.getType()) {
                case FMJOB_FACILITY_CALLBACK:
                    finish();
                    break;
                case FMJOB_DEVICE_CALLBACK:
                    finish();
                    break;
                case FM_MASTER_SELECT_DEVICE:
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            mEquipmentCategoryId = intent.getStringExtra(INTENT_EQUIPMENT_CATEGORY_ID);
            mGroupId = intent.getStringExtra(INTENT_GROUPID);
            mSearchKey = intent.getStringExtra(INTENT_SEARCH_KEY);
            mRegionId = intent.getStringExtra(INTENT_REGIONID);
            mRegionId = intent.getStringExtra(INTENT_REGIONID);
            mPosition = intent.getIntExtra(INTENT_POSITION, 0);
        }
        // No network request is made here; the data comes only from the offline file keyed by
        // region id. Without a region id the list stays null and the method returns at the next
        // check.
        if (!TextUtils.isEmpty(mRegionId)) {
            String response = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fm/offline/equipment")}, mRegionId);
            FmEquipFacilityBean bean = JSON.parseObject(response, FmEquipFacilityBean.class);
            if (bean == null) return;
            mSearchEquipmentList = bean.getEquipmentList();
        }

        if (CollectionUtils.isEmpty(mSearchEquipmentList)) return;
        mOriginalEquipmentList = new ArrayList<>();

        List<FmEquipFacilityBean.EquipmentListBean> list = new ArrayList<>();
        // Filtering happens only when a category id is given. With an empty category id every item
        // is kept, even when a group id is set.
        if (!TextUtils.isEmpty(mEquipmentCategoryId)) {
            for (int i = 0, size = mSearchEquipmentList.size(); i < size; i++) {
                FmEquipFacilityBean.EquipmentListBean equipmentListBean = mSearchEquipmentList.get(i);
                // With category "C" and group "G": item (C,G) is kept, item (D,G) is dropped by
                // the category test, and item (C,H) is dropped by the group test. With no group
                // id, only the category is checked.
                if (equipmentListBean != null && !mEquipmentCategoryId.equals(equipmentListBean.getEquipmentCategoryId())) {
                    list.add(equipmentListBean);
                } else if (!TextUtils.isEmpty(mGroupId) && equipmentListBean != null &&
                        !mGroupId.equals(equipmentListBean.getGroupId())) {
                    list.add(equipmentListBean);
                }
            }
        }
        if (!CollectionUtils.isEmpty(list)) {
            // Removes from the list the parsed bean returned, in place.
            mSearchEquipmentList.removeAll(list);
        }

        mOriginalEquipmentList.addAll(mSearchEquipmentList);
        if (mList != null) {
            mList.clear();
            mList.addAll(mOriginalEquipmentList);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        }
    }

    private void itemClick(int posotion) {

        FmEquipFacilityBean.EquipmentListBean equipmentListBean = mList.get(posotion);
        EventAction eventAction = new EventAction(EventType.FM_MASTER_SELECT_DEVICE);
        // The label is the code, two spaces, then the name.
        eventAction.data1 = equipmentListBean.getEquipmentCode() + "  " + equipmentListBean.getEquipmentName();
        eventAction.data2 = equipmentListBean.getEquipmentId();
        eventAction.data3 = mPosition;
        EventBusManager.getInstance().post(eventAction);

    }
}
