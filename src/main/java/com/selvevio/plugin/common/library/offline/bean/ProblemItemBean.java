/*
 * Holds one problem item with its labels, order details, score, status and images, as a plain bean
 * with no Parcel support. Images arrive as URL strings in imgList. getImgBeanList turns that list
 * into AttachBean objects on demand, reusing one list instance. When CollectionUtils reports
 * imgList as empty, the getter instead returns whatever setImgBeanList stored. Times such as
 * createTime are kept as strings, and no setter validates its input.
 */
package com.selvevio.plugin.common.library.offline.bean;

import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ProblemItemBean {
    //问题关注质检状态
    public static final int STATUS_UN_QUALITY = 2;

    private String createTime;
    private String createUserId;
    private String crmOrderId;
    private String focus;
    private String id;
    private String itemClsId;
    private String itemClsName;
    private String location;
    private String memo;
    private String message;
    private String orderCode;
    private String orderStatusName;
    private String organId;
    private String problemLabelId;
    private String problemLabelName;
    private String qualityItemId;
    private String refPersonOrRoleName;
    private double deductionScore;
    private int status;
    private String taskItemFocusId;
    private String taskItemId;
    private String toast;
    private List<String> imgList;
    private List<AttachBean> imgBeanList;// 当前问题点属于非离线地址是 imgBeanList=imgList
    private long associationTimeStamp;   // 关联关系时间戳,质检使用
    private String problemName;   // 问题描述,质检使用
    private boolean canDelete; // 质检状态  0：只看不能删    1：可看可删


    /**
     * Rebuilds imgBeanList from imgList on every call while imgList has entries, so anything
     * stored through setImgBeanList is replaced at that point. When imgList is empty, the stored
     * list, possibly null, is returned unchanged.
     */
    public List<AttachBean> getImgBeanList() {
        if (!CollectionUtils.isEmpty(imgList)) {
            // The list is created once; afterwards the same instance is cleared and refilled, so a
            // reference returned earlier sees the rebuilt contents. For example, reading imgList
            // ["a","b"] twice gives two beans, not four, because the second call clears the list
            // first.
            if (imgBeanList == null) {
                imgBeanList = new ArrayList<>();
            } else {
                imgBeanList.clear();
            }
            // Each URL becomes a new AttachBean with only its url set, kept in imgList order.
            for (String item : imgList) {
                AttachBean bean = new AttachBean();
                bean.setUrl(item);
                imgBeanList.add(bean);
            }
        }
        // The returned list is the stored field itself, so changes a caller makes to it are
        // visible to later readers until the next rebuild.
        return imgBeanList;
    }

    /**
     * A list set here is cleared and refilled in place by the next getImgBeanList call whenever
     * imgList has entries.
     */
    public void setImgBeanList(List<AttachBean> imgBeanList) {
        this.imgBeanList = imgBeanList;
    }

    public String getProblemName() {
        return problemName;
    }

    public void setProblemName(String problemName) {
        this.problemName = problemName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCrmOrderId() {
        return crmOrderId;
    }

    public void setCrmOrderId(String crmOrderId) {
        this.crmOrderId = crmOrderId;
    }

    public String getFocus() {
        return focus;
    }

    public void setFocus(String focus) {
        this.focus = focus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemClsId() {
        return itemClsId;
    }

    public void setItemClsId(String itemClsId) {
        this.itemClsId = itemClsId;
    }

    public String getItemClsName() {
        return itemClsName;
    }

    public void setItemClsName(String itemClsName) {
        this.itemClsName = itemClsName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getProblemLabelId() {
        return problemLabelId;
    }

    public void setProblemLabelId(String problemLabelId) {
        this.problemLabelId = problemLabelId;
    }

    public String getProblemLabelName() {
        return problemLabelName;
    }

    public void setProblemLabelName(String problemLabelName) {
        this.problemLabelName = problemLabelName;
    }

    public String getQualityItemId() {
        return qualityItemId;
    }

    public void setQualityItemId(String qualityItemId) {
        this.qualityItemId = qualityItemId;
    }

    public String getRefPersonOrRoleName() {
        return refPersonOrRoleName;
    }

    public void setRefPersonOrRoleName(String refPersonOrRoleName) {
        this.refPersonOrRoleName = refPersonOrRoleName;
    }

    public String getTaskItemFocusId() {
        return taskItemFocusId;
    }

    public void setTaskItemFocusId(String taskItemFocusId) {
        this.taskItemFocusId = taskItemFocusId;
    }

    public String getTaskItemId() {
        return taskItemId;
    }

    public void setTaskItemId(String taskItemId) {
        this.taskItemId = taskItemId;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public double getDeductionScore() {
        return deductionScore;
    }

    public void setDeductionScore(double deductionScore) {
        this.deductionScore = deductionScore;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the raw URL list; unlike getImgBeanList, it does no conversion.
     */
    public List<String> getImgList() {
        return imgList;
    }

    /**
     * Replacing this list does not touch imgBeanList until getImgBeanList runs, and setting an
     * empty list leaves the last built imgBeanList in place.
     */
    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public long getAssociationTimeStamp() {
        return associationTimeStamp;
    }

    public void setAssociationTimeStamp(long associationTimeStamp) {
        this.associationTimeStamp = associationTimeStamp;
    }
}
