/*
 * Static accessors over CacheManager for task polling settings and a capped list of door-opening
 * records. Each getter supplies a default when the stored value is null. The record list is
 * trimmed to the newest 100 entries before saving.
 */
package com.taldabex.guanjia.global.func.cache;

import com.taldabex.guanjia.global.business.opendoor.bean.OpenDoorLogBean;
import com.selvevio.sdk.manager.CacheManager;

import java.util.ArrayList;
import java.util.List;

public class TaskCache extends CacheManager {

    public static Integer getAutoPollingStep() {
        Integer value = getInstance(Integer.class).read("auto_polling_step");
        // The default polling step is 15 when nothing has been stored.
        if (value == null) {
            value = 15;
        }
        return value;
    }

    public static Long getTaskLastTime() {
        Long value = getInstance(Long.class).read("task_last_time");
        // With no stored time the value is 0L, and no new-task count gives 0.
        if (value == null) {
            value = 0L;
        }
        return value;
    }

    public static Integer getTaskNewNum() {

        Integer value = getInstance(Integer.class).read("task_new_num");
        if (value == null) {
            value = 0;
        }
        return value;
    }

    private static final int MAX_OPEN_DOOR_RECODE_COUNT = 100;
    /**
     * 保存开门记录
     */
    public static void saveOpenDoorRecords(ArrayList<OpenDoorLogBean> recodes) {

        // Trimming removes from the front and keeps the tail. With 130 records, subList(0,
        // 30).clear() drops the first 30 and keeps the last 100. This changes the caller's list in
        // place, and a null list throws NullPointerException.
        if (recodes.size() > MAX_OPEN_DOOR_RECODE_COUNT) {
            List<OpenDoorLogBean> subList = recodes.subList(0, recodes.size() - MAX_OPEN_DOOR_RECODE_COUNT);
            subList.clear();
        }
        // The save and read calls share the "openDoorRecode" key, so renaming it in one place
        // would orphan the stored data.
        getInstance(ArrayList.class).save("openDoorRecode", recodes);
    }

    /**
     * 取出开门记录
     *
     * @return
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<OpenDoorLogBean> getOpenDoorRecords() {

        return (ArrayList<OpenDoorLogBean>) getInstance(ArrayList.class).read("openDoorRecode");
    }

    /**
     * 清除开门记录
     */
    @SuppressWarnings("unchecked")
    public static void clearOpenDoorRecords() {

        getInstance(ArrayList.class).remove("openDoorRecode");
    }
}
