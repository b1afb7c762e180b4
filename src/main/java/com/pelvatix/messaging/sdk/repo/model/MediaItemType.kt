/*
 * Lists the six kinds that a MediaItem's type field can hold.
 */
package com.pelvatix.messaging.sdk.repo.model

enum class MediaItemType {
    IMAGE, VIDEO, AUDIO, FILES, LINKS, UNSUPPORTED
}
