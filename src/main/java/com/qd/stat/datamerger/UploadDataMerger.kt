/*
 * Packs base info and the per-table row lists into a DataBean, then serialises it and wraps the
 * result in RequestBodyParam, which is serialised again to form the body of a RequestData aimed at
 * DETAIL_URL. Both getUploadData overloads end in the same private step, so the body format is the
 * same whichever one is called.
 */
package com.qd.stat.datamerger

import com.qd.stat.bean.AccountInfo
import com.qd.stat.bean.ApplicationInfo
import com.qd.stat.bean.BaseInfo
import com.qd.stat.bean.EventInfo
import com.qd.stat.bean.NetworkInfo
import com.qd.stat.bean.PageInfo
import com.qd.stat.bean.PositionInfo
import com.qd.stat.datamerger.bean.DataBean
import com.qd.stat.datamerger.bean.RequestBodyParam
import com.qd.stat.upload.bean.RequestData
import com.qd.stat.utils.DETAIL_URL
import com.qd.stat.utils.GsonToString

class UploadDataMerger : IUploadDataMerger {

    override fun getUploadData(headers:Map<String, String>?,dataBean: DataBean?): RequestData {
       return getRequestData(headers,dataBean)
    }

    override fun getUploadData(
        headers:Map<String, String>?,baseInfo: BaseInfo?,
        applicationInfo: List<ApplicationInfo>?,
        pageInfoTable: List<PageInfo>?,
        eventInfo: List<EventInfo>?,
        positionInfo: List<PositionInfo>?,
        networkInfo: List<NetworkInfo>?,
        accountInfo: List<AccountInfo>?
    ): RequestData {
        // Delegates to getDataBean, so the one-call path yields the same body as building the bean
        // first.
        return getRequestData(headers,getDataBean(baseInfo,applicationInfo,pageInfoTable,eventInfo,positionInfo, networkInfo,accountInfo))

    }

    override fun getDataBean(
        baseInfo: BaseInfo?,
        applicationInfo: List<ApplicationInfo>?,
        pageInfoTable: List<PageInfo>?,
        eventInfo: List<EventInfo>?,
        positionInfo: List<PositionInfo>?,
        networkInfo: List<NetworkInfo>?,
        accountInfo: List<AccountInfo>?
    ):DataBean{
        val dataBean=DataBean()
        // The lists are stored as references, not copied, so later changes to them show up in the
        // bean.
        dataBean.apply {
            this.baseInfo=baseInfo
            this.applicationInfo=applicationInfo
            this.pageInfoTable=pageInfoTable
            this.eventInfo=eventInfo
            this.positionInfo=positionInfo
            this.networkInfo=networkInfo
            this.accountInfo=accountInfo
        }
        return dataBean
    }
    private fun getRequestData(headers:Map<String, String>?,dataBean: DataBean?):RequestData{
        // The bean is encoded once here and that result is encoded again inside RequestBodyParam,
        // so the data ends up nested within the outer body.
        val dataJson=GsonToString(dataBean)
        val requestBodyParam= RequestBodyParam(dataJson)
        val bodyJson=GsonToString(requestBodyParam)
        val requestData=RequestData(DETAIL_URL)
        // Headers are passed through exactly as given, including null.
        requestData.headers=headers
        requestData.body=bodyJson
        return requestData
    }



}
