/*
 * Holds one media attachment: a path, an optional recording length, a numeric type, a location and
 * a location time, and moves it between Android components as a Parcelable. addWaterMark is the
 * only method that combines fields, folding location and time into the stored path as extra query
 * parameters. The type is stored as a string; getType parses it to an int, while isImg and
 * isRecord compare the raw string.
 */
package com.selvevio.plugin.common.library.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class AccessBean implements Parcelable {
    /**
     * 文件路径或者文件标识（图片、语音）
     */
    private String path;
    /**
     * 录音时长
     */
    private String radioTime;
    /**
     * 类型：2 图片，3 录音
     */
    private String type;


    /**
     * 定位
     */
    private String location;
    /**
     * 定位时间
     */
    private long locationTime;


    /**
     * Appends only when the given path already has a query string. For example, "a?k=1" with
     * location "L" and time 5 becomes "a?k=1&l=L&t=5", while "a.jpg" is stored unchanged. Set the
     * location and time before calling, because the path is always replaced, even by null.
     */
    public void addWaterMark(String pathes) {
        if (!TextUtils.isEmpty(pathes) && pathes.contains("?")) {
            if (!TextUtils.isEmpty(location)) {
                pathes += "&l=" + location;
            }
            if (locationTime > 0) {
                pathes += "&t=" + locationTime;
            }
        }
        setPath(pathes);
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRadioTime() {
        return radioTime;
    }

    public void setRadioTime(String radioTime) {
        this.radioTime = radioTime;
    }

    /**
     * Returns 0 when the stored string is null or not a number, after printing the parse error, so
     * an unset type reads as 0.
     */
    public int getType() {
        int type_ = 0;
        try {
            type_ = Integer.parseInt(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type_;
    }

    public void setType(int type) {
        this.type = String.valueOf(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeString(this.radioTime);
        dest.writeString(this.type);
        dest.writeString(this.location);
        dest.writeLong(this.locationTime);
    }

    public AccessBean(){}

    protected AccessBean(Parcel in) {
        this.path = in.readString();
        this.radioTime = in.readString();
        this.type = in.readString();
        this.location = in.readString();
        this.locationTime = in.readLong();
    }

    public static final Parcelable.Creator<AccessBean> CREATOR = new Parcelable.Creator<AccessBean>() {
        @Override
        public AccessBean createFromParcel(Parcel source) {
            return new AccessBean(source);
        }

        @Override
        public AccessBean[] newArray(int size) {
            return new AccessBean[size];
        }
    };

    public boolean isImg(){
        return "2".equals(type);
    }

    public boolean isRecord(){
        return "3".equals(type);
    }
}
