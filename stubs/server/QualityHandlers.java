/*
 * Stand-in for the quality-inspection backend (com.calsalia.quality.framwork.config.BuryPointCodes
 * endpoints under "/qdp-rosetta-app/api/json/"). Each request carries its fields as JSON in the
 * "body" form field; answers are {"code","message","data"} read whole by the screens' beans.
 * Users ("qmUsers", checked at login), tasks with their standards and points ("qmTasks") and
 * people ("qmPersons") come from seed.json; created tasks and sub-tasks, passed points, problem
 * records, finished tasks and rooms set as not vacant are kept in the store and show in later lists
 * and details.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Registers JSON routes on the given BackendServer that answer from, and change, the server's
 * shared Store. Handlers that take input parse the "body" request parameter as a JSON object, then
 * look up or edit tasks, standards, points, rooms and problem records. Results are wrapped by ok
 * (code 200) or fail (code 500); login and the point-code lookup build their own 410 and 501
 * answers. Finishing a task, passing a point and recording a problem edit the stored JSON objects
 * in place, and new tasks and problems are added to the store, so later list and detail requests
 * see these changes. The helpers standard, room and point find entries inside each task's nested
 * JSON, and reviews builds a task's follow-up records for its detail answer.
 */
public class QualityHandlers {
    static final String BASE = "/qdp-rosetta-app/api/json/";

