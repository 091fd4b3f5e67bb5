/*
 * Stand-in for RongCloud IMKit 2.x io.rong.imkit.userInfoCache.RongUserInfoManager (vendor SDK, not
 * served): the cache of user, group, group-member and discussion info. A miss asks the providers
 * the app registered through RongIM and keeps what they return.
 */
package io.rong.imkit.userInfoCache;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();

    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private final Map<String, GroupUserInfo> groupUsers = new HashMap<>();
    private final Map<String, Discussion> discussions = new HashMap<>();

    private final java.util.Set<String> asked = new java.util.HashSet<>();

    private synchronized boolean asking(String userId, boolean start) {
        return start ? asked.add(userId) : asked.remove(userId);
    }

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        UserInfo info;
        synchronized (this) {
            info = users.get(userId);
        }
        // a provider that asks this cache again while it answers gets no answer (the kit asks it once a miss)
        if (info == null && RongIM.userInfoProvider() != null && asking(userId, true)) {
            try {
                info = RongIM.userInfoProvider().getUserInfo(userId);
            } finally {
                asking(userId, false);
            }
            if (info != null) {
                setUserInfo(info);
            }
        }
        return info;
    }

    public Group getGroupInfo(String groupId) {
        if (groupId == null) {
            return null;
        }
        Group group;
        synchronized (this) {
            group = groups.get(groupId);
        }
        if (group == null && RongIM.groupInfoProvider() != null) {
            group = RongIM.groupInfoProvider().getGroupInfo(groupId);
            if (group != null) {
                setGroupInfo(group);
            }
        }
        return group;
    }

    public synchronized GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        return groupUsers.get(groupId + ":" + userId);
    }

    public synchronized Discussion getDiscussionInfo(String discussionId) {
        return discussions.get(discussionId);
    }

    public synchronized void setUserInfo(UserInfo info) {
        users.put(info.getUserId(), info);
    }

    public synchronized void setGroupInfo(Group group) {
        groups.put(group.getId(), group);
    }

    public synchronized void setGroupUserInfo(GroupUserInfo info) {
        groupUsers.put(info.getGroupId() + ":" + info.getUserId(), info);
    }

    public synchronized void setDiscussionInfo(Discussion discussion) {
        discussions.put(discussion.getId(), discussion);
    }
}
