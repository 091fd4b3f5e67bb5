/*
 * Turns relative server paths into absolute request URLs at startup. setBaseUrl first puts the
 * given url in front of each group's base: the Wain and Lift bases here, the NewQuality, Sc and Fm
 * bases in GlobleConstant, and FmUrls.apiPrefix. Each prefix method then puts that now-absolute
 * base in front of every endpoint field it lists. Last, the high-risk work web page URLs are
 * picked from the index. All state is public static String fields rewritten in place, so readers
 * must wait until setBaseUrl has run, and it must run once per process.
 */
package com.calsalia.property.framwork.url;

import android.util.Log;

import com.calsalia.property.newfm.api.FmUrls;
import com.selvevio.plugin.common.library.application.GlobleConstant;

/**
 * Static-only holder with no instance state; its two nested classes carry the path fields that
 * setBaseUrl rewrites. Every field touched here or in GlobleConstant and FmUrls holds its relative
 * value until setBaseUrl runs and its absolute value afterwards.
 */
public class UrlConfig {

    /**
     * Builds the absolute URLs from url. For the Wain and Lift bases, which start with "/", url
     * needs scheme and host but no trailing slash, or the join gives "//". The order is fixed: all
     * six bases get url in front first, then the prefix methods join each base to its endpoints.
     * Every step concatenates onto the current field value, so a second call would put url in
     * front again, on the bases and on endpoints that are already absolute.
     */
    public static void setBaseUrl(int index, String url) {
        // Logs only the index, at error level under the tag "QdApplication"; url itself is not
        // logged.
        Log.e("QdApplication", "setBaseUrl>>>>>>>>>>>>>>>>>>"+index);
        // Example: with url "X", basePath "/qdp-common-app" becomes "X/qdp-common-app".
        // prefixWainPaths later turns wainUserLogin into
        // "X/qdp-common-app/api/json/wainUser/login".
        WainApiPaths.basePath = url + WainApiPaths.basePath;
        // With url "X" the Lift base becomes "X/qdp-pyramid-api/api/json/". Its trailing slash is
        // what separates it from the Lift endpoints, which have no leading slash.
        LiftApiPaths.basePath = url + LiftApiPaths.basePath;
        // The GlobleConstant bases get the same url in front. Their starting values are defined in
        // that library class, so the joined form depends on them.
        GlobleConstant.NewQuality.BaseURL_API = url + GlobleConstant.NewQuality.BaseURL_API;
        GlobleConstant.Sc.BaseURL_API = url + GlobleConstant.Sc.BaseURL_API;
        // FmUrls.prependBasePath is called further down, after this line, so it sees the absolute base.
        FmUrls.apiPrefix = url + FmUrls.apiPrefix;
        GlobleConstant.Fm.BASEURL_API = url + GlobleConstant.Fm.BASEURL_API;

        // These calls must come after the base updates above. Each one reads its group's base
        // field at the moment it runs, so calling it earlier would join the endpoints to a base
        // that is still relative. The five calls write separate fields and do not depend on one
        // another.
        prefixWainPaths();
        prefixFmUrls();
        prefixLiftPaths();
        prefixNewQualityUrls();
        prefixScUrls();
        FmUrls.prependBasePath();

        // Chooses the web page URLs from index alone; url plays no part. The API host and the web
        // host are therefore not checked against each other, and they match only if the caller
        // passes an index that fits url.
        selectWorkDangerUrls(index);

    }

