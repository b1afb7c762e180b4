/*
 * Jackson wrapper pairing a payload type with channel update data, which is read from and written
 * to the JSON key object.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonIgnoreProperties(ignoreUnknown = true)
data class ChannelUpdateResponse (
        val type: PayloadType,
        @JsonProperty(value = "object") val data: ChannelUpdateData
)
