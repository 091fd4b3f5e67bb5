/*
 * Stand-in for RongCloud IMLib 2.x io.rong.message.GroupNotificationMessage (vendor SDK, not
 * served): a group notification ("RC:GrpNtf"): who did which operation (Create, Rename, Add,
 * Kicked, Quit, Dismiss), with JSON data.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.MessageTag;

@MessageTag(value = "RC:GrpNtf", flag = MessageTag.ISPERSISTED)
public class GroupNotificationMessage extends MessageContent {
    private String operatorUserId;
    private String operation;
    private String data;
    private String message;

    public static final Parcelable.Creator<GroupNotificationMessage> CREATOR = new Parcelable.Creator<GroupNotificationMessage>() {
        @Override
        public GroupNotificationMessage createFromParcel(Parcel source) {
            return new GroupNotificationMessage(source.createByteArray());
        }

        @Override
        public GroupNotificationMessage[] newArray(int size) {
            return new GroupNotificationMessage[size];
        }
    };

    public GroupNotificationMessage() {
    }

    public GroupNotificationMessage(byte[] bytes) {
        JSONObject json = decode(bytes);
        operatorUserId = json.getString("operatorUserId");
        operation = json.getString("operation");
        this.data = json.getString("data");
        message = json.getString("message");
    }

    public static GroupNotificationMessage obtain(String operatorUserId, String operation, String data, String message) {
        GroupNotificationMessage notification = new GroupNotificationMessage();
        notification.operatorUserId = operatorUserId;
        notification.operation = operation;
        notification.data = data;
        notification.message = message;
        return notification;
    }

    public String getOperatorUserId() {
        return operatorUserId;
    }

    public String getOperation() {
        return operation;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        json.put("operatorUserId", operatorUserId);
        json.put("operation", operation);
        json.put("data", data);
        // No extra is written or read here, while the SDK's group notification also carries an
        // "extra" string beside these four fields.
        json.put("message", message);
        return json.toJSONString().getBytes(StandardCharsets.UTF_8);
    }
}
