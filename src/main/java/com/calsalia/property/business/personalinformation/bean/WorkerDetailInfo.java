/*
 * Moves a worker detail response between Android components as a tree of Parcelables.
 * WorkerDetailInfo holds a code, a message and DataEntity; DataEntity wraps WorkerDetailEntity;
 * that holds a PersonInfo and a list of RegionsWo. Each class writes its fields in writeToParcel
 * and reads them in the same order in a protected Parcel constructor that its CREATOR calls.
 * Changing one level's order only on one side breaks that level and every value parcelled after
 * it. Each class also has a public no-arg constructor and setters for building instances without a
 * Parcel.
 */
package com.calsalia.property.business.personalinformation.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;
import java.io.Serializable;

public class WorkerDetailInfo implements Parcelable {
    private int code;
    private String message;
    private DataEntity data;

    /**
     * Leaves code at 0 and message and data null until set.
     */
    public WorkerDetailInfo() {
    }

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

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Reads int, string, then the nested parcelable, matching writeToParcel one for one.
     */
    protected WorkerDetailInfo(Parcel in) {
        this.code = in.readInt();
        this.message = in.readString();
        // readParcelable resolves the stored class name with DataEntity's loader and returns null
        // when null was written.
        this.data = in.readParcelable(DataEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are held anywhere in the tree, so every level returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.message);
        // writeParcelable writes the class name ahead of the content, so the nested value must
        // keep a matching CREATOR.
        dest.writeParcelable(this.data, flags);
    }

    /**
     * Android locates this public static CREATOR by name; newArray supplies typed arrays.
     */
    public static final Creator<WorkerDetailInfo> CREATOR = new Creator<WorkerDetailInfo>() {
        @Override
        public WorkerDetailInfo createFromParcel(Parcel source) {
            return new WorkerDetailInfo(source);
        }

        @Override
        public WorkerDetailInfo[] newArray(int size) {
            return new WorkerDetailInfo[size];
        }
    };

    /**
     * Single-field wrapper; its parcel content is only the nested workerDetail, written with
     * writeParcelable.
     */
    public static class DataEntity implements Parcelable {
        private WorkerDetailEntity workerDetail;

        public DataEntity() {
        }

        public WorkerDetailEntity getWorkerDetail() {
            return workerDetail;
        }

        public void setWorkerDetail(WorkerDetailEntity workerDetail) {
            this.workerDetail = workerDetail;
        }

