/*
 * Events carrying the id of a queue item that was added, updated or deleted.
 */
package com.pelvatix.messaging.core.queue

interface QueueItemChangeEvent {
    class ItemAdded(val id: Long): QueueItemChangeEvent
    class ItemUpdated(val id: Long): QueueItemChangeEvent
    class ItemDeleted(val id: Long): QueueItemChangeEvent
}
