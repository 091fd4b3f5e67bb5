/*
 * Holds one order row's data in the nested OrderListBean; the outer class itself has no fields or
 * methods. Each setter stores its argument unchanged and each getter returns it, with no checks,
 * conversion or derived values, so unset fields keep Java defaults: 0 for orderStatus, false for
 * evaluate and null for every String.
 */
package com.calsalia.fm.bean.fmbean;

public class FmJobListBean {

    /**
     * Static nested, so an instance needs no enclosing FmJobListBean and is created as new
     * FmJobListBean.OrderListBean().
     */
    public static class OrderListBean {
        /**
         * A bare int; no range or set of codes is enforced here, so any value a caller sets is
         * kept.
         */
        private int orderStatus;
        /**
         * handleTime, finishTime, planEndTime and createTime are kept as raw Strings; nothing here
         * parses or compares them, so their format and order are whatever the caller supplies.
         */
        private String handleTime;
        private String finishTime;
        private String planEndTime;
        private String orderCode;
        private String regionName;
        private String location;
        private String equipmentCode;
        private String orderTypeDetailName;
        private String orderContent;
        private String createTime;
        private boolean evaluate;

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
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

        public String getPlanEndTime() {
            return planEndTime;
        }

        public void setPlanEndTime(String planEndTime) {
            this.planEndTime = planEndTime;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getEquipmentCode() {
            return equipmentCode;
        }

        public void setEquipmentCode(String equipmentCode) {
            this.equipmentCode = equipmentCode;
        }

        public String getOrderTypeDetailName() {
            return orderTypeDetailName;
        }

        public void setOrderTypeDetailName(String orderTypeDetailName) {
            this.orderTypeDetailName = orderTypeDetailName;
        }

        public String getOrderContent() {
            return orderContent;
        }

        public void setOrderContent(String orderContent) {
            this.orderContent = orderContent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * A boolean read through a get-prefixed accessor that pairs with setEvaluate; rename both
         * together if the property name changes.
         */
        public boolean getEvaluate() {
            return evaluate;
        }

        public void setEvaluate(boolean evaluate) {
            this.evaluate = evaluate;
        }
    }
}
