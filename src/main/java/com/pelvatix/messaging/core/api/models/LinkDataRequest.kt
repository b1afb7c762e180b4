/*
 * Describes a file for a link request by content type, size, file name and intent; the companion
 * supplies the MMS and FileShare intent values.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonIgnoreProperties(ignoreUnknown = true)
data class LinkDataRequest(
        val contentType: String,
        val contentSize: Long,
        val fileName: String,
        val intent: String,
) {
    companion object {
        const val MMS = "MMS"
        const val FILE_SHARE = "FileShare"
    }
}
