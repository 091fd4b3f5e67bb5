/*
 * Nested data holder carried between Android components as a Parcelable. The top level holds
 * organisation, user and order fields plus a list of items; each item holds a list of inspection
 * entries, and each entry holds a list of attachment records. writeToParcel writes the top-level
 * fields in a fixed order, and the protected Parcel constructor reads them back in exactly that
 * order. The nested item tree travels through Java serialization instead, which is why the three
 * nested classes implement Serializable rather than Parcelable. CREATOR connects the two
 * directions for the framework.
 */
package com.calsalia.property.newfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class FmFinishPlanOrderRequestBean implements Parcelable {
    private String organId;
    private String phoneNumber;
    private String userId;
    private String userName;
    /**
     * Root of the per-item tree; it is null until set. A null list also survives the parcel round
     * trip as null, because writeList writes a null marker and readArrayList returns null when it
     * reads that marker.
     */
    private List<FmPlanOrderItemReqDtoListBean> fmPlanOrderItemReqDtoList;
    /**
     * Stored as a long and written with writeLong, so the read side must call readLong at the same
     * position or every later field shifts.
     */
    private long locationTime;
    private int isApp;
    private int orderCategory;
    private String orderId;

    /**
     * No-argument constructor for building the bean in code. Object fields start as null and
     * numeric fields start at 0 until the setters run.
     */
    public FmFinishPlanOrderRequestBean() {
    }

    /**
     * Rebuilds the bean from a parcel produced by writeToParcel. Parcels carry no field names, so
     * the reads must follow the write order exactly: four strings, a long, two ints, a string,
     * then the list. Adding or reordering a field on only one side misreads every field after it.
     */
    protected FmFinishPlanOrderRequestBean(Parcel in) {
        organId = in.readString();
        phoneNumber = in.readString();
        userId = in.readString();
        userName = in.readString();
        locationTime = in.readLong();
        // isApp and orderCategory occupy the two int slots that writeToParcel fills with writeInt,
        // in the same order.
        isApp = in.readInt();
        orderCategory = in.readInt();
        orderId = in.readString();
        // readArrayList deserializes each element with the class loader it is given. The nested
        // bean classes are declared inside this class, so the outer class's loader can resolve
        // them. The result is an untyped ArrayList assigned to the typed field, so element types
        // are not checked at this point.
        fmPlanOrderItemReqDtoList = in.readArrayList(FmFinishPlanOrderRequestBean.class.getClassLoader());
    }

    public long getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }

    public int getIsApp() {
        return isApp;
    }

    public void setIsApp(int isApp) {
        this.isApp = isApp;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getOrderCategory() {
        return orderCategory;
    }

    public void setOrderCategory(int orderCategory) {
        this.orderCategory = orderCategory;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds items changes this bean's
     * contents directly.
     */
    public List<FmPlanOrderItemReqDtoListBean> getFmPlanOrderItemReqDtoList() {
        return fmPlanOrderItemReqDtoList;
    }

    public void setFmPlanOrderItemReqDtoList(List<FmPlanOrderItemReqDtoListBean> fmPlanOrderItemReqDtoList) {
        this.fmPlanOrderItemReqDtoList = fmPlanOrderItemReqDtoList;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel contains no special objects such as file
        // descriptors.
        return 0;
    }

    /**
     * Writes every field in the same order the Parcel constructor reads them; when adding a field,
     * change both methods together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // fmPlanOrderItemReqDtoList is written last; the nested item classes are Serializable.
        dest.writeString(organId);
        dest.writeString(phoneNumber);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeLong(locationTime);
        dest.writeInt(isApp);
        dest.writeInt(orderCategory);
        dest.writeString(orderId);
        // writeList writes each element as a generic value. The item beans are Serializable but
        // not Parcelable, so each one goes through Java serialization together with its nested
        // inspection and attachment lists. Any field type added to those classes must also be
        // serializable, or writing fails at runtime.
        dest.writeList(fmPlanOrderItemReqDtoList);
    }

    /**
     * One order item: a material memo and price, a target identified by id and type code, and the
     * inspection entries recorded for it. It is declared static so that serializing it does not
     * pull in an enclosing instance of the outer class, which is not Serializable.
     */
    public static class FmPlanOrderItemReqDtoListBean implements Serializable {
        private String materielMemo;
        /**
         * Held as a binary double, so a decimal price such as 0.1 is not stored exactly.
         */
        private double materielPrice;
        private int planOrderItemId;
        private int targetId;
        private int targetType;
        private List<FmInspectionItemReqDtoListBean> fmInspectionItemReqDtoList;

        public String getMaterielMemo() {
            return materielMemo;
        }

        public void setMaterielMemo(String materielMemo) {
            this.materielMemo = materielMemo;
        }

        public double getMaterielPrice() {
            return materielPrice;
        }

        public void setMaterielPrice(double materielPrice) {
            this.materielPrice = materielPrice;
        }

        public int getPlanOrderItemId() {
            return planOrderItemId;
        }

        public void setPlanOrderItemId(int planOrderItemId) {
            this.planOrderItemId = planOrderItemId;
        }

        public int getTargetId() {
            return targetId;
        }

        public void setTargetId(int targetId) {
            this.targetId = targetId;
        }

        public int getTargetType() {
            return targetType;
        }

        public void setTargetType(int targetType) {
            this.targetType = targetType;
        }

        public List<FmInspectionItemReqDtoListBean> getFmInspectionItemReqDtoList() {
            return fmInspectionItemReqDtoList;
        }

        public void setFmInspectionItemReqDtoList(List<FmInspectionItemReqDtoListBean> fmInspectionItemReqDtoList) {
            this.fmInspectionItemReqDtoList = fmInspectionItemReqDtoList;
        }

        /**
         * One inspection entry on an item. It only stores the normal and threshold bounds; nothing
         * in this class checks that a lower bound sits below its upper bound, or that any value
         * falls inside either range.
         */
        public static class FmInspectionItemReqDtoListBean implements Serializable {
            private int canPhoto;
            private int canRemark;
            private String remark;
            private double normalUpper;//标准正常范围上限
            private double normalLower;//标准正常范围下限
            private String defaultValue;//默认值(输入框默认值)
            private String description;
            private int inspectionItemId;
            private int isPhoto;
            private String itemCode;
            private String itemContent;
            private String itemDescription;
            /**
             * itemNum is a double while lastNum is an int, so fractional values survive only in
             * itemNum.
             */
            private double itemNum;
            private int itemType;
            private int lastNum;
            private int loopAlarm;
            private String memo;
            private int numType;
            private String optionCheck;
            private double thresholdLower;//	阈值下限
            private double thresholdUpper;//阈值上限
            /**
             * Attachments for this entry. They are serialized together with their parent entry and
             * item whenever the outer bean is parcelled.
             */
            private List<InspectionItemAttachDtoListBean> inspectionItemAttachDtoList;

            public int getCanPhoto() {
                return canPhoto;
            }

            public void setCanPhoto(int canPhoto) {
                this.canPhoto = canPhoto;
            }

            public int getCanRemark() {
                return canRemark;
            }

            public void setCanRemark(int canRemark) {
                this.canRemark = canRemark;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public double getNormalUpper() {
                return normalUpper;
            }

            public void setNormalUpper(double normalUpper) {
                this.normalUpper = normalUpper;
            }

            public double getNormalLower() {
                return normalLower;
            }

            public void setNormalLower(double normalLower) {
                this.normalLower = normalLower;
            }

            public String getDefaultValue() {
                return defaultValue;
            }

            public void setDefaultValue(String defaultValue) {
                this.defaultValue = defaultValue;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getInspectionItemId() {
                return inspectionItemId;
            }

            public void setInspectionItemId(int inspectionItemId) {
                this.inspectionItemId = inspectionItemId;
            }

            public int getIsPhoto() {
                return isPhoto;
            }

            public void setIsPhoto(int isPhoto) {
                this.isPhoto = isPhoto;
            }

            public String getItemCode() {
                return itemCode;
            }

            public void setItemCode(String itemCode) {
                this.itemCode = itemCode;
            }

            public String getItemContent() {
                return itemContent;
            }

            public void setItemContent(String itemContent) {
                this.itemContent = itemContent;
            }

            public String getItemDescription() {
                return itemDescription;
            }

            public void setItemDescription(String itemDescription) {
                this.itemDescription = itemDescription;
            }

            public double getItemNum() {
                return itemNum;
            }

            public void setItemNum(double itemNum) {
                this.itemNum = itemNum;
            }

            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public int getLastNum() {
                return lastNum;
            }

            public void setLastNum(int lastNum) {
                this.lastNum = lastNum;
            }

            public int getLoopAlarm() {
                return loopAlarm;
            }

            public void setLoopAlarm(int loopAlarm) {
                this.loopAlarm = loopAlarm;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public int getNumType() {
                return numType;
            }

            public void setNumType(int numType) {
                this.numType = numType;
            }

            public String getOptionCheck() {
                return optionCheck;
            }

            public void setOptionCheck(String optionCheck) {
                this.optionCheck = optionCheck;
            }

            public double getThresholdLower() {
                return thresholdLower;
            }

            public void setThresholdLower(double thresholdLower) {
                this.thresholdLower = thresholdLower;
            }

            public double getThresholdUpper() {
                return thresholdUpper;
            }

            public void setThresholdUpper(double thresholdUpper) {
                this.thresholdUpper = thresholdUpper;
            }

            public List<InspectionItemAttachDtoListBean> getInspectionItemAttachDtoList() {
                return inspectionItemAttachDtoList;
            }

            public void setInspectionItemAttachDtoList(List<InspectionItemAttachDtoListBean> inspectionItemAttachDtoList) {
                this.inspectionItemAttachDtoList = inspectionItemAttachDtoList;
            }

            /**
             * One attachment record, linked by id to an inspection entry, a plan order item and an
             * order. Every field is a plain value, so the whole record serializes without extra
             * handling.
             */
            public static class InspectionItemAttachDtoListBean implements Serializable {
                private int adjunctType;
                private String adjunctUrl;
                /**
                 * createTime and updateTime are plain strings kept in whatever format they were
                 * set; no parsing happens here.
                 */
                private String createTime;
                private String createUserId;
                private int deleteFlag;
                /**
                 * deleteFlag is a plain int; no code in this class treats any particular value as
                 * meaning deleted.
                 */
                private int inspectionItemAttachId;
                private int inspectionItemId;
                private String orderId;
                private int planOrderItemId;
                private String updateTime;
                private String updateUserId;
                private String location;
                /**
                 * Separate from the top-level locationTime; each attachment carries its own value.
                 */
                private long locationTime;

                public int getAdjunctType() {
                    return adjunctType;
                }

                public void setAdjunctType(int adjunctType) {
                    this.adjunctType = adjunctType;
                }

                public String getAdjunctUrl() {
                    return adjunctUrl;
                }

                public void setAdjunctUrl(String adjunctUrl) {
                    this.adjunctUrl = adjunctUrl;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getCreateUserId() {
                    return createUserId;
                }

                public void setCreateUserId(String createUserId) {
                    this.createUserId = createUserId;
                }

                public int getDeleteFlag() {
                    return deleteFlag;
                }

                public void setDeleteFlag(int deleteFlag) {
                    this.deleteFlag = deleteFlag;
                }

                public int getInspectionItemAttachId() {
                    return inspectionItemAttachId;
                }

                public void setInspectionItemAttachId(int inspectionItemAttachId) {
                    this.inspectionItemAttachId = inspectionItemAttachId;
                }

                public int getInspectionItemId() {
                    return inspectionItemId;
                }

                public void setInspectionItemId(int inspectionItemId) {
                    this.inspectionItemId = inspectionItemId;
                }

                public String getOrderId() {
                    return orderId;
                }

                public void setOrderId(String orderId) {
                    this.orderId = orderId;
                }

                public int getPlanOrderItemId() {
                    return planOrderItemId;
                }

                public void setPlanOrderItemId(int planOrderItemId) {
                    this.planOrderItemId = planOrderItemId;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                public String getUpdateUserId() {
                    return updateUserId;
                }

                public void setUpdateUserId(String updateUserId) {
                    this.updateUserId = updateUserId;
                }

                public String getLocation() {
                    return location;
                }

                public void setLocation(String location) {
                    this.location = location;
                }

                public long getLocationTime() {
                    return locationTime;
                }

                public void setLocationTime(long locationTime) {
                    this.locationTime = locationTime;
                }
            }
        }
    }

    /**
     * Android requires a public static CREATOR field for a Parcelable. The framework calls
     * createFromParcel to rebuild an instance through the protected constructor, and calls
     * newArray when it needs a typed array.
     */
    public static final Creator<FmFinishPlanOrderRequestBean> CREATOR = new Creator<FmFinishPlanOrderRequestBean>() {
        @Override
        public FmFinishPlanOrderRequestBean createFromParcel(Parcel in) {
            return new FmFinishPlanOrderRequestBean(in);
        }

        @Override
        public FmFinishPlanOrderRequestBean[] newArray(int size) {
            // Returns an array of the requested size in which every slot is null.
            return new FmFinishPlanOrderRequestBean[size];
        }
    };
}
