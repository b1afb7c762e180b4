/*
 * A single shared callback that accepts a MediaItem and does nothing when invoked.
 */
package com.pelvatix.messaging.ui.components.composer.v2.gallery

import com.pelvatix.messaging.sdk.repo.model.MediaItem

object MediaRowItemContainerNoOpItemCallback:(MediaItem) -> Unit {
    override fun invoke(it: MediaItem) {

    }

}
