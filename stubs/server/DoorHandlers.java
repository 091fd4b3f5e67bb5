/*
 * Registers handlers on the BackendServer that answer door queries from seeded Store collections
 * and add uploaded records to kept ones. Most handlers find the caller's door user from the
 * outer_app_user_id parameter; the two host routes instead match the session user's id against
 * that same field. Door and room lists are filtered on it and returned as clones without it, so
 * the stored objects keep the field. The room query filters on roomid alone, and the card, pass
 * and error uploads add each posted element with no user lookup. A refusal keeps the usual
 * envelope but sets code 1 and flag N, and an err-style answer carries either a message string or
 * a data object, never both.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The door service (com.welvetec.opendoor): a user's doors, rooms and cards, the pass records and
 * card changes the app uploads, firmware versions and open timings. Seed keys: doorUsers,
 * doorDevices, doorRooms, doorCards, doorFirmware; kept: doorPassLogs, doorErrLogs,
 * doorCardOperations, doorFirmwareReports, doorTimeCosts.
 *
 * <p>Two answer shapes, as the app's parsers read them: ResultParser (OkHttpRequest2 calls)
 * {code, message, data:{flag, ...}}; ParseJson and ApiResponse (firmware, timings) {err, msg, data:{flag, ...}}.
 * "flag" is "Y" when the call was taken.
 */
public class DoorHandlers {

    static void register(BackendServer s) {
        Store store = s.store();
        s.route("/basedata_api/Basedata_Bj_App_User_Api/get_app_user_can_open_door_list/", req -> {
            JSONObject user = user(store, req);
            if (user == null) {
                return refused("unknown user");
            }
            String outer = user.getString("outer_app_user_id");
            JSONObject data = taken();
            data.put("door_list", without(byUser(store, "doorDevices", outer), "outer_app_user_id"));
            data.put("room_info", without(byUser(store, "doorRooms", outer), "outer_app_user_id"));
            return answer(data);
        });
        s.route("/basedata_api/Basedata_Bj_App_User_Api/get_app_user_id/", req -> {
            JSONObject user = user(store, req);
            if (user == null) {
                return refused("unknown user");
            }
            JSONObject data = taken();
            data.put("app_user_id", user.getLongValue("app_user_id"));
            return answer(data);
        });
        s.route("/brake_api/Brake_Card_Api/get_black_and_white_list/", req -> {
            JSONObject user = user(store, req);
            if (user == null) {
                return refused("unknown user");
            }
            JSONArray white = new JSONArray();
            JSONArray black = new JSONArray();
            for (JSONObject card : byUser(store, "doorCards", user.getString("outer_app_user_id"))) {
                JSONObject item = new JSONObject();
                item.put("enc_card_no", card.getLong("enc_card_no"));
                item.put("updated_time", card.getLong("updated_time"));
                ("black".equals(card.getString("list")) ? black : white).add(item);
            }
            JSONObject data = taken();
            data.put("white_list", white);
            data.put("black_list", black);
            return answer(data);
        });
        s.route("/brake_api/Brake_Card_Api/clear_or_add_open_door_list/", req ->
                keepAll(store, "doorCardOperations", req.param("operate_list")));
        s.route("/brake_api/Brake_Pass_Api/set_user_pass_list/", req ->
                keepAll(store, "doorPassLogs", req.param("user_pass_list")));
        s.route("/brake_api/Brake_Log_Api/add_err_log/", req ->
                keepAll(store, "doorErrLogs", req.param("err_log_list")));
        s.route("/brake_api/Brake_Machine_Api/get_can_pass_brake_list/", req -> {
            List<JSONObject> doors = new ArrayList<>();
            for (JSONObject door : store.list("doorDevices")) {
                if (door.getString("roomid") != null && door.getString("roomid").equals(req.param("room_id"))) {
                    doors.add(door);
                }
            }
            JSONObject data = taken();
            data.put("door_list", without(doors, "outer_app_user_id"));
            return answer(data);
        });
        s.route("/basedata_api/Basedata_Bj_App_User_Api/check_brake_firmware_version/", req -> {
            if (user(store, req) == null) {
                return errAnswer(1, "unknown user");
            }
            JSONObject data = taken();
            data.put("version_info_list", store.list("doorFirmware"));
            return errAnswer(0, data);
        });
        s.route("/basedata_api/Basedata_Bj_App_User_Api/set_brake_firmware_version/", req -> {
            JSONObject report = new JSONObject();
            report.put("mac", req.param("mac"));
            report.put("version", req.param("version"));
            store.add("doorFirmwareReports", report);
            return errAnswer(0, taken());
        });
        s.route("/brake_api/Brake_Open_Time_Api/uploads/", req -> {
            JSONArray records = JSON.parseArray(req.param("record_list"));
            if (records == null) {
                return errAnswer(2, "record_list missing");
            }
            for (int i = 0; i < records.size(); i++) {
                store.add("doorTimeCosts", records.getJSONObject(i));
            }
            return errAnswer(0, taken());
        });
        // the host's own door endpoints (ApiUrls.doorsListUrl, upOpenDoorInfoUrl), EasyHttp's envelope
        // {code, msg, data}; the user is the one the session header names, his door user has his id
        // as outer_app_user_id
        s.route("/taldabex-hk/user/doors/list", req -> {
            JSONObject doorUser = hostDoorUser(store, req);
            if (doorUser == null) {
                return HostHandlers.error(401, "请先登录");
            }
            JSONArray macs = new JSONArray();
            for (JSONObject door : byUser(store, "doorDevices", doorUser.getString("outer_app_user_id"))) {
                macs.add(door.getString("mac"));
            }
            JSONObject data = new JSONObject();
            data.put("doorLimits", macs);
            data.put("doorUserId", doorUser.getIntValue("app_user_id"));
            return HostHandlers.ok(data);
        });
        s.route("/taldabex-hk/user/doors/upOpenDoorInfo", req -> {
            JSONObject doorUser = hostDoorUser(store, req);
            JSONObject body = JSON.parseObject(req.param("body"));
            JSONArray records = body == null ? null : body.getJSONArray("openDoorinfoList");
            if (doorUser == null || records == null) {
                return HostHandlers.error(doorUser == null ? 401 : 400, doorUser == null ? "请先登录" : "openDoorinfoList missing");
            }
            for (int i = 0; i < records.size(); i++) {
                JSONObject record = records.getJSONObject(i);
                record.put("outer_app_user_id", doorUser.getString("outer_app_user_id"));
                store.add("hostOpenDoorLogs", record);
            }
            JSONObject data = new JSONObject();
            data.put("message", "上传成功");
            return HostHandlers.ok(data);
        });
    }

