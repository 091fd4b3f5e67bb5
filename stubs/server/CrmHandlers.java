/*
 * Each route parses the posted JSON through body() and hands it to a static helper that reads or
 * changes the Store's lists, answering {code 0, data} through ok() or a nonzero code through
 * fail(). Job lists and tab counts share one filter, matches(), built from inTab(), the search
 * text, among() for the id filters and the user's part; jobList() pages its results, so pageNo 2
 * with pageSize 10 returns the 11th to 20th match. Every job step ends in jobStep() and every
 * elevator step in evStep(), which append a history entry; a missing job or order gives fail(1).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the property plug-in's backend (com.calsalia.property): the CRM order endpoints
 * (UrlConfig.WainApiPaths, base "/qdp-common-app") and the elevator endpoints
 * (UrlConfig.LiftApiPaths, base "/qdp-pyramid-api/api/json/"). The app posts a form field "body"
 * holding JSON; answers are {code, data} as the app's beans read them. Seed keys: crmUsers, crmDicts, crmRatingLevels,
 * crmOwnerMarks, crmJobs, crmWorkers, crmTransmitTypes, crmReasons, crmOutCallStrs, crmCommunities, crmCosts, crmMaterials, evUsers, evOrders,
 * evSubSystems, evRegions, evFacilities;
 * posted reports, follow-ups, replies and order forms (crmOrderforms) are kept and show up in
 * later lists and details.
 */
public class CrmHandlers {

    static final String CRM = "/qdp-common-app/api/json/";
    static final String LIFT = "/qdp-pyramid-api/api/json/";

