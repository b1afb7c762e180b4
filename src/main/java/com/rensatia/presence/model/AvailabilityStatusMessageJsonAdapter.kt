/*
 * Moshi adapter that reads and writes an AvailabilityStatusMessage as a JSON object with a single
 * type field. Reading records in a bit mask whether type appeared. It then builds the object
 * directly, or through the Kotlin default-argument constructor so that the declared default
 * applies. Writing always emits type.
 */
package com.rensatia.presence.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AvailabilityStatusMessageJsonAdapter(moshi: Moshi) : JsonAdapter<AvailabilityStatusMessage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "type"
    )

    /**
     * Cached reflective constructor; Volatile makes a stored value visible to other threads, and a
     * race only means it is looked up twice.
     */
    @Volatile
    private var constructorRef: Constructor<AvailabilityStatusMessage>? = null

    override fun fromJson(reader: JsonReader): AvailabilityStatusMessage {
        var result: AvailabilityStatusMessage? = null
        // Bit 0 set means type has not been read, so its default is still needed.
        var mask0 = -1
        reader.beginObject()
        var type: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = this.stringAdapter.fromJson(reader)
                    if (type == null) {
                        // An explicit JSON null for type is rejected rather than defaulted.
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // All bits except bit 0 (that is, -2) means every parameter was supplied, so the plain
        // constructor is used.
        if (mask0 == 1.inv()) {
            result = AvailabilityStatusMessage(type!!)
        } else {
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                localConstructor =
                    AvailabilityStatusMessage::class.java.getDeclaredConstructor(
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                this.constructorRef = localConstructor
            }
            // With mask -1 and a null type, the default-argument constructor substitutes Offline's
            // string.
            result = localConstructor!!.newInstance(
                type,
                mask0,
                null
            )
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: AvailabilityStatusMessage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        this.stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AvailabilityStatusMessage)"
    }
}
