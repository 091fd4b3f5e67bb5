/*
 * Bundles owner, room, region and bill details for a payment record so they can be handed between
 * Android components in a Parcel. The Parcel constructor reads values in exactly the order
 * writeToParcel writes them: eight strings, the pay status int, the bill id list, then three more
 * strings. A Parcel carries no field names, so moving or inserting a value on one side only shifts
 * every later read. Accessors keep and return references as given, with no checks.
 */
package com.taldabex.guanjia.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.List;

public class ProprietorPaymentRecordIntentBillBean implements Parcelable {

    private String regionId;
    private String regionName;
    private String personId;
    private String personName;
    private String mobileNo;
    private String roomId;
    private String roomSign;
    private String roomName;
    /**
     * Primitive, so it is 0 until set and is always written with writeInt, never as null.
     */
    private int payStatus;
    /**
     * Stored and returned by reference, so a caller that changes the list changes this bean's list
     * too.
     */
    private List<String> billIds;
    private String feeInterval;
    private String feeName;
    private BigDecimal debtAmount;
    private String memberMobile;

    public ProprietorPaymentRecordIntentBillBean(){
    }

    /**
     * Called by CREATOR. Each read has to line up with the write at the same position in
     * writeToParcel.
     */
    protected ProprietorPaymentRecordIntentBillBean(Parcel in){
        this.regionId = in.readString();
        this.regionName = in.readString();
        this.personId = in.readString();
        this.personName = in.readString();
        this.mobileNo = in.readString();
        this.roomId = in.readString();
        this.roomSign = in.readString();
        this.roomName = in.readString();
        this.payStatus = in.readInt();
        // createStringArrayList returns a new list, or null when a null list was written, so
        // billIds can be null after unparceling.
        this.billIds = in.createStringArrayList();
        this.feeInterval = in.readString();
        this.feeName = in.readString();
        this.memberMobile = in.readString();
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


    public String getMobileNo() {
        return mobileNo;
    }


    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }


    public String getRoomId() {
        return roomId;
    }


    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }


    public String getRoomSign() {
        return roomSign;
    }


    public void setRoomSign(String roomSign) {
        this.roomSign = roomSign;
    }


    public String getRoomName() {
        return roomName;
    }


    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }


    public int getPayStatus() {
        return payStatus;
    }


    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }


    public List<String> getBillIds() {
        return billIds;
    }


    public void setBillIds(List<String> billIds) {
        this.billIds = billIds;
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


    public BigDecimal getDebtAmount() {
        return debtAmount;
    }


    public void setDebtAmount(BigDecimal debtAmount) {
        this.debtAmount = debtAmount;
    }

    public String getMemberMobile() {
        return memberMobile;
    }

    public void setMemberMobile(String memberMobile) {
        this.memberMobile = memberMobile;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.regionId);
        dest.writeString(this.regionName);
        dest.writeString(this.personId);
        dest.writeString(this.personName);
        dest.writeString(this.mobileNo);
        dest.writeString(this.roomId);
        dest.writeString(this.roomSign);
        dest.writeString(this.roomName);
        dest.writeInt(this.payStatus);
        // writeStringList stores the size first, which lets the read side tell a null list apart
        // from an empty one.
        dest.writeStringList(this.billIds);
        dest.writeString(this.feeInterval);
        dest.writeString(this.feeName);
        dest.writeString(this.memberMobile);
    }

    /**
     * Android looks up this field by name to rebuild the bean and to make typed arrays of it.
     */
    public static final Creator<ProprietorPaymentRecordIntentBillBean> CREATOR = new Creator<ProprietorPaymentRecordIntentBillBean>() {
        @Override
        public ProprietorPaymentRecordIntentBillBean createFromParcel(Parcel source) {
            return new ProprietorPaymentRecordIntentBillBean(source);
        }

        @Override
        public ProprietorPaymentRecordIntentBillBean[] newArray(int size) {
            return new ProprietorPaymentRecordIntentBillBean[size];
        }
    };
}
