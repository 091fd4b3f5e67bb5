/*
 * Carries a request keyed by job id and code, together with a location time, a work-order id, a
 * form string, a document type, a picture list and scan-time entries, and passes it between
 * Android components as a Parcelable. Callers fill it through setters. writeToParcel then flattens
 * the fields in a fixed sequence, and the Parcel constructor reads them back in that same
 * sequence. The nested Piclist and FmNewJobScreenTimeBean parcel their own list elements through
 * their CREATOR fields. Any reordering on one side must be mirrored on the other, or every later
 * value is read from the wrong slot.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FmNewJobOverPlanRequestBean implements Parcelable {
    private String jobid;
    private String jobcode;
    private String locationTime;
    private String woId;
    private String callAjaxForm;
    private int docType;

    /**
     * Each element is written and read through Piclist's own parcel methods, so the element type
     * must stay in step with the Piclist.CREATOR used when reading.
     */
    private List<Piclist> piclist;
    private List<FmNewJobScreenTimeBean> screentimes;
    private int meterType;

    public void setMeterType(int meterType) {
        this.meterType = meterType;
    }

    public int getMeterType() {
        return meterType;
    }

    public int getDocType() {
        return docType;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public List<FmNewJobScreenTimeBean> getScreentimes() {
        return screentimes;
    }

    public void setScreentimes(List<FmNewJobScreenTimeBean> screentimes) {
        this.screentimes = screentimes;
    }

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public String getJobcode() {
        return jobcode;
    }

    public void setJobcode(String jobcode) {
        this.jobcode = jobcode;
    }

    public String getLocationTime() {
        return this.locationTime;
    }

    public void setLocationTime(String locationTime) {
        this.locationTime = locationTime;
    }

    public String getWoId() {
        return woId;
    }

    public void setWoId(String woId) {
        this.woId = woId;
    }

    public String getCallAjaxForm() {
        return callAjaxForm;
    }

    public void setCallAjaxForm(String callAjaxForm) {
        this.callAjaxForm = callAjaxForm;
    }

    public List<Piclist> getPiclist() {
        return piclist;
    }

    public void setPiclist(List<Piclist> piclist) {
        this.piclist = piclist;
    }

    public FmNewJobOverPlanRequestBean() {
    }

    /**
     * One picture entry that pairs an id string with a URL string; it writes and reads the two
     * strings in the same order, so a written Piclist is rebuilt with equal fields.
     */
    public static class Piclist implements Parcelable {
        private String checkcommonid;
        private String url;

        public String getCheckcommonid() {
            return checkcommonid;
        }

        public void setCheckcommonid(String checkcommonid) {
            this.checkcommonid = checkcommonid;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            // Zero means the flattened form carries no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.checkcommonid);
            dest.writeString(this.url);
        }

        public Piclist() {
        }

        /**
         * Reads checkcommonid then url, mirroring writeToParcel above; CREATOR calls it for each
         * element being rebuilt.
         */
        protected Piclist(Parcel in) {
            this.checkcommonid = in.readString();
            this.url = in.readString();
        }

        /**
         * Android locates this field by the exact name CREATOR, both for a single Piclist and for
         * the typed list read in the outer bean.
         */
        public static final Parcelable.Creator<Piclist> CREATOR = new Parcelable.Creator<Piclist>() {
            @Override
            public Piclist createFromParcel(Parcel source) {
                return new Piclist(source);
            }

            @Override
            public Piclist[] newArray(int size) {
                return new Piclist[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five strings, then docType, then the two lists; the Parcel constructor below consumes
        // them in this exact sequence, so adding a field here needs a matching read at the same
        // position.
        dest.writeString(this.jobid);
        dest.writeString(this.jobcode);
        dest.writeString(this.locationTime);
        dest.writeString(this.woId);
        dest.writeString(this.callAjaxForm);
        dest.writeInt(this.docType);
        // A null list is written as a length of -1 and comes back as null from
        // createTypedArrayList, so null and empty lists stay distinct after the round trip.
        dest.writeTypedList(this.piclist);
        dest.writeTypedList(this.screentimes);
    }

    protected FmNewJobOverPlanRequestBean(Parcel in) {
        this.jobid = in.readString();
        this.jobcode = in.readString();
        this.locationTime = in.readString();
        this.woId = in.readString();
        this.callAjaxForm = in.readString();
        this.docType = in.readInt();
        // Rebuilds each list element with that element type's CREATOR; passing a different creator
        // would misread the bytes of every element.
        this.piclist = in.createTypedArrayList(Piclist.CREATOR);
        this.screentimes = in.createTypedArrayList(FmNewJobScreenTimeBean.CREATOR);
    }

    /**
     * Must be public, static, final and named CREATOR so the framework can rebuild the bean from a
     * Parcel; newArray lets Parcel allocate typed arrays of it.
     */
    public static final Parcelable.Creator<FmNewJobOverPlanRequestBean> CREATOR = new Parcelable.Creator<FmNewJobOverPlanRequestBean>() {
        @Override
        public FmNewJobOverPlanRequestBean createFromParcel(Parcel source) {
            return new FmNewJobOverPlanRequestBean(source);
        }

        @Override
        public FmNewJobOverPlanRequestBean[] newArray(int size) {
            return new FmNewJobOverPlanRequestBean[size];
        }
    };
}
