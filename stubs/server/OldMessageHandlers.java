/*
 * Stand-in for the older host generation's message-side API (GlobalConstant: /api/json/message,
 * /group, /organize, /home/checkAppMenu), answered in OldApi's envelope. Each request carries its
 * fields as JSON in the "body" form field and names its user by the userToken field (OldApi.user).
 *
 * Seed keys: oldAssistants (the message screen's assistant entries), oldNotices and oldNoticeTypes
 * (community notices, by projectId), oldGroups (community IM groups: members with their
 * gcMemberType, 1 member / 2 owner / 3 admin, and pending applies), oldGroupNotices (by gcRoomId),
 * oldOrganizes (department nodes by propertyId, the top one marked "top"), oldAppMenus (productNo
 * and the propertyIds it is open to). Kept: group members, applies, message settings and reports
 * (oldGroupReports), group notices the app posts.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvevio.sdk.utils.Md5Util;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class OldMessageHandlers {

    static void register(BackendServer s) {
        final Store store = s.store();

        OldApi.route(s, "/message/getMessageIndex", req -> {
            JSONObject data = new JSONObject();
            data.put("assistantList", store.list("oldAssistants"));
            data.put("chatRelationList", new JSONArray());
            return OldApi.ok(data);
        });

        // Community notices of the given projects, newest first.
        OldApi.route(s, "/group/getProjectNotice", req -> {
            JSONObject body = body(req);
            JSONArray projectIds = body.getJSONArray("projectIds");
            List<JSONObject> notices = new ArrayList<>();
            for (JSONObject notice : store.list("oldNotices")) {
                if (projectIds == null || projectIds.contains(notice.getString("projectId"))) {
                    notices.add(0, notice);
                }
            }
            JSONObject data = page(notices, body);
            data.put("noticeTypeList", store.list("oldNoticeTypes"));
            return OldApi.ok(data);
        });

        // The notices of one group (gcRoomId), or of every group the account is in (groupId ""), newest first.
        OldApi.route(s, "/group/getGroupNotice", req -> {
            JSONObject body = body(req);
            String room = body.getString("gcRoomId") != null ? body.getString("gcRoomId") : body.getString("groupId");
            String account = body.getString("userId") != null ? body.getString("userId") : body.getString("accountId");
            List<JSONObject> notices = new ArrayList<>();
            for (JSONObject notice : store.list("oldGroupNotices")) {
                JSONObject group = store.find("oldGroups", "gcRoomId", notice.getString("gcRoomId"));
                boolean wanted = room == null || room.isEmpty() ? member(group, account) != null : room.equals(notice.getString("gcRoomId"));
                if (wanted) {
                    notices.add(0, notice);
                }
            }
            return OldApi.ok(page(notices, body));
        });

        OldApi.route(s, "/group/newGroupNotice", req -> {
            JSONObject body = body(req);
            JSONObject user = OldApi.user(store, req);
            JSONObject group = store.find("oldGroups", "gcRoomId", body.getString("gcRoomId"));
            if (user == null || role(group, user.getString("accountId")) < 2) {
                return OldApi.error("403", "只有群主和管理员可以发布公告");
            }
            JSONObject notice = new JSONObject();
            notice.put("billboardId", UUID.randomUUID().toString());
            notice.put("gcRoomId", group.getString("gcRoomId"));
            notice.put("name", body.getString("name"));
            notice.put("content", body.getString("content"));
            notice.put("createAt", body.getString("createAt"));
            notice.put("imgs", body.getJSONArray("imgs"));
            notice.put("createTime", System.currentTimeMillis());
            notice.put("skipModel", "{\"entity\": {\"skno\": 7000, \"url\": \"/groupNotice/" + notice.getString("billboardId") + "\"}}");
            store.add("oldGroupNotices", notice);
            return OldApi.entity(notice.getString("billboardId"));
        });

        // The groups of the given projects, each with the account's state in it ("3" joined, "1" applied, "0" neither).
        OldApi.route(s, "/group/groupList", req -> {
            JSONObject body = body(req);
            String account = body.getString("userId");
            JSONArray projectIds = body.getJSONArray("projectIdList");
            JSONArray groups = new JSONArray();
            JSONArray joined = new JSONArray();
            int applyCount = 0;
            for (JSONObject group : store.list("oldGroups")) {
                if (role(group, account) >= 2) {
                    applyCount += group.getJSONArray("applies").size();
                }
                if (projectIds != null && !projectIds.contains(group.getString("projectId"))) {
                    continue;
                }
                JSONObject row = summary(group);
                row.put("gcMemberStatus", member(group, account) != null ? "3" : applicant(group, account) != null ? "1" : "0");
                groups.add(row);
                if (member(group, account) != null) {
                    joined.add(row.clone());
                }
            }
            JSONObject data = new JSONObject();
            data.put("groupList", groups);
            data.put("alreadyJoinGroupList", joined);
            data.put("applyCount", applyCount);
            return OldApi.ok(data);
        });

        OldApi.route(s, "/group/getGcRoomInfo", req -> {
            JSONObject group = store.find("oldGroups", "gcRoomId", body(req).getString("gcRoomId"));
            return group == null ? OldApi.error("404", "群不存在") : OldApi.entity(summary(group));
        });

        OldApi.route(s, "/group/joinGroupApply", req -> {
            JSONObject body = body(req);
            JSONObject user = OldApi.user(store, req);
            JSONObject group = store.find("oldGroups", "gcRoomId", body.getString("gcRoomId"));
            if (user == null || group == null) {
                return OldApi.error("404", "群不存在");
            }
            if (member(group, body.getString("userId")) == null && applicant(group, body.getString("userId")) == null) {
                JSONObject apply = new JSONObject();
                apply.put("userId", body.getString("userId"));
                apply.put("userName", user.getString("name"));
                apply.put("userHeadImageUrl", user.getString("avatar"));
                group.getJSONArray("applies").add(apply);
            }
            return OldApi.toast("申请已提交，请等待审核");
        });

        // Pending applies to the groups the account manages, one entry per group and applicant.
        OldApi.route(s, "/group/joinGroupApplyList", req -> {
            String account = body(req).getString("userId");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject group : store.list("oldGroups")) {
                if (role(group, account) >= 2 && !group.getJSONArray("applies").isEmpty()) {
                    JSONObject entry = summary(group);
                    entry.put("userList", group.getJSONArray("applies"));
                    list.add(entry);
                }
            }
            return OldApi.list(list);
        });

        OldApi.route(s, "/group/getGcUserRole", req -> {
            JSONObject body = body(req);
            JSONObject data = new JSONObject();
            data.put("roleType", role(store.find("oldGroups", "gcRoomId", body.getString("gcRoomId")), body.getString("userId")));
            return OldApi.ok(data);
        });

        OldApi.route(s, "/group/groupManagerList", req -> {
            JSONObject body = body(req);
            JSONObject group = store.find("oldGroups", "gcRoomId", body.getString("gcRoomId"));
            if (group == null) {
                return OldApi.error("404", "群不存在");
            }
            List<JSONObject> members = new ArrayList<>();
            for (int i = 0; i < group.getJSONArray("members").size(); i++) {
                members.add(group.getJSONArray("members").getJSONObject(i));
            }
            List<JSONObject> applies = new ArrayList<>();
            if (role(group, body.getString("userId")) >= 2) {
                for (int i = 0; i < group.getJSONArray("applies").size(); i++) {
                    applies.add(group.getJSONArray("applies").getJSONObject(i));
                }
            }
            JSONObject data = new JSONObject();
            data.put("memberList", page(members, body));
            JSONObject applyPage = new JSONObject();
            applyPage.put("list", applies);
            applyPage.put("totalCount", applies.size());
            data.put("applyList", applyPage);
            return OldApi.ok(data);
        });

        OldApi.route(s, "/group/passGroupApply", req -> manage(store, req, (group, userId) -> {
            JSONObject apply = applicant(group, userId);
            if (apply == null) {
                return false;
            }
            group.getJSONArray("applies").remove(apply);
            JSONObject member = new JSONObject();
            member.put("userId", userId);
            member.put("userName", apply.getString("userName"));
            member.put("userHeadImageUrl", apply.getString("userHeadImageUrl"));
            member.put("gcMemberType", 1);
            group.getJSONArray("members").add(member);
            return true;
        }));

        OldApi.route(s, "/group/rejectGroupApple", req -> manage(store, req,
                (group, userId) -> group.getJSONArray("applies").remove(applicant(group, userId))));

        OldApi.route(s, "/group/shiftOutGroup", req -> manage(store, req,
                (group, userId) -> role(group, userId) != 2 && group.getJSONArray("members").remove(member(group, userId))));

        OldApi.route(s, "/group/quitGroup", req -> {
            JSONObject body = body(req);
            JSONObject group = store.find("oldGroups", "gcRoomId", body.getString("gcRoomId"));
            JSONObject member = member(group, body.getString("userId"));
            if (member == null) {
                return OldApi.error("404", "您不在该群中");
            }
            group.getJSONArray("members").remove(member);
            return OldApi.entity("");
        });

        OldApi.route(s, "/group/groupMessageSetting", req -> {
            JSONObject body = body(req);
            JSONObject member = member(store.find("oldGroups", "gcRoomId", body.getString("gcRoomId")), body.getString("userId"));
            if (member == null) {
                return OldApi.error("404", "您不在该群中");
            }
            member.put("receiveType", body.getInteger("receiveType"));
            return OldApi.entity("");
        });

        OldApi.route(s, "/group/reportGroup", req -> {
            JSONObject body = body(req);
            if (store.find("oldGroups", "gcRoomId", body.getString("gcRoomId")) == null) {
                return OldApi.error("404", "群不存在");
            }
            store.add("oldGroupReports", body);
            return OldApi.entity("");
        });

        // The organisation of a property: the one the request names, else the user's own (tenementId).
        OldApi.route(s, "/organize/getAllOrganizeNodesMd5Sign", req -> {
            JSONObject data = new JSONObject();
            data.put("md5Sign", Md5Util.md5(JSON.toJSONString(departments(store, req))));
            return OldApi.ok(data);
        });

        OldApi.route(s, "/organize/getAllOrganizeNodes", req -> OldApi.list(departments(store, req)));

        OldApi.route(s, "/organize/getTopOrganizeNode", req -> {
            for (JSONObject department : departments(store, req)) {
                if (department.getBooleanValue("top")) {
                    return OldApi.entity(department);
                }
            }
            return OldApi.error("404", "暂无组织架构");
        });

        OldApi.route(s, "/organize/getOrganizeNode", req -> {
            String id = body(req).getString("departId");
            for (JSONObject department : departments(store, req)) {
                if (department.getString("id").equals(id)) {
                    return OldApi.entity(department);
                }
            }
            return OldApi.error("404", "部门不存在");
        });

        // Whether a product (menu) is open to the user's property.
        OldApi.route(s, "/home/checkAppMenu", req -> {
            JSONObject menu = store.find("oldAppMenus", "productNo", body(req).getString("productNo"));
            JSONObject user = OldApi.user(store, req);
            JSONObject data = new JSONObject();
            data.put("result", menu != null && user != null && menu.getJSONArray("propertyIds").contains(user.getString("tenementId")));
            return OldApi.ok(data);
        });
    }

    private interface GroupChange {
        boolean apply(JSONObject group, String userId);
    }

    /** A manager's change to an applicant or member (userId) of a group. */
    private static JSONObject manage(Store store, Request req, GroupChange change) {
        JSONObject body = body(req);
        JSONObject user = OldApi.user(store, req);
        JSONObject group = store.find("oldGroups", "gcRoomId", body.getString("gcRoomId"));
        if (user == null || role(group, user.getString("accountId")) < 2) {
            return OldApi.error("403", "您不是该群的管理员");
        }
        return change.apply(group, body.getString("userId")) ? OldApi.entity("") : OldApi.error("404", "该用户已不在列表中");
    }

    private static JSONObject body(Request req) {
        JSONObject body = JSON.parseObject(req.param("body"));
        return body == null ? new JSONObject() : body;
    }

    /** One page (pageNo from 1, pageSize) of the items as {list, totalCount}. */
    private static JSONObject page(List<JSONObject> items, JSONObject body) {
        int pageNo = Math.max(1, body.getIntValue("pageNo"));
        int pageSize = body.getIntValue("pageSize") > 0 ? body.getIntValue("pageSize") : items.size();
        JSONObject data = new JSONObject();
        data.put("list", items.subList(Math.min(items.size(), (pageNo - 1) * pageSize), Math.min(items.size(), pageNo * pageSize)));
        data.put("totalCount", items.size());
        return data;
    }

    private static JSONObject summary(JSONObject group) {
        JSONObject row = new JSONObject();
        for (String key : new String[]{"gcRoomId", "name", "headUrl", "remark", "projectName", "online"}) {
            row.put(key, group.get(key));
        }
        return row;
    }

    private static JSONObject find(JSONObject group, String list, String userId) {
        JSONArray people = group == null ? new JSONArray() : group.getJSONArray(list);
        for (int i = 0; i < people.size(); i++) {
            if (people.getJSONObject(i).getString("userId").equals(userId)) {
                return people.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject member(JSONObject group, String userId) {
        return find(group, "members", userId);
    }

    private static JSONObject applicant(JSONObject group, String userId) {
        return find(group, "applies", userId);
    }

    /** The user's role in the group: 0 not in it, else the member's gcMemberType. */
    private static int role(JSONObject group, String userId) {
        JSONObject member = member(group, userId);
        return member == null ? 0 : member.getIntValue("gcMemberType");
    }

    private static List<JSONObject> departments(Store store, Request req) {
        String property = body(req).getString("propertyId");
        JSONObject user = OldApi.user(store, req);
        if (property == null && user != null) {
            property = user.getString("tenementId");
        }
        List<JSONObject> departments = new ArrayList<>();
        for (JSONObject department : store.list("oldOrganizes")) {
            if (department.getString("propertyId").equals(property)) {
                departments.add(department);
            }
        }
        return departments;
    }
}
