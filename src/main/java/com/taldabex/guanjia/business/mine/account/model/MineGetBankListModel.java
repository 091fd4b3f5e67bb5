/*
 * Paged bank lookup whose only filter, nameLike, is set after construction; the endpoint comes
 * from Url() and the name "list" from Key().
 */
package com.taldabex.guanjia.business.mine.account.model;

import com.taldabex.guanjia.business.mine.account.bean.MineBankInfoBean;
import com.taldabex.guanjia.framework.model.GJBasePageModel;
import com.taldabex.guanjia.global.constant.GlobalConstant;

/**
 * Paged list of banks, filtered by a part of the bank's name.
 */
public class MineGetBankListModel extends GJBasePageModel<MineBankInfoBean> {
    /**
     * Null until setNameLike is called; calling the setter again lets one instance serve a new
     * search.
     */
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
