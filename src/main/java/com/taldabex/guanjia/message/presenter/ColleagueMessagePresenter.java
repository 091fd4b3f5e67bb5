/*
 * Keeps the current user's MessageEntity store in step with two sources and reports the result to
 * the view. getColleagueMessage posts to the group list endpoint with groupType "0" and writes
 * each returned group into the per-user table: it updates rows whose target id matches and inserts
 * new rows for the rest. getWholeGroupList pulls the IM client's private and group conversations
 * and turns each one into an entity through toMessageEntity, which starts from buildMessageEntity.
 * It upserts those entities through MessageEntityRepository and then hands the view the stored
 * non-top rows. Every view call is null-checked, so a result that arrives after the view is gone
 * is dropped.
 */
package com.taldabex.guanjia.message.presenter;

import com.taldabex.guanjia.contact_new.bean.AllGroupResponseBean;
import com.taldabex.guanjia.framework.application.GJApplicationUtils;
import com.taldabex.guanjia.global.business.im.event.MessageActions;
import com.taldabex.guanjia.global.business.im.event.RongCloudEvent;
import com.taldabex.guanjia.message.contract.ColleagueMessageContract;
import com.taldabex.guanjia.message.helper.DatabaseChecker;
import com.taldabex.guanjia.message.helper.MessageEntityRepository;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.database.DbManager;
import com.selvevio.sdk.database.bean.MessageEntity;
import com.selvevio.sdk.database.daoentity.MessageEntityDao;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.utils.UserInfoUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class ColleagueMessagePresenter extends ColleagueMessageContract.ColleagueMessagePresenter {


    /**
     * 获取工作沟通目录
     */
    @Override
    public void getColleagueMessage() {
        // The group type is fixed at "0" here; GroupListPresenter calls the same endpoint with a
        // type chosen by its caller.
        EasyHttp.post(ApiUrls.groupListUrl)
                .params("groupType", "0")
                .execute(new SimpleCallBack(){
                    @Override
                    public void onSuccess(Object result) {
                        // The raw callback hands over an Object, which is cast to
                        // AllGroupResponseBean before it is handled.
                        handleGroupList((AllGroupResponseBean) result);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(ApiException e) {
                        // On a failed request the view gets only the exception's message text.
                        if(getView()!= null){
                            getView().getWholeGroupListFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // The view is told of success after the loop even when the result is null, the
                    // group list is empty or the table is missing, so success here means the
                    // request returned, not that rows were written.
                    public void handleGroupList(AllGroupResponseBean result) {
                        if (result != null && !CollectionUtils.isEmpty(result.getGroupInfoList())) {
                            List<AllGroupResponseBean.GroupInfoRest> infoRests = result.getGroupInfoList();

                            // The table check runs once per response; if the current user has no
                            // message table, every returned group is skipped for this call.
                            final boolean hasTable = DatabaseChecker.hasMessageTable(GJApplicationUtils.getContext(), UserInfoUtils.getInstance().getId());
                            if (hasTable) {
                                MessageEntityDao settingBeanDao = DbManager.getDaoSession(UserInfoUtils.getInstance().getId()).getMessageEntityDao();
                                for (AllGroupResponseBean.GroupInfoRest rest : infoRests) {
                                    // Each group id is looked up as a single row by TargetId, so
                                    // the table is expected to hold at most one entry per target.
                                    MessageEntity messageEntity = settingBeanDao.queryBuilder().where(MessageEntityDao.Properties.TargetId.eq(rest.getGroupId())).unique();
                                    if (messageEntity != null) {
                                        // On a match only the title, icon and assistant type 30
                                        // are refreshed before saving; the stored time, unread
                                        // count and other fields keep their values.
                                        if (messageEntity.getTargetId().equals(rest.getGroupId())) {
                                            messageEntity.setConversationTitle(rest.getGroupName());
                                            messageEntity.setIconUrl(rest.getGroupHeadUrl());
                                            messageEntity.setCustomAssistantType(30);
                                            settingBeanDao.save(messageEntity);
                                        }
                                    } else {
                                        //没有表示还未加入
                                        MessageEntity newEntity = new MessageEntity();
                                        // A group with no row gets a full new entry: conversation
                                        // type 3, assistant type 30, notification status 1, valid,
                                        // and the group's update time as its time. For example, a
                                        // returned group "g1" that is not yet stored becomes one
                                        // new row with targetId "g1" and the group's name as its
                                        // title.
                                        newEntity.setConversationTitle(rest.getGroupName());
                                        newEntity.setConversationType(3);
                                        newEntity.setCustomAssistantType(30);
                                        newEntity.setConversationTime(rest.getGroupUpdateTime());
                                        newEntity.setIconUrl(rest.getGroupHeadUrl());
                                        newEntity.setTargetId(rest.getGroupId());
                                        newEntity.setNotificationStatus(1);
                                        newEntity.setValid(true);
                                        settingBeanDao.save(newEntity);
                                    }
                                }
                            }
                        }
                        // This call also runs when the response carried no groups, so the view
                        // cannot tell an empty reply from a populated one.
                        if (getView() != null){
                            getView().getWholeGroupListSuccess();
                        }
                    }
                });
    }


    /**
     * 获取所有列表
     */
    @Override
    public void getWholeGroupList() {
        // Only PRIVATE and GROUP conversations are requested from the IM client.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                handleConversationList(conversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // An error with a null code reaches neither branch of the view, so the view then
                // gets no callback at all.
                if(getView() != null && errorCode != null){
                    getView().getColleagueMessageFailure(errorCode.getMessage());
                }
            }

            // A null or empty list skips the upserts but still reports success with the non-top
            // rows already stored; null entries inside the list are skipped one by one.
            public void handleConversationList(List<Conversation> conversations) {

                if (!CollectionUtils.isEmpty(conversations)) {
                    for (Conversation conversation : conversations) {
                        if (conversation != null) {
                            MessageEntityRepository.upsertEntity(toMessageEntity(conversation));
                        }
                    }
                }

                if (getView() != null) {
                    // The view receives rows read back from the repository after the writes, not
                    // the converted conversations, so non-top rows written by other paths can
                    // appear too.
                    getView().getColleagueMessageSuccess(MessageEntityRepository.queryNonTopEntities());
                }
            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);
    }


    /**
     * Converts one conversation into a new entity; it returns null only for a null conversation,
     * which handleConversationList never passes in.
     */
    private MessageEntity toMessageEntity(Conversation conversation) {
        MessageEntity messageEntity = null;
        if (conversation != null) {
            final MessageContent latestMessage = conversation.getLatestMessage();

            String conversationTichTitle = null;
            final String targetId = conversation.getTargetId();

            messageEntity = buildMessageEntity(conversation.getSenderUserId(), latestMessage, conversation.getConversationType());
            // When isDefaultName reports that the IM title is the default for this target id, a
            // title is looked up from RongCloudEvent by conversation type and target; otherwise
            // the IM title is kept.
            if(RongCloudEvent.isDefaultName(conversation.getConversationTitle(), conversation.getTargetId())){
                conversationTichTitle = RongCloudEvent.getConversationTitle(conversation.getConversationType(), targetId);
                messageEntity.setConversationTitle(conversationTichTitle);
            }else {
                messageEntity.setConversationTitle(conversation.getConversationTitle());
            }

            messageEntity.setConversationType(conversation.getConversationType().getValue());
            messageEntity.setLatestMessageId(conversation.getLatestMessageId());

            // The conversation's own portrait URL wins; only when it is null is an icon URL
            // resolved through RongCloudEvent for the type and target.
            if (conversation.getPortraitUrl() != null) {
                messageEntity.setIconUrl(conversation.getPortraitUrl());
            } else {
                messageEntity.setIconUrl(RongCloudEvent.getInstance(GJApplicationUtils.getContext()).getConversationIconUrl(conversation.getConversationType(), targetId));
            }

            messageEntity.setTargetId(conversation.getTargetId());
            // The time is the conversation's sent time, and top is stored as 1 or 0; for example,
            // a pinned conversation is stored with top 1.
            messageEntity.setConversationTime(conversation.getSentTime());
            messageEntity.setUnReadMessageCount(conversation.getUnreadMessageCount());
            messageEntity.setNotificationStatus(conversation.getNotificationStatus().getValue());
            messageEntity.setTop(conversation.isTop() ? 1 : 0);

            // Private conversations get assistant type 33 when isAssistantTarget matches the
            // target id, and 32 otherwise; group conversations get no assistant type from this
            // method.
            if(conversation.getConversationType() == Conversation.ConversationType.PRIVATE){
                if(MessageActions.isAssistantTarget(conversation.getTargetId())){
                    messageEntity.setCustomAssistantType(33);
                }else {
                    messageEntity.setCustomAssistantType(32);
                }

            }

            // Every converted entity is marked valid before it is returned.
            messageEntity.setValid(true);
        }

        return messageEntity;
    }

    /**
     * Creates a fresh entity whose only field is the content summary built by RongCloudEvent from
     * the sender, the latest message and the conversation type; toMessageEntity fills in the rest.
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
