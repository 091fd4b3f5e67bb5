/*
 * Shows a list of regions passed in through the fragment arguments, and opens the group screen for
 * the region the user taps. newInstance packs the list into a Bundle, onQdCreated reads it back,
 * and initView copies it into mList, which backs the adapter. The click listener indexes that same
 * list. onResume and onPause report a matching page start and end to two analytics services.
 */
package com.calsalia.fm.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.CommunitySearchAdapter;
import com.calsalia.fm.constant.EventCodes;
import com.calsalia.fm.utils.FmActivityLauncher;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.user.NewFmCommunityBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FmEquipFragment extends QdBaseFragment {
    private static final String ARG_TYPE = "type";
    private static final String ARG_REGION_DATA = "regionData";
    /**
     * Region list as received from the arguments. It stays null when the fragment has no
     * arguments.
     */
    private ArrayList<NewFmCommunityBean.RegionlistBean> mRegionList;
    private ListView mListView;
    private CommunitySearchAdapter mAdapter;
    /**
     * Backing list shared by the adapter and the click listener, so a row position is also an
     * index into this list.
     */
    private List<NewFmCommunityBean.RegionlistBean> mList;

    /**
     * The type and region list travel as arguments rather than fields, so the framework can
     * restore them when it recreates the fragment.
     */
    public static FmEquipFragment newInstance(int type,ArrayList<NewFmCommunityBean.RegionlistBean> regionData){
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE,type);
        bundle.putParcelableArrayList(ARG_REGION_DATA,regionData);
        FmEquipFragment fmEquipFragment = new FmEquipFragment();
        fmEquipFragment.setArguments(bundle);
        return fmEquipFragment;
    }


    @Override
    protected int getQdContentView() {
        return R.layout.fm_layout_emptylv;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if(bundle!=null){
            mRegionList = bundle.getParcelableArrayList(ARG_REGION_DATA);
        }
    }

    @Override
    protected void initView() {
        mListView = (ListView) findViewById(R.id.listView);
        mList = new ArrayList<>();
        // Copying into mList means a null or empty argument list simply leaves the adapter empty
        // instead of failing.
        if(!CollectionUtils.isEmpty(mRegionList)){
            mList.addAll(mRegionList);
        }
        mAdapter= new CommunitySearchAdapter(mContext,mList);
        mListView.setAdapter(mAdapter);
        // With no rows in the adapter, the ListView hides itself and shows emptyView instead.
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions come from rows built on mList. The emptiness check and the null check
                // skip any lookup that has nothing to open.
                if(!CollectionUtils.isEmpty(mList)){
                    NewFmCommunityBean.RegionlistBean regionlistBean = mList.get(position);
                    if(regionlistBean!=null){
                        FmActivityLauncher.openGroup(mContext,regionlistBean.getRegionId());
                    }
                }

            }
        });
    }

    @Override
    protected void getData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the community-list event each time the page becomes visible. The page name used
        // here must match the one in onPause so each start is paired with its end.
        StatService.onPageStart(mContext, FmEquipFragment.class.getSimpleName());
        MobclickAgent.onEvent(mContext, EventCodes.equipmentInspectionGetCommunityList);
        MobclickAgent.onPageStart(FmEquipFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(mContext, FmEquipFragment.class.getSimpleName());
        MobclickAgent.onPageEnd(FmEquipFragment.class.getSimpleName());
    }
}
