/*
 * Carries report content, image paths, a source flag and a user id between Android components as a
 * Parcelable. The parcel constructor must read fields in exactly the order writeToParcel writes
 * them.
 */
package com.calsalia.property.business.createreport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CrmParamBean implements Parcelable {
    private String reportContent;
    private List<String> reportImages;
    private boolean isFromProprietorMessage; // 是否来自业主消息
    private String taldabexUserId;

    public CrmParamBean() {
    }

    /**
     * Reads in the order writeToParcel uses: string, string list, one byte, string. An image list
     * written as null comes back as null, not as an empty list.
     */
    protected CrmParamBean(Parcel in) {
        reportContent = in.readString();
        reportImages = in.createStringArrayList();
        // The boolean travels as a byte, 1 for true and 0 for false, so any non-zero byte reads as
        // true.
        isFromProprietorMessage = in.readByte() != 0;
        taldabexUserId = in.readString();
    }

    public static final Creator<CrmParamBean> CREATOR = new Creator<CrmParamBean>() {
        @Override
        public CrmParamBean createFromParcel(Parcel in) {
            return new CrmParamBean(in);
        }

        @Override
        public CrmParamBean[] newArray(int size) {
            return new CrmParamBean[size];
        }
    };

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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reportContent);
        dest.writeStringList(reportImages);
        dest.writeByte((byte) (isFromProprietorMessage ? 1 : 0));
        dest.writeString(taldabexUserId);
    }
}
