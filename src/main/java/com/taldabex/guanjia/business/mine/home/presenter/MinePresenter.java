/*
 * Drives the mine page through a MineFragmentListener rather than a view contract. getMineData
 * fetches one response with MineService and parses it twice: once as a MineInfoBean for the index
 * figures and sign-in state, and once as a list of GJAssistBean actions. getAuthStatus separately
 * requests the appreciation status, using a model bound to the current puser id. Changing the
 * avatar is a two-step chain. The image is uploaded with GJUploadManager, the first returned URL
 * is saved with MineService, and the saved head image URL is passed to the listener.
 */
package com.taldabex.guanjia.business.mine.home.presenter;

import com.taldabex.guanjia.business.home.bean.HomeAppreciationBean;
import com.taldabex.guanjia.business.home.model.MineAppreciationModel;
import com.taldabex.guanjia.business.message.home.bean.GJAssistBean;
import com.taldabex.guanjia.business.mine.home.bean.MineInfoBean;
import com.taldabex.guanjia.business.mine.home.fragment.MineFragmentListener;
import com.taldabex.guanjia.business.mine.home.webrequest.MineService;
import com.taldabex.guanjia.framework.http.GJUploadManager;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MinePresenter implements IMinePresenter{

    /**
     * Receives every result and failure signal from this presenter.
     */
    private MineFragmentListener mineFragmentListener;
    /**
     * Built once with the puser id current at construction, and reused by each getAuthStatus call.
     */
    private final MineAppreciationModel appreciationModel;

    public MinePresenter(MineFragmentListener mineFragmentListener){
        this.mineFragmentListener = mineFragmentListener;
        appreciationModel =new MineAppreciationModel(UserInfoUtil.getInstance().getPuserId());

    }

    @Override
    public void getMineData() {
        MineService mineService = new MineService();
        mineService.getMineData(UserInfoUtil.getInstance().getUserMemberId(), UserInfoUtil.getInstance().getPuserId(), new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String result) {
                // The same raw response feeds both parsers. A failure in the data parse reports
                // getMineDataFail, while a failure in the action parse reports nothing.
                parseMineData(result);
                parseMineAction(result);
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // A network failure sends the same signal as a parse or business error.
                mineFragmentListener.getMineDataFail();
            }
        });
    }

    public  void getAuthStatus(){
                // Marks the request for custom error handling. The onError below takes no action.
                appreciationModel.Settings().setCustomError(true);
                appreciationModel.request(new QDHttpParserCallback<HomeAppreciationBean>() {
                    @Override
                    public void onSuccess(QDResponse<HomeAppreciationBean> qdResponse) {
                        if(qdResponse.isSuccess()){
                            HomeAppreciationBean data = qdResponse.getData();
                             // Whatever getData returns is passed on unchanged.
                             mineFragmentListener.setSingInStatus(data);
                        }
                    }

                    @Override
                    public void onError(QDResponseError qdResponseError, String s) {

                    }
                });


    }

    private void parseMineData(String result) {
        // Anonymous subclass built with the bean class. isSuccess is read after parseJsonEntity,
        // so it reflects this response.
        GJBaseParser<MineInfoBean> baseParser = new GJBaseParser<MineInfoBean>(MineInfoBean.class) {
        };
        try {
            MineInfoBean mineInfoBean = baseParser.parseJsonEntity(result);
            if (baseParser.isSuccess()) {
                // The three index values go to the listener in the order profit, clear account,
                // order count, followed by the sign-in text and its skip model.
                mineFragmentListener.setIndexData(mineInfoBean.getTodayProfit(), mineInfoBean.getClearAccount(), mineInfoBean.getTodayOrderNum());

                mineFragmentListener.setSignInStatus(mineInfoBean.getSignInStr());
                mineFragmentListener.setSignInSkipModel(mineInfoBean.getSignInStatusSkipModel());

            } else {
                mineFragmentListener.getMineDataFail();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mineFragmentListener.getMineDataFail();
        }
    }

    private void parseMineAction(String result) {
        // parseJsonArray reads the same response as a list. Only a successful result reaches the
        // listener.
        GJBaseParser<GJAssistBean> baseParser = new GJBaseParser<GJAssistBean>(GJAssistBean.class) {
        };
        try {
            List<GJAssistBean> actionList = baseParser.parseJsonArray(result);
            if (baseParser.isSuccess()) {
                mineFragmentListener.setIndexAction(actionList);
            }
        } catch (JSONException e) {
            // Parse errors here are only logged, because the data parse above already reports
            // failure.
            e.printStackTrace();
        }
    }

    @Override
    public void updateUserHeadImg(String headImgPath) {
        // Wraps the single path in a list, because the upload call takes a list.
        List<String> imgs=new ArrayList<>();
        imgs.add(headImgPath);
        uploadImg(imgs);
    }

    private void uploadImg(List<String>selectPics){
        GJUploadManager.getInstance().UploadImagesFileTask(selectPics, new QDHttpUpLoadFileCallback<List<String>>() {
            @Override
            public void onSuccess(QDResponse<List<String>> qdResponse) {
                // Any exception while handling the upload result is caught with no action, so the
                // chain stops quietly.
                try {
                    if ( qdResponse.isSuccess()){
                        List<String> stringList=qdResponse.getData();
                        // Only the first URL is used, since one image was uploaded. An empty or
                        // failed result ends the chain with no listener call.
                        if (stringList!=null&&stringList.size()>0){
                            updateUserInfo(stringList.get(0));
                        }
                    }
                } catch (Exception e) {
                }
            }
            @Override
            public void onError(QDResponseError qdResponseError, String s) {
            }
        });
    }

    private void updateUserInfo(String headUrl){
        final MineService mineService = new MineService();
        mineService.updateUsesInfo(UserInfoUtil.getInstance().getUserMemberId(), headUrl, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String result) {
                // Raw GJBaseParser with parseJson overridden: parseError sets the success state
                // from the object, and headImg is then read from the data object.
                GJBaseParser baseParser = new GJBaseParser() {
                    @Override
                    public Object parseJson(String jsonString) throws JSONException {
                        JSONObject obj = new JSONObject(jsonString);
                        parseError(obj);
                        JSONObject dataObject = null;
                        String s= "";
                        if ( isSuccess()) {
                            dataObject = obj.optJSONObject("data");
                            s = dataObject == null ? null : dataObject.optString("headImg");
                        }
                        // Returns an empty string on a business failure and null when data is
                        // missing, and the listener receives either one.
                        return s;
                    }
                };
                try {
                    String headImgUrl= (String) baseParser.parseJson(result);
                    // Called whenever parsing does not throw, whatever the success state was.
                    mineFragmentListener.onUpdateUserImgSuccess(headImgUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {

            }
        });
    }

}
