/*
 * Declares account record storage calls that return nothing and deliver results through a
 * SqlCallback: time-range and full list queries, batch delete, add, update, and one last record
 * that may be null.
 */
package com.qd.stat.sqlite.idao

import com.qd.stat.bean.AccountInfo
import com.qd.stat.sqlite.SqlCallback

interface IAccountDao {
    fun getAccountList(beginTime: Long, endTime: Long, callBack: SqlCallback<List<AccountInfo>>)

    fun deleteAccount(listAccount: List<AccountInfo>, callBack: SqlCallback<Boolean>)

    fun getAllAccount(callBack: SqlCallback<List<AccountInfo>>)

    fun addAccountInfo(accountInfo: AccountInfo, callBack: SqlCallback<Boolean>)

    fun updateAccountInfo(accountInfo: AccountInfo, callBack: SqlCallback<Boolean>)

    fun getLastAccountInfo(callBack: SqlCallback<AccountInfo?>)
}
