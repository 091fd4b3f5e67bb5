/*
 * Loads the home screen's service items for a user, passes them to a fragment listener, and also
 * refreshes the cached user identity. getHKHome sends two independent requests through one
 * HomeService. The first request parses two arrays from the same response, keeps them in three
 * presenter-owned lists and hands each list to the listener. The second request saves the parsed
 * user info to the user cache and to UserInfoUtil, and its failures are silent. The isLoading flag
 * is set when the first request starts and cleared when it ends, so a call made while that load is
 * in flight sends neither request.
 */
package com.taldabex.guanjia.business.service.home.presenter;

import com.taldabex.guanjia.business.baseinfo.login.bean.GJUserInfoBeanV24;
import com.taldabex.guanjia.business.home.webrequest.HomeService;
import com.taldabex.guanjia.business.service.home.bean.GJServiceBean;
import com.taldabex.guanjia.business.service.home.fragment.GJServiceFragmentListener;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.global.func.cache.filecache.UserCacheManager;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 首页服务视图处理类<br>
 * 
 */
public class GJServicePresenter implements IGJServicePresenter {

    /**
     * True from the home request's start callback until its success or failure callback, and
     * checked on entry to getHKHome.
     */
    private boolean isLoading = false;
    private GJServiceFragmentListener serviceFragmentListener;
    /**
     * After each successful load this holds the added-value items followed by the base items, in
     * that order, and it is handed to processServiceCache.
     */
    private ArrayList<GJServiceBean> allServiceList = new ArrayList<GJServiceBean>();
    /**
     * These lists are reused on every load: they are cleared and refilled rather than replaced, so
     * the listener always receives the same list objects.
     */
    private ArrayList<GJServiceBean> appreciationAllList = new ArrayList<GJServiceBean>();
    private ArrayList<GJServiceBean> baseAllList = new ArrayList<GJServiceBean>();

    public GJServicePresenter(GJServiceFragmentListener serviceFragmentListener) {
        this.serviceFragmentListener = serviceFragmentListener;
    }

    @Override
    public void getHKHome(String puserId, final boolean isShowLoading) {
        final HomeService webService = new HomeService();
        // While a previous home load is still running, both requests are skipped, not only the
        // home one.
        if (!isLoading) {
            webService.getHKHome(puserId, new BaseHttpRequestCallBack() {

                @Override
                public void onStartCallBack() {
                    // isShowLoading only decides whether the listener gets the start and end
                    // loading events; isLoading is tracked either way.
                    if (isShowLoading) {
                        serviceFragmentListener.onLoadingStart();
                    }
                    isLoading = true;
                }

                @Override
                public void onSuccessCallBack(String result) {
                    isLoading = false;
                    if (isShowLoading) {
                        serviceFragmentListener.onLoadingEnd();
                    }
                    GJBaseParser<GJServiceBean> baseParser = new GJBaseParser<GJServiceBean>(
                                GJServiceBean.class) {
                    };
                    try {
                        ArrayList<GJServiceBean> appreciationList = (ArrayList<GJServiceBean>) baseParser
                                    .parseJsonArray(result, "listItemAdd");
                        ArrayList<GJServiceBean> baseList = (ArrayList<GJServiceBean>) baseParser
                                    .parseJsonArray(result, "listItemBase");
                        // Success is judged only after both arrays have been parsed; if either
                        // parse throws, control jumps to a catch and no list or UI is touched.
                        if (baseParser.isSuccess()) {
                            serviceFragmentListener.onGetHkHomeSuccess();

                            // Each list is cleared before it is refilled, so a reload replaces
                            // earlier results instead of appending to them. For example, 2
                            // added-value items and 3 base items give allServiceList 5 entries,
                            // with the 2 added-value ones first.
                            appreciationAllList.clear();
                            appreciationAllList.addAll(appreciationList);
                            serviceFragmentListener.setAppreciationServicesUI(appreciationAllList);
                            baseAllList.clear();
                            baseAllList.addAll(baseList);
                            serviceFragmentListener.setBaseServicesUI(baseAllList);
                            
                            allServiceList.clear();
                            allServiceList.addAll(appreciationList);
                            allServiceList.addAll(baseList);                            
                            serviceFragmentListener.processServiceCache(allServiceList);
                        } else {
                            // A server-side failure passes on the parser's own code and message,
                            // unlike the fixed codes used for exceptions and network errors.
                            serviceFragmentListener.onGetHkHomeFail(baseParser.getErrCode(),
                                        baseParser.getErrMsg());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        serviceFragmentListener.onGetHkHomeFail("400", "JSON解析错误");
                    }catch(Exception e){
                        e.printStackTrace();
                        serviceFragmentListener.onGetHkHomeFail("400", "JSON解析错误");
                    }
                }

                @Override
                public void onFailureCallBack(HttpException error, String msg) {
                    isLoading = false;
                    if (isShowLoading) {
                        serviceFragmentListener.onLoadingEnd();
                    }
                    // A network failure always reports code 500 with a fixed message, whatever the
                    // HttpException holds.
                    serviceFragmentListener.onGetHkHomeFail("500", "网络错误");
                }
            });

            // 获取用户身份信息
            webService.checkUserPermession(UserInfoUtil.getInstance().getUserMemberId(),UserInfoUtil.getInstance().getUserAccountID(),new BaseHttpRequestCallBack() {
                @Override
                public void onStartCallBack() {

                }

                @Override
                public void onSuccessCallBack(String result) {
                    GJBaseParser<GJUserInfoBeanV24> baseParser = new GJBaseParser<GJUserInfoBeanV24>(
                            GJUserInfoBeanV24.class) {
                    };
                    try {
                        GJUserInfoBeanV24 gjUserInfoBean = baseParser.parseJsonObject(result);
                        // User info is stored in both the file cache and UserInfoUtil only when
                        // the parser reports success. Parse errors are printed and otherwise
                        // ignored, and the failure callback below does nothing, so this request
                        // never affects the home UI.
                        if(baseParser.isSuccess()){
                            UserCacheManager.getInstance().saveUserInfo(gjUserInfoBean);
                            UserInfoUtil.getInstance().updateUserInfo(gjUserInfoBean);                            
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailureCallBack(HttpException error, String msg) {

                }
            });
        }
    }

}
