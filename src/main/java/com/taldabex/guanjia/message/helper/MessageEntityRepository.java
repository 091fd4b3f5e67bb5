/*
 * Reads and writes MessageEntity rows in the current user's database, through the DAO session
 * DbManager opens for UserInfoUtils' id. Most methods first ask DatabaseChecker whether the
 * MESSAGE_ENTITY table exists, and write nothing or return null or an empty list when it does not.
 * Rows are matched by target id: upsertEntity merges an incoming conversation into the stored row.
 * The all-staff group, custom assistant type 30, is maintained by updateGroupEntry and survives
 * deletion as an invalid row. The list queries return valid rows newest first, pinned before
 * unpinned, and either exclude or select assistant chats (type 33).
 */
package com.taldabex.guanjia.message.helper;

import android.text.TextUtils;

import com.taldabex.guanjia.framework.application.GJApplicationUtils;
import com.taldabex.guanjia.message.bean.GroupInfoBean;
import com.selvevio.sdk.database.DbManager;
import com.selvevio.sdk.database.bean.MessageEntity;
import com.selvevio.sdk.database.daoentity.MessageEntityDao;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description CURD for MessageEntity
 */
public class MessageEntityRepository {
    
    /**
     * 更新MessageEntity
     */
    public static void updateEntity(MessageEntity entity) {
        // A null entity is ignored.
        if (entity != null) {
            DbManager.getDaoSession(UserInfoUtils.getInstance().getId()).getMessageEntityDao().update(entity);
        }
    }
    
    /**
     * 保存MessageEntity
     */
    public static void saveEntity(MessageEntity entity) {
        // There is no null check here; upsertEntity and updateGroupEntry call it only with
        // non-null entities.
        DbManager.getDaoSession(UserInfoUtils.getInstance().getId()).getMessageEntityDao().save(entity);
    }
    
    /**
     * Upsert MessageEntity (根据targetId判断是insert还是update)
     */
    public static void upsertEntity(MessageEntity entity) {
        if (entity != null) {
            // 检查message表是否创建好
            if (DatabaseChecker.hasMessageTable(GJApplicationUtils.getContext(), UserInfoUtils.getInstance().getId())) {
                // The lookup uses target id only; conversation type is not part of the match.
                MessageEntity existingEntity = DbManager.getDaoSession(UserInfoUtils.getInstance().getId())
                        .getMessageEntityDao()
                        .queryBuilder()
                        .where(MessageEntityDao.Properties.TargetId.eq(entity.getTargetId()))
                        .unique();
                
                // When a stored row matches, that row, key included, is updated rather than a
                // second row being inserted for the same target id.
                if (existingEntity != null && !TextUtils.isEmpty(existingEntity.getTargetId())
                        && existingEntity.getTargetId().equals(entity.getTargetId())) {
                    // update
                    existingEntity.setConversationTitle(entity.getConversationTitle());
                    existingEntity.setConversationContent(entity.getConversationContent());
                    existingEntity.setConversationTime(entity.getConversationTime());
                    existingEntity.setNotificationStatus(entity.getNotificationStatus());
                    // 全员群保留自己的图标
                    if (existingEntity.getCustomAssistantType() != 30) {
                        existingEntity.setIconUrl(entity.getIconUrl());
                    }
                    existingEntity.setIsTop(entity.getIsTop());
                    existingEntity.setUnReadMessageCount(entity.getUnReadMessageCount());
                    existingEntity.setValid(true);
                    saveEntity(existingEntity);
                } else {
                    // For a new target id, the incoming entity is saved as built, including its
                    // custom assistant type.
                    saveEntity(entity);
                }
            }
        }
    }
    
