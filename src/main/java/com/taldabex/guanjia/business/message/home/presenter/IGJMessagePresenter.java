package com.taldabex.guanjia.business.message.home.presenter;

/**
 * Contract used by the message fragment to load the message home index.
 */
public interface IGJMessagePresenter {

    /**
     * 获取消息列表
     * @param uid
     * @param puserid
     * @param showLodaing isShowLoading 是否显示loading 框
     */
    void getMessageIndex(String uid,String puserid , boolean showLodaing);
}
