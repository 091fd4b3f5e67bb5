/*
 * Keeps the saved job-screen filter entries as one JSON list under "crm/order/screen".
 * getScreenParams parses the file. addScreenParam reads the list, appends to it and writes it
 * back. removeScreenParam overwrites the file with the caller's list. deleteScreenParams removes
 * the file.
 */
package com.calsalia.property.cache.files;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.jobscreen.bean.ScreenParamsBean;
import com.selvevio.plugin.common.library.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class ScreenParamsCache {
    /**
     * Every method uses this same fixed file name, so one list is kept regardless of user or
     * organization.
     */
    private static String screenParamsKey = "crmscreenparams";


    /**
     * 取数
     */
    public static ScreenParamsBean getScreenParams() {
        String parentPath = FileUtils.getOfflinePath("crm/order/screen");
        String saasId = screenParamsKey;
        String result = FileUtils.readFile(new String[]{parentPath}, saasId);
        ScreenParamsBean screenParamsBean = JSON.parseObject(result, ScreenParamsBean.class);
        return screenParamsBean;
    }

    /**
     * 存
     */
    public static void addScreenParam(ScreenParamsBean.ParamsBean bean) {
        String parentPath = FileUtils.getOfflinePath("crm/order/screen");
        String saasId = screenParamsKey;
        List<ScreenParamsBean.ParamsBean> paramsBeanList = new ArrayList<>();
        // A null result from getScreenParams counts as an empty list. Entries are not
        // de-duplicated: with two entries stored, adding one writes three, even if it equals an
        // existing entry.
        ScreenParamsBean oldBean = getScreenParams();
        if (oldBean != null) {
            paramsBeanList = oldBean.getParamsBeanList();
        }
        paramsBeanList.add(bean);
        List<ScreenParamsBean.ParamsBean> newList = new ArrayList<>();
        // A fresh list holding every element is what gets serialized into the new bean.
        newList.addAll(paramsBeanList);
        ScreenParamsBean newBean = new ScreenParamsBean();
        newBean.setParamsBeanList(newList);
        String result = JSON.toJSONString(newBean);
        FileUtils.writeFile(new String[]{parentPath}, saasId, result);

    }

    /**
     * 删除选中条件
     *
     * @param list
     */
    public static void removeScreenParam(List<ScreenParamsBean.ParamsBean> list, ScreenParamsBean.ParamsBean removeBean) {
        String parentPath = FileUtils.getOfflinePath("crm/order/screen");
        String saasId = screenParamsKey;
        List<ScreenParamsBean.ParamsBean> paramsBeanList = new ArrayList<>();
        // The stored file is not read here. The caller's list is changed in place, losing only the
        // first entry equal to removeBean, and it then replaces the file, so the caller must pass
        // the full current list.
        list.remove(removeBean);
        paramsBeanList.addAll(list);
        ScreenParamsBean newBean = new ScreenParamsBean();
        newBean.setParamsBeanList(paramsBeanList);
        String result = JSON.toJSONString(newBean);
        FileUtils.writeFile(new String[]{parentPath}, saasId, result);

    }

    /**
     * 清空
     */
    public static void deleteScreenParams() {
        String parentPath = FileUtils.getOfflinePath("crm/order/screen");
        String saasId = screenParamsKey;
        FileUtils.deleteFile(new String[]{parentPath}, saasId);
    }

}
