/*
 * Shows a picker grid of paged media for choosing items, or, in channel mode, a tabbed pager of
 * media, files and links that open on tap. GalleryPreviewScreen holds the selection: a snapshot
 * list of MediaItem plus a multi-select flag. Both are passed through GalleryPagerContent and
 * GalleryContentPreview down to each MediaRowItemContainer, and that cell's click handlers change
 * the list through callbacks. GalleryContentPreview picks a paging flow from the view model by tab
 * and asks it to start loading once, when it enters composition. The app bar's first callback
 * clears the selection before it ever leaves, its second hands the selected URIs out, and
 * selection stops growing at MAX_IMAGE_SELECTION_COUNT.
 */
package com.pelvatix.messaging.ui.components.composer.v2.gallery

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.common.media.ContentType
import com.pelvatix.messaging.sdk.repo.model.MediaItem
import com.pelvatix.messaging.sdk.repo.model.MediaItemType
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.FileIconProvider
import com.pelvatix.messaging.ui.messages.list.parseLinkPreview
import com.pelvatix.messaging.ui.messages.v2.ChatMessagesViewModel
import com.pelvatix.messaging.ui.messages.v2.SaveMediaToSdCard
import com.pelvatix.messaging.ui.messages.v2.ShowMediaSavePopUp
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.util.MediaUtils
import com.pelvatix.messaging.ui.util.TimeUtils
import com.pelvatix.messaging.ui.util.rememberImagePainter
import org.koin.androidx.compose.koinViewModel

/**
 * Column count for the media grid; files and links use a single column, so they render as a list.
 */
const val GRID_CELL_SIZE = 3
const val GRID_CELL_FILES_SIZE = 1

/**
 * Selection cap; the warning banner and the tap guards all compare the list size to this value
 * with equality.
 */
const val MAX_IMAGE_SELECTION_COUNT = 10

/**
 * Maps a tab to a fixed column count, for example MEDIA gives 3 columns while FILES and LINKS give
 * 1. The when has no else branch and returns a value, so it must cover every GalleryTabItem, and a
 * new tab value will not compile until it gets a branch here.
 */
fun getCellSize(galleryTabItem: GalleryTabItem): GridCells.Fixed {
    return when (galleryTabItem) {
        GalleryTabItem.MEDIA -> GridCells.Fixed(GRID_CELL_SIZE)
        GalleryTabItem.FILES -> GridCells.Fixed(GRID_CELL_FILES_SIZE)
        GalleryTabItem.LINKS -> GridCells.Fixed(GRID_CELL_FILES_SIZE)
    }
}

