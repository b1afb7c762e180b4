/*
 * Top-level filter categories used as ChatFilter.type; ALL is the default.
 */
package com.pelvatix.messaging.core.common

enum class ChatFilterType {
    ALL, DIRECT_MESSAGING, CHANNEL, SMS_MMS, HUNT
}
