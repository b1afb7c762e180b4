/*
 * Converts Pagination to and from a JSON object with one required integer key. fromJson matches
 * each name against a prebuilt options table, keeps the last totalObjects value it sees and skips
 * every other key with its value. It builds the object only after the closing brace. toJson writes
 * the same single key back.
 */
package com.rensatia.events.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaginationJsonAdapter(moshi: Moshi) : JsonAdapter<Pagination>() {
    /**
     * Index 0 is totalObjects; selectName returns -1 for any name not listed here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("totalObjects")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "totalObjects")

    override fun fromJson(reader: JsonReader): Pagination {
        var totalObjects: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated totalObjects key simply overwrites the earlier value, so the last one
            // wins.
            when (reader.selectName(options)) {
                0 -> {
                    // A literal JSON null is rejected here, while an absent key is rejected only
                    // after the loop, at the constructor call.
                    totalObjects = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalObjects", "totalObjects", reader)
                }
                -1 -> {
                    // Both name and value are skipped so the reader lands on the next name; for
                    // example {"page":2,"totalObjects":5} yields totalObjects 5.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching here with totalObjects still null means the key never appeared, so
        // missingProperty reports it with the reader's path.
        return Pagination(
            totalObjects = totalObjects ?: throw Util.missingProperty("totalObjects",
                "totalObjects", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Pagination?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("totalObjects")
        intAdapter.toJson(writer, value.totalObjects)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Pagination)"
}
