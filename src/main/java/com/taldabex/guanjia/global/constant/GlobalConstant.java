/*
 * Holds app-wide constants, mainly server endpoint URLs grouped by feature in nested classes. Each
 * URL is a base string plus a fixed path, joined once when its class first loads, so
 * GJApplication's BaseUrl, UploadUrl and StaticBaseURL must be set before any of these are read.
 * Nested classes load separately on first use, but all of them read the outer BaseURL_API, which
 * is fixed when GlobalConstant itself loads.
 */
package com.taldabex.guanjia.global.constant;

import com.taldabex.guanjia.framework.application.GJApplication;
import com.selvevio.sdk.framework.application.BaseGlobal;

public class GlobalConstant extends BaseGlobal {

    public static final String PACKAGE_NAME = "com.taldabex.guanjia";
    /**
     * Used as-is; nothing in this class reads or builds on it.
     */
    public static final String APP_ID= "203.0.113.194";

    public static final String PARAM_KEY_BODY = "body";
    //下载文件路径
    public final static String picTempPath = "/gj/temp/pic/";
    public final static String audioPath = "/gj/audio/";


    public final static String moneyFlag = "¥";

    //서버링크
    public static String BaseURL =  GJApplication.BaseUrl;
    /**
     * Because the right side is not a compile-time constant, this and every URL built from it are
     * computed at class load and not inlined into callers; a base of "X" makes URL_GET_ROOMS equal
     * "X/api/json/brick/getRooms".
     */
    public static final String BaseURL_API = BaseURL;
    /**
     * Only the upload URLs in Common use this base, so uploads can go to a different host than the
     * JSON API.
     */
    public static final String UploadURL = GJApplication.UploadUrl;
    /**
     * Base for the Static_ page paths in Mine and Money, kept apart from the API base.
     */
    public static final String BaseStaticURL = GJApplication.StaticBaseURL;

    /**
     * Fields in the outer class without final can be reassigned at runtime; a new value for one
     * does not update any other, including Group.URL_SOCIAL_GET_GROUP_NOTICE_LIST, which holds the
     * same path.
     */
    public static String URL_GET_GROUP_NOTICE_LIST = BaseURL_API + "/api/json/group/getGroupNotice";//공고
    public static String URL_GET_PROJECT_NOTICE = BaseURL_API + "/api/json/group/getProjectNotice";

    /**
     * These report, matter and processing-record endpoints all share the /api/json/room prefix.
     */
    public static String URL_GET_REPORTS_LIST = BaseURL_API + "/api/json/room/getReports";//신고
    public static String URL_GET_REPORT_DETAIL = BaseURL_API + "/api/json/room/getReportDetailById";//신고상세
    public static String URL_GET_REPORT_TASK_LIST = BaseURL_API + "/api/json/room/getReportTaskList";
    public static String URL_GET_REPORT_DISPATH_TASK = BaseURL_API + "/api/json/room/dispatchTask";
    public static String URL_GET_SELF_REPORT_LIST = BaseURL_API + "/api/json/room/searchSelfMatter";
    public static String URL_GET_REPORT_ORDER_LIST = BaseURL_API + "/api/json/room/searchAllottedMatter";
    public static String URL_GET_REPORT_ORDER_DETAIL = BaseURL_API + "/api/json/room/getReportOrderDetailById";
    public static String URL_GET_MATTER_TYPE_LIST = BaseURL_API + "/api/json/room/getMatterTypeList";
    public static String URL_GET_MATTER_ROLE_LIST = BaseURL_API + "/api/json/room/getMatterRoleList";
    public static String URL_GET_MATTER_PERSON_LIST = BaseURL_API + "/api/json/room/getMatterPropertyPerson";
    public static String URL_GET_CREATE_REPORT = BaseURL_API + "/api/json/room/createReport";
    public static String URL_GET_PROCESSED_RECORD = BaseURL_API + "/api/json/room/getProcessedRecord";
    public static String URL_GET_SAVE_PROCESSED_RECORD = BaseURL_API + "/api/json/room/processedRecord";
    public static String URL_GET_APPEND_PROCESSED_RECORD = BaseURL_API + "/api/json/room/appendProcessingRecord";
    public static String URL_GET_DISPOSE_CASEFOR_REPORT = BaseURL_API + "/api/json/room/disposeCaseForReport";
    public static String URL_GET_MATTER_REPEAT_PERSON_LIST = BaseURL_API + "/api/json/room/getPersonList";
    public static String URL_GET_MATTER_REPEAT_ORDER = BaseURL_API + "/api/json/room/transferOrder";

    public static String URL_GET_BUILDINGS = BaseURL_API + "/api/json/brick/getBuildings";//동번호조회
    public static String URL_GET_ROOMS = BaseURL_API + "/api/json/brick/getRooms";//방번호조회

