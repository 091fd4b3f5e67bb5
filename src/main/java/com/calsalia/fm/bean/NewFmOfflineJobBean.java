/*
 * Bundles up to five job requests so they can be kept and passed on together while the device is
 * offline: one accept request, two kinds of completion request, a list of reply requests and an
 * FmNewJobOverWareBean. Any of them may be null. writeToParcel stores the four single beans with
 * writeParcelable, which records each bean's class name, and stores the list with writeTypedList.
 * The Parcel constructor reads them back in the same order, so the two methods must change
 * together.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvevio.plugin.common.library.bean.FmNewJobOverWareBean;

import java.util.List;

/**
 * Describe：FmJobReply-OfflineJobBean
 */
public class NewFmOfflineJobBean implements Parcelable {
    private FmNewJobSetDoRequestBean fmNewJobSetDoRequestBean;//工单接单
    private FmNewJobOverRepairRequestBean fmNewJobOverRepairRequestBean;//工单完工，带完工照片
    private FmNewJobOverPlanRequestBean fmNewJobOverPlanRequestBean;//巡检、计划完工
    private List<NewFmJobReplyRequestBean> fmJobReplyRequestBeans;//实施闭环服务
    /**
     * Comes from a shared library package, so it is rebuilt with that class's own loader below.
     */
    private FmNewJobOverWareBean fmNewJobOverWareBean;

    /**
     * Getters return the stored references, so changes a caller makes to a returned bean or list
     * show up in this bundle.
     */
    public FmNewJobOverWareBean getFmNewJobOverWareBean() {
        return fmNewJobOverWareBean;
    }

    public void setFmNewJobOverWareBean(FmNewJobOverWareBean fmNewJobOverWareBean) {
        this.fmNewJobOverWareBean = fmNewJobOverWareBean;
    }

    public List<NewFmJobReplyRequestBean> getFmJobReplyRequestBeans() {
        return fmJobReplyRequestBeans;
    }

    public void setFmJobReplyRequestBeans(List<NewFmJobReplyRequestBean> fmJobReplyRequestBeans) {
        this.fmJobReplyRequestBeans = fmJobReplyRequestBeans;
    }

    public FmNewJobSetDoRequestBean getFmNewJobSetDoRequestBean() {
        return fmNewJobSetDoRequestBean;
    }

    public void setFmNewJobSetDoRequestBean(FmNewJobSetDoRequestBean fmNewJobSetDoRequestBean) {
        this.fmNewJobSetDoRequestBean = fmNewJobSetDoRequestBean;
    }

    public FmNewJobOverRepairRequestBean getFmNewJobOverRepairRequestBean() {
        return fmNewJobOverRepairRequestBean;
    }

    public void setFmNewJobOverRepairRequestBean(FmNewJobOverRepairRequestBean fmNewJobOverRepairRequestBean) {
        this.fmNewJobOverRepairRequestBean = fmNewJobOverRepairRequestBean;
    }

    public FmNewJobOverPlanRequestBean getFmNewJobOverPlanRequestBean() {
        return fmNewJobOverPlanRequestBean;
    }

    public void setFmNewJobOverPlanRequestBean(FmNewJobOverPlanRequestBean fmNewJobOverPlanRequestBean) {
        this.fmNewJobOverPlanRequestBean = fmNewJobOverPlanRequestBean;
    }

    public NewFmOfflineJobBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fixed write order is set-do, over-repair, over-plan, reply list, then ware bean; the
        // constructor reads in that same order, and a swap would shift every later read.
        dest.writeParcelable(this.fmNewJobSetDoRequestBean, flags);
        dest.writeParcelable(this.fmNewJobOverRepairRequestBean, flags);
        dest.writeParcelable(this.fmNewJobOverPlanRequestBean, flags);
        // A typed list stores no per-element class names, so the elements must be exactly
        // NewFmJobReplyRequestBean and are rebuilt through its CREATOR.
        dest.writeTypedList(this.fmJobReplyRequestBeans);
        dest.writeParcelable(this.fmNewJobOverWareBean, flags);
    }

    protected NewFmOfflineJobBean(Parcel in) {
        // readParcelable uses the class name that writeParcelable recorded and needs a class
        // loader able to resolve it, so each read uses the loader of the declared type.
        this.fmNewJobSetDoRequestBean = in.readParcelable(FmNewJobSetDoRequestBean.class.getClassLoader());
        this.fmNewJobOverRepairRequestBean = in.readParcelable(FmNewJobOverRepairRequestBean.class.getClassLoader());
        this.fmNewJobOverPlanRequestBean = in.readParcelable(FmNewJobOverPlanRequestBean.class.getClassLoader());
        this.fmJobReplyRequestBeans = in.createTypedArrayList(NewFmJobReplyRequestBean.CREATOR);
        // Read last because it was written last.
        this.fmNewJobOverWareBean = in.readParcelable(FmNewJobOverWareBean.class.getClassLoader());
    }

    /**
     * Used by the Android Parcelable system to rebuild the bundle and to make typed arrays of it.
     */
    public static final Creator<NewFmOfflineJobBean> CREATOR = new Creator<NewFmOfflineJobBean>() {
        @Override
        public NewFmOfflineJobBean createFromParcel(Parcel source) {
            return new NewFmOfflineJobBean(source);
        }

        @Override
        public NewFmOfflineJobBean[] newArray(int size) {
            return new NewFmOfflineJobBean[size];
        }
    };
}
