/*
 * Shows the names of the communities in the logged-in user's project list as a plain list. getData
 * copies each project name into a list of strings, keeping their order, and builds the adapter.
 * updateView then attaches it to the ListView that initView bound.
 */
package com.taldabex.guanjia.business.mine.home.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.baseinfo.login.bean.GJUserInfoBeanV24;
import com.taldabex.guanjia.business.baseinfo.login.bean.ProjectListEntity;
import com.taldabex.guanjia.business.mine.home.adapter.MineListAdapter;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 管辖社区列表
 */
public class MineProjectActivity extends GJTitleAbsBaseActivity{
	private ListView list;
	private MineListAdapter mineListAdapter;

	@Override
	protected String getTitleText() {
		return "管辖社区";
	}

	@Override
	protected int getQdContentView() {
		return R.layout.mine_listview;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
	}

	private void assignViews(){
		list = (ListView) findViewById(R.id.list);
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
		List<String> data = new ArrayList<String>();

		GJUserInfoBeanV24 userInfoBean= UserInfoUtil.getInstance().getUserInfo();

		// Reads the project list straight from the cached user info, so it relies on a logged-in
		// user with a non-null project list.
		for (ProjectListEntity p : userInfoBean.getProjectList()) {
			data.add(p.getName());
		}

		mineListAdapter = new MineListAdapter(mContext,data);
		updateView();
	}

	/**
	 * Called at the end of getData, once the adapter exists.
	 */
	@Override
	protected void updateView() {
		list.setAdapter(mineListAdapter);
	}
}