/**
 * Owns the selection state at screen level, so it persists across page swipes and every page reads
 * and writes the same list and flag.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun GalleryPreviewScreen(
    modifier: Modifier = Modifier,
    previewType: PreviewType,
    chatId: Long? = null,
    viewModel: ChatMessagesViewModel = koinViewModel(),
    onBackPressed: () -> Unit,
    onGalleryItemsSelected: (List<String>) -> Unit = {}
) {
    // A snapshot state list, so reads further down, such as the size checks and the contains
    // inside derivedStateOf, recompose when items are added or removed; the state is lost when the
    // screen leaves composition.
    val selectedGalleryItemsList = remember { mutableStateListOf<MediaItem>() }

    var isMultiSelectionEnabled by remember { mutableStateOf(false) }

    val galleryTabList = viewModel.galleryTabList

    // The pager starts on page 0, and the same state object is also handed to TabBarContent
    // together with the coroutine scope.
    val pagerState = rememberPagerState(0)

    Scaffold(
        modifier = modifier,
        backgroundColor = MaterialTheme.colors.onPrimary,
        topBar = {
            GalleryPreviewAppBar({
                if (selectedGalleryItemsList.isNotEmpty()) {
                    selectedGalleryItemsList.clear()
                    isMultiSelectionEnabled = false
                } else {
                    onBackPressed()
                }
            }, {
                // Hands out the URIs of the selected items, in the order they were added to the
                // list.
                onGalleryItemsSelected(selectedGalleryItemsList.map {
                    it.uri
                })
            }, selectedGalleryItemsList.isNotEmpty(), previewType, onBackPressed)
        }
    ) {
        Column(
            modifier = Modifier.padding(it), verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val coroutineScope = rememberCoroutineScope()

            // The tab bar appears only in channel mode; TabBarContent returns a function, which is
            // invoked here with the AnimatedVisibility scope as its argument.
            AnimatedVisibility(visible = previewType == PreviewType.CHANNEL) {
                TabBarContent(galleryTabList, pagerState, coroutineScope)(this)
            }

            // Shown only while the selection holds exactly MAX_IMAGE_SELECTION_COUNT items, e.g.
            // at 10 items but not at 9.
            AnimatedVisibility(
                visible = selectedGalleryItemsList.size == MAX_IMAGE_SELECTION_COUNT
            ) {
                SelectionExceedWarningItem()
            }

            // Channel mode has one page per tab; every other preview type renders a single page,
            // so page is always 0 there.
            val pageCount = if (previewType == PreviewType.CHANNEL) galleryTabList.size else {
                1
            }

            HorizontalPager(
                count = pageCount,
                state = pagerState
            ) {
                // Each page gets the same list and flag, and a multi-select change made on any
                // page is written back to the screen-level variable.
                GalleryPagerContent(
                    page = it,
                    type = previewType,
                    selectedGalleryItemsList = selectedGalleryItemsList,
                    tabList = galleryTabList,
                    isMultiSelectionEnabled = isMultiSelectionEnabled,
                    onMultiSelectionChanged = { enabled ->
                        isMultiSelectionEnabled = enabled
                    },
                    chatId = chatId
                )
            }
        }
    }
}

/**
 * Chooses the column count and tab for one pager page, and decides whether taps in that page
 * change the selection.
 */
@Composable
private fun GalleryPagerContent(
    page: Int,
    type: PreviewType,
    selectedGalleryItemsList: MutableList<MediaItem>,
    tabList: List<GalleryTabItem>,
    isMultiSelectionEnabled: Boolean,
    onMultiSelectionChanged: (Boolean) -> Unit,
    chatId: Long?
) {
    // selectedTab is null outside channel mode. The !! below runs only in the channel branch,
    // where page is below tabList.size because the pager count is galleryTabList.size.
    val selectedTab = if (type == PreviewType.CHANNEL) tabList[page] else null
    val cells = if (type == PreviewType.CHANNEL) {
        getCellSize(selectedTab!!)
    } else {
        GridCells.Fixed(GRID_CELL_SIZE)
    }
    // Outside channel mode, onItemSelected toggles membership, so tapping an item already in the
    // list removes it and tapping any other item appends it.
    if (type != PreviewType.CHANNEL) {
        GalleryContentPreview(type, onItemSelected = { item ->
            selectedGalleryItemsList.apply {
                // contains and remove rely on MediaItem equality to find the entry.
                if (selectedGalleryItemsList.contains(item)) {
                    selectedGalleryItemsList.remove(item)
                } else
                    selectedGalleryItemsList.add(item)
            }
        }, selectedGalleryItemsList = selectedGalleryItemsList,
            isMultiSelectionEnabled = isMultiSelectionEnabled,
            enableMultiSelection = {
                onMultiSelectionChanged(it)
            },
            chatId = chatId,
            cells = cells,
            selectedTab = null
        )
    } else {
        // In channel mode, item callbacks leave the selection list untouched; taps there open the
        // content instead, as handled in ShowGalleryMediaItem.
        GalleryContentPreview(type, onItemSelected = {
        }, selectedGalleryItemsList = selectedGalleryItemsList,
            isMultiSelectionEnabled = isMultiSelectionEnabled,
            enableMultiSelection = {
                onMultiSelectionChanged(it)
            },
            chatId = chatId,
            cells = cells,
            selectedTab = selectedTab
        )
    }
}

/**
 * Collects one paged flow chosen by tab and lays its items out in a lazy grid with the given
 * columns.
 */
