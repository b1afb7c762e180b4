package com.pelvatix.messaging.ui.messages.v2

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.items
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.repo.ChannelSearch
import com.pelvatix.messaging.ui.create.chat.NewContactListItem
import com.pelvatix.messaging.ui.provider.ContactProvider
import com.pelvatix.messaging.ui.provider.LocalContactProvider
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import org.koin.androidx.compose.get

/**
 * Composable responsible for displaying Contact / Chat search results.
 *
 * Features:
 * - Paging support
 * - Contact selection
 * - Presence indicator
 * - Keyboard auto-hide during scroll
 *
 * @param modifier modifier applied to LazyColumn
 * @param contactList paging items of contact/chat search
 * @param showSelection enables selection
 * @param listState lazy list scroll state
 * @param contactProvider contact data provider
 * @param avatarSize avatar size
 * @param avatarTextStyle text style for the avatar
 * @param selectedContacts contacts currently selected
 * @param onContactSelection callback when a contact is selected
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ContactAndChatSearchContent(
    modifier: Modifier,
    contactList: LazyPagingItems<ChannelSearch>,
    showSelection: Boolean = true,
    listState: LazyListState = rememberLazyListState(),
    contactProvider: ContactProvider = get(),
    avatarSize: Dp = VZMClassicTheme.dimens.avatarSizeLarge,
    avatarTextStyle: TextStyle = VZMCustomTypography.avatarTitle,
    selectedContacts: SnapshotStateList<IContact>,
    onContactSelection: (ChannelSearch) -> Unit = {}
) {

    // Reading isScrollInProgress here makes this recompose whenever scrolling starts or stops, so
    // the keyboard is hidden as soon as the user drags the list.
    if (listState.isScrollInProgress) {
        val keyboardController = LocalSoftwareKeyboardController.current
        // The controller can be null when no keyboard controller is available, so hiding is
        // skipped then.
        keyboardController?.hide()
    }

    // Rows below read the contact provider through LocalContactProvider instead of taking it as a
    // parameter.
    CompositionLocalProvider(
        LocalContactProvider provides contactProvider
    ) {
        LazyColumn(
            modifier = modifier,
            state = listState
        ) {
            items(
                items = contactList,
                key = { item ->
                    if (item.searchType.isContact()) {
                        // A null contact id falls back to the item's string form. LazyColumn keys
                        // must be unique, so two items with the same key would throw.
                        item.contact?.id ?: item.toString()
                    } else {
                        item.chatId ?: item.toString()
                    }
                }
            ) { item ->

                val isChatSearch = item?.let {
                    // An item with a null searchType counts as a contact, not a chat, and must
                    // pass the contact checks below.
                    it.searchType != null && !it.searchType.isContact()
                } ?: false

                // Chats are always shown; contacts only if not myself and messaging-enabled
                if (isChatSearch ||
                    (item?.contact?.isMyself == false && item.contact?.isMessagingEnabled == true)
                ) {

                    // A null item (such as a paging placeholder) fails both checks, so its slot
                    // renders nothing.
                    val presenceIndicatorSize =
                        VZMClassicTheme.dimens.presenceIndicatorMediumSize

                    NewContactListItem(
                        user = item,
                        avatarSize = avatarSize,
                        style = avatarTextStyle,
                        selectedItems = selectedContacts,
                        ovalSize = presenceIndicatorSize,
                        onContactClicked = onContactSelection,
                        showSelection = showSelection
                    )
                }
            }
        }
    }
}
