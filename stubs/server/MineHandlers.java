/*
 * Stand-in for the mine tab's endpoints of the app's backend (settings, password, stewards' rooms,
 * house archives, owners, bills), which can't be had here: answered from the in-memory seed data (see
 * the class comment).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Year;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * The host's "mine" tab (ApiUrls, base path /taldabex-hk): the user's settings and password, the
 * buildings, units and rooms of a project and the stewards they are assigned to, the house
 * archives (a room's members, open and finished reports, payments, remark) and the owners
 * (favourites, search, an owner's file, remark, payment records). Answers are EasyHttp's envelope
 * (HostHandlers.ok / error); the user is the one the session header names.
 *
 * <p>Seed keys: mineUserSettings (userId and the three switches), mineBuildings (buildingId,
 * buildingName, regionId: its project), mineRooms (roomId, bossRoomId, buildingId, unit, roomSign,
 * accountId: its steward, roomRemark, paymentRate, attention: the users who follow it; a unit's or
 * a building's steward is the one steward of all its rooms),
 * mineOwners (personId, memberId, personName, personMobile, roomId, attention, memberRemark, the
 * member fields), mineBills (roomId, personId, the bill fields), mineTasks (roomId, personId,
 * finished: the task fields). Kept: what the app saves in these records.
 */
public class MineHandlers {