@Composable
fun GalleryContentPreview(
    previewType: PreviewType,
    onItemSelected: (MediaItem) -> Unit,
    selectedGalleryItemsList: List<MediaItem>,
    isMultiSelectionEnabled: Boolean,
    enableMultiSelection: (Boolean) -> Unit,
    chatId: Long? = null,
    cells: GridCells = GridCells.Fixed(GRID_CELL_SIZE),
    selectedTab: GalleryTabItem? = null,
    viewModel: ChatMessagesViewModel = koinViewModel()
) {
    val context = LocalContext.current

    // A null tab, used outside channel mode, reads the combined gallery flow; each channel tab
    // reads its own flow.
    val images: LazyPagingItems<MediaItem> = when (selectedTab) {
        null -> {
            viewModel.allGalleryImagesDataFlow.collectAsLazyPagingItems()
        }

        GalleryTabItem.MEDIA -> {
            viewModel.mediaDataFlow.collectAsLazyPagingItems()
        }

        GalleryTabItem.FILES -> {
            viewModel.filesDataFlow.collectAsLazyPagingItems()
        }

        GalleryTabItem.LINKS -> {
            viewModel.linksDataFlow.collectAsLazyPagingItems()
        }
    }

    // Keyed on Unit, so this runs once when the composable enters composition. Later
    // recompositions with a different previewType, chatId or selectedTab do not run it again,
    // while each pager page composes its own instance with its own tab.
    LaunchedEffect(Unit) {
        viewModel.getGalleryUserPager(
            context,
            previewType,
            chatId,
            selectedTab
        )
    }

    val state = rememberLazyGridState()

    LazyVerticalGrid(
        columns = cells,
        modifier = Modifier
            .padding(VZMClassicTheme.dimens.gallery_preview_grid_view_content_padding)
            .fillMaxSize(), state = state
    ) {
        // Indexing into LazyPagingItems lets paging load around that position; a null placeholder
        // returns early and leaves that cell empty.
        items(images.itemCount) { idx ->
            val galleryItem = images[idx] ?: return@items
            MediaRowItemContainer(
                previewType = previewType,
                galleryItem,
                onItemSelected,
                selectedGalleryItemsList,
                isMultiSelectionEnabled,
                enableMultiSelection
            )
        }
    }
}


/**
 * Holds the per-cell save-dialog state and passes selection facts and callbacks to
 * ShowGalleryMediaItem.
 */
@Composable
fun MediaRowItemContainer(
    previewType: PreviewType,
    galleryItem: MediaItem,
    onItemSelected: (MediaItem) -> Unit = {},
    selectedGalleryItemsList: List<MediaItem>,
    isMultiSelectionEnabled: Boolean,
    enableMultiSelection: (Boolean) -> Unit = {},
) {

    // True only at exactly the cap: 10 selected gives true, 9 gives false.
    val isMaxSelectionLimitReached =
        selectedGalleryItemsList.size == MAX_IMAGE_SELECTION_COUNT

    // derivedStateOf reads the snapshot list, so this item recomposes only when its own selected
    // state flips, not on every list change. The remember is keyed on galleryItem, so the item
    // currently in this slot is the one checked.
    val isSelected by remember(galleryItem) {
        derivedStateOf {
            selectedGalleryItemsList.contains(galleryItem)
        }
    }
    // The two flags form a small sequence. A qualifying long press sets the popup flag; confirming
    // in the popup sets the save flag and clears the popup; the trailing lambda clears only the
    // popup.
    var saveMediaToSDCardPopup by remember { mutableStateOf(false) }
    var saveMediaToSDCard by remember { mutableStateOf(false) }

    // The guard keeps the interpolated string from being built when debug logging is off.
    if (VZMLogger.IS_DEBUG_ENABLED) {
        VZMLogger.debug(
            "Gallery Preview, galleryItem: $galleryItem, isMaxSelectionLimitReached: $isMaxSelectionLimitReached, isSelected: $isSelected, isMultiSelectionEnabled: $isMultiSelectionEnabled"
        )
    }

    if (saveMediaToSDCardPopup) {

        ShowMediaSavePopUp(
            saveMediaToSdCard = {
                saveMediaToSDCard = true
                saveMediaToSDCardPopup = false
            }
        ) {
            saveMediaToSDCardPopup = false
        }
    }
    if (saveMediaToSDCard) {

        // The flag is reset in the same pass that composes SaveMediaToSdCard. That write schedules
        // another recomposition, in which this branch is skipped, so the save composable is
        // composed for one pass per confirmation.
        saveMediaToSDCard = false
        SaveMediaToSdCard(filePath = galleryItem.uri, mimeType = galleryItem.mimeType!!)
    }

    // The lambda passed here is what opens the save popup, by setting its flag.
    ShowGalleryMediaItem(
        previewType,
        galleryItem,
        isMultiSelectionEnabled, isMaxSelectionLimitReached, isSelected,
        {
            saveMediaToSDCardPopup = true
        }, enableMultiSelection, onItemSelected
    )
}

