/*
 * Reads a PayloadType from a JSON string by its wire text through PayloadType.get, so unrecognized
 * names become UNKNOWN rather than failing deserialization.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import java.io.IOException

class PayloadTypeDeserializer : JsonDeserializer<PayloadType>() {

    @Throws(IOException::class, JsonProcessingException::class)
    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): PayloadType {
        return PayloadType.get(p.valueAsString)
    }
}