    static void register(BackendServer s) {
        final Store store = s.store();
        final String base = HostHandlers.BASE + "/user";

        s.route(base + "/getusersetting", req -> {
            JSONObject user = HostHandlers.sessionUser(store, req);
            return user == null ? notLoggedIn() : settingsAnswer(settingsOf(store, user));
        });

        // Each switch the app posts is kept; the rest status is also the home page's.
        s.route(base + "/saveusersetting", req -> {
            JSONObject user = HostHandlers.sessionUser(store, req);
            if (user == null) {
                return notLoggedIn();
            }
            JSONObject settings = settingsOf(store, user);
            for (String key : new String[]{"restStatus", "showRobbedTaskStatus", "receiveSysMessageStatus"}) {
                if (req.param(key) != null) {
                    settings.put(key, Integer.parseInt(req.param(key)));
                }
            }
            JSONObject home = store.find("hostuiHomePages", "userId", user.getString("id"));
            if (home != null) {
                home.put("restStatus", settings.getIntValue("restStatus"));
            }
            return settingsAnswer(settings);
        });

        // A room's archive: its place, remark and payment rate, the products the tenement bought,
        // its open reports and its members as the user follows them.
        s.route(base + "/getRoomInfo", req -> {
            JSONObject user = HostHandlers.sessionUser(store, req);
            if (user == null) {
                return notLoggedIn();
            }
            JSONObject room = store.find("mineRooms", "roomId", req.param("skylineRoomId"));
            room = room != null ? room : store.find("mineRooms", "bossRoomId", req.param("bossRoomId"));
            if (room == null) {
                return HostHandlers.error(404, "房间不存在");
            }
            JSONObject building = store.find("mineBuildings", "buildingId", room.getString("buildingId"));
            JSONObject project = store.find("hostuiProjects", "projectId", building.getString("regionId"));
            JSONObject data = new JSONObject();
            data.put("regionId", project.getString("projectId"));
            data.put("regionName", project.getString("projectName"));
            data.put("buildingName", building.getString("buildingName"));
            data.put("roomRemark", room.getString("roomRemark"));
            data.put("paymentRate", room.getString("paymentRate"));
            data.put("tenementProductInfo", products(user));
            data.put("unDoTaskList", tasks(store, "roomId", room.getString("roomId"), false));
            JSONArray members = new JSONArray();
            for (JSONObject owner : store.list("mineOwners")) {
                if (room.getString("roomId").equals(owner.getString("roomId"))) {
                    members.add(member(owner, user, room));
                }
            }
            data.put("memberInfoList", members);
            return HostHandlers.ok(data);
        });

        s.route(base + "/updatePassword", req -> {
            JSONObject user = HostHandlers.sessionUser(store, req);
            if (user == null) {
                return notLoggedIn();
            }
            if (!user.getString("password").equals(req.param("oldPassword"))) {
                return HostHandlers.error(604, "原密码错误");
            }
            user.put("password", req.param("newPassword"));
            return toast("密码已修改");
        });

        s.route(base + "/getRegionListForManager", req -> {
            JSONObject user = HostHandlers.sessionUser(store, req);
            if (user == null) {
                return notLoggedIn();
            }
            return okWith("projectInfoExtList", projectInfos(store, user));
        });

        // A project's buildings with their steward (when one steward has all its rooms) and counts.
        s.route(base + "/getBuildingInfoListByRegionId", req -> {
            JSONObject user = HostHandlers.sessionUser(store, req);
            if (user == null) {
                return notLoggedIn();
            }
            JSONArray list = new JSONArray();
            for (JSONObject building : store.list("mineBuildings")) {
                if (building.getString("regionId").equals(req.param("regionId"))) {
                    List<JSONObject> rooms = rooms(store, building.getString("buildingId"), null);
                    JSONObject item = steward(store, rooms);
                    item.put("buildingId", building.getString("buildingId"));
                    item.put("buildingName", building.getString("buildingName"));
                    int units = 0;
                    int bound = 0;
                    for (String unit : units(rooms)) {
                        units++;
                        bound += stewardOf(rooms(store, building.getString("buildingId"), unit)) != null ? 1 : 0;
                    }
                    item.put("unitTotal", units);
                    item.put("unitBindCount", bound);
                    item.put("ownBindCount", countOwn(rooms, user));
                    list.add(item);
                }
            }
            return okWith("buildingInfoList", list);
        });

        s.route(base + "/getUnitInfoListByBuildingId", req -> {
            JSONObject user = HostHandlers.sessionUser(store, req);
            if (user == null) {
                return notLoggedIn();
            }
            JSONArray list = new JSONArray();
            for (String unit : units(rooms(store, req.param("buildingId"), null))) {
                List<JSONObject> rooms = rooms(store, req.param("buildingId"), unit);
                JSONObject item = steward(store, rooms);
                item.put("buildingId", req.param("buildingId"));
                item.put("unit", unit);
                item.put("roomTotal", rooms.size());
                int bound = 0;
                for (JSONObject room : rooms) {
                    bound += isEmpty(room.getString("accountId")) ? 0 : 1;
                }
                item.put("roomBindCount", bound);
                item.put("ownBindCount", countOwn(rooms, user));
                list.add(item);
            }
            return okWith("unitInfoList", list);
        });

        s.route(base + "/getRoomBindListByUnit", req -> {
            if (HostHandlers.sessionUser(store, req) == null) {
                return notLoggedIn();
            }
            JSONArray list = new JSONArray();
            for (JSONObject room : rooms(store, req.param("buildingId"), req.param("unit"))) {
                List<JSONObject> one = new ArrayList<>();
                one.add(room);
                JSONObject item = steward(store, one);
                item.put("roomId", room.getString("roomId"));
                item.put("roomSign", room.getString("roomSign"));
                list.add(item);
            }
            return okWith("roomBindInfoList", list);
        });

        // A manager gives the rooms the body lists to the steward it names.
        s.route(base + "/saveAccountRoomListForManager", req -> {
            if (HostHandlers.sessionUser(store, req) == null) {
                return notLoggedIn();
            }
            JSONObject body = JSON.parseObject(req.param("body"));
            for (Object roomId : body.getJSONArray("roomIdList")) {
                store.find("mineRooms", "roomId", roomId).put("accountId", body.getString("accountId"));
            }
            return HostHandlers.ok(new JSONObject());
        });

        // A steward's rooms of a unit become the ones the body lists: the others of his are let go.
        s.route(base + "/saveAccountRoomList", req -> {
            if (HostHandlers.sessionUser(store, req) == null) {
                return notLoggedIn();
            }
            JSONObject body = JSON.parseObject(req.param("body"));
            String account = body.getString("accountId");
            for (JSONObject room : rooms(store, body.getString("buildingId"), body.getString("unit"))) {
                if (body.getJSONArray("roomIdList").contains(room.getString("roomId"))) {
                    room.put("accountId", account);
                } else if (account.equals(room.getString("accountId"))) {
                    room.put("accountId", "");
                }
            }
            return HostHandlers.ok(new JSONObject());
        });

        s.route(base + "/deleteAccountRoomList", req -> {
            if (HostHandlers.sessionUser(store, req) == null) {
                return notLoggedIn();
            }
            for (Object roomId : JSON.parseObject(req.param("body")).getJSONArray("roomIdList")) {
                store.find("mineRooms", "roomId", roomId).put("accountId", "");
            }
            return HostHandlers.ok(new JSONObject());
        });

        // Every room of the buildings the body lists goes to the user.
        s.route(base + "/saveAccountBuildingList", req -> {
            JSONObject user = HostHandlers.sessionUser(store, req);
            if (user == null) {
                return notLoggedIn();
            }
            JSONArray buildings = JSON.parseObject(req.param("body")).getJSONArray("buildingInfoList");
            for (int i = 0; i < buildings.size(); i++) {
                for (JSONObject room : rooms(store, buildings.getJSONObject(i).getString("buildingId"), null)) {
                    room.put("accountId", user.getString("id"));
                }
            }
            return HostHandlers.ok(new JSONObject());
        });

        // The project's stewards (account tag 2) whose name holds the text searched for.
        s.route(base + "/getStaffPageList", req -> {
            if (HostHandlers.sessionUser(store, req) == null) {
                return notLoggedIn();
            }
            String name = req.param("name") == null ? "" : req.param("name");
            JSONArray list = new JSONArray();
            for (JSONObject staff : store.list("hostUsers")) {
                if (staff.getIntValue("hkAccountTag") == 2 && staff.getString("projectId").equals(req.param("regionId"))
                        && staff.getString("name").contains(name)) {
                    JSONObject item = new JSONObject();
                    item.put("id", staff.getString("id"));
                    item.put("name", staff.getString("name"));
                    item.put("avatar", staff.getString("avatar"));
                    list.add(item);
                }
            }
            return okWith("memberList", list);
        });

        // The rooms of a building the user looks after, a page at a time.
        s.route(base + "/getRoomInfoListByBuildingId", req -> {
            JSONObject user = HostHandlers.sessionUser(store, req);
            if (user == null) {
                return notLoggedIn();
            }
            JSONArray mine = new JSONArray();
            for (JSONObject room : rooms(store, req.param("buildingId"), null)) {
                if (user.getString("id").equals(room.getString("accountId"))) {
                    mine.add(roomInfo(store, room, user));
                }
            }
            return HostHandlers.ok(page(req, mine, "roomInfoList", "totalCount"));
        });

        s.route(base + "/getAttentionRoomList", req -> {
            JSONObject user = HostHandlers.sessionUser(store, req);
            if (user == null) {
                return notLoggedIn();
            }
            JSONArray rooms = new JSONArray();
            JSONArray regions = new JSONArray();
            for (JSONObject room : store.list("mineRooms")) {
                if (followed(room, user)) {
                    JSONObject item = roomInfo(store, room, user);
                    String regionId = store.find("mineBuildings", "buildingId", room.getString("buildingId")).getString("regionId");
                    item.put("regionId", regionId);
                    rooms.add(item);
                    JSONObject region = new JSONObject();
                    region.put("id", regionId);
                    region.put("name", store.find("hostuiProjects", "projectId", regionId).getString("projectName"));
                    if (!regions.contains(region)) {
                        regions.add(region);
                    }
                }
            }
            JSONObject data = new JSONObject();
            data.put("regionInfoList", regions);
            data.put("roomInfoList", rooms);
            return HostHandlers.ok(data);
        });

        s.route(base + "/getAttentionMemberInfoList", req -> members(store, req, owner -> followed(owner, HostHandlers.sessionUser(store, req))));

        s.route(base + "/searchMemberInfoList", req -> {
            String key = req.param("searchKey") == null ? "" : req.param("searchKey");
            return members(store, req, owner -> owner.getString("personName").contains(key) || owner.getString("personMobile").contains(key));
        });

        s.route(base + "/getMemberInfoListByRoomId", req -> {
            JSONObject room = store.find("mineRooms", "bossRoomId", req.param("bossRoomId"));
            return members(store, req, owner -> room != null && room.getString("roomId").equals(owner.getString("roomId")));
        });

        // The buildings the account looks after (a room of them is his).
        s.route(base + "/searchBindBuildingInfoList", req -> {
            JSONObject user = HostHandlers.sessionUser(store, req);
            if (user == null) {
                return notLoggedIn();
            }
            return okWith("buildingInfoList", boundBuildings(store, user, null));
        });

        s.route(base + "/getRoomInfoFinishTaskList", req -> {
            if (HostHandlers.sessionUser(store, req) == null) {
                return notLoggedIn();
            }
            JSONArray done = tasks(store, "roomId", req.param("skylineRoomId"), true);
            return HostHandlers.ok(page(req, done, "taskList", "taskListCount"));
        });

        s.route(base + "/savehkroominforemark", req -> {
            if (HostHandlers.sessionUser(store, req) == null) {
                return notLoggedIn();
            }
            store.find("mineRooms", "roomId", req.param("skylineRoomId")).put("roomRemark", req.param("remark"));
            return remarkAnswer(req.param("remark"));
        });

        // The owner's remark (the owner named by his mobile).
        s.route(base + "/saveaccountpersonowninfo", req -> {
            if (HostHandlers.sessionUser(store, req) == null) {
                return notLoggedIn();
            }
            for (JSONObject owner : store.list("mineOwners")) {
                if (owner.getString("personMobile").equals(req.param("mobile"))) {
                    owner.put("memberRemark", req.param("remark"));
                }
            }
            return remarkAnswer(req.param("remark"));
        });

        final String memberBase = HostHandlers.BASE + "/task/member";
        // An owner's file: his record, the tenement's products, his open and finished reports, his rooms.
        s.route(memberBase + "/getMemeberFile", req -> {
            JSONObject user = HostHandlers.sessionUser(store, req);
            if (user == null) {
                return notLoggedIn();
            }
            JSONObject owner = owner(store, req);
            if (owner == null) {
                return HostHandlers.error(404, "业主不存在");
            }
            JSONObject room = store.find("mineRooms", "roomId", owner.getString("roomId"));
            JSONObject data = member(owner, user, room);
            data.put("tenementProductInfo", products(user));
            data.put("unDoTaskList", tasks(store, "personId", owner.getString("personId"), false));
            JSONArray done = tasks(store, "personId", owner.getString("personId"), true);
            data.put("finishTaskList", done);
            data.put("finishTaskListCount", done.size());
            JSONObject count = new JSONObject();
            count.put("good", done.size());
            data.put("memberTaskCount", count);
            data.put("regionRoomVoList", regionRooms(store, owner));
            return HostHandlers.ok(data);
        });

        s.route(memberBase + "/getMemeberRoomTaskList", req -> {
            JSONObject owner = owner(store, req);
            return okWith("regionRoomVoList", owner == null ? new JSONArray() : regionRooms(store, owner));
        });

        s.route(memberBase + "/getMemeberFinishTaskList", req -> {
            JSONObject owner = owner(store, req);
            JSONArray done = owner == null ? new JSONArray() : tasks(store, "personId", owner.getString("personId"), true);
            return HostHandlers.ok(page(req, done, "finishTaskList", "finishTaskListCount"));
        });

        // What the owner's rooms owe this year and before.
        s.route(memberBase + "/getMemeberPaymentList", req -> {
            JSONObject owner = owner(store, req);
            JSONArray list = new JSONArray();
            if (owner != null) {
                JSONObject room = store.find("mineRooms", "roomId", owner.getString("roomId"));
                double thisYear = 0;
                double before = 0;
                String year = String.valueOf(Year.now().getValue());
                for (JSONObject bill : bills(store, room.getString("roomId"), owner.getString("personId"), false)) {
                    if (year.equals(bill.getString("billYear"))) {
                        thisYear += bill.getDoubleValue("receAmount");
                    } else {
                        before += bill.getDoubleValue("receAmount");
                    }
                }
                JSONObject item = new JSONObject();
                item.put("roomId", room.getString("roomId"));
                item.put("roomSign", room.getString("roomSign"));
                item.put("thisYearDebtAmount", String.format("%.2f", thisYear));
                item.put("thisYearDebtAmountDouble", thisYear);
                item.put("formerYearDebtAmount", String.format("%.2f", before));
                item.put("formerYearDebtAmountDouble", before);
                item.put("proprietorPaymentArrearage", thisYear + before > 0 ? 1 : 0);
                list.add(item);
            }
            JSONObject data = new JSONObject();
            data.put("online", true);
            data.put("memberPaymentVoList", list);
            return HostHandlers.ok(data);
        });

        // Bill history of a room for an owner (his mobile): paid bills for isCancel 0, unpaid ones else.
        s.route(memberBase + "/queryBillListBymobileAndRoomId", req -> {
            JSONObject owner = null;
            for (JSONObject o : store.list("mineOwners")) {
                if (o.getString("personMobile").equals(req.param("memberMobile"))) {
                    owner = o;
                }
            }
            return billHistory(store, req.param("roomId"), owner == null ? "" : owner.getString("personId"), req.param("isCancel"));
        });

        final String oasBill = HostHandlers.BASE + "/task/oasBill";
        // A room's payers with what each owes.
        s.route(oasBill + "/queryPayRoomByRoomId", req -> {
            JSONObject room = store.find("mineRooms", "roomId", req.param("roomId"));
            if (room == null) {
                return HostHandlers.error(404, "房间不存在");
            }
            JSONObject pay = new JSONObject();
            pay.put("roomId", room.getString("roomId"));
            pay.put("roomSign", room.getString("roomSign"));
            pay.put("unit", room.getString("unit"));
            pay.put("buildingName", store.find("mineBuildings", "buildingId", room.getString("buildingId")).getString("buildingName"));
            JSONArray people = new JSONArray();
            boolean owing = false;
            for (JSONObject owner : store.list("mineOwners")) {
                if (room.getString("roomId").equals(owner.getString("roomId"))) {
                    double debt = 0;
                    for (JSONObject bill : bills(store, room.getString("roomId"), owner.getString("personId"), false)) {
                        debt += bill.getDoubleValue("receAmount");
                    }
                    owing |= debt > 0;
                    JSONObject person = new JSONObject();
                    person.put("personId", owner.getString("personId"));
                    person.put("personName", owner.getString("personName"));
                    person.put("mobileNo", owner.getString("personMobile"));
                    person.put("linkTypeName", owner.getString("personRoleName"));
                    person.put("debtAmount", debt);
                    person.put("prestoreAmount", 0);
                    person.put("isBankPay", 0);
                    people.add(person);
                }
            }
            pay.put("payStatus", owing ? 0 : 1);
            pay.put("urgedPayPeople", people);
            return okWith("urgedPayRoom", pay);
        });

        s.route(oasBill + "/queryBillListByPersonIdAndRoomId", req -> {
            JSONObject body = JSON.parseObject(req.param("body"));
            return billHistory(store, body.getString("roomId"), body.getString("personId"), body.getString("isCancel"));
        });

        // The page the agreement's skip model names.
        s.route(HostHandlers.BASE + "/agreement.html", req -> "<html><body><h1>用户协议</h1><p>示例物业管家服务协议。</p></body></html>");
        s.route(HostHandlers.BASE + "/download/guanjia.apk", req -> "guanjia update package");
    }

