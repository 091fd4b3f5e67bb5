/*
 * MVP contract for the "mine" screen data. The view has two success and failure pairs, one for the
 * region list and one for the screen data.
 */
package com.taldabex.guanjia.mine.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.mine.bean.MineFragDataBean;
import com.taldabex.guanjia.mine.bean.ProjectInfoBean;
import com.selvevio.sdk.http.exception.ApiException;

import java.util.List;

/**
 * Description：(我的管理范围)
 */
public interface MineDataContract {

    interface MineDataView extends MvpView {

        void getRegionListDataSuccess(List<ProjectInfoBean> list);

        void getRegionListDataFailure(ApiException e);

        void getMineDataSuccess(MineFragDataBean qdUnKnowmanHomeBean);

        void getMineDataFailure(ApiException e);
    }

    /**
     * The presenter declares no abstract methods, so this contract does not fix which calls
     * produce the view callbacks.
     */
    @SuppressWarnings("unused")
    abstract class MineDataPresenter extends BasePresenter<MineDataView> {
    }
}
