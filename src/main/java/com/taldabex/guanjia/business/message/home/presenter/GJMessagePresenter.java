/*
 * Loads the message home index through MessageService and turns each response into a success or
 * failure call on the fragment listener. A cached response is parsed only on the first cache
 * callback this presenter receives, while every network response is parsed. While isLoading is
 * true, a new request is not sent, and the loading indicator is shown and hidden only when the
 * caller passes isShowLoading.
 */
package com.taldabex.guanjia.business.message.home.presenter;

import com.taldabex.guanjia.business.message.home.bean.GJMessageIndexBean;
import com.taldabex.guanjia.business.message.home.fragment.GJMessageFragmentListener;
import com.taldabex.guanjia.business.message.home.webrequest.MessageService;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import org.json.JSONException;

public class GJMessagePresenter implements IGJMessagePresenter {

    /**
     * Set in onStartCallBack and cleared on success or failure, so it spans exactly one network
     * round trip.
     */
    private boolean isLoading = false;//请求是否在loading中状态
    /**
     * Cleared after the first cache callback, so cached copies delivered to later requests are
     * ignored.
     */
    private boolean isFirstCreated = true;//是否是第一次

    private GJMessageFragmentListener messageFragmentListener;

	public GJMessagePresenter(GJMessageFragmentListener listener) {
		this.messageFragmentListener = listener;
	}
	@Override
    public void getMessageIndex(String uid, String puserid, final boolean isShowLoading) {
		MessageService messageService = new MessageService();
        // A request made while another is in flight is dropped, not queued, and the caller gets no
        // callback for it.
        if (!isLoading) {
            messageService.getMessageIndex(uid, puserid, new BaseHttpRequestCallBack() {

                @Override
                public void onCacheCallBack(String result) {
                    if (isFirstCreated) {
                        parseMessageHomeData(result);
                        isFirstCreated = false;
                    }
                }

                @Override
                public void onStartCallBack() {
                    if (isShowLoading) {
                        messageFragmentListener.onLoadingStart();
                    }
                    isLoading = true;
                }

                @Override
                public void onSuccessCallBack(String result) {
                    isLoading = false;//结束loading状态
                    if (isShowLoading) {
                        messageFragmentListener.onLoadingEnd();
                    }
                    parseMessageHomeData(result);
                }
                @Override
                public void onFailureCallBack(HttpException error, String errorMesg) {
                    isLoading = false;//结束loading状态
                    if (isShowLoading) {
                        messageFragmentListener.onLoadingEnd();
                    }
                    // Every transport failure is reported with the same fixed code "500" and
                    // message, whatever the HttpException holds.
                    messageFragmentListener.onGetHkHomeFail("500","网络错误");

                }
            });
        }
    }

    /**
     * 解析数据
     *
     * @param result
     */
    private void parseMessageHomeData(String result) {
        // A new parser is built per response, so its success flag and error fields describe only
        // this parse.
        GJBaseParser<GJMessageIndexBean> parser = new GJBaseParser<GJMessageIndexBean>(GJMessageIndexBean.class) {
        };
        try {
            GJMessageIndexBean messageIndexBean = parser.parseJsonObject(result);
            // isSuccess is read after parseJsonObject; a server-side failure passes the parser's
            // own code and message through.
            if (parser. isSuccess()) {
                messageFragmentListener.onGetHkHomeSuccess(messageIndexBean);
            } else {
                messageFragmentListener.onGetHkHomeFail(parser.getErrCode(),parser.getErrMsg());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON is reported to the listener with the fixed code "400", separately
            // from network failures.
            messageFragmentListener.onGetHkHomeFail("400","JSON解析错误");
        }
    }


}
