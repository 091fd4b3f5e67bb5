package com.taldabex.guanjia.business.mine.money.activity;

import com.taldabex.guanjia.business.mine.money.bean.DetailBillBean;
import com.taldabex.guanjia.business.mine.money.fragment.IBaseViewListener;

import java.util.List;

/**
 * 我的账单明细接口
 */
public interface IGMoneyBillDetailListener extends IBaseViewListener {

    /**
     * 设置头部数据
     * @param date
     * @param amount
     */
    void setDetailData(String date, String amount);

    /**
     * 设置账单明细列表数据
     * @param detailBillList
     * @param total
     */
    void setDetailBillList(List<DetailBillBean.DetailsEntity> detailBillList, int total);
}
