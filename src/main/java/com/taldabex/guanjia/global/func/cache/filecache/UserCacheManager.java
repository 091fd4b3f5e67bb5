/*
 * Saves, loads and removes the signed-in user's profile under the key userinfo, and the login
 * mobile number under loginMobile. Loading tolerates profiles stored by older bean classes: it
 * tries GJUserInfoBeanV24, then GJUserInfoBeanV23, then GJUserInfoBean, moving on each time the
 * cast fails. An older bean is turned into V24 by a JSON round trip that copies same-named fields.
 */
package com.taldabex.guanjia.global.func.cache.filecache;

import com.alibaba.fastjson.JSON;
import com.taldabex.guanjia.business.baseinfo.login.bean.GJUserInfoBeanV24;
import com.taldabex.guanjia.business.login.bean.GJUserInfoBean;
import com.taldabex.guanjia.business.login.bean.GJUserInfoBeanV23;
import com.taldabex.guanjia.global.func.cache.GJCacheManager;
import com.selvevio.sdk.manager.CacheManager;

public class UserCacheManager {

    private static UserCacheManager instance;

    public static synchronized UserCacheManager getInstance() {
        if(instance == null) {
            instance = new UserCacheManager();
        }
        return instance;
    }

    public void saveUserInfo(GJUserInfoBeanV24 userInfo){
        CacheManager.getInstance(GJUserInfoBeanV24.class).save("userinfo", userInfo);
    }

    public GJUserInfoBeanV24 readUserInfo(){
        GJUserInfoBeanV24 userInfoBean;
        try {
            // A ClassCastException here means the stored object is an older bean class, which
            // sends control to the fallbacks.
            userInfoBean = (GJUserInfoBeanV24) GJCacheManager.getInstance(GJUserInfoBeanV24.class).read("userinfo");
        } catch (ClassCastException c1) {
            try {
                // The converted bean is returned but not saved back, so every read repeats this
                // conversion until saveUserInfo stores a V24 bean.
                GJUserInfoBeanV23 userV23 = (GJUserInfoBeanV23) GJCacheManager.getInstance(GJUserInfoBeanV23.class).read("userinfo");
                String json = JSON.toJSONString(userV23);
                userInfoBean = JSON.parseObject(json, GJUserInfoBeanV24.class);
            } catch (ClassCastException c2) {
                // Last fallback, for the oldest bean class; a failure here is not caught and
                // reaches the caller.
                GJUserInfoBean oldUser = GJCacheManager.getInstance(GJUserInfoBean.class).read("userinfo");
                String json = JSON.toJSONString(oldUser);
                userInfoBean = JSON.parseObject(json, GJUserInfoBeanV24.class);
            }
        }
        return userInfoBean;
    }

    /**
     * Only the profile is removed; the saved login mobile stays in the cache.
     */
    public void removeUserInfo() {
        CacheManager.getInstance(GJUserInfoBeanV24.class).remove("userinfo");
    }

    public String readUserMobile(){
        return CacheManager.getInstance(String.class).read("loginMobile");
    }

    public void saveUserMobile(String mobile){
        CacheManager.getInstance(String.class).save("loginMobile",mobile);
    }

}
