/*
 * Hosts five `QualitySearchTaskFragment` pages in a `ViewPager` joined to a `TabLayout`, with
 * titles for undone, finished, all, created and executed tasks, and opens on the tab given at
 * creation. `refreshData` stores the search key and date and forwards them to every page with a
 * 1-based page number. `getData` replays the stored key, so a search that arrives before data
 * loading is still applied.
 */
package com.calsalia.quality.newquality.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.adapter.BaseViewPagerFragmentAdapter;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示在查询列表中，标签为任务Tab所在的页面
 */
public class QualitySearchResultFragment extends QdBaseFragment {
    /**
     * Argument key under which `newInstance` stores the initial tab.
     */
    private static final String ARG_POSITION = "tabPosition";
    private int mTabPosition;
    private List<Fragment> mFragments;
    private String searchKey;
    private String mQueryDate;

    /**
     * `position` is the page index to select first; the pager has five pages, 0 to 4.
     */
    public static QualitySearchResultFragment newInstance(int position) {

        Bundle args = new Bundle();
        QualitySearchResultFragment qualitySearchTaskTabListFragment = new QualitySearchResultFragment();
        args.putInt(ARG_POSITION, position);
        qualitySearchTaskTabListFragment.setArguments(args);
        return qualitySearchTaskTabListFragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.qm_fragment_search_result;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to the first page when the argument is absent.
            mTabPosition = bundle.getInt(ARG_POSITION, 0);
        }
    }

    @Override
    protected void initView() {
        TabLayout mTabLayout = (TabLayout) findViewById(R.id.tabLayout_task);
        ViewPager mViewPager = (ViewPager) findViewById(R.id.vp_task);
        mFragments = new ArrayList<>();
        // The loop runs for i = 1 to 5 and creates five pages, one for each title below; `i`
        // itself is not used.
        for (int i = 1; i < 6; i++) {
            QualitySearchTaskFragment taskFragment = QualitySearchTaskFragment.newInstance();
            mFragments.add(taskFragment);
        }

        ArrayList<String> titles = new ArrayList<>();
        titles.add(StringUtils.getString(R.string.qm_task_list_title_undone));
        titles.add(StringUtils.getString(R.string.qm_task_list_title_finish));
        titles.add(StringUtils.getString(R.string.qm_task_list_title_all));
        titles.add(StringUtils.getString(R.string.qm_task_list_title_create));
        titles.add(StringUtils.getString(R.string.qm_task_list_title_execute));
        BaseViewPagerFragmentAdapter viewPagerFragmentAdapter = new BaseViewPagerFragmentAdapter(getChildFragmentManager(), mFragments, titles);
        // With five pages, a limit of 4 keeps every page attached, including those that are not
        // next to the current one.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(viewPagerFragmentAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(mTabPosition);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {
        // Does nothing until a non-empty key has been stored by `refreshData`.
        if (!TextUtils.isEmpty(searchKey)) {
            refreshData(searchKey, mQueryDate);
        }
    }

    /**
     * 传入参数，实时刷新页面
     *
     * @param currentYearMonth 当前展示任务页面的年月
     * @param searchKey        搜索关键字
     */
    public void refreshData(String searchKey, String currentYearMonth) {
        this.searchKey = searchKey;
        this.mQueryDate = currentYearMonth;
        // If this is called before `initView`, `mFragments` is still null, so only the key and
        // date are stored, for `getData` to apply later.
        if (!CollectionUtils.isEmpty(mFragments)) {
            for (int i = 0; i < mFragments.size(); i++) {
                QualitySearchTaskFragment taskListFragment = (QualitySearchTaskFragment) mFragments.get(i);
                if (taskListFragment != null) {
                    // Pages are numbered from 1, so the first tab receives 1 and the fifth
                    // receives 5.
                    taskListFragment.refreshData(searchKey, currentYearMonth, i + 1);
                }
            }
        }
    }

}
