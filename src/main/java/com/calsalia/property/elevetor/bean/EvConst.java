/*
 * Holds shared int codes and string keys for the lift module, grouped into nested classes by use:
 * where a fault is created from, actions and states on an order's detail page, what an attachment
 * belongs to, and how a reply is given. Nothing here is computed; each value is a compile-time
 * constant that the compiler inlines into callers, so changing one needs the code that uses it to
 * be rebuilt.
 */
package com.calsalia.property.elevetor.bean;

public class EvConst {
    public static final String FROM = "from";
    public static final String REGION_ID = "regionId";
    public static final String SUPPLIER_ID = "supplierId";
    public static final String EQUIP_ID = "orderId";

    /**
     * Order type codes: 0 stands for all types, and 4 and 5 are the two concrete kinds; 1 to 3 are
     * not used in this group.
     */
    public static final int EV_ALL = 0;                             // 电梯全部
    public static final int EV_FIX = 4;                             // 电梯报修
    public static final int EV_CARE = 5;                             // 电梯保养

    /**
     * These fault codes share the numbers 2 and 3 with YES and with OrderDetail codes, so a code
     * only means something next to the field it came from.
     */
    public static final int NORMAL_FAULT = 2;                        // 电梯故障
    public static final int STUCK_FAULT = 3;                         // 电梯困人

    /**
     * YES is 2 and NO is 1, not 1 and 0, so a flag has to be compared against these constants, and
     * 0 matches neither.
     */
    public static final int YES = 2;
    public static final int NO = 1;

    public static class From {
        public static final int CREATE = 1001;                      // 管理方 非派单模式 下的 创建电梯故障
        public static final int EXECUTE = 1002;                     // 执行方 工单详情页面 创建电梯故障
    }

    public static class OrderDetail {
        public static final int REPLY = 1;                     // 维修回复
        public static final int EVALUATE = 2;                     // 评价
        public static final int REMINDERS = 3;                     // 催单
        public static final int EDIT = 4;                     // 编辑
        public static final int RETURN = 5;                     // 退回
        public static final int CREATE_ORDER = 6;                     // 生成维修单
        public static final int WAITING_ASSIGN = 7;                     // 待指派
        public static final int RESPONDED = 8;                     // 已响应
        public static final int HANDLEING = 9;                     // 处理中
        public static final int FINISH = 10;                     // 待审核
        public static final int CHARGE = 11;                     // 转责
        public static final int EXTIMPORT = 12;                     // 转重要
        public static final int FORWARD = 13;                     // 指派
        public static final int CHANGE = 14;                     // 转维修
        public static final int WAITING_OVER = 15;                     // 终审
        public static final int OVER = 16;                     // 已完成
        public static final int ECHO = 17;                     // 回访


        /**
         * 101 and 102 sit apart from the action and state codes 1 to 17, so both sets can share
         * one int without colliding.
         */
        public static final int PART_NEW_IMG = 101;                 // 编辑 获取新配件图片
        public static final int PART_OLD_IMG = 102;                 // 编辑 获取旧配件图片
    }

    public static class AttachType {
        public static final int CREATE = 1;                  // 创建电梯故障
        public static final int REPLY = 2;                  // 维修回复
        public static final int HANDLE = 3;                  // 处理信息

        public static final int FORWARD = 4;                 // 电梯故障重新派单 弹出转发框
        public static final int OVER_TAKE_PHOTO = 5;
        public static final int OLD_PART = 6;
        public static final int NEW_PART = 7;

        public static final int CARE_TAKE_PHOTO = 8;

        public static final int OVER_CARE = 9;
        public static final int CHECK_ITEM = 10;

    }

    public static class OrderReplyType{
        public static final int REDIO = 1;
        public static final int TEXT = 2;
    }

}
