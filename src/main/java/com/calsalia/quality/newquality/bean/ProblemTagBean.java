/*
 * Holds a pickable problem label and its selection state, and makes it Parcelable so a list of
 * labels can be passed between screens. The Parcel constructor reads id, name, parentId and then
 * the select flag, in the same order writeToParcel writes them. A new field needs a matching read
 * and write at the same position.
 */
package com.calsalia.quality.newquality.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A problem label (first, second or lower level) that can be picked.
 */
public class ProblemTagBean implements Parcelable {
    private String id;
    private String name;
    private String parentId;
    /**
     * The select flag travels through the parcel too, so a selection survives being passed to
     * another screen and back.
     */
    private boolean select;

    public ProblemTagBean() {
    }

    protected ProblemTagBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        parentId = in.readString();
        // The boolean is stored as one byte, because Parcel's own boolean methods exist only from
        // API 29. Any nonzero byte reads back as true.
        select = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(parentId);
        dest.writeByte((byte) (select ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProblemTagBean> CREATOR = new Creator<ProblemTagBean>() {
        @Override
        public ProblemTagBean createFromParcel(Parcel in) {
            return new ProblemTagBean(in);
        }

        @Override
        public ProblemTagBean[] newArray(int size) {
            return new ProblemTagBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
