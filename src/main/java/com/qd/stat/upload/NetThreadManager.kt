/*
 * Runs upload tasks one at a time on one shared background thread; after shutDown, execute rejects
 * new tasks.
 */
package com.qd.stat.upload

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object NetThreadManager {

    private val executorService: ExecutorService = Executors.newSingleThreadExecutor()

    fun execute(runnable: Runnable) {
        executorService.execute(runnable)
    }

    fun shutDown(){
        executorService.shutdown()
    }

}
