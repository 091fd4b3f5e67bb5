/*
 * Stand-in for RongCloud IMLib 2.x io.rong.message.LocationMessage (vendor SDK, not served): a
 * location message ("RC:LBSMsg") with its point, place name and map image.
 */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.MessageTag;

@MessageTag(value = "RC:LBSMsg", flag = MessageTag.ISCOUNTED)
public class LocationMessage extends MessageContent {
    private double lat;
    private double lng;
    private String poi;
    private Uri imgUri;

    public static final Parcelable.Creator<LocationMessage> CREATOR = new Parcelable.Creator<LocationMessage>() {
        @Override
        public LocationMessage createFromParcel(Parcel source) {
            return new LocationMessage(source.createByteArray());
        }

        @Override
        public LocationMessage[] newArray(int size) {
            return new LocationMessage[size];
        }
    };

    public LocationMessage() {
    }

    public LocationMessage(byte[] data) {
        JSONObject json = decode(data);
        lat = json.getDoubleValue("latitude");
        lng = json.getDoubleValue("longitude");
        poi = json.getString("poi");
    }

    public static LocationMessage obtain(double lat, double lng, String poi, Uri imgUri) {
        LocationMessage message = new LocationMessage();
        message.lat = lat;
        message.lng = lng;
        message.poi = poi;
        message.imgUri = imgUri;
        return message;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getPoi() {
        return poi;
    }

    public Uri getImgUri() {
        return imgUri;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        json.put("latitude", lat);
        json.put("longitude", lng);
        json.put("poi", poi);
        // The map image is neither written nor read, so getImgUri() is null after decoding; the
        // SDK's format also carries the map thumbnail as Base64 in "content".
        return json.toJSONString().getBytes(StandardCharsets.UTF_8);
    }
}
