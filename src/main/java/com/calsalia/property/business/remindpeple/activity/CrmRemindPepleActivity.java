/*
 * Screen for picking people to remind, offered two ways through a tab strip: by person and by
 * role. initView builds a two-page pager whose pages are CrmRemindPeopleFragment instances created
 * with opposite mode flags. getData sends one request keyed by the region id from the launching
 * intent. On success initResponse parses the JSON and gives the person list to page 0 and the role
 * list to page 1, so the page order in initView, the tab labels and those indexes must stay in
 * step. Baidu and Umeng statistics sessions are opened in onResume and closed in onPause.
 */
package com.calsalia.property.business.remindpeple.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.business.remindpeple.request.CrmRemindPeopleRequest;
import com.calsalia.property.business.remindpeple.bean.CrmRemindPeopleBean;
import com.calsalia.property.business.remindpeple.fragment.CrmRemindPeopleFragment;
import com.calsalia.property.framwork.adapter.MyBaseFragmentAdapter;
import com.calsalia.property.framwork.url.UrlConfig;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.BeanUtils;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 提醒人界面
 */

public class CrmRemindPepleActivity extends QdBaseActivity {
    /**
     * Intent extra name for the region id; getData reads the same literal string, so the two must
     * change together.
     */
    public static final String INTENT_REGIONID = "remindregionid";
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private MyBaseFragmentAdapter mPagerAdapter;


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Pans instead of resizing and keeps the keyboard hidden on entry; each page has a search
        // box that would otherwise raise it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_crm_remindpeple);
    }

    @Override
    protected void initView() {
        initTitleView(getResources().getString(R.string.remindPepleSelect));
        mTabLayout = (TabLayout) findViewById(R.id.crmRemindPeple_tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.crmRemindPeple_viewPager);
        List<Fragment> fragmentList = new ArrayList<>();
        // true builds the by-person page and false the by-role page; their positions 0 and 1 are
        // what the tab labels and initResponse assume.
        fragmentList.add(CrmRemindPeopleFragment.getFragment(true));
        fragmentList.add(CrmRemindPeopleFragment.getFragment(false));
        mPagerAdapter = new MyBaseFragmentAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(mPagerAdapter);
        // Tabs are created from the adapter's pages here, so their texts can only be set after
        // this call.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.getTabAt(0).setText(getResources().getString(R.string.accordingPeple));
        mTabLayout.getTabAt(1).setText(getResources().getString(R.string.accordingRole));
        mTabLayout.getTabAt(0).select();
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void getData() {
        //埋点
        LuacUtils.ins().doBuryPointRequest(UrlConfig.WainApiPaths.remindList, getString(R.string.remindPepleSelect), ReportBusinessType.CRM.name());
        CrmRemindPeopleRequest crmRemindPeopleRequest = new CrmRemindPeopleRequest();
        // getStringExtra yields null when the launcher gave no region id, and that null is passed
        // on as the regionId value.
        crmRemindPeopleRequest.requestRemindPeople(getIntent().getStringExtra("remindregionid"), new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
                // A progress dialog covers the request; both the success and failure paths close
                // it before doing anything else.
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String requestResult) {
                dialogOff();
                // The raw response text is parsed on the callback; a parse that yields no bean is
                // reported as a network failure.
                initResponse(requestResult);
            }

            @Override
            public void onFailureCallBack(HttpException exception, String error) {
                dialogOff();
                showToast(error);
            }
        });
    }

    /**
     * 解析提醒人
     *
     * @param responseResult
     */
    private void initResponse(String responseResult) {
        CrmRemindPeopleBean crmRemindPeopleBean = JSON.parseObject(responseResult, CrmRemindPeopleBean.class);
        if (crmRemindPeopleBean == null) {
            showToast(R.string.http_failure);
        } else {
            CrmRemindPeopleBean.DataEntity dataEntity = crmRemindPeopleBean.getData();
            // The data entity, which may be null, goes to BeanUtils.handleQdpCode before the
            // result code is checked.
            new BeanUtils(CrmRemindPepleActivity.this).handleQdpCode(dataEntity);
            // Pages are filled only when the code is 0 and both lists are present: persons go to
            // page 0 and roles to page 1. If either list is missing, neither page is filled, and
            // the server's message is shown whenever a data object exists.
            if (crmRemindPeopleBean.getCode() == 0
                    && crmRemindPeopleBean.getData() != null
                    && crmRemindPeopleBean.getData().getPersons() != null
                    && crmRemindPeopleBean.getData().getRoles() != null) {
                ((CrmRemindPeopleFragment) mPagerAdapter.getItem(0)).setData(crmRemindPeopleBean.getData().getPersons());
                ((CrmRemindPeopleFragment) mPagerAdapter.getItem(1)).setData(crmRemindPeopleBean.getData().getRoles());
            } else if (crmRemindPeopleBean.getData() != null) {
                showToast(crmRemindPeopleBean.getData().getMessage());
            } else {
                // Reached when the code is non-zero or a list is missing and there is no data
                // object at all.
                showToast(R.string.http_failure);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each analytics resume here is paired with the matching pause in onPause.
        StatService.onResume(this);
        MobclickAgent.onEvent(mContext, " event_crm_matter_get_remind_person_list");
        MobclickAgent.onResume(mContext);
    }
    @Override
    public void onPause() {
        // Pauses both statistics sessions opened in onResume.
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(mContext);
    }
}
