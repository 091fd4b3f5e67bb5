/*
 * Lets the user pick a group within one region and returns the choice over the event bus. getData
 * reads the region id and a type from the intent, then queries the region's groups with
 * FmRequestApi.queryRegionInfo. A failure without an HttpException falls back to the offline group
 * file for that region. initResponse appends the parsed groups to the adapter's list. A tap posts
 * FM_MASTER_GROUP_CALLBACK with the group name, group id and type, then finishes;
 * FM_MASTER_FACILITY_CLASSIFY and FM_MASTER_DEVICE_CLASSIFY events also close the screen.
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
import com.calsalia.fm.adapter.GroupSearchAdapter;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.bean.fmbean.FmGroupBean;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class FmMasterDataGroupActivity extends QdBaseActivity {

    private ListView mListView;
    /**
     * Shared with mAdapter, so it is only appended to in place, followed by notifyDataSetChanged.
     */
    private List<FmGroupBean.GrouplistBean> mList;
    private GroupSearchAdapter mAdapter;
    public static final String INTENT_ID = "regionId";
    public static final String INTENT_TYPE = "type";
    private String regionId;
    /**
     * Defaults to 1 when the intent carries no type; it is sent back unchanged as data3 of the
     * selection event.
     */
    private int mType = 1;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_master_data_group);
    }

    @Override
    protected void initView() {

        initTitleView(StringUtils.getString(R.string.fm_scan_master_data_group_name_title));
        mListView = findViewById(R.id.listView);
        mList = new ArrayList<>();
        mAdapter = new GroupSearchAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FmGroupBean.GrouplistBean item = mList.get(position);
                // Taps are ignored when no region id was supplied or the item is null, and the
                // screen stays open in that case.
                if (!TextUtils.isEmpty(regionId) && item != null) {
                    EventAction<String> eventAction = new EventAction<>(EventType.FM_MASTER_GROUP_CALLBACK);

                    eventAction.data1 = item.getGroupName();
                    eventAction.data2 = item.getGroupId();
                    // data1 is the group name, data2 the group id, data3 the type from the intent.
                    eventAction.data3 = mType;
                    EventBusManager.getInstance().post(eventAction);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onEventBusListener(EventAction action) {

        if (action != null) {
            switch (action.getType()) {
                case FM_MASTER_FACILITY_CLASSIFY:
                    finish();
                    break;
                case FM_MASTER_DEVICE_CLASSIFY:
                    finish();
                    break;

            }

        }
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            regionId = intent.getStringExtra(INTENT_ID);
            mType = intent.getIntExtra(INTENT_TYPE, 1);
        }
        // Without a region id no request is made and the list keeps showing its empty view.
        if (!TextUtils.isEmpty(regionId)) {
            FmRequestApi.queryRegionInfo(regionId, new HttpRequestAbstractCallBack() {

                @Override
                public void onStartCallBack() {

                    // dialogOn before the request is matched by dialogOff in both the success and
                    // the failure callback.
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String response) {
                    // The response is parsed and shown before dialogOff is called.
                    initResponse(response);
                    dialogOff();
                }

                @Override
                public void onFailureCallBack(HttpException httpException, String error) {
                    dialogOff();
                    // A failure with no HttpException object reads the cached group file named by
                    // the region id in "fm/offline/group". A failure that has one only shows the
                    // error text, and the cache is not read.
                    if (httpException == null) {
                        String cacheResult = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fm/offline/group")}, regionId);
                        initResponse(cacheResult);
                    } else {
                        showToast(error);
                    }
                }
            });
        }
    }

    private void initResponse(String response) {
        // The same parsing handles both the live response and the cached file text; a null result
        // shows the http_failure message and leaves the list unchanged.
        FmGroupBean fmGroupBean = JSON.parseObject(response, FmGroupBean.class);
        if (fmGroupBean == null) {
            showToast(R.string.http_failure);
            return;
        }
        // Appends the groups to the current contents rather than replacing them, then tells the
        // adapter the data changed.
        mList.addAll(fmGroupBean.getGrouplist());
        mAdapter.notifyDataSetChanged();
    }


}