    /**
     * Rewrites each WainApiPaths endpoint as basePath followed by its relative value. Fields are
     * listed one by one, so an endpoint added to WainApiPaths without a line here stays relative.
     * Each line reads basePath fresh, which is why basePath must already carry url when this runs.
     */
    private static void prefixWainPaths() {
        // appReportToPage ends with "?userId=", so its absolute form, e.g.
        // "X/qdp-common-app/appreport/toPage?userId=", still needs the user id appended by the
        // caller.
        UrlConfig.WainApiPaths.appReportToPage = WainApiPaths.basePath + UrlConfig.WainApiPaths.appReportToPage;
        UrlConfig.WainApiPaths.wainUserLogin = WainApiPaths.basePath + UrlConfig.WainApiPaths.wainUserLogin;
        UrlConfig.WainApiPaths.getAllReasonOne = WainApiPaths.basePath + UrlConfig.WainApiPaths.getAllReasonOne;
        UrlConfig.WainApiPaths.getConfigureInfo = WainApiPaths.basePath + UrlConfig.WainApiPaths.getConfigureInfo;
        UrlConfig.WainApiPaths.getWorker = WainApiPaths.basePath + UrlConfig.WainApiPaths.getWorker;

        UrlConfig.WainApiPaths.setJobToDo = WainApiPaths.basePath + UrlConfig.WainApiPaths.setJobToDo;
        UrlConfig.WainApiPaths.syncDataByCommunity = WainApiPaths.basePath + UrlConfig.WainApiPaths.syncDataByCommunity;
        UrlConfig.WainApiPaths.syncDataByCommunityV2 = WainApiPaths.basePath + UrlConfig.WainApiPaths.syncDataByCommunityV2;
        UrlConfig.WainApiPaths.selectCommunity = WainApiPaths.basePath + UrlConfig.WainApiPaths.selectCommunity;

        UrlConfig.WainApiPaths.addJob = WainApiPaths.basePath + UrlConfig.WainApiPaths.addJob;
        UrlConfig.WainApiPaths.reportCommit = WainApiPaths.basePath + UrlConfig.WainApiPaths.reportCommit;
        UrlConfig.WainApiPaths.getOnlyPublicRoom = WainApiPaths.basePath + UrlConfig.WainApiPaths.getOnlyPublicRoom;
        UrlConfig.WainApiPaths.getOnlyOwnerRoom = WainApiPaths.basePath + UrlConfig.WainApiPaths.getOnlyOwnerRoom;

        UrlConfig.WainApiPaths.getJobList = WainApiPaths.basePath + UrlConfig.WainApiPaths.getJobList;
        UrlConfig.WainApiPaths.countConditionJobs = WainApiPaths.basePath + UrlConfig.WainApiPaths.countConditionJobs;
        UrlConfig.WainApiPaths.getJobDetail = WainApiPaths.basePath + UrlConfig.WainApiPaths.getJobDetail;
        UrlConfig.WainApiPaths.getOutBackCallStr = WainApiPaths.basePath + UrlConfig.WainApiPaths.getOutBackCallStr;
        UrlConfig.WainApiPaths.setJobDo = WainApiPaths.basePath + UrlConfig.WainApiPaths.setJobDo;
        UrlConfig.WainApiPaths.masterMark = WainApiPaths.basePath + UrlConfig.WainApiPaths.masterMark;
        UrlConfig.WainApiPaths.jobMasterEvaluate = WainApiPaths.basePath + UrlConfig.WainApiPaths.jobMasterEvaluate;
        UrlConfig.WainApiPaths.evaluateJobV = WainApiPaths.basePath + UrlConfig.WainApiPaths.evaluateJobV;
        UrlConfig.WainApiPaths.evaluateJob = WainApiPaths.basePath + UrlConfig.WainApiPaths.evaluateJob;
        UrlConfig.WainApiPaths.getDict = WainApiPaths.basePath + UrlConfig.WainApiPaths.getDict;
        UrlConfig.WainApiPaths.jobDo = WainApiPaths.basePath + UrlConfig.WainApiPaths.jobDo;
        UrlConfig.WainApiPaths.setJobBackCall = WainApiPaths.basePath + UrlConfig.WainApiPaths.setJobBackCall;
        UrlConfig.WainApiPaths.modifyJobDetailReason = WainApiPaths.basePath + UrlConfig.WainApiPaths.modifyJobDetailReason;
        UrlConfig.WainApiPaths.jobDoFinish = WainApiPaths.basePath + UrlConfig.WainApiPaths.jobDoFinish;
        UrlConfig.WainApiPaths.finishOrderIsForward = WainApiPaths.basePath + UrlConfig.WainApiPaths.finishOrderIsForward;
        UrlConfig.WainApiPaths.showHelper = WainApiPaths.basePath + UrlConfig.WainApiPaths.showHelper;
        UrlConfig.WainApiPaths.transmitJob = WainApiPaths.basePath + UrlConfig.WainApiPaths.transmitJob;

        UrlConfig.WainApiPaths.getJobListPrice = WainApiPaths.basePath + UrlConfig.WainApiPaths.getJobListPrice;

        UrlConfig.WainApiPaths.startJob = WainApiPaths.basePath + UrlConfig.WainApiPaths.startJob;
        UrlConfig.WainApiPaths.stopJob = WainApiPaths.basePath + UrlConfig.WainApiPaths.stopJob;
        UrlConfig.WainApiPaths.postPersonPosition = WainApiPaths.basePath + UrlConfig.WainApiPaths.postPersonPosition;
        UrlConfig.WainApiPaths.getWorkerPersonPosition = WainApiPaths.basePath + UrlConfig.WainApiPaths.getWorkerPersonPosition;
        UrlConfig.WainApiPaths.isSync = WainApiPaths.basePath + UrlConfig.WainApiPaths.isSync;

        UrlConfig.WainApiPaths.getNotifyTime = WainApiPaths.basePath + UrlConfig.WainApiPaths.getNotifyTime;
        UrlConfig.WainApiPaths.getWorkerDetail = WainApiPaths.basePath + UrlConfig.WainApiPaths.getWorkerDetail;

        UrlConfig.WainApiPaths.template = WainApiPaths.basePath + UrlConfig.WainApiPaths.template;
        UrlConfig.WainApiPaths.remindList = WainApiPaths.basePath + UrlConfig.WainApiPaths.remindList;

        UrlConfig.WainApiPaths.getJobListPriceCache = WainApiPaths.basePath + UrlConfig.WainApiPaths.getJobListPriceCache;
        UrlConfig.WainApiPaths.jobOverListCache = WainApiPaths.basePath + UrlConfig.WainApiPaths.jobOverListCache;
        UrlConfig.WainApiPaths.jobNext = WainApiPaths.basePath + UrlConfig.WainApiPaths.jobNext;
        UrlConfig.WainApiPaths.costOfCalc = WainApiPaths.basePath + UrlConfig.WainApiPaths.costOfCalc;
        UrlConfig.WainApiPaths.getCheckUpdate = WainApiPaths.basePath + UrlConfig.WainApiPaths.getCheckUpdate;
        UrlConfig.WainApiPaths.getRoles = WainApiPaths.basePath + UrlConfig.WainApiPaths.getRoles;
        UrlConfig.WainApiPaths.getComplaintor = WainApiPaths.basePath + UrlConfig.WainApiPaths.getComplaintor;
        UrlConfig.WainApiPaths.getRelationJobList = WainApiPaths.basePath + UrlConfig.WainApiPaths.getRelationJobList;
        UrlConfig.WainApiPaths.getReworkPerson = WainApiPaths.basePath + UrlConfig.WainApiPaths.getReworkPerson;
        UrlConfig.WainApiPaths.searchMaterial = WainApiPaths.basePath + UrlConfig.WainApiPaths.searchMaterial;
        UrlConfig.WainApiPaths.materialStockInfo = WainApiPaths.basePath + UrlConfig.WainApiPaths.materialStockInfo;
        UrlConfig.WainApiPaths.addOrderForm = WainApiPaths.basePath + UrlConfig.WainApiPaths.addOrderForm;
        UrlConfig.WainApiPaths.orderFormDetail = WainApiPaths.basePath + UrlConfig.WainApiPaths.orderFormDetail;
        UrlConfig.WainApiPaths.orderFormResult = WainApiPaths.basePath + UrlConfig.WainApiPaths.orderFormResult;
        UrlConfig.WainApiPaths.getMaterielClassify = WainApiPaths.basePath + UrlConfig.WainApiPaths.getMaterielClassify;
        UrlConfig.WainApiPaths.queryCrmData = WainApiPaths.basePath + UrlConfig.WainApiPaths.queryCrmData;
        UrlConfig.WainApiPaths.countStatusJobs = WainApiPaths.basePath + UrlConfig.WainApiPaths.countStatusJobs;
    }

