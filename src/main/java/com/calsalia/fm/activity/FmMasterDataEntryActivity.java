/*
 * Opens a two-tab entry screen for one scanned code, both tabs backed by
 * FmMasterDataEntryFragment. onQdCreate reads the scanned code, region id and the parcelable
 * "dataBean" entry from the intent. initView loads the cached project group and builds the two
 * fragments from the same project group, entry, code and region id. The first fragment is built
 * with true and the second with false. The tab layout is then tied to the pager.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.MyBaseFragmentAdapter;
import com.calsalia.fm.bean.FmProjectGroupBean;
import com.calsalia.fm.cache.ProjectGroupCache;
import com.calsalia.fm.fragment.FmMasterDataEntryFragment;
import com.calsalia.fm.widget.MyViewPager;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.offline.bean.FmMasterDataQrBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class FmMasterDataEntryActivity extends QdBaseActivity implements View.OnClickListener {

    public static final String REGIONID = "regionId";
    public static final String SCANCODE = "scancode";
    private MyViewPager mViewPager;
    private TabLayout mTabLayout;
    private MyBaseFragmentAdapter mAdapter ;
    private List<Fragment> mFragments = new ArrayList<>();
    private FmMasterDataQrBean.PrecutDetailVoList intentBean;
    private FmProjectGroupBean fmProjectGroupBean;
    private String proGroData = null;
    private String code;
    private String regionId;
    private boolean isFirstEntry;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_master_data_input);
        Intent intent = getIntent();
        code = intent.getStringExtra(SCANCODE);
        regionId = intent.getStringExtra(REGIONID);
        // The entry is read under the literal key "dataBean", which has no constant here, so any
        // caller must use that exact string.
        intentBean = intent.getParcelableExtra("dataBean");
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.fm_scan_master_data_title));
        mViewPager = (MyViewPager) findViewById(R.id.viewPager_fm_community);
        // Starts as an empty bean and is replaced only when cached project group text is found, so
        // the fragments get the default bean when the cache is empty.
        fmProjectGroupBean = new FmProjectGroupBean();
        List<String> cacheResult = ProjectGroupCache.listProjectGroupNames();
        if (!CollectionUtils.isEmpty(cacheResult)) {
            // For every non-empty cached name the same single project group text is loaded and
            // parsed again. Example: names ["", "X", "Y"] cause two identical loads, so the result
            // equals one load whenever any name is non-empty.
            for (int i = 0; i < cacheResult.size(); i++) {
                if (!TextUtils.isEmpty(cacheResult.get(i))) {
                    proGroData = ProjectGroupCache.loadProjectGroup();
                    if (!TextUtils.isEmpty(proGroData)) {
                        fmProjectGroupBean = JSON.parseObject(proGroData, FmProjectGroupBean.class);
                    }
                }
            }
        }
                // Fragment order decides tab order: the fragment built with true is tab 0 and the
                // one built with false is tab 1.
                mFragments.add(FmMasterDataEntryFragment.getFragment(true,fmProjectGroupBean,intentBean,code,regionId));
                mFragments.add(FmMasterDataEntryFragment.getFragment(false,fmProjectGroupBean,intentBean,code,regionId));
                mAdapter = new MyBaseFragmentAdapter(getSupportFragmentManager(), mFragments);
                mViewPager.setAdapter(mAdapter);
                mTabLayout = (TabLayout) findViewById(R.id.crmCreateReport_tabLayout);
                mTabLayout.setTabMode(1);
                mTabLayout.setupWithViewPager(mViewPager);
        // Titles are set after setupWithViewPager because that call creates the tabs from the
        // adapter. "设备" labels the true fragment and "设施" the false one, and tab 0 starts
        // selected.
        mTabLayout.getTabAt(0).setText("设备");
        mTabLayout.getTabAt(1).setText("设施");
        mTabLayout.getTabAt(0).select();
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
    }

    /**
     * Nothing is loaded here; all setup happens in onQdCreate and initView.
     */
    @Override
    protected void getData() {


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_title){
            finish();
        }
    }

}
