/*
 * Hosts the enterprise address book with two tabs, contacts and discussion groups, each backed by
 * a fragment in one container. Tabs are switched by showing and hiding fragments rather than
 * replacing them. The tab to open comes from the totab intent extra, and checking a radio button
 * drives setTabById, which creates a tab's fragment the first time it is needed. A broadcast
 * receiver, registered in onQdCreated and unregistered in onDestroy, switches back to the contacts
 * tab when a department page asks to return.
 */
package com.taldabex.guanjia.business.service.orgcontacts.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.orgcontacts.cache.OrgCacheManager;
import com.taldabex.guanjia.business.service.orgcontacts.fragment.OrgGroupFragment;
import com.taldabex.guanjia.business.service.orgcontacts.fragment.OrganizeFragment;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业通讯录首页
 *
 */
public class OrgContactsHomeActivity extends GJTitleAbsBaseActivity {

    private RadioGroup tabbar;
    private RadioButton tabContacts;
    private RadioButton tabDiscussion;
    private FrameLayout content;

    /**
     * Intent extra key read in getData; its value is expected to be TabContacts or TabDiscussion.
     */
    public static final String ToTab = "totab";

    public static final int TabContacts = 1;
    public static final int TabDiscussion = 2;

    private int toTab = TabContacts;
    private FragmentManager fragmentManager;
    /**
     * A new transaction is begun on every tab switch, because a transaction cannot be reused once
     * it is committed.
     */
    private FragmentTransaction transaction;

    private OrganizeFragment contactsFragment;
    private OrgGroupFragment orgGroupFragment;
    /**
     * Holds every fragment added to the container, so setTabById can hide all of them except the
     * selected one.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    protected String getTitleText() {

        return "企业通讯录";
    }

    @Override
    protected int getQdContentView() {

        return R.layout.orgcontacts_activity_home;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragments by tag. Picking them up
        // here stops setTabById from adding a second copy and keeps them in the show/hide list.
        contactsFragment = (OrganizeFragment) fragmentManager.findFragmentByTag("contacts");
        orgGroupFragment = (OrgGroupFragment) fragmentManager.findFragmentByTag("discussion");
        if (contactsFragment != null) {
            fragments.add(contactsFragment);
        }
        if (orgGroupFragment != null) {
            fragments.add(orgGroupFragment);
        }
        IntentFilter intentFilter = new IntentFilter(OrgDepartmentActivity.ActionBackToContacts);
        registerReceiver(receiver, intentFilter);      
        
        OrgCacheManager.getIntance().updateAllOrg();//启动时重置数据
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();  
    }

    private void assignViews() {
        tabbar = (RadioGroup) findViewById(R.id.tabbar);
        tabContacts = (RadioButton) findViewById(R.id.tab_contacts);
        tabDiscussion = (RadioButton) findViewById(R.id.tab_discussion);
        content = (FrameLayout) findViewById(R.id.content);
    }

    @Override
    protected void initView() {
        assignViews();
    }

    @Override
    protected void setListener() {
        tabbar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setTabById(checkedId);
            }
        });
    }

    @Override
    protected void getData() {
        // If the extra is missing, the contacts tab opens.
        toTab = getIntent().getIntExtra(ToTab, TabContacts);
        updateView();
    }

    @Override
    protected void updateView() {
        super.updateView();
        // Checking a button fires the RadioGroup listener, which is how the first fragment gets
        // created, and any unknown value also opens contacts. The buttons must already have been
        // assigned by initView, otherwise setChecked throws NullPointerException.
        switch (toTab) {
        case TabContacts:
            tabContacts.setChecked(true);
            break;
        case TabDiscussion:
            tabDiscussion.setChecked(true);
            break;
        default:         
            tabContacts.setChecked(true);
            break;
        }
    }
    
    /**
     * Here id is a radio button id. For example, say contacts is shown first and then discussion
     * is checked: the discussion fragment is added, the list becomes contacts then discussion,
     * contacts is hidden and discussion is shown. An id that matches neither case leaves frag
     * null, so every fragment is hidden.
     */
    private void setTabById(int id){
        transaction = fragmentManager.beginTransaction();    
        Fragment frag = null;
        switch (id) {
        case R.id.tab_discussion:
            if (orgGroupFragment == null) {
                orgGroupFragment = new OrgGroupFragment();
                transaction.add(R.id.content, orgGroupFragment, "discussion");
                fragments.add(orgGroupFragment);
            }
            frag = orgGroupFragment;
            break;

        case R.id.tab_contacts:
            if (contactsFragment == null) {
                contactsFragment = new OrganizeFragment();
                transaction.add(R.id.content, contactsFragment, "contacts");
                fragments.add(contactsFragment);
            }
            frag = contactsFragment;
            break;
        default:            
            break;
        }
        
        for(Fragment f :fragments){
            if (f.equals(frag)) {
                transaction.show(frag);
            } else
                transaction.hide(f);
        }

        // This commits even after the activity state has been saved, in which case the tab change
        // may be lost on restore.
        transaction.commitAllowingStateLoss();
    }


    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(OrgDepartmentActivity.ActionBackToContacts)) {
                // Checking the button fires the tab listener, which shows the contacts fragment;
                // if contacts is already checked, nothing happens.
                if(!tabContacts.isChecked()){
                    tabContacts.setChecked(true);
                }
            } 
        }
    };
}
