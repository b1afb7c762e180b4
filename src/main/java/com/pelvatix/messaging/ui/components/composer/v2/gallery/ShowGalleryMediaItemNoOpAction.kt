/*
 * A single shared no-argument action whose invoke does nothing when called.
 */
package com.pelvatix.messaging.ui.components.composer.v2.gallery

object ShowGalleryMediaItemNoOpAction:() -> Unit {
    override fun invoke() {

    }

}
