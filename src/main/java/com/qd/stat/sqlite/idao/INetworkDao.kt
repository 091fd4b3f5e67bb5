/*
 * Declares network record storage answered through SqlCallback: list by time range or in full,
 * delete a given batch, and add one record.
 */
package com.qd.stat.sqlite.idao

import com.qd.stat.bean.NetworkInfo
import com.qd.stat.sqlite.SqlCallback

interface INetworkDao {
    fun getNetworkList(beginTime: Long, endTime: Long, callBack: SqlCallback<List<NetworkInfo>>)

    fun deleteNetwork(listNetwork: List<NetworkInfo>, callBack: SqlCallback<Boolean>)

    fun getAllNetwork(callBack: SqlCallback<List<NetworkInfo>>)

    fun addNetworkInfo(networkInfo: NetworkInfo, callBack: SqlCallback<Boolean>)
}
