/*
 * Writes a MediaType as a JSON string holding its toString text, the value that
 * MediaItemTypeDeserializer hands to MediaType.get when reading.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider
import java.io.IOException

class MediaItemTypeSerializer : JsonSerializer<MediaType>() {
    @Throws(IOException::class, JsonProcessingException::class)
    override fun serialize(value: MediaType, gen: JsonGenerator, serializers: SerializerProvider) {
        gen.writeString(value.toString())
    }
}
