/*
 * Groups bills by month: billMonth is the month's label as a string, and monthBillDto holds the
 * month total and the bill rows, of type ProprietorPaymentRecordProjectBillEntity. Reading a row
 * takes two null checks, first on monthBillDto and then on receBillList.
 */
package com.taldabex.guanjia.mine.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class ProprietorPaymentRecordMonthBillEntity extends BaseBean {
    /**
     * Kept as text; this class neither parses nor validates it.
     */
    private String billMonth;
    private ProprietorPaymentRecordMonthBillEntity.MonthBillDto monthBillDto;

    public String getBillMonth() {
        return billMonth;
    }

    public void setBillMonth(String billMonth) {
        this.billMonth = billMonth;
    }

    public ProprietorPaymentRecordMonthBillEntity.MonthBillDto getMonthBillDto() {
        return monthBillDto;
    }

    public void setMonthBillDto(ProprietorPaymentRecordMonthBillEntity.MonthBillDto monthBillDto) {
        this.monthBillDto = monthBillDto;
    }

    public static class MonthBillDto extends BaseBean {
        /**
         * Stored as it was set rather than summed from receBillList, so it need not equal the
         * rows' receAmount values added up.
         */
        private double monthTotalAmount;
        private List<ProprietorPaymentRecordProjectBillEntity> receBillList;

        public double getMonthTotalAmount() {
            return monthTotalAmount;
        }

        public void setMonthTotalAmount(double monthTotalAmount) {
            this.monthTotalAmount = monthTotalAmount;
        }

        public List<ProprietorPaymentRecordProjectBillEntity> getReceBillList() {
            return receBillList;
        }

        public void setReceBillList(List<ProprietorPaymentRecordProjectBillEntity> receBillList) {
            this.receBillList = receBillList;
        }
    }
}