    /**
     * The mine page's parts that follow the rooms: each project's buildings the user looks after,
     * and for a steward (tag 2) his counts, for a project manager (tag 7) the buildings with and
     * without a steward.
     */
    static void fillMinePage(Store store, JSONObject user, JSONObject page) {
        JSONArray projects = page.getJSONArray("projectInfoExtList");
        for (int i = 0; i < projects.size(); i++) {
            projects.getJSONObject(i).put("buildingInfoList", boundBuildings(store, user, projects.getJSONObject(i).getString("projectId")));
        }
        int tag = user.getIntValue("hkAccountTag");
        if (tag == 2) {
            int rooms = 0;
            int focusRooms = 0;
            for (JSONObject room : store.list("mineRooms")) {
                rooms += user.getString("id").equals(room.getString("accountId")) ? 1 : 0;
                focusRooms += followed(room, user) ? 1 : 0;
            }
            JSONArray focusPeople = new JSONArray();
            int people = 0;
            for (JSONObject owner : store.list("mineOwners")) {
                JSONObject room = store.find("mineRooms", "roomId", owner.getString("roomId"));
                people += user.getString("id").equals(room.getString("accountId")) ? 1 : 0;
                if (followed(owner, user)) {
                    focusPeople.add(owner);
                }
            }
            page.put("manageBuildingCount", boundBuildings(store, user, null).size());
            page.put("focusRoomCount", focusRooms);
            page.put("focusPersonCount", focusPeople.size());
            page.put("allPersonCount", people);
            page.put("personInfoList", focusPeople);
            page.put("focusDesc", "关注" + focusRooms + "户，共管理" + rooms + "户");
        } else if (tag == 7) {
            int dispatched = 0;
            int undispatched = 0;
            for (JSONObject building : store.list("mineBuildings")) {
                if (building.getString("regionId").equals(user.getString("projectId"))) {
                    boolean all = true;
                    for (JSONObject room : rooms(store, building.getString("buildingId"), null)) {
                        all &= !isEmpty(room.getString("accountId"));
                    }
                    dispatched += all ? 1 : 0;
                    undispatched += all ? 0 : 1;
                }
            }
            page.put("dispatchCount", dispatched);
            page.put("unDispatchCount", undispatched);
        }
    }

