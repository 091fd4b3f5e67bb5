package com.taldabex.guanjia.business.mine.money.activity;

import com.taldabex.guanjia.business.mine.money.bean.ClearBillBean;
import com.taldabex.guanjia.business.mine.money.fragment.IBaseViewListener;

import java.util.List;

/**
 * 我的待清账单监听
 */
public interface IGJMoneyClearBillListener extends IBaseViewListener {

    /**
     * 新增我的待清账单列表数据
     * @param clearBillBeanList
     * @param total
     */
    void setNoClearData(List<ClearBillBean> clearBillBeanList, int total);

    /**
     * 设置待清算账单的各个类型余额
     * @param propert 物业
     * @param app app
     */
    void setNoClearBalance(String propert, String app);
}
