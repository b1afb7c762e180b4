/*
 * Reads and writes MeetingLocked as a JSON object with a single boolean "locked" field. fromJson
 * walks the object's names against a prebuilt options table, reads "locked" through Moshi's
 * boolean adapter and skips every other name. It throws when "locked" is JSON null or missing.
 * toJson refuses a null value and writes an object with only the "locked" entry. Moshi creates
 * this adapter by its generated-adapter naming convention.
 */
package com.rensatia.inmeeting.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class MeetingLockedJsonAdapter(moshi: Moshi) : JsonAdapter<MeetingLocked>() {
    /**
     * selectName returns index 0 for "locked" and -1 for any name not in this table.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("locked")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(), "locked")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("MeetingLocked").append(')') }

    override fun fromJson(reader: JsonReader): MeetingLocked {
        // Stays null until the field is read, so a missing field can be told apart from false. If
        // "locked" appears twice, the last value wins.
        var locked: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws at once instead of being stored.
                    locked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locked", "locked", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped to keep the reader aligned on
                    // the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without "locked", such as {}, throws missingProperty here.
        return MeetingLocked(
            locked = locked ?: throw Util.missingProperty("locked", "locked", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MeetingLocked?) {
        // Callers must wrap this adapter with nullSafe() to write a null MeetingLocked.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("locked")
        booleanAdapter.toJson(writer, value.locked)
        writer.endObject()
    }
}