    /** The user's projects with their building counts and how many of them have a steward for every room. */
    static JSONArray projectInfos(Store store, JSONObject user) {
        JSONArray list = new JSONArray();
        for (JSONObject project : store.list("hostuiProjects")) {
            if (project.getString("projectId").equals(user.getString("projectId"))) {
                JSONObject item = (JSONObject) project.clone();
                int buildings = 0;
                int dispatched = 0;
                for (JSONObject building : store.list("mineBuildings")) {
                    if (building.getString("regionId").equals(project.getString("projectId"))) {
                        buildings++;
                        dispatched += stewardOf(rooms(store, building.getString("buildingId"), null)) != null ? 1 : 0;
                    }
                }
                if (buildings > 0) {
                    item.put("buildingCount", buildings);
                    item.put("dispatchCount", dispatched);
                }
                list.add(item);
            }
        }
        return list;
    }

    /** The buildings (of a project, or all) where a room is the user's. */
    private static JSONArray boundBuildings(Store store, JSONObject user, String regionId) {
        JSONArray list = new JSONArray();
        for (JSONObject building : store.list("mineBuildings")) {
            if ((regionId == null || regionId.equals(building.getString("regionId")))
                    && countOwn(rooms(store, building.getString("buildingId"), null), user) > 0) {
                JSONObject item = new JSONObject();
                item.put("buildingId", building.getString("buildingId"));
                item.put("buildingName", building.getString("buildingName"));
                list.add(item);
            }
        }
        return list;
    }

