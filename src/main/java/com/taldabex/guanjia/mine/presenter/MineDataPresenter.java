/*
 * Fetches the data behind the "mine" page with a single parameterless POST and passes the result
 * to the view. The success body is cast to MineFragDataBean and forwarded whole. A failure reaches
 * getMineDataFailure only if its message is non-empty, and both paths are skipped when getView()
 * returns null.
 */
package com.taldabex.guanjia.mine.presenter;

import android.text.TextUtils;

import com.taldabex.guanjia.mine.bean.MineFragDataBean;
import com.taldabex.guanjia.mine.contract.MineDataContract2;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

public class MineDataPresenter extends MineDataContract2.MineDataPresenter {
    @Override
    protected void onDetach() {

    }

    @Override
    public void getMineData() {
        EasyHttp.post(ApiUrls.myPageUrl)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // The cast throws ClassCastException if the callback receives any other
                        // type.
                        MineFragDataBean result = (MineFragDataBean) o;
                        onMineDataResult(result);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null && !TextUtils.isEmpty(e.getMessage())) {
                            getView().getMineDataFailure(e.getMessage());
                        }
                    }

                    public void onMineDataResult(MineFragDataBean result) {
                        if (getView() != null) {
                            getView().getMineDataSuccess(result);
                        }
                    }
                });
    }
}
