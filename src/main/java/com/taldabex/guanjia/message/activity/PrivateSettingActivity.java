/*
 * Settings screen for a one-to-one chat with the user whose id arrives as the "id" extra: it shows
 * that user's portrait, lets the user switch do-not-disturb and pin-to-top for the conversation
 * through RongIM, and starts group creation with both people. onProcess loads the member info
 * through the presenter and reads the stored notification and pin states from RongIM, writing them
 * into the two checkboxes under the mApplyingStoredState guard. User changes to the checkboxes go
 * straight to RongIM and then broadcast a status-change action. A successful group creation
 * finishes this screen with RESULT_OK.
 */
package com.taldabex.guanjia.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BlueBaseTitleActivity;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.message.contract.MemberInfoContract;
import com.taldabex.guanjia.wiget.RoundTextImageView;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.sdk.database.bean.ContactsInfo;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.utils.UserInfoUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

public class PrivateSettingActivity extends BlueBaseTitleActivity<MemberInfoContract.MemberInfoView, MemberInfoContract.MemberInfoPresenter> implements View.OnClickListener, MemberInfoContract.MemberInfoView {
    /**
     * Every RongIM read and write here uses the private conversation type together with targetId.
     */
    private Conversation.ConversationType CONVERSATION_TYPE = Conversation.ConversationType.PRIVATE;

    private CheckBox mCbNoBother;
    private CheckBox mCbMakeTopped;
    /**
     * True only while a RongIM callback sets a checkbox; setChecked fires onCheckedChanged, so
     * without it loading the stored state would write it straight back, log a click event and send
     * the broadcast.
     */
    private boolean mApplyingStoredState;
    private RoundTextImageView mIvMemberPortrait;
    private ImageView mIvAddMember;

    /**
     * Stays null if the intent has no "id" extra; it is then passed as is to the presenter and to
     * every RongIM call.
     */
    private String targetId;//对方getUserId
    /**
     * Set only by a successful member lookup; both click targets do nothing while it is null.
     */
    private ContactsInfo contactsInfo;

    /**
     * Request code for the contact picker opened from iv_add_member; onActivityResult matches on
     * it.
     */
    private static final int REQUEST_CODE_CREATE_GROUP = 0;

    @Override
    protected String getTitleText() {
        return getString(R.string.setting_title_private);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_private_setting;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        if (getIntent() != null) {
            targetId = getIntent().getStringExtra("id");
        }
    }


    @Override
    public MemberInfoContract.MemberInfoView createView() {
        return this;
    }

    @Override
    public MemberInfoContract.MemberInfoPresenter createPresenter() {
        return new com.taldabex.guanjia.message.presenter.MemberInfoPresenter();
    }

    @Override
    protected void initView() {
        mIvMemberPortrait = (RoundTextImageView) findViewById(R.id.iv_member_portrait);
        mIvAddMember = (ImageView) findViewById(R.id.iv_add_member);
        mCbNoBother = (CheckBox) findViewById(R.id.cb_no_bother);
        mCbMakeTopped = (CheckBox) findViewById(R.id.cb_make_topped);
    }

    @Override
    protected void setListener() {
        // Changes made while onProcess applies the stored status are ignored here.
        mCbNoBother.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mApplyingStoredState) {
                    return;
                }
                Conversation.ConversationNotificationStatus status;

                // Checked means DO_NOT_DISTURB and unchecked means NOTIFY; each branch logs its
                // own click event.
                if (isChecked) {
                    status = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
                    QdStatistics.INSTANCE.onEvent("event_Information_Session_singleDndOpenClick", "Information_Session_singleDndOpenClick", null, null);

                } else {
                    status = Conversation.ConversationNotificationStatus.NOTIFY;
                    QdStatistics.INSTANCE.onEvent("event_Information_Session_singleDndColseClick", "Information_Session_singleDndColseClick", null, null);
                }