    /**
     * Applies the same scheme as prefixWainPaths to LiftApiPaths: each listed endpoint becomes
     * basePath plus its relative value, and only the fields named here are rewritten.
     */
    private static void prefixLiftPaths() {
        // Example: with url "X", overOrder goes from "orderLift/overOrder" to
        // "X/qdp-pyramid-api/api/json/orderLift/overOrder".
        UrlConfig.LiftApiPaths.overOrder = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.overOrder;
        UrlConfig.LiftApiPaths.forwardOrder = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.forwardOrder;
        UrlConfig.LiftApiPaths.grabOrder = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.grabOrder;
        UrlConfig.LiftApiPaths.userLogin = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.userLogin;
        UrlConfig.LiftApiPaths.assignOrder = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.assignOrder;
        UrlConfig.LiftApiPaths.getEquipmentUpdateList = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.getEquipmentUpdateList;
        UrlConfig.LiftApiPaths.getNoneLiftLabelList = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.getNoneLiftLabelList;
        UrlConfig.LiftApiPaths.finishOrder = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.finishOrder;
        UrlConfig.LiftApiPaths.getOrderLiftList = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.getOrderLiftList;
        UrlConfig.LiftApiPaths.replyOrder = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.replyOrder;
        UrlConfig.LiftApiPaths.handleOrder = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.handleOrder;
        UrlConfig.LiftApiPaths.getOrderDetail = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.getOrderDetail;
        UrlConfig.LiftApiPaths.getSolution = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.getSolution;
        UrlConfig.LiftApiPaths.getFailureCauseList = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.getFailureCauseList;
        UrlConfig.LiftApiPaths.createJob = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.createJob;
        UrlConfig.LiftApiPaths.setJobToDo = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.setJobToDo;
        UrlConfig.LiftApiPaths.setJobDo = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.setJobDo;
        UrlConfig.LiftApiPaths.jobDo = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.jobDo;
        UrlConfig.LiftApiPaths.transferJob = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.transferJob;
        UrlConfig.LiftApiPaths.jobDoFinish = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.jobDoFinish;
        UrlConfig.LiftApiPaths.setJobFinishOver = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.setJobFinishOver;
        UrlConfig.LiftApiPaths.setJobBackCall = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.setJobBackCall;
        UrlConfig.LiftApiPaths.getNotifyTime = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.getNotifyTime;
        UrlConfig.LiftApiPaths.getWorker = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.getWorker;
        UrlConfig.LiftApiPaths.isSync = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.isSync;

        UrlConfig.LiftApiPaths.getElevatorInfo = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.getElevatorInfo;
        // Reads LiftApiPaths.getElevatorHistory without the UrlConfig qualifier. It is the same
        // field, so the result matches the other lines.
        UrlConfig.LiftApiPaths.getElevatorHistory = LiftApiPaths.basePath + LiftApiPaths.getElevatorHistory;

        UrlConfig.LiftApiPaths.addFaultParts = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.addFaultParts;
        UrlConfig.LiftApiPaths.getRegionTree = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.getRegionTree;
        UrlConfig.LiftApiPaths.getAssigner = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.getAssigner;

        UrlConfig.LiftApiPaths.getSubSystemAndFailureCause = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.getSubSystemAndFailureCause;
        UrlConfig.LiftApiPaths.getHandler = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.getHandler;

        UrlConfig.LiftApiPaths.getFacilityList = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.getFacilityList;
        UrlConfig.LiftApiPaths.getMaintainOrderList = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.getMaintainOrderList;

        UrlConfig.LiftApiPaths.getLiftPartList = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.getLiftPartList;

        UrlConfig.LiftApiPaths.createLiftFixOrder = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.createLiftFixOrder;
        UrlConfig.LiftApiPaths.updateLiftInspection = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.updateLiftInspection;

        UrlConfig.LiftApiPaths.getOrderDetailList = LiftApiPaths.basePath + UrlConfig.LiftApiPaths.getOrderDetailList;

    }