    /** The rooms of a building, of one unit when it is given, in seed order. */
    static List<JSONObject> rooms(Store store, String buildingId, String unit) {
        List<JSONObject> rooms = new ArrayList<>();
        for (JSONObject room : store.list("mineRooms")) {
            if (room.getString("buildingId").equals(buildingId) && (unit == null || unit.equals(room.getString("unit")))) {
                rooms.add(room);
            }
        }
        return rooms;
    }

    static Set<String> units(List<JSONObject> rooms) {
        Set<String> units = new LinkedHashSet<>();
        for (JSONObject room : rooms) {
            units.add(room.getString("unit"));
        }
        return units;
    }

    /** The one steward of all the rooms, or null when a room has none or two stewards share them. */
    private static String stewardOf(List<JSONObject> rooms) {
        String steward = null;
        for (JSONObject room : rooms) {
            String account = room.getString("accountId");
            if (isEmpty(account) || (steward != null && !steward.equals(account))) {
                return null;
            }
            steward = account;
        }
        return steward;
    }

    /** accountId, accountName and avatar of the rooms' one steward (empty when there is none). */
    private static JSONObject steward(Store store, List<JSONObject> rooms) {
        JSONObject item = new JSONObject();
        String id = stewardOf(rooms);
        JSONObject staff = id == null ? null : store.find("hostUsers", "id", id);
        item.put("accountId", staff == null ? "" : id);
        item.put("accountName", staff == null ? "" : staff.getString("name"));
        item.put("avatar", staff == null ? "" : staff.getString("avatar"));
        return item;
    }

