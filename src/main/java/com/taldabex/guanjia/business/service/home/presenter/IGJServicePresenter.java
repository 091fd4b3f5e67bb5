package com.taldabex.guanjia.business.service.home.presenter;

/**
 * 首页服务视图处理接口<br>
 * 
 */
public interface IGJServicePresenter {
    
    /**
     * 查询首页服务项
     * @param puserId
     */
    void getHKHome(String puserId,boolean isShowLoading);

}
