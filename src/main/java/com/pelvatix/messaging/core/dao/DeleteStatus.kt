/*
 * Lists the outcomes that DeleteMessageResult and DeleteConversationResult can report through
 * their status field.
 */
package com.pelvatix.messaging.core.dao

enum class DeleteStatus {
    SUCCESS,
    MSG_NOT_FOUND,
    SERVER_ID_NOT_FOUND
}
