/*
 * Holds one charge line for a job and moves it between Android components as a Parcelable. The
 * line covers community, cost-item and standard ids and names, quantity, price, amounts, formula
 * and memo text, a calculation method and four cost breakdown values. All seventeen fields are
 * Strings, including the numeric ones, so nothing is parsed or calculated here and the values go
 * through the Parcel exactly as set. writeToParcel and the Parcel constructor walk the fields in
 * the same fixed order, which is the only thing tying each value to its field.
 */
package com.calsalia.property.crm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CrmJobChargeOrderBean implements Parcelable {
    private String communityId;
    private String itemCostId;
    private String itemCostName;
    private String itemStandId;
    private String itemStandName;
    /**
     * Stored as text, not numbers. Code that computes with num, price or the amounts must parse
     * them itself and handle null or non-numeric input.
     */
    private String num;
    private String price;
    private String expectAmount;

    /**
     * These accessors come before the four cost fields they use; the fields are declared at the
     * end of the list below.
     */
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

    private String amount;
    private String stanFormula;
    private String memo;
    private String stanFormulaMemo;
    private String calcMethod;
    /**
     * These four are parcelled last, after calcMethod, in this declared order.
     */
    private String standardLaborCost;
    private String actualLaborCost;
    private String materialFee;
    private String purchasingServiceFee;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getItemCostId() {
        return itemCostId;
    }

    public void setItemCostId(String itemCostId) {
        this.itemCostId = itemCostId;
    }

    public String getItemCostName() {
        return itemCostName;
    }

    public void setItemCostName(String itemCostName) {
        this.itemCostName = itemCostName;
    }

    public String getItemStandId() {
        return itemStandId;
    }

    public void setItemStandId(String itemStandId) {
        this.itemStandId = itemStandId;
    }

    public String getItemStandName() {
        return itemStandName;
    }

    public void setItemStandName(String itemStandName) {
        this.itemStandName = itemStandName;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getExpectAmount() {
        return expectAmount;
    }

    public void setExpectAmount(String expectAmount) {
        this.expectAmount = expectAmount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStanFormula() {
        return stanFormula;
    }

    public void setStanFormula(String stanFormula) {
        this.stanFormula = stanFormula;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getStanFormulaMemo() {
        return stanFormulaMemo;
    }

    public void setStanFormulaMemo(String stanFormulaMemo) {
        this.stanFormulaMemo = stanFormulaMemo;
    }

    public String getCalcMethod() {
        return calcMethod;
    }

    public void setCalcMethod(String calcMethod) {
        this.calcMethod = calcMethod;
    }

    @Override
    public int describeContents() {
        // Zero: only strings are written, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the contract with the Parcel constructor. writeString accepts null and
        // the reader gets null back, so unset fields round-trip as null.
        dest.writeString(this.communityId);
        dest.writeString(this.itemCostId);
        dest.writeString(this.itemCostName);
        dest.writeString(this.itemStandId);
        dest.writeString(this.itemStandName);
        dest.writeString(this.num);
        dest.writeString(this.price);
        dest.writeString(this.expectAmount);
        dest.writeString(this.amount);
        dest.writeString(this.stanFormula);
        dest.writeString(this.memo);
        dest.writeString(this.stanFormulaMemo);
        dest.writeString(this.calcMethod);
        // Suppose a new string were written just before this line but not read. Then
        // standardLaborCost would receive the new value, actualLaborCost would receive
        // standardLaborCost's value, and so on down to purchasingServiceFee, with no error raised.
        dest.writeString(this.standardLaborCost);
        dest.writeString(this.actualLaborCost);
        dest.writeString(this.materialFee);
        dest.writeString(this.purchasingServiceFee);
    }

    /**
     * All seventeen fields stay null until setters run.
     */
    public CrmJobChargeOrderBean() {
    }

    /**
     * Called through CREATOR; reads the seventeen strings in the write order.
     */
    protected CrmJobChargeOrderBean(Parcel in) {
        this.communityId = in.readString();
        this.itemCostId = in.readString();
        this.itemCostName = in.readString();
        this.itemStandId = in.readString();
        this.itemStandName = in.readString();
        this.num = in.readString();
        this.price = in.readString();
        this.expectAmount = in.readString();
        this.amount = in.readString();
        this.stanFormula = in.readString();
        this.memo = in.readString();
        this.stanFormulaMemo = in.readString();
        this.calcMethod = in.readString();
        this.standardLaborCost = in.readString();
        this.actualLaborCost = in.readString();
        this.materialFee = in.readString();
        this.purchasingServiceFee = in.readString();
    }

    /**
     * Must stay public static final and named CREATOR, because the Parcelable framework finds it
     * by that name.
     */
    public static final Parcelable.Creator<CrmJobChargeOrderBean> CREATOR = new Parcelable.Creator<CrmJobChargeOrderBean>() {
        @Override
        public CrmJobChargeOrderBean createFromParcel(Parcel source) {
            return new CrmJobChargeOrderBean(source);
        }

        @Override
        public CrmJobChargeOrderBean[] newArray(int size) {
            // Array of nulls of the requested size for the framework to fill.
            return new CrmJobChargeOrderBean[size];
        }
    };
}
