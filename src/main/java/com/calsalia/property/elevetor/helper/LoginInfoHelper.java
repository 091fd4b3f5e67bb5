/*
 * Stores login details as a JSON string in default shared preferences and parses them into a
 * UserEntity on demand. Every getter calls getLoginInfo, so each call reads and parses the stored
 * string afresh and sees the latest saved value. Only getVerifiedUserId, and through it
 * isLoggedIn, cross-checks the stored phone against the current user's mobile; the other getters
 * return stored values unchecked.
 */
package com.calsalia.property.elevetor.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvevio.plugin.common.library.user.UserEntity;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.List;

/**
 * 客户端登录信息
 */
public class LoginInfoHelper {

    /**
     * 存储登录信息
     */
    public static void saveLoginInfo(String loginInfo) {
        // Stored verbatim under this key; getLoginInfo reads the same key and expects a JSON form
        // of UserEntity.
        DefaultSpUtils.getInstance().putString("elevLoginInfo", loginInfo);
    }

    /**
     * 获取登录信息
     */
    public static UserEntity getLoginInfo() {
        String userEntityStr = DefaultSpUtils.getInstance().getString("elevLoginInfo");
        if (!TextUtils.isEmpty(userEntityStr)) {
            // Parsed on every call rather than cached, so a later saveLoginInfo is seen at once.
            return JSON.parseObject(userEntityStr, UserEntity.class);
        }
        return null;
    }

    /**
     * 是否登录了
     */
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getVerifiedUserId()); // 判断的时候需要校验下手机号是否一致
    }

    /**
     * 获取userId
     * 登录信息中的手机号和当前用户的手机号不一致时，视为未登录，返回空字符串。
     */
    public static String getVerifiedUserId() {
        UserEntity userEntity = getLoginInfo();
        if (userEntity == null) {
            return "";
        }else if (!userEntity.getPhone().equals(UserInfoUtils.getInstance().getMobile())){
            return "";
        }
        return userEntity.getUserId();
    }

    /**
     * 获取手机号
     */
    public static String getPhone() {
        UserEntity userEntity = getLoginInfo();
        // Returns the stored phone without the mobile check used by getVerifiedUserId.
        return userEntity == null ? "" : userEntity.getPhone();
    }


    /**
     * 获取用户名称
     */
    public static String getUserName() {
        UserEntity userEntity = getLoginInfo();
        return userEntity == null ? "" : userEntity.getName();
    }

    /**
     * 获取token
     */
    public static String getToken() {
        UserEntity userEntity = getLoginInfo();
        return userEntity == null ? "" : userEntity.getToken();
    }

    /**
     * 获取OrganId
     */
    public static String getOrganId() {
        UserEntity userEntity = getLoginInfo();
        return userEntity == null ? "" : userEntity.getOrganId();
    }

    /**
     * 获取区域列表
     */
    public static List<String> getRegionIdList() {
        UserEntity userEntity = getLoginInfo();
        // Yields null both when nothing is stored and when the list is absent, so callers must
        // null-check before iterating.
        return (userEntity == null || userEntity.getRegionIdList() == null) ? null : userEntity.getRegionIdList();
    }

    /**
     * 获取角色列表
     */
    public static List<String> getRoleIdList() {
        UserEntity userEntity = getLoginInfo();
        return (userEntity == null || userEntity.getRoleIdList() == null) ? null : userEntity.getRoleIdList();
    }

    /**
     * 获取供应商列表
     */
    public static List<String> getSupplierIdList() {
        UserEntity userEntity = getLoginInfo();
        return (userEntity == null || userEntity.getSupplierIdList() == null) ? null : userEntity.getSupplierIdList();
    }


}
