/*
 * Deprecated DM-creation response; the GroupObject travels under the JSON key "object", next to
 * its PayloadType.
 */
package com.pelvatix.messaging.core.ott.group

import com.fasterxml.jackson.annotation.JsonProperty
import com.pelvatix.messaging.core.api.models.PayloadType

@Deprecated(message = "use Sync models")
data class CreateDMResponse(
    val type: PayloadType,
    @JsonProperty("object") val data: GroupObject
)
