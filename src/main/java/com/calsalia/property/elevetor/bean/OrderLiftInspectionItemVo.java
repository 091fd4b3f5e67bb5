/*
 * Holds one inspection item of an order, together with the user's answer and its evidence, and can
 * travel both through an Android Parcel and through Java serialization. Besides the item's
 * identity and text, it keeps the chosen option and a separate original option, red-alert flags
 * for the item, its photo and its remark, the photo and remark permissions, two lists of images,
 * and an optional OfflineJobBean with its flag. writeToParcel and the Parcel constructor handle
 * the fields in one shared order, so both must change together. The nested AttachEntity is a
 * parcelable image record whose nullable ids survive parceling.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderLiftInspectionItemVo implements Parcelable , Serializable {

    private int id;
    private int instructorId;
    private String itemCode;
    private String itemContent;
    private String itemDescription;
    private int itemType;
    /**
     * optionCheck and optionCheckOriginal are independent strings; nothing here copies one into
     * the other, so callers set the original themselves.
     */
    private String optionCheck;
    private String optionCheckOriginal;


    private boolean isRedAlert;
    public String getOptionCheckOriginal() {
        return optionCheckOriginal;
    }

    public void setOptionCheckOriginal(String optionCheckOriginal) {
        this.optionCheckOriginal = optionCheckOriginal;
    }
    /**
     * The accessors for isRedAlert use the lowercase names isredalert and setredalert; there is no
     * isRedAlert() method.
     */
    public boolean isredalert() {
        return isRedAlert;
    }

    public void setredalert(boolean isRedAlert) {
        this.isRedAlert = isRedAlert;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getInstructorId() {
        return instructorId;
    }

    public void setInstructorId(int instructorId) {
        this.instructorId = instructorId;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemContent() {
        return itemContent;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getOptionCheck() {
        return optionCheck;
    }

    public void setOptionCheck(String optionCheck) {
        this.optionCheck = optionCheck;
    }

    /**
     * 当前检查项 选择异常 是否选择创建异常工单
     */
    private boolean isItemAbnornalCreateJob;

    public boolean isItemAbnornalCreateJob() {
        return isItemAbnornalCreateJob;
    }

    public void setItemAbnornalCreateJob(boolean itemAbnornalCreateJob) {
        isItemAbnornalCreateJob = itemAbnornalCreateJob;
    }

    public OfflineJobBean getmAbnornalCreateJobBean() {
        return mAbnornalCreateJobBean;
    }

    public void setmAbnornalCreateJobBean(OfflineJobBean mAbnornalCreateJobBean) {
        this.mAbnornalCreateJobBean = mAbnornalCreateJobBean;
    }

    /**
     * The two image lists sit side by side: imageAttchList holds AttachBean items and imageList
     * holds the nested AttachEntity items. Both start empty, but the Parcel constructor replaces
     * them with the lists read back, which are null if null was written.
     */
    public ArrayList<AttachBean> imageAttchList=new ArrayList<>();
    public ArrayList<AttachEntity> imageList=new ArrayList<>();


    /**
     * 异常情况下，创建的工单信息
     */
    private OfflineJobBean mAbnornalCreateJobBean;

    /** 能否拍照 */
    private int canPhoto;

    /** 能否备注 */
    private int canRemark;

    /** 备注信息 */
    private String remark;

    /** 拍照项 是否显示红色提示文案 */
    private boolean isPhotoRedAlert;

    /** 备注项是否显示红色提示文案 */
    private boolean isRemarkRedAlert;


    /**
     * Leaves both image lists empty and every other field at its default value.
     */
    public OrderLiftInspectionItemVo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them; each boolean comes back from one
     * byte, and any nonzero value means true.
     */
    protected OrderLiftInspectionItemVo(Parcel in) {
        id = in.readInt();
        instructorId = in.readInt();
        itemCode = in.readString();
        itemContent = in.readString();
        itemDescription = in.readString();
        itemType = in.readInt();
        isItemAbnornalCreateJob = in.readByte() != 0;
        // Needs OfflineJobBean's class loader to resolve the class name that writeParcelable
        // stored; a null bean reads back as null.
        mAbnornalCreateJobBean = in.readParcelable(OfflineJobBean.class.getClassLoader());
        optionCheck = in.readString();
        optionCheckOriginal=in.readString();
        isRedAlert = in.readByte() != 0;
        // Each list is rebuilt with its element type's CREATOR, AttachBean for the first and
        // AttachEntity for the second, matching the two writeTypedList calls.
        imageAttchList = in.createTypedArrayList(AttachBean.CREATOR);
        imageList = in.createTypedArrayList(AttachEntity.CREATOR);
        canPhoto = in.readInt();
        canRemark = in.readInt();
        remark = in.readString();
        isPhotoRedAlert = in.readByte() != 0;
        isRemarkRedAlert = in.readByte() != 0;
    }

    /**
     * Android reads this exact static field to rebuild items, for example when a list of them is
     * read with createTypedArrayList.
     */
    public static final Creator<OrderLiftInspectionItemVo> CREATOR = new Creator<OrderLiftInspectionItemVo>() {
        @Override
        public OrderLiftInspectionItemVo createFromParcel(Parcel in) {
            return new OrderLiftInspectionItemVo(in);
        }

        @Override
        public OrderLiftInspectionItemVo[] newArray(int size) {
            return new OrderLiftInspectionItemVo[size];
        }
    };

    /**
     * canPhoto and canRemark are plain int values, and this class gives their values no meaning.
     */
    public int getCanPhoto() {
        return canPhoto;
    }

    public void setCanPhoto(int canPhoto) {
        this.canPhoto = canPhoto;
    }

    public int getCanRemark() {
        return canRemark;
    }

    public void setCanRemark(int canRemark) {
        this.canRemark = canRemark;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isPhotoRedAlert() {
        return isPhotoRedAlert;
    }

    public void setPhotoRedAlert(boolean photoRedAlert) {
        isPhotoRedAlert = photoRedAlert;
    }

    public boolean isRemarkRedAlert() {
        return isRemarkRedAlert;
    }

    public void setRemarkRedAlert(boolean remarkRedAlert) {
        isRemarkRedAlert = remarkRedAlert;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here does not follow the declarations: the abnormal-job flag and bean come before
     * optionCheck, although they are declared later. The constructor mirrors this order, so
     * reordering either side shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(instructorId);
        dest.writeString(itemCode);
        dest.writeString(itemContent);
        dest.writeString(itemDescription);
        dest.writeInt(itemType);
        dest.writeByte((byte) (isItemAbnornalCreateJob ? 1 : 0));
        dest.writeParcelable(mAbnornalCreateJobBean, flags);
        dest.writeString(optionCheck);
        dest.writeString(optionCheckOriginal);
        dest.writeByte((byte) (isRedAlert ? 1 : 0));
        dest.writeTypedList(imageAttchList);
        dest.writeTypedList(imageList);
        dest.writeInt(canPhoto);
        dest.writeInt(canRemark);
        dest.writeString(remark);
        dest.writeByte((byte) (isPhotoRedAlert ? 1 : 0));
        dest.writeByte((byte) (isRemarkRedAlert ? 1 : 0));
    }

    /**
     * An image record with a URL, a type, a location and a location time, parcelable and
     * serializable like the class that holds it.
     */
    public static class AttachEntity implements Parcelable, Serializable {
        /**
         * orderReviewId and adjunctType are boxed so they can be null; location and locationTime
         * are public and also have accessors.
         */
        private Long orderReviewId;
        private String adjunctUrl;
        private Integer adjunctType;
        private String adjunctTypeName;
        public String location;
        public long locationTime;



        public Long getOrderReviewId() {
            return orderReviewId;
        }

        public void setOrderReviewId(Long orderReviewId) {
            this.orderReviewId = orderReviewId;
        }

        public String getAdjunctUrl() {
            return adjunctUrl;
        }

        public void setAdjunctUrl(String adjunctUrl) {
            this.adjunctUrl = adjunctUrl;
        }

        public Integer getAdjunctType() {
            return adjunctType;
        }

        public void setAdjunctType(Integer adjunctType) {
            this.adjunctType = adjunctType;
        }

        public String getAdjunctTypeName() {
            return adjunctTypeName;
        }

        public void setAdjunctTypeName(String adjunctTypeName) {
            this.adjunctTypeName = adjunctTypeName;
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

        public AttachEntity() {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeValue tags each value with its type, so a null Long or Integer is written as a
            // null marker and reads back as null, which writeInt or writeLong could not do.
            dest.writeValue(this.orderReviewId);
            dest.writeString(this.adjunctUrl);
            dest.writeValue(this.adjunctType);
            dest.writeString(this.adjunctTypeName);
            dest.writeString(this.location);
            dest.writeLong(this.locationTime);
        }

        protected AttachEntity(Parcel in) {
            // readValue returns Object, so each result is cast back to the boxed type written at
            // the same position.
            this.orderReviewId = (Long) in.readValue(Long.class.getClassLoader());
            this.adjunctUrl = in.readString();
            this.adjunctType = (Integer) in.readValue(Integer.class.getClassLoader());
            this.adjunctTypeName = in.readString();
            this.location = in.readString();
            this.locationTime = in.readLong();
        }

        public static final Creator<AttachEntity> CREATOR = new Creator<AttachEntity>() {
            @Override
            public AttachEntity createFromParcel(Parcel source) {
                return new AttachEntity(source);
            }

            @Override
            public AttachEntity[] newArray(int size) {
                return new AttachEntity[size];
            }
        };
    }
}
