/*
 * Compose and navigation glue for the Messages tab. The composables draw the tab's content and its
 * app bar from the fragment's arguments and a bar manager resolved from Koin. A suspend helper
 * sends a vCard to a contacts app through an ACTION_VIEW intent and then backs out. Two function
 * objects turn requests from other modules into MessageUiNavigator calls. Because the handlers
 * implement (payload) -> Unit, they can be passed anywhere a callback of that shape is expected.
 */
package com.ralnoren.ucaas.messaging.presentationlogic.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import coil.compose.AsyncImage
import com.ralnoren.ucaas.common.bussinesslogic.message.model.RemoteChannelSearchResult
import com.ralnoren.ucaas.common.presentationlogic.topandbottombaruimanager.TopAndBottomBarUIManager
import com.pelvatix.messaging.common.util.StorageWrapper
import com.pelvatix.messaging.sdk.repo.ContactRepository
import com.pelvatix.messaging.ui.MessageUiNavigator
import org.koin.android.ext.android.get
import timber.log.Timber
import java.io.File
import com.pelvatix.messaging.sdk.api.search.RemoteChannelSearchResult as SdkRemoteChannelSearchResult

/** Content of the Messages tab inside the app theme. */
@Composable
fun ThemedContent(fragment: MessagingHomeFragment) {
    fragment.MessagingAppContainer()
}

/**
 * The Messages tab's app bar: the page title, search and the user's picture, which opens the
 * profile.
 */
@Composable
fun MessagingAppContent(fragment: MessagingHomeFragment, headerStyle: TextStyle) {
    // Resolved from Koin on each composition, so TopAndBottomBarUIManager must be registered
    // before the tab is shown.
    val barUIManager: TopAndBottomBarUIManager = fragment.get()
    // If either the arguments bundle or the key is missing, the title is empty rather than null.
    val pageTitle = fragment.arguments?.getString("pageTitle").orEmpty()
    val profilePicUrl = fragment.arguments?.getString("profilePicUrl")
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = pageTitle, style = headerStyle, modifier = Modifier.weight(1f))
        IconButton(onClick = { barUIManager.onSearchClick() }) {
            Icon(Icons.Filled.Search, contentDescription = "search")
        }
        // Both avatar branches share this modifier, so tapping the picture or the fallback icon
        // opens the profile either way.
        val avatarModifier = Modifier.size(32.dp).clip(CircleShape).clickable { barUIManager.onProfileClick() }
        // A null or blank URL falls back to the generic account icon instead of trying to load an
        // image.
        if (profilePicUrl.isNullOrBlank()) {
            Icon(Icons.Filled.AccountCircle, contentDescription = "profile", modifier = avatarModifier)
        } else {
            AsyncImage(model = profilePicUrl, contentDescription = "profile", modifier = avatarModifier)
        }
    }
}

/**
 * Hands the vCard at [filePath] to the device's contacts app for import, then leaves the profile
 * route, which has nothing else to show.
 */
suspend fun VCardImportEffect(filePath: String, fragment: Fragment, onBackKeyPress: () -> Unit) {
    val context = fragment.requireContext()
    val path = filePath.removeSurrounding("{", "}")
    val uri = if (path.startsWith("file")) {
        StorageWrapper.getUriForFile(context, File(path.toUri().path ?: path))
    } else {
        Uri.parse(path)
    }
    val intent = Intent(Intent.ACTION_VIEW)
        .setDataAndType(uri, "text/x-vcard")
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    // If no app handles vCards, the error is logged and the function still goes on to leave the
    // route.
    try {
        fragment.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Timber.tag(TAG).e(e, "no app imports vCards")
    }
    // Runs whether or not an activity was started.
    onBackKeyPress()
}

/**
 * Opens the chat asked for by a message button elsewhere in the app: by chat id (and message id),
 * else a 1:1 chat with the contact.
 */
class NewMessageHandler(private val fragment: Fragment) : (Triple<Long?, Long?, Long?>) -> Unit {
    override fun invoke(ids: Triple<Long?, Long?, Long?>) {
        val (contactId, chatId, messageId) = ids
        // A positive chat id wins, and a missing message id is sent as 0. For example, (5, 12,
        // null) opens chat 12 at message 0. Otherwise the contact id opens a 1:1 chat. If there is
        // no usable chat id and no contact id, nothing happens.
        if (chatId != null && chatId > 0) {
            MessageUiNavigator.openConversation(chatId, messageId ?: 0L)
        } else if (contactId != null) {
            MessageUiNavigator.openConversation(fragment.get<ContactRepository>().getContactById(contactId))
        }
    }
}

/** Opens a channel the user joined from the global search. */
class RedirectHandler : (RemoteChannelSearchResult) -> Unit {
    override fun invoke(channel: RemoteChannelSearchResult) {
        // The navigator takes the SDK's search result type, so the app model is copied into it
        // field by field.
        MessageUiNavigator.openConversation(
            SdkRemoteChannelSearchResult(
                id = channel.id,
                name = channel.name,
                isPrivateChannel = channel.isPrivateChannel,
                isJoined = channel.isJoined,
                isArchived = channel.isArchived,
                descriptions = channel.descriptions,
                avatarUrl = channel.avatarUrl
            )
        )
    }
}
