/*
 * Stand-in for the clock-in backend (com.calsalia.punching.service.PunchApi paths): the day's
 * clock-in rule and places from seed.json ("punchRules", "punchLocations"), the punches the app
 * sends kept in "punchRecords". Every request carries its fields as JSON in the "body" form field.
 * A rule has one period or more ("periods"); a user works the rule whose "staff" names their phone
 * (the app sends its MD5 as userId), else the first rule.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvevio.sdk.utils.Md5Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PunchHandlers {
    static final String BASE = "/qdp-torpedo-app/api/json/";

    static void register(BackendServer s) {
        s.route(BASE + "check/getCheckInfoV2", req -> checkInfo(s.store(), req));
        s.route(BASE + "check/checkInV2", req -> checkIn(s.store(), req));
        s.route(BASE + "check/getCheckListV2", req -> checkList(s.store(), req));
    }

    private static JSONObject body(Request req) {
        String b = req.param("body");
        return b == null ? new JSONObject() : JSONObject.parseObject(b);
    }

    private static JSONObject answer(int code, String message, Object data) {
        JSONObject o = new JSONObject();
        o.put("code", code);
        o.put("message", message);
        if (data != null) {
            o.put("data", data);
        }
        return o;
    }

    /** Seconds of today at "HH:mm". */
    private static long todayAt(String hhmm) {
        Calendar c = Calendar.getInstance();
        String[] p = hhmm.split(":");
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(p[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(p[1]));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    private static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }

    private static List<JSONObject> records(Store store, String userId, String date) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : store.list("punchRecords")) {
            if (userId.equals(r.getString("userId")) && (date == null || date.equals(r.getString("date")))) {
                out.add(r);
            }
        }
        return out;
    }

    /** Those of the punches that were sent for the period. */
    private static List<JSONObject> punches(List<JSONObject> records, JSONObject period) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : records) {
            if (period.getString("ruleTimeId").equals(r.getString("timeId"))) {
                out.add(r);
            }
        }
        return out;
    }

    /** The rule whose staff lists the phone that userId is the MD5 of, else the first rule. */
    private static JSONObject rule(Store store, String userId) {
        List<JSONObject> rules = store.list("punchRules");
        for (JSONObject rule : rules) {
            JSONArray staff = rule.getJSONArray("staff");
            for (int i = 0; staff != null && i < staff.size(); i++) {
                if (Md5Util.md5(staff.getString(i)).equals(userId)) {
                    return rule;
                }
            }
        }
        return rules.get(0);
    }

    static Object checkInfo(Store store, Request req) {
        String userId = body(req).getString("userId");
        if (userId == null || userId.isEmpty()) {
            return answer(410, "未配置考勤规则", null);
        }
        JSONObject rule = rule(store, userId);
        List<JSONObject> periods = rule.getJSONArray("periods").toJavaList(JSONObject.class);
        long now = System.currentTimeMillis() / 1000;
        List<JSONObject> today = records(store, userId, day(now));
        JSONObject data = new JSONObject();
        int dow = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        JSONArray restDays = rule.getJSONArray("restDays");
        int canSign;
        if (restDays != null && restDays.contains(dow)) {
            canSign = 1;
        } else if (now < todayAt(rule.getString("signFrom")) || now > todayAt(rule.getString("signTo"))) {
            canSign = 2;
        } else {
            canSign = 0;
        }
        // a rule of several periods lets the user pick the period within the sign times of a working day (3)
        int dutyStatus = periods.size() > 1 && canSign == 0 ? 3 : today.isEmpty() ? 0 : today.size() == 1 ? 1 : 2;
        data.put("canSign", canSign);
        data.put("dutyStatus", dutyStatus);
        data.put("currentTime", String.valueOf(now));
        if (!today.isEmpty()) {
            JSONObject last = today.get(today.size() - 1);
            data.put("lastCheckTime", last.getString("time"));
            data.put("lastCheckLoName", last.getString("loName"));
        }
        JSONArray checkMsg = new JSONArray();
        for (JSONObject period : periods) {
            boolean started = !punches(today, period).isEmpty();
            JSONObject msg = new JSONObject();
            msg.put("ruleTimeId", period.getString("ruleTimeId"));
            msg.put("targetTime", String.valueOf(todayAt(started ? period.getString("workEnd") : period.getString("workStart"))));
            msg.put("tip", period.getString("tip"));
            checkMsg.add(msg);
        }
        data.put("checkMsg", checkMsg);
        data.put("locations", store.list("punchLocations"));
        return answer(200, "success", data);
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    static Object checkIn(Store store, Request req) {
        JSONObject b = body(req);
        String userId = b.getString("userId");
        if (userId == null || userId.isEmpty()) {
            return answer(410, "未配置考勤规则", null);
        }
        JSONObject place = null;
        for (JSONObject l : store.list("punchLocations")) {
            if (l.getString("latitude").equals(b.getString("latitude")) && l.getString("longitude").equals(b.getString("longitude"))) {
                place = l;
            }
        }
        if (place == null || b.getString("tarLat") == null || distance(b.getDoubleValue("tarLat"), b.getDoubleValue("tarLong"),
                place.getDoubleValue("latitude"), place.getDoubleValue("longitude")) >= place.getDoubleValue("range")) {
            return answer(411, "不在考勤范围内", null);
        }
        long now = System.currentTimeMillis() / 1000;
        JSONObject r = new JSONObject();
        r.put("userId", userId);
        r.put("date", day(now));
        r.put("time", String.valueOf(now));
        r.put("timeId", b.getString("timeId"));
        r.put("loName", b.getString("loName") != null ? b.getString("loName") : place.getString("loName"));
        store.add("punchRecords", r);
        JSONObject data = new JSONObject();
        data.put("time", r.getString("time"));
        data.put("loName", r.getString("loName"));
        return answer(200, "success", data);
    }

    static Object checkList(Store store, Request req) {
        JSONObject b = body(req);
        String userId = b.getString("userId");
        if (userId == null || userId.isEmpty()) {
            return answer(410, "未配置考勤规则", null);
        }
        List<JSONObject> periods = rule(store, userId).getJSONArray("periods").toJavaList(JSONObject.class);
        String from = b.getString("startTime"), to = b.getString("endTime");
        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        JSONArray days = new JSONArray();
        List<String> seen = new ArrayList<>();
        for (JSONObject r : records(store, userId, null)) {
            String date = r.getString("date");
            if (seen.contains(date) || date.compareTo(from) < 0 || date.compareTo(to) > 0) {
                continue;
            }
            seen.add(date);
            // one segment a period of the rule, with the first and last punch sent for it
            List<JSONObject> onDate = records(store, userId, date);
            JSONArray segs = new JSONArray();
            for (JSONObject period : periods) {
                List<JSONObject> punches = punches(onDate, period);
                JSONObject seg = new JSONObject();
                seg.put("checkName", period.getString("tip"));
                seg.put("workStart", date + " " + period.getString("workStart"));
                seg.put("workEnd", date + " " + period.getString("workEnd"));
                if (!punches.isEmpty()) {
                    String first = minute.format(new Date(punches.get(0).getLongValue("time") * 1000));
                    seg.put("firstCheck", check(first.compareTo(seg.getString("workStart")) <= 0 ? 0 : 1, first));
                }
                if (punches.size() > 1) {
                    String last = minute.format(new Date(punches.get(punches.size() - 1).getLongValue("time") * 1000));
                    seg.put("lastCheck", check(last.compareTo(seg.getString("workEnd")) >= 0 ? 0 : 1, last));
                }
                segs.add(seg);
            }
            JSONObject d = new JSONObject();
            d.put("date", date);
            d.put("checkSubListMsgs", segs);
            days.add(d);
        }
        return answer(200, "success", days);
    }

    private static JSONObject check(int status, String time) {
        JSONObject o = new JSONObject();
        o.put("status", status);
        o.put("time", time);
        return o;
    }
}
