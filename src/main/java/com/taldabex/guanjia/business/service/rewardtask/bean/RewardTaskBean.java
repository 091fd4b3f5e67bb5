/*
 * Holds one reward task as used by the list and detail screens: text fields, amount, QR code
 * string, button list and share data, all filled through setters. Beyond the plain accessors it
 * derives a few values: a QR bitmap encoded from qrcodeStr, a finished flag from taskStatus, and
 * button-count checks on skipList. RewardTaskListAdapter reads the title, amount, period, QR
 * string and finished flag from it.
 */
package com.taldabex.guanjia.business.service.rewardtask.bean;

import android.graphics.Bitmap;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.zxing.utils.QRCodeUtils;

import java.util.List;

public class RewardTaskBean extends BaseBean {

    //限时任务
    public static final int CATEGORY_LIMITTIME = 1;
    //委托任务
    public static final int CATEGORY_BROKER = 2;
    //普通任务
    public static final int CATEGORY_NORMAL = 3;
    //绑定任务
    public static final int CATEGORY_BIND = 4;

    //任务状态：进行中
    public static final int StatusOngoing = 3;
    //任务状态：已完成
    public static final int StatusFinish = 4;

    private String taskId;//任务id
    private String subTitle;//子标题
    private String serviceIntroduction;//二级简介
    private String encourageRule;//激励规则
    private String taskType;//任务类型
    private String taskTitle;//任务标题
    /**
     * Boxed, so it can be null. isFinished compares it with StatusFinish (4), and StatusOngoing
     * (3) marks a task in progress.
     */
    private Integer taskStatus;//任务状态
    private String createTime;//创建时间
    /**
     * Held as text, even though the CATEGORY_ constants above are ints.
     */
    private String serviceType;//业务分类：1限时任务，2委托任务，3普通任务
    private String finishCyc;//任务周期
    private String communitys;//任务范围
    private String money;//金额
    private String moneyDesc;//金额描述
    private String qrBackgroundUrl;//二维码背景
    /**
     * Content that getQrCode encodes. RewardTaskListAdapter hides the QR icon when this is empty.
     */
    private String qrcodeStr;//二维码地址

    /**
     * Null or empty when the task has no buttons. hasBtn treats both cases the same.
     */
    private List<BtnBean> skipList;//按钮列表

    private String goodsName;
    private String goodsBackgroundUrl;
    private String skipUrl;

    public RewardTaskShareDataBean getShareData() {
        return shareData;
    }

    public void setShareData(RewardTaskShareDataBean shareData) {
        this.shareData = shareData;
    }

    /**
     * Share material for the task: URL, SKU card, pictures and H5 link. It stays null until
     * setShareData is called.
     */
    private RewardTaskShareDataBean shareData;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getServiceIntroduction() {
        return serviceIntroduction;
    }

    public void setServiceIntroduction(String serviceIntroduction) {
        this.serviceIntroduction = serviceIntroduction;
    }

    public String getEncourageRule() {
        return encourageRule;
    }

    public void setEncourageRule(String encourageRule) {
        this.encourageRule = encourageRule;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public Integer getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(Integer taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getFinishCyc() {
        return finishCyc;
    }

    public void setFinishCyc(String finishCyc) {
        this.finishCyc = finishCyc;
    }

    public String getCommunitys() {
        return communitys;
    }

    public void setCommunitys(String communitys) {
        this.communitys = communitys;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoneyDesc() {
        return moneyDesc;
    }

    public void setMoneyDesc(String moneyDesc) {
        this.moneyDesc = moneyDesc;
    }

    public String getQrBackgroundUrl() {
        return qrBackgroundUrl;
    }

    public void setQrBackgroundUrl(String qrBackgroundUrl) {
        this.qrBackgroundUrl = qrBackgroundUrl;
    }

    public String getQrcodeStr() {
        return qrcodeStr;
    }

    public void setQrcodeStr(String qrcodeStr) {
        this.qrcodeStr = qrcodeStr;
    }

    public List<BtnBean> getSkipList() {
        return skipList;
    }

    public void setSkipList(List<BtnBean> skipList) {
        this.skipList = skipList;
    }

    /**
     * Encodes qrcodeStr through the zxing QRCodeUtils helper at the requested size. What a null or
     * empty string produces depends on that helper.
     */
    public Bitmap getQrCode(int size) {
        return QRCodeUtils.getEncodedBitmap(qrcodeStr, size, 0);
    }

    /**
     * Integer.equals against the int constant autoboxes it, so a status of 4 gives true and 3 or
     * any other value gives false. taskStatus must be non-null, or this call throws a
     * NullPointerException.
     */
    public boolean isFinished() {
        return taskStatus.equals(StatusFinish);
    }

    /**
     * True for one or more buttons. A null list and an empty list both give false.
     */
    public boolean hasBtn(){
        return skipList!=null&&skipList.size()>0;
    }

    /**
     * True only for exactly one button. For example, a list of two gives hasBtn true but
     * isShowOneBtn false.
     */
    public boolean isShowOneBtn(){
        return skipList!=null&&skipList.size()==1;
    }

    public String getGoodsBackgroundUrl() {
        return goodsBackgroundUrl;
    }

    public void setGoodsBackgroundUrl(String goodsBackgroundUrl) {
        this.goodsBackgroundUrl = goodsBackgroundUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }
}