    /**
     * Prefixes the six listed NewQuality endpoints with NewQuality.BaseURL_API, which setBaseUrl
     * has already put url in front of. Only these six are rewritten.
     */
    private static void prefixNewQualityUrls() {
        GlobleConstant.NewQuality.URL_SUBMIT_PROBLEM_RECORD = GlobleConstant.NewQuality.BaseURL_API + GlobleConstant.NewQuality.URL_SUBMIT_PROBLEM_RECORD;
        GlobleConstant.NewQuality.URL_TASK_POINT_QUALIFY = GlobleConstant.NewQuality.BaseURL_API + GlobleConstant.NewQuality.URL_TASK_POINT_QUALIFY;
        GlobleConstant.NewQuality.URL_TASK_STANDARD_COMPLETE = GlobleConstant.NewQuality.BaseURL_API + GlobleConstant.NewQuality.URL_TASK_STANDARD_COMPLETE;
        GlobleConstant.NewQuality.URL_LOGIN_NEW_QUALITY = GlobleConstant.NewQuality.BaseURL_API + GlobleConstant.NewQuality.URL_LOGIN_NEW_QUALITY;
        GlobleConstant.NewQuality.URL_FINISH_TASK_ITEM_FOCUS = GlobleConstant.NewQuality.BaseURL_API + GlobleConstant.NewQuality.URL_FINISH_TASK_ITEM_FOCUS;
        GlobleConstant.NewQuality.URL_QM_VACANT_ROOM_STATES_CHANGES = GlobleConstant.NewQuality.BaseURL_API + GlobleConstant.NewQuality.URL_QM_VACANT_ROOM_STATES_CHANGES;

    }

