/*
 * Pairs a view and a presenter for the mine page's custom field data: getMineData takes no
 * arguments and answers with a MineFragDataBean or an error message.
 */
package com.taldabex.guanjia.mine.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.mine.bean.MineFragDataBean;

/**
 * 我的页面数据接口约定
 */
public interface MineDataContract2 {

    interface MineDataView extends MvpView {

        // 获取我的自定义字段数据成功
        void getMineDataSuccess(MineFragDataBean data);

        // 获取我的自定义字段数据失败
        void getMineDataFailure(String errMsg);
    }

    abstract class MineDataPresenter extends BasePresenter<MineDataView> {

        // 获取我的自定义字段数据
        public abstract void getMineData();

    }
}