    static void register(BackendServer s) {
        Store store = s.store();
        s.route(CRM + "wainUser/login", req -> crmLogin(store, body(req)));
        s.route(CRM + "wain/getjoblist", req -> jobList(store, body(req)));
        s.route(CRM + "wain/countConditionJobs", req -> countJobs(store, body(req)));
        s.route(CRM + "wain/getjobdetail", req -> jobDetail(store, body(req)));
        s.route(CRM + "wain/reportcommit", req -> reportCommit(store, body(req)));
        // follow-up steps: each one moves the job on and is kept in its follow list
        // a grab takes a job to be done (state 2) by the one who grabs it (its handler, as a
        // dispatch's assignto); executing starts it (state 3)
        s.route(CRM + "wain/setjobdo", req -> {
            JSONObject grab = body(req);
            JSONObject job = store.find("crmJobs", "jobId", grab.getString("jobId"));
            if (job != null) {
                job.put("assignto", grab.getString("userId"));
            }
            return jobStep(store, grab, 2, "抢单");
        });
        s.route(CRM + "wain/jobdo", req -> jobStep(store, body(req), 3, "执行"));
        s.route(CRM + "wain/jobnext", req -> jobStep(store, body(req), 2, "下次执行"));
        s.route(CRM + "wain/setjobbackcall", req -> jobStep(store, body(req), 4, "回复"));
        // the canned texts of an external callback, grouped by the first-level reason (OutCallBean)
        s.route(CRM + "wain/getoutbackcallstr", req -> ok(new JSONObject().fluentPut("desGroup", store.list("crmOutCallStrs"))));
        s.route(CRM + "wain/transmitjob", req -> jobStep(store, body(req), 1, "转发"));
        s.route(CRM + "wain/jobdofinish", req -> finish(store, body(req)));
        // dispatch: the workers who may take the job, then the job assigned to the chosen one
        s.route(CRM + "wainUser/getworker", req -> ok(new JSONObject()
                .fluentPut("list", store.list("crmWorkers")).fluentPut("recommendList", new JSONArray())));
        s.route(CRM + "wain/setjobtodo", req -> assign(store, body(req)));
        // the forward screen's labels (what a job may be forwarded as)
        s.route(CRM + "wainNotify/getnotiystime", req -> ok(new JSONObject()
                .fluentPut("dicList", store.list("crmTransmitTypes")).fluentPut("isNotChoiceForComplain", 1)));
        // closing: the reasons (tree by parentId, leaves are the finish tags), whether the
        // reason makes the job go to another department first
        s.route(CRM + "wainType/getallreasonone", req -> ok(new JSONObject().fluentPut("reasonList", store.list("crmReasons"))));
        s.route(CRM + "wain/finishOrderIsForward", req -> {
            JSONObject reason = store.find("crmReasons", "woTypeId", body(req).getString("orderTypeDetailId"));
            String forward = reason == null ? null : reason.getString("forwardCode");
            return ok(new JSONObject().fluentPut("forwardIs", String.valueOf(forward != null)).fluentPut("forwardCode", forward));
        });
        // base data: the user's communities, whether each changed since the phone's copy, the
        // price list and the community's buildings/units/floors/rooms with its staff
        s.route(CRM + "region/selectcommunity", req -> ok(new JSONObject().fluentPut("regionList", store.list("crmCommunities"))));
        s.route(CRM + "skyline/issynca", req -> syncState(store, body(req)));
        s.route(CRM + "wainCost/getjoblistprice", req -> ok(new JSONObject().fluentPut("chargeType", 1).fluentPut("priceList", store.list("crmCosts"))));
        s.route(CRM + "skyline/syncdatabycommunityv2", req -> {
            JSONObject community = store.find("crmCommunities", "communityId", body(req).getString("communityId"));
            return community == null ? fail(1, "小区不存在") : ok(new JSONObject()
                    .fluentPut("updateTime", community.getString("updateTime"))
                    .fluentPut("communitys", new JSONArray().fluentAdd(community)));
        });
        // a fee by the price's formula: the unit price times the count
        s.route(CRM + "wainCost/costOfCalc", req -> {
            JSONObject cost = body(req);
            double count = cost.getDoubleValue("countX") * Double.parseDouble(cost.getString("price"));
            return ok(new JSONObject().fluentPut("countX", cost.getString("countX"))
                    .fluentPut("price", cost.getString("price")).fluentPut("count", String.format("%.2f", count)));
        });
        // charging: the order form of a job's fees and its pay code; paying happens outside
        // (the stand-in never receives a payment), so the form stays unpaid
        s.route(CRM + "orderform/add", req -> addOrderForm(store, body(req), "http://" + req.header("Host")));
        s.route(CRM + "orderform/detail", req -> {
            JSONObject form = store.find("crmOrderforms", "jobId", body(req).getString("jobId"));
            return ok(form == null ? new JSONObject() : new JSONObject().fluentPut("payAmount", form.getString("payAmount"))
                    .fluentPut("orderformStatus", form.getIntValue("orderformStatus"))
                    .fluentPut("orderItem", form.getJSONArray("orderItems")));
        });
        s.route(CRM + "orderform/result", req -> {
            JSONObject form = store.find("crmOrderforms", "jobId", body(req).getString("jobId"));
            return ok(new JSONObject().fluentPut("result", form != null && form.getIntValue("orderformStatus") == 1 ? "1" : "0"));
        });
        // the reporting staff's own public room (a self report is about it unless another is picked)
        s.route(CRM + "skyline/getOnlyPublicRoom", req -> {
            JSONObject user = store.find("crmUsers", "userId", body(req).getString("userId"));
            return ok(user == null || user.getJSONObject("publicRoom") == null ? new JSONObject() : user.getJSONObject("publicRoom"));
        });
        // the rating rules (CrmEvaluationRulerBean): star levels and the tags to pick
        s.route(CRM + "dict/getDict", req -> ok(new JSONObject()
                .fluentPut("evaluateDtos", store.list("crmRatingLevels"))
                .fluentPut("dictDtos", store.list("crmDicts"))));
        s.route(CRM + "wain/evaluatejob", req -> jobStep(store, body(req), 5, "评价"));
        // an owner's order is rated by the marks picked from the owner's list (OwerTab), its ids in evaluateId
        s.route(CRM + "skyline/mastermark", req -> ok(new JSONObject().fluentPut("list", store.list("crmOwnerMarks"))));
        s.route(CRM + "wain/jobmasterevaluate", req -> jobStep(store, body(req), 5, "评价"));
        // materials: how the company lists them (1: a search of the community's stock), then the search
        s.route(CRM + "materiel/getMaterielClassify", req -> {
            JSONObject user = store.find("crmUsers", "userId", body(req).getString("userId"));
            return ok(new JSONObject().fluentPut("materielShowType", user == null ? 0 : user.getIntValue("materielShowType"))
                    .fluentPut("materielBelongList", new JSONArray()).fluentPut("materielTypeList", new JSONArray()));
        });
        s.route(CRM + "wain/searchMaterial", req -> searchMaterial(store, body(req)));

        s.route(LIFT + "user/login", req -> evLogin(store, body(req)));
        s.route(LIFT + "orderLift/getOrderLiftList", req -> evOrderList(store, body(req)));
        s.route(LIFT + "orderLift/getOrderDetail", req -> evOrderDetail(store, body(req)));
        s.route(LIFT + "orderLift/grabOrder", req -> evStep(store, body(req), 8, "已响应", false));
        s.route(LIFT + "orderLift/handleOrder", req -> evStep(store, body(req), 9, "处理中", false));
        s.route(LIFT + "orderLift/replyOrder", req -> evStep(store, body(req), -1, null, true));
        // creating a repair order: the subsystems with their faults, the communities, a community's
        // facilities with their elevators, then the order itself
        s.route(LIFT + "orderType/getSubSystemAndFailureCause", req -> ok(new JSONObject().fluentPut("liftSubSystemDtoList", store.list("evSubSystems"))));
        s.route(LIFT + "baseData/getRegionTree", req -> ok(new JSONObject().fluentPut("regionList", store.list("evRegions"))));
        s.route(LIFT + "lift/getFacilityList", req -> {
            String region = body(req).getString("regionId");
            JSONArray list = new JSONArray();
            for (JSONObject facility : store.list("evFacilities")) {
                if (facility.getString("regionId").equals(region)) {
                    list.add(facility);
                }
            }
            return ok(new JSONObject().fluentPut("regionId", region).fluentPut("list", list).fluentPut("totalCount", list.size()));
        });
        s.route(LIFT + "orderLift/createLiftFixOrder", req -> evCreate(store, body(req)));
    }

