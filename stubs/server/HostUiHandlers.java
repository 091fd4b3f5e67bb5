package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The host's main-screen tabs (ApiUrls, base path /taldabex-hk): the home page and its region
 * configuration, the "mine" page and the user's projects, the contacts' project list, the group
 * list. Answers are EasyHttp's envelope (HostHandlers.ok / error); the user is the one the session
 * header names.
 *
 * <p>Seed keys: hostuiProjects (projectId, projectName, buildingCount, dispatchCount),
 * hostuiHomePages and hostuiMinePages (userId and the page's counts; a manager's month and year
 * figures follow the home tasks of the chosen project, HomeHandlers.fillPeriods; a steward's and a
 * project manager's counts and buildings follow the rooms, MineHandlers.fillMinePage), hostuiRegionConfigs
 * (projectId and the "make money" entry), hostuiGroups (groupId, groupName, groupType, members); the
 * group list's groupType asks for one type (0 the all-staff group), none or 99 for all the user's groups.
 * A user's projects are the projects his record's projectId names.
 */
public class HostUiHandlers {

    static void register(BackendServer s) {
        final Store store = s.store();
        final String base = HostHandlers.BASE;

        s.route(base + "/task/home/getHomePageList", req -> {
            JSONObject user = HostHandlers.sessionUser(store, req);
            if (user == null) {
                return HostHandlers.error(401, "请先登录");
            }
            JSONObject page = copyFor(store, "hostuiHomePages", user);
            page.put("name", user.getString("name"));
            page.put("avatar", user.getString("avatar"));
            page.put("gender", user.getIntValue("gender"));
            page.put("hkAccountTag", user.getIntValue("hkAccountTag"));
            // every user's page carries what its header reads: the rest status (the one saved, else
            // off), the date and a manager's periods
            JSONObject settings = store.find("mineUserSettings", "userId", user.getString("id"));
            page.put("restStatus", settings != null ? settings.getIntValue("restStatus") : page.getIntValue("restStatus"));
            page.put("today", new SimpleDateFormat("yyyy年M月d日 EEEE", Locale.CHINA).format(new Date()));
            page.putIfAbsent("monthDatum", "本月");
            page.putIfAbsent("yearDatum", "本年");
            JSONArray regions = new JSONArray();
            for (JSONObject project : projectsOf(store, user)) {
                JSONObject region = new JSONObject();
                region.put("regionId", project.getString("projectId"));
                region.put("regionTreeName", project.getString("projectName"));
                regions.add(region);
                String wanted = req.param("regionId");
                if (wanted == null || wanted.isEmpty() ? !page.containsKey("regionId") : wanted.equals(project.getString("projectId"))) {
                    page.put("regionId", project.getString("projectId"));
                    page.put("regionTreeName", project.getString("projectName"));
                }
            }
            page.put("regionList", regions);
            HomeHandlers.fillPeriods(store, page);
            return HostHandlers.ok(page);
        });

        s.route(base + "/user/customConfig/getRegionConfig", req -> {
            JSONObject user = HostHandlers.sessionUser(store, req);
            if (user == null) {
                return HostHandlers.error(401, "请先登录");
            }
            JSONObject config = store.find("hostuiRegionConfigs", "projectId", user.getString("projectId"));
            JSONObject data = config == null ? new JSONObject() : (JSONObject) config.clone();
            data.remove("projectId");
            if (!data.containsKey("moneyStatus")) {
                data.put("moneyStatus", 2);
            }
            return HostHandlers.ok(data);
        });

        s.route(base + "/user/getMyPage", req -> {
            JSONObject user = HostHandlers.sessionUser(store, req);
            if (user == null) {
                return HostHandlers.error(401, "请先登录");
            }
            JSONObject page = copyFor(store, "hostuiMinePages", user);
            JSONObject member = (JSONObject) user.clone();
            member.remove("password");
            page.put("member", member);
            JSONArray projects = new JSONArray();
            for (JSONObject project : projectsOf(store, user)) {
                JSONObject item = new JSONObject();
                item.put("projectId", project.getString("projectId"));
                item.put("projectName", project.getString("projectName"));
                projects.add(item);
            }
            page.put("projectInfoExtList", projects);
            MineHandlers.fillMinePage(store, user, page);
            return HostHandlers.ok(page);
        });

        s.route(base + "/user/getRegionList", req -> {
            JSONObject user = HostHandlers.sessionUser(store, req);
            if (user == null) {
                return HostHandlers.error(401, "请先登录");
            }
            JSONObject data = new JSONObject();
            data.put("projectList", projectsOf(store, user));
            data.put("projectInfoExtList", MineHandlers.projectInfos(store, user));
            return HostHandlers.ok(data);
        });

        s.route(base + "/im/contacts/getProjectList", req -> {
            if (HostHandlers.sessionUser(store, req) == null) {
                return HostHandlers.error(401, "请先登录");
            }
            int pageNo = intParam(req, "pageNo", 1);
            int pageSize = intParam(req, "pageSize", 20);
            List<JSONObject> projects = store.list("hostuiProjects");
            JSONArray page = new JSONArray();
            for (int i = (pageNo - 1) * pageSize; i < projects.size() && i < pageNo * pageSize; i++) {
                JSONObject project = projects.get(i);
                int count = 0;
                for (JSONObject user : store.list("hostUsers")) {
                    if (project.getString("projectId").equals(user.getString("projectId"))) {
                        count++;
                    }
                }
                JSONObject item = new JSONObject();
                item.put("projectId", project.getString("projectId"));
                item.put("projectName", project.getString("projectName"));
                item.put("count", String.valueOf(count));
                page.add(item);
            }
            JSONObject data = new JSONObject();
            data.put("pageNo", pageNo);
            data.put("totalCount", projects.size());
            data.put("projectInfoList", page);
            return HostHandlers.ok(data);
        });

        s.route(base + "/im/contacts/getGroupList", req -> {
            JSONObject user = HostHandlers.sessionUser(store, req);
            if (user == null) {
                return HostHandlers.error(401, "请先登录");
            }
            int groupType = intParam(req, "groupType", 99);
            JSONArray groups = new JSONArray();
            for (JSONObject group : store.list("hostuiGroups")) {
                JSONArray members = group.getJSONArray("members");
                if (members != null && members.contains(user.getString("id"))
                        && (groupType == 99 || groupType == group.getIntValue("groupType"))) {
                    JSONObject item = (JSONObject) group.clone();
                    item.remove("members");
                    groups.add(item);
                }
            }
            JSONObject data = new JSONObject();
            data.put("groupInfoList", groups);
            return HostHandlers.ok(data);
        });
    }

    /** The user's record of a per-user collection, without its userId (empty when there is none). */
    private static JSONObject copyFor(Store store, String collection, JSONObject user) {
        JSONObject record = store.find(collection, "userId", user.getString("id"));
        JSONObject copy = record == null ? new JSONObject() : (JSONObject) record.clone();
        copy.remove("userId");
        return copy;
    }

    private static List<JSONObject> projectsOf(Store store, JSONObject user) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject project : store.list("hostuiProjects")) {
            if (project.getString("projectId").equals(user.getString("projectId"))) {
                result.add(project);
            }
        }
        return result;
    }

    private static int intParam(Request req, String name, int fallback) {
        String value = req.param(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }
}
