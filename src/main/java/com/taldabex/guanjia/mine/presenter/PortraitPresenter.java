/*
 * Changes the user's portrait with two chained requests: uploadPortrait sends the local file to
 * ApiUrls.uploadImageUrl, and updatePortraitUrl then posts the first returned image URL to
 * ApiUrls.updateHeadPortraitUrl. A failure in either step reaches the view through
 * updatePortraitFailure. Only success in the second step reports updatePortraitSuccess, passing
 * the new URL.
 */
package com.taldabex.guanjia.mine.presenter;

import com.taldabex.guanjia.mine.bean.UploadImageResponse;
import com.taldabex.guanjia.mine.contract.UpdatePortraitContract;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

import java.io.File;
import java.util.ArrayList;

/**
 * 修改头像
 *
 */

public class PortraitPresenter extends UpdatePortraitContract.UpdatePortraitPresenter {
    @Override
    protected void onDetach() {

    }

    public void uploadPortrait(String file) {
        // The path string is wrapped in a File and sent under the images field.
        EasyHttp.post(ApiUrls.uploadImageUrl)
                .params("images", new File(file), null)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        UploadImageResponse response = (UploadImageResponse) o;
                        handleUploadResponse(response);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null) {
                            getView().updatePortraitFailure(e.getMessage());
                        }
                    }

                    public void handleUploadResponse(UploadImageResponse response) {
                        if (getView() != null && response != null) {
                            // An empty or null response or list stops the flow with no callback to
                            // the view.
                            ArrayList<String> imgs = response.getList();
                            if (imgs != null && imgs.size() > 0) {
                                // Only the first URL of the list is used; for example, a list of
                                // two URLs sets the portrait to the first one and ignores the
                                // second.
                                updatePortraitUrl(imgs.get(0));
                            }
                        }
                    }
                });
    }

    /**
     * headPortraitUrl is final so the success callback can hand the same URL back to the view.
     */
    private void updatePortraitUrl(final String headPortraitUrl) {
        EasyHttp.post(ApiUrls.updateHeadPortraitUrl)
                .params("headPortraitUrl", headPortraitUrl)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        String response = (String) o;
                        handleUpdateSuccess(response);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null) {
                            // Both steps share this failure method, so the view receives only the
                            // message text and cannot tell from the call which step failed.
                            getView().updatePortraitFailure(e.getMessage());
                        }
                    }

                    public void handleUpdateSuccess(String response) {
                        if (getView() != null) {
                            getView().updatePortraitSuccess(headPortraitUrl);
                        }
                    }
                });
    }
}
