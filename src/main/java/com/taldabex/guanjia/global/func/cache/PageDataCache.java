/*
 * Stores per-user snapshots of four page responses (home page, "mine" page, system messages, order
 * messages) as JSON strings in DefaultSpUtils. Each key is the current user id followed by a fixed
 * path suffix, so different users do not read each other's data. Each read and each save is a
 * matched pair built on the same key method. A missing, empty or unparsable entry reads as null.
 * Saving null is a no-op, and clearing the system messages writes an empty string.
 */
package com.taldabex.guanjia.global.func.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.taldabex.guanjia.homepage.bean.HomePageBean;
import com.taldabex.guanjia.message.bean.OrderMessageListBean;
import com.taldabex.guanjia.message.bean.SystemMessageResponse;
import com.taldabex.guanjia.mine.bean.MineFragDataBean;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.UserInfoUtils;

public class PageDataCache {
    private PageDataCache() {
    }

    /**
     * Holder idiom: the JVM creates the instance lazily and only once, on the first getInstance
     * call.
     */
    private static final class SingletonHolder {

        private static final PageDataCache instance = new PageDataCache();
    }

    public static PageDataCache getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * For example, a user id of 42 gives the key "42/getHomePageList" for the home page. The user
     * id is read at call time, so switching users changes which entries are read and written.
     */
    private String buildKey(String keyExt) {
        return UserInfoUtils.getInstance().getId() + keyExt;
    }

    private String homePageKey() {
        return buildKey("/getHomePageList");
    }

    /**
     * 获取首页缓存
     *
     * @return
     */
    public HomePageBean getHomePage() {

        HomePageBean result = null;
        String key = homePageKey();
        String jsonStr = DefaultSpUtils.getInstance().getString(key);
        // An absent or empty string skips parsing and returns null, which is also what
        // clearSystemMessage leaves behind.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                Gson gson = new Gson();
                result = gson.fromJson(jsonStr, HomePageBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
        }
        return result;
    }

    /**
     * 保存首页数据
     *
     */
    public void saveHomePage(HomePageBean data) {

        // A null argument leaves the existing cached entry untouched rather than clearing it.
        if (data == null) {
            return;
        }
        try {
            String key = homePageKey();

            Gson gson = new Gson();
            String jsonStr = gson.toJson(data);

            DefaultSpUtils.getInstance().putString(key, jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String myPageKey() {
        return buildKey("/getMyPage");
    }

    /**
     * Same read path as getHomePage, keyed with "/getMyPage".
     */
    public MineFragDataBean getMinePage() {

        MineFragDataBean result = null;
        String key = myPageKey();
        String jsonStr = DefaultSpUtils.getInstance().getString(key);
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                Gson gson = new Gson();
                result = gson.fromJson(jsonStr, MineFragDataBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
        }
        return result;
    }

    /**
     * 保存我的首页数据
     *
     */
    public void saveMinePage(MineFragDataBean data) {

        if (data == null) {
            return;
        }
        try {
            String key = myPageKey();

            Gson gson = new Gson();
            String jsonStr = gson.toJson(data);

            DefaultSpUtils.getInstance().putString(key, jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String systemMessageKey() {
        return buildKey("/systemMessageList");
    }

    /**
     * Same read path as getHomePage, keyed with "/systemMessageList".
     */
    public SystemMessageResponse getSystemMessage() {

        SystemMessageResponse result = null;
        String key = systemMessageKey();
        String jsonStr = DefaultSpUtils.getInstance().getString(key);
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                Gson gson = new Gson();
                result = gson.fromJson(jsonStr, SystemMessageResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
        }
        return result;
    }

    /**
     * 保存系统消息数据
     *
     */
    public void saveSystemMessage(SystemMessageResponse data) {

        if (data == null) {
            return;
        }
        try {
            String key = systemMessageKey();

            Gson gson = new Gson();
            String jsonStr = gson.toJson(data);

            DefaultSpUtils.getInstance().putString(key, jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String orderMessageKey() {
        return buildKey("/orderMessageList");
    }

    /**
     * Same read path as getHomePage, keyed with "/orderMessageList".
     */
    public OrderMessageListBean getOrderMessage() {

        OrderMessageListBean result = null;
        String key = orderMessageKey();
        String jsonStr = DefaultSpUtils.getInstance().getString(key);
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                Gson gson = new Gson();
                result = gson.fromJson(jsonStr, OrderMessageListBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
        }
        return result;
    }

    /**
     * 保存订单消息数据
     *
     */
    public void saveOrderMessage(OrderMessageListBean data) {

        if (data == null) {
            return;
        }
        try {
            String key = orderMessageKey();

            Gson gson = new Gson();
            String jsonStr = gson.toJson(data);

            DefaultSpUtils.getInstance().putString(key, jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 清除系统消息
     */
    public void clearSystemMessage() {

        try {
            String key = systemMessageKey();

            // Writing "" instead of removing the key still makes getSystemMessage return null,
            // because of its isEmpty check.
            DefaultSpUtils.getInstance().putString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
