/*
 * Stand-in for RongCloud IMLib 2.x io.rong.message.TextMessage (vendor SDK, not served): a text
 * message ("RC:TxtMsg") with an optional extra.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.MessageTag;

@MessageTag(value = "RC:TxtMsg", flag = MessageTag.ISCOUNTED)
public class TextMessage extends MessageContent {
    private String content;
    private String extra;

    public static final Parcelable.Creator<TextMessage> CREATOR = new Parcelable.Creator<TextMessage>() {
        @Override
        public TextMessage createFromParcel(Parcel source) {
            return new TextMessage(source.createByteArray());
        }

        @Override
        public TextMessage[] newArray(int size) {
            return new TextMessage[size];
        }
    };

    public TextMessage() {
    }

    public TextMessage(byte[] data) {
        JSONObject json = decode(data);
        content = json.getString("content");
        extra = json.getString("extra");
    }

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.content = text;
        return message;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        json.put("content", content);
        // Only content and extra are written; the SDK's TextMessage also writes the sender's user
        // info when one is attached.
        json.put("extra", extra);
        return json.toJSONString().getBytes(StandardCharsets.UTF_8);
    }
}
