/*
 * Holds the bill list as YearBillEntity items plus the sendUrgedPaySMSFlag flag, both as plain
 * get/set pairs filled by whatever parses the response. The list stays null when it is absent, and
 * the flag defaults to false.
 */
package com.taldabex.paylevyfee.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for BillListResponse (fields as the screens read them).
 */
public class BillListResponse extends BaseBean {

    private List<YearBillEntity> receBillOasYearVoList;
    private boolean sendUrgedPaySMSFlag;

    public List<YearBillEntity> getReceBillOasYearVoList() {
        return receBillOasYearVoList;
    }

    public void setReceBillOasYearVoList(List<YearBillEntity> receBillOasYearVoList) {
        this.receBillOasYearVoList = receBillOasYearVoList;
    }

    public boolean isSendUrgedPaySMSFlag() {
        return sendUrgedPaySMSFlag;
    }

    public void setSendUrgedPaySMSFlag(boolean sendUrgedPaySMSFlag) {
        this.sendUrgedPaySMSFlag = sendUrgedPaySMSFlag;
    }
}
