/*
 * Callback contract for a help list view, extending IBaseViewListener with one method that
 * delivers help entries and their total count.
 */
package com.taldabex.guanjia.business.mine.money.activity;

import com.taldabex.guanjia.business.mine.money.bean.HelpBean;
import com.taldabex.guanjia.business.mine.money.fragment.IBaseViewListener;

import java.util.List;

/**
 * 帮助列表监听
 */
public interface IGJMoneyHelpListener extends IBaseViewListener{

    void setHelpData(List<HelpBean> helpList, int totalCount);
}
