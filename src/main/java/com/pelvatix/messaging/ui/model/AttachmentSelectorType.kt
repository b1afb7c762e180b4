/*
 * Kinds of attachment picker. toAttachmentPicker never returns NONE, AUDIO_RECORD or LOCATION.
 */
package com.pelvatix.messaging.ui.model

enum class AttachmentSelectorType {
    GALLERY, GIF, CAMERA, VIDEO_RECORD, FILE, VCARD, NONE, AUDIO_RECORD, LOCATION
}
