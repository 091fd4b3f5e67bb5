/*
 * Configures the income-count request: Url returns the endpoint from GlobalConstant.Mine, and Key
 * returns "entity", the field name GJBaseDataModel is given for a MineIncomeBean.
 */
package com.taldabex.guanjia.business.mine.home.model;

import com.taldabex.guanjia.business.mine.home.bean.MineIncomeBean;
import com.taldabex.guanjia.framework.model.GJBaseDataModel;
import com.taldabex.guanjia.global.constant.GlobalConstant;

public class MineIncomeCountModel extends GJBaseDataModel<MineIncomeBean> {

    @Override
    protected String Url() {
        return GlobalConstant.Mine.URL_GET_INCOME_COUNT;
    }

    @Override
    protected String Key() {
        return "entity";
    }
}
