/*
 * Points GJBaseDataModel at the home poster endpoint constant and the "data" key, and is typed to
 * produce a HomePosterUrlBean.
 */
package com.taldabex.guanjia.business.home.model;

import com.taldabex.guanjia.business.home.bean.HomePosterUrlBean;
import com.taldabex.guanjia.framework.model.GJBaseDataModel;
import com.taldabex.guanjia.global.constant.GlobalConstant;

/**
 * 获取首页海报地址model
 */
public class HomePosterUrlModel extends GJBaseDataModel<HomePosterUrlBean> {
    @Override
    protected String Url() {
        return GlobalConstant.Home.URL_HOME_POSTER;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
