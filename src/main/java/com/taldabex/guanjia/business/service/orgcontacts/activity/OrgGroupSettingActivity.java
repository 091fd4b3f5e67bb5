/*
 * Settings screen for one RongIM discussion, chosen by the "targetId" extra. It shows the title,
 * member count and member grid, a do-not-disturb switch and a quit button. getData starts two
 * independent asynchronous loads: the discussion and its notification status. The discussion
 * callback builds the member list with the creator first, matching each id against the cached
 * organisation people and otherwise using RongIM user info. A title edit returns through
 * onActivityResult and is rebroadcast as ActionTitleModifyed, and quitting broadcasts
 * ActionQuitDiscussSuccessed. A receiver, alive from onQdCreated to onDestroy, reloads or closes
 * the screen when members or the conversation change elsewhere.
 */
package com.taldabex.guanjia.business.service.orgcontacts.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.message.home.viewmode.GJConversationManager;
import com.taldabex.guanjia.business.service.orgcontacts.adapter.OrgGroupSettingMemberGridAdapter;
import com.taldabex.guanjia.business.service.orgcontacts.bean.OrgPersonBean;
import com.taldabex.guanjia.business.service.orgcontacts.cache.OrgCacheManager;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.global.business.im.ConversationDiscussActivity;
import com.taldabex.guanjia.global.business.im.event.RongCloudEvent;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.taldabex.image.widget.noscrollview.MyGridView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 组织管理群设置
 */
public class OrgGroupSettingActivity extends GJTitleAbsBaseActivity implements View.OnClickListener {

    /**
     * Request code for the title-edit page; a RESULT_OK carrying this code triggers a title
     * reload.
     */
    public static final int ModifyTitleCode = 1011;

    public static final String ActionTitleModifyed = "com.taldabex.guanjia.discuss.title.modifyed";
    public static final String ActionQuitDiscussSuccessed = "com.taldabex.guanjia.quit.discuss.successed";

    private String targetId;
    /**
     * Latest Discussion from RongIM. It is null until the first load succeeds and is replaced on
     * every reload.
     */
    private Discussion discussion;
    private RelativeLayout groupTitleLayout;
    private TextView groupTitleTv;
    private ImageView groupTitleIcon;
    private RelativeLayout groupMemberCountLayout;
    private TextView groupMemberCountTv;
    private ImageView groupMemberCountIcon;
    private MyGridView groupMemberGv;
    private CheckBox messageNotifyCb;
    private TextView quitDiscussBtn;
    /**
     * Members in display order, creator first. The same list object goes to the grid adapter and
     * to the member-list, invite and delete pages.
     */
    private List<OrgPersonBean> memberList;
    /**
     * True only when the discussion's creator id equals the logged-in account id; it is passed to
     * the grid adapter.
     */
    private boolean isCreator;
    private OrgGroupSettingMemberGridAdapter orgGroupSettingMemberGridAdapter;
    //已有数据
    private List<OrgPersonBean> allPersonList = OrgCacheManager.getIntance().getAllPerson();
    /**
     * Last title shown; it is passed to the title-edit page as the starting text.
     */
    private String discussionTitle;


    @Override
    protected String getTitleText() {
        return "群设置";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.orgcontacts_activity_group_setting;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The receiver covers member deletion, member addition from OrgGroupMemberConfirmActivity
        // and conversation removal. It is unregistered in onDestroy, so the two calls must stay
        // paired.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.taldabex.guanjia.person.deleted");
        intentFilter.addAction(OrgGroupMemberConfirmActivity.ActionAddMemberSuccess);
        intentFilter.addAction("com.taldabex.guanjia.conversation.del");
        registerReceiver(receiver, intentFilter);
    }


    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * 绑定UI
     */
    private void assignViews() {
        groupTitleLayout = (RelativeLayout) findViewById(R.id.group_title_layout);
        groupTitleTv = (TextView) findViewById(R.id.group_title_tv);
        groupTitleIcon = (ImageView) findViewById(R.id.group_title_icon);
        groupMemberCountLayout = (RelativeLayout) findViewById(R.id.group_member_count_layout);
        groupMemberCountTv = (TextView) findViewById(R.id.group_member_count_tv);
        groupMemberCountIcon = (ImageView) findViewById(R.id.group_member_count_icon);
        groupMemberGv = (MyGridView) findViewById(R.id.group_member_gv);
        messageNotifyCb = (CheckBox) findViewById(R.id.message_notify_cb);
        quitDiscussBtn = (TextView) findViewById(R.id.quit_discuss_btn);
    }

    @Override
    protected void initView() {
        assignViews();
    }

    @Override
    protected void setListener() {
        groupTitleLayout.setOnClickListener(this);
        groupMemberCountLayout.setOnClickListener(this);
        quitDiscussBtn.setOnClickListener(this);
    }

