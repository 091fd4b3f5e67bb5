/*
 * Stand-in for the old WeChat SDK com.tencent.mm.sdk.modelpay.PayResp (vendor jar, not served): the
 * result of a payment (type 5) with the app's extData.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public static final int COMMAND_PAY_BY_WX = 5;

    public String prepayId;
    public String returnKey;
    public String extData;

    @Override
    public int getType() {
        return COMMAND_PAY_BY_WX;
    }
}
