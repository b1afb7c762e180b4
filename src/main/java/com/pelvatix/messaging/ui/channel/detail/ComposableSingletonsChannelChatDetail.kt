package com.pelvatix.messaging.ui.channel.detail

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.pelvatix.messaging.sdk.repo.model.Chat

// Shared composable lambdas for the channel chat detail screens.
object ComposableSingletonsChannelChatDetail {
    /**
     * Kept as one shared instance so every use gets the same lambda object. The integer is its
     * composer key and false leaves it untracked. It forwards its arguments to ChannelInfoScreen
     * unchanged.
     */
    internal val lambda1: @Composable (Chat, () -> Unit, (Chat) -> Unit) -> Unit = composableLambdaInstance(
        1308586013,
        false,
        @Composable { chat: Chat, onBackKey: () -> Unit, showUpdate: (Chat) -> Unit ->
            ChannelInfoScreen(chat, onBackKey, showUpdate)

        }
    ) as @Composable (Chat, () -> Unit, (Chat) -> Unit) -> Unit

    internal val lambda2: @Composable (Chat, () -> Unit, (String?, String?, Uri?) -> Unit) -> Unit = composableLambdaInstance(
        399039029,
        false,
        @Composable { chat: Chat, onBackKey: () -> Unit, update: (String?, String?, Uri?) -> Unit ->
            UpdateChannelInfoScreen(chat, onBackKey, update)

        }
    ) as @Composable (Chat, () -> Unit, (String?, String?, Uri?) -> Unit) -> Unit
}