    public static String URL_GET_BINDRECORDBYMID = BaseURL_API + "/api/json/room/getBindRecordByMid";

    public static String URL_GET_PROJECT = BaseURL_API + "/api/json/brick/getProject";//프로젝트조회


    //上传图片、音频接口
    public static final class Common {
        /**
         * Built on UploadURL, not BaseURL_API, so they follow GJApplication.UploadUrl.
         */
        public static final String URL_UPLOAD_IMG = UploadURL + "/api/json/upload/uploadImage";
        public static final String URL_UPLOAD_AUDIO = UploadURL + "/api/json/upload/uploadAudio";
    }

    //首页接口
    public static final class Home {
        public static final String URL_DEL_TASK_SESSION = BaseURL_API + "/api/json/task/delTaskSession";
        public static final String URL_GET_MESSAGE_INDEX = BaseURL_API + "/api/json/message/getMessageIndex";
        public static final String URL_GET_ADDTASKSESSION = BaseURL_API + "/api/json/task/addTaskSession";

        /**
         * Home page, menu check and polling endpoints share the /api/json/home prefix.
         */
        public static final String URL_GET_HK_HOME = BaseURL_API + "/api/json/home/getHkHome";//홈페이지
        public static final String URL_CHECK_APP_MENU = BaseURL_API + "/api/json/home/checkAppMenu";
        public static final String URL_POLLING_HOME = BaseURL_API + "/api/json/home/autoPollingHome";


        //버전확인
        public static final String URL_CHECK_APP_VERSION = BaseURL_API + "/api/json/brick/checkAppVersion";
        //획득유저정보
        public static final String URL_GET_HK_USER_INFO = BaseURL_API + "/api/json/user/getHkRoleInfoByMidAndUid";
        //로그아웃
        public static final String URL_LOGOUT = BaseURL_API + "/api/json/user/hkLoginOut";
        //권한인증
        public static final String URL_AUTH_STATUS = BaseURL_API + "/api/json/hkAuth/getAuthStatus";
        public static final String URL_GET_SERVICE_STATUS = BaseURL_API + "/api/json/user/getReceiveOrderStatus";
        //영업시간획득
        public static final String URL_GET_SERVICE_LONG = BaseURL_API + "/api/json/user/getOrderServiceTakeLong";
        public static final String URL_SET_SERVICE_STATUS = BaseURL_API + "/api/json/user/receiveServiceOrder";

        //포스터획득
        public static final String URL_HOME_POSTER = BaseURL_API + "/api/json/start/hkStart";

        //어제포상
        public static final String URL_YESTERDAY_REWARD = BaseURL_API + "/api/json/home/yesterdayReward";


        /**
         * Unlike the URLs, these are compile-time constants, so their values are copied into
         * calling code when it is built and a change here needs those callers rebuilt.
         */
        public static final class ServiceStatus {
            public static final int OutWork = 0;
            public static final int InWork = 1;

        }

    }


    //계정
    public static class Account {
        /**
         * Endpoints for cash records, withdrawal and the verify code, all under /api/json/account.
         */
        public static final String URL_GET_CASH_LIST = BaseURL_API + "/api/json/account/getPresentation";//획득케시기록
        public static final String URL_GET_CASH_DETAIL = BaseURL_API + "/api/json/account/getPresentationDetail";//획득케시상세
        public static final String URL_GET_CASH_DRAW = BaseURL_API + "/api/json/account/getCash";//출금
        public static final String URL_GET_VERIFY_CODE = BaseURL_API + "/api/json/account/verifyCode";//감증코오드

    }

    //내
    public static class Mine {
        public static final String URL_GET_NOTIFY_SETTING = BaseURL_API + "/api/json/notify/getNotifySettings";
        public static final String URL_SETTING_NOTIFY = BaseURL_API + "/api/json/notify/notifySettings";
        public static final String URL_UPDATE_USER_INFO = BaseURL_API + "/api/json/user/updateUserInfo";
        public static final String URL_GET_INCOME_COUNT = BaseURL_API + "/api/json/fund/getIncomeCountByAudit";
        public static final String URL_GET_INCOME_LIST = BaseURL_API + "/api/json/fund/getIncomeListByAudit";
        public static final String URL_GET_QUERY_ACCOUNT = BaseURL_API + "/api/json/account/queryAccount";
        public static final String URL_GET_MINE_DATA = BaseURL_API + "/api/json/brick/getMineData";
        public static final String URL_ADD_SUGGESTIONS = BaseURL_API + "/api/json/advice/addSuggestions";
        public static final String URL_GET_SAVE_ACCOUNT = BaseURL_API + "/api/json/account/saveAccount";
        //조회은행
        public static final String URL_GET_BANK = BaseURL_API + "/api/json/account/getBank";

