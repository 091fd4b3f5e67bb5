/*
 * Bundles a handle request, a finish request, a plan-order finish request and a list of reply
 * requests into one Parcelable so they travel together through a Parcel. writeToParcel and the
 * Parcel constructor visit the four fields in the same order, and that order must stay matched on
 * both sides. Any field may be null: writeParcelable and writeTypedList record null, so it comes
 * back as null.
 */
package com.calsalia.fm.bean.fmbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FmOfflineOrderRequestBean implements Parcelable {

    private FmHandleRequestBean fmHandleRequestBean;
    private FmFinishRequestBean fmFinishRequestBean;
    private FmFinishPlanOrderRequestBean fmFinishPlanOrderRequestBean;
    private List<FmReplyRequestBean> fmReplyRequestBeans;

    public FmOfflineOrderRequestBean() {

    }

    /**
     * Called only from CREATOR; reads the three nested beans and then the reply list, mirroring
     * writeToParcel.
     */
    protected FmOfflineOrderRequestBean(Parcel in) {
        fmHandleRequestBean = in.readParcelable(FmHandleRequestBean.class.getClassLoader());
        fmFinishRequestBean = in.readParcelable(FmFinishRequestBean.class.getClassLoader());
        fmFinishPlanOrderRequestBean = in.readParcelable(FmFinishRequestBean.class.getClassLoader());
        // Builds each reply through FmReplyRequestBean.CREATOR; a list written as null comes back
        // as null, not empty.
        fmReplyRequestBeans = in.createTypedArrayList(FmReplyRequestBean.CREATOR);
    }

    public FmHandleRequestBean getFmHandleRequestBean() {
        return fmHandleRequestBean;
    }

    public void setFmHandleRequestBean(FmHandleRequestBean fmHandleRequestBean) {
        this.fmHandleRequestBean = fmHandleRequestBean;
    }

    public FmFinishRequestBean getFmFinishRequestBean() {
        return fmFinishRequestBean;
    }

    public void setFmFinishRequestBean(FmFinishRequestBean fmFinishRequestBean) {
        this.fmFinishRequestBean = fmFinishRequestBean;
    }

    public FmFinishPlanOrderRequestBean getFmFinishPlanOrderRequestBean() {
        return fmFinishPlanOrderRequestBean;
    }

    public void setFmFinishPlanOrderRequestBean(FmFinishPlanOrderRequestBean fmFinishPlanOrderRequestBean) {
        this.fmFinishPlanOrderRequestBean = fmFinishPlanOrderRequestBean;
    }

    public List<FmReplyRequestBean> getFmReplyRequestBeans() {
        return fmReplyRequestBeans;
    }

    public void setFmReplyRequestBeans(List<FmReplyRequestBean> fmReplyRequestBeans) {
        this.fmReplyRequestBeans = fmReplyRequestBeans;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(fmHandleRequestBean, flags);
        dest.writeParcelable(fmFinishRequestBean, flags);
        dest.writeParcelable(fmFinishPlanOrderRequestBean, flags);
        // Writes each reply with its own writeToParcel and no class name, which is why the reader
        // must supply FmReplyRequestBean.CREATOR.
        dest.writeTypedList(fmReplyRequestBeans);
    }

    /**
     * Framework entry point that rebuilds instances, and arrays of them, from a Parcel.
     */
    public static final Creator<FmOfflineOrderRequestBean> CREATOR = new Creator<FmOfflineOrderRequestBean>() {
        @Override
        public FmOfflineOrderRequestBean createFromParcel(Parcel in) {
            return new FmOfflineOrderRequestBean(in);
        }

        @Override
        public FmOfflineOrderRequestBean[] newArray(int size) {
            return new FmOfflineOrderRequestBean[size];
        }
    };
}
