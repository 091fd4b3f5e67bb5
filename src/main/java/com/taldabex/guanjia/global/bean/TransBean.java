/*
 * Parcelable pair of an int type and a string payload, sent both ways through
 * ITransManager.onTrans.
 */
package com.taldabex.guanjia.global.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request carried through the host's binder (TransService): its type (1: uninstall a plug-in)
 * and its data as JSON.
 */
public class TransBean implements Parcelable {

    public static final Parcelable.Creator<TransBean> CREATOR = new Parcelable.Creator<TransBean>() {
        @Override
        public TransBean createFromParcel(Parcel source) {
            TransBean bean = new TransBean();
            // Reads in the order writeToParcel writes: type, then data. The string may be null.
            bean.type = source.readInt();
            bean.data = source.readString();
            return bean;
        }

        @Override
        public TransBean[] newArray(int size) {
            return new TransBean[size];
        }
    };

    private int type;
    private String data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(data);
    }
}
