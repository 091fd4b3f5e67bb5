/*
 * Keeps the current user's order list filter as JSON in default shared preferences, under a key
 * built from the user id and a fixed suffix. loadFilter returns the stored filter, or builds,
 * saves and returns a default with order types 10, 11 and 13 and the user's regions.
 * filterRegionsByUser narrows a stored filter's regions to those the user still has and writes it
 * back through saveFilter. All three methods build the same key by hand, so they must stay in
 * step.
 */
package com.calsalia.fm.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.fm.bean.FmOrderListFilterBean;
import com.selvevio.plugin.common.library.user.FmOrderUserBean;
import com.selvevio.plugin.common.library.user.NewFmCommunityBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OrderFilterUtils {

    //保存工单过滤项
    public static void saveFilter(FmOrderListFilterBean filterBean) {
        // The key is the user id followed by _fmOrderListFilter, so each user id gets its own
        // stored filter.
        StringBuilder sb = new StringBuilder(UserInfoUtils.getInstance().getId());
        sb.append("_").append("fmOrderListFilter");
        // A null filter leaves any stored value untouched.
        if (filterBean != null) {
            DefaultSpUtils.getInstance().putString(sb.toString(), JSONObject.toJSON(filterBean).toString());
        }
    }

    //获取工单过滤项，无新建默认的
    public static FmOrderListFilterBean loadFilter() {
        FmOrderListFilterBean filterBean = null;
        StringBuilder sb = new StringBuilder(UserInfoUtils.getInstance().getId());
        sb.append("_").append("fmOrderListFilter");
        String jsonFilter = DefaultSpUtils.getInstance().getString(sb.toString());
        if (!TextUtils.isEmpty(jsonFilter)) {
            // If parsing yields null, the default filter below is built and overwrites the stored
            // value.
            filterBean = JSONObject.parseObject(jsonFilter, FmOrderListFilterBean.class);
        }
        if (filterBean == null) {
            filterBean = new FmOrderListFilterBean();
            List<Integer> orderTypes = new ArrayList<>();
            orderTypes.add(10);
            orderTypes.add(11);
            orderTypes.add(13);
            filterBean.setOrderTypes(orderTypes);
            // Regions are copied from the user info only when a list is present and non-empty;
            // otherwise the default keeps the region lists the new bean starts with.
            if (FmUserUtils.getUserInfo() != null) {
                ArrayList<String> regionIdList = FmUserUtils.getUserInfo().getRegionIdList();
                ArrayList<NewFmCommunityBean.RegionlistBean> regionVoList = FmUserUtils.getUserInfo().getRegionVoList();
                if (!CollectionUtils.isEmpty(regionIdList)) {
                    filterBean.setRegionIds(regionIdList);
                }
                if (!CollectionUtils.isEmpty(regionVoList)) {
                    filterBean.setRegionVoList(regionVoList);
                }
            }
            // Saving the default means later loads read it back instead of rebuilding it.
            saveFilter(filterBean);
        }
        return filterBean;
    }

    /**
     * 按用户的区域列表更新已保存过滤项中的区域
     */
    public static void filterRegionsByUser(FmOrderUserBean fmOrderUserBean) {
        StringBuilder sb = new StringBuilder(UserInfoUtils.getInstance().getId());
        sb.append("_").append("fmOrderListFilter");
        String jsonFilter = DefaultSpUtils.getInstance().getString(sb.toString());
        // Nothing changes when no filter is stored, when no user bean is given, or when the stored
        // filter selects no region ids.
        if (!TextUtils.isEmpty(jsonFilter) && fmOrderUserBean != null) {
            FmOrderListFilterBean filterBean = JSONObject.parseObject(jsonFilter, FmOrderListFilterBean.class);
            if (filterBean != null && !CollectionUtils.isEmpty(filterBean.getRegionIds())) {
                ArrayList<String> regionIdList = fmOrderUserBean.getRegionIdList();
                //如果项目为空
                if (CollectionUtils.isEmpty(regionIdList)) {
                    // A user with no regions clears both stored region lists.
                    filterBean.setRegionIds(new ArrayList<String>());
                    filterBean.setRegionVoList(new ArrayList<NewFmCommunityBean.RegionlistBean>());
                }
                //如果项目不为空
                else {
                    List<String> regionIds = filterBean.getRegionIds();
                    Iterator<String> iterator = regionIds.iterator();
                    ArrayList<NewFmCommunityBean.RegionlistBean> regionVoList = filterBean.getRegionVoList();
                    Iterator<NewFmCommunityBean.RegionlistBean> iterator2 = regionVoList.iterator();
                    // Ids are pruned first, then region objects are kept only if non-null and
                    // their id survived that pruning. Stored ids A, B, C checked against user
                    // regions B, C, D leave B and C, and the region object for A is removed.
                    while (iterator.hasNext()) {
                        String next = iterator.next();
                        if (!regionIdList.contains(next)) {
                            iterator.remove();
                        }
                    }
                    filterBean.setRegionIds(regionIds);
                    while (iterator2.hasNext()) {
                        NewFmCommunityBean.RegionlistBean next = iterator2.next();
                        if (next == null || !regionIds.contains(next.getRegionId())) {
                            iterator2.remove();
                        }
                    }
                    filterBean.setRegionVoList(regionVoList);
                }
                // Written back under the same key, replacing the previous filter.
                saveFilter(filterBean);
            }
        }
    }
}
