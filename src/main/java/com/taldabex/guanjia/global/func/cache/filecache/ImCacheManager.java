/*
 * Persists the home conversation list and conversation map per signed-in account, and upgrades
 * entries cached as RongImConversationBean into RongImConversationBeanV24 on read. Both stores use
 * a key made of a fixed prefix plus the current account ID, so each account reads its own entry.
 * The read methods never return null: a missing entry becomes an empty collection. When old-type
 * entries are found they are converted through a JSON round trip and written back at once, so
 * later reads skip the conversion.
 */
package com.taldabex.guanjia.global.func.cache.filecache;

import com.alibaba.fastjson.JSON;
import com.taldabex.guanjia.business.message.bean.RongImConversationBean;
import com.taldabex.guanjia.business.message.home.bean.RongImConversationBeanV24;
import com.taldabex.guanjia.global.func.cache.GJCacheManager;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.manager.CacheManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Process-wide singleton; getInstance is synchronized so concurrent first calls still create a
 * single instance.
 */
public class ImCacheManager {
    private static ImCacheManager instance;

    public static synchronized ImCacheManager getInstance() {
        if (instance == null) {
            instance = new ImCacheManager();
        }
        return instance;
    }

    /**
     * Returns the cached map for the current account, converting old-type values in place. The
     * loop stops at the first value that is already new, on the basis that a stored map holds a
     * single bean type.
     */
    public HashMap<String, RongImConversationBeanV24> readConversationMap() {
        HashMap<String, RongImConversationBeanV24> imMap = (HashMap<String, RongImConversationBeanV24>) CacheManager.getInstance(HashMap.class).read("home_im_all_map" + UserInfoUtil.getInstance().getUserAccountID());
        boolean isOldMap = false;
        if (imMap != null) {
            for (String key : imMap.keySet()) {
                Object o = imMap.get(key);
                if (o instanceof RongImConversationBean) {
                    isOldMap = true;
                    // Replacing the value of an existing key is not a structural change, so it
                    // does not disturb the ongoing keySet iteration.
                    imMap.put(key, getRongImConV24((RongImConversationBean) o));
                } else {
                    break;
                }
            }
            // Writes back only when a conversion happened, so an up-to-date map is not rewritten
            // on each read.
            if (isOldMap) {
                saveConversationMap(imMap);
            }
        } else {
            imMap = new HashMap<>();
        }
        return imMap;
    }

    /**
     * Copies fields by serialising the old bean to JSON and parsing that as the new type;
     * properties with matching names carry over, the rest keep their defaults.
     */
    private RongImConversationBeanV24 getRongImConV24(RongImConversationBean oldCon) {
        String json = JSON.toJSONString(oldCon);
        return JSON.parseObject(json, RongImConversationBeanV24.class);
    }

    public void saveConversationMap(HashMap<String, RongImConversationBeanV24> allConversationMap) {
        GJCacheManager.getInstance(HashMap.class).save("home_im_all_map" + UserInfoUtil.getInstance().getUserAccountID(), allConversationMap);
    }

    /**
     * Only the first element is checked, so a list whose first item is an old bean is treated as
     * wholly old. A missing or empty list yields a new empty list.
     */
    public ArrayList<RongImConversationBeanV24> readConversationList() {
        ArrayList<RongImConversationBeanV24> imList = (ArrayList<RongImConversationBeanV24>) CacheManager.getInstance(ArrayList.class).read("home_im_all_list" + UserInfoUtil.getInstance().getUserAccountID());
        if (imList != null && imList.size() > 0){
            Object o = imList.get(0);
            if (o instanceof RongImConversationBean){
                // The same cache entry is read again, typed as the old bean list, then the whole
                // list is converted in one JSON round trip and saved.
                ArrayList<RongImConversationBean> oldImList = (ArrayList<RongImConversationBean>) CacheManager.getInstance(ArrayList.class).read("home_im_all_list" + UserInfoUtil.getInstance().getUserAccountID());
                if (oldImList != null){
                    String json = JSON.toJSONString(oldImList);
                    imList = (ArrayList<RongImConversationBeanV24>) JSON.parseArray(json, RongImConversationBeanV24.class);
                    saveConversationList(imList);
                }
            }
        }else {
            imList = new ArrayList<>();
        }
        return imList;
    }

    public void saveConversationList(ArrayList<RongImConversationBeanV24> allConversationList) {
        GJCacheManager.getInstance(ArrayList.class).save("home_im_all_list" + UserInfoUtil.getInstance().getUserAccountID(), allConversationList);
    }
}
