/*
 * Hosts two report-creation pages in a tabbed ViewPager: a self-inspection page at index 0 and an
 * owner page at index 1. Intent extras supply CRM parameters, an optional report to copy and a
 * source string. initView hands these to both fragments and picks the opening page. The fragments'
 * isSelfReport and isCustomerReport flags are kept opposite each other and follow the selected
 * page. Activity results are forwarded to the fragment on the current page.
 */
package com.calsalia.property.business.createreport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.business.createreport.bean.CrmParamBean;
import com.calsalia.property.business.createreport.fragment.CustomerReportFragment;
import com.calsalia.property.business.createreport.fragment.SelfReportFragment;
import com.calsalia.property.crm.bean.CopyAndCreateReportBean;
import com.calsalia.property.crm.service.CrmDataService;
import com.calsalia.property.framwork.adapter.MyBaseFragmentAdapter;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class CreateReportActivity extends QdBaseActivity {

    /**
     * Extra key for a report to copy; its report type decides which page receives it.
     */
    public static final String INTENT_CREATE_COPY_DATA = "intent_create_copy_data";

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Created eagerly, but initView replaces it with a restored instance when the fragment manager
     * already holds one.
     */
    private SelfReportFragment selfReportFragment = new SelfReportFragment();
    private CustomerReportFragment customerReportFragment = new CustomerReportFragment();
    MyBaseFragmentAdapter mFragmentAdapter;
    private CrmParamBean crmParamBean = null;
    private CopyAndCreateReportBean copyAndCreateReportBean;
    private String paramSource;

    @Override
    protected void onQdCreate(@Nullable Bundle savedInstanceState) {
        // When the keyboard opens the window pans instead of resizing, and the keyboard stays
        // hidden at start.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_crm_create_report);
        Intent intent = getIntent();
        if (intent != null) {
            // Each extra may be absent and stay null; the code later checks crmParamBean and
            // copyAndCreateReportBean for null.
            crmParamBean = intent.getParcelableExtra("plugin_param_crm");
            copyAndCreateReportBean = intent.getParcelableExtra(INTENT_CREATE_COPY_DATA);
            paramSource=intent.getStringExtra("param_source");
        }
    }

    @Override
    protected void initView() {
        initTitleView("创建报事");

        // After recreation the fragment manager still holds the earlier fragments. Reusing them
        // lets setParams and the flags reach the attached instances instead of fresh, unused ones.
        List<Fragment> restoredFragments = getSupportFragmentManager().getFragments();
        if (restoredFragments != null) {
            for (Fragment fragment : restoredFragments) {
                if (fragment instanceof SelfReportFragment) {
                    selfReportFragment = (SelfReportFragment) fragment;
                } else if (fragment instanceof CustomerReportFragment) {
                    customerReportFragment = (CustomerReportFragment) fragment;
                }
            }
        }
        // The order of this list fixes the page indexes: 0 is the self report and 1 is the owner
        // report, matching the tab titles below.
        fragmentList.add(selfReportFragment);
        fragmentList.add(customerReportFragment);
        // Both fragments get the same parameters each time initView runs.
        selfReportFragment.setParams(crmParamBean,paramSource);
        customerReportFragment.setParams(crmParamBean,paramSource);

        mTabLayout = (TabLayout) findViewById(R.id.crmCreateReport_tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.crmCreateReport_viewPager);
        mFragmentAdapter = new MyBaseFragmentAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(mFragmentAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Tabs 0 and 1 exist only after setupWithViewPager has built them from the two pages.
        mTabLayout.getTabAt(0).setText("自查报事");
        mTabLayout.getTabAt(1).setText("业主报事");
        if (copyAndCreateReportBean != null) {
            String reportType = copyAndCreateReportBean.getReportType();
            // Type "1" opens the owner page and gives it the copy, and "2" does the same for the
            // self page. Any other type changes neither the page nor the flags here.
            if ("1".equals(reportType)) {
                selfReportFragment.isSelfReport = false;
                customerReportFragment.isCustomerReport = true;
                mViewPager.setCurrentItem(1);
                customerReportFragment.setCopyAndCreateReportBean(copyAndCreateReportBean);
            } else if ("2".equals(reportType)) {
                selfReportFragment.isSelfReport = true;
                customerReportFragment.isCustomerReport = false;
                mViewPager.setCurrentItem(0);
                selfReportFragment.setCopyAndCreateReportBean(copyAndCreateReportBean);
            }
        } else {
            // With no copy to make, a CRM parameter from a proprietor message opens the owner
            // page. Everything else, including a null parameter, opens the self page.
            if (crmParamBean != null && crmParamBean.isFromProprietorMessage()) {
                mViewPager.setCurrentItem(1);
                selfReportFragment.isSelfReport = false;
                customerReportFragment.isCustomerReport = true;
            } else {
                mViewPager.setCurrentItem(0);
                selfReportFragment.isSelfReport = true;
                customerReportFragment.isCustomerReport = false;
            }
        }

    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the self page; any other position counts as the owner page.
                if (position == 0) {
                    selfReportFragment.isSelfReport = true;
                    customerReportFragment.isCustomerReport = false;
                } else {
                    selfReportFragment.isSelfReport = false;
                    customerReportFragment.isCustomerReport = true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void getData() {
        CrmDataService crmDataService = new CrmDataService(this);
        crmDataService.loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to the page the user is on now, which need not be the page that made the
        // request.
        Fragment f = mFragmentAdapter.getItem(mViewPager.getCurrentItem());
        if (f != null) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The stored business type is reset to an empty string when this screen is destroyed.
        UserReportUtils.saveBusinessType("");
    }
}
