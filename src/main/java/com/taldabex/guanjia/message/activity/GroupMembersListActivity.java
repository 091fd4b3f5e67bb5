/*
 * Shows every member of one group in a grid and opens a member's personnel page when a cell is
 * tapped. The member list and group id come from the launching Intent. If the passed list is
 * empty, onProcess asks the presenter to load it. Pulling the scroll view down also asks the
 * presenter to reload. The presenter's success callback then replaces the grid contents and the
 * member count in the title. Both the initial load and the pull refresh end in that callback or in
 * the failure one.
 */
package com.taldabex.guanjia.message.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BlueBaseTitleActivity;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.ListUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.message.adapter.GroupMemberAdapter;
import com.taldabex.guanjia.message.bean.GroupMemberBean;
import com.taldabex.guanjia.message.contract.GroupMemberContract;
import com.taldabex.guanjia.message.presenter.GroupMemberPresenter;
import com.taldabex.guanjia.message.response.GroupMemberResponse;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员页 packageName：com.taldabex.guanjia.message.activity
 */
public class GroupMembersListActivity extends
		BlueBaseTitleActivity<GroupMemberContract.GroupMemberView, GroupMemberContract.GroupMemberPresenter> implements
		GroupMemberContract.GroupMemberView {
	/**
	 * Member grid; setListener attaches the adapter that onQdCreated builds, so onQdCreated must
	 * run before setListener.
	 */
	private MyGridView mGvGroupMember;
	private GroupMemberAdapter membersListAdapter;
	private RefreshableScrollView mRsvGroupMember;
	private String groupId;
	/**
	 * Members handed over by the opener; never null after onQdCreated, because a missing extra
	 * becomes an empty list.
	 */
	private List<GroupMemberBean> data;

	@Override
	protected String getTitleText() {
		return getString(R.string.group_title_members_list);
	}

	@Override
	protected int getQdContentView() {
		return R.layout.activity_group_members_list;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		if (null != getIntent()) {
			groupId = getIntent().getStringExtra("groupId");
			// The extra is read back as a List; it is the list the settings page passes when "look
			// more" is tapped.
			data = (List<GroupMemberBean>) getIntent().getSerializableExtra("data");
		}

		// Falling back to an empty list lets setListener call data.size() and onProcess treat
		// "nothing passed" the same as "empty list".
		if (data == null)
			data = new ArrayList<GroupMemberBean>();

		membersListAdapter = new GroupMemberAdapter(this);
	}

	@Override
	public GroupMemberContract.GroupMemberView createView() {
		return this;
	}

	@Override
	public GroupMemberPresenter createPresenter() {
		return new GroupMemberPresenter();
	}

	@Override
	protected void initView() {
		mGvGroupMember = (MyGridView) findViewById(R.id.gv_group_member);
		mRsvGroupMember = (RefreshableScrollView) findViewById(R.id.rsv_group_member);
	}

	@Override
	protected void setListener() {
		mGvGroupMember.setAdapter(membersListAdapter);
		mGvGroupMember.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A position that yields no item is ignored, so a tap only navigates for a real
				// member.
				GroupMemberBean itemData = membersListAdapter.getItem(position);
				if (itemData != null) {
					PageNavigator.openPersonnelInfo(GroupMembersListActivity.this, itemData.getUserId());
				}
			}
		});

		// A pull refresh reloads by group id and ends in obtainGroupMembersSuccess or
		// obtainGroupMemberFailure, which both stop the refresh spinner.
		mRsvGroupMember.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				presenter.obtainGroupMember(groupId);
			}

		});

		// The title count first reflects the passed list; for example, 25 passed members format
		// the title with 25 before any network call.
		setTitleTv(String.format(AppContextUtils.getString(R.string.group_title_members_list_numbers), data.size()));
		membersListAdapter.setList(data);

	}

	@Override
	protected void onProcess() {
		// A network load happens only when nothing usable was passed in; a non-empty list from the
		// opener is shown as is.
		if (data == null || data.size() == 0) {
			showLoading();
			presenter.obtainGroupMember(groupId);
		}
	}

	// presenter data ---------------------------------------------------------->

	@Override
	public void obtainGroupMembersSuccess(GroupMemberResponse response) {
		// The loading dialog and the refresh indicator are both cleared, because this callback
		// ends both the first load and a pull refresh.
		clearDialogs();
		mRsvGroupMember.onRefreshComplete();

		// An empty or missing list leaves the current grid and title untouched instead of blanking
		// them.
		if (response != null && ListUtils.isNotEmpty(response.getList())) {
			membersListAdapter.clearAll();
			membersListAdapter.addMoreData(response.getList());
			setTitleTv(String.format(AppContextUtils.getString(R.string.group_title_members_list_numbers), response
					.getList().size()));
		}

	}

	@Override
	public void obtainGroupMemberFailure(String error) {
		// The failure shows a generic network-error toast rather than the error text the presenter
		// passed in.
		clearDialogs();
		mRsvGroupMember.onRefreshComplete();
		ToastHelper.showCustomToast(GroupMembersListActivity.this, getString(R.string.common_net_error));
	}

	@Override
	public void quitGroupSuccess(String data) {
	}

	@Override
	public void quitGroupFailure(String error) {
	}
}
