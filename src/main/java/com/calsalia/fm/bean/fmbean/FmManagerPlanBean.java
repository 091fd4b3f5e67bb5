/*
 * Holds one plan's summary: counts of orders by state, the plan's instructor, name, region, time
 * window and remaining days, plus a list of per-order records of the nested FmOrderDtoListBean
 * type. Neither class computes anything. Every accessor reads or writes exactly one field, so
 * values arrive only through the setters and leave only through the getters, in any order of
 * calls. Lists are kept and returned by reference, so whoever holds a list shares it with the
 * bean. The outer class extends BaseBean; the nested class declares no superclass and keeps its
 * own copies of same-named fields.
 */
package com.calsalia.fm.bean.fmbean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields that are never set keep Java defaults: 0 for the counters, ids, days and times, and null
 * for the strings and lists. A reader therefore cannot tell an unset count from a real zero, nor
 * an unset list from one explicitly set to null.
 */
public class FmManagerPlanBean extends BaseBean {

        /**
         * The five long counters are stored one by one. Nothing here derives allCount from the
         * others or checks that waitAssignCount + receivedCount + processingCount + finishedCount
         * adds up to it. If those four are set to 2, 1, 3 and 4, allCount stays at whatever its
         * own setter last stored, which is 0 if it was never called.
         */
        private long waitAssignCount;
        private long receivedCount;
        private long processingCount;
        private long allCount;
        private long finishedCount;
        /**
         * An int, so an id beyond Integer.MAX_VALUE cannot be held. The nested record's
         * instructorId is a separate field and is never filled from this one.
         */
        private int instructorId;
        private String name;
        /**
         * orderCount is an int while the counters above are longs, and no code links it to
         * allCount or to the length of fmOrderDtoList. The three can therefore disagree: a plan
         * with orderCount 5 may carry a list of 3 records.
         */
        private int orderCount;
        /**
         * Plan times are raw long values with no unit or time zone attached. Nothing checks that
         * planStartTime comes before planEndTime, so a start of 200 and an end of 100 are stored
         * exactly as given.
         */
        private long planEndTime;
        private long planStartTime;
        /**
         * regionId is kept as a String, unlike the int ids, so leading zeros or non-numeric ids
         * pass through unchanged. regionName sits beside it and is never looked up from it, so the
         * two can disagree if only one setter is called.
         */
        private String regionId;
        private String regionName;
        /**
         * remainDay is stored rather than computed from planEndTime. It is an int, and zero or
         * negative values are kept as set.
         */
        private int remainDay;
        /**
         * An int code held as given; this class maps it to no name or meaning.
         */
        private int workType;
        /**
         * Declared with a wildcard, so code reading it gets elements only as Object and must cast
         * them. Code holding the list through this type can add nothing to it except null.
         */
        private List<?> orderStatusCount;

        /**
         * Returns the stored value unchanged; getters here never compute, clamp or convert.
         */
        public long getWaitAssignCount() {
                return waitAssignCount;
        }

        public void setWaitAssignCount(long waitAssignCount) {
                this.waitAssignCount = waitAssignCount;
        }

        public long getReceivedCount() {
                return receivedCount;
        }

        public void setReceivedCount(long receivedCount) {
                this.receivedCount = receivedCount;
        }

        public long getProcessingCount() {
                return processingCount;
        }

        public void setProcessingCount(long processingCount) {
                this.processingCount = processingCount;
        }

        public long getAllCount() {
                return allCount;
        }

        public void setAllCount(long allCount) {
                this.allCount = allCount;
        }

        public long getFinishedCount() {
                return finishedCount;
        }

        public void setFinishedCount(long finishedCount) {
                this.finishedCount = finishedCount;
        }

        public int getInstructorId() {
                return instructorId;
        }

        public void setInstructorId(int instructorId) {
                this.instructorId = instructorId;
        }

        public String getName() {
                return name;
        }

        public void setName(String name) {
                this.name = name;
        }

        public int getOrderCount() {
                return orderCount;
        }

        public void setOrderCount(int orderCount) {
                this.orderCount = orderCount;
        }

        public long getPlanEndTime() {
                return planEndTime;
        }

        public void setPlanEndTime(long planEndTime) {
                this.planEndTime = planEndTime;
        }

        public long getPlanStartTime() {
                return planStartTime;
        }

        public void setPlanStartTime(long planStartTime) {
                this.planStartTime = planStartTime;
        }

