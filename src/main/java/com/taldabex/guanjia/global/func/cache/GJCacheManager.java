/*
 * Wraps the SDK CacheManager with fixed string keys and typed read and save pairs for values kept
 * between sessions. These cover the polling interval, income, newest notice, remind and assist
 * lists, task relations, task last time and new task count. Each read fetches its key through an
 * instance obtained for the value's class and substitutes a default when nothing is stored: 15, an
 * IncomeBean of "0", an empty list or 0. The newest notice is the one read that can return null.
 * AutoPollingService calls the save methods after each change it detects, and removePollingCache
 * clears the polling keys in one call.
 */
package com.taldabex.guanjia.global.func.cache;

import com.taldabex.guanjia.business.home.bean.AssistInfoBean;
import com.taldabex.guanjia.business.home.bean.AssistParameterBean;
import com.taldabex.guanjia.business.home.bean.RemindInfoBean;
import com.taldabex.guanjia.business.home.bean.RemindParameterBean;
import com.taldabex.guanjia.business.message.home.bean.RongIMUserInfo;
import com.taldabex.guanjia.business.message.notice.bean.GJNoticeBean;
import com.taldabex.guanjia.business.mine.money.bean.IncomeBean;
import com.selvevio.sdk.manager.CacheManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:定义缓存 设置/获取
 */
public class GJCacheManager extends CacheManager {

    /**
     * These strings are the stored key names. Changing one makes reads miss data saved under the
     * old string and fall back to their defaults.
     */
    public static final String USER_KEY = "userinfo";
    public static final String NewestNotice = "newestnotice";
    public static final String RONGIM_HOME_ALL_LIST = "home_im_all_list";
    public static final String RONGIM_HOME_ALL_MAP = "home_im_all_map";
    public static final String LOGIN_MOBILE = "loginMobile";
    public static final String CHECK_SERVICE_LIST = "checkServiceList";
    public static final String ALL_SERVICE_LIST = "AllServiceList";
    public static final String InComeToday = "incomeToday";
    public static final String InComeAll = "incomeAll";
    public static final String SP_NAME_SING_ALERT = "SingAlertSpName";
    public static final String SP_NAME_OPENDOOR = "openDoor";
    public static final String REPAIR_SEARCH_HISTORY = "repairSearchHistory";
    public static final String TASK_ASSIGN_SEARCH_HISTORY = "taskAssignSearchHistory";
    public static final String SP_NAME_GUIDE_CLICK = "GuideClickSpName";
    public static final String SP_NAME_YESTERDAY_ORDER = "SpNameYesterdayOrder";
    public static final String AutoPollingStep = "auto_polling_step";
    public static final String RemindParameter = "remind_parameter";
    public static final String RemindInfo = "remind_info";
    public static final String AssistParameter = "assist_parameter";
    public static final String AssistInfo = "assist_info";
    public static final String TaskLastTime = "task_last_time";
    public static final String TaskNewNum = "task_new_num";
    public static final String RONGIM_GROUPCOUNT_KEY = "groupCount";
    public static final String RONGIM_PRIVATECOUNT_KEY = "privateCount";
    public static final String SP_NAME_IM_MESSAGE_COUNT = "im_message_count";//im 功能 私聊 + 群聊 未读消息数量
    public static final String TASK_RELATION_LIST = "taskRelationList";


    /**
     * 获取轮询间隔（秒）
     *
     * @return
     */
    public static Integer readAutoPollingStep() {
        // The value is in seconds, and 15 is the fallback when none was ever saved, the same
        // figure parsePollingSecond yields on an error reply.
        Integer autoPollingStep = CacheManager.getInstance(Integer.class).read(AutoPollingStep);
        if (autoPollingStep == null) {
            autoPollingStep = 15;
        }
        return autoPollingStep;
    }

    /**
     * 保存轮询间隔（秒）
     *
     * @param autoPollingStep
     */
    public static void saveAutoPollingStep(Integer autoPollingStep) {
        // No range check here; AutoPollingService saves only positive values.
        CacheManager.getInstance(Integer.class).save(AutoPollingStep, autoPollingStep);
    }

