package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Random;
import java.util.UUID;

/**
 * The host's own service (ApiUrls, base path /taldabex-hk): start poster, login with the image
 * verify code, the user's record and permissions, the profile steps, password reset by SMS code,
 * log out, the latest version.
 *
 * <p>Answers are EasyHttp's envelope {code, msg, data}: code 0 is success, anything else an error
 * the app shows. A login hands out a session id (member.saas_sessionId_online) and a token; EasyHttp
 * sends the session back in the "saas_sessionId_online" header, which names the user of later calls.
 *
 * <p>Seed keys: hostUsers (mobile, password and the member fields), hostSplashScreens, hostSkipModes,
 * hostVersions. Kept: hostSessions, hostImgCodes (key, code, used), hostSmsCodes (mobile, code),
 * hostLoginFailures (mobile, count).
 */
public class HostHandlers {

    static final String BASE = "/taldabex-hk";
    /** From this many wrong passwords on, a login needs the image verify code (answer 611). */
    static final int FAILURES_BEFORE_VERIFY_CODE = 3;

    private static final Random RANDOM = new Random();

    static void register(BackendServer s) {
        final Store store = s.store();

        s.route(BASE + "/user/splashScreen/getSplashScreenByDeviceAndVersion", req -> {
            JSONObject data = new JSONObject();
            data.put("splashScreenList", store.list("hostSplashScreens"));
            return ok(data);
        });

        s.route(BASE + "/user/imgcodeKey", req -> {
            JSONObject code = new JSONObject();
            code.put("key", UUID.randomUUID().toString());
            code.put("code", String.format("%04d", RANDOM.nextInt(10000)));
            store.add("hostImgCodes", code);
            JSONObject data = new JSONObject();
            data.put("imgCodeKey", code.getString("key"));
            return ok(data);
        });

        // The image itself: the stand-in draws no picture, it answers the code's text.
        s.route(BASE + "/user/imgcode", req -> {
            JSONObject body = parse(req.param("body"));
            JSONObject code = body == null ? null : store.find("hostImgCodes", "key", body.getString("verifyKey"));
            return code == null ? error(404, "验证码已失效") : code.getString("code");
        });

        s.route(BASE + "/login_hk_app", req -> {
            String mobile = req.param("mobile");
            JSONObject failures = store.find("hostLoginFailures", "mobile", mobile);
            int failed = failures == null ? 0 : failures.getIntValue("count");
            if (failed >= FAILURES_BEFORE_VERIFY_CODE) {
                JSONObject code = store.find("hostImgCodes", "key", req.param("verifyKey"));
                if (isEmpty(req.param("verifyCode"))) {
                    return error(611, "请输入图形验证码");
                }
                if (code == null || code.getBooleanValue("used") || !code.getString("code").equals(req.param("verifyCode"))) {
                    return error(612, "图形验证码错误");
                }
                code.put("used", true);
            }
            JSONObject user = store.find("hostUsers", "mobile", mobile);
            if (user == null || !user.getString("password").equals(req.param("password"))) {
                if (failures == null) {
                    failures = new JSONObject();
                    failures.put("mobile", mobile);
                    store.add("hostLoginFailures", failures);
                }
                failures.put("count", failed + 1);
                return failed + 1 >= FAILURES_BEFORE_VERIFY_CODE ? error(611, "账号或密码错误，请输入图形验证码")
                        : error(601, "账号或密码错误");
            }
            if (failures != null) {
                failures.put("count", 0);
            }
            JSONObject session = new JSONObject();
            session.put("sessionId", UUID.randomUUID().toString());
            session.put("token", UUID.randomUUID().toString());
            session.put("userId", user.getString("id"));
            store.add("hostSessions", session);
            JSONObject member = member(user);
            member.put("userToken", session.getString("token"));
            member.put("saas_sessionId_online", session.getString("sessionId"));
            JSONObject data = new JSONObject();
            data.put("member", member);
            return ok(data);
        });

        s.route(BASE + "/user/info", req -> {
            JSONObject user = sessionUser(store, req);
            if (user == null) {
                return notLoggedIn();
            }
            JSONObject data = new JSONObject();
            data.put("member", member(user));
            return ok(data);
        });

        s.route(BASE + "/user/permission", req -> {
            JSONObject user = sessionUser(store, req);
            if (user == null) {
                return notLoggedIn();
            }
            JSONObject permisson = new JSONObject();
            permisson.put("createReportCRM", user.getString("createReportCRM"));
            JSONObject data = new JSONObject();
            data.put("permisson", permisson);
            return ok(data);
        });

        s.route(BASE + "/user/getSkipMode", req -> {
            JSONObject data = new JSONObject();
            for (JSONObject mode : store.list("hostSkipModes")) {
                data.put(mode.getString("name"), mode.getString("skipMode").replace("\"url\":\"/", "\"url\":\"" + origin(req) + "/"));
            }
            return ok(data);
        });

        s.route(BASE + "/user/queryLatestVersion", req -> {
            JSONObject latest = null;
            for (JSONObject version : store.list("hostVersions")) {
                latest = (JSONObject) version.clone();
            }
            if (latest != null && latest.getString("downloadUrl").startsWith("/")) {
                latest.put("downloadUrl", origin(req) + latest.getString("downloadUrl"));
            }
            return ok(latest);
        });

        s.route(BASE + "/user/msgCode/send", req -> {
            String mobile = req.param("mobile");
            if (store.find("hostUsers", "mobile", mobile) == null) {
                return error(602, "该手机号未注册");
            }
            JSONObject code = store.find("hostSmsCodes", "mobile", mobile);
            if (code == null) {
                code = new JSONObject();
                code.put("mobile", mobile);
                store.add("hostSmsCodes", code);
            }
            code.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
            return toast("验证码已发送");
        });

        s.route(BASE + "/user/resetPassword", req -> {
            JSONObject code = store.find("hostSmsCodes", "mobile", req.param("phone"));
            if (code == null || !code.getString("code").equals(req.param("verificationCode"))) {
                return error(603, "短信验证码错误");
            }
            JSONObject user = store.find("hostUsers", "mobile", req.param("phone"));
            user.put("password", req.param("newPassword"));
            code.put("code", "");
            JSONObject failures = store.find("hostLoginFailures", "mobile", req.param("phone"));
            if (failures != null) {
                failures.put("count", 0);
            }
            return toast("密码已重置");
        });

        s.route(BASE + "/user/upload/uploadImage", req -> {
            if (sessionUser(store, req) == null) {
                return notLoggedIn();
            }
            JSONArray list = new JSONArray();
            for (int i = 0; i < req.files().size(); i++) {
                JSONObject image = new JSONObject();
                image.put("name", req.files().get(i));
                image.put("url", s.keep(req, UUID.randomUUID() + "/" + req.files().get(i), req.fileBytes().get(i)));
                store.add("hostImages", image);
                list.add(image.getString("url"));
            }
            JSONObject data = new JSONObject();
            data.put("list", list);
            return ok(data);
        });

        s.route(BASE + "/user/updateHkAccountInfo", req -> {
            JSONObject user = sessionUser(store, req);
            if (user == null) {
                return notLoggedIn();
            }
            user.put("hkAccountTag", Integer.parseInt(req.param("hkAccountTag")));
            user.put("gender", Integer.parseInt(req.param("gender")));
            user.put("birthDay", req.param("birthDay"));
            if (!isEmpty(req.param("headPortraitUrl"))) {
                user.put("avatar", req.param("headPortraitUrl"));
            }
            user.put("infoInputStatus", 1);
            JSONObject data = new JSONObject();
            data.put("list", new JSONArray());
            return ok(data);
        });

        s.route(BASE + "/logout_hk_app", req -> {
            JSONObject session = store.find("hostSessions", "sessionId", req.header("saas_sessionId_online"));
            if (session != null) {
                store.seed().getJSONArray("hostSessions").remove(session);
            }
            return toast("已退出登录");
        });
    }

