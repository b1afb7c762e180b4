/*
 * Holds one chat message, with its time, direction, state and optional content in the constructor;
 * its chat and sender are set after construction.
 */
package com.pelvatix.messaging.sdk.repo.model

import android.net.Uri
import com.pelvatix.messaging.core.common.MessageReport
import com.pelvatix.messaging.core.common.MessageStatus
import com.pelvatix.messaging.core.common.MessageType
import com.pelvatix.messaging.sdk.api.contact.IContact

/**
 * Only constructor properties count in equals, hashCode, toString and copy, so copies leave chat
 * and sender unset.
 */
data class ChatMessage(
    val id: Long,
    var time: Long,
    var inbound: Boolean,
    var locked: Boolean,
    var read: Boolean,
    var type: MessageType,
    var status: MessageStatus,
    var subject: String? = null,
    var text: String? = null,
    var thumbnailUri: Uri? = null,
    var attachment: List<MessageAttachment>? = null,
    var reports: List<MessageReport>? = null,
    var meetingId: String? = null,
    var meetingPasscode: String? = null,
    var draft: Boolean? = null,
    var eventIds:List<IContact>? = null,
    var eventData:String?=null,
    var hasLinks:Boolean=false
) {
    /**
     * Reading chat or sender before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var chat: Chat
    lateinit var sender: IContact
}
