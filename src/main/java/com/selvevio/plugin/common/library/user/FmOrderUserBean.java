/*
 * Holds a user record of strings, int flags and id lists, filled in through setters or rebuilt
 * from an Android Parcel. writeToParcel and the protected Parcel constructor must stay mirror
 * images, and their order differs from the field declaration order, so both must be edited
 * together. isEmployeeCanFold turns newOrder into a yes/no answer that is true only for one of its
 * values. Region objects in regionVoList are parceled through
 * NewFmCommunityBean.RegionlistBean.CREATOR, so this class also depends on that class keeping its
 * own order.
 */
package com.selvevio.plugin.common.library.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FmOrderUserBean implements Parcelable {

    /**
     * ifApp : 是否是orc用户
     * partCause : orc认证结果(0:失败，1:成功,(只有是orc用户才会有)
     */

    private String message;
    private String name;
    private String organId;
    private String password;
    private String phone;
    private String qdImCode;
    private String qdPersonId;
    private String qdUserId;
    private String toast;
    private String userId;
    /**
     * Both ints are parceled right after userId, before isNewFm.
     */
    private int partCause;
    /**
     * Compared nowhere in this class; callers read it through getIfApp.
     */
    private int ifApp;
    /**
     * Stored as a String, not an int like the other flags, and parceled with writeString.
     */
    private String isNewFm;
    private int ifNewIcon;
    /**
     * Declared as ArrayList while roleIdList and supplierIdList are List; all three go through
     * writeStringList and come back from createStringArrayList as ArrayList, with null staying
     * null.
     */
    private ArrayList<String> regionIdList;
    private List<String> roleIdList;
    private List<String> supplierIdList;
    /**
     * Parceled as a typed list right after regionIdList, not in declaration order.
     */
    private ArrayList<NewFmCommunityBean.RegionlistBean> regionVoList;
    //当前的登录状态 可选值 1 唯一 可登录 2 工单创建人 已经登录成功 3 不可登录用户
    private int createFlag;
    /**
     * integral and repairCanPhoto are plain ints with no range check; any value round-trips.
     */
    private int integral;
    private int repairCanPhoto;

    //0=不占用  1：父工单占用二级权限 2: 子工单占用二级权限
    private int newOrder;
    private List<String> equipmentButtonCode;
    private List<String> facilityButtonCode;

    /**
     * Leaves every field null or 0, so isEmployeeCanFold returns false until newOrder is set.
     */
    public FmOrderUserBean() {
    }

    /**
     * True only when newOrder equals 2; for 0, 1 or any other value it returns false, e.g.
     * newOrder = 1 gives false.
     */
    public boolean isEmployeeCanFold() {
        return newOrder == 2;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQdImCode() {
        return qdImCode;
    }

    public void setQdImCode(String qdImCode) {
        this.qdImCode = qdImCode;
    }

    public String getQdPersonId() {
        return qdPersonId;
    }

    public void setQdPersonId(String qdPersonId) {
        this.qdPersonId = qdPersonId;
    }

    public String getQdUserId() {
        return qdUserId;
    }

    public void setQdUserId(String qdUserId) {
        this.qdUserId = qdUserId;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getPartCause() {
        return partCause;
    }

    public void setPartCause(int partCause) {
        this.partCause = partCause;
    }

    public int getIfApp() {
        return ifApp;
    }

    public void setIfApp(int ifApp) {
        this.ifApp = ifApp;
    }

    public String getIsNewFm() {
        return isNewFm;
    }

    public void setIsNewFm(String isNewFm) {
        this.isNewFm = isNewFm;
    }

    public int getIfNewIcon() {
        return ifNewIcon;
    }

    public void setIfNewIcon(int ifNewIcon) {
        this.ifNewIcon = ifNewIcon;
    }

    /**
     * Returns the stored list reference, so edits by the caller change this bean.
     */
    public ArrayList<String> getRegionIdList() {
        return regionIdList;
    }

    public void setRegionIdList(ArrayList<String> regionIdList) {
        this.regionIdList = regionIdList;
    }

    public List<String> getRoleIdList() {
        return roleIdList;
    }

    public void setRoleIdList(List<String> roleIdList) {
        this.roleIdList = roleIdList;
    }

    public List<String> getSupplierIdList() {
        return supplierIdList;
    }

    public void setSupplierIdList(List<String> supplierIdList) {
        this.supplierIdList = supplierIdList;
    }

    public int getCreateFlag() {
        return createFlag;
    }

    public void setCreateFlag(int createFlag) {
        this.createFlag = createFlag;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getRepairCanPhoto() {
        return repairCanPhoto;
    }

    public void setRepairCanPhoto(int repairCanPhoto) {
        this.repairCanPhoto = repairCanPhoto;
    }

    public ArrayList<NewFmCommunityBean.RegionlistBean> getRegionVoList() {
        return regionVoList;
    }

    public void setRegionVoList(ArrayList<NewFmCommunityBean.RegionlistBean> regionVoList) {
        this.regionVoList = regionVoList;
    }

    public int getNewOrder() {
        return newOrder;
    }

    public void setNewOrder(int newOrder) {
        this.newOrder = newOrder;
    }

    public List<String> getEquipmentButtonCode() {
        return equipmentButtonCode;
    }

    public void setEquipmentButtonCode(List<String> equipmentButtonCode) {
        this.equipmentButtonCode = equipmentButtonCode;
    }

    public List<String> getFacilityButtonCode() {
        return facilityButtonCode;
    }

    public void setFacilityButtonCode(List<String> facilityButtonCode) {
        this.facilityButtonCode = facilityButtonCode;
    }

    /**
     * Mirrors writeToParcel position by position; reading one field out of place shifts every
     * later read.
     */
    protected FmOrderUserBean(Parcel in) {
        this.message = in.readString();
        this.name = in.readString();
        this.organId = in.readString();
        this.password = in.readString();
        this.phone = in.readString();
        this.qdImCode = in.readString();
        this.qdPersonId = in.readString();
        this.qdUserId = in.readString();
        this.toast = in.readString();
        this.userId = in.readString();
        this.partCause = in.readInt();
        this.ifApp = in.readInt();
        this.isNewFm = in.readString();
        this.ifNewIcon = in.readInt();
        // regionIdList is read before regionVoList, roleIdList and supplierIdList because that is
        // the order the writer uses, not the declaration order.
        this.regionIdList = in.createStringArrayList();
        this.regionVoList = in.createTypedArrayList(NewFmCommunityBean.RegionlistBean.CREATOR);
        this.roleIdList = in.createStringArrayList();
        this.supplierIdList = in.createStringArrayList();
        // The four trailing ints come last because they are written last; a new field appended
        // here needs its matching write at the end of writeToParcel.
        this.createFlag=in.readInt();
        this.integral=in.readInt();
        this.repairCanPhoto=in.readInt();
        this.newOrder=in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeString(this.name);
        dest.writeString(this.organId);
        dest.writeString(this.password);
        dest.writeString(this.phone);
        dest.writeString(this.qdImCode);
        dest.writeString(this.qdPersonId);
        dest.writeString(this.qdUserId);
        dest.writeString(this.toast);
        dest.writeString(this.userId);
        dest.writeInt(this.partCause);
        dest.writeInt(this.ifApp);
        dest.writeString(this.isNewFm);
        dest.writeInt(this.ifNewIcon);
        // A null list is written as length -1 and read back as null by createStringArrayList.
        dest.writeStringList(this.regionIdList);
        // Uses RegionlistBean's own writeToParcel for each element, so that class's field order is
        // part of this wire format.
        dest.writeTypedList(this.regionVoList);
        dest.writeStringList(this.roleIdList);
        dest.writeStringList(this.supplierIdList);
        dest.writeInt(this.createFlag);
        dest.writeInt(this.integral);
        dest.writeInt(this.repairCanPhoto);
        dest.writeInt(this.newOrder);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor; newArray only allocates an
     * array of nulls.
     */
    public static final Creator<FmOrderUserBean> CREATOR = new Creator<FmOrderUserBean>() {
        @Override
        public FmOrderUserBean createFromParcel(Parcel source) {
            return new FmOrderUserBean(source);
        }

        @Override
        public FmOrderUserBean[] newArray(int size) {
            return new FmOrderUserBean[size];
        }
    };
}