    private static int countOwn(List<JSONObject> rooms, JSONObject user) {
        int own = 0;
        for (JSONObject room : rooms) {
            own += user.getString("id").equals(room.getString("accountId")) ? 1 : 0;
        }
        return own;
    }

    /** A room as the room lists read it. */
    private static JSONObject roomInfo(Store store, JSONObject room, JSONObject user) {
        JSONObject item = new JSONObject();
        for (String key : new String[]{"roomId", "bossRoomId", "unit", "roomSign", "roomRemark"}) {
            item.put(key, room.getString(key));
        }
        int owners = 0;
        int birthdays = 0;
        for (JSONObject owner : store.list("mineOwners")) {
            if (room.getString("roomId").equals(owner.getString("roomId"))) {
                owners++;
                birthdays += owner.getIntValue("birthdayFlag");
            }
        }
        item.put("ownerCount", owners);
        item.put("birthdayFlag", birthdays > 0 ? 1 : 0);
        item.put("attentionFlag", followed(room, user) ? 1 : 0);
        return item;
    }

    /** The owners that pass the filter, as member lists read them. */
    private static Object members(Store store, Request req, Predicate<JSONObject> filter) {
        JSONObject user = HostHandlers.sessionUser(store, req);
        if (user == null) {
            return notLoggedIn();
        }
        JSONArray list = new JSONArray();
        for (JSONObject owner : store.list("mineOwners")) {
            if (filter.test(owner)) {
                list.add(member(owner, user, store.find("mineRooms", "roomId", owner.getString("roomId"))));
            }
        }
        return okWith("memberInfoList", list);
    }

