package com.taldabex.guanjia.mine.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for ProprietorPaymentRecordMonthBillEntity (fields as the screens read them).
 */
public class ProprietorPaymentRecordMonthBillEntity extends BaseBean {

    private String billMonth;
    private MonthBillDto monthBillDto;

    public String getBillMonth() {
        return billMonth;
    }

    public void setBillMonth(String billMonth) {
        this.billMonth = billMonth;
    }

    public MonthBillDto getMonthBillDto() {
        return monthBillDto;
    }

    public void setMonthBillDto(MonthBillDto monthBillDto) {
        this.monthBillDto = monthBillDto;
    }

    public static class MonthBillDto extends BaseBean {

        private String monthTotalAmount;
        private List<ProprietorPaymentRecordProjectBillEntity> receBillList;

        public String getMonthTotalAmount() {
            return monthTotalAmount;
        }

        public void setMonthTotalAmount(String monthTotalAmount) {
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
