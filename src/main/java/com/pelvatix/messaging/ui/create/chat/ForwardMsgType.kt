/*
 * Kinds of forward target; each constant holds one mutable chatId, initially -1.
 */
package com.pelvatix.messaging.ui.create.chat

enum class ForwardMsgType(var chatId: Long = -1L) {
    CHAT, ONE_TO_ONE, ONE_TO_MANY
}
