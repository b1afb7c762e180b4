package com.pelvatix.messaging.sdk.api.search

/**
 * It specifies the data structure to represent the message search result item.
 */
data class MessageSearchResult(
    /** The id of the message */
    val messageId: Long,
    /** It contains information about the conversation, to which this message belongs*/
    val conversation: ConversationInfo,
    /** The time of the message */
    val messageTime: Long,
    /** It contains the actual message */
    val message: String? = null,
    /** It contains the sender info */
    val senderId: Long? = null,
    /** It describes the message's attachment */
    val attachment: AttachmentInfo? = null
)
