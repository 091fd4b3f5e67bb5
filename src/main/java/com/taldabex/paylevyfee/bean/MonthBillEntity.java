/*
 * Describes one month's bill: a year and month kept as strings, a nested MonthBillDto with the
 * month total and its per-project bill entries, and a selection flag. YearBillEntity holds a list
 * of these for one year. Both classes are Serializable, and every type they reference, including
 * ProjectBillEntity, must also be serializable for serialization to succeed.
 */
package com.taldabex.paylevyfee.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 月度账单的实体类
 */

public class MonthBillEntity implements Serializable {

    /**
     * billYear : 2016
     * billMonth : 0
     * monthBillDto : {"receBillList":[{"projectId":"fd404df3-2702-49b8-aa65-a61200d57e3f","toPayAmount":1532,"incomeId":"","incomeName":"根据水表读数计算","projectName":"计算"},{"projectId":"1ef2797f-d4a8-4f50-48c7-aa5c00c628fc","toPayAmount":0.01,"incomeId":"","incomeName":"固定物业费","projectName":"添加"}],"monthTotalAmount":1532.01}
     */

    private String billYear;
    /**
     * Kept as a string, although the sample in the class comment gives 0 as a number.
     */
    private String billMonth;
    private MonthBillDto monthBillDto;
    /**
     * Defaults to false on each new instance until setSelected is called.
     */
    private boolean isSelected;//是否选中状态的判定

    public String getBillYear() {
        return billYear;
    }

    public void setBillYear(String billYear) {
        this.billYear = billYear;
    }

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

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * A non-static inner class, so each instance holds a reference to its enclosing
     * MonthBillEntity, and serializing it also serializes that entity.
     */
    public class MonthBillDto implements Serializable {
        /**
         * receBillList : [{"projectId":"fd404df3-2702-49b8-aa65-a61200d57e3f","toPayAmount":1532,"incomeId":"","incomeName":"根据水表读数计算","projectName":"计算"},{"projectId":"1ef2797f-d4a8-4f50-48c7-aa5c00c628fc","toPayAmount":0.01,"incomeId":"","incomeName":"固定物业费","projectName":"添加"}]
         * monthTotalAmount : 1532.01
         */

        private BigDecimal monthTotalAmount;
        private List<ProjectBillEntity> receBillList;

        public BigDecimal getMonthTotalAmount() {
            return monthTotalAmount;
        }

        public void setMonthTotalAmount(BigDecimal monthTotalAmount) {
            this.monthTotalAmount = monthTotalAmount;
        }

        public List<ProjectBillEntity> getReceBillList() {
            return receBillList;
        }

        public void setReceBillList(List<ProjectBillEntity> receBillList) {
            this.receBillList = receBillList;
        }
    }
}
