/*
 * Converts Desktop to and from a JSON object with three nullable string fields. fromJson matches
 * each name against the options table by index and hands each value to one shared nullable string
 * adapter. toJson writes the same three names in a fixed order.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class DesktopJsonAdapter(moshi: Moshi) : JsonAdapter<Desktop>() {
    /**
     * The position of each name here is the number selectName returns in fromJson, so reordering
     * these names means changing the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("browser", "lync",
            "skypeforbusiness")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "browser")

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Desktop").append(')')
    }

    override fun fromJson(reader: JsonReader): Desktop {
        var browser: String? = null
        var lync: String? = null
        var skypeforbusiness: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated name overwrites the earlier value, and a name that is absent leaves its
            // field null.
            when (reader.selectName(this.options)) {
                0 -> browser = this.nullableStringAdapter.fromJson(reader)
                1 -> lync = this.nullableStringAdapter.fromJson(reader)
                2 -> skypeforbusiness = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value leaves the reader at the next name, so
                    // the loop can go on.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Desktop(
                browser = browser,
                lync = lync,
                skypeforbusiness = skypeforbusiness
        )
    }

    override fun toJson(writer: JsonWriter, value_: Desktop?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("browser")
        // A null field is still written, with its name followed by the value the string adapter
        // emits for null, so all three names always appear in the output.
        this.nullableStringAdapter.toJson(writer, value_.browser)
        writer.name("lync")
        this.nullableStringAdapter.toJson(writer, value_.lync)
        writer.name("skypeforbusiness")
        this.nullableStringAdapter.toJson(writer, value_.skypeforbusiness)
        writer.endObject()
    }
}
