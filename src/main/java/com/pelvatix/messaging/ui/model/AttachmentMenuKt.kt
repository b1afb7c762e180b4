/*
 * Maps each attachment menu entry to the selector type that opens its picker. Because
 * AttachmentMenu is sealed, the when needs no else branch, and any new subclass must get a branch
 * here or compilation fails.
 */
@file:JvmName("AttachmentMenuKt")

package com.pelvatix.messaging.ui.model

fun AttachmentMenu.toAttachmentPicker(): AttachmentSelectorType = when (this) {
    is PhotoAlbumMenu -> AttachmentSelectorType.GALLERY
    is CameraMenu -> AttachmentSelectorType.CAMERA
    is VideoRecordMenu -> AttachmentSelectorType.VIDEO_RECORD
    is AttachFileMenu -> AttachmentSelectorType.FILE
    is AttachGifMenu -> AttachmentSelectorType.GIF
    is AttachContact -> AttachmentSelectorType.VCARD
}
