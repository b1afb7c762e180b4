/*
 * Holds the list of allowed file types read from the JSON key allowedFileTypes, ignoring any
 * unknown keys when reading.
 */
package com.pelvatix.messaging.ui.util

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
data class FileTypeController(
    @JsonProperty("allowedFileTypes")
    var allowedFileTypes: List<String>
)
