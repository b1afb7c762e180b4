/*
 * Converts Properties to and from a JSON object whose one key, sublayout, may be absent or null.
 * Reading loops over the object's names, keeps the last sublayout value and skips any unknown key
 * with its value. It never fails on a missing key. Writing emits the single key.
 */
package com.rensatia.events.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PropertiesJsonAdapter(moshi: Moshi) : JsonAdapter<Properties>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sublayout")

    /**
     * The boxed Integer type is requested so that the adapter accepts and writes JSON null for the
     * nullable property.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "sublayout")

    override fun fromJson(reader: JsonReader): Properties {
        var sublayout: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A missing key and an explicit null both leave sublayout null, so the result
                    // cannot tell them apart.
                    sublayout = nullableIntAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Properties(
            sublayout = sublayout
        )
    }

    override fun toJson(writer: JsonWriter, value: Properties?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sublayout")
        // A null sublayout is passed to the writer as a null value, which the writer drops
        // together with its name unless it is set to serialize nulls.
        nullableIntAdapter.toJson(writer, value.sublayout)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Properties)"
}
