/*
 * Collects the backend's request paths as static strings, each made by prefixing a path with
 * basePath while the class initializes, plus three nested holders for full web addresses. Every
 * outer path begins with "/taldabex-hk" and has no scheme or host, so it only works once joined to
 * a base URL such as the one EnvConfig hands to EasyHttp. Java runs these initializers in textual
 * order, so basePath is set before any path reads it. Each string is built once, so later writes
 * to basePath or UrlConfigEntry.host change no value already built.
 */
package com.taldabex.guanjia.util;

/**
 * Every member is static, so values are read as ApiUrls.name without creating an instance.
 */
public class ApiUrls {
    /**
     * Not final, so code may reassign it at run time. The paths below have already copied its
     * value, so a new basePath reaches only strings concatenated from it afterwards.
     */
    public static String basePath = "/taldabex-hk";
    /**
     * This path and the seven after it are public static but not final, so any code can overwrite
     * them while the app runs. From resetPasswordUrl on, the outer class's constants are final and
     * cannot be reassigned.
     */
    public static String splashScreenUrl = basePath  + "/user/splashScreen/getSplashScreenByDeviceAndVersion";
    public static String updatePhoneUrl = basePath + "/user/updatePhone";
    public static String updatePasswordUrl = basePath + "/user/updatePassword";
    public static String updateHeadPortraitUrl = basePath + "/user/updateUserHeadPortrait";
    public static String sendMsgCodeUrl = basePath + "/user/msgCode/send";
    public static String projectListUrl = basePath + "/im/contacts/getProjectList";
    public static String taskProjectListUrl = basePath + "/im/contacts/getTaskProjectList";
    public static String focusProjectUrl = basePath + "/im/userFocus/focusProject";
    /**
     * Final, yet not a compile-time constant because basePath is not final. The value is computed
     * when ApiUrls initializes, so callers read the field at run time instead of having the text
     * inlined into their own class files.
     */
    public static final String resetPasswordUrl = basePath + "/user/resetPassword";
    /**
     * Resolves to "/taldabex-hk/login_hk_app". UrlTemplate.loginUrl is a different, full web
     * address with format placeholders, so a reference must keep its class qualifier to get the
     * intended one.
     */
    public static final String loginUrl = basePath + "/login_hk_app";
    public static final String logoutUrl = basePath + "/logout_hk_app";
    //用户信息／权限-----------------------------------------------------------------
    public static final String permissionUrl = basePath + "/user/permission";
    //会话--------------------------------------------------------------------
    public static final String groupListUrl = basePath + "/im/contacts/getGroupList";
    /**
     * The contact paths share the "/im/contacts" segment; for example, this one is
     * "/taldabex-hk/im/contacts/groupSearch".
     */
    public static final String groupSearchUrl = basePath + "/im/contacts/groupSearch";
    public static final String searchProjectUserUrl = basePath + "/im/contacts/searchProjectUser";
    public static final String projectUserListUrl = basePath + "/im/contacts/getProjectUserList";
    /**
     * 获取用户数字身份
     */
    public static final String empPersonalInfoUrl = basePath + "/im/contacts/getEmpPersonalInfo";
    public static final String userMoreProjectListUrl = basePath + "/im/contacts/getUserMoreProjectList";
    /**
     * From here to updateGroupNameUrl the paths use the "/im/group" segment instead of
     * "/im/contacts".
     */
    public static final String groupInfoUrl = basePath + "/im/group/getGroupInfo";
    public static final String groupUserListUrl = basePath + "/im/group/getGroupUserList";
    public static final String quitGroupUrl = basePath + "/im/group/quitGroup";
    public static final String updateGroupNameUrl = basePath + "/im/group/updateGroupName";
    /**
     * 获取任务视图列表
     */
    public static final String taskViewListUrl = basePath + "/task/getViewList";

    /**
     * 根据当前登录人员手机号查询最新任务信息
     */
    public static final String queryNewTaskInfoByMobileUrl = basePath + "/task/queryNewTaskInfoByMobile";

