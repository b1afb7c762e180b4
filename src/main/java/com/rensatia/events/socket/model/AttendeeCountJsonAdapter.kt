/*
 * Reads and writes AttendeeCount as JSON through Moshi, mapping the single attendeeCount key
 * through an Int adapter. While reading, a bit mask records which keys were seen. The mask then
 * chooses between the plain constructor and the defaults constructor.
 */
package com.rensatia.events.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AttendeeCountJsonAdapter(moshi: Moshi) : JsonAdapter<AttendeeCount>() {
    private val options: JsonReader.Options = JsonReader.Options.of("attendeeCount")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "attendeeCount")

    /**
     * Looked up once by reflection and cached; marked volatile so the stored reference is visible
     * to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<AttendeeCount>? = null

    override fun fromJson(reader: JsonReader): AttendeeCount {
        var attendeeCount: Int? = 0
        // All bits set means every field is absent; clearing bit 0 marks attendeeCount as read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, not rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null throws rather than falling back to the default 0.
                    attendeeCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "attendeeCount", "attendeeCount", reader)
                    mask0 = mask0 and -2
                }
            }
        }
        reader.endObject()
        // For {"attendeeCount":5}, the mask is -1 and -2, which is -2, so the plain constructor is
        // used.
        if (mask0 == -2) {
            return AttendeeCount(attendeeCount!!)
        }
        // Some fields were absent: use the synthetic defaults constructor
        val localConstructor: Constructor<AttendeeCount> = this.constructorRef
            ?: AttendeeCount::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // For {}, the mask stays -1, so bit 0 tells the constructor to apply the default 0.
        return localConstructor.newInstance(
            attendeeCount,
            mask0,
            null)
    }

    override fun toJson(writer: JsonWriter, value_: AttendeeCount?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attendeeCount")
        intAdapter.toJson(writer, value_.attendeeCount)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AttendeeCount)"
}
