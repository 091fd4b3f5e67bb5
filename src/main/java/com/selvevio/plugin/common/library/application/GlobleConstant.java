/*
 * Static relative API paths grouped by backend service, plus web page URL templates for the
 * high-risk task list and detail pages. Each group pairs a base path with endpoint paths. The
 * non-final fields can be reassigned at runtime, while the finals ending in _API_STATIC,
 * _QA_STATIC and _DEV_STATIC keep one fixed template per environment. Each template has three %s
 * placeholders, filled in order with personId, organId and orderId.
 */
package com.selvevio.plugin.common.library.application;

public class GlobleConstant {

    public static final String TAG = "QdApplication";//日志
    /**
     * The base path ends with a slash and the endpoint paths start without one.
     */
    public static class Sc
    {
        public static String BaseURL_API = "/taldabex-hk/";
        public static String URL_TASK_FINISH_POINT = "agent/app/finishPoint";
        //问题单
        public static String URL_SUBMIT_PROBLEM_RECORD = "agent/app/createPointProblem";
    }

    public static class NewQuality
    {
        /**
         * This base path already ends in "api/json/", so the endpoint paths below leave that
         * prefix out.
         */
        public static String BaseURL_API = "/qdp-rosetta-app/api/json/";
        //问题单
        public static String URL_SUBMIT_PROBLEM_RECORD = "problem/problem";
        //验房完成
        public static String URL_TASK_STANDARD_COMPLETE = "item/finishQualityItem";
        //验点完成
        public static String URL_TASK_POINT_QUALIFY = "point/pointQualify";

        //质检登录
        public static String URL_LOGIN_NEW_QUALITY= "userData/login";

        //空房聚焦完成
        public static String URL_FINISH_TASK_ITEM_FOCUS = "item/finishTaskItemFocus";

        //空房判断完成
        public static String URL_QM_VACANT_ROOM_STATES_CHANGES = "inspection/editRoomStatus";




    }
    /**
     * Unlike NewQuality, the endpoint here carries the "api/json/" prefix itself, and the base
     * path only names the service.
     */
    public static class Fm
    {
        public static String BASEURL_API = "/qdp-pyramid-api/";
        public static String URL_CREATE_FMEQUIP_ORDER = "api/json/fmOrder/createFMEquipOrder";

    }

    //高风险任务页
    public static class WebWorkDangerTask
    {
        /**
         * The non-final list-page template starts equal to the _API_STATIC value and can be
         * pointed at the QA or DEV variant at runtime. With String.format, the three %s take
         * personId, organId and orderId in that order.
         */
        public static String WORK_DANGER_TASK_URL = "https://h5.example/qdp-wxwain-webui/index.html#/waterService/highRiskOrder?personId=%s&organId=%s&orderId=%s";

        public static final String WORK_DANGER_TASK_URL_API_STATIC = "https://h5.example/qdp-wxwain-webui/index.html#/waterService/highRiskOrder?personId=%s&organId=%s&orderId=%s";

        public static final String WORK_DANGER_TASK_URL_QA_STATIC = "https://qa-h5.example/qdp-wxwain-webui/index.html#/waterService/highRiskOrder?personId=%s&organId=%s&orderId=%s";

        public static final String WORK_DANGER_TASK_URL_DEV_STATIC = "https://dev-h5.example/qdp-wxwain-webui/index.html#/waterService/highRiskOrder?personId=%s&organId=%s&orderId=%s";

        //高风险任务详情页
        public static String WORK_INSERT_REQUIREMENT_URL = "https://h5.example/qdp-wxwain-webui/index.html#/waterService/highRiskStep?personId=%s&organId=%s&orderId=%s";

        /**
         * These are the fixed environment variants of the detail-page template, with the same
         * three placeholders in the same order as the list page.
         */
        public static final String WORK_INSERT_REQUIREMENT_URL_API_STATIC = "https://h5.example/qdp-wxwain-webui/index.html#/waterService/highRiskStep?personId=%s&organId=%s&orderId=%s";

        public static final String WORK_INSERT_REQUIREMENT_URL_QA_STATIC = "https://qa-h5.example/qdp-wxwain-webui/index.html#/waterService/highRiskStep?personId=%s&organId=%s&orderId=%s";

        public static final String WORK_INSERT_REQUIREMENT_URL_DEV_STATIC = "https://dev-h5.example/qdp-wxwain-webui/index.html#/waterService/highRiskStep?personId=%s&organId=%s&orderId=%s";

    }
}