    /**
     * Same pattern for the two Sc endpoints, joined to Sc.BaseURL_API after url has been put in
     * front of it.
     */
    private static void prefixScUrls() {
        GlobleConstant.Sc.URL_SUBMIT_PROBLEM_RECORD = GlobleConstant.Sc.BaseURL_API + GlobleConstant.Sc.URL_SUBMIT_PROBLEM_RECORD;
        GlobleConstant.Sc.URL_TASK_FINISH_POINT = GlobleConstant.Sc.BaseURL_API + GlobleConstant.Sc.URL_TASK_FINISH_POINT;
    }

    /**
     * Only URL_CREATE_FMEQUIP_ORDER is prefixed here. The FmUrls fields are handled by
     * FmUrls.prependBasePath.
     */
    private static void prefixFmUrls() {
        // Reads Fm.BASEURL_API, so it relies on setBaseUrl having updated that base before this
        // method runs.
        GlobleConstant.Fm.URL_CREATE_FMEQUIP_ORDER = GlobleConstant.Fm.BASEURL_API + GlobleConstant.Fm.URL_CREATE_FMEQUIP_ORDER;
    }

    /**
     * Sets the two high-risk work web page URLs from index: 3 picks the development host, 2 the
     * test host, and every other value, including 0, 1 and negatives, the production host.
     * Example: index 5 fails both checks and gets the production pair. These are full literals
     * that are assigned, not concatenated, so repeat calls simply overwrite them.
     */
    private static void selectWorkDangerUrls(int index) {
        // 开发地址
        if (index == 3) {
            // Each URL has three %s slots, filled in order with personId, organId and orderId, as
            // String.format does with three arguments. The two URLs of a branch differ only in the
            // page name, highRiskOrder or highRiskStep.
            GlobleConstant.WebWorkDangerTask.WORK_DANGER_TASK_URL = "https://dev.workorder.example/qdp-wxwain-webui/index.html#/waterService/highRiskOrder?personId=%s&organId=%s&orderId=%s";
            GlobleConstant.WebWorkDangerTask.WORK_INSERT_REQUIREMENT_URL = "https://dev.workorder.example/qdp-wxwain-webui/index.html#/waterService/highRiskStep?personId=%s&organId=%s&orderId=%s";
        } else if (index == 2) {
            // 测试地址
            GlobleConstant.WebWorkDangerTask.WORK_DANGER_TASK_URL = "https://qa.workorder.example/qdp-wxwain-webui/index.html#/waterService/highRiskOrder?personId=%s&organId=%s&orderId=%s";
            GlobleConstant.WebWorkDangerTask.WORK_INSERT_REQUIREMENT_URL = "https://qa.workorder.example/qdp-wxwain-webui/index.html#/waterService/highRiskStep?personId=%s&organId=%s&orderId=%s";
        } else {
            // 正式地址
            GlobleConstant.WebWorkDangerTask.WORK_DANGER_TASK_URL = "https://workorder.example/qdp-wxwain-webui/index.html#/waterService/highRiskOrder?personId=%s&organId=%s&orderId=%s";
            GlobleConstant.WebWorkDangerTask.WORK_INSERT_REQUIREMENT_URL = "https://workorder.example/qdp-wxwain-webui/index.html#/waterService/highRiskStep?personId=%s&organId=%s&orderId=%s";
        }

    }


