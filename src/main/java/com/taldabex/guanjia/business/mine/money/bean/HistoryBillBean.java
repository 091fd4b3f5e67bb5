/*
 * Data holder for one history bill row: a bill day string and two amount strings, set and read
 * through plain accessors without any checks.
 */
package com.taldabex.guanjia.business.mine.money.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class HistoryBillBean extends BaseBean {
    /**
     * HistoryBillFragment passes this value to the bill detail page when its row is tapped.
     */
    private String billDay;

    private String cocNum;

    private String integralNum;

    public void setBillDay(String billDay) {
        this.billDay = billDay;
    }

    public void setCocNum(String cocNum) {
        this.cocNum = cocNum;
    }

    public void setIntegralNum(String integralNum) {
        this.integralNum = integralNum;
    }

    public String getBillDay() {
        return billDay;
    }

    public String getCocNum() {
        return cocNum;
    }

    public String getIntegralNum() {
        return integralNum;
    }
}
