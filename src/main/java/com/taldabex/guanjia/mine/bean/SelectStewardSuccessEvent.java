/*
 * Adds nothing to BaseBean, so only its type and inherited members carry meaning.
 */
package com.taldabex.guanjia.mine.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class SelectStewardSuccessEvent extends BaseBean {
}
