/*
 * Holds the endpoint strings that the quality screens read, and adds the host prefix to them once
 * at start-up. Nested ApiEndpoints copies values from config.ApiEndpoints into fields under the
 * screens' names while it initialises. applyPrefix then puts origin plus basePath in front of each
 * copy, and config.addPrefix handles the parent's own fields. init must run before any screen
 * reads these fields, and only once, because every run of applyPrefix prepends the prefix again.
 */
package com.calsalia.quality.framwork.config;

import com.calsalia.quality.framwork.url.config;

/**
 * Endpoints of the quality module, read both for HTTP calls and as tracking codes. The names join
 * the existing endpoints of {@link config.ApiEndpoints}; {@link #init} prefixes them all with the
 * base URL the host passes.
 */
public class BuryPointCodes {

    /**
     * Each subclass field becomes origin + basePath + its relative path. For example, origin "O"
     * and basePath "B/" turn "point/addPoint" into "OB/point/addPoint". No separator is inserted,
     * so the pieces must carry their own slashes.
     */
    public static void init(boolean isShowLog, String origin) {
        // ApiEndpoints copies the camelCase endpoints when first read, so it takes its prefix
        // before they take theirs.
        ApiEndpoints.applyPrefix(origin + config.ApiEndpoints.basePath);
        // isShowLog is passed only to config.addPrefix; the subclass fields are prefixed whatever
        // its value.
        config.addPrefix(isShowLog, origin);
    }

