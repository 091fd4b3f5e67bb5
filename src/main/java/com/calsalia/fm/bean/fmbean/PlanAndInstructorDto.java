/*
 * Carries a list of plan orders together with several counters, and describes each order in the
 * nested PlanOrderDto. The counters and the list are independent fields: nothing here computes a
 * count from the list or from other counts, so they agree only if whoever sets them keeps them
 * consistent. Every accessor stores or returns its field unchanged, so lists and nested objects
 * are shared by reference and unset fields read as 0, false or null.
 */
package com.calsalia.fm.bean.fmbean;

import com.calsalia.fm.bean.fmbean.FmJobDetailBean;
import java.util.List;

public class PlanAndInstructorDto {
    /**
     * Null when never set, so callers that iterate it need a null check; an empty list with a
     * nonzero totalCount is also not ruled out here.
     */
    private List<PlanOrderDto> fmOrderDtoList;
    /**
     * totalCount is an int while the four counters below are long, so putting a counter into an
     * int needs an explicit cast.
     */
    private int totalCount;
    private long waitAssignCount;
    private long receivedCount;
    private long processingCount;
    /**
     * allCount is stored, not summed: with waitAssignCount 3, receivedCount 2 and processingCount
     * 1, allCount still reads 0 unless it is set.
     */
    private long allCount;

    public List<PlanOrderDto> getFmOrderDtoList() {
        return fmOrderDtoList;
    }

    public void setFmOrderDtoList(List<PlanOrderDto> fmOrderDtoList) {
        this.fmOrderDtoList = fmOrderDtoList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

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

    /**
     * One order entry; it is static nested, so it is created as new
     * PlanAndInstructorDto.PlanOrderDto() without an outer instance.
     */
    public static class PlanOrderDto {
        /**
         * A list of Strings returned as the same list object that was set, so edits made through
         * the getter change this entry.
         */
        private List<String> qrCodeRelationList;
        private int orderId;
        /**
         * detailDto and fmButtonPowerVo reuse nested types from FmJobDetailBean; this class only
         * stores and returns them.
         */
        private FmJobDetailBean.DetailDtoBean detailDto;
        private FmJobDetailBean.FmButtonPowerVoBean fmButtonPowerVo;
        private int orderStatus;
        private String orderCode;
        private String orderContent;
        /**
         * managementGranularity is an int code and managementGranularityName a separate String;
         * setting one does not update the other.
         */
        private int managementGranularity;
        private String managementGranularityName;
        /**
         * targetType, targetId, targetCode and targetName are four independent fields, and no
         * check ties the id or code to the type.
         */
        private int targetType;
        private String targetId;
        private String targetCode;
        private String targetName;
        private String location;
        /**
         * planStartTime, planEndTime, handleTime and finishTime stay as Strings; no parsing and no
         * start-before-end check happens here.
         */
        private String planEndTime;
        private String planStartTime;
        private String handleTime;
        private String finishTime;
        /**
         * An int, not a boolean, read through getIsScan; any value is kept, not only 0 or 1.
         */
        private int isScan;
        /**
         * scheduleGroupType and orderCategory are bare int codes with no allowed set enforced.
         */
        private int scheduleGroupType;
        private int orderCategory;
        private String name;
        /**
         * An int stored as given; it is not recomputed from planEndTime, so it can disagree with
         * the time fields.
         */
        private int remainDay;
        /**
         * regionId and regionName are set separately and are not checked against each other.
         */
        private String regionId;
        private String regionName;

        public List<String> getQrCodeRelationList() {
            return qrCodeRelationList;
        }

        public void setQrCodeRelationList(List<String> qrCodeRelationList) {
            this.qrCodeRelationList = qrCodeRelationList;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public FmJobDetailBean.DetailDtoBean getDetailDto() {
            return detailDto;
        }

        public void setDetailDto(FmJobDetailBean.DetailDtoBean detailDto) {
            this.detailDto = detailDto;
        }

        public FmJobDetailBean.FmButtonPowerVoBean getFmButtonPowerVo() {
            return fmButtonPowerVo;
        }

        public void setFmButtonPowerVo(FmJobDetailBean.FmButtonPowerVoBean fmButtonPowerVo) {
            this.fmButtonPowerVo = fmButtonPowerVo;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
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

        public int getTargetType() {
            return targetType;
        }

        public void setTargetType(int targetType) {
            this.targetType = targetType;
        }

        public String getTargetId() {
            return targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public String getTargetCode() {
            return targetCode;
        }

        public void setTargetCode(String targetCode) {
            this.targetCode = targetCode;
        }

        public String getTargetName() {
            return targetName;
        }

        public void setTargetName(String targetName) {
            this.targetName = targetName;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getPlanEndTime() {
            return planEndTime;
        }

        public void setPlanEndTime(String planEndTime) {
            this.planEndTime = planEndTime;
        }

        public String getPlanStartTime() {
            return planStartTime;
        }

        public void setPlanStartTime(String planStartTime) {
            this.planStartTime = planStartTime;
        }

        public String getHandleTime() {
            return handleTime;
        }

        public void setHandleTime(String handleTime) {
            this.handleTime = handleTime;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public int getIsScan() {
            return isScan;
        }

        public void setIsScan(int isScan) {
            this.isScan = isScan;
        }

        public int getScheduleGroupType() {
            return scheduleGroupType;
        }

        public void setScheduleGroupType(int scheduleGroupType) {
            this.scheduleGroupType = scheduleGroupType;
        }

        public int getOrderCategory() {
            return orderCategory;
        }

        public void setOrderCategory(int orderCategory) {
            this.orderCategory = orderCategory;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRemainDay() {
            return remainDay;
        }

        public void setRemainDay(int remainDay) {
            this.remainDay = remainDay;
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
    }
}
