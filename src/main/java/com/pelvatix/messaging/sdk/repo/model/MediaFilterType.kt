/*
 * Names three filter categories; FILES and LINKS also exist in MediaItemType.
 */
package com.pelvatix.messaging.sdk.repo.model

enum class MediaFilterType {
    MEDIA, FILES, LINKS
}
