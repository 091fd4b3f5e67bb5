/*
 * Stores the reward task type list under one fixed cache key shared by all accounts, and on read
 * returns it with an extra leading entry named 全部 that has an empty code.
 */
package com.taldabex.guanjia.global.func.cache.filecache;

import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskTypeBean;
import com.selvevio.sdk.manager.CacheManager;

import java.util.ArrayList;

public class RewardTaskCacheManager {

    private static RewardTaskCacheManager instance;

    public static synchronized RewardTaskCacheManager getInstance() {
        if (instance == null) {
            instance = new RewardTaskCacheManager();
        }
        return instance;
    }

    public void setRewardTaskType(ArrayList<RewardTaskTypeBean> list) {
        CacheManager.getInstance(ArrayList.class).save("RewardTaskType", list);
    }

    /**
     * Never returns null: a missing entry becomes an empty list, so the result always has at least
     * the 全部 entry at index 0.
     */
    public ArrayList<RewardTaskTypeBean> getRewardTaskType() {
        ArrayList<RewardTaskTypeBean> list = (ArrayList<RewardTaskTypeBean>) CacheManager.getInstance(ArrayList.class).read("RewardTaskType");
        if (list == null) {
            list = new ArrayList<RewardTaskTypeBean>();
        }
        // The 全部 item is added on every call and is not saved by this method; passing the result
        // to setRewardTaskType would store it together with the real types.
        RewardTaskTypeBean allType = new RewardTaskTypeBean();
        allType.setCode("");
        allType.setName("全部");
        list.add(0, allType);

        return list;
    }
}
