/*
 * Holds one request's order, meter-reading, location and user values, plus five child lists, and
 * carries it between Android components as a Parcelable. writeToParcel writes every field in a
 * fixed sequence. The Parcel constructor, reached through CREATOR, reads them back in that same
 * sequence, so the two methods must change together. The material list holds Parcelable elements
 * and is written as a typed list, while the attachment, label, auxiliary and target lists hold
 * Serializable nested beans written with writeList. Targets nest parts, which nest causes, and
 * that whole tree is serialized inside each target element.
 */
package com.calsalia.property.newfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Implements only Parcelable, not Serializable like most of its nested beans, so it travels only
 * through a Parcel. There, position in the stream decides which value lands in which field.
 */
public class FmFinishRequestBean implements Parcelable {

    /**
     * A bean built with the no-arg constructor has every int and long at 0 and every String and
     * list at null. The parcel carries 0 and null through unchanged, so a receiver cannot tell an
     * unset int from a real 0.
     */
    private int workHour;
    private String flatNum;
    private int isApp;
    private String location;
    /**
     * Kept as a long and moved with writeLong/readLong. Changing only one side to an int call
     * would misalign every field read after it.
     */
    private long locationTime;
    private String meterCode;
    private int meterType;
    private String newEquipmentId;
    private String newFlatNum;
    /**
     * Each reading field (ordinaryNum, peakNum, tipPeakNum, valleyNum) has a new-prefixed
     * counterpart. All of them are plain Strings passed through untouched, with no parsing, so any
     * text or null survives the round trip.
     */
    private String newMeterCode;
    private String newOrdinaryNum;
    private String newPeakNum;
    private String newTipPeakNum;
    private String newValleyNum;
    private int orderCategory;
    private int orderId;
    private String orderReviewMemo;
    private int orderTypeId;
    private String ordinaryNum;
    private String organId;
    private String peakNum;
    private String phoneNumber;
    private String targetId;
    private String tipPeakNum;
    private String userId;
    private String userName;
    private String valleyNum;
    /**
     * Four of these lists hold Serializable beans and one holds Parcelable beans, and each kind
     * uses different write and read calls. Changing an element type from one kind to the other
     * means changing both the write call and the read call for that list.
     */
    private List<AttachFinishListBean> attachFinishList;
    private List<FmOrderLabelDtoListBean> fmOrderLabelDtoList;
    private List<FmOrderMaterielDtoListBean> fmOrderMaterielDtoList;
    private List<FmOrderAuxiliaryDtoListBean> fmOrderAuxiliaryDtoList;
    private List<FmOrderTargetDtoListBean> fmOrderTargetDtoList;

    public int getWorkHour() {
        return workHour;
    }

    public void setWorkHour(int workHour) {
        this.workHour = workHour;
    }

    public String getFlatNum() {
        return flatNum;
    }

    public void setFlatNum(String flatNum) {
        this.flatNum = flatNum;
    }

    public int getIsApp() {
        return isApp;
    }

    public void setIsApp(int isApp) {
        this.isApp = isApp;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }

    public String getMeterCode() {
        return meterCode;
    }

    public void setMeterCode(String meterCode) {
        this.meterCode = meterCode;
    }

    public int getMeterType() {
        return meterType;
    }

    public void setMeterType(int meterType) {
        this.meterType = meterType;
    }

    public String getNewEquipmentId() {
        return newEquipmentId;
    }

    public void setNewEquipmentId(String newEquipmentId) {
        this.newEquipmentId = newEquipmentId;
    }

    public String getNewFlatNum() {
        return newFlatNum;
    }

    public void setNewFlatNum(String newFlatNum) {
        this.newFlatNum = newFlatNum;
    }

    public String getNewMeterCode() {
        return newMeterCode;
    }

    public void setNewMeterCode(String newMeterCode) {
        this.newMeterCode = newMeterCode;
    }

    public String getNewOrdinaryNum() {
        return newOrdinaryNum;
    }

    public void setNewOrdinaryNum(String newOrdinaryNum) {
        this.newOrdinaryNum = newOrdinaryNum;
    }

    public String getNewPeakNum() {
        return newPeakNum;
    }

    public void setNewPeakNum(String newPeakNum) {
        this.newPeakNum = newPeakNum;
    }

    public String getNewTipPeakNum() {
        return newTipPeakNum;
    }

    public void setNewTipPeakNum(String newTipPeakNum) {
        this.newTipPeakNum = newTipPeakNum;
    }

    public String getNewValleyNum() {
        return newValleyNum;
    }

