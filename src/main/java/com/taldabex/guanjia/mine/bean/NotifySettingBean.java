/*
 * Wraps a settings reply with a message, a toast and a nested entity holding one text value, all
 * passed through Android Parcels. Each writeToParcel and its matching Parcel constructor use the
 * same field order, so a new field must go in at the same position in both.
 */
package com.taldabex.guanjia.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NotifySettingBean implements Parcelable {

    private String message;
    private String toast;
    private Entity entity;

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

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeString(this.toast);
        // Written as a Parcelable so the reader can rebuild the nested entity by class name, and a
        // null entity round-trips as null.
        dest.writeParcelable(this.entity, flags);
    }

    public NotifySettingBean() {
    }

    protected NotifySettingBean(Parcel in) {
        this.message = in.readString();
        this.toast = in.readString();
        // Entity's class loader lets readParcelable find Entity.CREATOR.
        this.entity = in.readParcelable(Entity.class.getClassLoader());
    }

    /**
     * Looked up by name when unmarshalling.
     */
    public static final Creator<NotifySettingBean> CREATOR = new Creator<NotifySettingBean>() {
        @Override
        public NotifySettingBean createFromParcel(Parcel source) {
            return new NotifySettingBean(source);
        }

        @Override
        public NotifySettingBean[] newArray(int size) {
            return new NotifySettingBean[size];
        }
    };

    /**
     * Public and static, so it can be created and filled without an outer instance, and it is
     * parceled through its own CREATOR.
     */
    public static class Entity implements Parcelable {

        private String hkMsg;

        public String getHkMsg() {
            return hkMsg;
        }

        public void setHkMsg(String hkMsg) {
            this.hkMsg = hkMsg;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This is the only field, so the Parcel constructor reads back just one string.
            dest.writeString(this.hkMsg);
        }

        public Entity() {
        }

        protected Entity(Parcel in) {
            this.hkMsg = in.readString();
        }

        public static final Creator<Entity> CREATOR = new Creator<Entity>() {
            @Override
            public Entity createFromParcel(Parcel source) {
                return new Entity(source);
            }

            @Override
            public Entity[] newArray(int size) {
                return new Entity[size];
            }
        };
    }
}
