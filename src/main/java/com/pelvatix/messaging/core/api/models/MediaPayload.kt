/*
 * Pairs a media type with its data string under the JSON keys type and data, naming the
 * constructor parameters so Jackson can build it.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonIgnoreProperties(ignoreUnknown = true)
data class MediaPayload(
    @param:JsonProperty("type") var type: MediaType,
    @param:JsonProperty("data") var data: String,
)
