package com.taldabex.guanjia.business.mine.account.model;

import com.taldabex.guanjia.business.mine.account.bean.MineBankInfoBean;
import com.taldabex.guanjia.framework.model.GJBasePageModel;
import com.taldabex.guanjia.global.constant.GlobalConstant;

/**
 * A page of banks whose name contains the given text.
 */
public class MineGetBankListModel extends GJBasePageModel<MineBankInfoBean> {

    private String nameLike;

    public String getNameLike() {
        return nameLike;
    }

    public void setNameLike(String nameLike) {
        this.nameLike = nameLike;
    }

    @Override
    protected String Url() {
        return GlobalConstant.Mine.URL_GET_BANK;
    }

    @Override
    protected String Key() {
        return "list";
    }
}
