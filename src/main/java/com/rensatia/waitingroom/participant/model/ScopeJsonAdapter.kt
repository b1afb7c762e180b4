/*
 * Converts Scope to and from a JSON object with one key, waitingRoom, and hands the nested value
 * to a WaitingRoom adapter obtained from Moshi at construction. Reading scans keys, skips unknown
 * ones, and builds Scope only after the object closes. Writing emits the single key.
 */
package com.rensatia.waitingroom.participant.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ScopeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Scope>() {
    /**
     * selectName returns 0 for waitingRoom, and -1 for any key not in this table.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("waitingRoom")

    private val waitingRoomAdapter: JsonAdapter<WaitingRoom> =
        moshi.adapter(WaitingRoom::class.java, emptySet(), "waitingRoom")


    override fun fromJson(reader: JsonReader): Scope {
        var waitingRoom: WaitingRoom? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    waitingRoom = waitingRoomAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("waitingRoom", "waitingRoom", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, waitingRoom is still null here, so reading fails with a
        // missing-property error; an explicit JSON null already failed earlier with an
        // unexpected-null error. If the key repeats, the last value wins.
        return Scope(waitingRoom = waitingRoom ?: throw Util.missingProperty("waitingRoom", "waitingRoom", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Scope?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("waitingRoom")
        waitingRoomAdapter.toJson(writer, value_.waitingRoom)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Scope").append(')')
    }
}
