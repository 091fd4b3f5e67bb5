/*
 * Keeps the local MessageEntity table in step with the IM SDK's conversation list and fans out
 * change notifications. Loading, refreshing and deleting each go through the SDK. Their results
 * are converted by toMessageEntity and written through MessageEntityRepository. After each write,
 * notifyListeners calls every listener registered under "all" and those registered under the
 * conversation type's name. The listener map lives on the single shared instance, so resetInstance
 * drops every registered listener along with it.
 */
package com.taldabex.guanjia.message.helper;

import com.taldabex.guanjia.framework.application.GJApplicationUtils;
import com.taldabex.guanjia.global.business.im.event.MessageActions;
import com.taldabex.guanjia.global.business.im.event.RongCloudEvent;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.database.bean.MessageEntity;
import com.selvevio.sdk.log.LogUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 会话管理类
 */
public class ConversationManager {
    
    /**
     * Lazily created shared instance; after resetInstance the next getInstance builds a new one
     * with an empty listener map.
     */
    private static ConversationManager instance;
    /**
     * Keys are "all" or a ConversationType name. Only addListener is public, and it always uses
     * "all", so in this class every external listener lands under that key.
     */
    private Map<String, List<ConversationListener>> listenersByType = new HashMap<>();
    
    /**
     * Called with no arguments, so a listener has to re-query the repository to see what changed.
     */
    public interface ConversationListener {
        void onChanged();
    }
    
    public static ConversationManager getInstance() {
        if (instance == null) {
            synchronized (ConversationManager.class) {
                instance = new ConversationManager();
            }
        }
        return instance;
    }
    
    /**
     * 监听所有信息改变
     */
    public void addListener(ConversationListener listener) {
        // Registering the same listener twice stores it twice, and it then receives onChanged
        // twice per notification.
        addListenerForType(listener, "all");
    }
    
    /**
     * 移除监听
     */
    public void removeListener(ConversationListener listener) {
        // ArrayList.remove drops only the first occurrence in each list, so a listener added twice
        // stays registered once.
        for (List<ConversationListener> listeners : listenersByType.values()) {
            listeners.remove(listener);
        }
    }
    
    /**
     * 监听某类会话消息改变
     */
    private void addListenerForType(ConversationListener listener, String type) {
        // Creating the list on first use guarantees the get below never returns null.
        if (!listenersByType.containsKey(type)) {
            listenersByType.put(type, new ArrayList<ConversationListener>());
        }
        listenersByType.get(type).add(listener);
    }
    
    /**
     * 加载会话列表
     */
    public void loadConversationList() {
        // The type arguments after the callback restrict the result to private and group
        // conversations.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                onConversationsLoaded((List<Conversation>) o);
            }
            
