/*
 * Loads the Tenpay merchant id and key from SelvevioPay for the given context and throws
 * IllegalArgumentException if either is empty, so every constructed instance holds both values.
 */
package com.taldabex.pay.tenpay;

import android.content.Context;
import android.text.TextUtils;

import com.taldabex.pay.SelvevioPay;

public class TenpayPartnerConfig {

    public final String mBargainorId;

    /**
     * 金融Key(安全校验码)
     * 商户的财付通密钥
     */
    public final String mBargainorKey;

    public TenpayPartnerConfig(final Context context){
        mBargainorId = SelvevioPay.getTenpayBargainorId(context);
        mBargainorKey = SelvevioPay.getTenapyBargainorKey(context);

        if(TextUtils.isEmpty(mBargainorId) || TextUtils.isEmpty(mBargainorKey)){
            throw new IllegalArgumentException();
        }
    }
}
