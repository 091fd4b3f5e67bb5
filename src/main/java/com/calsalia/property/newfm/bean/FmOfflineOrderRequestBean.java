/*
 * Bundles a handle request, a finish request, a plan-order finish request and a list of reply
 * requests into one Parcelable. writeToParcel delegates each piece to that piece's own parcelling
 * code, and the Parcel constructor reads the pieces back in the same order, so the two methods
 * must change together.
 */
package com.calsalia.property.newfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 离线工单请求对象实体类
 */

public class FmOfflineOrderRequestBean implements Parcelable{
    /**
     * Any of the three single requests may be null; writeParcelable writes a null marker for it
     * and readParcelable returns null.
     */
    private FmHandleRequestBean fmHandleRequestBean;
    private FmFinishRequestBean fmFinishRequestBean;
    private FmFinishPlanOrderRequestBean fmFinishPlanOrderRequestBean;
    private List<FmReplyRequestBean> fmReplyRequestBeans;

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

    public FmOfflineOrderRequestBean() {
    }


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

    protected FmOfflineOrderRequestBean(Parcel in) {
        this.fmHandleRequestBean= in.readParcelable(FmHandleRequestBean.class.getClassLoader());
        this.fmFinishRequestBean = in.readParcelable(FmFinishRequestBean.class.getClassLoader());
        this.fmFinishPlanOrderRequestBean= in.readParcelable(FmFinishRequestBean.class.getClassLoader());
        // createTypedArrayList uses FmReplyRequestBean.CREATOR to rebuild each reply, so every
        // element goes through the reply's own Parcel constructor; a list written as null is read
        // back as null.
        this.fmReplyRequestBeans = in.createTypedArrayList(FmReplyRequestBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the object's class name before its fields, which is why the
        // reading side supplies a class loader for each piece.
        dest.writeParcelable(fmHandleRequestBean, flags);
        dest.writeParcelable(fmFinishRequestBean, flags);
        dest.writeParcelable(fmFinishPlanOrderRequestBean, flags);
        dest.writeTypedList(fmReplyRequestBeans);
    }
}
