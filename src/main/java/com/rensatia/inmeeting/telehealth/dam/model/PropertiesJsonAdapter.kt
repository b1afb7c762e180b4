/*
 * Converts Properties to and from JSON with Moshi, using the same scheme as the meeting-details
 * adapter. fromJson tracks in a bit mask which of its two defaulted ints appeared. It calls the
 * primary constructor when both did, and otherwise the cached reflective defaults constructor.
 * toJson always writes both names.
 */
package com.rensatia.inmeeting.telehealth.dam.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * JsonAdapter for [Properties]
 */
class PropertiesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Properties>() {
    /**
     * Index 0 is duration and index 1 is size; the when branches rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("duration", "size")

    /**
     * Boxed Int adapter, so a JSON null yields null rather than an error.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "duration")

    @Volatile
    private var constructorRef: Constructor<Properties>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("Properties").append(')')
    }

    override fun fromJson(reader: JsonReader): Properties {
        var duration: Int? = null
        var size: Int? = null
        // A cleared bit marks a defaulted property that was present in the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    duration = nullableIntAdapter.fromJson(reader)
                    // A present key clears its bit even when its value is JSON null; since both
                    // defaults are null, the result matches an absent key.
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    size = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                -1 -> { reader.skipName()
                    reader.skipValue() }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared. Example: {"duration":5} leaves mask = -2 with bit 1
        // still set, so the else branch defaults size.
        if (mask == -4) {
            return Properties(
                duration = duration,
                size = size
            )
        } else {
            val localConstructor: Constructor<Properties> = this.constructorRef ?:
                        Properties::class.java.getDeclaredConstructor(
                            Int::class.javaObjectType,
                            Int::class.javaObjectType,
                            java.lang.Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            // The final null fills the marker parameter of the defaults constructor.
            return localConstructor.newInstance(
                duration,
                size,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Properties?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("duration")
        nullableIntAdapter.toJson(writer, value_.duration)
        writer.name("size")
        nullableIntAdapter.toJson(writer, value_.size)
        writer.endObject()
    }
}
