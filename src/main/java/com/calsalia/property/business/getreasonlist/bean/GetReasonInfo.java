/*
 * Models the reason-query response as a Parcelable tree: an outer code and message, a DataEntity
 * with its own qdpCode, message and reason list, and ReasonListEntity nodes. Each class writes its
 * fields to a Parcel in a fixed order, and its Parcel constructor reads them back in that same
 * order. A field added to one side must therefore be added at the same place on the other. The
 * no-argument constructors and setters let instances be filled field by field.
 */
package com.calsalia.property.business.getreasonlist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 查询所有的事由(全部关联)
 * 和查询职位下的事由(部分关联)
 */
public class GetReasonInfo implements Parcelable {

    /**
     * Status of the whole response, kept apart from DataEntity's qdpCode.
     */
    private int code;
    private DataEntity data;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: code, data, then message.
        dest.writeInt(this.code);
        // writeParcelable also records the class name, and a null data is written and read back as
        // null.
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.message);
    }

    public GetReasonInfo() {
    }

    /**
     * Parcel constructor reached through CREATOR; it must consume exactly what writeToParcel
     * produced, or data and message are read from the wrong positions.
     */
    protected GetReasonInfo(Parcel in) {
        this.code = in.readInt();
        // DataEntity's class loader lets readParcelable resolve the class name that writeToParcel
        // stored.
        this.data = in.readParcelable(DataEntity.class.getClassLoader());
        this.message = in.readString();
    }

    /**
     * Android rebuilds instances through this static field, which the Parcelable contract requires
     * to be named CREATOR.
     */
    public static final Parcelable.Creator<GetReasonInfo> CREATOR = new Parcelable.Creator<GetReasonInfo>() {
        @Override
        public GetReasonInfo createFromParcel(Parcel source) {
            return new GetReasonInfo(source);
        }

        @Override
        public GetReasonInfo[] newArray(int size) {
            return new GetReasonInfo[size];
        }
    };

    /**
     * Response payload; its parcel order is message, reasonList, qdpCode, which differs from the
     * outer class's order.
     */
    public static class DataEntity implements Parcelable {
        private int qdpCode;
        private String message;
        private List<ReasonListEntity> reasonList;

        protected DataEntity(Parcel in) {
            message = in.readString();
            // Returns null when a null list was written, so a null reasonList survives the round
            // trip as null rather than as an empty list.
            reasonList = in.createTypedArrayList(ReasonListEntity.CREATOR);
            qdpCode= in.readInt();
        }

        public int getQdpCode() {
            return qdpCode;
        }

        public void setQdpCode(int qdpCode) {
            this.qdpCode = qdpCode;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<ReasonListEntity> getReasonList() {
            return reasonList;
        }

        public void setReasonList(List<ReasonListEntity> reasonList) {
            this.reasonList = reasonList;
        }

        /**
         * Creator for the nested payload; the outer Parcel constructor reaches it through
         * readParcelable and the class loader passed there.
         */
        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel in) {
                return new DataEntity(in);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(message);
            // writeTypedList omits element class names, so reading needs ReasonListEntity.CREATOR,
            // as the constructor passes it.
            dest.writeTypedList(reasonList);
            dest.writeInt(qdpCode);
        }

        public DataEntity() {
        }

        /**
         * One reason node: RootReasonFilter keeps nodes whose parentId is empty, and
         * ChildReasonFilter keeps nodes whose parentId equals the job's first-level reason id.
         */
        public static class ReasonListEntity implements Parcelable {
            /**事由Id*/
            private String woTypeId;
            /**事由名称*/
            private String woTypeName;
            /**父节点id*/
            private String parentId;
            /**是否有子节点（>0表示有）*/
            private int isLeaf;
            /**是否有子节点，true表示有子节点，false表示无子节点。*/
            private boolean isHaveLeaf;
            /**是否响应点击选择事由 无用*/
            private boolean isSelect;
            /**是否需要拍照（ 1 需要 ; 0 不需要）*/
            private int isFinishPicture;
            /**是否能返单 1可返单 0不可返单*/
           private String ifRework;
            /**流转类型:1-直接结：工单可以由执行人直接结束。2-不能直接结；工单不可以由执行人直接结束。
             * 3-CRM系统结单：客户端结单按钮隐藏*/
            private String procMode;
            /**下一个节点的role*/
            private String[] assignRoleIds;
            /**执行人的role*/
            private String[] exeRoleIds;
            /**是否重要 0：关键事由 1：非关键事由*/
            private int ifCharge;
            /**展示 重要标签*/
            private boolean showHelper;

            /**
             * Reads the fields in exactly the order writeToParcel writes them; each boolean comes
             * back from one byte, with any nonzero byte read as true.
             */
            protected ReasonListEntity(Parcel in) {
                isLeaf = in.readInt();
                parentId = in.readString();
                woTypeId = in.readString();
                woTypeName = in.readString();
                isSelect = in.readByte() != 0;
                isHaveLeaf = in.readByte() != 0;
                isFinishPicture = in.readInt();
                ifRework = in.readString();
                procMode = in.readString();
                // createStringArray returns null if a null array was written, so both role arrays
                // may be null after unparceling.
                assignRoleIds = in.createStringArray();
                exeRoleIds = in.createStringArray();
                ifCharge = in.readInt();
                showHelper = in.readByte() != 0;
            }

            /**
             * Used by createTypedArrayList in DataEntity as well as whenever a single entity is
             * parcelled on its own.
             */
            public static final Creator<ReasonListEntity> CREATOR = new Creator<ReasonListEntity>() {
                @Override
                public ReasonListEntity createFromParcel(Parcel in) {
                    return new ReasonListEntity(in);
                }

                @Override
                public ReasonListEntity[] newArray(int size) {
                    return new ReasonListEntity[size];
                }
            };

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Booleans go out as a byte 1 or 0; changing this order without changing the
                // Parcel constructor would shift every later field.
                dest.writeInt(this.isLeaf);
                dest.writeString(this.parentId);
                dest.writeString(this.woTypeId);
                dest.writeString(this.woTypeName);
                dest.writeByte((byte) (this.isSelect ? 1 : 0));
                dest.writeByte((byte) (this.isHaveLeaf ? 1 : 0));
                dest.writeInt(this.isFinishPicture);
                dest.writeString(this.ifRework);
                dest.writeString(this.procMode);
                dest.writeStringArray(this.assignRoleIds);
                dest.writeStringArray(this.exeRoleIds);
                dest.writeInt(this.ifCharge);
                dest.writeByte((byte) (this.showHelper ? 1 : 0));
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public String[] getExeRoleIds() {
                return exeRoleIds;
            }

            public void setExeRoleIds(String[] exeRoleIds) {
                this.exeRoleIds = exeRoleIds;
            }

            public int getIsLeaf() {
                return isLeaf;
            }

            public void setIsLeaf(int isLeaf) {
                this.isLeaf = isLeaf;
            }

            public String getParentId() {
                return parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public String getWoTypeId() {
                return woTypeId;
            }

            public void setWoTypeId(String woTypeId) {
                this.woTypeId = woTypeId;
            }

            public String getWoTypeName() {
                return woTypeName;
            }

            public void setWoTypeName(String woTypeName) {
                this.woTypeName = woTypeName;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            /**
             * isHaveLeaf is stored apart from isLeaf and neither setter updates the other, so the
             * two can disagree.
             */
            public boolean isHaveLeaf() {
                return isHaveLeaf;
            }

            public void setHaveLeaf(boolean haveLeaf) {
                isHaveLeaf = haveLeaf;
            }


            public int getIsFinishPicture() {
                return isFinishPicture;
            }

            public void setIsFinishPicture(int isFinishPicture) {
                this.isFinishPicture = isFinishPicture;
            }

            /**
             * Leaves strings and arrays null, ints 0 and booleans false until setters fill them.
             */
            public ReasonListEntity() {
            }

            public String getIfRework() {
                return ifRework;
            }

            public void setIfRework(String ifRework) {
                this.ifRework = ifRework;
            }

            /**
             * Kept as a string; RootReasonFilter compares it with "6" when deciding whether to
             * drop a reason.
             */
            public String getProcMode() {
                return procMode;
            }

            public void setProcMode(String procMode) {
                this.procMode = procMode;
            }

            public String[] getAssignRoleIds() {
                return assignRoleIds;
            }

            public void setAssignRoleIds(String[] assignRoleIds) {
                this.assignRoleIds = assignRoleIds;
            }

            public int getIfCharge() {
                return ifCharge;
            }

            public void setIfCharge(int ifCharge) {
                this.ifCharge = ifCharge;
            }

            public boolean isShowHelper() {
                return showHelper;
            }

            public void setShowHelper(boolean showHelper) {
                this.showHelper = showHelper;
            }
        }
    }
}
