/*
 * Ledger screen for a scanned asset, built as five tabbed fragments over a ViewPager. initView
 * reads the QR relation, region id and detail bean from the intent. The bean's target type picks
 * the title and the facility/equipment flag handed to the master-data fragment. The fragment list
 * and tab labels are matched by index, so their orders must stay the same.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.calsalia.fm.R;
import com.calsalia.fm.adapter.MyBaseFragmentAdapter;
import com.calsalia.fm.fragment.FmInspectionRecordFragment;
import com.calsalia.fm.fragment.FmMasterDataEntryFragment;
import com.calsalia.fm.fragment.FmMaterielFragment;
import com.calsalia.fm.fragment.FmRepairRecordFragment;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.offline.bean.FmMasterDataQrBean;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:台账
 **/

public class FmLedgerActivity extends QdBaseActivity {

    /**
     * Intent extra keys read in initView; the detail bean under PRECUTEDETAILVOLISTBEN must be
     * present, because its target type is read straight away.
     */
    public static final String SCANCODE = "scancode";
    public static final String REGIONID = "regionId";
    public static final String PRECUTEDETAILVOLISTBEN = "precutDetailVolistBean";
    /**
     * Record-type codes that make each FmInspectionRecordFragment show either on-site inspection
     * records (11) or maintenance records (10).
     */
    private static final int OnSiteInspectionReword = 11;    //现场巡查记录
    private static final int maintainReword = 10;    //保养记录

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private MyBaseFragmentAdapter mViewPagerAdapter;
    private List<Fragment> mFragments = new ArrayList<>();

    private String qrCodeRelation;
    private String regionId;
    private FmMasterDataQrBean.PrecutDetailVoList precutDetailVolistBean;
    /**
     * False for target type "1", true for "2"; any other value leaves it false and sets no title.
     */
    private boolean selectargetType;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_ledger);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        qrCodeRelation = intent.getStringExtra(SCANCODE);
        regionId = intent.getStringExtra(REGIONID);
        precutDetailVolistBean = intent.getParcelableExtra(PRECUTEDETAILVOLISTBEN);
        mViewPager = (ViewPager)findViewById(R.id.fm_viewPager_ledger);
        // Limit 4 keeps all five pages, the current one plus four, alive while swiping.
        mViewPager.setOffscreenPageLimit(4);
        mTabLayout = (TabLayout) findViewById(R.id.crmCreateReport_tabLayout);
        if (!TextUtils.isEmpty(precutDetailVolistBean.getTargetType())){
            if("1".equals(precutDetailVolistBean.getTargetType())){
                initTitleView(StringUtils.getString(R.string.fm_scan_master_data_ledger_facility_title));
                selectargetType = false;
            }else if("2".equals(precutDetailVolistBean.getTargetType())){
                selectargetType = true;
                initTitleView(StringUtils.getString(R.string.fm_scan_master_data_ledger_equip_title));
            }
        }

        // Page order fixes tab index: 0 master data, 1 inspection, 2 maintenance, 3 repair, 4
        // materials.
        mFragments.add(FmMasterDataEntryFragment.getFragment(selectargetType,null,precutDetailVolistBean,qrCodeRelation,regionId));
        mFragments.add(FmInspectionRecordFragment.instant(qrCodeRelation,OnSiteInspectionReword));
        mFragments.add(FmInspectionRecordFragment.instant(qrCodeRelation,maintainReword));
        mFragments.add(FmRepairRecordFragment.instant(qrCodeRelation,precutDetailVolistBean.getTargetType()));
        mFragments.add(FmMaterielFragment.instant(qrCodeRelation));
        mViewPagerAdapter = new MyBaseFragmentAdapter(getSupportFragmentManager(),mFragments);
        mViewPager.setAdapter(mViewPagerAdapter);

        mTabLayout.setupWithViewPager(mViewPager);
        // Tabs exist only after setupWithViewPager, so labels are set afterwards by the same
        // indices as the fragment list.
        mTabLayout.getTabAt(0).setText(StringUtils.getString(R.string.fm_scan_master_data_mastet_info));
        mTabLayout.getTabAt(1).setText(StringUtils.getString(R.string.fm_scan_master_data_inspection_record));
        mTabLayout.getTabAt(2).setText(StringUtils.getString(R.string.fm_scan_master_data_keeping_record));
        mTabLayout.getTabAt(3).setText(StringUtils.getString(R.string.fm_scan_master_data_maintenance_record));
        mTabLayout.getTabAt(4).setText(StringUtils.getString(R.string.fm_scan_master_data_materiel));
        mTabLayout.getTabAt(0).select();
    }

    /**
     * Left empty; the loading happens inside each fragment.
     */
    @Override
    protected void getData() {
    }

    @Override
    protected void setListener() {
        // The back button comes from the base class and simply closes the screen.
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }




}
