/*
 * Wraps a fixed-size thread pool as a coroutine dispatcher, so coroutines run on at most
 * maxNumOfThread threads until shutdown is called.
 */
package com.rensatia.coroutineextension

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

class BjnDispatcher(maxNumOfThread: Int = 4) {
    companion object {
    }

    private val executor: ExecutorService = Executors.newFixedThreadPool(maxNumOfThread)
    private val executorDispatcher: ExecutorCoroutineDispatcher = executor.asCoroutineDispatcher()
    val dispatcher: CoroutineDispatcher
        get() = executorDispatcher

    fun shutdown() {
        if (!executor.isShutdown) {
            // Already submitted tasks still finish, but the pool accepts no new ones.
            executor.shutdown()
        }
    }
}