            public void onConversationsLoaded(List<Conversation> conversations) {
                // saveConversations notifies listeners even for a null or empty list, so every
                // successful load triggers a refresh.
                saveConversations(conversations);
            }
            
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // On failure only a debug log is written; no listener is notified.
                LogUtil.d(errorCode.getMessage());
            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);
    }
    
    /**
     * 刷新会话信息
     */
    public void refreshConversation(Conversation.ConversationType type, String targetId) {
        RongIM.getInstance().getConversation(type, targetId, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                handleConversation((Conversation) o);
            }
            
            public void handleConversation(Conversation conversationInfo) {
                // A null result writes nothing and notifies nobody.
                if (conversationInfo != null) {
                    LogUtil.d(conversationInfo.getConversationTitle() + "==会话更新==="
                            + conversationInfo.getNotificationStatus().getValue());
                    MessageEntity entity = toMessageEntity(conversationInfo);
                    MessageEntityRepository.upsertEntity(entity);
                    // The conversation's own type selects which type-specific listeners run, in
                    // addition to the "all" listeners.
                    notifyListeners(conversationInfo.getConversationType());
                }
            }
            
            // Errors are ignored, so the local row keeps its previous values.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }
    
    /**
     * 修改会话免打扰状态
     */
    public void updateNotificationStatus(Conversation.ConversationType type, int status, String targetId) {
        // The row is found by target id alone; the type argument is only used for notification. If
        // there is no row, or no table, nothing is written and no listener fires.
        MessageEntity entity = MessageEntityRepository.queryByTargetId(targetId);
        if (entity != null) {
            entity.setNotificationStatus(status);
            MessageEntityRepository.updateEntity(entity);
            notifyListeners(type);
        }
    }
    
    /**
     * 删除会话
     */
    public void deleteConversation(MessageEntity entity) {
        // A stored 1 maps to PRIVATE and 3 to GROUP; any other stored value gives null here.
        Conversation.ConversationType type = toConversationType(entity.getConversationType());
        // The local row is removed, or for the all-staff group marked invalid, before either SDK
        // call. The list therefore changes even if the remote removal fails.
        MessageEntityRepository.removeEntity(entity);
        
        // removeConversation and deleteMessages run independently. Their callbacks only log, so
        // neither outcome feeds back into the local table.
        RongIM.getInstance().removeConversation(type, entity.getTargetId(), new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                onRemoveResult((Boolean) o);
            }
            
            public void onRemoveResult(Boolean result) {
                LogUtil.d("delConversation", "removeConversation onSuccess:" + result);
            }
            
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.d("delConversation", "removeConversation onError errorCode:" + errorCode);
            }
        });
        
        RongIM.getInstance().deleteMessages(type, entity.getTargetId(), new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                onDeleteResult((Boolean) o);
            }
            
            public void onDeleteResult(Boolean result) {
                LogUtil.d("delConversation", "deleteMessages onSuccess:" + result);
            }
            
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.d("delConversation", "deleteMessages onError errorCode:" + errorCode);
            }
        });
        
        // Listeners are notified immediately, before either SDK callback has run.
        notifyListeners(type);
    }
    
    /**
     * 转换会话类型
     */
    public Conversation.ConversationType toConversationType(int intType) {
        // Any value other than 1 or 3 leaves this null.
        Conversation.ConversationType conversationType = null;
        if (intType == 1) {
            conversationType = Conversation.ConversationType.PRIVATE;
        } else if (intType == 3) {
            conversationType = Conversation.ConversationType.GROUP;
        }
        return conversationType;
    }
    
    /**
     * Passing null skips the type-specific branch, so only the "all" listeners run.
     */
    private void notifyAllListeners() {
        notifyListeners(null);
    }
    
    private void notifyListeners(Conversation.ConversationType type) {
        // The field is initialised at construction and never reassigned, so this check passes in
        // every case shown.
        if (listenersByType != null) {
            if (listenersByType.containsKey("all")) {
                for (ConversationListener listener : listenersByType.get("all")) {
                    listener.onChanged();
                }
            }
            
            // The lookup uses ConversationType.getName(), which must match the string keys stored
            // in the map.
            if (type != null && listenersByType.containsKey(type.getName())) {
                for (ConversationListener listener : listenersByType.get(type.getName())) {
                    listener.onChanged();
                }
            }
        }
    }
    
    private void saveConversations(List<Conversation> conversations) {
        // A null or empty list skips the loop but still falls through to notifyAllListeners.
        if (!CollectionUtils.isEmpty(conversations)) {
            for (Conversation conv : conversations) {
                // Null entries are skipped one by one, so the rest of the list is still stored.
                if (conv != null) {
                    MessageEntity entity = toMessageEntity(conv);
                    MessageEntityRepository.upsertEntity(entity);
                }
            }
        }
        notifyAllListeners();
    }
    
    private MessageEntity toMessageEntity(Conversation conversation) {
        // Null is returned only when the conversation is null; otherwise a fully populated new
        // entity comes back.
        MessageEntity entity = null;
        
        if (conversation != null) {
            MessageContent messageContent = conversation.getLatestMessage();
            String uid = conversation.getTargetId();
            // This starts from an entity holding only the content summary, built from the sender,
            // the latest message and the type; the remaining fields are filled in below.
            entity = createMessageEntity(conversation.getSenderUserId(), messageContent, conversation.getConversationType());
            
            // When the SDK title counts as the default for this target id, a title looked up by
            // RongCloudEvent replaces it.
            if (RongCloudEvent.isDefaultName(conversation.getConversationTitle(), conversation.getTargetId())) {
                entity.setConversationTitle(RongCloudEvent.getConversationTitle(conversation.getConversationType(), uid));
            } else {
                entity.setConversationTitle(conversation.getConversationTitle());
            }
            
            entity.setConversationType(conversation.getConversationType().getValue());
            entity.setLatestMessageId(conversation.getLatestMessageId());
            
            // The computed icon is used only when the portrait URL is null; an empty string is
            // kept as is.
            if (conversation.getPortraitUrl() != null) {
                entity.setIconUrl(conversation.getPortraitUrl());
            } else {
                entity.setIconUrl(RongCloudEvent.getInstance(GJApplicationUtils.getContext())
                        .getConversationIconUrl(conversation.getConversationType(), uid));
            }
            
            entity.setTargetId(conversation.getTargetId());
            entity.setConversationTime(conversation.getSentTime());
            entity.setUnReadMessageCount(conversation.getUnreadMessageCount());
            entity.setNotificationStatus(conversation.getNotificationStatus().getValue());
            // The boolean becomes 1 or 0, the two values the repository's IsTop queries filter on.
            entity.setTop(conversation.isTop() ? 1 : 0);
            
            // Only private conversations get a custom assistant type here: 33 for assistant chats,
            // which the repository queries select or exclude, and 32 for ordinary chats. Group
            // entities get none set here.
            if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
                if (MessageActions.isAssistantTarget(conversation.getTargetId())) {
                    // 小助手会话
                    entity.setCustomAssistantType(33);
                } else {
                    // 普通私聊会话
                    entity.setCustomAssistantType(32);
                }
            }
            
            // Marking the row valid is what lets the repository's IsValid filters include it.
            entity.setValid(true);
        }
        
        return entity;
    }
    
    /**
     * Returns a new entity with only the content summary filled; the caller sets every other
     * field.
     */
    public MessageEntity createMessageEntity(String senderId, MessageContent message, Conversation.ConversationType type) {
        MessageEntity entity = new MessageEntity();
        entity.setConversationContent(RongCloudEvent.getInstance(GJApplicationUtils.getContext()).buildMessageSummary(senderId, message, type));
        return entity;
    }
    
    /**
     * Drops the shared instance and, with it, every registered listener.
     */
    public static void resetInstance() {
        instance = null;
    }
}
