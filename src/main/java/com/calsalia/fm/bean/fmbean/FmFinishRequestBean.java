/*
 * Holds the data of a finish request as one object that can cross Android component boundaries as
 * a Parcel. Callers build it with the no-argument constructor and the setters. writeToParcel
 * flattens the scalar fields first and then the five lists, and CREATOR rebuilds a copy through
 * the Parcel constructor, which must read in exactly the same order and with the same types. The
 * attachment, label, auxiliary and target entries are Serializable and go through
 * writeList/readArrayList. The materiel entries implement Parcelable themselves and go through
 * writeTypedList/createTypedArrayList. Each target entry carries a nested list of parts, and each
 * part a list of causes.
 */
package com.calsalia.fm.bean.fmbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 说明：完成请求对象
 */
public class FmFinishRequestBean implements Parcelable{
    //添加工单人员比例
    private List<FmOrderAuxiliaryDtoListBean> fmOrderAuxiliaryDtoList;
    /**
     * The int, long and String fields from here to valleyNum go through the parcel, followed by
     * the five list fields.
     */
    private int workHour;
    /**
     * Like every String field here, this may be null; writeString/readString carry a null through
     * a round trip as null, so the receiver has to handle it.
     */
    private String flatNum;
    private int isApp;
    private String location;
    /**
     * A long, so it needs writeLong on the way out and readLong on the way in; pairing it with an
     * int call on either side would misalign every field read after it.
     */
    private long locationTime;
    private String meterCode;
    private int meterType;
    /**
     * The new* strings pair by name with meterCode, flatNum, ordinaryNum, peakNum, tipPeakNum and
     * valleyNum. Nothing in this class checks or relates the two groups; each is stored and
     * parceled on its own.
     */
    private String newEquipmentId;
    private String newFlatNum;
    private String newMeterCode;
    private String newOrdinaryNum;
    private String newPeakNum;
    private String newTipPeakNum;
    private String newValleyNum;
    private int orderCategory;
    /**
     * An int that defaults to 0 when setOrderId is never called, and that 0 is what gets parceled.
     */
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
     * The element type decides the parcel calls: this list and the label, auxiliary and target
     * lists hold Serializable beans, while the materiel list holds Parcelable ones.
     */
    private List<AttachFinishListBean> attachFinishList;
    private List<FmOrderTargetDtoListBean> fmOrderTargetDtoList;
    private List<FmOrderLabelDtoListBean> fmOrderLabelDtoList;
    private List<FmOrderMaterielDtoListBean> fmOrderMaterielDtoList;

    /**
     * Parcel looks up this public static field by the exact name CREATOR to rebuild the object, so
     * renaming it or making it non-static breaks unparceling.
     */
    public static final Parcelable.Creator<FmFinishRequestBean> CREATOR = new Parcelable.Creator<FmFinishRequestBean>() {
        @Override
        public FmFinishRequestBean createFromParcel(Parcel in) {
            // Hands the whole parcel to the Parcel constructor, which consumes the values in
            // writeToParcel order.
            return new FmFinishRequestBean(in);
        }

        @Override
        public FmFinishRequestBean[] newArray(int size) {
            // Only allocates the array: a size of 3 gives three null slots, which the caller
            // fills.
            return new FmFinishRequestBean[size];
        }
    };

    /**
     * Declared explicitly because the Parcel constructor below removes the implicit one. A fresh
     * object has null Strings and lists and zero numbers until the setters run.
     */
    public FmFinishRequestBean(){

    }

    /**
     * Each read takes the next value from the parcel, so this sequence must match writeToParcel
     * one for one in both order and type. If writeToParcel wrote workHour, flatNum and isApp as
     * int, String and int, reading a String first would interpret the int's bytes as a string
     * length.
     */
    protected FmFinishRequestBean(Parcel in) {
        workHour = in.readInt();
        flatNum = in.readString();
        isApp = in.readInt();
        location = in.readString();
        locationTime = in.readLong();
        meterCode = in.readString();
        meterType = in.readInt();
        newEquipmentId = in.readString();
        newFlatNum = in.readString();
        newMeterCode = in.readString();
        newOrdinaryNum = in.readString();
        newPeakNum = in.readString();
        newTipPeakNum = in.readString();
        newValleyNum = in.readString();
        orderCategory = in.readInt();
        orderId = in.readInt();
        orderReviewMemo = in.readString();
        orderTypeId = in.readInt();
        ordinaryNum = in.readString();
        organId = in.readString();
        peakNum = in.readString();
        phoneNumber = in.readString();
        targetId = in.readString();
        tipPeakNum = in.readString();
        userId = in.readString();
        userName = in.readString();
        valleyNum = in.readString();
        // The lists follow valleyNum in the order writeToParcel writes them.
        attachFinishList = in.readArrayList(FmFinishRequestBean.class.getClassLoader());
        fmOrderLabelDtoList = in.readArrayList(FmFinishRequestBean.class.getClassLoader());
        // The materiel list must use the typed pair: writeTypedList writes each element's fields
        // without its class name, so reading it with readArrayList would misread the stream.
        fmOrderMaterielDtoList = in.createTypedArrayList(FmOrderMaterielDtoListBean.CREATOR);
        fmOrderAuxiliaryDtoList = in.readArrayList(FmFinishRequestBean.class.getClassLoader());
        // The target entries come back with their nested part and cause lists, because they were
        // written as Serializable objects.
        fmOrderTargetDtoList = in.readArrayList(FmFinishRequestBean.class.getClassLoader());
    }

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
     * May return null when no list was set.
     */
    public List<AttachFinishListBean> getAttachFinishList() {
        return attachFinishList;
    }