        public String getRegionId() {
                return regionId;
        }

        public void setRegionId(String regionId) {
                this.regionId = regionId;
        }

        public String getRegionName() {
                return regionName;
        }

        public void setRegionName(String regionName) {
                this.regionName = regionName;
        }

        public int getRemainDay() {
                return remainDay;
        }

        public void setRemainDay(int remainDay) {
                this.remainDay = remainDay;
        }

        public int getWorkType() {
                return workType;
        }

        public void setWorkType(int workType) {
                this.workType = workType;
        }

        /**
         * Declared after the accessors above, which Java allows for fields; with no initializer,
         * its position changes nothing. It stays null until setFmOrderDtoList is called, so code
         * iterating the records must check for null first.
         */
        private List<FmOrderDtoListBean> fmOrderDtoList;

        /**
         * Returns the stored list itself, not a copy. Adding or removing items through the result
         * changes what later calls to this getter return.
         */
        public List<FmOrderDtoListBean> getFmOrderDtoList() {
                return fmOrderDtoList;
        }

        /**
         * Keeps the caller's list as is. Passing null clears it, and later changes the caller
         * makes to that list show through this bean.
         */
        public void setFmOrderDtoList(List<FmOrderDtoListBean> fmOrderDtoList) {
                this.fmOrderDtoList = fmOrderDtoList;
        }

        /**
         * Returns the wildcard list as stored, or null if it was never set.
         */
        public List<?> getOrderStatusCount() {
                return orderStatusCount;
        }

        public void setOrderStatusCount(List<?> orderStatusCount) {
                this.orderStatusCount = orderStatusCount;
        }

        /**
         * Static nested, so an instance needs no FmManagerPlanBean and holds no reference to one.
         * It shares only field names with the outer class, such as name, orderCount,
         * planStartTime, regionId and workType. Setting any of those on a record leaves the plan's
         * field unchanged, and the reverse also holds.
         */
        public static class FmOrderDtoListBean {

                private String department;
                /**
                 * crmOrderId and crmOrderCode are Strings kept apart from orderId and orderCode
                 * further down. No code converts or copies between the two pairs.
                 */
                private String crmOrderId;
                private String crmOrderCode;
                private String createUserName;
                private String groupName;
                /**
                 * groupName is stored beside groupId and is not derived from it.
                 */
                private int groupId;
                /**
                 * A plain String with no format enforced; whatever the setter receives, including
                 * null, is returned as is.
                 */
                private String infromPhone;
                /**
                 * handlerTime and handleTime further down are two distinct fields, each with its
                 * own accessors. Setting one leaves the other unchanged, so readers must use
                 * whichever one was filled.
                 */
                private String handlerTime;
                private String meterType;
                /**
                 * meterNewLocation, meterNewId and meterNewCode are distinct from newMeterLocation
                 * and newMeterCode below. Nothing copies values between them, so a record may
                 * carry one group filled and the other null.
                 */
                private String meterNewLocation;
                private String meterNewId;
                private String meterNewCode;
                private String orderSourceName;
                /**
                 * Typed as ArrayList rather than List, so setItemDtoList accepts only an
                 * ArrayList. A caller holding another List implementation has to copy it into an
                 * ArrayList first.
                 */
                private ArrayList<FmJobDetailBean.DetailDtoBean.ItemDtoListBean> itemDtoList;
                /**
                 * Its element type is nested in FmJobDetailBean, so records here carry the same
                 * review objects that class defines. Like every list in this file, it is stored by
                 * reference.
                 */
                private List<FmJobDetailBean.DetailDtoBean.OrderReviewDtoListBean> orderReviewDtoList;
                /**
                 * A single String kept apart from qrCodeRelationList. Nothing splits this value
                 * into that list or joins the list back into it.
                 */
                private String qrCodeRelation;
                private String targetCategoryId;
                private String targetLocation;

                public String getDepartment() {
                        return department;
                }

                public void setDepartment(String department) {
                        this.department = department;
                }

                public String getCrmOrderId() {
                        return crmOrderId;
                }

                public void setCrmOrderId(String crmOrderId) {
                        this.crmOrderId = crmOrderId;
                }

                public String getCrmOrderCode() {
                        return crmOrderCode;
                }

                public void setCrmOrderCode(String crmOrderCode) {
                        this.crmOrderCode = crmOrderCode;
                }

