/*
 * Stand-in for the FM (facility work order) backend the com.calsalia.fm plug-in calls: the
 * endpoints of com.calsalia.fm.service.ApiUrls that its jobs use, under /qdp-pyramid-api/.
 * The app posts one form field "body" holding JSON; replies are {code, data, message} with data an
 * object, as FmHttpClient unwraps them. Orders, staff and scan items come from seed.json
 * (fmUsers, fmStaff, fmOrders, fmPlanItems, fmLedger, fmEvaluationRules, fmOrderTypes, fmOrderLabels,
 * fmRegions, fmEquipment, fmPrecutDetails); what the app posts is kept and shows up in
 * later lists and details.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FmHandlers {
    static final String P = "/qdp-pyramid-api/api/json/";

    /** Order states as the list tabs count them. */
    static final int WAIT_ASSIGN = 1, RECEIVED = 2, PROCESSING = 3, FINISHED = 4, EVALUATED = 9;

    public static void register(BackendServer s) {
        Store st = s.store();
        Handler login = req -> login(st, req);
        s.route(P + "user/loginFm", login);
        s.route(P + "user/loginNewFm", login);
        s.route(P + "user/loginFmMasterData", login);

        Handler list = req -> orderList(st, body(req));
        s.route(P + "fmOrder/getFmOrderOnlineList", list);
        s.route(P + "fmOrder/getCommonOrderList", list);
        s.route(P + "fmOrder/getOrderList", list);
        s.route(P + "fmOrder/getFmOrderOfflineList", list);
        s.route(P + "fmOrder/getCommonOrderOfflineList", list);
        s.route(P + "fmOrder/getOrderListByQrCode", req -> planOrdersByCode(st, body(req)));
        s.route(P + "fmOrder/getOrderDetail", req -> detail(st, body(req)));
        s.route(P + "fmOrder/createFMEquipOrder", req -> create(st, body(req)));

        s.route(P + "fmBaseOrder/grabFmOrder", req -> step(st, body(req), PROCESSING, "抢单"));
        s.route(P + "fmBaseOrder/assignFmOrder", req -> assign(st, body(req)));
        s.route(P + "fmBaseOrder/forwardFmOrder", req -> step(st, body(req), WAIT_ASSIGN, "转发"));
        s.route(P + "fmBaseOrder/handleFmOrder", req -> step(st, body(req), PROCESSING, "处理"));
        s.route(P + "fmBaseOrder/replyFmOrder", req -> step(st, body(req), 0, "回复"));
        s.route(P + "fmBaseOrder/finishFmOrder", req -> step(st, body(req), FINISHED, "完成"));
        s.route(P + "fmBaseOrder/finishFmPlanOrder", req -> step(st, body(req), FINISHED, "完成"));
        s.route(P + "fmBaseOrder/evaluateFmOrder", req -> step(st, body(req), EVALUATED, "评价"));
        s.route(P + "fmBaseOrder/changeOrderTypeDetailId", req -> changeType(st, body(req)));

        s.route(P + "fmBaseData/getDictList", req -> ok(st.list("fmEvaluationRules").get(0)));
        s.route(P + "fmOrderType/getHandler", req -> ok(obj("userList", st.list("fmStaff"))));
        s.route(P + "fmOrder/findForScan", req -> findForScan(st, body(req)));
        s.route(P + "fmOrderType/getFixOrderType", req -> ok(obj("orderTypeInfo",
                obj("orderTypeList", st.list("fmOrderTypes"), "labelList", st.list("fmOrderLabels")))));
        s.route(P + "fmBaseData/getEquipFacility", req -> equipFacility(st, body(req)));
        s.route(P + "fmBaseData/getFixCompany", req -> ok(obj("fmCompanyVoList", st.list("fmFixCompanies"))));
        s.route(P + "fmBaseData/getRegionList", req -> ok(obj("regionlist", st.list("fmRegions"))));
        s.route(P + "fmBaseData/queryPrecutDetailList", req -> precutDetails(st, body(req)));
        s.route(P + "fmBaseData/getGroupList", req -> {
            JSONObject region = st.find("fmRegions", "regionId", body(req).getString("regionId"));
            return ok(obj("grouplist", region != null ? region.getJSONArray("grouplist") : new JSONArray()));
        });

        Handler edit = req -> editMasterData(st, body(req));
        s.route(P + "fmBaseData/editFmEquipment", edit);
        s.route(P + "fmBaseData/editFmEquipment ", edit);
        s.route(P + "fmBaseData/editFmFacility", edit);
        s.route(P + "standingBook/getFmMaterielPage", req -> ledger(st, body(req), "materiel"));
        s.route(P + "standingBook/getFmFixRecordPage", req -> ledger(st, body(req), "fixRecord"));
        s.route(P + "standingBook/getFmInspectionRecord", req -> ledger(st, body(req), "inspection"));
    }

    /** The "body" form field (or the raw JSON body) as an object. */
    static JSONObject body(Request req) {
        String body = req.param("body");
        JSONObject json = body != null ? JSON.parseObject(body) : req.json();
        return json != null ? json : new JSONObject();
    }

    static JSONObject ok(Object data) {
        return obj("code", 200, "data", data);
    }

    static JSONObject fail(int code, String message) {
        return obj("code", code, "message", message);
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /** Login by the phone the host passes as userId; only seeded FM users get in. */
    static JSONObject login(Store st, Request req) {
        String phone = body(req).getString("userId");
        JSONObject user = phone == null ? null : st.find("fmUsers", "phone", phone);
        if (user == null) {
            return fail(410, "该账号未开通FM权限");
        }
        JSONObject data = (JSONObject) user.clone();
        data.remove("password");
        return ok(data);
    }

    static JSONObject order(Store st, Object orderId) {
        return orderId == null ? null : st.find("fmOrders", "orderId", orderId);
    }

    /** A page of orders in one state (0 = all), with the count of each state. */
    static JSONObject orderList(Store st, JSONObject body) {
        int status = body.getIntValue("status");
        int page = Math.max(1, body.getIntValue("pageNum"));
        int size = body.containsKey("pageSize") ? body.getIntValue("pageSize") : 10;
        JSONArray categories = body.getJSONArray("orderCategoryList");
        JSONArray regions = body.getJSONArray("regionIdList");
        String location = body.getString("location");
        String qrCode = body.getString("qrCodeRelation");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject o : st.list("fmOrders")) {
            if (categories != null && !categories.isEmpty() && !categories.contains(o.getIntValue("orderCategory"))) continue;
            if (regions != null && !regions.isEmpty() && !regions.contains(o.getString("regionId"))) continue;
            if (location != null && !String.valueOf(o.getString("location")).contains(location)) continue;
            if (qrCode != null && !qrCode.equals(o.getString("qrCodeRelation"))) continue;
            all.add(o);
        }
        int[] counts = new int[10];
        List<JSONObject> matching = new ArrayList<>();
        for (JSONObject o : all) {
            counts[o.getIntValue("orderStatus")]++;
            if (status == 0 || o.getIntValue("orderStatus") == status) matching.add(summary(o));
        }
        int from = Math.min((page - 1) * size, matching.size());
        List<JSONObject> pageItems = matching.subList(from, Math.min(from + size, matching.size()));
        return ok(obj("orderList", new ArrayList<>(pageItems), "totalCount", matching.size(),
                "waitAssignCount", counts[WAIT_ASSIGN], "receivedCount", counts[RECEIVED],
                "processingCount", counts[PROCESSING], "finishedCount", counts[FINISHED],
                "evaluateCount", counts[EVALUATED], "allCount", all.size()));
    }

    /** The orders bound to a scanned code in the user's regions, in one state (0 = all), with the count of each state. */
    static JSONObject planOrdersByCode(Store st, JSONObject body) {
        String code = body.getString("qrCodeRelation");
        int status = body.getIntValue("status");
        JSONArray regions = body.getJSONArray("regionIdList");
        int[] counts = new int[10];
        int all = 0;
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : st.list("fmOrders")) {
            if (!String.valueOf(code).equals(o.getString("qrCodeRelation"))) continue;
            if (regions != null && !regions.isEmpty() && !regions.contains(o.getString("regionId"))) continue;
            counts[o.getIntValue("orderStatus")]++;
            all++;
            if (status == 0 || o.getIntValue("orderStatus") == status) {
                JSONObject row = summary(o);
                row.put("fmButtonPowerVo", buttons(o));
                rows.add(row);
            }
        }
        return ok(obj("fmOrderDtoList", rows, "totalCount", rows.size(), "waitAssignCount", counts[WAIT_ASSIGN],
                "receivedCount", counts[RECEIVED], "processingCount", counts[PROCESSING], "allCount", all));
    }

    /** The list row of an order: its fields without the review history. */
    static JSONObject summary(JSONObject order) {
        JSONObject row = (JSONObject) order.clone();
        row.remove("orderReviewDtoList");
        row.put("fmButtonPowerDto", buttons(order));
        row.put("evaluate", order.getIntValue("orderStatus") == EVALUATED);
        // the lists' rows (FmEmployeeOrderBean, the scanned code's plan orders) read the start of handling as handleTime
        if (order.containsKey("handlerTime")) {
            row.put("handleTime", order.get("handlerTime"));
        }
        return row;
    }

    /** What the current state lets a worker do with an order. */
    static JSONObject buttons(JSONObject order) {
        int s = order.getIntValue("orderStatus");
        return obj("grab", s == WAIT_ASSIGN, "assign", s == WAIT_ASSIGN, "forward", s == RECEIVED || s == PROCESSING,
                "handle", s == RECEIVED, "finish", s == PROCESSING, "evaluate", s == FINISHED);
    }

    static JSONObject detail(Store st, JSONObject body) {
        JSONObject order = order(st, body.get("orderId"));
        if (order == null) {
            return fail(404, "工单不存在");
        }
        JSONObject detail = (JSONObject) order.clone();
        if (!detail.containsKey("orderReviewDtoList")) {
            detail.put("orderReviewDtoList", new JSONArray());
        }
        JSONArray items = new JSONArray();
        for (JSONObject item : st.list("fmPlanItems")) {
            if (order.getIntValue("orderId") == item.getIntValue("orderId")) items.add(item);
        }
        detail.put("itemDtoList", items);
        return ok(obj("detailDto", detail, "fmButtonPowerVo", buttons(order)));
    }

    /** The device and facility tree of a region (the pickers' and the offline cache's source). */
    static JSONObject equipFacility(Store st, JSONObject body) {
        JSONObject region = st.find("fmEquipment", "regionId", body.getString("regionId"));
        return ok(region != null ? region.getJSONObject("data") : obj("equipmentList", new JSONArray()));
    }

    /** A new repair order from the create screen (or the offline queue), waiting to be assigned. */
    static JSONObject create(Store st, JSONObject body) {
        JSONObject order = (JSONObject) body.clone();
        order.remove("appDevice");
        int id = 1;
        for (JSONObject o : st.list("fmOrders")) id = Math.max(id, o.getIntValue("orderId") + 1);
        order.put("orderId", id);
        order.put("orderCode", "FM" + id);
        order.put("orderStatus", WAIT_ASSIGN);
        order.put("createTime", String.valueOf(System.currentTimeMillis()));
        if (!order.containsKey("orderCategory")) order.put("orderCategory", 13);
        st.add("fmOrders", order);
        // FmCreateOrderService reads {code, msg} with 0 as success (BaseResponseBean)
        return obj("code", 0, "msg", "创建成功", "data", obj("orderId", id));
    }

    /** Moves an order to a state (0: keeps it) and records the step with what was posted. */
    static JSONObject step(Store st, JSONObject body, int newStatus, String title) {
        JSONObject order = order(st, body.get("orderId"));
        if (order == null) {
            return fail(404, "工单不存在");
        }
        if (newStatus == PROCESSING && "抢单".equals(title) && order.getIntValue("orderStatus") != WAIT_ASSIGN) {
            return fail(511, "工单已被抢");
        }
        if (newStatus != 0) {
            order.put("orderStatus", newStatus);
        }
        if (newStatus == PROCESSING || newStatus == FINISHED) {
            order.put(newStatus == PROCESSING ? "handlerTime" : "finishTime", String.valueOf(System.currentTimeMillis()));
        }
        if (newStatus == PROCESSING && body.containsKey("userId")) {
            order.put("handlerId", body.getString("userId"));
            order.put("handlerName", body.getString("userName"));
        }
        record(order, title, body);
        return ok(obj("message", title + "成功"));
    }

    static JSONObject assign(Store st, JSONObject body) {
        JSONObject order = order(st, body.get("orderId"));
        if (order == null) {
            return fail(404, "工单不存在");
        }
        order.put("orderStatus", RECEIVED);
        order.put("handlerId", body.getString("handlerId"));
        order.put("handlerName", body.getString("handlerName"));
        record(order, "指派", body);
        return ok(obj("message", "指派成功"));
    }

    static JSONObject changeType(Store st, JSONObject body) {
        JSONObject order = order(st, body.get("orderId"));
        if (order == null) {
            return fail(404, "工单不存在");
        }
        order.put("orderTypeDetailId", body.getIntValue("orderTypeDetailId"));
        record(order, "修改类型", body);
        return ok(obj("message", "修改成功"));
    }

    /** Appends a step to the order's history, keeping the posted fields. */
    static void record(JSONObject order, String title, JSONObject body) {
        JSONArray history = order.getJSONArray("orderReviewDtoList");
        if (history == null) {
            history = new JSONArray();
            order.put("orderReviewDtoList", history);
        }
        JSONObject entry = (JSONObject) body.clone();
        entry.remove("appDevice");
        entry.put("orderReviewTypeName", title);
        entry.put("createTime", String.valueOf(System.currentTimeMillis()));
        history.add(entry);
    }

    /** The planned-inspection items bound to a scanned code. */
    static JSONObject findForScan(Store st, JSONObject body) {
        String code = body.getString("qrCodeRelation");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject item : st.list("fmPlanItems")) {
            if (code != null && code.equals(item.getString("qrCodeRelation"))) items.add(item);
        }
        return ok(obj("orderItemDtoList", items, "totalCount", items.size()));
    }

    /** A page of a region's codes and their data (the list's sync keeps them for the master-data scan). */
    static JSONObject precutDetails(Store st, JSONObject body) {
        String regionId = body.getString("regionId");
        int page = Math.max(1, body.getIntValue("pageNum"));
        int size = body.getIntValue("pageSize") > 0 ? body.getIntValue("pageSize") : 500;
        List<JSONObject> codes = new ArrayList<>();
        for (JSONObject code : st.list("fmPrecutDetails")) {
            if (String.valueOf(regionId).equals(code.getString("regionId"))) codes.add(code);
        }
        int from = Math.min((page - 1) * size, codes.size());
        return ok(obj("regionId", regionId, "pageNum", page, "totalCount", codes.size(),
                "precutDetailVoList", new ArrayList<>(codes.subList(from, Math.min(from + size, codes.size())))));
    }

    static JSONObject editMasterData(Store st, JSONObject body) {
        JSONObject entry = (JSONObject) body.clone();
        entry.remove("appDevice");
        st.add("fmMasterDataEdits", entry);
        return ok(obj("message", "保存成功"));
    }

    /** A ledger page of a scanned code: the seeded fmLedger entry of that kind and code. */
    static JSONObject ledger(Store st, JSONObject body, String kind) {
        String code = body.getString("qrCodeRelation");
        for (JSONObject row : st.list("fmLedger")) {
            if (kind.equals(row.getString("kind")) && String.valueOf(code).equals(row.getString("qrCodeRelation"))) {
                return ok(row.getJSONObject("data"));
            }
        }
        return ok(obj("totalCount", 0));
    }
}
