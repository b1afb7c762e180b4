/*
 * Composable wrapper that asks the contact provider for the held chat's status string and renders
 * it through the supplied composable slot.
 */
package com.pelvatix.messaging.ui.messages.header

import androidx.compose.runtime.Composable
import com.pelvatix.messaging.sdk.repo.model.Chat
import com.pelvatix.messaging.ui.provider.ContactProvider

internal class MessageListStatusIndicator(private val statusIndicatorView: @Composable (statusStr: String) -> Unit,
                                          private val provider: ContactProvider,
                                          private val chat: Chat) {
    @Composable
    operator fun invoke() {
        // The status is fetched again on every composition of this call.
        statusIndicatorView(provider.getStatus(chat))
    }
}
