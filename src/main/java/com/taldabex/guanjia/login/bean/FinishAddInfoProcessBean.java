/*
 * Declares an empty subclass of BaseBean that adds no fields or methods.
 */
package com.taldabex.guanjia.login.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class FinishAddInfoProcessBean extends BaseBean {
}