    /** The door user of the host user the "saas_sessionId_online" header names, or null. */
    private static JSONObject hostDoorUser(Store store, Request req) {
        JSONObject user = HostHandlers.sessionUser(store, req);
        return user == null ? null : store.find("doorUsers", "outer_app_user_id", user.getString("id"));
    }


    /** The seeded user named by outer_app_user_id, or null. */
    private static JSONObject user(Store store, Request req) {
        String outer = req.param("outer_app_user_id");
        return outer == null ? null : store.find("doorUsers", "outer_app_user_id", outer);
    }

    private static List<JSONObject> byUser(Store store, String collection, String outer) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject item : store.list(collection)) {
            if (outer.equals(item.getString("outer_app_user_id"))) {
                result.add(item);
            }
        }
        return result;
    }

    private static JSONArray without(List<JSONObject> items, String field) {
        JSONArray result = new JSONArray();
        for (JSONObject item : items) {
            JSONObject copy = (JSONObject) item.clone();
            copy.remove(field);
            result.add(copy);
        }
        return result;
    }

    /** Keeps each object of a posted JSON array. */
    private static Object keepAll(Store store, String collection, String json) {
        JSONArray items = json == null ? null : JSON.parseArray(json);
        if (items == null) {
            return refused("nothing posted");
        }
        for (int i = 0; i < items.size(); i++) {
            store.add(collection, items.getJSONObject(i));
        }
        return answer(taken());
    }

    private static JSONObject taken() {
        JSONObject data = new JSONObject();
        data.put("flag", "Y");
        return data;
    }

    private static JSONObject answer(JSONObject data) {
        JSONObject answer = new JSONObject();
        answer.put("code", 0);
        answer.put("message", "");
        answer.put("data", data);
        return answer;
    }

    private static JSONObject refused(String message) {
        JSONObject data = new JSONObject();
        data.put("flag", "N");
        JSONObject answer = answer(data);
        answer.put("code", 1);
        answer.put("message", message);
        return answer;
    }

    private static JSONObject errAnswer(int err, Object dataOrMessage) {
        JSONObject answer = new JSONObject();
        answer.put("err", err);
        if (dataOrMessage instanceof String) {
            answer.put("msg", dataOrMessage);
        } else {
            answer.put("msg", "");
            answer.put("data", dataOrMessage);
        }
        return answer;
    }
}
