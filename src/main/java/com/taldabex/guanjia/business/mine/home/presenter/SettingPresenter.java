/*
 * Reads and writes the member's notification push setting through MineService and reports reads to
 * a SettingActivityListener. setNoticeSetting sends the new value with a null callback, so its
 * outcome is not reported. getNoticeSetting parses the response into a NotifyBean and passes its
 * isHkMsg flag on success. Read failures carry a code: the server's own code and message for a
 * business error, "400" for a JSON error, and "500" for a network failure.
 */
package com.taldabex.guanjia.business.mine.home.presenter;

import com.taldabex.guanjia.business.mine.home.activity.SettingActivityListener;
import com.taldabex.guanjia.business.mine.home.bean.NotifyBean;
import com.taldabex.guanjia.business.mine.home.webrequest.MineService;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import org.json.JSONException;

public class SettingPresenter implements ISettingPresenter {

    private SettingActivityListener settingActivityListener;

    public SettingPresenter(SettingActivityListener settingActivityListener) {
        this.settingActivityListener = settingActivityListener;
    }

    @Override
    public void setNoticeSetting(String memberId, boolean settingValue) {
        MineService mineService = new MineService();
        // The "3" argument is passed as given, and no callback is supplied.
        mineService.setNotifySetting(memberId, "3", settingValue, null);
    }

    @Override
    public void getNoticeSetting(String memberId) {
        MineService mineService = new MineService();
        mineService.getNotifySetting(memberId, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String result) {
                GJBaseParser<NotifyBean> baseParser = new GJBaseParser<NotifyBean>(NotifyBean.class) {
                };
                try {
                    NotifyBean notifyBean = baseParser.parseJsonEntity(result);
                    if (baseParser.isSuccess()) {
                        // Only the isHkMsg flag of the parsed bean is forwarded.
                        settingActivityListener.onGetNoticePushStatusSuccess(notifyBean.isHkMsg());
                    } else {
                        settingActivityListener.onGetNoticePushStatusFail(baseParser.getErrCode(), baseParser.getErrMsg());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSON parse failure is reported with the fixed code "400" and its message.
                    settingActivityListener.onGetNoticePushStatusFail("400", "Json解析出错");
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // A network failure is reported with the fixed code "500", whatever error and
                // message arrive.
                settingActivityListener.onGetNoticePushStatusFail("500", "服务错误");
            }
        });
    }
}
