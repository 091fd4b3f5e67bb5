/*
 * Stand-in for the older host generation's shell and mine endpoints (GlobalConstant /api/json/start,
 * /user, /home, /fund, /account, ...), in OldApi's envelope, which can't be had here: answered from
 * the in-memory seed data (see the class comment).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the older host generation's shell and mine side (GlobalConstant's /api/json/...):
 * start poster, the older login with its image code, password reset and SMS codes, log out, the
 * "receiving orders" switch, sign-in status, yesterday's orders, reward tasks, the mine tab,
 * notification settings, feedback, income, withdrawals, bank accounts and the wallet.
 *
 * <p>Seed keys: oldStartPosters (startImgUrl), oldHkRoles (userId, hkIdentityList,
 * partnerUserInfoList, propertyId), oldRewardTypes, oldRewardTasks, oldRewardAccomplishments,
 * oldMineActions, oldIncomes, oldMoneyAccounts (memberId, money, rule, list), oldBanks,
 * oldWithdrawals, oldPointDays, oldTodayPoints, oldPointDetails, oldCollectedFees, oldFundHelp,
 * oldYesterdayOrders, oldPollings (newTaskNum, remindInfoList, assistInfoList, pollSecond). Kept: the same lists, oldSuggestions, oldNotifySettings, and on the user
 * isOpenReceiveOrder and avatar; codes in HostHandlers' hostImgCodes, hostSmsCodes, hostLoginFailures.
 */
public class OldShellHandlers {
    private static final Random RANDOM = new Random();

