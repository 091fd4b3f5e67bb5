/*
 * Stand-in for the home tab's endpoints of the app's backend (task lists, statistics, fee collection),
 * which can't be had here: answered from the in-memory seed data (see the class comment).
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The host's home tab (ApiUrls, base path /taldabex-hk): the task lists by kind, the managers' and
 * quality staff's statistics, fee collection by building, unit and room, and the main screen's
 * resource location. Answers are EasyHttp's envelope; the user is the one the session names. The
 * rest toggle and the house archive are MineHandlers' (/user/saveusersetting, /user/getRoomInfo).
 *
 * <p>Seed keys: homeTasks (userId, regionId, category "report", "complaint" or "quality", kinds:
 * the myTask taskType values the task is listed under, and the task's TaskBean fields; its times are
 * as of its currentTime and are moved to the server's start, and its planStartTime places it in a
 * month and a year of the statistics),
 * homeResourceLocations (userId and the ResourceLocationBean fields); fee collection reads the
 * mine tab's mineBuildings and mineRooms (unit, roomSign, paymentRate).
 */
public class HomeHandlers {
    private static final String[] CATEGORIES = {"", "report", "complaint", "quality"};
    private static final String UNIT = "单元";

    static void register(BackendServer s) {
        final Store store = s.store();
        final String base = HostHandlers.BASE;
        // the seeded tasks' times are as of their currentTime: they move with it to the server's start
        for (JSONObject task : store.list("homeTasks")) {
            long shift = System.currentTimeMillis() - task.getLongValue("currentTime");
            for (String key : new String[]{"planStartTime", "planEndTime", "endTime", "currentTime"}) {
                if (task.containsKey(key)) {
                    task.put(key, task.getLongValue(key) + shift);
                }
            }
        }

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
            List<JSONObject> tasks = tasks(store, req.param("taskType"), req.param("regionId"), req.param("personId"), period(req.param("period")));
            return HostHandlers.ok(page(tasks, req));
        });

        s.route(base + "/task/home/qualityTask", req -> {
            if (HostHandlers.sessionUser(store, req) == null) {
                return HostHandlers.error(401, "请先登录");
            }
            List<JSONObject> tasks = tasks(store, "quality", req.param("regionId"), null, period(req.param("period")));
            JSONObject data = page(tasks, req);
            data.put("completeRate", completeRate(tasks));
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
            boolean year = "2".equals(req.param("timeDimension"));
            long[] range = period(year ? Calendar.YEAR : Calendar.MONTH, 0);
            JSONArray rows = new JSONArray();
            long total = 0;
            for (JSONObject staff : store.list("hostUsers")) {
                if (!regionId.equals(staff.getString("projectId"))) {
                    continue;
                }
                List<JSONObject> tasks = tasks(store, category, regionId, staff.getString("id"), range);
                long count = tasks.size();
                JSONObject row = new JSONObject();
                row.put("personId", staff.getString("id"));
                row.put("regionId", regionId);
                row.put("dataName", staff.getString("name"));
                row.put("dataValue", count);
                // the quality statistics are completion rates (valueType 2), as the tile that opens them
                row.put("dataValueDouble", Double.parseDouble(completeRate(tasks).replace("%", "")));
                rows.add(row);
                total += count;
            }
            // each bar is scaled to the largest value (rates to 100%), its base line is the average
            boolean rates = "quality".equals(category);
            long max = 1;
            double rateSum = 0;
            for (int i = 0; i < rows.size(); i++) {
                max = Math.max(max, rows.getJSONObject(i).getLongValue("dataValue"));
                rateSum += rows.getJSONObject(i).getDoubleValue("dataValueDouble");
            }
            for (int i = 0; i < rows.size(); i++) {
                JSONObject row = rows.getJSONObject(i);
                row.put("xaxisMax", rates ? 100 : max);
                row.put("dataBaseLine", total / rows.size());
                row.put("dataBaseLineDouble", rateSum / rows.size());
            }
            JSONObject data = new JSONObject();
            data.put("description", req.param("regionName"));
            data.put("dataDesc", String.valueOf(total));
            data.put("baseLineDesc", "平均值");
            data.put("dateDesc", year ? "本年" : "本月");
            data.put("valueType", rates ? 2 : 1);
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

    /** A manager's month and year figures of his page's project: reports, complaints and quality rate (this and last month, this year). */
    static void fillPeriods(Store store, JSONObject page) {
        String regionId = page.getString("regionId");
        if (page.containsKey("monthHomeData")) {
            JSONObject month = (JSONObject) page.getJSONObject("monthHomeData").clone();
            figures(store, regionId, period(Calendar.MONTH, 0), month, "reportCount", "complaintCount", "qualityRate");
            figures(store, regionId, period(Calendar.MONTH, 1), month, "lastReportCount", "lastComplaintCount", "lastQualityRate");
            page.put("monthHomeData", month);
        }
        if (page.containsKey("yearHomeData")) {
            JSONObject year = (JSONObject) page.getJSONObject("yearHomeData").clone();
            figures(store, regionId, period(Calendar.YEAR, 0), year, "reportCount", "complaintCount", "qualityRate");
            page.put("yearHomeData", year);
        }
    }

    private static void figures(Store store, String regionId, long[] range, JSONObject data, String reports, String complaints, String quality) {
        data.put(reports, tasks(store, "report", regionId, null, range).size());
        data.put(complaints, tasks(store, "complaint", regionId, null, range).size());
        data.put(quality, completeRate(tasks(store, "quality", regionId, null, range)));
    }

    /** The month (Calendar.MONTH) or the year (Calendar.YEAR) so many before the present one: its first and its next one's first moment. */
    private static long[] period(int field, int before) {
        Calendar from = Calendar.getInstance();
        from.set(field == Calendar.YEAR ? Calendar.DAY_OF_YEAR : Calendar.DAY_OF_MONTH, 1);
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        from.set(Calendar.MILLISECOND, 0);
        from.add(field, -before);
        Calendar to = (Calendar) from.clone();
        to.add(field, 1);
        return new long[]{from.getTimeInMillis(), to.getTimeInMillis()};
    }

    /** The task lists' period: "month" this month, any other the year (as CommonTaskListActivity reads its flag). */
    private static long[] period(String period) {
        return period("month".equals(period) ? Calendar.MONTH : Calendar.YEAR, 0);
    }

    /** The tasks of a category in a project, of a person when one is named, planned to start within the range. */
    private static List<JSONObject> tasks(Store store, String category, String regionId, String personId, long[] range) {
        List<JSONObject> tasks = new ArrayList<>();
        for (JSONObject task : store.list("homeTasks")) {
            long start = task.getLongValue("planStartTime");
            if (task.getString("category").equals(category) && task.getString("regionId").equals(regionId)
                    && (personId == null || personId.equals(task.getString("userId"))) && start >= range[0] && start < range[1]) {
                tasks.add(task);
            }
        }
        return tasks;
    }

    /** The share of finished tasks (taskStatus 1). */
    private static String completeRate(List<JSONObject> tasks) {
        int done = 0;
        for (JSONObject task : tasks) {
            done += task.getIntValue("taskStatus") == 1 ? 1 : 0;
        }
        return percent(tasks.isEmpty() ? 0 : done * 100.0 / tasks.size());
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
