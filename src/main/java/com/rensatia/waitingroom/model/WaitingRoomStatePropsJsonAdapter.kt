/*
 * Converts WaitingRoomStateProps to and from a JSON object with a required state and an optional
 * participants list. The state value is delegated to the WaitingRoomState adapter obtained from
 * Moshi, and the list to a parameterized List adapter. A bit mask records whether participants was
 * present. When it was, the primary constructor is used. When it was not, a reflectively found
 * defaults constructor, cached in constructorRef, supplies the declared default.
 */
package com.rensatia.waitingroom.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class WaitingRoomStatePropsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WaitingRoomStateProps>() {

    private val options = JsonReader.Options.of("state", "participants")

    override fun toString() = "GeneratedJsonAdapter(WaitingRoomStateProps)"

    private val waitingRoomStateAdapter: JsonAdapter<WaitingRoomState> = moshi.adapter(WaitingRoomState::class.java, emptySet(),
        "state")

    /**
     * The parameterized List<WaitingRoomParticipant> type makes Moshi convert each element with
     * the participant adapter.
     */
    private val nullableListOfWaitingRoomParticipantAdapter = moshi.adapter<List<WaitingRoomParticipant>?>(
            Types.newParameterizedType(List::class.java, WaitingRoomParticipant::class.java),
            emptySet(), "participants")

    @Volatile
    private var constructorRef: Constructor<WaitingRoomStateProps>? = null

    override fun fromJson(reader: JsonReader): WaitingRoomStateProps {
        var state: WaitingRoomState? = null
        var participants: List<WaitingRoomParticipant>? = null
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> state = waitingRoomStateAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("state", "state", reader)
                1 -> {
                    participants = nullableListOfWaitingRoomParticipantAdapter.fromJson(reader)
                    // Bit 1 stands for participants; clearing it even for a JSON null passes that
                    // null explicitly instead of asking for the default.
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffd is -1 with only bit 1 cleared, so participants was read. If the key never
        // appears, mask0 stays -1 and the defaults constructor applies the declared null default.
        if (mask0 == 0xfffffffd.toInt()) {
            return WaitingRoomStateProps(
                state = state ?: throw Util.missingProperty("state", "state", reader),
                participants = participants
            )
        }

        @Suppress("UNCHECKED_CAST") var localConstructor = constructorRef
        if (localConstructor == null) {
            localConstructor = WaitingRoomStateProps::class.java.getDeclaredConstructor(
                WaitingRoomState::class.java, List::class.java, Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor
        }
        // state has no default, so its absence still throws missingProperty here; the final null
        // fills the marker parameter.
        return localConstructor.newInstance(
            state ?: throw Util.missingProperty("state", "state", reader),
            participants,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: WaitingRoomStateProps?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("state")
        waitingRoomStateAdapter.toJson(writer, value.state)
        writer.name("participants")
        nullableListOfWaitingRoomParticipantAdapter.toJson(writer, value.participants)
        writer.endObject()
    }
}