    /**
     * Attached only after the initial status has been applied to the checkbox, so the setChecked
     * calls in getConversationNotifyStatus do not send a status change back to RongIM.
     */
    private void setMessageNotifyCbListener() {
        messageNotifyCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Conversation.ConversationNotificationStatus status;
                // A checked box means muted: checked maps to DO_NOT_DISTURB and unchecked maps to
                // NOTIFY.
                if (isChecked) {
                    status = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
                } else {
                    status = Conversation.ConversationNotificationStatus.NOTIFY;
                }

                RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.DISCUSSION, targetId, status, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {

                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // NOT_IN_DISCUSSION closes the screen and drops the local conversation.
                        // Other errors are ignored, so the checkbox keeps its toggled state.
                        if (errorCode.equals(RongIMClient.ErrorCode.NOT_IN_DISCUSSION)) {
                            finish();
                            Toast.makeText(mContext, "你不在讨论组中", Toast.LENGTH_SHORT).show();
                            RongCloudEvent.getInstance(mContext).removeConversation(Conversation.ConversationType.DISCUSSION, targetId);
                        }
                    }
                });

            }
        });
    }


    @Override
    protected void getData() {
        targetId = getIntent().getStringExtra("targetId");
        // The two requests are independent, so the member grid and the checkbox can fill in either
        // order.
        getDiscussion();
        getConversationNotifyStatus();
    }


    /**
     * Full reload: it rebuilds the member grid and sets the title without broadcasting. On error
     * the previous content stays as it was.
     */
    private void getDiscussion() {
        RongIM.getInstance().getDiscussion(targetId, new RongIMClient.ResultCallback<Discussion>() {
            @Override
            public void onSuccess(Discussion d) {
                discussion = d;
                setMemberList();
                setDiscussionTitle(d);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Title-only reload, used when the title page returns. Unlike getDiscussion, it also
     * broadcasts the new title.
     */
    private void getDiscussionTitle() {
        RongIM.getInstance().getDiscussion(targetId, new RongIMClient.ResultCallback<Discussion>() {
            @Override
            public void onSuccess(Discussion d) {
                discussion = d;
                updateDiscussionTitle(d);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }


    private void notfiyDiscussTitleChanged() {
        Intent intent = new Intent();
        intent.setAction(ActionTitleModifyed);
        intent.putExtra("targetId", targetId);
        sendBroadcast(intent);
    }

    /**
     * Removes the local conversation through GJConversationManager before broadcasting and
     * closing.
     */
    private void quitDiscussSuccess() {
        GJConversationManager.getInstance().delConversation(Conversation.ConversationType.DISCUSSION, targetId);
        Intent intent = new Intent();
        intent.setAction(ActionQuitDiscussSuccessed);
        intent.putExtra("targetId", targetId);
        sendBroadcast(intent);
        finish();
    }

    private void updateDiscussionTitle(Discussion discussion) {
        // Both title paths use ConversationDiscussActivity.getDiscusstionTitle, so the screen and
        // the broadcast show the same text.
        discussionTitle = ConversationDiscussActivity.getDiscusstionTitle(discussion);
        groupTitleTv.setText(discussionTitle);
        notfiyDiscussTitleChanged();
    }


    private void setDiscussionTitle(Discussion discussion) {
        discussionTitle = ConversationDiscussActivity.getDiscusstionTitle(discussion);
        groupTitleTv.setText(discussionTitle);
    }


    /**
     * 设置显示成员列表
     */
    private void setMemberList() {

        // Moves the creator to the front. For example, members [a, c, b] with creator c become [c,
        // a, b].
        List<String> meblist = discussion.getMemberIdList();
        String creatorId = discussion.getCreatorId();

        if (meblist.contains(creatorId)) {
            meblist.remove(creatorId);
        }

        // The creator id is inserted at index 0 even when it was not among the member ids.
        meblist.add(0, creatorId);

        memberList = new ArrayList<>();

        //转化为对象
        for (String id : meblist) {
            // Produces one bean per id, in the same order, so the grid order and count follow the
            // reordered id list.
            OrgPersonBean person = getPersonByAccountId(id);
            memberList.add(person);
        }

        setContent();

    }

    /**
     * 根据用户id获取组织信息
     */
    private OrgPersonBean getPersonByAccountId(String accountId) {

        // Linear search over the cached organisation people; the first account-id match is
        // returned.
        for (OrgPersonBean person : allPersonList) {
            if (person.getAccountId().equals(accountId)) {
                return person;
            }
        }

        // Fallback for accounts outside the organisation cache. It builds a bean from
        // RongCloudEvent user info and uses an empty head image when there is no portrait URI.
        UserInfo userInfo = RongCloudEvent.getInstance(mContext).getUserInfo(accountId);

        OrgPersonBean person = new OrgPersonBean();
        person.setAccountId(accountId);
        person.setName(userInfo.getName());
        if (userInfo.getPortraitUri() != null) {
            person.setHeadImage(userInfo.getPortraitUri().toString());
        } else {
            person.setHeadImage("");
        }

        return person;

    }


    /**
     * 移除成员
     */
    private void removePerson(String accountId) {

        // Returning right after remove stops the for-each loop, because continuing to iterate an
        // ArrayList after removing from it throws ConcurrentModificationException.
        for (OrgPersonBean person : memberList) {
            if (person.getAccountId().equals(accountId)) {
                memberList.remove(person);
                orgGroupSettingMemberGridAdapter.notifyDataSetChanged();
                // Keeps the count label in step with the list, e.g. 4 members shrink to "3人".
                groupMemberCountTv.setText(String.valueOf(memberList.size()) + "人");
                return;
            }
        }

    }


    private void setContent() {
        groupMemberCountTv.setText(String.valueOf(memberList.size()) + "人");

        // Compares the creator id with the logged-in account id.
        if (discussion.getCreatorId().equals(UserInfoUtil.getInstance().getUserAccountID()))
            isCreator = true;
        else
            isCreator = false;

        // Hands the adapter the same memberList object, so the invite and delete pages receive the
        // list the grid shows.
        orgGroupSettingMemberGridAdapter = new OrgGroupSettingMemberGridAdapter(
                mContext,
                memberList,
                true,
                isCreator,
                new OrgGroupSettingMemberGridAdapter.MemberItemClickListener() {
                    @Override
                    public void onMemberClick(OrgPersonBean personBean, int position) {
                    }

                    @Override
                    public void onInviteClick() {
                        PageManager.getInstance().start2AddMemberActivity(mContext,targetId,memberList);
                    }

                    @Override
                    public void onDeleteClick() {
                        // The delete page also receives the creator id.
                        PageManager.getInstance().start2OrgGroupSettingDelMemberListActivity(
                                mContext,
                                memberList,
                                targetId,
                                discussion.getCreatorId()
                        );
                    }
                });
        groupMemberGv.setAdapter(orgGroupSettingMemberGridAdapter);
    }


    private void getConversationNotifyStatus() {
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.DISCUSSION, targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                // Logs the discussion id, the status's numeric value and its name.
                Log.e("discuss status", targetId + "/" + conversationNotificationStatus.getValue() + ":" + conversationNotificationStatus.name());
                if (conversationNotificationStatus.equals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB)) {
                    messageNotifyCb.setChecked(true);
                } else {
                    messageNotifyCb.setChecked(false);
                }
                setMessageNotifyCbListener();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_title_layout:
                PageManager.getInstance().start2OrgGroupSettingModifyTitleActivity(mContext, targetId, discussionTitle, ModifyTitleCode);
                break;
            case R.id.group_member_count_layout:
                PageManager.getInstance().start2OrgGroupSettingMemberListActivity(mContext, memberList);
                break;
            case R.id.quit_discuss_btn:
                // A loading dialog is shown here, and both callbacks dismiss it before doing
                // anything else.
                showLoading();
                RongIM.getInstance().quitDiscussion(targetId, new RongIMClient.OperationCallback() {

                    @Override
                    public void onSuccess() {
                        clearDialogs();
                        quitDiscussSuccess();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        clearDialogs();
                        // Apart from NOT_IN_DISCUSSION, a failed quit only dismisses the dialog
                        // and leaves the screen open.
                        if (errorCode.equals(RongIMClient.ErrorCode.NOT_IN_DISCUSSION)) {
                            finish();
                            Toast.makeText(mContext, "你不在讨论组中", Toast.LENGTH_SHORT).show();
                            RongCloudEvent.getInstance(mContext).removeConversation(Conversation.ConversationType.DISCUSSION, targetId);
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. For ModifyTitleCode the title is fetched again from
        // RongIM, not read from the returned intent.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ModifyTitleCode:
                    getDiscussionTitle();
                    break;
            }
        }

    }

    /**
     * 注册广播，处理群组人员变动带来的列表刷新
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads only when the broadcast's "targetId" matches this discussion; a missing id
            // is ignored.
            if (intent.getAction().equals("com.taldabex.guanjia.person.deleted")) {
                String discussid = intent.getStringExtra("targetId");
                if (discussid != null && discussid.equals(targetId)) {
                    getDiscussion();
                }

            } else if (intent.getAction().equals(OrgGroupMemberConfirmActivity.ActionAddMemberSuccess)) {

                String discussid = intent.getStringExtra("targetId");
                if (discussid != null && discussid.equals(targetId)) {
                    getDiscussion();
                }
                // The screen finishes on every add-member broadcast, even when the id is missing
                // or different; getDiscussion is started first only for a matching id.
                finish();
            } else if (intent.getAction().equals("com.taldabex.guanjia.conversation.del")) {
                // A conversation removed elsewhere closes this screen only when it is this
                // discussion.
                String discussId = intent.getStringExtra("targetId");
                if (discussId != null && discussId.equals(targetId)) {
                    finish();
                }
            }

        }
    };


}
