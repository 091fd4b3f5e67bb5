/*
 * Carries a message, a toast text, a total count and three lists (equipment categories, facilities
 * and meter equipment), and lets the whole object travel between Android components through a
 * Parcel. writeToParcel and the protected Parcel constructor must handle the fields in the same
 * order, because a Parcel is read by position. The nested EquipmentCategoryListBean pairs its own
 * five fields the same way. Its CREATOR is what the outer constructor passes to
 * createTypedArrayList to rebuild that list.
 */
package com.calsalia.fm.bean.fmbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FmMeterEquipmentBean implements Parcelable {

    private String message;
    private String toast;
    private int totalCount;
    private ArrayList<EquipmentCategoryListBean> equipmentCategoryList;
    private ArrayList<FacilityListBean> facilityList;
    private ArrayList<MeterEquipmentListBean> meterEquipmentList;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public ArrayList<EquipmentCategoryListBean> getEquipmentCategoryList() {
        return equipmentCategoryList;
    }

    public void setEquipmentCategoryList(ArrayList<EquipmentCategoryListBean> equipmentCategoryList) {
        this.equipmentCategoryList = equipmentCategoryList;
    }

    public ArrayList<FacilityListBean> getFacilityList() {
        return facilityList;
    }

    public void setFacilityList(ArrayList<FacilityListBean> facilityList) {
        this.facilityList = facilityList;
    }

    public ArrayList<MeterEquipmentListBean> getMeterEquipmentList() {
        return meterEquipmentList;
    }

    public void setMeterEquipmentList(ArrayList<MeterEquipmentListBean> meterEquipmentList) {
        this.meterEquipmentList = meterEquipmentList;
    }

    /**
     * Leaves every field at its default: null strings and lists, and totalCount 0.
     */
    public FmMeterEquipmentBean() {
    }

    public static class EquipmentCategoryListBean implements Parcelable{

        private String equipmentCategoryId;
        private int equipmentCategoryLevel;
        private String equipmentCategoryName;
        private String superiorId;
        private int type;

        public String getEquipmentCategoryId() {
            return equipmentCategoryId;
        }

        public void setEquipmentCategoryId(String equipmentCategoryId) {
            this.equipmentCategoryId = equipmentCategoryId;
        }

        public int getEquipmentCategoryLevel() {
            return equipmentCategoryLevel;
        }

        public void setEquipmentCategoryLevel(int equipmentCategoryLevel) {
            this.equipmentCategoryLevel = equipmentCategoryLevel;
        }

        public String getEquipmentCategoryName() {
            return equipmentCategoryName;
        }

        public void setEquipmentCategoryName(String equipmentCategoryName) {
            this.equipmentCategoryName = equipmentCategoryName;
        }

        public String getSuperiorId() {
            return superiorId;
        }

        public void setSuperiorId(String superiorId) {
            this.superiorId = superiorId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public EquipmentCategoryListBean() {
        }

        /**
         * Reads in write order: id, level, name, superiorId, type. Swapping two readString calls
         * would silently exchange values, and swapping a readString with a readInt would misalign
         * every later field.
         */
        protected EquipmentCategoryListBean(Parcel in) {
            equipmentCategoryId = in.readString();
            equipmentCategoryLevel = in.readInt();
            equipmentCategoryName = in.readString();
            superiorId = in.readString();
            type = in.readInt();
        }

        @Override
        public int describeContents() {
            // 0 marks that the written data holds no special objects such as file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.equipmentCategoryId);
            dest.writeInt(this.equipmentCategoryLevel);
            dest.writeString(this.equipmentCategoryName);
            dest.writeString(this.superiorId);
            dest.writeInt(this.type);
        }

        /**
         * Android looks up this public static field to rebuild instances. newArray returns an
         * array of the requested size filled with nulls.
         */
        public static final Creator<EquipmentCategoryListBean> CREATOR = new Creator<EquipmentCategoryListBean>() {
            @Override
            public EquipmentCategoryListBean createFromParcel(Parcel in) {
                return new EquipmentCategoryListBean(in);
            }

            @Override
            public EquipmentCategoryListBean[] newArray(int size) {
                return new EquipmentCategoryListBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null message or toast is written as a null marker and read back as null, so null and
        // empty strings stay distinct.
        dest.writeString(this.message);
        dest.writeString(this.toast);
        dest.writeInt(this.totalCount);
        // writeTypedList writes the size and then each element, or -1 for a null list, which
        // createTypedArrayList turns back into null. For example, a two-item category list with
        // null facility and meter lists comes back as a two-item list and two nulls.
        dest.writeTypedList(this.equipmentCategoryList);
        dest.writeTypedList(this.facilityList);
        dest.writeTypedList(this.meterEquipmentList);
    }

    protected FmMeterEquipmentBean(Parcel in) {
        this.message = in.readString();
        this.toast = in.readString();
        this.totalCount = in.readInt();
        // Each list is rebuilt with its own element type's CREATOR, in the same order the lists
        // were written.
        this.equipmentCategoryList = in.createTypedArrayList(EquipmentCategoryListBean.CREATOR);
        this.facilityList = in.createTypedArrayList(FacilityListBean.CREATOR);
        this.meterEquipmentList = in.createTypedArrayList(MeterEquipmentListBean.CREATOR);
    }

    public static final Parcelable.Creator<FmMeterEquipmentBean> CREATOR = new Parcelable.Creator<FmMeterEquipmentBean>() {
        @Override
        public FmMeterEquipmentBean createFromParcel(Parcel source) {
            return new FmMeterEquipmentBean(source);
        }

        @Override
        public FmMeterEquipmentBean[] newArray(int size) {
            return new FmMeterEquipmentBean[size];
        }

    };
}
