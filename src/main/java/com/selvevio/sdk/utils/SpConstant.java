/*
 * Holds the string keys for values kept in the app's key-value preference storage. As
 * UserInfoUtils shows, some keys are used bare and others are joined to the user id with an
 * underscore, so each account gets its own entry. Only the string values reach storage, so a
 * constant can be renamed freely, but editing a value leaves any data saved under the old key
 * unreachable.
 */
package com.selvevio.sdk.utils;

public class SpConstant {
    /**
     * Every value in this class is distinct. A new key must not repeat an existing value, or two
     * features would overwrite each other's stored data.
     */
    public static final String QD_USER_ID   = "qdUserId";
    public static final String PLUGIN_VERSION_NAME              = "pluginVersionName";
    public static final String UPDATE_PW                        = "updatePw";
    public static final String SECRET_LOGIN_PHONE               = "secretLoginPhone";
    public static final String LAST_LOGIN_PHONE                 = "lastLoginPhone";
    /**
     * The stored key is the value "loginS", not the constant's name, so search by value when
     * tracing saved entries.
     */
    public static final String LOGIN_PW_KEY                     = "loginS";
    public static final String DENSITY                          = "density";
    public static final String DENSITY_DPI                      = "densityDpi";
    public static final String SCALED_DENSITY                   = "scaledDensity";
    public static final String FM_ORGAN_ID                      = "fmOrganId";
    public static final String SC_ORGAN_ID                      = "scOrganId";
    public static final String QM_ORGAN_ID                      = "qmOrganId";
    public static final String QM_TASK_LIST_FILTER              = "qmTaskListFilter";
    public static final String SC_TASK_LIST_FILTER              = "scTaskListFilter";
    public static final String QM_USER_ID                       = "qmUserId";
    public static final String SC_USER_INFO                     = "scUserInfo";
    public static final String FM_USER_INFO                     = "fmUserInfo";
    public static final String SC_POINT_LIST                    = "scPointList";
    public static final String SC_AUXILIARY_LIST                = "scAuxiliaryList";
    /**
     * The value differs from the constant name, and lookups in storage use only the value.
     */
    public static final String VIEW_DETAIL_GUIDE                = "projectDetailGuide";
    public static final String MAIN_THREAD_GUIDE                = "mainThreadGuide";
    /**
     * The _v6 suffix is part of the key, so changing it makes reads start from an unset entry.
     */
    public static final String SHOW_MAIN_THREAD_GUIDE_V6        = "showMainThreadGuide_v6";
    public static final String WORKBENCH_GUIDE                  = "workbenchGuide";
    public static final String BUSINESS_TYPE                    = "businessType";
    public static final String FM_ORDER_LIST_FILTER             = "fmOrderListFilter";
    public static final String JUST_PARSE_DATA                  = "justParseData";
    public static final String UPLOAD_FILE_IMAGE                = "uploadFileImage";
    public static final String UPLOAD_FILE_RECORD               = "uploadFileRecord";
    public static final String QM_CRM_STATE                     = "qmCrmState";
    public static final String FM_SEARCH_HISTORY                = "fmSearchHistory";
    /**
     * UserInfoUtils reads and writes this key per user as userId_roomIds and returns an empty list
     * when nothing is saved.
     */
    public static final String ROOM_IDS                         = "roomIds";
    /**
     * UserInfoUtils stores this per user as an int under userId_doorId and returns 0 when the
     * entry is unset or no user id exists.
     */
    public static final String DOOR_ID                          = "doorId";
    public static final String CRM_UPDATE_MATERIAL_TIME         = "crmUpdateMaterialTime";
    /**
     * The value is "materielShowType", not a name derived from the constant.
     */
    public static final String CRM_UPDATE_MATERIAL_SHOWTYPE     = "materielShowType";
    public static final String CRM_UPDATE_TIME                  = "crmUpdateTime";
    /**
     * This value uses snake_case unlike its neighbours; keep it as it is so existing entries still
     * match.
     */
    public static final String FOCUS_ON_REGION_ID               = "focus_on_regionId";
    public static final String CURRENT_LOCATION_LONGITUDE       = "currentLocationLongitude";
    public static final String CURRENT_LOCATION_LATITUDE        = "currentLocationLatitude";
    public static final String CURRENT_LOCATION_ADDRESS         = "currentLocationAddress";
    public static final String CRM_USER_INFO                    = "crmUserInfo";
    /**
     * UserInfoUtils stores the whole UserInfoBean under this bare key, so only one profile is kept
     * at a time, and removeUserInfo deletes it.
     */
    public static final String USER_INFO                        = "userInfo";
    public static final String APP_USER_TOKEN                   = "appUserToken";
    public static final String CRM_ORGAN_ID                     = "crmOrganId";

    /**
     * These four keys use snake_case values, and callers must pass them exactly because lookups
     * match the whole string.
     */
    public static final String UPDATE_SILENT_VERSION                     = "update_silent_version";
    public static final String UPDATE_SILENT_SETTING_SHOW_POINT          = "update_silent_setting_show_point";
    public static final String UPDATE_SILENT_MINE_SHOW_POINT             = "update_silent_mine_show_point";
    public static final String UPDATE_SILENT_OPEN                        = "update_silent_open";
    public static final String MESSAGE_NOTIFICATION_CLOSE_TIME           = "messageNotificationCloseTime";
    /**
     * UserInfoUtils prefixes this with the user id and an underscore, so user id "u1" reads and
     * writes "u1_createReportPermission".
     */
    public static final String CREATE_REPORT_PERMISSION         = "createReportPermission";
    public static final String FLAVOR                                    = "flavor";
    public static final String APP_FIRST_RUN                             = "appFirstRun";
    /**
     * The value is "customConfig". UserInfoUtils stores raw AppConfigBean JSON under
     * userId_customConfig and parses it on each read.
     */
    public static final String APP_CUSTOM_CONFIG                         = "customConfig";
    /**
     * The recent and all service lists are saved per user as userId_recentService and
     * userId_allService.
     */
    public static final String RECENT_SERVICE                            = "recentService";
    public static final String ALL_SERVICE                               = "allService";

    //电梯管家登录信息
    public static final String  ELEV_LOGIN_INFO                          = "elevLoginInfo";

    //工作台首页引导
    public static final String ALL_SERVICE_GUIDE                        = "allServiceGuide";
    public static final String FM_COMMON_CONTACT                        = "fmCommonContact";
    public static final String  QM_GUIDE                                = "qmGuide";
    public static final String  CRM_COMMON_CONTACT                      = "crmCommonContact";
    // 加密手机号
    public static final String ENCRYPT_PHONE                            = "encryptPhone";
    // 获取所有原因时间
    public final static String CRM_GET_ALL_REASON_TIME                  = "getAllReasonTime";



}
