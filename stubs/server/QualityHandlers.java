/*
 * Stand-in for the quality-inspection backend (com.calsalia.quality.framwork.config.BuryPointCodes
 * endpoints under "/qdp-rosetta-app/api/json/"). Each request carries its fields as JSON in the
 * "body" form field; answers are {"code","message","data"} read whole by the screens' beans.
 * So far: the quality login (USER_ICON/LOGIN), checked against the seeded "qmUsers".
 */
package server;

import com.alibaba.fastjson.JSONObject;

public class QualityHandlers {
    static final String BASE = "/qdp-rosetta-app/api/json/";

    static void register(BackendServer s) {
        s.route(BASE + "userData/login", req -> {
            JSONObject body = JSONObject.parseObject(req.param("body"));
            JSONObject user = s.store().find("qmUsers", "phone", body == null ? null : body.getString("userPhone"));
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
    }
}
