package com.taldabex.guanjia.business.mine.money.activity;

import com.taldabex.guanjia.business.mine.money.bean.HistoryBillBean;
import com.taldabex.guanjia.business.mine.money.fragment.IBaseViewListener;

import java.util.List;

/**
 * 我的余额的积分收益接口
 */
public interface IGJMoneyScoreProfitListener extends IBaseViewListener {

    /**
     * 积分总数
     * @param countScoreProfitStr
     */
    void setCountScoreProfit(String countScoreProfitStr);

    /**
     * 积分收益的明细数据
     * @param scoreProfitList
     * @param total
     */
    void setScoreProfitData(List<HistoryBillBean> scoreProfitList, int total);
}