                // Both callbacks ignore the outcome, so after a failed save the checkbox still
                // shows the new state.
                RongIM.getInstance().setConversationNotificationStatus(CONVERSATION_TYPE,
                        targetId,
                        status,
                        new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {

                            //设置免打扰消息成功
                            @Override
                            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                            }

                            //设置免打扰消息失败
                            @Override
                            public void onError(RongIMClient.ErrorCode e) {

                            }
                        });
                // The broadcast goes out as soon as the request is made, without waiting for
                // RongIM's reply.
                sendBroadcastUpdateMessageList();
            }
        });

        // As with do-not-disturb, setting the checked state from getConversation is ignored by
        // this listener.
        mCbMakeTopped.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mApplyingStoredState) {
                    return;
                }

                if (isChecked) {
                    QdStatistics.INSTANCE.onEvent("event_Information_SessionSettings_singleTopOpenClick", "Information_SessionSettings_singleTopOpenClick", null, null);
                } else {
                    QdStatistics.INSTANCE.onEvent("event_Information_SessionSettings_singleTopCloseClick", "Information_SessionSettings_singleTopCloseClick", null, null);
                }
                // isChecked is passed through directly as the pin flag.
                RongIM.getInstance().setConversationToTop(CONVERSATION_TYPE, targetId, isChecked, new RongIMClient.ResultCallback<Boolean>() {
                    //设置成功
                    @Override
                    public void onSuccess(Boolean aBoolean) {

                    }

                    //设置失败
                    @Override
                    public void onError(RongIMClient.ErrorCode e) {

                    }
                });
                sendBroadcastUpdateMessageList();
            }
        });

        mIvAddMember.setOnClickListener(this);
        mIvMemberPortrait.setOnClickListener(this);
    }

    /**
     * Sends a broadcast carrying only the status-change action and no extras, so receivers learn
     * that something changed but not what.
     */
    private void sendBroadcastUpdateMessageList() {
        Intent intent = new Intent();
        intent.setAction("com.taldabex.guanjia.im.status.change");
        sendBroadcast(intent);
    }

    @Override
    protected void onProcess() {
        // The loading dialog is dismissed in getMemberInfoSuccess or getMemberInfoFailure; the two
        // RongIM reads below do not touch it.
        showLoading();
        presenter.getMemberInfo(targetId);
        //获取会话消息提醒状态
        RongIM.getInstance().getConversationNotificationStatus(CONVERSATION_TYPE, targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                //对当前会话消息提醒状态做处理
                mApplyingStoredState = true;
                // Any status other than DO_NOT_DISTURB leaves the box unchecked.
                if (Conversation.ConversationNotificationStatus.DO_NOT_DISTURB == conversationNotificationStatus) {
                    mCbNoBother.setChecked(true);
                } else {
                    mCbNoBother.setChecked(false);
                }
                mApplyingStoredState = false;
            }

            // On error the checkbox keeps its current state.
            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }

        });
        RongIM.getInstance().getConversation(CONVERSATION_TYPE, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                mApplyingStoredState = true;
                // A null conversation counts as not pinned.
                if (conversation != null && conversation.isTop()) {
                    mCbMakeTopped.setChecked(true);
                } else {
                    mCbMakeTopped.setChecked(false);
                }
                mApplyingStoredState = false;
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
    }


    @Override
    public void getMemberInfoSuccess(ContactsInfo contactsInfo) {
        clearDialogs();
        if (contactsInfo != null) {

            this.contactsInfo = contactsInfo;
            // Without a head URL the portrait shows the last character of the user name, e.g.
            // "abc" gives "c"; with neither URL nor name the portrait is left unchanged.
            if (TextUtils.isEmpty(contactsInfo.getUserHeadUrl())) {
                if (!TextUtils.isEmpty(contactsInfo.getUserName())) {
                    mIvMemberPortrait.setImageText(contactsInfo.getUserName().charAt(contactsInfo.getUserName().length() - 1) + "");
                }
            } else {
                ImageManager.displayImage(this, contactsInfo.getUserHeadUrl(), mIvMemberPortrait);
            }
        }
    }

    @Override
    public void getMemberInfoFailure(String msg) {
        clearDialogs();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_member_portrait:
                // Opens the personnel page only when the lookup produced a non-empty user id.
                if (contactsInfo != null && !TextUtils.isEmpty(contactsInfo.getUserId())) {
                    PageNavigator.openPersonnelInfo(this, contactsInfo.getUserId());
                }
                break;
            case R.id.iv_add_member:
                if (contactsInfo != null) {
                    QDAnalysisManager.getInstance().onEvent("event_colleagueMessageSetting_GroupAddpersonClick");
                    // The picker gets two preselected entries: the current user first, built from
                    // UserInfoUtils, then the chat partner.
                    ArrayList<ContactsInfo> contactsInfoList = new ArrayList<>();

                    ContactsInfo myInfo = new ContactsInfo();
                    myInfo.setUserId(UserInfoUtils.getInstance().getId());
                    myInfo.setUserName(UserInfoUtils.getInstance().getUserName());
                    myInfo.setUserHeadUrl(UserInfoUtils.getInstance().getUserAvatar());
                    contactsInfoList.add(myInfo);

                    contactsInfoList.add(contactsInfo);

                    PageNavigator.openUsedContactFromPrivateChat(this,contactsInfoList, REQUEST_CODE_CREATE_GROUP);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for REQUEST_CODE_CREATE_GROUP is handled: it passes RESULT_OK back to
        // whoever opened this screen and closes it, while other codes or results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CREATE_GROUP:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page timing starts here and ends in onPause under the same page name.
        QDAnalysisManager.getInstance().onPageStart("colleagueMessageSetting");
    }

    @Override
    protected void onPause() {
        super.onPause();
        QDAnalysisManager.getInstance().onPageEnd("colleagueMessageSetting");
    }
}
