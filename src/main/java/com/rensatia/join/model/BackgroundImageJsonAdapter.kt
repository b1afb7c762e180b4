/*
 * Reads and writes BackgroundImage as a JSON object through Moshi. fromJson matches each key
 * against options and stores desktop or mobile in locals that start as null. It skips any other
 * key and constructs the result after the object closes. toJson emits both keys in order.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated JSON adapter for: [BackgroundImage]
 */
class BackgroundImageJsonAdapter(moshi: Moshi) : JsonAdapter<BackgroundImage>() {
    /**
     * Index 0 is desktop and index 1 is mobile, matching the when branches below.
     */
    private val options = JsonReader.Options.of(
        "desktop", "mobile"
    )

    /**
     * This adapter serves both fields, since they share the String? type.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "desktop"
    )

    override fun fromJson(reader: JsonReader): BackgroundImage {
        reader.beginObject()

        var desktop: String? = null

        var mobile: String? = null

        while (reader.hasNext()) {
            // For example, {"mobile":"m.png","x":1} gives mobile as m.png, skips x and leaves
            // desktop null; a repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> desktop = nullableStringAdapter.fromJson(reader)

                1 -> mobile = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return BackgroundImage(
       desktop,
            mobile
        )
    }

    override fun toJson(writer: JsonWriter, value_: BackgroundImage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Both keys are always named; null values are kept or dropped according to the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("desktop")
        nullableStringAdapter.toJson(writer, value_.desktop)

        writer.name("mobile")
        nullableStringAdapter.toJson(writer, value_.mobile)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BackgroundImage)"
    }
}
