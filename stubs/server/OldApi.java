/*
 * Stand-in for the older host generation's API (GlobalConstant: <base URL>/api/json/...): the envelope
 * its parsers read (BaseParser: code, msg, data with entity / list / total / toast) and the user an
 * older request names (its userToken form field: the session the newer login opened). Each area's
 * older endpoints are registered by its own *Handlers file through route().
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public final class OldApi {
    public static final String BASE = "/api/json";

    private OldApi() {
    }

    /** Registers an older endpoint, given without the /api/json prefix. */
    static void route(BackendServer s, String path, Handler handler) {
        s.route(BASE + path, handler);
    }

    /** The user the request names, or null: its userToken (or the newer session header) is an open session. */
    static JSONObject user(Store store, Request req) {
        String token = req.param("userToken");
        JSONObject session = store.find("hostSessions", "sessionId", token == null ? req.header("saas_sessionId_online") : token);
        return session == null ? null : store.find("hostUsers", "id", session.getString("userId"));
    }

    /** A success whose data is the given object (its fields read by parseJsonObject / parseObjectForKey). */
    static JSONObject ok(JSONObject data) {
        JSONObject answer = new JSONObject();
        answer.put("code", "0");
        answer.put("msg", "");
        answer.put("data", data == null ? new JSONObject() : data);
        return answer;
    }

    /** A success with data.entity (parseJsonEntity). */
    static JSONObject entity(Object entity) {
        JSONObject data = new JSONObject();
        data.put("entity", entity);
        return ok(data);
    }

    /** A success with data.list and data.total (parseJsonArray). */
    static JSONObject list(List<?> items) {
        JSONObject data = new JSONObject();
        data.put("list", items);
        data.put("total", items.size());
        return ok(data);
    }

    /** A success that shows a message (data.toast). */
    static JSONObject toast(String text) {
        JSONObject data = new JSONObject();
        data.put("toast", text);
        return ok(data);
    }

    /** A refusal: the parsers show data.message (else msg). */
    static JSONObject error(String code, String msg) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("msg", msg);
        JSONObject data = new JSONObject();
        data.put("message", msg);
        answer.put("data", data);
        return answer;
    }
}
