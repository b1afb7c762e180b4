/*
 * Describes each queued sync item, keyed by the id used for dequeue and retry.
 */
package com.pelvatix.messaging.core.sync.task

interface SyncTaskItem {
    val id: Long
    val retryCount: Int
}
