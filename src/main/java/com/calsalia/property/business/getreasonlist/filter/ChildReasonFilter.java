package com.calsalia.property.business.getreasonlist.filter;

import com.calsalia.property.business.getreasonlist.bean.GetReasonInfo;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Returns the direct children of the intent's first-level reason, kept in input order.
 */
public class ChildReasonFilter implements ReasonFilter {
    @Override
    public List<GetReasonInfo.DataEntity.ReasonListEntity> selectReasons(CrmJobIntentBean crmJobIntentBean, List<GetReasonInfo.DataEntity.ReasonListEntity> reasonListEntityList) {
        List<GetReasonInfo.DataEntity.ReasonListEntity> tempList = new ArrayList<>();
        // Null intent, null list or empty list all yield an empty list rather than null.
        if (crmJobIntentBean == null ||reasonListEntityList==null||reasonListEntityList.isEmpty()) {
            return tempList;
        }
        String id = crmJobIntentBean.getReason1Id();
        if (id == null) {
            return tempList;
        }
        for (int i = 0; i < reasonListEntityList.size(); i++) {
            GetReasonInfo.DataEntity.ReasonListEntity reasonListEntity = reasonListEntityList.get(i);
            // A null reason1Id has already returned an empty list, so calling equals on the intent's
            // id is safe here, while a null parentId simply fails to match.
            if (id.equals(reasonListEntity.getParentId())) {
                tempList.add(reasonListEntity);
            }
        }
        return tempList;
    }
}