    /**
     * 更新全员群会话记录
     */
    public static void updateGroupEntry(GroupInfoBean groupInfo) {
        // Creates or refreshes the all-staff group row from group info. Marking it type 30 makes
        // upsertEntity keep its icon and makes removeEntity only invalidate it.
        if (DatabaseChecker.hasMessageTable(GJApplicationUtils.getContext(), UserInfoUtils.getInstance().getId())) {
            MessageEntity existingEntity = DbManager.getDaoSession(UserInfoUtils.getInstance().getId())
                    .getMessageEntityDao()
                    .queryBuilder()
                    .where(MessageEntityDao.Properties.TargetId.eq(groupInfo.getGroupId()))
                    .unique();
            
            // An existing row gets a new title, icon, type and validity; its time, content and
            // unread count are left alone.
            if (existingEntity != null) {
                LogUtil.d("数据库查训==全员群==" + existingEntity.toString());
                if (existingEntity.getTargetId().equals(groupInfo.getGroupId())) {
                    existingEntity.setConversationTitle(groupInfo.getGroupName());
                    existingEntity.setIconUrl(groupInfo.getGroupHeadUrl());
                    existingEntity.setCustomAssistantType(30);
                    existingEntity.setValid(true);
                    saveEntity(existingEntity);
                }
            } else {
                // 将全员群添加到数据库
                MessageEntity entity = new MessageEntity();
                entity.setConversationTitle(groupInfo.getGroupName());
                // Type 3 is the value toConversationType maps to GROUP. Notification status 1 is
                // the value written when do-not-disturb is turned off.
                entity.setConversationType(3);
                entity.setCustomAssistantType(30);
                entity.setConversationTime(groupInfo.getGroupUpdateTime());
                entity.setIconUrl(groupInfo.getGroupHeadUrl());
                entity.setTargetId(groupInfo.getGroupId());
                entity.setNotificationStatus(1);
                entity.setValid(true);
                saveEntity(entity);
            }
        }
    }
    
    /**
     * 删除MessageEntity
     */
    public static void removeEntity(MessageEntity entity) {
        // No table check is made here.
        MessageEntityDao dao = DbManager.getDaoSession(UserInfoUtils.getInstance().getId()).getMessageEntityDao();
        // 全员群只标记为无效
        if (entity.getCustomAssistantType() == 30) {
            entity.setValid(false);
            dao.update(entity);
        } else {
            dao.delete(entity);
        }
    }
    
    /**
     * 查询有效的消息列表
     */
    public static List<MessageEntity> queryValidEntities() {
        List<MessageEntity> entities = null;
        // Returns null, not an empty list, when the table is missing. Assistant rows are excluded,
        // and pinned and unpinned rows are mixed, newest first.
        if (DatabaseChecker.hasMessageTable(GJApplicationUtils.getContext(), UserInfoUtils.getInstance().getId())) {
            entities = DbManager.getDaoSession(UserInfoUtils.getInstance().getId())
                    .getMessageEntityDao()
                    .queryBuilder()
                    .where(MessageEntityDao.Properties.IsValid.eq(true),
                            MessageEntityDao.Properties.CustomAssistantType.notIn(33))
                    .orderDesc(MessageEntityDao.Properties.ConversationTime)
                    .list();
        }
        return entities;
    }
    
    /**
     * 查询有效的会话，置顶的排在前面
     */
    public static List<MessageEntity> queryTopEntities() {
        // Two queries are concatenated: pinned rows newest first, then unpinned rows newest first.
        // A row whose IsTop is neither 0 nor 1 appears in neither list. For example, pinned A at
        // 10:00 and unpinned B at 11:00 give [A, B].
        List<MessageEntity> entities = new ArrayList<>();
        if (DatabaseChecker.hasMessageTable(GJApplicationUtils.getContext(), UserInfoUtils.getInstance().getId())) {
            MessageEntityDao dao = DbManager.getDaoSession(UserInfoUtils.getInstance().getId()).getMessageEntityDao();
            
            // 查询置顶的Entity
            List<MessageEntity> topList = dao.queryBuilder()
                    .where(MessageEntityDao.Properties.IsTop.eq(1),
                            MessageEntityDao.Properties.IsValid.eq(true))
                    .orderDesc(MessageEntityDao.Properties.ConversationTime)
                    .list();
            entities.addAll(topList);
            
            // 查询非置顶的Entity
            List<MessageEntity> nonTopList = dao.queryBuilder()
                    .where(MessageEntityDao.Properties.IsTop.eq(0),
                            MessageEntityDao.Properties.IsValid.eq(true))
                    .orderDesc(MessageEntityDao.Properties.ConversationTime)
                    .list();
            entities.addAll(nonTopList);
        }
        return entities;
    }
    
