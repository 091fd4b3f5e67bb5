/*
 * Holds no fields of its own; only its type sets it apart from other BaseBean objects.
 */
package com.taldabex.guanjia.mine.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class ModifyRoomSuccessEvent extends BaseBean {
}
