/*
 * Load phases of an attachment: still loading, loaded, or failed.
 */
package com.pelvatix.messaging.ui.components.composer.v2

enum class AttachmentState {
    LOADING, LOADED, FAILED
}
