/*
 * Carries a list of per-room debt rows plus an online flag. Each ProprietorPaymentList row gives a
 * room's id and sign, this year's and former years' debt both as text and as double, an int
 * proprietorPaymentArrearage and an int viewType. Accessors are plain field reads and writes, so
 * nothing keeps the text and double forms of an amount in step.
 */
package com.taldabex.guanjia.mine.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class ProprietorPaymentResponse extends BaseBean {
    private List<ProprietorPaymentResponse.ProprietorPaymentList> memberPaymentVoList;
    /**
     * Defaults to false when never set.
     */
    private boolean online;

    public List<ProprietorPaymentResponse.ProprietorPaymentList> getMemberPaymentVoList() {
        return memberPaymentVoList;
    }

    public void setMemberPaymentVoList(List<ProprietorPaymentResponse.ProprietorPaymentList> memberPaymentVoList) {
        this.memberPaymentVoList = memberPaymentVoList;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    /**
     * One row per room; although the name ends in List, it holds a single entry.
     */
    public static class ProprietorPaymentList extends BaseBean {
        /**
         * The String form holds whatever text was set; the matching double field is the one to use
         * for arithmetic or comparison.
         */
        private String formerYearDebtAmount;
        /**
         * Set independently of formerYearDebtAmount, so a caller that changes one must change the
         * other itself; the same holds for the this-year pair.
         */
        private double formerYearDebtAmountDouble;
        /**
         * proprietorPaymentArrearage is a plain int that this class never interprets; unset, it
         * reads as 0.
         */
        private int proprietorPaymentArrearage;
        private String roomId;
        private String roomSign;
        private String thisYearDebtAmount;
        private double thisYearDebtAmountDouble;
        /**
         * viewType is an int with no meaning attached in this class; an unset value reads as 0.
         */
        private int viewType;

        public String getFormerYearDebtAmount() {
            return formerYearDebtAmount;
        }

        public void setFormerYearDebtAmount(String formerYearDebtAmount) {
            this.formerYearDebtAmount = formerYearDebtAmount;
        }

        public double getFormerYearDebtAmountDouble() {
            return formerYearDebtAmountDouble;
        }

        public void setFormerYearDebtAmountDouble(double formerYearDebtAmountDouble) {
            this.formerYearDebtAmountDouble = formerYearDebtAmountDouble;
        }

        public int getProprietorPaymentArrearage() {
            return proprietorPaymentArrearage;
        }

        public void setProprietorPaymentArrearage(int proprietorPaymentArrearage) {
            this.proprietorPaymentArrearage = proprietorPaymentArrearage;
        }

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

        public String getThisYearDebtAmount() {
            return thisYearDebtAmount;
        }

        public void setThisYearDebtAmount(String thisYearDebtAmount) {
            this.thisYearDebtAmount = thisYearDebtAmount;
        }

        public double getThisYearDebtAmountDouble() {
            return thisYearDebtAmountDouble;
        }

        public void setThisYearDebtAmountDouble(double thisYearDebtAmountDouble) {
            this.thisYearDebtAmountDouble = thisYearDebtAmountDouble;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
    }
}
