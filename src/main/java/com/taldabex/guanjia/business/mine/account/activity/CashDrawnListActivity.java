/*
 * Shows withdrawal records under two radio tabs, each backed by its own CashDrawnListFragment
 * whose "cashStatus" argument is 2 for the getting-cash tab and 1 for the cashed tab. A tab's
 * fragment is created the first time that tab is checked, added to get_cash_fl under a fixed tag
 * and recorded in the fragments list. Each tab change then shows the chosen fragment and hides
 * every other recorded one in a single transaction. After a state restore the fragments are found
 * again by tag, so they are reused rather than added a second time.
 */
package com.taldabex.guanjia.business.mine.account.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.mine.account.fragment.CashDrawnListFragment;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CashDrawnListActivity extends GJTitleAbsBaseActivity {

    private RadioGroup tabContainer;
    private RadioButton tabGettingCash;
    private RadioButton tabCashed;
    private FrameLayout getCashFl;
    private FragmentManager fragmentManager;
    /**
     * Replaced on every tab change; each transaction is committed at the end of setTabById and is
     * not reused.
     */
    private FragmentTransaction transaction;
    private CashDrawnListFragment gettingCashFragment;
    private CashDrawnListFragment cashedFragment;
    /**
     * Every fragment put into the container, in the order added; the show/hide loop walks only
     * this list, so a fragment left out of it would never be hidden.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private static final String TAG_GETTING_CASH = "getting_cash_fragment";
    private static final String TAG_CASHED = "cashed_fragment";

    @Override
    protected String getTitleText() {
        return "提现记录";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.account_activity_cash_drawn_list;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Only the manager and any restored tabs are kept here; no fragment is added until
        // updateView checks the first tab and the listener calls setTabById.
        fragmentManager = getSupportFragmentManager();
        // The fragment manager re-adds fragments by itself on restore; refilling the fields and
        // the list here stops setTabById from adding duplicates and lets it hide the restored
        // ones.
        if (savedInstanceState != null) {
            gettingCashFragment = (CashDrawnListFragment) fragmentManager.findFragmentByTag(TAG_GETTING_CASH);
            cashedFragment = (CashDrawnListFragment) fragmentManager.findFragmentByTag(TAG_CASHED);
            if (gettingCashFragment != null) {
                fragments.add(gettingCashFragment);
            }
            if (cashedFragment != null) {
                fragments.add(cashedFragment);
            }
        }
    }

    private void assignViews() {
        tabContainer = (RadioGroup) findViewById(R.id.tab_container);
        tabGettingCash = (RadioButton) findViewById(R.id.tab_getting_cash);
        tabCashed = (RadioButton) findViewById(R.id.tab_cashed);
        getCashFl = (FrameLayout) findViewById(R.id.get_cash_fl);
    }

    @Override
    protected void initView() {
        assignViews();
    }

    @Override
    protected void setListener() {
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
        // Checking the button triggers the group's checked-change listener, which is what builds
        // and shows the first tab.
        tabGettingCash.setChecked(true);
    }

    private void setTabById(int id) {
        // A new transaction is needed per call because a committed transaction cannot be committed
        // again.
        transaction = fragmentManager.beginTransaction();
        Fragment fragment = null;
        // For an id that matches neither case, fragment stays null, so the loop below hides every
        // recorded fragment.
        switch (id) {
            case R.id.tab_getting_cash:
                if (gettingCashFragment == null) {
                    gettingCashFragment = new CashDrawnListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("cashStatus", 2);
                    gettingCashFragment.setArguments(bundle);
                    transaction.add(R.id.get_cash_fl, gettingCashFragment, TAG_GETTING_CASH);
                    fragments.add(gettingCashFragment);
                }
                fragment = gettingCashFragment;
                break;
            case R.id.tab_cashed:
                if (cashedFragment == null) {
                    cashedFragment = new CashDrawnListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("cashStatus", 1);
                    cashedFragment.setArguments(bundle);
                    transaction.add(R.id.get_cash_fl, cashedFragment, TAG_CASHED);
                    fragments.add(cashedFragment);
                }
                fragment = cashedFragment;
                break;
        }
        // Example: the first call for the getting-cash tab gives the list [gettingCash], which is
        // shown; checking the cashed tab then gives [gettingCash, cashed], and gettingCash is
        // hidden while cashed is shown.
        for(Fragment f : fragments){
            if(f.equals(fragment)){
                transaction.show(fragment);
            }else{
                transaction.hide(f);
            }
        }
        // Unlike commit(), this does not throw when the activity's state has already been saved;
        // the change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
