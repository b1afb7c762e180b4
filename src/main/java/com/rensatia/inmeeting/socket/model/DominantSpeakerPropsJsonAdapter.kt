/*
 * Reads and writes DominantSpeakerProps as an object with one "props" key and hands the nested
 * object to the DominantSpeaker adapter obtained from moshi. The field is optional: a missing key
 * and an explicit null both leave the local at null. fromJson therefore has no missingProperty or
 * unexpectedNull check for it, unlike the required fields in the neighbouring adapters.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DominantSpeakerPropsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DominantSpeakerProps>() {
    private val options: JsonReader.Options = JsonReader.Options.of("props")

    private val nullableDominantSpeakerAdapter: JsonAdapter<DominantSpeaker?> =
        moshi.adapter(DominantSpeaker::class.java, emptySet(), "props")

    override fun fromJson(reader: JsonReader): DominantSpeakerProps {
        var props: DominantSpeaker? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The nested adapter's result is assigned as-is, null included, so {} and
                // {"props":null} both give props = null.
                0 -> props = nullableDominantSpeakerAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DominantSpeakerProps(
            props = props
        )
    }

    override fun toJson(writer: JsonWriter, value_: DominantSpeakerProps?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("props")
        // If the nested adapter writes a JSON null, a writer with serializeNulls off drops the
        // pending props name, and the output is then an empty object.
        nullableDominantSpeakerAdapter.toJson(writer, value_.props)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("DominantSpeakerProps").append(')') }
}
