/*
 * Stand-in for the chat and contacts endpoints of the app's backend (contacts, groups, message boxes,
 * member info), which can't be had here: answered from the in-memory seed data (see the class
 * comment).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The host's messages and contacts (ApiUrls, base path /taldabex-hk): colleagues' cards, project
 * staff and search, groups (info, members, create, join, quit, rename), the work-order and system
 * message boxes, an owner's member info, the user's settings. Answers are EasyHttp's envelope
 * (HostHandlers.ok / error); the user is the one the session header names.
 *
 * <p>Seed keys: hostUsers (the colleagues and owners), hostuiGroups (groupId, groupName, groupType
 * (0 the all-staff group, 3 a chat group, 5 a work-order group), members, taskCode),
 * imTaskMessages (userId and a work-order message as the list reads it), imSysMessages (userId and
 * a message box); an owner's member info is his mineOwners record (by his IM id), else a user's. The user's settings are MineHandlers'.
 */
public class ImHandlers {

    static void register(BackendServer s) {
        final Store store = s.store();
        final String base = HostHandlers.BASE;

        s.route(base + "/im/contacts/getEmpPersonalInfo", req -> {
            if (HostHandlers.sessionUser(store, req) == null) {
                return HostHandlers.error(401, "请先登录");
            }
            JSONObject user = store.find("hostUsers", "id", req.param("id"));
            if (user == null) {
                return HostHandlers.error(404, "没有找到该同事");
            }
            JSONObject data = new JSONObject();
            data.put("userInfo", contact(user));
            return HostHandlers.ok(data);
        });

        s.route(base + "/im/contacts/getProjectUserList", req -> {
            if (HostHandlers.sessionUser(store, req) == null) {
                return HostHandlers.error(401, "请先登录");
            }
            JSONArray staff = new JSONArray();
            for (JSONObject user : store.list("hostUsers")) {
                if (String.valueOf(req.param("projectId")).equals(user.getString("projectId"))) {
                    staff.add(contact(user));
                }
            }
            return contactsPage(req, staff);
        });

        s.route(base + "/im/contacts/searchProjectUser", req -> {
            if (HostHandlers.sessionUser(store, req) == null) {
                return HostHandlers.error(401, "请先登录");
            }
            String name = req.param("userName") == null ? "" : req.param("userName");
            JSONArray found = new JSONArray();
            for (JSONObject user : store.list("hostUsers")) {
                if (user.getString("name").contains(name) || user.getString("mobile").contains(name)) {
                    found.add(contact(user));
                }
            }
            return contactsPage(req, found);
        });

        s.route(base + "/im/contacts/groupSearch", req -> {
            JSONObject user = HostHandlers.sessionUser(store, req);
            if (user == null) {
                return HostHandlers.error(401, "请先登录");
            }
            String name = req.param("groupName") == null ? "" : req.param("groupName");
            JSONArray groups = new JSONArray();
            for (JSONObject group : store.list("hostuiGroups")) {
                if (members(group).contains(user.getString("id")) && group.getString("groupName").contains(name)) {
                    groups.add(groupInfo(group));
                }
            }
            JSONObject data = new JSONObject();
            data.put("groupInfoList", groups);
            return HostHandlers.ok(data);
        });

        s.route(base + "/im/group/getGroupInfo", req -> {
            if (HostHandlers.sessionUser(store, req) == null) {
                return HostHandlers.error(401, "请先登录");
            }
            JSONObject group = store.find("hostuiGroups", "groupId", req.param("groupId"));
            if (group == null) {
                return HostHandlers.error(404, "群组不存在");
            }
            JSONObject data = new JSONObject();
            data.put("groupInfo", groupInfo(group));
            return HostHandlers.ok(data);
        });

        s.route(base + "/im/group/getGroupUserList", req -> {
            if (HostHandlers.sessionUser(store, req) == null) {
                return HostHandlers.error(401, "请先登录");
            }
            JSONObject group = store.find("hostuiGroups", "groupId", req.param("groupId"));
            if (group == null) {
                return HostHandlers.error(404, "群组不存在");
            }
            JSONArray list = new JSONArray();
            for (Object id : members(group)) {
                JSONObject user = store.find("hostUsers", "id", id);
                if (user != null) {
                    JSONObject member = new JSONObject();
                    member.put("userId", user.getString("id"));
                    member.put("userName", user.getString("name"));
                    member.put("userHeadUrl", user.getString("avatar"));
                    list.add(member);
                }
            }
            JSONObject data = new JSONObject();
            data.put("groupInfo", groupInfo(group));
            data.put("list", list);
            return HostHandlers.ok(data);
        });

        s.route(base + "/im/group/createClusterGroup", req -> createGroup(store, req, false));

        s.route(base + "/im/group/CreatGroupByTaskCode", req -> createGroup(store, req, true));

        s.route(base + "/im/group/joinGroup", req -> {
            if (HostHandlers.sessionUser(store, req) == null) {
                return HostHandlers.error(401, "请先登录");
            }
            JSONObject body = JSON.parseObject(req.param("body"));
            JSONObject group = body == null ? null : store.find("hostuiGroups", "groupId", body.getString("groupId"));
            if (group == null) {
                return HostHandlers.error(404, "群组不存在");
            }
            addMembers(group, body.getJSONArray("groupUserList"));
            return HostHandlers.ok(group.getString("groupId"));
        });

        s.route(base + "/im/group/quitGroup", req -> {
            JSONObject user = HostHandlers.sessionUser(store, req);
            if (user == null) {
                return HostHandlers.error(401, "请先登录");
            }
            JSONObject group = store.find("hostuiGroups", "groupId", req.param("groupId"));
            if (group == null || !members(group).remove(user.getString("id"))) {
                return HostHandlers.error(404, "你不在该群组中");
            }
            return toast("已退出群聊");
        });

        s.route(base + "/im/group/updateGroupName", req -> {
            if (HostHandlers.sessionUser(store, req) == null) {
                return HostHandlers.error(401, "请先登录");
            }
            JSONObject group = store.find("hostuiGroups", "groupId", req.param("groupId"));
            String name = req.param("groupName");
            if (group == null || name == null || name.isEmpty()) {
                return HostHandlers.error(400, "群名称不能为空");
            }
            group.put("groupName", name);
            return toast("修改成功");
        });

        s.route(base + "/im/msgBox/taskMessageList", req -> {
            JSONObject user = HostHandlers.sessionUser(store, req);
            if (user == null) {
                return HostHandlers.error(401, "请先登录");
            }
            int type = intParam(req, "messageType", 0);
            int pageNo = intParam(req, "pageNo", 1);
            int pageSize = intParam(req, "pageSize", 20);
            JSONArray mine = new JSONArray();
            int unread = 0;
            for (JSONObject message : store.list("imTaskMessages")) {
                if (user.getString("id").equals(message.getString("userId"))) {
                    if (message.getIntValue("readStatus") == 0) {
                        unread++;
                    }
                    if (type == 0 || type == message.getIntValue("messageType")) {
                        JSONObject item = (JSONObject) message.clone();
                        item.remove("userId");
                        item.put("viewType", 5);
                        mine.add(item);
                    }
                }
            }
            JSONObject data = new JSONObject();
            data.put("taskMessageInfoList", page(mine, pageNo, pageSize));
            data.put("pageNo", pageNo);
            data.put("pageSize", pageSize);
            data.put("totalCount", mine.size());
            data.put("unReadCount", unread);
            return HostHandlers.ok(data);
        });

        s.route(base + "/im/msgBox/recordReadTime", req -> {
            JSONObject user = HostHandlers.sessionUser(store, req);
            if (user == null) {
                return HostHandlers.error(401, "请先登录");
            }
            for (JSONObject message : store.list("imTaskMessages")) {
                if (user.getString("id").equals(message.getString("userId"))
                        && String.valueOf(req.param("businessId")).equals(message.getString("businessId"))) {
                    message.put("readStatus", 1);
                }
            }
            return HostHandlers.ok(new JSONObject());
        });

        s.route(base + "/im/msgBox/sysMessagePage", req -> {
            JSONObject user = HostHandlers.sessionUser(store, req);
            if (user == null) {
                return HostHandlers.error(401, "请先登录");
            }
            int type = intParam(req, "messageType", 0);
            JSONArray boxes = new JSONArray();
            for (JSONObject box : store.list("imSysMessages")) {
                if (user.getString("id").equals(box.getString("userId"))
                        && (type == 0 || type == box.getIntValue("messageBoxType"))) {
                    JSONObject item = (JSONObject) box.clone();
                    item.remove("userId");
                    boxes.add(item);
                }
            }
            JSONObject data = new JSONObject();
            data.put("messageBoxList", boxes);
            return HostHandlers.ok(data);
        });

        s.route(base + "/user/getMemberInfo", req -> {
            if (HostHandlers.sessionUser(store, req) == null) {
                return HostHandlers.error(401, "请先登录");
            }
            JSONObject body = JSON.parseObject(req.param("body"));
            String id = body == null ? null : body.getString("taldabexUserId");
            JSONObject member = new JSONObject();
            JSONObject owner = store.find("mineOwners", "rongCloudId", id);
            JSONObject person = store.find("hostUsers", "id", id);
            if (owner != null) {
                member = (JSONObject) owner.clone();
                member.remove("attention");
                member.put("taldabexUserId", id);
            } else if (person != null) {
                member.put("taldabexUserId", person.getString("id"));
                member.put("personId", person.getString("id"));
                member.put("memberId", person.getString("memberId"));
                member.put("personName", person.getString("name"));
                member.put("personAvatar", person.getString("avatar"));
                member.put("personGender", person.getIntValue("gender"));
                member.put("personMobile", person.getString("mobile"));
            } else {
                return HostHandlers.error(404, "没有找到该业主");
            }
            member.put("memberBindStatus", 1);
            return HostHandlers.ok(member);
        });
    }

