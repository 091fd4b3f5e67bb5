package com.taldabex.guanjia.business.service.rewardtask.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskBean;
import com.taldabex.guanjia.business.service.rewardtask.fragment.RewardTaskFragment;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 奖励任务/首页
 */

public class RewardTaskActivity extends GJTitleAbsBaseActivity {

    private RadioGroup tabContainer;
    private RadioButton tabLimitTimeTask;
    private RadioButton tabNormalTask;
    private RadioButton tabBrokerTask;
    private FrameLayout rewardTaskFl;
    /**
     * Every fragment attached to reward_task_fl, whether restored or newly created; setTabById
     * walks this list to hide all but the selected one.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    /**
     * Replaced with a fresh transaction on each tab switch and committed at the end of setTabById.
     */
    private FragmentTransaction transaction;

    // 各tab对应的Fragment
    private  RewardTaskFragment limitTimeFragment;
    private  RewardTaskFragment normalFragment;
    private  RewardTaskFragment brokerFragment;
    /**
     * Served by the tab id R.id.tab_broker_bind; no RadioButton field is held for that tab.
     */
    private  RewardTaskFragment bindFragment;

    // Tags used to find the fragments again after the activity is recreated
    private static final String TAG_LIMIT_TIME = "reward_task_limit_time";
    private static final String TAG_NORMAL = "reward_task_normal";
    private static final String TAG_BROKER = "reward_task_broker";
    private static final String TAG_BIND = "reward_task_bind";

    @Override
    protected String getTitleText() {
        return "奖励任务";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.reward_activity_task_home;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Must be set before the restoreFragment calls below, which query it.
        fragmentManager = getSupportFragmentManager();
        // Pick up fragments that the fragment manager restored after a recreation.
        limitTimeFragment = restoreFragment(TAG_LIMIT_TIME);
        normalFragment = restoreFragment(TAG_NORMAL);
        brokerFragment = restoreFragment(TAG_BROKER);
        bindFragment = restoreFragment(TAG_BIND);
    }

    /**
     * On a fresh start the tag is not found and null is returned, so setTabById creates that
     * fragment later. A restored fragment is added to fragments so that tab switches also hide it.
     */
    private RewardTaskFragment restoreFragment(String tag) {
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

        // The right button opens the history screen; its click handler is attached in setListener.
        setRightBtnTxt("历史任务");
    }

    @Override
    protected void setListener() {

        tabContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every check change, including the programmatic setChecked calls in updateView
                // and jumpToNormalTask, goes through setTabById.
                setTabById(checkedId);
            }
        });

        this.setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageManager.getInstance().start2RewardTaskHistoryHome(mContext);
            }
        });
    }

    @Override
    protected void getData() {
        updateView();
    }

    @Override
    protected void updateView() {
        // Checking the default tab fires the listener, and that is what creates and shows the
        // limit-time fragment.
        tabLimitTimeTask.setChecked(true);// 默认选中
    }

    /**
     * 设置tab的切换
     *
     * @param id 选中的tab的id
     */
    private void setTabById(int id) {
        transaction = fragmentManager.beginTransaction();
        // Stays null if the id matches no case, and then the loop below hides every fragment.
        Fragment showFragment = null;
        switch (id) {
            case R.id.tab_limit_time_task:
                if(limitTimeFragment == null){
                    limitTimeFragment = new RewardTaskFragment();
                    Bundle bundle = new Bundle();
                    // Ongoing status plus this tab's category, passed under the keys "taskStatus"
                    // and "taskCategory".
                    bundle.putInt("taskStatus",RewardTaskBean.StatusOngoing);
                    bundle.putInt("taskCategory",RewardTaskBean.CATEGORY_LIMITTIME);
                    limitTimeFragment.setArguments(bundle);
                    // The tag lets restoreFragment find this fragment again after the activity is
                    // recreated.
                    transaction.add(R.id.reward_task_fl, limitTimeFragment, TAG_LIMIT_TIME);
                    // Recorded so that later switches can hide it.
                    fragments.add(limitTimeFragment);
                }
                showFragment = limitTimeFragment;
                break;
            case R.id.tab_normal_task:
                if(normalFragment == null){
                    normalFragment =  new RewardTaskFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("taskStatus",RewardTaskBean.StatusOngoing);
                    bundle.putInt("taskCategory",RewardTaskBean.CATEGORY_NORMAL);
                    normalFragment.setArguments(bundle);
                    transaction.add(R.id.reward_task_fl, normalFragment, TAG_NORMAL);
                    fragments.add(normalFragment);
                }
                showFragment = normalFragment;
                break;
            case R.id.tab_broker_task:
                if(brokerFragment == null){
                    brokerFragment =  new RewardTaskFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("taskStatus",RewardTaskBean.StatusOngoing);
                    bundle.putInt("taskCategory",RewardTaskBean.CATEGORY_BROKER);
                    brokerFragment.setArguments(bundle);
                    transaction.add(R.id.reward_task_fl, brokerFragment, TAG_BROKER);
                    fragments.add(brokerFragment);
                }
                showFragment = brokerFragment;
                break;
            case R.id.tab_broker_bind:
                if(bindFragment == null){
                    bindFragment =  new RewardTaskFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("taskStatus",RewardTaskBean.StatusOngoing);
                    bundle.putInt("taskCategory",RewardTaskBean.CATEGORY_BIND);
                    bindFragment.setArguments(bundle);
                    transaction.add(R.id.reward_task_fl, bindFragment, TAG_BIND);
                    fragments.add(bindFragment);
                }
                showFragment = bindFragment;
                break;
        }

        // Example: if fragments holds [limitTime, normal] and the broker tab is chosen, broker is
        // added to the list, limitTime and normal are hidden, and broker is shown, all in this one
        // transaction.
        for (Fragment fragment : fragments) {
            if (fragment.equals(showFragment)) {
                transaction.show(showFragment);
            } else {
                transaction.hide(fragment);
            }
        }

        // Allows committing even after the activity's state has been saved, without throwing; such
        // a change may be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }
    /**
     * 跳转到普通任务tab
     */
    public void jumpToNormalTask(){
        // Does nothing before initView has assigned the tabs; otherwise checking the tab routes
        // through the listener to setTabById.
        if(tabNormalTask != null){
            tabNormalTask.setChecked(true);
        }
    }
}
