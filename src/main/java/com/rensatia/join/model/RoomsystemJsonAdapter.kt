/*
 * Maps Roomsystem to and from a JSON object with the single key h323, using a nullable String
 * adapter from Moshi; any other keys in the input are skipped.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RoomsystemJsonAdapter(moshi: Moshi) : JsonAdapter<Roomsystem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("h323")

    private val nullableStringAdapter: JsonAdapter<String?> =
			moshi.adapter(String::class.java, emptySet(), "h323")

    /**
     * Returns Roomsystem with h323 null when the key is absent; the loop assigns every occurrence,
     * so a repeated h323 keeps the last value read.
     */
    override fun fromJson(reader: JsonReader): Roomsystem {
        var h323: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> h323 = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Roomsystem(h323 = h323)
    }

    /**
     * Throws instead of writing a null Roomsystem, so callers use nullSafe for nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: Roomsystem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("h323")
        nullableStringAdapter.toJson(writer, value_.h323)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Roomsystem)"
}
