/*
 * Shows the details of one chat: ChatDetailsScreen reads the chat id from the bundle, asks the
 * view model to load that chat, and picks the channel, direct or group detail composable from the
 * loaded chat's type. Each variant gets the same back and contact callbacks, and media previews go
 * through launchAlbumActivity, which starts the photo album activity.
 */
package com.pelvatix.messaging.ui.details

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.common.ConversationType
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.ui.PhotoAlbumActivity
import com.pelvatix.messaging.ui.channel.detail.ChannelChatDetail
import com.pelvatix.messaging.ui.provider.ContactProvider
import com.pelvatix.messaging.ui.provider.LocalContactProvider

import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel

@Composable
fun ChatDetailsScreen(bundle: Bundle, model: ChatDetailViewModel = koinViewModel<ChatDetailViewModel>(), provider: ContactProvider = get(),
    onBackKeyPressed: () -> Unit, onSelectContactProfile: (IContact) -> Unit, onLeftChannel: () -> Unit) {
    // Exposes the provider to every nested detail composable through LocalContactProvider, so it
    // need not be passed down.
    CompositionLocalProvider(LocalContactProvider provides provider) {
        // A missing "id" yields 0; with no remember keys the value is read once and kept across
        // recompositions.
        val chatId by remember { derivedStateOf { bundle.getLong("id", 0L) } }
        val chatDetailState by model.chatDetailViewModelState.collectAsState()

        // Keyed on chatId, so loading runs on first composition and again only if the id changes.
        LaunchedEffect(chatId) {
            if (VZMLogger.IS_DEBUG_ENABLED)
                VZMLogger.debug("ui.details.$chatId: Show chat details for $chatId")
            model.loadChatDetails(chatId)
        }

        val context = LocalContext.current
        // The album is always opened for the current chat; the passed id is ignored.
        val openPhoto = { _: Long -> launchAlbumActivity(context, chatId) }
        // Until the chat loads its type is null, so nothing is drawn; any other type also renders
        // nothing.
        when (chatDetailState.chat?.type) {
            ConversationType.PUBLIC_CHANNEL, ConversationType.PRIVATE_CHANNEL ->
                ChannelChatDetail(chatId, onSelectBack = onBackKeyPressed, onSelectContactProfile = onSelectContactProfile,
                    openConversationMediaPreview = openPhoto, onLeftChannel = onLeftChannel)

            ConversationType.DIRECT_MESSAGING ->
                DirectChatDetail(chatId, chatDetailViewModel = model,
                    onSelectBack = onBackKeyPressed, onSelectContactProfile = onSelectContactProfile,
                    openConversationMediaPreview = openPhoto)

            ConversationType.GROUP_DIRECT_MESSAGING ->
                GroupChatDetail(chatId, onSelectBack = onBackKeyPressed, onSelectContactProfile = onSelectContactProfile,
                    chatDetailViewModel = model, openConversationMediaPreview = openPhoto)
            null -> { }
            else -> { }
        }
    }
}

/**
 * Sends the chat id as the "chat_id" extra of the album activity's intent.
 */
fun launchAlbumActivity(context: Context, chatId: Long) {
    context.startActivity(Intent(context, PhotoAlbumActivity::class.java).apply {
        putExtra("chat_id", chatId)
    })
}
