/*
 * Lists the gallery tabs in display order, each paired with its title string resource.
 */
package com.pelvatix.messaging.ui.components.composer.v2.gallery

import androidx.annotation.StringRes

import com.pelvatix.messaging.sdk.ui.R

enum class GalleryTabItem(
    @StringRes val resourceId: Int) {
    MEDIA(R.string.vzm_gallery_tab_media),
    FILES(R.string.vzm_gallery_tab_files),
    LINKS(R.string.vzm_gallery_tab_links)
}
