/*
 * Message deletion modes: for everyone, for me, from local storage, or UNKNOWN.
 */
package com.pelvatix.messaging.ui.model

enum class DeleteMessageType {
    DELETE_FOR_ALL,
    DELETE_FOR_ME,
    DELETE_FROM_LOCAL,
    UNKNOWN
}
