/*
 * Holds one progress step of an order: when it was made, who made it along with their name and
 * phone, a remark, and a list of image addresses.
 */
package com.taldabex.guanjia.business.service.repair.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for GJReapirProgressBean (fields as the screens read them).
 */
public class GJReapirProgressBean extends BaseBean {

    /**
     * Named createAt here but createTime in the other records, so code copying between them must
     * map the name. It reads 0 when absent.
     */
    private long createAt;
    /**
     * Stored by reference and may be null, so callers must check it before iterating.
     */
    private List<String> imageList;
    private String processorId;
    private String processorName;
    private String processorPhone;
    private String remark;

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public String getProcessorId() {
        return processorId;
    }

    public void setProcessorId(String processorId) {
        this.processorId = processorId;
    }

    public String getProcessorName() {
        return processorName;
    }

    public void setProcessorName(String processorName) {
        this.processorName = processorName;
    }

    public String getProcessorPhone() {
        return processorPhone;
    }

    public void setProcessorPhone(String processorPhone) {
        this.processorPhone = processorPhone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
