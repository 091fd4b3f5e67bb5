/*
 * Shows the historical completed-task list by hosting a CommonTaskListFragment in
 * task_fragment_container. If the FragmentManager already holds such a fragment, it is reused
 * rather than added again. A listener on the fragment rewrites the title with the total count
 * whenever list data arrives. Analytics page events bracket each resume and pause, and the screen
 * has no presenter or MVP view.
 */
package com.taldabex.guanjia.home.activity;

import android.os.Bundle;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BaseTitleActivity;
import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.home.bean.CommonTaskListBean;
import com.taldabex.guanjia.home.bean.TaskTypeEnum;
import com.taldabex.guanjia.home.fragment.CommonTaskListFragment;
import com.selvevio.sdk.manager.QDAnalysisManager;

/**
 * 历史任务
 */

public class HistoricalTasksActivity extends BaseTitleActivity {

    @Override
    protected void initView() {
        // Finds a fragment restored by the FragmentManager so recreation does not add a second
        // list.
        Object existing = getSupportFragmentManager().findFragmentById(R.id.task_fragment_container);
        CommonTaskListFragment commonTaskListFragment = existing instanceof CommonTaskListFragment
                ? (CommonTaskListFragment) existing
                : CommonTaskListFragment.newInstance(TaskTypeEnum.type_historical_completed_tasks);
        // Attached whether the fragment is new or reused, so count updates reach this activity
        // instance.
        commonTaskListFragment.setOnUpdateToOutsideListener(new CommonTaskListFragment.OnUpdateToOutsideListener() {
            @Override
            public void onOtherDataUpdated(CommonTaskListBean bean) {
                // Uses the fixed title each time, so counts replace each other: "历史任务(12)" rather
                // than an appended chain.
                setTitleTv(getTitleText() + "(" + bean.getTotalCountShowStr() + ")");
            }
        });
        // Adds only when no list fragment was found above.
        if (!(existing instanceof CommonTaskListFragment)) {
            getSupportFragmentManager().beginTransaction().add(R.id.task_fragment_container, commonTaskListFragment).commit();
        }

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onProcess() {

    }

    @Override
    protected String getTitleText() {
        return "历史任务";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_historical_tasks;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    public MvpView createView() {
        // Returns null because this screen uses neither an MVP view nor a presenter.
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page key.
        QDAnalysisManager.getInstance().onPageStart("HistoryFinishedTasklist");
    }

    @Override
    protected void onPause() {
        super.onPause();
        QDAnalysisManager.getInstance().onPageEnd("HistoryFinishedTasklist");
    }
}
