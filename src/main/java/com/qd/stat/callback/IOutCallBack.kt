/*
 * Callback that receives, in one call, the whole list of rows read from one table.
 */
package com.qd.stat.callback

interface IOutCallBack<T> {
    fun getActDbTableList(actDbTableList: List<out T>)
}
