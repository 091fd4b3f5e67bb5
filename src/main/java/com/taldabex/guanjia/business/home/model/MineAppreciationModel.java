/*
 * Points GJBaseDataModel at the authentication status endpoint and the "data" key, and is typed to
 * HomeAppreciationBean; it also carries the user id given at construction.
 */
package com.taldabex.guanjia.business.home.model;

import com.taldabex.guanjia.business.home.bean.HomeAppreciationBean;
import com.taldabex.guanjia.framework.model.GJBaseDataModel;
import com.taldabex.guanjia.global.constant.GlobalConstant;

/**
 * 获取个人认证状态
 */
public class MineAppreciationModel extends GJBaseDataModel<HomeAppreciationBean> {


    /**
     * Set only through the constructor and read back through getPuserId.
     */
    private String puserId;

    public MineAppreciationModel(String puserId) {
        this.puserId = puserId;
    }

    public String getPuserId() {
        return puserId;
    }

    @Override
    protected String Url() {
        return GlobalConstant.Home.URL_AUTH_STATUS;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
