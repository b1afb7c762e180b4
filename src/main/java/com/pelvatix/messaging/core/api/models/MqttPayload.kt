/*
 * Pairs MqttData with its PayloadType and serializes the data under the JSON key object instead of
 * data.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
data class MqttPayload(val type: PayloadType, @get:JsonProperty("object") val data: MqttData)
