/*
 * Carries one selected charge item between Android components as a Parcelable. It holds community,
 * charge item and standard identifiers, pricing and quantity values, and four cost breakdown
 * amounts, all as strings. Callers fill it through the setters. writeToParcel flattens all sixteen
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order. No field is parsed or validated here, so any number formatting or checking of
 * these strings happens outside this class.
 */
package com.calsalia.property.business.jobcharge.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JobChargeInfo implements Parcelable {
    private String stanID;//费用标准ID
    /**
     * Display name of the standard; it is parceled after stanFormulaMemo, not next to stanID.
     */
    private String stanName;
    private String communityId;//小区ID
    private String costId;//收费项目ID

    private String costName;//收费项目名称
    private String stanPrice;//标准单价
    private String stanFormulaMemo;//标准算法名称
    private String countX;//自定义周期
    private String count;//计费数量

    /**
     * Formula code of the standard. The field name starts with a capital letter, but its accessors
     * are still getStanFormula and setStanFormula.
     */
    private String StanFormula;
    private String memo;//标准说明
    private String realCount;//收费数量

    /**
     * 标准劳务费、实际劳务费、物料费、外购耗材
     */
    private String standardLaborCost;
    /**
     * The cost amounts are plain strings like the rest. Parcel.writeString and readString carry
     * null as null, so unset amounts stay null after unparceling.
     */
    private String actualLaborCost;
    private String materialFee;
    private String purchasingServiceFee;

    public String getStandardLaborCost() {
        return standardLaborCost;
    }

    public void setStandardLaborCost(String standardLaborCost) {
        this.standardLaborCost = standardLaborCost;
    }

    public String getActualLaborCost() {
        return actualLaborCost;
    }

    public void setActualLaborCost(String actualLaborCost) {
        this.actualLaborCost = actualLaborCost;
    }

    public String getMaterialFee() {
        return materialFee;
    }

    public void setMaterialFee(String materialFee) {
        this.materialFee = materialFee;
    }

    public String getPurchasingServiceFee() {
        return purchasingServiceFee;
    }

    public void setPurchasingServiceFee(String purchasingServiceFee) {
        this.purchasingServiceFee = purchasingServiceFee;
    }

    public String getStanName() {
        return stanName;
    }

    public void setStanName(String stanName) {
        this.stanName = stanName;
    }

    public String getStanFormulaMemo() {
        return stanFormulaMemo;
    }

    public void setStanFormulaMemo(String stanFormulaMemo) {
        this.stanFormulaMemo = stanFormulaMemo;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCostId() {
        return costId;
    }

    public void setCostId(String costId) {
        this.costId = costId;
    }

    public String getCostName() {
        return costName;
    }

    public void setCostName(String costName) {
        this.costName = costName;
    }

    public String getStanID() {
        return stanID;
    }

    public void setStanID(String stanID) {
        this.stanID = stanID;
    }

    public String getStanPrice() {
        return stanPrice;
    }

    public void setStanPrice(String stanPrice) {
        this.stanPrice = stanPrice;
    }

    public String getCountX() {
        return countX;
    }

    public void setCountX(String countX) {
        this.countX = countX;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getStanFormula() {
        return StanFormula;
    }

    public void setStanFormula(String StanFormula) {
        this.StanFormula = StanFormula;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getRealCount() {
        return realCount;
    }

    public void setRealCount(String realCount) {
        this.realCount = realCount;
    }


    /**
     * Returns 0 because the object holds no file descriptors; every field is a String.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all sixteen fields in a fixed sequence that the Parcel constructor must mirror
     * exactly. If a field is added or moved here but not there, every later value lands in the
     * wrong field. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.communityId);
        dest.writeString(this.costId);
        dest.writeString(this.costName);
        dest.writeString(this.stanID);
        dest.writeString(this.stanPrice);
        dest.writeString(this.countX);
        dest.writeString(this.count);
        dest.writeString(this.StanFormula);
        dest.writeString(this.memo);
        dest.writeString(this.stanFormulaMemo);
        dest.writeString(this.stanName);
        dest.writeString(this.realCount);
        dest.writeString(this.standardLaborCost);
        dest.writeString(this.actualLaborCost);
        dest.writeString(this.materialFee);
        dest.writeString(this.purchasingServiceFee);
    }

    /**
     * Empty constructor for callers that build the object through setters; every field starts as
     * null.
     */
    public JobChargeInfo() {
    }

    /**
     * Rebuilds an instance by reading strings in the same order writeToParcel wrote them. For
     * example, the third string read is costName because costName is the third written. It is
     * protected, so outside the package and subclasses it is reached only through CREATOR.
     */
    protected JobChargeInfo(Parcel in) {
        this.communityId = in.readString();
        this.costId = in.readString();
        this.costName = in.readString();
        this.stanID = in.readString();
        this.stanPrice = in.readString();
        this.countX = in.readString();
        this.count = in.readString();
        this.StanFormula = in.readString();
        this.memo = in.readString();
        this.stanFormulaMemo = in.readString();
        this.stanName = in.readString();
        this.realCount = in.readString();
        this.standardLaborCost = in.readString();
        this.actualLaborCost = in.readString();
        this.materialFee = in.readString();
        this.purchasingServiceFee = in.readString();
    }

    /**
     * The Android framework looks up this factory by the name CREATOR when it unparcels the class.
     * It delegates single objects to the Parcel constructor.
     */
    public static final Parcelable.Creator<JobChargeInfo> CREATOR = new Parcelable.Creator<JobChargeInfo>() {
        @Override
        public JobChargeInfo createFromParcel(Parcel source) {
            return new JobChargeInfo(source);
        }

        @Override
        public JobChargeInfo[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the framework fills it
            // when a Parcel holds several of these objects.
            return new JobChargeInfo[size];
        }
    };
}
