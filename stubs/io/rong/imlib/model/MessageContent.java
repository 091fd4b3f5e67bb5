/*
 * Stand-in for RongCloud IMLib 2.x io.rong.imlib.model.MessageContent (vendor SDK, not served): the
 * base of every message body, carrying the sender's user info.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** The body as bytes (JSON in the real SDK). */
    public abstract byte[] encode();

    /** The JSON object of an encoded body (an empty one for no data). */
    protected static JSONObject decode(byte[] data) {
        JSONObject json = data == null ? null : JSON.parseObject(new String(data, StandardCharsets.UTF_8));
        return json == null ? new JSONObject() : json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** A parcel carries the encoded body; each type's CREATOR decodes it with its byte[] constructor. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }
}
