/*
 * Data class pairing a row id with the message ids still unread.
 */
package com.pelvatix.messaging.core.dao

data class UnreadStatusUpdateResult(val rowId: Long, val unreadMessageIds: List<Long>)
