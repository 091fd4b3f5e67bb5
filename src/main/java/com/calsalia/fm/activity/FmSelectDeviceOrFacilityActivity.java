/*
 * Hosts two non-swipeable tabs, device selection and facility selection, each a fragment built for
 * the region and group ids from the intent. The screen closes when either an FMJOB_DEVICE_CALLBACK
 * or an FMJOB_FACILITY_CALLBACK event arrives, without reading the event data.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calsalia.fm.R;
import com.calsalia.fm.adapter.MyBaseFragmentAdapter;
import com.calsalia.fm.fragment.FmSelectDeviceMainFragment;
import com.calsalia.fm.fragment.FmSelectFacilityMainFragment;
import com.taldabex.commonbiz.widget.CustomViewPager;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.user.NewFmCommunityBean;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择设备或设施
 */
public class FmSelectDeviceOrFacilityActivity extends QdBaseActivity implements View.OnClickListener
{
    public static final String TAG = "FmCommunityActivity";

    /**
     * getData reads the region from this key, falling back to the key "id".
     */
    public static final String INTENT_ID = "regionId";

    private TabLayout mTabLayout;
    private CustomViewPager mViewPager;
    private MyBaseFragmentAdapter mAdapter;
    /**
     * Page fragments in tab order: index 0 is devices, index 1 is facilities.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * Read in getData from the "regionId" extra, or from "id" if that is absent.
     */
    private String mRegionId;

    private List<NewFmCommunityBean.RegionlistBean> mList;

    private String mGroupId;

    @Override
    protected void onQdCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_fm_community);
    }

    @Override
    protected void initView()
    {
        initTitleView(StringUtils.getString(R.string.fm_select_equipment));

        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mViewPager = (CustomViewPager) findViewById(R.id.view_pager);

        mList = new ArrayList<>();
    }

    @Override
    protected void setListener()
    {
        // mBtnBack comes from QdBaseActivity; onClick compares against it by identity.
        mBtnBack.setOnClickListener(this);
    }

    @Override
    protected void onEventBusListener(EventAction event)
    {
        if (event == null)
        {
            return;
        }
        switch (event.getType())
        {
            // 选择设备或设施回调
            case FMJOB_DEVICE_CALLBACK:
            // Both selection events only close this screen; their payload is not used here.
            case FMJOB_FACILITY_CALLBACK:
                finish();
                break;

        }
    }

    @Override
    protected void getData()
    {
        Intent intent = getIntent();

        if (intent != null)
        {
            mRegionId = intent.getStringExtra(INTENT_ID);
            if (mRegionId == null)
            {
                // Fallback so callers that put the region under "id" still work.
                mRegionId = intent.getStringExtra("id");
            }
            mGroupId = intent.getStringExtra("groupId");

            // Adding order fixes the tab order: devices first, then facilities, matching the
            // labels set below.
            mFragments.add(FmSelectDeviceMainFragment.newInstance(mRegionId, mGroupId));
            mFragments.add(FmSelectFacilityMainFragment.newInstance(mRegionId, mGroupId));
        }

        // Built from whatever fragments were added; with a null intent the list is empty.
        mAdapter = new MyBaseFragmentAdapter(getSupportFragmentManager(), mFragments);

        // 禁止滑动
        mViewPager.setNoScroll(true);

        // The adapter is attached only after scrolling is disabled, so pages change only through
        // the tabs.
        mViewPager.setAdapter(mAdapter);

        if (mTabLayout != null)
        {
            // Tabs are created from the pager's adapter and then relabeled explicitly.
            mTabLayout.setupWithViewPager(mViewPager);

            mTabLayout.getTabAt(0).setText("设备");
            mTabLayout.getTabAt(1).setText("设施");

            // The screen opens on the device tab.
            mTabLayout.getTabAt(0).select();
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v == mBtnBack)
        {
            finish();
        }
    }
}
