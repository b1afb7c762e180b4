/*
 * Makes Jackson write each PayloadType as a bare JSON string holding its message instead of as an
 * object.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider

class PayloadTypeSerializer : JsonSerializer<PayloadType>() {
    override fun serialize(value: PayloadType, gen: JsonGenerator, serializers: SerializerProvider) {
        gen.writeString(value.message)
    }


}
