/*
 * Binds GJBaseDataModel to the account query URL and reads the reply's "data" field into a
 * MineMoneyAccountBean.
 */
package com.taldabex.guanjia.business.mine.account.model;

import com.taldabex.guanjia.business.mine.account.bean.MineMoneyAccountBean;
import com.taldabex.guanjia.framework.model.GJBaseDataModel;
import com.taldabex.guanjia.global.constant.GlobalConstant;

public class MineMoneyAccountModel extends GJBaseDataModel<MineMoneyAccountBean> {
    @Override
    protected String Url() {
        return GlobalConstant.Mine.URL_GET_QUERY_ACCOUNT;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
