/*
 * Carries one Alipay order as a Parcelable so it can travel as the order_info extra. The public
 * constructor validates the fields and converts the amount, while the Parcel constructor restores
 * the fields in the order writeToParcel writes them and does not revalidate.
 */
package com.taldabex.pay.alipay20151014;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 支付宝支付信息
 */
public class AlipayPayInfo implements Parcelable {

    public static Creator<AlipayPayInfo> CREATOR = new Creator<AlipayPayInfo>() {
        @Override
        public AlipayPayInfo createFromParcel(Parcel source) {
            return new AlipayPayInfo(source);
        }

        @Override
        public AlipayPayInfo[] newArray(int size) {
            return new AlipayPayInfo[size];
        }
    };

    /**
     * 商户订单编号
     */
    public final String mPayId;

    /**
     * 商品名称，最大64
     * <p/>
     * subject
     */
    public final String mTitle;

    /**
     * 交易内容，最大1024
     * <p/>
     * body
     */
    public final String mContent;

    /**
     * total_fee
     * 单位为元，构造时由传入的分除以100得到
     */
    public final float mTotalFee;

    /**
     * 支付结果后台通知地址
     * <p/>
     * notify_url
     */
    public final String mNotifyUrl;

    public AlipayPayInfo(Parcel source) {
        mPayId = source.readString();
        mTitle = source.readString();
        mContent = source.readString();
        mTotalFee = source.readFloat();
        mNotifyUrl = source.readString();
    }

    /**
     * @param payId 商户订单ID， 全局唯一
     * @param title 商品标题
     * @param content 商品描述
     * @param totalFee 交易费用，单位为分，必须大于0
     * @param notifyUrl 异步通知/回调地址
     */
    public AlipayPayInfo(final String payId, final String title, final String content, final int totalFee, final String notifyUrl) {
        mPayId = payId;
        mTitle = title;
        mContent = content;
        mNotifyUrl = notifyUrl;

        // Every string must be non-empty and strictly shorter than its Constant limit, so the
        // longest accepted id or title is 63 characters and the longest body is 1023. A zero or
        // negative amount also throws.
        if (TextUtils.isEmpty(mPayId)||TextUtils.isEmpty(mTitle)||TextUtils.isEmpty(mContent)
            ||totalFee<=0||TextUtils.isEmpty(mNotifyUrl)||mPayId.length()>= Constant.OUT_TRADE_NO_MAXIMUN_LENGTH
            ||mTitle.length()>=Constant.SUBJECT_MAXIMUN_LENGTH||mContent.length()>=Constant.BODY_MAXINUM_LENGTH) {
            throw new IllegalArgumentException();
        }
        // Converts fen to yuan as a float, so 1999 becomes about 19.99 and may not hold the cents
        // exactly.
        mTotalFee = totalFee / 100F;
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
        dest.writeString(mTitle);
        dest.writeString(mContent);
        dest.writeFloat(mTotalFee);
        dest.writeString(mNotifyUrl);
    }
}
