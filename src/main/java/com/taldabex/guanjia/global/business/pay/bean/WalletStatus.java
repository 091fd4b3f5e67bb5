package com.taldabex.guanjia.global.business.pay.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * The balance (wallet) payment entry of a checkout.
 */
public class WalletStatus extends BaseBean {
}