    /**
     * 获取今日收入
     *
     * @return
     */
    public static IncomeBean readIncomeToday() {

        IncomeBean incomeBean = CacheManager.getInstance(IncomeBean.class).read(InComeToday);
        if (incomeBean == null) {
            // A missing entry yields an IncomeBean built from "0" rather than null.
            incomeBean = new IncomeBean("0");
        }
        return incomeBean;
    }

    /**
     * 保存今日收入
     *
     * @param incomeBean
     */
    public static void saveIncomeToday(IncomeBean incomeBean) {
        CacheManager.getInstance(IncomeBean.class).save(InComeToday, incomeBean);
    }

    /**
     * 获取历史收入
     *
     * @return
     */
    public static IncomeBean readIncomeAll() {

        IncomeBean incomeBean = CacheManager.getInstance(IncomeBean.class).read(InComeAll);
        if (incomeBean == null) {

            // Same "0" fallback as readIncomeToday, applied to cumulative income.
            incomeBean = new IncomeBean("0");
        }
        return incomeBean;
    }

    /**
     * 保存历史收入
     *
     * @param incomeBean
     */
    public static void saveIncomeAll(IncomeBean incomeBean) {
        CacheManager.getInstance(IncomeBean.class).save(InComeAll, incomeBean);
    }

    /**
     * 获取最新公告
     *
     * @return
     */
    public static GJNoticeBean readNewestNotice() {
        // Unlike the other reads this one has no default: it returns null when no notice was
        // saved, so callers must handle null.
        GJNoticeBean newestNotice = CacheManager.getInstance(GJNoticeBean.class).read(NewestNotice);
        return newestNotice;
    }

    /**
     * 保存最新公告
     *
     * @param noticeBean
     */
    public static void saveNewestNotice(GJNoticeBean noticeBean) {
        CacheManager.getInstance(GJNoticeBean.class).save(NewestNotice, noticeBean);
    }

    /**
     * 获取提醒参数列表
     *
     * @return
     */
    public static ArrayList<RemindParameterBean> readRemindParameterList() {
        // Read through the raw ArrayList instance, so element types are not checked here. A
        // missing entry gives a fresh empty list, never null.
        ArrayList<RemindParameterBean> remindParameterBeanList = CacheManager.getInstance(ArrayList.class).read(RemindParameter);
        if (remindParameterBeanList == null) {
            remindParameterBeanList = new ArrayList<>();
        }
        return remindParameterBeanList;
    }

    /**
     * 保存提醒参数列表
     *
     * @param remindParameterBeanList
     */
    public static void saveRemindParameterList(List<RemindParameterBean> remindParameterBeanList) {
        // The List is cast to ArrayList, so callers must pass an ArrayList or the cast throws
        // ClassCastException.
        CacheManager.getInstance(ArrayList.class).save(RemindParameter, (ArrayList<RemindParameterBean>) remindParameterBeanList);
    }

    /**
     * 获取提醒列表
     *
     * @return
     */
    public static ArrayList<RemindInfoBean> getRemindInfoList() {
        ArrayList<RemindInfoBean> remindInfoBeanList = CacheManager.getInstance(ArrayList.class).read(RemindInfo);
        if (remindInfoBeanList == null) {
            remindInfoBeanList = new ArrayList<>();
        }
        return remindInfoBeanList;
    }

    /**
     * 保存提醒列表
     *
     * @param remindInfoBeanList
     */
    public static void saveRemindInfoList(List<RemindInfoBean> remindInfoBeanList) {
        // Same ArrayList precondition as saveRemindParameterList.
        CacheManager.getInstance(ArrayList.class).save(RemindInfo, (ArrayList<RemindInfoBean>) remindInfoBeanList);
    }

    /**
     * 获取协助参数列表
     *
     * @return
     */
    public static ArrayList<AssistParameterBean> readAssistParameterList() {
        ArrayList<AssistParameterBean> assistParameterBeanList = CacheManager.getInstance(ArrayList.class).read(AssistParameter);
        if (assistParameterBeanList == null) {
            assistParameterBeanList = new ArrayList<>();
        }
        return assistParameterBeanList;
    }

    /**
     * 保存协助参数列表
     *
     * @param assistParameterBeanList
     */
    public static void saveAssistParameterList(List<AssistParameterBean> assistParameterBeanList) {
        // Same ArrayList precondition as saveRemindParameterList.
        CacheManager.getInstance(ArrayList.class).save(AssistParameter, (ArrayList<AssistParameterBean>) assistParameterBeanList);
    }

