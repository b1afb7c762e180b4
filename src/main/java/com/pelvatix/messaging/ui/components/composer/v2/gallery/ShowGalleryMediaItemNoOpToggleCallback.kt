/*
 * A single shared Boolean callback that returns without acting on its value.
 */
package com.pelvatix.messaging.ui.components.composer.v2.gallery

object ShowGalleryMediaItemNoOpToggleCallback:(Boolean) -> Unit {
    override fun invoke(it: Boolean) {

    }

}
