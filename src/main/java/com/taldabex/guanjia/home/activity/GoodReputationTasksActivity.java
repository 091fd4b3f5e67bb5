/*
 * Shows today's good-reputation task list by hosting a CommonTaskListFragment in
 * task_fragment_container. If the FragmentManager already holds such a fragment, it is reused
 * rather than added a second time. The fragment reports list data back through a listener, which
 * rewrites the screen title with the total count. Analytics page start and end events bracket each
 * resume and pause. No presenter or MVP view is used.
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
 * 今日好评任务
 */

public class GoodReputationTasksActivity extends BaseTitleActivity {
    @Override
    protected void initView() {
        // Finds a fragment the FragmentManager already restored, so a recreated activity does not
        // stack a duplicate list.
        Object existing = getSupportFragmentManager().findFragmentById(R.id.task_fragment_container);
        CommonTaskListFragment commonTaskListFragment = existing instanceof CommonTaskListFragment
                ? (CommonTaskListFragment) existing
                : CommonTaskListFragment.newInstance(TaskTypeEnum.type_today_good_reputation_tasks);
        // Set on both a reused and a new fragment, so the title callbacks always reach this
        // activity instance.
        commonTaskListFragment.setOnUpdateToOutsideListener(new CommonTaskListFragment.OnUpdateToOutsideListener() {
            @Override
            public void onOtherDataUpdated(CommonTaskListBean bean) {
                // Built from the fixed getTitleText() rather than the current title, so repeated
                // updates give "今日好评(5)" and not "今日好评(3)(5)".
                setTitleTv(getTitleText() + "(" + bean.getTotalCountShowStr() + ")");
            }
        });
        Bundle bundle = commonTaskListFragment.getArguments();
        // The empty-state text is written only when the fragment has an arguments bundle, and
        // before the add below.
        if (bundle != null) {
            bundle.putString("empty_content", mContext.getResources().getString(R.string.string_no_good_reputation_yet));
        }
        // Adds only when the lookup found no list fragment, which matches the reuse choice above.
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
        return "今日好评";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_good_reputation_tasks;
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
        // Paired with onPageEnd in onPause under the same page key, so each visible period is
        // recorded once.
        QDAnalysisManager.getInstance().onPageStart("GoodevaluationTasklist");
    }

    @Override
    protected void onPause() {
        super.onPause();
        QDAnalysisManager.getInstance().onPageEnd("GoodevaluationTasklist");
    }
}
