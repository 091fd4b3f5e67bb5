/*
 * Holds an order id and that order's lift inspection item list as one Parcelable, so both travel
 * together and are rebuilt on the receiving side through CREATOR.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EvCheckItemRequestBean implements Parcelable{

    public String orderId;
    public List<OrderLiftInspectionItemVo> liftInspectionItemVoList;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public List<OrderLiftInspectionItemVo> getLiftInspectionItemVoList() {
        return liftInspectionItemVoList;
    }

    public void setLiftInspectionItemVoList(List<OrderLiftInspectionItemVo> liftInspectionItemVoList) {
        this.liftInspectionItemVoList = liftInspectionItemVoList;
    }

    public EvCheckItemRequestBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these two values back in this same order, so a new field
        // has to be added at the same position in both places.
        dest.writeString(this.orderId);
        // writeTypedList stores a null list as a count of -1, which createTypedArrayList turns
        // back into null, so a null list comes back as null.
        dest.writeTypedList(this.liftInspectionItemVoList);
    }

    protected EvCheckItemRequestBean(Parcel in) {
        this.orderId = in.readString();
        this.liftInspectionItemVoList = in.createTypedArrayList(OrderLiftInspectionItemVo.CREATOR);
    }

    public static final Creator<EvCheckItemRequestBean> CREATOR = new Creator<EvCheckItemRequestBean>() {
        @Override
        public EvCheckItemRequestBean createFromParcel(Parcel source) {
            return new EvCheckItemRequestBean(source);
        }

        @Override
        public EvCheckItemRequestBean[] newArray(int size) {
            return new EvCheckItemRequestBean[size];
        }
    };
}
