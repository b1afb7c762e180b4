/*
 * Draws the message results of a search and handles taps on them. SearchMessages chooses between
 * the no-match view, nothing at all, or a list with a header and one MessageItemCell per result
 * index. Each cell reads its result by that index from the same MessageSearchResultData. A tap
 * runs three steps in order: the view model opens the message, the search is stored as recent, and
 * the caller's callback runs.
 */
package com.ralnoren.ucaas.messaging.bussinesslogic.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.rensatia.contact.recent.SelectedTab
import com.ralnoren.ucaas.common.presentationlogic.search.NoSearchMatchFound
import com.ralnoren.ucaas.common.presentationlogic.search.SearchListHeader
import com.ralnoren.ucaas.common.presentationlogic.search.recent.RecentSearchViewModel
import com.ralnoren.ucaas.common.presentationlogic.utility.ProfilePictureUI
import com.ralnoren.ucaas.common.presentationlogic.utility.spanText
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.subtitle3
import com.ralnoren.ucaas.common.theme.textColor
import com.ralnoren.ucaas.common.theme.title1
import com.ralnoren.ucaas.messaging.R
import com.ralnoren.ucaas.messaging.bussinesslogic.search.model.MessageSearchResultData

/**
 * The message tab of the search: a header and one row per found message, or the no-match view when
 * the finished search for the query found nothing.
 */
@Composable
fun SearchMessages(
    messageListResult: MessageSearchResultData?,
    messageSearchViewModel: MessageSearchViewModel?,
    recentSearchViewModel: RecentSearchViewModel,
    query: String,
    onBackClick: () -> Unit
) {
    // Checked before the null-result check, so the no-match view can show even when no result data
    // is passed; a null view model skips this check.
    if (messageSearchViewModel?.messageNotFound?.invoke(query) == true) {
        NoSearchMatchFound()
        return
    }
    // Null results draw nothing at all.
    messageListResult ?: return
    LazyColumn(modifier = Modifier.fillMaxWidth().fillMaxHeight()) {
        // An empty query or empty data leaves the list empty, with no header and no rows.
        if (messageListResult.messageSearchResults.data.isNotEmpty() && query.isNotEmpty()) {
            item { SearchListHeader(headerText = androidx.compose.ui.res.stringResource(R.string.messages)) }
            // Rows are identified by position only; each cell indexes the same data list, so every
            // index passed stays within its size.
            items(messageListResult.messageSearchResults.data.size) { index ->
                MessageItemCell(messageListResult, messageSearchViewModel, recentSearchViewModel, index, onBackClick)
            }
        }
    }
}

/**
 * One found message: the conversation's picture, its title and the message with the query marked.
 * A tap opens the message in its conversation, stores the search as recent and then calls
 * [onItemClick].
 */
@Composable
fun MessageItemCell(
    messageList: MessageSearchResultData,
    model: MessageSearchViewModel?,
    recentSearchViewModel: RecentSearchViewModel,
    index: Int,
    onItemClick: () -> Unit,
    selectedTab: String = SelectedTab.All.name
) {
    val result = messageList.messageSearchResults.data[index]
    // The same key is shared by every row, both for marking the text and for the stored recent
    // entry.
    val key = messageList.messageSearchResults.key
    val conversation = result.conversation
    // A non-empty channel name wins. An empty or null name falls back to the member names built by
    // the view model from contactIds, and to an empty title when there is no view model.
    val title = conversation.channelName?.takeIf { it.isNotEmpty() } ?: model?.getName(conversation.contactIds).orEmpty()
    // A null message reaches the view model as empty text; without a view model the raw message,
    // or empty text, is shown.
    val text = model?.onMessageSearchResult(result.message ?: "") ?: result.message.orEmpty()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = ralnorenDimension.searchItemHorizontalPadding,
                vertical = ralnorenDimension.searchItemVerticalPadding
            )
            .clickable {
                // The message is opened first, then the recent entry is stored with the same title
                // shown in the row, then onItemClick runs, which SearchMessages wires to
                // onBackClick.
                model?.onMessageItemClick(conversation.chatId, result.messageId)
                storeRecentSearchMessage(result, model, recentSearchViewModel, key, title, selectedTab)
                onItemClick()
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        ProfilePictureUI(
            modifier = Modifier.size(ralnorenDimension.searchItemImageSize),
            url = conversation.channelAvatar,
            placeHolderID = R.drawable.ic_channel_default_avatar,
        )
        Spacer(modifier = Modifier.width(ralnorenDimension.messageFileCellSpacerWidth))
        // Weight 1 gives the texts the width left after the picture and spacer, so long titles and
        // messages end in ellipses instead of widening the row.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
            Text(
                text = title,
                color = ralnorenColors.textColor,
                style = ralnorenTypography.title1,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(modifier = Modifier.height(ralnorenDimension.messageFileCellSpacerHeight))
            // The message may take up to three lines, while the title keeps to one.
            Text(
                text = spanText(key, text),
                color = ralnorenColors.textColor,
                style = ralnorenTypography.subtitle3,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
