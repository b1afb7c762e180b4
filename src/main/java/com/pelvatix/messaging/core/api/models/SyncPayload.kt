/*
 * Pairs a PayloadType with its SyncObject, which Jackson writes under the key object; null fields
 * are left out.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
data class SyncPayload(val type: PayloadType, @get:JsonProperty("object") val data: SyncObject) {
    /**
     * Kept out of JSON in both directions.
     */
    @JsonIgnore
    var syncChannel: SyncChannel? = null
    var deleted: Boolean? = null
}
