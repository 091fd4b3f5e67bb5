/*
 * Shows a one-to-one conversation. The target id and title come from the launching intent's data
 * URI, and the same URI is handed unchanged to a RongIM ConversationFragment in rong_content,
 * which is created if the fragment manager has none there. A personnel info request then refreshes
 * RongIM's user cache and can replace the title with the server's name. The activity registers as
 * RongIM's conversation click listener and passes avatar, message and long-press events to
 * MessageActions. Each pause broadcasts a private read action with the target id, and a RESULT_OK
 * from the settings screen also closes this screen.
 */
package com.taldabex.guanjia.message.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BlueBaseTitleActivity;
import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.contact_new.bean.PersonnelInfoBean;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.global.business.im.event.MessageActions;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.database.bean.ContactsInfo;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.framework.http3.request.PostRequest;
import com.selvevio.sdk.manager.QDAnalysisManager;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class ConversationPrivateActivity extends BlueBaseTitleActivity<MvpView, BasePresenter<MvpView>> implements
        MvpView,RongIM.ConversationClickListener {

    /**
     * Request code for private settings; any RESULT_OK returned for it closes this screen.
     */
    private static final int REQUEST_CODE_SETTING = 0;

    private String titleName;
    private String targetId;
    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.conversation;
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
        return null;
    }
    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Expects the launching intent to carry a data URI with the query parameters "title" and
        // "targetId".
        titleName = getIntent().getData().getQueryParameter("title");
        targetId = getIntent().getData().getQueryParameter("targetId");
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
                QDAnalysisManager.getInstance().onEvent("event_colleagueMessage_singleSettingsClick");
                // Only the target id is passed to settings, not the title.
                PageNavigator.openPrivateSetting(ConversationPrivateActivity.this, targetId, REQUEST_CODE_SETTING);
            }
        });
        // A missing or empty title falls back to the default user name string until the server
        // reply arrives.
        if (TextUtils.isEmpty(titleName)) {
            titleName = AppContextUtils.getString(R.string.message_user_name_default);
        }
        setTitleTv(titleName);
    }
    @Override
    protected void onProcess() {
        // With no user id there is no conversation to show, so the screen closes.
        if (TextUtils.isEmpty(targetId)) {
            finish();
        } else {
            // A recreated activity keeps the fragment restored by the fragment manager in rong_content.
            ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.rong_content);
            if (fragment == null) {
                // Added only when none is found; adding one every time would put a second fragment
                // in the same container.
                fragment = new ConversationFragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.rong_content, fragment);
                transaction.commit();
            }
            // The intent's URI is passed as it is, rather than rebuilt as on the group screen.
            fragment.setUri(getIntent().getData());
            // Asynchronous, so the title and the user cache change only when the response arrives.
            getPersonnelInfo(targetId);
        }
    }

    /**
     * 用户点击跳转设置页返回成功后关闭当前会话
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SETTING:
                    // Any RESULT_OK from settings closes this conversation, whatever its data, and
                    // passes RESULT_OK to the caller.
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();

        // Uses the same page name as the group screen, and onPause ends it.
        QDAnalysisManager.getInstance().onPageStart("colleagueMessage");
    }
    @Override
    public void onPause() {
        super.onPause();

        QDAnalysisManager.getInstance().onPageEnd("colleagueMessage");

        // Marks the conversation read for listeners of "com.taldabex.guanjia.im.private.read". With
        // no target id the screen is closed.
        if (!TextUtils.isEmpty(targetId)) {
            // Sent on every pause, so the conversation is reported as read each time the screen
            // leaves the foreground.
            sendReadPrivateBroadCast(targetId);
        } else {
            finish();
        }
    }
    /**
     * 发送单聊消息已读广播
     */
    private void sendReadPrivateBroadCast(String targetId) {
        // Implicit broadcast with the user id in the extra "targetId".
        Intent intent = new Intent();
        intent.setAction("com.taldabex.guanjia.im.private.read");
        intent.putExtra("targetId", targetId);
        sendBroadcast(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent.getData() != null) {
            String newTitleName = intent.getData().getQueryParameter("title");
            String newTargetId = intent.getData().getQueryParameter("targetId");
            // A new intent for a different user reopens the screen through PageNavigator and
            // closes this instance; the same id or an empty id is ignored.
            if (!TextUtils.isEmpty(newTargetId) && !newTargetId.equals(targetId)) {
                PageNavigator.openPrivateConversation(mContext, newTitleName, newTargetId);
                finish();
            }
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
        return true;
    }
    /**
     * 获取个人相关信息
     */
    public void getPersonnelInfo(String userId) {
        // Posts only the user id, as "id"; onSuccess casts the result to PersonnelInfoBean.
        PostRequest postRequest = EasyHttp.post(ApiUrls.empPersonalInfoUrl);
        postRequest
                .params("id", userId)
                .execute(new SimpleCallBack() {

                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(Object data) {
                        PersonnelInfoBean response = (PersonnelInfoBean) data;
                        showPersonnelInfo(response);
                    }

                    private void showPersonnelInfo(PersonnelInfoBean data) {
                        // A null response or null user info changes nothing, so the intent title
                        // or the default name stays.
                        if (data == null) {
                            return;
                        }
                        ContactsInfo personInfo = data.getUserInfo();
                        if (personInfo == null) {
                            return;
                        }
                        // The cache entry uses the user id from the response, not targetId, and a
                        // null head URL gives a null portrait.
                        UserInfo userInfo = new UserInfo(personInfo.getUserId(), personInfo
                                .getUserName(), personInfo.getUserHeadUrl() == null ? null : Uri.parse(personInfo.getUserHeadUrl()));
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                        // An empty name keeps the current title.
                        if (!TextUtils.isEmpty(personInfo.getUserName())) {
                            setTitleTv(personInfo.getUserName());
                        }
                    }

                });
    }
}
