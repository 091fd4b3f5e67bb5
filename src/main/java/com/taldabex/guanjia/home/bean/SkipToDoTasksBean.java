/*
 * Wraps one SkipBean in the field entity and adds nothing else to BaseBean; entity stays null
 * until setEntity is called.
 */
package com.taldabex.guanjia.home.bean;

import com.taldabex.guanjia.global.business.skipmodel.bean.SkipBean;
import com.selvevio.sdk.framework.bean.BaseBean;

public class SkipToDoTasksBean extends BaseBean {

    /**
     * 跳转信息
     */
    private SkipBean entity;

    public SkipBean getEntity() {
        return entity;
    }

    public void setEntity(SkipBean entity) {
        this.entity = entity;
    }
}
