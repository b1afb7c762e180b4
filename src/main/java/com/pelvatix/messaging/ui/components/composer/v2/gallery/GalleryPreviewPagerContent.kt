/*
 * Renders one page of the gallery pager. Only the page matching the pager's current page draws
 * anything: it logs the tab's string resource and shows the gallery grid for that tab. Selection
 * state is shared through the multi-selection flag and the selected-items list. These are passed
 * to the grid and also to the click and toggle handlers built here, so both read and change the
 * same state.
 */
package com.pelvatix.messaging.ui.components.composer.v2.gallery

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.res.stringResource
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope
import com.google.accompanist.pager.PagerState
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.repo.model.MediaItem

class GalleryPreviewPagerContent(
    val pagerState: PagerState,
    val tabList: List<GalleryTabItem>,
    val previewType: PreviewType,
    val isMultiSelectionEnabled: MutableState<Boolean>,
    val selectedGalleryItemsList: SnapshotStateList<MediaItem>,
    val onGalleryItemsSelected: (List<String>) -> Unit,
    val chatId: Long?
) {

    @OptIn(ExperimentalPagerApi::class)
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        // Pages other than the current one compose nothing, so neighbouring pages stay empty until
        // they become current. tabList needs an entry for every page index.
        if (page == pagerState.currentPage) {
            VZMLogger.d(
                "ChatsScreen",
                "current gallery "+stringResource(tabList[page].resourceId)
            )
            // Cell size and selected tab are looked up by currentPage, which equals page inside
            // this branch.
            GalleryContentPreview(
                previewType = previewType,
                onItemSelected = MediaItemClickHandler(
                    selectedGalleryItemsList,
                    onGalleryItemsSelected, multiSelectionEnabled = isMultiSelectionEnabled
                ),
                selectedGalleryItemsList = selectedGalleryItemsList,
                isMultiSelectionEnabled = isMultiSelectionEnabled.value,
                enableMultiSelection = MultiSelectionChangeHandler(isMultiSelectionEnabled),
                chatId = chatId,
                cells = getCellSize(tabList[pagerState.currentPage]),
                selectedTab = tabList[pagerState.currentPage]
            )
        }
    }
}
