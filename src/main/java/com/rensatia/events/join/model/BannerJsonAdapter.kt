/*
 * Converts a JSON object to a Banner and back, matching field names through a fixed options table.
 * fromJson reads fields in any order, drops unknown names, and leaves absent or null fields as
 * null; toJson always writes all three names, nulls included.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A ``JsonAdapter`` for [Banner] that (de)serializes from and to JSON.
 *
 * @property options the ``JsonReader.Options`` for the result JSON object.
 */
class BannerJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Banner>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("introUrl",
            "outroUrl", "introMusicUrl")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "introUrl")

    override fun fromJson(reader: JsonReader): Banner {

        reader.beginObject()

        var introUrl: String? = null
        var outroUrl: String? = null
        var introMusicUrl: String? = null

        // A repeated name overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> introUrl = nullableStringAdapter.fromJson(reader)
                1 -> outroUrl = nullableStringAdapter.fromJson(reader)
                2 -> introMusicUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well keeps the reader aligned on the next name.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return Banner(
                introUrl = introUrl,
                outroUrl = outroUrl,
                introMusicUrl = introMusicUrl
        )
    }

    override fun toJson(writer: JsonWriter, value: Banner?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("introUrl")
        nullableStringAdapter.toJson(writer, value.introUrl)

        writer.name("outroUrl")
        nullableStringAdapter.toJson(writer, value.outroUrl)

        writer.name("introMusicUrl")
        nullableStringAdapter.toJson(writer, value.introMusicUrl)

        writer.endObject()
    }

    /**
     * 38 only presizes the builder; the result, GeneratedJsonAdapter(Banner), is 28 characters.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("Banner")
        append(')')
    }
}
