/*
 * Stand-in for RongCloud IMLib 2.x io.rong.message.DiscussionNotificationMessage (vendor SDK, not
 * served): a discussion notification ("RC:DizNtf"); type 1 add, 2 quit, 3 rename, 4 remove, 5
 * invite setting; extension holds the user ids or the name it concerns.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.MessageTag;

@MessageTag(value = "RC:DizNtf", flag = MessageTag.ISPERSISTED)
public class DiscussionNotificationMessage extends MessageContent {
    private int type;
    private String extension;
    private String operator;

    /**
     * In this stub a parcel carries the JSON body and is rebuilt through the byte[] constructor,
     * unlike the SDK, whose message types write each field to the parcel and read them back in a
     * Parcel constructor.
     */
    public static final Parcelable.Creator<DiscussionNotificationMessage> CREATOR = new Parcelable.Creator<DiscussionNotificationMessage>() {
        @Override
        public DiscussionNotificationMessage createFromParcel(Parcel source) {
            return new DiscussionNotificationMessage(source.createByteArray());
        }

        @Override
        public DiscussionNotificationMessage[] newArray(int size) {
            return new DiscussionNotificationMessage[size];
        }
    };

    public DiscussionNotificationMessage() {
    }

    public DiscussionNotificationMessage(byte[] data) {
        JSONObject json = decode(data);
        type = json.getIntValue("type");
        extension = json.getString("extension");
        operator = json.getString("operator");
    }

    public static DiscussionNotificationMessage obtain(int type, String extension, String operator) {
        DiscussionNotificationMessage notification = new DiscussionNotificationMessage();
        notification.type = type;
        notification.extension = extension;
        notification.operator = operator;
        return notification;
    }

    public int getType() {
        return type;
    }

    public String getExtension() {
        return extension;
    }

    public String getOperator() {
        return operator;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        json.put("type", type);
        json.put("extension", extension);
        json.put("operator", operator);
        return json.toJSONString().getBytes(StandardCharsets.UTF_8);
    }
}
