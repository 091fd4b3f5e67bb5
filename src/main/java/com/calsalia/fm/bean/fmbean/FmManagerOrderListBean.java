/*
 * Wraps one order list row: a type code and two item slots, one repair-order bean and one
 * plan-order bean, with isRepairOrder telling the two kinds apart.
 */
package com.calsalia.fm.bean.fmbean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class FmManagerOrderListBean extends BaseBean {
    public static final int TYPE_ORDER_REPAIR = 1;
    public static final int TYPE_ORDER_PLAN = 2;

    private int type;
    private FmManagerRepairBean fixOrderItem;
    private FmManagerPlanBean planAndInstructorOrderItem;

    /**
     * True only when type equals TYPE_ORDER_REPAIR (1); TYPE_ORDER_PLAN, the default 0 and any
     * other value all give false.
     */
    public boolean isRepairOrder() {
        return type == TYPE_ORDER_REPAIR;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public FmManagerRepairBean getFixOrderItem() {
        return fixOrderItem;
    }

    public void setFixOrderItem(FmManagerRepairBean fixOrderItem) {
        this.fixOrderItem = fixOrderItem;
    }

    public FmManagerPlanBean getPlanAndInstructorOrderItem() {
        return planAndInstructorOrderItem;
    }

    public void setPlanAndInstructorOrderItem(FmManagerPlanBean planAndInstructorOrderItem) {
        this.planAndInstructorOrderItem = planAndInstructorOrderItem;
    }
}
