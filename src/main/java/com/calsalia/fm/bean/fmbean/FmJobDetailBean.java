/*
 * Models a job detail as a tree of plain mutable beans that do nothing beyond storing and
 * returning fields. The root pairs one DetailDtoBean, holding order data, with one
 * FmButtonPowerVoBean of six flags. DetailDtoBean has two child lists: items, each with its own
 * inspection entries and image attachments, and reviews, each with targets, parts, causes,
 * materials, helpers, attachments and reviewers. Every setter stores its argument as given and
 * every getter returns the stored reference, so lists passed in or read out are shared rather than
 * copied. Nothing is validated and no call order is required; unset references stay null, numbers
 * 0 and flags false.
 */
package com.calsalia.fm.bean.fmbean;

import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import java.util.ArrayList;
import java.util.List;

/**
 * Root holder. Both parts start null, so a chained call such as getDetailDto().getOrderCode() on a
 * fresh instance throws NullPointerException until setDetailDto has been called with a non-null
 * value.
 */
public class FmJobDetailBean {
    private DetailDtoBean detailDto;
    private FmButtonPowerVoBean fmButtonPowerVo;

    /**
     * Returns the same DetailDtoBean instance that was set, so changes made through it are seen by
     * every holder of this root.
     */
    public DetailDtoBean getDetailDto() {
        return detailDto;
    }

    public void setDetailDto(DetailDtoBean detailDto) {
        this.detailDto = detailDto;
    }

    public FmButtonPowerVoBean getFmButtonPowerVo() {
        return fmButtonPowerVo;
    }

    public void setFmButtonPowerVo(FmButtonPowerVoBean fmButtonPowerVo) {
        this.fmButtonPowerVo = fmButtonPowerVo;
    }

    /**
     * Order-level data, declared static so it can be created without an enclosing FmJobDetailBean.
     * Code fields such as orderCategory, orderStatus and orderSource are plain ints that start at
     * 0, so an unset code reads the same as a code explicitly set to 0. The name strings beside
     * them, such as orderCategoryName and orderSourceName, are separate fields and are never
     * derived from the codes here.
     */
    public static class DetailDtoBean {
        private String orderCode;
        private int orderCategory;
        private int orderStatus;
        private int orderSource;
        /**
         * targetId, regionId, meterNewId and targetCategoryId are held as strings, while
         * targetType, groupId, orderTypeId and orderTypeDetailId are ints; nothing in this class
         * converts between the two kinds, so a caller matching an int id against one of these
         * strings must convert it first.
         */
        private String targetId;
        private int targetType;
        private int scheduleGroupType;
        private String regionId;
        private String targetCode;
        /**
         * Declared as ArrayList rather than List, so setItemDtoList accepts only an ArrayList and
         * a caller holding another List type must copy it into one first; it starts null, unlike
         * the image list on each inspection entry.
         */
        private ArrayList<ItemDtoListBean> itemDtoList;
        /**
         * createTime and the other time fields (planStartTime, planEndTime, handlerTime,
         * finishTime) are kept as plain strings; nothing here parses them or checks that a start
         * comes before its end.
         */
        private String createTime;
        private String orderCategoryName;
        /**
         * isScan is an int rather than a boolean, so any int value is accepted and stored, and it
         * reads 0 until set.
         */
        private int isScan;
        private String managementGranularityName;
        private String regionName;
        private String targetName;
        private String targetLocation;
        /**
         * This qrCodeRelation is independent of the field of the same name on each
         * ItemDtoListBean; setting one leaves the other unchanged.
         */
        private String qrCodeRelation;
        private String content;
        private String planStartTime;
        private String planEndTime;
        private String handlerTime;
        private String finishTime;
        private String orderSourceName;
        private String orderTypeName;
        private String orderTypeDetailName;
        private String createUserName;
        private String infromPhone;
        private int orderTypeDetailId;
        private int orderTypeId;
        /**
         * meterCode and meterType also exist as separate fields on ItemDtoListBean, so the
         * order-level and item-level values can differ and nothing here keeps them in step.
         */
        private String meterCode;
        private String meterNewCode;
        private String meterNewId;
        private String meterType;
        private String targetCategoryId;
        private int groupId;
        private String groupName;
        /**
         * Typed as List, unlike itemDtoList, so any List implementation can be set; it starts
         * null.
         */
        private List<OrderReviewDtoListBean> orderReviewDtoList;
        private String crmOrderCode;

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public int getOrderCategory() {
            return orderCategory;
        }

