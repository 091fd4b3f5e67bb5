/*
 * Feeds a message screen from two sources: a server page of system messages, and the IM SDK's
 * private conversations. getSystemMessages posts a message type and hands the response to the
 * view. getProprietorMessages asks RongIM for private conversations and builds a MessageEntity for
 * each one through buildConversationEntity and buildMessageEntity. It upserts each entity into
 * MessageEntityRepository, then reads the repository's top assistant entities back. It hands those
 * to the view together with the system beans the caller passed in, which it does not modify.
 */
package com.taldabex.guanjia.message.presenter;

import com.taldabex.guanjia.framework.application.GJApplicationUtils;
import com.taldabex.guanjia.global.business.im.event.MessageActions;
import com.taldabex.guanjia.global.business.im.event.RongCloudEvent;
import com.taldabex.guanjia.message.bean.SystemMessageBean;
import com.taldabex.guanjia.message.bean.SystemMessageResponse;
import com.taldabex.guanjia.message.contract.SystemMessageContract;
import com.taldabex.guanjia.message.helper.MessageEntityRepository;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.database.bean.MessageEntity;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class SystemMessagePresenter extends SystemMessageContract.SystemMessagePresenter {
    @Override
    public void getSystemMessages(int messageType) {
        // Only the message type is sent, as text, and there is no paging parameter.
        EasyHttp.post(ApiUrls.sysMessagePageUrl)
                .params("messageType", String.valueOf(messageType))
                .execute(new SimpleCallBack<SystemMessageResponse>() {
                    @Override
                    public void onSuccess(SystemMessageResponse systemMessageResponse) {
                        handleSystemMessages(systemMessageResponse);
                    }

                    public void handleSystemMessages(SystemMessageResponse response) {
                        if (getView() != null && response != null) {
                            getView().getSystemMessageSuccess(response);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null) {
                            // The whole ApiException, not just its message, is passed to the view.
                            getView().getSystemMessageFailure(e);
                        }
                    }
                });
    }

    @Override
    public void getProprietorMessages(final List<SystemMessageBean> systemBeans) {
        // The trailing ConversationType argument limits the query to private conversations.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversationList) {
                handleConversationList(conversationList);
            }
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // The view receives the SDK error code's message. A null code produces no
                // callback.
                if (getView() != null && errorCode != null) {
                    getView().getProprietorMessageFailure(errorCode.getMessage());
                }
            }

            // Every non-null conversation is written to the repository before the query, so the
            // entities read back include this round's updates. The writes happen even if the view
            // has detached, because only the final call checks for a view.
            public void handleConversationList(List<Conversation> list) {
                if (!CollectionUtils.isEmpty(list)) {
                    for (Conversation conversation : list) {
                        if (conversation != null) {
                            MessageEntity messageEntity = buildConversationEntity(conversation);
                            MessageEntityRepository.upsertEntity(messageEntity);
                        }
                    }
                }

                if (getView() != null) {
                    getView().getProprietorMessageSuccess(MessageEntityRepository.queryTopAssistantEntities(),systemBeans);
                }
            }
        }, Conversation.ConversationType.PRIVATE);
    }

    /**
     * Fills one MessageEntity from a conversation. It sets the content summary first, then title,
     * type, latest message id, icon, target, time, unread count, notification status, pinned flag
     * and assistant type. It returns null for a null conversation, but its only caller already
     * skips those.
     */
    private MessageEntity buildConversationEntity(Conversation conversation) {
        MessageEntity messageEntity = null;
        if (conversation != null) {
            MessageContent messageContent = conversation.getLatestMessage();
            String targetId = conversation.getTargetId();

            messageEntity = buildMessageEntity(conversation.getSenderUserId(), messageContent, conversation.getConversationType());

            // 默认名称时使用本地获取的会话标题
            if (RongCloudEvent.isDefaultName(conversation.getConversationTitle(), conversation.getTargetId())) {
                messageEntity.setConversationTitle(RongCloudEvent.getConversationTitle(conversation.getConversationType(), targetId));
            } else {
                messageEntity.setConversationTitle(conversation.getConversationTitle());
            }
            messageEntity.setConversationType(conversation.getConversationType().getValue());
            messageEntity.setLatestMessageId(conversation.getLatestMessageId());

            // 会话没有头像时从本地获取
            if (null != conversation.getPortraitUrl()) {
                messageEntity.setIconUrl(conversation.getPortraitUrl());
            } else {
                messageEntity.setIconUrl(RongCloudEvent.getInstance(GJApplicationUtils.getContext()).
                        getConversationIconUrl(conversation.getConversationType(), targetId));

            }

            messageEntity.setTargetId(conversation.getTargetId());
            messageEntity.setConversationTime(conversation.getSentTime());
            messageEntity.setUnReadMessageCount(conversation.getUnreadMessageCount());
            messageEntity.setNotificationStatus(conversation.getNotificationStatus().getValue());
            // The pinned state is stored as an int: 1 when pinned, 0 otherwise.
            messageEntity.setTop(conversation.isTop() ? 1 : 0);

            // Only private conversations get an assistant type. It is 33 when MessageActions
            // recognizes the target id as the official assistant and 32 for any other private
            // chat. Since the query above requests private conversations only, every entity built
            // there gets one of the two values.
            if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
                if (MessageActions.isOfficialAssistantId(conversation.getTargetId())) {
                    messageEntity.setCustomAssistantType(33);
                } else {
                    messageEntity.setCustomAssistantType(32);
                }
            }

            // Every entity that reaches this point is flagged valid before it is upserted.
            messageEntity.setValid(true);
        }
        return messageEntity;
    }

    /**
     * Creates a new entity that holds only the summary text RongCloudEvent builds from the sender
     * id, the latest message content and the conversation type. buildConversationEntity fills in
     * all the other fields afterwards.
     */
    public MessageEntity buildMessageEntity(String userId, MessageContent msgData, Conversation.ConversationType conType) {
        MessageEntity messageEntity = new MessageEntity();
        messageEntity.setConversationContent(RongCloudEvent.getInstance(GJApplicationUtils.getContext()).
                buildMessageSummary(userId, msgData, conType));
        return messageEntity;
    }


    @Override
    protected void onDetach() {

    }
}
