/*
 * Polls the home endpoint on a repeating timer while a user is logged in, and folds each reply
 * into shared state held on GJApplication and in the GJCacheManager cache. onStartCommand calls
 * startPollingInfo, which creates one CountDownTimer. On each tick the timer sends the current
 * login, location, remind and assist parameters plus taskLastTime. A successful reply goes to
 * seven parse methods, each building its own parser over the same JSON string. Five of them
 * compare the parsed value with the one held in GJApplication and only on a change store it, save
 * it to the cache and notify the registered listeners; onFinish rebuilds the timer and onDestroy
 * cancels it.
 */
package com.taldabex.guanjia.global.func.autopolling;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.taldabex.guanjia.business.home.bean.AssistInfoBean;
import com.taldabex.guanjia.business.home.bean.RemindInfoBean;
import com.taldabex.guanjia.business.home.bean.RemindParameterBean;
import com.taldabex.guanjia.business.home.webrequest.HomeService;
import com.taldabex.guanjia.business.message.notice.bean.GJNoticeBean;
import com.taldabex.guanjia.business.mine.money.bean.IncomeBean;
import com.taldabex.guanjia.framework.application.GJApplication;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.global.func.cache.GJCacheManager;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoPollingService extends Service {
    /**
     * The one running poll timer, or null when none runs. startPollingInfo builds a new timer only
     * while this is null, so repeated start commands do not stack timers.
     */
    private CountDownTimer countDownTimer;

    public AutoPollingService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started service only: binding is not supported, so callers get no binder.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start command, but the null check inside does nothing while a timer
        // exists. When no user was logged in earlier, a later start command is the only way
        // polling begins.
        startPollingInfo();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Cancelling first stops any further tick from sending a request after the service is
        // gone.
        clearCountDownTimer();
        super.onDestroy();
    }

    public void startPollingInfo() {
        // No timer is created while logged out, so polling waits for the next start command.
        if (countDownTimer==null && UserInfoUtil.getInstance().isLogin()){
            // Each cycle lasts 6000000 ms, which is 100 minutes, ticking every AutoPollingStep
            // seconds. The interval is read only here, so a step saved by parsePollingSecond takes
            // effect at the next cycle. For example, a step of 15 gives a tick every 15000 ms
            // until the cycle ends.
            countDownTimer = new CountDownTimer(6000000, GJApplication.AutoPollingStep*1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Login is checked again on each tick because the user may log out while the
                    // timer runs. A logged-out tick skips the request but keeps the timer going.
                    if (UserInfoUtil.getInstance().isLogin()) {
                        new HomeService().autoPollingHome(
                                UserInfoUtil.getInstance().getUserMemberId(),
                                UserInfoUtil.getInstance().getProjectIdList(),
                                UserInfoUtil.getInstance().getPartnerUserInfoList(),
                                GJApplication.remindParameterBeanList,
                                GJApplication.assistParameterBeanList,
                                GJApplication.locationBean,
                                GJApplication.taskLastTime,
                                UserInfoUtil.getInstance().getUserAccountID(),
                                new HttpRequestAbstractCallBack() {
                                    @Override
                                    public void onSuccessCallBack(String result) {
                                        // Values these parsers write, such as a seeded
                                        // taskLastTime or a changed remind parameter list, are
                                        // what the next tick's request sends.
                                        parseNotice(result);
                                        parseIncome(result);
                                        parseRemindInfo(result);
                                        parseServerTime(result);
                                        parsePollingSecond(result);
                                        parseNewTaskNum(result);
                                        parseAssistInfo(result);
                                    }

                                    @Override
                                    public void onFailureCallBack(HttpException error, String operTag) {
                                        // A failed request changes no state, and the next tick
                                        // simply tries again.
                                        super.onFailureCallBack(error, operTag);
                                    }
                                });
                    }
                }

                @Override
                public void onFinish() {
                    // Clearing first is required: startPollingInfo returns early while
                    // countDownTimer is non-null, so without it the cycle would not restart.
                    clearCountDownTimer();
                    startPollingInfo();
                }
            }.start();
        }
    }

    /**
     * Does nothing when no timer exists, so onDestroy may call it whether or not polling ever
     * started.
     */
    private void clearCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void parseNotice(String result) {
        GJBaseParser<GJNoticeBean> baseParser = new GJBaseParser<GJNoticeBean>(GJNoticeBean.class) {
        };
        try {
            GJNoticeBean nb = baseParser.parseObjectForKey(result, "noticeEntity");
            // A notice is stored, cached and broadcast only if the parse succeeded, it is non-null
            // and it differs by equals from the held one. An unchanged notice arriving on every
            // tick therefore causes no listener calls.
            if (baseParser.isSuccess() && nb != null && !nb.equals(GJApplication.newestNotice)) {
                GJApplication.newestNotice = nb;
                GJCacheManager.saveNewestNotice(nb);

                // 刷新
                if (GJApplication.getNoticeChangeListeners() != null) {
                    for (GJApplication.NewestNoticeChangeListener nncl : GJApplication.getNoticeChangeListeners()) {
                        nncl.onNewestNoticeChange(nb);
                    }
                }
            }
        } catch (JSONException e) {
        } catch (Exception e) {
        }
    }

    private void parseIncome(String result) {
        GJBaseParser<IncomeBean> baseParser = new GJBaseParser<IncomeBean>(IncomeBean.class) {
        };
        try {
            IncomeBean todayIb = baseParser.parseObjectForKey(result, "intradayIncommeEntity");
            IncomeBean allIb = baseParser.parseObjectForKey(result, "cumulateIncommeEntity");
            // Both amounts must parse. If either one differs from the held value, both are
            // replaced, and listeners receive the pair together.
            if (baseParser.isSuccess() && todayIb != null && allIb != null && (!todayIb.equals(GJApplication.todayIncome) || !allIb.equals(GJApplication.allIncome))) {
                GJApplication.todayIncome = todayIb;
                GJApplication.allIncome = allIb;
                GJCacheManager.saveIncomeToday(todayIb);
                GJCacheManager.saveIncomeAll(allIb);

                // 刷新
                if (GJApplication.getIncomeChangeListeners() != null) {
                    for (GJApplication.IncomeChangeListener icl : GJApplication.getIncomeChangeListeners()) {
                        icl.onIncomeChange(todayIb, allIb);
                    }
                }
            }
        } catch (JSONException e) {
        }
    }

    private void parseRemindInfo(String result) {
        GJBaseParser<RemindInfoBean> baseParser = new GJBaseParser<RemindInfoBean>(RemindInfoBean.class) {
        };
        try {
            List<RemindInfoBean> remindInfoBeans = baseParser.parseJsonArray(result, "remindInfoList");
            // List equality decides whether anything changed, so a reply with equal elements in
            // the same order is ignored. An empty list that differs from the held one still
            // replaces it.
            if (baseParser.isSuccess() && remindInfoBeans != null
                    && !remindInfoBeans.equals(GJApplication.remindInfoBeanList)) {
                GJApplication.remindInfoBeanList = remindInfoBeans;
                GJCacheManager.saveRemindInfoList(remindInfoBeans);
                if (GJApplication.getRemindInfoChangeListeners()!=null){
                    for (GJApplication.RemindInfoChangeListener ricl : GJApplication.getRemindInfoChangeListeners()) {
                        ricl.onRemindInfoChange(remindInfoBeans);
                    }
                }
            }
        } catch (JSONException e) {
        }
    }

    private void parseServerTime(String result) {
        // Raw parser whose parseJson returns data.sysTimestamp as a Long. It returns null when
        // data is missing and 0 on an error reply, but the caller also checks isSuccess, so the 0
        // is never applied.
        GJBaseParser baseParser = new GJBaseParser() {
            @Override
            public Object parseJson(String json) throws JSONException {
                JSONObject obj = new JSONObject(json);
                parseError(obj);
                Long returnValue;
                if (isSuccess()) {
                    JSONObject dataObject = obj.optJSONObject("data");
                    returnValue = dataObject == null ? null : Long.valueOf(dataObject.optLong("sysTimestamp"));
                } else {
                    returnValue = 0L;
                }
                return returnValue;
            }
        };
        try {
            Long serverTime = (Long) baseParser.parseJson(result);
            if (baseParser.isSuccess()) {
                GJApplication.serverTime = serverTime;
                // Every remind parameter with no last time (0) is seeded with the server time, so
                // later polls send it instead of 0. The whole list is saved even when nothing was
                // seeded.
                for (RemindParameterBean r : GJApplication.remindParameterBeanList) {
                    if (r.getLastTime() == 0){
                        r.setLastTime(serverTime);
                    }
                }
                GJCacheManager.saveRemindParameterList(GJApplication.remindParameterBeanList);
                // Same seeding for taskLastTime, which onTick sends with each request.
                if (GJApplication.taskLastTime == 0){
                    GJApplication.taskLastTime = serverTime;
                    GJCacheManager.saveTaskLastTime(GJApplication.taskLastTime);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parsePollingSecond(String result) {
        // Returns data.pollSecond, or null when data is missing, or 15 on an error reply. The
        // error value is not used because the caller requires isSuccess.
        GJBaseParser baseParser = new GJBaseParser() {
            @Override
            public Object parseJson(String json) throws JSONException {
                JSONObject obj = new JSONObject(json);
                parseError(obj);
                Integer returnValue;
                if (isSuccess()) {
                    JSONObject dataObject = obj.optJSONObject("data");
                    returnValue = dataObject == null ? null : Integer.valueOf(dataObject.optInt("pollSecond"));
                } else {
                    returnValue = 15;
                }
                return returnValue;
            }
        };
        try {
            Integer pollSecond = (Integer) baseParser.parseJson(result);
            // Zero or negative values are dropped. For example, a missing pollSecond reads as 0
            // through optInt and leaves the step unchanged.
            if (baseParser.isSuccess() && pollSecond != null && pollSecond > 0) {
                GJApplication.AutoPollingStep = pollSecond;
                GJCacheManager.saveAutoPollingStep(pollSecond);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseNewTaskNum(String result) {
        // Returns data.newTaskNum, with 0 when the field is absent (the optInt default), null when
        // data is missing, and 0 on an error reply.
        GJBaseParser baseParser = new GJBaseParser() {
            @Override
            public Object parseJson(String json) throws JSONException {
                JSONObject obj = new JSONObject(json);
                parseError(obj);
                Integer returnValue;
                if (isSuccess()) {
                    JSONObject dataObject = obj.optJSONObject("data");
                    returnValue = dataObject == null ? null : Integer.valueOf(dataObject.optInt("newTaskNum"));
                } else {
                    returnValue = 0;
                }
                return returnValue;
            }
        };
        try {
            Integer newTaskNum = (Integer) baseParser.parseJson(result);
            // Listeners hear only about a count that differs from GJApplication.taskNewNum; a
            // repeated count is ignored.
            if (baseParser.isSuccess() && newTaskNum != null && !newTaskNum.equals(GJApplication.taskNewNum)) {
                GJApplication.taskNewNum = newTaskNum;
                GJCacheManager.saveTaskNewNum(newTaskNum);
                // 刷新
                if (GJApplication.getTaskNewNumChangeListeners() != null) {
                    for (GJApplication.TaskNewNumChangeListener taskNewNumChangeListener : GJApplication.getTaskNewNumChangeListeners()) {
                        taskNewNumChangeListener.onNewNumChange(newTaskNum);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseAssistInfo(String result) {
        GJBaseParser<AssistInfoBean> baseParser = new GJBaseParser<AssistInfoBean>(AssistInfoBean.class) {
        };
        try {
            // Same change test as parseRemindInfo, applied to the assistInfoList array.
            List<AssistInfoBean> assistInfoBeans = baseParser.parseJsonArray(result, "assistInfoList");
            if (baseParser.isSuccess() && assistInfoBeans != null
                    && !assistInfoBeans.equals(GJApplication.assistInfoBeanList)) {
                GJApplication.assistInfoBeanList = assistInfoBeans;
                GJCacheManager.saveAssistInfoList(assistInfoBeans);
                if (GJApplication.getAssistInfoChangeListeners()!=null){
                    for (GJApplication.AssistInfoChangeListener aicl : GJApplication.getAssistInfoChangeListeners()) {
                        aicl.onAssistInfoChange(assistInfoBeans);
                    }
                }
            }
        } catch (JSONException e) {
        }
    }


}
