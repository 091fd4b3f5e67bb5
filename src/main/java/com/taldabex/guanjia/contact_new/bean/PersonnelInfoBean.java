/*
 * Carries a user-info response made of a message, a toast and one ContactsInfo, and makes it
 * Parcelable so it can pass between Android components. writeToParcel and the Parcel constructor
 * handle the three fields in the same order.
 */
package com.taldabex.guanjia.contact_new.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvevio.sdk.database.bean.ContactsInfo;

public class PersonnelInfoBean  implements Parcelable {

    /**
     * message : 验证信息（正确或错误文字描述）
     * toast : 当前请求是否成功正确
     */

    private String message;
    private String toast;
    private ContactsInfo userInfo;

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

    public ContactsInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(ContactsInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeString(this.toast);
        // Writes the ContactsInfo together with its class name so the reader can find its CREATOR;
        // a null userInfo is written as a null marker and reads back as null.
        dest.writeParcelable(this.userInfo, flags);
    }

    public PersonnelInfoBean() {
    }

    protected PersonnelInfoBean(Parcel in) {
        this.message = in.readString();
        this.toast = in.readString();
        // Passes ContactsInfo's class loader so the framework can resolve that class when
        // unpacking.
        this.userInfo = in.readParcelable(ContactsInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<PersonnelInfoBean> CREATOR = new Parcelable.Creator<PersonnelInfoBean>() {
        @Override
        public PersonnelInfoBean createFromParcel(Parcel source) {
            return new PersonnelInfoBean(source);
        }

        @Override
        public PersonnelInfoBean[] newArray(int size) {
            return new PersonnelInfoBean[size];
        }
    };
}