    /**
     * Every field is a separate static String, so a later assignment to a camelCase field in the
     * parent leaves these names unchanged, and the reverse holds too.
     */
    public static class ApiEndpoints extends config.ApiEndpoints {
        // The same endpoints as the camelCase ones, under the names the screens read.
        public static String LOGIN = loginUrl;
        public static String USER_ICON = loginUrl;
        public static String TASK_LIST = queryTaskListUrl;
        public static String TASKS_BY_DATE = queryCalendarDetailUrl;
        public static String TASKS_BY_PARAMS = addTemporaryTaskUrl;   // its one caller creates a task
        public static String TASK_PAGE = queryTaskListWithPageV3Url;
        public static String TASK_COUNT = getTaskCountPolymerizeUrl;
        public static String POINT_TASKS = queryTaskListByPointCodeUrl;
        public static String TASK_DETAIL = queryTaskDetailByIdUrl;
        /**
         * taskDetailPoint and taskDeletePoint use lower-camel names but are declared here, so
         * applyPrefix prefixes them along with the uppercase names.
         */
        public static String taskDetailPoint = queryTaskDetailByIdUrl;
        public static String taskDeletePoint = deleteTemporaryTaskUrl;
        public static String TASK_INFO = queryTaskItemUrl;
        public static String TASK_ITEM_CHECK = queryQualityKongZhiUrl;
        public static String TASK_TYPES = getUserAllUrl;   // its one caller keeps all people for offline use
        public static String TASK_STATISTICS = getFirstLabelUrl;   // its one caller lists the problem types
        public static String TASK_STANDARD_SEARCH = getQualityItemTreeByTaskIdUrl;
        public static String STANDARD_DETAIL = getItemFocusOrderListUrl;
        public static String POINT_LIST = getTaskPointUrl;
        public static String TRACK_ACTION = itemNotApplyUrl;
        public static String SUBMIT_TASK_ITEM_FINISH = finishQualityItemUrl;
        public static String SUBMIT_TASK_RESULT = finishTemporaryTaskUrl;
        /**
         * SUBMIT_TASK_RESULT and COMPLETE_TASK start from the same value and are prefixed
         * separately, so both end up as the same full URL.
         */
        public static String COMPLETE_TASK = finishTemporaryTaskUrl;
        /**
         * REGION_TREE, SELECT_REGION and PROBLEM_LABELS all start from getRegionListUrl, so
         * changing one of these mappings leaves the other two as they are.
         */
        public static String REGION_TREE = getRegionListUrl;
        public static String SELECT_REGION = getRegionListUrl;
        public static String SELECT_RESPONSIBLE_PERSON = getUserAllUrl;
        public static String PROBLEM_LABELS = getRegionListUrl;   // its one caller lists the regions to pick
        public static String PROBLEM_TAG_LIST = getFirstLabelUrl;
        public static String PROBLEM_SECOND_TAG = getSecondLabelUrl;
        public static String QUERY_PROBLEM_SECOND_TAG = getSecondLabelUrl;
        public static String PROBLEM_LABEL_DETAIL = getLablesUrl;
        public static String GET_PROBLEM_LABEL_DETAIL = getLablesUrl;
        public static String ORGAN_INFO = queryCrmConfigByOrganIdUrl;
        public static String QUERY_ORGAN_INFO = queryCrmConfigByOrganIdUrl;
        public static String CRM_STATE = queryCrmConfigByOrganIdUrl;
        public static String QUERY_CRM_STATE = queryCrmConfigByOrganIdUrl;
        public static String CREATE_TASK = addTemporaryTaskUrl;
        public static String ADD_SUB_TASK = addChildTaskUrl;
        public static String CREATE_SUB_TASK = addChildTaskUrl;
        public static String QUERY_SUB_TASK_LIST = queryChildTaskListUrl;
        public static String DELETE_SUB_TASK = deleteChildTasksUrl;
        public static String PROBLEM_LABEL_TASKS = getUserPageUrl;   // the people of a region (and problem label)
        public static String MINE_STATISTICS = queryLeadTypeEnumUrl;   // its one caller lists the reminder times
        public static String SELECT_REMIND_TIME = queryLeadTypeEnumUrl;
        public static String CHILD_REGIONS = queryChildTaskListUrl;   // its one caller lists the sub-tasks
        public static String TASKS_BY_IDS = deleteChildTasksUrl;   // its one caller deletes the chosen sub-tasks
        public static String TASK_PROGRESS = deleteTemporaryTaskUrl;   // its one caller deletes the task
        public static String TASK_FLOW = getQualityItemTreeByTaskIdUrl;   // its one caller lists the standards to pick
        // Endpoints the camelCase set does not hold.
        public static String INSPECTION_DETAIL = "inspection/getInspectionDetail";
        /**
         * Like INSPECTION_DETAIL above, these literals are relative paths and become full URLs
         * only after applyPrefix.
         */
        public static String UPDATE_TASK_NAME = "taskList/updateTaskName";
        public static String REGION_SUMMARY = "compass/getRegionSummary";
        public static String TASK_DETAIL_SEARCH = "taskList/searchTaskDetail";
        public static String PERSON_REGION_TASKS = "taskList/queryPersonRegionTask";
        public static String ADD_CHECK_POINT = "point/addPoint";
        public static String RECORD_DETAIL = "problem/getProblemDetail";
        public static String SUB_TASK_DETAIL = "temporary/queryChildTaskDetail";

