/*
 * Submits user feedback with optional images. addSuggestions first checks the text. It then either
 * sends the text directly, or compresses the local images with CompressImgManager, uploads the
 * compressed files through GJUploadManager, and sends the text with the returned server URLs only
 * after a successful upload. addSuggestServer performs the final request through one
 * MineAddSuggestionModel built for the current member id, and on success it shows a confirmation
 * and notifies the view. The view's loading indicator is shown before compression and hidden when
 * the upload finishes or compression fails.
 */
package com.taldabex.guanjia.business.mine.home.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.taldabex.guanjia.business.mine.home.contract.GJMineSuggestContract;
import com.taldabex.guanjia.business.mine.home.model.MineAddSuggestionModel;
import com.taldabex.guanjia.framework.http.GJUploadManager;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.taldabex.image.compress.OnCompressImgListener;
import com.taldabex.image.manager.CompressImgManager;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GJMineSuggestPresenter extends BasePresenter<GJMineSuggestContract.IView> implements GJMineSuggestContract.IPresenter {

    private MineAddSuggestionModel suggestionModel;


    /**
     * Context used by the compression call and by the toast for a failed upload.
     */
    private Context mContext;

    public GJMineSuggestPresenter(Context mContext,GJMineSuggestContract.IView mMvpView) {
        super(mMvpView);
        this.mContext=mContext;
        suggestionModel=new MineAddSuggestionModel(UserInfoUtil.getInstance().getUserMemberId());
    }

    @Override
    public void addSuggestions(final String suggest, List<String> localImgList) {
        // Starts with one null entry, so a suggestion without images is sent with a single-element
        // list containing null. A successful upload replaces that entry with the server URLs.
        final ArrayList<String> serverImg =new ArrayList<>();
        serverImg.add(null);
        // Null or empty text stops here with a toast, and no request is made.
        if (TextUtils.isEmpty(suggest)) {
           mIView.showToast("反馈意见不能为空!");
        } else if (localImgList != null && localImgList.size() > 0) {
              // A non-empty image list takes the compress-then-upload path, with loading shown
              // until the upload or compression ends.
              mIView.showLoading();
              CompressImgManager.getInstance().compressImg(mContext, localImgList, new OnCompressImgListener() {
                  @Override
                  public void onStart() {

                  }

                  @Override
                  public void onSuccess(File[] fils) {
                      if (fils != null) {
                        if (fils.length > 0) {
                             GJUploadManager.getInstance().UploadImagesFileTask(fils, new QDHttpUpLoadFileCallback<List<String>>() {
                                 @Override
                                 public void onSuccess(QDResponse<List<String>> qdResponse) {
                                      mIView.hideLoading();
                                      if (qdResponse.isSuccess()) {
                                        List<String> serverUrls=qdResponse.getData();
                                        // Clearing first keeps the null placeholder from staying
                                        // ahead of the uploaded URLs.
                                        serverImg.clear();
                                        serverImg.addAll(serverUrls);
                                        addSuggestServer(suggest,serverImg);
                                      }else{
                                        // A failed upload is reported through a system Toast on
                                        // mContext rather than through the view, and the
                                        // suggestion is not submitted.
                                        Toast.makeText(mContext, qdResponse.getMsg(), Toast.LENGTH_SHORT).show();
                                      }
                                  }

                                 @Override
                                 public void onError(QDResponseError qdResponseError, String s) {
                                   mIView.hideLoading();
                                  }
                              });

                         }


                   }

              }

                   @Override
                   public void onFail(String errorMsg) {
                        mIView.hideLoading();
                    }
              });


        } else {
            // With no images, the placeholder list is sent as it is.
            addSuggestServer(suggest,serverImg);
        }
    }

    /**
     * Final step shared by both paths. Here the model manages loading, and success shows a
     * confirmation toast before addSuggesSuccess notifies the view.
     */
    private void addSuggestServer(String suggest,List<String> serverImg){
        suggestionModel.Settings().setShowLoading(mIView);
        suggestionModel.setSuggest(suggest);
        suggestionModel.setImageList(serverImg);
        suggestionModel.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse<BaseBean> qdResponse) {
                if (isViewAttached()){
                        if (qdResponse.isSuccess()){
                            mIView.showToast(("提交成功!"));
                            mIView.addSuggesSuccess();
                        }

                }
            }

            @Override
            public void onError(QDResponseError qdResponseError, String s) {
                if (isViewAttached()) {
                    mIView.showToast(s);
                }
            }
        });
    }
}
