/*
 * Declares a view for avatar updates that gets a result string or an error message; its presenter
 * adds no methods to BasePresenter.
 */
package com.taldabex.guanjia.mine.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;

/**
 * 修改头像
 */
public interface UpdatePortraitContract {
    interface  UpdatePortraitView  extends MvpView{

        void updatePortraitSuccess(String data);

        void updatePortraitFailure(String errMsg);
    }

  public  abstract class  UpdatePortraitPresenter  extends BasePresenter<UpdatePortraitView> {
}
}