    /**
     * 查询管家小助手会话，置顶的排在前面
     */
    public static List<MessageEntity> queryTopAssistantEntities() {
        // Same two-query ordering as queryTopEntities, restricted to assistant rows (type 33).
        List<MessageEntity> entities = new ArrayList<>();
        if (DatabaseChecker.hasMessageTable(GJApplicationUtils.getContext(), UserInfoUtils.getInstance().getId())) {
            MessageEntityDao dao = DbManager.getDaoSession(UserInfoUtils.getInstance().getId()).getMessageEntityDao();
            
            // 查询置顶的Entity
            List<MessageEntity> topList = dao.queryBuilder()
                    .where(MessageEntityDao.Properties.IsTop.eq(1),
                            MessageEntityDao.Properties.IsValid.eq(true),
                            MessageEntityDao.Properties.CustomAssistantType.eq(33))
                    .orderDesc(MessageEntityDao.Properties.ConversationTime)
                    .list();
            entities.addAll(topList);
            
            // 查询非置顶的Entity
            List<MessageEntity> nonTopList = dao.queryBuilder()
                    .where(MessageEntityDao.Properties.IsTop.eq(0),
                            MessageEntityDao.Properties.IsValid.eq(true),
                            MessageEntityDao.Properties.CustomAssistantType.eq(33))
                    .orderDesc(MessageEntityDao.Properties.ConversationTime)
                    .list();
            entities.addAll(nonTopList);
        }
        return entities;
    }
    
    /**
     * 查询小助手以外的会话，置顶的排在前面
     */
    public static List<MessageEntity> queryNonTopEntities() {
        // Despite the method name, this returns both pinned and unpinned rows, pinned first, for
        // every type other than 33.
        List<MessageEntity> entities = new ArrayList<>();
        if (DatabaseChecker.hasMessageTable(GJApplicationUtils.getContext(), UserInfoUtils.getInstance().getId())) {
            MessageEntityDao dao = DbManager.getDaoSession(UserInfoUtils.getInstance().getId()).getMessageEntityDao();
            
            // 查询置顶的Entity
            List<MessageEntity> topList = dao.queryBuilder()
                    .where(MessageEntityDao.Properties.IsTop.eq(1),
                            MessageEntityDao.Properties.IsValid.eq(true),
                            MessageEntityDao.Properties.CustomAssistantType.notIn(33))
                    .orderDesc(MessageEntityDao.Properties.ConversationTime)
                    .list();
            entities.addAll(topList);
            
            // 查询非置顶的Entity
            List<MessageEntity> nonTopList = dao.queryBuilder()
                    .where(MessageEntityDao.Properties.IsTop.eq(0),
                            MessageEntityDao.Properties.IsValid.eq(true),
                            MessageEntityDao.Properties.CustomAssistantType.notIn(33))
                    .orderDesc(MessageEntityDao.Properties.ConversationTime)
                    .list();
            entities.addAll(nonTopList);
        }
        return entities;
    }
    
    /**
     * 查询群消息列表
     */
    public static List<MessageEntity> queryGroupEntities() {
        List<MessageEntity> entities = null;
        if (DatabaseChecker.hasMessageTable(GJApplicationUtils.getContext(), UserInfoUtils.getInstance().getId())) {
            // There is no IsValid filter, so invalidated all-staff rows are included. Returns null
            // when the table is missing.
            entities = DbManager.getDaoSession(UserInfoUtils.getInstance().getId())
                    .getMessageEntityDao()
                    .queryBuilder()
                    .where(MessageEntityDao.Properties.CustomAssistantType.eq(30))
                    .list();
        }
        return entities;
    }
    
    /**
     * 根据targetId查询MessageEntity
     */
    public static MessageEntity queryByTargetId(String targetId) {
        MessageEntity entity = null;
        // Returns null when either the table or the row is missing.
        if (DatabaseChecker.hasMessageTable(GJApplicationUtils.getContext(), UserInfoUtils.getInstance().getId())) {
            entity = DbManager.getDaoSession(UserInfoUtils.getInstance().getId())
                    .getMessageEntityDao()
                    .queryBuilder()
                    .where(MessageEntityDao.Properties.TargetId.eq(targetId))
                    .unique();
        }
        return entity;
    }
}