/**
 * Wraps a cell in combinedClickable whose tap and long-press actions depend on whether the preview
 * is a channel or a picker.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ShowGalleryMediaItem(
    type: PreviewType,
    galleryItem: MediaItem,
    isMultiSelectionEnabled: Boolean,
    isMaxSelectionLimitReached: Boolean,
    isSelected: Boolean,
    saveMediaToSDCardPopup: () -> Unit = {},
    enableMultiSelection: (Boolean) -> Unit = {},
    onItemSelected: (MediaItem) -> Unit = {},
) {

    val context = LocalContext.current

    Box(
        modifier = Modifier
            .padding(VZMClassicTheme.dimens.gallery_preview_row_item_content_padding)
            .combinedClickable(
                onLongClick = {
                    if (type == PreviewType.CHANNEL) {
                        // In a channel, a long press does something only for VIDEO items whose
                        // mime type ContentType.isUnSupportedVideo reports; all other items ignore
                        // it.
                        if (galleryItem.type == MediaItemType.VIDEO
                            && ContentType.isUnSupportedVideo(
                                galleryItem.mimeType
                            )
                        )
                            saveMediaToSDCardPopup()
                    } else {
                        // In the picker, a long press acts only while multi-select is off: it
                        // turns multi-select on and passes the item to the toggle. Once
                        // multi-select is on, long presses do nothing here.
                        if (!isMultiSelectionEnabled) {
                            enableMultiSelection(true)
                            onItemSelected(galleryItem)
                        }
                    }
                },
                onClick = {
                    if (type == PreviewType.CHANNEL) {
                        // In a channel, LINKS items open their URI in a browser; every other type
                        // goes to showMediaContent with its URI and mime type.
                        if (galleryItem.type == MediaItemType.LINKS) {
                            MediaUtils.openBrowser(galleryItem.uri, context)
                        } else {
                            MediaUtils.showMediaContent(
                                galleryItem.uri,
                                galleryItem.mimeType,
                                context
                            )
                        }

                    } else {
                        // Outside multi-select, a tap still toggles the item without turning on
                        // multi-select, and the same cap applies on this path.
                        if (!isMultiSelectionEnabled) {
                            // The guard passes unless the cap is reached and this item is
                            // unselected. For example, with 10 selected, tapping a selected item
                            // removes it and tapping an unselected one does nothing; with 9
                            // selected, every tap goes through.
                            if ((isMaxSelectionLimitReached && !isSelected).not()) {
                                onItemSelected(galleryItem)
                            }
                        } else {
                            // Same cap guard while multi-select is on; the empty else swallows
                            // taps on unselected items at the cap.
                            when {
                                (isMaxSelectionLimitReached && !isSelected).not() -> {
                                    onItemSelected(galleryItem)
                                }

                                else -> {
                                }
                            }
                        }
                    }
                }
            )
    ) {
        ShowGalleryMediaItem(galleryItem, isSelected)
    }
}

/**
 * Picks the cell layout by item type; only the fallback media cell draws the selection tick.
 */
