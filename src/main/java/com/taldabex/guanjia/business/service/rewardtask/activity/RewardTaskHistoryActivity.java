package com.taldabex.guanjia.business.service.rewardtask.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskBean;
import com.taldabex.guanjia.business.service.rewardtask.fragment.RewardTaskFragment;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 奖励任务/历史任务
 */

public class RewardTaskHistoryActivity extends GJTitleAbsBaseActivity {

    private RadioGroup tabContainer;
    private RadioButton tabLimitTimeTask;
    private RadioButton tabNormalTask;
    private RadioButton tabBrokerTask;
    private FrameLayout rewardTaskFl;
    /**
     * Every fragment attached to reward_task_fl, restored or new, kept so that tab switches can
     * hide the unselected ones.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    // 各tab对应的Fragment
    private  RewardTaskFragment limitTimeFragment;
    private  RewardTaskFragment normalFragment;
    private  RewardTaskFragment brokerFragment;
    private  RewardTaskFragment bindFragment;
    @Override
    protected String getTitleText() {
        return "历史任务";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.reward_activity_task_home;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        // These tags must match the ones used in setTabById ("limitTime", "normal", "broker",
        // "bind"); otherwise restored fragments would be missed and new ones stacked on top of
        // them.
        limitTimeFragment = findRestored("limitTime");
        normalFragment = findRestored("normal");
        brokerFragment = findRestored("broker");
        bindFragment = findRestored("bind");
    }

    /**
     * Returns null on a fresh start, leaving creation to setTabById; a fragment found here is
     * recorded so later switches hide it.
     */
    private RewardTaskFragment findRestored(String tag) {
        RewardTaskFragment fragment = (RewardTaskFragment) fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            fragments.add(fragment);
        }
        return fragment;
    }

    private void assignViews() {
        tabContainer = (RadioGroup) findViewById(R.id.tab_container);
        tabLimitTimeTask = (RadioButton) findViewById(R.id.tab_limit_time_task);
        tabNormalTask = (RadioButton) findViewById(R.id.tab_normal_task);
        tabBrokerTask = (RadioButton) findViewById(R.id.tab_broker_task);
        rewardTaskFl = (FrameLayout) findViewById(R.id.reward_task_fl);
    }

    @Override
    protected void initView() {
        assignViews();
    }

    @Override
    protected void setListener() {

        // Every check change, including the default set in updateView, is routed to setTabById.
        tabContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setTabById(checkedId);
            }
        });

    }

    @Override
    protected void getData() {
        updateView();
    }

    @Override
    protected void updateView() {
        // Checking the default tab fires the listener, which creates and shows the limit-time
        // fragment.
        tabLimitTimeTask.setChecked(true);// 默认选中
    }

    /**
     * 设置tab的切换
     *
     * @param id 选中的tab的id
     */
    private void setTabById(int id) {
        transaction = fragmentManager.beginTransaction();
        // Stays null if the id matches no case, in which case the loop hides every fragment.
        Fragment showFragment = null;
        switch (id) {
            case R.id.tab_limit_time_task:
                if(limitTimeFragment == null){
                    limitTimeFragment = new RewardTaskFragment();
                    Bundle bundle = new Bundle();
                    // Finished status here, where the home screen passes StatusOngoing, is what
                    // makes these tabs list past tasks.
                    bundle.putInt("taskStatus",RewardTaskBean.StatusFinish);
                    bundle.putInt("taskCategory",RewardTaskBean.CATEGORY_LIMITTIME);
                    limitTimeFragment.setArguments(bundle);
                    // The tag lets findRestored locate this fragment after the activity is
                    // recreated.
                    transaction.add(R.id.reward_task_fl, limitTimeFragment, "limitTime");
                    fragments.add(limitTimeFragment);
                }
                showFragment = limitTimeFragment;
                break;
            case R.id.tab_normal_task:
                if(normalFragment == null){
                    normalFragment =  new RewardTaskFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("taskStatus",RewardTaskBean.StatusFinish);
                    bundle.putInt("taskCategory",RewardTaskBean.CATEGORY_NORMAL);
                    normalFragment.setArguments(bundle);
                    transaction.add(R.id.reward_task_fl, normalFragment, "normal");
                    fragments.add(normalFragment);
                }
                showFragment = normalFragment;
                break;
            case R.id.tab_broker_task:
                if(brokerFragment == null){
                    brokerFragment =  new RewardTaskFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("taskStatus",RewardTaskBean.StatusFinish);
                    bundle.putInt("taskCategory",RewardTaskBean.CATEGORY_BROKER);
                    brokerFragment.setArguments(bundle);
                    transaction.add(R.id.reward_task_fl, brokerFragment, "broker");
                    fragments.add(brokerFragment);
                }
                showFragment = brokerFragment;
                break;
            // Matches R.id.tab_broker_bind, which this activity keeps no RadioButton field for.
            case R.id.tab_broker_bind:
                if(bindFragment == null){
                    bindFragment =  new RewardTaskFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("taskStatus",RewardTaskBean.StatusFinish);
                    bundle.putInt("taskCategory",RewardTaskBean.CATEGORY_BIND);
                    bindFragment.setArguments(bundle);
                    transaction.add(R.id.reward_task_fl, bindFragment, "bind");
                    fragments.add(bindFragment);
                }
                showFragment = bindFragment;
                break;
        }

        // Example: with [limitTime] recorded, choosing the normal tab adds normal, hides limitTime
        // and shows normal in one transaction.
        for (Fragment fragment : fragments) {
            if (fragment.equals(showFragment)) {
                transaction.show(showFragment);
            } else {
                transaction.hide(fragment);
            }
        }

        // Commits without throwing even after the state has been saved; such a change may be lost
        // if the activity is restored.
        transaction.commitAllowingStateLoss();
    }
}