    static void register(BackendServer s) {
        Store store = s.store();
        s.route(BASE + "userData/login", req -> {
            JSONObject body = body(req);
            JSONObject user = store.find("qmUsers", "phone", body == null ? null : body.getString("userPhone"));
            JSONObject answer = new JSONObject();
            if (user == null) {
                answer.put("code", 410);
                answer.put("message", "未开通质检权限");
                return answer;
            }
            JSONObject data = new JSONObject();
            data.put("organId", user.getString("organId"));
            data.put("regionDtoList", user.getJSONArray("regionDtoList"));
            answer.put("code", 200);
            answer.put("msg", "success");
            answer.put("data", data);
            return answer;
        });
        // The task list of a tab (type 1: open tasks, 2: finished ones, 3: all) in the chosen projects.
        s.route(BASE + "taskList/queryTaskListWithPageV3", req -> {
            JSONObject body = body(req);
            JSONArray regions = body.getJSONArray("regionIdList");
            int type = body.getIntValue("type");
            JSONArray groups = new JSONArray();
            for (JSONObject task : store.list("qmTasks")) {
                if (task.getString("parentTaskId") != null
                        || (regions != null && !regions.contains(task.getString("regionId")))) {
                    continue;
                }
                boolean open = task.getIntValue("taskStatus") <= 2;
                if ((type == 1 && !open) || (type == 2 && open)) {
                    continue;
                }
                JSONObject group = new JSONObject();
                for (String key : new String[]{"taskTitle", "taskTypeCode", "taskStatus", "regionId", "regionName", "planStartTime", "planEndTime", "exeUserName"}) {
                    group.put(key, task.get(key));
                }
                group.put("standardNumber", task.getJSONArray("qualityRespDtoList").size());
                JSONArray details = new JSONArray();
                details.add(task);
                group.put("taskDetailRespDataList", details);
                groups.add(group);
            }
            JSONObject data = new JSONObject();
            data.put("totalCount", groups.size());
            data.put("polymerizeRespDataList", groups);
            return ok(data);
        });
        s.route(BASE + "taskList/getTaskCountPolymerize", req -> {
            int all = 0;
            int open = 0;
            for (JSONObject task : store.list("qmTasks")) {
                all++;
                open += task.getIntValue("taskStatus") <= 2 ? 1 : 0;
            }
            JSONObject data = new JSONObject();
            data.put("totalCount", all);
            data.put("unHandleCount", open);
            data.put("finishCount", all - open);
            return ok(data);
        });
        // The open tasks with a point of the scanned code; 501 when no task has that point.
        s.route(BASE + "taskList/queryTaskListByPointCode", req -> {
            String code = body(req).getString("pointCode");
            JSONArray reports = new JSONArray();
            for (JSONObject task : store.list("qmTasks")) {
                if (task.getIntValue("taskStatus") <= 2 && point(task, code) != null) {
                    reports.add(task);
                }
            }
            if (reports.isEmpty()) {
                JSONObject answer = new JSONObject();
                answer.put("code", 501);
                answer.put("message", "扫码点位不存在");
                return answer;
            }
            JSONObject data = new JSONObject();
            data.put("totalCount", reports.size());
            data.put("reportList", reports);
            return ok(data);
        });
        s.route(BASE + "calendar/queryCalendarDetail", req -> {
            JSONArray dates = new JSONArray();
            for (JSONObject task : store.list("qmTasks")) {
                dates.add(task.getString("planEndTime"));
            }
            JSONObject data = new JSONObject();
            data.put("dateList", dates);
            return ok(data);
        });
        // The projects of the user's organisation, to pick where a new task goes.
        s.route(BASE + "compass/getRegionList", req -> {
            JSONObject user = store.find("qmUsers", "organId", body(req).getString("organId"));
            JSONObject data = new JSONObject();
            data.put("lists", user == null ? new JSONArray() : user.getJSONArray("regionDtoList"));
            return ok(data);
        });
        // The people working in a project.
        s.route(BASE + "compass/getUserPage", req -> {
            String region = body(req).getString("regionId");
            JSONArray people = new JSONArray();
            for (JSONObject person : store.list("qmPersons")) {
                if (region == null || person.getJSONArray("regionIds").contains(region)) {
                    people.add(person);
                }
            }
            JSONObject data = new JSONObject();
            data.put("reportList", people);
            return ok(data);
        });
        s.route(BASE + "taskList/queryLeadTypeEnum", req -> {
            JSONObject data = new JSONObject();
            data.put("leadTypes", store.list("qmLeadTypes"));
            return ok(data);
        });
        // A new (temporary) task: open, for its executor, in its project.
        s.route(BASE + "temporary/addTemporaryTask", req -> {
            JSONObject task = body(req);
            if (task.getString("taskTitle") == null || task.getString("planStartTime") == null) {
                return fail("任务信息不全");
            }
            JSONObject region = null;
            for (JSONObject user : store.list("qmUsers")) {
                for (Object r : user.getJSONArray("regionDtoList")) {
                    if (((JSONObject) r).getString("regionId").equals(task.getString("regionId"))) {
                        region = (JSONObject) r;
                    }
                }
            }
            task.remove("appDevice");
            task.put("taskId", "qt-" + (store.list("qmTasks").size() + 1) + "-new");
            task.put("taskTypeCode", "3");
            task.put("taskStatus", 2);
            task.put("regionName", region == null ? null : region.getString("regionName"));
            task.put("qualityRespDtoList", new JSONArray());
            store.add("qmTasks", task);
            return ok(task.getString("taskId"));
        });
        s.route(BASE + "taskList/queryTaskDetailById", req -> {
            JSONObject task = store.find("qmTasks", "taskId", body(req).getString("taskid"));
            if (task == null) {
                return fail("任务不存在");
            }
            JSONObject detail = (JSONObject) task.clone();
            detail.put("currentTime", System.currentTimeMillis());
            detail.put("reviewDtoList", reviews(store, task));
            return ok(detail);
        });
        s.route(BASE + "temporary/queryChildTaskList", req -> {
            String parent = body(req).getString("parentId");
            JSONArray children = new JSONArray();
            for (JSONObject task : store.list("qmTasks")) {
                if (parent != null && parent.equals(task.getString("parentTaskId"))) {
                    children.add(task);
                }
            }
            JSONObject data = new JSONObject();
            data.put("reportList", children);
            return ok(data);
        });
        s.route(BASE + "temporary/addChildTask", req -> {
            JSONObject body = body(req);
            JSONObject parent = store.find("qmTasks", "taskId", body.getString("parentTaskId"));
            if (parent == null) {
                return fail("任务不存在");
            }
            JSONObject child = new JSONObject();
            child.put("taskId", parent.getString("taskId") + "-" + (store.list("qmTasks").size() + 1));
            child.put("parentTaskId", parent.getString("taskId"));
            child.put("taskMemo", body.getString("taskMemo"));
            child.put("position", body.getString("position"));
            child.put("taskStatus", 1);
            child.put("qualityRespDtoList", new JSONArray());
            store.add("qmTasks", child);
            return ok(child.getString("taskId"));
        });
        // Deleting a (temporary) task: it leaves the lists and details.
        s.route(BASE + "temporary/deleteTemporaryTask", req -> {
            JSONObject task = store.find("qmTasks", "taskId", body(req).getString("taskId"));
            if (task == null) {
                return fail("任务不存在");
            }
            store.seed().getJSONArray("qmTasks").remove(task);
            return ok("success");
        });
        // Completing a task: it is finished (status 3) with its remark, place and photos.
        s.route(BASE + "temporary/finishTask", req -> {
            JSONObject body = body(req);
            JSONObject task = store.find("qmTasks", "taskId", body.getString("taskId"));
            if (task == null) {
                return fail("任务不存在");
            }
            task.put("taskStatus", 3);
            task.put("resultMemo", body.getString("resultMemo"));
            task.put("finishPosition", body.getString("finishPosition"));
            task.put("attachDtos", body.getJSONArray("attachDtos"));
            return ok("success");
        });
        // A standard of a task, by its task item id, with its points as they stand.
        s.route(BASE + "item/queryQualityKongZhi", req -> {
            JSONObject standard = standard(store, body(req).getString("taskItemId"));
            return standard == null ? fail("标准不存在") : ok(standard);
        });
        // A point passed: it counts as checked on its standard.
        s.route(BASE + "point/pointQualify", req -> {
            JSONObject body = body(req);
            for (JSONObject task : store.list("qmTasks")) {
                for (Object o : task.getJSONArray("qualityRespDtoList")) {
                    JSONObject standard = (JSONObject) o;
                    for (Object p : standard.getJSONArray("taskPoints")) {
                        JSONObject point = (JSONObject) p;
                        if (point.getString("taskPointId").equals(body.getString("taskPointId")) && point.getIntValue("isQualified") != 1) {
                            point.put("isQualified", 1);
                            point.put("resultMemo", body.getString("resultMemo"));
                            standard.put("checkPointNum", standard.getIntValue("checkPointNum") + 1);
                            standard.put("surplusPointNum", standard.getIntValue("surplusPointNum") - 1);
                            return ok("success");
                        }
                    }
                }
            }
            return fail("点位不存在或已合格");
        });
        // The points of a task's standard whose name holds the searched text (all of them for an empty one).
        s.route(BASE + "point/getTaskPoint", req -> {
            JSONObject body = body(req);
            JSONObject task = store.find("qmTasks", "taskId", body.getString("taskId"));
            String name = body.getString("pointName") == null ? "" : body.getString("pointName");
            JSONArray points = new JSONArray();
            for (Object o : task == null ? new JSONArray() : task.getJSONArray("qualityRespDtoList")) {
                JSONObject standard = (JSONObject) o;
                if (standard.getString("qualityItemId").equals(body.getString("qualityId"))) {
                    for (Object p : standard.getJSONArray("taskPoints")) {
                        if (((JSONObject) p).getString("name").contains(name)) {
                            points.add(p);
                        }
                    }
                }
            }
            JSONObject data = new JSONObject();
            data.put("lists", points);
            return ok(data);
        });
        s.route(BASE + "problem/getFirstLabel", req -> {
            JSONObject data = new JSONObject();
            data.put("list", store.list("qmProblemTypes"));
            return ok(data);
        });
        s.route(BASE + "problem/getLables", req -> {
            JSONObject type = store.find("qmProblemTypes", "id", body(req).getString("problemLabelId"));
            JSONObject data = new JSONObject();
            data.put("list", type == null ? new JSONArray() : type.getJSONArray("labels"));
            return ok(data);
        });
        // The second-level labels of every problem type, each with its type as parentId (decoration records pick these).
        s.route(BASE + "problem/getSecondLabel", req -> {
            JSONArray labels = new JSONArray();
            store.list("qmProblemTypes").forEach(type -> labels.addAll(type.getJSONArray("labels")));
            JSONObject data = new JSONObject();
            data.put("list", labels);
            return ok(data);
        });
        // Whether the organisation has the CRM (problems then become work orders).
        s.route(BASE + "possCrm/queryCrmConfigByOrganId", req -> {
            JSONObject data = new JSONObject();
            data.put("flag", store.find("qmUsers", "organId", body(req).getString("organId")) != null);
            return ok(data);
        });
        // A problem recorded on a standard (and point): kept, and counted on the standard.
        s.route(BASE + "problem/problem", req -> {
            JSONObject problem = body(req);
            JSONObject standard = standard(store, problem.getString("taskItemId"));
            if (standard == null || problem.getString("problemTypeId") == null) {
                return fail("问题信息不全");
            }
            problem.remove("appDevice");
            problem.put("recordTime", System.currentTimeMillis());
            store.add("qmProblems", problem);
            standard.put("problemNum", standard.getIntValue("problemNum") + 1);
            return ok("success");
        });
        // The standards of a task with their focus items, to pick for a photo draft.
        s.route(BASE + "item/getQualityItemTreeByTaskId", req -> {
            JSONObject tree = store.find("qmStandardTrees", "taskId", body(req).getString("taskId"));
            return tree == null ? fail("任务无标准") : ok(tree);
        });
        // A problem on a focus item of a standard: kept, and counted on the standard.
        s.route(BASE + "item/finishTaskItemFocus", req -> {
            JSONObject record = body(req);
            if (record.getString("id") == null || record.getString("qualityItemId") == null) {
                return fail("未关联标准");
            }
            record.remove("appDevice");
            store.add("qmFocusRecords", record);
            for (JSONObject task : store.list("qmTasks")) {
                for (Object o : task.getJSONArray("qualityRespDtoList")) {
                    JSONObject standard = (JSONObject) o;
                    if (standard.getString("qualityItemId").equals(record.getString("qualityItemId"))) {
                        standard.put("problemNum", standard.getIntValue("problemNum") + 1);
                    }
                }
            }
            return ok("success");
        });
        // The standards of a room of a vacant-room or decoration acceptance task.
        s.route(BASE + "inspection/getInspectionDetail", req -> {
            JSONObject body = body(req);
            JSONObject room = room(store.find("qmTasks", "taskId", body.getString("taskId")), body.getString("inspectionId"));
            if (room == null) {
                return fail("房间不存在");
            }
            JSONObject data = new JSONObject();
            data.put("roomStatusBtn", true);
            data.put("reportList", room.getJSONArray("qualityRespDtoList"));
            return ok(data);
        });
        // A room of a vacant-room task set as not vacant: it is done and left out, with the description and photos.
        s.route(BASE + "inspection/editRoomStatus", req -> {
            JSONObject body = body(req);
            JSONObject room = room(store.find("qmTasks", "taskId", body.getString("taskId")), body.getString("taskInspectionId"));
            if (room == null) {
                return fail("房间不存在");
            }
            room.put("status", 1);
            room.put("rootStatus", 1);
            room.put("describe", body.getString("describe"));
            room.put("attachDtos", body.getJSONArray("attachDtos"));
            return ok("success");
        });
    }

