/*
 * Gathers the offline tasks stored by ScOfflineDao and converts each one into the shared library's
 * QmTaskManageBean, marked with setSC(true). The conversion is a fastjson round trip from one
 * class to the other.
 */
package com.calsalia.property.business.offlinesc;

import com.alibaba.fastjson.JSON;
import com.calsalia.sc.offline.ScOfflineDao;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡检（sc）模块保存的离线任务，转成离线列表使用的 QmTaskManageBean
 */
public class OfflineScOrderDao {

    public static List<QmTaskManageBean> getOfflineScOrderList() {
        List<com.calsalia.sc.offline.QmTaskManageBean> scList = ScOfflineDao.getOfflineTaskList();
        List<QmTaskManageBean> list = new ArrayList<>();
        // A null list from ScOfflineDao gives back an empty list, so callers never get null.
        if (scList != null) {
            for (com.calsalia.sc.offline.QmTaskManageBean scBean : scList) {
                // fastjson serialises the sc bean and parses the text into the library type,
                // matching properties by name; properties missing from the target are dropped, and
                // target properties absent from the source keep their defaults.
                QmTaskManageBean bean = JSON.parseObject(JSON.toJSONString(scBean), QmTaskManageBean.class);
                bean.setSC(true);
                list.add(bean);
            }
        }
        return list;
    }
}
