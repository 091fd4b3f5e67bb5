/*
 * Stand-in for RongCloud IMLib 2.x io.rong.message.VoiceMessage (vendor SDK, not served): a voice
 * message ("RC:VcMsg") with its file and length in seconds.
 */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.MessageTag;

@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED)
public class VoiceMessage extends MessageContent {
    private Uri uri;
    private int duration;

    public static final Parcelable.Creator<VoiceMessage> CREATOR = new Parcelable.Creator<VoiceMessage>() {
        @Override
        public VoiceMessage createFromParcel(Parcel source) {
            return new VoiceMessage(source.createByteArray());
        }

        @Override
        public VoiceMessage[] newArray(int size) {
            return new VoiceMessage[size];
        }
    };

    public VoiceMessage() {
    }

    public VoiceMessage(byte[] data) {
        JSONObject json = decode(data);
        String u = json.getString("uri");
        uri = u == null ? null : Uri.parse(u);
        duration = json.getIntValue("duration");
    }

    public static VoiceMessage obtain(Uri uri, int duration) {
        VoiceMessage message = new VoiceMessage();
        message.uri = uri;
        message.duration = duration;
        return message;
    }

    public Uri getUri() {
        return uri;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        // Only the file's uri string goes into the JSON, whereas the SDK's voice message carries
        // the recording itself as Base64 in "content" beside its duration.
        json.put("uri", uri == null ? null : uri.toString());
        json.put("duration", duration);
        return json.toJSONString().getBytes(StandardCharsets.UTF_8);
    }
}
