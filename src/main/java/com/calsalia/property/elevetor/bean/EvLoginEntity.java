/*
 * Android Parcelable holder for a numeric code and a UserEntity, written into a Parcel and rebuilt
 * from it field by field.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvevio.plugin.common.library.user.UserEntity;

public class EvLoginEntity implements Parcelable {

    public int code;
    public UserEntity data;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeParcelable(this.data, flags);
    }

    public EvLoginEntity() {
    }

    /**
     * Reads code then data in the same order writeToParcel wrote them; changing one order without
     * the other misreads the parcel.
     */
    protected EvLoginEntity(Parcel in) {
        this.code = in.readInt();
        // Uses UserEntity's class loader so the nested Parcelable can be rebuilt.
        this.data = in.readParcelable(UserEntity.class.getClassLoader());
    }

    public static final Creator<EvLoginEntity> CREATOR = new Creator<EvLoginEntity>() {
        @Override
        public EvLoginEntity createFromParcel(Parcel source) {
            return new EvLoginEntity(source);
        }

        @Override
        public EvLoginEntity[] newArray(int size) {
            return new EvLoginEntity[size];
        }
    };
}
