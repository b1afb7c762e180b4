/*
 * Holds a comment's emoji, text, sender id and originator id; createdTime defaults to zero when
 * unset.
 */
package com.pelvatix.messaging.core.api.models

data class MessageComment(
    var emoji: String? = null,
    var createdTime: Long = 0,
    var senderId: String? = null,
    var comment: String? = null,
    var msgOriginatorId: String? = null
)
