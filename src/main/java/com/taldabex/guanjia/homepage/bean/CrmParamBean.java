/*
 * Holds a report's text, its image list, a flag for entry from owner information and a user id,
 * and lets them pass between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must keep the same field order, and CREATOR is what the platform uses to rebuild
 * the object.
 */
package com.taldabex.guanjia.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CrmParamBean implements Parcelable {
    private String reportContent;
    private List<String> reportImages;
    private boolean isFromProprietorMessage;// 是否是从业主信息进入的投诉

    private String taldabexUserId;

    public CrmParamBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: string, string list, byte,
     * string. Changing one side without the other shifts every later field.
     */
    protected CrmParamBean(Parcel in) {
        reportContent = in.readString();
        reportImages = in.createStringArrayList();
        // The boolean travels as a byte, 1 for true and 0 for false, so any nonzero byte reads
        // back as true.
        isFromProprietorMessage = in.readByte() != 0;
        taldabexUserId = in.readString();
    }

    public String getReportContent() {
        return reportContent;
    }

    public void setReportContent(String reportContent) {
        this.reportContent = reportContent;
    }

    public List<String> getReportImages() {
        return reportImages;
    }

    public void setReportImages(List<String> reportImages) {
        this.reportImages = reportImages;
    }

    public boolean isFromProprietorMessage() {
        return isFromProprietorMessage;
    }

    public void setFromProprietorMessage(boolean fromProprietorMessage) {
        isFromProprietorMessage = fromProprietorMessage;
    }

    public String getTaldabexUserId() {
        return taldabexUserId;
    }

    public void setTaldabexUserId(String taldabexUserId) {
        this.taldabexUserId = taldabexUserId;
    }

    @Override
    public int describeContents() {
        // Zero, because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.reportContent);
        dest.writeStringList(this.reportImages);
        dest.writeByte(this.isFromProprietorMessage ? (byte) 1 : (byte) 0);
        dest.writeString(this.taldabexUserId);
    }

    public static final Creator<CrmParamBean> CREATOR = new Creator<CrmParamBean>() {
        @Override
        public CrmParamBean createFromParcel(Parcel source) {
            return new CrmParamBean(source);
        }

        @Override
        public CrmParamBean[] newArray(int size) {
            return new CrmParamBean[size];
        }
    };
}
