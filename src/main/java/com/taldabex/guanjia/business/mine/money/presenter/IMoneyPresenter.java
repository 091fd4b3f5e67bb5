package com.taldabex.guanjia.business.mine.money.presenter;

/**
 * Shared contract for the money screens; each implementation serves whichever screen listener it
 * was built with.
 */
public interface IMoneyPresenter {

    /**
     * Should cancel every request still in flight for this presenter.
     */
    void onDestroy();


    void getRefreshHistoryData();
    /**
     * 上部数据
     */
    void getMoneyIndexData();
    /**
     * 获取账单历史列表
     */
    void getHistoryData(int pageNo, int pageSize);
    /**
     * 获取今日账单列表
     */
    void getTodayBillData();

    /**
     * 待清零数据
     * @param pageNo
     * @param pageSize
     */
    void getNoClearBillData(int pageNo, int pageSize);

    /**
     * 积分盈利
     * @param pageNo
     * @param pageSize
     */
    void getScoreProfitData(int pageNo, int pageSize);

    /**
     * 账单详情
     * @param billTime
     * @param pageNo
     * @param pageSize
     */
    void getDetailBillData(String billTime, int pageNo, int pageSize);

    /**
     * 记分说明
     * @param pageNo
     * @param pageSize
     */
    void getHelpData(int pageNo, int pageSize);

}
