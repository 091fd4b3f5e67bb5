/*
 * MVP contract for searching members by keyword page by page. The view has separate states for not
 * started, searching, no results, results and error.
 */
package com.taldabex.guanjia.mine.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.mine.bean.MemberInfoBean;

import java.util.List;

/**
 * <p>创建人员-搜索</p>
 */
public interface MemberSearchContract {

    interface MemberSearchView extends MvpView {

        void showStartSearchView();

        void showSearchingView();

        void showNoResultsView(String message);

        /**
         * The keyword and page index come back with the list, so the view can tell which search
         * and page the results belong to.
         */
        void updateSearchResults(List<MemberInfoBean> list, String keyword, int pageIndex);

        void showErrorMessage(String errorMessage);
    }

    @SuppressWarnings("unused")
    abstract class MemberSearchPresenter extends BasePresenter<MemberSearchView> {
        public abstract void searchMembers(String keyword, int pageIndex);
    }
}
