/*
 * Reads a JSON string value and resolves it to a MediaType through MediaType.get. It pairs with
 * MediaItemTypeSerializer, which writes the type's toString text.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import java.io.IOException

class MediaItemTypeDeserializer : JsonDeserializer<MediaType>() {
    @Throws(IOException::class, JsonProcessingException::class)
    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): MediaType {
        return MediaType.get(p.valueAsString)
    }
}
