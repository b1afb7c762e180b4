/*
 * Converts StopTranscriptionRequest to and from a JSON object with a single optional groupGuid
 * key. fromJson clears a mask bit when that key is read and skips all other keys. The mask then
 * selects either the plain constructor or Kotlin's default-argument constructor, which is cached
 * in constructorRef after its first reflective lookup. toJson always writes groupGuid, null or
 * not.
 */
package com.rensatia.inmeeting.smartmeetings.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StopTranscriptionRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StopTranscriptionRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("groupGuid")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "groupGuid")

    @Volatile
    private var constructorRef: Constructor<StopTranscriptionRequest>? = null

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("StopTranscriptionRequest").append(')')
        }

    override fun fromJson(reader: JsonReader): StopTranscriptionRequest {
        var groupGuid: String? = null
        // Bit 0 stays set until groupGuid is read, telling the default-argument constructor to
        // apply the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    groupGuid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {} keeps mask0 at -1 and uses the reflective constructor so groupGuid takes its
        // default, while {"groupGuid":null} gives -2 and calls the plain constructor with null.
        return if (mask0 == 0xfffffffe.toInt()) {
            StopTranscriptionRequest(
                groupGuid
            )
        } else {
            // The constructor takes the value, the mask and a null marker; if concurrent first
            // calls race, each may store one, and either works.
            val localConstructor: Constructor<StopTranscriptionRequest> = this.constructorRef ?:
                    StopTranscriptionRequest::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(
                groupGuid,
                mask0,
                null
            )
        }
    }

    /**
     * Passing null throws; wrap the adapter with nullSafe() when a null request must be written as
     * JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: StopTranscriptionRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("groupGuid")
        nullableStringAdapter.toJson(writer, value_.groupGuid)
        writer.endObject()
    }
}
