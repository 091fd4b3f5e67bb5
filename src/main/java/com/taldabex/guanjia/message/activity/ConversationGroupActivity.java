package com.taldabex.guanjia.message.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BlueBaseTitleActivity;
import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.global.business.im.event.MessageActions;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.message.bean.GroupInfoBean;
import com.taldabex.guanjia.message.helper.MessageEntityRepository;
import com.taldabex.guanjia.message.response.GroupBeanResponse;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.framework.http3.request.PostRequest;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.utils.UserInfoUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * The only state is titleName and targetId. Both are read once from the intent, and later only
 * titleName changes, when the settings result carries a new group name.
 */
public class ConversationGroupActivity extends BlueBaseTitleActivity<MvpView, BasePresenter<MvpView>> implements
        MvpView, RongIM.ConversationClickListener {

    /**
     * Request code for group settings; onActivityResult acts on it only together with RESULT_OK.
     */
    private final static int REQUEST_CODE_MODIFY_SUCCESS = 0;
    /**
     * Action of the broadcast sent from onPause, which carries the group id in the extra
     * "targetId".
     */
    public static final String GROUP_READ = "com.taldabex.guanjia.im.group.read";

    private String titleName;
    private String targetId;

    @Override
    protected String getTitleText() {
        // Empty here; the visible title is set later through setTitleTv.
        return "";
    }
    @Override
    protected int getQdContentView() {
        return R.layout.conversation_group;
    }
    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // With no data URI both fields stay null, and onProcess then finishes the activity because
        // targetId is empty.
        Uri uri = getIntent().getData();
        if (uri != null) {
            // A query of ?targetId=g1&title=Team yields targetId "g1" and titleName "Team"; a
            // missing parameter yields null.
            titleName = getIntent().getData().getQueryParameter("title");
            targetId = getIntent().getData().getQueryParameter("targetId");

        }
    }

    @Override
    protected void initView() {
        // Routes clicks in the conversation view to the ConversationClickListener methods below.
        RongIM.setConversationClickListener(this);

    }
    @Override
    protected void setListener() {
        setRightImgAndListener(R.drawable.common_ic_point_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QDAnalysisManager.getInstance().onEvent("event_colleagueMessage_GroupSettingsClick");
                // targetId and titleName are read when the button is clicked, so a name changed by
                // an earlier settings result is passed on.
                PageNavigator.openGroupSetting(ConversationGroupActivity.this,
                        targetId,
                        titleName,
                        REQUEST_CODE_MODIFY_SUCCESS);
            }
        });
        // May be null if the URI had no title; the group info response can later replace the text
        // with the server's name.
        setTitleTv(titleName);
    }
    @Override
    protected void onProcess() {
        // Without a group id there is nothing to show, so the screen closes.
        if (!TextUtils.isEmpty(targetId)) {
            ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);
            Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversation").appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase())
                    .appendQueryParameter("targetId", targetId).build();
            fragment.setUri(uri);
            // Asynchronous, so the title and the caches change only when the response arrives.
            getGroupInfo(targetId);

        } else {
            finish();
        }

    }

    @Override
    public MvpView createView() {
        return this;
    }

    /**
     * 获取Presenter
     */
    @Override
    public BasePresenter<MvpView> createPresenter() {
        // No presenter is created, and all the work is done in the activity itself.
        return null;
    }
    /**
     * 用户点击跳转群设置页返回后判断是否退出群
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A rename and a quit both take effect only with RESULT_OK; other result codes are
        // ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_MODIFY_SUCCESS:
                    if (data != null) {
                        boolean isQuitGroupSuccess = data.getBooleanExtra("isQuitGroupSuccess", false);
                        String groupName = data.getStringExtra("groupName");
                        // An empty or missing name keeps the current title.
                        if (!TextUtils.isEmpty(groupName)) {
                            // Stored so that a later click on the settings button passes the new
                            // name.
                            titleName = groupName;
                            setTitleTv(groupName);
                        }

                        // After a quit, this screen closes and passes RESULT_OK to its own caller.
                        if (isQuitGroupSuccess) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                    break;
            }
        }

    }
    /**
     * 发送群消息已读广播
     */
    private void sendReadGroupBroadCast(String targetId) {
        // Implicit broadcast with no target package; any receiver registered for GROUP_READ gets
        // the group id.
        Intent intent = new Intent();
        intent.setAction(GROUP_READ);
        intent.putExtra("targetId", targetId);
        sendBroadcast(intent);
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Paired with onPageEnd in onPause under the same page name.
        QDAnalysisManager.getInstance().onPageStart("colleagueMessage");
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent.getData() != null) {
            String newTitleName = intent.getData().getQueryParameter("title");
            String newTargetId = intent.getData().getQueryParameter("targetId");
            // A new intent for a different group reopens the screen through PageNavigator and
            // closes this instance; the same id or an empty id keeps the current conversation.
            if (!TextUtils.isEmpty(newTargetId) && !newTargetId.equals(targetId)) {
                PageNavigator.openGroupConversation(mContext, newTitleName, newTargetId);
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        QDAnalysisManager.getInstance().onPageEnd("colleagueMessage");
        // Sent on every pause, not only on exit, so the group is reported as read each time the
        // screen leaves the foreground.
        if (!TextUtils.isEmpty(targetId)) {
            sendReadGroupBroadCast(targetId);
        }
    }


	/****************
     * **消息展示界面事件**
	 ****************/
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
        // The boolean result from MessageActions is returned to RongIM as the handled flag.
        return MessageActions.handleAvatarClick(context, conversationType, userInfo);
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
        // Returns false, meaning the long press is not handled here.
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        return MessageActions.handleMessageClick(context, message);
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        QdStatistics.INSTANCE.onEvent("event_Information_Session_msgLongClick", "Information_Session_msgLongClick",
                null, null);
        // Builds the menu items for this message with false as the second argument and shows them
        // over this activity.
        MessageActions.showMessageMenu(this,
                MessageActions.buildMessageMenuItems(message, false), message);
        // true reports the long press as handled.
        return true;
    }
    /**
     * 获取群聊相关信息
     */
    private void getGroupInfo(String targetId) {
        // Posts the group id and the signed-in user's id; onSuccess casts the result to
        // GroupBeanResponse.
        PostRequest postRequest = EasyHttp.post(ApiUrls.groupInfoUrl);
        postRequest
                .params("groupId", targetId)
                .params("userId", UserInfoUtils.getInstance().getId())
                .execute(new SimpleCallBack() {

                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(Object data) {
                        GroupBeanResponse response = (GroupBeanResponse) data;
                        showGroupInfo(response);
                    }

                    private void showGroupInfo(GroupBeanResponse data) {
                        // A null response or null group info changes nothing, so the title from
                        // the intent stays.
                        if (data == null || data.getGroupInfo() == null) {
                            return;
                        }
                        GroupInfoBean groupInfo = data.getGroupInfo();
                        if (groupInfo == null || TextUtils.isEmpty(groupInfo.getGroupId())) {
                            return;
                        }
                        // A null head URL gives a null portrait Uri instead of parsing null.
                        Group group = new Group(groupInfo.getGroupId(),
                                groupInfo.getGroupName(),
                                groupInfo.getGroupHeadUrl() == null ? null : Uri.parse(groupInfo.getGroupHeadUrl()));
                        // Replaces RongIM's cached name and portrait for this group id with the
                        // server's values.
                        RongIM.getInstance().refreshGroupInfoCache(group);
                        // Only groupType 0 updates the entry in MessageEntityRepository; other
                        // types update only the cache and the title.
                        if (groupInfo.getGroupType() == 0) {
                            MessageEntityRepository.updateGroupEntry(groupInfo);
                        }
                        if (!TextUtils.isEmpty(groupInfo.getGroupName())) {
                            // Changes the title text but not titleName, so settings still receive
                            // the name from the intent or from the last settings result.
                            setTitleTv(groupInfo.getGroupName());
                        }
                    }
                });
    }
}
