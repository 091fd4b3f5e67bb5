package com.selvevio.sdk.framework.http3.cookie.store;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Cookie;

/**
 * Cookie 存储接口
 */
public interface CookieStore {

    /**
     * 保存url对应所有cookie
     * @param url
     * @param cookie
     */
    void saveCookie(HttpUrl url, List<Cookie> cookie);

    /**
     * 保存单个cookie
     * @param url
     * @param cookie
     */
    void saveCookie(HttpUrl url, Cookie cookie);

    /**
     * 加载url所有cookie
     * @param url
     * @return
     */
    List<Cookie> loadCookie(HttpUrl url);

    /**
     * 获取url对应的cookie
     * @param url
     * @return
     */
    List<Cookie> getCookie(HttpUrl url);

    /**
     * 返回当前所有的cookie
     * @return
     */
    List<Cookie> getAllCookie();

    /**
     * 移除url对应cookie
     * @param url
     * @param cookie
     * @return
     */
    boolean removeCookie(HttpUrl url, Cookie cookie);

    /**
     * 移除url下所有的cookie
     * @param url
     * @return
     */
    boolean removeCookie(HttpUrl url);

    /**
     * 移除所有的cookie
     * @return
     */
    boolean removeAllCookie();

}
