/*
 * Converts Meta to and from a JSON object keyed maxDelaySecs and event. Reading matches each name
 * against a fixed option list and fills locals that start as null. Writing passes both fields
 * through one shared string adapter in a fixed order.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi-generated adapter for [Meta].
 */
class MetaJsonAdapter(moshi: Moshi) : JsonAdapter<Meta>() {

    /**
     * The position of each name here is the index the when in fromJson branches on, so reordering
     * these strings means reordering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("maxDelaySecs", "event")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "maxDelaySecs")

    override fun fromJson(reader: JsonReader): Meta {
        var maxDelaySecs: String? = null
        var event: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key that is not in options gives -1, and its name and value are skipped, so
            // unknown fields are ignored.
            when (reader.selectName(options)) {
                0 -> maxDelaySecs = nullableStringAdapter.fromJson(reader)
                1 -> event = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A missing key and an explicit JSON null both leave the field null, and for a duplicate
        // key the last value wins.
        return Meta(maxDelaySecs = maxDelaySecs, event = event)
    }

    /**
     * A null Meta throws here instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Meta?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("maxDelaySecs")
        nullableStringAdapter.toJson(writer, value_.maxDelaySecs)
        writer.name("event")
        nullableStringAdapter.toJson(writer, value_.event)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Meta)"
}
