/*
 * Handles back in two stages: with items selected, it clears them and leaves multi-selection mode;
 * with nothing selected, it calls onBackPressed.
 */
package com.pelvatix.messaging.ui.components.composer.v2.gallery

import com.pelvatix.messaging.sdk.repo.model.MediaItem

internal class ClearSelectionOrBack(
    private val selectedItems: androidx.compose.runtime.snapshots.SnapshotStateList<MediaItem>,
    private val onBackPressed: () -> Unit,
    private val multiSelectionEnabled: androidx.compose.runtime.MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (selectedItems.isNotEmpty()) {
            selectedItems.clear()
            // Keeps the flag in step with the now-empty list.
            multiSelectionEnabled.value = false
        } else {
            onBackPressed()
        }
    }
}
