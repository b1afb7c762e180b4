/*
 * Shows a paged list of contacts in a single lazy column. The column starts with a header: an
 * optional create-new-channel entry, then a suggestions title. Each loaded contact follows, drawn
 * by ContactListItem. A trailing status row then reflects the paging load state: a loader while
 * loading, or a tap-to-retry message on error. Selection, avatar styling and click handling are
 * passed straight through to each contact row; this function adds only the filtering, keys and
 * load-state rows.
 */
package com.pelvatix.messaging.ui.contact

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemsIndexed
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.create.chat.CreateNewChannelItem
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography

/**
 * selectedItems, showSelection, chatCreator and shouldDisableExistingParticipant are not used here
 * except to forward them to each row, and a non-empty selectedItems also hides the create-channel
 * entry.
 */
@Composable
fun PagerContactList(
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    userListLazy: LazyPagingItems<IContact>? = null,
    selectedItems: List<IContact>,
    avatarSize: Dp = VZMClassicTheme.dimens.avatarSizeLarge,
    avatarTextStyle: TextStyle = VZMCustomTypography.avatarTitle,
    showSelection: Boolean = true,
    chatCreator: IContact? = null,
    shouldDisableExistingParticipant : (IContact) -> Boolean = { false },
    onCreateChannelClicked: () -> Unit = {},
    showCreateChannel: Boolean = false,
    onContactClicked: (IContact) -> Unit,
) {
    // When userListLazy is null, nothing is emitted at all, not even the header or a loader.
    userListLazy?.let {
        LazyColumn(modifier, listState) {
            // The header is a single item, so the create-channel entry and the title scroll
            // together as the first row.
            item {
                // Header: optional create-channel entry followed by the suggestions title
                if (showCreateChannel && selectedItems.isEmpty()) {
                    CreateNewChannelItem(
                        title = stringResource(R.string.vzm_create_new_channel),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = VZMClassicTheme.dimens.normal_padding),
                        onClick = onCreateChannelClicked
                    )
                }
                Text(
                    stringResource(id = R.string.vzm_suggestion),
                    modifier = Modifier.padding(
                        start = VZMClassicTheme.dimens.common_padding,
                        top = VZMClassicTheme.dimens.small_padding,
                        bottom = VZMClassicTheme.dimens.small_padding
                    ),
                    fontWeight= FontWeight.SemiBold, style = VZMCustomTypography.placeHolderSubTitleMedium
                )
            }
            // Keys combine position and contact id, so index 3 with id "abc" gives "3abc"; the
            // index prefix keeps two rows with the same id from sharing a key.
            itemsIndexed(userListLazy, key = { index, contact -> index.toString() + contact.id }) {
                    // A null item is a placeholder not yet loaded, and it renders nothing.
                    index, item ->
                item?.let { itemContact ->
                    if (!itemContact.isMyself && itemContact.isMessagingEnabled)
                        // The current user and contacts without messaging enabled are skipped, but
                        // their slot stays in the list as an empty item.
                        ContactListItem(
                            user = itemContact,
                            avatarSize = avatarSize,
                            style = avatarTextStyle,
                            selectedItems = selectedItems,
                            showSelection = showSelection,
                            chatCreator = chatCreator,
                            shouldDisableExistingParticipant = shouldDisableExistingParticipant,
                            onContactClicked = onContactClicked)
                }
            }
            when {
                // Only the first matching branch adds a row, so a full refresh in progress shows
                // the large loader even if more items are also being appended.
                it.loadState.refresh is LoadState.Loading -> {
                    item(content = {
                        VZMLoader(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .padding(VZMClassicTheme.dimens.common_padding)
                        )
                    })
                }

                // While more pages are being appended, a smaller loader is shown at the end of the
                // list.
                it.loadState.append is LoadState.Loading -> {
                    if (VZMLogger.IS_ERROR_ENABLED) VZMLogger.error(
                        "ContactList", "Error while loading conversations")
                    item(content = {
                        VZMLoader(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .padding(VZMClassicTheme.dimens.common_padding),
                            theme = VZMLoaderThemes.Small)
                    })
                }

                // Tapping the message calls retry on the paging items, which repeats the failed
                // load.
                it.loadState.refresh is LoadState.Error -> {
                    item(content = {
                        Text("Could not load results. Tap to retry",
                            modifier = Modifier.fillMaxWidth().clickable { it.retry() })
                    })
                }

                // This branch is reached only when neither load is in progress and the refresh did
                // not fail.
                it.loadState.append is LoadState.Error -> {
                    item(content = {
                        Text("Could not load more. Tap to retry",
                            modifier = Modifier.fillMaxWidth().clickable { it.retry() })
                    })
                }
            }
        }
    }

}
