/*
 * Holds the data submitted when a planned inspection order is finished: the submitting user, the
 * organ, the order id and category, a location time and a list of inspection items. The outer bean
 * moves between Android components as a Parcelable, and its Parcel constructor and writeToParcel
 * must keep the same field sequence. Each item holds sub-items, and each sub-item holds
 * attachments, forming a three-level tree of Serializable classes. That tree travels inside the
 * parcel as a single list value. No getter or setter checks or copies its value, so lists are
 * stored and returned as the same references.
 */
package com.calsalia.fm.bean.fmbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Parcelable so the whole request, including its nested item tree, can be put into an
 * Intent or Bundle and rebuilt on the other side.
 */
public class FmFinishPlanOrderRequestBean implements Parcelable {
    /**
     * 机构Id
     */
    private String organId;
    /**
     * 电话
     */
    private String phoneNumber;
    /**
     * 用户Id
     */
    private String userId;
    /**
     * 用户名称
     */
    private String userName;
    /**
     * 定位时间
     */
    private long locationTime;

    /**
     * 是否是app
     */
    private int isApp;
    /**
     * 订单类型
     */
    private int orderCategory;
    /**
     * 工单业务Id
     */
    private String orderId;

    /**
     * 巡检子项信息
     */
    private List<FmPlanOrderItemReqDtoListBean> fmPlanOrderItemReqDtoList;

    /**
     * Leaves every String and the list null and every number 0. A bean parcelled before any setter
     * runs therefore carries those nulls and zeros, and they read back unchanged.
     */
    public FmFinishPlanOrderRequestBean() {
        super();
    }

    /**
     * Rebuilds the bean from a parcel made by writeToParcel. The reads must follow exactly the
     * write order: four Strings, a long, two ints, then a String. Swapping two reads of the same
     * type would silently exchange values, such as userId and userName. A change in type would
     * misalign every later read. The item list is read last.
     */
    protected FmFinishPlanOrderRequestBean(Parcel in) {
        // A Parcel stores no field names, only values in sequence, so position alone decides which
        // field each value lands in.
        organId = in.readString();
        phoneNumber = in.readString();
        userId = in.readString();
        userName = in.readString();
        locationTime=in.readLong();
        isApp = in.readInt();
        orderCategory = in.readInt();
        orderId = in.readString();
        // readArrayList returns a raw ArrayList whose elements are rebuilt from their serialized
        // form with this class's loader, which also loads the nested item classes. A list written
        // as null comes back null, and an empty list comes back empty, so callers of the getter
        // must handle both.
        fmPlanOrderItemReqDtoList = in.readArrayList(FmFinishPlanOrderRequestBean.class.getClassLoader());
    }

    /**
     * Android finds this field by the exact name CREATOR when unparcelling, so it must stay
     * public, static, final and named this way, or reading the bean from an Intent or Bundle
     * fails.
     */
    public static final Creator<FmFinishPlanOrderRequestBean> CREATOR = new Creator<FmFinishPlanOrderRequestBean>() {
        @Override
        public FmFinishPlanOrderRequestBean createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which consumes the values in the order
            // writeToParcel produced them.
            return new FmFinishPlanOrderRequestBean(in);
        }

