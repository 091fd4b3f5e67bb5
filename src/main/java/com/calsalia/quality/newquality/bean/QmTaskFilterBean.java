/*
 * Holds the filter choices for a quality task list: two "by me" check flags, a combined childType
 * code, the selected regions and the task status codes. It carries them between components as a
 * Parcelable. Each flag setter recomputes childType from both flags, so the code stays in step
 * whenever the flags change through those setters. getRegionIdList builds a fresh list of region
 * ids from the selected regions, and writeToParcel and the Parcel constructor mirror each other
 * field by field.
 */
package com.calsalia.quality.newquality.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.selvevio.plugin.common.library.user.NewQualityUserBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class QmTaskFilterBean implements Parcelable {
    public QmTaskFilterBean() {
    }

    /**
     * In the childType codes, created-by-me contributes 1 and done-by-me contributes 2, so both
     * together give 3 and neither gives 0.
     */
    public static final int STATUS_UNCHECKED = 0;
    public static final int STATUS_CHECKED_CREATED_BY_ME = 1;
    public static final int STATUS_CHECKED_DONE_BY_ME = 2;
    public static final int STATUS_CHECKED_ALL = 3;


    private boolean doneByMeCheckedStatus;
    private boolean createdByMeCheckedStatus;


    public boolean isDoneByMeCheckedStatus() {
        return doneByMeCheckedStatus;
    }

    public void setDoneByMeCheckedStatus(boolean doneByMeCheckedStatus) {
        this.doneByMeCheckedStatus = doneByMeCheckedStatus;
        updateChildType();
    }

    public boolean isCreatedByMeCheckedStatus() {
        return createdByMeCheckedStatus;
    }

    public void setCreatedByMeCheckedStatus(boolean createdByMeCheckedStatus) {
        this.createdByMeCheckedStatus = createdByMeCheckedStatus;
        updateChildType();
    }

    /**
     * Maps the two flags to one code. For example, created true with done false takes the second
     * branch and yields 1, and both true yields 3. The final else is reached only when both flags
     * are false.
     */
    private void updateChildType() {
        if (createdByMeCheckedStatus && doneByMeCheckedStatus) {
            setChildType(STATUS_CHECKED_ALL);
        } else if (createdByMeCheckedStatus && !doneByMeCheckedStatus) {
            setChildType(STATUS_CHECKED_CREATED_BY_ME);
        } else if (!createdByMeCheckedStatus && doneByMeCheckedStatus) {
            setChildType(STATUS_CHECKED_DONE_BY_ME);
        } else {
            setChildType(STATUS_UNCHECKED);
        }
    }

    /**
     * Builds a new list on every call, skipping null regions and regions whose id is null or
     * empty. When CollectionUtils reports regionVoList as empty, the result is an empty list,
     * never null.
     */
    public List<String> getRegionIdList() {
        List<String> regionIdList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(regionVoList)) {
            for (NewQualityUserBean.DataBean.RegionBean item : regionVoList) {
                if (item != null && !TextUtils.isEmpty(item.getRegionId())) {
                    regionIdList.add(item.getRegionId());
                }
            }
        }
        return regionIdList;
    }

    public int getChildType() {
        return childType;
    }

    /**
     * Sets childType directly without checking it against the flags; the next call to either flag
     * setter overwrites it.
     */
    public void setChildType(int childType) {
        this.childType = childType;
    }

    public List<Integer> getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(List<Integer> taskStatus) {
        this.taskStatus = taskStatus;
    }

    private int childType;

    public ArrayList<NewQualityUserBean.DataBean.RegionBean> getRegionVoList() {
        return regionVoList;
    }

    public void setRegionVoList(ArrayList<NewQualityUserBean.DataBean.RegionBean> regionVoList) {
        this.regionVoList = regionVoList;
    }

    private ArrayList<NewQualityUserBean.DataBean.RegionBean> regionVoList;
    private List<Integer> taskStatus;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.doneByMeCheckedStatus ? (byte) 1 : (byte) 0);
        dest.writeByte(this.createdByMeCheckedStatus ? (byte) 1 : (byte) 0);
        // childType is parcelled as stored and not recomputed on read, so a value set directly
        // survives the round trip.
        dest.writeInt(this.childType);
        dest.writeTypedList(this.regionVoList);
        // writeList tags each Integer with its type, and readArrayList on the read side rebuilds
        // the list using the Integer class loader.
        dest.writeList(this.taskStatus);
    }

    protected QmTaskFilterBean(Parcel in) {
        this.doneByMeCheckedStatus = in.readByte() != 0;
        this.createdByMeCheckedStatus = in.readByte() != 0;
        this.childType = in.readInt();
        this.regionVoList = in.createTypedArrayList(NewQualityUserBean.DataBean.RegionBean.CREATOR);
        this.taskStatus = in.readArrayList(Integer.class.getClassLoader());
    }

    public static final Creator<QmTaskFilterBean> CREATOR = new Creator<QmTaskFilterBean>() {
        @Override
        public QmTaskFilterBean createFromParcel(Parcel source) {
            return new QmTaskFilterBean(source);
        }

        @Override
        public QmTaskFilterBean[] newArray(int size) {
            return new QmTaskFilterBean[size];
        }
    };
}
