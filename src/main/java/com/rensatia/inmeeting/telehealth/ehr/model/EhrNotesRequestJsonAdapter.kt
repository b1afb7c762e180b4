/*
 * Converts EhrNotesRequest to and from a JSON object with a single "notes" key, using one shared
 * string adapter for the value. Reading tracks in a bitmask which keys appeared, so an absent key
 * can fall back to the constructor's default, while writing always emits the key. The reflective
 * constructor needed for that fallback is looked up once and kept in a field shared across calls.
 */
package com.rensatia.inmeeting.telehealth.ehr.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EhrNotesRequestJsonAdapter(moshi: Moshi) : JsonAdapter<EhrNotesRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("notes")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "notes")

    @Volatile
    private var constructorRef: Constructor<EhrNotesRequest>? = null

    override fun fromJson(reader: JsonReader): EhrNotesRequest {
        var notes: String? = null
        // Starts with every bit set. Reading "notes" clears bit 0, so 0xFFFFFFFE means the key was
        // present, even when its value was an explicit JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    notes = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                -1 -> {
                    // selectName does not consume a name it fails to match, so the name is skipped
                    // before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xFFFFFFFE.toInt()) {
            return EhrNotesRequest(notes)
        } else {
            val localConstructor: Constructor<EhrNotesRequest> = this.constructorRef ?:
                    EhrNotesRequest::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(notes, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: EhrNotesRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value_.notes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EhrNotesRequest)"
}
