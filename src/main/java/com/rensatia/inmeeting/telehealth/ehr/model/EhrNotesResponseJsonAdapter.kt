/*
 * Reads and writes EhrNotesResponse as a JSON object whose only key is "message", handing the
 * string value to an adapter obtained from the supplied Moshi. While reading, a bitmask records
 * whether "message" was seen. If it was, the plain constructor runs; otherwise a cached reflective
 * constructor receives the mask so Kotlin fills in the default. Other keys are skipped.
 */
package com.rensatia.inmeeting.telehealth.ehr.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EhrNotesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EhrNotesResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "message")

    @Volatile
    private var constructorRef: Constructor<EhrNotesResponse>? = null

    override fun fromJson(reader: JsonReader): EhrNotesResponse {
        var message: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xFFFFFFFE.toInt()) {
            return EhrNotesResponse(message)
        } else {
            // Example: input {} leaves mask0 at -1, so this path runs with bit 0 set and message
            // takes its default.
            val localConstructor: Constructor<EhrNotesResponse> = this.constructorRef ?:
                    EhrNotesResponse::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(message, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: EhrNotesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EhrNotesResponse)"
}