        public void setOrderCategory(int orderCategory) {
            this.orderCategory = orderCategory;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getOrderSource() {
            return orderSource;
        }

        public void setOrderSource(int orderSource) {
            this.orderSource = orderSource;
        }

        public String getTargetId() {
            return targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public int getTargetType() {
            return targetType;
        }

        public void setTargetType(int targetType) {
            this.targetType = targetType;
        }

        public int getScheduleGroupType() {
            return scheduleGroupType;
        }

        public void setScheduleGroupType(int scheduleGroupType) {
            this.scheduleGroupType = scheduleGroupType;
        }

        public String getRegionId() {
            return regionId;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public String getTargetCode() {
            return targetCode;
        }

        public void setTargetCode(String targetCode) {
            this.targetCode = targetCode;
        }

        /**
         * Returns the stored list itself, so adding or removing items through the result changes
         * this bean directly; it is null until setItemDtoList has been called.
         */
        public ArrayList<ItemDtoListBean> getItemDtoList() {
            return itemDtoList;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * up here; passing null clears the items.
         */
        public void setItemDtoList(ArrayList<ItemDtoListBean> itemDtoList) {
            this.itemDtoList = itemDtoList;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getOrderCategoryName() {
            return orderCategoryName;
        }

        public void setOrderCategoryName(String orderCategoryName) {
            this.orderCategoryName = orderCategoryName;
        }

        public int getIsScan() {
            return isScan;
        }

        public void setIsScan(int isScan) {
            this.isScan = isScan;
        }

        public String getManagementGranularityName() {
            return managementGranularityName;
        }

        public void setManagementGranularityName(String managementGranularityName) {
            this.managementGranularityName = managementGranularityName;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public String getTargetName() {
            return targetName;
        }

        public void setTargetName(String targetName) {
            this.targetName = targetName;
        }

        public String getTargetLocation() {
            return targetLocation;
        }

        public void setTargetLocation(String targetLocation) {
            this.targetLocation = targetLocation;
        }

        public String getQrCodeRelation() {
            return qrCodeRelation;
        }

        public void setQrCodeRelation(String qrCodeRelation) {
            this.qrCodeRelation = qrCodeRelation;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPlanStartTime() {
            return planStartTime;
        }

        public void setPlanStartTime(String planStartTime) {
            this.planStartTime = planStartTime;
        }

        public String getPlanEndTime() {
            return planEndTime;
        }

        public void setPlanEndTime(String planEndTime) {
            this.planEndTime = planEndTime;
        }

        public String getHandlerTime() {
            return handlerTime;
        }

        public void setHandlerTime(String handlerTime) {
            this.handlerTime = handlerTime;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public String getOrderSourceName() {
            return orderSourceName;
        }

        public void setOrderSourceName(String orderSourceName) {
            this.orderSourceName = orderSourceName;
        }

        public String getOrderTypeName() {
            return orderTypeName;
        }

        public void setOrderTypeName(String orderTypeName) {
            this.orderTypeName = orderTypeName;
        }

        public String getOrderTypeDetailName() {
            return orderTypeDetailName;
        }

        public void setOrderTypeDetailName(String orderTypeDetailName) {
            this.orderTypeDetailName = orderTypeDetailName;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public String getInfromPhone() {
            return infromPhone;
        }

        public void setInfromPhone(String infromPhone) {
            this.infromPhone = infromPhone;
        }

        public int getOrderTypeDetailId() {
            return orderTypeDetailId;
        }

        public void setOrderTypeDetailId(int orderTypeDetailId) {
            this.orderTypeDetailId = orderTypeDetailId;
        }

        public int getOrderTypeId() {
            return orderTypeId;
        }

        public void setOrderTypeId(int orderTypeId) {
            this.orderTypeId = orderTypeId;
        }

        public String getMeterCode() {
            return meterCode;
        }

        public void setMeterCode(String meterCode) {
            this.meterCode = meterCode;
        }

        public String getMeterNewCode() {
            return meterNewCode;
        }

        public void setMeterNewCode(String meterNewCode) {
            this.meterNewCode = meterNewCode;
        }

        public String getMeterNewId() {
            return meterNewId;
        }

        public void setMeterNewId(String meterNewId) {
            this.meterNewId = meterNewId;
        }

        public String getMeterType() {
            return meterType;
        }

        public void setMeterType(String meterType) {
            this.meterType = meterType;
        }

        public String getTargetCategoryId() {
            return targetCategoryId;
        }

        public void setTargetCategoryId(String targetCategoryId) {
            this.targetCategoryId = targetCategoryId;
        }

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        /**
         * Returns the stored review list as is; a caller iterating it must handle null, since
         * nothing here initialises the field.
         */
        public List<OrderReviewDtoListBean> getOrderReviewDtoList() {
            return orderReviewDtoList;
        }

        /**
         * Stores the given list reference without copying; the same instance is then returned by
         * getOrderReviewDtoList.
         */
        public void setOrderReviewDtoList(List<OrderReviewDtoListBean> orderReviewDtoList) {
            this.orderReviewDtoList = orderReviewDtoList;
        }

        public String getCrmOrderCode() {
            return crmOrderCode;
        }

        public void setCrmOrderCode(String crmOrderCode) {
            this.crmOrderCode = crmOrderCode;
        }

        /**
         * One item of the order. It holds its inspection entries in inspectionItemDtoList and
         * repeats several names used at order level (meterCode, meterType, orderCategory,
         * qrCodeRelation) as its own fields, which nothing here keeps in step with DetailDtoBean.
         */
        public static class ItemDtoListBean {
            /**
             * expand and over start false and change only through setExpand and setOver; this
             * class never sets them itself.
             */
            private boolean expand;
            private boolean oneTypeOneCode;
            private String qrCodeRelation;
            private boolean over;
            private String materielMemo;
            /**
             * price is a String while materielPrice is a double; the two are stored separately and
             * never converted here, so an item can hold a price of "12.5" and a materielPrice of
             * 0.0 at the same time.
             */
            private String price;
            private double materielPrice;
            /**
             * id and equipmentId are ints that start at 0, so an item whose id was never set
             * cannot be told apart from one with id 0.
             */
            private int id;
            private int equipmentId;
            /**
             * Starts null and is typed as ArrayList; each element carries its own imageAttachList,
             * so attachments belong to the inspection entry, not to the item.
             */
            private ArrayList<InspectionItemDtoListBean> inspectionItemDtoList;
            private String code;
            private String name;
            /**
             * instructorId also exists on InspectionItemDtoListBean; the two fields are
             * independent and setting one does not affect the other.
             */
            private int instructorId;
            private String location;
            private String meterCode;
            private String meterObject;
            private String meterType;
            private int orderCategory;
            private int orderId;
            /**
             * managementGranularity is an int here, while DetailDtoBean keeps only
             * managementGranularityName as a string; neither value is derived from the other.
             */
            private int managementGranularity;

            public boolean isExpand() {
                return expand;
            }

            public void setExpand(boolean expand) {
                this.expand = expand;
            }

            public boolean isOneTypeOneCode() {
                return oneTypeOneCode;
            }

            public void setOneTypeOneCode(boolean oneTypeOneCode) {
                this.oneTypeOneCode = oneTypeOneCode;
            }

            public String getQrCodeRelation() {
                return qrCodeRelation;
            }

            public void setQrCodeRelation(String qrCodeRelation) {
                this.qrCodeRelation = qrCodeRelation;
            }

            public boolean isOver() {
                return over;
            }

            public void setOver(boolean over) {
                this.over = over;
            }

            public String getMaterielMemo() {
                return materielMemo;
            }

            public void setMaterielMemo(String materielMemo) {
                this.materielMemo = materielMemo;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public double getMaterielPrice() {
                return materielPrice;
            }

            public void setMaterielPrice(double materielPrice) {
                this.materielPrice = materielPrice;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getEquipmentId() {
                return equipmentId;
            }

            public void setEquipmentId(int equipmentId) {
                this.equipmentId = equipmentId;
            }

            /**
             * Returns the live list, so edits to the entries or to the list itself through this
             * result change the item without calling the setter.
             */
            public ArrayList<InspectionItemDtoListBean> getInspectionItemDtoList() {
                return inspectionItemDtoList;
            }

            /**
             * Replaces the whole list reference; the previous list, if any, is no longer
             * referenced by this item.
             */
            public void setInspectionItemDtoList(ArrayList<InspectionItemDtoListBean> inspectionItemDtoList) {
                this.inspectionItemDtoList = inspectionItemDtoList;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getInstructorId() {
                return instructorId;
            }

            public void setInstructorId(int instructorId) {
                this.instructorId = instructorId;
            }

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public String getMeterCode() {
                return meterCode;
            }

            public void setMeterCode(String meterCode) {
                this.meterCode = meterCode;
            }

            public String getMeterObject() {
                return meterObject;
            }

            public void setMeterObject(String meterObject) {
                this.meterObject = meterObject;
            }

            public String getMeterType() {
                return meterType;
            }

            public void setMeterType(String meterType) {
                this.meterType = meterType;
            }

            public int getOrderCategory() {
                return orderCategory;
            }

            public void setOrderCategory(int orderCategory) {
                this.orderCategory = orderCategory;
            }

            public int getOrderId() {
                return orderId;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public int getManagementGranularity() {
                return managementGranularity;
            }

            public void setManagementGranularity(int managementGranularity) {
                this.managementGranularity = managementGranularity;
            }

            /**
             * A single inspection entry. It mixes a numeric value (itemNum as double, lastNum as
             * int), two pairs of double bounds (thresholdLower and thresholdUpper, normalLower and
             * normalUpper) and int flags such as isPhoto, canPhoto and canRemark. None of these
             * are checked against each other, so a lower bound above its upper bound is accepted
             * as set.
             */
            public static class InspectionItemDtoListBean {
                private int itemType;
                private String description;
                private int id;
                private int isPhoto;
                private String itemCode;
                private String itemContent;
                /**
                 * number is a String, itemNum a double and lastNum an int, all stored
                 * independently; setting itemNum to 3.5 leaves number and lastNum exactly as they
                 * were.
                 */
                private String number;
                private double itemNum;
                /**
                 * lastNum is an int, so a fractional value such as 2.7 cannot be stored here; a
                 * caller copying from the double itemNum has to round or truncate it first.
                 */
                private int lastNum;
                private int loopAlarm;
                private String itemDescription;
                private int numType;
                /**
                 * thresholdLower and thresholdUpper both default to 0.0, so an entry with neither
                 * set reports the range 0.0 to 0.0, which looks the same as one explicitly set
                 * that way.
                 */
                private double thresholdLower;
                private double thresholdUpper;
                /**
                 * optionCheck and optionCheckOriginal are two separate strings; setting one leaves
                 * the other unchanged, so any comparison between the current and original value is
                 * left to callers.
                 */
                private String optionCheck;
                private String memo;
                /**
                 * Public and initialised to an empty ArrayList, so a fresh entry returns an empty
                 * list rather than null; a direct assignment to this field or
                 * setImageAttachList(null) can still leave it null.
                 */
                public ArrayList<AttachBean> imageAttachList = new ArrayList<>();
                private int canPhoto;
                private int canRemark;
                private String remark;
                private String defaultValue;
                /**
                 * redalert starts false; its only accessors are isredalert and setredalert,
                 * spelled exactly that way, so callers must use those names.
                 */
                private boolean redalert;
                /**
                 * amount is stored as a String, separate from the numeric fields of this entry;
                 * nothing here converts it.
                 */
                private String amount;
                /**
                 * fmPlanOrderId and fmPlanOrderItemId are ints that read 0 until set, with no link
                 * checked between them and the ids on the enclosing item.
                 */
                private int fmPlanOrderId;
                private int fmPlanOrderItemId;
                private int instructorId;
                private String optionCheckOriginal;
                private String price;
                private String unitName;
                private String materielMemo;
                private double materielPrice;
                /**
                 * normalLower and normalUpper form a second pair of bounds beside the threshold
                 * pair; no ordering is enforced within or between the two pairs, so both can be
                 * left at their 0.0 default.
                 */
                private double normalLower;
                private double normalUpper;

                public int getItemType() {
                    return itemType;
                }

                public void setItemType(int itemType) {
                    this.itemType = itemType;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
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

                public String getNumber() {
                    return number;
                }

                public void setNumber(String number) {
                    this.number = number;
                }

                public double getItemNum() {
                    return itemNum;
                }

                public void setItemNum(double itemNum) {
                    this.itemNum = itemNum;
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

                public String getItemDescription() {
                    return itemDescription;
                }

                public void setItemDescription(String itemDescription) {
                    this.itemDescription = itemDescription;
                }

                public int getNumType() {
                    return numType;
                }

                public void setNumType(int numType) {
                    this.numType = numType;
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

                public String getOptionCheck() {
                    return optionCheck;
                }

                public void setOptionCheck(String optionCheck) {
                    this.optionCheck = optionCheck;
                }

                public String getMemo() {
                    return memo;
                }

                public void setMemo(String memo) {
                    this.memo = memo;
                }

                /**
                 * Returns the list instance held in the public field, so adding an AttachBean
                 * through the result adds it to this entry without calling the setter.
                 */
                public ArrayList<AttachBean> getImageAttachList() {
                    return imageAttachList;
                }

                /**
                 * Replaces the initial empty list with the caller's reference; after this the
                 * entry and the caller share the same list.
                 */
                public void setImageAttachList(ArrayList<AttachBean> imageAttachList) {
                    this.imageAttachList = imageAttachList;
                }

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

                public String getDefaultValue() {
                    return defaultValue;
                }

                public void setDefaultValue(String defaultValue) {
                    this.defaultValue = defaultValue;
                }

                /**
                 * Reads the redalert field; this is the only getter for it and it does not change
                 * the value.
                 */
                public boolean isredalert() {
                    return redalert;
                }

                public void setredalert(boolean redalert) {
                    this.redalert = redalert;
                }

                public String getAmount() {
                    return amount;
                }

                public void setAmount(String amount) {
                    this.amount = amount;
                }

                public int getFmPlanOrderId() {
                    return fmPlanOrderId;
                }

                public void setFmPlanOrderId(int fmPlanOrderId) {
                    this.fmPlanOrderId = fmPlanOrderId;
                }

                public int getFmPlanOrderItemId() {
                    return fmPlanOrderItemId;
                }

                public void setFmPlanOrderItemId(int fmPlanOrderItemId) {
                    this.fmPlanOrderItemId = fmPlanOrderItemId;
                }

                public int getInstructorId() {
                    return instructorId;
                }

                public void setInstructorId(int instructorId) {
                    this.instructorId = instructorId;
                }

                public String getOptionCheckOriginal() {
                    return optionCheckOriginal;
                }

                public void setOptionCheckOriginal(String optionCheckOriginal) {
                    this.optionCheckOriginal = optionCheckOriginal;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getUnitName() {
                    return unitName;
                }

                public void setUnitName(String unitName) {
                    this.unitName = unitName;
                }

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

                public double getNormalLower() {
                    return normalLower;
                }

                public void setNormalLower(double normalLower) {
                    this.normalLower = normalLower;
                }

                public double getNormalUpper() {
                    return normalUpper;
                }

                public void setNormalUpper(double normalUpper) {
                    this.normalUpper = normalUpper;
                }
            }
        }

        /**
         * One review entry. Because it extends BaseFmOrderReviewBean it also carries whatever that
         * class declares; its own fields add a type code and name, text, a sound reference with an
         * int length, workHour as a double, and four child lists that all start null.
         */
        public static class OrderReviewDtoListBean extends BaseFmOrderReviewBean {
            private String orderReviewTypeName;
            private String createTime;
            private String soundUrl;
            /**
             * soundLength is an int that reads 0 until set, so an entry without sound has length 0
             * unless a caller sets another value.
             */
            private int soundLength;
            private int orderReviewType;
            private String orderReviewContent;
            private String remark;
            private List<FmOrderTargetDtoListBean> fmOrderTargetDtoList;
            /**
             * workHour is a double stored as given, so a value such as 1.5 keeps its fraction;
             * nothing here checks that it is positive.
             */
            private double workHour;
            /**
             * Holds AuxiliaryDtoListBean entries; materials are not kept on the review itself but
             * under each FmOrderTargetDtoListBean in fmOrderTargetDtoList.
             */
            private List<AuxiliaryDtoListBean> fmOrderAuxiliaryDtoList;
            private List<AttachDtoListBean> attachDtoList;
            private List<ReviewUserListBean> reviewUserList;

            public String getOrderReviewTypeName() {
                return orderReviewTypeName;
            }

            public void setOrderReviewTypeName(String orderReviewTypeName) {
                this.orderReviewTypeName = orderReviewTypeName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getSoundUrl() {
                return soundUrl;
            }

            public void setSoundUrl(String soundUrl) {
                this.soundUrl = soundUrl;
            }

            public int getSoundLength() {
                return soundLength;
            }

            public void setSoundLength(int soundLength) {
                this.soundLength = soundLength;
            }

            public int getOrderReviewType() {
                return orderReviewType;
            }

            public void setOrderReviewType(int orderReviewType) {
                this.orderReviewType = orderReviewType;
            }

            public String getOrderReviewContent() {
                return orderReviewContent;
            }

            public void setOrderReviewContent(String orderReviewContent) {
                this.orderReviewContent = orderReviewContent;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            /**
             * Returns the stored target list; each target in turn holds its own parts and
             * materials, so walking all causes means going review, then target, then part, then
             * cause.
             */
            public List<FmOrderTargetDtoListBean> getFmOrderTargetDtoList() {
                return fmOrderTargetDtoList;
            }

            public void setFmOrderTargetDtoList(List<FmOrderTargetDtoListBean> fmOrderTargetDtoList) {
                this.fmOrderTargetDtoList = fmOrderTargetDtoList;
            }

            public double getWorkHour() {
                return workHour;
            }

            public void setWorkHour(double workHour) {
                this.workHour = workHour;
            }

            public List<AuxiliaryDtoListBean> getFmOrderAuxiliaryDtoList() {
                return fmOrderAuxiliaryDtoList;
            }

            public void setFmOrderAuxiliaryDtoList(List<AuxiliaryDtoListBean> fmOrderAuxiliaryDtoList) {
                this.fmOrderAuxiliaryDtoList = fmOrderAuxiliaryDtoList;
            }

            public List<AttachDtoListBean> getAttachDtoList() {
                return attachDtoList;
            }

            public void setAttachDtoList(List<AttachDtoListBean> attachDtoList) {
                this.attachDtoList = attachDtoList;
            }

            public List<ReviewUserListBean> getReviewUserList() {
                return reviewUserList;
            }

            public void setReviewUserList(List<ReviewUserListBean> reviewUserList) {
                this.reviewUserList = reviewUserList;
            }

            /**
             * Holds a single adjunctUrl string, stored and returned unchanged with no check on its
             * form.
             */
            public static class AttachDtoListBean {
                private String adjunctUrl;

                public String getAdjunctUrl() {
                    return adjunctUrl;
                }

                public void setAdjunctUrl(String adjunctUrl) {
                    this.adjunctUrl = adjunctUrl;
                }
            }

            /**
             * One helper on a review. proportion is an int and nothing here checks it against the
             * other helpers in the same list, so values such as 60 and 60 are both accepted even
             * though they add up to 120.
             */
            public static class AuxiliaryDtoListBean {
                private String auxiliaryPersonName;
                private int proportion;

                public String getAuxiliaryPersonName() {
                    return auxiliaryPersonName;
                }

                public void setAuxiliaryPersonName(String auxiliaryPersonName) {
                    this.auxiliaryPersonName = auxiliaryPersonName;
                }

                public int getProportion() {
                    return proportion;
                }

                public void setProportion(int proportion) {
                    this.proportion = proportion;
                }
            }

            /**
             * Declared inside OrderReviewDtoListBean but referenced from
             * FmOrderTargetDtoListBean.fmOrderMaterielDtoList. Its materielPrice is a String,
             * unlike the double materielPrice on ItemDtoListBean and InspectionItemDtoListBean, so
             * moving a value between them needs a conversion.
             */
            public static class MaterialDtoListBean {
                private String materielTypeName;
                private String materielMemo;
                private String specsName;
                /**
                 * specsPrice is a String and materielNum an int; no total is computed or stored
                 * here, so a specsPrice of "2.5" with a materielNum of 4 leaves no value of 10
                 * anywhere in the bean.
                 */
                private String specsPrice;
                private int materielNum;
                /**
                 * ascription is an int that reads 0 until set; nothing here limits its range.
                 */
                private int ascription;
                private String materielPrice;

                public String getMaterielTypeName() {
                    return materielTypeName;
                }

                public void setMaterielTypeName(String materielTypeName) {
                    this.materielTypeName = materielTypeName;
                }

                public String getMaterielMemo() {
                    return materielMemo;
                }

                public void setMaterielMemo(String materielMemo) {
                    this.materielMemo = materielMemo;
                }

                public String getSpecsName() {
                    return specsName;
                }

                public void setSpecsName(String specsName) {
                    this.specsName = specsName;
                }

                public String getSpecsPrice() {
                    return specsPrice;
                }

                public void setSpecsPrice(String specsPrice) {
                    this.specsPrice = specsPrice;
                }

                public int getMaterielNum() {
                    return materielNum;
                }

                public void setMaterielNum(int materielNum) {
                    this.materielNum = materielNum;
                }

                public int getAscription() {
                    return ascription;
                }

                public void setAscription(int ascription) {
                    this.ascription = ascription;
                }

                public String getMaterielPrice() {
                    return materielPrice;
                }

                public void setMaterielPrice(String materielPrice) {
                    this.materielPrice = materielPrice;
                }
            }

            /**
             * One reviewer, held as a name and phone string pair, both stored as given.
             */
            public static class ReviewUserListBean {
                private String reviewUserName;
                private String reviewPhone;

                public String getReviewUserName() {
                    return reviewUserName;
                }

                public void setReviewUserName(String reviewUserName) {
                    this.reviewUserName = reviewUserName;
                }

                public String getReviewPhone() {
                    return reviewPhone;
                }

                public void setReviewPhone(String reviewPhone) {
                    this.reviewPhone = reviewPhone;
                }
            }

            /**
             * One target of a review, with an int type, a name and code, and two lists that start
             * null: parts, each with its own causes, and materials.
             */
            public static class FmOrderTargetDtoListBean {
                private int type;
                private String targetName;
                private String targetCode;
                /**
                 * Each part carries its own cause list, so the same cause name can appear under
                 * several parts without being merged.
                 */
                private List<FmOrderPartDtoListBean> fmOrderPartDtoList;
                /**
                 * Holds MaterialDtoListBean entries, the only place in this tree where that type
                 * is used.
                 */
                private List<MaterialDtoListBean> fmOrderMaterielDtoList;

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getTargetName() {
                    return targetName;
                }

                public void setTargetName(String targetName) {
                    this.targetName = targetName;
                }

                public String getTargetCode() {
                    return targetCode;
                }

                public void setTargetCode(String targetCode) {
                    this.targetCode = targetCode;
                }

                public List<FmOrderPartDtoListBean> getFmOrderPartDtoList() {
                    return fmOrderPartDtoList;
                }

                public void setFmOrderPartDtoList(List<FmOrderPartDtoListBean> fmOrderPartDtoList) {
                    this.fmOrderPartDtoList = fmOrderPartDtoList;
                }

                public List<MaterialDtoListBean> getFmOrderMaterielDtoList() {
                    return fmOrderMaterielDtoList;
                }

                public void setFmOrderMaterielDtoList(List<MaterialDtoListBean> fmOrderMaterielDtoList) {
                    this.fmOrderMaterielDtoList = fmOrderMaterielDtoList;
                }

                /**
                 * One part of a target: a name and a list of causes, starting null, which forms
                 * the deepest branch below a review.
                 */
                public static class FmOrderPartDtoListBean {
                    private String partName;
                    private List<FmOrderCauseDtoListBean> fmOrderCauseDtoList;

                    public String getPartName() {
                        return partName;
                    }

                    public void setPartName(String partName) {
                        this.partName = partName;
                    }

                    public List<FmOrderCauseDtoListBean> getFmOrderCauseDtoList() {
                        return fmOrderCauseDtoList;
                    }

                    public void setFmOrderCauseDtoList(List<FmOrderCauseDtoListBean> fmOrderCauseDtoList) {
                        this.fmOrderCauseDtoList = fmOrderCauseDtoList;
                    }

                    /**
                     * One cause, holding only its name string.
                     */
                    public static class FmOrderCauseDtoListBean {
                        private String causeName;

                        public String getCauseName() {
                            return causeName;
                        }

                        public void setCauseName(String causeName) {
                            this.causeName = causeName;
                        }
                    }
                }
            }
        }
    }

    /**
     * Six independent permission flags, all false until set; nothing here ties them together, so
     * for example handle and finish can both be true, or all six can stay false.
     */
    public static class FmButtonPowerVoBean {
        private boolean evaluate;
        private boolean handle;
        private boolean grab;
        private boolean assign;
        private boolean forward;
        private boolean finish;

        /**
         * Boolean accessors use the is prefix, so these six read as properties named evaluate,
         * handle, grab, assign, forward and finish.
         */
        public boolean isEvaluate() {
            return evaluate;
        }

        public void setEvaluate(boolean evaluate) {
            this.evaluate = evaluate;
        }

        public boolean isHandle() {
            return handle;
        }

        public void setHandle(boolean handle) {
            this.handle = handle;
        }

        public boolean isGrab() {
            return grab;
        }

        public void setGrab(boolean grab) {
            this.grab = grab;
        }

        public boolean isAssign() {
            return assign;
        }

        public void setAssign(boolean assign) {
            this.assign = assign;
        }

        public boolean isForward() {
            return forward;
        }

        public void setForward(boolean forward) {
            this.forward = forward;
        }

        public boolean isFinish() {
            return finish;
        }

        public void setFinish(boolean finish) {
            this.finish = finish;
        }
    }
}
