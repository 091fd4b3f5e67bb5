/*
 * Holds one meter-reading response: a message, a toast text, a total count and a list of reading
 * rows. Each row carries current and previous readings per tariff band, together with meter,
 * equipment, order and region identifiers. The class only stores and returns values; it does no
 * parsing, checking or arithmetic. Every field therefore starts as null or 0 until a setter
 * assigns it. Rows extend BaseFmOrderReviewBean, so they also carry whatever that base class
 * holds.
 */
package com.calsalia.fm.bean.fmbean;

import java.util.List;

/**
 * Implements neither Parcelable nor Serializable, so an instance cannot be placed in an Intent
 * extra or a Bundle directly.
 */
public class FmMeterReadBean  {
    private String message;
    private String toast;
    /**
     * Stored as given; nothing compares it with the size of orderDataList, so it can differ from
     * the number of rows actually held.
     */
    private int total;
    /**
     * Null until setOrderDataList is called, so callers iterating it must check for null first.
     */
    private List<OrderDataListBean> orderDataList;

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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself, so changes made through the returned reference change this
     * bean's rows.
     */
    public List<OrderDataListBean> getOrderDataList() {
        return orderDataList;
    }

    /**
     * Keeps the caller's list reference without copying it; later edits to that list show up here.
     */
    public void setOrderDataList(List<OrderDataListBean> orderDataList) {
        this.orderDataList = orderDataList;
    }

    /**
     * One reading row, with five bands among its fields: flat, ordinary, peak, tipPeak and valley.
     * Each band has a current reading (…Num), a previous reading (last…Num) and an over value, and
     * every band except ordinary also has an …Electricity value.
     */
    public static class OrderDataListBean extends BaseFmOrderReviewBean {
        /**
         * Stored independently of the per-band values; nothing here sums flatElectricity,
         * peakElectricity, tipPeakElectricity and valleyElectricity into it.
         */
        private int electricity;
        private String equipmentCategoryName;
        private int equipmentId;
        /**
         * Like the other …Electricity fields, this is not derived from flatNum minus lastFlatNum.
         * For example, flatNum 120 and lastFlatNum 100 leave flatElectricity at whatever was set,
         * 0 by default.
         */
        private int flatElectricity;
        private int flatNum;
        private int flatOver;
        private int id;
        /**
         * Previous readings for each band are only stored, so a current reading lower than its
         * last reading is kept without complaint.
         */
        private int lastFlatNum;
        private int lastOrdinaryNum;
        private int lastPeakNum;
        private int lastTipPeakNum;
        private int lastValleyNum;
        private String location;
        private String measureObject;
        private String meterCode;
        /**
         * An int here, while FmOrderIntentBean holds meterType as a String, so moving a value
         * between the two needs a conversion.
         */
        private int meterType;
        /**
         * An int here but a String in FmOrderIntentBean, so the same conversion applies when
         * copying order ids across.
         */
        private int orderId;
        private int ordinaryNum;
        private int ordinaryOver;
        /**
         * A plain int with no allowed range enforced; any value passed to the setter is kept.
         */
        private int overConfirm;
        private int peakElectricity;
        private int peakNum;
        private int peakOver;
        /**
         * Kept as a String, unlike equipmentId and orderId in this row, and matching the String
         * regionId in FmOrderIntentBean.
         */
        private String regionId;
        private String regionName;
        /**
         * The tip band's over value is named tipOver rather than tipPeakOver, so its accessors are
         * getTipOver and setTipOver.
         */
        private int tipOver;
        private int tipPeakElectricity;
        private int tipPeakNum;
        private int valleyElectricity;
        private int valleyNum;
        private int valleyOver;

        public int getElectricity() {
            return electricity;
        }

        public void setElectricity(int electricity) {
            this.electricity = electricity;
        }

        public String getEquipmentCategoryName() {
            return equipmentCategoryName;
        }

