/*
 * Holds an organ id, result memo, position, scan flag, nullable finish time and attachments for
 * offline requests, and passes them through an Android Parcel. writeToParcel appends these fields
 * after the base class's data, and the Parcel constructor, reached through CREATOR, reads them
 * back in the same order.
 */
package com.selvevio.plugin.common.library.offline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PointQualifyRequestBean extends BaseOfflineRequestBean implements Parcelable {
    private String organId; // 组织ID
    private String resultMemo; // 描述
    private String position; // 位置

    private List<AttachBean> attachDtos; // 附件

    private int scanCode; // 是否有二维码扫描任务
    /**
     * Boxed so it can hold null, which means getFinishTime may return null and must not be unboxed
     * without a check.
     */
    private Long finishTime; // 完成时间

    public String getOrganId(){
        return organId;
    }

    public void setOrganId(String organId){
        this.organId = organId;
    }

    public String getResultMemo(){
        return resultMemo;
    }

    public void setResultMemo(String resultMemo){
        this.resultMemo = resultMemo;
    }

    public String getPosition(){
        return position;
    }

    public void setPosition(String position){
        this.position = position;
    }

    public List<AttachBean> getAttachDtos(){
        return attachDtos;
    }

    public void setAttachDtos(List<AttachBean> attachDtos){
        this.attachDtos = attachDtos;
    }

    public int getScanCode(){
        return scanCode;
    }

    public void setScanCode(int scanCode){
        this.scanCode = scanCode;
    }

    public Long getFinishTime(){
        return finishTime;
    }

    public void setFinishTime(Long finishTime){
        this.finishTime = finishTime;
    }

    public PointQualifyRequestBean(){
        super();
    }

    @Override
    public int describeContents(){
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        // The write order is base data, organId, resultMemo, position, scanCode, finishTime, then
        // attachDtos; the Parcel constructor reads in exactly this order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.organId);
        dest.writeString(this.resultMemo);
        dest.writeString(this.position);

        dest.writeInt(this.scanCode);
        // Writes finishTime as a value, so a null finish time is kept.
        dest.writeValue(this.finishTime);
        // Attachments are written last even though they are declared before scanCode. A null list
        // is written as absent and read back as null.
        dest.writeTypedList(this.attachDtos);
    }

    protected PointQualifyRequestBean(Parcel in){
        super(in);
        this.organId = in.readString();
        this.resultMemo = in.readString();
        this.position = in.readString();
        this.scanCode = in.readInt();
        // readValue returns a boxed Long or null, using Long's class loader to resolve the stored
        // value's type.
        this.finishTime = (Long) in.readValue(Long.class.getClassLoader());
        this.attachDtos = in.createTypedArrayList(AttachBean.CREATOR);
    }

    public static final Creator<PointQualifyRequestBean> CREATOR = new Creator<PointQualifyRequestBean>(){
        @Override
        public PointQualifyRequestBean createFromParcel(Parcel source){
            return new PointQualifyRequestBean(source);
        }

        @Override
        public PointQualifyRequestBean[] newArray(int size){
            return new PointQualifyRequestBean[size];
        }
    };
}
