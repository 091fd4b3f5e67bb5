/*
 * Describes a house archive delivered in one piece: region and building identity, a room remark,
 * message and toast texts, a payment rate string, the tenement's product purchase flags, a list of
 * pending tasks and the list of household members. The outer class and TenementProductInfoBean are
 * plain holders, while MemberInfoListBean can be parcelled. Its writeToParcel and Parcel
 * constructor share one fixed field order, and CREATOR rebuilds it. getPersonRoleDes turns a
 * member's role into display text, preferring a server-supplied name and falling back to a fixed
 * table of role codes.
 */
package com.taldabex.guanjia.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.taldabex.guanjia.homepage.bean.TaskBean;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Neither Parcelable nor a BaseBean itself, so only its nested member rows can be written into a
 * Parcel directly.
 */
public class HouseArchivesMemberBean {

    /**
     * Kept as text; nothing in this class parses it into a number.
     */
    private String paymentRate;

    public String getPaymentRate() {
        return paymentRate;
    }

    public void setPaymentRate(String paymentRate) {
        this.paymentRate = paymentRate;
    }

    private String regionName;

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }


    private String regionId;
    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    private String buildingName;
    private String roomRemark;
    /**
     * message and toast are independent texts, and no other field sets or clears them.
     */
    private String message;
    private String toast;

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getRoomRemark() {
        return roomRemark;
    }

    public void setRoomRemark(String roomRemark) {
        this.roomRemark = roomRemark;
    }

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

    /**
     * Stays null until set, so callers must check it before reading the purchase flags.
     */
    private TenementProductInfoBean tenementProductInfo;

    public TenementProductInfoBean getTenementProductInfo() {
        return tenementProductInfo;
    }

    public void setTenementProductInfo(TenementProductInfoBean tenementProductInfo) {
        this.tenementProductInfo = tenementProductInfo;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller's additions or removals show
     * up in this bean.
     */
    public List<TaskBean> getUnDoTaskList() {
        return unDoTaskList;
    }

    public void setUnDoTaskList(List<TaskBean> unDoTaskList) {
        this.unDoTaskList = unDoTaskList;
    }

    private List<TaskBean> unDoTaskList;

    public void setMemberInfoList(List<MemberInfoListBean> memberInfoList) {
        this.memberInfoList = memberInfoList;
    }

    public List<MemberInfoListBean> getMemberInfoList() {
        return memberInfoList;
    }

    /**
     * Holds the member rows; its getter also hands out the stored reference.
     */
    private List<MemberInfoListBean> memberInfoList;


    /**
     * Holds the tenement id plus four purchase flags; a flag that was never set reads as false.
     */
    public static class TenementProductInfoBean {

        private boolean buyFM;
        private boolean buyQM;
        private boolean buyOasis;
        private String tenementId;
        private boolean buyCRM;

        public String getTenementId() {
            return tenementId;
        }

        public void setTenementId(String tenementId) {
            this.tenementId = tenementId;
        }

        public boolean isBuyCRM() {
            return buyCRM;
        }

        public void setBuyCRM(boolean buyCRM) {
            this.buyCRM = buyCRM;
        }
        public boolean isBuyFM() {
            return buyFM;
        }

        public void setBuyFM(boolean buyFM) {
            this.buyFM = buyFM;
        }

        public boolean isBuyQM() {
            return buyQM;
        }

        public void setBuyQM(boolean buyQM) {
            this.buyQM = buyQM;
        }

        public boolean isBuyOasis() {
            return buyOasis;
        }

        public void setBuyOasis(boolean buyOasis) {
            this.buyOasis = buyOasis;
        }
    }




    /**
     * One household member row. Because it is Parcelable, it can be put in an Intent or Bundle.
     * Its fields are declared after the parcel code, but declaration order has no effect on the
     * wire format.
     */
    public static class MemberInfoListBean extends BaseBean implements Parcelable{

 /**
  * Zero declares that the parcel carries no file descriptors.
  */
 @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fourteen values are written in this order, with strings and ints interleaved. The
            // Parcel constructor must read them with the same types in the same sequence, or every
            // later field shifts.
            dest.writeString(this.personId);
            dest.writeString(this.memberId);
            dest.writeString(this.personName);
            dest.writeString(this.personAvatar);
            // personGender, personRole, attentionStatus and birthdayFlag travel as plain ints, and
            // neither side checks their range.
            dest.writeInt(this.personGender);
            dest.writeString(this.personMobile);
            dest.writeInt(this.personRole);
            dest.writeString(this.personRoleName);
            dest.writeInt(this.attentionStatus);
            dest.writeInt(this.birthdayFlag);
            dest.writeString(this.memberRoomDesc);
            dest.writeString(this.memberRemark);
            dest.writeString(this.birthDay);
            dest.writeString(this.rongCloudId);
        }

        /**
         * Leaves all strings null and all ints zero; with personRole zero, getPersonRoleDes
         * returns the default label.
         */
        public MemberInfoListBean() {
        }

         /**
          * Mirror of writeToParcel. Values are read by position only, with no field tags, so a
          * mismatch is not detected but silently misassigns data.
          */
         protected MemberInfoListBean(Parcel in) {
            this.personId = in.readString();
            this.memberId = in.readString();
            this.personName = in.readString();
            this.personAvatar = in.readString();
            this.personGender = in.readInt();
            this.personMobile = in.readString();
            this.personRole = in.readInt();
            this.personRoleName = in.readString();
            this.attentionStatus = in.readInt();
            this.birthdayFlag = in.readInt();
            this.memberRoomDesc = in.readString();
            this.memberRemark = in.readString();
            this.birthDay = in.readString();
            this.rongCloudId = in.readString();
        }

        /**
         * Called by the platform to rebuild a member from a parcel and to allocate typed arrays
         * for parcelled lists.
         */
        public static final Creator<MemberInfoListBean> CREATOR = new Creator<MemberInfoListBean>() {
            @Override
            public MemberInfoListBean createFromParcel(Parcel source) {
                return new MemberInfoListBean(source);
            }

            @Override
            public MemberInfoListBean[] newArray(int size) {
                return new MemberInfoListBean[size];
            }
        };


        private String personId;
        private String memberId;
        private String personName;
        private String personAvatar;
        private int personGender;
        private String personMobile;
        private int personRole;
        private String personRoleName;
        private int attentionStatus;
        private int birthdayFlag;
        private String memberRoomDesc;
        private String memberRemark;
        private String birthDay;
        /**
         * rongCloudId is parcelled last, so a new field appended after it must be appended at the
         * end of both parcel methods.
         */
        private String rongCloudId;

        public String getPersonId() {
            return personId;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getPersonName() {
            return personName;
        }

        public void setPersonName(String personName) {
            this.personName = personName;
        }

        public String getPersonAvatar() {
            return personAvatar;
        }

        public void setPersonAvatar(String personAvatar) {
            this.personAvatar = personAvatar;
        }

        public int getPersonGender() {
            return personGender;
        }

        public void setPersonGender(int personGender) {
            this.personGender = personGender;
        }

        public String getPersonMobile() {
            return personMobile;
        }

        public void setPersonMobile(String personMobile) {
            this.personMobile = personMobile;
        }

        public int getPersonRole() {
            return personRole;
        }

        public void setPersonRole(int personRole) {
            this.personRole = personRole;
        }

        public String getPersonRoleName() {
            return personRoleName;
        }

        public void setPersonRoleName(String personRoleName) {
            this.personRoleName = personRoleName;
        }

        public int getAttentionStatus() {
            return attentionStatus;
        }

        public void setAttentionStatus(int attentionStatus) {
            this.attentionStatus = attentionStatus;
        }

        public int getBirthdayFlag() {
            return birthdayFlag;
        }

        public void setBirthdayFlag(int birthdayFlag) {
            this.birthdayFlag = birthdayFlag;
        }

        public String getMemberRoomDesc() {
            return memberRoomDesc;
        }

        public void setMemberRoomDesc(String memberRoomDesc) {
            this.memberRoomDesc = memberRoomDesc;
        }

        public String getMemberRemark() {
            return memberRemark;
        }

        public void setMemberRemark(String memberRemark) {
            this.memberRemark = memberRemark;
        }

        public String getBirthDay() {
            return birthDay;
        }

        public void setBirthDay(String birthDay) {
            this.birthDay = birthDay;
        }

        public String getRongCloudId() {
            return rongCloudId;
        }

        public void setRongCloudId(String rongCloudId) {
            this.rongCloudId = rongCloudId;
        }

        /**
         * Produces the role label shown for a member. For example, personRoleName null with
         * personRole 4 gives "租客" (tenant), while any non-empty personRoleName is returned
         * unchanged whatever the code.
         */
        public String getPersonRoleDes(){

            String roleName;
            // TextUtils.isEmpty treats both null and "" as absent, so a blank server name falls
            // through to the code table.
            if (!TextUtils.isEmpty(personRoleName)){
                roleName = personRoleName;
            }else {
                // Codes 1 to 6, 9 and 10 map to owner, family member, owner's friend, tenant,
                // renovation lead, visitor, nanny and driver.
                switch (personRole) {
                    case 1:
                        roleName = "业主";
                        break;
                    case 2:
                        roleName = "家庭成员";
                        break;
                    case 3:
                        roleName = "业主朋友";
                        break;
                    case 4:
                        roleName = "租客";
                        break;
                    case 5:
                        roleName = "装修负责人";
                        break;
                    case 6:
                        roleName = "游客";
                        break;
                    case 9:
                        roleName = "保姆";
                        break;
                    case 10:
                        roleName = "司机";
                        break;
                    // Codes 0, 7, 8 and any other unlisted value get the same family-member label
                    // as code 2.
                    default:
                        roleName = "家庭成员";
                        break;
                }
            }
            return roleName;

        }
    }
}
