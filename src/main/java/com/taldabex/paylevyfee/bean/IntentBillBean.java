/*
 * Carries one room's bill between screens as a Parcelable whose parcel holds a single JSON string.
 * writeToParcel serialises the whole bean with fastjson, and CREATOR parses that string back.
 * Fields therefore cross only through their getters and setters; a field without a matching pair
 * would be dropped on the way. Absent values come back null, and payStatus comes back as 0.
 */
package com.taldabex.paylevyfee.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;
import java.util.List;

/**
 * The bill of a room handed from the fee list to the bill detail and payment-record screens
 * (intent extra "levyData"; parcelled as its JSON).
 */
public class IntentBillBean implements Parcelable {

    public static final Parcelable.Creator<IntentBillBean> CREATOR = new Parcelable.Creator<IntentBillBean>() {
        @Override
        public IntentBillBean createFromParcel(Parcel source) {
            // Reads the one string that writeToParcel wrote; fastjson builds the bean through its
            // no-argument constructor and setters.
            return JSON.parseObject(source.readString(), IntentBillBean.class);
        }

        @Override
        public IntentBillBean[] newArray(int size) {
            // Returns an array of nulls, which the framework fills by calling createFromParcel.
            return new IntentBillBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are ignored: the same JSON is written whether or not the object is a return value.
        dest.writeString(JSON.toJSONString(this));
    }

    /**
     * May be null when no bill ids were set; after unparcelling, it is a newly built list, not the
     * sender's.
     */
    private List<String> billIds;
    /**
     * BigDecimal keeps the amount as an exact decimal through the JSON round trip, so it picks up
     * no binary rounding.
     */
    private BigDecimal debtAmount;
    private String feeInterval;
    private String feeName;
    private String mobileNo;
    private int payStatus;
    private String personId;
    private String personName;
    private String regionId;
    private String regionName;
    private String roomId;
    private String roomName;
    private String roomSign;

    public List<String> getBillIds() {
        return billIds;
    }

    public void setBillIds(List<String> billIds) {
        this.billIds = billIds;
    }

    public BigDecimal getDebtAmount() {
        return debtAmount;
    }

    public void setDebtAmount(BigDecimal debtAmount) {
        this.debtAmount = debtAmount;
    }

    public String getFeeInterval() {
        return feeInterval;
    }

    public void setFeeInterval(String feeInterval) {
        this.feeInterval = feeInterval;
    }

    public String getFeeName() {
        return feeName;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomSign() {
        return roomSign;
    }

    public void setRoomSign(String roomSign) {
        this.roomSign = roomSign;
    }
}
