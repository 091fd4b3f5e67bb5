/*
 * Holds one page of room records for urging payment, each with owner details, amounts and a list
 * of contact people, plus paging counts and the server's message and toast. All three types
 * implement Parcelable, so the whole tree can pass through an Android Parcel. The outer
 * writeToParcel writes its scalars and then hands the room list to writeTypedList, which calls
 * each room's writeToParcel; each room writes its people list the same way. Reading mirrors this
 * through each type's CREATOR and Parcel constructor. In every type the write order and the read
 * order must match value for value, or values land in the wrong fields.
 */
package com.taldabex.paylevyfee.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class LevyfeesListBean implements Parcelable{

    /**
     * message :
     * toast :
     * pageSize : 20
     * totalCount : 5
     * currentPage : 1
     * pageCount : 1
     */

    private String message;
    /**
     * This class does not extend LevyFeesBaseResponse, so it declares message and toast itself and
     * has no SMS flag field.
     */
    private String toast;
    /**
     * Paging values are stored as received and nothing here checks them against each other; the
     * sample in the class comment has 5 items, 20 per page, page 1 of 1.
     */
    private int pageSize;
    /**
     * The only long among the counts: it is written with writeLong and read with readLong, and
     * switching either side to an int call would shift every later value.
     */
    private long totalCount;
    private int currentPage;
    private int pageCount;
    /**
     * May be null. writeTypedList then writes a -1 marker and createTypedArrayList reads it back
     * as null, so null survives a round trip instead of becoming an empty list.
     */
    private List<UrgedPayRoomVos> urgedPayRoomVos;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Returns the field itself, so a caller that changes the list changes this bean.
     */
    public List<UrgedPayRoomVos> getUrgedPayRoomVos() {
        return urgedPayRoomVos;
    }

    public void setUrgedPayRoomVos(List<UrgedPayRoomVos> urgedPayRoomVos) {
        this.urgedPayRoomVos = urgedPayRoomVos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeString(this.toast);
        dest.writeLong(this.totalCount);
        dest.writeInt(this.currentPage);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.pageCount);
        dest.writeTypedList(this.urgedPayRoomVos);
    }

    /**
     * Used when the bean is built in code rather than read from a Parcel.
     */
    public LevyfeesListBean() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. The room list is rebuilt
     * through UrgedPayRoomVos.CREATOR, so each room's own Parcel constructor runs in turn.
     */
    protected LevyfeesListBean(Parcel in) {
        this.message = in.readString();
        this.toast = in.readString();
        this.totalCount = in.readLong();
        this.currentPage = in.readInt();
        this.pageSize = in.readInt();
        this.pageCount = in.readInt();
        this.urgedPayRoomVos = in.createTypedArrayList(UrgedPayRoomVos.CREATOR);
    }

    /**
     * Android finds this public static field by the name CREATOR when unparceling; renaming it or
     * making it non-static breaks reading from a Parcel.
     */
    public static final Parcelable.Creator<LevyfeesListBean> CREATOR = new Parcelable.Creator<LevyfeesListBean>() {
        @Override
        public LevyfeesListBean createFromParcel(Parcel source) {
            return new LevyfeesListBean(source);
        }

        @Override
        public LevyfeesListBean[] newArray(int size) {
            return new LevyfeesListBean[size];
        }
    };

    /**
     * One room record: identifiers, owner contact data, two amounts and the contact people linked
     * to the room. The amounts are floats, so a value such as 0.01 is held only approximately.
     */
    public static class UrgedPayRoomVos implements Parcelable {
        //房间标识
        private String roomId;
        //房间签名
        private String roomSign;
        //业主签名
        private String roomOwnerSign;
        //付费状态
        private int payStatus;
        //业主id
        private String personId;
        //业主名字
        private String personName;
        //业主电话
        private String mobileNo;
        //楼栋名称
        private String buildingName;
        //单元名称
        private String unit;
        //预存费用
        private float prestoreAmount;
        //是否是银行代缴
        private int isBankPay;
        //欠费金额
        private float debtAmount;
        //联系人信息包装类
        private List<UrgedPayPersonVo> urgedPayPeople;

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getRoomSign() {
            return roomSign;
        }

        public void setRoomSign(String roomSign) {
            this.roomSign = roomSign;
        }

        public String getRoomOwnerSign() {
            return roomOwnerSign;
        }

        public void setRoomOwnerSign(String roomOwnerSign) {
            this.roomOwnerSign = roomOwnerSign;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public String getPersonId() {
            return personId;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }

        public String getPersonName() {
            return personName;
        }

        public void setPersonName(String personName) {
            this.personName = personName;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public void setBuildingName(String buildingName) {
            this.buildingName = buildingName;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public float getPrestoreAmount() {
            return prestoreAmount;
        }

        public void setPrestoreAmount(float prestoreAmount) {
            this.prestoreAmount = prestoreAmount;
        }

        public int getIsBankPay() {
            return isBankPay;
        }

        public void setIsBankPay(int isBankPay) {
            this.isBankPay = isBankPay;
        }

        public float getDebtAmount() {
            return debtAmount;
        }

        public void setDebtAmount(float debtAmount) {
            this.debtAmount = debtAmount;
        }

        /**
         * Returns the stored list itself; it is null when none was set or when a null list was
         * parceled.
         */
        public List<UrgedPayPersonVo> getUrgedPayPeople() {
            return urgedPayPeople;
        }

        public void setUrgedPayPeople(List<UrgedPayPersonVo> urgedPayPeople) {
            this.urgedPayPeople = urgedPayPeople;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.roomId);
            dest.writeString(this.roomSign);
            dest.writeString(this.roomOwnerSign);
            dest.writeInt(this.payStatus);
            dest.writeString(this.personId);
            dest.writeString(this.personName);
            dest.writeString(this.mobileNo);
            dest.writeString(this.buildingName);
            dest.writeString(this.unit);
            dest.writeFloat(this.prestoreAmount);
            dest.writeInt(this.isBankPay);
            dest.writeFloat(this.debtAmount);
            dest.writeTypedList(this.urgedPayPeople);
        }

        public UrgedPayRoomVos() {
        }

        /**
         * Mirrors writeToParcel value for value; the people are rebuilt through
         * UrgedPayPersonVo.CREATOR.
         */
        protected UrgedPayRoomVos(Parcel in) {
            this.roomId = in.readString();
            this.roomSign = in.readString();
            this.roomOwnerSign = in.readString();
            this.payStatus = in.readInt();
            this.personId = in.readString();
            this.personName = in.readString();
            this.mobileNo = in.readString();
            this.buildingName = in.readString();
            this.unit = in.readString();
            this.prestoreAmount = in.readFloat();
            this.isBankPay = in.readInt();
            this.debtAmount = in.readFloat();
            this.urgedPayPeople = in.createTypedArrayList(UrgedPayPersonVo.CREATOR);
        }

        /**
         * The outer bean's Parcel constructor uses this to rebuild each element of its room list.
         */
        public static final Creator<UrgedPayRoomVos> CREATOR = new Creator<UrgedPayRoomVos>() {
            @Override
            public UrgedPayRoomVos createFromParcel(Parcel source) {
                return new UrgedPayRoomVos(source);
            }

            @Override
            public UrgedPayRoomVos[] newArray(int size) {
                return new UrgedPayRoomVos[size];
            }
        };

        /**
         * One contact person of a room. It extends BaseBean and also implements Parcelable; only
         * the seven fields declared here are written to the Parcel, so any state held in BaseBean
         * is not carried across.
         */
        public static class UrgedPayPersonVo extends BaseBean implements Parcelable {
            //联系人id
            private String personId;
            //联系人名字
            private String personName;
            //联系人电话
            private String mobileNo;
            //预存费用
            private float prestoreAmount;
            //是否银行代缴
            private int isBankPay;
            //欠费金额
            private float debtAmount;
            //联系人类型
            private String linkTypeName;

            /**
             * Reads the seven values in the order writeToParcel writes them: three strings, a
             * float, an int, a float, and linkTypeName last.
             */
            protected UrgedPayPersonVo(Parcel in) {
                this.personId = in.readString();
                this.personName = in.readString();
                this.mobileNo = in.readString();
                this.prestoreAmount = in.readFloat();
                this.isBankPay = in.readInt();
                this.debtAmount = in.readFloat();
                this.linkTypeName = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.personId);
                dest.writeString(this.personName);
                dest.writeString(this.mobileNo);
                dest.writeFloat(this.prestoreAmount);
                dest.writeInt(this.isBankPay);
                dest.writeFloat(this.debtAmount);
                dest.writeString(this.linkTypeName);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The room's Parcel constructor uses this through createTypedArrayList to rebuild the
             * people list.
             */
            public static final Creator<UrgedPayPersonVo> CREATOR = new Creator<UrgedPayPersonVo>() {
                @Override
                public UrgedPayPersonVo createFromParcel(Parcel source) {
                    return new UrgedPayPersonVo(source);
                }

                @Override
                public UrgedPayPersonVo[] newArray(int size) {
                    return new UrgedPayPersonVo[size];
                }
            };

            /**
             * Public no-argument constructor for building a person in code; the Parcel constructor
             * is protected.
             */
            public UrgedPayPersonVo() {

            }

            public String getPersonId() {
                return personId;
            }

            public void setPersonId(String personId) {
                this.personId = personId;
            }

            public String getPersonName() {
                return personName;
            }

            public void setPersonName(String personName) {
                this.personName = personName;
            }

            public String getMobileNo() {
                return mobileNo;
            }

            public void setMobileNo(String mobileNo) {
                this.mobileNo = mobileNo;
            }

            public float getPrestoreAmount() {
                return prestoreAmount;
            }

            public void setPrestoreAmount(float prestoreAmount) {
                this.prestoreAmount = prestoreAmount;
            }

            public int getIsBankPay() {
                return isBankPay;
            }

            public void setIsBankPay(int isBankPay) {
                this.isBankPay = isBankPay;
            }

            public float getDebtAmount() {
                return debtAmount;
            }

            public void setDebtAmount(float debtAmount) {
                this.debtAmount = debtAmount;
            }

            public String getLinkTypeName() {
                return linkTypeName;
            }

            public void setLinkTypeName(String linkTypeName) {
                this.linkTypeName = linkTypeName;
            }

        }
    }
}
