/*
 * Mutable record of one conversation to restore, with optional direct-conversation and channel
 * payloads and a restore status that defaults to UNKNOWN.
 */
package com.pelvatix.messaging.core.gc

import com.pelvatix.messaging.core.common.ConversationType
import com.pelvatix.messaging.core.restore.RestoreStatus

data class RestoreConversation(
    var id: String,
    var type: ConversationType,
    var directConversation: AddDirectConversation? = null,
    var channel: AddChannel? = null,
    var restore:RestoreStatus = RestoreStatus.UNKNOWN
){
    /**
     * True only for public and private channel types; any other ConversationType gives false.
     */
    fun isChannel():Boolean{
        return type == ConversationType.PUBLIC_CHANNEL || type == ConversationType.PRIVATE_CHANNEL
    }
}
