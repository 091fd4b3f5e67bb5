/*
 * Hosts two notice tabs, community and group, as fragments that share one container; switching
 * tabs shows one fragment and hides the other. Each fragment is created the first time its tab is
 * chosen and is found again by tag when the activity is rebuilt. The radio group drives
 * setContent, and getData opens the community tab. A broadcast with the action "del_notice_action"
 * carries a billboardId, which is passed on to the group fragment only. The receiver is registered
 * in onQdCreated and unregistered in onDestroy.
 */
package com.taldabex.guanjia.business.message.notice.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.message.notice.fragment.CommunityNoticeFragment;
import com.taldabex.guanjia.business.message.notice.fragment.GroupNoticeFragment;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告
 * 
 */
public class GJNoticeActivity extends GJTitleAbsBaseActivity {
	
	public static final int GroupNoticeTab = 1;
	public static final int CommunityNoticeTab = 2;

	//变量声明
	private FragmentManager fragmentManager;
	/**
	 * A new transaction is started in each setContent call, because a committed transaction cannot
	 * be used again.
	 */
	private FragmentTransaction transaction;
	/**
	 * Every fragment already added to the container, at most one of each kind, since both adds sit
	 * behind null checks; setContent hides all of them except the chosen one.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private GroupNoticeFragment groupNoticeFragment;
	private CommunityNoticeFragment communityNoticeFragment;
	/**
	 * The same tags are used to add fragments and to find them after recreation, so the two must
	 * stay identical.
	 */
	private static final String TAG_COMMUNITY_NOTICE = "community_notice_fragment";
	private static final String TAG_GROUP_NOTICE = "group_notice_fragment";
	
	//views
	private RadioGroup tabRg;
	private RadioButton communityNoticeTab;
	private RadioButton groupNoticeTab;
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			
			if(intent.getAction().equals("del_notice_action")){
				//删除公告
				String billboardId = intent.getStringExtra("billboardId");
				// Community notices are never touched here.
				delNoticeById(billboardId);
			}
		}
	};

	@Override
	protected int getQdContentView() {
		return R.layout.activity_notice;
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.notice);
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		fragmentManager = getSupportFragmentManager();
		// On recreation the fragment manager has already restored the added fragments. Taking them
		// back by tag stops setContent from adding a second copy to the container, and listing
		// them again keeps them under show/hide control.
		if(savedInstanceState != null){
			communityNoticeFragment = (CommunityNoticeFragment) fragmentManager.findFragmentByTag(TAG_COMMUNITY_NOTICE);
			groupNoticeFragment = (GroupNoticeFragment) fragmentManager.findFragmentByTag(TAG_GROUP_NOTICE);
			if(communityNoticeFragment != null){
				fragments.add(communityNoticeFragment);
			}
			if(groupNoticeFragment != null){
				fragments.add(groupNoticeFragment);
			}
		}
		
		//注册广播
		IntentFilter intentFilter = new IntentFilter("del_notice_action");
		// Registered here and paired with unregisterReceiver in onDestroy.
		registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void getData() {
		// Opens on the community tab by calling setContent directly with its button id.
		setContent(R.id.community_notice_tab);
	}

	@Override
	protected void initView() {
		tabRg = (RadioGroup)findViewById(R.id.tab_rg);
		groupNoticeTab = (RadioButton)findViewById(R.id.group_notice_tab);
		communityNoticeTab = (RadioButton)findViewById(R.id.community_notice_tab);
	}

	@Override
	protected void setListener() {
		tabRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup rg, int id) {
				setContent(id);
			}
		});
	}

	@Override
	protected void updateView() {
		
	}
	
	public void delNoticeById(String billboardId){
		// If the group tab was never opened, the fragment is still null and the deletion is
		// dropped.
		if(groupNoticeFragment != null){
			groupNoticeFragment.delNoticeById(billboardId);
		}
	}

	@SuppressLint("CommitTransaction")
	public void setContent(int id){
		transaction = fragmentManager.beginTransaction();//获取事务
		
		Fragment fragment = null;//创建用于显示的页面Fragment
		// An unknown id leaves fragment null, so the loop below hides every fragment.
		switch (id) {
			case R.id.community_notice_tab://社区公告
				// Created once and added with its tag; later calls only show or hide it.
				if(communityNoticeFragment == null){
					communityNoticeFragment = new CommunityNoticeFragment();
					transaction.add(R.id.notice_content, communityNoticeFragment, TAG_COMMUNITY_NOTICE);
					fragments.add(communityNoticeFragment);
				}
				fragment = communityNoticeFragment;
				break;
			case R.id.group_notice_tab://群组公告
				if(groupNoticeFragment == null){
					groupNoticeFragment = new GroupNoticeFragment();
					transaction.add(R.id.notice_content, groupNoticeFragment, TAG_GROUP_NOTICE);
					fragments.add(groupNoticeFragment);
				}
				fragment = groupNoticeFragment;
				break;
			default:
				break;
		}
		//显示需要显示的fragment，隐藏不需要显示的fragment
		for (Fragment f : fragments) {
			// With fragment null, equals always fails, so each fragment is hidden.
			if(f.equals(fragment)){
				transaction.show(fragment);
			}else{
				transaction.hide(f);
			}
		}
		// Unlike commit(), this does not throw after the state has been saved, but a change made
		// then may be lost if the activity is restored.
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	

}
