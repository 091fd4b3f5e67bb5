/*
 * RongIM custom message whose single string, the order JSON, goes on the wire wrapped as a JSON
 * object under "content", encoded in UTF-8. Sender and receiver must share the MessageTag name for
 * the kit to match the type, and ISCOUNTED stores the message and counts it as unread.
 */
package com.taldabex.guanjia.global.business.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.MessageTag;

/**
 * A work-order card sent in a chat: its content is the order as JSON (MessageOrderBean).
 */
@MessageTag(value = "QD:OrderMsg", flag = MessageTag.ISCOUNTED)
public class CustomOrderMessage extends MessageContent {

    public static final Parcelable.Creator<CustomOrderMessage> CREATOR = new Parcelable.Creator<CustomOrderMessage>() {
        @Override
        public CustomOrderMessage createFromParcel(Parcel source) {
            // Rebuilt from a byte array read out of the parcel, in the JSON form that encode
            // produces.
            return new CustomOrderMessage(source.createByteArray());
        }

        @Override
        public CustomOrderMessage[] newArray(int size) {
            return new CustomOrderMessage[size];
        }
    };

    private String content;

    public CustomOrderMessage(String content) {
        this.content = content;
    }

    public CustomOrderMessage(byte[] data) {
        // Only the "content" key is read; any other keys are ignored.
        this.content = decode(data).getString("content");
    }

    public String getContent() {
        return content;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        json.put("content", content);
        // The charset is given explicitly, so the bytes do not depend on the device's default.
        return json.toJSONString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }
}
