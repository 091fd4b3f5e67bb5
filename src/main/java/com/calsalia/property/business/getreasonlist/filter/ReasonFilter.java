/*
 * Selects, from a fetched reason list, the entries that apply to a job intent; root and child
 * filters implement it.
 */
package com.calsalia.property.business.getreasonlist.filter;

import com.calsalia.property.business.getreasonlist.bean.GetReasonInfo;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;

import java.util.List;

public interface ReasonFilter {
    List<GetReasonInfo.DataEntity.ReasonListEntity> selectReasons(CrmJobIntentBean intent, List<GetReasonInfo.DataEntity.ReasonListEntity> list);
}
