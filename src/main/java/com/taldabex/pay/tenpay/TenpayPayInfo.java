/*
 * Carries one Tenpay order as a Parcelable. The public constructor validates its arguments and
 * trims the title, and the Parcel constructor restores what writeToParcel wrote without
 * revalidating. Unlike AlipayPayInfo, the amount stays an int in fen, and the parcel order (id,
 * attach, title, fee, URL) differs from the constructor's parameter order.
 */
package com.taldabex.pay.tenpay;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class TenpayPayInfo implements Parcelable {

    public static Creator<TenpayPayInfo> CREATOR = new Creator<TenpayPayInfo>() {
        @Override
        public TenpayPayInfo createFromParcel(Parcel source) {
            return new TenpayPayInfo(source);
        }

        @Override
        public TenpayPayInfo[] newArray(int size) {
            return new TenpayPayInfo[size];
        }
    };

    /**
     * transaction_id
     */
    public final String mPayId;

    /**
     * 商品名称，最大32
     * <p/>
     * title
     */
    public final String mTitle;

    public final String mAttach;

    /**
     * total_fee
     */
    public final int mTotalFee;

    /**
     * 支付结果后台通知地址
     */
    public final String mNotifyUrl;

    public TenpayPayInfo(Parcel source) {
        mPayId = source.readString();
        mAttach = source.readString();
        mTitle = source.readString();
        mTotalFee = source.readInt();
        mNotifyUrl = source.readString();
    }

    /**
     * @param payId     商户订单ID， 全局唯一
     * @param title     商品标题
     * @param content   商品描述
     * @param totalFee  交易费用，单位为分，必须大于0
     * @param notifyUrl 异步通知/回调地址
     */
    public TenpayPayInfo(final String payId, final String title, final String content, final int totalFee, final String notifyUrl, final String attach) {
        mPayId = payId;
        mTotalFee = totalFee;
        mNotifyUrl = notifyUrl;
        mAttach = attach;
        // Id, title, attach and notify URL must be non-empty and the fee must be positive. Notify
        // URL and attach must also each be under 255 characters.
        if(TextUtils.isEmpty(mPayId)||TextUtils.isEmpty(title)||  mTotalFee<=0||TextUtils.isEmpty(mAttach)||TextUtils.isEmpty(mNotifyUrl)
                ||mNotifyUrl.length()>= Constant.NOTIFY_URL_MAXIMUN_LENGTH||mAttach.length()>=Constant.ATTACH_MAXIMUN_LENGTH){
            throw new IllegalArgumentException();
        }
        // A title of 32 or more characters keeps only its first 32, so a 40-character title
        // becomes 32 characters. A title of exactly 32 characters comes through unchanged.
        if(title.length() >= Constant.DESC_MAXIMUN_LENGTH){
            // 商品描述长度超过Constant.DESC_MAXIMUN_LENGTH时截断
            mTitle=title.substring(0, Constant.DESC_MAXIMUN_LENGTH);
        }else {
            mTitle=title;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor, because Parcel values are
        // positional.
        dest.writeString(mPayId);
        dest.writeString(mAttach);
        dest.writeString(mTitle);
        dest.writeInt(mTotalFee);
        dest.writeString(mNotifyUrl);
    }
}
