/*
 * Converts Location to and from a JSON object whose only kept key is displayName, which must be
 * present and non-null. fromJson reads the keys, skipping unknown ones, and then builds the
 * Location; toJson writes displayName back.
 */
package com.ralnoren.core.businesslogic.calendar.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LocationJsonAdapter(moshi: Moshi) : JsonAdapter<Location>() {
    @Suppress("LocalVariableName")
    private val options: JsonReader.Options = JsonReader.Options.of("displayName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "displayName"
    )

    override fun fromJson(reader: JsonReader): Location {
        var displayName: String? = null
        @Suppress("LABEL_NAME_CLASH")
        reader.beginObject()
        while (reader.hasNext()) {
            when (@Suppress("LABEL_NAME_CLASH") reader.selectName(options)) {
                @Suppress("LABEL_NAME_CLASH")
                0 -> {
                    displayName = stringAdapter.fromJson(reader)
                    // The string adapter returns null for a JSON null, so an explicit null fails
                    // here at once with unexpectedNull, naming the property and the reader path.
                    if (displayName == null) {
                        throw Util.unexpectedNull(
                            "displayName", "displayName", reader
                        )
                    }
                }
                @Suppress("LABEL_NAME_CLASH")
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves displayName null and fails with missingProperty
        // instead, so the two errors tell an absent key apart from a null value.
        return Location(
            displayName = displayName ?: throw Util.missingProperty(
                "displayName", "displayName", reader
            )
        )
    }

    /**
     * Writing a null Location throws; only non-null values are accepted.
     */
    override fun toJson(writer: JsonWriter, value_: Location?) {
        @Suppress("LocalVariableName")
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("displayName")
        stringAdapter.toJson(writer, value_.displayName)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(35) { append("GeneratedJsonAdapter(").append("Location").append(')') }

}