        @Override
        public FmFinishPlanOrderRequestBean[] newArray(int size) {
            // Used when the platform unparcels an array of these beans; each slot starts null
            // until filled.
            return new FmFinishPlanOrderRequestBean[size];
        }
    };

    /**
     * 获取定位时间
     * @return
     */
    public long getLocationTime() {
        return locationTime;
    }

    /**
     * The value is written with writeLong, so every 64 bits survive the parcel round trip,
     * including negative or zero values.
     */
    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }

    /**
     * 是否是app参数
     * @return
     */
    public int getIsApp() {
        return isApp;
    }

    /**
     * isApp and orderCategory are plain ints with no range check, so any value set here is written
     * and read back as is.
     */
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
     * Returns the stored list itself, so adding or removing items through the result changes what
     * writeToParcel later writes.
     */
    public List<FmPlanOrderItemReqDtoListBean> getFmPlanOrderItemReqDtoList() {
        return fmPlanOrderItemReqDtoList;
    }

    /**
     * Keeps the caller's list reference without copying it, so later changes the caller makes to
     * that list show up in this bean and in its parcel.
     */
    public void setFmPlanOrderItemReqDtoList(List<FmPlanOrderItemReqDtoListBean> fmPlanOrderItemReqDtoList) {
        this.fmPlanOrderItemReqDtoList = fmPlanOrderItemReqDtoList;
    }

    @Override
    public int describeContents() {
        // Zero tells the platform that the parcel carries no file descriptors; the item list holds
        // only serialized objects.
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back in the same order.
     * Strings go through writeString, so a null String survives the round trip as null.
     * fmPlanOrderItemReqDtoList is written last. Adding a field here means adding the matching read
     * at the same position in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(organId);
        dest.writeString(phoneNumber);
        dest.writeString(userId);
        dest.writeString(userName);
        // locationTime sits between the four Strings and the two ints, and the constructor reads a
        // long at exactly this point.
        dest.writeLong(locationTime);
        dest.writeInt(isApp);
        dest.writeInt(orderCategory);
        dest.writeString(orderId);
        // writeList writes the list size and then each element as a tagged value. Because the
        // items are Serializable rather than Parcelable, each goes through Java serialization. The
        // write fails if any object reachable from an item cannot be serialized.
        dest.writeList(fmPlanOrderItemReqDtoList);
    }

    /**
     * One inspection item in the request. It is not Parcelable; it and its nested classes are
     * Serializable, so the outer parcel code writes the list that holds these items.
     */
    public static class FmPlanOrderItemReqDtoListBean implements Serializable {
        /**
         * 物料备注
         */
        private String materielMemo;
        /**
         * 物料价格
         */
        private double materielPrice;
        /**
         * 巡检事项id
         */
        private int planOrderItemId;
        /**
         *目标ID
         **/
        private int targetId;
        /**
         * 目标类型
         */
        private int targetType;
        /**
         * 子项信息
         */
        private List<FmInspectionItemReqDtoListBean> fmInspectionItemReqDtoList;

        public String getMaterielMemo() {
            return materielMemo;
        }

        public void setMaterielMemo(String materielMemo) {
            this.materielMemo = materielMemo;
        }

        /**
         * An unset price is 0.0, not null, so a missing price and a zero price look the same after
         * the round trip.
         */
        public double getMaterielPrice() {
            return materielPrice;
        }

        public void setMaterielPrice(double materielPrice) {
            this.materielPrice = materielPrice;
        }

        /**
         * planOrderItemId, targetId and targetType are ints that default to 0 when never set;
         * nothing here checks them against the attachments that repeat planOrderItemId.
         */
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

        /**
         * Returns the sub-item list itself. Serializing this item writes that whole list, which
         * succeeds only if the list object and every element in it are serializable.
         */
        public List<FmInspectionItemReqDtoListBean> getFmInspectionItemReqDtoList() {
            return fmInspectionItemReqDtoList;
        }

        /**
         * Stores the reference as given; a null list is serialized as null and reads back null
         * inside the rebuilt item.
         */
        public void setFmInspectionItemReqDtoList(List<FmInspectionItemReqDtoListBean> fmInspectionItemReqDtoList) {
            this.fmInspectionItemReqDtoList = fmInspectionItemReqDtoList;
        }

        /**
         * One sub-item answer inside an inspection item, serialized together with its attachment
         * list. Java serialization derives a version id from this class's shape, so the side that
         * writes a copy and the side that reads it must use the same class definition.
         */
        public static class FmInspectionItemReqDtoListBean implements Serializable {

            /**
             * 巡检子项Id
             **/
            private int inspectionItemId;
            /**
             * 巡检项一级描述
             */
            private String description;
            /**
             *巡检子项
             **/
            private String itemContent;
            /**
             * 子项描述
             */
            private String itemDescription;
            /**
             *巡检子项类型
             **/
            private int itemType;
            /**
             * 巡检子项 code
             **/
            private String itemCode;
            /**
             * 巡检数字
             */
            private double itemNum;
            /**
             * 数字类型
             **/
            private int numType;
            /**
             * 循环上限
             */
            private int loopAlarm;
            /**
             * 循环本次次数
             */
            private int lastNum;
            /**
             * 是否拍照
             */
            private int isPhoto;
            /**
             * 描述
             */
            private String memo;
            /**
             * 选择题答案
             */
            private String optionCheck;
            /**
             * 报警上限
             */
            private double thresholdUpper;
            /**
             * 报警下限
             */
            private double thresholdLower;
            /**
             * 子项附件信息
             */
            private List<InspectionItemAttachDtoListBean> inspectionItemAttachDtoList;
            /**
             *是否支持备注
             **/
            private int canRemark;
            /**
             *是否支持添加照片
             **/
            private int canPhoto;
            /**
             * 备注
             */
            private String remark;

            /**
             * description, itemContent and itemDescription are independent Strings; none of them
             * is filled from another by this class.
             */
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

            /**
             * itemNum, thresholdUpper and thresholdLower are stored as doubles side by side, but
             * this class never compares them; any alarm decision happens outside it.
             */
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

            /**
             * lastNum and loopAlarm are plain ints with no relation enforced here, so a lastNum
             * above loopAlarm is stored without complaint.
             */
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

            /**
             * optionCheck is kept as a single String exactly as set; this class does not parse or
             * validate it.
             */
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

            /**
             * Returns the attachment list itself; it is serialized in full along with this
             * sub-item, so every attachment in it must stay serializable.
             */
            public List<InspectionItemAttachDtoListBean> getInspectionItemAttachDtoList() {
                return inspectionItemAttachDtoList;
            }

            public void setInspectionItemAttachDtoList(List<InspectionItemAttachDtoListBean> inspectionItemAttachDtoList) {
                this.inspectionItemAttachDtoList = inspectionItemAttachDtoList;
            }

            /**
             * canPhoto, canRemark and isPhoto are separate int flags that default to 0; no setter
             * here links one to another.
             */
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

            /**
             * remark and memo are separate Strings, and setting one leaves the other untouched.
             */
            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            /**
             * One attachment of a sub-item. It repeats inspectionItemId, planOrderItemId and
             * orderId as plain values, and this class does not check that they match the objects
             * that contain it.
             */
            public static class InspectionItemAttachDtoListBean implements Serializable {
                /**
                 * 附件类型
                 */
                private int adjunctType;
                /**
                 * 图片url
                 */
                private String adjunctUrl;
                /**
                 * 创建时间
                 */
                private String createTime;
                /**
                 * 创建人
                 */
                private String createUserId;
                /**
                 * 删除标识
                 */
                private int deleteFlag;
                /**
                 * 巡检子项附件Id
                 */
                private int inspectionItemAttachId;
                /**
                 * 子项ID
                 */
                private int inspectionItemId;
                /**
                 * 关联工单ID
                 */
                private String orderId;
                /**
                 * 巡检事项Id
                 */
                private int planOrderItemId;
                /**
                 * 更新时间
                 */
                private String updateTime;
                /**
                 * 更新人
                 */
                private String updateUserId;
                /**
                 * 经纬度
                 */
                private String location;
                /**
                 * 拍照时间
                 */
                private long locationTime;

                /**
                 * adjunctType and adjunctUrl are stored as given, so an attachment can carry a
                 * type with a null URL.
                 */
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

                /**
                 * deleteFlag is an int that defaults to 0 when never set; the object stays in its
                 * list whatever value it holds.
                 */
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

                /**
                 * locationTime is a long while createTime and updateTime are Strings, so an unset
                 * photo time reads 0 whereas unset text times read null.
                 */
                public long getLocationTime() {
                    return locationTime;
                }

                public void setLocationTime(long locationTime) {
                    this.locationTime = locationTime;
                }
            }
        }
    }
}
