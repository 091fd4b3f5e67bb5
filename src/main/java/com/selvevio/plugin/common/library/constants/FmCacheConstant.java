/*
 * Holds relative directory strings for FM offline caches and resolves five of them to offline
 * paths through getDir, which picks a new-layout or old-layout folder from the current user's
 * login mode. Old-layout constants build on OFFLINE_DIR_FM ("fm/..."), and new-layout ones build
 * on NEW_OFFLINE_DIR_FM ("fm/offline/..."), which ends in a slash so its children append without
 * one. Several older constants spell out "fm/offline/" as literals, so they sit beside the
 * new-layout folders and do not follow a change to NEW_OFFLINE_DIR_FM. getDir accepts only the
 * NEW_ identifiers, and the matching old constants are its targets when the user is not on the new
 * FM login.
 */
package com.selvevio.plugin.common.library.constants;

import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;

/**
 * @描 述: 维修文件保存路径,查询json名等
 */
public class FmCacheConstant {

    /**
     * This is a nested path with slashes, while FM_USER_BEAN_NAME below is a flat name;
     * OfflinePathConstant declares both with identical values, so a change here must be made there
     * too for the two to keep resolving to the same place.
     */
    public static final String FM_USER_BEAN = "fm/login/userbean";
    public static final String FM_USER_BEAN_NAME = "fm_userbean";

    //存放到offline/fm下
    public static final String OFFLINE_DIR_FM = "fm";

    //存放基础权限列表
    public static final String OFFLINE_DIR_FM_BASIC_DATA_CACHE = OFFLINE_DIR_FM + "/basic";
    //存放权限录入列表
    public static final String OFFLINE_DIR_FM_BASIC_DATA_ENTRY_CACHE = OFFLINE_DIR_FM + "/entry";
    //存放权限录入值列表
    public static final String OFFLINE_DIR_FM_BASIC_DATA_ENTRY_VALUENAME_CACHE = OFFLINE_DIR_FM + "/entryValueName";
    //存放统计列表
    public static final String OFFLINE_DIR_FM_CHART_DATA_CACHE = "fm/offline/chart";
    //存放树列表
    public static final String OFFLINE_DIR_FM_MAIN_PART_TREE_CACHE = "fm/offline/mainpart";
    //存放非设备/设备列表
    public static final String OFFLINE_DIR_FM_NOT_EQUIP_CACHE = "fm/offline/notequip";
    //存放计划单缓存
    public static final String OFFLINE_DIR_FM_SYNC_PLAN_DATA_CACHE = "fm/offline/syncplancache";
    //存放计划单同步备用缓存
    public static final String OFFLINE_DIR_FM_SYNC_PLAN_DATA = "fm/offline/syncplan";
    //存放二维码数据缓存
    public static final String OFFLINE_DIR_FM_QR_CODE_DATA_CACHE = OFFLINE_DIR_FM + "/qrcode";
    //存放维修单列表
    public static final String OFFLINE_DIR_FM_ORDRE = OFFLINE_DIR_FM + "/order/list";
    //存放维修单详情
    public static final String OFFLINE_DIR_FM_ORDRE_DETAIL = OFFLINE_DIR_FM + "/order/detail";
    //存放设备列表
    public static final String OFFLINE_DIR_FM_EQUIPMENT = OFFLINE_DIR_FM + "/equipment";
    //存放计划单列表缓存
    public static final String OFFLINE_DIR_FM_PLAN_ORDER_CACHE = OFFLINE_DIR_FM + "/planorder";
    //存放维修工单类型列表
    public static final String OFFLINE_DIR_FM_FIX_ORDER_TYPE_CACHE = OFFLINE_DIR_FM + "/fixordertype";
    //存放维修公司联系方式
    public static final String OFFLINE_DIR_FM_FIX_COMPANY_CACHE = OFFLINE_DIR_FM + "/fixcompany";
    //存放表册,用于统抄界面缓存
    public static final String OFFLINE_DIR_FM_METER = OFFLINE_DIR_FM + "/meter";
    //存放折叠分组,用于统抄界面缓存
    public static final String OFFLINE_DIR_FM_GROUP = OFFLINE_DIR_FM + "/group";