@Composable
private fun BoxScope.ShowGalleryMediaItem(galleryItem: MediaItem, isSelected: Boolean) {

    when (galleryItem.type) {

        // Link rows fill the width and wrap their height, which matches the one-column grid the
        // LINKS tab uses.
        MediaItemType.LINKS -> {

            Box(
                modifier = Modifier.fillMaxWidth()
                    .wrapContentHeight(),
                contentAlignment = Alignment.BottomEnd
            ) {
                LinksRowItem(galleryItem)
            }
        }

        // File rows use the same full-width, wrap-height layout as links.
        MediaItemType.FILES -> {
            Box(
                modifier = Modifier.fillMaxWidth()
                    .wrapContentHeight(),
                contentAlignment = Alignment.BottomEnd
            ) {
                FilesRowItem(galleryItem)
            }

        }

        else -> {

            // Any other type gets a fixed-height thumbnail cell, with the tick drawn at its bottom
            // end over the image when selected.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(VZMClassicTheme.dimens.gallery_cell_item_height),
                contentAlignment = Alignment.BottomEnd
            ) {
                MediaRowItem(galleryItem)

                if (isSelected) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_item_tick),
                        contentDescription = stringResource(
                            id = R.string.item_clicked
                        ),
                        modifier = Modifier.padding(
                            start = 0.dp,
                            top = 0.dp,
                            end = VZMClassicTheme.dimens.gallery_preview_item_click_icon_padding,
                            bottom = VZMClassicTheme.dimens.gallery_preview_item_click_icon_padding,
                        ),
                        alignment = Alignment.BottomEnd,
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
    }
}

/**
 * AUDIO items show a static icon on a light gray background; every other type loads its URI
 * through rememberImagePainter at a fixed decode size.
 */
@Composable
fun MediaRowItem(galleryItem: MediaItem) {

    val imageModifier: Painter =
        if (galleryItem.type == MediaItemType.AUDIO) painterResource(
            id = R.drawable.ic_audio
        ) else {
            rememberImagePainter(
                galleryItem.uri,
                size = with(MediaUtils) {
                    // The decode size comes from the item width and height dimens, converted by
                    // the toPx used inside with(MediaUtils).
                    coil.size.Size(
                        width = VZMClassicTheme.dimens.gallery_preview_item_width.toPx,
                        height = VZMClassicTheme.dimens.gallery_preview_item_height.toPx
                    )
                }
            )
        }

    val modifier =
        if (galleryItem.type == MediaItemType.AUDIO) Modifier.fillMaxSize()
            .background(color = Color.LightGray)
        else Modifier.fillMaxSize()

    // The content description is chosen by type: IMAGE and AUDIO have their own strings, and any
    // other type falls back to vzm_video.
    Image(
        painter = imageModifier,
        contentDescription = stringResource(
            id =
            when (galleryItem.type) {
                MediaItemType.IMAGE -> R.string.vzm_image
                MediaItemType.AUDIO -> R.string.vzm_audio
                else -> R.string.vzm_video
            }
        ),
        modifier = modifier,
        contentScale = ContentScale.Crop
    )

    // The duration label appears only for VIDEO; a null duration is passed to getReadableDuration
    // as 0.
    if (showMediaDuration(galleryItem)) {
        Text(
            text = TimeUtils.getReadableDuration(galleryItem.duration ?: 0),
            modifier = Modifier.padding(
                end = VZMClassicTheme.dimens.gallery_preview_item_text_padding,
                bottom = VZMClassicTheme.dimens.gallery_preview_item_text_padding,
            ),
            color = Color.White,
            style = VZMCustomTypography.textField
        )
    }
}

/**
 * Draws a file row: an icon chosen from the mime type, the name, and a description line built from
 * the size and the sender.
 */
@Composable
fun FilesRowItem(galleryItem: MediaItem) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = VZMClassicTheme.dimens.gallery_preview_row_item_horizontal_padding,
                vertical = VZMClassicTheme.dimens.gallery_preview_row_item_vertical_padding,
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        Icon(
            painter = painterResource(
                id = FileIconProvider.getFileIcon(
                    galleryItem.mimeType
                )
            ),
            contentDescription = stringResource(
                id = R.string.vzm_non_media_chat_bubble
            ),
            modifier = Modifier.size(VZMClassicTheme.dimens.gallery_preview_file_icon_size),
            tint = Color.Unspecified
        )

        Column(
            modifier = Modifier.wrapContentSize(), horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Center
        ) {

            Text(
                text = galleryItem.name.toString(),
                modifier = Modifier.padding(
                    horizontal = VZMClassicTheme.dimens.gallery_preview_item_text_padding,
                    vertical = VZMClassicTheme.dimens.gallery_preview_item_text_vertical_padding
                ),
                color = Color.Black,
                style = VZMCustomTypography.textField
            )

            // Fills vzm_file_description with the formatted size and then senderName, in that
            // order; a null size is passed to getFileSize as 0.
            Text(
                text = String.format(
                    stringResource(id = R.string.vzm_file_description),
                    MediaUtils.getFileSize(galleryItem.size ?: 0),
                    galleryItem.senderName
                ),
                modifier = Modifier.padding(
                    horizontal = VZMClassicTheme.dimens.gallery_preview_item_text_padding,
                    vertical = 0.dp
                ),
                color = Color.Black,
                style = VZMCustomTypography.textField
            )
        }
    }
}

