/*
 * Stand-in for the home tab's endpoints of the app's backend (task lists, statistics, fee collection),
 * which can't be had here: answered from the in-memory seed data (see the class comment).
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The host's home tab (ApiUrls, base path /taldabex-hk): the task lists by kind, the managers' and
 * quality staff's statistics, fee collection by building, unit and room, and the main screen's
 * resource location. Answers are EasyHttp's envelope; the user is the one the session names. The
 * rest toggle and the house archive are MineHandlers' (/user/saveusersetting, /user/getRoomInfo).
 *
 * <p>Seed keys: homeTasks (userId, regionId, category "report", "complaint" or "quality", kinds:
 * the myTask taskType values the task is listed under, and the task's TaskBean fields),
 * homeResourceLocations (userId and the ResourceLocationBean fields); fee collection reads the
 * mine tab's mineBuildings and mineRooms (unit, roomSign, paymentRate).
 */
public class HomeHandlers {
    private static final String[] CATEGORIES = {"", "report", "complaint", "quality"};
    private static final String UNIT = "单元";

    static void register(BackendServer s) {
        final Store store = s.store();
        final String base = HostHandlers.BASE;

        s.route(base + "/task/home/getResourcesLocation", req -> {
            JSONObject user = HostHandlers.sessionUser(store, req);
            if (user == null) {
                return HostHandlers.error(401, "请先登录");
            }
            JSONObject location = store.find("homeResourceLocations", "userId", user.getString("id"));
            JSONObject data = location == null ? null : (JSONObject) location.clone();
            if (data != null) {
                data.remove("userId");
            }
            return HostHandlers.ok(data);
        });

        s.route(base + "/task/home/myTask", req -> {
            JSONObject user = HostHandlers.sessionUser(store, req);
            if (user == null) {
                return HostHandlers.error(401, "请先登录");
            }
            int kind = Integer.parseInt(req.param("taskType"));
            List<JSONObject> tasks = new ArrayList<>();
            for (JSONObject task : store.list("homeTasks")) {
                JSONArray kinds = task.getJSONArray("kinds");
                if (user.getString("id").equals(task.getString("userId")) && kinds != null && kinds.contains(kind)) {
                    tasks.add(task);
                }
            }
            return HostHandlers.ok(page(tasks, req));
        });

        s.route(base + "/task/home/staffTask", req -> {
            if (HostHandlers.sessionUser(store, req) == null) {
                return HostHandlers.error(401, "请先登录");
            }
            List<JSONObject> tasks = new ArrayList<>();
            for (JSONObject task : store.list("homeTasks")) {
                if (task.getString("userId").equals(req.param("personId")) && task.getString("regionId").equals(req.param("regionId"))
                        && task.getString("category").equals(req.param("taskType"))) {
                    tasks.add(task);
                }
            }
            return HostHandlers.ok(page(tasks, req));
        });

        s.route(base + "/task/home/qualityTask", req -> {
            if (HostHandlers.sessionUser(store, req) == null) {
                return HostHandlers.error(401, "请先登录");
            }
            List<JSONObject> tasks = new ArrayList<>();
            int done = 0;
            for (JSONObject task : store.list("homeTasks")) {
                if ("quality".equals(task.getString("category")) && task.getString("regionId").equals(req.param("regionId"))) {
                    tasks.add(task);
                    done += task.getIntValue("taskStatus") == 1 ? 1 : 0;
                }
            }
            JSONObject data = page(tasks, req);
            data.put("completeRate", percent(tasks.isEmpty() ? 0 : done * 100.0 / tasks.size()));
            data.put("title", projectName(store, req.param("regionId")));
            data.put("dataTitle", "品质检查完成率");
            data.put("period", "month".equals(req.param("period")) ? "本月" : "本年");
            return HostHandlers.ok(data);
        });

        s.route(base + "/task/statistics/getDataStatisticsDetails", req -> {
            if (HostHandlers.sessionUser(store, req) == null) {
                return HostHandlers.error(401, "请先登录");
            }
            String category = CATEGORIES[Integer.parseInt(req.param("statisticsType"))];
            String regionId = req.param("regionId");
            JSONArray rows = new JSONArray();
            long total = 0;
            for (JSONObject staff : store.list("hostUsers")) {
                if (!regionId.equals(staff.getString("projectId"))) {
                    continue;
                }
                long count = 0;
                for (JSONObject task : store.list("homeTasks")) {
                    if (category.equals(task.getString("category")) && staff.getString("id").equals(task.getString("userId"))
                            && regionId.equals(task.getString("regionId"))) {
                        count++;
                    }
                }
                JSONObject row = new JSONObject();
                row.put("personId", staff.getString("id"));
                row.put("regionId", regionId);
                row.put("dataName", staff.getString("name"));
                row.put("dataValue", count);
                rows.add(row);
                total += count;
            }
            JSONObject data = new JSONObject();
            data.put("description", req.param("regionName"));
            data.put("dataDesc", String.valueOf(total));
            data.put("dataStatisticsDetailVoList", rows);
            return HostHandlers.ok(data);
        });

        s.route(base + "/task/statistics/getBuildingPaymentStatistics", req -> {
            if (HostHandlers.sessionUser(store, req) == null) {
                return HostHandlers.error(401, "请先登录");
            }
            JSONArray rows = new JSONArray();
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject building : store.list("mineBuildings")) {
                if (building.getString("regionId").equals(req.param("regionId"))) {
                    List<JSONObject> rooms = MineHandlers.rooms(store, building.getString("buildingId"), null);
                    rows.add(row(building.getString("buildingId"), building.getString("buildingName"), rate(rooms)));
                    all.addAll(rooms);
                }
            }
            return HostHandlers.ok(fees(req.param("regionName"), rate(all), rows));
        });

