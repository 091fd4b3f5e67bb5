package com.taldabex.guanjia.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.NewGJBaseActivity;
import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.contact_new.fragment.ContactNewFragment;
import com.taldabex.guanjia.framework.application.GJApplication;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.business.skipmodel.SkipManager;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.homepage.fragment.HomePageFragment;
import com.taldabex.guanjia.message.bean.MessageTabSwitchEvent;
import com.taldabex.guanjia.message.fragment.MessageFragment;
import com.taldabex.guanjia.mine.fragment.GjMineFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * The main screen: four tabs (0 home page, 1 messages, 2 contacts, 3 mine) over one container.
 * Extras: "isLogout" (a log-out ends here: back to login, with "errorMsg" shown if given), "tab" or
 * "enterTabIndex" (the tab to show; "enterSecondTabIndex" is passed to the message screen) and
 * "skipJson" (a push or server skip model to follow once the screen is up).
 */
public class GjMainActivity extends NewGJBaseActivity<MvpView, BasePresenter<MvpView>> implements MvpView, View.OnClickListener {

    public static final int TAB_HOME = 0;
    public static final int TAB_MESSAGE = 1;
    public static final int TAB_CONTACT = 2;
    public static final int TAB_MINE = 3;

    private static final String[] FRAGMENT_TAGS = {"tab_home", "tab_message", "tab_contact", "tab_mine"};

    private TextView[] tabViews;
    private int currentTab = -1;

    @Override
    public MvpView createView() {
        return this;
    }

    @Override
    public BasePresenter<MvpView> createPresenter() {
        return null;
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gj_main);
        GJApplication.isMainActivityStarted = true; // the older screens see the main screen running
    }

    @Override
    protected void initView() {
        tabViews = new TextView[]{
                (TextView) findViewById(R.id.tv_main_tab_home),
                (TextView) findViewById(R.id.tv_main_tab_message),
                (TextView) findViewById(R.id.tv_main_tab_contact),
                (TextView) findViewById(R.id.tv_main_tab_mine)};
    }

    @Override
    protected void setListener() {
        for (TextView tab : tabViews) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    protected void onProcess() {
        if (getIntent().getBooleanExtra("isLogout", false)) {
            String errorMsg = getIntent().getStringExtra("errorMsg");
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastHelper.showCustomToast(this, errorMsg);
            }
            PageNavigator.getInstance().openLogin(this, true);
            finish();
            return;
        }
        int tab = getIntent().getIntExtra("tab", getIntent().getIntExtra("enterTabIndex", TAB_HOME));
        selectTab(tab);
        if (tab == TAB_MESSAGE && getIntent().hasExtra("enterSecondTabIndex")) {
            EventBus.getDefault().postSticky(new MessageTabSwitchEvent(getIntent().getIntExtra("enterSecondTabIndex", 0)));
        }
        String skipJson = getIntent().getStringExtra("skipJson");
        if (!TextUtils.isEmpty(skipJson)) {
            SkipManager.getInstance().toSkipPage(this, skipJson);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i] == v) {
                selectTab(i);
            }
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Shows the tab's fragment (made on first use) and hides the others.
     */
    public void selectTab(int index) {
        if (index < TAB_HOME || index > TAB_MINE || index == currentTab) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < FRAGMENT_TAGS.length; i++) {
            Fragment fragment = manager.findFragmentByTag(FRAGMENT_TAGS[i]);
            if (i == index) {
                if (fragment == null) {
                    transaction.add(R.id.fl_main_container, newTabFragment(i), FRAGMENT_TAGS[i]);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            tabViews[i].setSelected(i == index);
        }
        transaction.commitNowAllowingStateLoss();
        currentTab = index;
    }

    private Fragment newTabFragment(int index) {
        switch (index) {
            case TAB_MESSAGE:
                return new MessageFragment();
            case TAB_CONTACT:
                return new ContactNewFragment();
            case TAB_MINE:
                return new GjMineFragment();
            default:
                return new HomePageFragment();
        }
    }
}