        /**
         * The reading twin of writeToParcel below, one field each.
         */
        protected DataEntity(Parcel in) {
            this.workerDetail = in.readParcelable(WorkerDetailEntity.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.workerDetail, flags);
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

        /**
         * Pairs one PersonInfo with a list of per-region totals and parcels them in that order.
         */
        public static class WorkerDetailEntity implements Parcelable {
            private PersonInfo personInfo;
            private List<RegionsWo> regionsWo;

            public WorkerDetailEntity() {
            }

            public PersonInfo getPersonInfo() {
                return personInfo;
            }

            public void setPersonInfo(PersonInfo personInfo) {
                this.personInfo = personInfo;
            }

            /**
             * Returns the live list reference, so changes by the caller show up in this bean.
             */
            public List<RegionsWo> getRegionsWo() {
                return regionsWo;
            }

            public void setRegionsWo(List<RegionsWo> regionsWo) {
                this.regionsWo = regionsWo;
            }

            /**
             * Person first, then the list, matching writeToParcel.
             */
            protected WorkerDetailEntity(Parcel in) {
                this.personInfo = in.readParcelable(PersonInfo.class.getClassLoader());
                // createTypedArrayList reads the count and then each element through
                // RegionsWo.CREATOR without class names; a count of -1, written for a null list,
                // makes it return null.
                this.regionsWo = in.createTypedArrayList(RegionsWo.CREATOR);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeParcelable(this.personInfo, flags);
                // writeTypedList writes the size and then each element with a present-or-null
                // marker and no class name, so the reader must know the element type in advance.
                dest.writeTypedList(this.regionsWo);
            }

            public static final Creator<WorkerDetailEntity> CREATOR = new Creator<WorkerDetailEntity>() {
                @Override
                public WorkerDetailEntity createFromParcel(Parcel source) {
                    return new WorkerDetailEntity(source);
                }

                @Override
                public WorkerDetailEntity[] newArray(int size) {
                    return new WorkerDetailEntity[size];
                }
            };

            /**
             * Holds five strings, parcelled in declaration order; writeString and readString keep
             * a null as null.
             */
            public static class PersonInfo implements Parcelable {
                private String headUrl;
                private String userName;
                private String userMobileNum;
                private String roleName;
                /**
                 * The name userAccoutId appears in the field, getter and setter alike, so renaming
                 * one means renaming all three.
                 */
                private String userAccoutId;

                public PersonInfo() {
                }

                public String getHeadUrl() {
                    return headUrl;
                }

                public void setHeadUrl(String headUrl) {
                    this.headUrl = headUrl;
                }

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public String getUserMobileNum() {
                    return userMobileNum;
                }

                public void setUserMobileNum(String userMobileNum) {
                    this.userMobileNum = userMobileNum;
                }

                public String getRoleName() {
                    return roleName;
                }

                public void setRoleName(String roleName) {
                    this.roleName = roleName;
                }

                public String getUserAccoutId() {
                    return userAccoutId;
                }

                public void setUserAccoutId(String userAccoutId) {
                    this.userAccoutId = userAccoutId;
                }

                /**
                 * Five readString calls in the same order as the five writeString calls below.
                 */
                protected PersonInfo(Parcel in) {
                    this.headUrl = in.readString();
                    this.userName = in.readString();
                    this.userMobileNum = in.readString();
                    this.roleName = in.readString();
                    this.userAccoutId = in.readString();
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.headUrl);
                    dest.writeString(this.userName);
                    dest.writeString(this.userMobileNum);
                    dest.writeString(this.roleName);
                    dest.writeString(this.userAccoutId);
                }

                public static final Creator<PersonInfo> CREATOR = new Creator<PersonInfo>() {
                    @Override
                    public PersonInfo createFromParcel(Parcel source) {
                        return new PersonInfo(source);
                    }

                    @Override
                    public PersonInfo[] newArray(int size) {
                        return new PersonInfo[size];
                    }
                };
            }

            /**
             * Holds a region name and five int work-order totals; the class keeps no relation
             * among the totals.
             */
            public static class RegionsWo implements Parcelable {
                private String regionName;
                /**
                 * Unset counts read as 0, the same as a real zero.
                 */
                private int woTotal;
                private int woEvaluateTotal;
                private int woGoodTotal;
                private int woCommonTotal;
                private int woBadTotal;

                public RegionsWo() {
                }

                public String getRegionName() {
                    return regionName;
                }

                public void setRegionName(String regionName) {
                    this.regionName = regionName;
                }

                public int getWoTotal() {
                    return woTotal;
                }

                public void setWoTotal(int woTotal) {
                    this.woTotal = woTotal;
                }

                public int getWoEvaluateTotal() {
                    return woEvaluateTotal;
                }

                public void setWoEvaluateTotal(int woEvaluateTotal) {
                    this.woEvaluateTotal = woEvaluateTotal;
                }

                public int getWoGoodTotal() {
                    return woGoodTotal;
                }

                public void setWoGoodTotal(int woGoodTotal) {
                    this.woGoodTotal = woGoodTotal;
                }

                public int getWoCommonTotal() {
                    return woCommonTotal;
                }

                public void setWoCommonTotal(int woCommonTotal) {
                    this.woCommonTotal = woCommonTotal;
                }

                public int getWoBadTotal() {
                    return woBadTotal;
                }

                public void setWoBadTotal(int woBadTotal) {
                    this.woBadTotal = woBadTotal;
                }

                /**
                 * Reads one string and then five ints in the exact order writeToParcel writes
                 * them.
                 */
                protected RegionsWo(Parcel in) {
                    this.regionName = in.readString();
                    this.woTotal = in.readInt();
                    this.woEvaluateTotal = in.readInt();
                    this.woGoodTotal = in.readInt();
                    this.woCommonTotal = in.readInt();
                    this.woBadTotal = in.readInt();
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Inserting a new count anywhere but the end must happen on both sides, or every
                 * later count shifts.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.regionName);
                    dest.writeInt(this.woTotal);
                    dest.writeInt(this.woEvaluateTotal);
                    dest.writeInt(this.woGoodTotal);
                    dest.writeInt(this.woCommonTotal);
                    dest.writeInt(this.woBadTotal);
                }

                /**
                 * RegionsWo.CREATOR is also what createTypedArrayList uses to read list elements
                 * in WorkerDetailEntity.
                 */
                public static final Creator<RegionsWo> CREATOR = new Creator<RegionsWo>() {
                    @Override
                    public RegionsWo createFromParcel(Parcel source) {
                        return new RegionsWo(source);
                    }

                    @Override
                    public RegionsWo[] newArray(int size) {
                        return new RegionsWo[size];
                    }
                };
            }
        }
    }
}
