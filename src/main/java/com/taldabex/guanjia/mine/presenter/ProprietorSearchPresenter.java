/*
 * Searches members by keyword, page by page, and moves the view through start, searching, results,
 * no-result and error states. Each call builds its own callback holding a Handler and a delayed
 * runnable. For page 1 the start view appears at once, and the searching view appears only if no
 * answer has come after one second. Every outcome removes the pending runnable first, so a fast
 * reply never leaves the searching view showing over the results.
 */
package com.taldabex.guanjia.mine.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.taldabex.guanjia.mine.bean.MemberInfoListResponse;
import com.taldabex.guanjia.mine.contract.MemberSearchContract;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.framework.http3.request.PostRequest;

public class ProprietorSearchPresenter extends MemberSearchContract.MemberSearchPresenter {
    @Override
    protected void onDetach() {

    }

    @Override
    public void searchMembers(final String keyword, int pageNo) {
        // pageNo is copied into a final local so the anonymous callback can still read it when the
        // reply arrives.
        final int currentPage = pageNo;
        PostRequest request = EasyHttp.post(ApiUrls.searchMemberInfoListUrl)
                .params("searchKey", keyword)
                .params("pageNo", String.valueOf(pageNo))
                .params("pageSize", String.valueOf(20));

        request.execute(new SimpleCallBack() {
            // new Handler() binds to the Looper of the thread that calls searchMembers, so that
            // thread must have one.
            Handler handler = new Handler();
            private Runnable searchingRunnable = new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) {
                        getView().showSearchingView();
                    }
                }
            };

            @Override
            public void onSuccess(Object o) {
                handleResponse((MemberInfoListResponse) o);
            }

            @Override
            public void onStart() {
                super.onStart();
                // Clears any earlier posting of this runnable before a new one may be posted.
                handler.removeCallbacks(searchingRunnable);
                // Only page 1 shows the start and searching states. Later pages load without any
                // state change until results arrive.
                if (currentPage == 1) {
                    if (getView() != null) {
                        getView().showStartSearchView();
                    }
                    // 首页请求超过1秒仍未返回时显示搜索中
                    handler.postDelayed(searchingRunnable, 1000L);
                }
            }

            @Override
            public void onError(ApiException e) {
                handler.removeCallbacks(searchingRunnable);
                // The error path cancels the delayed searching view too. A null exception, or one
                // without a message, is not shown.
                if (getView() != null && e != null && !TextUtils.isEmpty(e.getMessage())) {
                    getView().showErrorMessage(e.getMessage());
                }
            }

            public void handleResponse(MemberInfoListResponse response) {
                handler.removeCallbacks(searchingRunnable);
                if (getView() != null) {
                    if (response != null) {
                        // An empty or null list counts as no result only on page 1. An empty page
                        // 3, for example, still goes to updateSearchResults with currentPage 3.
                        if (currentPage == 1 && (response.getMemberInfoList() == null || response.getMemberInfoList().size() == 0)) {
                            getView().showNoResultsView(keyword);
                        } else {
                            getView().updateSearchResults(response.getMemberInfoList(), keyword, currentPage);
                        }
                    } else {
                        // A null response shows the no-result view on any page.
                        getView().showNoResultsView(keyword);
                    }

                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

}
