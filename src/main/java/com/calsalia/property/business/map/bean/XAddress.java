/*
 * Carries an integer code, a message and a DataEntity whose list holds per-user location records,
 * and lets the whole tree pass through Android Parcels. Each of the three levels implements
 * Parcelable the same way. writeToParcel writes its fields in a fixed order, and its Parcel
 * constructor, which its CREATOR calls, reads them back in that order. The outer object writes
 * DataEntity with writeParcelable and DataEntity writes its list with writeList, so unparceling
 * recurses down through the nested CREATORs. The format depends on write and read order staying
 * identical at every level.
 */
package com.calsalia.property.business.map.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class XAddress implements Parcelable{

    private int code;
    private DataEntity data;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns 0 because no field holds a file descriptor; the nested classes do the same.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: int code, then data, then message.
        // Swapping any two would shift every later read.
        dest.writeInt(this.code);
        // A null data is written as a null marker and comes back as null from readParcelable.
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.message);
    }

    public XAddress() {
    }

    /**
     * Used by CREATOR; reads fields in exactly the order writeToParcel wrote them.
     */
    protected XAddress(Parcel in) {
        this.code = in.readInt();
        // The DataEntity class loader lets the Parcel resolve the nested class when rebuilding it.
        this.data = in.readParcelable(DataEntity.class.getClassLoader());
        this.message = in.readString();
    }

    /**
     * The Parcelable contract requires this static field, and Android looks it up by this exact
     * name to rebuild instances.
     */
    public static final Parcelable.Creator<XAddress> CREATOR = new Parcelable.Creator<XAddress>() {
        @Override
        public XAddress createFromParcel(Parcel source) {
            return new XAddress(source);
        }

        @Override
        public XAddress[] newArray(int size) {
            return new XAddress[size];
        }
    };

    /**
     * Holds a message and the list of location records; it travels inside the outer object's
     * Parcel.
     */
    public static class DataEntity implements Parcelable {

        private String message;
        private List<LocationlistEntity> locationlist;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<LocationlistEntity> getLocationlist() {
            return locationlist;
        }

        public void setLocationlist(List<LocationlistEntity> locationlist) {
            this.locationlist = locationlist;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.message);
            // writeList stores each element with its type, so every LocationlistEntity is written
            // through its own writeToParcel.
            dest.writeList(this.locationlist);
        }

        public DataEntity() {
        }

        protected DataEntity(Parcel in) {
            this.message = in.readString();
            // The list is always created fresh before reading, so after unparceling it is never
            // null; a list written as null comes back empty.
            this.locationlist = new ArrayList<LocationlistEntity>();
            // readList needs the class loader to find LocationlistEntity, and it appends elements
            // into the list created just above.
            in.readList(this.locationlist, LocationlistEntity.class.getClassLoader());
        }

        public static final Parcelable.Creator<DataEntity> CREATOR = new Parcelable.Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel source) {
                return new DataEntity(source);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };

        /**
         * One location record. Its field names communityid, baidup, gaodep, jobid, dojobstart and
         * userjobstate match the keys LocationApi puts into its report map.
         */
        public static class LocationlistEntity implements Parcelable {

            private String androidoriphone;
            private String appversion;
            private String baidup;
            private String communityid;
            private String dojobstart;
            private String event;
            private String gaodep;
            private String jobid;
            /**
             * The only non-String field, so it is written with writeLong and read with readLong at
             * the same position.
             */
            private long retimestamp;
            private String userid;
            private String userjobstate;
            private String username;

            public String getAndroidoriphone() {
                return androidoriphone;
            }

            public void setAndroidoriphone(String androidoriphone) {
                this.androidoriphone = androidoriphone;
            }

            public String getAppversion() {
                return appversion;
            }

            public void setAppversion(String appversion) {
                this.appversion = appversion;
            }

            public String getBaidup() {
                return baidup;
            }

            public void setBaidup(String baidup) {
                this.baidup = baidup;
            }

            public String getCommunityid() {
                return communityid;
            }

            public void setCommunityid(String communityid) {
                this.communityid = communityid;
            }

            public String getDojobstart() {
                return dojobstart;
            }

            public void setDojobstart(String dojobstart) {
                this.dojobstart = dojobstart;
            }

            public String getEvent() {
                return event;
            }

            public void setEvent(String event) {
                this.event = event;
            }

            public String getGaodep() {
                return gaodep;
            }

            public void setGaodep(String gaodep) {
                this.gaodep = gaodep;
            }

            public String getJobid() {
                return jobid;
            }

            public void setJobid(String jobid) {
                this.jobid = jobid;
            }

            public long getRetimestamp() {
                return retimestamp;
            }

            public void setRetimestamp(long retimestamp) {
                this.retimestamp = retimestamp;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getUserjobstate() {
                return userjobstate;
            }

            public void setUserjobstate(String userjobstate) {
                this.userjobstate = userjobstate;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Twelve values in a fixed order: eight strings, the long timestamp ninth, then
                // three strings. The constructor below must read them in this same order.
                dest.writeString(this.androidoriphone);
                dest.writeString(this.appversion);
                dest.writeString(this.baidup);
                dest.writeString(this.communityid);
                dest.writeString(this.dojobstart);
                dest.writeString(this.event);
                dest.writeString(this.gaodep);
                dest.writeString(this.jobid);
                dest.writeLong(this.retimestamp);
                dest.writeString(this.userid);
                dest.writeString(this.userjobstate);
                dest.writeString(this.username);
            }

            public LocationlistEntity() {
            }

            /**
             * Mirrors writeToParcel field for field, so a new field must be added at the same
             * position in both places.
             */
            protected LocationlistEntity(Parcel in) {
                this.androidoriphone = in.readString();
                this.appversion = in.readString();
                this.baidup = in.readString();
                this.communityid = in.readString();
                this.dojobstart = in.readString();
                this.event = in.readString();
                this.gaodep = in.readString();
                this.jobid = in.readString();
                this.retimestamp = in.readLong();
                this.userid = in.readString();
                this.userjobstate = in.readString();
                this.username = in.readString();
            }

            /**
             * Android calls createFromParcel for each list element while DataEntity runs readList.
             */
            public static final Parcelable.Creator<LocationlistEntity> CREATOR = new Parcelable.Creator<LocationlistEntity>() {
                @Override
                public LocationlistEntity createFromParcel(Parcel source) {
                    return new LocationlistEntity(source);
                }

                @Override
                public LocationlistEntity[] newArray(int size) {
                    return new LocationlistEntity[size];
                }
            };
        }
    }
}
