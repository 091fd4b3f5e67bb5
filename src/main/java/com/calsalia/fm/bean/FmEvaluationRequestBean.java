/*
 * Bundles a work-order evaluation into one Parcelable so it can be passed between Android
 * components: a rating, tag ids, a remark, an attachment list, the operator, organisation, order,
 * an app flag, a phone number and a location time. writeToParcel and the protected Parcel
 * constructor must keep the same field sequence. Both lists are written with writeList and read
 * back with readArrayList, which rebuilds each FmAttachVo through its own CREATOR.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FmEvaluationRequestBean implements Parcelable {

    /**
     * 定位时间
     */
    private long locationTime;
    /**
     * 备注
     */
    private String orderReviewMemo;
    /**
     * 附件
     */
    private List<FmAttachVo> attachEvaluateList;

    public int getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(int evaluate) {
        this.evaluate = evaluate;
    }

    /**
     * 工单评价：1.很差，2.一般，3.很好，4.满意
     */
    private int evaluate;
    /**
     * 评价标签Id
     */
    private List<Long> dictIdList;
    /**
     * 操作人Id(和userCode一致)
     */
    private String userId;
    /**
     * 操作人 名字
     */
    private String userName;
    /**
     * 组织机构Id(房源Id)
     */
    private String organId;
    /**
     * 工单Id
     */
    private String orderId;
    /**
     * 是否为APP评价：0：否 1：是
     */
    private int isApp;
    /**
     * 客户电话
     */
    private String phoneNumber;

    public long getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }

    public String getOrderReviewMemo() {
        return orderReviewMemo;
    }

    public void setOrderReviewMemo(String orderReviewMemo) {
        this.orderReviewMemo = orderReviewMemo;
    }

    public List<FmAttachVo> getAttachEvaluateList() {
        return attachEvaluateList;
    }

    public void setAttachEvaluateList(List<FmAttachVo> attachEvaluateList) {
        this.attachEvaluateList = attachEvaluateList;
    }

    public List<Long> getDictIdList() {
        return dictIdList;
    }

    public void setDictIdList(List<Long> dictIdList) {
        this.dictIdList = dictIdList;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getIsApp() {
        return isApp;
    }

    public void setIsApp(int isApp) {
        this.isApp = isApp;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Leaves evaluate at 0, outside the 1 to 4 scale in its field comment, isApp at 0 (not app),
     * locationTime at 0, and both lists and all strings null.
     */
    public FmEvaluationRequestBean() {
    }

    /**
     * Eleven fields travel through the Parcel: locationTime, memo, user, organ, order, isApp,
     * phone, evaluate, the tag id list and the attachment list. evaluate comes after phone even
     * though it is declared near the top. The read order here must match writeToParcel exactly.
     */
    protected FmEvaluationRequestBean(Parcel in) {
        locationTime = in.readLong();
        orderReviewMemo = in.readString();
        userId = in.readString();
        userName = in.readString();
        organId = in.readString();
        orderId = in.readString();
        isApp = in.readInt();
        phoneNumber = in.readString();
        evaluate = in.readInt();
        // Uses this class's loader to resolve element classes. The tag ids come back as boxed Long
        // values because writeList stored each one through writeValue. A null list is written as a
        // size of -1 and comes back null, not empty.
        dictIdList = in.readArrayList(FmEvaluationRequestBean.class.getClassLoader());
        // Each attachment was written with its class name, so the loader must be able to see
        // FmAttachVo; entries come back as FmAttachVo objects built by its CREATOR.
        attachEvaluateList = in.readArrayList(FmEvaluationRequestBean.class.getClassLoader());
    }

    /**
     * The Parcel framework looks up this static field by name to rebuild instances; newArray only
     * allocates an empty array of the given size.
     */
    public static final Creator<FmEvaluationRequestBean> CREATOR = new Creator<FmEvaluationRequestBean>() {
        @Override
        public FmEvaluationRequestBean createFromParcel(Parcel in) {
            return new FmEvaluationRequestBean(in);
        }

        @Override
        public FmEvaluationRequestBean[] newArray(int size) {
            return new FmEvaluationRequestBean[size];
        }
    };

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(locationTime);
        dest.writeString(orderReviewMemo);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(organId);
        dest.writeString(orderId);
        dest.writeInt(isApp);
        dest.writeString(phoneNumber);
        dest.writeInt(evaluate);
        // writeList writes the size, then each element through writeValue with a type tag. A null
        // list is written as size -1.
        dest.writeList(dictIdList);
        dest.writeList(attachEvaluateList);
    }
}