                public String getCreateUserName() {
                        return createUserName;
                }

                public void setCreateUserName(String createUserName) {
                        this.createUserName = createUserName;
                }

                public String getGroupName() {
                        return groupName;
                }

                public void setGroupName(String groupName) {
                        this.groupName = groupName;
                }

                public int getGroupId() {
                        return groupId;
                }

                public void setGroupId(int groupId) {
                        this.groupId = groupId;
                }

                public String getInfromPhone() {
                        return infromPhone;
                }

                public void setInfromPhone(String infromPhone) {
                        this.infromPhone = infromPhone;
                }

                public String getHandlerTime() {
                        return handlerTime;
                }

                public void setHandlerTime(String handlerTime) {
                        this.handlerTime = handlerTime;
                }

                public String getMeterType() {
                        return meterType;
                }

                public void setMeterType(String meterType) {
                        this.meterType = meterType;
                }

                public String getMeterNewLocation() {
                        return meterNewLocation;
                }

                public void setMeterNewLocation(String meterNewLocation) {
                        this.meterNewLocation = meterNewLocation;
                }

                public String getMeterNewId() {
                        return meterNewId;
                }

                public void setMeterNewId(String meterNewId) {
                        this.meterNewId = meterNewId;
                }

                public String getMeterNewCode() {
                        return meterNewCode;
                }

                public void setMeterNewCode(String meterNewCode) {
                        this.meterNewCode = meterNewCode;
                }

                public String getOrderSourceName() {
                        return orderSourceName;
                }

                public void setOrderSourceName(String orderSourceName) {
                        this.orderSourceName = orderSourceName;
                }

                /**
                 * Returns the ArrayList itself, so callers can change a record's items in place
                 * without calling the setter.
                 */
                public ArrayList<FmJobDetailBean.DetailDtoBean.ItemDtoListBean> getItemDtoList() {
                        return itemDtoList;
                }

                public void setItemDtoList(ArrayList<FmJobDetailBean.DetailDtoBean.ItemDtoListBean> itemDtoList) {
                        this.itemDtoList = itemDtoList;
                }

                public List<FmJobDetailBean.DetailDtoBean.OrderReviewDtoListBean> getOrderReviewDtoList() {
                        return orderReviewDtoList;
                }

                public void setOrderReviewDtoList(List<FmJobDetailBean.DetailDtoBean.OrderReviewDtoListBean> orderReviewDtoList) {
                        this.orderReviewDtoList = orderReviewDtoList;
                }

                public String getQrCodeRelation() {
                        return qrCodeRelation;
                }

                public void setQrCodeRelation(String qrCodeRelation) {
                        this.qrCodeRelation = qrCodeRelation;
                }

                public String getTargetCategoryId() {
                        return targetCategoryId;
                }

                public void setTargetCategoryId(String targetCategoryId) {
                        this.targetCategoryId = targetCategoryId;
                }

                public String getTargetLocation() {
                        return targetLocation;
                }

                public void setTargetLocation(String targetLocation) {
                        this.targetLocation = targetLocation;
                }

