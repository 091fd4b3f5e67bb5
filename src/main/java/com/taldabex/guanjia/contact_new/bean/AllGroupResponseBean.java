/*
 * Holds a group-list response of a toast string, a message and a list of GroupInfoRest entries,
 * and lets the whole tree travel through Android Parcels. writeToParcel flattens toast, then
 * message, then the list. The protected Parcel constructor reads them back in that exact order,
 * and CREATOR calls it when a parcel is unpacked. Each list element is written by GroupInfoRest's
 * own writeToParcel and rebuilt by its CREATOR, so the nested class keeps the same
 * write-then-read-in-order rule for its twelve fields.
 */
package com.taldabex.guanjia.contact_new.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AllGroupResponseBean implements Parcelable {
    private String toast;
    private String message;

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<GroupInfoRest> getGroupInfoList() {
        return groupInfoList;
    }

    public void setGroupInfoList(List<GroupInfoRest> groupInfoList) {
        this.groupInfoList = groupInfoList;
    }

    /**
     * Parcelled last, after toast and message. A null list survives the round trip as null,
     * because writeTypedList marks it with a negative length and createTypedArrayList turns that
     * back into null.
     */
    private List<GroupInfoRest> groupInfoList;

    public AllGroupResponseBean() {
    }

    /**
     * Returns 0 because none of the fields carry file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.toast);
        dest.writeString(this.message);
        // Writes the element count and then each GroupInfoRest through its own writeToParcel, so a
        // field added to the nested class must be handled there, not here.
        dest.writeTypedList(this.groupInfoList);
    }

    /**
     * Reads fields in the order writeToParcel wrote them. The Parcel carries no field names, so
     * swapping toast and message on only one side would silently exchange their values, since both
     * are strings.
     */
    protected AllGroupResponseBean(Parcel in) {
        this.toast = in.readString();
        this.message = in.readString();
        // GroupInfoRest.CREATOR rebuilds each element, and the result is a new list, not the list
        // instance that was written.
        this.groupInfoList = in.createTypedArrayList(GroupInfoRest.CREATOR);
    }

    /**
     * Android finds this static field by name to rebuild instances; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Parcelable.Creator<AllGroupResponseBean> CREATOR = new Parcelable.Creator<AllGroupResponseBean>() {
        @Override
        public AllGroupResponseBean createFromParcel(Parcel source) {
            return new AllGroupResponseBean(source);
        }

        @Override
        public AllGroupResponseBean[] newArray(int size) {
            return new AllGroupResponseBean[size];
        }
    };

    /**
     * One group entry with identity, display, status, timestamp, creator and QR-code fields. It is
     * Parcelable on its own so that a list of entries can be nested inside the outer response.
     */
    public static class GroupInfoRest implements Parcelable {
        /**
         * 群组ID
         */
        private String groupId;

        /**
         * 群组名称
         */
        private String groupName;

        /**
         * 群组类型
         */
        private int groupType;

        /**
         * 群组描述
         */
        private String groupRemark;

        /**
         * 群组状态
         */
        private int groupStatus;

        /**
         * 群头像
         */
        private String groupHeadUrl;

        /**
         * 群组创建时间
         */
        private long groupCreateTime;

        /**
         * 群组更新时间
         */
        private long groupUpdateTime;

        /**
         * 创建人
         */
        private String groupCreateAt;

        /**
         * 更新人
         */
        private String groupUpAt;

        /**
         * 群二维码地址
         */
        private String groupQrcodeUrl;
        private String TaskCode;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public int getGroupType() {
            return groupType;
        }

        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }

        public String getGroupRemark() {
            return groupRemark;
        }

        public void setGroupRemark(String groupRemark) {
            this.groupRemark = groupRemark;
        }

        public int getGroupStatus() {
            return groupStatus;
        }

        public void setGroupStatus(int groupStatus) {
            this.groupStatus = groupStatus;
        }

        public String getGroupHeadUrl() {
            return groupHeadUrl;
        }

        public void setGroupHeadUrl(String groupHeadUrl) {
            this.groupHeadUrl = groupHeadUrl;
        }

        public long getGroupCreateTime() {
            return groupCreateTime;
        }

        public void setGroupCreateTime(long groupCreateTime) {
            this.groupCreateTime = groupCreateTime;
        }

        public long getGroupUpdateTime() {
            return groupUpdateTime;
        }

        public void setGroupUpdateTime(long groupUpdateTime) {
            this.groupUpdateTime = groupUpdateTime;
        }

        public String getGroupCreateAt() {
            return groupCreateAt;
        }

        public void setGroupCreateAt(String groupCreateAt) {
            this.groupCreateAt = groupCreateAt;
        }

        public String getGroupUpAt() {
            return groupUpAt;
        }

        public void setGroupUpAt(String groupUpAt) {
            this.groupUpAt = groupUpAt;
        }

        public String getGroupQrcodeUrl() {
            return groupQrcodeUrl;
        }

        public void setGroupQrcodeUrl(String groupQrcodeUrl) {
            this.groupQrcodeUrl = groupQrcodeUrl;
        }

        public String getTaskCode() {
            return TaskCode;
        }

        public void setTaskCode(String taskCode) {
            TaskCode = taskCode;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes twelve values in declaration order, mixing writeString, writeInt and writeLong.
         * The Parcel constructor must read the same types in the same sequence, or every later
         * field is misaligned; for example, reading groupType with readString would shift
         * groupRemark and everything after it.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.groupId);
            dest.writeString(this.groupName);
            dest.writeInt(this.groupType);
            dest.writeString(this.groupRemark);
            dest.writeInt(this.groupStatus);
            dest.writeString(this.groupHeadUrl);
            dest.writeLong(this.groupCreateTime);
            dest.writeLong(this.groupUpdateTime);
            dest.writeString(this.groupCreateAt);
            dest.writeString(this.groupUpAt);
            dest.writeString(this.groupQrcodeUrl);
            dest.writeString(this.TaskCode);
        }

        public GroupInfoRest() {
        }

        /**
         * Mirrors writeToParcel type for type and in the same order. A field that was never set
         * arrives as it was written, for example null for strings and 0 for the int and long
         * fields.
         */
        protected GroupInfoRest(Parcel in) {
            this.groupId = in.readString();
            this.groupName = in.readString();
            this.groupType = in.readInt();
            this.groupRemark = in.readString();
            this.groupStatus = in.readInt();
            this.groupHeadUrl = in.readString();
            this.groupCreateTime = in.readLong();
            this.groupUpdateTime = in.readLong();
            this.groupCreateAt = in.readString();
            this.groupUpAt = in.readString();
            this.groupQrcodeUrl = in.readString();
            this.TaskCode = in.readString();
        }

        /**
         * The outer constructor's createTypedArrayList calls this once per list element.
         */
        public static final Parcelable.Creator<GroupInfoRest> CREATOR = new Parcelable.Creator<GroupInfoRest>() {
            @Override
            public GroupInfoRest createFromParcel(Parcel source) {
                return new GroupInfoRest(source);
            }

            @Override
            public GroupInfoRest[] newArray(int size) {
                return new GroupInfoRest[size];
            }
        };
    }
}
