/*
 * Shows file search results as a scrollable Compose list. SearchFile either shows a no-match
 * message or builds a LazyColumn with a header and one FileItemCell per result index. Each cell
 * reads its entry from the shared FileSearchResultData, gets the sharer's name through
 * MessageSearchViewModel, and places an icon beside FileDetailComposable's two single-line texts.
 * A tap stores a recent-search hint and then calls onItemClick with the file's uri and mime type.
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
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.rensatia.contact.recent.SelectedTab
import com.ralnoren.ucaas.common.presentationlogic.search.NoSearchMatchFound
import com.ralnoren.ucaas.common.presentationlogic.search.recent.RecentSearchViewModel
import com.ralnoren.ucaas.common.presentationlogic.utility.spanText
import com.ralnoren.ucaas.common.theme.textColor
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.subtitle3
import com.ralnoren.ucaas.common.theme.title1
import com.ralnoren.ucaas.messaging.R
import com.ralnoren.ucaas.messaging.bussinesslogic.search.model.FileSearchResultData
import com.pelvatix.messaging.sdk.api.search.FileSearchResult
import com.pelvatix.messaging.ui.FileIconProvider

@Composable
fun FileItemCell(
    fileList: FileSearchResultData,
    model: MessageSearchViewModel? = null,
    recentSearchViewModel: RecentSearchViewModel,
    fileIndex: Int,
    onItemClick: (String, String) -> Unit,
    tabName: String? = null
) {
    val context = LocalContext.current
    // fileIndex must be a valid position in fileSearchResults.data. SearchFile only passes 0 until
    // size, but any other index throws here.
    val fileSearchResult = fileList.fileSearchResults.data[fileIndex]
    val key = fileList.fileSearchResults.key
    // contactName is null whenever no model is supplied. The same value is used both for the
    // stored hint and for the "shared by" text.
    val contactName: String? = model?.getName(participants = fileSearchResult.conversation.contactIds)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(height = ralnorenDimension.contactListItemHeight)
            .padding(
                horizontal = ralnorenDimension.searchItemHorizontalPadding,
                vertical = ralnorenDimension.searchItemVerticalPadding
            )
            .clickable {
                // The hint carries the tapped result, the result key and the contact name. When
                // the caller gives no tabName, the hint is filed under SelectedTab.All's name,
                // which is always the case for cells built by SearchFile.
                recentSearchViewModel.saveSearchHint(
                    recentSearchHint = storeRecentSearchFile(
                        fileSearchResult,
                        key, contactName,
                        selectedTab = tabName ?: SelectedTab.All.name,
                        context,
                    )
                )
                // The hint is saved before onItemClick runs, so it is recorded even if the click
                // handler leaves the screen.
                onItemClick(fileSearchResult.uri, fileSearchResult.mimeType)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is drawn only for results with a fileName. The following Spacer is drawn either
        // way, so the text column keeps the same start offset.
        fileSearchResult.fileName?.let {
            Icon(
                painter = rememberAsyncImagePainter(
                    model = ImageRequest
                        .Builder(LocalContext.current)
                        .data(
                            data = if (!fileSearchResult.thumbnail.isNullOrBlank()) {
                                // A non-blank thumbnail wins. Otherwise FileIconProvider supplies
                                // a generic icon for the mime type. If loading either one fails,
                                // Coil falls back to ic_file_icon. An Unspecified tint keeps the
                                // image's own colours.
                                fileSearchResult.thumbnail
                            } else FileIconProvider.getFileIcon(fileSearchResult.mimeType)
                        )
                        .error(R.drawable.ic_file_icon)
                        .build()
                ),
                contentDescription = null,
                modifier = Modifier.size(size = ralnorenDimension.searchItemImageSize),
                tint = Color.Unspecified,
            )
        }
        Spacer(modifier = Modifier.width(width = ralnorenDimension.messageFileCellSpacerWidth))
        // Weight 1f gives the detail column all width left after the icon and spacer, which lets
        // its ellipsized text lines shrink instead of pushing the row wider.
        FileDetailComposable(
            modifier = Modifier.weight(weight = 1f),
            key = key,
            fileFullName = contactName,
            fileSearchResult = fileSearchResult
        )
    }
}

@Composable
fun FileDetailComposable(
    modifier: Modifier,
    key: String,
    fileFullName: String?,
    fileSearchResult: FileSearchResult
) {

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row {
            fileSearchResult.fileName?.let {
                // The file name goes through spanText together with the result key, and it is cut
                // to one ellipsized line.
                Text(
                    text = spanText(key, it),
                    modifier = Modifier.weight(weight = 1F),
                    color = ralnorenColors.textColor,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    style = ralnorenTypography.title1
                )
            }
        }
        Spacer(modifier = Modifier.height(height = ralnorenDimension.messageFileCellSpacerHeight))
        Row {
            val text = buildAnnotatedString {
                withStyle(style = SpanStyle()) {
                    // The size prefix appears only for a positive size. For example, a size of
                    // 2048 yields calculateFileSize's text followed by " • " and then the
                    // shared-by part. A size of 0 yields only the shared-by part.
                    if (fileSearchResult.size > 0) {
                        append(calculateFileSize(fileSize = fileSearchResult.size))
                        append(" ")
                        append("\u2022")
                        append(" ")
                    }
                    append(stringResource(R.string.shared_by) + " " + fileFullName)

                }


            }
            // toString on the AnnotatedString keeps only its plain text, so the empty SpanStyle
            // above has no effect. Only spanText's result styles this line.
            Text(
                text = spanText(key, text.toString()),
                modifier = Modifier.weight(weight = 1F),
                color = ralnorenColors.textColor,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = ralnorenTypography.subtitle3
            )
        }
    }
}

@Composable
fun SearchFile(
    fileResultHeader: FileSearchResultData?,
    messageSearchViewModel: MessageSearchViewModel?,
    recentSearchViewModel: RecentSearchViewModel,
    searchText: String,
    onItemClick: (String, String) -> Unit
) {
    val context = LocalContext.current
    // Display a message if no file search results match
    if (messageSearchViewModel?.fileNotFound?.invoke(searchText) == true) {
        NoSearchMatchFound()
        // The early return keeps the LazyColumn from being composed when there is no match.
        return
    }
    // Display a list of matching file search results
    fileResultHeader?.let { fileSearchData ->
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
        ) {
            // An empty result list or an empty search text leaves the LazyColumn with no items,
            // and no header is shown either.
            if (fileSearchData.fileSearchResults.data.isNotEmpty()) {
                if (searchText.isNotEmpty()) {
                    item {
                        // The header is a single item placed before the rows and gets the same
                        // result data.
                        FileSearchHeader(
                            fileSearchData = fileSearchData,
                            context = context,
                        )
                    }
                    // Each lazy item passes only its index, and FileItemCell looks up its own
                    // entry from the shared data.
                    items(count = fileSearchData.fileSearchResults.data.size) { index ->
                        FileItemCell(
                            fileSearchData,
                            messageSearchViewModel,
                            recentSearchViewModel,
                            index,
                            onItemClick = onItemClick
                        )
                    }
                }
            }
        }
    }
}