        public void setEquipmentCategoryName(String equipmentCategoryName) {
            this.equipmentCategoryName = equipmentCategoryName;
        }

        public int getEquipmentId() {
            return equipmentId;
        }

        public void setEquipmentId(int equipmentId) {
            this.equipmentId = equipmentId;
        }

        public int getFlatElectricity() {
            return flatElectricity;
        }

        public void setFlatElectricity(int flatElectricity) {
            this.flatElectricity = flatElectricity;
        }

        public int getFlatNum() {
            return flatNum;
        }

        public void setFlatNum(int flatNum) {
            this.flatNum = flatNum;
        }

        public int getFlatOver() {
            return flatOver;
        }

        public void setFlatOver(int flatOver) {
            this.flatOver = flatOver;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getLastFlatNum() {
            return lastFlatNum;
        }

        public void setLastFlatNum(int lastFlatNum) {
            this.lastFlatNum = lastFlatNum;
        }

        public int getLastOrdinaryNum() {
            return lastOrdinaryNum;
        }

        public void setLastOrdinaryNum(int lastOrdinaryNum) {
            this.lastOrdinaryNum = lastOrdinaryNum;
        }

        public int getLastPeakNum() {
            return lastPeakNum;
        }

        public void setLastPeakNum(int lastPeakNum) {
            this.lastPeakNum = lastPeakNum;
        }

        public int getLastTipPeakNum() {
            return lastTipPeakNum;
        }

        public void setLastTipPeakNum(int lastTipPeakNum) {
            this.lastTipPeakNum = lastTipPeakNum;
        }

        public int getLastValleyNum() {
            return lastValleyNum;
        }

        public void setLastValleyNum(int lastValleyNum) {
            this.lastValleyNum = lastValleyNum;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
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

        public int getMeterType() {
            return meterType;
        }

        public void setMeterType(int meterType) {
            this.meterType = meterType;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public int getOrdinaryNum() {
            return ordinaryNum;
        }

        public void setOrdinaryNum(int ordinaryNum) {
            this.ordinaryNum = ordinaryNum;
        }

        public int getOrdinaryOver() {
            return ordinaryOver;
        }

        public void setOrdinaryOver(int ordinaryOver) {
            this.ordinaryOver = ordinaryOver;
        }

        public int getOverConfirm() {
            return overConfirm;
        }

        public void setOverConfirm(int overConfirm) {
            this.overConfirm = overConfirm;
        }

        public int getPeakElectricity() {
            return peakElectricity;
        }

        public void setPeakElectricity(int peakElectricity) {
            this.peakElectricity = peakElectricity;
        }

        public int getPeakNum() {
            return peakNum;
        }

        public void setPeakNum(int peakNum) {
            this.peakNum = peakNum;
        }

        public int getPeakOver() {
            return peakOver;
        }

        public void setPeakOver(int peakOver) {
            this.peakOver = peakOver;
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

        public int getTipOver() {
            return tipOver;
        }

        public void setTipOver(int tipOver) {
            this.tipOver = tipOver;
        }

        public int getTipPeakElectricity() {
            return tipPeakElectricity;
        }

        public void setTipPeakElectricity(int tipPeakElectricity) {
            this.tipPeakElectricity = tipPeakElectricity;
        }

        public int getTipPeakNum() {
            return tipPeakNum;
        }

        public void setTipPeakNum(int tipPeakNum) {
            this.tipPeakNum = tipPeakNum;
        }

        public int getValleyElectricity() {
            return valleyElectricity;
        }

        public void setValleyElectricity(int valleyElectricity) {
            this.valleyElectricity = valleyElectricity;
        }

        public int getValleyNum() {
            return valleyNum;
        }

        public void setValleyNum(int valleyNum) {
            this.valleyNum = valleyNum;
        }

        public int getValleyOver() {
            return valleyOver;
        }

        public void setValleyOver(int valleyOver) {
            this.valleyOver = valleyOver;
        }
    }
}
