/*
 * Converts EventLiveInterpretationsStreamingDetailsInfo to and from a two-key JSON object.
 * fromJson skips unknown keys, rejects a null or missing eventId, and accepts null for
 * liStreamingDetails. A mask records whether liStreamingDetails was read. If it was, the plain
 * constructor is called; if not, a cached reflective constructor receives the mask so that field
 * takes its declared default. toJson always writes both keys, passing a null list to the list
 * adapter rather than omitting it.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class EventLiveInterpretationsStreamingDetailsInfoJsonAdapter(moshi: Moshi) : JsonAdapter<EventLiveInterpretationsStreamingDetailsInfo>() {

    /**
     * selectName returns 0 for eventId and 1 for liStreamingDetails, matching the when branches
     * and the bit positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("eventId", "liStreamingDetails")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "eventId")

    private val nullableListOfLiveInterpretationStreamingDetailsAdapter: JsonAdapter<List<LiveInterpretationStreamingDetails>?> = moshi.adapter(Types.newParameterizedType(List::class.java, LiveInterpretationStreamingDetails::class.java), emptySet(), "liStreamingDetails")

    @Volatile
    private var constructorRef: Constructor<EventLiveInterpretationsStreamingDetailsInfo>? = null

    override fun fromJson(reader: JsonReader): EventLiveInterpretationsStreamingDetailsInfo {
        var eventId: String? = null
        var liStreamingDetails: List<LiveInterpretationStreamingDetails>? = null
        // Only bit 1 (0x2, the liStreamingDetails position) is ever cleared; eventId has no
        // default to fall back on.
        var mask: Int = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()                }
                0 -> {
                    eventId = stringAdapter.fromJson(reader)
                    if (eventId == null) {
                        throw Util.unexpectedNull("eventId", "eventId", reader)
                    }
                }
                1 -> {
                    liStreamingDetails = nullableListOfLiveInterpretationStreamingDetailsAdapter.fromJson(reader)
                    // Cleared even for JSON null, so an explicit null is kept instead of the
                    // default.
                    mask = mask and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFD is -1 without bit 0x2, meaning the key was present. For example,
        // {"eventId":"e"} leaves mask at -1 and goes to the reflective path.
        if (mask == 0xFFFFFFFD.toInt()) {
            return EventLiveInterpretationsStreamingDetailsInfo(eventId ?: throw Util.missingProperty("eventId", "eventId", reader), liStreamingDetails)
        }

        var constructor = this@EventLiveInterpretationsStreamingDetailsInfoJsonAdapter.constructorRef
        if (constructor == null) {
            // The trailing int and marker parameters are Kotlin's default-argument convention, and
            // a set bit 1 selects the list's default.
            constructor = EventLiveInterpretationsStreamingDetailsInfo::class.java.getDeclaredConstructor(String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this@EventLiveInterpretationsStreamingDetailsInfoJsonAdapter.constructorRef = constructor
        }
        // eventId is checked again so its absence throws before construction; the null fills the
        // marker slot.
        return constructor.newInstance(eventId ?: throw Util.missingProperty("eventId", "eventId", reader), liStreamingDetails, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: EventLiveInterpretationsStreamingDetailsInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("eventId")
        stringAdapter.toJson(writer, value_.eventId)
        writer.name("liStreamingDetails")
        nullableListOfLiveInterpretationStreamingDetailsAdapter.toJson(writer, value_.liStreamingDetails)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(EventLiveInterpretationsStreamingDetailsInfo)"
    }
}