/**
 * Chooses a thumbnail and title for a link, from stored fields when present and otherwise from a
 * parsed preview, then lays them out in a row.
 */
@Composable
fun LinksRowItem(galleryItem: MediaItem, viewModel: ChatMessagesViewModel = koinViewModel()) {

    // Both values start as the URI, so any branch below that does not reassign them shows the URI.
    var linkImage = galleryItem.uri
    var linkName = galleryItem.uri

    // With a stored image, that image is used, and the stored name replaces the URI as title only
    // when it is non-empty.
    if (galleryItem.image != null) {
        linkImage = galleryItem.image!!
        if (!galleryItem.name.isNullOrEmpty())
            linkName = galleryItem.name!!

    } else {
        // Without a stored image, the link is parsed and its current value read; if that value is
        // null, both the image and the title are set to empty strings.
        val linkParserResponse = parseLinkPreview(viewModel, galleryItem.uri)
        val parserResponse = linkParserResponse.value

        if (parserResponse != null) {
            linkImage = parserResponse.image.toString()
            // The parsed title is used when non-empty; otherwise the title falls back to the URI.
            linkName = if (parserResponse.title.isNullOrEmpty().not()) {
                parserResponse.title.toString()
            } else {
                galleryItem.uri
            }
        } else {
            linkImage = ""
            linkName = ""
        }

    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = VZMClassicTheme.dimens.gallery_preview_row_item_horizontal_padding,
                vertical = VZMClassicTheme.dimens.gallery_preview_row_item_vertical_padding,
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // The painter decodes at avatarSizeMedium in px, while the image is drawn at
        // gallery_preview_link_item_size.
        val sizeFileIcon = with(MediaUtils) {
            coil.size.Size(
                width = VZMClassicTheme.dimens.avatarSizeMedium.toPx,
                height = VZMClassicTheme.dimens.avatarSizeMedium.toPx
            )
        }
        val linkImagePainter = rememberImagePainter(
            linkImage,
            size = sizeFileIcon
        )

        Image(
            painter =  linkImagePainter,
            contentDescription = stringResource(
                id =
                R.string.vzm_link
            ),
            modifier = Modifier.size(VZMClassicTheme.dimens.gallery_preview_link_item_size),
            contentScale = ContentScale.Crop
        )

        Column(
            modifier = Modifier.wrapContentSize(), horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Center
        ) {


            Text(
                text = linkName,
                modifier = Modifier.padding(
                    horizontal = VZMClassicTheme.dimens.gallery_preview_item_text_padding,
                    vertical = VZMClassicTheme.dimens.gallery_preview_item_text_vertical_padding
                ),
                color = Color.Black,
                style = VZMCustomTypography.textFieldMedium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // Formats the timestamp when it is present; otherwise an empty string is passed to the
            // format.
            val time = galleryItem.time?.let {
                TimeUtils.getTReadableTimeStamp(
                    it
                )
            } ?: ""

            // vzm_link_description takes senderName first and the time second.
            Text(
                text = String.format(
                    stringResource(id = R.string.vzm_link_description),
                    galleryItem.senderName,
                    time
                ),
                modifier = Modifier.padding(
                    horizontal = VZMClassicTheme.dimens.gallery_preview_item_text_padding,
                    vertical = 0.dp
                ),
                color = Color.Black,
                style = VZMCustomTypography.textField
            )
        }
    }
}

/**
 * True only for VIDEO items, which is what decides whether MediaRowItem draws the duration label.
 */
fun showMediaDuration(mediaItem: MediaItem): Boolean {
    return mediaItem.type == MediaItemType.VIDEO
}
