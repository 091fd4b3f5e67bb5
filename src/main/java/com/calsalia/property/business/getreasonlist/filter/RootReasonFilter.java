/*
 * Returns a new list of the top-level reasons, those whose parentId is empty, skipping null
 * entries; a null intent or a null or empty list yields an empty list.
 */
package com.calsalia.property.business.getreasonlist.filter;

import android.text.TextUtils;

import com.calsalia.property.business.getreasonlist.bean.GetReasonInfo;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;

import java.util.ArrayList;
import java.util.List;

public class RootReasonFilter implements ReasonFilter {
    @Override
    public List<GetReasonInfo.DataEntity.ReasonListEntity> selectReasons(CrmJobIntentBean crmJobIntentBean, List<GetReasonInfo.DataEntity.ReasonListEntity> reasonListEntityList) {
        List<GetReasonInfo.DataEntity.ReasonListEntity> tempList = new ArrayList<>();
        if (crmJobIntentBean == null||reasonListEntityList==null||reasonListEntityList.isEmpty()) {
            return tempList;
        }
        GetReasonInfo.DataEntity.ReasonListEntity reasonListEntity;
        for (int i = 0; i < reasonListEntityList.size(); i++) {
            reasonListEntity = reasonListEntityList.get(i);
            // A procMode "6" reason is dropped only when isreasonListEntityList() is true and
            // dicValue is neither "6" nor "7". For example, true with "2" drops a procMode "6"
            // reason, while dicValue "7" keeps it.
            if (reasonListEntity != null
                    && (!crmJobIntentBean.isreasonListEntityList() || "6".equals(crmJobIntentBean.getDicValue()) || "7".equals(crmJobIntentBean.getDicValue()) || !"6".equals(reasonListEntity.getProcMode()))) {
                if (TextUtils.isEmpty(reasonListEntity.getParentId())) {
                    tempList.add(reasonListEntity);
                }

            }
        }
        return tempList;
    }
}
