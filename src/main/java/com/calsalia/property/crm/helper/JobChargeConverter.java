/*
 * Copies charge line fields between the CRM order bean and the shared JobChargeInfo in both
 * directions, field by field through getters and setters. Each direction builds a new target
 * object first, so a null source yields an empty object instead of null. Field names differ
 * between the two sides. toCrmJobChargeOrderBean also writes the formula into calcMethod, which
 * toJobChargeInfo never reads.
 */
package com.calsalia.property.crm.helper;

import com.calsalia.property.business.jobcharge.bean.JobChargeInfo;
import com.calsalia.property.crm.bean.CrmJobChargeOrderBean;

/**
 * CRM 结费明细 Bean 与通用 JobChargeInfo 的转换工具
 * - toJobChargeInfo：CrmJobChargeOrderBean → JobChargeInfo
 * - toCrmJobChargeOrderBean：JobChargeInfo → CrmJobChargeOrderBean（stanFormula 同时写入 calcMethod）
 * 入参为 null 时返回空对象。
 */
public class JobChargeConverter {

    /**
     * CrmJobChargeOrderBean → JobChargeInfo
     */
    public static JobChargeInfo toJobChargeInfo(CrmJobChargeOrderBean data) {
        JobChargeInfo jobChargeInfo = new JobChargeInfo();
        if (null == data) {
            return jobChargeInfo;
        }
        jobChargeInfo.setCommunityId(data.getCommunityId());
        jobChargeInfo.setCostId(data.getItemCostId());
        jobChargeInfo.setCostName(data.getItemCostName());
        // Ids, names and price move to shorter names on this side: itemStandId becomes stanID,
        // itemCostId becomes costId, and price becomes stanPrice.
        jobChargeInfo.setStanID(data.getItemStandId());
        jobChargeInfo.setStanFormula(data.getStanFormula());
        jobChargeInfo.setMemo(data.getMemo());
        jobChargeInfo.setStanFormulaMemo(data.getStanFormulaMemo());
        jobChargeInfo.setStanName(data.getItemStandName());
        jobChargeInfo.setStanPrice(data.getPrice());
        // Quantity mapping: num becomes countX, expectAmount becomes count and amount becomes
        // realCount; the reverse method maps them back the same way.
        jobChargeInfo.setCountX(data.getNum());
        jobChargeInfo.setCount(data.getExpectAmount());
        jobChargeInfo.setRealCount(data.getAmount());
        jobChargeInfo.setStandardLaborCost(data.getStandardLaborCost());
        jobChargeInfo.setActualLaborCost(data.getActualLaborCost());
        // 材料费、代购服务费
        jobChargeInfo.setMaterialFee(data.getMaterialFee());
        jobChargeInfo.setPurchasingServiceFee(data.getPurchasingServiceFee());

        return jobChargeInfo;
    }

    /**
     * JobChargeInfo → CrmJobChargeOrderBean
     */
    public static CrmJobChargeOrderBean toCrmJobChargeOrderBean(JobChargeInfo mJobChargeInfo) {
        CrmJobChargeOrderBean crmJobChargeOrderBean = new CrmJobChargeOrderBean();
        // A null source returns the freshly built empty bean, never null.
        if (null == mJobChargeInfo) {
            return crmJobChargeOrderBean;
        }
        crmJobChargeOrderBean.setCommunityId(mJobChargeInfo.getCommunityId());
        crmJobChargeOrderBean.setItemCostId(mJobChargeInfo.getCostId());
        crmJobChargeOrderBean.setItemCostName(mJobChargeInfo.getCostName());
        crmJobChargeOrderBean.setItemStandId(mJobChargeInfo.getStanID());
        crmJobChargeOrderBean.setPrice(mJobChargeInfo.getStanPrice());
        crmJobChargeOrderBean.setNum(mJobChargeInfo.getCountX());
        crmJobChargeOrderBean.setStanFormula(mJobChargeInfo.getStanFormula());
        crmJobChargeOrderBean.setMemo(mJobChargeInfo.getMemo());
        crmJobChargeOrderBean.setStanFormulaMemo(mJobChargeInfo.getStanFormulaMemo());
        crmJobChargeOrderBean.setItemStandName(mJobChargeInfo.getStanName());
        // The formula is written twice, into stanFormula and calcMethod, so a bean built here
        // carries it in both fields.
        crmJobChargeOrderBean.setCalcMethod(mJobChargeInfo.getStanFormula());
        crmJobChargeOrderBean.setExpectAmount(mJobChargeInfo.getCount());
        crmJobChargeOrderBean.setAmount(mJobChargeInfo.getRealCount());
        crmJobChargeOrderBean.setStandardLaborCost(mJobChargeInfo.getStandardLaborCost());
        crmJobChargeOrderBean.setActualLaborCost(mJobChargeInfo.getActualLaborCost());
        // 材料费、代购服务费
        crmJobChargeOrderBean.setMaterialFee(mJobChargeInfo.getMaterialFee());
        crmJobChargeOrderBean.setPurchasingServiceFee(mJobChargeInfo.getPurchasingServiceFee());

        return crmJobChargeOrderBean;
    }
}
