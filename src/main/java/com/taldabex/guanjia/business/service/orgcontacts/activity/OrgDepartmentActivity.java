/*
 * Shows one department level of the enterprise address book in a single OrganizeFragment, which is
 * used for browsing, creating a group or inviting members depending on Mode. getData reads the
 * department id, name, depth, mode and selection flags from the intent. updateView then sets the
 * title, adds a back-to-contacts button below the top level, and creates the fragment with those
 * values as its arguments. A receiver registered in onQdCreated and unregistered in onDestroy
 * closes this page on back, success or deletion broadcasts, and resets the shared OrgCacheManager
 * selection before closing in the first three cases.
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
import android.view.View;
import android.widget.FrameLayout;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.orgcontacts.bean.OrgPersonBean;
import com.taldabex.guanjia.business.service.orgcontacts.cache.OrgCacheManager;
import com.taldabex.guanjia.business.service.orgcontacts.fragment.OrganizeFragment;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 企业部门
 * 
 */
public class OrgDepartmentActivity extends GJTitleAbsBaseActivity {

    private FrameLayout content;

    private String id;
    private String name;
    private int deep;
    /**
     * Stays Normal when the intent has no orgMode extra.
     */
    private Mode mode = Mode.Normal;
    private String targetId;
    /**
     * Only set in AddMember mode; it is passed to the fragment unchanged.
     */
    private List<OrgPersonBean> originalPersons;
    private boolean isAllSelected = false;

    /**
     * These keys name both the incoming intent extras and the arguments given to the fragment.
     */
    public static final String DepartmentId = "departmentId";// 当前部门的ID
    public static final String DepartmentName = "departmentName";// 当前部门的名称
    public static final String Deep = "deep";// 当前部门的层级
    public static final String OrgMode = "orgMode";// 当做联系人用还是创建群组
    public static final String IsAllSelected = "isAllSelected";// 是否全选

    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;
    private OrganizeFragment contactsFragment;
    private List<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    protected String getTitleText() {

        return "企业通讯录";
    }

    @Override
    protected int getQdContentView() {

        return R.layout.orgcontacts_activity_department;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(OrgDepartmentActivity.ActionBackToContacts);
        // Besides back-to-contacts, the receiver listens for group creation, member addition,
        // deletion of a selected item and deletion of a conversation.
        intentFilter.addAction("com.taldabex.guanjia.create.discuss.success");
        intentFilter.addAction("com.taldabex.guanjia.add.member.success");
        intentFilter.addAction("com.taldabex.guanjia.selected.item.del");
        intentFilter.addAction("com.taldabex.guanjia.conversation.del");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();  
    }

    private void assignViews() {
        content = (FrameLayout) findViewById(R.id.content);
    }

    @Override
    protected void initView() {
        assignViews();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {

        id = getIntent().getStringExtra(DepartmentId);
        name = getIntent().getStringExtra(DepartmentName);
        // A missing depth counts as the top level, 1.
        deep = getIntent().getIntExtra(Deep, 1);// 默认最顶层为1开始

        if (getIntent().hasExtra(OrgMode)) {
            mode = (Mode) getIntent().getSerializableExtra(OrgMode);
        }

        // targetId and originalPersons are read only when inviting members; in every other mode
        // they stay null.
        if (mode.equals(Mode.AddMember)) {
            targetId = getIntent().getStringExtra("targetId");
            originalPersons = (List<OrgPersonBean>) getIntent().getSerializableExtra(
                        "originalPersons");
        }

        isAllSelected = getIntent().getBooleanExtra(IsAllSelected, false);

        updateView();
    }

    @Override
    protected void updateView() {
        super.updateView();

        // A null department id marks the top level. There, only CreateGroup and AddMember change
        // the title, and in Normal mode the title from getTitleText stays. Below the top level the
        // department name is shown.
        if (isTopOrginaze()) {
            if (mode.equals(Mode.CreateGroup))
                updateTitleTxt("创建企业群");
            else if (mode.equals(Mode.AddMember))
                updateTitleTxt("邀请");
        } else
            updateTitleTxt(name);
        // From depth 2 on, the button sends back-to-contacts. Every open department page, this one
        // included, finishes when it receives that broadcast, and the home activity switches to
        // its contacts tab.
        if (deep > 1) {
            setRightBtnTxt("返回通讯录");
            setRightBtnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(OrgDepartmentActivity.ActionBackToContacts);
                    sendBroadcast(intent);
                }
            });
        }

        // A new fragment is added each time updateView runs, carrying the department, depth, mode
        // and selection state as arguments, unless the activity was recreated with one.
        contactsFragment = (OrganizeFragment) fragmentManager.findFragmentById(R.id.content);
        if (contactsFragment != null) {
            return;
        }
        transaction = fragmentManager.beginTransaction();
        contactsFragment = new OrganizeFragment();
        // For example, a second-level department opened for inviting gets the id, Deep 2,
        // AddMember, the selection flag, targetId and originalPersons; the other modes leave out
        // the last two.
        Bundle args = new Bundle();
        args.putString(DepartmentId, id);
        args.putInt(Deep, deep);
        args.putSerializable(OrgMode, mode);
        args.putBoolean(IsAllSelected, isAllSelected);
        if (mode.equals(Mode.AddMember)) {
            args.putString("targetId", targetId);
            args.putSerializable("originalPersons", (Serializable) originalPersons);
        }
        contactsFragment.setArguments(args);
        transaction.add(R.id.content, contactsFragment);
        fragments.add(contactsFragment);
        transaction.commitAllowingStateLoss();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(ActionBackToContacts)) {
                OrgCacheManager.getIntance().initSelectedPersonAndDepart();//重置部门选择数据
                OrgDepartmentActivity.this.finish();
            }else if(intent.getAction().equals("com.taldabex.guanjia.create.discuss.success")&&mode.equals(Mode.CreateGroup)){
                OrgCacheManager.getIntance().initSelectedPersonAndDepart();//重置部门选择数据
                OrgDepartmentActivity.this.finish();
            }else if(intent.getAction().equals("com.taldabex.guanjia.add.member.success")&&mode.equals(Mode.AddMember)){
                OrgCacheManager.getIntance().initSelectedPersonAndDepart();//重置部门选择数据
                OrgDepartmentActivity.this.finish();
            }else if(intent.getAction().equals("com.taldabex.guanjia.selected.item.del")){
                // The fragment is refreshed only when isOrgFragmentReady returns true. When every
                // selected item was deleted, sub-department pages finish while the top-level page
                // stays open.
                if (contactsFragment != null && contactsFragment.isOrgFragmentReady()) {
                    contactsFragment.refreshView();
                }
                boolean isDelAll = intent.getBooleanExtra("isDelAll", false);
                if(isDelAll&&!isTopOrginaze()){
                    OrgDepartmentActivity.this.finish();
                }
            }else if(intent.getAction().equals("com.taldabex.guanjia.conversation.del")){
                String discussid = intent.getStringExtra("targetId");
                // An invite page closes only when the deleted conversation is the one members were
                // being invited to.
                if(mode.equals(Mode.AddMember)&&targetId.equals(discussid)){
                    OrgDepartmentActivity.this.finish();
                }
            }
        }
    };

    /**
     * True when no departmentId extra was given.
     */
    private boolean isTopOrginaze() {
        return id == null ? true : false;
    }

    /**
     * Serializable so the mode can be carried as an intent extra and as a fragment argument.
     */
    public enum Mode implements Serializable {
        Normal, CreateGroup, AddMember // 普通模式，创建群组，邀请成员
    }

    public static final String ActionBackToContacts = "com.taldabex.guanjia.back.to.contacts";
}
