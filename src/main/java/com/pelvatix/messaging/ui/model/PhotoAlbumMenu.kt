/*
 * Attachment menu entry for the photo album, passing two string resources and an icon to
 * AttachmentMenu.
 */
package com.pelvatix.messaging.ui.model

import com.pelvatix.messaging.sdk.ui.R

class PhotoAlbumMenu : AttachmentMenu(
    R.string.vzm_photo_album,
    R.string.vzm_attach_picture,
    R.drawable.ic_photo_icon
)