    /** The JSON the app sends in the form field "body" (or as the request body). */
    static JSONObject body(Request req) {
        String b = req.param("body");
        if (b != null) {
            return JSON.parseObject(b);
        }
        JSONObject json = req.json();
        return json != null ? json : new JSONObject();
    }

    static JSONObject ok(Object data) {
        return new JSONObject().fluentPut("code", 0).fluentPut("data", data);
    }

    static JSONObject fail(int code, String message) {
        return new JSONObject().fluentPut("code", code)
                .fluentPut("message", message)
                .fluentPut("data", new JSONObject().fluentPut("message", message));
    }

    // ---- CRM ----

    /** Logs in the CRM user whose phone is the posted userId; answers the CrmUserBean. */
    static Object crmLogin(Store store, JSONObject body) {
        JSONObject user = store.find("crmUsers", "phone", body.getString("userId"));
        if (user == null) {
            return fail(1, "用户不存在");
        }
        JSONObject data = new JSONObject();
        data.put("lFUserId", user.getString("userId"));
        data.put("lFUserName", user.getString("name"));
        data.put("lFToken", user.getString("token"));
        data.put("lFUserPhone1", user.getString("phone"));
        data.put("lFUserRoles", user.getString("roles"));
        data.put("organList", user.getJSONArray("organList"));
        // the company's settings: fees are paid online by a pay code
        data.put("payOnline", user.getIntValue("payOnline"));
        return ok(data);
    }

