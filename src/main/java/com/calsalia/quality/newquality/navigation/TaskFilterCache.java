/*
 * Caches the task-list filter as JSON in the shared key-value store, under a key made from the
 * current user id plus "_qmTaskListFilter", so each user keeps a separate filter. loadFilter
 * returns the stored filter. When none is stored, it builds one seeded with the login's regions
 * and saves it, so later loads read it back. syncRegionFilter trims the regions of a stored filter
 * to those present in a given login bean and saves the result.
 */
package com.calsalia.quality.newquality.navigation;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.quality.newquality.bean.QmTaskFilterBean;
import com.selvevio.plugin.common.library.user.NewQualityUserBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 任务过滤缓存
 */
public class TaskFilterCache {
    /**
     * 写缓存
     */
    public static void saveFilter(QmTaskFilterBean bean) {
        // All three methods build this same key, so changing it in one place leaves filters saved
        // under the old key unread.
        StringBuilder stringBuilder = new StringBuilder(UserInfoUtils.getInstance().getId());
        stringBuilder.append("_").append("qmTaskListFilter");
        // A null bean leaves any stored filter unchanged.
        if (bean != null) {
            DefaultSpUtils.getInstance().putString(
                    stringBuilder.toString(), JSONObject.toJSON(bean).toString());
        }
    }

    /**
     * 读缓存
     */
    public static QmTaskFilterBean loadFilter() {
        StringBuilder stringBuilder = new StringBuilder(UserInfoUtils.getInstance().getId());
        stringBuilder.append("_").append("qmTaskListFilter");
        String json = DefaultSpUtils.getInstance().getString(stringBuilder.toString());
        QmTaskFilterBean qmTaskFilterBean = null;
        if (!TextUtils.isEmpty(json)) {
            qmTaskFilterBean = JSONObject.parseObject(json, QmTaskFilterBean.class);
        }
        if (qmTaskFilterBean == null) {
            qmTaskFilterBean = new QmTaskFilterBean();
            // loadLoginData reads and parses the login file on each call, up to three times here.
            if (QualityLoginStore.loadLoginData() != null && QualityLoginStore.loadLoginData().getData() != null) {
                ArrayList<NewQualityUserBean.DataBean.RegionBean> regionDtoList = QualityLoginStore.loadLoginData().getData().getRegionDtoList();
                if (!CollectionUtils.isEmpty(regionDtoList)) {
                    qmTaskFilterBean.setRegionVoList(regionDtoList);
                }
            }
            // Saving the default means the next load finds it stored and skips this seeding.
            saveFilter(qmTaskFilterBean);
        }
        return qmTaskFilterBean;
    }

    /**
     * 按登录信息中的区域同步过滤缓存
     */
    public static void syncRegionFilter(NewQualityUserBean bean) {
        StringBuilder stringBuilder = new StringBuilder(UserInfoUtils.getInstance().getId());
        stringBuilder.append("_").append("qmTaskListFilter");
        String json = DefaultSpUtils.getInstance().getString(stringBuilder.toString());
        // With no stored filter nothing is created here; loadFilter builds one later from the
        // login data.
        if (!TextUtils.isEmpty(json) && bean != null) {
            QmTaskFilterBean qmTaskFilterBean = JSONObject.parseObject(json, QmTaskFilterBean.class);
            if (qmTaskFilterBean != null && bean.getData() != null) {
                ArrayList<NewQualityUserBean.DataBean.RegionBean> regionDtoList = bean.getData().getRegionDtoList();
                // A login with no regions clears every region from the filter.
                if (CollectionUtils.isEmpty(regionDtoList)) {
                    qmTaskFilterBean.setRegionVoList(new ArrayList<>());
                } else {
                    List<String> loginRegions = new ArrayList<>();
                    for (NewQualityUserBean.DataBean.RegionBean regionBean : regionDtoList) {
                        if (!TextUtils.isEmpty(regionBean.getRegionId())) {
                            loginRegions.add(regionBean.getRegionId());
                        }
                    }
                    ArrayList<NewQualityUserBean.DataBean.RegionBean> filterRegions = qmTaskFilterBean.getRegionVoList();
                    // Removing through the iterator deletes entries while the list is being
                    // walked, and null entries are dropped too. Example: login regions A and B
                    // with filter regions A, C and null leave only A.
                    Iterator<NewQualityUserBean.DataBean.RegionBean> iterator = filterRegions.iterator();
                    while (iterator.hasNext()) {
                        NewQualityUserBean.DataBean.RegionBean filterRegion = iterator.next();
                        if (filterRegion != null) {
                            if (!loginRegions.contains(filterRegion.getRegionId())) {
                                iterator.remove();
                            }
                        } else {
                            iterator.remove();
                        }
                    }
                    qmTaskFilterBean.setRegionVoList(filterRegions);
                }
                saveFilter(qmTaskFilterBean);
            }
        }
    }
}
