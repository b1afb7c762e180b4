/*
 * Converts a JSON object to a BroadcastUrl and back. Names are matched through an options table
 * whose order fixes the when indexes; deliveryMode, contentUrl and peopleUrl may be null or
 * absent, while serverType must be present and non-null. Unknown names are skipped, and toJson
 * writes all four names in declaration order.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A ``JsonAdapter`` for [BroadcastUrl] that (de)serializes from and to JSON.
 *
 * @property options the ``JsonReader.Options`` for the result JSON object.
 */
class BroadcastUrlJsonAdapter(
        moshi: Moshi
) : JsonAdapter<BroadcastUrl>() {
    private val options: JsonReader.Options = JsonReader.Options.of("deliveryMode", "contentUrl",
            "peopleUrl", "serverType")

    /**
     * Both this and stringAdapter come from the same String lookup; the last argument is the
     * property name Moshi reports in errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "deliveryMode")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "serverType")

    override fun fromJson(reader: JsonReader): BroadcastUrl {
        reader.beginObject()

        var deliveryMode: String? = null
        var contentUrl: String? = null
        var peopleUrl: String? = null
        // serverType starts nullable too, so its absence can be detected after the loop.
        var serverType: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> deliveryMode = nullableStringAdapter.fromJson(reader)
                1 -> contentUrl = nullableStringAdapter.fromJson(reader)
                2 -> peopleUrl = nullableStringAdapter.fromJson(reader)
                3 -> {
                    serverType = stringAdapter.fromJson(reader)
                    // The String adapter can still return null for a JSON null, so this check
                    // enforces the non-null property.
                    if (serverType == null) {
                        throw Util.unexpectedNull("serverType", "serverType", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Example: {"deliveryMode":null,"serverType":"x"} builds with three nulls; leaving out
        // serverType throws missingProperty from the elvis.
        return BroadcastUrl(
                deliveryMode = deliveryMode,
                contentUrl = contentUrl,
                peopleUrl = peopleUrl,
                serverType = serverType ?: throw Util.missingProperty("serverType", "serverType",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BroadcastUrl?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("deliveryMode")
        nullableStringAdapter.toJson(writer, value.deliveryMode)

        writer.name("contentUrl")
        nullableStringAdapter.toJson(writer, value.contentUrl)

        writer.name("peopleUrl")
        nullableStringAdapter.toJson(writer, value.peopleUrl)

        writer.name("serverType")
        stringAdapter.toJson(writer, value.serverType)

        writer.endObject()
    }

    /**
     * Capacity 38 only presizes the builder; the text is GeneratedJsonAdapter(BroadcastUrl).
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("BroadcastUrl")
        append(')')
    }
}
