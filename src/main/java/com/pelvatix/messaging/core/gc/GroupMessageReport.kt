/*
 * Mutable record tying an id and time to a MessageReport status.
 */
package com.pelvatix.messaging.core.gc

import com.pelvatix.messaging.core.common.MessageReport

data class GroupMessageReport(var id: String, var time: Long, var status: MessageReport)
