/*
 * Shows a discussion's member list, passed in as a serialized list, and in delete mode removes
 * members through RongIM. getData reads the intent extras and calls updateView, which builds the
 * adapter around memberList with a delete listener. That listener calls delMember, asking for
 * confirmation first when the removal would leave one member. delMember's callbacks broadcast the
 * removal, shrink memberList, and quit the discussion and close the screen once a single member
 * remains.
 */
package com.taldabex.guanjia.business.service.orgcontacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.orgcontacts.adapter.OrgGroupSettingMemberListAdapter;
import com.taldabex.guanjia.business.service.orgcontacts.bean.OrgPersonBean;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.global.business.im.event.RongCloudEvent;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class OrgGroupSettingMemberListActivity extends GJTitleAbsBaseActivity {

	public static final String MemberList = "memberList";
	public static final String RemoveUserId = "removeUserId";
	public static final String IsDelMode = "isDelMode";
	
	/**
	 * Action of the broadcast sent after each successful removal; it carries "targetId" and
	 * RemoveUserId extras.
	 */
	public static final String ActionPersonDeleted = "com.taldabex.guanjia.person.deleted";
	
	private ListView memberLv;
	private OrgGroupSettingMemberListAdapter memberListAdapter;
	private List<OrgPersonBean> memberList;
	private boolean isDelMode = false;
	
	private String targetId;
	private String creatorId;
	
	@Override
	protected String getTitleText() {
		return "群成员";
	}

	@Override
	protected int getQdContentView() {
		return R.layout.orgcontacts_activity_group_setting_member_list;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {

	}
	
	private void assignViews() {
		memberLv = (ListView) findViewById(R.id.member_lv);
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
		isDelMode = getIntent().getBooleanExtra(IsDelMode, false);
		// The caller must supply this extra, because updateView calls size() on it outside delete
		// mode.
		memberList = (List<OrgPersonBean>) getIntent().getSerializableExtra(MemberList);
		// targetId and creatorId are read only in delete mode; otherwise they stay null and a null
		// creatorId reaches the adapter.
		if (isDelMode){
			targetId = getIntent().getStringExtra("targetId");
			creatorId = getIntent().getStringExtra("creatorId");
		}
		
		updateView();
	}
	
	@Override
	protected void updateView() {
		super.updateView();
		
		if (isDelMode){
			updateTitleTxt("删除群成员");
		}else{
			// With five members the title reads "群成员（5）".
			updateTitleTxt("群成员（"+memberList.size()+"）");
		}

		// A new adapter is built on every updateView call, replacing the previous one on the
		// ListView.
		memberListAdapter = new OrgGroupSettingMemberListAdapter(mContext, memberList, isDelMode,creatorId,new OrgGroupSettingMemberListAdapter.OrgMemberDeleteListener() {
			
			@Override
			public void onDelete(final OrgPersonBean person, int index) {
				if (isDelMode){
					// Two members means this removal leaves one, which makes delMember quit the
					// discussion, so the user must confirm the dissolution first.
					if (memberList.size() == 2){
						DialogUtil.showConfirm(mContext, "删除最后一名群成员后该群将被解散", new ColorDialog.OnPositiveListener() {
							
							@Override
							public void onClick(ColorDialog dialog) {

								delMember(person);
							}
						});
					}else{
						delMember(person);
					}
					
					
				}
			}
			
			
		});
		memberLv.setAdapter(memberListAdapter);
	}
	
	
	/**
	 * Each callback path, success or error, ends in clearDialogs, so the loading indicator started
	 * here is always dismissed.
	 */
	private void delMember(final OrgPersonBean person) {
		showLoading();
		RongIM.getInstance().removeMemberFromDiscussion(targetId, person.getAccountId(), new RongIMClient.OperationCallback() {
			
			@Override
			public void onSuccess() {
				String removeUserId = String.valueOf(person.getAccountId());
				// The broadcast goes out before memberList changes, using the removed person's
				// account id as a string.
				notfiyDiscussTitleChanged(removeUserId);

				memberList.remove(person);
				memberListAdapter.clearDel();
				// Example: removing one of two members leaves size 1, so this account quits the
				// discussion, closes the screen and drops the local conversation.
				if (memberList.size() == 1){
					RongIM.getInstance().quitDiscussion(targetId, new RongIMClient.OperationCallback() {
						
						@Override
						public void onSuccess() {
							clearDialogs();
							finish();		
							
							RongCloudEvent.getInstance(mContext).removeConversation(Conversation.ConversationType.DISCUSSION, targetId);
						}
						
						@Override
						public void onError(RongIMClient.ErrorCode errorCode) {
							clearDialogs();
						}
					});
				}else{
					clearDialogs();
				}
			}
			
			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				// Only NOT_IN_DISCUSSION closes the screen and drops the local conversation; other
				// errors just dismiss the loading indicator.
				if(errorCode.equals(RongIMClient.ErrorCode.NOT_IN_DISCUSSION)){
					finish();
					Toast.makeText(mContext, "你不在讨论组中", Toast.LENGTH_SHORT).show();
					RongCloudEvent.getInstance(mContext).removeConversation(Conversation.ConversationType.DISCUSSION, targetId);
				}
				clearDialogs();
			}
		});
	}

	/**
	 * Tells receivers of ActionPersonDeleted which user left which discussion, so they can refresh
	 * the discussion's title.
	 */
	private void notfiyDiscussTitleChanged(String removeUserId) {
		Intent intent = new Intent();
		intent.setAction(ActionPersonDeleted);
		intent.putExtra("targetId", targetId);
		intent.putExtra(RemoveUserId, removeUserId);
		sendBroadcast(intent);
	}
}
