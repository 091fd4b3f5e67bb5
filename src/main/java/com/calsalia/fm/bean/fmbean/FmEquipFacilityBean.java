/*
 * Groups four lists of equipment and facility records, plus a list of CrmOrderMaterielBean
 * entries, in one holder, and declares the record types used in those lists. The holder's getters
 * and setters pass the list references straight through, so a list taken from a getter and then
 * edited is edited inside the holder as well. Each nested record type implements Parcelable:
 * writeToParcel writes its fields in a fixed order, and the protected Parcel constructor, reached
 * through the static CREATOR, reads them back in exactly that order. Equipment records also carry
 * part and material lists, and equipment categories carry nested brand records, and these travel
 * inside the parent's parcel.
 */
package com.calsalia.fm.bean.fmbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.taldabex.commonbiz.bean.CrmOrderMaterielBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the nested record types declared below implement Parcelable, so this holder cannot be
 * written to a Parcel directly; a caller can write each of its lists with writeTypedList instead.
 */
public class FmEquipFacilityBean {

    /**
     * None of the five lists is initialised, so each stays null until its setter is called;
     * callers must check for null before iterating.
     */
    private ArrayList<EquipmentCategoryListBean> equipmentCategoryList;
    private ArrayList<EquipmentListBean> equipmentList;
    private ArrayList<FacilityCategoryListBean> facilityCategoryList;
    private ArrayList<FacilityListBean> facilityList;
    /**
     * Unlike the other four lists, this one's element type comes from the commonbiz package and is
     * not declared in this class.
     */
    private ArrayList<CrmOrderMaterielBean> mtOrderItemAddDtoList;

    /**
     * Returns the stored list itself rather than a copy, so adding to or removing from it changes
     * what this holder contains.
     */
    public ArrayList<EquipmentCategoryListBean> getEquipmentCategoryList() {
        return equipmentCategoryList;
    }

    public void setEquipmentCategoryList(ArrayList<EquipmentCategoryListBean> equipmentCategoryList) {
        this.equipmentCategoryList = equipmentCategoryList;
    }

    public ArrayList<EquipmentListBean> getEquipmentList() {
        return equipmentList;
    }

    public void setEquipmentList(ArrayList<EquipmentListBean> equipmentList) {
        this.equipmentList = equipmentList;
    }

    public ArrayList<FacilityCategoryListBean> getFacilityCategoryList() {
        return facilityCategoryList;
    }

    public void setFacilityCategoryList(ArrayList<FacilityCategoryListBean> facilityCategoryList) {
        this.facilityCategoryList = facilityCategoryList;
    }

    public ArrayList<FacilityListBean> getFacilityList() {
        return facilityList;
    }

    public void setFacilityList(ArrayList<FacilityListBean> facilityList) {
        this.facilityList = facilityList;
    }

    public ArrayList<CrmOrderMaterielBean> getMtOrderItemAddDtoList() {
        return mtOrderItemAddDtoList;
    }

    public void setMtOrderItemAddDtoList(ArrayList<CrmOrderMaterielBean> mtOrderItemAddDtoList) {
        this.mtOrderItemAddDtoList = mtOrderItemAddDtoList;
    }

    /**
     * Facility category record whose six fields are all Strings; the parcel writes and reads them
     * as six strings in declaration order.
     */
    public static class FacilityCategoryListBean implements Parcelable {

        private String factilityCategoryId;
        private String factilityCategoryName;
        private String superiorId;
        private String facilityCategoryLevel;
        private String managementGranularity;
        private String classificationLevel;

        public FacilityCategoryListBean() {
        }

        /**
         * Reads must follow the write order in writeToParcel exactly. Because every field is a
         * String, swapping two reads throws no error and silently moves values: if the first two
         * reads were swapped, factilityCategoryId would receive the name.
         */
        protected FacilityCategoryListBean(Parcel in) {
            factilityCategoryId = in.readString();
            factilityCategoryName = in.readString();
            superiorId = in.readString();
            facilityCategoryLevel = in.readString();
            managementGranularity = in.readString();
            classificationLevel = in.readString();
        }

