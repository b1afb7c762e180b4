/*
 * Maps the current selection to its uris in list order and passes them to the completion callback;
 * an empty selection sends an empty list.
 */
package com.pelvatix.messaging.ui.components.composer.v2.gallery

import com.pelvatix.messaging.sdk.repo.model.MediaItem

internal class SelectedUrisCallback(
    private val selectedItems: androidx.compose.runtime.snapshots.SnapshotStateList<MediaItem>,
    private val onGalleryItemsSelected: (List<String>) -> Unit,
) : () -> Unit {
    override fun invoke() {
        val uris = selectedItems.map { it.uri }.toMutableList()
        onGalleryItemsSelected(uris)
    }
}