                /**
                 * 代办交办
                 */
                private boolean assign;
                /**
                 * createTime, finishTime, handleTime and obsoleteTime are Strings, while
                 * planStartTime, planEndTime and updateTime are longs. This class converts none of
                 * them, so any comparison across the two groups has to convert one side in the
                 * calling code.
                 */
                private String createTime;
                private String equipmentCode;
                /**
                 * evaluateTime is typed Object, so it can hold any value, including null. Readers
                 * must test its runtime type before casting, and setEvaluate does not touch it.
                 */
                private boolean evaluate;
                private Object evaluateTime;
                private String facilityCode;
                /**
                 * 已完成
                 */
                private boolean finish;
                private String finishTime;
                /**
                 * 转发
                 */
                private boolean forward;
                /**
                 * 待处理
                 */
                private boolean handle;
                /**
                 * Stored as given, with no unit attached. It is not computed from handleTime,
                 * finishTime or the plan times.
                 */
                private int handleDuration;
                private String handleTime;
                private String handlerId;
                private String handlerName;
                private int instructorId;
                /**
                 * These are ints, not booleans, so any int value is stored unchanged. Their
                 * getters are named getIsScan and getIsScanForPlan.
                 */
                private int isScan;
                private int isScanForPlan;
                private String location;
                /**
                 * An int code with its display string in the next field; the two are set
                 * independently and are not kept in step.
                 */
                private int managementGranularity;
                private String managementGranularityName;
                private String measureObject;
                private String meterCode;
                private int meterId;
                private String name;
                private String newMeterCode;
                private String newMeterLocation;
                private String obsoleteTime;
                private int orderCategory;
                private String orderCategoryName;
                /**
                 * Objects of FmJobDetailBean's nested types, held by reference and null until set.
                 * Callers reading either one need a null check, and changes made through the
                 * getter's result reach this record.
                 */
                private FmJobDetailBean.DetailDtoBean fmOrderDetailDto;
                private FmJobDetailBean.FmButtonPowerVoBean fmButtonPowerDto;
                private String orderCode;
                private String orderContent;
                private int orderCount;
                /**
                 * orderId, orderSource, orderStatus, orderCategory and the type ids are ints.
                 * Their names sit in sibling String fields such as orderStatusName and
                 * orderTypeName, and nothing keeps a code and its name in step when only one
                 * setter is called.
                 */
                private int orderId;
                private int orderSource;
                private int orderStatus;
                private String orderStatusName;
                private int orderTypeDetailId;
                private String orderTypeDetailName;
                private int orderTypeId;
                private String orderTypeName;
                private String organId;
                private long planEndTime;
                private long planStartTime;
                private String regionId;
                private String regionName;
                private int remainDay;
                private boolean reply;
                private int scheduleGroupType;
                private String targetCategoryName;
                private String targetCode;
                private int targetId;
                private String targetName;
                private int targetType;
                private int timeoutStatus;
                private long updateTime;
                private int workType;
                /**
                 * Both lists are wildcard-typed like orderStatusCount, so their elements are
                 * untyped here and must be cast by whoever reads them.
                 */
                private List<?> materielDtos;
                private List<?> planOrderItemList;
                private List<String> qrCodeRelationList;

                /**
                 * Boolean getters use the is prefix. A flag that was never set reads false, the
                 * same as an explicit false.
                 */
                public boolean isFinish() {
                        return finish;
                }

                public void setFinish(boolean finish) {
                        this.finish = finish;
                }

                /**
                 * Reads grab, which is declared after these accessors. Java resolves fields across
                 * the whole class body, so the declaration order does not matter.
                 */
                public boolean isGrab() {
                        return grab;
                }

                public void setGrab(boolean grab) {
                        this.grab = grab;
                }

                /**
                 * 代抢单
                 */
                private boolean grab;

                public boolean isAssign() {
                        return assign;
                }

                public void setAssign(boolean assign) {
                        this.assign = assign;
                }

                public String getCreateTime() {
                        return createTime;
                }

                public void setCreateTime(String createTime) {
                        this.createTime = createTime;
                }

                public String getEquipmentCode() {
                        return equipmentCode;
                }

                public void setEquipmentCode(String equipmentCode) {
                        this.equipmentCode = equipmentCode;
                }

                public boolean isEvaluate() {
                        return evaluate;
                }

                public void setEvaluate(boolean evaluate) {
                        this.evaluate = evaluate;
                }

                /**
                 * Returns whatever object was stored, with no conversion, so its runtime type
                 * depends entirely on what the setter received.
                 */
                public Object getEvaluateTime() {
                        return evaluateTime;
                }

                public void setEvaluateTime(Object evaluateTime) {
                        this.evaluateTime = evaluateTime;
                }

                public String getFacilityCode() {
                        return facilityCode;
                }

                public void setFacilityCode(String facilityCode) {
                        this.facilityCode = facilityCode;
                }

                public String getFinishTime() {
                        return finishTime;
                }

                public void setFinishTime(String finishTime) {
                        this.finishTime = finishTime;
                }

                public boolean isForward() {
                        return forward;
                }

                public void setForward(boolean forward) {
                        this.forward = forward;
                }

                public boolean isHandle() {
                        return handle;
                }

                public void setHandle(boolean handle) {
                        this.handle = handle;
                }

                public int getHandleDuration() {
                        return handleDuration;
                }

                public void setHandleDuration(int handleDuration) {
                        this.handleDuration = handleDuration;
                }

                public String getHandleTime() {
                        return handleTime;
                }

                public void setHandleTime(String handleTime) {
                        this.handleTime = handleTime;
                }

                public String getHandlerId() {
                        return handlerId;
                }

                public void setHandlerId(String handlerId) {
                        this.handlerId = handlerId;
                }

