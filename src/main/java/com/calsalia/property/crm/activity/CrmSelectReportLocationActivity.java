/*
 * Lets the user pick where a problem is reported, hosting location fragments in one container.
 * When the passed ReportPBean has chooseType 1, two fragments are added under the tags gong_qu and
 * owner_room, and a tab bar switches between them. Otherwise only the owner_room fragment is
 * added, and the tab bar and divider are hidden. Fragments are looked up by tag before being
 * created, and each tab selection swaps which fragment is visible and posts a SEARCH_ROOM_FULL
 * event carrying the tab index.
 */
package com.calsalia.property.crm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.calsalia.property.R;
import com.calsalia.property.crm.fragment.CrmSelectPublicLocationFragment;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.bean.ReportPBean;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;
import com.selvevio.sdk.eventbus.EventBusManager;

import java.util.ArrayList;

/**
 * @Description: 选择问题上报位置
 */
public class CrmSelectReportLocationActivity extends QdBaseActivity implements View.OnClickListener {

    private TabLayout mTabIndicator;

    private FrameLayout mFlContainer;
    /**
     * Tab titles. Its size, one or two, tells switchTab which layout getData built.
     */
    private ArrayList<String> tabArr;

    private CrmSelectPublicLocationFragment publicLocationFragment;
    private CrmSelectPublicLocationFragment notPublicLocationFragment;
    /**
     * Tag 0 is the public-area fragment and tag 1 the owner-room fragment; in the two-tab layout,
     * tab positions map to these indexes.
     */
    private String[] fragmentTags;
    private View mDivider;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_crm_select_report_location);
    }


    @Override
    protected void initView() {
        mTabIndicator = (TabLayout) findViewById(R.id.tab_indicator);
        mDivider = findViewById(R.id.divider);
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);


    }


    @Override
    protected void setListener() {

        mTabIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //切换tababr
                switchTab(tab.getPosition());

                //切换时通知搜索房间
                EventAction<Integer> searchRoomEvent = new EventAction<>(EventType.SEARCH_ROOM_FULL);
                // The payload is the tab index, 0 or 1 in the two-tab layout.
                searchRoomEvent.data1 = tab.getPosition();
                EventBusManager.getInstance().post(searchRoomEvent);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    public void onClick(View v) {

    }


    @Override
    protected void getData() {
        Intent intent = getIntent();

        fragmentTags = new String[]{"gong_qu", "owner_room"};//对应切换tab
        if (intent != null) {
            // Defaults to 1 when absent and is passed unchanged to every fragment created here.
            int type = intent.getIntExtra("type", 1);
            ReportPBean bean = intent.getParcelableExtra("crmData");
            tabArr = new ArrayList<>();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            //区分公区和业主房间情况：公区和业主房间为一组(chooseType=1)
            if (bean != null&&bean.getChooseType()==1) {
                initTitleView(Util.getString(R.string.crm_select_report_location));

                tabArr.add(Util.getString(R.string.crm_tab_public));
                tabArr.add(Util.getString(R.string.crm_tab_owner_room));
                // Reuses a fragment already registered under its tag and creates one only when the
                // lookup returns null. The first newInstance argument is 1 for the gong_qu
                // fragment and 0 for owner_room.
                publicLocationFragment = (CrmSelectPublicLocationFragment) fragmentManager.findFragmentByTag(fragmentTags[0]);
                if (publicLocationFragment == null) {
                    publicLocationFragment = CrmSelectPublicLocationFragment.newInstance(1, type, bean);
                }
                notPublicLocationFragment = (CrmSelectPublicLocationFragment) fragmentManager.findFragmentByTag(fragmentTags[1]);
                if (notPublicLocationFragment == null) {
                    notPublicLocationFragment = CrmSelectPublicLocationFragment.newInstance(0, type, bean);
                }

                //tabBar显示出来
                mTabIndicator.setVisibility(View.VISIBLE);
                mDivider.setVisibility(View.VISIBLE);

                // These isAdded checks keep a reused fragment from being added to the container
                // twice.
                if (!publicLocationFragment.isAdded()) {
                    transaction.add(R.id.fl_container, publicLocationFragment, fragmentTags[0]);
                }
                if (!notPublicLocationFragment.isAdded()) {
                    transaction.add(R.id.fl_container, notPublicLocationFragment, fragmentTags[1]);
                }
                transaction.show(publicLocationFragment);
            } else { //其他情况：仅业主房间
                initTitleView(Util.getString(R.string.crm_select_report_owner));

                tabArr.add(Util.getString(R.string.crm_tab_owner_room));
                notPublicLocationFragment = (CrmSelectPublicLocationFragment) fragmentManager.findFragmentByTag(fragmentTags[1]);
                if (notPublicLocationFragment == null) {
                    notPublicLocationFragment = CrmSelectPublicLocationFragment.newInstance(0, type, bean);
                }

                //tabBar不需要显示出来
                mTabIndicator.setVisibility(View.GONE);
                mDivider.setVisibility(View.GONE);
                if (!notPublicLocationFragment.isAdded()) {
                    transaction.add(R.id.fl_container, notPublicLocationFragment, fragmentTags[1]);
                }
                transaction.show(notPublicLocationFragment);
            }


            // Committed synchronously, so the fragments are attached and findable by tag before
            // tabs are added and selected; switchTab relies on that lookup.
            transaction.commitNowAllowingStateLoss();

            // 添加 tab
            for (String tabItem : tabArr) {
                mTabIndicator.addTab(mTabIndicator.newTab().setText(tabItem));
            }

            //已选过非公区位置时选中业主房间tab，否则选中第一个tab
            if (bean != null&&bean.getChooseType()==1&&!TextUtils.isEmpty(bean.getMasterid())&&bean.getIsPublic()==0){

                mTabIndicator.getTabAt(1).select();

            }else {
                mTabIndicator.getTabAt(0).select();
            }
        }
    }

    // 切换 tab
    private void switchTab(int position) {
        FragmentManager fmManager = getSupportFragmentManager();

        FragmentTransaction transaction = fmManager.beginTransaction();

        // With two tabs, position 0 shows the public-area fragment and hides the owner-room one,
        // and position 1 does the reverse. With one tab the position is ignored and the owner-room
        // fragment is shown.
        if (tabArr.size() == 2) {
            switch (position) {
                case 0:
                    publicLocationFragment = (CrmSelectPublicLocationFragment) fmManager.findFragmentByTag(fragmentTags[position]);
                    transaction.hide(notPublicLocationFragment);
                    transaction.show(publicLocationFragment);
                    transaction.commitAllowingStateLoss();
                    break;
                case 1:
                    notPublicLocationFragment = (CrmSelectPublicLocationFragment) fmManager.findFragmentByTag(fragmentTags[position]);
                    transaction.hide(publicLocationFragment);
                    transaction.show(notPublicLocationFragment);
                    transaction.commitAllowingStateLoss();
                    break;
                default:
                    break;
            }
        } else {
            notPublicLocationFragment = (CrmSelectPublicLocationFragment) fmManager.findFragmentByTag(fragmentTags[1]);
            transaction.show(notPublicLocationFragment);
            transaction.commitAllowingStateLoss();
        }
        // Runs the just-committed transaction now, because commitAllowingStateLoss only schedules
        // it.
        fmManager.executePendingTransactions();
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        super.onEventBusListener(action);
        // CHECK_SELF, KEHU and CREATE_JOB close this screen. Other types get only the base
        // handling called above.
        switch (action.getType()) {
            case CHECK_SELF:
            case KEHU:
            case CREATE_JOB:
                finish();
                break;
        }
    }
}