    /** The logged-in user named by the request's session header, or null. */
    static JSONObject sessionUser(Store store, Request req) {
        JSONObject session = store.find("hostSessions", "sessionId", req.header("saas_sessionId_online"));
        return session == null ? null : store.find("hostUsers", "id", session.getString("userId"));
    }

    /** This server's address as the request reached it: the stand-in's own pages are named under it. */
    static String origin(Request req) {
        return "http://" + req.header("host");
    }

    /** The member as the app reads it: the user's record without the password. */
    private static JSONObject member(JSONObject user) {
        JSONObject member = (JSONObject) user.clone();
        member.remove("password");
        member.remove("createReportCRM");
        return member;
    }

    static JSONObject ok(Object data) {
        JSONObject answer = new JSONObject();
        answer.put("code", 0);
        answer.put("msg", "success");
        answer.put("data", data);
        return answer;
    }

    static JSONObject error(int code, String msg) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("msg", msg);
        return answer;
    }

    private static JSONObject toast(String text) {
        JSONObject data = new JSONObject();
        data.put("toast", text);
        return ok(data);
    }

    private static JSONObject notLoggedIn() {
        return error(401, "登录已失效，请重新登录");
    }

    private static JSONObject parse(String json) {
        try {
            return json == null ? null : JSONObject.parseObject(json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