    public void setAttachFinishList(List<AttachFinishListBean> attachFinishList) {
        this.attachFinishList = attachFinishList;
    }

    public List<FmOrderTargetDtoListBean> getFmOrderTargetDtoList() {
        return fmOrderTargetDtoList;
    }

    public void setFmOrderTargetDtoList(List<FmOrderTargetDtoListBean> fmOrderTargetDtoList) {
        this.fmOrderTargetDtoList = fmOrderTargetDtoList;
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


    /**
     * Returns the stored reference rather than a copy, so changes the caller makes to the list
     * show up in what writeToParcel writes later.
     */
    public List<FmOrderAuxiliaryDtoListBean> getFmOrderAuxiliaryDtoList() {
        return fmOrderAuxiliaryDtoList;
    }

    /**
     * Keeps the caller's list itself; later edits to that list by the caller also change this
     * request.
     */
    public void setFmOrderAuxiliaryDtoList(List<FmOrderAuxiliaryDtoListBean> fmOrderAuxiliaryDtoList) {
        this.fmOrderAuxiliaryDtoList = fmOrderAuxiliaryDtoList;
    }

    @Override
    public int describeContents() {
        // 0 reports no special contents such as file descriptors; none of the fields hold one.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Starts with workHour because the constructor's first read is the readInt for it.
        parcel.writeInt(workHour);
        parcel.writeString(flatNum);
        parcel.writeInt(isApp);
        parcel.writeString(location);
        // The only long among the top-level scalars, written with writeLong to match the readLong
        // in the constructor.
        parcel.writeLong(locationTime);
        parcel.writeString(meterCode);
        parcel.writeInt(meterType);
        parcel.writeString(newEquipmentId);
        parcel.writeString(newFlatNum);
        parcel.writeString(newMeterCode);
        parcel.writeString(newOrdinaryNum);
        parcel.writeString(newPeakNum);
        parcel.writeString(newTipPeakNum);
        parcel.writeString(newValleyNum);
        parcel.writeInt(orderCategory);
        parcel.writeInt(orderId);
        parcel.writeString(orderReviewMemo);
        parcel.writeInt(orderTypeId);
        parcel.writeString(ordinaryNum);
        parcel.writeString(organId);
        parcel.writeString(peakNum);
        parcel.writeString(phoneNumber);
        parcel.writeString(targetId);
        parcel.writeString(tipPeakNum);
        parcel.writeString(userId);
        parcel.writeString(userName);
        // valleyNum is the last scalar; the constructor switches to list reads right after it.
        parcel.writeString(valleyNum);
        // The lists come last; a new field needs its read added at the same point in the
        // constructor.
        parcel.writeList(attachFinishList);
        parcel.writeList(fmOrderLabelDtoList);
        // Typed write: for each materiel entry, the entry's own writeToParcel writes its 16
        // fields. A null list writes only a -1 count and comes back as null from
        // createTypedArrayList.
        parcel.writeTypedList(fmOrderMaterielDtoList);
        parcel.writeList(fmOrderAuxiliaryDtoList);
        // Written last, so the constructor reads it last, even though the field is declared
        // earlier.
        parcel.writeList(fmOrderTargetDtoList);
    }

    /**
     * An attachment entry of the finish request. It is Serializable, so the outer parcel code
     * writes attachFinishList as a list.
     */
    public static class AttachFinishListBean implements Serializable {

        /**
         * adjunctType and adjunctTypeName are stored independently; nothing here keeps them
         * consistent with each other.
         */
        private int adjunctType;
        private int orderReviewId;
        private String adjunctUrl;
        private String adjunctTypeName;
        /**
         * This attachment's own location and time, separate from the request-level fields of the
         * same names.
         */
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
     * Serialized as a whole when the outer list is written, including its part list and each
     * part's cause list. Those nested lists must be Serializable implementations such as
     * ArrayList, or Java serialization throws NotSerializableException.
     */
    public static class FmOrderTargetDtoListBean implements Serializable {

        private int type;
        /**
         * categoryId and targetId are longs here, while the top-level targetId is a String; no
         * conversion between them happens in this class.
         */
        private long categoryId;
        private long targetId;
        /**
         * Null is allowed and serializes as null; an empty list stays empty after a round trip.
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
         * Second level of the tree: a part id together with its list of causes.
         */
        public static class FmOrderPartDtoListBean implements Serializable {

            private long partId;
            /**
             * Serialized along with the part, so the same rule holds: the list object must be
             * Serializable.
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
             * Leaf of the tree, holding only one long id.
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

    /**
     * A label entry with three int ids. It is not Parcelable; it is Serializable for the outer
     * parcel code.
     */
    public static class FmOrderLabelDtoListBean implements Serializable {

        /**
         * Three plain int ids; as Serializable data they are carried through the outer parcel
         * without any per-field parcel code.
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
     * Parcelable rather than Serializable, so it needs its own CREATOR, writeToParcel and matching
     * Parcel constructor, and travels through the typed list calls of the outer class.
     */
    public static class FmOrderMaterielDtoListBean implements Parcelable{

        private int fmOrderId;
        private String materielMemo;
        /**
         * The prices are Strings written with writeString; no parsing happens here, so whatever
         * text is set passes through unchanged.
         */
        private String materielPrice;
        private int orderId;
        private long targetId;
        private int targetType;
        private String actualPrice;
        private String specsPrice;
        private int ascription;
        private String finishTime;
        private int materielId;
        private int materielNum;
        private int materielType;
        private String materielTypeName;
        private long specsId;
        private String specsName;

        /**
         * Needed for building entries with setters, since the Parcel constructor below removes the
         * implicit no-argument one.
         */
        public FmOrderMaterielDtoListBean(){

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

        public String getActualPrice() {
            return actualPrice;
        }

        public void setActualPrice(String actualPrice) {
            this.actualPrice = actualPrice;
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

        public String getSpecsPrice() {
            return specsPrice;
        }

        public void setSpecsPrice(String specsPrice) {
            this.specsPrice = specsPrice;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(fmOrderId);
            parcel.writeString(materielMemo);
            parcel.writeString(materielPrice);
            parcel.writeInt(orderId);
            // targetId and specsId are longs, so both sides need writeLong/readLong to keep the
            // reads that follow aligned.
            parcel.writeLong(targetId);
            parcel.writeInt(targetType);
            parcel.writeString(actualPrice);
            parcel.writeString(specsPrice);
            parcel.writeInt(ascription);
            parcel.writeString(finishTime);
            parcel.writeInt(materielId);
            parcel.writeInt(materielNum);
            parcel.writeInt(materielType);
            parcel.writeString(materielTypeName);
            parcel.writeLong(specsId);
            parcel.writeString(specsName);
        }

        /**
         * Used by createTypedArrayList in the outer Parcel constructor to build each list element
         * in turn.
         */
        public static final Creator<FmOrderMaterielDtoListBean> CREATOR = new Creator<FmOrderMaterielDtoListBean>() {
            @Override
            public FmOrderMaterielDtoListBean createFromParcel(Parcel in) {
                return new FmOrderMaterielDtoListBean(in);
            }

            @Override
            public FmOrderMaterielDtoListBean[] newArray(int size) {
                return new FmOrderMaterielDtoListBean[size];
            }
        };

        /**
         * Each read mirrors the write at the same position in writeToParcel. Swapping just the
         * orderId and materielMemo reads, for example, would read an int where materielMemo's
         * string begins, and every later field would shift with it.
         */
        protected FmOrderMaterielDtoListBean(Parcel in) {
            fmOrderId = in.readInt();
            materielMemo = in.readString();
            materielPrice = in.readString();
            orderId = in.readInt();
            targetId = in.readLong();
            targetType = in.readInt();
            actualPrice = in.readString();
            specsPrice = in.readString();
            ascription = in.readInt();
            finishTime = in.readString();
            materielId = in.readInt();
            materielNum = in.readInt();
            materielType = in.readInt();
            materielTypeName = in.readString();
            specsId = in.readLong();
            // Last read, matching the final writeString in writeToParcel; after this the outer
            // constructor resumes with the next list.
            specsName = in.readString();
        }
    }


    /**
     * Serializable, so its entries go through writeList alongside the attachment, label and target
     * lists.
     */
    public static class FmOrderAuxiliaryDtoListBean implements Serializable {
        private String auxiliaryPersonName;
        private String auxiliaryPersonPhone;
        private String auxiliaryPersonId;
        /**
         * A plain int; nothing here checks its range or whether the proportions across entries add
         * up to any total.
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
}
