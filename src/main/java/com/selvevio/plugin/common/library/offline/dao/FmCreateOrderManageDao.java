/*
 * Keeps offline order groups as JSON files in the "fmCreateOrder" offline directory, one file per
 * job code. getFmCreateOrderManageBean loads the group for a request's job code, or creates one
 * carrying the request's job type and code. It then appends the request in memory only.
 * saveOrderManageBean writes the group under its job code, which is the key getOfflineOrder reads
 * and deleteOrderBeans removes.
 */
package com.selvevio.plugin.common.library.offline.dao;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvevio.plugin.common.library.offline.bean.FmCreateOrderManageBean;
import com.selvevio.plugin.common.library.offline.bean.FmCreateOrderRequestBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * ------------------------------------------------------
 * 与本地文件打交道的方法
 */

public class FmCreateOrderManageDao {

    /**
     * @param jobcode 单子的唯一平吗，通过这个来区分
     */
    public static FmCreateOrderManageBean getOfflineOrder(String jobcode) {

        //服务单保存的路径，如果多地需要跟进字段区分
        String orderManageDirPath = FileUtils.getOfflinePath("fmCreateOrder");
        // A missing or empty file gives null instead of an empty group.
        String orderStr = FileUtils.readFile(new String[]{orderManageDirPath}, jobcode);
        if (TextUtils.isEmpty(orderStr)) {
            return null;
        }
        FmCreateOrderManageBean fmCreateOrderManageBean = JSON.parseObject(orderStr, FmCreateOrderManageBean.class);
        return fmCreateOrderManageBean;
    }

    public static ArrayList<FmCreateOrderManageBean> getOfflineOrders() {

        //服务单保存的路径，如果多地需要跟进字段区分
        String orderManageDirPath = FileUtils.getOfflinePath("fmCreateOrder");
        List<String> orderStr = FileUtils.readFile(new String[]{orderManageDirPath});
        // Returns null rather than an empty list when no file contents are found.
        if (CollectionUtils.isEmpty(orderStr)) {
            return null;
        }
        ArrayList<FmCreateOrderManageBean> beans = new ArrayList<>();
        for (String jsonStr : orderStr) {
            // Blank contents are skipped, so the list can be shorter than the number of files.
            if (!TextUtils.isEmpty(jsonStr)) {
                FmCreateOrderManageBean fmCreateOrderManageBean = JSON.parseObject(jsonStr, FmCreateOrderManageBean.class);
                beans.add(fmCreateOrderManageBean);
            }
        }

        return beans;
    }

    public static boolean saveOrderManageBean(FmCreateOrderManageBean bean) {
        //服务单保存的路径，如果多地需要跟进字段区分
        String orderManageDirPath = FileUtils.getOfflinePath("fmCreateOrder");
        String order = JSON.toJSONString(bean);
        // An empty serialization returns false without writing a file.
        if (!TextUtils.isEmpty(order)) {
            return FileUtils.writeFile(new String[]{orderManageDirPath}, bean.getJobcode(), order);
        } else {
            return false;
        }
    }

    /**
     *
     * @param fmCreateOrderRequestBean 当前的bean
     */
    public static FmCreateOrderManageBean getFmCreateOrderManageBean(FmCreateOrderRequestBean fmCreateOrderRequestBean) {
        ArrayList<FmCreateOrderRequestBean> orderBeanList = new ArrayList<>();
        // The request's job code selects the stored group, so all requests sharing a code
        // accumulate in one file once saved.
        FmCreateOrderManageBean fmCreateOrderManageBean = getOfflineOrder(fmCreateOrderRequestBean.getJobCode());
        if (null == fmCreateOrderManageBean) {
             fmCreateOrderManageBean = new FmCreateOrderManageBean();
             fmCreateOrderManageBean.setJobtype(fmCreateOrderRequestBean.getJobType());
             fmCreateOrderManageBean.setJobcode(fmCreateOrderRequestBean.getJobCode());
        } else {
            //不用重新创建了
            orderBeanList = fmCreateOrderManageBean.getOrderBeanList();
        }
        // A stored group may come back from JSON with a null list, so a fresh one is used.
        if (null == orderBeanList) orderBeanList = new ArrayList<>();
        // Example: a stored group with 1 request returns with 2, while the file still holds 1
        // until the caller saves. The same request passed twice appears twice.
        orderBeanList.add(fmCreateOrderRequestBean);
        fmCreateOrderManageBean.setOrderBeanList(orderBeanList);

        return fmCreateOrderManageBean;
    }

    public static void deleteOrderBeans(String orderCode) {

        //服务单保存的路径，如果多地需要跟进字段区分
        String orderManageDirPath = FileUtils.getOfflinePath("fmCreateOrder");
        //删除整个单子
        FileUtils.deleteFile(new String[]{orderManageDirPath}, orderCode);
    }
}
