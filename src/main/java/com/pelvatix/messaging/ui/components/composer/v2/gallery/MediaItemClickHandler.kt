/*
 * Handles a tapped media item. In multi-selection mode it toggles the item in the shared selection
 * list; otherwise it sends that one item's uri straight away.
 */
package com.pelvatix.messaging.ui.components.composer.v2.gallery

import com.pelvatix.messaging.sdk.repo.model.MediaItem

internal class MediaItemClickHandler(
    private val selectedItems: androidx.compose.runtime.snapshots.SnapshotStateList<MediaItem>,
    private val onGalleryItemsSelected: (List<String>) -> Unit,
    private val multiSelectionEnabled: androidx.compose.runtime.MutableState<Boolean>,
) : (MediaItem) -> Unit {
    override fun invoke(item: MediaItem) {
        if (multiSelectionEnabled.value) {
            if (!selectedItems.contains(item)) selectedItems.add(item)
            else selectedItems.remove(item)

            // Removing the last item turns multi-selection off, so the next tap sends a single
            // uri.
            multiSelectionEnabled.value = selectedItems.isNotEmpty()
        } else {
            onGalleryItemsSelected(mutableListOf(item.uri))
        }
    }
}