    /**
     * 查看我的任务
     */
    public static final String myTaskUrl = basePath + "/task/myTask";
    /**
     * 获取任务视图详情
     */
    public static final String taskViewDetailUrl = basePath + "/task/getViewDetail";
    /**
     * 查询任务催办信息
     */
    public static final String queryCuiBanInfoUrl = basePath + "/task/queryCuiBanInfoByUserId";
    /**
     * 点击任务催办
     */
    public static final String taskCuiBanUrl = basePath + "/task/taskCuiBan";
    /**
     *新建群聊
     */
    public static final String createClusterGroupUrl = basePath + "/im/group/createClusterGroup";
    /**
     *加入群聊
     */
    public static final String joinGroupUrl = basePath + "/im/group/joinGroup";
    //用户信息相关--图形验证码------------------------------------------------------------------
    public static final String imgcodeKeyUrl = basePath + "/user/imgcodeKey";
    /**
     * A separate path from imgcodeKeyUrl above, although the two differ only by that path's
     * trailing "Key".
     */
    public static final String imgcodeUrl = basePath + "/user/imgcode";
    /**
     * 根据任务id创建群
     */
    public static final String createGroupByTaskCodeUrl = basePath + "/im/group/CreatGroupByTaskCode";

    public static final String userInfoUrl = basePath + "/user/info";
    /**
     * 获取角色数字身份权限
     */
    public static final String roleAuthorityUrl = basePath + "/user/getRoleAuthority";
    /**
     * 最新版本
     */
    public static final String latestVersionUrl = basePath + "/user/queryLatestVersion";
    /** The hot-fix patch for this version (PatchUpdater, SplashService). */
    public static final String patchCheckUrl = basePath + "/user/queryPatchInfo";
    /**
     * 有权限门禁卡列表
     */
    public static final String doorsListUrl = basePath + "/user/doors/list";
    /**
     * 消息推送设置
     */
    public static final String notifySettingsUrl = basePath + "/user/notifySettings";
    /**
     * 获取消息推送设置
     */
    public static final String getNotifySettingsUrl = basePath + "/user/getNotifySettings";
    /**
     * 更新设备的TOKEN
     */
    public static final String bindNotifyTokenUrl = basePath + "/user/bindNotifyToken";
    /**
     * 上传图片
     */
    public static final String uploadImageUrl = basePath + "/user/upload/uploadImage";
    /**
     * 上送开门信息
     */
    public static final String upOpenDoorInfoUrl = basePath + "/user/doors/upOpenDoorInfo";
    public static final String servicePackInfoUrl = basePath + "/user/getServicePackInfo";
    /**
     * 配置接口
     */
    public static final String tenementConfigUrl = basePath + "/user/customConfig/getTenementConfig";
    /**
     * 获取token
     */
    public static final String tokenUrl = basePath + "/getToken";
    /**
     * 区域配置
     */
    public static final String regionConfigUrl = basePath + "/user/customConfig/getRegionConfig";
    /**
     * 个人中心页面数据
     */
    public static final String myPageUrl = basePath + "/user/getMyPage";
    /**
     * 获取首页数字身份代办任务列表
     */
    public static final String homePageListUrl = basePath + "/task/home/getHomePageList";
    /**
     * 管家账户关系绑定
     */
    public static final String updateHkAccountInfoUrl = basePath + "/user/updateHkAccountInfo";
    //管家账户有权限的组织列表,账户绑定使用
    public static final String regionListUrl = basePath + "/user/getRegionList";

    /**
     * 项目经理版使用的组织列表
     */
    public static final String regionListForManagerUrl = basePath + "/user/getRegionListForManager";
    /**
     * 已绑定楼栋列表
     */
    public static final String bindBuildingInfoListUrl = basePath + "/user/getBindBuildingInfoList";
    /**
     * 查询楼栋列表
     */
    public static final String buildingInfoListByRegionUrl = basePath + "/user/getBuildingInfoListByRegionId";
    /**
     * 保存楼栋数据
     */
    public static final String saveAccountBuildingListUrl = basePath + "/user/saveAccountBuildingList";
    /**
     * 删除楼栋数据
     */
    public static final String deleteBatchByRegionUrl = basePath + "/user/deleteBatchByRegionId";
    /**
     * 查询绑定楼数据
     */
    public static final String searchBindBuildingInfoListUrl = basePath + "/user/searchBindBuildingInfoList";
    /**
     * 查询房间列表
     */
    public static final String roomInfoListByBuildingUrl = basePath + "/user/getRoomInfoListByBuildingId";
    /**
     * 成员列表
     */
    public static final String memberInfoListByRoomUrl = basePath + "/user/getMemberInfoListByRoomId";

