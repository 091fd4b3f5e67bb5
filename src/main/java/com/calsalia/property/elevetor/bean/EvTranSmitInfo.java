/*
 * Moves one record through an Android Parcel: the ints forwardLabel, isApp and orderId, strings
 * for the handler, phone number and memo, and a list of attachments. writeToParcel writes the
 * fields in declaration order, and the protected constructor, reached through CREATOR, reads them
 * back in that same order.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * function: 信息传递
 */

public class EvTranSmitInfo implements Parcelable {
    public int forwardLabel;
    public String handlerId;
    public String handlerName;
    public int isApp;
    public int orderId;
    public String phoneNumber;
    public String orderReviewMemo;
    public List<AttachEntity> attachForwardList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.forwardLabel);
        dest.writeString(this.handlerId);
        dest.writeString(this.handlerName);
        dest.writeInt(this.isApp);
        dest.writeInt(this.orderId);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.orderReviewMemo);
        // writeList stores each attachment through writeValue along with its class name, so the
        // element type must be one that Parcel.writeValue accepts. A null list is stored as count
        // -1.
        dest.writeList(this.attachForwardList);
    }

    public EvTranSmitInfo() {
    }

    protected EvTranSmitInfo(Parcel in) {
        this.forwardLabel = in.readInt();
        this.handlerId = in.readString();
        this.handlerName = in.readString();
        this.isApp = in.readInt();
        this.orderId = in.readInt();
        this.phoneNumber = in.readString();
        this.orderReviewMemo = in.readString();
        // readList fills the new ArrayList in place, so a null attachForwardList comes back empty,
        // not null.
        this.attachForwardList = new ArrayList<AttachEntity>();
        in.readList(this.attachForwardList, AttachEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<EvTranSmitInfo> CREATOR = new Parcelable.Creator<EvTranSmitInfo>() {
        @Override
        public EvTranSmitInfo createFromParcel(Parcel source) {
            return new EvTranSmitInfo(source);
        }

        @Override
        public EvTranSmitInfo[] newArray(int size) {
            return new EvTranSmitInfo[size];
        }
    };
}