    /** A task's follow-up records: the problems recorded on it (review type 1), then its completion (type 2). */
    static JSONArray reviews(Store store, JSONObject task) {
        JSONArray reviews = new JSONArray();
        for (JSONObject problem : store.list("qmProblems")) {
            if (!task.getString("taskId").equals(problem.getString("taskId"))) {
                continue;
            }
            JSONObject type = store.find("qmProblemTypes", "id", problem.getString("problemTypeId"));
            JSONObject review = new JSONObject();
            review.put("reviewType", 1);
            review.put("title", type == null ? null : type.getString("name"));
            review.put("problemTypeName", type == null ? null : type.getString("name"));
            review.put("time", problem.getString("recordTime"));
            review.put("regionName", task.getString("regionName"));
            for (String key : new String[]{"memo", "treatType", "planEndTime", "exeUserName"}) {
                review.put(key, problem.get(key));
            }
            review.put("imgList", urls(problem.getJSONArray("attachDtos")));
            reviews.add(review);
        }
        if (task.getIntValue("taskStatus") == 3 && task.containsKey("resultMemo")) {
            JSONObject review = new JSONObject();
            review.put("reviewType", 2);
            review.put("title", task.getString("taskTitle"));
            review.put("memo", task.getString("resultMemo"));
            review.put("location", task.getString("finishPosition"));
            review.put("imgList", urls(task.getJSONArray("attachDtos")));
            reviews.add(review);
        }
        return reviews;
    }

