/*
 * Maps the clock-in check response. code and message wrap a DataBean that carries the sign-in
 * state, the latest punch, the day's punch targets and the allowed places. DataBean and its two
 * nested list types are Parcelable so they can travel between Android components, but the outer
 * wrapper is not, so only getData() can be sent that way. Each writeToParcel writes fields in the
 * same order as its Parcel constructor reads them, and both sides must be changed together
 * whenever a field is added.
 */
package com.calsalia.punching.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Answer of check/getCheckInfoV2: whether and where the user may clock in today.
 */
public class CheckInfoBean {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Parcelable {
        /**
         * canSign: 0 may clock in, 1 rest day, 2 outside the clock-in time.
         * dutyStatus: 0 not punched, 1 awaiting clock-off, 2 punched, 3 choose a period.
         */
        private int canSign;
        /**
         * Nothing here checks that canSign or dutyStatus holds one of the listed codes, so any int
         * passes through.
         */
        private int dutyStatus;
        /**
         * currentTime is kept as the string received; this class neither parses nor formats it.
         */
        private String currentTime;
        /**
         * lastCheckTime and lastCheckLoName may be null; writeString accepts null and readString
         * gives it back.
         */
        private String lastCheckTime;
        private String lastCheckLoName;
        private List<CheckMsgBean> checkMsg;
        /**
         * The allowed clock-in places. This class does not check them or choose between them.
         */
        private List<LocationsBean> locations;

        public DataBean() {
        }

        /**
         * Reads two ints, then three strings, then the two typed lists, in exactly the order
         * writeToParcel writes them. Changing one side without the other shifts every later read.
         */
        protected DataBean(Parcel in) {
            canSign = in.readInt();
            dutyStatus = in.readInt();
            currentTime = in.readString();
            lastCheckTime = in.readString();
            lastCheckLoName = in.readString();
            // createTypedArrayList returns null when a null list was written, so checkMsg and
            // locations can still be null after unparceling.
            checkMsg = in.createTypedArrayList(CheckMsgBean.CREATOR);
            locations = in.createTypedArrayList(LocationsBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(canSign);
            dest.writeInt(dutyStatus);
            dest.writeString(currentTime);
            dest.writeString(lastCheckTime);
            dest.writeString(lastCheckLoName);
            // writeTypedList writes each element through its own writeToParcel, so the nested
            // beans' field order matters here too.
            dest.writeTypedList(checkMsg);
            dest.writeTypedList(locations);
        }

        @Override
        public int describeContents() {
            // No file descriptors are held, so there are no content flags.
            return 0;
        }

        /**
         * Android looks up this public static CREATOR field by name to rebuild instances from a
         * Parcel.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public int getCanSign() {
            return canSign;
        }

        public void setCanSign(int canSign) {
            this.canSign = canSign;
        }

        public int getDutyStatus() {
            return dutyStatus;
        }

        public void setDutyStatus(int dutyStatus) {
            this.dutyStatus = dutyStatus;
        }

        public String getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(String currentTime) {
            this.currentTime = currentTime;
        }

        public String getLastCheckTime() {
            return lastCheckTime;
        }

        public void setLastCheckTime(String lastCheckTime) {
            this.lastCheckTime = lastCheckTime;
        }

        public String getLastCheckLoName() {
            return lastCheckLoName;
        }

        public void setLastCheckLoName(String lastCheckLoName) {
            this.lastCheckLoName = lastCheckLoName;
        }

        public List<CheckMsgBean> getCheckMsg() {
            return checkMsg;
        }

        public void setCheckMsg(List<CheckMsgBean> checkMsg) {
            this.checkMsg = checkMsg;
        }

        public List<LocationsBean> getLocations() {
            return locations;
        }

        public void setLocations(List<LocationsBean> locations) {
            this.locations = locations;
        }

        /**
         * One punch target of the day: a rule time id, a target time and a tip text, all kept as
         * strings.
         */
        public static class CheckMsgBean implements Parcelable {
            private String ruleTimeId;
            private String targetTime;
            private String tip;

            public CheckMsgBean() {
            }

            /**
             * Reads ruleTimeId, targetTime and tip in the same order writeToParcel below writes
             * them.
             */
            protected CheckMsgBean(Parcel in) {
                ruleTimeId = in.readString();
                targetTime = in.readString();
                tip = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(ruleTimeId);
                dest.writeString(targetTime);
                dest.writeString(tip);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used by createTypedArrayList in DataBean to rebuild each checkMsg entry.
             */
            public static final Creator<CheckMsgBean> CREATOR = new Creator<CheckMsgBean>() {
                @Override
                public CheckMsgBean createFromParcel(Parcel in) {
                    return new CheckMsgBean(in);
                }

                @Override
                public CheckMsgBean[] newArray(int size) {
                    return new CheckMsgBean[size];
                }
            };

            public String getRuleTimeId() {
                return ruleTimeId;
            }

            public void setRuleTimeId(String ruleTimeId) {
                this.ruleTimeId = ruleTimeId;
            }

            public String getTargetTime() {
                return targetTime;
            }

            public void setTargetTime(String targetTime) {
                this.targetTime = targetTime;
            }

            public String getTip() {
                return tip;
            }

            public void setTip(String tip) {
                this.tip = tip;
            }
        }

        /**
         * One allowed clock-in place. Latitude, longitude and range are all strings, so a caller
         * must parse them before computing any distance.
         */
        public static class LocationsBean implements Parcelable {
            private String latitude;
            private String longitude;
            private String range;

            public LocationsBean() {
            }

            /**
             * Reads latitude, longitude and range in the order writeToParcel writes them.
             */
            protected LocationsBean(Parcel in) {
                latitude = in.readString();
                longitude = in.readString();
                range = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(latitude);
                dest.writeString(longitude);
                dest.writeString(range);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used by createTypedArrayList in DataBean to rebuild each locations entry.
             */
            public static final Creator<LocationsBean> CREATOR = new Creator<LocationsBean>() {
                @Override
                public LocationsBean createFromParcel(Parcel in) {
                    return new LocationsBean(in);
                }

                @Override
                public LocationsBean[] newArray(int size) {
                    return new LocationsBean[size];
                }
            };

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getRange() {
                return range;
            }

            public void setRange(String range) {
                this.range = range;
            }
        }
    }
}