        s.route(base + "/task/statistics/getUnitPaymentStatistics", req -> {
            if (HostHandlers.sessionUser(store, req) == null) {
                return HostHandlers.error(401, "请先登录");
            }
            List<JSONObject> rooms = MineHandlers.rooms(store, req.param("buildingId"), null);
            JSONArray rows = new JSONArray();
            for (String unit : MineHandlers.units(rooms)) {
                JSONObject row = row(unit, unit + UNIT, rate(MineHandlers.rooms(store, req.param("buildingId"), unit)));
                row.put("unitNum", MineHandlers.rooms(store, req.param("buildingId"), unit).size());
                rows.add(row);
            }
            return HostHandlers.ok(fees(req.param("regionName"), rate(rooms), rows));
        });

        s.route(base + "/task/statistics/getRoomPaymentStatistics", req -> {
            if (HostHandlers.sessionUser(store, req) == null) {
                return HostHandlers.error(401, "请先登录");
            }
            List<JSONObject> rooms = MineHandlers.rooms(store, req.param("buildingId"), req.param("uint").replace(UNIT, ""));
            JSONArray rows = new JSONArray();
            for (JSONObject room : rooms) {
                JSONObject row = row(room.getString("roomId"), room.getString("roomSign"), room.getString("paymentRate"));
                row.put("bossRoomId", room.getString("bossRoomId"));
                rows.add(row);
            }
            return HostHandlers.ok(fees(req.param("uint"), rate(rooms), rows));
        });
    }

    /** One page of tasks (pageNo, pageSize), without the stand-in's own keys. */
    private static JSONObject page(List<JSONObject> tasks, Request req) {
        int pageNo = Integer.parseInt(req.param("pageNo"));
        int pageSize = Integer.parseInt(req.param("pageSize"));
        JSONArray items = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i < tasks.size() && i < pageNo * pageSize; i++) {
            JSONObject item = (JSONObject) tasks.get(i).clone();
            item.remove("userId");
            item.remove("kinds");
            items.add(item);
        }
        JSONObject data = new JSONObject();
        data.put("items", items);
        data.put("hasNextPage", pageNo * pageSize < tasks.size());
        data.put("totalCountShowStr", String.valueOf(tasks.size()));
        return data;
    }

    /** The rooms' mean payment rate. */
    private static String rate(List<JSONObject> rooms) {
        double sum = 0;
        for (JSONObject room : rooms) {
            sum += Double.parseDouble(room.getString("paymentRate").replace("%", ""));
        }
        return percent(rooms.isEmpty() ? 0 : sum / rooms.size());
    }

    private static String percent(double value) {
        return String.format(Locale.ROOT, "%.2f%%", value);
    }

    private static JSONObject row(String id, String name, String rate) {
        JSONObject row = new JSONObject();
        row.put("dataId", id);
        row.put("dataName", name);
        row.put("dataValueName", rate);
        row.put("bindStatus", 1);
        return row;
    }

    private static JSONObject fees(String title, String rate, JSONArray rows) {
        JSONObject data = new JSONObject();
        data.put("title", title);
        data.put("paymentRate", rate);
        data.put("description", "物业费收缴率");
        data.put("paymentStatisticsVoList", rows);
        return data;
    }

    private static String projectName(Store store, String projectId) {
        JSONObject project = store.find("hostuiProjects", "projectId", projectId);
        return project == null ? "" : project.getString("projectName");
    }
}