        /**
         * Parcel locates the factory through this public static final field named CREATOR, and
         * createTypedArrayList uses it to rebuild each element of a typed list.
         */
        public static final Creator<FacilityCategoryListBean> CREATOR = new Creator<FacilityCategoryListBean>() {
            @Override
            public FacilityCategoryListBean createFromParcel(Parcel in) {
                return new FacilityCategoryListBean(in);
            }

            @Override
            public FacilityCategoryListBean[] newArray(int size) {
                return new FacilityCategoryListBean[size];
            }
        };

        public String getManagementGranularity() {
            return managementGranularity;
        }

        public void setManagementGranularity(String managementGranularity) {
            this.managementGranularity = managementGranularity;
        }

        public String getClassificationLevel() {
            return classificationLevel;
        }

        public void setClassificationLevel(String classificationLevel) {
            this.classificationLevel = classificationLevel;
        }

        public String getFactilityCategoryId() {
            return factilityCategoryId;
        }

        public void setFactilityCategoryId(String factilityCategoryId) {
            this.factilityCategoryId = factilityCategoryId;
        }

        public String getFactilityCategoryName() {
            return factilityCategoryName;
        }

        public void setFactilityCategoryName(String factilityCategoryName) {
            this.factilityCategoryName = factilityCategoryName;
        }

        public String getSuperiorId() {
            return superiorId;
        }

        public void setSuperiorId(String superiorId) {
            this.superiorId = superiorId;
        }

        public String getFacilityCategoryLevel() {
            return facilityCategoryLevel;
        }

        public void setFacilityCategoryLevel(String facilityCategoryLevel) {
            this.facilityCategoryLevel = facilityCategoryLevel;
        }

        @Override
        public int describeContents() {
            // Returns 0 because the parcel holds only strings and no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(factilityCategoryId);
            dest.writeString(factilityCategoryName);
            dest.writeString(superiorId);
            dest.writeString(facilityCategoryLevel);
            dest.writeString(managementGranularity);
            dest.writeString(classificationLevel);
        }
    }

    /**
     * Equipment record that carries eleven String fields, two boolean flags (isFinished and
     * selected) and two nested lists of parts and materials, all of which go through the parcel.
     */
    public static class EquipmentListBean implements Parcelable {

        private String equipmentId;
        private String groupName;
        private String regionId;
        private String regionName;
        private String equipmentCode;
        private String equipmentName;
        private String equipmentCategoryId;
        private String location;
        private String groupId;
        private String qrCodeRelation;
        private String viewStatus;
        private boolean isFinished;
        /**
         * The element types must provide a CREATOR, since the Parcel constructor passes
         * PartCategoryItem.CREATOR and FmOrderMaterielDtoListBean.CREATOR to createTypedArrayList.
         */
        private List<FmMainPartBean.MainPartCategory.PartCategoryItem> mPartList;
        private List<FmFinishRequestBean.FmOrderMaterielDtoListBean> mMaterialList;
        /**
         * Parceled last, after both lists, so it keeps its value across a parcel round trip just
         * like the string fields.
         */
        private boolean selected;
        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public EquipmentListBean() {
        }

        /**
         * Read order is eleven strings, a byte, the part list, the material list and a final byte,
         * which matches writeToParcel; any new field needs the same position in both methods.
         */
        protected EquipmentListBean(Parcel in) {
            equipmentId = in.readString();
            groupName = in.readString();
            regionId = in.readString();
            regionName = in.readString();
            equipmentCode = in.readString();
            equipmentName = in.readString();
            equipmentCategoryId = in.readString();
            location = in.readString();
            groupId = in.readString();
            qrCodeRelation = in.readString();
            viewStatus = in.readString();
            // Booleans travel as one byte each. writeToParcel stores 1 for true and 0 for false,
            // and this line treats any non-zero byte as true.
            this.isFinished = in.readByte() != 0;
            // If the list was written as null, writeTypedList records a length of -1 and
            // createTypedArrayList returns null, so a null list stays null and an empty list comes
            // back empty. A non-null list comes back as a new ArrayList of newly built elements.
            this.mPartList = in.createTypedArrayList(FmMainPartBean.MainPartCategory.PartCategoryItem.CREATOR);
            this.mMaterialList = in.createTypedArrayList(FmFinishRequestBean.FmOrderMaterielDtoListBean.CREATOR);
            this.selected = in.readByte() != 0;
        }

        /**
         * Returns the stored list itself, so edits made through the returned list change this
         * record.
         */
        public List<FmMainPartBean.MainPartCategory.PartCategoryItem> getmPartList() {
            return mPartList;
        }