    /**
     * Endpoints under /qdp-pyramid-api, relative until prefixLiftPaths runs. Several names, such
     * as setJobToDo, jobDo, getWorker and isSync, also appear in WainApiPaths with other paths.
     * They stay distinct URLs because each group is joined to its own base.
     */
    public static class LiftApiPaths {
        /**
         * Ends with "/" because the Lift endpoints below have no leading slash. Dropping this
         * slash would fuse the segments, as in "jsonorderLift/overOrder".
         */
        public static String basePath = "/qdp-pyramid-api/api/json/";
        public static String overOrder = "orderLift/overOrder";
        public static String forwardOrder = "orderLift/forwardOrder";
        public static String grabOrder = "orderLift/grabOrder";
        public static String userLogin = "user/login";
        public static String assignOrder = "orderLift/assignOrder";
        public static String getEquipmentUpdateList = "lift/getEquipmentUpdateList";
        public static String getNoneLiftLabelList = "dict/getNoneLiftLabelList";
        public static String finishOrder = "orderLift/finishOrder";
        public static String getOrderLiftList = "orderLift/getOrderLiftList";
        public static String replyOrder = "orderLift/replyOrder";
        public static String handleOrder = "orderLift/handleOrder";
        public static String getOrderDetail = "orderLift/getOrderDetail";
        public static String getSolution = "dict/getSolution";
        public static String getFailureCauseList = "lift/getFailureCauseList";
        public static String createJob = "job/creatjob";
        public static String setJobToDo = "job/setjobtodo";
        public static String setJobDo = "job/setjobdo";
        public static String jobDo = "job/jobdo";
        public static String transferJob = "job/transto";
        public static String jobDoFinish = "job/jobdofinish";
        public static String setJobFinishOver = "job/setjobfinishover";
        public static String setJobBackCall = "job/setjobbackcall";
        public static String getNotifyTime = "task/getnotiystime";
        public static String getWorker = "base/getworker";
        public static String isSync = "base/issynca";
        public static String getElevatorInfo = "base/geteleinfor";
        public static String getElevatorHistory = "job/getelehistory";
        public static String addFaultParts = "base/addfaultparts";
        public static String getRegionTree = "baseData/getRegionTree";
        public static String getAssigner = "orderType/getAssigner";
        public static String getSubSystemAndFailureCause = "orderType/getSubSystemAndFailureCause";
        public static String getHandler = "orderType/getHandler";
        public static String getMaintainOrderList = "lift/getMaintainOrderList";
        public static String getLiftPartList = "lift/getLiftPartList";
        public static String getFacilityList = "lift/getFacilityList";
        public static String createLiftFixOrder = "orderLift/createLiftFixOrder";
        public static String updateLiftInspection = "orderLift/updateLiftInspection";
        public static String getOrderDetailList = "orderLift/getOrderDetailList";
    }