    //新维修
    public static final String NEW_OFFLINE_DIR_FM = "fm/offline/";
    //存放区域列表,用于统抄界面缓存
    public static final String OFFLINE_DIR_FM_REGION = OFFLINE_DIR_FM + "/region";
    //存放新版计划单
    public static final String NEW_OFFLINE_DIR_FM_PLAN_ORDER_CACHE = NEW_OFFLINE_DIR_FM + "planorder";
    //存放表册,用于统抄界面缓存
    public static final String NEW_OFFLINE_DIR_FM_METER = NEW_OFFLINE_DIR_FM + "meter";
    //存放折叠分组,用于统抄界面缓存
    public static final String NEW_OFFLINE_DIR_FM_GROUP = NEW_OFFLINE_DIR_FM + "group";
    //存放工单类型，新版无法兼容旧版缓存
    public static final String NEW_OFFLINE_DIR_FM_FIX_ORDER_TYPE_CACHE = NEW_OFFLINE_DIR_FM + "fixordertype";
    //存放设备列表
    public static final String NEW_OFFLINE_DIR_FM_EQUIPMENT = NEW_OFFLINE_DIR_FM + "equipment";
    //存放区域列表
    public static final String NEW_OFFLINE_DIR_FM_REGION = NEW_OFFLINE_DIR_FM + "region";

    /**
     * 维修联想功能时，获取对应到本地标识
     */
    public static class Name {
        /**
         * These are flat identifiers with no path separators, unlike the directory constants of
         * the outer class, and getDir maps none of them.
         */
        public static final String FM_NAME_COMMUNITY = "community";
        public static final String FM_NAME_COMMUNITY_BASE = "communityforbase";
        public static final String FM_NAME_MAINPART = "mainpart";
        public static final String FM_NAME_REASON = "reasoncategory";
        public static final String FM_NAME_NOTEQUIP = "notequip";
    }

    /**
     * Compares cacheDir by string equality against the five NEW_ constants and returns
     * FileUtils.getOfflinePath of the chosen folder; for example "fm/offline/meter" resolves
     * through "fm/offline/meter" itself on the new FM login and through OFFLINE_DIR_FM_METER,
     * "fm/meter", otherwise.
     */
    public static String getDir(String cacheDir) {
        // The login flag is read on every call, so the same argument can resolve to a different
        // folder after the login mode changes.
        if (UserUtils.getInstance().isLoginNewFm()) {
            if (cacheDir.equals(NEW_OFFLINE_DIR_FM_METER)) {
                return FileUtils.getOfflinePath(NEW_OFFLINE_DIR_FM_METER);
            }
            if (cacheDir.equals(NEW_OFFLINE_DIR_FM_GROUP)) {
                return FileUtils.getOfflinePath(NEW_OFFLINE_DIR_FM_GROUP);
            }
            if (cacheDir.equals(NEW_OFFLINE_DIR_FM_FIX_ORDER_TYPE_CACHE)) {
                return FileUtils.getOfflinePath(NEW_OFFLINE_DIR_FM_FIX_ORDER_TYPE_CACHE);
            }
            if (cacheDir.equals(NEW_OFFLINE_DIR_FM_EQUIPMENT)) {
                return FileUtils.getOfflinePath(NEW_OFFLINE_DIR_FM_EQUIPMENT);
            }
            if (cacheDir.equals(NEW_OFFLINE_DIR_FM_REGION)) {
                return FileUtils.getOfflinePath(NEW_OFFLINE_DIR_FM_REGION);
            }
        } else {
            // 旧版维修：按新版标识映射到旧版目录
            if (cacheDir.equals(NEW_OFFLINE_DIR_FM_METER)) {
                return FileUtils.getOfflinePath(OFFLINE_DIR_FM_METER);
            }
            if (cacheDir.equals(NEW_OFFLINE_DIR_FM_GROUP)) {
                return FileUtils.getOfflinePath(OFFLINE_DIR_FM_GROUP);
            }
            if (cacheDir.equals(NEW_OFFLINE_DIR_FM_FIX_ORDER_TYPE_CACHE)) {
                return FileUtils.getOfflinePath(OFFLINE_DIR_FM_FIX_ORDER_TYPE_CACHE);
            }
            if (cacheDir.equals(NEW_OFFLINE_DIR_FM_EQUIPMENT)) {
                return FileUtils.getOfflinePath(OFFLINE_DIR_FM_EQUIPMENT);
            }
            if (cacheDir.equals(NEW_OFFLINE_DIR_FM_REGION)) {
                return FileUtils.getOfflinePath(OFFLINE_DIR_FM_REGION);
            }
        }
        // Reached for any argument other than the five NEW_ constants, including old ones such as
        // "fm/meter" and the Name values; a null cacheDir never gets here because cacheDir.equals
        // throws NullPointerException first.
        return "";
    }
}
