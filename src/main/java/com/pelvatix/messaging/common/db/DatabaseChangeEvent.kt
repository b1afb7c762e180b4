package com.pelvatix.messaging.common.db

/**
 * A change to one stored row: the local row id of the chat or message and what happened to it.
 */
data class DatabaseChangeEvent(val entityId: Long, val type: DatabaseChangeType)
