/*
 * A single shared MediaItem callback that ignores the item passed to it.
 */
package com.pelvatix.messaging.ui.components.composer.v2.gallery

import com.pelvatix.messaging.sdk.repo.model.MediaItem

object ShowGalleryMediaItemNoOpItemCallback:(MediaItem) -> Unit{
    override fun invoke(it: MediaItem) {

    }
}
