/*
 * Shared string keys for passing values between pages, plus int view types that tell apart the
 * levels of a location list. The levels run from community down to room.
 */
package com.calsalia.property.crm.constant;

/**
 * CRM常量：页面间传值的键和列表项的视图类型
 */
public class CrmConstants {

    /**
     * 搜索关键字
     */
    public static final String KEYWORD_EXTRA = "keyword_extra";

    /**
     * 页面返回或传入的数据（工单列表页传给各页签的筛选条件也用它）
     */
    public static final String EXTRA_DATA = "extra_data";

    /**
     * 选择位置列表中各级的视图类型
     */
    public static class CrmViewType {
        /**
         * The four levels take the values 1 to 4 in order of depth.
         */
        public static final int TYPE_COMMUNITY = 1;
        public static final int TYPE_BUILDING = 2;
        public static final int TYPE_UNIT = 3;
        public static final int TYPE_ROOM = 4;
        public static final int TYPE_ROOM_OWNER = TYPE_ROOM; // 房间行（CrmRoomBean、CrmRoomAdapter）与其 SelectRoomOwnerProvider 是同一种视图类型
    }
}