    /** A new group of the posted name, type and members (with the user); a work-order group is one per task code. */
    private static JSONObject createGroup(Store store, Request req, boolean byTaskCode) {
        JSONObject user = HostHandlers.sessionUser(store, req);
        if (user == null) {
            return HostHandlers.error(401, "请先登录");
        }
        JSONObject body = JSON.parseObject(req.param("body"));
        if (body == null || body.getString("groupName") == null || body.getString("groupName").isEmpty()) {
            return HostHandlers.error(400, "群名称不能为空");
        }
        JSONObject group = byTaskCode ? store.find("hostuiGroups", "taskCode", body.getString("taskCode")) : null;
        if (group == null) {
            group = new JSONObject();
            group.put("groupId", "gc" + (store.list("hostuiGroups").size() + 1));
            group.put("groupName", body.getString("groupName"));
            group.put("groupType", body.getIntValue("groupType"));
            group.put("groupHeadUrl", body.getString("groupImg"));
            group.put("groupStatus", 1);
            group.put("groupUpdateTime", System.currentTimeMillis());
            if (byTaskCode) {
                group.put("taskCode", body.getString("taskCode"));
            }
            JSONArray members = new JSONArray();
            members.add(user.getString("id"));
            group.put("members", members);
            store.add("hostuiGroups", group);
        }
        addMembers(group, body.getJSONArray("groupUserList"));
        JSONObject data = new JSONObject();
        data.put("groupId", group.getString("groupId"));
        data.put("groupName", group.getString("groupName"));
        data.put("groupImg", group.getString("groupHeadUrl"));
        return HostHandlers.ok(data);
    }

