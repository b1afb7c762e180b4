/*
 * Renders the channel results of a message search as a Compose list. SearchChannels picks between
 * a no-match view and a lazy list holding a header plus one ChannelItemCell per entry in
 * channelSearchResults.data. Each cell puts an avatar beside ChannelDetailComposable, which shows
 * the channel name, a private-channel icon, an archived badge and an optional description via
 * ChannelBody. Every name and description is passed through spanText together with the one key
 * taken from ChannelSearchResultData. A click notifies the view model, stores the channel as a
 * recent search and then calls the caller's onItemClick.
 */
package com.ralnoren.ucaas.messaging.bussinesslogic.search.channel

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.rensatia.contact.recent.SelectedTab
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.search.NoSearchMatchFound
import com.ralnoren.ucaas.common.presentationlogic.search.recent.RecentSearchViewModel
import com.ralnoren.ucaas.common.presentationlogic.utility.ProfilePictureUI
import com.ralnoren.ucaas.common.presentationlogic.utility.spanText
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.channelArchivedTextBackGroundColor
import com.ralnoren.ucaas.common.theme.channelArchivedTextColor
import com.ralnoren.ucaas.common.theme.metaData1
import com.ralnoren.ucaas.common.theme.subtitle3
import com.ralnoren.ucaas.common.theme.textColor
import com.ralnoren.ucaas.common.theme.title1
import com.ralnoren.ucaas.messaging.R
import com.ralnoren.ucaas.messaging.bussinesslogic.search.MessageSearchViewModel
import com.ralnoren.ucaas.messaging.bussinesslogic.search.model.ChannelSearchResultData
import com.ralnoren.ucaas.messaging.bussinesslogic.search.storeRecentSearchChannel
import com.pelvatix.messaging.core.common.ConversationType
import com.pelvatix.messaging.sdk.api.search.ChannelSearchResult

@Composable
fun SearchChannels(
    channelSearchResults: ChannelSearchResultData?,
    model: MessageSearchViewModel?,
    recentSearchViewModel: RecentSearchViewModel,
    searchText: String,
    onItemClick: () -> Unit
) {
    val context = LocalContext.current
    // The not-found check runs before any results are looked at, so it wins even when results
    // exist; a null model yields false here, which lets the results render.
    val channelNotFound = model?.channelNotFound?.invoke(searchText) ?: false
    if (channelNotFound) {
        NoSearchMatchFound()
    } else if (channelSearchResults != null) {
        LazyColumn(modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()) {
            // Both the data and the query must be non-empty: three results for "dev" give a header
            // plus three cells, while the same three results with an empty query give an empty
            // list.
            if (channelSearchResults.channelSearchResults.data.isNotEmpty() && searchText.isNotEmpty()) {
                item {
                    ChannelSearchHeader(channelSearchResults, context)
                }
                // Cells are addressed by index from the same list's size, so ChannelItemCell reads
                // data[index] within bounds. No searchText is passed, so each cell uses its null
                // default and stores the recent search under the All tab name.
                items(
                    channelSearchResults.channelSearchResults.data.size
                ) { index ->
                    ChannelItemCell(
                        channelSearchResults,
                        model,
                        recentSearchViewModel,
                        onItemClick = onItemClick,
                        index = index
                    )
                }
            }
        }
    }
}


@Composable
fun ChannelBody(key: String, text: String) {
    // The key and the body text are combined by spanText into the annotated string that is
    // displayed.
    val annotatedString = spanText(key, text)

    // Long descriptions are cut to three lines and end with an ellipsis.
    Text(
        text = annotatedString,
        color = ralnorenColors.textColor,
        style = ralnorenTypography.subtitle3,
        maxLines = 3,
        overflow = TextOverflow.Ellipsis,
    )
}

