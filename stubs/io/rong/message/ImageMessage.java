/*
 * Stand-in for RongCloud IMLib 2.x io.rong.message.ImageMessage (vendor SDK, not served): an image
 * message ("RC:ImgMsg") with its thumbnail, local file and uploaded URL.
 */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.MessageTag;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    private Uri thumUri;
    private Uri localUri;
    private Uri mediaUrl;
    private String extra;

    public static final Parcelable.Creator<ImageMessage> CREATOR = new Parcelable.Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            return new ImageMessage(source.createByteArray());
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };

    public ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        JSONObject json = decode(data);
        String remote = json.getString("imageUri");
        String local = json.getString("localPath");
        mediaUrl = remote == null ? null : Uri.parse(remote);
        localUri = local == null ? null : Uri.parse(local);
        // A decoded message takes its local file as its thumbnail, and encode() writes no
        // thumbnail, whereas the SDK's format carries the thumbnail itself as Base64 in "content".
        thumUri = localUri;
        extra = json.getString("extra");
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        ImageMessage message = new ImageMessage();
        message.thumUri = thumUri;
        message.localUri = localUri;
        return message;
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(Uri mediaUrl) {
        this.mediaUrl = mediaUrl;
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
        json.put("imageUri", mediaUrl == null ? null : mediaUrl.toString());
        json.put("localPath", localUri == null ? null : localUri.toString());
        json.put("extra", extra);
        return json.toJSONString().getBytes(StandardCharsets.UTF_8);
    }
}