    /**
     * 房间管理--我的关注列表
     */
    public static final String attentionMemberInfoListUrl = basePath + "/user/getAttentionMemberInfoList";

    /**
     * 获取个人数据统计
     */
    public static final String dataStatisticsUrl = basePath + "/task/statistics/getDataStatistics";

    /**
     * 获取个人数据统计明细
     */
    public static final String dataStatisticsDetailsUrl = basePath + "/task/statistics/getDataStatisticsDetails";

    /**
     * 质检任务列表
     */
    public static final String qualityTaskUrl = basePath + "/task/home/qualityTask";
    /**
     * 搜索业主
     */
    public static final String searchMemberInfoListUrl = basePath + "/user/searchMemberInfoList";
    /**
     * 消息中心
     */
    public static final String sysMessagePageUrl = basePath + "/im/msgBox/sysMessagePage";
    /**
     * 获取当前用户绑定管家
     */
    public static final String hkAccountInfoUrl = basePath + "/user/hkAccountInfo";
    /**
     * 管家的代办任务列表-我的任务
     */
    public static final String myTaskHomeUrl = basePath + "/task/home/myTask";
    /**
     * 员工任务
     */
    public static final String staffTaskUrl = basePath + "/task/home/staffTask";
    /**
     * 质检任务
     */
    public static final String qualityTaskHomeUrl = basePath + "/task/home/qualityTask";

    /**
     * 成员档案
     */
    public static final String memberFileUrl = basePath + "/task/member/getMemeberFile";
    /**
     * 房间详情
     */
    public static final String roomInfoUrl = basePath + "/user/getRoomInfo";
    /**
     * 房间关注
     */
    public static final String attentionRoomListUrl = basePath + "/user/getAttentionRoomList";

    /**
     * 成员详情-任务
     */
    public static final String memberRoomTaskListUrl = basePath + "/task/member/getMemeberRoomTaskList";
    /**
     * 成员详情-完成任务档案
     */
    public static final String memberFinishTaskListUrl = basePath + "/task/member/getMemeberFinishTaskList";
    /**
     * 房间详情-完成任务档案
     */
    public static final String roomInfoFinishTaskListUrl = basePath + "/user/getRoomInfoFinishTaskList";

    /**
     * 成员缴费信息
     */
    public static final String memberPaymentListUrl = basePath + "/task/member/getMemeberPaymentList";
    /**
     * Sits under "/task/oasBill" rather than "/task/member" like the payment path just above. Its
     * full value is "/taldabex-hk/task/oasBill/queryPayRoomByRoomId".
     */
    public static final String payRoomByRoomIdUrl = basePath + "/task/oasBill/queryPayRoomByRoomId";

    /**
     * 房间管理-业主详情
     */
    public static final String memberInfoUrl = basePath + "/user/getMemberInfo";
    /**
     * 房间管理-查询是否支持多选
     */
    public static final String skipModeUrl = basePath + "/user/getSkipMode";
    /**
     * 消息中心任务列表
     */
    public static final String taskMessageListUrl = basePath + "/im/msgBox/taskMessageList";
    /**
     * 消息中心更新最后浏览时间
     */
    public static final String recordReadTimeUrl = basePath + "/im/msgBox/recordReadTime";
    /**
     * 根据手机号和房间查询账单列表
     */
    public static final String queryBillListUrl = basePath + "/task/member/queryBillListBymobileAndRoomId";
    /**
     * 保存账户个人信息
     */
    public static final String saveAccountPersonOwnInfoUrl = basePath + "/user/saveaccountpersonowninfo";

