/*
 * Stand-in for the older host generation's task and report endpoints (GlobalConstant /api/json/task/*,
 * /room/*, /brick/*): the task tab and a customer's tasks, the dispatch board, reports and the work
 * orders dispatched from them, their progress and processed record, and the project / building /
 * room pickers. Seeded from seed.json (oldTasks, oldProjects, oldBuildings, oldRooms, oldMatterTypes,
 * oldMatterRoles, oldStaff, oldReports, oldOrders); what the app posts is kept there. Each request's
 * fields arrive as one JSON "body" form field; the user is the session its userToken names.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class OldTaskHandlers {
    /** Report states (applyStatus): waiting, dispatched, done, discarded. */
    private static final int REPORT_WAITING = 0, REPORT_DISPATCHED = 1, REPORT_DONE = 2, REPORT_DISCARDED = 3;
    /** Order states (RepairOrderListActivity.OrderStatusStrs). */
    private static final int ORDER_DISPATCHED = 2, ORDER_DISCARDED = 3, ORDER_RETURNED = 4, ORDER_DONE = 5,
            ORDER_IN_HAND = 7, ORDER_TO_COLLECT = 8;

    static void register(BackendServer s) {
        Store store = s.store();

        // Task tab: taskStatus is the filter (1 to do, 2 finished, 3 unread, 4 read, 5 flagged).
        OldApi.route(s, "/task/getTaskList", req -> {
            JSONObject user = OldApi.user(store, req);
            if (user == null) {
                return notLoggedIn();
            }
            JSONObject body = body(req);
            List<JSONObject> tasks = new ArrayList<>();
            for (JSONObject task : store.list("oldTasks")) {
                if (user.getString("id").equals(task.getString("ownerId")) && matches(task, body.getIntValue("taskStatus"))) {
                    tasks.add(task);
                }
            }
            return page(tasks, body);
        });
        OldApi.route(s, "/task/getTaskListByAccountId", req -> {
            if (OldApi.user(store, req) == null) {
                return notLoggedIn();
            }
            JSONObject body = body(req);
            List<JSONObject> tasks = new ArrayList<>();
            for (JSONObject task : store.list("oldTasks")) {
                if (body.getString("accountId").equals(task.getString("customerAccountId"))) {
                    tasks.add(task);
                }
            }
            return page(tasks, body);
        });
        OldApi.route(s, "/task/redFlagTaskOper", req -> {
            JSONObject body = body(req);
            JSONObject task = store.find("oldTasks", "id", body.getString("taskId"));
            if (OldApi.user(store, req) == null || task == null) {
                return OldApi.error("404", "任务不存在");
            }
            for (String field : new String[]{"isRead", "isFlag"}) {
                if (body.get(field) != null) {
                    task.put(field, body.getIntValue(field));
                }
            }
            return OldApi.ok(null);
        });
        OldApi.route(s, "/task/getTaskDetail", req -> {
            JSONObject task = store.find("oldTasks", "id", body(req).getString("taskId"));
            if (task == null) {
                return OldApi.error("404", "任务不存在");
            }
            JSONObject data = new JSONObject();
            data.put("taskInfo", task);
            return OldApi.ok(data);
        });
        // Grabbing a task: the first user to ask takes it.
        OldApi.route(s, "/task/getTaskOrder", req -> {
            JSONObject user = OldApi.user(store, req);
            JSONObject task = store.find("oldTasks", "id", body(req).getString("taskId"));
            if (user == null || task == null) {
                return OldApi.error("404", "任务不存在");
            }
            if ("1".equals(task.getString("robStatus"))) {
                return OldApi.error("409", "已被抢单");
            }
            task.put("robStatus", "1");
            task.put("optPuserId", user.getString("id"));
            return OldApi.ok(null);
        });

        // Dispatch board: reports waiting for dispatch (status 0) or dispatched (1), or a search of both.
        OldApi.route(s, "/room/getDispatchTaskList", req -> {
            JSONObject body = body(req);
            String keywords = body.getString("keywords");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject report : newestFirst(store.list("oldReports"))) {
                int status = report.getIntValue("applyStatus");
                boolean listed = body.get("status") == null ? status <= REPORT_DISPATCHED : status == body.getIntValue("status");
                if (listed && (keywords == null || keywords.isEmpty() || mentions(report, keywords))) {
                    rows.add(boardRow(report));
                }
            }
            return page(rows, body);
        });

        // Reports.
        OldApi.route(s, "/room/createReport", req -> {
            JSONObject user = OldApi.user(store, req);
            if (user == null) {
                return notLoggedIn();
            }
            JSONObject body = body(req);
            JSONObject project = store.find("oldProjects", "id", body.getString("projectId"));
            JSONObject room = store.find("oldRooms", "id", body.getString("roomId"));
            if (project == null || (body.getIntValue("reportType") == 1 && room == null)) {
                return OldApi.error("400", "请选择报事房屋");
            }
            JSONObject report = new JSONObject();
            report.put("applyId", "r" + (store.list("oldReports").size() + 1));
            report.put("applyStatus", REPORT_WAITING);
            report.put("projectId", project.getString("id"));
            report.put("projectName", project.getString("name"));
            report.put("roomId", body.getString("roomId"));
            report.put("building", room == null ? "" : room.getString("buildingName") + " - " + room.getString("desc"));
            for (String field : new String[]{"name", "mobile", "content", "voice", "voiceNum", "pics", "reportType"}) {
                report.put(field, body.get("mobile".equals(field) ? "phone" : field));
            }
            report.put("userId", user.getString("id"));
            report.put("reporterId", user.getString("id"));
            report.put("createTime", System.currentTimeMillis());
            store.add("oldReports", report);
            return OldApi.ok(null);
        });
        OldApi.route(s, "/room/searchSelfMatter", req -> {
            JSONObject user = OldApi.user(store, req);
            if (user == null) {
                return notLoggedIn();
            }
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject report : newestFirst(store.list("oldReports"))) {
                if (user.getString("id").equals(report.getString("reporterId"))) {
                    mine.add(report);
                }
            }
            return page(mine, body(req));
        });
        OldApi.route(s, "/room/getReportDetailById", req -> {
            JSONObject report = store.find("oldReports", "applyId", body(req).getString("id"));
            if (report == null) {
                return OldApi.error("404", "报事不存在");
            }
            JSONObject data = new JSONObject();
            data.put("reportEntity", report);
            return OldApi.ok(data);
        });
        OldApi.route(s, "/room/getReportTaskList", req -> {
            String applyId = body(req).getString("id");
            JSONObject report = store.find("oldReports", "applyId", applyId);
            if (report == null) {
                return OldApi.error("404", "报事不存在");
            }
            JSONObject data = new JSONObject();
            data.put("reportEntity", report);
            data.put("list", ordersOf(store, applyId));
            return OldApi.ok(data);
        });
        OldApi.route(s, "/room/getMatterTypeList", req -> OldApi.list(named(store.list("oldMatterTypes"), body(req), "matterType")));
        OldApi.route(s, "/room/getMatterRoleList", req -> OldApi.list(named(store.list("oldMatterRoles"), body(req), "roleName")));
        OldApi.route(s, "/room/getMatterPropertyPerson", req -> {
            JSONObject body = body(req);
            List<JSONObject> people = new ArrayList<>();
            for (JSONObject staff : named(store.list("oldStaff"), body, "name")) {
                JSONObject person = person(staff);
                int count = 0;
                for (JSONObject order : store.list("oldOrders")) {
                    count += staff.getString("puserId").equals(order.getString("processorId")) && isOpen(order) ? 1 : 0;
                }
                person.put("count", count);
                people.add(person);
            }
            return OldApi.list(people);
        });
        // Dispatch: each order of the list becomes a work order of the report.
        OldApi.route(s, "/room/dispatchTask", req -> {
            JSONObject user = OldApi.user(store, req);
            JSONObject body = body(req);
            JSONObject report = store.find("oldReports", "applyId", body.getString("applyId"));
            JSONArray orders = body.getJSONArray("taskList");
            if (user == null || report == null || orders == null || orders.isEmpty()) {
                return OldApi.error("400", "请添加工单");
            }
            for (int i = 0; i < orders.size(); i++) {
                JSONObject order = orders.getJSONObject(i);
                if (order.getString("matterTypeId") == null) {
                    return OldApi.error("400", "请选择报事分类");
                }
                int n = store.list("oldOrders").size() + 1;
                order.put("orderId", "o" + n);
                order.put("orderCode", "GD" + (1000 + n));
                order.put("applyId", report.getString("applyId"));
                order.put("orderStatus", ORDER_DISPATCHED);
                order.put("createTime", System.currentTimeMillis());
                order.put("processList", new JSONArray());
                order.put("list", new JSONArray());
                store.add("oldOrders", order);
            }
            report.put("applyStatus", REPORT_DISPATCHED);
            return OldApi.ok(null);
        });
        // Discard a report (1) or return an order (2); the report waits for dispatch again once none of its orders is open.
        OldApi.route(s, "/room/disposeCaseForReport", req -> {
            JSONObject user = OldApi.user(store, req);
            JSONObject body = body(req);
            JSONObject report = store.find("oldReports", "applyId", body.getString("applyId"));
            String orderId = body.getString("orderId");
            JSONObject order = orderId == null || orderId.isEmpty() ? null : store.find("oldOrders", "orderId", orderId);
            if (user == null || report == null || (orderId != null && !orderId.isEmpty() && order == null)) {
                return OldApi.error("404", "报事不存在");
            }
            if (order == null) {
                report.put("applyStatus", REPORT_DISCARDED);
                return OldApi.ok(null);
            }
            order.put("orderStatus", body.getIntValue("handleType") == 1 ? ORDER_DISCARDED : ORDER_RETURNED);
            JSONObject step = new JSONObject();
            step.put("remark", body.getString("remark"));
            step.put("optTime", System.currentTimeMillis());
            step.put("optPuserId", user.getString("id"));
            step.put("optPuserName", user.getString("name"));
            step.put("optPuserMobile", user.getString("mobile"));
            order.getJSONArray("list").add(0, step);
            boolean open = false;
            for (JSONObject other : ordersOf(store, report.getString("applyId"))) {
                open |= isOpen(other);
            }
            if (!open) {
                report.put("applyStatus", body.getIntValue("handleType") == 1 ? REPORT_DISCARDED : REPORT_WAITING);
            }
            return OldApi.ok(null);
        });

        // Work orders: mine (processor, or one of my roles when no one is named), newest first, searched by keyWord.
        OldApi.route(s, "/room/searchAllottedMatter", req -> {
            JSONObject user = OldApi.user(store, req);
            if (user == null) {
                return notLoggedIn();
            }
            JSONObject body = body(req);
            JSONObject me = store.find("oldStaff", "puserId", user.getString("id"));
            String keyWord = body.getString("keyWord");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject order : newestFirst(store.list("oldOrders"))) {
                JSONObject report = store.find("oldReports", "applyId", order.getString("applyId"));
                if (allotted(order, me) && (keyWord == null || keyWord.isEmpty() || mentions(report, keyWord)
                        || String.valueOf(order.getString("applyText")).contains(keyWord) || order.getString("orderCode").contains(keyWord))) {
                    JSONObject row = new JSONObject();
                    for (String field : new String[]{"applyId", "orderId", "orderStatus", "applyText", "createTime"}) {
                        row.put(field, order.get(field));
                    }
                    for (String field : new String[]{"projectId", "projectName", "building"}) {
                        row.put(field, report.get(field));
                    }
                    rows.add(row);
                }
            }
            return page(rows, body);
        });
        OldApi.route(s, "/room/getReportOrderDetailById", req -> {
            JSONObject order = store.find("oldOrders", "orderId", body(req).getString("orderId"));
            if (order == null) {
                return OldApi.error("404", "工单不存在");
            }
            JSONObject pay = new JSONObject();
            boolean due = order.getIntValue("orderStatus") == ORDER_TO_COLLECT;
            pay.put("needPay", due ? 1 : 0);
            pay.put("payUrl", due ? "http://" + req.header("Host") + "/pay/" + order.getString("orderId") : "");
            JSONObject data = new JSONObject();
            data.put("reportEntity", store.find("oldReports", "applyId", order.getString("applyId")));
            data.put("dispatchEntity", order);
            data.put("payInfo", pay);
            data.put("processList", order.getJSONArray("processList"));
            return OldApi.ok(data);
        });
        // Colleagues to transfer to, grouped by their index letter; the asker is left out.
        OldApi.route(s, "/room/getPersonList", req -> {
            JSONObject user = OldApi.user(store, req);
            if (user == null) {
                return notLoggedIn();
            }
            List<JSONObject> groups = new ArrayList<>();
            List<JSONObject> staff = new ArrayList<>(store.list("oldStaff"));
            staff.sort(Comparator.comparing(p -> p.getString("indexLetter")));
            for (JSONObject colleague : staff) {
                String keyword = body(req).getString("keyword");
                if (colleague.getString("puserId").equals(user.getString("id")) || (keyword != null
                        && !colleague.getString("name").contains(keyword) && !colleague.getString("mobile").contains(keyword))) {
                    continue;
                }
                if (groups.isEmpty() || !groups.get(groups.size() - 1).getString("indexLetter").equals(colleague.getString("indexLetter"))) {
                    JSONObject group = new JSONObject();
                    group.put("indexLetter", colleague.getString("indexLetter"));
                    group.put("personList", new JSONArray());
                    groups.add(group);
                }
                groups.get(groups.size() - 1).getJSONArray("personList").add(person(colleague));
            }
            return OldApi.list(groups);
        });
        OldApi.route(s, "/room/transferOrder", req -> {
            JSONObject body = body(req);
            JSONObject order = store.find("oldOrders", "orderId", body.getString("orderId"));
            JSONObject colleague = store.find("oldStaff", "puserId", body.getString("repeatPuserId"));
            if (OldApi.user(store, req) == null || order == null || colleague == null) {
                return OldApi.error("404", "工单或人员不存在");
            }
            order.put("processorId", colleague.getString("puserId"));
            order.put("processorName", colleague.getString("name"));
            order.put("processorPhone", colleague.getString("mobile"));
            return OldApi.ok(null);
        });
        // Progress: a step with its pictures; the order is then in hand.
        OldApi.route(s, "/room/appendProcessingRecord", req -> {
            JSONObject user = OldApi.user(store, req);
            JSONObject body = body(req);
            JSONObject order = store.find("oldOrders", "orderId", body.getString("orderId"));
            if (user == null || order == null) {
                return OldApi.error("404", "工单不存在");
            }
            JSONObject step = new JSONObject();
            step.put("createAt", System.currentTimeMillis());
            step.put("remark", body.getString("processDesc"));
            step.put("imageList", body.getJSONArray("imageList"));
            step.put("processorId", user.getString("id"));
            step.put("processorName", user.getString("name"));
            step.put("processorPhone", user.getString("mobile"));
            order.getJSONArray("processList").add(step);
            if (order.getIntValue("orderStatus") == ORDER_DISPATCHED) {
                order.put("orderStatus", ORDER_IN_HAND);
            }
            return OldApi.ok(null);
        });
        // The processed record of a report (finish with its cost and the evaluated responsibility).
        OldApi.route(s, "/room/getProcessedRecord", req -> {
            JSONObject record = store.find("oldProcessedRecords", "applyId", body(req).getString("id"));
            return record == null ? OldApi.ok(null) : OldApi.entity(record);
        });
        OldApi.route(s, "/room/processedRecord", req -> {
            JSONObject user = OldApi.user(store, req);
            JSONObject body = body(req);
            JSONObject order = store.find("oldOrders", "orderId", body.getString("orderId"));
            if (user == null || order == null) {
                return OldApi.error("404", "工单不存在");
            }
            if (!isOpen(order)) {
                return OldApi.error("409", "工单已结束");
            }
            double fee = body.getString("totalFee") == null || body.getString("totalFee").isEmpty() ? 0 : body.getDoubleValue("totalFee");
            order.put("orderStatus", fee > 0 ? ORDER_TO_COLLECT : ORDER_DONE);
            order.put("beginTime", body.getLongValue("startTime") / 1000);
            order.put("costTotal", (int) fee);
            order.put("costOutReason", body.getString("reason"));
            body.put("processorName", user.getString("name"));
            body.put("createAt", System.currentTimeMillis());
            store.add("oldProcessedRecords", body);
            JSONObject report = store.find("oldReports", "applyId", body.getString("applyId"));
            boolean open = false;
            for (JSONObject other : ordersOf(store, report.getString("applyId"))) {
                open |= isOpen(other);
            }
            if (!open) {
                report.put("applyStatus", REPORT_DONE);
            }
            return OldApi.ok(null);
        });

        // Project, building and room pickers.
        OldApi.route(s, "/brick/getProject", req -> {
            JSONObject project = store.find("oldProjects", "id", body(req).getString("projectId"));
            return project == null ? OldApi.error("404", "项目不存在") : OldApi.entity(project);
        });
        OldApi.route(s, "/brick/getBuildings", req -> {
            JSONObject body = body(req);
            List<JSONObject> buildings = new ArrayList<>();
            for (JSONObject building : store.list("oldBuildings")) {
                String group = body.getString("groupCode");
                if (building.getString("projectId").equals(body.getString("projectId"))
                        && (group == null || group.isEmpty() || building.getString("groupCode").equals(group))) {
                    buildings.add(building);
                }
            }
            return OldApi.list(buildings);
        });
        OldApi.route(s, "/brick/getRooms", req -> {
            List<JSONObject> rooms = new ArrayList<>();
            for (JSONObject room : store.list("oldRooms")) {
                if (room.getString("buildingId").equals(body(req).getString("buildingId"))) {
                    rooms.add(room);
                }
            }
            return OldApi.list(rooms);
        });
    }

    private static JSONObject body(Request req) {
        String body = req.param("body");
        return body == null ? new JSONObject() : JSON.parseObject(body);
    }

    private static JSONObject notLoggedIn() {
        return OldApi.error("401", "请重新登录");
    }

    private static boolean matches(JSONObject task, int filter) {
        switch (filter) {
            case 1:
                return task.getIntValue("taskStatus") == 0;
            case 2:
                return task.getIntValue("taskStatus") == 1;
            case 3:
                return task.getIntValue("isRead") == 0;
            case 4:
                return task.getIntValue("isRead") == 1;
            case 5:
                return task.getIntValue("isFlag") == 1;
            default:
                return true;
        }
    }

    /** One page (pageNo from 1) of the items, with their total. */
    private static JSONObject page(List<JSONObject> items, JSONObject body) {
        int size = body.getIntValue("pageSize") > 0 ? body.getIntValue("pageSize") : 10;
        int from = Math.max(body.getIntValue("pageNo") - 1, 0) * size;
        JSONObject answer = OldApi.list(items.subList(Math.min(from, items.size()), Math.min(from + size, items.size())));
        answer.getJSONObject("data").put("total", items.size());
        return answer;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> items) {
        items.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("createTime")).reversed());
        return items;
    }

    /** Items of the asked project whose name holds the keyword (all when none is given). */
    private static List<JSONObject> named(List<JSONObject> items, JSONObject body, String nameField) {
        String keyword = body.getString("keyword");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject item : items) {
            if (String.valueOf(item.getString("projectId")).equals(body.getString("projectId"))
                    && (keyword == null || item.getString(nameField).contains(keyword))) {
                found.add(item);
            }
        }
        return found;
    }

    private static boolean mentions(JSONObject report, String keyword) {
        for (String field : new String[]{"name", "mobile", "building", "applyId", "content"}) {
            if (String.valueOf(report.getString(field)).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject boardRow(JSONObject report) {
        String applyId = report.getString("applyId");
        JSONArray desc = new JSONArray();
        desc.add(descLine("报事人", report.getString("name") + " " + report.getString("mobile")));
        desc.add(descLine("报事房屋", report.getString("projectName") + " " + report.getString("building")));
        desc.add(descLine("报事内容", report.getString("content")));
        JSONArray buttons = new JSONArray();
        if (report.getIntValue("applyStatus") == REPORT_WAITING) {
            buttons.add(button("派单", skip(1011, applyId)));
            buttons.add(button("废弃", skip(1012, applyId)));
        } else {
            buttons.add(button("查看工单", skip(1010, applyId)));
        }
        JSONObject row = new JSONObject();
        row.put("id", applyId);
        row.put("createTime", report.getLongValue("createTime"));
        row.put("taskDescList", desc);
        row.put("btnList", buttons);
        row.put("skip", skip(1009, applyId));
        return row;
    }

    private static JSONObject descLine(String name, String value) {
        JSONObject line = new JSONObject();
        line.put("descName", name);
        line.put("descValue", value);
        return line;
    }

    private static JSONObject button(String name, String skipModel) {
        JSONObject button = new JSONObject();
        button.put("btnName", name);
        button.put("btnType", 1);
        button.put("skipModel", skipModel);
        return button;
    }

    /** A skip model (SkipManager's JSON) opening the page of a code for a report. */
    private static String skip(int skno, String id) {
        JSONObject entity = new JSONObject();
        entity.put("skno", skno);
        entity.put("id", id);
        JSONObject skip = new JSONObject();
        skip.put("entity", entity);
        return skip.toJSONString();
    }

    private static List<JSONObject> ordersOf(Store store, String applyId) {
        List<JSONObject> orders = new ArrayList<>();
        for (JSONObject order : store.list("oldOrders")) {
            if (applyId.equals(order.getString("applyId"))) {
                orders.add(order);
            }
        }
        return orders;
    }

    private static boolean isOpen(JSONObject order) {
        int status = order.getIntValue("orderStatus");
        return status == ORDER_DISPATCHED || status == ORDER_IN_HAND;
    }

    private static boolean allotted(JSONObject order, JSONObject me) {
        if (me == null) {
            return false;
        }
        String processor = order.getString("processorId");
        if (processor != null && !processor.isEmpty()) {
            return processor.equals(me.getString("puserId"));
        }
        JSONArray roles = order.getJSONArray("roles");
        for (int i = 0; roles != null && i < roles.size(); i++) {
            if (me.getJSONArray("roleIds").contains(roles.getJSONObject(i).getString("roleId"))) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject person(JSONObject staff) {
        JSONObject person = new JSONObject();
        for (String field : new String[]{"puserId", "name", "mobile", "isOnline"}) {
            person.put(field, staff.get(field));
        }
        return person;
    }
}
