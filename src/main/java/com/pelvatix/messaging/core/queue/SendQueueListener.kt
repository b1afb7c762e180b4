/*
 * Callback that receives the row id when a send item becomes ready.
 */
package com.pelvatix.messaging.core.queue

interface SendQueueListener {
    suspend fun onSendItemAdded(id: Long)
}
