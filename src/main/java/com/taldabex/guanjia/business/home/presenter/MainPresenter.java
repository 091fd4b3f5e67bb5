/*
 * Drives the main screen's server calls and reports each outcome to a MainActivityListener. It
 * covers update checks, reading and toggling the service status, reading the service duration,
 * caching the service and reward-task lists, and deciding whether to show the sign-in alert and
 * the yesterday-order dialog. Each network method builds its request with a callback, and results
 * reach the screen only through those callbacks. Two SPUtil stores hold per-member state: one
 * keeps the sign-in alert flag written by savaSingClickType and read by getAppreciationStatus, the
 * other keeps the last order date already handled by isShowYesterdayOrderDialog.
 */
package com.taldabex.guanjia.business.home.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.taldabex.guanjia.business.home.activity.MainActivityListener;
import com.taldabex.guanjia.business.home.bean.HomeAppreciationBean;
import com.taldabex.guanjia.business.home.model.MineAppreciationModel;
import com.taldabex.guanjia.business.home.webrequest.HomeService;
import com.taldabex.guanjia.business.mine.money.bean.MineYesterdayOrderBean;
import com.taldabex.guanjia.business.mine.money.model.MineYesterdayOrderModel;
import com.taldabex.guanjia.business.service.home.bean.GJServiceBean;
import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskTypeBean;
import com.taldabex.guanjia.business.service.rewardtask.model.RewardTaskTypeListModel;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.global.func.cache.filecache.RewardTaskCacheManager;
import com.taldabex.guanjia.global.func.update.UpdateUtil;
import com.taldabex.guanjia.global.func.update.bean.UpdateBean;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.manager.CacheManager;
import com.selvevio.sdk.utils.DateUtil;
import com.selvevio.sdk.utils.sputil.SPUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainPresenter implements IMainPresenter{
    /**
     * Every callback reads this field when its response arrives, not when the request was made,
     * and most of them test it for null first.
     */
    private MainActivityListener mainActivityListener;
    /**
     * Receives the puserId read once, at construction.
     */
    private final MineAppreciationModel appreciationModel;
    private final MineYesterdayOrderModel mineYesterdayOrderModel;
    /**
     * Holds boolean flags under keys "isCancel_" + memberId; see savaSingClickType and
     * getAppreciationStatus.
     */
    private SPUtil singAlertSP;
    /**
     * Holds the last handled order date under keys "YesterdayOrder" + memberId.
     */
    private SPUtil yesterdayOrderSP;

    public MainPresenter(MainActivityListener mainActivityListener, Context mContext) {
        this.mainActivityListener = mainActivityListener;
        this.appreciationModel = new MineAppreciationModel(UserInfoUtil.getInstance().getPuserId());
        this.mineYesterdayOrderModel = new MineYesterdayOrderModel();
        singAlertSP = new SPUtil(mContext, "SingAlertSpName");
        yesterdayOrderSP = new SPUtil(mContext, "SpNameYesterdayOrder");
    }

    @Override
    public void checkAppVersion() {


        // Only two outcomes are forwarded: onForceUpdate goes to the screen as a forced update,
        // and onNormalUpdate as a suggested one.
        UpdateUtil.checkUpdate(new UpdateUtil.UpdateCallback() {
            @Override
            public void onForceUpdate(UpdateBean updateBean) {
                if(mainActivityListener != null)
                    mainActivityListener.onForceUpdate(updateBean);
            }

            @Override
            public void onNormalUpdate(UpdateBean updateBean) {
                if(mainActivityListener != null)
                    mainActivityListener.onSuggestUpdate(updateBean);

            }
        });
    }

    @Override
    public void getServiceStatus(String memberId) {
        // A new HomeService is created for each call, so nothing is shared between requests.
        HomeService homeService = new HomeService();
        homeService.getServiceStatus(memberId, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                if(mainActivityListener!=null){
                    mainActivityListener.onGetServiceStatusStart();
                }
            }

            @Override
            public void onSuccessCallBack(final String result) {
                // isOpenReceiveOrder stays null unless the response is a success with a data
                // object, and optInt yields 0 when data lacks the key. Example: a success with
                // data {} gives 0. A success with no data gives null, and that null is still
                // passed to onGetServiceStatusSuccess.
                GJBaseParser<Integer> parser = new GJBaseParser<Integer>(Integer.class){
                    @Override
                    public Object parseJson(String jsonStr) throws JSONException {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        this.parseError(jsonObject);
                        Integer isOpenReceiveOrder = null;
                        if (this.isSuccess()) {
                            JSONObject mData = jsonObject.optJSONObject("data");
                            if (mData != null) {
                                isOpenReceiveOrder = mData.optInt("isOpenReceiveOrder");
                            }
                        }
                        return isOpenReceiveOrder;
                    }
                };

                try {
                    Integer isOpenReceiveOrder = (Integer) parser.parseJson(result);
                    if(parser.isSuccess()){
                        if(mainActivityListener!=null){
                            mainActivityListener.onGetServiceStatusSuccess(isOpenReceiveOrder);
                        }
                    }else {
                        if(mainActivityListener!=null){
                            mainActivityListener.onGetServiceStatusFail();
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON ends the same way as a non-success response, in
                    // onGetServiceStatusFail.
                    e.printStackTrace();
                    if(mainActivityListener!=null){
                        mainActivityListener.onGetServiceStatusFail();
                    }
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String s) {
                // This method sends no loading indicator, so a failure needs no hideLoading; the
                // screen only gets onGetServiceStatusStart and one of the two outcomes.
                if(mainActivityListener!=null){
                    mainActivityListener.onGetServiceStatusFail();
                }
            }
        });
    }

    @Override
    public void getServiceLong(String memberId) {

        HomeService homeService = new HomeService();
        homeService.getServiceLong(memberId, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                if(mainActivityListener!=null){
                    // showLoading is matched by hideLoading in both the success and the failure
                    // callback.
                    mainActivityListener.showLoading();
                }
            }

            @Override
            public void onSuccessCallBack(final String result) {
                if(mainActivityListener!=null){
                    // hideLoading runs before parsing, so the indicator is gone whichever outcome
                    // follows.
                    mainActivityListener.hideLoading();
                }
                GJBaseParser<String> parser = new GJBaseParser<String>(String.class){
                    @Override
                    public Object parseJson(String jsonStr) throws JSONException {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        this.parseError(jsonObject);
                        // Defaults to "", so a success without data reaches
                        // onGetServiceLongSuccess as "". optString also yields "" when takeLong is
                        // missing.
                        String takeLong = "";
                        if (this.isSuccess()) {
                            JSONObject mData = jsonObject.optJSONObject("data");
                            if (mData != null) {
                                takeLong = mData.optString("takeLong");
                            }
                        }
                        return takeLong;
                    }
                };

                try {
                    String takeLong = (String) parser.parseJson(result);
                    if(parser.isSuccess()){
                        if(mainActivityListener!=null){
                            mainActivityListener.onGetServiceLongSuccess(takeLong);
                        }
                    }else {
                        if(mainActivityListener!=null){
                            mainActivityListener.onGetServiceLongFail();
                        }
                    }
                } catch (JSONException e) {
                    // A parse error reports onGetServiceLongFail, the same as a non-success
                    // response.
                    e.printStackTrace();
                    if(mainActivityListener!=null){
                        mainActivityListener.onGetServiceLongFail();
                    }
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String s) {
                if(mainActivityListener!=null){
                    mainActivityListener.hideLoading();
                }

                if(mainActivityListener!=null){
                    mainActivityListener.onGetServiceLongFail();
                }
            }
        });
    }


    @Override
    public void setServiceStatus(String memberId, String mobile, final Integer hanlderType) {
        HomeService homeService = new HomeService();
        homeService.toggleServiceStatus(memberId, mobile, hanlderType, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                if(mainActivityListener!=null){
                    mainActivityListener.showLoading();
                }

            }

            @Override
            public void onSuccessCallBack(final String result) {
                if(mainActivityListener!=null){
                    mainActivityListener.hideLoading();
                }

                // No parseJson override here: only the success flag is consulted, and the parsed
                // body is discarded.
                GJBaseParser<BaseBean> parser = new GJBaseParser<BaseBean>(BaseBean.class){
                };

                try {
                    parser.parseJson(result);
                    if(parser.isSuccess()){
                        if(mainActivityListener!=null){
                            mainActivityListener.onSetServiceStatusSuccess(hanlderType);
                        }
                    }else {
                        if(mainActivityListener!=null){
                            mainActivityListener.onSetServiceStatusFail(hanlderType);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(mainActivityListener!=null){
                        mainActivityListener.onSetServiceStatusFail(hanlderType);
                    }
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String s) {
                if(mainActivityListener!=null){
                    mainActivityListener.hideLoading();
                }
                if(mainActivityListener!=null){
                    // A transport failure first hides loading, then reports the same fail callback
                    // as a rejected request.
                    mainActivityListener.onSetServiceStatusFail(hanlderType);
                }
            }
        });
    }

    @Override
    public void cacheServiceDate(String puserId) {
        // Two independent fetches fill local caches. Neither reports to the listener, and failures
        // and parse errors are dropped apart from a stack trace.
        HomeService hourseKeeperService = new HomeService();
        hourseKeeperService.getHKHome(puserId, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(String result) {
                GJBaseParser<GJServiceBean> baseParser = new GJBaseParser<GJServiceBean>(
                        GJServiceBean.class) {
                };
                try {
                    ArrayList<GJServiceBean> appreciationList = (ArrayList) baseParser
                            .parseJsonArray(result,
                                    "listItemAdd");
                    ArrayList<GJServiceBean> baseList = (ArrayList) baseParser
                            .parseJsonArray(result,
                                    "listItemBase");
                    // The cache is written only on success; otherwise this code leaves the
                    // "AllServiceList" entry untouched.
                    if (baseParser.isSuccess()) {
                        ArrayList<GJServiceBean> allList = new ArrayList<>();
                        allList.clear();
                        // Order is fixed for readers of the cache: items under "listItemAdd" come
                        // first, then those under "listItemBase".
                        allList.addAll(appreciationList);
                        allList.addAll(baseList);
                        CacheManager.getInstance(ArrayList.class).save(
                                "AllServiceList", allList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String s) {
            }
        });

        // Reward task types are requested with the member id rather than the puserId used above,
        // and are stored only when the response reports success.
        RewardTaskTypeListModel rewardTaskTypeListModel = new RewardTaskTypeListModel(UserInfoUtil.getInstance().getUserMemberId());
        rewardTaskTypeListModel.request(new QDHttpParserCallback<List<RewardTaskTypeBean>>() {
            @Override
            public void onSuccess(QDResponse<List<RewardTaskTypeBean>> qdResponse) {
                if (qdResponse.isSuccess()) {
                    RewardTaskCacheManager.getInstance().setRewardTaskType((ArrayList<RewardTaskTypeBean>) qdResponse.getData());
                }
            }

            @Override
            public void onError(QDResponseError qdResponseError, String s) {

            }
        });
    }

    /**
     * 获取签到状态
     */
    public void getAppreciationStatus() {

        // A null or empty member id collapses to "", giving the key "isCancel_". Example: member
        // id "m7" reads "isCancel_m7".
        final String memberId = TextUtils.isEmpty(UserInfoUtil.getInstance().getUserMemberId()) ? "" : UserInfoUtil.getInstance().getUserMemberId();

        // Defaults to false, so a member who has never answered the alert still triggers the
        // request.
        boolean isCancel = singAlertSP.getValue("isCancel_" + memberId, false);

        if (!isCancel) {
            appreciationModel.Settings().setCustomError(true);
            appreciationModel.request(new QDHttpParserCallback<HomeAppreciationBean>() {
                @Override
                public void onSuccess(QDResponse<HomeAppreciationBean> qdResponse) {
                    if (qdResponse.isSuccess()) {
                        HomeAppreciationBean appreciationBean = qdResponse.getData();
                        if (appreciationBean != null) {
                            // The alert needs three things: isShowSingInAlert true, a listener
                            // present, and a non-empty skipModel. skipModel is the only value
                            // passed on.
                            if (appreciationBean.isShowSingInAlert() && mainActivityListener != null) {
                                String skipModel = appreciationBean.getSkipModel();
                                if (!TextUtils.isEmpty(skipModel)) {
                                    mainActivityListener.showAppreciationAlert(skipModel);
                                }
                            }
                        }
                    }
                }

                // Errors are silent, and the alert is simply not shown.
                @Override
                public void onError(QDResponseError qdResponseError, String s) {

                }
            });
        }

    }

    /**
     * 保存签到提示点击类型
     */
    @Override
    public void savaSingClickType(boolean clickType) {
        // Uses the same key scheme as getAppreciationStatus. Storing true stops every later
        // sign-in status request for this member until false is stored.
        String memberId = TextUtils.isEmpty(UserInfoUtil.getInstance().getUserMemberId()) ? "" : UserInfoUtil.getInstance().getUserMemberId();
        singAlertSP.setValue("isCancel_"+ memberId, clickType);
    }

    /**
     *判断是否显示每日金额弹框
     */
    @Override
    public void isShowYesterdayOrderDialog() {
        // Example: member "m7" gives the key "YesterdayOrderm7". currentDate is the day before
        // now, formatted by DateUtil.getFormatDateyyyyMMdd.
        String memberId = TextUtils.isEmpty(UserInfoUtil.getInstance().getUserMemberId()) ? "" : UserInfoUtil.getInstance().getUserMemberId();
        final String spKey = "YesterdayOrder" + memberId;
        String currentDate = DateUtil.getFormatDateyyyyMMdd(getNextDay());
        //获取上一次比对的日期
        final String cacheDate = yesterdayOrderSP.getValue(spKey, "");
        // No request is made when the stored value equals currentDate.
        if(TextUtils.isEmpty(cacheDate) || !cacheDate.equals(currentDate)){
            //比对日期不同
            mineYesterdayOrderModel.Settings().setCustomError(true);
            mineYesterdayOrderModel.request(new QDHttpParserCallback<MineYesterdayOrderBean>() {
                @Override
                public void onSuccess(QDResponse<MineYesterdayOrderBean> qdResponse) {
                    if (qdResponse.isSuccess()) {
                        MineYesterdayOrderBean mineYesterdayOrderBean = qdResponse.getData();
                        // The server's own date is checked against the stored one, and that date,
                        // not currentDate, is stored. So a later call skips the request only if
                        // both use the same format. The date is stored before the reward check, so
                        // a zero reward still marks the date as handled.
                        if(TextUtils.isEmpty(cacheDate) || !cacheDate.equals(mineYesterdayOrderBean.getDate())) {
                            //缓存日期
                            yesterdayOrderSP.setValue(spKey, mineYesterdayOrderBean.getDate());
                            // BigDecimal.equals also compares scale. A rewardCash of zero with
                            // scale 0 suppresses the dialog, but 0.00 with scale 2 does not, and a
                            // null rewardCash makes equals false.
                            if(!BigDecimal.ZERO.equals(mineYesterdayOrderBean.getRewardCash())){
                                mainActivityListener.showYesterdayOrderDialog(mineYesterdayOrderBean);
                            }
                        }
                    }
                }

                @Override
                public void onError(QDResponseError qdResponseError, String s) {

                }
            });

        }
    }

    //获取昨天日期
    private static Date getNextDay(){
        Date date = new Date(System.currentTimeMillis());
        Calendar calender = Calendar.getInstance();
        calender.setTime(date);
        // Adding -1 to DAY_OF_MONTH lets Calendar roll back across month and year boundaries, so
        // the first day of a month yields the last day of the previous month. The time of day is
        // kept, but callers format only the date.
        calender.add(Calendar.DAY_OF_MONTH, -1);

        return calender.getTime();
    }
}
