/*
 * Stand-in for the patrol (sc) backend, the paths of com.calsalia.sc.api.ApiUrls under
 * "/taldabex-hk/agent/app/". EasyHttp reads {"code","msg","data"} and hands "data" to the screen's
 * bean, so "data" holds the bean (whose own "data" holds the payload). Patrol users, tasks with
 * their points, regions, routes, companions and problem types come from seed.json ("sc*" keys);
 * grabs, finished points, bound NFC cards and recorded problems are kept in the store, and each of
 * them (and a task's finish) adds its follow record to the task's taskReviewList, which the seed
 * starts with the task's creation record. Paths that end in an id are registered per seeded id.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScHandlers {
    static final String BASE = "/taldabex-hk/agent/app/";

    static void register(BackendServer s) {
        Store store = s.store();
        // the seeded tasks are today's: their plan window starts a minute before the server does
        for (JSONObject task : store.list("scTasks")) {
            long shift = System.currentTimeMillis() - 60_000L - task.getLongValue("planStartTime");
            for (String key : new String[]{"planStartTime", "planEndTime", "createTime"}) {
                task.put(key, task.getLongValue(key) + shift);
            }
            for (Object record : task.getJSONArray("taskReviewList")) {
                ((JSONObject) record).put("createTime", task.getLongValue("createTime"));
            }
        }
        for (JSONObject user : store.list("scUsers")) {
            String organId = user.getString("organId");
            s.route(BASE + "loginPatrol/" + user.getString("phone"), req -> ok(wrap(user)));
            s.route(BASE + "getCrmConfig/" + organId, req -> ok(wrap(store.seed().getJSONObject("scCrmConfig"))));
            s.route(BASE + "getProblemLabelList/" + organId, req -> ok(wrap(store.list("scProblemTypes"))));
            s.route(BASE + "getPointList/" + user.getString("userId") + "/" + organId, req -> ok(wrap(points(store))));
        }
        s.route(BASE + "queryTaskPage", req -> taskPage(store, myParam(req)));
        s.route(BASE + "getTaskCountPolymerize", req -> taskCount(store, myParam(req)));
        s.route(BASE + "getTaskPointCountPolymerize", req -> statistics(store, myParam(req)));
        s.route(BASE + "getTaskRouteList/", req -> ok(wrap(store.list("scRoutes"))));
        s.route(BASE + "getAuxiliaryList", req -> ok(wrap(store.list("scAuxiliary"))));
        s.route(BASE + "getTaskDetailFilter", req -> {
            JSONObject task = store.find("scTasks", "taskId", myParam(req).getString("taskId"));
            if (task == null) {
                return fail("任务不存在");
            }
            task.put("currentTime", System.currentTimeMillis());
            return ok(wrap(task));
        });
        s.route(BASE + "grabTask", req -> grab(store, myParam(req)));
        s.route(BASE + "finishPoint", req -> finishPoint(store, myParam(req)));
        s.route(BASE + "createPointProblem", req -> {
            JSONObject problem = myParam(req);
            JSONObject point = point(store, problem.getString("taskId"), problem.getString("taskPointId"));
            if (point == null) {
                return fail("点位不存在");
            }
            store.add("scProblems", problem);
            follow(store, problem.getString("taskId"), problem.getString("createUserId"),
                    "在" + point.getString("pointName") + "记录了问题 " + problem.getString("description"));
            return ok("success");
        });
        s.route(BASE + "editPoint", req -> {
            JSONObject p = myParam(req);
            JSONObject found = null;
            for (JSONObject region : store.list("scRegions")) {
                for (Object o : region.getJSONArray("pointList")) {
                    JSONObject point = (JSONObject) o;
                    if (point.getString("pointId").equals(p.getString("pointId"))) {
                        found = point;
                    }
                }
            }
            if (found == null) {
                return fail("点位不存在");
            }
            found.put("nfcCode", p.getString("nfcCode"));
            return ok("success");
        });
    }

    /** The screen's own fields: myParam is JSON inside the JSON of the "body" form field. */
    static JSONObject myParam(Request req) {
        JSONObject body = JSONObject.parseObject(req.param("body"));
        return JSONObject.parseObject(body.getString("myParam"));
    }

    static JSONObject wrap(Object payload) {
        JSONObject bean = new JSONObject();
        bean.put("message", "");
        bean.put("toast", "");
        bean.put("data", payload);
        return bean;
    }

    static JSONObject ok(Object data) {
        JSONObject o = new JSONObject();
        o.put("code", 200);
        o.put("msg", "success");
        o.put("data", data);
        return o;
    }

    static JSONObject fail(String message) {
        JSONObject o = new JSONObject();
        o.put("code", 500);
        o.put("msg", message);
        return o;
    }

    static List<JSONObject> points(Store store) {
        return store.list("scRegions");
    }

    static JSONObject point(Store store, String taskId, String taskPointId) {
        JSONObject task = store.find("scTasks", "taskId", taskId);
        if (task == null) {
            return null;
        }
        for (Object o : task.getJSONArray("taskPointList")) {
            JSONObject p = (JSONObject) o;
            if (p.getString("taskPointId").equals(taskPointId)) {
                return p;
            }
        }
        return null;
    }

    /** Tasks to grab (status 1) are everyone's in the region; others belong to their handler. */
    static boolean visible(JSONObject task, JSONObject p) {
        JSONArray statuses = p.getJSONArray("taskStatusList");
        if (statuses != null && !statuses.contains(task.getIntValue("taskStatus"))) {
            return false;
        }
        JSONArray regions = p.getJSONArray("regionIdList");
        if (regions != null && !regions.isEmpty() && !regions.contains(task.getString("regionId"))) {
            return false;
        }
        JSONArray routes = p.getJSONArray("routeIdList");
        if (routes != null && !routes.isEmpty() && !routes.contains(task.getString("routeId"))) {
            return false;
        }
        if (p.getString("startStr") != null && !plannedIn(task, minutes(p.getString("startStr")), minutes(p.getString("endStr")))) {
            return false;
        }
        return task.getIntValue("taskStatus") == 1 || p.getIntValue("isManager") == 1
                || String.valueOf(p.getString("handlerUserId")).equals(task.getString("handlerUserId"));
    }

    /** Whether the task's plan window meets the picked hours (minutes of the day) on one of the days it spans. */
    static boolean plannedIn(JSONObject task, int from, int to) {
        long start = task.getLongValue("planStartTime");
        long end = task.getLongValue("planEndTime");
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(start);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        for (; day.getTimeInMillis() <= end; day.add(Calendar.DAY_OF_MONTH, 1)) {
            long midnight = day.getTimeInMillis();
            if (start < midnight + to * 60_000L && end > midnight + from * 60_000L) {
                return true;
            }
        }
        return false;
    }

    /** The filter's hour ("HH:mm", up to "24:00") as minutes of the day. */
    static int minutes(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    static Object taskPage(Store store, JSONObject p) {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject task : store.list("scTasks")) {
            if (visible(task, p)) {
                task.put("currentTime", System.currentTimeMillis());
                all.add(task);
            }
        }
        int size = p.getIntValue("pageSize") > 0 ? p.getIntValue("pageSize") : 10;
        int page = Math.max(1, p.getIntValue("pageNum"));
        JSONObject data = new JSONObject();
        data.put("totalCount", all.size());
        data.put("resultList", all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
        return ok(wrap(data));
    }

    static Object taskCount(Store store, JSONObject p) {
        int unHandle = 0, handle = 0, finish = 0;
        for (JSONObject task : store.list("scTasks")) {
            if (!visible(task, p)) {
                continue;
            }
            int status = task.getIntValue("taskStatus");
            if (status == 1) {
                unHandle++;
            } else if (status == 2 || status == 3) {
                handle++;
            } else if (status == 4) {
                finish++;
            }
        }
        JSONObject counts = new JSONObject();
        counts.put("unHandleCount", unHandle);
        counts.put("handleCount", handle);
        counts.put("finishCount", finish);
        JSONObject bean = new JSONObject();
        bean.put("data", counts);
        return ok(bean);
    }

    /** The list's header: the user's tasks planned today and this month, in all, finished and under way. */
    static Object statistics(Store store, JSONObject p) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long dayStart = day.getTimeInMillis();
        day.set(Calendar.DAY_OF_MONTH, 1);
        long monthStart = day.getTimeInMillis();
        int[] counts = new int[6]; // day/month total, finished, under way
        for (JSONObject task : store.list("scTasks")) {
            long start = task.getLongValue("planStartTime");
            int status = task.getIntValue("taskStatus");
            if (!visible(task, p) || status == 1 || start < monthStart) {
                continue;
            }
            for (int i = start >= dayStart ? 0 : 1; i < 2; i++) { // a task of today counts for the month too
                counts[i]++;
                counts[2 + i] += status == 4 ? 1 : 0;
                counts[4 + i] += status == 2 || status == 3 ? 1 : 0;
            }
        }
        JSONObject data = new JSONObject();
        data.put("dayTotalCount", counts[0]);
        data.put("monthTotalCount", counts[1]);
        data.put("dayFinishCount", counts[2]);
        data.put("monthFinishCount", counts[3]);
        data.put("dayHandleCount", counts[4]);
        data.put("monthHandleCount", counts[5]);
        data.put("currentDate", System.currentTimeMillis());
        JSONArray regions = p.getJSONArray("regionIdList");
        for (JSONObject user : store.list("scUsers")) {
            for (Object o : user.getJSONArray("regionVoList")) {
                JSONObject region = (JSONObject) o;
                if (regions != null && !regions.isEmpty() && region.getString("regionId").equals(regions.getString(0))) {
                    data.put("regionName", region.getString("regionName"));
                }
            }
        }
        return ok(data);
    }

    static Object grab(Store store, JSONObject p) {
        JSONObject task = store.find("scTasks", "taskId", p.getString("taskId"));
        if (task == null || task.getIntValue("taskStatus") != 1) {
            return fail("任务已被领取");
        }
        JSONObject user = store.find("scUsers", "userId", p.getString("userId"));
        task.put("taskStatus", 2);
        task.put("handlerUserId", p.getString("userId"));
        task.put("handlerUserName", user != null ? user.getString("name") : "");
        task.put("handleTime", System.currentTimeMillis());
        follow(store, task.getString("taskId"), p.getString("userId"), "抢单成功");
        return ok("success");
    }

    static Object finishPoint(Store store, JSONObject p) {
        JSONObject point = point(store, p.getString("taskId"), p.getString("taskPointId"));
        if (point == null) {
            return fail("点位不存在");
        }
        point.put("pointStatus", 1);
        point.put("signType", p.getIntValue("signType"));
        point.put("imgList", p.getJSONArray("imgList"));
        JSONObject task = store.find("scTasks", "taskId", p.getString("taskId"));
        boolean all = true;
        for (Object o : task.getJSONArray("taskPointList")) {
            all &= ((JSONObject) o).getIntValue("pointStatus") != 0;
        }
        task.put("taskStatus", all ? 4 : 3);
        follow(store, task.getString("taskId"), p.getString("updateUserId"), "完成了点位 " + point.getString("pointName"));
        if (all) {
            task.put("finishTime", System.currentTimeMillis());
            follow(store, task.getString("taskId"), p.getString("updateUserId"), "完成了任务");
        }
        return ok("success");
    }

    /**
     * A follow record of the task (its detail's 跟进 tab), newest first: the user by name and phone,
     * what was done naming them as "[name]" (FollowAdapter adds the phone after the name), and when.
     */
    static void follow(Store store, String taskId, String userId, String done) {
        JSONObject user = store.find("scUsers", "userId", userId);
        String name = user != null ? user.getString("name") : "";
        JSONObject record = new JSONObject();
        record.put("taskId", taskId);
        record.put("createUserId", userId);
        record.put("createUserName", name);
        record.put("createUserPhone", user != null ? user.getString("telphone") : "");
        record.put("taskReviewContent", "[" + name + "]" + done);
        record.put("createTime", System.currentTimeMillis());
        store.find("scTasks", "taskId", taskId).getJSONArray("taskReviewList").add(0, record);
    }
}