    public void setNewValleyNum(String newValleyNum) {
        this.newValleyNum = newValleyNum;
    }

    public int getOrderCategory() {
        return orderCategory;
    }

    public void setOrderCategory(int orderCategory) {
        this.orderCategory = orderCategory;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderReviewMemo() {
        return orderReviewMemo;
    }

    public void setOrderReviewMemo(String orderReviewMemo) {
        this.orderReviewMemo = orderReviewMemo;
    }

    public int getOrderTypeId() {
        return orderTypeId;
    }

    public void setOrderTypeId(int orderTypeId) {
        this.orderTypeId = orderTypeId;
    }

    public String getOrdinaryNum() {
        return ordinaryNum;
    }

    public void setOrdinaryNum(String ordinaryNum) {
        this.ordinaryNum = ordinaryNum;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getPeakNum() {
        return peakNum;
    }

    public void setPeakNum(String peakNum) {
        this.peakNum = peakNum;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTipPeakNum() {
        return tipPeakNum;
    }

    public void setTipPeakNum(String tipPeakNum) {
        this.tipPeakNum = tipPeakNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getValleyNum() {
        return valleyNum;
    }

    public void setValleyNum(String valleyNum) {
        this.valleyNum = valleyNum;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller show in this bean and in
     * whatever writeToParcel writes later.
     */
    public List<AttachFinishListBean> getAttachFinishList() {
        return attachFinishList;
    }

    /**
     * Stores the caller's list by reference. After a parcel round trip the receiver instead holds
     * the ArrayList built by readArrayList, whatever List type was set here.
     */
    public void setAttachFinishList(List<AttachFinishListBean> attachFinishList) {
        this.attachFinishList = attachFinishList;
    }

    public List<FmOrderLabelDtoListBean> getFmOrderLabelDtoList() {
        return fmOrderLabelDtoList;
    }

    public void setFmOrderLabelDtoList(List<FmOrderLabelDtoListBean> fmOrderLabelDtoList) {
        this.fmOrderLabelDtoList = fmOrderLabelDtoList;
    }

    public List<FmOrderMaterielDtoListBean> getFmOrderMaterielDtoList() {
        return fmOrderMaterielDtoList;
    }

    public void setFmOrderMaterielDtoList(List<FmOrderMaterielDtoListBean> fmOrderMaterielDtoList) {
        this.fmOrderMaterielDtoList = fmOrderMaterielDtoList;
    }

    public List<FmOrderAuxiliaryDtoListBean> getFmOrderAuxiliaryDtoList() {
        return fmOrderAuxiliaryDtoList;
    }

    public void setFmOrderAuxiliaryDtoList(List<FmOrderAuxiliaryDtoListBean> fmOrderAuxiliaryDtoList) {
        this.fmOrderAuxiliaryDtoList = fmOrderAuxiliaryDtoList;
    }

    public List<FmOrderTargetDtoListBean> getFmOrderTargetDtoList() {
        return fmOrderTargetDtoList;
    }

    public void setFmOrderTargetDtoList(List<FmOrderTargetDtoListBean> fmOrderTargetDtoList) {
        this.fmOrderTargetDtoList = fmOrderTargetDtoList;
    }

    /**
     * Returns 0 because no field is a file descriptor; the contents are only primitives, Strings
     * and lists of beans.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the constructor's reads exactly, because a Parcel carries no field
        // names. For example, swapping the orderCategory and orderId writes without swapping the
        // matching reads would not fail: since both are ints, each field would silently receive
        // the other's value.
        dest.writeInt(this.workHour);
        // writeString accepts null, and readString returns null for it, so unset Strings need no
        // placeholder.
        dest.writeString(this.flatNum);
        dest.writeInt(this.isApp);
        dest.writeString(this.location);
        dest.writeLong(this.locationTime);
        dest.writeString(this.meterCode);
        dest.writeInt(this.meterType);
        dest.writeString(this.newEquipmentId);
        dest.writeString(this.newFlatNum);
        dest.writeString(this.newMeterCode);
        dest.writeString(this.newOrdinaryNum);
        dest.writeString(this.newPeakNum);
        dest.writeString(this.newTipPeakNum);
        dest.writeString(this.newValleyNum);
        dest.writeInt(this.orderCategory);
        dest.writeInt(this.orderId);
        dest.writeString(this.orderReviewMemo);
        dest.writeInt(this.orderTypeId);
        dest.writeString(this.ordinaryNum);
        dest.writeString(this.organId);
        dest.writeString(this.peakNum);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.targetId);
        dest.writeString(this.tipPeakNum);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.valleyNum);
        // writeList writes each element with a type tag. These beans are Serializable, so each
        // goes through Java serialization, and a null list is recorded so the reader gets null
        // back.
        dest.writeList(this.attachFinishList);
        dest.writeList(this.fmOrderLabelDtoList);
        // Written as a typed list, so elements carry no class name, and the reader must rebuild
        // them through FmOrderMaterielDtoListBean.CREATOR rather than readArrayList.
        dest.writeTypedList(this.fmOrderMaterielDtoList);
        dest.writeList(this.fmOrderAuxiliaryDtoList);
        // Each target element is serialized with its full part and cause tree. A non-Serializable
        // list implementation stored inside a target would make serialization fail here.
        dest.writeList(this.fmOrderTargetDtoList);
    }

    /**
     * Used by code that fills the request through setters before parceling. The Parcel constructor
     * below is used only for rebuilding.
     */
    public FmFinishRequestBean() {
    }

    /**
     * Reads fields in the same sequence writeToParcel wrote them. Any field added to one method
     * must be added at the same position in the other.
     */
    protected FmFinishRequestBean(Parcel in) {
        this.workHour = in.readInt();
        this.flatNum = in.readString();
        this.isApp = in.readInt();
        this.location = in.readString();
        this.locationTime = in.readLong();
        this.meterCode = in.readString();
        this.meterType = in.readInt();
        this.newEquipmentId = in.readString();
        this.newFlatNum = in.readString();
        this.newMeterCode = in.readString();
        this.newOrdinaryNum = in.readString();
        this.newPeakNum = in.readString();
        this.newTipPeakNum = in.readString();
        this.newValleyNum = in.readString();
        this.orderCategory = in.readInt();
        this.orderId = in.readInt();
        this.orderReviewMemo = in.readString();
        this.orderTypeId = in.readInt();
        this.ordinaryNum = in.readString();
        this.organId = in.readString();
        this.peakNum = in.readString();
        this.phoneNumber = in.readString();
        this.targetId = in.readString();
        this.tipPeakNum = in.readString();
        this.userId = in.readString();
        this.userName = in.readString();
        this.valleyNum = in.readString();
        // The outer class's loader is passed so deserialization can resolve the nested bean
        // classes, which are compiled alongside it. The raw ArrayList is assigned without an
        // element type check, so a wrong element type would only surface when an element is used.
        this.attachFinishList = in.readArrayList(FmFinishRequestBean.class.getClassLoader());
        this.fmOrderLabelDtoList = in.readArrayList(FmFinishRequestBean.class.getClassLoader());
        // Uses the material bean's CREATOR to rebuild each element from its own field sequence. A
        // list written as null reads back as null.
        this.fmOrderMaterielDtoList = in.createTypedArrayList(FmOrderMaterielDtoListBean.CREATOR);
        this.fmOrderAuxiliaryDtoList = in.readArrayList(FmFinishRequestBean.class.getClassLoader());
        this.fmOrderTargetDtoList = in.readArrayList(FmFinishRequestBean.class.getClassLoader());
    }

    /**
     * Android finds this public static field by name when unparceling, so it must keep the name
     * CREATOR and stay public and static.
     */
    public static final Parcelable.Creator<FmFinishRequestBean> CREATOR = new Parcelable.Creator<FmFinishRequestBean>() {
        @Override
        public FmFinishRequestBean createFromParcel(Parcel source) {
            return new FmFinishRequestBean(source);
        }

        @Override
        public FmFinishRequestBean[] newArray(int size) {
            return new FmFinishRequestBean[size];
        }
    };

    /**
     * Travels inside the outer parcel through Java serialization via writeList. It carries its own
     * location and locationTime, separate from the outer bean's fields of the same names.
     */
    public static class AttachFinishListBean implements Serializable {

        /**
         * adjunctType and adjunctTypeName are stored independently, and nothing here keeps them
         * consistent with each other.
         */
        private int adjunctType;
        private String adjunctTypeName;
        private String adjunctUrl;
        private int orderReviewId;
        private String location;
        private long locationTime;

        public int getAdjunctType() {
            return adjunctType;
        }

        public void setAdjunctType(int adjunctType) {
            this.adjunctType = adjunctType;
        }

        public String getAdjunctTypeName() {
            return adjunctTypeName;
        }

        public void setAdjunctTypeName(String adjunctTypeName) {
            this.adjunctTypeName = adjunctTypeName;
        }

        public String getAdjunctUrl() {
            return adjunctUrl;
        }

        public void setAdjunctUrl(String adjunctUrl) {
            this.adjunctUrl = adjunctUrl;
        }

        public int getOrderReviewId() {
            return orderReviewId;
        }

        public void setOrderReviewId(int orderReviewId) {
            this.orderReviewId = orderReviewId;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public long getLocationTime() {
            return locationTime;
        }

        public void setLocationTime(long locationTime) {
            this.locationTime = locationTime;
        }
    }

    /**
     * Three int identifiers, serialized as one object per element of the outer label list.
     */
    public static class FmOrderLabelDtoListBean implements Serializable {

        /**
         * fmOrderId and orderId are both stored, and neither is filled from or checked against the
         * outer bean's orderId.
         */
        private int fmOrderId;
        private int orderId;
        private int orderTypeId;

        public int getFmOrderId() {
            return fmOrderId;
        }

        public void setFmOrderId(int fmOrderId) {
            this.fmOrderId = fmOrderId;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public int getOrderTypeId() {
            return orderTypeId;
        }

        public void setOrderTypeId(int orderTypeId) {
            this.orderTypeId = orderTypeId;
        }
    }

    /**
     * The one child bean that is Parcelable, so its writeToParcel and Parcel constructor must keep
     * matching sequences of their own, exactly like the outer class.
     */
    public static class FmOrderMaterielDtoListBean implements Parcelable {

        private int fmOrderId;
        private String materielMemo;
        private String materielPrice;
        private int orderId;
        /**
         * Here targetId is a long, while the outer bean's targetId is a String. Code copying
         * between them must convert explicitly.
         */
        private long targetId;
        private int targetType;
        /**
         * Prices (materielPrice, actualPrice, specsPrice) and finishTime are Strings, kept as
         * given with no numeric or date handling.
         */
        private String actualPrice;
        private String specsPrice;
        private int ascription;
        private String finishTime;
        private int materielId;
        /**
         * materielNum is an int count with no range check, so negative or zero values pass through
         * as set.
         */
        private int materielNum;
        private int materielType;
        private String materielTypeName;
        private long specsId;
        private String specsName;

        public int getFmOrderId() {
            return fmOrderId;
        }

        public void setFmOrderId(int fmOrderId) {
            this.fmOrderId = fmOrderId;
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

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public long getTargetId() {
            return targetId;
        }

        public void setTargetId(long targetId) {
            this.targetId = targetId;
        }

        public int getTargetType() {
            return targetType;
        }

        public void setTargetType(int targetType) {
            this.targetType = targetType;
        }

        public String getActualPrice() {
            return actualPrice;
        }

        public void setActualPrice(String actualPrice) {
            this.actualPrice = actualPrice;
        }

        public String getSpecsPrice() {
            return specsPrice;
        }

        public void setSpecsPrice(String specsPrice) {
            this.specsPrice = specsPrice;
        }

        public int getAscription() {
            return ascription;
        }

        public void setAscription(int ascription) {
            this.ascription = ascription;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public int getMaterielId() {
            return materielId;
        }

        public void setMaterielId(int materielId) {
            this.materielId = materielId;
        }

        public int getMaterielNum() {
            return materielNum;
        }

        public void setMaterielNum(int materielNum) {
            this.materielNum = materielNum;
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Sequence of ints, longs and Strings must stay aligned with the constructor below.
            // targetId and specsId use writeLong, and mixing them with int calls would misalign
            // later fields.
            dest.writeInt(this.fmOrderId);
            dest.writeString(this.materielMemo);
            dest.writeString(this.materielPrice);
            dest.writeInt(this.orderId);
            dest.writeLong(this.targetId);
            dest.writeInt(this.targetType);
            dest.writeString(this.actualPrice);
            dest.writeString(this.specsPrice);
            dest.writeInt(this.ascription);
            dest.writeString(this.finishTime);
            dest.writeInt(this.materielId);
            dest.writeInt(this.materielNum);
            dest.writeInt(this.materielType);
            dest.writeString(this.materielTypeName);
            dest.writeLong(this.specsId);
            dest.writeString(this.specsName);
        }

        public FmOrderMaterielDtoListBean() {
        }

        /**
         * Mirrors writeToParcel field for field. It is reached only through CREATOR, which the
         * outer constructor hands to createTypedArrayList.
         */
        protected FmOrderMaterielDtoListBean(Parcel in) {
            this.fmOrderId = in.readInt();
            this.materielMemo = in.readString();
            this.materielPrice = in.readString();
            this.orderId = in.readInt();
            this.targetId = in.readLong();
            this.targetType = in.readInt();
            this.actualPrice = in.readString();
            this.specsPrice = in.readString();
            this.ascription = in.readInt();
            this.finishTime = in.readString();
            this.materielId = in.readInt();
            this.materielNum = in.readInt();
            this.materielType = in.readInt();
            this.materielTypeName = in.readString();
            this.specsId = in.readLong();
            this.specsName = in.readString();
        }

        /**
         * Referenced by the outer Parcel constructor, so renaming it or making it non-static would
         * break reading the material list.
         */
        public static final Creator<FmOrderMaterielDtoListBean> CREATOR = new Creator<FmOrderMaterielDtoListBean>() {
            @Override
            public FmOrderMaterielDtoListBean createFromParcel(Parcel source) {
                return new FmOrderMaterielDtoListBean(source);
            }

            @Override
            public FmOrderMaterielDtoListBean[] newArray(int size) {
                return new FmOrderMaterielDtoListBean[size];
            }
        };
    }

    /**
     * Serializable element of the auxiliary list. The name, id and phone Strings and the
     * proportion int are stored as given.
     */
    public static class FmOrderAuxiliaryDtoListBean implements Serializable {

        private String auxiliaryPersonName;
        private String auxiliaryPersonId;
        private String auxiliaryPersonPhone;
        /**
         * proportion is a plain int with no range enforced. Nothing here checks that the
         * proportions across the list add up to any total.
         */
        private int proportion;


        public int getProportion() {
            return proportion;
        }

        public void setProportion(int proportion) {
            this.proportion = proportion;
        }

        public String getAuxiliaryPersonName() {
            return auxiliaryPersonName;
        }

        public void setAuxiliaryPersonName(String auxiliaryPersonName) {
            this.auxiliaryPersonName = auxiliaryPersonName;
        }



        public String getAuxiliaryPersonPhone() {
            return auxiliaryPersonPhone;
        }

        public void setAuxiliaryPersonPhone(String auxiliaryPersonPhone) {
            this.auxiliaryPersonPhone = auxiliaryPersonPhone;
        }

        public String getAuxiliaryPersonId() {
            return auxiliaryPersonId;
        }

        public void setAuxiliaryPersonId(String auxiliaryPersonId) {
            this.auxiliaryPersonId = auxiliaryPersonId;
        }
    }

    /**
     * Root of a three-level tree: targets hold parts, parts hold causes. Serializing a target
     * writes the whole subtree, so every nested list must itself be a Serializable List
     * implementation.
     */
    public static class FmOrderTargetDtoListBean implements Serializable {

        private int type;
        /**
         * The long targetId and categoryId are serialized as fields of this object, not through
         * Parcel calls, so their types only need to agree with the class on the reading side.
         */
        private long targetId;
        private long categoryId;
        /**
         * May be null or empty. Either value serializes as-is and comes back the same way on the
         * receiving side.
         */
        private List<FmOrderPartDtoListBean> fmOrderPartDtoList;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getTargetId() {
            return targetId;
        }

        public void setTargetId(long targetId) {
            this.targetId = targetId;
        }

        public long getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(long categoryId) {
            this.categoryId = categoryId;
        }

        public List<FmOrderPartDtoListBean> getFmOrderPartDtoList() {
            return fmOrderPartDtoList;
        }

        public void setFmOrderPartDtoList(List<FmOrderPartDtoListBean> fmOrderPartDtoList) {
            this.fmOrderPartDtoList = fmOrderPartDtoList;
        }

        /**
         * Inner level of the target tree, pairing one part id with its own list of causes,
         * serialized as part of its enclosing target.
         */
        public static class FmOrderPartDtoListBean implements Serializable {

            private long partId;
            /**
             * Like the target's part list, this must be a Serializable List implementation, or
             * serializing the enclosing target fails.
             */
            private List<FmOrderCauseDtoListBean> fmOrderCauseDtoList;

            public long getPartId() {
                return partId;
            }

            public void setPartId(long partId) {
                this.partId = partId;
            }

            public List<FmOrderCauseDtoListBean> getFmOrderCauseDtoList() {
                return fmOrderCauseDtoList;
            }

            public void setFmOrderCauseDtoList(List<FmOrderCauseDtoListBean> fmOrderCauseDtoList) {
                this.fmOrderCauseDtoList = fmOrderCauseDtoList;
            }

            /**
             * Leaf of the tree holding a single long id. It has no children, so it ends the
             * serialized graph of each target.
             */
            public static class FmOrderCauseDtoListBean implements Serializable {

                private long causeId;

                public long getCauseId() {
                    return causeId;
                }

                public void setCauseId(long causeId) {
                    this.causeId = causeId;
                }
            }
        }
    }
}
