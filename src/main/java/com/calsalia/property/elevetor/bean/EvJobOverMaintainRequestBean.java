/*
 * Bundles int flags and ids, a long locationTime, several text fields and four lists into one
 * Parcelable, so the whole set can travel between Android components. Fields are public and
 * assigned directly. writeToParcel and the Parcel constructor walk them in the same fixed
 * sequence, which differs from declaration order. CREATOR is the entry point Android uses to
 * rebuild an instance.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class EvJobOverMaintainRequestBean implements Parcelable {

    public int orderId;
    public int isApp;
    public int isValidFailure;
    public long locationTime;
    public int needFee;
    public int orderCategory;
    public String orderReviewMemo;
    public String string;
    public String partDescription;
    public String paymentPartDescription;
    public String phoneNumber;
    public int solution;
    public int targetId;
    public int targetType;
    public int totalFee;
    public List<AttachEntity> equipPicList;
    public List<AttachEntity> partPicList;
    public List<LiftFixChangeListEntity> orderLiftFixChangeVoList;
    public List<AttachEntity> attachFinishList;

    /**
     * Leaves every int at 0 and every String and list null until assigned.
     */
    public EvJobOverMaintainRequestBean() {
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.orderId);
        dest.writeInt(this.isApp);
        dest.writeInt(this.isValidFailure);
        dest.writeLong(this.locationTime);
        dest.writeInt(this.needFee);
        dest.writeInt(this.orderCategory);
        dest.writeString(this.orderReviewMemo);
        // writeList stores each element's type along with it, so elements must be values
        // Parcel.writeValue supports, such as Parcelable objects; anything else throws at write
        // time.
        dest.writeList(this.orderLiftFixChangeVoList);
        dest.writeList(this.attachFinishList);
        dest.writeString(this.string);
        dest.writeString(this.partDescription);
        dest.writeString(this.paymentPartDescription);
        dest.writeString(this.phoneNumber);
        dest.writeInt(this.solution);
        dest.writeInt(this.targetId);
        dest.writeInt(this.targetType);
        dest.writeInt(this.totalFee);
        dest.writeList(this.equipPicList);
        dest.writeList(this.partPicList);
    }

    protected EvJobOverMaintainRequestBean(Parcel in) {
        this.orderId = in.readInt();
        this.isApp = in.readInt();
        this.isValidFailure = in.readInt();
        this.locationTime = in.readLong();
        this.needFee = in.readInt();
        this.orderCategory = in.readInt();
        this.orderReviewMemo = in.readString();
        // A fresh ArrayList is assigned before each readList, so after unparceling these list
        // fields are never null.
        this.orderLiftFixChangeVoList = new ArrayList<LiftFixChangeListEntity>();
        in.readList(this.orderLiftFixChangeVoList, LiftFixChangeListEntity.class.getClassLoader());
        this.attachFinishList = new ArrayList<AttachEntity>();
        in.readList(this.attachFinishList, AttachEntity.class.getClassLoader());
        this.string = in.readString();
        this.partDescription = in.readString();
        this.paymentPartDescription = in.readString();
        this.phoneNumber = in.readString();
        this.solution = in.readInt();
        this.targetId = in.readInt();
        this.targetType = in.readInt();
        this.totalFee = in.readInt();
        this.equipPicList = new ArrayList<AttachEntity>();
        in.readList(this.equipPicList, AttachEntity.class.getClassLoader());
        this.partPicList = new ArrayList<AttachEntity>();
        in.readList(this.partPicList, AttachEntity.class.getClassLoader());
    }

    public static final Creator<EvJobOverMaintainRequestBean> CREATOR = new Creator<EvJobOverMaintainRequestBean>() {
        // Called by Android when unparceling; it simply delegates to the protected Parcel
        // constructor.
        @Override
        public EvJobOverMaintainRequestBean createFromParcel(Parcel source) {
            return new EvJobOverMaintainRequestBean(source);
        }

        @Override
        public EvJobOverMaintainRequestBean[] newArray(int size) {
            return new EvJobOverMaintainRequestBean[size];
        }
    };
}
