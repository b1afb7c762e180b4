/*
 * Collects a flow but runs the action only while the collector's coroutine is still active.
 */
package com.pelvatix.messaging.core.sync.task

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend inline fun <T> Flow<T>.safeCollect(crossinline action: suspend (value: T) -> Unit) {
    collect(object : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Throws CancellationException once the coroutine is cancelled, so later values never
            // reach action.
            currentCoroutineContext().ensureActive()
            action(value)
        }
    })
}
