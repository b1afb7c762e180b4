/*
 * Names a file's content type and size, both as strings, for an upload.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Both fields are non-null, so NON_NULL never drops either key.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class UploadContentType (
    @field:JsonProperty("contentType")
    var contentType: String,
    @field:JsonProperty("contentSize")
    var contentSize: String
)
