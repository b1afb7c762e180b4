package com.pelvatix.messaging.ui.components.composer.v2.gallery

/**
 * No-op default callback for when the user completes a gallery selection.
 */
internal object GalleryItemsSelectedNoOp : (List<String>) -> Unit {
    /**
     * Drops the URIs, so completing a selection does nothing by default.
     */
    override fun invoke(ignoredUris: List<String>) {}
}
