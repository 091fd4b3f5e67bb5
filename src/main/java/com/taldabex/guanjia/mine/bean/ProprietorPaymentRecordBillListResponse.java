/*
 * Top level of the payment record bill list: a list of ProprietorPaymentRecordYearBillEntity
 * objects, stored and returned as the same list object and null until set.
 */
package com.taldabex.guanjia.mine.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class ProprietorPaymentRecordBillListResponse extends BaseBean {
    private List<ProprietorPaymentRecordYearBillEntity> receBillOasYearVoList;

    public List<ProprietorPaymentRecordYearBillEntity> getReceBillOasYearVoList() {
        return receBillOasYearVoList;
    }

    public void setReceBillOasYearVoList(List<ProprietorPaymentRecordYearBillEntity> receBillOasYearVoList) {
        this.receBillOasYearVoList = receBillOasYearVoList;
    }
}
