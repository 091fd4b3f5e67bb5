/*
 * Shows a task's details as two tabs, a task tab and a follow-up tab, in a ViewPager. initView
 * reads the task id, optional task type code and optional building list from the launching Intent
 * into fields. It then calls initTab, which copies those fields into one Bundle given to both
 * fragments. initTab then wires the pager to the TabLayout and labels the tabs.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.adapter.QmFragmentPagerAdapter;
import com.calsalia.quality.newquality.bean.BuildListEntity;
import com.calsalia.quality.newquality.fragment.RoutineFollowFragment;
import com.calsalia.quality.newquality.fragment.RoutineTaskFragment;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class RoutineInspectionActivity extends QdBaseActivity {
    private TabLayout mTabDetail;
    private ViewPager mPagerDetail;
    /**
     * These keys name both the Intent extras read in initView and the Bundle entries passed to the
     * fragments.
     */
    public static final String INTENT_ID = "taskId";
    public static final String INTENT_TASK_TYPE_CODE = "taskTypeCode";
    private String taskId;
    public static final String INTENT_BUILDLISTENTITY = "buildListEntity";
    private List<BuildListEntity> mBuildList;
    /**
     * Compared with DEFAULT_UN_SELECTED_TAB_INDEX in initTab, so 1 against 0 decides whether a tab
     * reset runs.
     */
    public static final int DEFAULT_SELECTED_TAB_INDEX = 1; //默认选中的位置
    public static final int DEFAULT_UN_SELECTED_TAB_INDEX = 0; //默认不选中的位置
    private String taskTypeCode;


    @Override
    protected void getData() {

    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_routine_inspection);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.qm_new_task_detail_title));
        mTabDetail = (TabLayout) findViewById(R.id.tab_detail);
        mPagerDetail = (ViewPager) findViewById(R.id.vp_detail);

        Intent intent = getIntent();
        if (intent != null) {
            // Read without a hasExtra check, so taskId is null when the extra is absent.
            this.taskId = intent.getStringExtra(INTENT_ID);
            if (intent.hasExtra(INTENT_TASK_TYPE_CODE))
                this.taskTypeCode = intent.getStringExtra(INTENT_TASK_TYPE_CODE);
            if (intent.hasExtra(INTENT_BUILDLISTENTITY)) {
                // If the extra is missing, mBuildList stays null and a null list is put into the
                // fragments' Bundle.
                mBuildList = intent.getParcelableArrayListExtra(INTENT_BUILDLISTENTITY);
            }
        }

        // Must run after the extras are read, because initTab copies the field values at this
        // moment.
        initTab();

    }


    private void initTab() {
        List<Fragment> fragments = new ArrayList<>();
        RoutineTaskFragment routineTaskFragment = RoutineTaskFragment.newInstance();
        RoutineFollowFragment routineFollowFragment = RoutineFollowFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_ID, this.taskId);
        bundle.putString(INTENT_TASK_TYPE_CODE, this.taskTypeCode);
        bundle.putParcelableArrayList(INTENT_BUILDLISTENTITY, (ArrayList<? extends Parcelable>) mBuildList);
        routineTaskFragment.setArguments(bundle);
        // Both fragments share the same Bundle instance and receive identical arguments.
        routineFollowFragment.setArguments(bundle);
        fragments.add(routineTaskFragment);
        fragments.add(routineFollowFragment);
        QmFragmentPagerAdapter qmFragmentPagerAdapter = new QmFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mPagerDetail.setAdapter(qmFragmentPagerAdapter);
        // Tabs are created from the adapter here, so getTabAt calls are only valid after this
        // line.
        mTabDetail.setupWithViewPager(mPagerDetail);
        // With 1 and 0 this is always true, so tab 0 (the task tab) ends up selected.
        if (DEFAULT_SELECTED_TAB_INDEX != DEFAULT_UN_SELECTED_TAB_INDEX) {
            //重置选中的tab
            mTabDetail.getTabAt(DEFAULT_UN_SELECTED_TAB_INDEX).select();
        }
        TabLayout.Tab taskTab = mTabDetail.getTabAt(0);
        TabLayout.Tab followTab = mTabDetail.getTabAt(1);
        taskTab.setText(R.string.task_message);
        followTab.setText(R.string.follow_message);

    }
}
