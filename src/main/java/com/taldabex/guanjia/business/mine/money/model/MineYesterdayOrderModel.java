/*
 * Points the base data model at the yesterday-reward endpoint and has it read the "data" key, so
 * responses are parsed into MineYesterdayOrderBean.
 */
package com.taldabex.guanjia.business.mine.money.model;

import com.taldabex.guanjia.business.mine.money.bean.MineYesterdayOrderBean;
import com.taldabex.guanjia.framework.model.GJBaseDataModel;
import com.taldabex.guanjia.global.constant.GlobalConstant;

public class MineYesterdayOrderModel extends GJBaseDataModel<MineYesterdayOrderBean>{


    @Override
    protected String Url() {
        return GlobalConstant.Home.URL_YESTERDAY_REWARD;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
