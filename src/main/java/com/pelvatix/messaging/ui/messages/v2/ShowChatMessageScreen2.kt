/*
 * A singleton Chat callback whose invoke ignores its argument and does nothing.
 */
package com.pelvatix.messaging.ui.messages.v2

import com.pelvatix.messaging.sdk.repo.model.Chat

internal object ShowChatMessageScreen2 : (Chat) -> Unit {
    override fun invoke(it: Chat) {

    }
}
