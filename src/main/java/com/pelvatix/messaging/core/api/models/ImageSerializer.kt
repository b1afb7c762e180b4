/*
 * Writes a byte array as a single JSON string of Base64 text with no line breaks, which
 * ImageDeserializer decodes back into bytes.
 */
package com.pelvatix.messaging.core.api.models

import android.util.Base64
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider
import java.io.IOException

class ImageSerializer : JsonSerializer<ByteArray>() {
    @Throws(IOException::class)
    override fun serialize(bytes: ByteArray?, jsonGenerator: JsonGenerator, serializerProvider: SerializerProvider) {
        jsonGenerator.writeString(Base64.encodeToString(bytes, Base64.NO_WRAP))
    }
}