    /** The owner a request names by memberId, else by mobile. */
    private static JSONObject owner(Store store, Request req) {
        JSONObject owner = isEmpty(req.param("memberId")) ? null : store.find("mineOwners", "memberId", req.param("memberId"));
        return owner != null ? owner : store.find("mineOwners", "personMobile", req.param("mobile"));
    }

    private static JSONArray tasks(Store store, String field, String value, boolean finished) {
        JSONArray list = new JSONArray();
        for (JSONObject task : store.list("mineTasks")) {
            if (String.valueOf(value).equals(task.getString(field)) && task.getBooleanValue("finished") == finished) {
                JSONObject item = (JSONObject) task.clone();
                item.remove("finished");
                list.add(item);
            }
        }
        return list;
    }

    /** The owner's rooms by project. */
    private static JSONArray regionRooms(Store store, JSONObject owner) {
        JSONObject room = store.find("mineRooms", "roomId", owner.getString("roomId"));
        String regionId = store.find("mineBuildings", "buildingId", room.getString("buildingId")).getString("regionId");
        String regionName = store.find("hostuiProjects", "projectId", regionId).getString("projectName");
        JSONObject bind = new JSONObject();
        bind.put("roomSign", room.getString("roomSign"));
        bind.put("name", owner.getString("personName"));
        bind.put("birthday", owner.getString("birthDay"));
        bind.put("personRole", owner.getIntValue("personRole"));
        bind.put("regionName", regionName);
        JSONObject region = new JSONObject();
        region.put("regionName", regionName);
        region.put("roomMemberBindList", new JSONArray(Collections.singletonList(bind)));
        return new JSONArray(Collections.singletonList(region));
    }

