/*
 * Pairs send data with its payload type, writing the data under the key object.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonProperty

data class SendPayload(val type: PayloadType,
                         @get:JsonProperty("object")
                         val data: SendData)
