/*
 * Shows a private RongIM conversation with a proprietor using ConversationProprietorFragment. When
 * the fragment manager holds none in rong_content, the fragment is created with the target id in
 * its arguments. At start the activity checks the conversation's history, and when it is empty it
 * inserts a local incoming notification message as a hint. A member info request then refreshes
 * RongIM's user cache, sets the title and shows or clears a birthday icon. When the response
 * reports no binding relation, it shows a confirm dialog that cannot be cancelled. Each pause
 * broadcasts the private read action.
 */
package com.taldabex.guanjia.message.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BlueBaseTitleActivity;
import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.framework.http.body.RequestBodyBuilder;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.message.fragment.ConversationProprietorFragment;
import com.taldabex.guanjia.mine.bean.MemberInfoBean;
import com.taldabex.guanjia.util.ApiUrls;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.framework.http3.request.PostRequest;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.utils.ScreenUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationProprietorActivity extends BlueBaseTitleActivity<MvpView, BasePresenter<MvpView>> implements
        MvpView {

    private String titleName;

    private String targetId;
    /**
     * Kept so that onActivityResult can reset the fragment's more-action state; null until
     * onProcess runs with a target id.
     */
    private ConversationFragment fragment;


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

    /**
     * Registers no conversation click listener, unlike the other conversation screens.
     */
    @Override
    protected void initView() {

    }
    @Override
    protected void setListener() {
        // A missing or empty title falls back to the default user name string until the member
        // info arrives.
        if (TextUtils.isEmpty(titleName)) {
            titleName = AppContextUtils.getString(R.string.message_user_name_default);
        }
        setTitleTv(titleName);
    }
    @Override
    protected void onProcess() {
        // With no proprietor id there is no conversation to show, so the screen closes.
        if (TextUtils.isEmpty(targetId)) {
            finish();
        } else {
            //没有历史消息时插入提示语
            checkHistoryMessages();
            // The arguments reach only a newly created fragment; a fragment restored by the
            // fragment manager keeps its own.
            Bundle bundle = new Bundle();
            bundle.putString("targetId", targetId);

            // A recreated activity keeps the fragment restored by the fragment manager in rong_content.
            fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.rong_content);
            if (fragment == null) {
                // The field is typed as ConversationFragment, but it holds this
                // ConversationProprietorFragment subclass, whose resetMoreActionState is called
                // later.
                fragment = new ConversationProprietorFragment();
                fragment.setArguments(bundle);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.rong_content, fragment);
                transaction.commit();
            }
            // The intent's URI is passed unchanged and decides nothing about the arguments set
            // above.
            fragment.setUri(getIntent().getData());
            getProprietorInfo(targetId);
        }
    }
    private void checkHistoryMessages() {
        // Asks for one message from the private conversation, since a single result is enough to
        // tell an empty conversation from one with history.
        RongIMClient.getInstance()
                .getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId, -1, 1, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        // A null list and an empty list both count as no history and lead to the
                        // hint; onError inserts nothing.
                        if (messages != null && messages.size() > 0) {
                            LogUtil.d("getHistoryMessages onSuccess, messages.size()：" + messages.size());
                        } else {
                            LogUtil.d("getHistoryMessages onSuccess, messages is null");
                            //存放提示语
                            insertHintMessage();
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        LogUtil.d("getHistoryMessages onError, RongIMClient.ErrorCode：" + errorCode);
                    }
                });
    }
    //存放提示语
    private void insertHintMessage() {
        // Builds the hint from a fixed text each time the conversation is found empty.
        final InformationNotificationMessage informationNotificationMessage = InformationNotificationMessage.obtain("\u60a8\u597d\uff0c\u6b22\u8fce\u4f7f\u7528\u548c\u4e1a\u4e3b\u804a\u5929\u529f\u80fd");
        // Inserts the hint into the local conversation as incoming, from targetId with an empty
        // sender id, a null receive status and the current time.
        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, targetId, "", null, informationNotificationMessage, System.currentTimeMillis(), new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                LogUtil.d("insertHintMessage onSuccess message:" + message.getContent());
            }
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.d("insertHintMessage onError RongIMClient.ErrorCode:" + errorCode);
            }
        });

    }

    /**
     * 返回成功后重置更多操作状态
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Code 1 with RESULT_OK restores the left icon and, if the fragment exists, its
                // more-action state.
                case 1:
                    //重置相应的Layout
                    setLeftIvVisible();
                    if (fragment != null) {
                        fragment.resetMoreActionState();
                    }
                    break;
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Uses its own page name, separate from the colleague conversation screens.
        QDAnalysisManager.getInstance().onPageStart("clientMessage");
    }
    @Override
    public void onPause() {
        super.onPause();

        QDAnalysisManager.getInstance().onPageEnd("clientMessage");

        // Unlike the private screen, an empty targetId only skips the broadcast and does not close
        // the screen.
        if (!TextUtils.isEmpty(targetId)) {
            sendReadPrivateBroadCast(targetId);
        }
    }
    /**
     * 发送单聊消息已读广播
     */
    private void sendReadPrivateBroadCast(String targetId) {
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
            // A new intent for a different proprietor reopens the screen through PageNavigator and
            // closes this instance; the same id or an empty id is ignored.
            if (!TextUtils.isEmpty(newTargetId) && !newTargetId.equals(targetId)) {
                PageNavigator.openProprietorConversation(mContext, newTitleName, newTargetId);
                finish();
            }
        }
    }

	/****************
     * **获取业主用户信息，显示自定义头像和昵称**
	 ****************/
    private void getProprietorInfo(String targetIds) {
        // Puts the proprietor id into a map and sends it as one "body" parameter built by
        // RequestBodyBuilder, rather than as plain parameters.
        Map<String, Object> header = new HashMap<>(5);
        header.put("taldabexUserId", targetIds);
        PostRequest postRequest = EasyHttp.post(ApiUrls.memberInfoUrl);
        postRequest.params("body", RequestBodyBuilder.build(header))
                .execute(new SimpleCallBack() {

                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(Object data) {
                        // Assumes the request yields a MemberInfoBean.
                        MemberInfoBean response = (MemberInfoBean) data;
                        showProprietorInfo(response);
                    }

                    private void showProprietorInfo(MemberInfoBean data) {
                        // A null response changes nothing: no cache refresh, no title, no icon and
                        // no dialog.
                        if (data == null) {
                            return;
                        }
                        // A null avatar gives a null portrait Uri; the cache is keyed by the id
                        // from the response.
                        UserInfo userInfo = new UserInfo(data.getTaldabexUserId(), data
                                .getPersonName(), data.getPersonAvatar() == null ? null : Uri.parse(data.getPersonAvatar()));
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                        if (!TextUtils.isEmpty(data.getPersonName())) {
                            setTitleTv(data.getPersonName());
                        }
                        // Only a flag of exactly 1 shows the cake icon at the right of the title,
                        // with 8dp converted to pixels as padding; any other value clears the
                        // drawables and the padding.
                        if (1 == data.getBirthdayFlag()) {
                            getTitleTv().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_birthday_cake, 0);
                            getTitleTv().setCompoundDrawablePadding(ScreenUtil.dip2px(mContext, 8.0F));
                        } else {
                            getTitleTv().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            getTitleTv().setCompoundDrawablePadding(0);
                        }
                        //判断是否是管家
                        if (!data.hasBindRelation()) {
                            // When there is no binding relation the dialog shows a fixed message;
                            // its positive button only dismisses it, and the activity is not
                            // finished.
                            Dialog confirm = DialogUtil.showNewConfirm(mContext, AppContextUtils.getColor(R.color.c2),
                                    "\u60a8\u5df2\u4e0d\u662f\u8be5\u4e1a\u4e3b\u7684\u7ba1\u5bb6\uff0c\u65e0\u6cd5\u8fdb\u884c\u5bf9\u8bdd\u3002",
                                    AppContextUtils.getString(R.string.message_send_got_it), new ColorDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(ColorDialog dialog) {
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                        }
                                    }, null, null);
                            // Back presses and outside taps do not close the dialog, so the
                            // positive button is the only way out.
                            confirm.setCancelable(false);
                            confirm.setCanceledOnTouchOutside(false);
                        }
                    }
                });

    }
}