    /**
     * 获取协助列表
     *
     * @return
     */
    public static ArrayList<AssistInfoBean> getAssistInfoList() {
        ArrayList<AssistInfoBean> assistInfoBeanList = CacheManager.getInstance(ArrayList.class).read(AssistInfo);
        if (assistInfoBeanList == null) {
            assistInfoBeanList = new ArrayList<>();
        }
        return assistInfoBeanList;
    }

    public static void saveAssistInfoList(List<AssistInfoBean> assistInfoBeanList) {
        // Same ArrayList precondition; the argument replaces whatever list was saved under this
        // key.
        CacheManager.getInstance(ArrayList.class).save(AssistInfo, (ArrayList<AssistInfoBean>) assistInfoBeanList);
    }

    public static ArrayList<RongIMUserInfo> getTaskRelationList() {
        // Same empty-list default as the other list reads.
        ArrayList<RongIMUserInfo> relationList = (ArrayList<RongIMUserInfo>) CacheManager.getInstance(ArrayList.class).read(TASK_RELATION_LIST);
        if (relationList == null) {
            relationList = new ArrayList<RongIMUserInfo>();
        }
        return relationList;
    }

    public static void saveTaskRelationList(List<RongIMUserInfo> relationList) {
        // Same ArrayList precondition as the other list saves.
        CacheManager.getInstance(ArrayList.class).save(TASK_RELATION_LIST, (ArrayList<RongIMUserInfo>) relationList);
    }

    /**
     * 获取工单最后抓取时间
     *
     * @return
     */
    public static Long getTaskLastTime() {
        // A value of 0 means no task time was recorded; AutoPollingService.parseServerTime
        // replaces a 0 held on GJApplication with the server time.
        Long taskLastTime = CacheManager.getInstance(Long.class).read(TaskLastTime);
        if (taskLastTime == null) {
            taskLastTime = 0L;
        }
        return taskLastTime;
    }

    /**
     * 保存工单最后抓取时间
     *
     * @param taskLastTime
     */
    public static void saveTaskLastTime(Long taskLastTime) {
        CacheManager.getInstance(Long.class).save(TaskLastTime, taskLastTime);
    }

    /**
     * 获取工单数量变化
     *
     * @return
     */
    public static Integer getTaskNewNum() {
        // Defaults to 0 when no count was saved.
        Integer taskNewNum = CacheManager.getInstance(Integer.class).read(TaskNewNum);
        if (taskNewNum == null) {
            taskNewNum = 0;
        }
        return taskNewNum;
    }

    /**
     * 保存工单数量变化
     *
     * @param taskNewNum
     */
    public static void saveTaskNewNum(Integer taskNewNum) {
        // AutoPollingService saves here only when the count differs from the one held on
        // GJApplication.
        CacheManager.getInstance(Integer.class).save(TaskNewNum, taskNewNum);
    }

    /**
     * 删除轮询缓存数据
     */
    public static void removePollingCache() {
        // Removes only the polling keys: income, notice, step, remind and assist lists, task time
        // and count. The user, login, search history, service list and task relation keys are
        // left.
        CacheManager.getInstance(IncomeBean.class).remove(InComeToday);
        CacheManager.getInstance(IncomeBean.class).remove(InComeAll);
        CacheManager.getInstance(GJNoticeBean.class).remove(NewestNotice);
        // Once the step is removed, readAutoPollingStep falls back to 15 on its next call.
        CacheManager.getInstance(Integer.class).remove(AutoPollingStep);
        CacheManager.getInstance(ArrayList.class).remove(RemindParameter);
        CacheManager.getInstance(ArrayList.class).remove(RemindInfo);
        CacheManager.getInstance(AssistParameterBean.class).remove(AssistParameter);
        CacheManager.getInstance(AssistInfoBean.class).remove(AssistInfo);
        // Once this entry is removed, getTaskLastTime returns 0.
        CacheManager.getInstance(Long.class).remove(TaskLastTime);
        CacheManager.getInstance(Integer.class).remove(TaskNewNum);
    }
}
