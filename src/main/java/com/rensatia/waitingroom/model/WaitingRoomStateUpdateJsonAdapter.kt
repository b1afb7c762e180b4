/*
 * Converts WaitingRoomStateUpdate to and from a JSON object with the keys event and props, both
 * required. Neither field has a default, so fromJson needs no bit mask or reflective constructor.
 * It reads all keys, then calls the constructor directly, and any key that never appeared makes it
 * throw.
 */
package com.rensatia.waitingroom.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class WaitingRoomStateUpdateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WaitingRoomStateUpdate>() {

    private val options = JsonReader.Options.of("event", "props")

    override fun toString() = "GeneratedJsonAdapter(WaitingRoomStateUpdate)"

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "event")

    private val waitingRoomStateAdapter: JsonAdapter<WaitingRoomState> = moshi.adapter(WaitingRoomState::class.java, emptySet(),
        "props")

    override fun fromJson(reader: JsonReader): WaitingRoomStateUpdate {
        var event: String? = null
        var props: WaitingRoomState? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key throws unexpectedNull at once, while a key that never
                // appears throws missingProperty only after endObject.
                0 -> event = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("event", "event", reader)
                // props reuses the WaitingRoomState adapter, so the nested required flags are
                // checked there.
                1 -> props = waitingRoomStateAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("props", "props", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped, so extra fields sent beside event and props do not
                    // fail parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WaitingRoomStateUpdate(
            event = event ?: throw Util.missingProperty("event", "event", reader),
            props = props ?: throw Util.missingProperty("props", "props", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WaitingRoomStateUpdate?) {
        // Null input is rejected here, so callers that need null written must wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("event")
        stringAdapter.toJson(writer, value.event)
        writer.name("props")
        waitingRoomStateAdapter.toJson(writer, value.props)
        writer.endObject()
    }
}
