/*
 * Wraps one synced payload with its payload type, a deleted flag that defaults to false and
 * optional delivery reports; the payload is read from and written to the JSON key object, and
 * unknown fields are ignored.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
class MessageResponse(
    @JsonProperty("type") var type: PayloadType,
    @JsonProperty("object") var payload: SyncObject,
    @JsonProperty("deleted") var deleted: Boolean = false,
    var delivered: List<DeliveredReport>? = null
)