                public String getHandlerName() {
                        return handlerName;
                }

                public void setHandlerName(String handlerName) {
                        this.handlerName = handlerName;
                }

                public int getInstructorId() {
                        return instructorId;
                }

                public void setInstructorId(int instructorId) {
                        this.instructorId = instructorId;
                }

                public int getIsScan() {
                        return isScan;
                }

                public void setIsScan(int isScan) {
                        this.isScan = isScan;
                }

                public int getIsScanForPlan() {
                        return isScanForPlan;
                }

                public void setIsScanForPlan(int isScanForPlan) {
                        this.isScanForPlan = isScanForPlan;
                }

                public String getLocation() {
                        return location;
                }

                public void setLocation(String location) {
                        this.location = location;
                }

                public int getManagementGranularity() {
                        return managementGranularity;
                }

                public void setManagementGranularity(int managementGranularity) {
                        this.managementGranularity = managementGranularity;
                }

                public String getManagementGranularityName() {
                        return managementGranularityName;
                }

                public void setManagementGranularityName(String managementGranularityName) {
                        this.managementGranularityName = managementGranularityName;
                }

                public String getMeasureObject() {
                        return measureObject;
                }

                public void setMeasureObject(String measureObject) {
                        this.measureObject = measureObject;
                }

                public String getMeterCode() {
                        return meterCode;
                }

                public void setMeterCode(String meterCode) {
                        this.meterCode = meterCode;
                }

                public int getMeterId() {
                        return meterId;
                }

                public void setMeterId(int meterId) {
                        this.meterId = meterId;
                }

                public String getName() {
                        return name;
                }

                public void setName(String name) {
                        this.name = name;
                }

                public String getNewMeterCode() {
                        return newMeterCode;
                }

                public void setNewMeterCode(String newMeterCode) {
                        this.newMeterCode = newMeterCode;
                }

                public String getNewMeterLocation() {
                        return newMeterLocation;
                }

                public void setNewMeterLocation(String newMeterLocation) {
                        this.newMeterLocation = newMeterLocation;
                }

                public String getObsoleteTime() {
                        return obsoleteTime;
                }

                public void setObsoleteTime(String obsoleteTime) {
                        this.obsoleteTime = obsoleteTime;
                }

                public int getOrderCategory() {
                        return orderCategory;
                }

                public void setOrderCategory(int orderCategory) {
                        this.orderCategory = orderCategory;
                }

                public String getOrderCategoryName() {
                        return orderCategoryName;
                }

                public void setOrderCategoryName(String orderCategoryName) {
                        this.orderCategoryName = orderCategoryName;
                }

                /**
                 * Returns the shared detail object; edits through it change this record's copy,
                 * not a new one.
                 */
                public FmJobDetailBean.DetailDtoBean getFmOrderDetailDto() {
                        return fmOrderDetailDto;
                }

                public void setFmOrderDetailDto(FmJobDetailBean.DetailDtoBean fmOrderDetailDto) {
                        this.fmOrderDetailDto = fmOrderDetailDto;
                }

                public FmJobDetailBean.FmButtonPowerVoBean getFmButtonPowerDto() {
                        return fmButtonPowerDto;
                }

                public void setFmButtonPowerDto(FmJobDetailBean.FmButtonPowerVoBean fmButtonPowerDto) {
                        this.fmButtonPowerDto = fmButtonPowerDto;
                }

                public String getOrderCode() {
                        return orderCode;
                }

                public void setOrderCode(String orderCode) {
                        this.orderCode = orderCode;
                }

                public String getOrderContent() {
                        return orderContent;
                }

                public void setOrderContent(String orderContent) {
                        this.orderContent = orderContent;
                }

                public int getOrderCount() {
                        return orderCount;
                }

                public void setOrderCount(int orderCount) {
                        this.orderCount = orderCount;
                }

                public int getOrderId() {
                        return orderId;
                }

                public void setOrderId(int orderId) {
                        this.orderId = orderId;
                }

                public int getOrderSource() {
                        return orderSource;
                }

                public void setOrderSource(int orderSource) {
                        this.orderSource = orderSource;
                }

                public int getOrderStatus() {
                        return orderStatus;
                }

                public void setOrderStatus(int orderStatus) {
                        this.orderStatus = orderStatus;
                }

                public String getOrderStatusName() {
                        return orderStatusName;
                }

