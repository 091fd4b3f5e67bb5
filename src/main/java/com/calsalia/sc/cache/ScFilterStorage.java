/*
 * Persists the task-list filter selection as JSON in shared preferences, under a key made from the
 * current user's id plus "_scTaskListFilter", so each user keeps a separate filter. loadFilter
 * never returns null: when nothing is stored or parsing yields null, it saves a fresh default bean
 * and returns it.
 */
package com.calsalia.sc.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.sc.bean.ScFilterResultBean;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.UserInfoUtils;

/**
 * 总包筛选配置项存储
 */
public class ScFilterStorage {

    public static void saveFilter(ScFilterResultBean scFilterResultBean) {
        StringBuilder sb = new StringBuilder(UserInfoUtils.getInstance().getId());
        sb.append("_").append("scTaskListFilter");
        // A null bean is ignored, which leaves any stored filter in place.
        if (null != scFilterResultBean) {
            DefaultSpUtils.getInstance().putString(sb.toString(), JSONObject.toJSON(scFilterResultBean).toString());
        }
    }

    public static ScFilterResultBean loadFilter() {
        ScFilterResultBean filterResultBean = null;
        StringBuilder sb = new StringBuilder(UserInfoUtils.getInstance().getId());
        sb.append("_").append("scTaskListFilter");
        String scFilterResult = DefaultSpUtils.getInstance().getString(sb.toString());
        if (!TextUtils.isEmpty(scFilterResult)) {
            filterResultBean = JSONObject.parseObject(scFilterResult, ScFilterResultBean.class);
        }
        if (filterResultBean == null) {
            filterResultBean = new ScFilterResultBean();
            saveFilter(filterResultBean);
        }
        return filterResultBean;
    }

}
