/*
 * Community picker that lists the user's regions and opens the group screen for the tapped one.
 * The list comes from the offline file "community" under fm/offline/region, or from
 * FmRequestApi.queryUserInfo when that file is empty. The data is parsed as a NewFmCommunityBean,
 * and its region list fills the adapter's list. The screen also closes itself when a facility or
 * device status callback event reaches it.
 */
package com.calsalia.fm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.CommunitySearchAdapter;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.cache.OfflineFileUtils;
import com.calsalia.fm.service.ApiUrls;
import com.calsalia.fm.utils.FmActivityLauncher;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.user.NewFmCommunityBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 描 述：社区列表
 */
public class FmCommunityActivity extends QdBaseActivity {

    public static final String TAG = "FmCommunityActivity";
    public static final String INTENT_ID = "regionId";

    private ListView mListView;

    /**
     * The same list object is given to CommunitySearchAdapter and filled in place by
     * initCommunityResponse.
     */
    private List<NewFmCommunityBean.RegionlistBean> mList;
    private CommunitySearchAdapter mAdapter;


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_group);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.fm_select_community));

        mListView = (ListView) findViewById(R.id.listView);

        mList = new ArrayList<>();
        mAdapter = new CommunitySearchAdapter(mContext, mList);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!CollectionUtils.isEmpty(mList)) {
                    NewFmCommunityBean.RegionlistBean item = mList.get(position);
                    if (item != null) {
                        // Only the region id is passed on; this screen stays open until a status
                        // callback event closes it.
                        FmActivityLauncher.openGroup(mContext, item.getRegionId());

                    }
                }
            }
        });
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        if (event != null) {
            switch (event.getType()) {
                case FMJOB_FACILITY_CALLBACK://设施状态
                case FMJOB_DEVICE_CALLBACK://设备状态
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void getData() {

        // A cached response takes priority; the network is used only when the cache is empty.
        String responseCache = OfflineFileUtils.readOfflineFile("fm/offline/region", "community");
        if (TextUtils.isEmpty(responseCache)) {

            //打点

            LuacUtils.ins().doBuryPointRequest(ApiUrls.regionListUrl,"获取社区列表", ReportBusinessType.NewFM.name());

            FmRequestApi.queryUserInfo(new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String response) {

                    initCommunityResponse(response);
                    dialogOff();
                }

                @Override
                public void onFailureCallBack(HttpException exception, String errorMessage) {
                    dialogOff();
                    showToast(errorMessage);
                }
            });

        } else {
            initCommunityResponse(responseCache);
        }
    }

    private void initCommunityResponse(String response) {

        // Regions are appended to mList, and notifyDataSetChanged runs even when none arrive, so
        // the empty view can show. A null parse result leaves the screen unchanged.
        NewFmCommunityBean communityBean = JSON.parseObject(response, NewFmCommunityBean.class);
        if(communityBean != null) {

            ArrayList<NewFmCommunityBean.RegionlistBean> communityList = communityBean.getRegionlist();
            if(!CollectionUtils.isEmpty(communityList)) {

                mList.addAll(communityList);
            }
            mAdapter.notifyDataSetChanged();

        }
    }
}
