/*
 * Secondary filters held in ChatFilter.subFilterType, such as unread, hidden or muted.
 */
package com.pelvatix.messaging.core.common

enum class ChatSubFilterType {
    UNREAD, HIDDEN, GROUP, DRAFT, BOOKMARK, MENTION_TO_ME, MUTE
}
