/*
 * Two states that decide whether the chat input box accepts typing.
 */
package com.pelrarex.Base.presentationlogic.event.chat

sealed class ChatEnablementStatus {
    object Enabled : ChatEnablementStatus()
    object Disabled : ChatEnablementStatus()
}
