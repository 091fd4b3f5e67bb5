/*
 * Holds a location response as a Parcelable tree so it can be written to and rebuilt from an
 * Android Parcel: an XAddress carries a numeric code, a message and one DataEntity, which carries
 * its own message and a list of LocationlistEntity records. Each level writes its fields in
 * writeToParcel and reads them back in its Parcel constructor in exactly the same order, and each
 * exposes a static CREATOR that the Parcel framework calls to rebuild it. Nested objects are
 * resolved through class loaders: XAddress reads its DataEntity, and DataEntity reads its list
 * items, using the loader of the nested class.
 */
package com.selvevio.plugin.common.library.map.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Outer object; the public no-argument constructor gives an empty instance filled through the
 * setters, while the protected Parcel constructor is what CREATOR calls.
 */
public class XAddress implements Parcelable {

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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes code, then data, then message; the Parcel constructor must read them in this order,
     * since a Parcel has no field names and a mismatch reads bytes as the wrong type.
     * writeParcelable stores the class name of data before its contents, and a null data is
     * written as a null marker that reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.message);
    }

    public XAddress() {
    }

    /**
     * Rebuilds an instance from a parcel written by writeToParcel; the DataEntity class loader
     * lets readParcelable find DataEntity.CREATOR for the nested object.
     */
    protected XAddress(Parcel in) {
        this.code = in.readInt();
        this.data = in.readParcelable(DataEntity.class.getClassLoader());
        this.message = in.readString();
    }

    /**
     * Required by Parcelable: the framework looks up this static field to create XAddress
     * instances and typed arrays of them.
     */
    public static final Creator<XAddress> CREATOR = new Creator<XAddress>() {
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
     * Payload of the response: a message plus a list of LocationlistEntity records.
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

        /**
         * writeList writes the list element by element, each tagged with its type so readList can
         * restore it; swapping the order of message and list breaks the matching constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.message);
            dest.writeList(this.locationlist);
        }

        public DataEntity() {
        }

        /**
         * readList appends into an existing list rather than creating one, so a new ArrayList is
         * assigned first, and the field is non-null after unparceling.
         */
        protected DataEntity(Parcel in) {
            this.message = in.readString();
            this.locationlist = new ArrayList<LocationlistEntity>();
            in.readList(this.locationlist, LocationlistEntity.class.getClassLoader());
        }

        /**
         * Lets the framework rebuild DataEntity, including when readParcelable in XAddress
         * resolves it by class name.
         */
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

        /**
         * One record in locationlist: eleven String fields and the long retimestamp, all plain
         * values with getters and setters.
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

            /**
             * Field order here is the wire format: eleven writeString calls, with one writeLong
             * for retimestamp between jobid and userid. Adding, removing or reordering a field
             * needs the same change in the Parcel constructor below, or every later field reads
             * shifted data.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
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
             * Reads fields in the same order writeToParcel wrote them; readLong for retimestamp
             * must sit between jobid and userid to match the writeLong there.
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
             * Used by readList in DataEntity, through the LocationlistEntity class loader, to
             * recreate each list element.
             */
            public static final Creator<LocationlistEntity> CREATOR = new Creator<LocationlistEntity>() {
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
