/*
 * Group settings screen that loads the members and the group info, and keeps the do-not-disturb
 * and pin-to-top switches in step with the RongIM conversation. onProcess loads the members
 * through the presenter and reads both switch states from RongIM. The mApplyingStoredState flag
 * stops those reads from echoing back as writes. Tapping a switch writes the new state to RongIM
 * and broadcasts a message-list refresh. Clicks open the member list, the rename page, or the
 * invite page. Renames and invites report back through onActivityResult, and quitting the group
 * goes through the presenter and ends the screen with a result.
 */
package com.taldabex.guanjia.message.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BlueBaseTitleActivity;
import com.taldabex.guanjia.framework.utils.ListUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.business.im.event.RongCloudEvent;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.message.adapter.GroupMemberAdapter;
import com.taldabex.guanjia.message.bean.GroupInfoBean;
import com.taldabex.guanjia.message.bean.GroupInfoWithMembersBean;
import com.taldabex.guanjia.message.bean.GroupMemberBean;
import com.taldabex.guanjia.message.contract.GroupMemberContract;
import com.taldabex.guanjia.message.presenter.GroupMemberPresenter;
import com.taldabex.guanjia.message.response.GroupMemberResponse;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableScrollView;
import com.selvevio.sdk.manager.QDAnalysisManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * 群设置页 packageName：com.taldabex.guanjia.message.activity
 */
