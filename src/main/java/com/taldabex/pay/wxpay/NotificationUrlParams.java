/*
 * Immutable holder for five payment fields, passed through intents and saved state as a
 * Parcelable.
 */
package com.taldabex.pay.wxpay;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationUrlParams implements Parcelable {
	
	public final String mBody;
	public final String mNotifyUrl;
	public final String mPartnerId;
	public final String mSpbillCreateIP;
	public final int mTotalFee;

	public NotificationUrlParams(String body, String notifyUrl, String partnerId, 
			String spbillCreateIP, int totalFee) {
		mBody = body;
		mNotifyUrl = notifyUrl;
		mPartnerId = partnerId;
		mSpbillCreateIP = spbillCreateIP;
		mTotalFee = totalFee;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mBody);
		dest.writeString(mNotifyUrl);
		dest.writeString(mPartnerId);
		dest.writeString(mSpbillCreateIP);
		dest.writeInt(mTotalFee);
	}
	
	public NotificationUrlParams(Parcel source) {
		mBody = source.readString();
		mNotifyUrl = source.readString();
		mPartnerId = source.readString();
		mSpbillCreateIP = source.readString();
		mTotalFee = source.readInt();
	}

	/**
	 * Android finds this creator by the name CREATOR to rebuild instances from a Parcel, which is
	 * how getParcelableExtra and getParcelable return this type.
	 */
	public static Parcelable.Creator<NotificationUrlParams> CREATOR 
		= new Parcelable.Creator<NotificationUrlParams>() {

		@Override
		public NotificationUrlParams createFromParcel(Parcel source) {
			return new NotificationUrlParams(source);
		}

		@Override
		public NotificationUrlParams[] newArray(int size) {
			return new NotificationUrlParams[size];
		}
	};
}
