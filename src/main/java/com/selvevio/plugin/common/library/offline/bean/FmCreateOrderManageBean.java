/*
 * Groups a list of work-order request beans with an int job type and a job code, and writes and
 * rebuilds the whole group through a Parcel.
 */
package com.selvevio.plugin.common.library.offline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FmCreateOrderManageBean implements Parcelable {

    /**
     * Reads int jobtype, then jobcode, then the order list, which is the order writeToParcel uses.
     * The list is rebuilt through FmCreateOrderRequestBean.CREATOR, so every element must be that
     * Parcelable type.
     */
    protected FmCreateOrderManageBean(Parcel in) {
        jobtype = in.readInt();
        jobcode = in.readString();
        orderBeanList = in.createTypedArrayList(FmCreateOrderRequestBean.CREATOR);
    }

    public static final Creator<FmCreateOrderManageBean> CREATOR = new Creator<FmCreateOrderManageBean>() {
        @Override
        public FmCreateOrderManageBean createFromParcel(Parcel in) {
            return new FmCreateOrderManageBean(in);
        }

        @Override
        public FmCreateOrderManageBean[] newArray(int size) {
            return new FmCreateOrderManageBean[size];
        }
    };

    public FmCreateOrderManageBean() {
    }

    private ArrayList<FmCreateOrderRequestBean> orderBeanList;
    private int jobtype;
    private String jobcode;

    public ArrayList<FmCreateOrderRequestBean> getOrderBeanList() {
        return orderBeanList;
    }

    public void setOrderBeanList(ArrayList<FmCreateOrderRequestBean> orderBeanList) {
        this.orderBeanList = orderBeanList;
    }

    public int getJobtype() {
        return jobtype;
    }

    public void setJobtype(int jobtype) {
        this.jobtype = jobtype;
    }

    public String getJobcode() {
        return jobcode;
    }

    public void setJobcode(String jobcode) {
        this.jobcode = jobcode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(jobtype);
        dest.writeString(jobcode);
        // writeTypedList records a null list as length -1, and createTypedArrayList then returns
        // null, so a null list stays null after a round trip; an empty list comes back empty.
        dest.writeTypedList(orderBeanList);
    }
}
