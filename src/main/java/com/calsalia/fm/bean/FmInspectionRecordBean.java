/*
 * Describes a response holding inspection work-order templates. The outer bean wraps a list of
 * InstructorDtosBean, and each one carries its coded settings plus a nested list of
 * InstructorItemDtoListBean job items. None of these classes implements Parcelable or contains
 * logic. They are plain holders with getters and setters, and data nests from the wrapper to the
 * templates to the items.
 */
package com.calsalia.fm.bean;

import java.util.List;

/**
 * 巡检记录列表返回
 */
public class FmInspectionRecordBean {

    private String message;
    private String toast;
    /**
     * Null until set, so callers walking the templates must handle a missing list as well as an
     * empty one.
     */
    private List<InstructorDtosBean> instructorDtos;

    public List<InstructorDtosBean> getInstructorDtos() {
        return instructorDtos;
    }

    public void setInstructorDtos(List<InstructorDtosBean> instructorDtos) {
        this.instructorDtos = instructorDtos;
    }

    /**
     * A static nested class, so instances can be created and held without an outer
     * FmInspectionRecordBean.
     */
    public static class InstructorDtosBean {

        /**
         * selected 本地加字段
         */

        private boolean selected;

        /**
         * 工单指派：角色id+;+角色id1+;+...
         * 案例：2;1;
         */
        private String assignRoleInfo;
        /**
         * 工单维度：参考java实体类。
         * 1:房源，2:水表，3:电表，4:气表，5:热表，6:旁路，7:ups,
         * 8集合点ups,9集合点直饮水,10设备,11工单
         */
        private int dimension;
        /**
         * 工单处理：角色id+;+角色id1+;+...
         * 案例：2;1;
         */
        private String handleRoleInfo;
        /**
         * 是否为覆盖模式：参考java实体类：1:覆盖,2:非覆盖
         */
        private int ifCover;
        /**
         * 工单模板组Id
         */
        private int instructorGroupId;
        /**
         * 工单模板Ids
         */
        private int instructorId;
        /**
         * 作业项List
         */
        private List<InstructorItemDtoListBean> instructorItemDtoList;
        /**
         * 生成方式:1.非扫码生成,2:扫码生成
         */
        private int isScan;
        /**
         * 模板备注
         */
        private String memo;
        /**
         * 多月生成日期
         */
        private String monthInfo;
        /**
         * 标题，巡检专项，集合点巡检，打分评价
         */
        private String name;
        /**
         * 每日工单数量
         */
        private int orderCount;
        /**
         * 模板类型:1.模板,5.评价模板
         */
        private int orderModel;
        /**
         * 工单类型_房屋巡检 2
         */
        private int orderTypeId;
        /**
         * 工单模板机构
         */
        private String organId;
        /**
         * 模板状态：1：模板启用状态;2:模板禁用状态
         */
        private int status;
        /**
         * 巡检类型：参考java实体类
         * INSTRUCTOR_TYPE_SIGN_EVALUATE:打分项评分
         * INSTRUCTOR_TYPE_CHECK:检验项评价
         * INSTRUCTOR_TYPE_ITEM_UPLOAD:巡检项上传
         */
        private int type;
        /**
         * 工单模板创建人
         */
        private String userId;
        /**
         * 工单类型 参考java实体类
         */
        private int workType;

        /**
         * selected starts false for every new instance, and only setSelected changes it, so
         * selection state lasts only as long as this object.
         */
        public boolean isSelected() {
            return selected;
        }

        /**
         * Changes only this template's flag and touches no other template, so any single-choice
         * rule across the list has to be kept by the caller.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Returns the semicolon-joined role string unparsed. For the example '2;1;',
         * String.split(";") gives ["2","1"] because Java drops trailing empty strings.
         */
        public String getAssignRoleInfo() {
            return assignRoleInfo;
        }

        public void setAssignRoleInfo(String assignRoleInfo) {
            this.assignRoleInfo = assignRoleInfo;
        }

        /**
         * Returns the raw code, 1 to 11 per the field comment, with no range check; 0 means it was
         * never set.
         */
        public int getDimension() {
            return dimension;
        }

        public void setDimension(int dimension) {
            this.dimension = dimension;
        }

        /**
         * Same format as assignRoleInfo, so it parses the same way.
         */
        public String getHandleRoleInfo() {
            return handleRoleInfo;
        }

        public void setHandleRoleInfo(String handleRoleInfo) {
            this.handleRoleInfo = handleRoleInfo;
        }

        /**
         * 1 is cover and 2 is non-cover; the 0 left by construction means neither.
         */
        public int getIfCover() {
            return ifCover;
        }

        public void setIfCover(int ifCover) {
            this.ifCover = ifCover;
        }

        public int getInstructorGroupId() {
            return instructorGroupId;
        }

