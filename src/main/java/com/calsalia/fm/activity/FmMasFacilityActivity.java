/*
 * Shows the facilities stored offline for one region, narrowed to one facility category and
 * optionally one group, and reports the tapped facility over the event bus. getData reads the
 * intent extras, loads and parses the region's offline equipment file, and filters the facility
 * list in place. It then copies the result into mList, which is the same list the adapter built in
 * initView displays. A tap posts FMJOB_FACILITY_CALLBACK with the chosen bean and the caller's
 * position; the screen itself closes when FMJOB_FACILITY_CALLBACK or FMJOB_DEVICE_CALLBACK reaches
 * onEventBusListener.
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
import com.calsalia.fm.adapter.FacilityListAdapter;
import com.calsalia.fm.bean.fmbean.FacilityListBean;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

public class FmMasFacilityActivity extends QdBaseActivity implements View.OnClickListener {


    private ListView mListView;
    /**
     * Backing list shared with mAdapter, so it is only cleared and refilled in place, never
     * replaced, and each change must be followed by notifyDataSetChanged.
     */
    private List<FacilityListBean> mList;
    private FacilityListAdapter mAdapter;

    private String mFacilityCategoryId; //设施分类id
    private String mGroupId; //设施区域
    private String mRegionId;
    /**
     * Position supplied by the caller; it is never used here except to be sent back unchanged as
     * data2 of the tap event.
     */
    private int mPosition;
    /**
     * Facilities parsed from the offline file, filtered in place by getData; stays null when the
     * region id is empty or the file does not parse.
     */
    private ArrayList<FacilityListBean> mSearchFacilityList;
    /**
     * Copy of the filtered facility list taken before it is shown.
     */
    private ArrayList<FacilityListBean> mOriginalFacilityList;
    public static final String INTENT_FACILITY_CATEGORY_ID = "facilityCategoryId";
    public static final String INTENT_GROUPID = "groupId";
    public static final String INTENT_REGIONID = "regionId";
    public static final String PISITION = "position";

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_mas_facility);
    }

    @Override
    protected void initView() {

        initTitleView(getResources().getString(R.string.fm_scan_master_data_facility_name));
        mListView = findViewById(R.id.listView);
        mList = new ArrayList<>();
        mAdapter = new FacilityListAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        // The empty view is displayed whenever mList has no items, including when no file was
        // read.
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {

        mBtnBack.setOnClickListener(this);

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
                case FMJOB_FACILITY_CALLBACK:
                    finish();
                    break;
                case FMJOB_DEVICE_CALLBACK:
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            mFacilityCategoryId = intent.getStringExtra(INTENT_FACILITY_CATEGORY_ID);
            mGroupId = intent.getStringExtra(INTENT_GROUPID);
            mRegionId = intent.getStringExtra(INTENT_REGIONID);
            // Falls back to 0 when the caller passed no position.
            mPosition = intent.getIntExtra(PISITION, 0);
        }
        // Without a region id no file is read, mSearchFacilityList stays null and the list shows
        // its empty view.
        if (!TextUtils.isEmpty(mRegionId)) {
            // The offline file is named by the region id inside the "fm/offline/equipment"
            // directory.
            String dataStr = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fm/offline/equipment")}, mRegionId);
            FmEquipFacilityBean equipFacilityBeanBean = JSON.parseObject(dataStr, FmEquipFacilityBean.class);
            // An empty or unparseable file ends loading here, leaving the list empty.
            if (equipFacilityBeanBean == null) {
                return;
            }
            mSearchFacilityList = equipFacilityBeanBean.getFacilityList();
        }
        if (!CollectionUtils.isEmpty(mSearchFacilityList)) {
            mOriginalFacilityList = new ArrayList<>();
            // Items to drop are gathered first and removed after the loop, so the list is not
            // changed while it is being indexed.
            List<FacilityListBean> deleteList = new ArrayList<>();
            // Filtering happens only when a category id was given; without one every facility is
            // kept, whatever its group.
            if (!TextUtils.isEmpty(mFacilityCategoryId)) {
                for (int i = 0, length = mSearchFacilityList.size(); i < length; i++) {
                    FacilityListBean item = mSearchFacilityList.get(i);
                    // The group test runs only for items whose category matched. Example with
                    // category "A" and group "G": an item (B, G) is dropped by the category test,
                    // (A, H) by the group test, and (A, G) is kept. Null items match neither
                    // branch and are kept.
                    if (item != null && !mFacilityCategoryId.equals(item.getFacilityCategoryId())) {
                        deleteList.add(item);
                    } else if (!TextUtils.isEmpty(mGroupId) && item != null && !mGroupId.equals(item.getGroupId())) {
                        deleteList.add(item);
                    }
                }
            }
            if (!CollectionUtils.isEmpty(deleteList)) {
                // removeAll drops every element equal to one in deleteList, as decided by the
                // bean's equals.
                mSearchFacilityList.removeAll(deleteList);
            }
            mOriginalFacilityList.addAll(mSearchFacilityList);
            if (mList != null) {
                mList.clear();
                mList.addAll(mSearchFacilityList);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {

        if (v == mBtnBack) {
            finish();
        }
    }

    private void itemClick(int position) {

        // The list view position indexes mList directly because the adapter shows that same list.
        FacilityListBean bean = mList.get(position);
        EventAction<FacilityListBean> eventAction = new EventAction<>(EventType.FMJOB_FACILITY_CALLBACK);
        eventAction.data1 = bean;
        // Echoes the caller's position so the receiver can tell which slot the chosen facility
        // belongs to.
        eventAction.data2 = mPosition;
        EventBusManager.getInstance().post(eventAction);
    }

}
