/*
 * Declares a queue of T whose items are removed, cancelled or retried by Long id, and can be
 * peeked, counted and rescheduled.
 */
package com.pelvatix.messaging.core.queue

interface SyncQueue<T> {
    fun dequeue(id: Long): Boolean
    fun cancel(messageId: Long): Boolean
    fun retryOnNextSession(id: Long): Boolean
    fun hasPendingItems(): Boolean
    fun peek(): T?
    fun peekFirst(): T?
    fun size(): Long
    fun rescheduleFailedItems(): Int
}