        /**
         * These paths sit on the static-page base, not the API base, so a base of "S" gives
         * "S/promoter".
         */
        public static final String Static_Promoter =  BaseStaticURL + "/promoter";
        public static final String Static_About =  BaseStaticURL + "/about";
    }

    public static class Task {
        /**
         * Task and RewardTask both declare URL_GET_TASK_LIST and URL_GET_TASK_DETAIL with
         * different paths, so callers must name the enclosing class to get the right one.
         */
        public static final String URL_GET_TASK_LIST = BaseURL_API + "/api/json/task/getTaskList";
        public static final String URL_GET_TASK_LIST_BY_ACCOUNT_ID = BaseURL_API + "/api/json/task/getTaskListByAccountId";

        public static final String URL_MODIFY_TASK_STATUS = BaseURL_API + "/api/json/task/redFlagTaskOper";

        public static final String URL_GET_TASK_DETAIL = BaseURL_API + "/api/json/task/getTaskDetail";

        public static final String URL_GET_TASK_ORDER= BaseURL_API + "/api/json/task/getTaskOrder";

        public static final String URL_GET_TASK_ASSIGN_LIST= BaseURL_API + "/api/json/room/getDispatchTaskList";

    }


    public static class RewardTask {
        /**
         * These use the /api/json/misson prefix spelled as shown; the server path has to match it
         * exactly.
         */
        public static final String URL_GET_TASK_LIST = BaseURL_API + "/api/json/misson/getMissonListByMid";
        public static final String URL_GET_TASK_DETAIL = BaseURL_API + "/api/json/misson/getMissonDetailByTaskid";
        public static final String URL_GET_TASK_TYPE_LIST = BaseURL_API + "/api/json/misson/getTaskBeanListByMid";
        public static final String URL_GET_TASK_ACCOMPLISH = BaseURL_API + "/api/json/misson/getAccomplishListByMid";
        public static final String URL_GET_TASK_MINE_MAIN = BaseURL_API + "/api/json/misson/getAccomplishOutlineByMid";


    }

    public static class Login {
        //로그인
        public static final String URL_HKLOGIN = BaseURL_API + "/api/json/user/hkLogin";
        /**
         * Login.URL_VERIFYCODE points at /brick/imgVerifyCode, while Forget.URL_VERIFYCODE points
         * at /user/sendVerificationCode; the shared name resolves only through its class.
         */
        public static final String URL_VERIFYKEY = BaseURL_API + "/api/json/brick/createVerifyKey";
        public static final String URL_VERIFYCODE = BaseURL_API + "/api/json/brick/imgVerifyCode";
        public static final String URL_BIND_PUSHTOKEN = BaseURL_API + "/api/json/notify/bindNotifyToken";

    }

    //기구조직계
    public static class Organize {
        public static final String URL_GET_ALL_ORG = BaseURL_API + "/api/json/organize/getAllOrganizeNodes";

        public static final String URL_GET_TOP_ORG = BaseURL_API + "/api/json/organize/getTopOrganizeNode";

        public static final String URL_GET_ORG_BY_ID = BaseURL_API + "/api/json/organize/getOrganizeNode";

        public static final String URL_GET_ORG_SIGN = BaseURL_API + "/api/json/organize/getAllOrganizeNodesMd5Sign";
    }

    public static class Forget {
        /**
         * Both fields here lack final, so they can be replaced at runtime without affecting
         * Login's fields.
         */
        public static String URL_VERIFYCODE = BaseURL_API + "/api/json/user/sendVerificationCode";
        public static String URL_FORGET_PASSWORD = BaseURL_API + "/api/json/user/hkForgetPassword";

    }

    public static class Money {
        /**
         * Fund index, bill and help endpoints use the API base, while the three Static_Integral
         * pages at the end use the static base.
         */
        public static final String URL_INDEX = BaseURL_API + "/api/json/fund/index";
        public static final String URL_TODAY_BILL = BaseURL_API + "/api/json/fund/getTodaysIntegral";
        public static final String URL_SCORE_HISTORY_BILL = BaseURL_API + "/api/json/fund/getHistoricalIntegralByDay";
        public static final String URL_CLEAR_BILL = BaseURL_API + "/api/json/fund/getHistoricalCollectMoneylByDay";
        public static final String URL_PROPERTY_CLEAR_BILL = BaseURL_API + "/api/json/fund/getPropertyCollectMoneylByDay";
        public static final String URL_TODAY_BILL_DESC = BaseURL_API + "/api/json/fund/getIntegralDetailList";
        public static final String URL_HELP = BaseURL_API + "/api/json/message/getFundAssistList";
        /**
         * Nested under the same prefix, so a static base of "S" gives "S/integral",
         * "S/integral/protocol" and "S/integral/records".
         */
        public static final String Static_Integral =  BaseStaticURL + "/integral";
        public static final String Static_Integral_Protocol =  BaseStaticURL + "/integral/protocol";
        public static final String Static_Integral_Records =  BaseStaticURL + "/integral/records";
    }


