/*
 * Stand-in for RongCloud IMKit 2.x io.rong.imkit.userInfoCache.RongUserInfoManager (vendor SDK, not
 * served): the cache of user, group, group-member and discussion info. A miss asks the providers
 * the app registered through RongIM and keeps what they return (a provider that asks the cache for
 * the same id meanwhile gets a miss).
 */
package io.rong.imkit.userInfoCache;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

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
    private final Set<String> providerRequests = new HashSet<>();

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
        if (info == null && RongIM.userInfoProvider() != null && asking("user:" + userId, true)) {
            try {
                info = RongIM.userInfoProvider().getUserInfo(userId);
            } finally {
                asking("user:" + userId, false);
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
        if (group == null && RongIM.groupInfoProvider() != null && asking("group:" + groupId, true)) {
            try {
                group = RongIM.groupInfoProvider().getGroupInfo(groupId);
            } finally {
                asking("group:" + groupId, false);
            }
            if (group != null) {
                setGroupInfo(group);
            }
        }
        return group;
    }

    /** Marks a provider request as running (false when it already is, so that a provider asking the cache again gets a miss) or as done. */
    private synchronized boolean asking(String key, boolean start) {
        return start ? providerRequests.add(key) : providerRequests.remove(key);
    }

    /**
     * A miss gives null here without asking anyone, while the SDK asks the group-user-info
     * provider the app registered through RongIM.
     */
    public synchronized GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        return groupUsers.get(groupId + ":" + userId);
    }

    /**
     * A miss gives null here, while the SDK fetches the discussion through IMLib.
     */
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
