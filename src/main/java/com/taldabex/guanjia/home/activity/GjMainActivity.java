/*
 * Hosts the app's four tab fragments in one container and drives the startup chain with
 * HomeMainPresenter. onProcess picks the first tab and starts the version check. Its result,
 * success or failure, leads to loadResourceLocation, and that result, success or failure, posts
 * DialogEventBean(true). Tab fragments are created on first use in selectTab and found again by
 * fixed tags, so later switches only show or hide them.
 */
package com.taldabex.guanjia.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.NewGJBaseActivity;
import com.taldabex.guanjia.contact_new.fragment.ContactNewFragment;
import com.taldabex.guanjia.framework.application.GJApplication;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.home.bean.DialogEventBean;
import com.taldabex.guanjia.home.bean.ResourceLocationBean;
import com.taldabex.guanjia.home.presenter.HomeMainPresenter;
import com.taldabex.guanjia.home.view.HomeMainView;
import com.taldabex.guanjia.global.func.service.RongIMInitService;
import com.taldabex.guanjia.homepage.fragment.HomePageFragment;
import com.taldabex.guanjia.login.bean.UpdateBean;
import com.taldabex.guanjia.login.utils.ResourceLocationDialog;
import com.taldabex.guanjia.login.utils.UpdateUtil;
import com.taldabex.guanjia.message.bean.MessageTabSwitchEvent;
import com.taldabex.guanjia.message.fragment.MessageFragment;
import com.taldabex.guanjia.mine.fragment.GjMineFragment;
import com.taldabex.guanjia.util.SkipPluginLauncher;
import com.selvevio.bean.guanjia.AppConfigBean;
import com.alibaba.fastjson.JSON;
import com.selvevio.sdk.utils.UserInfoUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The main screen: four tabs (0 home page, 1 messages, 2 contacts, 3 mine) over one container.
 * Extras: "isLogout" (a log-out ends here: back to login, with "errorMsg" shown if given), "tab" or
 * "enterTabIndex" (the tab to show; "enterSecondTabIndex" is passed to the message screen) and
 * "skipJson" (a push or server skip model to follow once the screen is up). Once up it checks for a
 * new version, then shows the resource location, then lets the home tab show its guides.
 */
public class GjMainActivity extends NewGJBaseActivity<HomeMainView, HomeMainPresenter> implements HomeMainView, View.OnClickListener {

    public static final int TAB_HOME = 0;
    public static final int TAB_MESSAGE = 1;
    public static final int TAB_CONTACT = 2;
    public static final int TAB_MINE = 3;

    /**
     * Tags are indexed by tab number, and selectTab finds existing fragments by them, so their
     * order must match the TAB_ constants and tabViews.
     */
    private static final String[] FRAGMENT_TAGS = {"tab_home", "tab_message", "tab_contact", "tab_mine"};

    private TextView[] tabViews;
    /**
     * Starts at -1 so the first selectTab call never matches the current tab and always runs.
     */
    private int currentTab = -1;
    /**
     * Kept apart because the two counts arrive through separate callbacks; showUnreadCount adds
     * them together.
     */
    private int imUnreadCount, systemUnreadCount;

    @Override
    public HomeMainView createView() {
        return this;
    }

