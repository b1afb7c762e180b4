/*
 * Reads a JSON string of Base64 text back into raw bytes, with the NO_WRAP flag matching how
 * ImageSerializer writes them.
 */
package com.pelvatix.messaging.core.api.models

import android.util.Base64
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import java.io.IOException

class ImageDeserializer : JsonDeserializer<ByteArray>() {
    @Throws(IOException::class)
    override fun deserialize(jsonParser: JsonParser, deserializationContext: DeserializationContext): ByteArray {
        return Base64.decode(jsonParser.valueAsString, Base64.NO_WRAP)
    }
}
