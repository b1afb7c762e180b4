/*
 * Jackson model describing a file by URL and MIME type, plus an optional name, dimensions, size,
 * duration, text and thumbnail; unknown input fields are ignored and null fields are left out when
 * written.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class FileObject(var url: String, var mimeType: String, var fileName: String? = null,
                        var height:Int? = 0 , var width:Int? = 0 ,var size:Long? = 0,var duration:Long? = 0
                        , var text: String? = null) {
    /**
     * Thumbnail bytes pass through ImageSerializer and ImageDeserializer instead of default
     * byte-array handling; since this is declared in the body, equals, hashCode and copy ignore
     * it.
     */
    @field:JsonSerialize(using = ImageSerializer::class)
    @field:JsonDeserialize(using = ImageDeserializer::class)
    var thumbnail: ByteArray? = null

    var thumbnailUri:String? = null
}