    /**
     * 房间管理-保存房间备注
     */
    public static final String saveHkRoomInfoRemarkUrl = basePath + "/user/savehkroominforemark";
    /**
     * 保存用户设置
     */
    public static final String saveUserSettingUrl = basePath + "/user/saveusersetting";
    /**
     * 获取用户设置
     */
    public static final String getUserSettingUrl = basePath + "/user/getusersetting";
    //二维码扫一扫相关
    public static final String qrcodeAnalysisUrl = basePath + "/task/qrcode/analysis";
    /**
     * Shares the "/task/qrcode" segment with qrcodeAnalysisUrl. Its last segment is all lowercase
     * as written, unlike the camel-case segments of most paths here.
     */
    public static final String bossOrderInfoUrl = basePath + "/task/qrcode/bossorderinfo";

    /**
     * 缴费统计
     */
    public static final String buildingPaymentStatisticsUrl = basePath + "/task/statistics/getBuildingPaymentStatistics";
    /**
     * Together with buildingPaymentStatisticsUrl above and the room variant below, payment
     * statistics come at three levels, building, unit and room, all under "/task/statistics".
     */
    public static final String unitPaymentStatisticsUrl = basePath + "/task/statistics/getUnitPaymentStatistics";
    public static final String roomPaymentStatisticsUrl = basePath + "/task/statistics/getRoomPaymentStatistics";

    /**
     * 消息工作台任务小红点数据
     */
    public static final String resourcesLocationUrl = basePath + "/task/home/getResourcesLocation";
    /**
     * 清除消息中心任务中的小红点
     */
    public static final String resourcesLocationMarkReadUrl = basePath + "/task/home/resourcesLocationMarkread";
    /**
     * 管家有权限的单元结构列表,账户绑定使用
     */
    public static final String unitInfoListByBuildingUrl = basePath + "/user/getUnitInfoListByBuildingId";
    /**
     * 管家有权限的房间结构列表,账户绑定使用
     */
    public static final String roomBindListByUnitUrl = basePath + "/user/getRoomBindListByUnit";
    /**
     * 保存管家已绑定的房间数据
     */
    public static final String saveAccountRoomListUrl = basePath + "/user/saveAccountRoomList";
    /**
     * 删除管家的绑定房间数据
     */
    public static final String deleteAccountRoomListUrl = basePath + "/user/deleteAccountRoomList";
    /**
     * 获取职员分页列表
     */
    public static final String staffPageListUrl = basePath + "/user/getStaffPageList";

    /**
     * 项目经理版保存绑定房间数据
     */
    public static final String saveAccountRoomListForManagerUrl = basePath + "/user/saveAccountRoomListForManager";

    /**
     * 查询 获取当前管家项目经理有权限的楼栋结构列表
     */
    public static final String buildingListByRegionUrl = basePath+"/user/getBuildingListByRegionId";

    /**
     * 房间管理-获取当前管家项目经理有权限的房间结构列表
     */
    public static final String roomListByBuildingUrl = basePath+"/user/getRoomListByBuildingId";

    /**
     * Holds full web addresses rather than relative paths. Nothing here is prefixed with basePath,
     * and both fields can be reassigned.
     */
    public static class UrlTemplate {
        /**
         * The web login page of the selected environment (GJApplicationUtils.selectEnv sets it).
         */
        public static String url;
        /**
         * A format string for String.format whose three %s slots are filled in order by regionId,
         * roomId and personId; for example, arguments "1", "2", "3" end the address with
         * "regionId=1&roomId=2&personId=3". Everything after "#" is a URL fragment, so these
         * values are read by the page's own script and are not sent to the server in the request.
         */
        public static String loginUrl = "https://portal.example/webui/dist/#/system/login?isFullScreen=true&regionId=%s&roomId=%s&personId=%s";
    }

    /**
     * host is fixed text set at class initialization, while url stays null until some code assigns
     * it, so anything reading url must handle null.
     */
    public static class UrlConfigEntry {
        //正式
       public static String host = "https://tasks.example";
        /**
         * The task-web host of the selected environment (GJApplicationUtils.selectEnv sets it).
         */
        public static String url;
    }

    /**
     * Pages under this host get the signed login cookie (WebActivity); it is the task-web host.
     */
    public static class UrlConfig {
        /**
         * Copies host once, when UrlConfig initializes (which also initializes UrlConfigEntry).
         * Assigning UrlConfigEntry.host afterwards leaves value as it was, and assigning value
         * does not touch host.
         */
        public static String value = UrlConfigEntry.host;
    }
}
