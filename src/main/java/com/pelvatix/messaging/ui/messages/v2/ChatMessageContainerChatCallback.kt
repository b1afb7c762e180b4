/*
 * A no-op chat callback that accepts any chat and ignores it.
 */
package com.pelvatix.messaging.ui.messages.v2

import com.pelvatix.messaging.sdk.repo.model.Chat

internal object ChatMessageContainerChatCallback : (Chat) -> Unit {
    override fun invoke(it: Chat) {}
}
