package com.taldabex.guanjia.business.mine.money.activity;

import com.taldabex.guanjia.business.mine.money.bean.HistoryBillBean;
import com.taldabex.guanjia.business.mine.money.fragment.IBaseViewListener;

import java.util.List;

/**
 * 历史账单监听
 */
public interface IGJMoneyBillHistoryListener extends IBaseViewListener {

    /**
     * 新增我的账单列表数据
     * @param historyBillBeanList
     * @param total
     */
    void setHistoryBillData(List<HistoryBillBean> historyBillBeanList, int total);
}