    /**
     * Endpoints under /qdp-common-app, each written with a leading "/" and, in all but one case,
     * the "/api/json/" segment, since basePath carries only the application root. appReportToPage
     * is the one entry outside /api/json.
     */
    public static class WainApiPaths {
        /**
         * Has no trailing slash, to match the leading slash on every WainApiPaths endpoint.
         */
        public static String basePath = "/qdp-common-app";
        public static String appReportToPage = "/appreport/toPage?userId=";
        public static String wainUserLogin = "/api/json/wainUser/login"; // 水电登陆
        public static String getAllReasonOne = "/api/json/wainType/getallreasonone"; // 获取所有一级的水电问题
        public static String getConfigureInfo = "/api/json/wainType/getConfigureInfo"; // 请求服务次数报价等配置数据
        public static String getWorker = "/api/json/wainUser/getworker";  // 根据条件查询派工人
        public static String setJobToDo = "/api/json/wain/setjobtodo"; // 抢单
        public static String syncDataByCommunity = "/api/json/skyline/syncdatabycommunity";   // 同步某个小区的房间数据
        public static String syncDataByCommunityV2 = "/api/json/skyline/syncdatabycommunityv2";   // 同步某个小区的房间数据 v2
        public static String selectCommunity = "/api/json/region/selectcommunity"; // 根据物业公司和小区名称搜索小区
        public static String addJob = "/api/json/wain/addjob"; //代录入
        public static String reportCommit = "/api/json/wain/reportcommit"; //包修报修
        public static String getOnlyPublicRoom = "/api/json/skyline/getOnlyPublicRoom";    //返回公共房间信息
        public static String getOnlyOwnerRoom = "/api/json/skyline/getOnlyOwnerRoom";  //返回有居民的栋座
        public static String getJobList = "/api/json/wain/getjoblist";   // 根据任务状态查询订单列表
        public static String countConditionJobs = "/api/json/wain/countConditionJobs";   // 统计各个模块数量
        public static String getJobDetail = "/api/json/wain/getjobdetail";   // 查询订单明细
        public static String getOutBackCallStr = "/api/json/wain/getoutbackcallstr"; // 获取退单(强制回退)的理由
        public static String setJobDo = "/api/json/wain/setjobdo"; // 接单(开始执行)
        public static String masterMark = "/api/json/skyline/mastermark"; // 业主评价
        public static String jobMasterEvaluate = "/api/json/wain/jobmasterevaluate"; // 查询订单评价
        public static String evaluateJobV = "/api/json/wain/evalueatejob";  //单个评价
        public static String evaluateJob = "/api/json/wain/evaluatejob"; // 评价
        public static String getDict = "/api/json/dict/getDict"; // 标签
        public static String jobDo = "/api/json/wain/jobdo"; //开始执行接口调用（执行暂停和恢复）
        public static String setJobBackCall = "/api/json/wain/setjobbackcall"; //完工接口(完成待评价)
        public static String modifyJobDetailReason = "/api/json/wain/modifyjobdetailreson"; //修改理由
        public static String jobDoFinish = "/api/json/wain/jobdofinish"; // 全局完工
        public static String finishOrderIsForward = "/api/json/wain/finishOrderIsForward"; // 完工结单前判断是否需要转发
        public static String showHelper = "/api/json/wain/showHelper";//是否显示已协助的任务
        public static String transmitJob = "/api/json/wain/transmitjob"; //转发
        public static String getJobListPrice = "/api/json/wainCost/getjoblistprice"; //价格
        /**
         * The four /api/json/lbs/ paths share one prefix but are still rewritten one by one in
         * prefixWainPaths, like every other field.
         */
        public static String startJob = "/api/json/lbs/startjob";
        public static String stopJob = "/api/json/lbs/stopjob";
        public static String postPersonPosition = "/api/json/lbs/postpersetion";
        public static String getWorkerPersonPosition = "/api/json/lbs/gettheworkerpersetion";
        public static String isSync = "/api/json/skyline/issynca";
        public static String getNotifyTime = "/api/json/wainNotify/getnotiystime"; //消息
        public static String getWorkerDetail = "/api/json/wainUser/getworkerdetail"; //查看记录
        public static String template = "/api/json/wain/template"; //模板
        public static String remindList = "/api/json/wain/remindlist"; //提醒列表
        public static String jobNext = "/api/json/wain/jobnext"; //下次执行时间
        /**
         * These two paths sit under /api/json/job/ rather than /api/json/wain/, yet they are
         * joined to the same /qdp-common-app base.
         */
        public static String getJobListPriceCache = "/api/json/job/getjoblistpricecache";
        public static String jobOverListCache = "/api/json/job/getjoboverlistcache";
        public static String costOfCalc = "/api/json/wainCost/costOfCalc";
        public static String getCheckUpdate = "/api/json/wainType/getCheckUpdate";
        public static String getRoles = "/api/json/compass/getRoles";
        public static String getComplaintor = "/api/json/compass/getComplaintor";
        public static String getRelationJobList = "/api/json/wain/getRelationjoblist ";
        public static String getReworkPerson = "/api/json/wainUser/getReworkPerson";
        public static String searchMaterial = "/api/json/wain/searchMaterial";
        public static String materialStockInfo = "/api/json/wain/materialStockInfo";
        public static String addOrderForm = "/api/json/orderform/add";
        public static String orderFormDetail = "/api/json/orderform/detail";
        public static String orderFormResult = "/api/json/orderform/result";
        public static String getMaterielClassify = "/api/json/materiel/getMaterielClassify";
        public static String queryCrmData = "/api/json/polaris/queryCRMDataDto";
        public static String countStatusJobs = "/api/json/wain/countStatusJobs";
    }
}