    @Override
    public HomeMainPresenter createPresenter() {
        return new HomeMainPresenter();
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
        // A log-out stops here: no IM service, no tab and no update check run, and the screen
        // closes right after opening login.
        if (getIntent().getBooleanExtra("isLogout", false)) {
            String errorMsg = getIntent().getStringExtra("errorMsg");
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastHelper.showCustomToast(this, errorMsg);
            }
            PageNavigator.getInstance().openLogin(this, true);
            finish();
            return;
        }
        startService(new Intent(this, RongIMInitService.class));
        // "tab" wins over "enterTabIndex", which falls back to home. An index outside 0 to 3
        // leaves no tab shown, because selectTab ignores it.
        int tab = getIntent().getIntExtra("tab", getIntent().getIntExtra("enterTabIndex", TAB_HOME));
        selectTab(tab);
        if (tab == TAB_MESSAGE && getIntent().hasExtra("enterSecondTabIndex")) {
            // Posted sticky so the message fragment still receives the sub-tab index if it
            // subscribes after this post.
            EventBus.getDefault().postSticky(new MessageTabSwitchEvent(getIntent().getIntExtra("enterSecondTabIndex", 0)));
        }
        String skipJson = getIntent().getStringExtra("skipJson");
        if (!TextUtils.isEmpty(skipJson)) {
            SkipPluginLauncher.launchBySkipId(this, skipJson);
        }
        presenter.checkAppUpdate();
    }

    @Override
    public void onClick(View v) {
        // Compares by identity against the four tab views; a click on the current tab is dropped
        // inside selectTab.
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
            // Only the chosen tab's fragment is created. The others stay absent until first
            // chosen, and they are hidden only if they already exist.
            if (i == index && fragment == null) {
                fragment = newTabFragment(i);
                transaction.add(R.id.fl_main_container, fragment, FRAGMENT_TAGS[i]);
            } else if (i == index) {
                transaction.show(fragment);
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            // The home fragment is told the new index whether it is being shown or hidden.
            // Example: going from 0 to 1 hides home, calls notifyShowTabIndex(1), then adds a new
            // MessageFragment.
            if (fragment instanceof HomePageFragment) {
                ((HomePageFragment) fragment).notifyShowTabIndex(index);
            }
            tabViews[i].setSelected(i == index);
        }
        // Committed at once so the fragments are in place before currentTab changes; allowing
        // state loss lets this run even after the state has been saved.
        transaction.commitNowAllowingStateLoss();
        currentTab = index;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The IM count is read again on every resume; the system count changes only when its own
        // callback arrives.
        presenter.loadImUnreadCount();
    }

    @Override
    public void onAppUpdate(UpdateBean bean) {
        // The callback ignores isCancel, so the resource location loads next whether or not the
        // update dialog was cancelled.
        UpdateUtil.checkUpdate(this, bean, new UpdateUtil.AfterCheckUpdateCallback() {
            @Override
            public void onCallback(boolean isCancel) {
                presenter.loadResourceLocation();
            }
        });
    }

    @Override
    public void onAppUpdateFailure(String error) {
        // A failed check still continues the chain; without this the resource location and the
        // home guides event would never come.
        presenter.loadResourceLocation();
    }

    @Override
    public void getSystemMessageUnReadCountSuccess(int count) {
        systemUnreadCount = count;
        showUnreadCount();
    }

    @Override
    public void getImMessageUnReadCountSuccess(int count) {
        imUnreadCount = count;
        showUnreadCount();
    }

    private void showUnreadCount() {
        int count = imUnreadCount + systemUnreadCount;
        // For example, 3 IM and 2 system unread give 5, which is formatted into the unread label;
        // a total of 0 falls back to the plain tab name.
        tabViews[TAB_MESSAGE].setText(count > 0 ? getString(R.string.main_tab_message_unread, count) : getString(R.string.main_tab_message));
    }

    @Override
    public void updateAppConfig(AppConfigBean bean) {
        UserInfoUtils.getInstance().setAppConfig(JSON.toJSONString(bean));
    }

    /** The resource location's picture, which opens what it names; the home tab's guides may follow. */
    @Override
    public void getResourceLocation(final ResourceLocationBean bean) {
        if (bean != null) {
            ResourceLocationDialog.showResourceLocationDialog(this, bean.getImg(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageNavigator.openResourceLocation(GjMainActivity.this, bean);
                }
            });
        }
        // Posted whether or not a dialog was shown; a null bean only skips the dialog.
        EventBus.getDefault().post(new DialogEventBean(true));
    }

    @Override
    public void getResourceLocationFailure(String message) {
        // Posts the same event as on success, so a failed request still lets the home tab show its
        // guides.
        EventBus.getDefault().post(new DialogEventBean(true));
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
                // TAB_HOME and any other index give the home fragment, and selectTab never passes
                // an index outside 0 to 3.
                return new HomePageFragment();
        }
    }
}