    private static List<JSONObject> bills(Store store, String roomId, String personId, boolean paid) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject bill : store.list("mineBills")) {
            if (bill.getString("roomId").equals(roomId) && bill.getString("personId").equals(personId)
                    && bill.getBooleanValue("paid") == paid) {
                list.add(bill);
            }
        }
        return list;
    }

    /** Bills by year, then month, newest first: paid ones for isCancel 0, unpaid ones else. */
    private static JSONObject billHistory(Store store, String roomId, String personId, String isCancel) {
        TreeMap<String, TreeMap<String, JSONArray>> years = new TreeMap<>(Collections.reverseOrder());
        for (JSONObject bill : bills(store, roomId, personId, "0".equals(isCancel))) {
            years.computeIfAbsent(bill.getString("billYear"), y -> new TreeMap<>(Collections.reverseOrder()))
                    .computeIfAbsent(bill.getString("billMonth"), m -> new JSONArray()).add(bill);
        }
        JSONArray yearList = new JSONArray();
        years.forEach((year, months) -> {
            JSONArray monthList = new JSONArray();
            months.forEach((month, receBills) -> {
                double total = 0;
                for (int i = 0; i < receBills.size(); i++) {
                    total += receBills.getJSONObject(i).getDoubleValue("receAmount");
                }
                JSONObject dto = new JSONObject();
                dto.put("monthTotalAmount", total);
                dto.put("receBillList", receBills);
                JSONObject monthBill = new JSONObject();
                monthBill.put("billYear", year);
                monthBill.put("billMonth", month);
                monthBill.put("monthBillDto", dto);
                monthList.add(monthBill);
            });
            JSONObject yearBill = new JSONObject();
            yearBill.put("billYear", year);
            yearBill.put("billMonthList", monthList);
            yearList.add(yearBill);
        });
        JSONObject data = new JSONObject();
        data.put("receBillOasYearVoList", yearList);
        data.put("sendUrgedPaySMSFlag", false);
        return HostHandlers.ok(data);
    }

    /** One page (pageNo, pageSize) of a list, with its total under the given name. */
    private static JSONObject page(Request req, JSONArray all, String listName, String countName) {
        int pageNo = isEmpty(req.param("pageNo")) ? 1 : Integer.parseInt(req.param("pageNo"));
        int pageSize = isEmpty(req.param("pageSize")) ? 20 : Integer.parseInt(req.param("pageSize"));
        JSONArray page = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i < all.size() && i < pageNo * pageSize; i++) {
            page.add(all.get(i));
        }
        JSONObject data = new JSONObject();
        data.put("pageNo", pageNo);
        data.put("pageSize", pageSize);
        data.put(countName, all.size());
        data.put(listName, page);
        return data;
    }

    private static JSONObject remarkAnswer(String remark) {
        JSONObject data = new JSONObject();
        data.put("remarkValue", remark);
        data.put("toast", "备注已保存");
        return HostHandlers.ok(data);
    }

    /** The tenement's products: reports (CRM) and fee collection (Oasis). */
    private static JSONObject products(JSONObject user) {
        JSONObject products = new JSONObject();
        products.put("tenementId", user.getString("tenementId"));
        products.put("buyCRM", true);
        products.put("buyOasis", true);
        return products;
    }

    /** The answer whose data holds one value. */
    private static JSONObject okWith(String key, Object value) {
        JSONObject data = new JSONObject();
        data.put(key, value);
        return HostHandlers.ok(data);
    }

    private static JSONObject toast(String text) {
        return okWith("toast", text);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** The user's settings record, created with the switches on and the rest status off. */
    private static JSONObject settingsOf(Store store, JSONObject user) {
        JSONObject settings = store.find("mineUserSettings", "userId", user.getString("id"));
        if (settings == null) {
            settings = new JSONObject();
            settings.put("userId", user.getString("id"));
            settings.put("restStatus", 0);
            settings.put("showRobbedTaskStatus", 1);
            settings.put("receiveSysMessageStatus", 1);
            store.add("mineUserSettings", settings);
        }
        return settings;
    }

    private static JSONObject settingsAnswer(JSONObject settings) {
        JSONObject po = (JSONObject) settings.clone();
        po.remove("userId");
        return okWith("hkUserSettingPO", po);
    }

    /** An owner as a member list reads him: followed (attentionStatus 1) when the user follows him. */
    private static JSONObject member(JSONObject owner, JSONObject user, JSONObject room) {
        JSONObject member = (JSONObject) owner.clone();
        member.remove("attention");
        member.put("attentionStatus", followed(owner, user) ? 1 : 0);
        member.put("memberRoomDesc", room.getString("roomSign"));
        member.put("memberBindStatus", 1);
        return member;
    }

    private static boolean followed(JSONObject record, JSONObject user) {
        JSONArray attention = record.getJSONArray("attention");
        return attention != null && attention.contains(user.getString("id"));
    }

    private static JSONObject notLoggedIn() {
        return HostHandlers.error(401, "登录已失效，请重新登录");
    }
}
