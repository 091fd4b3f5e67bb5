/*
 * Immutable holder for the seven string fields of a WeChat payment request, passed through intents
 * and saved state as a Parcelable.
 */
package com.taldabex.pay.wxpay;

import android.os.Parcel;
import android.os.Parcelable;

public class WxPayParams implements Parcelable {
	
	/**
	 * All fields are final and may be null; writeString and readString carry a null across the
	 * parcel.
	 */
	public final String mAppId;
	public final String mNoncestr;
	public final String mPackage;
	public final String mSign;
	public final String mPartnerId;
	public final String mPrepayId;
	public final String mTimestamp;

	public WxPayParams(String appId, String noncestr, String pack, String sign, 
			String partnerId, String prepayId, String timestamp) {
		mAppId = appId;
		mNoncestr = noncestr;
		mPackage = pack;
		mSign = sign;
		mPartnerId = partnerId;
		mPrepayId = prepayId;
		mTimestamp = timestamp;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order here must match the Parcel constructor below. The two read and write by
		// position, so any difference in order would shift values between fields.
		dest.writeString(mAppId);
		dest.writeString(mNoncestr);
		dest.writeString(mPackage);
		dest.writeString(mSign);
		dest.writeString(mPartnerId);
		dest.writeString(mPrepayId);
		dest.writeString(mTimestamp);
	}
	
	public WxPayParams(Parcel source) {
		mAppId = source.readString();
		mNoncestr = source.readString();
		mPackage = source.readString();
		mSign = source.readString();
		mPartnerId = source.readString();
		mPrepayId = source.readString();
		mTimestamp = source.readString();
	}

	/**
	 * CREATOR is the name Android looks up to rebuild this type from a Parcel.
	 */
	public static Parcelable.Creator<WxPayParams> CREATOR 
		= new Parcelable.Creator<WxPayParams>() {

		@Override
		public WxPayParams createFromParcel(Parcel source) {
			return new WxPayParams(source);
		}

		@Override
		public WxPayParams[] newArray(int size) {
			return new WxPayParams[size];
		}
	};
}