public class GroupSettingActivity extends
		BlueBaseTitleActivity<GroupMemberContract.GroupMemberView, GroupMemberContract.GroupMemberPresenter> implements
		View.OnClickListener, GroupMemberContract.GroupMemberView {

	/**
	 * Cap on member cells in the grid; it rises from 19 to 20 when the loaded group type is not 3.
	 * For type 3 the extra cell is the invite tile.
	 */
	private int maxUserInfoShow = 19;
	private GroupMemberAdapter membersListAdapter;
	private MyGridView mGvGroupMember;
	private TextView mTvLookMore;
	private CheckBox mCbNoBother;
	private CheckBox mCbMakeTopped;
	/**
	 * True only while onProcess callbacks call setChecked; a programmatic setChecked fires the
	 * change listener, and this flag makes the listeners return early.
	 */
	private boolean mApplyingStoredState;
	private TextView mTvGroupName;
	private TextView mTvQuitGroup;
	private RefreshableScrollView mRsvGroupMember;
	/**
	 * Full member list from the last successful load; it is shared with the invite page and the
	 * "look more" page, while the grid shows only a capped slice of it.
	 */
	private ArrayList<GroupMemberBean> data;
	private final static int REQUEST_CODE_MODIFY_SUCCESS = 0;
	private final static int REQUEST_CODE_JOIN_GROUP_SUCCESS = 1;
	private String groupId;
	private String groupName;
	private Conversation.ConversationType CONVERSATION_TYPE = Conversation.ConversationType.GROUP;
	private RelativeLayout mRlGroupName;

	@Override
	protected String getTitleText() {
		return getString(R.string.group_title_members_setting);
	}

	@Override
	protected int getQdContentView() {
		return R.layout.activity_group_members_setting;
	}

	@Override
	public GroupMemberContract.GroupMemberView createView() {
		return this;
	}

	@Override
	public GroupMemberContract.GroupMemberPresenter createPresenter() {
		return new GroupMemberPresenter();
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		if (null != getIntent()) {
			groupId = getIntent().getStringExtra("groupId");
			groupName = getIntent().getStringExtra("groupName");
		}

		data = new ArrayList<>();

		membersListAdapter = new GroupMemberAdapter(this);
	}

	@Override
	protected void initView() {
		mRsvGroupMember = (RefreshableScrollView) findViewById(R.id.rsv_group_member);
		// Pull-to-refresh is switched off here, so loading happens through onProcess.
		mRsvGroupMember.setMode(PullToRefreshBase.Mode.DISABLED);
		mGvGroupMember = (MyGridView) findViewById(R.id.gv_group_member);
		mTvLookMore = (TextView) findViewById(R.id.tv_look_more);
		mCbNoBother = (CheckBox) findViewById(R.id.cb_no_bother);
		mCbMakeTopped = (CheckBox) findViewById(R.id.cb_make_topped);
		mTvGroupName = (TextView) findViewById(R.id.tv_group_name);
		mTvQuitGroup = (TextView) findViewById(R.id.tv_quit_group);
		mRlGroupName = (RelativeLayout) findViewById(R.id.rl_group_name);
	}

	@Override
	protected void setListener() {
		mGvGroupMember.setAdapter(membersListAdapter);
		mGvGroupMember.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i,
					long l) {
				GroupMemberBean itemData = membersListAdapter.getItem(i);
				boolean addMemberEnabled = membersListAdapter.getAddMemberEnabled();
				if (itemData != null) {
					// When the invite tile is enabled it is always the last grid cell, so a tap on
					// the final position opens the invite flow instead of a profile.
					if (addMemberEnabled && i == membersListAdapter.getCount() - 1) {
						// 邀请成员
						QDAnalysisManager.getInstance().onEvent("event_colleagueMessageSetting_GroupAddpersonClick");
						GroupInfoWithMembersBean bean = new GroupInfoWithMembersBean();
						bean.setGroupId(groupId);
						bean.setGroupName(groupName);
						// The invite page receives the full member list and group type "3", and
						// its result comes back as REQUEST_CODE_JOIN_GROUP_SUCCESS.
						bean.setGroupType("3");
						bean.setGroupUserList(data);
						// 已经使用通讯录来邀请成员
						PageNavigator.openUsedContactFromGroupChat(GroupSettingActivity.this, bean,
								REQUEST_CODE_JOIN_GROUP_SUCCESS);

					} else {
						PageNavigator.openPersonnelInfo(GroupSettingActivity.this, itemData.getUserId());
					}
				}
			}
		});

		mRsvGroupMember.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				presenter.obtainGroupMember(groupId);
			}

		});

		// The switch listeners are attached here, before onProcess applies the stored states,
		// which is why they need the mApplyingStoredState guard.
		setCheckbox();
		mTvLookMore.setOnClickListener(this);
		mTvQuitGroup.setOnClickListener(this);
		mRlGroupName.setOnClickListener(this);

		mTvGroupName.setText(groupName);
	}

	private void setCheckbox() {
		mCbNoBother.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Skips the write and the broadcast when the change comes from applying the stored
				// RongIM status.
				if (mApplyingStoredState) {
					return;
				}
				// Checked maps to DO_NOT_DISTURB and unchecked to NOTIFY; only the status value
				// and the analytics event differ between the two branches.
				Conversation.ConversationNotificationStatus noticeStatus;
				if (isChecked) {
					noticeStatus = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
					QDAnalysisManager.getInstance().onEvent("event_colleagueMessageSetting_infomationDNDClick");
				} else {
					noticeStatus = Conversation.ConversationNotificationStatus.NOTIFY;
					QdStatistics.INSTANCE.onEvent("event_Information_SessionSettings_groupDndColseClick",
							"Information_SessionSettings_groupDndColseClick", null, null);
				}

				RongIM.getInstance().setConversationNotificationStatus(CONVERSATION_TYPE, groupId, noticeStatus,
						new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
							@Override
							public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
								onNotificationStatusSet(conversationNotificationStatus);
							}

							public void onNotificationStatusSet(
									Conversation.ConversationNotificationStatus conversationNotificationStatus) {

							}

							@Override
							public void onError(RongIMClient.ErrorCode errorCode) {

							}
						});
				// The broadcast goes out right after the request is issued, not from its callback.
				sendBroadcastUpdateMessageList();

			}
		});

		mCbMakeTopped.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (mApplyingStoredState) {
					return;
				}
				if (isChecked) {
					QDAnalysisManager.getInstance().onEvent("event_colleagueMessageSetting_topthesessionClick");
				}

				// Pin state is written with the box's new value, and the same refresh broadcast
				// follows.
				RongIM.getInstance().setConversationToTop(CONVERSATION_TYPE, groupId, isChecked,
						new RongIMClient.ResultCallback<Boolean>() {

							@Override
							public void onSuccess(Boolean aBoolean) {
								onTopStatusSet(aBoolean);
							}

							public void onTopStatusSet(Boolean aBoolean) {

							}

							@Override
							public void onError(RongIMClient.ErrorCode errorCode) {

							}
						});

				sendBroadcastUpdateMessageList();
			}
		});
	}

	/**
	 * 发送广播通知消息列表刷新
	 */
	private void sendBroadcastUpdateMessageList() {
		// The broadcast is implicit and carries only an action string, so any receiver registered
		// for that action picks it up.
		Intent intent = new Intent();
		intent.setAction("com.taldabex.guanjia.im.status.change");
		this.sendBroadcast(intent);
	}

	@Override
	protected void onProcess() {
		// Three independent loads start here: the members through the presenter, then the
		// notification status and the conversation from RongIM, and their callbacks may arrive in
		// any order.
		showLoading();
		presenter.obtainGroupMember(groupId);

		RongIM.getInstance().getConversationNotificationStatus(CONVERSATION_TYPE, groupId,
				new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
					@Override
					public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
						updateNoBotherCheckbox(conversationNotificationStatus);
					}

					public void updateNoBotherCheckbox(
							Conversation.ConversationNotificationStatus conversationNotificationStatus) {
						// The flag is raised around setChecked so that the listener from
						// setCheckbox returns early instead of writing the same status back.
						mApplyingStoredState = true;
						if (Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
								== conversationNotificationStatus) {
							mCbNoBother.setChecked(true);
						} else {
							mCbNoBother.setChecked(false);
						}
						mApplyingStoredState = false;
					}

					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {

					}
				});

		RongIM.getInstance().getConversation(CONVERSATION_TYPE, groupId, new RongIMClient.ResultCallback<Conversation>() {
			@Override
			public void onSuccess(Conversation conversation) {
				updateTopCheckbox(conversation);
			}

			public void updateTopCheckbox(Conversation conversation) {
				mApplyingStoredState = true;
				// A missing conversation counts as not pinned.
				if (conversation == null || !conversation.isTop()) {
					mCbMakeTopped.setChecked(false);
				} else {
					mCbMakeTopped.setChecked(true);
				}
				mApplyingStoredState = false;
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {

			}
		});
	}

	// clickListener ----------------------------------------------------------->

	@Override
	public void onClick(View v) {
		// Dispatches the three views registered in setListener.
		switch (v.getId()) {
			case R.id.tv_look_more:
				// Passes the full list, so the member list page shows every member without
				// fetching again.
				PageNavigator.openGroupMembers(this, groupId, data);
				break;
			case R.id.rl_group_name:
				QDAnalysisManager.getInstance().onEvent("event_colleagueMessageSetting_changeGroupName");
				PageNavigator.openModifyGroupName(this, groupId, groupName, REQUEST_CODE_MODIFY_SUCCESS);
				break;
			case R.id.tv_quit_group:
				// The loading dialog stays up until quitGroupSuccess or quitGroupFailure clears
				// it.
				showLoading();
				QDAnalysisManager.getInstance().onEvent("event_colleagueMessageSetting_quitTheGroupClick");
				presenter.quitGroup(groupId);
				break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CODE_MODIFY_SUCCESS:
					if (null != data) {
						groupName = data.getStringExtra("groupName");
						mTvGroupName.setText(groupName);
						// The rename result Intent is passed on unchanged, so this page's opener
						// also receives the new "groupName" extra.
						setResult(RESULT_OK, data);
					}
					break;
				case REQUEST_CODE_JOIN_GROUP_SUCCESS:
					// A successful invite closes this page with RESULT_OK.
					setResult(RESULT_OK);
					finish();
					break;
				default:
					break;
			}

		}
	}

	@SuppressLint("StringFormatMatches")
	@Override
	public void obtainGroupMembersSuccess(GroupMemberResponse response) {
		clearDialogs();
		mRsvGroupMember.onRefreshComplete();

		if (response != null && ListUtils.isNotEmpty(response.getList())) {
			GroupInfoBean groupInfo1 = response.getGroupInfo();
			// Any loaded group type other than 3 lifts the cap to 20, since no invite tile takes a
			// cell.
			if (groupInfo1 != null && groupInfo1.getGroupType() != 3) {
				maxUserInfoShow = 20;
			}

			List<GroupMemberBean> showDatas = new ArrayList<>();

			// The shared list is refilled in place rather than replaced, so it remains the same
			// object the invite bean holds.
			data.clear();
			data.addAll(response.getList());
			setTitleTv(String.format(getString(R.string.group_title_members_setting_numbers),
					response.getList().size()));

			// Worked example: 25 members in a type 3 group put the first 19 in the grid, show
			// "look more", and then add the invite tile as cell 20. With 10 members all 10 are
			// shown and "look more" is hidden.
			if (data.size() > maxUserInfoShow) {
				showDatas.addAll(data.subList(0, maxUserInfoShow));
				mTvLookMore.setVisibility(View.VISIBLE);
			} else {
				showDatas.addAll(response.getList());
				mTvLookMore.setVisibility(View.GONE);
			}

			GroupInfoBean groupInfo = response.getGroupInfo();
			if (groupInfo != null && groupInfo.getGroupType() == 3) {
				// An empty bean serves as the invite tile at the end of the grid.
				showDatas.add(new GroupMemberBean());
				membersListAdapter.setAddMemberEnabled(true);
			}

			membersListAdapter.setList(showDatas);
		}

		// Group info is applied even when the member list is empty, as long as the response
		// carries it.
		GroupInfoBean groupInfo = response != null ? response.getGroupInfo() : null;
		if (response != null && groupInfo != null) {
			if (groupInfo != null) {
				mTvGroupName.setText(groupInfo.getGroupName());
				// The RongIM group cache is refreshed with the server name and head image; a null
				// head URL gives a null portrait.
				Group group = new Group(groupInfo.getGroupId(), groupInfo.getGroupName(),
						groupInfo.getGroupHeadUrl() == null ? null : Uri.parse(groupInfo.getGroupHeadUrl()));
				RongIM.getInstance().refreshGroupInfoCache(group);
			}

			int groupType = response.getGroupInfo().getGroupType();
			// Types 0 and 5 hide the quit entry.
			if (groupType == 0 || groupType == 5) {
				mTvQuitGroup.setVisibility(View.GONE);
			} else {
				mTvQuitGroup.setVisibility(View.VISIBLE);
			}

			// Type 0 also hides the rename row.
			if (groupType == 0) {
				mRlGroupName.setVisibility(View.GONE);
			} else {
				mRlGroupName.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void obtainGroupMemberFailure(String error) {
		clearDialogs();
		mRsvGroupMember.onRefreshComplete();
		ToastHelper.showCustomToast(GroupSettingActivity.this, getString(R.string.common_net_error));
	}

	@Override
	public void quitGroupSuccess(String data) {
		clearDialogs();
		ToastHelper.showShortToast(GroupSettingActivity.this, data);
		Intent intent = new Intent();
		// The opener can read "isQuitGroupSuccess" to learn that the group was left.
		intent.putExtra("isQuitGroupSuccess", true);
		setResult(RESULT_OK, intent);
		// The conversation is removed through RongCloudEvent before the page closes.
		RongCloudEvent.getInstance(mContext).broadcastConversationDelete(groupId);
		finish();
	}

	@Override
	public void quitGroupFailure(String error) {
		clearDialogs();
		ToastHelper.showCustomToast(GroupSettingActivity.this, error);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page-start and page-end calls in onResume and onPause pair up under the name
		// "GroupSetting".
		QDAnalysisManager.getInstance().onPageStart("GroupSetting");
	}

	@Override
	protected void onPause() {
		super.onPause();
		QDAnalysisManager.getInstance().onPageEnd("GroupSetting");
	}
}
