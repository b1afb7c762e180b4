package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize

/**
 * Null fields are omitted on write, and unknown fields are skipped on read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class SyncMediaItemData {
    /**
     * Media's mime type
     */
    var mimeType: String? = null

    /**
     * Media file name
     */
    var fileName: String? = null

    /**
     * Media file size
     */
    var size: Int? = null

    /**
     * Media duration.
     */
    var duration: Int? = null

    /**
     * Media item width.
     */
    var width: Int? = null

    /**
     * Media item height.
     */
    var height: Int? = null

    /**
     * Media item thumbnail url.
     */
    var thumbnailUri: String? = null

    /**
     * Media item thumbnail bytes.
     */
    @JsonDeserialize(using = ImageDeserializer::class)
    @JsonSerialize(using = ImageSerializer::class)
    var thumbnail: ByteArray? = null

    /**
     * Optional like the other sizes, and omitted from output while null.
     */
    var cardFrontSize: Int? = null

    /**
     * Url to the media.
     */
    var url: String? = null
}