        public void setInstructorGroupId(int instructorGroupId) {
            this.instructorGroupId = instructorGroupId;
        }

        /**
         * This accessor pair carries an X suffix while the field is instructorId. The nested item
         * class has its own instructorId with plain getInstructorId, so the two levels are reached
         * by different method names.
         */
        public int getInstructorIdX() {
            return instructorId;
        }

        public void setInstructorIdX(int instructorId) {
            this.instructorId = instructorId;
        }

        /**
         * 1 is non-scan and 2 is scan, so compare against these codes rather than treating the
         * value as a boolean.
         */
        public int getIsScan() {
            return isScan;
        }

        public void setIsScan(int isScan) {
            this.isScan = isScan;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        /**
         * Free text returned as stored; nothing here defines or checks its date format.
         */
        public String getMonthInfo() {
            return monthInfo;
        }

        public void setMonthInfo(String monthInfo) {
            this.monthInfo = monthInfo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Holds the per-day count as an int; 0 stands both for an explicit zero and for unset.
         */
        public int getOrderCount() {
            return orderCount;
        }

        public void setOrderCount(int orderCount) {
            this.orderCount = orderCount;
        }

        /**
         * Only 1 and 5 are documented, and other values pass through unchanged.
         */
        public int getOrderModel() {
            return orderModel;
        }

        public void setOrderModel(int orderModel) {
            this.orderModel = orderModel;
        }

        public int getOrderTypeId() {
            return orderTypeId;
        }

        public void setOrderTypeId(int orderTypeId) {
            this.orderTypeId = orderTypeId;
        }

        public String getOrganId() {
            return organId;
        }

        public void setOrganId(String organId) {
            this.organId = organId;
        }

        /**
         * 1 is enabled and 2 is disabled; 0 means unset, so a check of status != 2 treats an unset
         * template as enabled.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Stores only the int; the named type constants in the field comment are defined outside
         * this class.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * The template creator, separate from the userId on each job item, which has its own
         * field.
         */
        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getWorkType() {
            return workType;
        }

        public void setWorkType(int workType) {
            this.workType = workType;
        }

        /**
         * Returns the stored list itself, not a copy, so edits through it change this template's
         * items.
         */
        public List<InstructorItemDtoListBean> getInstructorItemDtoList() {
            return instructorItemDtoList;
        }

        /**
         * Stores the reference without copying, so later changes to the caller's list show through
         * here.
         */
        public void setInstructorItemDtoList(List<InstructorItemDtoListBean> instructorItemDtoList) {
            this.instructorItemDtoList = instructorItemDtoList;
        }

        /**
         * One job item inside a template, with no field comments; every value is returned as
         * stored.
         */
        public static class InstructorItemDtoListBean {
            private int instructorId;
            private int instructorItemId;
            /**
             * loopAlarm, meterNumType and operateType are int codes with no documented values;
             * each is 0 until set.
             */
            private int loopAlarm;
            private int meterNumType;
            private int operateType;
            /**
             * optionList holds a single String, and no parsing happens in this class.
             */
            private String optionList;
            private String organId;
            /**
             * Both thresholds default to 0.0, so an item with neither set reports the range 0.0 to
             * 0.0; nothing here checks that the lower bound stays below the upper one.
             */
            private double thresholdLower;
            private double thresholdUpper;
            private String userId;
            private String itemCode;
            private String name;
            private String memo;
            private String itemDescription;

            public int getInstructorId() {
                return instructorId;
            }

            public void setInstructorId(int instructorId) {
                this.instructorId = instructorId;
            }

            public int getInstructorItemId() {
                return instructorItemId;
            }

            public void setInstructorItemId(int instructorItemId) {
                this.instructorItemId = instructorItemId;
            }

            public int getLoopAlarm() {
                return loopAlarm;
            }

            public void setLoopAlarm(int loopAlarm) {
                this.loopAlarm = loopAlarm;
            }

            public int getMeterNumType() {
                return meterNumType;
            }

            public void setMeterNumType(int meterNumType) {
                this.meterNumType = meterNumType;
            }

            public int getOperateType() {
                return operateType;
            }

            public void setOperateType(int operateType) {
                this.operateType = operateType;
            }

            public String getOptionList() {
                return optionList;
            }

            public void setOptionList(String optionList) {
                this.optionList = optionList;
            }

            public String getOrganId() {
                return organId;
            }

            public void setOrganId(String organId) {
                this.organId = organId;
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

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getItemCode() {
                return itemCode;
            }

            public void setItemCode(String itemCode) {
                this.itemCode = itemCode;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public String getItemDescription() {
                return itemDescription;
            }

            public void setItemDescription(String itemDescription) {
                this.itemDescription = itemDescription;
            }

        }
    }
}
