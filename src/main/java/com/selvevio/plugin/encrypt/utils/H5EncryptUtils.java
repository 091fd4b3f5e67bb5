/*
 * Builds a cookie string from aid, mid and a value. The value is Base64-encoded and gets one
 * random alphanumeric character inserted. The result is wrapped with aid and mid in a CookieBean,
 * serialized to JSON and Base64-encoded again.
 */
package com.selvevio.plugin.encrypt.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvevio.plugin.encrypt.bean.CookieBean;

import java.nio.charset.Charset;
import java.util.Random;

import org.apache.commons.codec.binary.Base64;

public class H5EncryptUtils {

    public static String createCookie(String aid,String mid,String value) {
        // An empty or null value yields an empty string rather than a cookie.
        if (TextUtils.isEmpty(value))
            return "";

        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        int index = random.nextInt(str.length());

        Base64 base64 = new Base64();
        byte[] encodedValue = base64.encode(value.getBytes(Charset.forName("UTF-8")));
        String encodedBytes = new String(encodedValue, Charset.forName("UTF-8")).trim();
        StringBuilder stringBuilder = new StringBuilder();
        int startNum = 7;
        // 在编码结果的第7位后插入一个随机字符
        if (!TextUtils.isEmpty(encodedBytes) && encodedBytes.length() >= startNum && index >= 0 && index < str.length()) {
            stringBuilder.append(encodedBytes.substring(0, startNum)).append(str.charAt(index)).append(encodedBytes.substring(startNum, encodedBytes.length()));
        }

        CookieBean cookieBean = new CookieBean();
        cookieBean.setAid(aid);
        cookieBean.setMid(mid);
        cookieBean.setMp(stringBuilder.toString());
        String jsonObject = JSON.toJSONString(cookieBean);

        byte[] encodedCookie = base64.encode(jsonObject.getBytes(Charset.forName("UTF-8")));
        return new String(encodedCookie, Charset.forName("UTF-8")).trim();
    }



}