                public void setOrderStatusName(String orderStatusName) {
                        this.orderStatusName = orderStatusName;
                }

                public int getOrderTypeDetailId() {
                        return orderTypeDetailId;
                }

                public void setOrderTypeDetailId(int orderTypeDetailId) {
                        this.orderTypeDetailId = orderTypeDetailId;
                }

                public String getOrderTypeDetailName() {
                        return orderTypeDetailName;
                }

                public void setOrderTypeDetailName(String orderTypeDetailName) {
                        this.orderTypeDetailName = orderTypeDetailName;
                }

                public int getOrderTypeId() {
                        return orderTypeId;
                }

                public void setOrderTypeId(int orderTypeId) {
                        this.orderTypeId = orderTypeId;
                }

                public String getOrderTypeName() {
                        return orderTypeName;
                }

                public void setOrderTypeName(String orderTypeName) {
                        this.orderTypeName = orderTypeName;
                }

                public String getOrganId() {
                        return organId;
                }

                public void setOrganId(String organId) {
                        this.organId = organId;
                }

                /**
                 * Returns the record's own plan end time. The enclosing plan's planEndTime is
                 * never consulted, so a record may hold a different value from its plan.
                 */
                public long getPlanEndTime() {
                        return planEndTime;
                }

                public void setPlanEndTime(long planEndTime) {
                        this.planEndTime = planEndTime;
                }

                public long getPlanStartTime() {
                        return planStartTime;
                }

                public void setPlanStartTime(long planStartTime) {
                        this.planStartTime = planStartTime;
                }

                public String getRegionId() {
                        return regionId;
                }

                public void setRegionId(String regionId) {
                        this.regionId = regionId;
                }

                public String getRegionName() {
                        return regionName;
                }

                public void setRegionName(String regionName) {
                        this.regionName = regionName;
                }

                /**
                 * Returns the record's own remainDay, independent of the plan-level remainDay and
                 * not recomputed from any time field.
                 */
                public int getRemainDay() {
                        return remainDay;
                }

                public void setRemainDay(int remainDay) {
                        this.remainDay = remainDay;
                }

                public boolean isReply() {
                        return reply;
                }

                public void setReply(boolean reply) {
                        this.reply = reply;
                }

                public int getScheduleGroupType() {
                        return scheduleGroupType;
                }

                public void setScheduleGroupType(int scheduleGroupType) {
                        this.scheduleGroupType = scheduleGroupType;
                }

                public String getTargetCategoryName() {
                        return targetCategoryName;
                }

                public void setTargetCategoryName(String targetCategoryName) {
                        this.targetCategoryName = targetCategoryName;
                }

                public String getTargetCode() {
                        return targetCode;
                }

                public void setTargetCode(String targetCode) {
                        this.targetCode = targetCode;
                }

                public int getTargetId() {
                        return targetId;
                }

                public void setTargetId(int targetId) {
                        this.targetId = targetId;
                }

                public String getTargetName() {
                        return targetName;
                }

                public void setTargetName(String targetName) {
                        this.targetName = targetName;
                }

                public int getTargetType() {
                        return targetType;
                }

                public void setTargetType(int targetType) {
                        this.targetType = targetType;
                }

                public int getTimeoutStatus() {
                        return timeoutStatus;
                }

                public void setTimeoutStatus(int timeoutStatus) {
                        this.timeoutStatus = timeoutStatus;
                }

                public long getUpdateTime() {
                        return updateTime;
                }

                public void setUpdateTime(long updateTime) {
                        this.updateTime = updateTime;
                }

                public int getWorkType() {
                        return workType;
                }

                public void setWorkType(int workType) {
                        this.workType = workType;
                }

                public List<?> getMaterielDtos() {
                        return materielDtos;
                }

                public void setMaterielDtos(List<?> materielDtos) {
                        this.materielDtos = materielDtos;
                }

                public List<?> getPlanOrderItemList() {
                        return planOrderItemList;
                }

                public void setPlanOrderItemList(List<?> planOrderItemList) {
                        this.planOrderItemList = planOrderItemList;
                }

                /**
                 * Returned as stored: null when never set, which is distinct from an empty list,
                 * so callers must handle both.
                 */
                public List<String> getQrCodeRelationList() {
                        return qrCodeRelationList;
                }

                public void setQrCodeRelationList(List<String> qrCodeRelationList) {
                        this.qrCodeRelationList = qrCodeRelationList;
                }
        }
}