    private static void addMembers(JSONObject group, JSONArray users) {
        JSONArray members = members(group);
        for (int i = 0; users != null && i < users.size(); i++) {
            String id = users.getJSONObject(i).getString("userId");
            if (id != null && !id.isEmpty() && !members.contains(id)) {
                members.add(id);
            }
        }
    }

    private static JSONArray members(JSONObject group) {
        JSONArray members = group.getJSONArray("members");
        if (members == null) {
            members = new JSONArray();
            group.put("members", members);
        }
        return members;
    }

    /** A group as the app's GroupInfoBean reads it: the record without its members, with a head url ("" when none). */
    private static JSONObject groupInfo(JSONObject group) {
        JSONObject info = (JSONObject) group.clone();
        info.remove("members");
        if (info.getString("groupHeadUrl") == null) {
            info.put("groupHeadUrl", "");
        }
        return info;
    }

    /** A colleague as the app's ContactsInfo reads it. */
    private static JSONObject contact(JSONObject user) {
        JSONObject info = new JSONObject();
        info.put("userId", user.getString("id"));
        info.put("userName", user.getString("name"));
        info.put("userHeadUrl", user.getString("avatar"));
        info.put("userMobile", user.getString("mobile"));
        info.put("qdAccountId", user.getString("accountId"));
        info.put("projectRoles", user.getString("tagName"));
        return info;
    }

    private static JSONObject contactsPage(Request req, JSONArray contacts) {
        int pageNo = intParam(req, "pageNo", 1);
        JSONObject data = new JSONObject();
        data.put("contactsInfoList", page(contacts, pageNo, intParam(req, "pageSize", 20)));
        data.put("pageNo", pageNo);
        return HostHandlers.ok(data);
    }

    private static JSONArray page(JSONArray items, int pageNo, int pageSize) {
        JSONArray page = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < items.size() && i < pageNo * pageSize; i++) {
            page.add(items.get(i));
        }
        return page;
    }

    private static JSONObject toast(String text) {
        JSONObject data = new JSONObject();
        data.put("toast", text);
        return HostHandlers.ok(data);
    }

    private static int intParam(Request req, String name, int fallback) {
        String value = req.param(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }
}