@Composable
fun ChannelDetailComposable(
    modifier: Modifier,
    key: String,
    channelSearchResult: ChannelSearchResult
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This inner row takes the width left in the outer row. The name uses weight with fill
            // = false, so it shrinks only when space runs short and the icon and badge stay
            // visible next to it.
            Row(modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically) {
                // A null channel name draws no text, but the icon and badge below can still
                // appear.
                channelSearchResult.conversation.channelName?.let {
                    Text(
                        modifier = Modifier.weight(1f, fill = false),
                        text = spanText(key, it),
                        color = ralnorenColors.textColor,
                        style = ralnorenTypography.title1,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }

                // Only private channels get the icon; Color.Unspecified keeps the drawable's own
                // colours instead of tinting it.
                if (channelSearchResult.conversation.conversationType == ConversationType.PRIVATE_CHANNEL) {
                    Icon(
                        modifier = Modifier.padding(
                            horizontal = ralnorenDimension.channelPrivateIconPadding, vertical = 0.dp
                        ), painter = painterResource(id = R.drawable.ic_private_channel), contentDescription = null,
                        tint = Color.Unspecified
                    )
                }

                // Only an explicit true shows the archived badge.
                if (channelSearchResult.conversation.isArchived == true) {
                    Box(
                        modifier = Modifier
                            .background(
                                color = ralnorenColors.channelArchivedTextBackGroundColor,
                                shape = RoundedCornerShape(ralnorenDimension.archivedRoundedCorner)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        val startAndEndPadding = ralnorenDimension.archivedStartAndEndPadding
                        val topAndBottomPadding = ralnorenDimension.archivedTopAndBottomPadding
                        // The archived label is read from resources and uppercased each time this
                        // composes.
                        val textValue = stringResource(id = R.string.archived).uppercase()
                        val textColor = ralnorenColors.channelArchivedTextColor
                        BjnTextView(
                            modifier = Modifier
                                .padding(
                                    start = startAndEndPadding,
                                    top = topAndBottomPadding,
                                    bottom = topAndBottomPadding,
                                    end = startAndEndPadding
                                )
                                .align(alignment = Alignment.Center),
                            text = textValue,
                            style = ralnorenTypography.metaData1,
                            maxLines = 1,
                            color = textColor
                        )
                    }
                }
            }

        }
        // The spacer is placed even when there is no description, so the gap below the name is
        // always there.
        Spacer(modifier = Modifier.height(ralnorenDimension.messageFileCellSpacerHeight))
        // Without a description, no ChannelBody is drawn.
        channelSearchResult.description?.let {
            ChannelBody(
                key = key,
                text = it
            )
        }


    }

}

@Composable
fun ChannelItemCell(
    channelSearchResult: ChannelSearchResultData,
    model: MessageSearchViewModel? = null,
    recentSearchViewModel: RecentSearchViewModel,
    index: Int,
    onItemClick: () -> Unit,
    searchText: String? = null
) {
    // index must lie within data; a value outside it throws before anything is drawn.
    val channelSearchResultValue = channelSearchResult.channelSearchResults.data[index]
    val key = channelSearchResult.channelSearchResults.key
    // On click, the order is: open the chat through the model (skipped when the model is null),
    // store the recent search with the same key, then run onItemClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = ralnorenDimension.searchItemHorizontalPadding,
                vertical = ralnorenDimension.searchItemVerticalPadding
            )
            .clickable(onClick = {
                model?.onMessageItemClick(channelSearchResultValue.conversation.chatId, 0)
                // Falls back to the "All" tab when no tab name was passed in
                storeRecentSearchChannel(channelSearchResultValue,
                    recentSearchViewModel,
                    key,
                    searchText ?: SelectedTab.All.name
                )
                onItemClick()
            }),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The channel avatar URL is loaded, and the default channel drawable is passed as the
        // placeholder.
        ProfilePictureUI(
            modifier = Modifier
                .size(ralnorenDimension.searchItemImageSize),
            url = channelSearchResultValue.conversation.channelAvatar,
            placeHolderID = R.drawable.ic_channel_default_avatar,
        )
        Spacer(modifier = Modifier.width(ralnorenDimension.messageFileCellSpacerWidth))
        // Weight 1f gives the details all the width left after the avatar and the spacer.
        ChannelDetailComposable(
            modifier = Modifier.weight(1f),
            key = key,
            channelSearchResult = channelSearchResultValue
        )

    }
}
