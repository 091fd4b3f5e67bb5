/*
 * Hosts two TaskAssignListFragment tabs, to-assign (assignType 0) and assigned (assignType 1), in
 * one container and switches between them with a RadioGroup. onQdCreated recovers fragments that
 * the FragmentManager restored under the tags assignType0 and assignType1, and registers a
 * receiver for the assign and return actions. getData checks the first tab, which reaches setTab
 * through the group's listener. setTab creates each fragment on its first selection, then shows
 * the chosen one and hides the rest.
 */
package com.taldabex.guanjia.business.task.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.task.fragment.TaskAssignListFragment;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务分派
 */
public class TaskAssignActivity extends GJTitleAbsBaseActivity {

    private RadioGroup taskTabRg;
    private RadioButton taskToAssgin;
    private RadioButton taskAssgined;
    private FrameLayout taskContent;

    private FragmentManager fragmentManager;
    private TaskAssignListFragment toAsssignFragment;
    private TaskAssignListFragment assignedFragment;
    private FragmentTransaction transaction;
    /**
     * Holds every fragment created or restored so far. setTab shows or hides these and the
     * receiver refreshes them, so a tab that was never opened is not in the list.
     */
    private List<TaskAssignListFragment> fragments = new ArrayList<TaskAssignListFragment>();

    @Override
    protected String getTitleText() {
        return ("任务分派");
    }

    @Override
    protected int getQdContentView() {
        return (R.layout.task_activity_assign);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        setRightBtnDrawable(R.drawable.common_icon_repair_search_white);
        fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager may already hold these fragments, and looking them
        // up by tag keeps setTab from adding a second copy into task_content.
        toAsssignFragment = (TaskAssignListFragment) fragmentManager.findFragmentByTag("assignType0");
        assignedFragment = (TaskAssignListFragment) fragmentManager.findFragmentByTag("assignType1");
        if (toAsssignFragment != null) {
            fragments.add(toAsssignFragment);
        }
        if (assignedFragment != null) {
            fragments.add(assignedFragment);
        }

        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("matter_assign_success_action");
        intentFilter.addAction("matter_return_success_action");
        // Either action refreshes every existing tab through the receiver at the bottom of the
        // class.
        registerReceiver(receiver, intentFilter);

    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void assignViews() {
        taskTabRg = findViewById(R.id.task_tab_rg);
        taskToAssgin = findViewById(R.id.task_to_assgin);
        taskAssgined = findViewById(R.id.task_assgined);
        taskContent = findViewById(R.id.task_content);
    }

    @Override
    protected void initView() {
        assignViews();
    }

    @Override
    protected void setListener() {
        setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageManager.getInstance().start2TaskAssignSearchActivity(mContext);
            }
        });

        taskTabRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setTab(checkedId);
            }
        });
    }

    @Override
    protected void getData() {
        updateView();
    }

    @Override
    protected void updateView() {
        super.updateView();
        // If the listener from setListener is already set and this tab was not checked yet,
        // checking it fires that listener. setTab then creates and shows the to-assign fragment.
        taskToAssgin.setChecked(true);

    }

    private void setTab(int tabId) {
        // Each tab switch begins a new transaction, and the field keeps only the latest one.
        transaction = fragmentManager.beginTransaction();
        Fragment fragment = null;
        switch (tabId) {
            case R.id.task_to_assgin:
                // The argument assignType and the tag must stay paired, 0 with assignType0 and 1
                // with assignType1, so that onQdCreated finds the same fragment after recreation.
                if (toAsssignFragment == null) {
                    toAsssignFragment = new TaskAssignListFragment();
                    Bundle args = new Bundle();
                    args.putInt("assignType", 0);
                    toAsssignFragment.setArguments(args);
                    transaction.add(R.id.task_content, toAsssignFragment, "assignType0");
                    fragments.add(toAsssignFragment);
                }
                fragment = toAsssignFragment;
                break;
            case R.id.task_assgined:
                if (assignedFragment == null) {
                    assignedFragment = new TaskAssignListFragment();
                    Bundle args = new Bundle();
                    args.putInt("assignType", 1);
                    assignedFragment.setArguments(args);
                    transaction.add(R.id.task_content, assignedFragment, "assignType1");
                    fragments.add(assignedFragment);
                }

                fragment = assignedFragment;
                break;
        }
        // The selected fragment is shown and every other one hidden. If tabId matched neither
        // case, fragment stays null and all fragments are hidden.
        for (Fragment f : fragments) {
            if (f.equals(fragment)) {
                transaction.show(fragment);
            } else {
                transaction.hide(f);
            }
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state was
        // saved. The cost is that the change can be lost if the activity is recreated from that
        // saved state.
        transaction.commitAllowingStateLoss();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only fragments already in the list are refreshed.
            for (int i = 0; i < fragments.size(); i++) {
                fragments.get(i).refresh();
            }
        }
    };
}