    static Object jobList(Store store, JSONObject body) {
        int pageNo = body.getIntValue("pageNo") < 1 ? 1 : body.getIntValue("pageNo");
        int pageSize = body.getIntValue("pageSize") < 1 ? 10 : body.getIntValue("pageSize");
        List<JSONObject> matched = new ArrayList<>();
        for (JSONObject job : store.list("crmJobs")) {
            if (matches(job, body, body.getString("userId"))) {
                matched.add(job);
            }
        }
        JSONArray page = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i < matched.size() && i < pageNo * pageSize; i++) {
            page.add(new JSONObject().fluentPut("jobEntity", matched.get(i)).fluentPut("dataType", 0));
        }
        return ok(new JSONObject().fluentPut("totalCount", matched.size()).fluentPut("jobList", page));
    }

    /**
     * Whether the job is one the query (a list request or a count's entry) asks for: its status tab
     * (typeIndex), its searchBox, its communityId and reason1Id (a filter's ids, each followed by a comma),
     * and the user's part in it (myJobState, the filter's person: 2 我创建的, the user reported it;
     * 3 我处理的, the user took it or it was dispatched to him; 1 any).
     */
    static boolean matches(JSONObject job, JSONObject query, String userId) {
        String search = query.getString("searchBox");
        String mine = query.getString("myJobState");
        return inTab(job, query.getIntValue("typeIndex"))
                && (!"2".equals(mine) || userId != null && userId.equals(job.getString("createUserId")))
                && (!"3".equals(mine) || userId != null && userId.equals(job.getString("assignto")))
                && (search == null || search.isEmpty() || contains(job, "jobCode", search) || contains(job, "roomName", search)
                || contains(job, "reportName", search) || contains(job, "content", search))
                && among(query.getString("communityId"), job.getString("beCommunityId"))
                && among(query.getString("reason1Id"), job.getString("reason1Id"));
    }

    /**
     * Whether the job's state (1 to assign, 2 accepted, 3 handling, 4 finished, 5 evaluated) is
     * the list tab's (CrmJobListActivity's typeIndex: 1 all, 2 to assign, 3 overdue (unfinished past
     * its planEndTime), 4 accepted, 5 handling, 6 finished, 7 to evaluate).
     */
    static boolean inTab(JSONObject job, int typeIndex) {
        int state = job.getIntValue("jobState");
        long end = job.getLongValue("planEndTime");
        switch (typeIndex) {
            case 2: return state == 1;
            case 3: return state < 4 && end > 0 && end < System.currentTimeMillis();
            case 4: return state == 2;
            case 5: return state == 3;
            case 6: return state >= 4;
            case 7: return state == 4;
            default: return true;
        }
    }

    /** Whether the value is one of the comma-separated ids (any value when none is given). */
    static boolean among(String ids, String value) {
        return ids == null || ids.isEmpty() || Arrays.asList(ids.split(",")).contains(value);
    }

    static boolean contains(JSONObject job, String field, String text) {
        String v = job.getString(field);
        return v != null && v.contains(text);
    }

    /**
     * The list tabs' badges (GetJobCountResponse): the jobs the current search and filter (the
     * first entry of jobRequestList) match, by the list's tab (inTab), and for each entry (the
     * current filter, then the saved ones) the number of jobs it matches (selectorsCounts).
     */
    static Object countJobs(Store store, JSONObject body) {
        JSONArray asked = body.getJSONArray("jobRequestList");
        int[] byTab = new int[8];
        for (JSONObject job : store.list("crmJobs")) {
            for (int tab = 1; tab < byTab.length; tab++) {
                byTab[tab] += inTab(job, tab) && (asked == null || asked.isEmpty() || matches(job, asked.getJSONObject(0), body.getString("userId"))) ? 1 : 0;
            }
        }
        JSONArray selectors = new JSONArray();
        for (int i = 0; asked != null && i < asked.size(); i++) {
            int count = 0;
            for (JSONObject job : store.list("crmJobs")) {
                count += matches(job, asked.getJSONObject(i), body.getString("userId")) ? 1 : 0;
            }
            selectors.add(count);
        }
        return ok(new JSONObject().fluentPut("allCount", byTab[1])
                .fluentPut("assignCount", byTab[2]).fluentPut("overTimeCount", byTab[3])
                .fluentPut("acceptedCount", byTab[4]).fluentPut("handingCount", byTab[5])
                .fluentPut("finishedCount", byTab[6]).fluentPut("notEvaluateCount", byTab[7])
                .fluentPut("selectorsCounts", selectors));
    }

    static Object jobDetail(Store store, JSONObject body) {
        JSONObject job = store.find("crmJobs", "jobId", body.getString("jobId"));
        if (job == null) {
            return fail(1, "工单不存在");
        }
        // the report's own text, photos and recordings: entries {type 1 text / 2 photo / 3 voice, path}
        JSONObject header = new JSONObject();
        header.putAll(job);
        JSONArray items = new JSONArray();
        items.add(new JSONObject().fluentPut("type", "1").fluentPut("path", job.getString("content")));
        header.put("reportDetail", items);
        JSONObject detail = new JSONObject();
        detail.put("reportDetail", header);
        detail.put("jobDetail", job.getJSONArray("follow") != null ? job.getJSONArray("follow") : new JSONArray());
        return ok(detail);
    }

    /** A new report becomes a job in state 1 (to dispatch) with the next job code. */
    static Object reportCommit(Store store, JSONObject body) {
        List<JSONObject> jobs = store.list("crmJobs");
        String id = String.valueOf(9000 + jobs.size() + 1);
        JSONObject job = new JSONObject();
        job.putAll(body);
        JSONObject info = body.getJSONObject("reportInfo");
        if (info != null) {
            job.put("beCommunityId", info.getString("beCommunityId"));
            job.put("reason1Id", info.getString("reason1Id"));
            job.put("reason2Id", info.getString("reason2Id"));
            job.put("reportName", info.getString("reportUserName"));
        }
        JSONArray detail = body.getJSONArray("reportDetail");
        if (detail != null && !detail.isEmpty()) {
            job.put("content", detail.getJSONObject(0).getString("path"));
        }
        job.put("jobId", id);
        job.put("jobCode", "BX" + id);
        job.put("jobState", 1);
        job.put("createUserId", body.getString("userId"));
        job.put("informTime", System.currentTimeMillis());
        job.put("orderCreateTime", job.getLongValue("informTime"));
        store.add("crmJobs", job);
        return ok(new JSONObject().fluentPut("jobId", id).fluentPut("jobCode", "BX" + id));
    }

    static Object jobStep(Store store, JSONObject body, int state, String step) {
        JSONObject job = store.find("crmJobs", "jobId", body.getString("jobId"));
        if (job == null) {
            return fail(1, "工单不存在");
        }
        if (state > 0) {
            job.put("jobState", state);
        }
        if (state == 1) {
            // forwarded: to be assigned again, no longer the handler's
            job.remove("assignto");
        }
        JSONArray follow = job.getJSONArray("follow");
        if (follow == null) {
            follow = new JSONArray();
            job.put("follow", follow);
        }
        // the follow list's entry (CrmJobDetailBean.JobDetailBean): the step as its state, who took it and when
        JSONObject entry = new JSONObject();
        entry.putAll(body);
        entry.put("jobState", step);
        entry.put("doTime", System.currentTimeMillis());
        entry.put("doUserId", body.getString("userId"));
        entry.put("memo", body.getString("userName") + step);
        follow.add(entry);
        return ok(new JSONObject().fluentPut("message", "成功"));
    }

    /** The job goes to the chosen worker: state 2 (to do), kept with its assignee. */
    static Object assign(Store store, JSONObject body) {
        JSONObject job = store.find("crmJobs", "jobId", body.getString("jobId"));
        if (job != null) {
            job.put("assignto", body.getString("assignto"));
            job.put("assigntoName", body.getString("assigntoName"));
        }
        return jobStep(store, body, 2, "分派");
    }

    /** The job is finished (state 4, to evaluate), kept with how it was closed (closeType: 1 normal, 2 not) and when (endTime). */
    static Object finish(Store store, JSONObject body) {
        JSONObject job = store.find("crmJobs", "jobId", body.getString("jobId"));
        if (job != null) {
            job.put("closeType", body.getIntValue("closeType"));
            job.put("endTime", String.valueOf(System.currentTimeMillis()));
        }
        return jobStep(store, body, 4, "完工");
    }

    /** The materials in stock in the community (regionId) whose name holds the text searched for. */
    static Object searchMaterial(Store store, JSONObject body) {
        JSONArray found = new JSONArray();
        for (JSONObject material : store.list("crmMaterials")) {
            if (material.getString("orgId").equals(body.getString("regionId"))
                    && contains(material, "materialName", body.getString("materialName"))) {
                found.add(material);
            }
        }
        return ok(new JSONObject().fluentPut("materialResponsesList", found));
    }

    /** A community needs updating when the phone's copy (updateTime sent) is older than the stored one. */
    static Object syncState(Store store, JSONObject body) {
        JSONArray answer = new JSONArray();
        JSONArray asked = body.getJSONArray("communityList");
        for (int i = 0; asked != null && i < asked.size(); i++) {
            JSONObject one = asked.getJSONObject(i);
            JSONObject community = store.find("crmCommunities", "communityId", one.getString("communityId"));
            String phone = one.getString("updateTime");
            boolean newer = community != null && (phone == null || phone.isEmpty()
                    || phone.compareTo(community.getString("updateTime")) < 0);
            answer.add(new JSONObject().fluentPut("communityId", one.getString("communityId"))
                    .fluentPut("isUpData", String.valueOf(newer)).fluentPut("isVipData", "false"));
        }
        return ok(new JSONObject().fluentPut("communityList", answer));
    }

    /** Keeps the job's order form (a new one replaces the old) and answers its amount and pay code. */
    static Object addOrderForm(Store store, JSONObject body, String base) {
        JSONObject form = store.find("crmOrderforms", "jobId", body.getString("jobId"));
        if (form == null) {
            form = new JSONObject();
            store.add("crmOrderforms", form);
        }
        form.putAll(body);
        form.put("orderformStatus", 0);
        form.put("qrcode", base + "/pay/orderform/" + body.getString("jobId"));
        return ok(new JSONObject().fluentPut("payAmount", form.getString("payAmount")).fluentPut("qrcode", form.getString("qrcode")));
    }

    // ---- elevator ----

    static Object evLogin(Store store, JSONObject body) {
        JSONObject user = store.find("evUsers", "phone", body.getString("userId"));
        if (user == null) {
            return fail(1, "用户不存在");
        }
        return ok(user);
    }

    /**
     * The list's status of an order's status (EvConst.OrderDetail: 7 to assign, 8 responded,
     * 9 handling; the list's tabs: 1 to assign, 2 accepted, 3 handling).
     */
    static final Map<Integer, Integer> EV_LIST_STATUS = Map.of(7, 1, 8, 2, 9, 3);

    /** The orders of the status tab asked for (orderStatus) and of the category (orderCategory; 0 for all). */
    static Object evOrderList(Store store, JSONObject body) {
        JSONArray list = new JSONArray();
        for (JSONObject order : store.list("evOrders")) {
            JSONObject detail = order.getJSONObject("orderDetail");
            int status = EV_LIST_STATUS.getOrDefault(detail.getIntValue("orderStatus"), 0);
            int category = body.getIntValue("orderCategory");
            if (status != body.getIntValue("orderStatus") || category != 0 && category != detail.getIntValue("orderCategory")) {
                continue;
            }
            JSONObject row = new JSONObject();
            row.put("orderId", detail.getIntValue("orderId"));
            row.put("orderCode", detail.getString("orderCode"));
            row.put("orderStatus", status);
            row.put("orderStatusName", detail.getString("orderStatusName"));
            row.put("orderType", detail.getIntValue("orderCategory"));
            row.put("viewList", new JSONArray());
            list.add(row);
        }
        return ok(new JSONObject().fluentPut("totalCount", list.size()).fluentPut("orderLiftVoList", list));
    }

    static JSONObject evOrder(Store store, JSONObject body) {
        int id = body.getIntValue("orderId");
        for (JSONObject order : store.list("evOrders")) {
            if (order.getJSONObject("orderDetail").getIntValue("orderId") == id) {
                return order;
            }
        }
        return null;
    }

    static Object evOrderDetail(Store store, JSONObject body) {
        JSONObject order = evOrder(store, body);
        return order == null ? fail(1, "工单不存在") : ok(order);
    }

    /** A new repair order (category 4) to assign (status 7), kept with what was posted. */
    static Object evCreate(Store store, JSONObject body) {
        int id = 501;
        for (JSONObject order : store.list("evOrders")) {
            id = Math.max(id, order.getJSONObject("orderDetail").getIntValue("orderId") + 1);
        }
        JSONObject detail = new JSONObject();
        detail.put("orderId", id);
        detail.put("orderCode", "DT" + id);
        detail.put("orderCategory", 4);
        detail.put("orderStatus", 7);
        detail.put("orderStatusName", "待指派");
        detail.put("orderTypeId", body.getIntValue("orderTypeId"));
        detail.put("failureSystem", body.getIntValue("failureSystem"));
        detail.put("equipmentId", body.getLongValue("targetId"));
        detail.put("equipmentName", body.getString("targetName"));
        detail.put("orderContent", body.getString("orderContent"));
        detail.put("regionId", body.getString("regionId"));
        detail.put("createUserName", body.getString("userName"));
        JSONObject order = new JSONObject();
        order.put("buttonPowerVo", new JSONObject());
        order.put("orderDetail", detail);
        order.put("orderLiftReviewVoList", new JSONArray());
        order.put("orderLiftInspectionItemVoList", new JSONArray());
        order.put("orderLiftFixVo", new JSONObject().fluentPut("solution", 0));
        store.add("evOrders", order);
        return new JSONObject().fluentPut("code", 0).fluentPut("msg", "创建成功").fluentPut("data", new JSONObject().fluentPut("orderId", id));
    }

    /** Moves the order to a status (or none) and keeps the posted step in its review list. */
    static Object evStep(Store store, JSONObject body, int status, String statusName, boolean reply) {
        JSONObject order = evOrder(store, body);
        if (order == null) {
            return fail(1, "工单不存在");
        }
        JSONObject detail = order.getJSONObject("orderDetail");
        if (status > 0) {
            detail.put("orderStatus", status);
            detail.put("orderStatusName", statusName);
        }
        JSONArray reviews = order.getJSONArray("orderLiftReviewVoList");
        if (reviews == null) {
            reviews = new JSONArray();
            order.put("orderLiftReviewVoList", reviews);
        }
        JSONObject review = new JSONObject();
        review.put("orderId", detail.getIntValue("orderId"));
        review.put("orderReviewType", reply ? 2 : 3);
        review.put("orderReviewContent", body.getString("orderReviewMemo"));
        review.put("createUserPhone", body.getString("phoneNumber"));
        review.put("createTime", System.currentTimeMillis());
        reviews.add(review);
        return ok(new JSONObject().fluentPut("message", "成功"));
    }
}
