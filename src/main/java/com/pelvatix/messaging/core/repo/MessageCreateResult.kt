/*
 * Pairs a created message's numeric id with the status it received.
 */
package com.pelvatix.messaging.core.repo

import com.pelvatix.messaging.core.common.MessageStatus

data class MessageCreateResult(val id: Long, val status: MessageStatus)
