package com.pelvatix.messaging.ui.channel.detail

import android.net.Uri
import androidx.compose.runtime.Composable
import com.pelvatix.messaging.sdk.repo.model.Chat

// Shared composable lambdas for the channel chat detail screens.
object ComposableSingletonsChannelChatDetail {
    /**
     * Kept as one shared instance so every use gets the same lambda object (a plain composable
     * lambda: the Compose compiler keys it; a composableLambdaInstance cast to a three-argument
     * function type fails the runtime's arity check). It forwards its arguments to
     * ChannelInfoScreen unchanged.
     */
    internal val lambda1: @Composable (Chat, () -> Unit, (Chat) -> Unit) -> Unit =
        { chat: Chat, onBackKey: () -> Unit, showUpdate: (Chat) -> Unit ->
            ChannelInfoScreen(chat, onBackKey, showUpdate)

        }

    internal val lambda2: @Composable (Chat, () -> Unit, (String?, String?, Uri?) -> Unit) -> Unit =
        { chat: Chat, onBackKey: () -> Unit, update: (String?, String?, Uri?) -> Unit ->
            UpdateChannelInfoScreen(chat, onBackKey, update)

        }
}
