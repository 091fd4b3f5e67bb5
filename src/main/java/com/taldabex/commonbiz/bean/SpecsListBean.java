/*
 * A Parcelable bean with an id, name, price and selection flag, so it can be put into an Intent or
 * Bundle; writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.taldabex.commonbiz.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** One specification (size, model) of a material, with its price; selected when the user picks it. */
public class SpecsListBean implements Parcelable {
    private long specsId;
    private String specsName;
    private double specsPrice;
    private boolean selected;

    public SpecsListBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes (long, string, double, byte); a new field
     * must be added to both in step, or values land in the wrong fields.
     */
    protected SpecsListBean(Parcel in) {
        specsId = in.readLong();
        specsName = in.readString();
        specsPrice = in.readDouble();
        // Any non-zero byte counts as selected.
        selected = in.readByte() != 0;
    }

    /**
     * The platform calls this to rebuild beans, and arrays of them, from a Parcel.
     */
    public static final Creator<SpecsListBean> CREATOR = new Creator<SpecsListBean>() {
        @Override
        public SpecsListBean createFromParcel(Parcel in) {
            return new SpecsListBean(in);
        }

        @Override
        public SpecsListBean[] newArray(int size) {
            return new SpecsListBean[size];
        }
    };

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

    public double getSpecsPrice() {
        return specsPrice;
    }

    public void setSpecsPrice(double specsPrice) {
        this.specsPrice = specsPrice;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(specsId);
        dest.writeString(specsName);
        dest.writeDouble(specsPrice);
        // The flag goes out as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