    static JSONArray urls(JSONArray attachments) {
        JSONArray urls = new JSONArray();
        for (int i = 0; attachments != null && i < attachments.size(); i++) {
            urls.add(attachments.getJSONObject(i).getString("url"));
        }
        return urls;
    }

    /** The room of the inspection id in the task's buildings and units, or null. */
    static JSONObject room(JSONObject task, String inspectionId) {
        JSONArray buildings = task == null ? null : task.getJSONArray("taskInspectionData");
        for (int b = 0; buildings != null && b < buildings.size(); b++) {
            for (Object unit : buildings.getJSONObject(b).getJSONArray("taskInspectionUnitDataList")) {
                for (Object room : ((JSONObject) unit).getJSONArray("taskInspectionRoomDataList")) {
                    if (((JSONObject) room).getString("inspectionId").equals(inspectionId)) {
                        return (JSONObject) room;
                    }
                }
            }
        }
        return null;
    }

    /** The standard of the task item id among the tasks, or null. */
    static JSONObject standard(Store store, String taskItemId) {
        for (JSONObject task : store.list("qmTasks")) {
            JSONArray standards = new JSONArray();
            standards.addAll(task.getJSONArray("qualityRespDtoList"));
            JSONArray buildings = task.getJSONArray("taskInspectionData");
            for (int b = 0; buildings != null && b < buildings.size(); b++) {
                for (Object unit : buildings.getJSONObject(b).getJSONArray("taskInspectionUnitDataList")) {
                    for (Object room : ((JSONObject) unit).getJSONArray("taskInspectionRoomDataList")) {
                        standards.addAll(((JSONObject) room).getJSONArray("qualityRespDtoList"));
                    }
                }
            }
            for (Object o : standards) {
                if (((JSONObject) o).getString("taskItemId").equals(taskItemId)) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }

    static JSONObject fail(String message) {
        JSONObject answer = new JSONObject();
        answer.put("code", 500);
        answer.put("message", message);
        return answer;
    }

    static JSONObject body(Request req) {
        return JSONObject.parseObject(req.param("body"));
    }

    /** The point of the code among the task's standards, or null. */
    static JSONObject point(JSONObject task, String code) {
        for (Object standard : task.getJSONArray("qualityRespDtoList")) {
            for (Object point : ((JSONObject) standard).getJSONArray("taskPoints")) {
                if (((JSONObject) point).getString("code").equals(code)) {
                    return (JSONObject) point;
                }
            }
        }
        return null;
    }

    static JSONObject ok(Object data) {
        JSONObject answer = new JSONObject();
        answer.put("code", 200);
        answer.put("message", "success");
        answer.put("data", data);
        return answer;
    }
}
