/*
 * Converts EventLiveInterpretationStreamingNotificationInfo to and from a six-key JSON object.
 * fromJson reads keys in any order, skips unknown ones, and rejects JSON null on every field
 * except liBroadcastUrls. A bitmask records whether instanceId, gain and liBroadcastUrls were
 * read. If all three were read, the plain constructor is called; otherwise a cached reflective
 * constructor gets the mask so the missing ones take their declared defaults. toJson always writes
 * all six keys.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class EventLiveInterpretationStreamingNotificationInfoJsonAdapter(moshi: Moshi) : JsonAdapter<EventLiveInterpretationStreamingNotificationInfo>() {

    /**
     * The key order sets the indices that selectName returns, 0 for eventId through 5 for
     * liBroadcastUrls, which match the when branches and the mask bit positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("eventId", "instanceId", "liStreamingState", "language", "gain", "liBroadcastUrls")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "eventId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "gain")

    /**
     * Backs the only field whose JSON null is stored rather than rejected.
     */
    private val nullableListOfEvenLiveInterpretationBroadcastAdapter: JsonAdapter<List<EvenLiveInterpretationBroadcast>?> = moshi.adapter(Types.newParameterizedType(List::class.java, EvenLiveInterpretationBroadcast::class.java), emptySet(), "liBroadcastUrls")

    @Volatile
    private var constructorRef: Constructor<EventLiveInterpretationStreamingNotificationInfo>? = null

    override fun fromJson(reader: JsonReader): EventLiveInterpretationStreamingNotificationInfo {
        var eventId: String? = null
        var instanceId: String? = null
        var liStreamingState: String? = null
        var language: String? = null
        // Starts at 0, not null, because it fills a primitive int slot on the reflective path; if
        // the key is absent, its set mask bit makes the constructor use the default instead.
        var gain: Int? = 0
        var liBroadcastUrls: List<EvenLiveInterpretationBroadcast>? = null
        // All bits start set, and a bit is cleared when the field at that parameter position is
        // read; only positions 1, 4 and 5 are tracked.
        var mask: Int = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and the value keeps the reader lined up on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()                }
                0 -> {
                    eventId = stringAdapter.fromJson(reader)
                    if (eventId == null) {
                        throw Util.unexpectedNull("eventId", "eventId", reader)
                    }
                }
                // Bit 1 (0x2) is cleared only after a non-null value; an explicit null throws.
                1 -> {
                    instanceId = stringAdapter.fromJson(reader)
                    if (instanceId == null) {
                        throw Util.unexpectedNull("instanceId", "instanceId", reader)
                    } else  mask = mask and 0x00000002.inv()
                }
                2 -> {
                    liStreamingState = stringAdapter.fromJson(reader)
                    if (liStreamingState == null) {
                        throw Util.unexpectedNull("liStreamingState", "liStreamingState", reader)
                    }
                }
                3 -> {
                    language = stringAdapter.fromJson(reader)
                    if (language == null) {
                        throw Util.unexpectedNull("language", "language", reader)
                    }
                }
                4 -> {
                    gain = intAdapter.fromJson(reader)
                    if (gain == null) {
                        throw Util.unexpectedNull("gain", "gain", reader)
                    } else {
                        mask = mask and 0x00000010.inv()
                    }
                }
                5 -> {
                    liBroadcastUrls = nullableListOfEvenLiveInterpretationBroadcastAdapter.fromJson(reader)
                    // Bit 5 (0x20) is cleared even for JSON null, so an explicit null overrides
                    // the default.
                    mask = mask and 0x00000020.inv()
                }
            }
        }
        reader.endObject()
        // Equals -1 with 0x02, 0x10 and 0x20 cleared; for example, JSON lacking only instanceId
        // leaves 0xFFFFFFCF and takes the reflective path.
        if (mask == 0xFFFFFFCD.toInt()) {
            if (eventId == null) {
                throw Util.missingProperty("eventId", "eventId", reader)
            }
            if (liStreamingState == null) {
                throw Util.missingProperty("liStreamingState", "liStreamingState", reader)
            }
            if (language == null) {
                throw Util.missingProperty("language", "language", reader)
            }
            // The cast and !! hold because bits 1 and 4 are cleared only after non-null reads.
            return EventLiveInterpretationStreamingNotificationInfo(eventId, instanceId as String, liStreamingState, language, gain!!, liBroadcastUrls)
        }

        var constructor = this@EventLiveInterpretationStreamingNotificationInfoJsonAdapter.constructorRef
        if (constructor == null) {
            // Kotlin's default-argument constructor takes the six fields plus an int mask and a
            // marker, and each set mask bit selects that parameter's default.
            constructor = EventLiveInterpretationStreamingNotificationInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this@EventLiveInterpretationStreamingNotificationInfoJsonAdapter.constructorRef = constructor
        }
        // Required fields are still checked before construction; the trailing null fills the
        // marker slot.
        return constructor.newInstance(eventId ?: throw Util.missingProperty("eventId", "eventId", reader), instanceId, liStreamingState ?: throw Util.missingProperty("liStreamingState", "liStreamingState", reader), language ?: throw Util.missingProperty("language", "language", reader), gain, liBroadcastUrls, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: EventLiveInterpretationStreamingNotificationInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("eventId")
        stringAdapter.toJson(writer, value_.eventId)
        writer.name("instanceId")
        stringAdapter.toJson(writer, value_.instanceId)
        writer.name("liStreamingState")
        stringAdapter.toJson(writer, value_.liStreamingState)
        writer.name("language")
        stringAdapter.toJson(writer, value_.language)
        writer.name("gain")
        intAdapter.toJson(writer, value_.gain)
        writer.name("liBroadcastUrls")
        nullableListOfEvenLiveInterpretationBroadcastAdapter.toJson(writer, value_.liBroadcastUrls)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(EventLiveInterpretationStreamingNotificationInfo)"
    }
}
