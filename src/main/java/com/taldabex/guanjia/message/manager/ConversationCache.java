/*
 * Each static getter runs its MessageEntityRepository query afresh and passes the result through
 * orEmpty; nothing is stored in this class.
 */
package com.taldabex.guanjia.message.manager;

import com.taldabex.guanjia.message.helper.MessageEntityRepository;
import com.selvevio.sdk.database.bean.MessageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversations kept in the user's local message table (MessageEntityRepository): the group
 * chats, the colleague chats (assistants excluded, pinned first) and every valid conversation.
 */
public class ConversationCache {

    public static List<MessageEntity> getGroupList() {
        return orEmpty(MessageEntityRepository.queryGroupEntities());
    }

    public static List<MessageEntity> getColleagueConversationList() {
        return orEmpty(MessageEntityRepository.queryNonTopEntities());
    }

    public static List<MessageEntity> getAllConversationList() {
        return orEmpty(MessageEntityRepository.queryValidEntities());
    }

    private static List<MessageEntity> orEmpty(List<MessageEntity> list) {
        // A null query result becomes a new empty ArrayList, so callers can iterate without a null
        // check; a non-null list is returned as the same instance.
        return list == null ? new ArrayList<MessageEntity>() : list;
    }
}