    public static class Pay {
        /**
         * All four Pay fields lack final; the clear-account endpoint sits under /fund while the
         * rest use /collectFees.
         */
        public static String URL_GET_CHANNEL_LIST = BaseURL_API + "/api/json/collectFees/getChannelList";
        public static String URL_GET_COLLECTFEES_PAYARGUMENT = BaseURL_API + "/api/json/collectFees/getPayArgument";
        public static String URL_GET_COLLECTFEES_CASHCOLLECTFEES = BaseURL_API +"/api/json/collectFees/cashCollectFees";
        public static String URL_GET_COLLECTFEES_CLEARACCOUNT = BaseURL_API + "/api/json/fund/clearAccount";
    }


    public static class Group {

        /**
         * Group mixes final fields and plain static ones; the plain ones can be reassigned, the
         * final ones keep the value built at load.
         */
        public static final String URL_USERTOKEN = BaseURL_API+"/api/json/im/getImUserToken";//획득token
        public static final String URL_USERINFO =  BaseURL_API + "/api/json/user/getUserInfo";
        public static final String URL_ADD_BLACK = BaseURL_API + "/api/json/im/addBlackUser";
        //블랙
        public static final String URL_BLACKUSER = BaseURL_API + "/api/json/im/getBlackUser";
        //블랙해제
        public static final String URL_UN_BLACK = BaseURL_API + "/api/json/im/unblackUser";


        public static final String URL_SOCILA_GET_GCROOMINFO = BaseURL_API + "/api/json/group/getGcRoomInfo";
        public static final String URL_SOCILA_HOTCYCLEHOMEPAGE = BaseURL_API + "/api/json/group/groupList";
        public static final String URL_SOCILA_JOINGROUPAPPLY = BaseURL_API + "/api/json/group/joinGroupApply";
        public static final String URL_SOCILA_JOINGROUPAPPLYLIST = BaseURL_API + "/api/json/group/joinGroupApplyList";
        public static final String URL_SOCILA_INTERESTGROUPLIST = BaseURL_API + "/api/json/group/interestGroupList";//획득관심그룹
        public static String URL_SOCIAL_GET_QUIT_GROUP = BaseURL_API + "/api/json/group/quitGroup";//퇴출그룹
        public static String URL_SOCIAL_GET_GCUSERROLE = BaseURL_API + "/api/json/group/getGcUserRole";
        public static String URL_SOCIAL_GET_REPORT_GROUP = BaseURL_API + "/api/json/group/reportGroup";//신고
        public static String URL_SOCIAL_GET_PASS_GROUP_APPLY = BaseURL_API + "/api/json/group/passGroupApply";//그룹신청통과
        public static String URL_SOCIAL_GET_REJECT_GROUP_APPLE = BaseURL_API + "/api/json/group/rejectGroupApple";//거절그룹신청
        public static String URL_SOCIAL_GET_SHIFT_OUT_GROUP = BaseURL_API + "/api/json/group/shiftOutGroup";//추출그룹
        public static String URL_SOCIAL_GET_GROUP_NOTICE_LIST = BaseURL_API + "/api/json/group/getGroupNotice";//공고획득
        public static String URL_SOCIAL_GET_DEL_GROUP_NOTICE = BaseURL_API + "/api/json/group/delGroupNotice";//공고삭제
        public static String URL_SOCIAL_GET_NEW_GROUP_NOTICE = BaseURL_API + "/api/json/group/newGroupNotice";//공고신규
        public static String URL_SOCIAL_GET_GROUP_MANAGER_LIST = BaseURL_API + "/api/json/group/groupManagerList";//관리원리스트조회
        public static String URL_SOCIAL_GET_GROUP_MESSAGE_SETTING = BaseURL_API + "/api/json/group/groupMessageSetting";
    }


    public static class ProductNo {
        /**
         * Like the PartnerType values, this is a compile-time constant and is inlined into
         * callers.
         */
        public static final String Tongxunlu = "TONGXUNLU";
    }

    public static class PartnerType {
        /**
         * The values are lowercase two-letter codes, unlike their uppercase field names, so any
         * comparison must use the value and not the name.
         */
        public static final String CW = "cw";
        public static final String BS = "bs";
        public static final String WY = "wy";
        public static final String HK = "hk";
        public static final String SH = "sh";
    }
}
