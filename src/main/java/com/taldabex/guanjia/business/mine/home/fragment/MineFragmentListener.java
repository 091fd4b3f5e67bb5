/*
 * Lists the callbacks that MinePresenter uses to push results into the personal centre page. They
 * cover the three header figures, the action list, a load failure, the new head image URL, the
 * sign-in label and link, and the certify row's state. MineFragment implements all of them.
 */
package com.taldabex.guanjia.business.mine.home.fragment;

import com.taldabex.guanjia.business.home.bean.HomeAppreciationBean;
import com.taldabex.guanjia.business.message.home.bean.GJAssistBean;

import java.util.List;

public interface MineFragmentListener {

    /**
     * 设置我的主页面三个信息
     *
     * @param tProfit
     * @param clearAccount
     * @param todayOrderNum
     */
    public void setIndexData(String tProfit, String clearAccount, String todayOrderNum);


    /**
     * 设置我的个设置列表
     *
     * @param actionList
     */
    public void setIndexAction(List<GJAssistBean> actionList);

    /**
     * 获取我的数据失败
     */
    public void getMineDataFail();

    /**
     * 上传头像成功，改变UI
     *
     * @param headImgUrl
     */
    public void onUpdateUserImgSuccess(String headImgUrl);


    /**
     * 设置签到状态
     *
     * @param signInDesc
     */
    public void setSignInStatus(String signInDesc);

    /**
     * 签到状态跳转连接
     *
     * @param signInStatusSkipModel
     */
    public void setSignInSkipModel(String signInStatusSkipModel);

    /**
     * MineFragment uses this, despite the sign-in wording in its name, to show or hide the certify
     * row and to store the row's jump link.
     */
    void setSingInStatus(HomeAppreciationBean homeAppreciationBean);
}
