/*
 * Holds one message as a value: identity, routing and timing fields are required, while content,
 * meeting and event details are nullable and default to null.
 */
package com.pelvatix.messaging.core.gc

import com.pelvatix.messaging.core.common.MessageSyncSource
import com.pelvatix.messaging.core.common.MessageType

/**
 * Equality and hashCode include every var property, so mutating an instance held in a hash set or
 * map breaks lookups.
 */
data class RestoreMessage(
    val id: String,
    val type: MessageType,
    var sender: String,
    val inBound: Boolean,
    var syncSource: MessageSyncSource,
    var groupId: String,
    var recipients: List<String>,
    var read: Boolean,
    var createdTime: Long,
    var clientMsgId: String,

    var text: String? = null,
    var subject: String? = null,
    var reports: List<GroupMessageReport>? = null,
    var attachments: List<RestoreAttachment>? = null,

    var meetingId: String? = null,
    var meetingLink: String? = null,
    var meetingPasscode: String? = null,
    var meetingStartTime: Long? = null,
    var meetingEndTime: Long? = null,

    var eventIds: List<String>? = null,
    var eventData: String? = null,

    var isMyselfMentioned: Boolean = false



)
