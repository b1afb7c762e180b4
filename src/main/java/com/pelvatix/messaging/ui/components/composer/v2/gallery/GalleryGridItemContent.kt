package com.pelvatix.messaging.ui.components.composer.v2.gallery

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.pelvatix.messaging.sdk.repo.model.MediaItem
import androidx.paging.compose.LazyPagingItems

/**
 * Grid item content for a gallery grid.
 *
 * @property galleryData The gallery data.
 * @property previewType The type of preview to show.
 * @property onItemSelected The callback to invoke when an item is selected.
 * @property selectedItems The currently selected gallery items.
 * @property isMultiSelectionEnabled Whether multi selection is enabled.
 * @property enableMultiSelection The callback to invoke when multi selection is enabled/disabled.
 */
internal class GalleryGridItemContent(
    private val galleryData: LazyPagingItems<MediaItem>,
    private val previewType: PreviewType,
    private val onItemSelected: (MediaItem) -> Unit,
    private val selectedItems: List<MediaItem>,
    private val isMultiSelectionEnabled: Boolean,
    private val enableMultiSelection: (Boolean) -> Unit
) {

    /**
     * Invoke the grid item content.
     *
     * @param index The index of the item.
     */
    @Composable
    operator fun invoke(gridScope: LazyGridItemScope, index: Int) {

        // A null entry is a placeholder not yet loaded by paging. The cell renders nothing until
        // the item arrives and recomposes it. Reading the index also tells paging which position
        // is in view, which can trigger the next page load.
        if (galleryData[index] == null)
            return
        else MediaRowItemContainer(
            previewType,
            galleryData[index]!!,
            onItemSelected,
            selectedItems,
            isMultiSelectionEnabled,
            enableMultiSelection
        )
    }
}