        public void setmPartList(List<FmMainPartBean.MainPartCategory.PartCategoryItem> mPartList) {
            this.mPartList = mPartList;
        }

        public List<FmFinishRequestBean.FmOrderMaterielDtoListBean> getmMaterialList() {
            return mMaterialList;
        }

        public void setmMaterialList(List<FmFinishRequestBean.FmOrderMaterielDtoListBean> mMaterialList) {
            this.mMaterialList = mMaterialList;
        }

        public static final Creator<EquipmentListBean> CREATOR = new Creator<EquipmentListBean>() {
            @Override
            public EquipmentListBean createFromParcel(Parcel in) {
                return new EquipmentListBean(in);
            }

            @Override
            public EquipmentListBean[] newArray(int size) {
                return new EquipmentListBean[size];
            }
        };

        public String getEquipmentId() {
            return equipmentId;
        }

        public void setEquipmentId(String equipmentId) {
            this.equipmentId = equipmentId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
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

        public String getEquipmentCode() {
            return equipmentCode;
        }

        public void setEquipmentCode(String equipmentCode) {
            this.equipmentCode = equipmentCode;
        }

        public String getEquipmentName() {
            return equipmentName;
        }

        public void setEquipmentName(String equipmentName) {
            this.equipmentName = equipmentName;
        }

        public String getEquipmentCategoryId() {
            return equipmentCategoryId;
        }

        public void setEquipmentCategoryId(String equipmentCategoryId) {
            this.equipmentCategoryId = equipmentCategoryId;
        }

        public String getQrCodeRelation() {
            return qrCodeRelation;
        }

        public void setQrCodeRelation(String qrCodeRelation) {
            this.qrCodeRelation = qrCodeRelation;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        /**
         * Reads the isFinished field. The setter is named setFinished and takes the value through
         * its parameter named finished.
         */
        public boolean isFinished() {
            return isFinished;
        }

        public void setFinished(boolean finished) {
            isFinished = finished;
        }

        public String getViewStatus() {
            return viewStatus;
        }

        public void setViewStatus(String viewStatus) {
            this.viewStatus = viewStatus;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(equipmentId);
            dest.writeString(groupName);
            dest.writeString(regionId);
            dest.writeString(regionName);
            dest.writeString(equipmentCode);
            dest.writeString(equipmentName);
            dest.writeString(equipmentCategoryId);
            dest.writeString(location);
            dest.writeString(groupId);
            dest.writeString(qrCodeRelation);
            dest.writeString(viewStatus);
            // Encoded as 1 or 0; for example isFinished true with selected false writes byte 1
            // here and byte 0 at the end.
            dest.writeByte((byte) (this.isFinished ? 1 : 0));
            // writeTypedList writes the element count and then calls each element's own
            // writeToParcel, so an element's parcel layout is set by its own class.
            dest.writeTypedList(this.mPartList);
            dest.writeTypedList(this.mMaterialList);
            dest.writeByte((byte) (this.selected ? 1 : 0));
        }
    }

    /**
     * Equipment category record holding six category Strings, a list of brand records, a key
     * parameter name and three lists of parameter value strings.
     */
    public static class EquipmentCategoryListBean implements Parcelable {

        private String equipmentCategoryId;
        private String equipmentCategoryName;
        private String superiorId;
        private String equipmentCategoryLevel;
        private String managementGranularity;
        private String classificationLevel;
        private List<FmBrandVoListBean> fmBrandVoList;
        private String keyParameterName;
        private List<String> paramValueThreeList;
        private List<String> paramValueTwoList;
        private List<String> paramValueOneList;

        public EquipmentCategoryListBean() {
        }

        /**
         * Reads in write order: six strings, the brand list, keyParameterName, and then the
         * parameter lists in the order Three, Two, One.
         */
        protected EquipmentCategoryListBean(Parcel in) {
            equipmentCategoryId = in.readString();
            equipmentCategoryName = in.readString();
            superiorId = in.readString();
            equipmentCategoryLevel = in.readString();
            managementGranularity = in.readString();
            classificationLevel = in.readString();
            // Each brand is rebuilt through FmBrandVoListBean.CREATOR, so the brand section of
            // this parcel uses the two-string layout of the nested class.
            fmBrandVoList = in.createTypedArrayList(FmBrandVoListBean.CREATOR);
            keyParameterName = in.readString();
            // The parameter lists are read Three, Two, One to match writeToParcel, not in the
            // order One, Two, Three that their names suggest. A null list written with
            // writeStringList comes back from createStringArrayList as null.
            paramValueThreeList = in.createStringArrayList();
            paramValueTwoList = in.createStringArrayList();
            paramValueOneList = in.createStringArrayList();
        }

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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(equipmentCategoryId);
            dest.writeString(equipmentCategoryName);
            dest.writeString(superiorId);
            dest.writeString(equipmentCategoryLevel);
            dest.writeString(managementGranularity);
            dest.writeString(classificationLevel);
            // Writes a count followed by each brand's two strings; a null brand list writes only
            // the count -1.
            dest.writeTypedList(fmBrandVoList);
            dest.writeString(keyParameterName);
            dest.writeStringList(paramValueThreeList);
            dest.writeStringList(paramValueTwoList);
            dest.writeStringList(paramValueOneList);
        }

        /**
         * Returns the stored list itself, so callers that change it also change this record.
         */
        public List<String> getParamValueThreeList() {
            return paramValueThreeList;
        }

        public void setParamValueThreeList(List<String> paramValueThreeList) {
            this.paramValueThreeList = paramValueThreeList;
        }

        public List<String> getParamValueTwoList() {
            return paramValueTwoList;
        }

        public void setParamValueTwoList(List<String> paramValueTwoList) {
            this.paramValueTwoList = paramValueTwoList;
        }

        public List<String> getParamValueOneList() {
            return paramValueOneList;
        }

        public void setParamValueOneList(List<String> paramValueOneList) {
            this.paramValueOneList = paramValueOneList;
        }

        public String getKeyParameterName() {
            return keyParameterName;
        }

        public void setKeyParameterName(String keyParameterName) {
            this.keyParameterName = keyParameterName;
        }

        public List<FmBrandVoListBean> getFmBrandVoList() {
            return fmBrandVoList;
        }

        public void setFmBrandVoList(List<FmBrandVoListBean> fmBrandVoList) {
            this.fmBrandVoList = fmBrandVoList;
        }

        public String getClassificationLevel() {
            return classificationLevel;
        }

        public void setClassificationLevel(String classificationLevel) {
            this.classificationLevel = classificationLevel;
        }

        public String getManagementGranularity() {
            return managementGranularity;
        }

        public void setManagementGranularity(String managementGranularity) {
            this.managementGranularity = managementGranularity;
        }

        public String getEquipmentCategoryId() {
            return equipmentCategoryId;
        }

        public void setEquipmentCategoryId(String equipmentCategoryId) {
            this.equipmentCategoryId = equipmentCategoryId;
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

        public String getEquipmentCategoryLevel() {
            return equipmentCategoryLevel;
        }

        public void setEquipmentCategoryLevel(String equipmentCategoryLevel) {
            this.equipmentCategoryLevel = equipmentCategoryLevel;
        }

        /**
         * Brand record holding an id and a name, parceled as two strings nested inside an
         * equipment category's parcel.
         */
        public static class FmBrandVoListBean implements Parcelable {

            private String fmBrandId;
            private String fmBrandName;

            public FmBrandVoListBean() {
            }

            /**
             * Reads id first and then name, matching the order in writeToParcel below.
             */
            protected FmBrandVoListBean(Parcel in) {
                fmBrandId = in.readString();
                fmBrandName = in.readString();
            }

            public static final Creator<FmBrandVoListBean> CREATOR = new Creator<FmBrandVoListBean>() {
                @Override
                public FmBrandVoListBean createFromParcel(Parcel in) {
                    return new FmBrandVoListBean(in);
                }

                @Override
                public FmBrandVoListBean[] newArray(int size) {
                    return new FmBrandVoListBean[size];
                }
            };

            public String getFmBrandId() {
                return fmBrandId;
            }

            public void setFmBrandId(String fmBrandId) {
                this.fmBrandId = fmBrandId;
            }

            public String getFmBrandName() {
                return fmBrandName;
            }

            public void setFmBrandName(String fmBrandName) {
                this.fmBrandName = fmBrandName;
            }

            /**
             * Returns 0 because only strings are written.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes id and then name. Both are Strings, so reversing this order without reversing
             * the reads would swap the two values with no error.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(fmBrandId);
                dest.writeString(fmBrandName);
            }
        }
    }
}
