/*
 * Keeps reason lists and flags in static fields shared by every caller in the process, so all
 * screens see and change the same objects. clearReasonCache empties the lists in place, and
 * clearCache also empties the path stack. refresh empties the lists and sets forceReload.
 * reasonData and the boolean flags are never reset by these methods.
 */
package com.calsalia.property.business.getreasonlist;

import com.calsalia.property.business.getreasonlist.bean.GetReasonInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 内存中的工单原因缓存，选择原因前清空
 */
public class ReasonCache {

    /**
     * 筛选页读取的全部原因
     */
    public static List<GetReasonInfo.DataEntity.ReasonListEntity> reasonList = new ArrayList<>();
    public static List<GetReasonInfo.DataEntity.ReasonListEntity> reason2List = new ArrayList<>();
    public static List<GetReasonInfo.DataEntity.ReasonListEntity> reasons = new ArrayList<>();
    public static List<GetReasonInfo.DataEntity.ReasonListEntity> cache = new ArrayList<>();
    public static List<GetReasonInfo.DataEntity.ReasonListEntity> cachedReasons = new ArrayList<>();
    public static List<GetReasonInfo.DataEntity.ReasonListEntity> selectedReasons = new ArrayList<>();

    /**
     * 原因选择页的一级（有下级）原因和末级原因
     */
    public static List<GetReasonInfo.DataEntity.ReasonListEntity> parentReasons = new ArrayList<>();
    public static List<GetReasonInfo.DataEntity.ReasonListEntity> leafReasons = new ArrayList<>();

    /**
     * 已选的原因路径，从一级到当前级
     */
    public static Stack<GetReasonInfo.DataEntity.ReasonListEntity> reasonStack = new Stack<>();

    /**
     * 分派完成后随 GET_SEASON 事件带回的原因
     */
    public static List<GetReasonInfo.DataEntity.ReasonListEntity> reasonData;

    /**
     * These flags keep their values across every clear. Of them, only refresh touches forceReload.
     */
    public static boolean reasonUpdated;
    public static boolean forceReload;
    public static boolean isNewSelection;
    public static boolean isOverJob;

    public static void clearReasonCache() {
        // The lists are cleared rather than replaced, so references held elsewhere see them empty
        // too.
        reasonList.clear();
        reason2List.clear();
        reasons.clear();
        cache.clear();
        cachedReasons.clear();
        selectedReasons.clear();
        parentReasons.clear();
        leafReasons.clear();
    }

    /** A picker that closes drops the picked path too, so the next picker starts empty. */
    public static void clearCache() {
        clearReasonCache();
        reasonStack.clear();
    }

    /**
     * 登录后丢弃内存中的原因，下次使用时重新加载最新的
     */
    public static void refresh() {
        clearReasonCache();
        // Stays true until other code resets it; nothing in this class sets it back to false.
        forceReload = true;
    }
}
