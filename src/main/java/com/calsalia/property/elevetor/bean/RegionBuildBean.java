/*
 * Models a region's building and equipment data as three nested types, with the outer class
 * carrying a numeric code and the data block. DataEntity holds one region's details and a list of
 * ListEntity building entries, and each entry holds a list of EquipmentListEntity items. The three
 * nested types implement Parcelable, so a whole DataEntity tree can cross Android component
 * boundaries: each writeToParcel writes fields in a fixed order and the matching Parcel
 * constructor reads them back in that same order. Nested lists are written as typed lists and
 * rebuilt through the child type's CREATOR.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 地点信息实体（区域 楼栋）
 */
public class RegionBuildBean {

    public int code;
    public DataEntity data;

    /**
     * Region-level block; it is the outermost type here that can be parcelled, since the enclosing
     * class does not implement Parcelable.
     */
    public static class DataEntity implements Parcelable {
        public String updateTime;
        public String regionId;
        public String regionName;
        public List<ListEntity> list;
        public String message;
        public int totalCount;
        public String toast;

        /**
         * One building or facility entry in the region, carrying its own list of equipment.
         */
        public static class ListEntity implements Parcelable {
            public String buildingId;
            public String buildingName;
            public String description;
            public String facilityCode;
            public int facilityId;
            public String facilityName;
            public String regionId;
            public String regionName;
            public List<EquipmentListEntity> equipmentList;

            /**
             * One equipment item, with its category, type, lift type, location, maintenance
             * company and building and region ids.
             */
            public static class EquipmentListEntity implements Parcelable {
                public int equipmentCategoryId;
                public String equipmentCategoryName;
                public String equipmentCode;
                public int equipmentId;
                public String equipmentName;
                public String location;
                public String maintenanceCompanyName;
                public String regionId;
                public String buildingId;
                public String buildingName;
                public int equipmentType;
                public String equipmentTypeName;
                public int liftType;
                public String liftTypeName;
                public String maintenanceCompany;
                public String regionName;
                public String productCode;

                @Override
                public int describeContents() {
                    // Zero means the parcel holds no file descriptors.
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Field order here is the wire format and must match the Parcel constructor
                    // exactly; a mismatch reads values into the wrong fields without any error.
                    dest.writeInt(this.equipmentCategoryId);
                    dest.writeString(this.equipmentCategoryName);
                    dest.writeString(this.equipmentCode);
                    dest.writeInt(this.equipmentId);
                    dest.writeString(this.equipmentName);
                    dest.writeString(this.location);
                    // maintenanceCompany goes before maintenanceCompanyName, unlike the field
                    // declaration order, and the reader follows this write order rather than the
                    // declarations.
                    dest.writeString(this.maintenanceCompany);
                    dest.writeString(this.maintenanceCompanyName);
                    // regionName is written before regionId, again in an order the reader must
                    // mirror.
                    dest.writeString(this.regionName);
                    dest.writeString(this.regionId);
                    dest.writeString(this.buildingId);
                    dest.writeString(this.buildingName);
                    dest.writeInt(this.equipmentType);
                    dest.writeString(this.equipmentTypeName);
                    dest.writeInt(this.liftType);
                    dest.writeString(this.liftTypeName);
                    dest.writeString(this.productCode);
                }

                public EquipmentListEntity() {
                }

                /**
                 * Reads fields in exactly the sequence writeToParcel wrote them, e.g. the third
                 * readInt call after two strings lands in equipmentType only because that order is
                 * kept.
                 */
                protected EquipmentListEntity(Parcel in) {
                    this.equipmentCategoryId = in.readInt();
                    this.equipmentCategoryName = in.readString();
                    this.equipmentCode = in.readString();
                    this.equipmentId = in.readInt();
                    this.equipmentName = in.readString();
                    this.location = in.readString();
                    this.maintenanceCompany = in.readString();
                    this.maintenanceCompanyName = in.readString();
                    this.regionName = in.readString();
                    this.regionId = in.readString();
                    this.buildingId = in.readString();
                    this.buildingName = in.readString();
                    this.equipmentType = in.readInt();
                    this.equipmentTypeName = in.readString();
                    this.liftType = in.readInt();
                    this.liftTypeName = in.readString();
                    this.productCode = in.readString();
                }

                /**
                 * Lets Parcel rebuild this type; ListEntity passes it to createTypedArrayList to
                 * restore equipmentList.
                 */
                public static final Parcelable.Creator<EquipmentListEntity> CREATOR = new Parcelable.Creator<EquipmentListEntity>() {
                    @Override
                    public EquipmentListEntity createFromParcel(Parcel source) {
                        return new EquipmentListEntity(source);
                    }

                    @Override
                    public EquipmentListEntity[] newArray(int size) {
                        return new EquipmentListEntity[size];
                    }
                };
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.buildingId);
                dest.writeString(this.buildingName);
                dest.writeString(this.description);
                dest.writeString(this.facilityCode);
                dest.writeInt(this.facilityId);
                dest.writeString(this.facilityName);
                dest.writeString(this.regionId);
                dest.writeString(this.regionName);
                // Writes the element count and then each item's fields without class names, so the
                // reader must supply EquipmentListEntity.CREATOR; a null list is written as -1.
                dest.writeTypedList(this.equipmentList);
            }

            public ListEntity() {
            }

            protected ListEntity(Parcel in) {
                this.buildingId = in.readString();
                this.buildingName = in.readString();
                this.description = in.readString();
                this.facilityCode = in.readString();
                this.facilityId = in.readInt();
                this.facilityName = in.readString();
                this.regionId = in.readString();
                this.regionName = in.readString();
                // Reads the count written above and builds each item through the creator; a count
                // of -1 yields null, so a null equipmentList survives the round trip as null.
                this.equipmentList = in.createTypedArrayList(EquipmentListEntity.CREATOR);
            }

            public static final Parcelable.Creator<ListEntity> CREATOR = new Parcelable.Creator<ListEntity>() {
                @Override
                public ListEntity createFromParcel(Parcel source) {
                    return new ListEntity(source);
                }

                @Override
                public ListEntity[] newArray(int size) {
                    return new ListEntity[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // message is written second, before regionId, which differs from declaration order;
            // the Parcel constructor reads in this same order.
            dest.writeString(this.updateTime);
            dest.writeString(this.message);
            dest.writeString(this.regionId);
            dest.writeString(this.regionName);
            dest.writeString(this.toast);
            dest.writeInt(this.totalCount);
            // The building list is written last, so any new scalar field must be inserted before
            // it in both writer and reader.
            dest.writeTypedList(this.list);
        }

        public DataEntity() {
        }

        protected DataEntity(Parcel in) {
            this.updateTime = in.readString();
            this.message = in.readString();
            this.regionId = in.readString();
            this.regionName = in.readString();
            this.toast = in.readString();
            this.totalCount = in.readInt();
            // Rebuilds the building entries through ListEntity.CREATOR, which in turn rebuilds
            // each entry's equipment list.
            this.list = in.createTypedArrayList(ListEntity.CREATOR);
        }

        public static final Parcelable.Creator<DataEntity> CREATOR = new Parcelable.Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel source) {
                return new DataEntity(source);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };
    }
}
