/*
 * Carries the data of one completed job as a Parcelable: sixteen string fields, a meter type, a
 * document type, and two lists of AccessBean attachments for finish pictures and equipment
 * pictures. Callers fill it through setters. writeToParcel and the Parcel constructor move it
 * across Android components, and the framework uses CREATOR to rebuild it. The attachments are
 * nested: each list is written element by element through AccessBean's own parcel methods, so this
 * bean's layout also depends on AccessBean's write and read order.
 */
package com.selvevio.plugin.common.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FmNewJobOverWareBean implements Parcelable {

    //单据类型
    private int docType;

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public int getDocType() {
        return docType;
    }

    /**
     * No setter checks these strings, so any of them may stay null; writeString and readString
     * carry null through unchanged.
     */
    private String lcoactiontime;
    private String memo;
    private String jobid;
    private String reaseid2;
    private String reaseid3name;
    private String reasenid3;
    private String ptnum;
    private String jfnum;
    private String fnum;
    private String gnum;
    private String pnum;
    private String newptnum;
    private String newjfnum;
    private String newfnum;
    private String newgnum;
    private String newpnum;

    /**
     * Stays 0 unless setMeterType is called, and is parcelled as an int just before docType.
     */
    private int meterType;

    /**
     * Declared as a raw ArrayList while the setters take ArrayList<AccessBean>. The parcel code
     * writes and reads the elements as AccessBean, so these lists must hold only AccessBean.
     */
    private ArrayList jobfinishpiclist;
    private ArrayList equippiclist;

    public FmNewJobOverWareBean() {
    }

    public void setLcoactiontime(String lcoactiontime) {
        this.lcoactiontime = lcoactiontime;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public void setReaseid2(String reaseid2) {
        this.reaseid2 = reaseid2;
    }

    public void setReaseid3name(String reaseid3name) {
        this.reaseid3name = reaseid3name;
    }

    public void setReasenid3(String reasenid3) {
        this.reasenid3 = reasenid3;
    }

    public void setPtnum(String ptnum) {
        this.ptnum = ptnum;
    }

    public void setJfnum(String jfnum) {
        this.jfnum = jfnum;
    }

    public void setFnum(String fnum) {
        this.fnum = fnum;
    }

    public void setGnum(String gnum) {
        this.gnum = gnum;
    }

    public void setPnum(String pnum) {
        this.pnum = pnum;
    }

    public void setNewptnum(String newptnum) {
        this.newptnum = newptnum;
    }

    public void setNewjfnum(String newjfnum) {
        this.newjfnum = newjfnum;
    }

    public void setNewfnum(String newfnum) {
        this.newfnum = newfnum;
    }

    public void setNewgnum(String newgnum) {
        this.newgnum = newgnum;
    }

    public void setNewpnum(String newpnum) {
        this.newpnum = newpnum;
    }

    public int getMeterType() {
        return meterType;
    }

    public void setMeterType(int meterType) {
        this.meterType = meterType;
    }


    /**
     * The read order must mirror writeToParcel exactly: sixteen strings in this sequence, then
     * meterType and docType as ints, then the finished-job and equipment picture lists. Inserting,
     * removing or reordering a field on only one side shifts every value after it.
     */
    public FmNewJobOverWareBean(Parcel in) {
        this.lcoactiontime = in.readString();
        this.memo = in.readString();
        this.jobid = in.readString();
        this.reaseid2 = in.readString();
        this.reaseid3name = in.readString();
        this.reasenid3 = in.readString();
        this.ptnum = in.readString();
        this.jfnum = in.readString();
        this.fnum = in.readString();
        this.gnum = in.readString();
        this.pnum = in.readString();
        this.newptnum = in.readString();
        this.newjfnum = in.readString();
        this.newfnum = in.readString();
        this.newgnum = in.readString();
        this.newpnum = in.readString();
        this.meterType = in.readInt();
        this.docType = in.readInt();
        // A null list written by writeTypedList comes back as null here, and a non-null one comes
        // back as a new ArrayList of new AccessBean objects.
        this.jobfinishpiclist = in.createTypedArrayList(AccessBean.CREATOR);
        this.equippiclist = in.createTypedArrayList(AccessBean.CREATOR);
    }

    /**
     * Used by the Android framework to rebuild instances from a Parcel and to size typed arrays of
     * this bean.
     */
    public static final Creator<FmNewJobOverWareBean> CREATOR = new Creator<FmNewJobOverWareBean>() {
        @Override
        public FmNewJobOverWareBean createFromParcel(Parcel source) {
            return new FmNewJobOverWareBean(source);
        }

        @Override
        public FmNewJobOverWareBean[] newArray(int size) {
            return new FmNewJobOverWareBean[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is neither used nor passed on. The order here is the one the Parcel constructor relies
     * on, including docType after meterType even though docType is declared first.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lcoactiontime);
        dest.writeString(memo);
        dest.writeString(jobid);
        dest.writeString(reaseid2);
        dest.writeString(reaseid3name);
        dest.writeString(reasenid3);
        dest.writeString(ptnum);
        dest.writeString(jfnum);
        dest.writeString(fnum);
        dest.writeString(gnum);
        dest.writeString(pnum);
        dest.writeString(newptnum);
        dest.writeString(newjfnum);
        dest.writeString(newfnum);
        dest.writeString(newgnum);
        dest.writeString(newpnum);
        dest.writeInt(meterType);
        dest.writeInt(docType);
        dest.writeTypedList(jobfinishpiclist);
        dest.writeTypedList(equippiclist);
    }

    public String getLcoactiontime() {
        return lcoactiontime;
    }

    public String getMemo() {
        return memo;
    }

    public String getJobid() {
        return jobid;
    }

    public String getReaseid2() {
        return reaseid2;
    }

    public String getReaseid3name() {
        return reaseid3name;
    }

    public String getReasenid3() {
        return reasenid3;
    }

    public String getPtnum() {
        return ptnum;
    }

    public String getJfnum() {
        return jfnum;
    }

    public String getFnum() {
        return fnum;
    }

    public String getGnum() {
        return gnum;
    }

    public String getPnum() {
        return pnum;
    }

    public String getNewptnum() {
        return newptnum;
    }

    public String getNewjfnum() {
        return newjfnum;
    }

    public String getNewfnum() {
        return newfnum;
    }

    public String getNewgnum() {
        return newgnum;
    }

    public String getNewpnum() {
        return newpnum;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this bean. Because of
     * the raw type, callers must cast its elements to AccessBean.
     */
    public ArrayList getJobfinishpiclist() {
        return jobfinishpiclist;
    }

    /**
     * Stores the given reference without copying; a null list stays null through parcelling.
     */
    public void setJobfinishpiclist(ArrayList<AccessBean> jobfinishpiclist) {
        this.jobfinishpiclist = jobfinishpiclist;
    }

    public void setEquippiclist(ArrayList<AccessBean> equippiclist) {
        this.equippiclist = equippiclist;
    }

    public ArrayList getEquippiclist() {
        return equippiclist;
    }
}