    static void register(BackendServer s) {
        final Store store = s.store();

        OldApi.route(s, "/start/hkStart", req -> {
            List<JSONObject> posters = store.list("oldStartPosters");
            return OldApi.ok(posters.isEmpty() ? null : posters.get(0));
        });

        OldApi.route(s, "/user/getHkRoleInfoByMidAndUid", req -> {
            JSONObject user = OldApi.user(store, req);
            return user == null ? OldApi.error("401", "请重新登录") : OldApi.ok(userInfo(store, user, req.param("userToken")));
        });

        OldApi.route(s, "/brick/createVerifyKey", req -> {
            JSONObject code = new JSONObject();
            code.put("key", UUID.randomUUID().toString());
            code.put("code", String.format("%04d", RANDOM.nextInt(10000)));
            store.add("hostImgCodes", code);
            JSONObject data = new JSONObject();
            data.put("verifyKey", code.getString("key"));
            return OldApi.ok(data);
        });

        // The image itself: the stand-in draws no picture, it answers the code's text.
        OldApi.route(s, "/brick/imgVerifyCode", req -> {
            JSONObject code = store.find("hostImgCodes", "key", req.param("verifyKey"));
            return code == null ? OldApi.error("404", "验证码已失效") : code.getString("code");
        });

        OldApi.route(s, "/user/hkLogin", req -> {
            JSONObject body = body(req);
            String mobile = body.getString("username");
            JSONObject failures = store.find("hostLoginFailures", "mobile", mobile);
            int failed = failures == null ? 0 : failures.getIntValue("count");
            if (failed >= HostHandlers.FAILURES_BEFORE_VERIFY_CODE) {
                JSONObject code = store.find("hostImgCodes", "key", body.getString("verifyKey"));
                if (code == null || code.getBooleanValue("used") || !code.getString("code").equals(body.getString("code"))) {
                    return needVerifyCode("图形验证码错误");
                }
                code.put("used", true);
            }
            JSONObject user = store.find("hostUsers", "mobile", mobile);
            if (user == null || !user.getString("password").equals(body.getString("password"))) {
                if (failures == null) {
                    failures = new JSONObject();
                    failures.put("mobile", mobile);
                    store.add("hostLoginFailures", failures);
                }
                failures.put("count", failed + 1);
                return failed + 1 >= HostHandlers.FAILURES_BEFORE_VERIFY_CODE ? needVerifyCode("账号或密码错误，请输入图形验证码")
                        : OldApi.error("601", "账号或密码错误");
            }
            if (failures != null) {
                failures.put("count", 0);
            }
            JSONObject session = new JSONObject();
            session.put("sessionId", UUID.randomUUID().toString());
            session.put("userId", user.getString("id"));
            store.add("hostSessions", session);
            return OldApi.ok(userInfo(store, user, session.getString("sessionId")));
        });

        OldApi.route(s, "/user/sendVerificationCode", req -> {
            String mobile = body(req).getString("mobile");
            if (store.find("hostUsers", "mobile", mobile) == null) {
                return OldApi.error("602", "该手机号未注册");
            }
            JSONObject code = store.find("hostSmsCodes", "mobile", mobile);
            if (code == null) {
                code = new JSONObject();
                code.put("mobile", mobile);
                store.add("hostSmsCodes", code);
            }
            code.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
            JSONObject sent = OldApi.ok(null);
            sent.put("msg", "验证码已发送"); // both senders (forgot password, add account) show msg
            return sent;
        });

        OldApi.route(s, "/user/hkForgetPassword", req -> {
            JSONObject body = body(req);
            if (!smsCodeMatches(store, body.getString("mobile"), body.getString("checkCode"))) {
                return OldApi.error("603", "短信验证码错误");
            }
            store.find("hostUsers", "mobile", body.getString("mobile")).put("password", body.getString("password"));
            store.find("hostSmsCodes", "mobile", body.getString("mobile")).put("code", "");
            return OldApi.ok(null); // the screen shows its own 密码找回成功
        });

        OldApi.route(s, "/user/hkLoginOut", req -> {
            JSONObject session = store.find("hostSessions", "sessionId", req.param("userToken"));
            if (session != null) {
                store.seed().getJSONArray("hostSessions").remove(session);
            }
            return OldApi.toast("已退出登录");
        });

        OldApi.route(s, "/user/getReceiveOrderStatus", req -> withUser(store, req, user -> {
            JSONObject data = new JSONObject();
            data.put("isOpenReceiveOrder", user.getIntValue("isOpenReceiveOrder"));
            return OldApi.ok(data);
        }));

        OldApi.route(s, "/user/receiveServiceOrder", req -> withUser(store, req, user -> {
            int handleType = body(req).getIntValue("handleType");
            user.put("isOpenReceiveOrder", handleType);
            user.put("receiveOrderSince", handleType == 1 ? System.currentTimeMillis() : null);
            return OldApi.toast(handleType == 1 ? "已开始服务" : "已停止服务");
        }));

        OldApi.route(s, "/user/getOrderServiceTakeLong", req -> withUser(store, req, user -> {
            long since = user.getLongValue("receiveOrderSince");
            long minutes = since == 0 ? 0 : (System.currentTimeMillis() - since) / 60000;
            JSONObject data = new JSONObject();
            data.put("takeLong", minutes / 60 + "小时" + minutes % 60 + "分钟");
            return OldApi.ok(data);
        }));

        OldApi.route(s, "/hkAuth/getAuthStatus", req -> withUser(store, req, user -> {
            JSONObject data = new JSONObject();
            data.put("authenticateStatus", user.getIntValue("authStatus"));
            return OldApi.ok(data);
        }));

        OldApi.route(s, "/home/autoPollingHome", req -> withUser(store, req, user -> {
            JSONObject polling = (JSONObject) mine(store, "oldPollings", user).get(0).clone();
            polling.remove("memberId");
            polling.put("sysTimestamp", System.currentTimeMillis());
            return OldApi.ok(polling);
        }));

        OldApi.route(s, "/home/yesterdayReward", req -> withUser(store, req, user -> {
            JSONObject orders = (JSONObject) mine(store, "oldYesterdayOrders", user).get(0).clone();
            orders.put("date", new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 86400000L)));
            return OldApi.ok(orders);
        }));

        OldApi.route(s, "/misson/getTaskBeanListByMid", req -> OldApi.list(store.list("oldRewardTypes")));

        OldApi.route(s, "/misson/getMissonListByMid", req -> {
            JSONObject body = body(req);
            List<JSONObject> tasks = new ArrayList<>();
            for (JSONObject task : store.list("oldRewardTasks")) {
                if (task.getIntValue("taskStatus") == body.getIntValue("taskStatus")) {
                    tasks.add(task);
                }
            }
            return OldApi.list(tasks);
        });

        OldApi.route(s, "/misson/getMissonDetailByTaskid", req -> {
            JSONObject task = store.find("oldRewardTasks", "taskId", body(req).getString("taskId"));
            return task == null ? OldApi.error("404", "任务不存在") : OldApi.entity(task);
        });

        OldApi.route(s, "/misson/getAccomplishListByMid", req -> withUser(store, req, user -> {
            String taskType = body(req).getString("taskType");
            List<JSONObject> done = new ArrayList<>();
            for (JSONObject item : mine(store, "oldRewardAccomplishments", user)) {
                if (taskType == null || taskType.isEmpty() || taskType.equals(item.getString("taskType"))) {
                    done.add(item);
                }
            }
            return OldApi.list(done);
        }));

        OldApi.route(s, "/misson/getAccomplishOutlineByMid", req -> withUser(store, req, user -> {
            int success = 0;
            int ongoing = 0;
            BigDecimal income = BigDecimal.ZERO;
            for (JSONObject item : mine(store, "oldRewardAccomplishments", user)) {
                if (item.getBooleanValue("finished")) {
                    success++;
                    income = income.add(new BigDecimal(item.getString("money")));
                } else {
                    ongoing++;
                }
            }
            JSONObject outline = new JSONObject();
            outline.put("successNum", String.valueOf(success));
            outline.put("ongoingNum", String.valueOf(ongoing));
            outline.put("recommendNum", String.valueOf(success + ongoing));
            outline.put("monthIncome", income.toPlainString());
            return OldApi.entity(outline);
        }));

        OldApi.route(s, "/brick/getMineData", req -> withUser(store, req, user -> {
            JSONObject account = mine(store, "oldMoneyAccounts", user).get(0);
            JSONObject info = new JSONObject();
            info.put("todayProfit", account.getString("todayProfit"));
            info.put("clearAccount", account.getString("clearAccount"));
            info.put("todayOrderNum", String.valueOf(mine(store, "oldYesterdayOrders", user).get(0).getIntValue("newOrderNum")));
            info.put("signInStatus", user.getIntValue("authStatus"));
            JSONObject data = new JSONObject();
            data.put("entity", info);
            data.put("list", store.list("oldMineActions"));
            return OldApi.ok(data);
        }));

        OldApi.route(s, "/user/updateUserInfo", req -> withUser(store, req, user -> {
            user.put("avatar", body(req).getString("headImg"));
            JSONObject data = new JSONObject();
            data.put("headImg", user.getString("avatar"));
            return OldApi.ok(data);
        }));

        OldApi.route(s, "/notify/getNotifySettings", req -> withUser(store, req, user -> {
            JSONObject settings = store.find("oldNotifySettings", "memberId", user.getString("memberId"));
            JSONObject notify = new JSONObject();
            // the steward messages switch is notify type 3 (SettingPresenter sends it so)
            notify.put("hkMsg", settings == null || settings.getBooleanValue("3"));
            return OldApi.entity(notify);
        }));

        OldApi.route(s, "/notify/notifySettings", req -> withUser(store, req, user -> {
            JSONObject body = body(req);
            JSONObject settings = store.find("oldNotifySettings", "memberId", user.getString("memberId"));
            if (settings == null) {
                settings = new JSONObject();
                settings.put("memberId", user.getString("memberId"));
                store.add("oldNotifySettings", settings);
            }
            settings.put(body.getString("notifyType"), body.getBooleanValue("settingValue"));
            return OldApi.ok(null);
        }));

        OldApi.route(s, "/advice/addSuggestions", req -> withUser(store, req, user -> {
            JSONObject suggestion = body(req);
            suggestion.remove("appDevice");
            suggestion.put("memberId", user.getString("memberId"));
            store.add("oldSuggestions", suggestion);
            return OldApi.ok(null); // the screen shows its own 提交成功!
        }));

        OldApi.route(s, "/fund/getIncomeCountByAudit", req -> withUser(store, req, user -> {
            BigDecimal audited = BigDecimal.ZERO;
            BigDecimal unaudited = BigDecimal.ZERO;
            for (JSONObject income : mine(store, "oldIncomes", user)) {
                BigDecimal amount = new BigDecimal(income.getString("incomeAmount"));
                if (income.getBooleanValue("audited")) {
                    audited = audited.add(amount);
                } else if (!income.getBooleanValue("reject")) {
                    unaudited = unaudited.add(amount);
                }
            }
            JSONObject account = mine(store, "oldMoneyAccounts", user).get(0);
            BigDecimal balance = new BigDecimal(account.getString("money"));
            JSONObject count = new JSONObject();
            count.put("cocIncome", audited.add(unaudited).toPlainString());
            count.put("auditedIncome", audited.toPlainString());
            count.put("unauditedIncome", unaudited.toPlainString());
            count.put("notWithdrawCash", balance.toPlainString());
            count.put("isWithdrawCash", audited.subtract(balance).max(BigDecimal.ZERO).toPlainString());
            count.put("yesterdayRewardCash", mine(store, "oldYesterdayOrders", user).get(0).getString("rewardCash"));
            count.put("thisMonthRewardCash", audited.toPlainString());
            return OldApi.entity(count);
        }));

        OldApi.route(s, "/fund/getIncomeListByAudit", req -> withUser(store, req, user -> {
            JSONObject body = body(req);
            int status = body.getIntValue("status");
            String taskType = body.getString("taskType");
            List<JSONObject> incomes = new ArrayList<>();
            for (JSONObject income : mine(store, "oldIncomes", user)) {
                int incomeStatus = income.getBooleanValue("audited") ? 1 : income.getBooleanValue("reject") ? 2 : 0;
                if (incomeStatus == status && (taskType == null || taskType.isEmpty() || taskType.equals(income.getString("serviceType")))) {
                    incomes.add(income);
                }
            }
            return OldApi.list(page(incomes, body));
        }));

        OldApi.route(s, "/account/queryAccount", req -> withUser(store, req, user -> {
            JSONObject account = (JSONObject) mine(store, "oldMoneyAccounts", user).get(0).clone();
            JSONArray list = account.getJSONArray("list");
            account.put("isBind", list.isEmpty() ? 0 : 1);
            account.put("isWithdraw", new BigDecimal(account.getString("money")).signum() > 0 ? 1 : 0);
            return OldApi.ok(account);
        }));

        OldApi.route(s, "/account/getBank", req -> {
            String nameLike = body(req).getString("nameLike");
            List<JSONObject> banks = new ArrayList<>();
            for (JSONObject bank : store.list("oldBanks")) {
                if (nameLike == null || bank.getString("bankName").contains(nameLike)) {
                    banks.add(bank);
                }
            }
            return OldApi.list(banks);
        });

        OldApi.route(s, "/account/verifyCode", req -> withUser(store, req, user ->
                smsCodeMatches(store, user.getString("mobile"), body(req).getString("checkCode")) ? OldApi.ok(null)
                        : OldApi.error("603", "短信验证码错误")));

        OldApi.route(s, "/account/saveAccount", req -> withUser(store, req, user -> {
            JSONObject body = body(req);
            if (!smsCodeMatches(store, user.getString("mobile"), body.getString("checkCode"))) {
                return OldApi.error("603", "短信验证码错误");
            }
            JSONObject bank = new JSONObject();
            for (String field : new String[]{"paidType", "accountName", "bankNo", "bankName", "cnaps", "straightNo"}) {
                bank.put(field, body.get(field));
            }
            String no = body.getString("bankNo");
            bank.put("bankNoNormal", no.length() > 4 ? "**** " + no.substring(no.length() - 4) : no);
            mine(store, "oldMoneyAccounts", user).get(0).getJSONArray("list").add(0, bank);
            return OldApi.ok(null); // the screen shows its own 绑定成功!
        }));

        OldApi.route(s, "/account/getCash", req -> withUser(store, req, user -> {
            JSONObject body = body(req);
            if (!smsCodeMatches(store, user.getString("mobile"), body.getString("checkCode"))) {
                return OldApi.error("603", "短信验证码错误");
            }
            JSONObject account = mine(store, "oldMoneyAccounts", user).get(0);
            BigDecimal cash = new BigDecimal(body.getString("applyCash"));
            BigDecimal balance = new BigDecimal(account.getString("money"));
            if (cash.signum() <= 0 || cash.compareTo(balance) > 0 || account.getJSONArray("list").isEmpty()) {
                return OldApi.error("433", "提现金额超出可提现余额");
            }
            account.put("money", balance.subtract(cash).toPlainString());
            JSONObject bank = account.getJSONArray("list").getJSONObject(0);
            JSONObject drawn = new JSONObject();
            drawn.put("id", UUID.randomUUID().toString());
            drawn.put("memberId", user.getString("memberId"));
            drawn.put("applyCash", cash.toPlainString());
            drawn.put("applyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            drawn.put("accountName", bank.getString("accountName"));
            drawn.put("bankName", bank.getString("bankName"));
            drawn.put("bankNo", bank.getString("bankNoNormal"));
            drawn.put("payByBank", bank.getIntValue("paidType") == 2);
            drawn.put("payTypeStr", bank.getIntValue("paidType") == 2 ? "银行卡" : "支付宝");
            drawn.put("updateTime", drawn.getString("applyTime"));
            drawn.put("cashStatus", 2);
            drawn.put("toReview", true);
            drawn.put("title", "提现");
            drawn.put("statusDesc", "审核中");
            drawn.put("progressDesc", "提现申请已提交，等待审核");
            store.add("oldWithdrawals", drawn);
            return OldApi.entity(drawn);
        }));

        OldApi.route(s, "/account/getPresentation", req -> withUser(store, req, user -> {
            JSONObject body = body(req);
            List<JSONObject> drawn = new ArrayList<>();
            for (JSONObject item : mine(store, "oldWithdrawals", user)) {
                if (body.get("cashStatus") == null || body.getIntValue("cashStatus") == item.getIntValue("cashStatus")) {
                    drawn.add(0, item);
                }
            }
            return OldApi.list(page(drawn, body));
        }));

        OldApi.route(s, "/account/getPresentationDetail", req -> {
            JSONObject drawn = store.find("oldWithdrawals", "id", body(req).getString("id"));
            return drawn == null ? OldApi.error("404", "记录不存在") : OldApi.entity(drawn);
        });

        OldApi.route(s, "/fund/index", req -> withUser(store, req, user -> {
            JSONObject account = mine(store, "oldMoneyAccounts", user).get(0);
            int points = 0;
            for (JSONObject point : mine(store, "oldTodayPoints", user)) {
                points += point.getIntValue("orderNum");
            }
            JSONObject index = new JSONObject();
            index.put("integralNum", String.valueOf(points));
            index.put("availableNum", account.getString("money"));
            index.put("clearAccount", account.getString("clearAccount"));
            index.put("cocNum", cocTotal(mine(store, "oldPointDays", user)));
            index.put("message", account.getString("rule"));
            return OldApi.ok(index);
        }));

        OldApi.route(s, "/fund/getTodaysIntegral", req -> withUser(store, req, user ->
                OldApi.list(mine(store, "oldTodayPoints", user))));

        OldApi.route(s, "/fund/getHistoricalIntegralByDay", req -> withUser(store, req, user -> {
            List<JSONObject> days = mine(store, "oldPointDays", user);
            JSONObject answer = OldApi.list(page(days, body(req)));
            answer.getJSONObject("data").put("total", days.size());
            answer.getJSONObject("data").put("cocNum", cocTotal(days));
            return answer;
        }));

        OldApi.route(s, "/fund/getIntegralDetailList", req -> withUser(store, req, user -> {
            String day = body(req).getString("today");
            JSONArray details = new JSONArray();
            for (JSONObject detail : mine(store, "oldPointDetails", user)) {
                if (detail.getString("billDay").equals(day)) {
                    details.add(detail);
                }
            }
            JSONObject bill = new JSONObject();
            bill.put("details", details);
            bill.put("totalCount", details.size());
            JSONObject dayTotal = store.find("oldPointDays", "billDay", day);
            bill.put("cocNum", dayTotal == null ? "0" : dayTotal.getString("cocNum"));
            bill.put("integralNum", dayTotal == null ? "0" : dayTotal.getString("integralNum"));
            return OldApi.ok(bill);
        }));

        OldApi.route(s, "/message/getFundAssistList", req -> OldApi.list(store.list("oldFundHelp")));

        OldApi.route(s, "/fund/getHistoricalCollectMoneylByDay", req -> withUser(store, req, user -> collectedFees(store, user, "app", body(req))));

        OldApi.route(s, "/fund/getPropertyCollectMoneylByDay", req -> withUser(store, req, user -> collectedFees(store, user, "property", body(req))));
    }

    /** Fees the user collected and has not settled yet, of one kind: data.list and data.entity (both readers). */
    private static JSONObject collectedFees(Store store, JSONObject user, String kind, JSONObject body) {
        List<JSONObject> bills = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject bill : mine(store, "oldCollectedFees", user)) {
            if (kind.equals(bill.getString("kind")) && !"1".equals(bill.getString("status"))) {
                bills.add(bill);
                total = total.add(new BigDecimal(bill.getString("amount")));
            }
        }
        JSONObject answer = OldApi.list(page(bills, body));
        JSONObject data = answer.getJSONObject("data");
        data.put("needClearAmount", total.toPlainString());
        data.put("paymentNo", bills.isEmpty() ? "" : "P" + user.getString("memberId") + "-" + bills.size());
        data.put("totalCount", bills.size());
        data.put("entity", data.clone());
        if ("app".equals(kind) && !bills.isEmpty()) {
            // the payment order the checkout looks up (WebHandlers' payOrders), settled in the business type the screens send
            JSONObject order = store.find("payOrders", "orderCode", data.getString("paymentNo"));
            if (order == null) {
                order = new JSONObject();
                order.put("orderCode", data.getString("paymentNo"));
                order.put("businessType", "GJQZ");
                store.add("payOrders", order);
            }
            order.put("total", total.toPlainString());
        }
        return answer;
    }

    /** The older user record (GJUserInfoBeanV24) for a user and the token its session goes by. */
    private static JSONObject userInfo(Store store, JSONObject user, String token) {
        JSONObject info = new JSONObject();
        JSONObject member = new JSONObject();
        member.put("memberId", user.getString("memberId"));
        member.put("name", user.getString("name"));
        member.put("mobile", user.getString("mobile"));
        member.put("headImg", user.getString("avatar"));
        info.put("memberEntity", member);
        JSONObject account = new JSONObject();
        account.put("accountId", user.getString("accountId"));
        account.put("rongCloudToken", user.getString("rongCloudToken"));
        info.put("accountEntity", account);
        info.put("userToken", token);
        JSONObject roles = store.find("oldHkRoles", "userId", user.getString("id"));
        if (roles != null) {
            info.putAll(roles);
            info.remove("userId");
        }
        return info;
    }

    private static JSONObject needVerifyCode(String msg) {
        JSONObject answer = OldApi.error("611", msg);
        JSONObject data = new JSONObject();
        data.put("needVerifyCode", true);
        answer.put("data", data);
        return answer;
    }

    private static boolean smsCodeMatches(Store store, String mobile, String code) {
        JSONObject sent = store.find("hostSmsCodes", "mobile", mobile);
        return sent != null && code != null && !code.isEmpty() && code.equals(sent.getString("code"));
    }

    /** The request's body field (the older services post their parameters as one JSON text). */
    private static JSONObject body(Request req) {
        JSONObject body = req.param("body") == null ? null : JSON.parseObject(req.param("body"));
        return body == null ? new JSONObject() : body;
    }

    /** The items of a collection that belong to the user (their memberId). */
    private static List<JSONObject> mine(Store store, String collection, JSONObject user) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject item : store.list(collection)) {
            if (user.getString("memberId").equals(item.getString("memberId"))) {
                items.add(item);
            }
        }
        return items;
    }

    /** One page (the body's pageNo from 1 and pageSize), all when the body names none. */
    private static List<JSONObject> page(List<JSONObject> items, JSONObject body) {
        int size = body.getIntValue("pageSize");
        if (size <= 0) {
            return items;
        }
        int from = Math.max(0, body.getIntValue("pageNo") - 1) * size;
        return items.subList(Math.min(from, items.size()), Math.min(from + size, items.size()));
    }

    private static String cocTotal(List<JSONObject> days) {
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject day : days) {
            total = total.add(new BigDecimal(day.getString("cocNum")));
        }
        return total.toPlainString();
    }

    private interface UserHandler {
        Object handle(JSONObject user) throws Exception;
    }

    /** Answers for the user the request names; a request without an open session is refused (401). */
    private static Object withUser(Store store, Request req, UserHandler handler) throws Exception {
        JSONObject user = OldApi.user(store, req);
        return user == null ? OldApi.error("401", "请重新登录") : handler.handle(user);
    }
}
