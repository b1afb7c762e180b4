/*
 * Converts a JSON object with a required attendeeLimitReached boolean into a BillingCapacity and
 * back. fromJson ignores unknown names and throws if the field is null or missing, since the model
 * property is non-null; toJson writes the one field and refuses a null value.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A ``JsonAdapter`` for [BillingCapacity] that (de)serializes from and to JSON.
 *
 * @property options the ``JsonReader.Options`` for the result JSON object.
 */
class BillingCapacityJsonAdapter(
        moshi: Moshi
) : JsonAdapter<BillingCapacity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("attendeeLimitReached")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "attendeeLimitReached")

    override fun fromJson(reader: JsonReader): BillingCapacity {
        reader.beginObject()

        // Kept nullable so the end of the loop can tell a missing field apart from a false value;
        // a primitive default of false would hide absence.
        var attendeeLimitReached: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    attendeeLimitReached = booleanAdapter.fromJson(reader)
                    // An explicit JSON null fails here with a message naming the field, before any
                    // missing-field check.
                    if (attendeeLimitReached == null) {
                        throw Util.unexpectedNull("attendeeLimitReached", "attendeeLimitReached",
                                reader)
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
        // Example: input {} leaves the variable null, so missingProperty is thrown instead of
        // building with false.
        return BillingCapacity(
                attendeeLimitReached = attendeeLimitReached ?: throw Util.missingProperty(
                        "attendeeLimitReached", "attendeeLimitReached", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BillingCapacity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("attendeeLimitReached")
        booleanAdapter.toJson(writer, value.attendeeLimitReached)

        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("BillingCapacity")
        append(')')
    }
}
