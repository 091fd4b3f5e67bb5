/*
 * Task-list kinds, each carrying the int code that getTaskTypeValue returns. Codes run from 0 to 6
 * and then jump to 11, so the ordinal (0 to 7) matches the code only for the first seven entries.
 */
package com.taldabex.guanjia.home.bean;

public enum TaskTypeEnum {
    /**
     * 待办事项  所有待办的
     */
    type_all_todo_tasks(0),

    /**
     * 工单详情 --- 已完工 历史完工单
     */
    type_historical_completed_tasks(1),

    /**
     * 工单详情 --- 已接单/已完工/已超时 所有我创建的工单
     */
    type_all_my_created_tasks(2),

    /**
     * 今日完工 传3
     */
    type_today_completed_tasks(3),

    /**
     * 今日发单 传4
     */
    type_today_my_created_tasks(4),

    /**
     * 今日好评 传5
     */
    type_today_good_reputation_tasks(5),

    /**
     * 今日差评 传6
     */
    type_today_reputation_tasks(6),

    /**
     * 今日全部工单 传11
     */
    type_today_all_tasks(11);

    TaskTypeEnum(int taskTypeValue) {
        this.taskTypeValue = taskTypeValue;
    }

    /**
     * Set once in the constructor and never changed afterwards.
     */
    private int taskTypeValue;

    public int getTaskTypeValue() {
        return taskTypeValue;
    }
}
