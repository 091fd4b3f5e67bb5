/*
 * Refreshes the locally stored private conversations and shows the view the stored top entities.
 * getProprietorMessage pulls PRIVATE conversations from the IM client and converts each non-null
 * one through toMessageEntity, which starts from buildMessageEntity's summary. It upserts each
 * entity through MessageEntityRepository and then reads back queryTopEntities for the view. The
 * conversion is the same as in ColleagueMessagePresenter, so both presenters write entities of the
 * same shape into the shared repository.
 */
package com.taldabex.guanjia.message.presenter;

import com.taldabex.guanjia.framework.application.GJApplicationUtils;
import com.taldabex.guanjia.global.business.im.event.MessageActions;
import com.taldabex.guanjia.global.business.im.event.RongCloudEvent;
import com.taldabex.guanjia.message.contract.ProprietorMessageContract;
import com.taldabex.guanjia.message.helper.MessageEntityRepository;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.database.bean.MessageEntity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class ProprietorMessagePresenter extends ProprietorMessageContract.ProprietorMessagePresenter {

    @Override
    public void getProprietorMessage() {
        // Only PRIVATE conversations are requested, so group conversations are not refreshed by
        // this presenter.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                handleConversationList(conversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // A null error code means the view gets neither a success nor a failure callback.
                if(getView() != null && errorCode != null){
                    getView().getProprietorMessageFailure(errorCode.getMessage());
                }
            }

            public void handleConversationList(List<Conversation> conversations) {
                // A null or empty list skips the writes but still reports success with the top
                // rows already stored.
                if (!CollectionUtils.isEmpty(conversations)) {
                    for (Conversation conversation : conversations) {
                        if (conversation != null) {
                            MessageEntity entity = toMessageEntity(conversation);
                            MessageEntityRepository.upsertEntity(entity);
                        }
                    }
                }

                if (getView() != null) {
                    // The rows are read back after all upserts finish, so top rows stored by other
                    // paths are included as well.
                    getView().getProprietorMessageSuccess(MessageEntityRepository.queryTopEntities());
                }

            }
        }, Conversation.ConversationType.PRIVATE);
    }


    /**
     * Returns null only for a null conversation; the loop above filters those out before calling.
     */
    private MessageEntity toMessageEntity(Conversation conversation) {
        MessageEntity messageEntity = null;
        if (conversation != null) {
            final MessageContent latestMessage = conversation.getLatestMessage();

            String conversationTichTitle = null;
            final String targetId = conversation.getTargetId();

            messageEntity = buildMessageEntity(conversation.getSenderUserId(), latestMessage, conversation.getConversationType());
            // If the IM title is the default one for this target id, a title is looked up through
            // RongCloudEvent by type and target; otherwise the IM title is used as is.
            if(RongCloudEvent.isDefaultName(conversation.getConversationTitle(), conversation.getTargetId())){
                conversationTichTitle = RongCloudEvent.getConversationTitle(conversation.getConversationType(), targetId);
                messageEntity.setConversationTitle(conversationTichTitle);
            }else {
                messageEntity.setConversationTitle(conversation.getConversationTitle());
            }

            messageEntity.setConversationType(conversation.getConversationType().getValue());
            messageEntity.setLatestMessageId(conversation.getLatestMessageId());

            // A null portrait URL falls back to an icon URL resolved by RongCloudEvent for the
            // type and target.
            if (conversation.getPortraitUrl() != null) {
                messageEntity.setIconUrl(conversation.getPortraitUrl());
            } else {
                messageEntity.setIconUrl(RongCloudEvent.getInstance(GJApplicationUtils.getContext()).getConversationIconUrl(conversation.getConversationType(), targetId));
            }

            messageEntity.setTargetId(conversation.getTargetId());
            // The sent time, unread count and notification status value are copied over, and isTop
            // becomes 1 or 0.
            messageEntity.setConversationTime(conversation.getSentTime());
            messageEntity.setUnReadMessageCount(conversation.getUnreadMessageCount());
            messageEntity.setNotificationStatus(conversation.getNotificationStatus().getValue());
            messageEntity.setTop(conversation.isTop() ? 1 : 0);

            // Only private conversations are requested here, so every entity from
            // getProprietorMessage gets 33 for an assistant target and 32 for any other target.
            if(conversation.getConversationType() == Conversation.ConversationType.PRIVATE){
                if(MessageActions.isAssistantTarget(conversation.getTargetId())){
                    messageEntity.setCustomAssistantType(33);
                }else {
                    messageEntity.setCustomAssistantType(32);
                }

            }

            // The entity is marked valid before it is upserted.
            messageEntity.setValid(true);
        }

        return messageEntity;
    }

    /**
     * Returns a new entity holding only the summary text that RongCloudEvent builds from the
     * sender, content and type.
     */
    public MessageEntity buildMessageEntity(String senderId, MessageContent messageContent, Conversation.ConversationType conversationType) {
        MessageEntity entity = new MessageEntity();

        final String content = RongCloudEvent.getInstance(GJApplicationUtils.getContext()).buildMessageSummary(senderId, messageContent, conversationType);
        entity.setConversationContent(content);

        return entity;
    }

    @Override
    protected void onDetach() {

    }


}
