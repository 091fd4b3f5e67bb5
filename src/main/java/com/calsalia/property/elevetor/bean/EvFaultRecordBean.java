/*
 * Models a fault-record reply as three nested Parcelable levels: an outer envelope with code,
 * message and status, a DataEntity with message, toast and a job list, and one JoblistEntity per
 * job. Each level writes its fields in a fixed order in writeToParcel, and its protected Parcel
 * constructor reads them back in the same order. The outer level hands its DataEntity to
 * writeParcelable, and DataEntity writes each job through writeList. Setters and getters only
 * store and return values; nothing is derived.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class EvFaultRecordBean implements Parcelable {



    /**
     * code is a primitive int, so an unset code goes through the parcel as 0, never null.
     */
    private int code;
    private DataEntity data;
    private String message;
    private String status;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return this.data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return this.status;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        // writeParcelable records DataEntity's class name before its fields, or a null marker when
        // data is null, so a missing data block comes back as null.
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.message);
        dest.writeString(this.status);
    }

    public EvFaultRecordBean() {
    }

    protected EvFaultRecordBean(Parcel in) {
        this.code = in.readInt();
        // readParcelable uses this class loader to load the stored class name and find
        // DataEntity's CREATOR.
        this.data = in.readParcelable(DataEntity.class.getClassLoader());
        this.message = in.readString();
        this.status = in.readString();
    }

    /**
     * The framework finds this public static CREATOR by name; createFromParcel only forwards to
     * the protected constructor, and newArray returns an array of the given size with every slot
     * null.
     */
    public static final Creator<EvFaultRecordBean> CREATOR = new Creator<EvFaultRecordBean>() {
        @Override
        public EvFaultRecordBean createFromParcel(Parcel source) {
            return new EvFaultRecordBean(source);
        }

        @Override
        public EvFaultRecordBean[] newArray(int size) {
            return new EvFaultRecordBean[size];
        }
    };


    /**
     * Middle level: the reply's message and toast text plus the list of jobs.
     */
    public static class DataEntity implements Parcelable {
        private String message;
        private String toast;
        private List<JoblistEntity> joblist;

        public void setMessage(String message) {
            this.message = message;
        }

        public String getMessage() {
            return this.message;
        }

        public void setToast(String toast) {
            this.toast = toast;
        }

        public String getToast() {
            return this.toast;
        }

        public void setJoblist(List<JoblistEntity> joblist) {
            this.joblist = joblist;
        }

        public List<JoblistEntity> getJoblist() {
            return this.joblist;
        }

        public static class JoblistEntity implements Parcelable {
            private String jobcode;
            private String jobid;
            private int jobstates;
            private String memo;
            private String reasonid1;
            private String reasonid1name;
            private String reasonid2;
            private String reasonid2name;
            private long reporttime;

            public void setJobcode(String jobcode) {
                this.jobcode = jobcode;
            }

            public String getJobcode() {
                return this.jobcode;
            }

            public void setJobid(String jobid) {
                this.jobid = jobid;
            }

            public String getJobid() {
                return this.jobid;
            }

            public void setJobstates(int jobstates) {
                this.jobstates = jobstates;
            }

            public int getJobstates() {
                return this.jobstates;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public String getMemo() {
                return this.memo;
            }

            public void setReasonid1(String reasonid1) {
                this.reasonid1 = reasonid1;
            }

            public String getReasonid1() {
                return this.reasonid1;
            }

            public void setReasonid1name(String reasonid1name) {
                this.reasonid1name = reasonid1name;
            }

            public String getReasonid1name() {
                return this.reasonid1name;
            }

            public void setReasonid2(String reasonid2) {
                this.reasonid2 = reasonid2;
            }

            public String getReasonid2() {
                return this.reasonid2;
            }

            public void setReasonid2name(String reasonid2name) {
                this.reasonid2name = reasonid2name;
            }

            public String getReasonid2name() {
                return this.reasonid2name;
            }

            public void setReporttime(long reporttime) {
                this.reporttime = reporttime;
            }

            public long getReporttime() {
                return this.reporttime;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Nine values go out in this order, with one int and one long among the strings;
                // JoblistEntity(Parcel) reads them back in exactly this sequence, since a Parcel
                // has no field names and a swap would shift every later value.
                dest.writeString(this.jobcode);
                dest.writeString(this.jobid);
                dest.writeInt(this.jobstates);
                dest.writeString(this.memo);
                dest.writeString(this.reasonid1);
                dest.writeString(this.reasonid1name);
                dest.writeString(this.reasonid2);
                dest.writeString(this.reasonid2name);
                dest.writeLong(this.reporttime);
            }

            public JoblistEntity() {
            }

            protected JoblistEntity(Parcel in) {
                this.jobcode = in.readString();
                this.jobid = in.readString();
                this.jobstates = in.readInt();
                this.memo = in.readString();
                this.reasonid1 = in.readString();
                this.reasonid1name = in.readString();
                this.reasonid2 = in.readString();
                this.reasonid2name = in.readString();
                this.reporttime = in.readLong();
            }

            public static final Creator<JoblistEntity> CREATOR = new Creator<JoblistEntity>() {
                @Override
                public JoblistEntity createFromParcel(Parcel source) {
                    return new JoblistEntity(source);
                }

                @Override
                public JoblistEntity[] newArray(int size) {
                    return new JoblistEntity[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.message);
            dest.writeString(this.toast);
            // writeList writes the element count, then each job through writeValue, which tags it
            // as a Parcelable and stores its class name; a null list is written as a count of -1.
            dest.writeList(this.joblist);
        }

        public DataEntity() {
        }

        protected DataEntity(Parcel in) {
            this.message = in.readString();
            this.toast = in.readString();
            // The list is created first because readList only appends into the list it is given;
            // for a count of -1 nothing is added, so a null joblist on the sending side arrives as
            // an empty ArrayList.
            this.joblist = new ArrayList<JoblistEntity>();
            // JoblistEntity's class loader lets each tagged entry be matched to JoblistEntity's
            // CREATOR.
            in.readList(this.joblist, JoblistEntity.class.getClassLoader());
        }

        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel source) {
                return new DataEntity(source);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };
    }



}
