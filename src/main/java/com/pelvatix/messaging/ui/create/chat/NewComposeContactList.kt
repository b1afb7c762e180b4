/*
 * Renders a paged list of search results (single contacts and group conversations) for starting a
 * new chat, with a header that can offer channel creation, one row per result and a footer that
 * reflects the paging load state. NewPagerContactList drives a LazyColumn from LazyPagingItems,
 * filters out some results and hands each remaining one to NewContactListItem. Each row picks a
 * group or single avatar, shows ContactName, and asks getSelectionIcon whether the contact's id is
 * among selectedItems. Selection state is owned by the caller and passed in as a list. Clicks only
 * leave through the onContactClicked and onCreateChannelClicked callbacks.
 */
package com.pelvatix.messaging.ui.create.chat

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.items

import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.repo.ChannelSearch
import com.pelvatix.messaging.sdk.repo.SearchItemType
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.components.avatar.GroupConversationAvatar
import com.pelvatix.messaging.ui.components.avatar.ProfileAvatar
import com.pelvatix.messaging.ui.model.BatchIndicatorType
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography

/**
 * Lays out the header, the filtered result rows and at most one status row, in that order, inside
 * a single LazyColumn that uses the caller's scroll state.
 */
@Composable
fun NewPagerContactList(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    items: LazyPagingItems<ChannelSearch>? = null,
    selectedItems: List<IContact>,
    avatarSize: Dp = VZMClassicTheme.dimens.avatarSizeLarge,
    style: TextStyle = VZMCustomTypography.avatarTitle,
    onCreateChannelClicked: (() -> Unit)? = { },
    searchMode: Boolean,
    onContactClicked: (ChannelSearch) -> Unit,
) {
    // When items is null nothing is emitted at all, not even a loading indicator, so callers must
    // pass paging items to see any list.
    if (items != null) {
        LazyColumn(modifier = modifier, state = state) {

            // The header appears only outside search mode. Inside it, the create-channel entry is
            // shown only while nothing is selected, but the suggestion label is shown whenever the
            // header is.
            if (!searchMode) {
                item {
                    if (selectedItems.isEmpty()) {
                        CreateNewChannelItem(
                            stringResource(id = R.string.vzm_create_new_channel),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    vertical = VZMClassicTheme.dimens.common_padding
                                ),
                            onClick = { onCreateChannelClicked?.invoke() }
                        )
                    }

                    Text(
                        text = stringResource(id = R.string.vzm_suggestion),
                        modifier = Modifier.padding(
                            horizontal = 0.dp,
                            vertical = VZMClassicTheme.dimens.small_padding
                        ),
                        style = VZMCustomTypography.placeHolderSubTitleMedium,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }

            // Contacts are keyed by contact id and other results by chatId, falling back to
            // toString() when that id is null. LazyColumn needs keys to be unique, so two results
            // sharing an id or chatId would clash.
            items(
                items = items,
                key = { item ->
                    if (item.searchType.isContact()) {
                        item.contact?.id ?: item.toString()
                    } else {
                        item.chatId ?: item.toString()
                    }
                },
            ) { user ->
                if ((user?.searchType?.isContact() == false) ||
                    (user?.contact?.isMyself == false && user.contact?.isMessagingEnabled == true)
                ) {
                    // A row is drawn for any non-contact result, or for a contact that is not the
                    // current user and has messaging enabled. Null placeholders and filtered
                    // contacts emit nothing. Both halves of the condition need a non-null user, so
                    // the !! here is never reached with null.
                    NewContactListItem(
                        user = user!!,
                        avatarSize = avatarSize,
                        style = style,
                        selectedItems = selectedItems,
                        ovalSize = VZMClassicTheme.dimens.presenceIndicatorMediumSize,
                        onContactClicked = onContactClicked
                    )
                }
            }

            when {
                // The when takes only the first matching branch, in this priority: refresh
                // loading, append loading, refresh error, append error. For example, an append
                // error stays hidden while a refresh is loading.
                items.loadState.refresh is LoadState.Loading -> { // initial load or refresh with load indicator
                    item {
                        Box(
                            modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator()
                        }
                    }
                }

                items.loadState.append is LoadState.Loading -> { // loading more items
                    item {
                        Row(
                            modifier = Modifier.fillMaxSize(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Center
                        ) {
                            Text(
                                text = "Loading more"
                            )
                        }
                    }
                }

                // Tapping anywhere on this row calls retry() on the paging items, which asks them
                // to re-run the failed load.
                items.loadState.refresh is LoadState.Error -> {
                    item {
                        Row(
                            modifier = Modifier
                                .fillMaxSize()
                                .clickable { items.retry() },
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Center
                        ) {
                            Text(
                                text = "Could not load results. Tap to retry"
                            )
                        }
                    }
                }

                // This branch is reached only when neither refresh nor append is loading and
                // refresh has not failed.
                items.loadState.append is LoadState.Error -> {
                    item {
                        Row(
                            modifier = Modifier
                                .fillMaxSize()
                                .clickable { items.retry() },
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Center
                        ) {
                            Text(
                                text = "Could not load more. Tap to retry"
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * The whole row is clickable with no ripple, because indication is null, and it reports the result
 * unchanged through onContactClicked. The radio icon is only a display of selectedItems; it is not
 * a separate toggle.
 */
@Composable
fun NewContactListItem(
    modifier: Modifier = Modifier,
    user: ChannelSearch,
    avatarSize: Dp = VZMClassicTheme.dimens.avatarSizeLarge,
    style: TextStyle = VZMCustomTypography.avatarTitle,
    selectedItems: List<IContact>,
    ovalSize: Dp = VZMClassicTheme.dimens.presenceIndicatorLargeSize,
    onContactClicked: (ChannelSearch) -> Unit,
    showSelection: Boolean = true
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(VZMClassicTheme.dimens.contactRowHeight)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                onContactClicked(user)
            }, verticalAlignment = Alignment.CenterVertically
    ) {
        // Group rows must carry a memberList and every other type must carry a contact, since each
        // is dereferenced with !! and a missing value throws here.
        if (user.searchType == SearchItemType.DIRECT_GROUP) {
            GroupConversationAvatar(
                participants = user.memberList!!,
                description = stringResource(id = R.string.vzm_conversation_avatar),
                batchIndicatorType = BatchIndicatorType.Group,
                modifier = modifier,
                size = VZMClassicTheme.dimens.groupAvatarSizeLarge,
                avatarSize = VZMClassicTheme.dimens.avatarSizeMedium,
                style = VZMCustomTypography.avatarTitleMedium,
                onClick = {}
            )
        } else {
            ProfileAvatar(
                description = stringResource(id = R.string.vzm_conversation_avatar),
                size = avatarSize,
                ovalSize = ovalSize,
                data = user.contact!!,
                style = style
            )
        }

        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .let {
                    // The text column starts closer to a group avatar (small_padding) than to a
                    // single avatar (normal_padding). Its end and bottom padding are both zero.
                    return@let if (user.searchType == SearchItemType.DIRECT_GROUP) it.padding(
                        start = VZMClassicTheme.dimens.small_padding, end = 0.dp, bottom = 0.dp
                    );
                    else it.padding(
                        start = VZMClassicTheme.dimens.normal_padding, end = 0.dp, bottom = 0.dp
                    )
                }, verticalArrangement = Arrangement.Top
        ) {

            ContactName(
                search = user,
            )

        }
        // With showSelection false, the row ends right after the name column and reserves no space
        // for an icon.
        if (showSelection) {
            Image(
                painter = painterResource(id = getSelectionIcon(selectedItems,user)),
                contentDescription = stringResource(id = R.string.vzm_contact_select),
                modifier = Modifier.size(VZMClassicTheme.dimens.newComposeListItemSelectionIconSize),
            )
        }
    }
}

@Composable
private fun ContactName(
    search: ChannelSearch
) {
    // The name is always shown on a single line, using toString() on whatever name the result
    // holds.
    Text(
        text = search.name.toString(),
        maxLines = 1,
        style = VZMCustomTypography.placeHolderTitleSmall
    )

    // A designation takes precedence over a phone number. If designation is an empty string rather
    // than null, the phone is not used and no subtitle appears.
    val value = search.contact?.designation ?: search.contact?.phone
    // Non-contact results never get a subtitle, even when a contact value is present.
    if (!value.isNullOrEmpty() && search.searchType.isContact()) {
        Text(
            text = value,
            maxLines = 1,
            style = VZMCustomTypography.placeHolderSubTitleMedium
        )
    }

}

/**
 * Returns the filled radio drawable only for contact results whose contact id appears among the
 * selected contacts' ids. Group or channel results always get the empty one.
 */
private fun getSelectionIcon(
    selectedItems: List<IContact>,
    user: ChannelSearch
):Int{
    // For example, if the selected contacts have ids 7 and 9, a contact with id 9 gets the
    // selected icon and one with id 8 does not. Ids are mapped into a new list each call, so the
    // cost grows with the selection size for every row drawn.
    return if (user.searchType.isContact() && selectedItems.map { it.id }.contains(user.contact?.id)) {
        R.drawable.ic_radio_button_select
    } else {
        R.drawable.ic_radio_button
    }
}
