/*
 * Carries one material line of an order: category, material id, memo and list price, the chosen
 * spec's id, name and price, ownership code, actual price, quantity and the available specs.
 * Getters and setters are plain, and prices stay as strings with no arithmetic here. It is
 * Parcelable so lists of it can go into Intent extras, as CrmMaterialNavigator does.
 */
package com.taldabex.commonbiz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CrmOrderMaterielBean implements Parcelable {

    private int materielType;
    private String materielTypeName;
    private int materielId;
    private String materielMemo;
    private String materielPrice;
    /**
     * Unlike the int ids, this is a long and is parcelled with writeLong and readLong.
     */
    private long specsId;
    private String specsName;
    private int ascription;
    private String actualPrice;
    private int materielNum;
    private String specsPrice;
    private ArrayList<SpecsListBean> specsList;

    public ArrayList<SpecsListBean> getSpecsList() {
        return specsList;
    }

    public void setSpecsList(ArrayList<SpecsListBean> specsList) {
        this.specsList = specsList;
    }

    public int getMaterielType() {
        return materielType;
    }

    public void setMaterielType(int materielType) {
        this.materielType = materielType;
    }

    public String getMaterielTypeName() {
        return materielTypeName;
    }

    public void setMaterielTypeName(String materielTypeName) {
        this.materielTypeName = materielTypeName;
    }

    public int getMaterielId() {
        return materielId;
    }

    public void setMaterielId(int materielId) {
        this.materielId = materielId;
    }

    public String getMaterielMemo() {
        return materielMemo;
    }

    public void setMaterielMemo(String materielMemo) {
        this.materielMemo = materielMemo;
    }

    public String getMaterielPrice() {
        return materielPrice;
    }

    public void setMaterielPrice(String materielPrice) {
        this.materielPrice = materielPrice;
    }

    public long getSpecsId() {
        return specsId;
    }

    public void setSpecsId(long specsId) {
        this.specsId = specsId;
    }

    public String getSpecsName() {
        return specsName;
    }

    public void setSpecsName(String specsName) {
        this.specsName = specsName;
    }

    public int getAscription() {
        return ascription;
    }

    public void setAscription(int ascription) {
        this.ascription = ascription;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public int getMaterielNum() {
        return materielNum;
    }

    public void setMaterielNum(int materielNum) {
        this.materielNum = materielNum;
    }

    public String getSpecsPrice() {
        return specsPrice;
    }

    public void setSpecsPrice(String specsPrice) {
        this.specsPrice = specsPrice;
    }

    public CrmOrderMaterielBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(materielType);
        parcel.writeString(materielTypeName);
        parcel.writeInt(materielId);
        parcel.writeString(materielMemo);
        parcel.writeString(materielPrice);
        parcel.writeLong(specsId);
        parcel.writeString(specsName);
        parcel.writeString(specsPrice);
        parcel.writeInt(ascription);
        parcel.writeString(actualPrice);
        parcel.writeInt(materielNum);
        // The specs list is written last; a null list comes back as null from
        // createTypedArrayList.
        parcel.writeTypedList(specsList);
    }


    /**
     * Reads twelve values in write order: int, string, int, string, string, long, string, string,
     * int, string, int, then the typed list. Swapping a string with an int would misalign every
     * later read.
     */
    protected CrmOrderMaterielBean(Parcel in) {
        materielType = in.readInt();
        materielTypeName = in.readString();
        materielId = in.readInt();
        materielMemo = in.readString();
        materielPrice = in.readString();
        specsId = in.readLong();
        specsName = in.readString();
        specsPrice = in.readString();
        ascription = in.readInt();
        actualPrice = in.readString();
        materielNum = in.readInt();
        specsList = in.createTypedArrayList(SpecsListBean.CREATOR);
    }

    /**
     * Lets a receiving screen rebuild instances and arrays of this bean from a Parcel.
     */
    public static final Creator<CrmOrderMaterielBean> CREATOR = new Creator<CrmOrderMaterielBean>() {
        @Override
        public CrmOrderMaterielBean createFromParcel(Parcel in) {
            return new CrmOrderMaterielBean(in);
        }

        @Override
        public CrmOrderMaterielBean[] newArray(int size) {
            return new CrmOrderMaterielBean[size];
        }
    };
}
