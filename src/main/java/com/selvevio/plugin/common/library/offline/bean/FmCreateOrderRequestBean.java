/*
 * Moves one FM order request between components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in the same order and with the same types, because a Parcel
 * carries no field names and one mismatch shifts every later value. The attachment list is not
 * parcelled element by element but as a single fastjson string, parsed back with AttachList.class
 * on read, so AttachList must round-trip through fastjson. The boxed ids go through writeValue and
 * readValue so that null survives, while the int fields read 0 when unset.
 */
package com.selvevio.plugin.common.library.offline.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.util.ArrayList;

/** An FM work order created offline or online: what is posted to fmOrder/createFMEquipOrder, kept until it is sent. */
public class FmCreateOrderRequestBean implements Parcelable {
    private String userId;
    private String organId;
    private String userName;
    private String jobCode;
    /**
     * jobType, equipmentType and orderType are primitives, so an unset value is 0 and cannot be
     * told apart from a real 0.
     */
    private int jobType;
    /**
     * A boxed Long so the id can be absent; it is written with writeValue rather than writeLong,
     * which could not carry null.
     */
    private Long orderTypeId;
    private Long groupId;
    private String regionId;
    private int equipmentType;
    private String equipmentCode;
    private int orderType;
    private String orderContent;
    private ArrayList<AttachList> attachCreateList;
    private String submitTime;
    private String fmPlanOrderId;

    public FmCreateOrderRequestBean() {
    }

    protected FmCreateOrderRequestBean(Parcel in) {
        userId = in.readString();
        organId = in.readString();
        userName = in.readString();
        jobCode = in.readString();
        jobType = in.readInt();
        // readValue returns an Object; the cast holds because writeValue stored either a Long or
        // null in this slot.
        orderTypeId = (Long) in.readValue(Long.class.getClassLoader());
        groupId = (Long) in.readValue(Long.class.getClassLoader());
        regionId = in.readString();
        equipmentType = in.readInt();
        equipmentCode = in.readString();
        orderType = in.readInt();
        orderContent = in.readString();
        // A null string marks a null list, so null and empty stay distinct: an empty list is
        // written as "[]" and read back as an empty list.
        String attachCreateListJson = in.readString();
        // Wrapped in a new ArrayList so the field's type holds whatever List implementation
        // fastjson returns.
        attachCreateList = attachCreateListJson == null ? null : new ArrayList<>(JSON.parseArray(attachCreateListJson, AttachList.class));
        submitTime = in.readString();
        fmPlanOrderId = in.readString();
    }

    /**
     * Android uses this to rebuild instances and arrays of them, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<FmCreateOrderRequestBean> CREATOR = new Creator<FmCreateOrderRequestBean>() {
        @Override
        public FmCreateOrderRequestBean createFromParcel(Parcel in) {
            return new FmCreateOrderRequestBean(in);
        }

        @Override
        public FmCreateOrderRequestBean[] newArray(int size) {
            return new FmCreateOrderRequestBean[size];
        }
    };

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getJobCode() {
        return jobCode;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    public int getJobType() {
        return jobType;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public Long getOrderTypeId() {
        return orderTypeId;
    }

    public void setOrderTypeId(Long orderTypeId) {
        this.orderTypeId = orderTypeId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public int getEquipmentType() {
        return equipmentType;
    }

    public void setEquipmentType(int equipmentType) {
        this.equipmentType = equipmentType;
    }

    public String getEquipmentCode() {
        return equipmentCode;
    }

    public void setEquipmentCode(String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getOrderContent() {
        return orderContent;
    }

    public void setOrderContent(String orderContent) {
        this.orderContent = orderContent;
    }

    public ArrayList<AttachList> getAttachCreateList() {
        return attachCreateList;
    }

    public void setAttachCreateList(ArrayList<AttachList> attachCreateList) {
        this.attachCreateList = attachCreateList;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getFmPlanOrderId() {
        return fmPlanOrderId;
    }

    public void setFmPlanOrderId(String fmPlanOrderId) {
        this.fmPlanOrderId = fmPlanOrderId;
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field for field: the strings, then jobType
        // as an int, then the two Longs as values, and so on; a new field needs its read inserted
        // at the same position.
        dest.writeString(userId);
        dest.writeString(organId);
        dest.writeString(userName);
        dest.writeString(jobCode);
        dest.writeInt(jobType);
        dest.writeValue(orderTypeId);
        dest.writeValue(groupId);
        dest.writeString(regionId);
        dest.writeInt(equipmentType);
        dest.writeString(equipmentCode);
        dest.writeInt(orderType);
        dest.writeString(orderContent);
        // The list travels as JSON text; a null list is written as a null string so the reader can
        // restore null.
        dest.writeString(attachCreateList == null ? null : JSON.toJSONString(attachCreateList));
        dest.writeString(submitTime);
        dest.writeString(fmPlanOrderId);
    }
}
