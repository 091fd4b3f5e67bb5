/*
 * Hosts a CommonTaskListFragment for all of today's to-do tasks and adds the fragment's reported
 * total count to the title bar. The fragment is created once and added to the container, or the
 * instance already in the container is reused. This screen has no MVP view or presenter of its
 * own.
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
 * 今日待办
 */

public class TodayToDoTasksActivity extends BaseTitleActivity {

    private CommonTaskListFragment commonTaskListFragment;

    @Override
    protected int getQdContentView() {
        return R.layout.activity_today_to_do_tasks;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

        // After the activity is recreated, the fragment manager may already hold the fragment in
        // the container, so that instance is reused instead of building a second one.
        Object existing = getSupportFragmentManager().findFragmentById(R.id.task_fragment_container);
        commonTaskListFragment = existing instanceof CommonTaskListFragment
                ? (CommonTaskListFragment) existing
                : CommonTaskListFragment.newInstance(TaskTypeEnum.type_all_todo_tasks);
        // The listener is set on the reused fragment as well as on a new one, so title updates
        // keep working after recreation.
        commonTaskListFragment.setOnUpdateToOutsideListener(new CommonTaskListFragment.OnUpdateToOutsideListener() {

            @Override
            public void onOtherDataUpdated(CommonTaskListBean bean) {
                // Appends the count text in parentheses to the fixed title.
                setTitleTv(getTitleText() + "(" + bean.getTotalCountShowStr() + ")");
            }

        });
        // The fragment is added only when it was newly created; adding the reused one again would
        // not be needed.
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
        return "今日待办";
    }

    @Override
    public MvpView createView() {
        // Returns null because this screen has no MVP view or presenter; the fragment does its own
        // loading.
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        QDAnalysisManager.getInstance().onPageStart("Backlog");
    }

    @Override
    protected void onPause() {
        super.onPause();
        QDAnalysisManager.getInstance().onPageEnd("Backlog");
    }
}