        /**
         * Runs only once per call to init. Every String field declared above must have a line
         * here, or it stays a bare relative path; for example, a new endpoint added without its
         * line would reach the HTTP call with no host. A second call would prefix every field
         * twice.
         */
        static void applyPrefix(String prefix) {
            LOGIN = prefix + LOGIN;
            USER_ICON = prefix + USER_ICON;
            TASK_LIST = prefix + TASK_LIST;
            TASKS_BY_DATE = prefix + TASKS_BY_DATE;
            TASKS_BY_PARAMS = prefix + TASKS_BY_PARAMS;
            TASK_PAGE = prefix + TASK_PAGE;
            TASK_COUNT = prefix + TASK_COUNT;
            POINT_TASKS = prefix + POINT_TASKS;
            TASK_DETAIL = prefix + TASK_DETAIL;
            taskDetailPoint = prefix + taskDetailPoint;
            taskDeletePoint = prefix + taskDeletePoint;
            TASK_INFO = prefix + TASK_INFO;
            TASK_ITEM_CHECK = prefix + TASK_ITEM_CHECK;
            TASK_TYPES = prefix + TASK_TYPES;
            TASK_STATISTICS = prefix + TASK_STATISTICS;
            TASK_STANDARD_SEARCH = prefix + TASK_STANDARD_SEARCH;
            STANDARD_DETAIL = prefix + STANDARD_DETAIL;
            POINT_LIST = prefix + POINT_LIST;
            TRACK_ACTION = prefix + TRACK_ACTION;
            SUBMIT_TASK_ITEM_FINISH = prefix + SUBMIT_TASK_ITEM_FINISH;
            SUBMIT_TASK_RESULT = prefix + SUBMIT_TASK_RESULT;
            COMPLETE_TASK = prefix + COMPLETE_TASK;
            REGION_TREE = prefix + REGION_TREE;
            SELECT_REGION = prefix + SELECT_REGION;
            SELECT_RESPONSIBLE_PERSON = prefix + SELECT_RESPONSIBLE_PERSON;
            PROBLEM_LABELS = prefix + PROBLEM_LABELS;
            PROBLEM_TAG_LIST = prefix + PROBLEM_TAG_LIST;
            PROBLEM_SECOND_TAG = prefix + PROBLEM_SECOND_TAG;
            QUERY_PROBLEM_SECOND_TAG = prefix + QUERY_PROBLEM_SECOND_TAG;
            PROBLEM_LABEL_DETAIL = prefix + PROBLEM_LABEL_DETAIL;
            GET_PROBLEM_LABEL_DETAIL = prefix + GET_PROBLEM_LABEL_DETAIL;
            ORGAN_INFO = prefix + ORGAN_INFO;
            QUERY_ORGAN_INFO = prefix + QUERY_ORGAN_INFO;
            CRM_STATE = prefix + CRM_STATE;
            QUERY_CRM_STATE = prefix + QUERY_CRM_STATE;
            CREATE_TASK = prefix + CREATE_TASK;
            ADD_SUB_TASK = prefix + ADD_SUB_TASK;
            CREATE_SUB_TASK = prefix + CREATE_SUB_TASK;
            QUERY_SUB_TASK_LIST = prefix + QUERY_SUB_TASK_LIST;
            DELETE_SUB_TASK = prefix + DELETE_SUB_TASK;
            // The extra endpoints are prefixed in the same pass as the mapped ones. The order of
            // these lines does not matter, because each assignment touches only its own field.
            INSPECTION_DETAIL = prefix + INSPECTION_DETAIL;
            UPDATE_TASK_NAME = prefix + UPDATE_TASK_NAME;
            REGION_SUMMARY = prefix + REGION_SUMMARY;
            CHILD_REGIONS = prefix + CHILD_REGIONS;
            PROBLEM_LABEL_TASKS = prefix + PROBLEM_LABEL_TASKS;
            TASKS_BY_IDS = prefix + TASKS_BY_IDS;
            TASK_PROGRESS = prefix + TASK_PROGRESS;
            TASK_FLOW = prefix + TASK_FLOW;
            TASK_DETAIL_SEARCH = prefix + TASK_DETAIL_SEARCH;
            PERSON_REGION_TASKS = prefix + PERSON_REGION_TASKS;
            MINE_STATISTICS = prefix + MINE_STATISTICS;
            ADD_CHECK_POINT = prefix + ADD_CHECK_POINT;
            RECORD_DETAIL = prefix + RECORD_DETAIL;
            SUB_TASK_DETAIL = prefix + SUB_TASK_DETAIL;
            SELECT_REMIND_TIME = prefix + SELECT_REMIND_TIME;
        }
    }

    /**
     * Page codes for tracking.
     */
    public static class Pages {
        /**
         * A tracking page code rather than an endpoint; it is final and lies outside ApiEndpoints,
         * so applyPrefix never changes it.
         */
        public static final String TASK_DETAIL = "qm_task_detail";
    }
}
