/*
 * Lists gallery, camera or NONE as the image source a selector can hold.
 */
package com.pelvatix.messaging.ui.messages.v2

enum class ImageSelectorType {
    GALLERY,
    CAMERA,
    NONE,
}
