/*
 * Immutable payment result that can cross process boundaries. The Parcelable members write and
 * read the order id, pay type, status, extra int and extra string in one fixed order. boxing turns
 * that parcel form into a Base64 string, and unboxing turns it back. boxing uses writeValue, which
 * stores the class name ahead of the fields, so unboxing can rebuild the object with readValue and
 * this class's loader.
 */
package com.taldabex.pay;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

/**
 * 支付结果反馈的基类
 *
 */
public class SelvevioPayResp implements Parcelable {
    public final String mOrderId;
    public final int mPayType;
    public final int mPayStatus;
    public final int mExtraIntData;
    public final String mExtraStringData;

    /**
     * Reads must follow writeToParcel's order field by field; changing one without the other
     * shifts every later value.
     */
    public SelvevioPayResp(Parcel in) {
        mOrderId = in.readString();
        mPayType = in.readInt();
        mPayStatus = in.readInt();
        mExtraIntData = in.readInt();
        mExtraStringData = in.readString();
    }

    public SelvevioPayResp(String orderId, int payType, int payStatus, int extraIntData, String extraStringData) {
        mOrderId = orderId;
        mPayType = payType;
        mPayStatus = payStatus;
        mExtraIntData = extraIntData;
        mExtraStringData = extraStringData;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mOrderId);
        out.writeInt(mPayType);
        out.writeInt(mPayStatus);
        out.writeInt(mExtraIntData);
        out.writeString(mExtraStringData);
    }

    public static Parcelable.Creator<SelvevioPayResp> CREATOR = new Parcelable.Creator<SelvevioPayResp>() {

        public SelvevioPayResp createFromParcel(Parcel in) {
            return new SelvevioPayResp(in);
        }

        public SelvevioPayResp[] newArray(int size) {
            return new SelvevioPayResp[size];
        }
    };

    public static String boxing(SelvevioPayResp resp) {
        StringBuffer data = new StringBuffer();

        // 序列化成为可传送数据
        Parcel parcel = Parcel.obtain();
        // writeValue, unlike writeToParcel, records the class name, which readValue in unboxing
        // needs to locate CREATOR.
        parcel.writeValue(resp);

        data.append(Base64.encodeToString(parcel.marshall(), Base64.DEFAULT));

        parcel.recycle();
        return data.toString();
    }

    public static SelvevioPayResp unboxing(String stringData) {
        // Null or empty input returns null without obtaining a parcel.
        if (TextUtils.isEmpty(stringData)) {
            return null;
        }

        // 出现在不同的进程中，需要重新反序列化
        Parcel parcel = Parcel.obtain();

        byte[] bytes = Base64.decode(stringData, Base64.DEFAULT);
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the read position at the end of the data, so it is rewound to zero
        // before reading.
        parcel.setDataPosition(0);
        SelvevioPayResp resp = (SelvevioPayResp) parcel.readValue(SelvevioPayResp.class.getClassLoader());
        parcel.recycle();

        return resp;
    }
}
