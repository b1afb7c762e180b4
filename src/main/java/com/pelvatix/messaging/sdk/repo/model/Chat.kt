/*
 * Holds one conversation's state in mutable fields, most of them optional. The members list has to
 * be assigned after construction, before anything reads it.
 */
package com.pelvatix.messaging.sdk.repo.model

import com.pelvatix.messaging.core.common.ConversationType
import com.pelvatix.messaging.core.restore.RestoreStatus
import com.pelvatix.messaging.sdk.api.contact.IContact

data class Chat(
    val id: Long,
    val type: ConversationType,
    var pinned: Boolean,
    var time: Long,
    var unread: Int,
    var mute: Boolean,
    var restored: RestoreStatus,
    var locked: Boolean,
    var disabled: Boolean,
    var synced: Boolean = false,
    var failedMsgCount: Int? = null,

    var draftChatMsg: ChatMessage? = null,
    var background: String? = null,
    var avatar: String? = null,
    var name: String? = null,
    var snippet: String? = null,
    var lastMsg: ChatMessage? = null,
    var creator: IContact? = null,
    var description: String?=null,
    var notificationType: Int?=null,
    var isEditableChannel: Boolean?=false

) {
    /**
     * Declared in the class body, so it and managers are left out of equals, hashCode, toString
     * and copy. Reading it before assignment throws.
     */
    lateinit var members: List<IContact>
    /**
     * Stays null until a caller sets it.
     */
    var managers: List<IContact>? = null
}
