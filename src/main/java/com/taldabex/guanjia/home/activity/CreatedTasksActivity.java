/*
 * Shows a two-page screen of tasks the user created, with a CommonTaskListFragment for today's
 * tasks on page 0 and one for all created tasks on page 1, paged by a ViewPager linked to a
 * TabLayout. onQdCreate inflates the layout, initView looks up the back button, tabs and pager,
 * setListener attaches the close and restyle handlers, and onProcess builds the fragments, adapter
 * and custom tab views. When a fragment reports data, its listener appends the total count to its
 * tab's title and reapplies that tab's style via updateTabView. Page indices 0 and 1 tie each
 * fragment to the tab its callback updates.
 */
package com.taldabex.guanjia.home.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.base.activity.NewGJBaseActivity;
import com.taldabex.guanjia.home.adapter.CreatedTasksPagerAdapter;
import com.taldabex.guanjia.home.bean.CommonTaskListBean;
import com.taldabex.guanjia.home.bean.TaskTypeEnum;
import com.taldabex.guanjia.home.helper.TabTextHelper;
import com.taldabex.guanjia.home.fragment.CommonTaskListFragment;
import com.selvevio.sdk.manager.QDAnalysisManager;

import java.util.ArrayList;
import java.util.List;

/**
 * description：我创建的任务
 */
public class CreatedTasksActivity extends NewGJBaseActivity {
    public static final String TAG = CreatedTasksActivity.class.getSimpleName();
    private LinearLayout llBack;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Null until onProcess creates it; the callbacks test it so a report that comes before the
     * pager exists is ignored.
     */
    private CreatedTasksPagerAdapter createdTasksPagerAdapter;
    /**
     * 今日创建任务刷新回调
     */
    private CommonTaskListFragment.OnUpdateToOutsideListener todayCreateTasksOutsideListener;
    /**
     * 全部创建任务刷新回调
     */
    private CommonTaskListFragment.OnUpdateToOutsideListener allCreateTasksOutsideListener;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_created_tasks);
    }

    @Override
    protected void initView() {
        llBack = findViewById(R.id.ll_back);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
    }

    @Override
    protected void setListener() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only selection changes restyle a tab; onTabReselected is empty because the tab already
        // looks selected.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onProcess() {
        // Today's fragment is added first and the all-created fragment second, which must match
        // tab indices 0 and 1 used in the callbacks.
        List<Fragment> fragments = new ArrayList<>();
        //今日创建
        CommonTaskListFragment todayCreateTasksFragment = CommonTaskListFragment.newInstance(TaskTypeEnum.type_today_my_created_tasks);
        todayCreateTasksOutsideListener = new CommonTaskListFragment.OnUpdateToOutsideListener() {
            @Override
            public void onOtherDataUpdated(CommonTaskListBean data) {
                // Skips the update while the adapter is still null or while index 0 has no tab, as
                // getTabAt then returns null.
                if (createdTasksPagerAdapter != null && tabLayout.getTabAt(0) != null) {
                    // With a count string of 5, the today-created title becomes that title
                    // followed by (5); data is used directly, so it must not be null.
                    String title = getString(R.string.today_created_task_title) + "(" + data.getTotalCountShowStr() + ")";
                    tabLayout.getTabAt(0).setText(title);
                    // Changing the text alone leaves the style as is, so the tab's size, color and
                    // underline are reapplied for its current selection.
                    updateTabView(tabLayout.getTabAt(0), tabLayout.getTabAt(0).isSelected());
                }
            }
        };
        todayCreateTasksFragment.setOnUpdateToOutsideListener(todayCreateTasksOutsideListener);

        //全部创建
        CommonTaskListFragment allCreateTasksFragment = CommonTaskListFragment.newInstance(TaskTypeEnum.type_all_my_created_tasks);
        allCreateTasksOutsideListener = new CommonTaskListFragment.OnUpdateToOutsideListener() {
            @Override
            public void onOtherDataUpdated(CommonTaskListBean data) {
                if (createdTasksPagerAdapter != null && tabLayout.getTabAt(1) != null) {
                    // Same as the today callback, but for tab index 1 and the all-created title.
                    String title = getString(R.string.all_created_task_title) + "(" + data.getTotalCountShowStr() + ")";
                    tabLayout.getTabAt(1).setText(title);
                    updateTabView(tabLayout.getTabAt(1), tabLayout.getTabAt(1).isSelected());
                }
            }
        };
        allCreateTasksFragment.setOnUpdateToOutsideListener(allCreateTasksOutsideListener);

        fragments.add(todayCreateTasksFragment);
        fragments.add(allCreateTasksFragment);

        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.today_created_task_title));
        titles.add(getString(R.string.all_created_task_title));
        // Fragments and titles go to the adapter in matching order; setupWithViewPager then
        // creates the tabs, and only after that can getTabAt(0) and getTabAt(1) return them.
        createdTasksPagerAdapter = new CreatedTasksPagerAdapter(getSupportFragmentManager(), fragments);
        createdTasksPagerAdapter.setTitles(titles);
        viewPager.setAdapter(createdTasksPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Both tabs need the tablayout_item custom view before styling, since updateTabView skips
        // tabs that lack one.
        tabLayout.getTabAt(0).setCustomView(R.layout.tablayout_item);
        tabLayout.getTabAt(1).setCustomView(R.layout.tablayout_item);
        // Explicit styling is needed because select() on an already selected first tab fires only
        // onTabReselected and would leave the custom view unstyled.
        updateTabView(tabLayout.getTabAt(0), true);
        updateTabView(tabLayout.getTabAt(1), false);
        tabLayout.getTabAt(0).select();
    }

    @Override
    public MvpView createView() {
        // No MVP view is created for this screen, and createPresenter likewise returns null.
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * 更新 tab 的 view
     */
    private void updateTabView(TabLayout.Tab tab, boolean selected) {
        // Does nothing when the tab has no custom view, so it is safe to call before
        // setCustomView.
        if (tab.getCustomView() != null) {
            TextView textView = tab.getCustomView().findViewById(R.id.tab_text_view);
            View lineView = tab.getCustomView().findViewById(R.id.tab_line);
            if (selected) {
                //被选中时改变颜色及字体
                textView.setTextSize(17);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.c_0B1D32));
                lineView.setVisibility(View.VISIBLE);
            } else {
                //未被选中时改变颜色及字体
                textView.setTextSize(15);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.c_788596));
                lineView.setVisibility(View.GONE);
            }
            // Called in both states once styling is done, with the tab, its text view, 4 and the
            // selection flag.
            TabTextHelper.setTabText(tab, textView, 4, selected);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Begins the CreatedTasklist page record on every resume, closed by the matching end call
        // in onPause.
        QDAnalysisManager.getInstance().onPageStart("CreatedTasklist");
    }

    @Override
    protected void onPause() {
        super.onPause();
        QDAnalysisManager.getInstance().onPageEnd("CreatedTasklist");
    }
}
